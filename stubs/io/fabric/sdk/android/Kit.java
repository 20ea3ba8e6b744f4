// Stand-in for the crash-reporting kit's Kit, the base type of a kit.
// This is a stand-in, not the vendor's code.
package io.fabric.sdk.android;

public abstract class Kit {
}
