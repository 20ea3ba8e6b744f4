package unnamed;

import android.widget.CompoundButton;

import zenvedex.lockscreen.ActMain;

/**
 * Turning the floating-button switch on explains the button first, unless "skip" was ticked
 * before, and then asks for the overlay permission; a button that is already on is left as it is.
 * Turning it off hides the button.
 */
public final class FloatingButtonCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ActMain activity;

    public FloatingButtonCheckedListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (Prefs.isShowFloatingBtn()) {
                return;
            }
            if (Prefs.getPreferences().getBoolean("skipFloatingBtnDialog", false)) {
                ActMain.requestOverlayPermission(activity);
            } else {
                FloatingBtnConfirmDialog dialog = new FloatingBtnConfirmDialog(activity);
                dialog.doneButton.setOnClickListener(new FloatingBtnConfirmDoneListener(this, dialog));
                dialog.show();
            }
        } else {
            ActMain.turnOffFloatingButton();
            AnalyticsLogger.logSelectContent(activity, "ID_EVENT_LIST_ITEM", "ID_EVENT_LIST_ITEM", "ID_LI_FLOATING_BUTTON_OFF");
        }
    }
}
