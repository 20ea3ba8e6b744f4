// Stand-in for the obfuscated crash-reporting starter "ase". "Starting" the kits only keeps
// them in a static list and logs one line; nothing is sent anywhere.
// This is a stand-in, not the vendor's code.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ase {
    private static final List<aso> KITS = new ArrayList<>();

    private ase() {
    }

    /** Keeps the given kits and logs how many were started. */
    public static void a(Context context, aso... kits) {
        synchronized (KITS) {
            KITS.addAll(Arrays.asList(kits));
        }
        Log.i("ase", "Started " + kits.length + " kit(s) (stand-in, nothing is reported)");
    }
}
