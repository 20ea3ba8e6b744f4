/*
 * Drives ActFolderChooser under Robolectric against the emulated external storage root, asserting
 * what its RecyclerView shows and where the current path label points. Each test creates folders
 * on disk first, then opens the chooser through openChooser, which idles the main looper so posted
 * listing and layout work has run before any row is read. Navigation is done by clicking rows, the
 * up button, the back key and the menu items, and the last test runs the whole round trip from
 * ActMain's path row to the saved screenshot path.
 */
package zenvedex.lockscreen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screenshot folder chooser: listing, browsing, creating a folder, and returning the pick to main. */
@RunWith(RobolectricTestRunner.class)
public class FolderChooserTest {

    private File root;

    /**
     * Write permission is granted before any chooser starts, and the root is created because
     * Robolectric's storage folder need not exist yet.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root = Environment.getExternalStorageDirectory();
        root.mkdirs();
    }

    private ActFolderChooser openChooser() {
        ActFolderChooser chooser = Robolectric.buildActivity(ActFolderChooser.class).setup().get();
        ShadowLooper.idleMainLooper();
        return chooser;
    }

    /**
     * Reads only the row views currently attached to the RecyclerView, so with many folders it
     * returns the laid-out rows, not the whole adapter.
     */
    private static List<String> shownFolders(ActFolderChooser chooser) {
        RecyclerView list = chooser.findViewById(R.id.rvFolderList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvFolderName)).getText().toString());
        }
        return names;
    }

    private static String shownPath(ActFolderChooser chooser) {
        return ((TextView) chooser.findViewById(R.id.tvCurPath)).getText().toString();
    }

    @Test
    public void listsVisibleFoldersSortedIgnoringCase() throws Exception {
        // The dot folder and the plain file must both be left out; the expected order ignores
        // case, whereas plain String ordering would give Alpha, Delta, beta, gamma.
        for (String name : new String[]{"beta", "Alpha", "gamma", "Delta", ".hidden"}) {
            new File(root, name).mkdir();
        }
        new File(root, "notes.txt").createNewFile();

        ActFolderChooser chooser = openChooser();
        assertEquals(root.getPath(), shownPath(chooser));
        assertEquals(Arrays.asList("Alpha", "beta", "Delta", "gamma"), shownFolders(chooser));
    }

    @Test
    public void goingUpRestoresTheScrollPosition() {
        // Two-digit names make the listing order match the index, so position 7 holds dir07.
        for (int i = 0; i < 40; i++) {
            new File(root, String.format("dir%02d", i)).mkdir();
        }
        ActFolderChooser chooser = openChooser();
        RecyclerView list = chooser.findViewById(R.id.rvFolderList);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        list.scrollToPosition(25);
        ShadowLooper.idleMainLooper();
        int first = layout.findFirstVisibleItemPosition();
        assertTrue(first > 0);

        // Child 1 is the second attached row, which sits at adapter position first + 1; e.g. with
        // first = 22 the clicked folder is dir23.
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(new File(root, String.format("dir%02d", first + 1)).getPath(), shownPath(chooser));

        chooser.findViewById(R.id.imvPrevDir).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(root.getPath(), shownPath(chooser));
        // After going up, the list must land on the same first visible row it showed before the
        // click.
        assertEquals(first, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void createdFolderJoinsTheList() {
        new File(root, "Music").mkdir();
        ActFolderChooser chooser = openChooser();

        // The create button opens a name dialog; OK should create the folder, dismiss the dialog
        // and refresh the list in sorted order.
        chooser.findViewById(R.id.fabCreateDir).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDirName)).setText("Camera");
        dialog.findViewById(R.id.tvOK).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertTrue(new File(root, "Camera").isDirectory());
        assertEquals(Arrays.asList("Camera", "Music"), shownFolders(chooser));
    }

    @Test
    public void upAndBackStayAtTheStorageRoot() {
        ActFolderChooser chooser = openChooser();
        // At the root neither the up button nor a full back key press (down then up) may leave the
        // folder or finish the activity.
        chooser.findViewById(R.id.imvPrevDir).performClick();
        chooser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        chooser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(root.getPath(), shownPath(chooser));
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void cancelReturnsNothing() {
        ActFolderChooser chooser = openChooser();
        // The toolbar home item cancels: the activity finishes with RESULT_CANCELED.
        shadowOf(chooser).clickMenuItem(android.R.id.home);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
    }

    @Test
    public void donePicksTheBrowsedFolderForScreenshots() {
        File pictures = new File(root, "Pictures");
        pictures.mkdir();
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        main.findViewById(R.id.layoutSsPath).performClick();
        // ActMain starts the chooser for a result; that same Intent builds the chooser here and is
        // later handed to receiveResult so the result matches the request.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ActFolderChooser.class.getName(), request.getComponent().getClassName());

        ActFolderChooser chooser = Robolectric.buildActivity(ActFolderChooser.class, request).setup().get();
        // After idling, row 0 is Pictures, the only folder; clicking it browses in before Done
        // returns it.
        ShadowLooper.idleMainLooper();
        ((RecyclerView) chooser.findViewById(R.id.rvFolderList)).getChildAt(0).performClick();
        shadowOf(chooser).clickMenuItem(R.id.menuDone);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        // Feeding the chooser's result back into ActMain must store the path in Prefs and show it
        // in the path row.
        shadowOf(main).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals(pictures.getPath(), Prefs.getScreenshotPath());
        assertEquals(pictures.getPath(), ((TextView) main.findViewById(R.id.tvScreenshotPath)).getText().toString());
    }
}
