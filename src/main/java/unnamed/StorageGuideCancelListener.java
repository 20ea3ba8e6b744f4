package unnamed;

import android.content.DialogInterface;

import zenvedex.lockscreen.ActLock;

public final class StorageGuideCancelListener implements DialogInterface.OnClickListener {

    final ActLock activity;

    public StorageGuideCancelListener(ActLock actLock) {
        activity = actLock;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActLock.callRestoreAndFinish(activity);
    }
}
