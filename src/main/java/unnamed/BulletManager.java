package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns every live bullet. Bullets with isPlayerBullet() true are player bullets: only they can
 * hit enemies in checkHit. The rest are enemy bullets, which scroll with the level and are tested
 * against the player in drawBullets.
 */
public class BulletManager {

	List bullets 							= null;
	private Bitmap bulletImage 				= null;
	private Bitmap[] bulletImages 			= null;
	private AnimatedSprite currentBullet 	= null;
	
	private int shiftX 						= 0;
	private int speed 						= 0;
	private int spreadX 					= 0;
	private int spreadY 					= 0;
	private int cooldown 					= 0;
	private AnimatedSprite scrollBullet 	= null;

	/**
	 * Manages the bullets 
	 * 
	 * @param images Array of bitmaps containing the various images.
	 * */
	public BulletManager(Bitmap[] images) {
		// images[27] is swapped in when a player bullet hits. addBullet also reads images[weaponId
		// + 30], so the array must reach that index for every weapon used.
		bulletImage = images[27];
		bulletImages = images;
		bullets = new ArrayList<AnimatedSprite>();
	}

	/**
	 * Returns the id of the first player bullet inside the rectangle, or 0 if none.
	 * Marks that bullet as collided and swaps its bitmap. 
	 * 
	 * @param rect The collision rectangle
	 * */
	public int checkHit(Rect rect) {
		// Returns on the first match, so one call marks at most one bullet. Bullets already
		// stepping are skipped, so one bullet cannot score twice.
		for (int index = 0; index < bullets.size(); index++) {
			currentBullet = (AnimatedSprite) bullets.get(index);
			if (currentBullet.isPlayerBullet()) { // player bullet
				if (!currentBullet.isStepping()) {
					if (rect.contains(currentBullet.getX(), currentBullet.getY())) {
						SoundController.playNo1();
						
						currentBullet.setStepping(true);
						currentBullet.setBitmap(bulletImage);
						// 0 means no hit, so a bullet whose id is 0 or less is never seen as a hit
						// by callers that test for > 0.
						return currentBullet.getId();
					}
				}
			}
			currentBullet = null;
		}
		return 0;
	}

	/**
	 * Adds a bullet.
	 * */
	public void addBullet(int weaponId, int bulletId, int shotTypeId, int x, int y, boolean movingRight, boolean following, boolean playerBullet, int enemyId) {
		// Beyond 30 the request is dropped silently. This includes the extra weapon-2 shots, which
		// each count against the cap.
		if (bullets.size() < 30) { // at most 30 bullets at a time
			shiftX = 0;
			if (playerBullet) {
				speed = ScreenConfig.smallMargin;
			}
			else {
				speed = ScreenConfig.maxTileSize;
			}
			spreadY = 0 - ScreenConfig.bottomOffset;
			if (movingRight) {
				spreadX = ScreenConfig.rightOffset;
			} 
			else {
				spreadX = ScreenConfig.leftOffset;
			}
			// Shot types 1 and 2 scale speed by 1.5 and truncate it, e.g. 7 becomes 10. The
			// compound assignments below also truncate the scaled float to int.
			if (shotTypeId == 1) {
				shiftX = (0 - ScreenConfig.spacing);
				speed = (int) (speed * 1.5);
				if (movingRight) {
					spreadX -= 10 * ScreenConfig.heightScale;
				}
				else {
					spreadX += 10 * ScreenConfig.heightScale;
				}
				spreadY = (int) (0 - (90 * ScreenConfig.heightScale));
				if (!playerBullet && enemyId == 4) {
					spreadY += 27 * ScreenConfig.heightScale;
					if (!movingRight) {
						spreadX += 27 * ScreenConfig.widthScale;
					}
					else {
						spreadX -= 27 * ScreenConfig.widthScale;
					}
				}
			}
			else if (shotTypeId == 2) {
				shiftX = ScreenConfig.spacing;
				speed = (int) (speed * 1.5);
				if (movingRight) {
					spreadX -= 10 * ScreenConfig.heightScale;
				}
				else {
					spreadX += 10 * ScreenConfig.heightScale;
				}
				spreadY = (int) (0 - (10 * ScreenConfig.heightScale));
			}
			else if (shotTypeId == 3) {// drop bomb
				// Shot type 3 has speed 0 and no horizontal spread, so it moves only by shiftX.
				shiftX = 0 - ScreenConfig.padding;
				speed = 0;
				spreadX = 0;
				spreadY = (int) (0 - (95 * ScreenConfig.heightScale));
			}
			else if (shotTypeId == 4) {
				// A following type-4 shot has no offset and speed 0. Otherwise it keeps the base
				// spread and only lifts y.
				if (following) {
					shiftX = ScreenConfig.padding;
					speed = 0;
					spreadX = 0;
					spreadY = 0;
				}
				else {
					spreadY = (int) (0 - (12 * ScreenConfig.heightScale));
				}

			}
			else if (shotTypeId == 0) {
				if (!playerBullet) { // enemy bullet specific
					// offset differs for each enemy type
					if (enemyId == 0 || enemyId == 3) {
						spreadY = (int) (spreadY - (8 * ScreenConfig.heightScale));
					}
					else if (enemyId == 2) {
						spreadY = (int) (spreadY - (25 * ScreenConfig.heightScale));
					}
					else if (enemyId == 1) {
						spreadY = (int) (spreadY + (15 * ScreenConfig.heightScale));
						if (!movingRight) {
							spreadX -= 20 * ScreenConfig.widthScale;
						}
						else {
							spreadX += 20 * ScreenConfig.widthScale;
						}
					}
					else if (enemyId == 4) {
						spreadY = (int) (spreadY + (8 * ScreenConfig.heightScale));
						if (!movingRight) {
							spreadX += 20 * ScreenConfig.widthScale;
						}
						else {
							spreadX -= 20 * ScreenConfig.widthScale;
						}
					}
				}
			}
			
			// The sprite image comes from weaponId + 30. The start point is the shooter position
			// plus the spread worked out above.
			currentBullet = new AnimatedSprite(weaponId, bulletId, speed, shiftX, (x + spreadX), (y + spreadY), bulletImages[(weaponId + 30)], movingRight, 1, playerBullet);
			bullets.add(currentBullet);
			SoundController.playGunshot(); // one shot per added bullet
			
			// The extra shots use weapon 1, so they never spawn further extras. They take their
			// position and flags from the hero, not from the x and y given here.
			if (playerBullet && weaponId == 2) { // make additional shots for weapon 2
				if (shotTypeId == 0 || shotTypeId == 4 || shotTypeId == 10) {
					addBullet(1, GameSetup.hero.getBulletId(), 1, GameSetup.hero.getX(), GameSetup.hero.getY(),GameSetup.hero.isFacingRight(), GameSetup.hero.isFalling(), true, 0);
					addBullet(1, GameSetup.hero.getBulletId(), 2, GameSetup.hero.getX(), GameSetup.hero.getY(),GameSetup.hero.isFacingRight(), GameSetup.hero.isFalling(), true, 0);
				}
				else if (shotTypeId == 1) {
					addBullet(1, GameSetup.hero.getBulletId(), 0, GameSetup.hero.getX(), GameSetup.hero.getY(),GameSetup.hero.isFacingRight(), GameSetup.hero.isFalling(), true, 0);
					addBullet(1, GameSetup.hero.getBulletId(), 3, GameSetup.hero.getX(), GameSetup.hero.getY(),GameSetup.hero.isFacingRight(), GameSetup.hero.isFalling(), true, 0);
				}
				else if (shotTypeId == 2) {
					addBullet(1, GameSetup.hero.getBulletId(), 0, GameSetup.hero.getX(), GameSetup.hero.getY(),GameSetup.hero.isFacingRight(), GameSetup.hero.isFalling(), true, 0);
					// This extra forces the following flag on, so it takes the zero-offset,
					// zero-speed type-4 branch.
					addBullet(1, GameSetup.hero.getBulletId(), 4, GameSetup.hero.getX(), GameSetup.hero.getY(),GameSetup.hero.isFacingRight(), true, true, 0);
				}
				else if (shotTypeId == 3) {
					// The two extras fire in opposite directions.
					addBullet(1, GameSetup.hero.getBulletId(), 1, GameSetup.hero.getX(), GameSetup.hero.getY(),!GameSetup.hero.isFacingRight(), GameSetup.hero.isFalling(), true, 0);
					addBullet(1, GameSetup.hero.getBulletId(), 1, GameSetup.hero.getX(), GameSetup.hero.getY(),GameSetup.hero.isFacingRight(), GameSetup.hero.isFalling(), true, 0);
				}
				else if (shotTypeId == 4 && following) {
					addBullet(1, GameSetup.hero.getBulletId(), 2, GameSetup.hero.getX(), GameSetup.hero.getY(),!GameSetup.hero.isFacingRight(), GameSetup.hero.isFalling(), true, 0);
					addBullet(1, GameSetup.hero.getBulletId(), 2, GameSetup.hero.getX(), GameSetup.hero.getY(),GameSetup.hero.isFacingRight(), GameSetup.hero.isFalling(), true, 0);
				}
			}
		}
	}

	/**
	 * Fires on a cooldown, draws all the bullets and checks enemy bullets against the player.
	 * */
	public void drawBullets(Canvas canvas) {
		// While finishing, no shot is fired and the cooldown does not tick, but bullets are still
		// drawn.
		if (!GameSetup.hero.isFinishing()) {
			if (cooldown > 0) {
				cooldown--;
			}
			else {
				addBullet(GameSetup.hero.getWeaponId(), GameSetup.hero.getBulletId(), GameSetup.hero.getAction(), GameSetup.hero.getX(), GameSetup.hero.getY(), GameSetup.hero.isFacingRight(), GameSetup.hero.isFalling(), true, 0);
				// After a shot, the next 8 frames only count down, so the player fires once every
				// 9 frames.
				cooldown = 8;
			}
		}

		for (int index = 0; index < bullets.size(); index++) {
			currentBullet = (AnimatedSprite) bullets.get(index);
			currentBullet.draw(canvas);
			if (!currentBullet.isPlayerBullet()) { // enemy bullet
				if (!GameSetup.hero.isFinishing()) {
					if (GameSetup.hero.hitTest(currentBullet.getX(), currentBullet.getY())) {
						// The bullet is marked stepping only when setLives reports true.
						if (GameSetup.hero.setLives(GameSetup.hero.getLives()-1)) {
							currentBullet.setStepping(true);
						}
					}
				}
			}
			// Removal comes after drawing, so a dead bullet is shown on its final frame. It is
			// released before it leaves the list.
			if (!currentBullet.isAlive()) {
				Log.e("Remove Bullet", ">>"+index);
				currentBullet.release();
				bullets.remove(index);
				index--; // stay on this index so the next bullet is not skipped
			}
			currentBullet = null;
		}
	}

	/**
	 * For ScrollSprite scrolling.
	 * 
	 * @param left True to scroll left, false to scroll right.
	 * */
	public void scrollBullets(boolean left) {
		// Only enemy bullets are shifted, by one tileSize per call.
		if (left) {
			for (int index = 0; index < bullets.size(); index++) {
				scrollBullet = (AnimatedSprite) bullets.get(index);
				if (!scrollBullet.isPlayerBullet()) scrollBullet.setX(scrollBullet.getX() - ScreenConfig.tileSize);
				scrollBullet = null;
			}
		}
		else {
			for (int index = 0; index < bullets.size(); index++) {
				scrollBullet = (AnimatedSprite) bullets.get(index);
				if (!scrollBullet.isPlayerBullet()) scrollBullet.setX(scrollBullet.getX() + ScreenConfig.tileSize);
				scrollBullet = null;
			}
		}
	}
}
