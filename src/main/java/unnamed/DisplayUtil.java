package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class DisplayUtil {

    /**
     * Converts dp to whole pixels for the context's screen density, e.g. 10dp at density 3 is 30 px.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void showToast(Context context, int strResId) {
        Toast.makeText(context, strResId, Toast.LENGTH_SHORT).show();
    }
}
