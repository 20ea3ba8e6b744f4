/*
 * Starts the splash activity with a launcher intent, follows the activity it starts and saves a
 * drawing of that screen. The splash gets 1.5 s of main-looper time. The class named in the next
 * intent is loaded by reflection and built with that intent. After 2 more seconds the decor view
 * is drawn into a bitmap with native graphics and written as a PNG. A system property can first
 * mark the welcome tour as seen.
 */
package zenvedex.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import unnamed.Prefs;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does and shows where it lands: README's start command.
 * -Dstart.tourSeen=true starts it as a user who has finished the welcome tour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.tourSeen")) {
            // This is stored before the splash starts, so the launch reads welcomeScreen as false.
            Prefs.getPreferences().edit().putBoolean("welcomeScreen", false).commit();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("zenvedex.lockscreen", ActSplash.class.getName());
        Activity splash = Robolectric.buildActivity(ActSplash.class, launcher).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        // Whatever the splash started is built from its own intent, so the test follows any next
        // screen without naming it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and the file is written under target,
        // relative to the working directory.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + "), picture: " + file.getAbsolutePath());
    }
}
