/*
 * Cubic score: (16n + n(n+1)(n+2)) × 10, so level 2 gives 560.
 */
package unnamed;

public class ScoreFormula
{
	public static int calcScore(int level) {
		return (16 * level + level * (level+1) * (level+2)) * 10;
	}
}
