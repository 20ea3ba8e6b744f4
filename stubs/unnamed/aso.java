// Stand-in for the obfuscated crash-reporting class "aso", the base type of a kit.
// This is a stand-in, not the vendor's code.
package unnamed;

public abstract class aso {
}
