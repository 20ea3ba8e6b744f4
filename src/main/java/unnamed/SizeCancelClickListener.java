/*
 * Closes the size dialog without saving, so the size picked on the seek bar is dropped.
 */
package unnamed;

import android.view.View;

final class SizeCancelClickListener implements View.OnClickListener {
    final FloatingBtnSizeDialog dialog;

    SizeCancelClickListener(FloatingBtnSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
