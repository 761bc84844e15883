/*
 * Static bridge to the platform AccessibilityRecord. obtain returns a reused or new record, and
 * each setter casts the Object it is given. Passing anything other than an AccessibilityRecord
 * throws ClassCastException, and null throws NullPointerException.
 */
package unnamed;

import android.view.accessibility.AccessibilityRecord;

class AccessibilityRecordUtils {
    public static Object obtain() {
        return AccessibilityRecord.obtain();
    }

    public static void setFromIndex(Object record, int fromIndex) {
        ((AccessibilityRecord) record).setFromIndex(fromIndex);
    }

    public static void setScrollable(Object record, boolean scrollable) {
        ((AccessibilityRecord) record).setScrollable(scrollable);
    }

    public static void setItemCount(Object record, int itemCount) {
        ((AccessibilityRecord) record).setItemCount(itemCount);
    }

    public static void setToIndex(Object record, int toIndex) {
        ((AccessibilityRecord) record).setToIndex(toIndex);
    }
}
