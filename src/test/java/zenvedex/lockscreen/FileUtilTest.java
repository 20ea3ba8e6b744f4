/*
 * Checks two FileUtil helpers under Robolectric: the screenshot folder lookup, with and without
 * the default-folder fallback and after a path is saved in Prefs, and getFileUri, which turns a
 * path into a file Uri, a content Uri from the app's FileProvider, or null.
 */
package zenvedex.lockscreen;

import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import unnamed.FileUtil;
import unnamed.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** FileUtil's screenshot folder and file Uris. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void screenshotDirFallsBackToTheDefaultFolder() {
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Screenshots").getPath(), FileUtil.getScreenshotDir(true));
        // With the flag false and no saved path, no folder is picked and the result is the empty
        // string.
        assertEquals("", FileUtil.getScreenshotDir(false));

        // commit writes synchronously, so the next lookup already sees the saved path instead of
        // the fallback.
        Prefs.getPreferences().edit().putString("screenshotPath", "/sdcard/Pictures").commit();
        assertEquals("/sdcard/Pictures", FileUtil.getScreenshotDir(true));
    }

    @Test
    public void fileUri() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        // FileProvider keeps the roots it resolved in a static cache; each test has its own storage dir.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        File image = new File(dir, "shot.png");
        File missing = new File(dir, "missing.png");
        image.createNewFile();

        // As asserted: an empty path gives null; with the second flag true a missing file also
        // gives null, while false skips the existence check; the third flag switches to a content
        // Uri.
        assertNull(FileUtil.getFileUri("", false, false));
        assertNull(FileUtil.getFileUri(missing.getPath(), true, false));
        assertEquals(Uri.fromFile(missing), FileUtil.getFileUri(missing.getPath(), false, false));
        assertEquals(Uri.fromFile(image), FileUtil.getFileUri(image.getPath(), true, false));

        Uri content = FileUtil.getFileUri(image.getPath(), true, true);
        assertEquals("content", content.getScheme());
        assertEquals("zenvedex.lockscreen.fileprovider", content.getAuthority());
        assertEquals("shot.png", content.getLastPathSegment());
    }
}
