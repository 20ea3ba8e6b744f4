/*
 * Row long-click handler created on each bind by FloatingItemAdapter; it forwards the bound item
 * to whatever listener the adapter holds at press time.
 */
package unnamed;

import android.view.View;

final class FloatingItemLongClickListener implements View.OnLongClickListener {
    final FloatingItemAdapter adapter;
    final int position;
    final FloatingItem item;

    FloatingItemLongClickListener(FloatingItemAdapter adapter, int position, FloatingItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onFuncItemLongClick(item);
            // The long press is consumed only when a listener received it; returning false leaves
            // it unhandled for the view.
            return true;
        }
        return false;
    }
}
