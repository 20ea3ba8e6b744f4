/*
 * Handles Done on the dialog that FloatingButtonCheckedListener shows before the first overlay
 * request, reading the tick box from the dialog and the activity from its owner.
 */
package unnamed;

import android.view.View;

import zenvedex.lockscreen.ActMain;

/**
 * Done on the floating-button dialog: remembers "skip", then asks for the overlay permission.
 */
final class FloatingBtnConfirmDoneListener implements View.OnClickListener {
    final FloatingButtonCheckedListener owner;
    final FloatingBtnConfirmDialog dialog;

    FloatingBtnConfirmDoneListener(FloatingButtonCheckedListener owner, FloatingBtnConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The choice is saved before the request, so the next switch-on goes straight to the
        // permission when the box was ticked.
        Prefs.getPreferences().edit().putBoolean("skipFloatingBtnDialog", dialog.skipCheckBox.isChecked()).apply();
        dialog.dismiss();
        ActMain.requestOverlayPermission(owner.activity);
    }
}
