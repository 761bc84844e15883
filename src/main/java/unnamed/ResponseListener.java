package unnamed;

/**
 * Receives the game server's messages, as ServerMessageHandler sorts them, and the loss of the
 * connection from SocketReader.
 */
public interface ResponseListener {
	void onAccountMessage(String command, String[] fields, int status);

	void onConnectionLost(String command, String[] fields, int status);

	void onRoomMessage(String command, String[] fields, int status);

	void onChatMessage(String command, String[] fields, int status);

	void onDataMessage(String command, String[] fields, int status);

	void onGroupMessage(String command, String[] fields, int status);

	void onCounterMessage(String command, String[] fields, int status);

	void onSlotMessage(String command, String[] fields, int status);
}
