/*
 * One message from a sender, created unread; hasUnread checks isRead to decide whether a sender
 * has unseen messages.
 */
package unnamed;

public class PendingMessage {
	private String sender;
	private String text;
	private boolean read;
	
	public PendingMessage(String sender, String text){
		this.sender = sender;
		this.text = text;
		this.read = false;
	}
	
	public boolean isRead(){
		return this.read;
	}
}
