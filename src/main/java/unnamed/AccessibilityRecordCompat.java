/*
 * Sets indices, item count and scrolling on an accessibility record that is passed around as a
 * plain Object.
 */
package unnamed;

interface AccessibilityRecordCompat {
    public Object obtain();

    public void setFromIndex(Object record, int fromIndex);

    public void setScrollable(Object record, boolean scrollable);

    public void setItemCount(Object record, int itemCount);

    public void setToIndex(Object record, int toIndex);
}
