/*
 * Covers the screenshot feature end to end under Robolectric: ActScreenshot asking for screen
 * capture, saving one captured frame to the configured folder and posting notification 8889 with
 * edit, share and delete actions; LockService's quick panel starting a capture; and
 * ScreenshotHandlerBroadcast handling edit and delete from that notification, including the uCrop
 * round trip. Each test gets a fresh Shots folder and a cleared FileProvider cache, and
 * broadcasts() lists the sent actions so the floating button's off and on signals can be checked
 * in order. grantedProjection builds the OK result of the capture prompt around a proxy
 * MediaProjection binder.
 */
package zenvedex.lockscreen;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.Surface;
import android.view.View;
import android.widget.GridView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.FileUtil;
import unnamed.Prefs;
import zenvedex.lockscreen.broadcast.ScreenshotHandlerBroadcast;
import zenvedex.lockscreen.service.LockService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screenshots: capture permission, the saved image and its notification, edit and delete from it. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shots folder under the storage root, created before each test; the tests write their
     * screenshots here.
     */
    private File dir;

    /**
     * Grants write permission and creates the folder so saving and listing work.
     */
    @Before
    public void storage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = new File(Environment.getExternalStorageDirectory(), "Shots");
        dir.mkdirs();
        // FileProvider keeps the roots it resolved in a static cache; each test has its own storage dir.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Actions of every broadcast the application has sent, in send order.
     */
    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void captureAsksForPermissionAndCancelRestoresTheFloatingButton() {
        // Starting ActScreenshot should at once ask for capture with request code 6888, using the
        // system screen capture component, after first broadcasting that the floating button goes
        // off.
        ActScreenshot screenshot = Robolectric.buildActivity(ActScreenshot.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(screenshot).getNextStartedActivityForResult();
        assertEquals(6888, request.requestCode);
        Intent expected = ((MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        assertEquals(expected.getComponent(), request.intent.getComponent());
        assertEquals(Arrays.asList("action_floating_button_off"), broadcasts());

        // Declining the prompt must bring the floating button back and close the activity.
        shadowOf(screenshot).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("action_floating_button_off", "action_floating_button_on"), broadcasts());
        assertTrue(screenshot.isFinishing());
    }

    /**
     * Native graphics mode gives real surfaces and bitmap encoding and decoding, which the saved
     * PNG and its header check need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void capturedFrameIsSavedWithANotification() throws Exception {
        // The saved path points at dir so the new file is the only one listed there; the format
        // preference is set before capture and the checks below expect a PNG.
        Prefs.getPreferences().edit().putString("screenshotPath", dir.getPath()).putInt("screenshotFormat", 2).commit();
        ActScreenshot screenshot = Robolectric.buildActivity(ActScreenshot.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(screenshot).getNextStartedActivityForResult();

        // An OK result carrying a projection binder lets the activity start capturing.
        shadowOf(screenshot).receiveResult(request.intent, Activity.RESULT_OK, grantedProjection());
        // Advances the looper clock by 200 ms so delayed work up to then runs and the ImageReader
        // exists before its surface is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Surface screen = ActScreenshot.getImageReader(screenshot).getSurface();
        // The virtual display draws nothing here: post the one frame the screen would.
        screen.unlockCanvasAndPost(screen.lockCanvas(null));
        // Idling lets the posted frame reach the reader; from here the file and notification are
        // expected to exist.
        ShadowLooper.idleMainLooper();

        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        // The name must be Screenshot_, then digits, then .png, as in Screenshot_1234.png.
        assertTrue(saved[0].getName().matches("Screenshot_\\d+\\.png"));
        BitmapFactory.Options image = new BitmapFactory.Options();
        // Decoding bounds only reads the header, enough to check the type and that the image has
        // the full screen size.
        image.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), image);
        assertEquals("image/png", image.outMimeType);
        assertEquals(FileUtil.getScreenWidth(), image.outWidth);
        assertEquals(FileUtil.getScreenHeight(), image.outHeight);

        Notification notification = shadowOf(notifications()).getNotification(8889);
        // Tapping the notification opens the image through its content Uri, with read permission
        // granted to the viewer.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FileUtil.getFileUri(saved[0].getPath(), true, true), open.getClipData().getItemAt(0).getUri());
        // Masking with the flag checks that read permission is set whatever other flags are
        // present.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals(3, notification.actions.length);
        assertEquals("EDIT", notification.actions[0].title.toString());
        assertEquals("SHARE", notification.actions[1].title.toString());
        assertEquals("DELETE", notification.actions[2].title.toString());
        Intent edit = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals("action_noti_edit_screenshot", edit.getAction());
        assertEquals(saved[0].getAbsolutePath(), edit.getStringExtra("path"));
        // The edit target inserts _edited before the extension, e.g. Screenshot_7.png becomes
        // Screenshot_7_edited.png; replace changes every .png in the path.
        assertEquals(saved[0].getAbsolutePath().replace(".png", "_edited.png"), edit.getStringExtra("editPath"));
        Intent share = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        // Share carries the same content Uri as the tap action.
        assertEquals(FileUtil.getFileUri(saved[0].getPath(), true, true), share.getParcelableExtra(Intent.EXTRA_STREAM));
        Intent delete = shadowOf(notification.actions[2].actionIntent).getSavedIntent();
        assertEquals("action_noti_delete_screenshot", delete.getAction());
        assertEquals(saved[0].getAbsolutePath(), delete.getStringExtra("path"));

        assertTrue(screenshot.isFinishing());
        // After saving, the activity finishes and the last broadcast turns the floating button
        // back on.
        assertEquals("action_floating_button_on", broadcasts().get(broadcasts().size() - 1));
    }

    @Test
    public void panelScreenshotAsksForStorageFirst() {
        // The floating button preference, overlay permission, a mounted storage state and non-zero
        // StatFs block counts for the storage root are all set before LockService starts and
        // builds its panel.
        Prefs.setShowFloatingBtn(true);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        LockService service = Robolectric.buildService(LockService.class).create().get();
        GridView functions = findPanel().findViewById(R.id.gvFunctions);
        // Adapter position 1 is the screenshot function; getView builds its row with its click
        // behaviour attached.
        View screenshotItem = functions.getAdapter().getView(1, null, functions);

        // Without write permission the click routes through ActLock with the permission action
        // instead of capturing.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screenshotItem.performClick();
        Intent permission = shadowOf(app).getNextStartedActivity();
        assertEquals(ActLock.class.getName(), permission.getComponent().getClassName());
        assertEquals("action_permission", permission.getAction());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once granted, the same click starts ActScreenshot in capture mode, without the edit
        // extra, and the panel's overlay stays in place.
        screenshotItem.performClick();
        Intent capture = shadowOf(app).getNextStartedActivity();
        assertEquals(ActScreenshot.class.getName(), capture.getComponent().getClassName());
        assertFalse(capture.hasExtra("INTENT_EDIT"));
        assertNotNull(LockService.getOverlay(service));
    }

    /**
     * Searches the shadow window manager's added views for the one holding the functions grid; the
     * first match wins, and none found fails the test.
     */
    private View findPanel() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windowManager.getViews()) {
            if (view.findViewById(R.id.gvFunctions) != null) {
                return view;
            }
        }
        throw new AssertionError("no quick panel in the window manager");
    }

    @Test
    public void editFromTheNotificationOpensTheCropper() throws Exception {
        // The file is created empty; later in this test its deletion makes the editor finish at
        // once.
        File shot = new File(dir, "Screenshot_1.png");
        shot.createNewFile();
        String edited = new File(dir, "Screenshot_1_edited.png").getPath();
        // Posting something under 8889 lets the test check that the edit action cancels it.
        notifications().notify(8889, new Notification());
        // setClass makes the broadcast explicit so it reaches ScreenshotHandlerBroadcast; idling
        // delivers it.
        app.sendBroadcast(new Intent("action_noti_edit_screenshot").setClass(app, ScreenshotHandlerBroadcast.class)
                .putExtra("path", shot.getPath()).putExtra("editPath", edited));
        ShadowLooper.idleMainLooper();

        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(ActScreenshot.class.getName(), editor.getComponent().getClassName());
        // The receiver restarts ActScreenshot in edit mode with source and destination paths, and
        // cancels the notification.
        assertTrue(editor.getBooleanExtra("INTENT_EDIT", false));
        assertEquals(shot.getPath(), editor.getStringExtra("INTENT_EDIT_IMG_SRC"));
        assertEquals(edited, editor.getStringExtra("INTENT_EDIT_IMG_DEST"));
        assertNull(shadowOf(notifications()).getNotification(8889));

        ActScreenshot screenshot = Robolectric.buildActivity(ActScreenshot.class, editor).setup().get();
        ShadowActivity.IntentForResult crop = shadowOf(screenshot).getNextStartedActivityForResult();
        // In edit mode the activity starts uCrop with request code 8886, reading the source file
        // and writing to the _edited path.
        assertEquals(8886, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(shot), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(Uri.fromFile(new File(edited)), crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI));

        // With the source gone, an edit start must finish at once.
        shot.delete();
        assertTrue(Robolectric.buildActivity(ActScreenshot.class, editor).setup().get().isFinishing());
    }

    @Test
    public void cropResultKeepsAChangedCopyAndDeletesAnUnchangedOne() throws Exception {
        File shot = new File(dir, "Screenshot_2.png");
        File edited = new File(dir, "Screenshot_2_edited.png");
        shot.createNewFile();
        edited.createNewFile();
        Intent editor = new Intent(app, ActScreenshot.class).putExtra("INTENT_EDIT", true)
                .putExtra("INTENT_EDIT_IMG_SRC", shot.getPath()).putExtra("INTENT_EDIT_IMG_DEST", edited.getPath());

        ActScreenshot cropped = Robolectric.buildActivity(ActScreenshot.class, editor).setup().get();
        ShadowActivity.IntentForResult crop = shadowOf(cropped).getNextStartedActivityForResult();
        // A 200 by 300 result differs from the screen size, so the crop counts as changed: the
        // copy is kept, scanned and announced with its path.
        shadowOf(cropped).receiveResult(crop.intent, Activity.RESULT_OK, new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, 200).putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, 300));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(edited.getPath()));
        assertEquals(app.getString(R.string.str_ss_edit_saved) + " " + edited.getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(edited.exists());
        assertTrue(cropped.isFinishing());

        ActScreenshot unchanged = Robolectric.buildActivity(ActScreenshot.class, editor).setup().get();
        crop = shadowOf(unchanged).getNextStartedActivityForResult();
        // A result with exactly the screen's width and height counts as unchanged: a broadcast to
        // ScreenshotHandlerBroadcast removes the copy while the source stays.
        shadowOf(unchanged).receiveResult(crop.intent, Activity.RESULT_OK, new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, FileUtil.getScreenWidth())
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, FileUtil.getScreenHeight()));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(ScreenshotHandlerBroadcast.class.getName(), sent.get(sent.size() - 1).getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        // Polls up to 100 times 20 ms, about 2 s, since the deletion may finish only after the
        // looper has idled.
        for (int i = 0; i < 100 && edited.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(edited.exists());
        assertTrue(shot.exists());
        assertTrue(unchanged.isFinishing());
    }

    @Test
    public void deleteFromTheNotificationRemovesTheFile() throws Exception {
        File shot = new File(dir, "Screenshot_3.jpg");
        shot.createNewFile();
        notifications().notify(8889, new Notification());
        // The delete action must remove the file, report its path to the media scanner and cancel
        // notification 8889; the scan can arrive late, hence the same 2 s poll.
        app.sendBroadcast(new Intent("action_noti_delete_screenshot").setClass(app, ScreenshotHandlerBroadcast.class)
                .putExtra("path", shot.getPath()));
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 100 && !ShadowMediaScannerConnection.getSavedPaths().contains(shot.getPath()); i++) {
            Thread.sleep(20);
        }
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(shot.getPath()));
        assertFalse(shot.exists());
        assertNull(shadowOf(notifications()).getNotification(8889));
    }

    /** Plays the system's answer to the capture prompt: a projection that stops when asked. */
    private static Intent grantedProjection() {
        // The binder is the projection's identity; attachInterface makes a local query for the
        // interface return the proxy, so it is used directly without IPC.
        Binder binder = new Binder();
        // One-element array so the lambda can keep the callback passed to start.
        IMediaProjectionCallback[] callback = new IMediaProjectionCallback[1];
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    // Calls are answered by method name; start keeps the callback so stop can run
                    // onStop, and flags pass through unchanged. Any method with a primitive return
                    // needs its own case, because the default null cannot be unboxed and would
                    // throw NullPointerException.
                    switch (method.getName()) {
                        case "asBinder": return binder;
                        case "start": callback[0] = (IMediaProjectionCallback) args[0]; return null;
                        case "stop": callback[0].onStop(); return null;
                        case "applyVirtualDisplayFlags": return args[0];
                        case "isValid": case "canProjectVideo": return true;
                        case "canProjectAudio": case "canProjectSecureVideo": return false;
                        case "getTaskId": return -1;
                        default: return null;
                    }
                });
        binder.attachInterface(projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        // The binder goes under the extra that MediaProjectionManager reads when it turns the
        // result into a MediaProjection.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }
}
