// Stand-in for the obfuscated crash-reporting core builder "ajc".
// This is a stand-in, not the vendor's code.
package unnamed;

public class ajc {
    /** Flag handed to the core that {@link #a()} builds. */
    public boolean a;

    public ajc() {
    }

    /** Builds a core holding this builder's flag. */
    public aiy a() {
        return new aiy(a);
    }
}
