/*
 * Main settings screen: onCreate finds the views, fills them from Prefs, the device-admin state
 * and the ringer mode, and gives each row its own listener object, and those objects reach back in
 * through the public static helpers. onResume re-reads the admin and overlay-permission state,
 * resyncs the switches, and registers a preference listener plus a broadcast receiver for
 * shortcut-pinned and ringer-mode actions. onStop unregisters both, so they are live only between
 * those two calls. Results from the admin, overlay, ringtone and folder screens come back through
 * onActivityResult by request code, and the storage permission result comes through
 * onRequestPermissionsResult.
 */
package zenvedex.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zenvedex.lockscreen.application.MainApp;

import unnamed.OpenAppSettingsListener;
import unnamed.CancelDialogListener;
import unnamed.VersionCheck;
import unnamed.BaseActivity;
import unnamed.FloatingButtonCheckedListener;
import unnamed.ShortcutClickListener;
import unnamed.LockClickListener;
import unnamed.LockSoundClickListener;
import unnamed.VibrateCheckedListener;
import unnamed.StoragePermissionClickListener;
import unnamed.SwitchToggleClickListener;
import unnamed.RingerSettingsClickListener;
import unnamed.VibrateShortcutClickListener;
import unnamed.NotificationPolicyClickListener;
import unnamed.TourClickListener;
import unnamed.FloatingButtonToggleClickListener;
import unnamed.SupportClickListener;
import unnamed.ShareClickListener;
import unnamed.AboutClickListener;
import unnamed.RateAppClickListener;
import unnamed.TermsClickListener;
import unnamed.LockAdminShowcaseRunnable;
import unnamed.FloatingButtonShowcaseRunnable;
import unnamed.PreferenceChangeListener;
import unnamed.ShortcutPinnedReceiver;
import unnamed.MainRefreshRunnable;
import unnamed.HelpClickListener;
import unnamed.ScreenshotQualityClickListener;
import unnamed.ScreenshotFormatClickListener;
import unnamed.ScreenshotPathClickListener;
import unnamed.LockAdminToggleClickListener;
import unnamed.DeviceAdminCheckedListener;
import unnamed.LockSoundCheckedListener;
import unnamed.ScreenshotQuality;
import unnamed.Prefs;
import unnamed.AnalyticsLogger;
import unnamed.PanelNotifications;
import unnamed.DeviceAdminHelper;
import unnamed.RingerModeHelper;
import unnamed.FileUtil;

/**
 * Main Activity that shows some settings for Lock Screen.
 */
public class ActMain extends BaseActivity {
	/**
	 * True means the next back press only warns; onKeyUp clears it, and resetBackPressed sets it
	 * again.
	 */
	private boolean backPressedOnce = true;

	/**
	 * Custom broadcast actions are added to stateFilter in onCreate, so the receiver hears them
	 * along with ringer-mode changes.
	 */
	private final String lockShortcutAction = "lockShortcutPinnedAction";
	private final String lockShortcutKey = "qlockShortcut";

	private final String vibrateShortcutAction = "vibrateShortcutPinnedAction";
	private final String vibrateShortcutKey = "qVibrateShortcut";

	/**
	 * Cached result of DeviceAdminHelper.isAdminActive, read in onCreate and read again in every
	 * onResume.
	 */
	private boolean lockEnabled;
	private CoordinatorLayout rootLayout;
	private LinearLayout shortcutLayout, lockLayout, lockSoundLayout, vibrateLayout;
	private LinearLayout soundPickerLayout; // 소리파일
	private TextView lockSoundFileText, screenshotPathText;
	private TextView screenshotQualityText, screenshotFormatText; // 스크린샷 품질 수준, 스크린샷 포멧 표기(라벨)
	private SwitchCompat lockSwitch, lockSoundSwitch, vibrateSwitch, floatingButtonSwitch;

	private TextView ringModeTitleText, ringModeHintText;
	private TextView dndAccessValueText;
	private ImageView vibrateIcon;

	/**
	 * Created and registered in onResume only while null, then unregistered and nulled in onStop,
	 * so at most one registration exists at a time.
	 */
	private BroadcastReceiver stateReceiver;
	private IntentFilter stateFilter;
	private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
	/**
	 * Current choice handed to the ringtone picker; set by updateLockSoundFile and still null if
	 * lock sound was off at every update so far.
	 */
	private Uri lockSoundUri;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);

		setToolbarSubtitle("1.5 (10)"); // 상위 Activity 에서 상속받은 것

		stateFilter = new IntentFilter(); // 바로가기 고정 상태, 진동모드 변경을 감지
		stateFilter.addAction(lockShortcutAction);
		stateFilter.addAction(vibrateShortcutAction);
		stateFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);

		lockEnabled = DeviceAdminHelper.getInstance().isAdminActive(); // 프로그램이 제어할 수 있는 Admin 권한 획득 여부
		// The admin showcase is forced only when admin rights are inactive and the stored
		// adminShowcase flag is true; that flag defaults to false.
		boolean isForcingAdminShowcase = !lockEnabled && MainApp.getAppContext().getSharedPreferences("lockscreen", MODE_PRIVATE).getBoolean("adminShowcase", false);
		// The floating showcase needs the button to be off, and then either the stored flag
		// (default true) or a forceShowFloatingBtnShowcase intent extra.
		boolean isForcingFloatingShowcase = !Prefs.isShowFloatingBtn() && (
				MainApp.getAppContext().getSharedPreferences("lockscreen", MODE_PRIVATE).getBoolean("showFloatingBtnShowcase", true) ||
						(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("forceShowFloatingBtnShowcase", false))
		);

		rootLayout = findViewById(R.id.root); // 루트 레이아웃

		floatingButtonSwitch = findViewById(R.id.sFloatingButton);
		floatingButtonSwitch.setChecked(Prefs.isShowFloatingBtn());
		floatingButtonSwitch.setOnCheckedChangeListener(new FloatingButtonCheckedListener(this));
		findViewById(R.id.layoutFloatingButton).setOnClickListener(new FloatingButtonToggleClickListener(this));

		// 플로팅 버튼 크기 설정
		findViewById(R.id.layoutFloatingButtonSize).setOnClickListener(new HelpClickListener(this));

		// 스크린샷 이미지 품질 수준 설정
		LinearLayout layoutSsQuality = findViewById(R.id.layoutSsQuality);
		LinearLayout layoutSsFormat = findViewById(R.id.layoutSsFormat);
		LinearLayout layoutSsPath = findViewById(R.id.layoutSsPath);
		TextView tvTitleScreenshot = findViewById(R.id.tvTitleScreenshot);

		screenshotQualityText = findViewById(R.id.tvScreenshotQuality); // 스크린샷 품질 표기(라벨)
		screenshotFormatText = findViewById(R.id.tvScreenshotFormat); // 스크린샷 포멧 표기(라벨)
		screenshotPathText = findViewById(R.id.tvScreenshotPath); // 스크린샷 폴더 경로 표기(라벨)

		// An empty directory string falls back to the default-path label; only the label uses this
		// fallback.
		String path = FileUtil.getScreenshotDir(false);
		if (TextUtils.isEmpty(path)) {
			path = getString(R.string.str_ss_def_path);
		}
		screenshotPathText.setText(path);

		// Both update methods also log an analytics event, so each creation of the screen sends
		// one event of each kind.
		updateScreenshotQualityText(); // 저장된 스크린샷 품질 불러와서 표기(라벨)
		updateScreenshotFormatText(); // 저장된 스크린샷 포멧 불러와서 표기(라벨)

		// 롤리팝 미만 버전에서는 스크린샷 설정 숨김
		if (!VersionCheck.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
			layoutSsQuality.setVisibility(View.GONE);
			layoutSsFormat.setVisibility(View.GONE);
			layoutSsPath.setVisibility(View.GONE);
			tvTitleScreenshot.setVisibility(View.GONE);
			findViewById(R.id.vSsFormatDivider).setVisibility(View.GONE);
			findViewById(R.id.vSsPathDivider).setVisibility(View.GONE);
		} else {
			// Listeners are attached only from Lollipop on, so on older versions the hidden rows
			// get no click handling either.
			layoutSsQuality.setOnClickListener(new ScreenshotQualityClickListener(this));
			layoutSsFormat.setOnClickListener(new ScreenshotFormatClickListener(this));
			layoutSsPath.setOnClickListener(new ScreenshotPathClickListener(this));
		}

		// 기기 제어 권한 설정
		findViewById(R.id.layoutAdmin).setOnClickListener(new LockAdminToggleClickListener(this));
		lockSwitch = findViewById(R.id.sLockEnable);
		// The switch is set before its listener is attached, so this initial setChecked does not
		// reach DeviceAdminCheckedListener; the same order is used for the other switches.
		lockSwitch.setChecked(lockEnabled);
		lockSwitch.setOnCheckedChangeListener(new DeviceAdminCheckedListener(this));

		// 잠금 소리 설정
		lockSoundSwitch = findViewById(R.id.sLockSoundEnable);
		lockSoundSwitch.setChecked(Prefs.isLockSound());
		lockSoundSwitch.setOnCheckedChangeListener(new LockSoundCheckedListener(this));
		vibrateSwitch = findViewById(R.id.sVibrateEnable);
		vibrateSwitch.setChecked(Prefs.isVibrate());
		vibrateSwitch.setOnCheckedChangeListener(new VibrateCheckedListener(this));
		shortcutLayout = findViewById(R.id.layoutShortcut);
		shortcutLayout.setOnClickListener(new ShortcutClickListener(this));

		lockLayout = findViewById(R.id.layoutLock);
		lockLayout.setOnClickListener(new LockClickListener(this));

		lockSoundLayout = findViewById(R.id.layoutLockSound);
		lockSoundLayout.setOnClickListener(new LockSoundClickListener(this));

		soundPickerLayout = findViewById(R.id.layoutSoundPicker);
		soundPickerLayout.setOnClickListener(new StoragePermissionClickListener(this));
		lockSoundFileText = findViewById(R.id.tvLockSoundFile);
		// Needs lockSoundFileText, found on the line above, and sets lockSoundUri for a later
		// picker launch.
		updateLockSoundFile();

		// 진동 설정
		vibrateLayout = findViewById(R.id.layoutVibrate);
		vibrateLayout.setOnClickListener(new SwitchToggleClickListener(this));

		ringModeTitleText = findViewById(R.id.tvRingModeTitle);
		ringModeHintText = findViewById(R.id.tvRingModeHint);
		vibrateIcon = findViewById(R.id.imvVibrate);

		// 현재 소리모드 표시
		updateRingMode(RingerModeHelper.getInstance().getRingerMode());

		findViewById(R.id.layoutVibrateMode).setOnClickListener(new RingerSettingsClickListener(this));
		findViewById(R.id.layoutShortcutVibrate).setOnClickListener(new VibrateShortcutClickListener(this));

		// 방해 금지 모드 접근 권한 (M 이상에서만 표시)
		LinearLayout layoutDndAccess = findViewById(R.id.layoutDndAccess);
		layoutDndAccess.setVisibility(View.GONE);
		// The value label is looked up on every version because onResume writes its text
		// unconditionally.
		dndAccessValueText = findViewById(R.id.tvDndAccessValue);
		if (VersionCheck.isAtLeast(Build.VERSION_CODES.M)) {
			layoutDndAccess.setVisibility(View.VISIBLE);
			layoutDndAccess.setOnClickListener(new NotificationPolicyClickListener(this));
		}

		// 개발자 정보
		findViewById(R.id.layoutGuideApp).setOnClickListener(new TourClickListener(this)); // 사용 설명서 보기
		findViewById(R.id.layoutDevInfo).setOnClickListener(new SupportClickListener(this));
		findViewById(R.id.layoutShareApp).setOnClickListener(new ShareClickListener(this));
		findViewById(R.id.layoutAboutApp).setOnClickListener(new AboutClickListener(this)); // 소개
		findViewById(R.id.layoutRateApp).setOnClickListener(new RateAppClickListener(this)); // 리뷰
		findViewById(R.id.layoutTerms).setOnClickListener(new TermsClickListener(this)); // 약관 및 라이센스

		// Only one showcase is posted, after 500 ms; when both conditions hold, the admin one
		// wins.
		if (isForcingAdminShowcase) { // 관리자 권한 안내
			new Handler(Looper.getMainLooper()).postDelayed(new LockAdminShowcaseRunnable(this), 500);
		} else if (isForcingFloatingShowcase) { // 플로팅 버튼 사용법 안내
			new Handler(Looper.getMainLooper()).postDelayed(new FloatingButtonShowcaseRunnable(this), 500);
		}
	}


	/**
	 * The static helpers from here to resetBackPressed let code outside the class reach one
	 * instance's private views and methods.
	 */
	public static void showSnackbarFor(ActMain act, int strId) {
		act.showSnackbar(strId);
	}

	public static SwitchCompat getFloatingButtonSwitch(ActMain act) {
		return act.floatingButtonSwitch;
	}

	/**
	 * This changes only the preference and hides the floating button; the switch is left as it is.
	 */
	public static void turnOffFloatingButton() {
		setFloatingButtonOn(false);
	}

	public static void refreshScreenshotQuality(ActMain act) {
		act.updateScreenshotQualityText();
	}

	public static void refreshScreenshotFormat(ActMain act) {
		act.updateScreenshotFormatText();
	}

	public static boolean isOppoDevice() {
		return checkOppoDevice();
	}

	public static SwitchCompat getLockSwitch(ActMain act) {
		return act.lockSwitch;
	}

	public static LinearLayout getSoundPickerLayout(ActMain act) {
		return act.soundPickerLayout;
	}

	public static SwitchCompat getLockSoundSwitch(ActMain act) {
		return act.lockSoundSwitch;
	}

	public static void launchRingtonePickerFor(ActMain act) {
		act.launchRingtonePicker();
	}

	public static SwitchCompat getVibrateSwitch(ActMain act) {
		return act.vibrateSwitch;
	}

	public static boolean resetBackPressed(ActMain act) {
		// Assignment expression: it rearms the back warning and always returns true.
		return act.backPressedOnce = true;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so the switches follow admin rights granted or removed while
		// the screen was away.
		lockEnabled = DeviceAdminHelper.getInstance().isAdminActive(); // Admin 권한 획득 여부

		setLockEnabled(lockEnabled); // 소리 설정 정보를 SharePreference 에서 가져와 반영

		// From M on, the switch counts as on only when the preference is on and overlays may be
		// drawn. Example: preference true, canDrawOverlays false gives fButton false, so a checked
		// switch gets unchecked.
		boolean fButton = Prefs.isShowFloatingBtn();
		if (VersionCheck.isAtLeast(Build.VERSION_CODES.M)) { // 플로우팅 버튼 설정 정보
			fButton &= Settings.canDrawOverlays(this);
		}

		// setChecked is called only on a real mismatch and runs the FloatingButtonCheckedListener
		// set in onCreate; this method itself writes no preference.
		if (!fButton && floatingButtonSwitch.isChecked()) {
			floatingButtonSwitch.setChecked(false);
		} else if (fButton && !floatingButtonSwitch.isChecked()) {
			floatingButtonSwitch.setChecked(true);
		}

		// Built only when absent; onStop nulls it, so after a stop the next resume makes a new
		// one.
		if (prefsListener == null)
			prefsListener = new PreferenceChangeListener(this);
		Prefs.getPreferences().registerOnSharedPreferenceChangeListener(prefsListener); // 설정 변경 감지

		// Recomputed on each resume so the label follows a grant or revoke made in system
		// settings.
		if (PanelNotifications.isNotificationPolicyGranted()) {
			dndAccessValueText.setText(R.string.str_enabled);
			dndAccessValueText.setTextColor(getResources().getColor(R.color.colorActive));
		} else {
			dndAccessValueText.setText(R.string.str_disabled);
			dndAccessValueText.setTextColor(Color.RED);
		}

		if (stateReceiver == null) {
			stateReceiver = new ShortcutPinnedReceiver(this);
			registerReceiver(stateReceiver, stateFilter);
		}
	}


	@Override
	public void onStop() {
		super.onStop();

		// Both fields are nulled after unregistering so that the next onResume registers again.
		if (prefsListener != null) {
			Prefs.getPreferences().unregisterOnSharedPreferenceChangeListener(prefsListener);
			prefsListener = null;
		}

		if (stateReceiver != null) {
			unregisterReceiver(stateReceiver);
			stateReceiver = null;
		}
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// 뒤로 가기를 두 번 눌러야 종료
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// First press: show the warning, disarm the flag and post MainRefreshRunnable for 2000
			// ms later. A second press while the flag is still false takes the else branch.
			if (backPressedOnce) {
				backPressedOnce = false;

				showSnackbar(R.string.str_toast_back_confirm);
				new Handler().postDelayed(new MainRefreshRunnable(this), 2000);
			} else {
				// Before finishing, any lock-sound player held by RingerModeHelper is stopped and
				// released; an IllegalStateException is printed and the screen still finishes.
				RingerModeHelper helper = RingerModeHelper.getInstance();

				try {
					if (helper.mediaPlayer != null) {
						helper.mediaPlayer.stop();
						helper.mediaPlayer.release();
						// A released player can't be used again; the next lock sound makes a new one.
						helper.mediaPlayer = null;
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				finish();
			}
			// Back is always consumed here, so the default back handling never runs for this key.
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 6666 is the device-admin request: RESULT_OK counts as granted, and any other code turns
		// the lock switches and rows off through setLockEnabled.
		if (requestCode == 6666) {
			boolean checked = (resultCode == RESULT_OK);
			setLockEnabled(checked);

			// 관리자 권한을 설정한 경우 안내
			if (checked) {
				showSnackbar(R.string.str_admin_mode_enable);
				AnalyticsLogger.logSelectContent(this, "ID_EVENT_LIST_ITEM",
					"ID_EVENT_LIST_ITEM", "ID_LI_DEVICE_ADMIN_ON");
			}
		} else if (requestCode == 6688) {
			// The overlay screen's result code is not used; the permission is read directly
			// instead. Below M canDraw stays false, so this branch turns the button off.
			boolean canDraw = false;
			if (VersionCheck.isAtLeast(Build.VERSION_CODES.M)) {
				canDraw = Settings.canDrawOverlays(MainApp.getAppContext());
			}

			if (canDraw) {
				setFloatingButtonOn(true);
				AnalyticsLogger.logSelectContent(this, "ID_EVENT_LIST_ITEM",
					"ID_EVENT_LIST_ITEM", "ID_LI_FLOATING_BUTTON_ON");
			} else {
				setFloatingButtonOn(false);
				// setFloatingButtonOn leaves the switch untouched, so it is unchecked separately
				// here.
				floatingButtonSwitch.setChecked(false);
			}
		} else if ((requestCode == 6668) && (resultCode == RESULT_OK)) {
			// A null picked URI clears the stored file, and updateLockSoundFile then falls back to
			// the default notification sound.
			Uri pickedUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

			if (pickedUri != null)
				Prefs.setLockSoundFile(pickedUri.toString());
			else
				Prefs.setLockSoundFile(null);
			updateLockSoundFile();
		} else if ((requestCode == 8666) && (resultCode == RESULT_OK)
			&& (data != null && data.getExtras() != null)) {
			// Only an OK result with extras reaches here; the picked directory is stored under
			// screenshotPath in the lockscreen preferences and shown on the label.
			String dirPath = data.getExtras().getString("INTENT_PICKED_DIR");

			SharedPreferences shared = MainApp.getAppContext().getSharedPreferences("lockscreen", MODE_PRIVATE);
			SharedPreferences.Editor editor = shared.edit();
			editor.putString("screenshotPath", dirPath);
			editor.apply();

			screenshotPathText.setText(dirPath);
		}
		// super runs for every request code, after this class's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request 100 with at least one result: only the first entry decides. A grant opens the
		// picker at once; a denial shows a dialog whose positive button leads to app settings.
		if ((requestCode == 100) && (grantResults.length > 0)) { //read storage permission ok
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				launchRingtonePicker();
			} else {
				String confirm = getString(R.string.str_confirm);
				String message = getString(R.string.permission_storage_guide);
				String cancel = getString(R.string.str_cancel);
				String settings = getString(R.string.permission_open_app_settings);

				// A built-in English text replaces any resource that resolves to an empty string.
				if (TextUtils.isEmpty(confirm))
					confirm = "Confirm";
				if (TextUtils.isEmpty(message))
					message = "Permissions need to be enabled to proceed.";
				if (TextUtils.isEmpty(cancel))
					cancel = "Cancel";
				if (TextUtils.isEmpty(settings))
					settings = "Open App Settings";

				new AlertDialog.Builder(this).setTitle(confirm).setMessage(message)
					.setNegativeButton(cancel, new CancelDialogListener())
					.setPositiveButton(settings, new OpenAppSettingsListener(this)).show();
			}
		}
	}


	/**
	 * Turning on checks the sound or vibrate switch only when its preference is on and the switch
	 * is not already checked; turning off unchecks all three. Example: enable true, isLockSound
	 * false, isVibrate true gives lock and vibrate checked, while the sound switch keeps its
	 * state.
	 */
	public final void setLockEnabled(boolean enable) {
		if (enable && !lockSwitch.isChecked()) {
			lockSwitch.setChecked(true);
		} else if (!enable) {
			lockSwitch.setChecked(false);
		}

		if (enable && Prefs.isLockSound() && !lockSoundSwitch.isChecked()) {
			lockSoundSwitch.setChecked(true);
		} else if (!enable) {
			lockSoundSwitch.setChecked(false);
		}

		if (enable && Prefs.isVibrate() && !vibrateSwitch.isChecked()) {
			vibrateSwitch.setChecked(true);
		} else if (!enable) {
			vibrateSwitch.setChecked(false);
		}

		lockLayout.setEnabled(enable);
		// The sound picker row needs both an enabled lock row and a checked sound switch, so it is
		// computed after the switches above are updated.
		soundPickerLayout.setEnabled(lockLayout.isEnabled() && lockSoundSwitch.isChecked());

		shortcutLayout.setEnabled(enable);
		lockSoundLayout.setEnabled(enable);
		lockLayout.setEnabled(enable);
		vibrateLayout.setEnabled(enable);
	}


	/**
	 * Shows the title of the stored lock sound, or of the default notification sound when none is
	 * stored or parsing fails, after a prefix, with the title in bold. When lock sound is off the
	 * label is hidden and lockSoundUri keeps its old value.
	 */
	public final void updateLockSoundFile() {
		if (Prefs.isLockSound()) {
			String uriPath = Prefs.getLockSoundFile();
			Ringtone ringtone = null;
			lockSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			try {
				if (!TextUtils.isEmpty(uriPath)) {
					lockSoundUri = Uri.parse(Prefs.getLockSoundFile());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A null ringtone leaves the label's text and visibility unchanged.
			ringtone = RingtoneManager.getRingtone(this, lockSoundUri);
			if (ringtone != null) {
				String strCurrentPrefix = getString(R.string.str_main_text_lock_sound_file_current) + " ";
				String strFileName = strCurrentPrefix + ringtone.getTitle(this);
				SpannableString ssFileName = new SpannableString(strFileName);
				// The bold span starts just after the prefix and its space: with a 7-character
				// prefix plus the space and a 5-character title, it covers indices 8 to 13.
				ssFileName.setSpan(new StyleSpan(Typeface.BOLD), strCurrentPrefix.length(), strFileName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				lockSoundFileText.setText(ssFileName);
				lockSoundFileText.setVisibility(View.VISIBLE);
			}
		} else {
			lockSoundFileText.setVisibility(View.GONE);
		}
	}


	public final void updateRingMode(int ringerMode) {
		// Normal mode selects the vibration icon and texts; every other mode shows the ringer ones.
		if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			vibrateIcon.setImageResource(R.drawable.ic_vibration_black_24dp);
			ringModeTitleText.setText(R.string.str_main_text_vibrate_mode);
			ringModeHintText.setText(R.string.str_main_text_vibrate_mode_hint);
		} else {
			vibrateIcon.setImageResource(R.drawable.ic_volume_up_black_24dp);
			ringModeTitleText.setText(R.string.str_main_text_ringer_mode);
			ringModeHintText.setText(R.string.str_main_text_ringer_mode_hint);
		}
	}


	/**
	 * The picker lists notification sounds with lockSoundUri marked as the current one, and its
	 * choice returns to onActivityResult under 6668.
	 */
	private void launchRingtonePicker() {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Lock Sound");
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, lockSoundUri);
		startActivityForResult(intent, 6668);
	}


	/**
	 * The preference and the floating button always change together: on shows the button, off
	 * hides it.
	 */
	private static void setFloatingButtonOn(boolean checked) {
		Prefs.setShowFloatingBtn(checked);

		if (checked) {
			FileUtil.showFloatingButton();
		} else {
			FileUtil.hideFloatingButton();
		}
	}


	private void updateScreenshotQualityText() {
		String currentPrefix = getString(R.string.str_main_text_lock_sound_file_current) + " ";
		// The label and the logged event id share the enum's toString, so renaming a constant
		// changes both.
		String quality = ScreenshotQuality.fromValue(Prefs.getScreenshotQuality()).toString();
		String withPrefix = currentPrefix + quality;
		SpannableString ssWithPrefix = new SpannableString(withPrefix);
		ssWithPrefix.setSpan(new StyleSpan(Typeface.BOLD), currentPrefix.length(), withPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		screenshotQualityText.setText(ssWithPrefix);

		AnalyticsLogger.logSelectContent(this, "ID_EVENT_DIALOG",
			"ID_EVENT_DIALOG", "ID_DLG_SS_QUALITY_" + quality);
	}


	private void updateScreenshotFormatText() {
		String currentPrefix = getString(R.string.str_main_text_lock_sound_file_current) + " ";
		String format = "";
		// A stored value of 2 shows PNG; any other value, including unknown ones, shows JPG.
		if (Prefs.getScreenshotFormat() == 2) {
			format = "PNG";
		} else {
			format = "JPG";
		}

		String withPrefix = currentPrefix + format;
		SpannableString ssWithPrefix = new SpannableString(withPrefix);
		ssWithPrefix.setSpan(new StyleSpan(Typeface.BOLD), currentPrefix.length(), withPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		screenshotFormatText.setText(ssWithPrefix);

		AnalyticsLogger.logSelectContent(this, "ID_EVENT_DIALOG",
			"ID_EVENT_DIALOG", "ID_DLG_SCREENSHOT_FORMAT_" + format);
	}


	/**
	 * The manufacturer and brand check runs only below Lollipop, so from Lollipop on the result is
	 * always false. Lowercasing makes the match ignore case, and any exception yields false.
	 */
	private static boolean checkOppoDevice() {
		boolean isOppo = false;
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				isOppo = (Build.MANUFACTURER.toLowerCase().contains("oppo") || Build.BRAND.toLowerCase().contains("oppo"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			isOppo = false;
		}

		return isOppo;
	}


	private void showSnackbar(int strResId) {
		String message = getString(strResId);
		Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT).show();
	}


	/**
	 * 오버레이 권한이 없으면 권한 설정 화면을 열고, 있으면 플로팅 버튼을 켠다.
	 */
	public static void requestOverlayPermission(ActMain act) {
		boolean canDraw = false;

		if (VersionCheck.isAtLeast(Build.VERSION_CODES.M)) { // 플로팅 버튼은 필요한 권한이 있는 경우에만 활성화 가능
			canDraw = Settings.canDrawOverlays(act);
		}

		// Below M there is no runtime overlay permission, so the button is turned on directly.
		// From M on, without the permission, the settings screen opens and its answer arrives in
		// onActivityResult under 6688.
		if (VersionCheck.isAtLeast(Build.VERSION_CODES.M) && !canDraw) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,  Uri.parse("package:" + act.getPackageName()));
			act.startActivityForResult(intent, 6688);
		} else {
			setFloatingButtonOn(true);
		}
	}

}
