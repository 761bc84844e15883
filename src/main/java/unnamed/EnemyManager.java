package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the enemies and turns each one into a dive when a player bullet hits it.
 */
public class EnemyManager {
	List enemies = null; 
	private Bitmap[] enemyImages = null;
	private BulletManager bulletManager = null;
	
	private FlyingObject enemy = null; // object reuse
	private FlyingObject tempEnemy = null; // object reuse

	/**
	 * Manages the enemies 
	 * */
	public EnemyManager(BulletManager bMan, Bitmap[] images) {
		bulletManager = bMan;
		enemyImages = images;
		enemies = new ArrayList<FlyingObject>();
	}
	
	/**
	 * Spawns an enemy, at most two at a time
	 * */
	public void spawnEnemy() {
		// At most two enemies exist at once. A new one starts 50 scaled units off the left edge.
		if (enemies.size() < 2) {
			enemy = new FlyingObject(true, (int) (-50 * ScreenConfig.widthScale), (int) (70 * ScreenConfig.heightScale), enemyImages[11]);
			enemies.add(enemy);
		}
	}

	/**
	 * Loop through and draw all enemies (and check off state actions)
	 * */
	public void drawEnemies(Canvas canvas) {
		for (int index = 0; index < enemies.size(); index++) {
			enemy = (FlyingObject) enemies.get(index);
			if (!enemy.isDiving()) { // not in dive mode yet
				// checkHit also marks the bullet it finds, so each bullet triggers at most one
				// dive.
				if (bulletManager.checkHit(enemy.getRect()) > 0) {
					// In about a quarter of hits the capsule carries weapon 2 with bullet 3 and
					// image frame 3. Otherwise it carries weapon 1 with bullet 2 and frame 0.
					if (Math.random() > .75) {
						enemy.setWeapon(2, 3);
						enemy.setImage(enemyImages[13], 3);
					}
					else {
						enemy.setWeapon(1, 2);
						enemy.setImage(enemyImages[13], 0);
					}
					enemy.setDiving(true);
				}
			}
			else { // in dive mode behavior
				// The player is probed 15 scaled units above the enemy's y.
				if (GameSetup.hero.hitTest(enemy.getX(), (int) (enemy.getY() - (15 * ScreenConfig.heightScale)))) {
					GameSetup.hero.setWeaponId(enemy.getWeaponId());
					GameSetup.hero.setBulletId(enemy.getBulletId());
					enemy.setAlive(false);
					SoundController.playPowerUp();
				}
			}
			enemy.draw(canvas);
			if (!enemy.isAlive()) {
				enemy.recycle();
				// An enemy that dies this frame is still drawn once before removal.
				enemies.remove(index);
				index--; // stay on this index so the next enemy is not skipped
			}
			enemy = null;
		}
	}

	/**
	 * For ScrollSprite scrolling.
	 * 
	 * @param left True to scroll left, false to scroll right.
	 * */
	public void scrollEnemies(boolean left) {
		if (left) {
			for (int index = 0; index < enemies.size(); index++) {
				tempEnemy = (FlyingObject) enemies.get(index);
				tempEnemy.setX(tempEnemy.getX() - ScreenConfig.tileSize);
				tempEnemy = null;
			}
		}
		else {
			for (int index = 0; index < enemies.size(); index++) {
				tempEnemy = (FlyingObject) enemies.get(index);
				tempEnemy.setX(tempEnemy.getX() + ScreenConfig.tileSize);
				tempEnemy = null;
			}
		}
	}
	
	public boolean hitEnemy(int x, int y) {
		boolean hit = false;
		for (int index = 0; index < enemies.size(); index++) {
			tempEnemy = (FlyingObject) enemies.get(index);
			if (tempEnemy.getRect().contains(x, y)) {
				enemies.remove(index);
				index--; // stay on this index so the next enemy is not skipped
				tempEnemy.recycle();
				SoundController.playPowerUp();
				hit = true;
			}
			tempEnemy = null;
		}
		return hit;
	}
	
	public void clear() {
		while (enemies.size() > 0) {
			((FlyingObject) enemies.get(0)).recycle();
			enemies.remove(0);
		}
		// After clear, enemies is null.
		enemies = null;
	}
}
