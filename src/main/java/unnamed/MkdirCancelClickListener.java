/*
 * Cancel handler for MkdirDialog; it only dismisses the dialog and creates nothing.
 */
package unnamed;

import android.view.View;

final class MkdirCancelClickListener implements View.OnClickListener {
    final MkdirDialog dialog;

    MkdirCancelClickListener(MkdirDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
