/*
 * Counterpart of RationaleCancelListener: instead of closing ActLock, it repeats the permission
 * request from the rationale dialog.
 */
package unnamed;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import zenvedex.lockscreen.ActLock;

/**
 * OK on the storage rationale: asks for WRITE_EXTERNAL_STORAGE again, answered under code 101.
 */
public final class RationaleOkListener implements DialogInterface.OnClickListener {

    final ActLock activity;

    public RationaleOkListener(ActLock actLock) {
        activity = actLock;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The answer arrives in ActLock's onRequestPermissionsResult, which has to match request
        // code 101 to pick it out.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }
}
