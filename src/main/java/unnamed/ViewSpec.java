package unnamed;

/** One entry of the server list as the game server sends it. */
public class ViewSpec {
	public String text;
	public int height;
	public int width;
	public int gravity;
	public String label;
	public String hint;
}
