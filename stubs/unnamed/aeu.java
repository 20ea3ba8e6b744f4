// Stand-in for the obfuscated crash-reporting kit builder "aeu": plain slots that MainApp
// fills in before building the kit. This is a stand-in, not the vendor's code.
package unnamed;

public class aeu {
    public aey a;
    public agn b;
    public aiy c;
    public ajc d;

    public aeu() {
    }
}
