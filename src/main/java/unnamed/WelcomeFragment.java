/*
 * Shows one welcome-page screenshot. onCreateView inflates the layout and applies scaleOption, and
 * onStart sets the image from screenshotInfo. When animateOnStart is set, onStart also hides the
 * image and starts the bounce animation. scaleOption must be set before the view is created, and
 * screenshotInfo and animateOnStart before the fragment starts.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zenvedex.lockscreen.R;
import zenvedex.lockscreen.uicontrols.AspectRatioImageView;

public final class WelcomeFragment extends Fragment {
	private AspectRatioImageView screenshotView;
	public PageItem screenshotInfo;

	public boolean animateOnStart;

	public int scaleOption;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fm_welcome, container, false);
		screenshotView = root.findViewById(R.id.imvScreenshot);
		screenshotView.setScaleOption(scaleOption);
		return root;
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Without screenshotInfo the image view keeps whatever the layout gives it, and no
		// animation runs.
		if (screenshotInfo == null) return;

		screenshotView.setImageResource(screenshotInfo.imageRes);

		if (animateOnStart) {
			screenshotView.setVisibility(View.GONE);
			AnimUtil.startAnimation(screenshotView, R.anim.bounce);
		}
	}
}
