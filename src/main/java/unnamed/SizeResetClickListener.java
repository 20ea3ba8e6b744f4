/*
 * Reset handler for the size dialog. It sets size back to the floating_btn_size dimension and
 * syncs the seek bar and preview, but saves nothing, so OK is still needed to keep the change.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import zenvedex.lockscreen.R;

final class SizeResetClickListener implements View.OnClickListener {
    final FloatingBtnSizeDialog dialog;
    final Context context;

    SizeResetClickListener(FloatingBtnSizeDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        dialog.size = (int) context.getResources().getDimension(R.dimen.floating_btn_size);
        // The preview is also updated directly below, because setProgress fires no change callback
        // when progress is already at this value.
        dialog.seekBar.setProgress(dialog.size - dialog.minSize);
        dialog.preview.getLayoutParams().width = dialog.size;
        dialog.preview.getLayoutParams().height = dialog.size;
        dialog.preview.updateDimensions(dialog.size);
        dialog.preview.requestLayout();
    }
}
