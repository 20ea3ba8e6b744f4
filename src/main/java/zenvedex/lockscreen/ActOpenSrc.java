/*
 * Shows the bundled license page from the app's assets in a WebView under a titled toolbar, and
 * skips the load when the layout has no such view.
 */
package zenvedex.lockscreen;

import android.os.Bundle;
import android.webkit.WebView;

import unnamed.BaseActivity;

public class ActOpenSrc extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_opensrc);
		setupToolbar();
		setToolbarTitle("Open Source Licenses");

		WebView webview = findViewById(R.id.wvOpemsrc);
		if (webview != null) {
			webview.loadUrl("file:///android_asset/license.html");
		}
	}

}
