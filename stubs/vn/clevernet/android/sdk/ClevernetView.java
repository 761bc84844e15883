// Stand-in for Clevernet's ad SDK view, which no registry serves. It shows no ad.
package vn.clevernet.android.sdk;

import android.app.Activity;
import android.view.View;

/** A banner view; the audience is set for all banners before they are made. */
public class ClevernetView extends View {
	static String age;
	static String gender;

	public ClevernetView(Activity activity) {
		super(activity);
	}

	public static void setAge(String age) {
		ClevernetView.age = age;
	}

	public static void setGender(String gender) {
		ClevernetView.gender = gender;
	}
}
