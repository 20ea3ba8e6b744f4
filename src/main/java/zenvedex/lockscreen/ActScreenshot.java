/*
 * Runs in one of two modes, picked by the INTENT_EDIT extra. Edit mode opens the uCrop cropper on
 * a saved screenshot; on return it keeps the output, or deletes it when the crop left the size
 * unchanged. Capture mode turns off the floating button, asks for screen-capture consent, and 200
 * ms after approval hands off to ScreenshotCallbackRunnable. setupVirtualDisplay mirrors the real
 * display into an ImageReader whose ScreenshotSaver listener receives the frame, and the static
 * helpers share the projection, display, reader, sizes and capturing flag with those classes.
 */
package zenvedex.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import zenvedex.lockscreen.application.MainApp;
import zenvedex.lockscreen.broadcast.ScreenshotHandlerBroadcast;

import unnamed.DisplayUtil;
import unnamed.ScreenshotCallbackRunnable;
import unnamed.ScreenshotSaver;
import unnamed.Prefs;
import unnamed.FileUtil;

public class ActScreenshot extends Activity {
	private final String className = ActScreenshot.class.getName();

	private MediaProjectionManager projectionManager;
	private MediaProjection mediaProjection;

	private VirtualDisplay virtualDisplay;
	private ImageReader imageReader;
	private int screenWidth;
	private int screenHeight;
	private String editDestPath;

	/**
	 * Cleared in onDestroy; otherwise changed only through setCapturing.
	 */
	private boolean capturing;


	public static MediaProjection getMediaProjection(ActScreenshot act) {
		return act.mediaProjection;
	}

	public static boolean setCapturing(ActScreenshot act, boolean value) {
		return act.capturing = value;
	}

	public static boolean isCapturing(ActScreenshot act) {
		return act.capturing;
	}

	public static int getScreenWidth(ActScreenshot act) {
		return act.screenWidth;
	}

	public static int getScreenHeight(ActScreenshot act) {
		return act.screenHeight;
	}

	public static VirtualDisplay getVirtualDisplay(ActScreenshot act) {
		return act.virtualDisplay;
	}

	public static ImageReader getImageReader(ActScreenshot act) {
		return act.imageReader;
	}

	public static MediaProjection clearMediaProjection(ActScreenshot act) {
		return act.mediaProjection = null;
	}

	public static MediaProjectionManager clearProjectionManager(ActScreenshot act) {
		return act.projectionManager = null;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() != null && getIntent().getBooleanExtra("INTENT_EDIT", false)) { //스크린샷 편집 화면
			String srcPath = getIntent().getStringExtra("INTENT_EDIT_IMG_SRC");
			editDestPath = getIntent().getStringExtra("INTENT_EDIT_IMG_DEST");
			// The size a screenshot was taken at, for telling an unchanged crop in onActivityResult.
			screenWidth = FileUtil.getScreenWidth();
			screenHeight = FileUtil.getScreenHeight();
			Uri srcUri = FileUtil.getFileUri(srcPath, true, false);
			Uri destUri = FileUtil.getFileUri(editDestPath, false, false);

			// If either URI can't be built, an error toast is shown and the screen closes without
			// starting the cropper.
			if (srcUri == null || destUri == null) {
				DisplayUtil.showToast(this, R.string.str_err_unknown);
				finish();
				return;
			}

			UCrop.Options options = new UCrop.Options();
			options.setActiveWidgetColor(getResources().getColor(R.color.colorActive));
			options.setToolbarColor(getResources().getColor(R.color.colorMain));
			options.setStatusBarColor(getResources().getColor(R.color.colorMainDark));
			// Compression uses the stored screenshot quality, the same preference shown on the
			// main screen.
			options.setCompressionQuality(Prefs.getScreenshotQuality());
			options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ALL, UCropActivity.SCALE);
			// Request code 8886 brings the cropper's result back to onActivityResult.
			UCrop.of(srcUri, destUri).withOptions(options).start(this, 8886);
		} else {
			// Sent before the consent screen; if consent is refused, action_floating_button_on is
			// sent back in onActivityResult.
			sendBroadcast(new Intent("action_floating_button_off"));

			projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(MEDIA_PROJECTION_SERVICE); //스크린 샷 실행

			Intent intent = projectionManager.createScreenCaptureIntent(); // 이미지 생성에 필요한 권한 요청 로직
			startActivityForResult(intent, 6888);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		capturing = false;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so this screen only closes through its own finish calls.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 6888) {
			if (resultCode == RESULT_OK) {
				// Success returns without finish, so the activity stays alive while the delayed
				// runnable captures.
				mediaProjection = projectionManager.getMediaProjection(resultCode, data);
				new Handler().postDelayed(new ScreenshotCallbackRunnable(this), 200);
				return;
			} else { // cancelled
				sendBroadcast(new Intent("action_floating_button_on")); //플로팅 버튼 on
			}
		} else if (requestCode == 8886) { // 이미지 자르기
			if (resultCode == RESULT_OK) {
				// Missing size extras read as -1, which never matches a real screen size, so they
				// count as a changed crop. Example: on a 1080x1920 screen, a 1080x1920 crop
				// deletes the edited copy through the broadcast, while a 1080x1200 crop is scanned
				// and announced.
				int croppedWidth = data.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, -1);
				int croppedHeight = data.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, -1);
				if (croppedWidth != screenWidth || croppedHeight != screenHeight) {
					Uri uriDest = FileUtil.getFileUri(editDestPath, true, true);

					if (uriDest != null) {
						MediaScannerConnection.scanFile(MainApp.getAppContext(), new String[]{editDestPath}, null, null);
						Toast.makeText(this, getString(R.string.str_ss_edit_saved) + " " + editDestPath, Toast.LENGTH_LONG).show();
					} else {
						DisplayUtil.showToast(this, R.string.str_err_screenshot_not_found);
					}
				} else {
					Intent deleteIntent = new Intent(this, ScreenshotHandlerBroadcast.class).setAction("action_noti_delete_screenshot"); // 삭제 액션 호출
					deleteIntent.putExtra("path",  editDestPath);
					sendBroadcast(deleteIntent);
				}
			}
		} else {
			// Unknown request codes return early and leave the activity open.
			return;
		}
		finish();
	}


	/**
	 * Precondition: mediaProjection must already be set, which happens only after an approved 6888
	 * result. Sizes are refreshed from the display's real size, the reader holds a single
	 * RGBA_8888 image, and a null handler delivers ScreenshotSaver callbacks on the calling
	 * thread's looper.
	 */
	public static void setupVirtualDisplay(ActScreenshot act) {
		int density = act.getResources().getDisplayMetrics().densityDpi;
		int flags = DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR;

		Display display = act.getWindowManager().getDefaultDisplay();
		Point size = new Point();

		display.getRealSize(size);
		act.screenWidth = size.x;
		act.screenHeight = size.y;

		// 버퍼(임시) 이미지 인스턴스 생성
		act.imageReader = ImageReader.newInstance(act.screenWidth, act.screenHeight, PixelFormat.RGBA_8888, 1);
		act.imageReader.setOnImageAvailableListener(new ScreenshotSaver(act), null);

		act.virtualDisplay = act.mediaProjection.createVirtualDisplay("Acme_SCREENSHOT", act.screenWidth, act.screenHeight,
			density, flags, act.imageReader.getSurface(), null, null);
	}

	public static void stopProjection(ActScreenshot act) {
		// The null check lets this run even when consent never arrived.
		if (act.mediaProjection != null) {
			act.mediaProjection.stop();
		}
	}
}
