/*
 * Title-less quality picker dialog with four radio buttons, its width tied to the shorter screen
 * side. All four buttons share one ScreenshotQualityOptionClickListener, which saves the choice
 * and dismisses this dialog. The saved value is read back through ScreenshotQuality.fromValue to
 * pre-check one button.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import zenvedex.lockscreen.R;

public final class ScreenshotQualityDialog extends Dialog {

    public ScreenshotQualityDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_screenshot_quality);

        LinearLayout dlgRoot = findViewById(R.id.dlgRoot);
        boolean isTablet = context.getResources().getInteger(R.integer.deviceType) > 0;

        // Width is 60% of the shorter screen side when deviceType is above zero, else 85%; for
        // example, a 720 px short side at 85% gives 612 px.
        dlgRoot.getLayoutParams().width = (int) ((isTablet ? 0.6f : 0.85f) * Math.min(FileUtil.getScreenWidth(), FileUtil.getScreenHeight()));

        ScreenshotQualityOptionClickListener optionListener = new ScreenshotQualityOptionClickListener(this);

        RadioButton lowBtn = findViewById(R.id.rbLow);
        lowBtn.setOnClickListener(optionListener);
        RadioButton medBtn = findViewById(R.id.rbMed);
        medBtn.setOnClickListener(optionListener);
        RadioButton highBtn = findViewById(R.id.rbHigh);
        highBtn.setOnClickListener(optionListener);
        RadioButton maxBtn = findViewById(R.id.rbMax);
        maxBtn.setOnClickListener(optionListener);

        // fromValue maps unknown stored ints to MEDIUM, so exactly one button is always
        // pre-checked.
        ScreenshotQuality sq = ScreenshotQuality.fromValue(Prefs.getScreenshotQuality());
        if (sq == ScreenshotQuality.LOW)
            lowBtn.setChecked(true);
        else if (sq == ScreenshotQuality.MEDIUM)
            medBtn.setChecked(true);
        else if (sq == ScreenshotQuality.HIGH)
            highBtn.setChecked(true);
        else if (sq == ScreenshotQuality.MAX)
            maxBtn.setChecked(true);
    }
}
