/*
 * Fallback implementation of AccessibilityRecordCompat that does nothing: obtain returns null and
 * every setter ignores both its record and its value.
 */
package unnamed;

class AccessibilityRecordBase implements AccessibilityRecordCompat {
    @Override
    public Object obtain() {
        return null;
    }

    @Override
    public void setFromIndex(Object record, int fromIndex) {
    }

    @Override
    public void setScrollable(Object record, boolean scrollable) {
    }

    @Override
    public void setItemCount(Object record, int itemCount) {
    }

    @Override
    public void setToIndex(Object record, int toIndex) {
    }
}
