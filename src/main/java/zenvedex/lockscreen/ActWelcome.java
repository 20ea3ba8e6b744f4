/*
 * Runs a four-page welcome pager. onCreate builds the page list and adapter, and hides the footer,
 * its divider and the page indicator. onStart posts a runnable to the main thread 300 ms later,
 * carrying a 400 ms slide-in animation. The click, page-change, animation and runnable helpers all
 * receive this activity and reach its private views and data only through the static getters at
 * the bottom. Back is handled in onKeyUp, whose exit depends on the welcome-screen preference.
 */
package zenvedex.lockscreen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.util.ArrayList;

import unnamed.PageItem;
import unnamed.Prefs;
import unnamed.ScreenshotPagerAdapter;
import unnamed.WelcomeAnimationListener;
import unnamed.WelcomeNextClickListener;
import unnamed.WelcomePageChangeListener;
import unnamed.WelcomeShowViewsRunnable;

public class ActWelcome extends FragmentActivity {
	private ViewPager viewPager;
	private PageIndicatorView pageIndicator;
	private TextView titleView;
	private TextView descView;
	private TextView doneButton;
	private View footer;
	private View footerDivider;
	
	private ArrayList<PageItem> pages;	
	private ScreenshotPagerAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_welcome);

		footerDivider = findViewById(R.id.layoutWelcomeFooterDivider);
		// The divider, the footer and the page indicator start as GONE, and no code in this class
		// makes them visible again.
		footerDivider.setVisibility(View.GONE);
		footer = findViewById(R.id.layoutWelcomeFooter);
		footer.setVisibility(View.GONE);
		titleView = findViewById(R.id.tvTitle);
		descView = findViewById(R.id.tvDesc);
		doneButton = findViewById(R.id.tvDone);
		doneButton.setOnClickListener(new WelcomeNextClickListener(this));

		viewPager = findViewById(R.id.vpWelcome);
		// A limit of 3 keeps up to three pages on each side of the current one. With four pages,
		// every page stays in memory once it has been created.
		viewPager.setOffscreenPageLimit(3);
		viewPager.addOnPageChangeListener(new WelcomePageChangeListener(this));
		pageIndicator = findViewById(R.id.pageIndicatorView);
		pageIndicator.setAnimationType(AnimationType.WORM);
		pageIndicator.setVisibility(View.GONE);

		pages = new ArrayList<>();
		PageItem item1 = new PageItem();
		item1.title = getString(R.string.str_welcome1_title);
		item1.description = getString(R.string.str_welcome1_desc);
		item1.imageRes = R.drawable.logo;
		
		PageItem item2 = new PageItem();
		item2.title = getString(R.string.str_welcome2_title);
		item2.description = getString(R.string.str_welcome2_desc);
		item2.imageRes = R.drawable.welcome1;

		PageItem item3 = new PageItem();
		item3.title = getString(R.string.str_welcome3_title);
		item3.description = getString(R.string.str_welcome3_desc);
		item3.imageRes = R.drawable.welcome2;
		
		PageItem item4 = new PageItem();
		item4.title = getString(R.string.str_welcome4_title);
		item4.description = getString(R.string.str_welcome4_desc);
		item4.imageRes = R.drawable.welcome3;

		pages.add(item1);
		pages.add(item2);
		pages.add(item3);
		pages.add(item4);
		
		// The adapter is only built and filled here. Nothing in this class attaches it to
		// viewPager.
		adapter = new ScreenshotPagerAdapter(getSupportFragmentManager());
		// The copy constructor gives the adapter its own list holding the same PageItem objects.
		// Adding to or removing from pages later does not change what the adapter holds.
		adapter.pages = new ArrayList<>(pages);
	}

	@Override
	public void onStart() {
		super.onStart();
		Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.bottom_sheet_slide_in);
		slideIn.setDuration(400);
		slideIn.setAnimationListener(new WelcomeAnimationListener(this));
        // Posting to the main looper with a 300 ms delay runs the show-views step after the
        // activity has started, not inside onStart itself.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new WelcomeShowViewsRunnable(this, slideIn), 300);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;

		// Back is always consumed, but it only closes the screen when Prefs.isWelcomeScreen() is
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result = true;

			if (!Prefs.isWelcomeScreen()) {
				finish();
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		} else {
			result = super.onKeyUp(keyCode, event);
		}

		return result;
	}

	/**
	 * Each static getter takes the activity explicitly, so the listener and runnable classes can
	 * read its fields without holding any other reference to them.
	 */
	public static ViewPager getViewPager(ActWelcome target) {
		return target.viewPager;
	}

	public static PageIndicatorView getPageIndicator(ActWelcome target) {
		return target.pageIndicator;
	}

	public static View getFooter(ActWelcome target) {
		return target.footer;
	}

	public static View getFooterDivider(ActWelcome target) {
		return target.footerDivider;
	}

	public static ArrayList<PageItem> getPages(ActWelcome target) {
		return target.pages;
	}

	public static TextView getTitleView(ActWelcome target) {
		return target.titleView;
	}

	public static TextView getDescView(ActWelcome target) {
		return target.descView;
	}

	public static TextView getDoneButton(ActWelcome target) {
		return target.doneButton;
	}

	public static ScreenshotPagerAdapter getAdapter(ActWelcome target) {
		return target.adapter;
	}
}
