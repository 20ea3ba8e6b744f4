package unnamed;

import android.os.Build;

public final class VersionCheck {

    /**
     * True when the device runs API level n or newer.
     */
    public static boolean isAtLeast(int n) {
        return Build.VERSION.SDK_INT >= n;
    }
}
