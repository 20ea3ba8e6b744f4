/*
 * Click handler shared by the quality dialog's radio buttons. It maps the clicked button's id to a
 * quality value, saves it under screenshotQuality in the lockscreen preferences, then closes the
 * dialog.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import zenvedex.lockscreen.R;
import zenvedex.lockscreen.application.MainApp;

final class ScreenshotQualityOptionClickListener implements View.OnClickListener {
    final ScreenshotQualityDialog dialog;

    ScreenshotQualityOptionClickListener(ScreenshotQualityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int value;
        // An unrecognised view id saves MEDIUM's 60 rather than leaving the setting alone; for
        // example, rbHigh stores 80.
        switch (v.getId()) {
            case R.id.rbLow:
                value = ScreenshotQuality.LOW.getValue();
                break;
            case R.id.rbMed:
                value = ScreenshotQuality.MEDIUM.getValue();
                break;
            case R.id.rbHigh:
                value = ScreenshotQuality.HIGH.getValue();
                break;
            case R.id.rbMax:
                value = ScreenshotQuality.MAX.getValue();
                break;
            default:
                value = ScreenshotQuality.MEDIUM.getValue();
                break;
        }
        // Writes the same file and key that Prefs.getScreenshotQuality reads. apply does not wait
        // for the disk write.
        SharedPreferences.Editor editor = MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).edit();
        editor.putInt("screenshotQuality", value);
        editor.apply();

        // Dismissing after the write means the new value is already in memory for anything that
        // reads it when the dialog closes.
        dialog.dismiss();
    }
}
