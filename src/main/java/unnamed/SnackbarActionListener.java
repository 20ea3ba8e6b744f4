/*
 * Action button handler for a folder-chooser Snackbar: tapping the action only dismisses the
 * Snackbar passed in, so that must be the one the listener is attached to.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.view.View;

import zenvedex.lockscreen.ActFolderChooser;

public final class SnackbarActionListener implements View.OnClickListener {
    final ActFolderChooser chooser;
    final Snackbar snackbar;

    public SnackbarActionListener(ActFolderChooser chooser, Snackbar snackbar) {
        this.chooser = chooser;
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View v) {
        snackbar.dismiss();
    }
}
