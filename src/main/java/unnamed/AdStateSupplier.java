/*
 * Supplier whose generic accessor always yields AdState.DEFAULT.
 */
package unnamed;

final class AdStateSupplier implements com.google.ads.util.o {
  AdStateSupplier() {
  }

  public AdState getState() {
    return AdState.DEFAULT;
  }

  @Override
  public Object b() {
    return getState();
  }
}
