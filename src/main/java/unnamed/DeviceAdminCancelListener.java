package unnamed;

import android.content.DialogInterface;

import zenvedex.lockscreen.ActMain;

final class DeviceAdminCancelListener implements DialogInterface.OnClickListener {
    final DeviceAdminCheckedListener owner;

    DeviceAdminCancelListener(DeviceAdminCheckedListener listener) {
        owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Unchecks the switch so it matches the declined admin request.
        ActMain.getLockSwitch(owner.activity).setChecked(false);
    }
}
