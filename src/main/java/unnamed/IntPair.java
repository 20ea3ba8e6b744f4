/*
 * Mutable pair of two ints, set by the constructor and changeable afterwards.
 */
package unnamed;

public final class IntPair {
    public int first, second;

    public IntPair(int f, int s) {
        first = f;
        second = s;
    }
}
