// Stand-in for the crash-reporting kit's starter, Fabric. "Starting" the kits only keeps them in
// a static list and logs one line; nothing is sent anywhere.
// This is a stand-in, not the vendor's code.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Fabric {
    private static final List<Kit> KITS = new ArrayList<>();

    private Fabric() {
    }

    /** Keeps the given kits and logs how many were started. */
    public static void with(Context context, Kit... kits) {
        synchronized (KITS) {
            KITS.addAll(Arrays.asList(kits));
        }
        Log.i("Fabric", "Started " + kits.length + " kit(s) (stand-in, nothing is reported)");
    }
}
