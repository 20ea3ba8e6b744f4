/*
 * Dialog asking for a directory name, with the OK button enabled by MkdirTextWatcher only while
 * the name field holds text. The caller attaches its own handler to okButton and reads the typed
 * name through getDirName; cancel just dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import zenvedex.lockscreen.R;

/**
 * Create directory dialog
 */
public final class MkdirDialog extends Dialog {

	private EditText nameInput;
	public TextView okButton;

	public MkdirDialog(Context context) {
		super(context);

		setContentView(R.layout.dialog_mkdir);

		okButton = findViewById(R.id.tvOK);
		// Starts disabled because the name field starts empty.
		okButton.setEnabled(false);

		findViewById(R.id.tvCancel).setOnClickListener(new MkdirCancelClickListener(this));

		LinearLayout dlgRoot = findViewById(R.id.dlgRoot);
		boolean isTablet = context.getResources().getInteger(R.integer.deviceType) > 0;

		dlgRoot.getLayoutParams().width = (int) ((isTablet ? 0.6f : 0.85f) * Math.min(FileUtil.getScreenWidth(), FileUtil.getScreenHeight()));

		nameInput = findViewById(R.id.etDirName);
		nameInput.requestFocus();
		nameInput.addTextChangedListener(new MkdirTextWatcher(this));

		// Asks for the soft keyboard to appear with the dialog, since the name field already has
		// focus; this is skipped when there is no window.
		if (getWindow() != null)
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	/**
	 * Returns null rather than an empty string when nothing was typed; whitespace-only names are
	 * returned unchanged.
	 */
	public final String getDirName() {
		if (nameInput != null && !TextUtils.isEmpty(nameInput.getText()))
			return nameInput.getText().toString();
		return null;
	}
}
