/*
 * On surface creation, builds the board, bullets, HUD parts, enemy manager and on-screen controls,
 * and wires them together. It then resets the GameSetup state and the hero, starts a render thread
 * and spawns the first enemy. Each frame draws the layers back to front. Once GameSetup.gameOver
 * is set, the frame stops the loop, stores the score and broadcasts 3. onTouchEvent turns the
 * button id under each pointer into board input and hero modes, and passes unlisted ids to the
 * enemies.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PlayView extends SurfaceView implements SurfaceHolder.Callback {
    private Activity activity = null;
    private SurfaceHolder holder = null;
    private BitmapCache images = null;
    private PlayRenderThread renderThread = null;

    private SpriteLayer buttons = null;
    private BulletManager bullets = null;
    private ItemPool itemPool = null;
    /**
     * Public and static, so it is reachable without a PlayView instance; release nulls it.
     */
    public static LevelScroller board = null;
    private PowerBar powerBar = null;
    private HudPanel hudPanel = null;
    private EnemyManager enemyManager = null;

    private HudLayer hud = null;

    private int clickedId = -1;
    private int offsetX = 0;
    private int offsetY = 0;

    public PlayView(Context c, BitmapCache imageBank) {
        super(c);
        activity = (Activity) c;
        Log.e("", "");
        this.images = imageBank;
        holder = getHolder();
        holder.addCallback(this);
    }


    private void sendClick(int buttonNo) {
        Intent intent = new Intent();
        intent.setAction("up_click_key");
        intent.putExtra("up_click_value", buttonNo);
        activity.sendBroadcast(intent);
    }

    private boolean isGameOver() {
        return GameSetup.gameOver;
    }

    /**
     * There is no catch here, so release must follow surfaceCreated, which creates every part it
     * touches.
     */
    public void release() {
        renderThread.setRunning(false);
        renderThread = null;

        buttons.clear();
        buttons = null;

        itemPool.clearItems();
        itemPool = null;

        board.release();
        board = null;

        enemyManager.clear();
        enemyManager = null;
    }

    /**
     * Later layers paint over earlier ones, so the control pad and buttons end up above the hero
     * and the HUD.
     */
    public void draw(Canvas canvas) {
        try {
            canvas = holder.lockCanvas();
            synchronized (holder) {
                board.draw(canvas);
                enemyManager.drawEnemies(canvas);
                hud.draw(canvas);
                bullets.drawBullets(canvas);
                GameSetup.hero.draw(canvas);
                hudPanel.draw(canvas);
                powerBar.draw(canvas);

                // The control-pad image uses the same offset as buttons 0 to 7, which all share
                // that origin.
                canvas.drawBitmap(images.itemImages[10], offsetX,
                        offsetY, null);

                buttons.draw(canvas);
                // setRunning(false) makes this frame the loop's last pass, so the end-of-game
                // steps run once before the thread exits.
                if (isGameOver()) {
                    renderThread.setRunning(false);
                    GameSetup.hero.stopBlink();
                    // This pairs with the startTime stamped in surfaceCreated; MainGameView
                    // divides their difference to grade the time bonus.
                    GameSetup.lastTime = System.currentTimeMillis();
                    ScoreStorage.addScore();
                    ScoreStorage.saveData();
                    sendClick(3);
                }
            }
        } catch (Exception e) {
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (buttons != null) {

            // For a down or up event, the action index picks the finger that changed, so a second
            // finger is hit-tested at its own position; for ACTION_MOVE it is 0, so only the first
            // pointer is tested.
            int index = event.getActionIndex();

            clickedId = buttons.getIdAtHit(Math.round(event.getX(index)), Math.round(event.getY(index)));

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // For ids 0 to 7, handleInput gets true first, except for ids 2 and 3, and a
                    // second flag that is false for even and true for odd ids. Ids 2 and 3 instead
                    // reuse the board's own direction flag. Hero mode becomes 0 for ids 0–1, 3 for
                    // 2, 4 for 3, 1 for 4–5 and 2 for 6–7.
                    switch (clickedId) {
                        case 16:
                            sendClick(16);
                            break;
                        case 0:
                            board.handleInput(true, false);
                            GameSetup.hero.setMode(0);
                            break;
                        case 1:
                            board.handleInput(true, true);
                            GameSetup.hero.setMode(0);
                            break;
                        case 2:
                            board.handleInput(false, board.isDirectionFlag());
                            GameSetup.hero.setMode(3);
                            break;
                        case 3:
                            board.handleInput(false, board.isDirectionFlag());
                            GameSetup.hero.setMode(4);
                            break;
                        case 4:
                            board.handleInput(true, false);
                            GameSetup.hero.setMode(1);
                            break;
                        case 5:
                            board.handleInput(true, true);
                            GameSetup.hero.setMode(1);
                            break;
                        case 6:
                            board.handleInput(true, false);
                            GameSetup.hero.setMode(2);
                            break;
                        case 7:
                            board.handleInput(true, true);
                            GameSetup.hero.setMode(2);
                            break;
                        case 8:
                            GameSetup.hero.setFalling(true);
                            break;
                        default:
                            // Any other id is passed to enemyManager as a tap at that pointer's
                            // position.
                            enemyManager.hitEnemy(Math.round(event.getX(index)), Math.round(event.getY(index)));
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Releasing a pad button sets hero mode 10. For ids 0, 1 and 4 to 7 it also
                    // passes false first, with the same second flag as on press; ids 2 and 3 only
                    // change the mode. Releases on 8 or 16 do nothing.
                    switch (clickedId) {
                        case -1:
                            // An id of -1 counts only on the left half of the screen. For example,
                            // with centerX at 400, lifting at x 100 resets the hero to mode 10,
                            // while lifting at x 500 does nothing.
                            if (Math.round(event.getX(index)) < ScreenConfig.centerX) {
                                board.handleInput(false, board.isDirectionFlag());
                                GameSetup.hero.setMode(10);
                            }
                            break;
                        case 0:
                            board.handleInput(false, false);
                            GameSetup.hero.setMode(10);
                            break;
                        case 1:
                            board.handleInput(false, true);
                            GameSetup.hero.setMode(10);
                            break;
                        case 2:
                            GameSetup.hero.setMode(10);
                            break;
                        case 3:
                            GameSetup.hero.setMode(10);
                            break;
                        case 4:
                            board.handleInput(false, false);
                            GameSetup.hero.setMode(10);
                            break;
                        case 5:
                            board.handleInput(false, true);
                            GameSetup.hero.setMode(10);
                            break;
                        case 6:
                            board.handleInput(false, false);
                            GameSetup.hero.setMode(10);
                            break;
                        case 7:
                            board.handleInput(false, true);
                            GameSetup.hero.setMode(10);
                            break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves repeat the press mapping, so sliding onto another pad button switches
                    // to its input and mode. Unlike presses, an unlisted id does nothing here, and
                    // 16 broadcasts again on every move event over it.
                    switch (clickedId) {
                        case 0:
                            board.handleInput(true, false);
                            GameSetup.hero.setMode(0);
                            break;
                        case 1:
                            board.handleInput(true, true);
                            GameSetup.hero.setMode(0);
                            break;
                        case 2:
                            board.handleInput(false, board.isDirectionFlag());
                            GameSetup.hero.setMode(3);
                            break;
                        case 3:
                            board.handleInput(false, board.isDirectionFlag());
                            GameSetup.hero.setMode(4);
                            break;
                        case 4:
                            board.handleInput(true, false);
                            GameSetup.hero.setMode(1);
                            break;
                        case 5:
                            board.handleInput(true, true);
                            GameSetup.hero.setMode(1);
                            break;
                        case 6:
                            board.handleInput(true, false);
                            GameSetup.hero.setMode(2);
                            break;
                        case 7:
                            board.handleInput(true, true);
                            GameSetup.hero.setMode(2);
                            break;
                        case 8:
                            GameSetup.hero.setFalling(true);
                            break;
                        case 16:
                            sendClick(16);
                            break;
                    }
                    break;
            }
        }
        invalidate();
        // Returning true claims the gesture, so its later move and up events keep arriving here.
        return true;
    }

    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
    }

    public void surfaceCreated(SurfaceHolder holder) {


        buttons = new SpriteLayer();

        // Buttons 0 to 7 are all added at this one origin, where draw also paints the control-pad
        // image.
        offsetX = Math.round(10 * ScreenConfig.widthScale);
        offsetY = Math.round(315 * ScreenConfig.heightScale);

        buttons.add(0, images.buttonImages[15], offsetX, offsetY, false);
        buttons.add(1, images.buttonImages[11], offsetX, offsetY, false);
        buttons.add(2, images.buttonImages[9], offsetX, offsetY, false);
        buttons.add(3, images.buttonImages[13], offsetX, offsetY, false);
        buttons.add(4, images.buttonImages[16], offsetX, offsetY, false);
        buttons.add(5, images.buttonImages[10], offsetX, offsetY, false);
        buttons.add(6, images.buttonImages[14], offsetX, offsetY, false);
        buttons.add(7, images.buttonImages[12], offsetX, offsetY, false);
        buttons.add(8, images.buttonImages[3], Math.round(690 * ScreenConfig.widthScale), Math.round(390 * ScreenConfig.heightScale), false);
        buttons.add(16, images.buttonImages[4],	Math.round(700 * ScreenConfig.widthScale), 0, false);

        board = new LevelScroller(images.mapImages);						
        itemPool = new ItemPool();

        bullets = new BulletManager(images.itemImages);
        hudPanel = new HudPanel(images.itemImages[25], images.itemImages[24], images.scoreDigitImages, images.bestDigitImages);
        powerBar = new PowerBar(images.itemImages[23], images.timeDigitImages);

        hud = new HudLayer(bullets, hudPanel, images.monsterFrames);

        enemyManager = new EnemyManager(bullets, images.itemImages);

        board.setListeners(enemyManager, hud, bullets);
        // Both flags are cleared before the thread starts; otherwise the first frame could still
        // see the previous game's gameOver and end at once.
        GameSetup.won = false;
        GameSetup.gameOver = false;

        // Lives start at 3 and the level index comes from the hero's baseline, not from the life
        // count as MainGameView sets it.
        GameSetup.hero.setLives(3);
        GameSetup.hero.setLevelIndex(GameSetup.hero.getBaseline());
        GameSetup.hero.attach(board, powerBar);
        GameSetup.hero.respawn(true);

        renderThread = new PlayRenderThread(this);
        renderThread.setRunning(true);
        renderThread.start();

        // The timed span runs from here to the game-over frame that stamps lastTime.
        GameSetup.startTime = System.currentTimeMillis();
        enemyManager.spawnEnemy();
        Log.e("", "");
    }

    public void surfaceDestroyed(SurfaceHolder arg0) {
    }
}
