/*
 * The only ad category; AdUrlBuilder sends its ordinal, so DEFAULT goes out as 0 unless the
 * manifest sets a category.
 */
package vn.calridor.util.ads;

public enum AdCategory {
  DEFAULT
}
