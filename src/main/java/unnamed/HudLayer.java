/*
 * Holds the enemy sprites of one level and runs them each frame. The constructor fills the list
 * from hard-coded entries chosen by GameSetup.hero.getBaseline(). For each on-screen sprite, draw
 * subtracts bullet hits from its hit points, costs the hero a life on contact, fires bullets back,
 * and credits score and bonus once when the sprite is defeated. It also removes any sprite that
 * reports it is no longer alive. tick counts sections down and scroll shifts every sprite by one
 * tile. State is shared through GameSetup.hero, GameSetup.won, GameSetup.gameOver and
 * PlayView.board.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class HudLayer  {
	/**
	 * Holds only EnemySprite objects, and the raw list is cast back to EnemySprite on every read
	 * in tick, draw and scroll.
	 */
	private List objects = null;
	private BulletManager bulletManager = null;
	private HudPanel hudPanel = null;
	/**
	 * Read by index in buildLevel. Level 2 reads up to index 14 and any level other than 0 to 2
	 * reads indices 15 to 17, so the list must be at least that long.
	 */
	private List bitmaps = null ;
	/**
	 * Sprite handled by the current draw iteration, set back to null at the end of each one.
	 */
	private EnemySprite current = null;
	/**
	 * Hits on current in this frame, reset to zero after each sprite.
	 */
	private int damageDealt = 0;
	private EnemySprite temp = null;
	private EnemySprite item = null;

	
	/**
	 * For levels 0 to 2, PlayView.board must also be set before this runs, because buildLevel
	 * calls getBitmapStart on it for every entry outside group 0.
	 */
	public HudLayer (BulletManager bulletManager, HudPanel hudPanel, List bitmaps)
	{
		this.bulletManager = bulletManager;
		this.hudPanel = hudPanel;
		this.bitmaps = bitmaps;
		// Created before buildLevel, which appends every sprite to it.
		this.objects = new ArrayList();
		// The level is read from GameSetup.hero here, so the hero must already be set when this
		// layer is constructed.
		buildLevel(GameSetup.hero.getBaseline());
	
	}
	/**
	 * In every entry the first argument equals the index into bitmaps, and each entry whose third
	 * argument is n > 0 passes getBitmapStart(n). Entries in group 0 pass 0 instead. Every index
	 * read must exist in bitmaps and hold a Bitmap[], or the cast or get throws.
	 */
	private void buildLevel(int levelID) {
		
		// Levels 0, 1 and 2 have their own tables of 27, 22 and 21 sprites. Any other value,
		// negative ones included, takes the final else branch.
		if (levelID == 0)
		{
			objects.add(new EnemySprite(0, 1, 0, 1, 860, 225, (Bitmap[]) bitmaps.get(0), 
					0, 860, true, 0));
			objects.add(new EnemySprite (1, 2, 0, 1, 1280, 424, (Bitmap[]) bitmaps.get(1), 
					1280, 1280, false,0));
			objects.add(new EnemySprite (1, 2, 0, 1, 620, 424, (Bitmap[]) bitmaps.get(1), 
					620, 620, false,0));
			objects.add(new EnemySprite (4, 10, 0, 1, 1100, 295, (Bitmap[]) bitmaps.get(4),
					1100, 1100,false,0));
			objects.add(new EnemySprite (1, 2, 0, 1, 1220, 220, (Bitmap[]) bitmaps.get(1), 
					1220, 1220, false, 0));
			
			
			objects.add(new EnemySprite (0, 1, 1, 1, 466, 225, (Bitmap[]) bitmaps.get(0), 
					153, 466, false, PlayView.board.getBitmapStart(1)));
			objects.add(new EnemySprite (4, 10, 1, 1, 836, 300, (Bitmap[]) bitmaps.get(4), 
					836, 836, false, PlayView.board.getBitmapStart(1)));
			objects.add(new EnemySprite (1, 1, 1, 1, 1300, 422, (Bitmap[]) bitmaps.get(1), 
					1300, 1300, false, PlayView.board.getBitmapStart(1)));
			objects.add(new EnemySprite (2, 1, 1, 1, 1100, 216, (Bitmap[]) bitmaps.get(2), 
					1100, 1100, false, PlayView.board.getBitmapStart(1)));


			objects.add(new EnemySprite (0, 1, 2, 1, 474, 430, (Bitmap[]) bitmaps.get(0),
					266, 474, true,PlayView.board.getBitmapStart(2)));
			objects.add(new EnemySprite (0, 1, 2, 1, 266, 300, (Bitmap[]) bitmaps.get(0),
					266, 466, true, PlayView.board.getBitmapStart(2)));
			objects.add(new EnemySprite (4, 10, 2, 1, 830, 320, (Bitmap[]) bitmaps.get(4), 
					830, 830, false, PlayView.board.getBitmapStart(2)));
			objects.add(new EnemySprite (2, 1, 2, 1, 770, 220, (Bitmap[]) bitmaps.get(2), 
					770, 770, false, PlayView.board.getBitmapStart(2)));
			objects.add(new EnemySprite (0, 1, 2, 1, 1386, 295, (Bitmap[]) bitmaps.get(0),
					1200, 1386, true, PlayView.board.getBitmapStart(2)));
			objects.add(new EnemySprite (3, 10, 2, 1, 588, 156, (Bitmap[]) bitmaps.get(3),
					588, 588, false, PlayView.board.getBitmapStart(2)));
			objects.add(new EnemySprite (3, 10, 2, 1, 1242, 156, (Bitmap[]) bitmaps.get(3),
					1242,1242, false, PlayView.board.getBitmapStart(2)));
			objects.add(new EnemySprite (1, 1, 2, 1, 96, 156, (Bitmap[]) bitmaps.get(1),
					96, 96, true,PlayView.board.getBitmapStart(2)));
			
			objects.add(new EnemySprite (2, 1, 3, 1, 254, 218, (Bitmap[]) bitmaps.get(2), 
					254, 254, false, PlayView.board.getBitmapStart(3)));
			objects.add(new EnemySprite (2, 1, 3, 1, 522, 218, (Bitmap[]) bitmaps.get(2), 
					522, 522, false, PlayView.board.getBitmapStart(3)));
			objects.add(new EnemySprite (3, 10, 3, 1, 816, 280, (Bitmap[]) bitmaps.get(3), 
					816, 816, false, PlayView.board.getBitmapStart(3)));
			objects.add(new EnemySprite (2, 1, 3, 1, 822, 420, (Bitmap[]) bitmaps.get(2), 
					822, 822, false, PlayView.board.getBitmapStart(3)));
			objects.add(new EnemySprite (0, 1, 3, 1, 1305, 295, (Bitmap[]) bitmaps.get(0),
					1186, 1305, true,PlayView.board.getBitmapStart(3)));
			objects.add(new EnemySprite (3, 5, 3, 1, 1562, 220, (Bitmap[]) bitmaps.get(3),
					1562, 1562, false, PlayView.board.getBitmapStart(3)));
			
			objects.add(new EnemySprite (2, 15, 4, 1, 235, 176, (Bitmap[]) bitmaps.get(2),
					233, 233,false, PlayView.board.getBitmapStart(4)));
			objects.add(new EnemySprite (8, 25, 4, 1, 222, 387, (Bitmap[]) bitmaps.get(8),
					230, 230,false, PlayView.board.getBitmapStart(4)));
			objects.add(new EnemySprite (7, 20, 4, 1, 197, 280, (Bitmap[]) bitmaps.get(7),
					197, 197,false, PlayView.board.getBitmapStart(4)));
			objects.add(new EnemySprite (7, 20, 4, 1, 237, 280, (Bitmap[]) bitmaps.get(7),
					237, 237,false, PlayView.board.getBitmapStart(4)));
			
			
		}
		
		else if (levelID == 1){
			// Level 1 spreads its sprites over groups 0 to 6, the most groups of any level.
			objects.add(new EnemySprite (0, 2, 0, 1, 622, 288, (Bitmap[]) bitmaps.get(0), 
					0, 622, false, 0));
			objects.add(new EnemySprite(3, 10, 0, 1, 1060, 288, (Bitmap[]) bitmaps.get(3),
					1060, 1060, false, 0));
			
			objects.add(new EnemySprite(4, 10, 1, 1, 125, 289, (Bitmap[]) bitmaps.get(4),
					125, 125, false, PlayView.board.getBitmapStart(1)));
			objects.add(new EnemySprite(0, 2, 1, 1, 626, 286, (Bitmap[]) bitmaps.get(0),
					382, 626, false, PlayView.board.getBitmapStart(1)));
			objects.add(new EnemySprite(1, 3, 1, 1, 838, 390, (Bitmap[]) bitmaps.get(1),
					838, 838, false, PlayView.board.getBitmapStart(1)));
			
			objects.add(new EnemySprite(3, 10, 2, 1, 534, 289, (Bitmap[]) bitmaps.get(3),
					534, 534, false, PlayView.board.getBitmapStart(2)));
			objects.add(new EnemySprite(0, 2, 2, 1, 1352, 183, (Bitmap[]) bitmaps.get(0),
					1095, 1352, false, PlayView.board.getBitmapStart(2)));
			objects.add(new EnemySprite(1, 3, 2, 1, 872, 187, (Bitmap[]) bitmaps.get(1),
					872, 872, false, PlayView.board.getBitmapStart(2)));
			objects.add(new EnemySprite(1, 4, 2, 1, 1176, 355, (Bitmap[]) bitmaps.get(1),
					1176, 1176, false, PlayView.board.getBitmapStart(2)));
			objects.add(new EnemySprite(4, 10, 2, 1, 1590, 265, (Bitmap[]) bitmaps.get(4),
					1590, 1590, false, PlayView.board.getBitmapStart(2)));
			
			
			objects.add(new EnemySprite(1, 5, 3, 1, 498, 213, (Bitmap[]) bitmaps.get(1),
					498, 498, false, PlayView.board.getBitmapStart(3)));
			objects.add(new EnemySprite(0, 2, 3, 1, 1632, 351, (Bitmap[]) bitmaps.get(0),
					1018, 1632, false, PlayView.board.getBitmapStart(3)));

			
			objects.add(new EnemySprite(1, 5, 4, 1, 356, 358, (Bitmap[]) bitmaps.get(1),
					356, 356, false, PlayView.board.getBitmapStart(4)));
			objects.add(new EnemySprite(6, 50, 4, 1, 1542, 353, (Bitmap[]) bitmaps.get(6),
					624, 1542, false, PlayView.board.getBitmapStart(4)));
			objects.add(new EnemySprite(0, 1, 4, 1, 556, 291, (Bitmap[]) bitmaps.get(0),
					442, 556, false, PlayView.board.getBitmapStart(4)));

			
			objects.add(new EnemySprite(0, 2, 5, 1, 958, 388, (Bitmap[]) bitmaps.get(0),
					458, 958, false, PlayView.board.getBitmapStart(5)));
			objects.add(new EnemySprite(3, 10, 5, 1, 370, 289, (Bitmap[]) bitmaps.get(3),
					370, 370, false, PlayView.board.getBitmapStart(5)));
			objects.add(new EnemySprite(4, 10, 5, 1, 1381, 342, (Bitmap[]) bitmaps.get(4),
					1381, 1381, false, PlayView.board.getBitmapStart(5)));

			
			objects.add(new EnemySprite(5, 60, 6, 1, 1157, 163, (Bitmap[]) bitmaps.get(5),
					730, 1157, false, PlayView.board.getBitmapStart(6)));
			objects.add(new EnemySprite(8, 25, 6, 1, 1225, 318, (Bitmap[]) bitmaps.get(8),
					1225, 1225, false, PlayView.board.getBitmapStart(6)));
			// This entry and the next match in every argument but the ninth, 600 against 800, so
			// two sprites start at 1209, 351 with the same bitmaps.
			objects.add(new EnemySprite(0, 2, 6, 1, 1209, 351, (Bitmap[]) bitmaps.get(0),
					600, 1209, false, PlayView.board.getBitmapStart(6)));
			objects.add(new EnemySprite(0, 2, 6, 1, 1209, 351, (Bitmap[]) bitmaps.get(0),
					800, 1209, false, PlayView.board.getBitmapStart(6)));
			
		}
		
		else if (levelID == 2){
			// Level 2 reads only indices 9 to 14 of bitmaps, none of which levels 0 and 1 use.
			objects.add(new EnemySprite(9, 3, 0, 1, 631, 315, (Bitmap[]) bitmaps.get(9), 
					330, 631, false, 0));
			objects.add(new EnemySprite(10, 10, 0, 1, 820, 213, (Bitmap[]) bitmaps.get(10), 
					820, 820, false, 0));
			objects .add(new EnemySprite(13, 10, 0, 1, 1302, 310, (Bitmap[])bitmaps.get(13), 
					1302, 1302, false, 0));
			
			objects.add(new EnemySprite(11, 5, 1, 1, 636, 382, (Bitmap[]) bitmaps.get(11), 
					40, 636, false, PlayView.board.getBitmapStart(1)));
			objects.add(new EnemySprite(12, 5, 1, 1, 1149, 84, (Bitmap[]) bitmaps.get(12), 
					588, 1149, false, PlayView.board.getBitmapStart(1)));			
			objects.add(new EnemySprite(10, 10, 1, 1, 861, 415, (Bitmap[]) bitmaps.get(10), 
					861, 861, false, PlayView.board.getBitmapStart(1)));

			objects.add(new EnemySprite(11, 5, 2, 1, 882, 412, (Bitmap[]) bitmaps.get(11), 
					520, 882, false, PlayView.board.getBitmapStart(2)));
			objects.add(new EnemySprite(12, 5, 2, 1, 496, 213, (Bitmap[]) bitmaps.get(12), 
					0, 496, false, PlayView.board.getBitmapStart(2)));			
			objects.add(new EnemySprite(10, 10, 2, 1, 395, 376, (Bitmap[]) bitmaps.get(10), 
					395, 395, false, PlayView.board.getBitmapStart(2)));

			objects.add(new EnemySprite(12, 5, 3, 1, 1301, 94, (Bitmap[]) bitmaps.get(12), 
					460, 1301, false, PlayView.board.getBitmapStart(3)));
			objects.add(new EnemySprite(12, 5, 3, 1, 714, 93, (Bitmap[]) bitmaps.get(12), 
					178, 714, false, PlayView.board.getBitmapStart(3)));			
			objects.add(new EnemySprite(13, 10, 3, 1, 455, 411, (Bitmap[]) bitmaps.get(13), 
					455, 455, false, PlayView.board.getBitmapStart(3)));
			objects.add(new EnemySprite(9, 10, 3, 1, 983, 376, (Bitmap[]) bitmaps.get(9), 
					652, 983, false, PlayView.board.getBitmapStart(3)));
			
			
			objects.add(new EnemySprite(11, 5, 4, 1, 697, 374, (Bitmap[]) bitmaps.get(11), 
					115, 697, false, PlayView.board.getBitmapStart(4)));
			objects.add(new EnemySprite(12, 5, 4, 1, 602, 218, (Bitmap[]) bitmaps.get(12), 
					240, 602, false, PlayView.board.getBitmapStart(4)));
			
			objects.add(new EnemySprite(11, 6, 5, 1, 86, 382, (Bitmap[]) bitmaps.get(11), 
					86, 557, false, PlayView.board.getBitmapStart(5)));
			objects.add(new EnemySprite(11, 6, 5, 1, 860, 382, (Bitmap[]) bitmaps.get(11), 
					47, 860, false, PlayView.board.getBitmapStart(5)));
			objects.add(new EnemySprite(12, 6, 5, 1, 860, 97, (Bitmap[]) bitmaps.get(12), 
					346, 860, false, PlayView.board.getBitmapStart(5)));
			objects.add(new EnemySprite(14, 100, 5, 1, 900, 373, (Bitmap[]) bitmaps.get(14), 
					900, 900,false, PlayView.board.getBitmapStart(5)));
			objects.add(new EnemySprite(9, 4, 5, 1, 980, 382, (Bitmap[]) bitmaps.get(9), 
					500, 980, false, PlayView.board.getBitmapStart(5)));
			objects.add(new EnemySprite(11, 6, 5, 1, 900, 382, (Bitmap[]) bitmaps.get(11), 
					545, 900, false, PlayView.board.getBitmapStart(5)));

		}
		else
		{
			// All eight sprites here are in group 0 and pass 0, so this branch never reads
			// PlayView.board.
			objects.add(new EnemySprite(17, 20, 0, 1, 255, 245, (Bitmap[]) bitmaps.get(17), 
					255, 255, false, 0));
			objects.add(new EnemySprite(17, 20, 0, 1, 405, 245, (Bitmap[]) bitmaps.get(17), 
					405, 405, false, 0));
			objects.add(new EnemySprite(17, 20, 0, 1, 555, 245, (Bitmap[]) bitmaps.get(17), 
					555, 555, false, 0));
			objects.add(new EnemySprite(17, 20, 0, 1, 255, 345, (Bitmap[]) bitmaps.get(17), 
					255, 255, false, 0));
			objects.add(new EnemySprite(17, 20, 0, 1, 405, 345, (Bitmap[]) bitmaps.get(17), 
					405, 405, false, 0));
			objects.add(new EnemySprite(17, 20, 0, 1, 555, 345, (Bitmap[]) bitmaps.get(17), 
					555, 555, false, 0));
			objects.add(new EnemySprite(15, 30, 0, 1, 541, 183, (Bitmap[]) bitmaps.get(15), 
					252, 541, false, 0));
			objects.add(new EnemySprite(16, 40, 0, 1, 575, 110, (Bitmap[]) bitmaps.get(16), 
					221, 575, false, 0));
		}
	}
	/**
	 * Each call lowers every sprite's section by one. A sprite already at section 0 is released and
	 * removed instead, so a sprite at section d is removed on call d + 1.
	 */
	public void tick(int delay) {
	
	// size() is read on every pass because the loop removes sprites as it goes.
	for (int i = 0; i < objects.size(); i++)
	{
		item = (EnemySprite) objects.get(i);
		
		if (item.getSection() == 0)
		{
			item.release();
			objects.remove(i);

			// remove(i) shifts later sprites down one slot. Stepping i back makes the next pass
			// read the sprite now at i instead of skipping it.
			i--;
			
		}
		else 
		{
			item.setSection(item.getSection() - 1);
			
		}
		temp = null;
	}
	
}
	
	public void draw(Canvas c){
		// size() is read again each pass because sprites are removed inside the loop.
		for (int i = 0; i < objects.size(); i++)
		{
			current = (EnemySprite) objects.get(i);
			
			// Only on-screen sprites take bullet hits, cost the hero lives, fire or get scored.
			// Off-screen sprites go only through the hit-point and isAlive checks below.
			if (current.isOnScreen()){
				
				// The hit count from bulletManager is taken off getHitPoints(). A sprite hit more times than
				// its remaining value goes to zero or below in one frame.
				damageDealt = bulletManager.checkHit(current.getBounds());
				current.setHitPoints(current.getHitPoints() - damageDealt);
				
				// For example, 10 hit points and 3 hits leave 7 and this branch runs. 2 hit points
				// and 3 hits leave -1, so the sprite is scored in the else-if instead.
				if (current.getHitPoints() > 0)
				{
				
					// Contact uses only the hero's point getX(), getY() inside the sprite's bounds
					// and is tested every frame, so the hero loses one life per frame of overlap.
					// Type 17 sprites never cost a life.
					if (current.getType() != 17 
							&&current.getBounds().contains(GameSetup.hero.getX(),
							GameSetup.hero.getY())){
						GameSetup.hero.setLives(GameSetup.hero.getLives() -1);
					}
					else
					{
						// The sound plays only on frames when no life was lost, so a hit on a
						// sprite that overlaps the hero is silent.
						if (damageDealt > 0)
							SoundController.playFireBoss();	
						// A bullet is added only when onTouch accepts the hero's point and
						// getCountdown() is exactly 1 on this frame.
						if (current.onTouch(GameSetup.hero.getX(), GameSetup.hero.getY())){
							if (current.getCountdown() == 1)
							{
								// Types 15, 16 and 5 pass 5 as the first addBullet argument, type
								// 7 passes 4, and every other type passes 3. The other arguments
								// are the same in all three calls.
								if (current.getType() == 15 || current.getType() == 16 || current.getType() == 5)
								{
									bulletManager.addBullet(5, 1, current.getAngle(), current.getPosX(), 
											current.getBottom(), current.isFacingRight(), 
											current.isUp(), false, current.getType());
								}
								else if (current.getType() == 7)
								{
									bulletManager.addBullet(4, 1, current.getAngle(), current.getPosX(), 
											current.getBottom(), current.isFacingRight(), 
											current.isUp(), false, current.getType());
								}
								else
									bulletManager.addBullet(3, 1, current.getAngle(), current.getPosX(), 
										current.getBottom(), current.isFacingRight(), 
										current.isUp(), false, current.getType());
							}
	
						}
					}
					// A sprite is drawn only while getHitPoints() stays above zero. On the frame it
					// drops to zero or below, it is not drawn.
					current.draw(c);
				}
				else if (!current.isHidden()){
					// The hidden flag makes the score, bonus and panel update happen once per
					// sprite, not on every later frame.
					current.setHidden(true);
					// Points and bonus come from this sprite's own getters, and hudPanel.update()
					// runs only after both hero values have changed.
					GameSetup.hero.setScore(GameSetup.hero.getScore() + current.getPoints());
					GameSetup.hero.setBonus(GameSetup.hero.getBonus() + current.getBonus());
					hudPanel.update();
				}
			}
			else if (current.getHitPoints() <= 0)
			{
				// A sprite found off screen with no hit points is only hidden here. Unlike the
				// on-screen branch, it adds no score or bonus and calls no panel update.
				if (!current.isHidden())
				{
					current.setHidden(true);
				}
				// Within this class, tickUpdate runs only here, for sprites that are off screen
				// with no hit points left.
				current.tickUpdate();
				
			}
			// Every sprite, on screen or not, reaches this isAlive check after the branches above.
			if (!current.isAlive())
			{
				current.release();
				// current still refers to the removed sprite after remove, so its type can be read
				// below. i-- keeps the next sprite from being skipped.
				objects.remove(i);
				i--;
				// Removing a sprite of type 8, 14 or 16 sets both the won and gameOver flags.
				if (current.getType() == 8 || current.getType() == 14 || current.getType() == 16)
				{
					GameSetup.won = true;
					GameSetup.gameOver = true;
				}
			}
			// Cleared so the next sprite starts from zero hits, even if it is off screen and never
			// checked.
			damageDealt = 0;
			current = null;
		}
	}
	/**
	 * With right true, every sprite moves left by ScreenConfig.tileSize, otherwise right. For
	 * example, with tileSize 32 a sprite at 860 goes to 828 or 892. Each sprite gets the same
	 * offset through setPosX and through scrollLeft or scrollRight.
	 */
	public void scroll(boolean right)
	{
		if (right)
		{
			for (int i = 0; i < this.objects.size(); i++)
			{
				temp = (EnemySprite) this.objects.get(i);
				temp.setPosX(temp.getPosX() - ScreenConfig.tileSize);
				temp.scrollLeft(ScreenConfig.tileSize);
				temp = null;
			}
		}
		else
		{
			for (int i = 0; i < this.objects.size(); i++)
			{
				temp = (EnemySprite) this.objects.get(i);
				temp.setPosX(temp.getPosX() + ScreenConfig.tileSize);
				temp.scrollRight(ScreenConfig.tileSize);
				temp = null;
			}
		}
	}

}
