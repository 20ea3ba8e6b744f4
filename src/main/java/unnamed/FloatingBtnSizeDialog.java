/*
 * Dialog for picking the floating button size with a seek bar and a live square preview. The
 * listeners share this dialog's size, minSize, seekBar and preview fields: the seek bar and reset
 * listeners change size and the preview, OK saves size, and cancel only closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import zenvedex.lockscreen.R;
import zenvedex.lockscreen.uicontrols.BetterSeekBar;
import zenvedex.lockscreen.uicontrols.FloatingIconImageView;

/**
 * Floating button size changing dialog
 */
public final class FloatingBtnSizeDialog extends Dialog {

	FloatingIconImageView preview;
	BetterSeekBar seekBar;

	/**
	 * size is the current pick in pixels; minSize is the offset between seek bar progress and
	 * size.
	 */
	int size, minSize;

	public FloatingBtnSizeDialog(final Context context) {
		super(context);

		setContentView(R.layout.dialog_floating_btn_size);

		minSize = (int) context.getResources().getDimension(R.dimen.floating_btn_min_size);
		int maxSize = (int) context.getResources().getDimension(R.dimen.floating_btn_max_size);
		size = Prefs.getFloatingBtnSize();

		preview = findViewById(R.id.imvFloatingBtnSizePreview);
		preview.getLayoutParams().width = size;
		preview.getLayoutParams().height = size;

		seekBar = findViewById(R.id.sbFloatingBtnSize);
		// Progress is stored relative to minSize; for example, a min of 40 and a max of 120 give a
		// range of 0 to 80, and a saved size of 70 shows as progress 30.
		seekBar.setMax(maxSize - minSize);
		seekBar.setProgress(size - minSize);
		seekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(this));

		findViewById(R.id.tvReset).setOnClickListener(new SizeResetClickListener(this, context));
		findViewById(R.id.tvOK).setOnClickListener(new SizeOkClickListener(this));
		findViewById(R.id.tvCancel).setOnClickListener(new SizeCancelClickListener(this));
	}
}
