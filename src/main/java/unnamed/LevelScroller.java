/*
 * Scrolls a row of level bitmaps laid end to end and keeps seven rows of TouchArea hit regions in
 * level coordinates, moving the hero, enemies, HUD and bullets in step with the bitmaps. The
 * constructor derives each bitmap's x position and the shared GameSetup.levelWidth, then
 * buildLayout fills the rows from the hero's baseline value. Each draw first applies held input
 * through updateScroll and scrollBy, then draws the visible bitmaps and drops any that have slid
 * fully off the left edge. Dropping shifts the touch areas by the removed width, rebuilds
 * scrollPositions and spawns an enemy. setListeners must run before anything scrolls or drops,
 * because scrollBy, advanceItems and draw call the three listeners without null checks.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class LevelScroller {
	/**
	 * Level bitmaps in left-to-right order, parallel to xPositions and scrollPositions. draw
	 * removes the leading bitmap once it is fully off screen.
	 */
	private List		bitmaps				= null;
	/**
	 * Current screen x of each bitmap. Entry 0 is the leftmost remaining bitmap, so a level x is a
	 * screen x minus xPositions[0].
	 */
	private List		xPositions			= null;
	/**
	 * Start of each bitmap relative to the first remaining one. scrollBy leaves these alone, and
	 * draw rebuilds them only when a bitmap is dropped.
	 */
	private List		scrollPositions		= null;

	/**
	 * Mirrors bitmaps.size(). Every loop here uses it, so draw decrements it with each removal.
	 */
	private int			bitmapCount			= 0;
	private EnemyManager		enemyManager			= null;
	private HudLayer	hudLayer	= null;
	private BulletManager		bulletManager		= null;
	/**
	 * The last pressed state and direction stored by handleInput. updateScroll repeats that input
	 * every frame. A true direction moves the bitmaps left and the hero right.
	 */
	private boolean			inputActive			= false;
	private boolean			directionFlag		= false;
	/**
	 * One y limit per row, ascending in every layout. A y belongs to the first row whose limit is
	 * at least y.
	 */
	private int[]			rowBounds			= null;

	private int				frameCounter		= 0;
	private int				lastX				= 0;
	/**
	 * Holds row0 to row6 at indices 0 to 6, so a row index also indexes rowBounds. currentRow is
	 * scratch space used only during the loops in advanceItems and release.
	 */
	private List		rows				= null;
	private List		row0				= null;
	private List		row1				= null;
	private List		row2				= null;
	private List		row3				= null;
	private List		row4				= null;
	private List		row5				= null;
	private List		row6				= null;
	private List		currentRow			= null;

	/**
	 * bitmapList must be non-empty. GameSetup.hero must already exist because its level index
	 * picks the layout. Example: widths 1600, 1600 and 800 give x positions 0, 1600 and 3200 and a
	 * levelWidth of 4000.
	 */
	public LevelScroller(List bitmapList) {
		bitmaps = bitmapList;
		bitmapCount = bitmaps.size();
		xPositions = new ArrayList();
		scrollPositions = new ArrayList();
		// The first bitmap starts at screen x 0 and at offset 0.
		xPositions.add(Integer.valueOf(0));
		scrollPositions.add(Integer.valueOf(0));
		// levelWidth holds the total width of all bitmaps still in the list. draw subtracts each
		// bitmap it drops.
		GameSetup.levelWidth = ((Bitmap) bitmaps.get(0)).getWidth();
		// Each later bitmap starts where the previous one ends. Both lists get the same running
		// sum here, and only xPositions changes once scrolling begins.
		for (int i = 1; i < bitmapCount; i++) {
			xPositions.add(Integer.valueOf(((Integer) xPositions.get(i - 1)).intValue()
					+ ((Bitmap) bitmaps.get(i - 1)).getWidth()));
			scrollPositions.add(Integer.valueOf(((Integer) xPositions.get(i - 1)).intValue()
					+ ((Bitmap) bitmaps.get(i - 1)).getWidth()));
			GameSetup.levelWidth += ((Bitmap) bitmaps.get(i)).getWidth();
		}
		// The layout reads xPositions up to index 4, 6 and 5 for indices 0, 1 and 2. Those layouts
		// therefore need at least 5, 7 and 6 bitmaps, and any other index needs just 1.
		buildLayout(GameSetup.hero.getBaseline());
	}

	/**
	 * Returns true at the first TouchArea in the row that contains the point, and false for an
	 * empty row. The x must already be in level coordinates.
	 */
	private boolean hitTestRow(List row, int x, int y) {
		boolean result = false;
		for (int i = 0; i < row.size(); i++) {
			if (((TouchArea) row.get(i)).containsPoint(x, y)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Runs once per frame from draw while input is held. When scrollBy succeeds, it has already
	 * moved the hero back one tile, so the step here cancels that out. At the scroll limit the
	 * hero moves instead.
	 */
	private void updateScroll() {
		if (inputActive) {
			// The boolean result is ignored. The hero step below runs whether or not the bitmaps
			// moved.
			scrollBy(directionFlag);
			if (directionFlag) {
				// The hero's level x is its screen x minus the first bitmap's x. It stops
				// advancing within 20 px of the level's end.
				if (GameSetup.hero.getX()
						- ((Integer) xPositions.get(0)).intValue()
						+ 20 < GameSetup.levelWidth) {
					GameSetup.hero.setX(GameSetup.hero.getX()
							+ ScreenConfig.tileSize);
				}
			} else if (GameSetup.hero.getX() > 0) {
				// The backward step runs only while the hero's screen x is above 0. With tileSize
				// 10, an x of 5 becomes -5.
				GameSetup.hero.setX(GameSetup.hero.getX() - ScreenConfig.tileSize);
			}
		}
	}

	/**
	 * Runs once for each dropped bitmap. It walks all seven rows, releases and removes areas whose
	 * getRemaining() is 0, and passes offset to shift on every other area. offset is the dropped
	 * bitmap's width, so areas can follow the new level origin.
	 */
	private void advanceItems(int offset) {
		for (int i = 0; i < 7; i++) {
			currentRow = (List) rows.get(i);
			int j = 0;
			for (int size = currentRow.size(); j < size; j++) {
				// After a removal, j-- and size-- keep the index on the element that slid into the
				// freed slot. Example: in [A, B, C] with A spent, j goes to -1 and then back to 0,
				// which now points at B, with size 2.
				if (((TouchArea) currentRow.get(j)).getRemaining() == 0) {
					((TouchArea) currentRow.get(j)).release();
					currentRow.remove(j);
					j--;
					size--;
				} else {
					((TouchArea) currentRow.get(j)).shift(offset);
				}
			}

			// Cleared so currentRow refers to no row between passes.
			currentRow = null;
		}

		// hudLayer must be set by now.
		hudLayer.tick(offset);
	}

	/**
	 * Starts from seven fresh empty rows each call and picks row limits and areas by level index.
	 * The limits are scaled by heightScale, while the TouchArea coordinates are passed unscaled.
	 * The first TouchArea argument matches the bitmap whose xPositions entry is passed last, and
	 * areas on bitmap 0 get 0.
	 */
	private void buildLayout(int levelIndex) {
		rowBounds = new int[7];
		rows = new ArrayList();
		row0 = new ArrayList();
		row1 = new ArrayList();
		row2 = new ArrayList();
		row3 = new ArrayList();
		row4 = new ArrayList();
		row5 = new ArrayList();
		row6 = new ArrayList();
		// This layout places areas on bitmaps 0 to 4.
		if (levelIndex == 0) {
			rowBounds[0] = (int) (188.0F * ScreenConfig.heightScale);
			rowBounds[1] = (int) (250.0F * ScreenConfig.heightScale);
			rowBounds[2] = (int) (320.0F * ScreenConfig.heightScale);
			rowBounds[3] = (int) (356.0F * ScreenConfig.heightScale);
			rowBounds[4] = (int) (392.0F * ScreenConfig.heightScale);
			rowBounds[5] = (int) (460.0F * ScreenConfig.heightScale);
			rowBounds[6] = (int) (520.0F * ScreenConfig.heightScale);
			row1.add(new TouchArea(0, 15, 220, 1465, 265, 0));
			row2.add(new TouchArea(0, 280, 290, 480, 335, 0));
			row2.add(new TouchArea(0, 807, 290, 938, 335, 0));
			row3.add(new TouchArea(0, 1260, 326, 1395, 371, 0));
			row4.add(new TouchArea(0, 477, 362, 542, 407, 0));
			row4.add(new TouchArea(0, 677, 362, 742, 407, 0));
			row5.add(new TouchArea(0, 550, 430, 677, 475, 0));
			row5.add(new TouchArea(0, 1205, 430, 1332, 475, 0));
			row6.add(new TouchArea(0, 0, 490, 544, 535, 0));
			row6.add(new TouchArea(0, 679, 490, 1214, 535, 0));
			row6.add(new TouchArea(0, 1335, 490, 1597, 535, 0));
			row0.add(new TouchArea(1, 1140, 158, 1598, 203, ((Integer) xPositions.get(1)).intValue()));
			row1.add(new TouchArea(1, 142, 220, 482, 265, ((Integer) xPositions.get(1)).intValue()));
			row1.add(new TouchArea(1, 740, 220, 1274, 265, ((Integer) xPositions.get(1)).intValue()));
			row3.add(new TouchArea(1, 1400, 326, 1535, 371, ((Integer) xPositions.get(1)).intValue()));
			row5.add(new TouchArea(1, 1200, 430, 1400, 475, ((Integer) xPositions.get(1)).intValue()));
			row6.add(new TouchArea(1, 0, 490, 1210, 535, ((Integer) xPositions.get(1)).intValue()));
			row6.add(new TouchArea(1, 1400, 490, 1600, 535, ((Integer) xPositions.get(1)).intValue()));
			row0.add(new TouchArea(2, 0, 158, 605, 203, ((Integer) xPositions.get(2)).intValue()));
			row0.add(new TouchArea(2, 925, 158, 1261, 203, ((Integer) xPositions.get(2)).intValue()));
			row1.add(new TouchArea(2, 535, 220, 997, 265, ((Integer) xPositions.get(2)).intValue()));
			row1.add(new TouchArea(2, 1325, 220, 1461, 265, ((Integer) xPositions.get(2)).intValue()));
			row2.add(new TouchArea(2, 0, 290, 475, 335, ((Integer) xPositions.get(2)).intValue()));
			row2.add(new TouchArea(2, 1190, 290, 1402, 335, ((Integer) xPositions.get(2)).intValue()));
			row2.add(new TouchArea(2, 1520, 290, 1600, 335, ((Integer) xPositions.get(2)).intValue()));
			row3.add(new TouchArea(2, 1060, 326, 1130, 371, ((Integer) xPositions.get(2)).intValue()));
			row4.add(new TouchArea(2, 658, 362, 798, 407, ((Integer) xPositions.get(2)).intValue()));
			row4.add(new TouchArea(2, 865, 362, 1005, 407, ((Integer) xPositions.get(2)).intValue()));
			row4.add(new TouchArea(2, 1586, 362, 1600, 407, ((Integer) xPositions.get(2)).intValue()));
			row5.add(new TouchArea(2, 265, 430, 665, 475, ((Integer) xPositions.get(2)).intValue()));
			row5.add(new TouchArea(2, 1524, 430, 1594, 475, ((Integer) xPositions.get(2)).intValue()));
			row6.add(new TouchArea(2, 0, 490, 274, 535, ((Integer) xPositions.get(2)).intValue()));
			row0.add(new TouchArea(3, 255, 158, 391, 203, ((Integer) xPositions.get(3)).intValue()));
			row1.add(new TouchArea(3, 190, 220, 326, 265, ((Integer) xPositions.get(3)).intValue()));
			row1.add(new TouchArea(3, 456, 220, 592, 265, ((Integer) xPositions.get(3)).intValue()));
			row1.add(new TouchArea(3, 1312, 220, 1584, 265, ((Integer) xPositions.get(3)).intValue()));
			row2.add(new TouchArea(3, 0, 290, 65, 335, ((Integer) xPositions.get(3)).intValue()));
			row2.add(new TouchArea(3, 518, 290, 856, 335, ((Integer) xPositions.get(3)).intValue()));
			row2.add(new TouchArea(3, 1176, 290, 1312, 335, ((Integer) xPositions.get(3)).intValue()));
			row3.add(new TouchArea(3, 320, 326, 390, 371, ((Integer) xPositions.get(3)).intValue()));
			row3.add(new TouchArea(3, 1378, 326, 1600, 371, ((Integer) xPositions.get(3)).intValue()));
			row4.add(new TouchArea(3, 0, 362, 196, 407, ((Integer) xPositions.get(3)).intValue()));
			row4.add(new TouchArea(3, 980, 362, 1116, 407, ((Integer) xPositions.get(3)).intValue()));
			row5.add(new TouchArea(3, 254, 430, 328, 475, ((Integer) xPositions.get(3)).intValue()));
			row5.add(new TouchArea(3, 718, 430, 920, 475, ((Integer) xPositions.get(3)).intValue()));
			row5.add(new TouchArea(3, 1311, 430, 1596, 475, ((Integer) xPositions.get(3)).intValue()));
			row2.add(new TouchArea(4, 0, 290, 53, 335, ((Integer) xPositions.get(4)).intValue()));
			row4.add(new TouchArea(4, 47, 362, 120, 407, ((Integer) xPositions.get(4)).intValue()));
			row5.add(new TouchArea(4, 0, 430, 224, 475, ((Integer) xPositions.get(4)).intValue()));
		} else if (levelIndex == 1) {
			rowBounds[0] = (int) (216.0F * ScreenConfig.heightScale);
			rowBounds[1] = (int) (246.0F * ScreenConfig.heightScale);
			rowBounds[2] = (int) (283.0F * ScreenConfig.heightScale);
			rowBounds[3] = (int) (317.0F * ScreenConfig.heightScale);
			rowBounds[4] = (int) (384.0F * ScreenConfig.heightScale);
			rowBounds[5] = (int) (420.0F * ScreenConfig.heightScale);
			rowBounds[6] = (int) (456.0F * ScreenConfig.heightScale);
			row3.add(new TouchArea(0, 0, 287, 1158, 332, 0));
			row0.add(new TouchArea(1, 867, 186, 1088, 231, ((Integer) xPositions.get(1)).intValue()));
			row1.add(new TouchArea(1, 0, 216, 248, 261, ((Integer) xPositions.get(1)).intValue()));
			row3.add(new TouchArea(1, 359, 287, 647, 332, ((Integer) xPositions.get(1)).intValue()));
			row3.add(new TouchArea(1, 800, 287, 1093, 332, ((Integer) xPositions.get(1)).intValue()));
			row5.add(new TouchArea(1, 0, 390, 356, 435, ((Integer) xPositions.get(1)).intValue()));
			row5.add(new TouchArea(1, 575, 390, 865, 435, ((Integer) xPositions.get(1)).intValue()));
			row0.add(new TouchArea(2, 176, 186, 498, 231, ((Integer) xPositions.get(2)).intValue()));
			row0.add(new TouchArea(2, 572, 186, 932, 231, ((Integer) xPositions.get(2)).intValue()));
			row0.add(new TouchArea(2, 1082, 186, 1380, 231, ((Integer) xPositions.get(2)).intValue()));
			row1.add(new TouchArea(2, 1518, 216, 1638, 261, ((Integer) xPositions.get(2)).intValue()));
			row2.add(new TouchArea(2, 1366, 253, 1526, 298, ((Integer) xPositions.get(2)).intValue()));
			row3.add(new TouchArea(2, 0, 287, 286, 332, ((Integer) xPositions.get(2)).intValue()));
			row3.add(new TouchArea(2, 428, 287, 930, 332, ((Integer) xPositions.get(2)).intValue()));
			row4.add(new TouchArea(2, 1080, 354, 1505, 399, ((Integer) xPositions.get(2)).intValue()));
			row6.add(new TouchArea(2, 934, 426, 1096, 471, ((Integer) xPositions.get(2)).intValue()));
			row1.add(new TouchArea(3, 432, 216, 572, 261, ((Integer) xPositions.get(3)).intValue()));
			row3.add(new TouchArea(3, 68, 287, 212, 332, ((Integer) xPositions.get(3)).intValue()));
			row3.add(new TouchArea(3, 286, 287, 356, 332, ((Integer) xPositions.get(3)).intValue()));
			row3.add(new TouchArea(3, 644, 287, 1004, 332, ((Integer) xPositions.get(3)).intValue()));
			row4.add(new TouchArea(3, 1000, 354, 1655, 399, ((Integer) xPositions.get(3)).intValue()));
			row2.add(new TouchArea(4, 132, 253, 346, 298, ((Integer) xPositions.get(4)).intValue()));
			row3.add(new TouchArea(4, 428, 287, 576, 332, ((Integer) xPositions.get(4)).intValue()));
			row4.add(new TouchArea(4, 0, 354, 436, 399, ((Integer) xPositions.get(4)).intValue()));
			row4.add(new TouchArea(4, 562, 354, 1612, 399, ((Integer) xPositions.get(4)).intValue()));
			row1.add(new TouchArea(5, 499, 216, 1011, 261, ((Integer) xPositions.get(5)).intValue()));
			row3.add(new TouchArea(5, 0, 287, 428, 332, ((Integer) xPositions.get(5)).intValue()));
			row3.add(new TouchArea(5, 1004, 287, 1454, 332, ((Integer) xPositions.get(5)).intValue()));
			row5.add(new TouchArea(5, 0, 390, 175, 435, ((Integer) xPositions.get(5)).intValue()));
			row5.add(new TouchArea(5, 424, 390, 1009, 435, ((Integer) xPositions.get(5)).intValue()));
			row4.add(new TouchArea(6, 0, 354, 1382, 399, ((Integer) xPositions.get(6)).intValue()));
		} else if (levelIndex == 2) {
			rowBounds[0] = (int) (210.0F * ScreenConfig.heightScale);
			rowBounds[1] = (int) (240.0F * ScreenConfig.heightScale);
			rowBounds[2] = (int) (310.0F * ScreenConfig.heightScale);
			rowBounds[3] = (int) (342.0F * ScreenConfig.heightScale);
			rowBounds[4] = (int) (380.0F * ScreenConfig.heightScale);
			rowBounds[5] = (int) (414.0F * ScreenConfig.heightScale);
			rowBounds[6] = (int) (450.0F * ScreenConfig.heightScale);
			row1.add(new TouchArea(0, 479, 210, 644, 255, 0));
			row1.add(new TouchArea(0, 765, 210, 1234, 255, 0));
			row3.add(new TouchArea(0, 311, 312, 641, 357, 0));
			row3.add(new TouchArea(0, 1095, 312, 1392, 357, 0));
			row5.add(new TouchArea(0, 727, 384, 818, 429, 0));
			row5.add(new TouchArea(0, 935, 384, 1026, 429, 0));
			row6.add(new TouchArea(0, 0, 420, 312, 465, 0));
			row5.add(new TouchArea(1, 0, 384, 669, 429, ((Integer) xPositions.get(1)).intValue()));
			row5.add(new TouchArea(1, 1330, 384, 1421, 429, ((Integer) xPositions.get(1)).intValue()));
			row6.add(new TouchArea(1, 790, 420, 1340, 465, ((Integer) xPositions.get(1)).intValue()));
			row2.add(new TouchArea(2, 540, 280, 1085, 325, ((Integer) xPositions.get(2)).intValue()));
			row4.add(new TouchArea(2, 76, 350, 166, 395, ((Integer) xPositions.get(2)).intValue()));
			row5.add(new TouchArea(2, 286, 384, 506, 429, ((Integer) xPositions.get(2)).intValue()));
			row5.add(new TouchArea(2, 914, 384, 1294, 429, ((Integer) xPositions.get(2)).intValue()));
			row6.add(new TouchArea(2, 495, 420, 930, 465, ((Integer) xPositions.get(2)).intValue()));
			row0.add(new TouchArea(3, 209, 180, 543, 225, ((Integer) xPositions.get(3)).intValue()));
			row0.add(new TouchArea(3, 668, 180, 1362, 225, ((Integer) xPositions.get(3)).intValue()));
			row2.add(new TouchArea(3, 0, 280, 378, 325, ((Integer) xPositions.get(3)).intValue()));
			row5.add(new TouchArea(3, 0, 384, 212, 429, ((Integer) xPositions.get(3)).intValue()));
			row5.add(new TouchArea(3, 623, 384, 1003, 429, ((Integer) xPositions.get(3)).intValue()));
			row6.add(new TouchArea(3, 209, 420, 548, 465, ((Integer) xPositions.get(3)).intValue()));
			row6.add(new TouchArea(3, 1128, 420, 1318, 465, ((Integer) xPositions.get(3)).intValue()));
			row5.add(new TouchArea(4, 81, 384, 758, 429, ((Integer) xPositions.get(4)).intValue()));
			row5.add(new TouchArea(5, 0, 384, 1081, 429, ((Integer) xPositions.get(5)).intValue()));
		} else {
			rowBounds[0] = (int) (210.0F * ScreenConfig.heightScale);
			rowBounds[1] = (int) (240.0F * ScreenConfig.heightScale);
			rowBounds[2] = (int) (310.0F * ScreenConfig.heightScale);
			rowBounds[3] = (int) (342.0F * ScreenConfig.heightScale);
			rowBounds[4] = (int) (380.0F * ScreenConfig.heightScale);
			rowBounds[5] = (int) (414.0F * ScreenConfig.heightScale);
			rowBounds[6] = (int) (460.0F * ScreenConfig.heightScale);
			row6.add(new TouchArea(0, 0, 430, 800, 475, 0));
		}

		// The add order fixes each row's index, which hitTest, rowForY and hitTestRowSafe rely on.
		rows.add(row0);
		rows.add(row1);
		rows.add(row2);
		rows.add(row3);
		rows.add(row4);
		rows.add(row5);
		rows.add(row6);
	}

	/**
	 * Returns the bitmap's offset from the first remaining bitmap, which stays fixed while
	 * scrolling. After a drop, indices shift down by one. An index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public int getBitmapStart(int index) {
		return ((Integer) scrollPositions.get(index)).intValue();
	}

	/**
	 * Skips bitmaps whose x is at or beyond screenWidth. Of the rest, it drops those whose right
	 * edge is at or left of 0 and draws the others. Example: a 1600-wide bitmap at -1600 has its
	 * right edge at 0 and is dropped.
	 */
	public void draw(Canvas canvas) {
		updateScroll();
		for (int i = 0; i < bitmapCount; i++) {
			if (((Integer) xPositions.get(i)).intValue() < ScreenConfig.screenWidth) {
				if (((Integer) xPositions.get(i)).intValue() + ((Bitmap) bitmaps.get(i)).getWidth() <= 0) {
					// Shrinking levelWidth keeps the end-of-level checks in scrollBy and
					// updateScroll consistent, since xPositions[0] now refers to the next bitmap.
					GameSetup.levelWidth -= ((Bitmap) bitmaps.get(i)).getWidth();
					((Bitmap) bitmaps.get(i)).recycle();
					bitmaps.remove(i);
					xPositions.remove(i);
					bitmapCount--;
					// Steps back so the bitmap that moved into slot i is checked in this same
					// pass.
					i--;
					// scrollPositions still holds its old entries here, so index 1 equals the
					// removed bitmap's width, for example 1600. This must run before the list is
					// rebuilt below.
					advanceItems(((Integer) scrollPositions.get(1)).intValue());
					// Drops the old first offset and rebuilds the running sums from 0. Example:
					// remaining widths 1600 and 800 give offsets 0 and 1600.
					scrollPositions.remove(0);
					scrollPositions.set(0, Integer.valueOf(0));
					for (int j = 1; j < bitmapCount; j++) {
						scrollPositions.set(j, Integer.valueOf(((Integer) scrollPositions.get(j - 1)).intValue()
								+ ((Bitmap) bitmaps.get(j - 1)).getWidth()));
					}

					// One enemy is spawned for each dropped bitmap.
					enemyManager.spawnEnemy();
				} else {
					// Drawn at y 0 with no Paint.
					canvas.drawBitmap((Bitmap) bitmaps.get(i),
							((Integer) xPositions.get(i)).intValue(), 0.0F, null);
				}
			}
		}

	}

	/**
	 * Must be called before the first scroll or drop, since those paths call these objects
	 * directly.
	 */
	public void setListeners(EnemyManager enemyManager, HudLayer hudLayer,
			BulletManager bulletManager) {
		this.enemyManager = enemyManager;
		this.hudLayer = hudLayer;
		this.bulletManager = bulletManager;
	}

	public void handleInput(boolean pressed, boolean direction) {
		// In level 0, on row 6 and not jumping, a repeat press in the current direction checks row
		// 5 at 50 scaled px above the hero. On a hit, it scrolls one step the other way instead
		// of recording the input.
		if (pressed && direction == directionFlag && GameSetup.hero.getBaseline() == 0
				&& GameSetup.hero.getRow() == 6 && !GameSetup.hero.isFalling()
				&& hitTestRowSafe(GameSetup.hero.getRow() - 1, GameSetup.hero.getX(),
						(int) (GameSetup.hero.getY() - 50.0F * ScreenConfig.heightScale))) {
			// The opposite step still goes through scrollBy's limits, and the hero step below
			// follows the reversed direction. This mirrors updateScroll.
			scrollBy(!direction);
			if (!direction) {
				if (GameSetup.hero.getX()
						- ((Integer) xPositions.get(0)).intValue()
						+ 20 < GameSetup.levelWidth) {
					GameSetup.hero.setX(GameSetup.hero.getX()
							+ ScreenConfig.tileSize);
				}
			} else if (GameSetup.hero.getX() > 0) {
				GameSetup.hero.setX(GameSetup.hero.getX() - ScreenConfig.tileSize);
			}
		} else {
			// In every other case the input is stored for updateScroll and forwarded to the hero.
			inputActive = pressed;
			directionFlag = direction;
			GameSetup.hero.handleInput(pressed, direction);
		}
	}

	/**
	 * Reports the direction stored by the last recorded input. The blocked branch of handleInput
	 * leaves it unchanged.
	 */
	public boolean isDirectionFlag() {
		return directionFlag;
	}

	/**
	 * Only x is converted to level coordinates, and only the first row whose limit is at least y
	 * is tested. Example: in layout 0 with heightScale 1, y 300 skips row 1 (250) and tests row 2
	 * (320). A y below every limit returns false.
	 */
	public boolean hitTest(int x, int y) {
		int adjustedX = x - ((Integer) xPositions.get(0)).intValue();
		for (int i = 0; i < 7; i++) {
			if (rowBounds[i] >= y) {
				return hitTestRow((List) rows.get(i), adjustedX, y);
			}
		}

		return false;
	}

	/**
	 * Any exception counts as a miss. A row index of -1 or 7, for example, returns false instead
	 * of throwing.
	 */
	public boolean hitTestRowSafe(int row, int x, int y) {
		boolean result = false;
		try {
			int offset = x - ((Integer) xPositions.get(0)).intValue();
			result = hitTestRow((List) rows.get(row), offset, y);
		} catch (Exception exception) {
		}
		return result;
	}

	/**
	 * true moves the bitmaps left and false moves them right, one tileSize each. Returns whether
	 * anything moved. On success, the listeners and the hero move with the bitmaps.
	 */
	public boolean scrollBy(boolean direction) {
		boolean moved = false;
		if (direction) {
			// xPositions[0] + levelWidth is the screen x of the level's right edge. With
			// screenWidth 800, tileSize 10 and levelWidth 3200, scrolling stops once
			// xPositions[0] reaches -2400, which puts that edge at 800. It also refuses until the
			// hero reaches centerX.
			if (((Integer) xPositions.get(0)).intValue() + GameSetup.levelWidth
					- ScreenConfig.tileSize < ScreenConfig.screenWidth
					|| GameSetup.hero.getX() < ScreenConfig.centerX) {
				return moved;
			}

			// Every bitmap moves by the same amount, so the gaps between them never change.
			for (int i = 0; i < bitmapCount; i++) {
				xPositions.set(
						i,
						Integer.valueOf(((Integer) xPositions.get(i)).intValue()
								- ScreenConfig.tileSize));
			}
		} else {
			// This refuses to move the first bitmap past x 0. It also refuses when the hero's
			// level x is within centerX of the level's end.
			if (((Integer) xPositions.get(0)).intValue()
					+ ScreenConfig.tileSize > 0
					|| GameSetup.hero.getX()
							- ((Integer) xPositions.get(0)).intValue() > GameSetup.levelWidth
							- ScreenConfig.centerX) {
				return moved;
			}

			// Same whole-strip shift, but to the right.
			for (int i = 0; i < bitmapCount; i++) {
				xPositions.set(
						i,
						Integer.valueOf(((Integer) xPositions.get(i)).intValue()
								+ ScreenConfig.tileSize));
			}
		}

		// The listeners are called only after the bitmaps have actually moved, and they get the
		// same direction flag.
		moved = true;
		enemyManager.scrollEnemies(direction);
		hudLayer.scroll(direction);
		bulletManager.scrollBullets(direction);
		// The hero moves opposite the bitmaps, so it keeps its level position.
		if (direction) {
			GameSetup.hero.setX(GameSetup.hero.getX()
					- ScreenConfig.tileSize);
		} else {
			GameSetup.hero.setX(GameSetup.hero.getX()
					+ ScreenConfig.tileSize);
		}

		return moved;
	}

	/**
	 * Uses the same first-limit-at-least-y lookup as hitTest but returns the index. If y is past
	 * every limit, the result stays 0. Example: in layout 0 with heightScale 1, both y 100 and y
	 * 600 give 0.
	 */
	public int rowForY(int y) {
		int result = 0;
		for (int i = 0; i < 7; i++) {
			if (rowBounds[i] >= y) {
				result = i;
				break;
			}
		}

		return result;
	}

	/**
	 * Releases and removes every TouchArea row by row, then clears the lists. After this, the
	 * other methods reach null fields and must not be called.
	 */
	public void release() {
		bitmaps = null;
		xPositions = null;
		scrollPositions = null;
		rowBounds = null;
		while (rows.size() > 0) {
			currentRow = (List) rows.get(0);
			while (currentRow.size() > 0) {
				((TouchArea) currentRow.get(0)).release();
				currentRow.remove(0);
			}

			rows.remove(0);
			currentRow = null;
		}

		rows = null;
	}

	/**
	 * Returns the row's limit minus 30 scaled px, truncated to int. Example: layout 0 with
	 * heightScale 1 and row 2 gives 320 - 30 = 290. A bad index, or a call after release, returns
	 * 0.
	 */
	public int getRowThreshold(int rowIndex) {
		int threshold = 0;
		try {
			threshold = (int) (rowBounds[rowIndex] - 30.0F * ScreenConfig.heightScale);
		} catch (Exception exception) {
		}
		return threshold;
	}
}
