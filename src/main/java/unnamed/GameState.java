/*
 * Static flag shared across the process; both dialog button listeners reset it to false.
 */
package unnamed;

public class GameState {
    public static boolean exiting = false;
}
