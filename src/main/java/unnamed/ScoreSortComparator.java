/*
 * Orders Integer values from largest to smallest for descending sorts.
 */
package unnamed;

import java.util.Comparator;

class ScoreSortComparator implements Comparator {
    public int compareInts(Integer o1, Integer o2) {
    return o2 - o1;
    }

    @Override
    public int compare(Object a, Object b) {
    return compareInts((Integer)a, (Integer)b);
    }
}
