/*
 * OK handler for the size dialog: it saves the picked size and, only while the floating button is
 * set to show, broadcasts action_floating_button_size_changed from the app context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import zenvedex.lockscreen.application.MainApp;

final class SizeOkClickListener implements View.OnClickListener {
    final FloatingBtnSizeDialog dialog;

    SizeOkClickListener(FloatingBtnSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Prefs.setFloatingBtnSize(dialog.size);
        // Checked after saving; no broadcast goes out while the button is hidden.
        if (Prefs.isShowFloatingBtn())
            MainApp.getAppContext().sendBroadcast(new Intent("action_floating_button_size_changed"));
    }
}
