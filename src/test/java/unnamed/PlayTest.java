/*
 * Robolectric tests of the play screen. Each test starts the game, picks a map through the level
 * select, and then drives PlayView by dispatching touches and by calling draw(null) to step one
 * frame at a time. The d-pad and jump points are fixed screen coordinates at 800 by 480.
 * Assertions read the hero from GameSetup.hero and the view's managers through reflection. setUp
 * sets the static ScreenConfig.defaultText to "4" before the activity starts, and tearDown
 * restores "0" so the value does not leak into other tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Play, driven through PlayView's touches and frames. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowDrawingSurfaceView.class)
public class PlayTest {
	// Points on the d-pad overlays (drawn at 10,315) and the jump button (at 690,390).
	private static final int[] LEFT = {37, 397};
	/**
	 * Measured from the d-pad origin 10,315, the points sit 55 pixels apart: left at 27,82, right
	 * at 137,82, up at 82,27, up-right at 137,27 and down at 82,137.
	 */
	private static final int[] RIGHT = {147, 397};
	private static final int[] UP = {92, 342};
	private static final int[] UP_RIGHT = {147, 342};
	private static final int[] DOWN = {92, 452};
	/**
	 * This point lies 50,40 inside the jump button drawn at 690,390.
	 */
	private static final int[] JUMP = {740, 430};

	private GameActivity game;
	private PlayView view;
	private HeroSprite hero;

	@Before
	public void setUp() {
		ScreenConfig.defaultText = "4";
		game = GameTestSupport.startGame();
	}

	@After
	public void tearDown() {
		ScreenConfig.defaultText = "0";
	}

	/**
	 * Map rows on the level select start at y 92 and are 76 apart, and the extra 30 lands inside
	 * the row, so map 3 taps y 350.
	 */
	private void playMap(int map) {
		GameTestSupport.click(game, 1);
		ModeSelectView select = GameTestSupport.screen(game, ModeSelectView.class);
		GameTestSupport.tap(select, 400, 92 + map * 76 + 30);
		view = GameTestSupport.screen(game, PlayView.class);
		hero = GameSetup.hero;
		// The hero's baseline equals the map index, which confirms that the intended map started.
		assertEquals(map, hero.getBaseline());
	}

	private void press(int[] point) {
		GameTestSupport.touch(view, MotionEvent.ACTION_DOWN, point[0], point[1]);
	}

	private void frames(int count) {
		// The loop stops once gameOver is set, so a count longer than the game lasts does no harm.
		for (int i = 0; i < count && !GameSetup.gameOver; i++) {
			view.draw(null);
		}
	}

	@Test
	public void dpadMovesAndAimsTheHero() {
		playMap(0);
		// Thirty frames let the hero settle on row 1 before any input.
		frames(30);
		assertFalse(hero.isFalling());
		assertEquals(1, hero.getRow());
		press(LEFT);
		assertFalse(hero.isFacingRight());
		press(RIGHT);
		int x = hero.getX();
		frames(10);
		assertTrue(hero.isFacingRight());
		assertTrue(hero.getX() > x);
		press(UP);
		assertEquals(3, hero.getAction());
		press(UP_RIGHT);
		assertEquals(1, hero.getAction());
		// Lifting the finger also changes the action, so releases are tracked as well as presses.
		GameTestSupport.touch(view, MotionEvent.ACTION_UP, UP_RIGHT[0], UP_RIGHT[1]);
		assertEquals(10, hero.getAction());
	}

	@Test
	public void aSecondFingerOnACapsuleTakesItAndTheHitIsReported() {
		playMap(0);
		frames(10);
		EnemyManager capsules = ReflectionHelpers.getField(view, "enemyManager");
		FlyingObject capsule = (FlyingObject) capsules.enemies.get(0);
		Rect rect = capsule.getRect();
		// Builds a two-pointer event: pointer 0 holds RIGHT on the d-pad and pointer 1 comes down
		// on the capsule's centre.
		MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] points = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		ids[1].id = 1;
		points[0].x = RIGHT[0];
		points[0].y = RIGHT[1];
		points[1].x = rect.centerX();
		points[1].y = rect.centerY();
		// Pointer index 1, shifted into the action, marks the second finger as the one going down,
		// so the view must read that pointer's coordinates rather than the first pointer's.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
		assertFalse(capsules.enemies.contains(capsule));

		// A freshly spawned capsule then tests hitEnemy directly at its own centre.
		capsules.spawnEnemy();
		rect = ((FlyingObject) capsules.enemies.get(capsules.enemies.size() - 1)).getRect();
		assertTrue(capsules.hitEnemy(rect.centerX(), rect.centerY()));
	}

	@Test
	public void spritesShowEveryFrameAndHitTheDrawnOne() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		AnimatedSprite bullet = new AnimatedSprite(0, 1, 0, 0, 100, 100,
				Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888), true, 2, true);
		bullet.draw(canvas);
		// The 20-pixel-high image shows as two 10-pixel frames: srcRect.top goes to 10 and then
		// back to 0, so each draw advances the frame and wraps.
		assertEquals(10, ReflectionHelpers.<Rect>getField(bullet, "srcRect").top);
		bullet.draw(canvas);
		assertEquals(0, ReflectionHelpers.<Rect>getField(bullet, "srcRect").top);

		FlyingObject idle = new FlyingObject(false, 100, 100, Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888));
		// The 40-wide image is four 10-wide frames, and each update moves left by 10, wrapping
		// from 30 back to 0.
		for (int left : new int[] {10, 20, 30, 0}) {
			idle.update();
			assertEquals(left, ReflectionHelpers.<Rect>getField(idle, "srcRect").left);
		}
		idle.setImage(Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888), 2);
		idle.update();
		assertEquals(20, ReflectionHelpers.<Rect>getField(idle, "srcRect").left);

		// A two-frame button: the left frame is clear, the right one solid.
		Bitmap frames = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		for (int x = 10; x < 20; x++) {
			for (int y = 0; y < 10; y++) {
				frames.setPixel(x, y, Color.RED);
			}
		}
		HitSprite button = new HitSprite(1, frames, 0, 0, true);
		// Before advance, the sprite shows the clear left frame, so neither point hits even though
		// x 15 is solid in the image. After advance, 5,5 falls on the solid frame.
		assertFalse(button.hitTest(5, 5));
		assertFalse(button.hitTest(15, 5));
		button.advance();
		assertTrue(button.hitTest(5, 5));
	}

	@Test
	public void leavingPlayLeavesItsReleasedPartsCallable() {
		playMap(0);
		SpriteLayer buttons = ReflectionHelpers.getField(view, "buttons");
		ItemPool pause = ReflectionHelpers.getField(view, "itemPool");
		LevelScroller board = PlayView.board;
		GameTestSupport.click(game, 1);
		// The board stays reachable through a static after the screen changes, so it must still
		// answer calls; here it reports no hit.
		assertFalse(board.hitTestRowSafe(1, 100, 100));
		pause.clearItems();
		buttons.add(7, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), 0, 0, false);
		assertEquals(7, buttons.getIdAt(5, 5));
		assertTrue(ReflectionHelpers.<Boolean>getField(buttons, "enabled"));
	}

	@Test
	public void jumpRisesAndLandsAndDownJumpDropsThroughThePlatform() {
		playMap(0);
		frames(30);
		int ground = hero.getY();
		press(JUMP);
		assertTrue(hero.isFalling());
		frames(5);
		assertTrue(hero.getY() < ground);
		frames(40);
		assertFalse(hero.isFalling());
		// Landing at the starting y on row 1 shows that the jump returns to the platform it left.
		assertEquals(ground, hero.getY());
		assertEquals(1, hero.getRow());

		press(DOWN);
		press(JUMP);
		frames(40);
		assertFalse(hero.isFalling());
		// Holding DOWN while jumping drops the hero through the platform to a higher-numbered row.
		assertTrue(hero.getRow() > 1);
	}

	@Test
	public void heroFiresByItselfAndKillsEnemiesForScore() {
		playMap(0);
		frames(20);
		BulletManager bullets = ReflectionHelpers.getField(view, "bullets");
		// Bullets appear without any press, which shows that firing is automatic.
		assertFalse(bullets.bullets.isEmpty());
		press(RIGHT);
		frames(60);
		assertTrue(hero.getScore() > 0);
	}

	@Test
	public void shotCapsuleFallsAndUpgradesTheWeapon() {
		playMap(0);
		press(RIGHT);
		while (hero.getX() < 190) {
			view.draw(null);
		}
		press(UP);
		EnemyManager capsules = ReflectionHelpers.getField(view, "enemyManager");
		boolean diving = false;
		// Up to 40 frames are allowed for a shot capsule to start diving, and the or-assignment
		// keeps the result true once any capsule dives.
		for (int i = 0; i < 40 && !diving; i++) {
			view.draw(null);
			for (Object capsule : capsules.enemies) {
				diving |= ((FlyingObject) capsule).isDiving();
			}
		}
		assertTrue(diving);
		press(RIGHT);
		// Walking right collects the falling capsule, waiting up to 80 frames for the weapon id to
		// leave 0.
		for (int i = 0; i < 80 && hero.getWeaponId() == 0; i++) {
			view.draw(null);
		}
		assertNotEquals(0, hero.getWeaponId());
	}

	@Test
	public void hitsCostLivesAndTheLastLifeEndsTheGame() {
		playMap(3);
		frames(60);
		int lives = hero.getLives();
		// 600 frames give the map's enemies time to take every life, and frames stops early at
		// game over.
		frames(600);
		assertTrue(hero.getLives() < lives);
		assertTrue(GameSetup.gameOver);
		assertEquals(0, hero.getLives());
		assertFalse(GameSetup.won);
		GameTestSupport.idle();
		// After idling, the game-over handling has put the result screen first in the content
		// frame.
		assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof MainGameView);
	}

	@Test
	public void killingTheBossEndsTheLevelAndTheResultSavesAndContinues() {
		playMap(3);
		HudLayer enemies = ReflectionHelpers.getField(view, "hud");
		BulletManager bullets = ReflectionHelpers.getField(view, "bullets");
		EnemySprite boss = null;
		// Keeps the last enemy of type 16 found in the hud's list.
		for (Object enemy : (List) ReflectionHelpers.getField(enemies, "objects")) {
			if (((EnemySprite) enemy).getType() == 16) {
				boss = (EnemySprite) enemy;
			}
		}
		// Aimed fire at the boss: player bullets put on it, as the hero's shots would arrive.
		for (int i = 0; i < 400 && !GameSetup.gameOver; i++) {
			// The boss's position is shifted by ScreenConfig's offsets, so each bullet starts on
			// the boss's centre height.
			bullets.addBullet(0, 1, 0, boss.getPosX() - ScreenConfig.rightOffset,
					boss.getBounds().centerY() + ScreenConfig.bottomOffset, true, false, true, 0);
			view.draw(null);
		}
		assertTrue(GameSetup.won);
		assertTrue(GameSetup.gameOver);
		GameTestSupport.idle();

		// The result counts the score, lights the stars for a quick win, unlocks the next
		// map, and the score tables and saved data are stored.
		int score = hero.getScore();
		assertTrue(score > 0);
		MainGameView result = GameTestSupport.screen(game, MainGameView.class);
		// The new score takes first place in the ranking table.
		assertEquals(score, GameSetup.rankings[0].intValue());
		assertEquals(1, hero.getPhase());
		BonusCounter stars = ReflectionHelpers.getField(result, "bonus");
		int lit = 0;
		for (Object star : stars.hearts) {
			lit += ReflectionHelpers.<Boolean>getField(star, "flashing") ? 1 : 0;
		}
		assertEquals(5, lit);
		String saved = ScoreStorage.prefs.getString("gamemark1", "");
		// gamemark1 stores the table as comma-separated scores with the best first, like the
		// seeded 90,70,50 string in GameFlowTest.
		assertTrue(saved.startsWith(score + ","));
		assertTrue(ScoreStorage.prefs.contains("gamezombiedata"));
		// The tap at 400,410 on the result screen continues to the level select.
		GameTestSupport.tap(result, 400, 410);
		assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof ModeSelectView);
	}
}
