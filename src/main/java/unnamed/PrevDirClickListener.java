/*
 * Click handler that calls ActFolderChooser.goToParent for the chooser it was built with and holds
 * no state of its own.
 */
package unnamed;

import android.view.View;

import zenvedex.lockscreen.ActFolderChooser;

public final class PrevDirClickListener implements View.OnClickListener {
    final ActFolderChooser chooser;

    public PrevDirClickListener(ActFolderChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onClick(View v) {
        ActFolderChooser.goToParent(chooser);
    }
}
