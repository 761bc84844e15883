/*
 * Parcelable creator for LoginIDInfo. The untyped interface methods delegate to typed helpers that
 * call LoginIDInfo's Parcel constructor or allocate a LoginIDInfo array.
 */
package vn.calridor.util.qplaylogin;

import android.os.Parcel;
import android.os.Parcelable;

class LoginIDInfoCreator implements Parcelable.Creator {

	@Override
	public Object[] newArray(int size) {
		return createLoginInfoArray(size);
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createLoginInfo(source);
	}

	public LoginIDInfo createLoginInfo(Parcel parcel) {
		return new LoginIDInfo(parcel);
	}

	public LoginIDInfo[] createLoginInfoArray(int size) {
		return new LoginIDInfo[size];
	}

}
