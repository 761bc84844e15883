/*
 * Live implementation that overrides every no-op of AccessibilityRecordBase and forwards each call
 * to AccessibilityRecordUtils. Records therefore come from the platform, and each setter casts its
 * Object argument to AccessibilityRecord.
 */
package unnamed;

class AccessibilityRecordImpl extends AccessibilityRecordBase {
    @Override
    public Object obtain() {
        return AccessibilityRecordUtils.obtain();
    }

    @Override
    public void setFromIndex(Object record, int fromIndex) {
        AccessibilityRecordUtils.setFromIndex(record, fromIndex);
    }

    @Override
    public void setScrollable(Object record, boolean scrollable) {
        AccessibilityRecordUtils.setScrollable(record, scrollable);
    }

    @Override
    public void setItemCount(Object record, int itemCount) {
        AccessibilityRecordUtils.setItemCount(record, itemCount);
    }

    @Override
    public void setToIndex(Object record, int toIndex) {
        AccessibilityRecordUtils.setToIndex(record, toIndex);
    }
}
