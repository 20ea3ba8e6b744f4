package unnamed;

import android.content.Intent;
import android.view.View;

import zenvedex.lockscreen.ActAbout;
import zenvedex.lockscreen.ActOpenSrc;

public final class LicenseClickListener implements View.OnClickListener {
    final ActAbout activity;

    public LicenseClickListener(ActAbout actAbout) {
        activity = actAbout;
    }

    @Override
    public final void onClick(View vw) {
        // Opens the page with the licences of the libraries the app uses.
        activity.startActivity(new Intent(activity, ActOpenSrc.class));
    }
}
