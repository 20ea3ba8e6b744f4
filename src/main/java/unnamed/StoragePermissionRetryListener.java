package unnamed;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * OK button of the storage rationale dialog. It repeats the READ_EXTERNAL_STORAGE request with the
 * same request code, 100.
 */
final class StoragePermissionRetryListener implements DialogInterface.OnClickListener {
    final StoragePermissionClickListener owner;

    StoragePermissionRetryListener(StoragePermissionClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityCompat.requestPermissions(owner.activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                100);
    }
}
