/*
 * Carries the login screen's layout id, six view ids and a platform string between components as a
 * Parcelable. writeToParcel writes the seven ints and then the string. The Parcel constructor
 * reads them back in that same order through the public constructor, so the two must change
 * together, or ids silently swap.
 */
package vn.calridor.util.qplaylogin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ids of the login layout and of its views, handed to LoginScreen in its intent.
 */
public class LoginIDInfo implements Parcelable {

	/**
	 * Android finds the creator through this public static field, which must be named CREATOR.
	 */
	public static final Parcelable.Creator CREATOR = new LoginIDInfoCreator();

	public int layoutId;
	public int rememberCheckBoxId;
	public int userNameInputId;
	public int passwordInputId;
	public int registerButtonId;
	public int loginButtonId;
	public int exitButtonId;
	public String platform;

	public LoginIDInfo(int layoutId, int rememberCheckBoxId, int userNameInputId,
			int passwordInputId, int registerButtonId, int loginButtonId,
			int exitButtonId, String platform) {
		this.layoutId = layoutId;
		this.rememberCheckBoxId = rememberCheckBoxId;
		this.userNameInputId = userNameInputId;
		this.passwordInputId = passwordInputId;
		this.registerButtonId = registerButtonId;
		this.loginButtonId = loginButtonId;
		this.exitButtonId = exitButtonId;
		this.platform = platform;
	}

	/**
	 * Java evaluates the arguments left to right, so each readInt fills the parameter at the
	 * position writeToParcel wrote it.
	 */
	LoginIDInfo(Parcel in) {
		this(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
				in.readInt(), in.readInt(), in.readString());
	}

	@Override
	public int describeContents() {
		// 0 declares that the contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(layoutId);
		out.writeInt(rememberCheckBoxId);
		out.writeInt(userNameInputId);
		out.writeInt(passwordInputId);
		out.writeInt(registerButtonId);
		out.writeInt(loginButtonId);
		out.writeInt(exitButtonId);
		out.writeString(platform);
	}
}
