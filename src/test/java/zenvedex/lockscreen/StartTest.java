/*
 * Checks app start under Robolectric. ActSplash shows the title and version, then after a delay
 * opens ActWelcome on a first run, or ActMain once the "welcomeScreen" preference is false. The
 * application's onCreate starts LockService only after that flag is false.
 */
package zenvedex.lockscreen;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.Prefs;
import zenvedex.lockscreen.service.LockService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start: the splash screen, where it leads, and MainApp starting LockService. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsNameAndVersionThenOpensTourOnFirstRun() {
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        assertEquals("LOCK SCREEN", ((TextView) splash.findViewById(R.id.tvAppTitle)).getText().toString());
        // Uses contains so that text around the version number still passes.
        assertTrue(((TextView) splash.findViewById(R.id.tvVersion)).getText().toString().contains("Version 1.5"));

        // Nothing has started at 1100 ms and ActWelcome has started by 1200 ms, so the splash
        // delay falls between the two.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(ActWelcome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensMainOnceTourWasSeen() {
        // commit writes synchronously, so the splash already reads false when it decides where to
        // go.
        Prefs.getPreferences().edit().putBoolean("welcomeScreen", false).commit();
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertEquals(ActMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appStartsLockServiceOnlyOnceTourWasSeen() {
        Application app = RuntimeEnvironment.getApplication();
        // With fresh preferences the tour is unseen, so the application's own startup has started
        // no service.
        assertNull(shadowOf(app).getNextStartedService());

        Prefs.getPreferences().edit().putBoolean("welcomeScreen", false).commit();
        // Calling onCreate again re-runs the startup with the flag now false.
        app.onCreate();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), started.getComponent().getClassName());
    }
}
