/*
 * Runs ActWelcome under Robolectric. The tour has four pages whose title and description must
 * match PAGES, and one button labelled Next until the last page and Done there. Done writes the
 * tour as seen, starts LockService and opens ActMain. When the tour is opened from ActMain's guide
 * item it only finishes, and Back closes it only once the tour was seen.
 */
package zenvedex.lockscreen;

import android.content.Intent;
import android.view.KeyEvent;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welcome tour: pages and texts, Next/Done, and Back. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    /**
     * One row per tour page, indexed by page number, where column 0 is the title string resource
     * and column 1 is the description.
     */
    private static final int[][] PAGES = {
            {R.string.str_welcome1_title, R.string.str_welcome1_desc},
            {R.string.str_welcome2_title, R.string.str_welcome2_desc},
            {R.string.str_welcome3_title, R.string.str_welcome3_desc},
            {R.string.str_welcome4_title, R.string.str_welcome4_desc},
    };

    /**
     * Idles one second after setup so that delayed work on the first page has run before any
     * check.
     */
    private ActWelcome startTour() {
        ActWelcome welcome = Robolectric.buildActivity(ActWelcome.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return welcome;
    }

    /**
     * Compares against the string resources rather than fixed text; page must be 0 to 3 to index
     * PAGES.
     */
    private void assertPage(ActWelcome welcome, int page) {
        assertEquals(welcome.getString(PAGES[page][0]), ((TextView) welcome.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(welcome.getString(PAGES[page][1]), ((TextView) welcome.findViewById(R.id.tvDesc)).getText().toString());
    }

    @Test
    public void nextWalksThePagesAndDoneStartsTheApp() {
        ActWelcome welcome = startTour();
        TextView button = welcome.findViewById(R.id.tvDone);
        assertPage(welcome, 0);
        assertEquals(welcome.getString(R.string.str_welcome_next), button.getText().toString());

        // Three clicks move from page 0 to page 3, with an idle after each so the page change
        // completes before its texts are read.
        for (int page = 1; page < 4; page++) {
            button.performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertPage(welcome, page);
        }
        assertEquals(welcome.getString(R.string.str_welcome_done), button.getText().toString());

        // On the last page the same button acts as Done.
        button.performClick();
        assertFalse(Prefs.isWelcomeScreen());
        assertEquals(LockService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(ActMain.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void guideFromMainWalksTheTourAndReturns() {
        Prefs.getPreferences().edit().putBoolean("welcomeScreen", false).commit();
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        main.findViewById(R.id.layoutGuideApp).performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(ActWelcome.class.getName(), guide.getComponent().getClassName());

        // Builds the tour from the intent ActMain sent, so it starts as it would when opened from
        // the guide item.
        ActWelcome welcome = Robolectric.buildActivity(ActWelcome.class, guide).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Three Next clicks reach the last page and the fourth is Done.
        for (int click = 0; click < 4; click++) {
            welcome.findViewById(R.id.tvDone).performClick();
        }
        assertTrue(welcome.isFinishing());
        // No activity is started here; finishing alone returns to the main screen.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void backClosesTheTourOnlyOnceItWasSeen() {
        ActWelcome welcome = startTour();
        // With the flag still at its default (the tour unseen), Back leaves the tour open.
        pressBack(welcome);
        assertFalse(welcome.isFinishing());

        // The same activity instance finishes once the flag is false, so the flag is read when
        // Back is pressed.
        Prefs.getPreferences().edit().putBoolean("welcomeScreen", false).commit();
        pressBack(welcome);
        assertTrue(welcome.isFinishing());
    }

    /**
     * Sends a down and an up, as a real Back key press delivers both.
     */
    private static void pressBack(ActWelcome welcome) {
        welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
