// Stand-in for the obfuscated page-indicator animation type "aqn".
// This is a stand-in, not the vendor's code.
package unnamed;

public enum aqn {
    WORM
}
