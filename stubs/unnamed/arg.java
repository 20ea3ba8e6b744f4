// Stand-in for the crash-reporting class "arg" (a shared instance MainApp touches
// before setting up its kits). This is a stand-in, not the vendor's code.
package unnamed;

public final class arg {
    /** The shared instance; loading it is all MainApp needs. */
    public static final arg a = new arg();

    private arg() {
    }
}
