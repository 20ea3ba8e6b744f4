package unnamed;

import android.content.DialogInterface;

/**
 * Cancel button of the storage rationale dialog. It only closes the dialog and requests nothing.
 */
final class PermissionDialogDismissListener implements DialogInterface.OnClickListener {
    final StoragePermissionClickListener owner;

    PermissionDialogDismissListener(StoragePermissionClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
