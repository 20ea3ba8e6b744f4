/*
 * Turns seek bar progress back into a pixel size by adding minSize and resizes the square preview
 * at once. It handles user drags and programmatic setProgress calls alike, since fromUser is not
 * checked.
 */
package unnamed;

import android.widget.SeekBar;

final class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FloatingBtnSizeDialog dialog;

    SizeSeekBarListener(FloatingBtnSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, a minSize of 40 and progress of 30 give a 70 px preview.
        dialog.size = progress + dialog.minSize;
        dialog.preview.getLayoutParams().width = dialog.size;
        dialog.preview.getLayoutParams().height = dialog.size;
        // updateDimensions receives the size alongside the layout params, and requestLayout then
        // applies the new width and height.
        dialog.preview.updateDimensions(dialog.size);
        dialog.preview.requestLayout();
    }
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
