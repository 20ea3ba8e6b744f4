/*
 * Adapts a list of FloatingItem entries to rows, reusing each row's child views through a
 * FloatingItemViewHolder kept in the view's tag. Callers assign items and listener directly. Every
 * bind attaches fresh click and long-click listeners that forward the row's item to listener. A
 * null items list behaves as an empty one.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import zenvedex.lockscreen.R;

/**
 * Floating menu item adapter
 */
public final class FloatingItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Assigned by the caller; while it is null the adapter reports zero rows.
     */
    public ArrayList<FloatingItem> items;

    /**
     * Receives row clicks and long clicks; when it is null, clicks do nothing and long clicks are
     * not consumed.
     */
    public FloatingItemListener listener;

    public FloatingItemAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        if (items != null)
            return items.size();
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Bounds-checked lookup that returns null for a null list or an out-of-range position instead
     * of throwing.
     */
    private FloatingItem getItemAt(int position) {
        if (items != null && position >= 0 && position < items.size())
            return items.get(position);
        return null;
    }

    /**
     * The item's icon resource doubles as its id, so two items with the same icon share an id; an
     * out-of-range position gives 0.
     */
    @Override
    public final long getItemId(int position) {
        if (items != null && position >= 0 && position < items.size())
            return items.get(position).iconRes;
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        FloatingItemViewHolder holder;

        if (view == null) {
            // Inflate without attaching, because the adapter view adds the returned row itself.
            view = inflater.inflate(R.layout.layout_floating_item, parent, false);

            // cache views
            holder = new FloatingItemViewHolder();
            holder.icon = view.findViewById(R.id.imvFuncItemIcon);
            holder.name = view.findViewById(R.id.tvFuncItemName);
            holder.stat = view.findViewById(R.id.tvFuncItemStat);
            view.setTag(holder);
        } else
            // avoid calling findViewById() on resource every time
            holder = (FloatingItemViewHolder) view.getTag();

        FloatingItem item = getItemAt(position);
        if (item != null) {
            view.setEnabled(item.enabled);

            holder.name.setText(item.label);
            holder.icon.setImageResource(item.iconRes);
            // Below Lollipop the icon is tinted in code: white when enabled, white_20_solid when
            // disabled.
            if (!VersionCheck.isAtLeast(Build.VERSION_CODES.LOLLIPOP))
                holder.icon.setColorFilter(holder.icon.getResources().getColor(item.enabled ?
                        R.color.white :
                        R.color.white_20_solid));
            holder.stat.setText(item.description);
            // The status text shows only for a disabled item with a non-empty description; an
            // enabled item, or a disabled one with empty text, gets GONE so the text takes no
            // space.
            holder.stat.setVisibility(!item.enabled && !TextUtils.isEmpty(item.description) ? View.VISIBLE : View.GONE);
        }

        // Listeners are replaced on every bind so a recycled view reports its current position and
        // item, not those it was first created for.
        view.setOnClickListener(new FloatingItemClickListener(this, position, item));
        view.setOnLongClickListener(new FloatingItemLongClickListener(this, position, item));

        return view;
    }
}
