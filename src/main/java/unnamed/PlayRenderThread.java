/*
 * Redraws the play view about every 50 ms while running; PlayView.draw clears the flag itself when
 * the game ends.
 */
package unnamed;

public class PlayRenderThread extends Thread {

	private volatile boolean running = false;
	private PlayView view = null;

	public PlayRenderThread(PlayView view) {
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
				sleep(50);
			} catch (InterruptedException e) {			
			}
		}
	}
}
