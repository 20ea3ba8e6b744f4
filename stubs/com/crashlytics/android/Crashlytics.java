// Stand-in for the crash-reporting kit Crashlytics and its builder. The kit only holds its parts
// and sends nothing anywhere; the builder is plain slots that MainApp fills in before building the
// kit. This is a stand-in, not the vendor's code.
package com.crashlytics.android;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    final Answers answers;
    final Beta beta;
    final CrashlyticsCore core;

    public Crashlytics(Answers answers, Beta beta, CrashlyticsCore core) {
        this.answers = answers;
        this.beta = beta;
        this.core = core;
    }

    public static class Builder {
        public Answers answers;
        public Beta beta;
        public CrashlyticsCore core;
        public CrashlyticsCore.Builder coreBuilder;

        public Builder() {
        }
    }
}
