/*
 * Mutable name and path strings that both start empty rather than null.
 */
package unnamed;

public final class StringPair {
    public String name, path;

    public StringPair() {
        name = "";
        path = "";
    }
}
