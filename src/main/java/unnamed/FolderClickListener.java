package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import zenvedex.lockscreen.ActFolderChooser;

/**
 * Opens the picked folder. The scroll position of the folder being left is kept, so that going
 * back up shows it where it was.
 */
public final class FolderClickListener implements FileEntryListener {
    final ActFolderChooser chooser;

    public FolderClickListener(ActFolderChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onFileSelected(StringPair folder, int position) {
        LinearLayoutManager layoutManager = ActFolderChooser.getLayoutManager(chooser);
        int first = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(first);
        IntPair state = new IntPair(first, firstView == null ? 0 : firstView.getTop());
        ActFolderChooser.getScrollStates(chooser).put(ActFolderChooser.getCurrentPath(chooser), state);

        ActFolderChooser.setCurrentPath(chooser, folder.path);
        ActFolderChooser.reloadDirectory(chooser);
    }
}
