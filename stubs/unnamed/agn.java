// Stand-in for the obfuscated crash-reporting kit part "agn". It holds nothing and sends
// nothing. This is a stand-in, not the vendor's code.
package unnamed;

public class agn {
    public agn() {
    }
}
