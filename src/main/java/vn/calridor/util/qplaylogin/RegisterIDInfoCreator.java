/*
 * Parcelable creator for RegisterIDInfo, the view-ID bundle RegisterScreen reads from its intent.
 * The untyped interface methods delegate to typed helpers that build from a Parcel or allocate
 * arrays.
 */
package vn.calridor.util.qplaylogin;

import android.os.Parcel;
import android.os.Parcelable;

class RegisterIDInfoCreator implements Parcelable.Creator {

	@Override
	public Object[] newArray(int size) {
		return createRegisterInfoArray(size);
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createRegisterInfo(source);
	}

	public RegisterIDInfo createRegisterInfo(Parcel parcel) {
		return new RegisterIDInfo(parcel);
	}

	public RegisterIDInfo[] createRegisterInfoArray(int size) {
		return new RegisterIDInfo[size];
	}

}
