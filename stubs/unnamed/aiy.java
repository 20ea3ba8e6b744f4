// Stand-in for the obfuscated crash-reporting core kit part "aiy". It only holds the flag it
// was built with and sends nothing. This is a stand-in, not the vendor's code.
package unnamed;

public class aiy {
    /** The builder's flag this core was built with. */
    final boolean a;

    public aiy() {
        this(false);
    }

    aiy(boolean flag) {
        a = flag;
    }
}
