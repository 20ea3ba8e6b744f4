/*
 * Drives the about, licences and main activities under Robolectric and checks the intents and
 * views that their clicks produce. Each test builds an activity with setup(), clicks a view and
 * reads the started intents from the activity shadow. Chooser-style starts are unwrapped through
 * EXTRA_INTENT. The remote-config singletons are nulled before each test, and main-screen tests go
 * through launchMain, which writes a preference before the activity is created.
 */
package zenvedex.lockscreen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.Prefs;
import unnamed.RemoteConfig;
import unnamed.RemoteConfigManager;
import unnamed.SupportDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About and licences screens, the support dialog and the share, rate, terms and about rows of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /** Clears the remote-config singletons, as a new start of the app does. */
    @Before
    public void startAnew() {
        // Both static instance fields are set to null so that no instance left by an earlier test
        // is seen by this one.
        ReflectionHelpers.setStaticField(RemoteConfigManager.class, "instance", null);
        ReflectionHelpers.setStaticField(RemoteConfig.class, "instance", null);
    }

    private ActMain launchMain() {
        // commit() writes synchronously, so showFloatingBtnShowcase is already false when ActMain
        // is created on the next line.
        Prefs.getPreferences().edit().putBoolean("showFloatingBtnShowcase", false).commit();
        return Robolectric.buildActivity(ActMain.class).setup().get();
    }

    @Test
    public void aboutShowsNameAndVersionAndLicenceLinkOpensLicences() {
        ActAbout about = Robolectric.buildActivity(ActAbout.class).setup().get();
        assertEquals("1.5", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tvCopyRight)).getText().toString().contains("Lock Screen"));

        about.findViewById(R.id.tvLicense).performClick();
        // The licence click is checked by the intent it starts, and that same intent then builds
        // ActOpenSrc, so the test follows the real hand-off between the two screens.
        Intent open = shadowOf(about).getNextStartedActivity();
        assertEquals(ActOpenSrc.class.getName(), open.getComponent().getClassName());
        ActOpenSrc licences = Robolectric.buildActivity(ActOpenSrc.class, open).setup().get();
        WebView page = licences.findViewById(R.id.wvOpemsrc);
        // The WebView shadow records the last URL loaded, which here is a page from the app
        // assets.
        assertEquals("file:///android_asset/license.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void supportDialogOffersRemoteAddressAndWritesToIt() {
        ActMain act = launchMain();
        View row = act.findViewById(R.id.layoutDevInfo);
        row.performClick();
        // On the first opening the main looper is idled so that work posted during it runs before
        // the dialog is closed; the address is checked only on the second opening.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();

        row.performClick();
        SupportDialog dialog = (SupportDialog) ShadowDialog.getLatestDialog();
        assertEquals("help@lockscreen.example", ((TextView) dialog.findViewById(R.id.tvSupportEmail)).getText().toString());
        dialog.findViewById(R.id.tvSend).performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser intent does, so
        // the action and the mailto data are read from the inner intent.
        Intent mail = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:help@lockscreen.example"), mail.getData());
        // Sending also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareRateTermsAndAboutRowsStartTheirScreens() {
        ActMain act = launchMain();
        ShadowActivity shadow = shadowOf(act);
        act.findViewById(R.id.layoutDevInfo).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();
        // This is the same first opening as in the support test; the remote-config singletons are
        // then cleared again before the row clicks.
        startAnew();

        act.findViewById(R.id.layoutTerms).performClick();
        assertEquals(Uri.parse("https://lockscreen.example/terms"), shadow.getNextStartedActivity().getData());
        act.findViewById(R.id.layoutShareApp).performClick();
        // Share is unwrapped from EXTRA_INTENT, while terms and rate are checked by the data of
        // the intent started directly.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=zenvedex.lockscreen"));
        act.findViewById(R.id.layoutRateApp).performClick();
        assertEquals(Uri.parse("market://details?id=zenvedex.lockscreen"), shadow.getNextStartedActivity().getData());
        act.findViewById(R.id.layoutAboutApp).performClick();
        assertEquals(ActAbout.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
