/*
 * Holds one shared client session: the socket, the reader and writer threads, and the player,
 * room, chat and message state that ServerMessageHandler fills in from server replies. connect
 * opens the socket, starts a SocketWriter for outgoing text and a SocketReader that parses
 * incoming bytes and passes each message to the handler. setListener and register act only once
 * connect has created the reader or the writer. disconnect stops both threads, closes the socket
 * and calls reset, which clears the login fields.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

public class GameClient {
	/**
	 * Binds only while a reader exists, so before connect or after disconnect the call does
	 * nothing; listeners must be set after a successful connect.
	 */
	public void setListener(String mode, ResponseListener listener) {
		if (this.reader != null)
			this.reader.bindListener(mode, listener);
	}

	public int state = 0;
	public int capacity = 200;
	
	public int[] playerStats;
	public int[] playerLevels;
	public int[] playerSkills;
	public int[] playerBonuses;
	public String memoryText;
	public ViewSpec[] serverList;
	public String token;
	/**
	 * Set by handleRoomInfo to the position of the room name equal to token; handleCounterUpdate
	 * credits the player's own balance for that position.
	 */
	public int selfIndex;
	public ArrayList moneyRows;
	protected static GameClient instance;
	protected PrintStream output = null;
	public Socket socket;
	public SocketWriter writer;
	public SocketReader reader;
	protected boolean connected = false;
	protected Exception lastError = null;
	public int loginResult;
	public int playerX;
	public int playerY;
	public int slotCount;
	public int roomId;
	public ItemInfo playerInfo;
	public String userName;
	public String password;
	public int[] groupIds;
	// chat attributes
	public int chatChannel;
	
	public int rank = 0;
	
	public ArrayList infoList;
	public ArrayList chatLog = new ArrayList();
	public String[] roomNames;
	public int maxPage;
	public int curPage;
	public int[] counters;
	public int[] lastDeltas;
	public int[] flags;
	public ArrayList playerList = new ArrayList();
	private HashMap messageBoxes = new HashMap();
	public int mapFlag;

	public static GameClient getInstance() {
		if (instance != null) {
			return instance;
		}

		instance = new GameClient();
		return instance;
	}

	/**
	 * Puts an empty list in the map for an unknown name, so the result is never null and later
	 * calls return the same list that handleMessage appends to.
	 */
	public ArrayList messagesFor(String userName) {
		if (!this.messageBoxes.containsKey(userName)) {
			this.messageBoxes.put(userName, new ArrayList());
		}

		return (ArrayList) this.messageBoxes.get(userName);
	}

	/**
	 * 
	 * @return True if we can connect to our server.
	 */
	public boolean connect(ServerMessageHandler handler) {
		// Cleared first so getLastError reports only this attempt; when already connected the
		// method returns true without opening another socket.
		this.lastError = null;

		if (!isConnected()) {
			try {
				socket = new Socket("game-server.example", 8888);
				socket.setKeepAlive(true);
				output = new PrintStream(socket.getOutputStream());
				writer = new SocketWriter(output);
				writer.start();

				reader = new SocketReader(socket, this, handler);
				reader.start();
				connected = true;
			} catch (UnknownHostException e) {
				this.connected = false;
				this.lastError = e;
				return false;
			} catch (IOException e) {
				this.lastError = e;
				this.connected = false;
				return false;
			}
		}
		return true;
	}
	
	public boolean register(String user, String pass, String name){
		// Clears earlier login state first; the result only says whether the REGISTER text was
		// queued, while the server's answer arrives later as a REGISTER reply.
		this.reset();
		this.lastError = null;
		
		if(this.writer != null){
			writer.enqueue(RegisterCommand.build(user, pass, name));
		}
		return this.writer != null;
	}

	/**
	 * 
	 * @return True if we are currently connected.
	 */
	public boolean isConnected() {
		return this.connected;
	}

	/**
	 * Like messagesFor, this creates an empty list for an unknown name; an empty list gives false,
	 * and the scan stops at the first unread message.
	 */
	public boolean hasUnread(String userName) {
		if (!this.messageBoxes.containsKey(userName)) {
			this.messageBoxes.put(userName, new ArrayList());
		}

		for (PendingMessage msg : (ArrayList<PendingMessage>) this.messageBoxes
				.get(userName)) {
			if (!msg.isRead())
				return true;
		}

		return false;
	}

	/**
	 * 
	 * @return An exception object if a connection problem occured, null
	 *         otherwise.
	 */
	public Exception getLastError() {
		return this.lastError;
	}

	/**
	 * Disconnect from the server.
	 */
	public void disconnect() {
		// Stops the reader and writer by clearing their flags, then closes the socket, which also
		// makes a reader blocked in readByte fail; connected is cleared in finally even if close
		// throws.
		this.lastError = null;

		if (this.reader != null) {
			this.reader.stopReading();
		}
		this.reader = null;

		if (this.writer != null) {
			this.writer.stopWriting();
		}
		this.writer = null;

		try {
			if (this.socket != null) {
				this.socket.close();
			}
			this.socket = null;
		} catch (IOException e) {
			// ignored
		} finally {
			this.connected = false;
		}

		this.reset();
	}

	/**
	 * Returns login state to its values before login: loginResult -1 instead of the 1 stored by
	 * successful replies, slots -1, and a fresh playerInfo that handleLogin and
	 * handleCounterUpdate write into.
	 */
	public void reset() {
		this.loginResult = -1;
		this.playerX = 0;
		this.playerY = 0;
		this.slotCount = 0;
		this.roomId = 0;
		this.token = null;
		this.playerInfo = new ItemInfo();
		this.playerInfo.balance = 0;
		this.playerInfo.slot1 = -1;
		this.playerInfo.slot2 = -1;
		this.playerInfo.slot3 = -1;
		this.playerInfo.slot4 = -1;
		this.playerInfo.slot5 = -1;
		this.userName = null;
		this.password = null;
		this.groupIds = null;
		this.infoList = null;
		this.memoryText = null;
	}

	public String getToken() {
		return this.token;
	}
}
