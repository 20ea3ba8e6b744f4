/*
 * Feeds a RecyclerView with folder rows. setFolders stores a copy of the list, and getItemCount
 * reports its size, or 0 before any list is set. onBindViewHolder writes each entry's name into a
 * FolderViewHolder, along with the entry and its position. Each holder gets the itemClickListener
 * that is set when onCreateViewHolder runs, so the listener has to be assigned before rows are
 * created.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import zenvedex.lockscreen.R;

public final class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<StringPair> folders;
    public FileEntryListener itemClickListener;

    public FolderAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFolders(ArrayList<StringPair> folders) {
        // Stored as a copy, so later edits to the caller's list do not show here until setFolders
        // is called again.
        this.folders = new ArrayList<>(folders);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = inflater.inflate(R.layout.layout_row_folder, parent, false);
        return new FolderViewHolder(this, view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StringPair folder = null;
        // Guards against a missing list or an out-of-range position; in those cases the holder
        // keeps whatever it showed before.
        if (folders != null && position >= 0 && position < folders.size()) {
            folder = folders.get(position);
        }

        if (folder != null && viewHolder instanceof FolderViewHolder) {
            FolderViewHolder holder = (FolderViewHolder) viewHolder;
            holder.folder = folder;
            holder.position = position;
            holder.nameView.setText(folder.name);
        }
    }

    @Override
    public int getItemCount() {
        if (folders != null) {
            return folders.size();
        }
        return 0;
    }
}
