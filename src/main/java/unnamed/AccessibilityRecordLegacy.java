package unnamed;

/**
 * Adds nothing; all behaviour comes from AccessibilityRecordParentImpl.
 */
class AccessibilityRecordLegacy extends AccessibilityRecordParentImpl {
}
