package unnamed;

/** One item of the player's list as the game server sends it. */
public class ItemInfo {
	public int id;
	public int slot1;
	public int slot2;
	public int slot3;
	public int slot4;
	public int slot5;
	public int balance;
}
