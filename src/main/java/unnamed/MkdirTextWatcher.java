/*
 * Keeps MkdirDialog's OK button enabled only while the name field is non-empty, checking after
 * each edit. The other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class MkdirTextWatcher implements TextWatcher {
    final MkdirDialog dialog;

    MkdirTextWatcher(MkdirDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (dialog.okButton != null)
            dialog.okButton.setEnabled(!TextUtils.isEmpty(s));
    }
}
