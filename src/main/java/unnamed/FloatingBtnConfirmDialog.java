/*
 * Builds a title-less confirmation dialog that cannot be cancelled, sized to the shorter screen
 * side. It exposes the done button and the skip checkbox so the caller can attach handlers and
 * read the checkbox.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import zenvedex.lockscreen.R;

public final class FloatingBtnConfirmDialog extends Dialog {

    public AppCompatCheckBox skipCheckBox;
    public View doneButton;

    public FloatingBtnConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_floating_btn_confirm);
        // The back key and outside touches will not close the dialog, so closing it depends on
        // what the caller wires to doneButton.
        setCancelable(false);

        doneButton = findViewById(R.id.tvDone);
        skipCheckBox = findViewById(R.id.cbSkipFloatingBtnDialog);

        LinearLayout dlgRoot = findViewById(R.id.dlgRoot);
        boolean isTablet = context.getResources().getInteger(R.integer.deviceType) > 0;

        // Width is 60% of the shorter screen side when deviceType is above zero and 85% otherwise;
        // for example, a 1080x1920 screen at 85% gives 918 px.
        dlgRoot.getLayoutParams().width = (int) ((isTablet ? 0.6f : 0.85f) * Math.min(FileUtil.getScreenWidth(), FileUtil.getScreenHeight()));
    }
}
