package unnamed;

public final class StringPair {
    public String path, displayName;

    /**
     * Both fields start as empty strings rather than null.
     */
    public StringPair() {
        path = "";
        displayName = "";
    }
}
