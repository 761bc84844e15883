// Stand-in for the legacy AdMob SDK's ad state, which no registry serves.
package unnamed;

/** The state of an ad. */
public enum AdState {
	DEFAULT
}
