package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;

import zenvedex.lockscreen.R;

final class DeviceAdminEnableListener implements DialogInterface.OnClickListener {
    final DeviceAdminCheckedListener owner;

    DeviceAdminEnableListener(DeviceAdminCheckedListener listener) {
        owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, DeviceAdminHelper.getInstance().getAdminComponent());
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, owner.activity.getString(R.string.str_admin_mode_enable_hint));
        // The user's answer returns to the activity's onActivityResult under request code 6666.
        owner.activity.startActivityForResult(intent, 6666);
    }
}
