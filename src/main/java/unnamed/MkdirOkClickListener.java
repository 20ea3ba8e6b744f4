package unnamed;

import android.view.View;

import java.io.File;

import zenvedex.lockscreen.ActFolderChooser;

final class MkdirOkClickListener implements View.OnClickListener {
    final CreateDirClickListener owner;
    final MkdirDialog dialog;

    MkdirOkClickListener(CreateDirClickListener owner, MkdirDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // OK is enabled only while a name is typed. The list is reloaded to show the new folder.
        new File(ActFolderChooser.getCurrentPath(owner.chooser), dialog.getDirName()).mkdir();
        dialog.dismiss();
        ActFolderChooser.reloadDirectory(owner.chooser);
    }
}
