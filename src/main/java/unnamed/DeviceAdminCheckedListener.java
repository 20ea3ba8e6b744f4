package unnamed;

import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;

import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.R;

public final class DeviceAdminCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ActMain activity;


    public DeviceAdminCheckedListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The dialog ignores back presses and outside taps, so one of its two buttons must run
            // and settle the switch state.
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.permission_confirm))
                    .setMessage(activity.getString(R.string.permission_device_administration))
                    .setCancelable(false)
                    .setNegativeButton(activity.getString(R.string.str_cancel), new DeviceAdminCancelListener(this))
                    .setPositiveButton(activity.getString(R.string.str_ok), new DeviceAdminEnableListener(this))
                    .show();
        } else {
            DeviceAdminHelper.getInstance().removeAdmin();
            activity.setLockEnabled(false);
            ActMain.showSnackbarFor(activity, R.string.str_admin_mode_disable);
            AnalyticsLogger.logSelectContent(activity, "ID_EVENT_LIST_ITEM", "ID_EVENT_LIST_ITEM", "ID_LI_DEVICE_ADMIN_OFF");
        }
    }
}
