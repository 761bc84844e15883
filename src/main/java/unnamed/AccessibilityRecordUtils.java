package unnamed;

import android.view.accessibility.AccessibilityRecord;

/**
 * Casts onto the platform record and calls the matching setter; a record of another type throws
 * ClassCastException, and null throws NullPointerException.
 */
class AccessibilityRecordUtils {
    public static Object obtain() {
        // Returns a record taken from the platform's pool.
        return AccessibilityRecord.obtain();
    }

    public static void setFromIndex2(Object record, int fromIndex) {
        AccessibilityRecord accessibilityRecord = (AccessibilityRecord)record;
        accessibilityRecord.setFromIndex(fromIndex);
    }

    public static void setScrollable2(Object record, boolean scrollable) {
        AccessibilityRecord accessibilityRecord = (AccessibilityRecord)record;
        accessibilityRecord.setScrollable(scrollable);
    }

    public static void setItemCount2(Object record, int itemCount) {
        AccessibilityRecord accessibilityRecord = (AccessibilityRecord)record;
        accessibilityRecord.setItemCount(itemCount);
    }

    public static void setToIndex2(Object record, int toIndex) {
        AccessibilityRecord accessibilityRecord = (AccessibilityRecord)record;
        accessibilityRecord.setToIndex(toIndex);
    }
}
