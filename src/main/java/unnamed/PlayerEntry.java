/*
 * One player row built by handleLoadFlags from its name, level and online flag, starting
 * unselected and not notified.
 */
package unnamed;

public class PlayerEntry {
	private int index;
	private String name;
	private int level;
	private boolean online;
	private boolean selected;
	private boolean notified;

	public PlayerEntry(int index, String name, int level, boolean online) {
		this.index = index;
		this.name = name;
		this.level = level;
		this.online = online;
		this.selected = false;
		this.notified = false;
	}
	
	public String getName(){
		return this.name;
	}

	/**
	 * Selecting also sets notified, which stays true afterwards; passing false clears only
	 * selected.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;

		if (selected)
			this.notified = true;
	}
}
