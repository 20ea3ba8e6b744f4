/*
 * Holds a floating item row's icon, name and status views so rebinding skips findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class FloatingItemViewHolder {
    ImageView icon;
    TextView name;
    TextView stat;
}
