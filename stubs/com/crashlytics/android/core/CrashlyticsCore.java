// Stand-in for the crash-reporting core kit part CrashlyticsCore and its builder. The core only
// holds the flag it was built with and sends nothing. This is a stand-in, not the vendor's code.
package com.crashlytics.android.core;

public class CrashlyticsCore {
    /** The builder's flag this core was built with. */
    final boolean disabled;

    public CrashlyticsCore() {
        this(false);
    }

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public static class Builder {
        /** Flag handed to the core that {@link #build()} builds. */
        public boolean disabled;

        public Builder() {
        }

        /** Builds a core holding this builder's flag. */
        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
