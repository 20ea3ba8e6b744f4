package unnamed;

import android.view.View;

import zenvedex.lockscreen.ActFolderChooser;

/**
 * Opens the dialog that creates a folder in the folder being browsed.
 */
public final class CreateDirClickListener implements View.OnClickListener {
    final ActFolderChooser chooser;

    public CreateDirClickListener(ActFolderChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onClick(View v) {
        MkdirDialog dialog = new MkdirDialog(chooser);
        dialog.okButton.setOnClickListener(new MkdirOkClickListener(this, dialog));
        dialog.show();
    }
}
