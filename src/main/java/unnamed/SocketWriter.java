/*
 * Background thread that writes queued strings to the PrintStream as UTF-8 bytes, in the order
 * they were queued and flushing after each. enqueue appends and notifies, waking run from its 10
 * ms wait so it calls flushQueue. stopWriting clears the flag, the loop ends after its current
 * pass, and strings still queued are not sent.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class SocketWriter extends Thread {
	private PrintStream output;
	private Vector queue;
	private boolean running = true;
		private long pollDelay = 10;
	private String current;
	
	public SocketWriter(PrintStream output){
		this.output = output;
		this.queue = new Vector();
	}
	
	public void flushQueue(){
		while(this.queue.size() > 0){
			System.out.println("Sent");
			this.current = null;
			this.current = (String)this.queue.elementAt(0); //get data from queue
			this.queue.removeElementAt(0);
			byte[] temp = null;
			try{
				temp = new byte[this.current.getBytes("UTF-8").length];
				for(int i = 0; i < this.current.getBytes("UTF-8").length; i++){
					 temp[i] = this.current.getBytes("UTF-8")[i];
				}
			
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
			
			}
			
			
			if(temp != null){
			try{
			output.write(temp);
			DebugLog.log(new String(temp), Log.DEBUG);
			output.flush();
			
			}catch(IOException e){
				e.printStackTrace();
			}
			}
			
		}
	}
	
	/**
	 * Uses the same monitor that run holds outside its wait, so a call made during a flush blocks
	 * until that pass finishes.
	 */
	public synchronized void enqueue(String s){
		this.queue.addElement(s);
		notify();
	}
	
	public void stopWriting(){
		this.running = false;
		
	}
	
	@Override
	public synchronized void run(){
		try{
			int counter  = 0;
			while(this.running){
				counter++;
				this.flushQueue();
				// Returns early when enqueue notifies, otherwise after pollDelay milliseconds.
				this.wait(this.pollDelay);
				if(counter == 1000){
					Runtime.getRuntime().gc();
					counter = 0;
				}
					
				
			}
			
			Log.e("stop writing", "stop writing");
		}catch(InterruptedException e){
			Log.e("interrupt writing", "interrupt writing");
		}
	}
}
