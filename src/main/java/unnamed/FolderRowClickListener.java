/*
 * Forwards a click on a folder row to the listener, passing the row holder's folder and position;
 * with no listener set, the click does nothing.
 */
package unnamed;

import android.view.View;

final class FolderRowClickListener implements View.OnClickListener {
    final FolderViewHolder holder;
    final FileEntryListener listener;
    final FolderAdapter adapter;

    FolderRowClickListener(FolderViewHolder holder, FolderAdapter adapter, FileEntryListener listener){
        this.holder=holder;
        this.adapter=adapter;
        this.listener=listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The holder's fields are read when the click happens, not when this listener is
            // built.
            listener.onFileSelected(holder.folder, holder.position);
        }
    }
}
