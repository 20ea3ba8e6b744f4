/*
 * Sends one Firebase Analytics select_content event built from three strings. Any exception from
 * getting the analytics instance or logging the event is printed and swallowed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsLogger {

    /**
     * Logs how users select content.
     */
    public static void logSelectContent(Context context, String type, String name, String id) {
        // The event carries these keys: content_type, item_name and item_id.
        Bundle bundle = new Bundle();
        bundle.putString("content_type", type);
        bundle.putString("item_name", name);
        bundle.putString("item_id", id);

        try {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            analytics.logEvent("select_content", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
