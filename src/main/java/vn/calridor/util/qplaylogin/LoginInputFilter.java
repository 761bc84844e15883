/*
 * Rejects a whole insertion when any inserted character is not a letter, a digit or one of ( ) : =
 * ? ! > < . - _ *, and lets it through unchanged otherwise.
 */
package vn.calridor.util.qplaylogin;

import android.text.InputFilter;
import android.text.Spanned;

class LoginInputFilter implements InputFilter {
	final LoginScreen screen;

	LoginInputFilter(LoginScreen screen) {
		this.screen = screen;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			boolean invalid = true;

			if (Character.isLetterOrDigit(source.charAt(i)))
				invalid = false;
			else if (source.charAt(i) == ')' || source.charAt(i) == '(')
				invalid = false;
			else if (source.charAt(i) == ':')
				invalid = false;
			else if (source.charAt(i) == '=')
				invalid = false;
			else if (source.charAt(i) == '?')
				invalid = false;
			else if (source.charAt(i) == '!')
				invalid = false;
			else if (source.charAt(i) == '>')
				invalid = false;
			else if (source.charAt(i) == '<')
				invalid = false;
			else if (source.charAt(i) == '.')
				invalid = false;
			else if (source.charAt(i) == '-')
				invalid = false;
			else if (source.charAt(i) == '_')
				invalid = false;
			else if (source.charAt(i) == '*')
				invalid = false;

			if (invalid) {
				// Returning an empty string drops the entire inserted range, so pasting "ab#c"
				// inserts nothing rather than "abc".
				return "";
			}
		}

		// Null tells Android to keep the source text as typed.
		return null;
	}

}
