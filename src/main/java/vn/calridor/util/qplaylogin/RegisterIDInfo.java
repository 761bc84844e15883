/*
 * Carries the register screen's layout id and six view ids as a Parcelable. writeToParcel writes
 * seven ints, and the Parcel constructor reads them back in the same order. Because every field is
 * an int, reordering one side without the other would swap ids without any error.
 */
package vn.calridor.util.qplaylogin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ids of the register layout and of its views, handed to RegisterScreen in its intent.
 */
public class RegisterIDInfo implements Parcelable {

	public static final Parcelable.Creator CREATOR = new RegisterIDInfoCreator();

	public int layoutId;
	public int usernameId;
	public int passwordId;
	public int confirmId;
	public int registerButtonId;
	public int backButtonId;
	public int typeRadioId;

	public RegisterIDInfo(int layoutId, int usernameId, int passwordId,
			int confirmId, int registerButtonId, int backButtonId, int typeRadioId) {
		this.layoutId = layoutId;
		this.usernameId = usernameId;
		this.passwordId = passwordId;
		this.confirmId = confirmId;
		this.registerButtonId = registerButtonId;
		this.backButtonId = backButtonId;
		this.typeRadioId = typeRadioId;
	}

	/**
	 * Java evaluates the readInt calls left to right, matching the field order used by
	 * writeToParcel.
	 */
	RegisterIDInfo(Parcel in) {
		this(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
				in.readInt(), in.readInt());
	}

	@Override
	public int describeContents() {
		// 0 declares that the contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(layoutId);
		out.writeInt(usernameId);
		out.writeInt(passwordId);
		out.writeInt(confirmId);
		out.writeInt(registerButtonId);
		out.writeInt(backButtonId);
		out.writeInt(typeRadioId);
	}
}
