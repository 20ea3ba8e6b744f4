// Stand-in for the obfuscated crash-reporting kit "aet". It only holds its parts and sends
// nothing anywhere. This is a stand-in, not the vendor's code.
package unnamed;

public class aet extends aso {
    final aey a;
    final agn b;
    final aiy c;

    public aet(aey first, agn second, aiy core) {
        a = first;
        b = second;
        c = core;
    }
}
