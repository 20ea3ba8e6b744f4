package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import zenvedex.lockscreen.ActMain;
import zenvedex.lockscreen.R;

public final class StoragePermissionClickListener implements View.OnClickListener {

    final ActMain activity;

    public StoragePermissionClickListener(ActMain actMain) {
        activity = actMain;
    }

    @Override
    public final void onClick(View vw) {
        // Below Marshmallow the permission is granted at install, so the picker opens directly.
        if (VersionCheck.isAtLeast(Build.VERSION_CODES.M) &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.permission_request))
                        .setMessage(activity.getString(R.string.permission_read_storage))
                        .setNegativeButton(activity.getString(R.string.str_cancel), new PermissionDialogDismissListener(this))
                        .setPositiveButton(activity.getString(R.string.str_ok), new StoragePermissionRetryListener(this))
                        .show();
            } else {
                // The grant result returns to the activity's onRequestPermissionsResult under
                // request code 100, which the retry listener also uses.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        100);
            }
        } else {
            ActMain.launchRingtonePickerFor(activity);
        }
    }
}
