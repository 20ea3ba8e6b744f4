/*
 * Drives the main screen under Robolectric and checks its TapTargetView showcases. The
 * floating-button showcase appears on first open after a delay, and the admin showcase appears
 * when its preference flag is set. Tapping the highlighted switch turns it on, removes the
 * showcase and writes the matching preference flag as false. The tests advance the main looper by
 * hand so that posted and delayed work runs before each assertion.
 */
package zenvedex.lockscreen;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The showcases on the main screen: floating button on first open, device admin when asked for. */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseTest {

    /**
     * Scans only the direct children of the decor view and returns the first TapTargetView. Null
     * means no showcase is attached, which the tests use both for "not shown yet" and for
     * "dismissed".
     */
    private static TapTargetView findShowcase(ActMain main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                return (TapTargetView) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static void tapCenterOf(TapTargetView showcase, View target) {
        int[] targetPos = new int[2];
        int[] showcasePos = new int[2];
        target.getLocationOnScreen(targetPos);
        showcase.getLocationOnScreen(showcasePos);
        // dispatchTouchEvent takes coordinates relative to the receiving view, so the target's
        // screen position is shifted into the showcase's frame and then centred. For example, a
        // target at (100, 300) of size 200x40 over a showcase at (0, 24) gives x = 100 + 100 = 200
        // and y = 276 + 20 = 296.
        float x = targetPos[0] - showcasePos[0] + target.getWidth() / 2f;
        float y = targetPos[1] - showcasePos[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down followed 50 ms later by an up at the same point forms a tap; 0 is the meta state.
        showcase.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        showcase.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the dismiss work and any posted callbacks run before the caller asserts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void floatingButtonShowcaseOnFirstOpenFlipsTheSwitch() {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        // Nothing is shown after 400 ms but a showcase exists after 1.4 s in all, so the show
        // delay lies between those two times.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull(findShowcase(main));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TapTargetView showcase = findShowcase(main);
        assertNotNull(showcase);

        View floatingSwitch = main.findViewById(R.id.sFloatingButton);
        assertFalse(ActMain.getFloatingButtonSwitch(main).isChecked());
        tapCenterOf(showcase, floatingSwitch);
        assertTrue(ActMain.getFloatingButtonSwitch(main).isChecked());
        assertNull(findShowcase(main));
        // The default of true makes this fail unless the key was actually written as false.
        assertFalse(Prefs.getPreferences().getBoolean("showFloatingBtnShowcase", true));
    }

    @Test
    public void adminShowcaseTargetsTheLockSwitch() {
        // The flag is set before the activity is built, so it is already in place while the
        // activity starts.
        Prefs.setAdminShowcase(true);
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TapTargetView showcase = findShowcase(main);
        assertNotNull(showcase);

        tapCenterOf(showcase, main.findViewById(R.id.sLockEnable));
        assertTrue(ActMain.getLockSwitch(main).isChecked());
        assertNull(findShowcase(main));
        assertFalse(Prefs.getPreferences().getBoolean("adminShowcase", true));
    }
}
