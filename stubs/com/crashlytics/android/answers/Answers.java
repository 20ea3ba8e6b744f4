// Stand-in for the crash-reporting kit part Answers. It holds nothing and sends nothing.
// This is a stand-in, not the vendor's code.
package com.crashlytics.android.answers;

public class Answers {
    public Answers() {
    }
}
