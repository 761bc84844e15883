/*
 * Linear cost: 6 per level plus 30, so level 5 costs 60.
 */
package unnamed;

public class CostFormula
{
	public static int costFor(int level) {
		return 6 * level + 30;
	}
}
