/*
 * Row click handler created on each bind by FloatingItemAdapter. It reads the adapter's listener
 * at click time, so a listener set after binding still gets the event, and it does nothing while
 * that listener is null.
 */
package unnamed;

import android.view.View;

final class FloatingItemClickListener implements View.OnClickListener {
    final FloatingItemAdapter adapter;
    final int position;
    final FloatingItem item;

    FloatingItemClickListener(FloatingItemAdapter adapter, int position, FloatingItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onFuncItemClick(item);
        }
    }
}
