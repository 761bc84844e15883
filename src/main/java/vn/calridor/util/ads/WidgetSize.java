/*
 * Ad layout choice. The manifest integer selects it by ordinal, and ordinal plus one is sent as
 * widget_size.
 */
package vn.calridor.util.ads;

public enum WidgetSize {
  SMALL, LARGE
}
