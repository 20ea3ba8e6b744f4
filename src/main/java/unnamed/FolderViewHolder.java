/*
 * Holds one folder row's views and the folder and position that FolderAdapter last bound to it. A
 * click on the row's root view goes to a FolderRowClickListener built from this holder, the
 * adapter and the listener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import zenvedex.lockscreen.R;

final class FolderViewHolder extends RecyclerView.ViewHolder {
    final FolderAdapter adapter;
    private View rootView;
    TextView nameView;
    StringPair folder;
    int position;

    FolderViewHolder(FolderAdapter adapter, View view, final FileEntryListener listener) {
        super(view);
        this.adapter = adapter;
        rootView = view.findViewById(R.id.root);
        nameView = view.findViewById(R.id.tvFolderName);
        rootView.setOnClickListener(new FolderRowClickListener(this, adapter, listener));
    }
}
