package zenvedex.lockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import unnamed.SplashNavigator;

public class ActSplash extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_splash);

		String strAppName = getString(R.string.app_name).toUpperCase();
		TextView tvTitle = findViewById(R.id.tvAppTitle);
		tvTitle.setText(strAppName);

		// The app_version string must hold a format placeholder that receives the version text.
		String strVersion = getString(R.string.app_copyright)
			+ "\n" + String.format(getString(R.string.app_version), "1.5");
		TextView tvVersion = findViewById(R.id.tvVersion);
		tvVersion.setText(strVersion);

		new Handler().postDelayed(new SplashNavigator(this), 1200);  //1200ms 후 실행
	}
}
