package vn.calridor.util.qplaylogin;

import android.text.InputFilter;
import android.text.Spanned;

class UsernameCharFilter implements InputFilter {
	final RegisterScreen	screen;

	UsernameCharFilter(RegisterScreen activity) {
		screen = activity;
	}

	/**
	 * Rejects the input (returns an empty string) if it contains anything other
	 * than letters, digits and the symbols ( ) : = ? ! > < . - _ *; otherwise
	 * returns null to accept it unchanged.
	 */
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);

			if (!Character.isLetterOrDigit(c) && c != ')' && c != '('
					&& c != ':' && c != '=' && c != '?' && c != '!' && c != '>'
					&& c != '<' && c != '.' && c != '-' && c != '_' && c != '*') {
				return "";
			}
		}
		return null;
	}
}
