package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import zenvedex.lockscreen.application.MainApp;

public final class SystemUiHelper {

    /**
     * A short vibration, as feedback for a lock or a switch to vibrate mode.
     */
    public static void vibrate() {
        Vibrator vibrator = (Vibrator) MainApp.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }

        if (VersionCheck.isAtLeast(Build.VERSION_CODES.O)) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }
}
