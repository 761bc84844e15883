/*
 * Redraws its MainGameView about every 200 ms while the volatile running flag is set;
 * setRunning(false) ends the loop after the current pass.
 */
package unnamed;

public class MainRenderThread extends Thread {

	private volatile boolean running = false;
	private MainGameView view = null;

	public MainRenderThread(MainGameView view) {
		this.view = view;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	@Override
	public void run() {
		while (running) {
			view.draw(null);
			try {
				sleep(200);
			} catch (InterruptedException e) {			
			}
		}
	}
}
