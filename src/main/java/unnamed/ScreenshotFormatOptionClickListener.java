/*
 * Saves the format tapped in ScreenshotFormatDialog straight into the "lockscreen" preferences
 * file and closes the dialog; nothing is passed back to the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import zenvedex.lockscreen.R;
import zenvedex.lockscreen.application.MainApp;

final class ScreenshotFormatOptionClickListener implements View.OnClickListener {
    final ScreenshotFormatDialog dialog;

    ScreenshotFormatOptionClickListener(ScreenshotFormatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int format;
        // Any button other than rbPng saves 1 (JPG). The key must match Prefs.getScreenshotFormat,
        // and one tap both saves and closes.
        switch (v.getId()) {
            case R.id.rbPng:
                format = 2;
                break;
            default:
                format = 1;
                break;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the dismiss below does not wait on storage.
        SharedPreferences.Editor editor = MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).edit();
        editor.putInt("screenshotFormat", format);
        editor.apply();

        dialog.dismiss();
    }
}
