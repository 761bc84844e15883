/*
 * Turns each text message from SocketReader into updates of the shared GameClient state and a
 * callback on the bound ResponseListener. dispatch splits the message at '|' and picks a handler
 * by its first field. Each handler reads the remaining fields by position, stores the results on
 * the GameClient and calls the listener method for that kind of message with the tag, all fields
 * and a result code. Login, register and password replies report 0 unless the second field is "1",
 * and AF reports 0. bindListener sets mode and listener together; login replies reach the listener
 * only when mode is "LOGIN".
 */
package unnamed;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class ServerMessageHandler {
	private String mode;
	public boolean idle = true;
	public ResponseListener listener;
	private GameClient app;

	public ServerMessageHandler(GameClient app) {
		this.app = app;
	}

	public void handleRemoveFlag(String[] params) {
		if (listener != null)
			listener.onDataMessage(params[0], params, 1);
	}

	/**
	 * Fields after the tag come in groups of six: name, level, three ignored fields and an online
	 * count; leftover fields are dropped. For 13 fields, count is (13 - 1) / 6 = 2, with names at
	 * 1 and 7, levels at 2 and 8 and online values at 6 and 12.
	 */
	public void handleLoadFlags(String[] params) {
		this.app.playerList.clear();

		int count = (params.length - 1) / 6;
		for (int i = 0; i < count; i++) {
			PlayerEntry entry = new PlayerEntry(i, params[6 * i + 1], Integer
					.parseInt(params[6 * i + 2]), Integer
					.parseInt(params[6 * i + 6]) > 0);
			// hasUnread also creates an empty message list for every listed name; a name with
			// unread messages starts selected and notified.
			entry.setSelected(this.app.hasUnread(params[6 * i + 1]));
			this.app.playerList.add(entry);
		}

		if (listener != null)
			listener.onDataMessage(params[0], params, 1);
	}

	/**
	 * Unlike the other room messages, AF is reported with result code 0.
	 */
	public void handleAddFlag(String[] params) {
		if (listener != null)
			listener.onRoomMessage(params[0], params, 0);
	}

	/**
	 * Synchronized, so messages are handled one at a time; it runs on the reader thread, and
	 * unknown tags change nothing and reach no listener.
	 */
	synchronized public void dispatch(String message) {
		this.idle = false;
		DebugLog.log(message, Log.DEBUG);
		// process message
		String[] params = message.split("\\|");
		if (params[0].equals("LO"))
			handleLogin(params);
		else if(params[0].equals("REGISTER"))
			handleRegister(params);
		else if(params[0].equals("CPASS"))
			handleChangePassword(params);
		else if (params[0].equals("GA"))
			handleGroupArray(params);
		else if (params[0].equals("CM"))
			handleCounterUpdate(params);
		else if (params[0].equals("KILL"))
			handleKill(params);
		else if (params[0].equals("MSG"))
			handleMessage(params);
		else if (params[0].equals("RLO"))
			handleRoomList(params);
		else if (params[0].equals("US"))
			handleUserList(params);
		else if (params[0].equals("SM")) {
			handleSmList(params);
		} else if (params[0].equals("ISPLAY")) {
			handleDisplayList(params);
		} else if (params[0].equals("SE")) {
			handleSeList(params);
		} else if (params[0].equals("RO")) {
			handleRoomInfo(params);
		} else if (params[0].equals("INFO"))
			handleInfoList(params);
		else if (params[0].equals("RE"))
			handleEquipList(params);
		else if (params[0].equals("MO"))
			handleMapObjects(params);
		else if (params[0].equals("MS"))
			handleMapState(params);
		else if (params[0].equals("CHAT"))
			handleChat(params);
		else if (params[0].equals("MEMORY"))
			handleMemory(params);
		else if (params[0].equals("KICK"))
			handleKick(params);
		else if (params[0].equals("I"))
			handleItems(params);
		else if (params[0].equals("INFOSMS"))
			handleInfoSms(params);
		else if (params[0].equals("SMSCODE"))
			handleSmsCode(params);
		else if (params[0].equals("NAPSMS"))
			handleNapSms(params);
		else if (params[0].equals("TR") || params[0].equals("MITL")
				|| params[0].equals("MITS") || params[0].equals("RUNTIME"))
			handleMoney(params);
		else if (params[0].equals("MF"))
			handleMapFlag(params);
		else if(params[0].equals("RMF"))
			handleRemoveFlag(params);
		else if(params[0].equals("LF"))
			handleLoadFlags(params);
		else if(params[0].equals("AF"))
			handleAddFlag(params);
		// Reached only when the handler returns normally; a parse exception leaves idle false.
		this.idle = true;
	}

	public void bindListener(String mode, ResponseListener listener) {
		this.mode = mode;
		this.listener = listener;
	}
	
	/**
	 * Success only when the second field is exactly "1", which is then stored as loginResult; any
	 * other value leaves state alone and reports 0.
	 */
	public void handleRegister(String[] params){
		int returnCode = 0;
		if(params[1].equals("1")){
			returnCode = 1;
			this.app.loginResult = Integer.parseInt(params[1]);
		}
		
		if(this.listener != null){
			this.listener.onAccountMessage(params[0], params, returnCode);
		}
	}
	
	public void handleChangePassword(String[] params){
		int returnCode = 0;
		if(params[1].equals("1")){
			returnCode = 1;
			this.app.loginResult = Integer.parseInt(params[1]);
		}
		
		if(this.listener != null){
			this.listener.onAccountMessage(params[0], params, returnCode);
		}
	}

	/**
	 * A successful reply carries fifteen fields in fixed order: tag, result, x, y, room, balance,
	 * five slots, user name, password, rank and capacity. Any other result leaves all state
	 * unchanged.
	 */
	public void handleLogin(String[] params) {
		int result = 0;

		if (params[1].equals("1")) {
			result = 1;

			this.app.loginResult = Integer.parseInt(params[1]);
			this.app.playerX = Integer.parseInt(params[2]);
			this.app.playerY = Integer.parseInt(params[3]);
			this.app.roomId = Integer.parseInt(params[4]);
			this.app.playerInfo.balance = Integer.parseInt(params[5]);
			this.app.playerInfo.slot1 = Integer.parseInt(params[6]);
			this.app.playerInfo.slot2 = Integer.parseInt(params[7]);
			this.app.playerInfo.slot3 = Integer.parseInt(params[8]);
			this.app.playerInfo.slot4 = Integer.parseInt(params[9]);
			this.app.playerInfo.slot5 = Integer.parseInt(params[10]);
			this.app.userName = params[11];
			this.app.password = params[12];
			this.app.rank = Integer.parseInt(params[13]);
			this.app.capacity = Integer.parseInt(params[14]);
		}

		// Dropped when a mode other than "LOGIN" is bound, even though the state above is already
		// updated.
		if (this.listener != null && "LOGIN".equals(this.mode))
			this.listener.onAccountMessage(params[0], params, result);
	}

	public void handleRoomList(String[] params) {
		if (listener != null)
			listener.onAccountMessage(params[0], params, 1);
	}

	/**
	 * Fields are sender and text; the message is stored even when the sender is not in playerList.
	 */
	public void handleMessage(String[] params) {
		ArrayList<PendingMessage> list = this.app.messagesFor(params[1]);

		synchronized (list) {
			list.add(new PendingMessage(params[1], params[2]));
		}

		// Only the first entry with that name is marked, which also sets its notified flag.
		for (PlayerEntry entry : (ArrayList<PlayerEntry>) this.app.playerList) {
			if (entry.getName().equals(params[1])) {
				entry.setSelected(true);
				break;
			}
		}

		if (listener != null)
			listener.onDataMessage(params[0], params, 1);
	}

	/**
	 * Counts the fields after the tag, minus one if the last is blank after trimming. "GA|4|7| "
	 * splits to four fields, so size is 2 and parseInt never sees " ".
	 */
	public void handleGroupArray(String[] params) {
		int size = params.length - 1;
		if ("".equals(params[params.length - 1].trim()))
			size--;

		this.app.groupIds = new int[size];
		for (int i = 0; i < size; i++) {
			this.app.groupIds[i] = Integer.parseInt(params[i + 1]);
		}

		if (listener != null)
			listener.onGroupMessage(params[0], params, 1);
	}

	/**
	 * Fields are an index and a signed delta. With counters[2] at 300, "CM|2|-50" leaves
	 * counters[2] at 250 and lastDeltas[2] at -50. counters must already exist from an MO message,
	 * since its length is read.
	 */
	public void handleCounterUpdate(String[] params) {
		int id = Integer.parseInt(params[1]);
		int delta = Integer.parseInt(params[2]);

		if (id == this.app.selfIndex)
			this.app.playerInfo.balance += delta;

		if (id >= 0 && id < this.app.counters.length) {
			this.app.counters[id] += delta;
			this.app.lastDeltas[id] = delta;
		}

		if (listener != null)
			listener.onCounterMessage(params[0], params, 1);
	}

	public void handleKill(String[] params) {
		if (listener != null)
			listener.onAccountMessage(params[0], params, 1);
	}

	/**
	 * The first of US, SE, ISPLAY or SM after slotCount is 0 fixes the count from its field total;
	 * the others then read exactly slotCount fields, ignoring extras. "US|5|6|7" with slotCount 0
	 * sets it to 3 and playerLevels to [5, 6, 7].
	 */
	public void handleUserList(String[] params) {
		if (this.app.slotCount <= 0) {
			int size = params.length - 1;
			if ("".equals(params[params.length - 1].trim()))
				size--;

			this.app.slotCount = size;
		}

		this.app.playerLevels = new int[this.app.slotCount];
		for (int i = 0; i < this.app.slotCount; i++) {
			this.app.playerLevels[i] = Integer.parseInt(params[i + 1]);
		}

		if (listener != null)
			listener.onSlotMessage(params[0], params, 1);
	}

	/**
	 * Same slot-count rule as handleUserList; fills playerSkills.
	 */
	public void handleSeList(String[] params) {
		if (this.app.slotCount <= 0) {
			int size = params.length - 1;
			if ("".equals(params[params.length - 1].trim()))
				size--;

			this.app.slotCount = size;
		}

		this.app.playerSkills = new int[this.app.slotCount];
		for (int i = 0; i < this.app.slotCount; i++) {
			this.app.playerSkills[i] = Integer.parseInt(params[i + 1]);
		}

		if (listener != null)
			listener.onSlotMessage(params[0], params, 1);
	}

	/**
	 * Same slot-count rule as handleUserList; fills playerBonuses.
	 */
	public void handleDisplayList(String[] params) {
		if (this.app.slotCount <= 0) {
			int size = params.length - 1;
			if ("".equals(params[params.length - 1].trim()))
				size--;

			this.app.slotCount = size;
		}

		this.app.playerBonuses = new int[this.app.slotCount];
		for (int i = 0; i < this.app.slotCount; i++) {
			this.app.playerBonuses[i] = Integer.parseInt(params[i + 1]);
		}

		if (listener != null)
			listener.onSlotMessage(params[0], params, 1);
	}

	/**
	 * Same slot-count rule as handleUserList; fills playerStats.
	 */
	public void handleSmList(String[] params) {
		if (this.app.slotCount <= 0) {
			int size = params.length - 1;
			if ("".equals(params[params.length - 1].trim()))
				size--;

			this.app.slotCount = size;
		}

		this.app.playerStats = new int[this.app.slotCount];
		for (int i = 0; i < this.app.slotCount; i++) {
			this.app.playerStats[i] = Integer.parseInt(params[i + 1]);
		}

		if (listener != null)
			listener.onSlotMessage(params[0], params, 1);
	}

	/**
	 * Layout is tag, mapFlag, room names, maxPage, curPage, so there are length - 4 names.
	 * "RO|1|a|b|c|2|1" has seven fields, giving names a, b and c, maxPage 2 and curPage 1.
	 * selfIndex keeps its old value if no name equals token.
	 */
	public void handleRoomInfo(String[] params) {
		this.app.mapFlag = Integer.parseInt(params[1]);
		this.app.roomNames = new String[params.length - 4];

		for (int i = 0; i < this.app.roomNames.length; i++) {
			if (i + 2 < params.length) {
				this.app.roomNames[i] = params[i + 2];
				if (this.app.roomNames[i].equals(this.app.getToken())) {
					this.app.selfIndex = i;
				}
			}
		}

		this.app.maxPage = Integer.parseInt(params[params.length - 2]);
		this.app.curPage = Integer.parseInt(params[params.length - 1]);

		if (listener != null)
			listener.onRoomMessage(params[0], params, 1);
	}

	/**
	 * Allocates eight counters and clears every delta, then reads length - 2 values from field 1,
	 * so the last field is not read. "MO|1|2|3|x" fills three counters, and more than ten fields
	 * overruns the arrays.
	 */
	public void handleMapObjects(String[] params) {
		this.app.counters = new int[8];
		this.app.lastDeltas = new int[8];
		for (int i = 0; i < params.length - 2; i++) {
			this.app.counters[i] = Integer.parseInt(params[i + 1]);
			this.app.lastDeltas[i] = 0;
		}

		if (listener != null)
			listener.onRoomMessage(params[0], params, 1);
	}

	/**
	 * Reads every field after the tag into eight slots; unused slots stay 0, and more than nine
	 * fields overruns the array.
	 */
	public void handleEquipList(String[] params) {
		this.app.flags = new int[8];
		for (int i = 0; i < params.length - 1; i++) {
			this.app.flags[i] = Integer.parseInt(params[i + 1]);
		}

		if (listener != null)
			listener.onRoomMessage(params[0], params, 1);
	}

	/**
	 * Groups of six: an id and five slot values. A group whose id is already in infoList replaces
	 * that entry in place, otherwise it is appended; the list is created on first use and is
	 * emptied only by reset.
	 */
	public void handleInfoList(String[] params) {
		for (int i = 0; i < (params.length - 1) / 6; i++) {
			ItemInfo info = new ItemInfo();
			info.id = Integer.parseInt(params[6 * i + 1]);
			info.slot1 = Integer.parseInt(params[6 * i + 2]);
			info.slot2 = Integer.parseInt(params[6 * i + 3]);
			info.slot3 = Integer.parseInt(params[6 * i + 4]);
			info.slot4 = Integer.parseInt(params[6 * i + 5]);
			info.slot5 = Integer.parseInt(params[6 * i + 6]);

			if (this.app.infoList == null) {
				this.app.infoList = new ArrayList<ItemInfo>();
			}

			int idx;
			for (idx = 0; idx < this.app.infoList.size(); idx++) {
				if (((ItemInfo) this.app.infoList.get(idx)).id == info.id)
					break;
			}

			if (idx >= this.app.infoList.size())
				this.app.infoList.add(info);
			else
				this.app.infoList.set(idx, info);
		}

		if (listener != null)
			listener.onRoomMessage(params[0], params, 1);
	}

	/**
	 * MS only updates mapFlag, which RO also sets.
	 */
	public void handleMapState(String[] params) {
		this.app.mapFlag = Integer.parseInt(params[1]);

		if (listener != null)
			listener.onRoomMessage(params[0], params, 1);
	}

	/**
	 * With at least three fields and a second field like "/3", the channel becomes 3 and the
	 * listener is not told. "/" alone or "/x" fails parseInt and falls through as ordinary chat.
	 */
	public void handleChat(String[] params) {
		// change channel
		if (params.length >= 3 && params[1].startsWith("/")) {
			try {
				this.app.chatChannel = Integer.parseInt(params[1].substring(1,
						params[1].length()));
				return;
			} catch (NumberFormatException e) {
			}
		}

		if (listener != null)
			listener.onChatMessage(params[0], params, 1);
	}

	/**
	 * "MEMORY|" splits to a single field, so it neither changes memoryText nor reaches the
	 * listener.
	 */
	public void handleMemory(String[] params) {
		if (params.length >= 2) {
			this.app.memoryText = params[1];

			if (listener != null)
				listener.onDataMessage(params[0], params, 1);
		}
	}

	public void handleKick(String[] params) {
		if (listener != null)
			listener.onRoomMessage(params[0], params, 1);
	}

	public void handleItems(String[] params) {
		if (listener != null)
			listener.onDataMessage(params[0], params, 1);
	}

	/**
	 * Groups of six become ViewSpec entries: text, height and width each multiplied by 1000,
	 * gravity, label and hint. The group "abc|5|2|0|L|H" gives height 5000 and width 2000.
	 */
	public void handleInfoSms(String[] params) {
		this.app.serverList = new ViewSpec[(params.length - 1) / 6];
		for (int i = 0; i < this.app.serverList.length; i++) {
			ViewSpec info = new ViewSpec();
			info.text = params[6 * i + 1];
			info.height = Integer.parseInt(params[6 * i + 2]) * 1000;
			info.width = Integer.parseInt(params[6 * i + 3]) * 1000;
			info.gravity = Integer.parseInt(params[6 * i + 4]);
			info.label = params[6 * i + 5];
			info.hint = params[6 * i + 6];
			this.app.serverList[i] = info;
		}

		if (listener != null)
			listener.onDataMessage(params[0], params, 1);
	}

	public void handleSmsCode(String[] params) {
		if (listener != null)
			listener.onDataMessage(params[0], params, 1);
	}

	public void handleNapSms(String[] params) {
		if (listener != null)
			listener.onDataMessage(params[0], params, 1);
	}

	/**
	 * TR amounts get a "$" prefix, so 1234567 formats as "$1,234,567", and the others as
	 * "1,234,567". All four tags share one moneyRows list, so RUNTIME or MITL after TR update TR's
	 * rows in place.
	 */
	synchronized public void handleMoney(String[] params) {
		NumberFormat fmt;
		if (params[0].equals("TR")) {
			fmt = new DecimalFormat("$###,###,###");
		} else {
			fmt = new DecimalFormat("###,###,###");
		}

		// RUNTIME has one amount per field. Its first use creates rows holding only amounts; later
		// uses overwrite amounts by position, so there must be at least as many rows as fields.
		if (params[0].equals("RUNTIME")) {
			if (this.app.moneyRows == null) {
				this.app.moneyRows = new ArrayList<InfoRow>();
				for (int i = 0; i < params.length - 1; i++) {
					InfoRow row = new InfoRow(null, fmt.format(Integer
							.parseInt(params[i + 1])), null);
					this.app.moneyRows.add(row);
				}
			} else {
				for (int i = 0; i < params.length - 1; i++) {
					InfoRow row = (InfoRow) this.app.moneyRows.get(i);
					row.setAmount(fmt.format(Integer.parseInt(params[i + 1])));
				}
			}
		} else {
			// MITL reads groups of six, taking the label from each group's first field and the
			// detail from its sixth, since (i + 1) * 6 equals 6 * i + 6.
			if (params[0].equals("MITL")) {
				if (this.app.moneyRows == null) {
					this.app.moneyRows = new ArrayList<InfoRow>();
					for (int i = 0; i < (params.length - 1) / 6; i++) {
						InfoRow row = new InfoRow(params[i * 6 + 1], null, fmt
								.format(Integer.parseInt(params[(i + 1) * 6])));
						
						this.app.moneyRows.add(row);
					}
				} else {
					for (int i = 0; i < (params.length - 1) / 6; i++) {
						InfoRow row = (InfoRow) this.app.moneyRows.get(i);
						row.setLabel(params[i * 6 + 1]);
						row.setDetail(fmt.format(Integer
								.parseInt(params[(i + 1) * 6])));
					}
				}
			} else {
				// TR and MITS always rebuild the list, with label and amount from each group's
				// first and sixth fields.
				this.app.moneyRows = new ArrayList<InfoRow>();
				for (int i = 0; i < (params.length - 1) / 6; i++) {
					InfoRow row = new InfoRow(params[i * 6 + 1], fmt
							.format(Integer.parseInt(params[(i + 1) * 6])), null);
					this.app.moneyRows.add(row);
				}
			}
		}

		if (listener != null)
			listener.onDataMessage(params[0], params, 1);
	}
	
	/**
	 * Forwards MF without touching mapFlag.
	 */
	public void handleMapFlag(String[] params){
		if(listener != null)
			listener.onDataMessage(params[0], params, 1);
	}
}
