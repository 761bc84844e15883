package unnamed;

/**
 * Adds nothing; all behaviour comes from AccessibilityRecordImpl.
 */
class AccessibilityRecordLegacy extends AccessibilityRecordImpl {
}
