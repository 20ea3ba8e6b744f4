/*
 * Completion callback for a remote config fetch. It activates the fetched values only when the
 * fetch task succeeded, so a failed fetch changes nothing.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class ConfigFetchListener implements OnCompleteListener<Void> {
    final RemoteConfigManager manager;

    ConfigFetchListener(RemoteConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful())
            // activate the freshly fetched config
            manager.remoteConfig.activateFetched();
    }
}
