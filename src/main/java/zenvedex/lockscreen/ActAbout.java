/*
 * Shows the about screen: it fills the AboutAppView with the app name and a fixed version string,
 * wires the license click, then sets up the toolbar with an empty title.
 */
package zenvedex.lockscreen;

import android.os.Bundle;

import com.belritro.core.uicontrols.AboutAppView;

import unnamed.BaseActivity;
import unnamed.LicenseClickListener;

public class ActAbout extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_about);

        AboutAppView appView = findViewById(R.id.aavAbout);
        appView.setAppName(getString(R.string.app_name));
        appView.setVersion("1.5");
        appView.setOnLicenseClickListener(new LicenseClickListener(this));

        // The toolbar field comes from BaseActivity; its shadow is removed before setupToolbar
        // runs.
        toolbar.setElevation(0);
        setupToolbar();
        setToolbarTitle("");
    }

}
