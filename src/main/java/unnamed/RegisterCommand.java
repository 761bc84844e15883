/*
 * Wraps a registration request in the '}' and '&' markers, fields joined by '|'; build("a", "b",
 * "c") gives }REGISTER|a|b|c&.
 */
package unnamed;

public class RegisterCommand {
	public  static String build(String username, String password, String name){
		StringBuilder sb = new StringBuilder();
		sb.append('}');
		sb.append("REGISTER");
		sb.append('|');
		sb.append(username);
		sb.append('|');
		sb.append(password);
		sb.append('|');
		sb.append(name);
		sb.append('&');
		return sb.toString();
	}
}
