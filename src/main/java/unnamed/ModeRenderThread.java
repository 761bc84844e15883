/*
 * Redraws its ModeSelectView about every 200 ms while the volatile running flag is set;
 * setRunning(false) ends the loop after the current pass.
 */
package unnamed;

public class ModeRenderThread extends Thread {

	private volatile boolean running = false;
	private ModeSelectView view = null;

	public ModeRenderThread(ModeSelectView view) {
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
