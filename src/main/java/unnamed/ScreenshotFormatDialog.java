/*
 * Title-less dialog offering JPG and PNG radio buttons, sized to the shorter screen side and
 * pre-checked from the saved screenshot format. Both buttons share one
 * ScreenshotFormatOptionClickListener, which is given this dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import zenvedex.lockscreen.R;

public final class ScreenshotFormatDialog extends Dialog {

    public ScreenshotFormatDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_screenshot_format);

        LinearLayout dlgRoot = findViewById(R.id.dlgRoot);
        boolean isTablet = context.getResources().getInteger(R.integer.deviceType) > 0;

        // Width is 60% of the shorter screen side when deviceType is above zero and 85% otherwise.
        dlgRoot.getLayoutParams().width = (int) ((isTablet ? 0.6f : 0.85f) * Math.min(FileUtil.getScreenWidth(), FileUtil.getScreenHeight()));

        ScreenshotFormatOptionClickListener optionListener = new ScreenshotFormatOptionClickListener(this);

        RadioButton jpgBtn = findViewById(R.id.rbJpg);
        jpgBtn.setOnClickListener(optionListener);
        RadioButton pngBtn = findViewById(R.id.rbPng);
        pngBtn.setOnClickListener(optionListener);

        // A stored 1 checks JPG and a stored 2 checks PNG; any other value leaves both buttons
        // unchecked.
        int format = Prefs.getScreenshotFormat();
        if (format == 1)
            jpgBtn.setChecked(true);
        else if (format == 2)
            pngBtn.setChecked(true);
    }
}
