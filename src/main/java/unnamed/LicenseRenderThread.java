/*
 * Redraws its view about every 30 ms until setRunning(false) clears the volatile flag;
 * interruptions during the sleep are ignored.
 */
package unnamed;

public class LicenseRenderThread extends Thread {

	private volatile boolean running = false;
	private LicenseView view = null;

	public LicenseRenderThread(LicenseView view) {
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
				sleep(30);
			} catch (InterruptedException e) {			
			}
		}
	}
}
