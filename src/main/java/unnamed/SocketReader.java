/*
 * Background thread that reads the socket and cuts the byte stream into text messages, then hands
 * each one, in order and on this thread, to ServerMessageHandler.dispatch. run blocks for one
 * byte, then readFrames takes that byte plus whatever is already available and feeds it through a
 * state machine. '}' and '&' mark the ends of a text message. A 0xC0 0x80 pair opens a binary
 * frame; its three header bytes are skipped and its content is discarded when another 0xC0 0x80
 * closes it. After more than 50 consecutive read failures the loop ends and onConnectionLost is
 * called.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.Vector;

public class SocketReader extends Thread {
	private volatile boolean running = true;
	private long pollDelay = 50;
	private byte[] buffer;
	private int bufferLength;
	private DataInputStream input;
	/**
	 * The byte that run blocked for; readFrames puts it in front of the bytes available after it.
	 */
	private byte previousByte = 0;
	public int idleCount = 0;
	private boolean inFrame = false;
	private boolean headerA = false;
	private boolean headerB = false;
	private boolean headerC = false;
	private boolean startPending = false;
	private boolean endPending = false;
	private boolean frameReady = false;
	public Vector messages = new Vector();
	public int timeoutCount;
	private ServerMessageHandler handler;

	public GameClient session;

	public SocketReader(Socket socket, GameClient session,
			ServerMessageHandler handler) {
		this.session = session;
		this.handler = handler;

		try {
			input = new DataInputStream(socket.getInputStream());
			timeoutCount = 0;
		} catch (IOException ioe) {
			running = false;
			return;
		} catch (NullPointerException npe) {
			running = false;
			return;
		}

		buffer = new byte[5000];
		bufferLength = 0;

	}

	private void readFrames() throws IOException {
		int numBytes = input.available();
		if (numBytes >= 0)
		{
			System.out.println(numBytes);
			// available() may be 0, and then only the blocked-for byte is processed.
			byte[] temp = new byte[numBytes + 1];
			temp[0] = previousByte;
			input.read(temp, 1, numBytes);

			for (int i = 0; i < numBytes + 1; i++) {
				if (inFrame) {
					// skip the 3 header bytes of the frame
					if (!headerA) {
						headerA = true;
						continue;
					}
					if (!headerB) {
						headerB = true;
						continue;
					}
					if (!headerC) {
						headerC = true;
						continue;
					}
				}

				// Doubles the buffer when full, so a long message keeps growing it from 5000
				// bytes.
				if (bufferLength >= buffer.length) {
					buffer = Arrays.copyOf(buffer, buffer.length * 2);
				}
				buffer[bufferLength] = temp[i];
				bufferLength++;

				// 0x80 opens a frame after 0xC0, or closes it after 0xC0
				if (temp[i] == -128) {
					if (!inFrame) {
						if (startPending)
							inFrame = true;
					} else if (endPending) {
						inFrame = false;
						startPending = false;
						endPending = false;
						headerA = false;
						headerB = false;
						headerC = false;
						bufferLength = 0;
					}
					continue;
				}

				// A 0xC0 that is not directly followed by 0x80 loses its pending frame start.
				if (!inFrame && startPending) {
					startPending = false;
				}

				if (inFrame) {
					endPending = false;
				}

				if (temp[i] == -64) {
					if (!inFrame)
						startPending = true;
					else
						endPending = true;
					continue;
				}

				// '}' starts a text message
				if (temp[i] == 125) {
					if (!inFrame)
						frameReady = true;
					continue;
				}

				// '&' ends a text message
				if (temp[i] == 38) {
					// Assumes the buffer starts with '}' and ends with '&'. "}LO|1&" is six bytes,
					// so four bytes from index 1 give "LO|1"; a message of just "C" is dropped.
					if (!inFrame && frameReady) {
						ByteArrayInputStream in = new ByteArrayInputStream(
								buffer, 1, bufferLength - 1);
						byte[] results = new byte[bufferLength - 2];
						in.read(results);
						String result = new String(results, "UTF-8");
						if (result != null && result.compareTo("C") != 0) {
							this.messages.add(this.messages.size(), result);
						}
						bufferLength = 0;

						frameReady = false;
					}
					continue;
				}
			}

		}
	}

	/**
	 * The flag is volatile, so run sees it on its next loop check; a read already blocked only
	 * returns once data arrives or the socket is closed.
	 */
	public void stopReading() {
		running = false;
	}

	public void bindListener(String mode, ResponseListener listener) {
		this.handler.bindListener(mode, listener);
	}

	/**
	 * Holding the monitor lets wait(pollDelay) act as a 50 ms pause; timeoutCount returns to 0
	 * after each byte read, so only failures in a row count.
	 */
	@Override
	public synchronized void run() {
		try {
			int counter = 0;
			while (running) {
				counter++;
				try {
					previousByte = input.readByte();
					timeoutCount = 0;
					try {
						readFrames();
						while (this.messages.size() > 0) {
							this.handler
									.dispatch((String) this.messages.firstElement());
							this.messages.removeElementAt(0);
						}
						timeoutCount = 0;
					} catch (IOException e) {
						e.printStackTrace();
						timeoutCount++;
						DebugLog.log("timeout = " + timeoutCount, Log.WARN);
						if (timeoutCount > 50) {
							
							break;
						}
						
					}

				} catch (IOException e) {
					e.printStackTrace();
					timeoutCount++;
					DebugLog.log("timeout = " + timeoutCount, Log.WARN);
					if (timeoutCount > 50) {
						
						break;
					}
				}

				wait(pollDelay);
				if (counter == 1000) {
					Runtime.getRuntime().gc();
					counter = 0;
				}

			}

			Log.e("stop reading", "stop reading");
			running = false;
			if (this.handler.listener != null) {
				this.handler.listener.onConnectionLost(null, null, 1);
			}
		} catch (InterruptedException e) {
			Log.e("interrupt reading", "interrupt reading");
		}

	}

}
