// Stand-in for the crash-reporting kit part Beta. It holds nothing and sends nothing.
// This is a stand-in, not the vendor's code.
package com.crashlytics.android.beta;

public class Beta {
    public Beta() {
    }
}
