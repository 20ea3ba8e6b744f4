package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.File;

import zenvedex.lockscreen.ActLock;
import zenvedex.lockscreen.ActScreenshot;
import zenvedex.lockscreen.R;
import zenvedex.lockscreen.application.MainApp;
import zenvedex.lockscreen.service.LockService;

public final class FileUtil {

    /**
     * The real display size in pixels, system bars included; read on every call, so a rotation
     * swaps width and height.
     */
    public static int getScreenWidth() {
        return getRealSize().x;
    }

    public static int getScreenHeight() {
        return getRealSize().y;
    }

    private static Point getRealSize() {
        WindowManager windowManager = (WindowManager) MainApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }

    /**
     * The stored screenshot folder. With useDefault, an unset folder gives the default one that
     * str_ss_def_path names under external storage.
     */
    public static String getScreenshotDir(boolean useDefault) {
        String path = Prefs.getScreenshotPath();
        if (useDefault && TextUtils.isEmpty(path)) {
            String name = MainApp.getAppContext().getString(R.string.str_ss_def_path);
            path = new File(Environment.getExternalStorageDirectory(), name).getPath();
        }
        return path;
    }

    /**
     * Null for an empty path, or for a missing file when it must exist. contentUri gives a
     * FileProvider Uri that other apps can be granted; otherwise a file Uri.
     */
    public static Uri getFileUri(String path, boolean mustExist, boolean contentUri) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        if (mustExist && !file.exists()) {
            return null;
        }

        if (contentUri) {
            Context context = MainApp.getAppContext();
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Starts LockService, in the foreground from API 26.
     */
    public static void init() {
        Context context = MainApp.getAppContext();
        Intent intent = new Intent(context, LockService.class);
        if (VersionCheck.isAtLeast(Build.VERSION_CODES.O)) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    // Makes the running LockService show the floating button.
    public static void showFloatingButton() {
        MainApp.getAppContext().sendBroadcast(new Intent("action_floating_button_on"));
    }

    // Makes the running LockService hide the floating button.
    public static void hideFloatingButton() {
        MainApp.getAppContext().sendBroadcast(new Intent("action_floating_button_off"));
    }

    /**
     * Opens ActLock with the action; newTask is needed from a context that is not an Activity.
     */
    public static void startAction(Context context, String action, boolean newTask) {
        Intent intent = new Intent(context, ActLock.class);
        intent.setAction(action);
        start(context, intent, newTask);
    }

    /**
     * Opens ActScreenshot, which asks for capture permission and takes the screenshot.
     */
    public static void requestScreenshot(Context context, boolean newTask) {
        start(context, new Intent(context, ActScreenshot.class), newTask);
    }

    /**
     * Opens ActScreenshot to crop the image at src into a copy at dest.
     */
    public static void openScreenshotEditor(Context context, boolean newTask, String src, String dest) {
        Intent intent = new Intent(context, ActScreenshot.class);
        intent.putExtra("INTENT_EDIT", true);
        intent.putExtra("INTENT_EDIT_IMG_SRC", src);
        intent.putExtra("INTENT_EDIT_IMG_DEST", dest);
        start(context, intent, newTask);
    }

    private static void start(Context context, Intent intent, boolean newTask) {
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Whether a screen of this app handles the "action_inapp_*" broadcasts itself. None of them
     * registers for those, so the flows always go through ActScreenshot and ActLock.
     */
    public static boolean isInAppMode() {
        return false;
    }
}
