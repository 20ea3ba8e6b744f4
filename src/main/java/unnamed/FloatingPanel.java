/*
 * Runs a draggable floating button and a quick-settings panel as two overlay windows added through
 * WindowManager. The constructor inflates both layouts, sizes the panel from the screen's shorter
 * side, restores the button's saved position and fills the function grid. addToWindow attaches
 * both views and removeFromWindow detaches them. expand shows the panel, registers a broadcast
 * receiver and a settings observer, refreshes the toggle icons and starts a one-second Timer;
 * collapse undoes all of this and schedules the button fade. snapToEdge parks the button 1dp
 * inside a screen edge and saves its position, and helper classes built with this panel read and
 * write the shared fields idleMillis, timerScheduled and animating.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;

import zenvedex.lockscreen.R;
import zenvedex.lockscreen.application.MainApp;
import zenvedex.lockscreen.uicontrols.BetterSeekBar;
import zenvedex.lockscreen.uicontrols.FloatingIconImageView;

public final class FloatingPanel extends View {
    /**
     * Window position of the floating button. Because gravity is top-left, x and y are pixel
     * offsets from that corner. snapToEdge, adjustForRotation and the constructor rewrite them.
     */
    WindowManager.LayoutParams floatingParams;

    View floatingRoot;

    FloatingIconImageView floatingIcon;

    View brightnessPanel;

    BetterSeekBar brightnessSeek;

    SwitchCompat autoBrightnessSwitch;

    private View panel;

    View panelRoot;

    /**
     * The constructor overwrites this with 5dp in pixels, so the value 10 only holds while the
     * constructor runs.
     */
    int panelMargin = 10;

    private WindowManager.LayoutParams panelParams;

    View volumePanel;

    BetterSeekBar ringerSeek;

    BetterSeekBar mediaSeek;

    BetterSeekBar alarmSeek;

    BetterSeekBar callSeek;

    private TextView debugText;

    View toggleButtons;

    GridView functionGrid;

    private ImageView wifiIcon;

    private ImageView rotationIcon;

    private ImageView bluetoothIcon;

    private FloatingItem ringerItem;
    /**
     * stopTimer clears this flag and markTimerScheduled sets it. expand schedules a new auto-hide
     * task only while it is false.
     */
    boolean timerScheduled;

    /**
     * getContext() already returns the context here, because super(context) runs before field
     * initialisers.
     */
    private FloatingItemAdapter itemAdapter = new FloatingItemAdapter(getContext());

    private Handler handler = new Handler();

    /**
     * scheduleFade posts this 5000 ms ahead, and cancelFade and each later scheduleFade remove it
     * first, so at most one fade is pending.
     */
    private Runnable fadeRunnable = new PanelFadeRunnable(this);

    /**
     * expand creates this lazily, and stopTimer cancels it and sets it to null. A cancelled Timer
     * rejects new tasks, so it is dropped rather than reused.
     */
    private Timer timer;

    /**
     * Idle time of the expanded panel. expand and resetIdleTime set it to 0, and addIdleSecond
     * adds tickMillis to it.
     */
    long idleMillis;

    /**
     * True from addToWindow until removeFromWindow. It stops the views from being added or removed
     * twice, and snapToEdge and updateFloatingSize check it before touching the live window.
     */
    public boolean addedToWindow;

    private PanelStateObserver settingsObserver;

    private BroadcastReceiver stateReceiver;

    /**
     * Set by expand after registering the receiver and observer, and cleared in collapse's finally
     * block, so it is false after collapse even if unregistering throws.
     */
    private boolean receiversRegistered;

    private AudioManager audioManager;

    WindowManager windowManager;

    private final long shortDelayMillis = 500;
    boolean hidden;
    /**
     * True while a snap animation runs; clearAnimating resets it. While it is set, scheduleFade
     * does nothing.
     */
    boolean animating;

    final long longDelayMillis = 30000;

    /**
     * Period of the auto-hide task and the step that addIdleSecond adds to idleMillis.
     */
    private final long tickMillis = 1000;
    /**
     * Holds the last animator built by snapToEdge; clearAnimator drops it.
     */
    ValueAnimator animator;

    /**
     * Button side in pixels, read from Prefs by updateFloatingSize. Every edge limit and snap
     * threshold is built from it.
     */
    private int floatingSize;
    /**
     * Kept only in this object. toggleFlashlight flips it before passing it to setTorchMode.
     */
    boolean torchOn;

    /**
     * Computed once in the static block; snapToEdge uses it to widen the bottom snap band.
     */
    private static boolean hasNavigationBar;
    boolean ready;

    /**
     * Longer screen side in pixels at construction time.
     */
    public int maxScreenSide;

    // Detects whether the device shows an on-screen navigation bar.
    static {
        Resources resources = MainApp.getAppContext().getResources();
        // getIdentifier returns 0 when the framework lacks this resource, which selects the
        // fallback branch below.
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasBar = false;
        if (identifier != 0) {
            String mainKeys = null;
            try {
                // android.os.SystemProperties is not in the public SDK, so it is reached by
                // reflection.
                Class<?> cls = Class.forName("android.os.SystemProperties");
                Method declaredMethod = cls.getDeclaredMethod("get", String.class);
                declaredMethod.setAccessible(true);
                // Any failure here leaves mainKeys null, so the resource value stands. A value of
                // "1" forces no navigation bar, "0" forces one, and anything else keeps the
                // resource value.
                mainKeys = (String) declaredMethod.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable ignored) {
            }
            hasNavigationBar = resources.getBoolean(identifier);
            if ("1".equals(mainKeys)) {
                hasNavigationBar = false;
            } else if ("0".equals(mainKeys)) {
                hasNavigationBar = true;
            }
        } else {
            // Used when the framework resource is missing. A bar is assumed only when there is no
            // permanent menu key and the device has a Back key; hasBar starts false.
            if (!ViewConfiguration.get(MainApp.getAppContext()).hasPermanentMenuKey() && KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)) {
                hasBar = true;
            }
            hasNavigationBar = hasBar;
        }
    }

    /**
     * Static entry point that runs the animated form of snapToEdge.
     */
    static void snapToEdgeAnimated(FloatingPanel floatingPanel) {
        floatingPanel.snapToEdge(true);
    }

    /**
     * Drops the animator reference; the return value is always null.
     */
    static ValueAnimator clearAnimator(FloatingPanel floatingPanel) {
        floatingPanel.animator = null;
        return null;
    }

    /**
     * Clears animating so scheduleFade works again; always returns false.
     */
    static boolean clearAnimating(FloatingPanel floatingPanel) {
        floatingPanel.animating = false;
        return false;
    }

    /**
     * Sets timerScheduled; always returns true.
     */
    static boolean markTimerScheduled(FloatingPanel floatingPanel) {
        floatingPanel.timerScheduled = true;
        return true;
    }

    /**
     * Adds one tick of 1000 ms to idleMillis and returns the new total. Five calls from 0 return
     * 1000, 2000, 3000, 4000 and 5000.
     */
    static long addIdleSecond(FloatingPanel floatingPanel) {
        return floatingPanel.idleMillis += floatingPanel.tickMillis;
    }

    public FloatingPanel(Context context) {
        super(context);
        // The panel side is 60% of the shorter screen side when R.integer.deviceType is above 0,
        // and 80% otherwise.
        float ratio = getResources().getInteger(R.integer.deviceType) > 0 ? 0.6F : 0.8F;
        // A shorter side of 480 px or less forces 90%. Example: a 1080-wide phone with deviceType
        // 0 gives 0.8 × 1080 = 864 px.
        float panelRatio = Math.min(FileUtil.getScreenWidth(), FileUtil.getScreenHeight()) <= 480 ? 0.9F : ratio;
        int margin = DisplayUtil.dpToPx(context, 10.0F);
        int panelSize = (int) (panelRatio * Math.min(FileUtil.getScreenWidth(), FileUtil.getScreenHeight()));
        // Panel side minus a 10dp margin on each side. A third of it sizes the toggle row and half
        // of it sizes each brightness footer button. At density 3: 864 − 60 = 804, so the row is
        // 268 and the half is 402.
        int innerSize = panelSize - margin * 2;
        int halfInnerSize = innerSize / 2;
        panelMargin = DisplayUtil.dpToPx(context, 5.0F);
        View buttonLayout = View.inflate(new ContextThemeWrapper(context, R.style.AppTheme),
                R.layout.layout_floating_button, null);
        View panelLayout = View.inflate(new ContextThemeWrapper(context, R.style.AppTheme),
                R.layout.layout_floating_panel, null);
        panelRoot = panelLayout.findViewById(R.id.root);
        // The panel starts hidden; expand makes it visible.
        panelRoot.setVisibility(View.GONE);
        panelRoot.setOnClickListener(new PanelOnClickListener(this));
        panel = panelLayout.findViewById(R.id.vPanel);
        panel.getLayoutParams().width = panelSize;
        panel.getLayoutParams().height = panelSize;
        // setOnClickListener marks the view clickable even with a null listener. Taps on the panel
        // body are therefore consumed and do not reach the root's listener set above.
        panel.setOnClickListener(null);
        debugText = panelLayout.findViewById(R.id.tvFloatingDebug);
        debugText.setVisibility(View.GONE);
        toggleButtons = panelLayout.findViewById(R.id.layoutToggleButtons);
        toggleButtons.getLayoutParams().height = innerSize / 3;
        functionGrid = panelLayout.findViewById(R.id.gvFunctions);
        // The grid takes whatever the toggle row leaves, for example 864 − 268 = 596 px.
        functionGrid.getLayoutParams().height = panelSize - toggleButtons.getLayoutParams().height;
        // Spacing between the four toggle icons in the top row
        int toggleSpacing = (int) ((panelSize - margin * 5
                - getResources().getDimension(R.dimen.floating_item_icon_width) * 4.0F) / 3.0F);
        // The spacing is the panel side minus five margins and four icon widths, split into three
        // gaps. Only the first three icons get it as a right margin, so the flashlight icon ends
        // the row.
        wifiIcon = panelLayout.findViewById(R.id.imvWifi);
        ((LinearLayout.LayoutParams) wifiIcon.getLayoutParams()).setMargins(0, 0, toggleSpacing, 0);
        rotationIcon = panelLayout.findViewById(R.id.imvRotation);
        ((LinearLayout.LayoutParams) rotationIcon.getLayoutParams()).setMargins(0, 0, toggleSpacing, 0);
        bluetoothIcon = panelLayout.findViewById(R.id.imvBluetooth);
        ((LinearLayout.LayoutParams) bluetoothIcon.getLayoutParams()).setMargins(0, 0, toggleSpacing, 0);
        ImageView flashlightIcon = panelLayout.findViewById(R.id.imvFlashlight);
        QuickToggleClickListener toggleClickListener = new QuickToggleClickListener(this);
        QuickToggleLongClickListener toggleLongClickListener = new QuickToggleLongClickListener(this);
        wifiIcon.setOnClickListener(toggleClickListener);
        wifiIcon.setOnLongClickListener(toggleLongClickListener);
        rotationIcon.setOnClickListener(toggleClickListener);
        rotationIcon.setOnLongClickListener(toggleLongClickListener);
        bluetoothIcon.setOnClickListener(toggleClickListener);
        bluetoothIcon.setOnLongClickListener(toggleLongClickListener);
        flashlightIcon.setOnClickListener(toggleClickListener);
        // The flashlight icon is greyed out when there is no flash or the device is below Android
        // M, the same conditions under which toggleFlashlight does not switch the torch.
        if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) || !VersionCheck.isAtLeast(Build.VERSION_CODES.M)) {
            flashlightIcon.setColorFilter(getResources().getColor(R.color.white_20_solid));
            flashlightIcon.setBackgroundResource(R.drawable.bg_toggle_btn_disable);
        }
        // Top-left gravity makes x and y pixel offsets from the top-left corner. The snap math
        // relies on this.
        panelParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                VersionCheck.isAtLeast(Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        panelParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The panel window fills the screen from the origin, so the dimmed root around the panel
        // catches taps outside it.
        panelParams.y = 0;
        panelParams.x = 0;
        volumePanel = panelLayout.findViewById(R.id.vPanelVol);
        volumePanel.setVisibility(View.GONE);
        ringerSeek = panelLayout.findViewById(R.id.sbRingerVol);
        mediaSeek = panelLayout.findViewById(R.id.sbMediaVol);
        alarmSeek = panelLayout.findViewById(R.id.sbAlarmVol);
        callSeek = panelLayout.findViewById(R.id.sbCallVol);
        panelLayout.findViewById(R.id.imvPanelVolBack).setOnClickListener(new PanelActionClickListener(this));
        brightnessPanel = panelLayout.findViewById(R.id.vPanelBrightness);
        brightnessPanel.setVisibility(View.GONE);
        panelLayout.findViewById(R.id.vAutoBrightness).setOnClickListener(new CheckToggleClickListener(this));
        autoBrightnessSwitch = panelLayout.findViewById(R.id.sAutoBrightness);
        brightnessSeek = panelLayout.findViewById(R.id.sbBrightness);
        if (VersionCheck.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            // The brightness thumb icon is applied only from Lollipop on.
            brightnessSeek.setThumb(getResources().getDrawable(R.drawable.ic_brightness_black_24dp));
        }
        // 255 is the top of the range that refreshBrightness clamps the system value to.
        brightnessSeek.setMax(255);
        panelLayout.findViewById(R.id.imvPanelBrightnessBack).getLayoutParams().width = halfInnerSize;
        panelLayout.findViewById(R.id.imvPanelBrightnessBack).setOnClickListener(new PanelFooterClickListener(this));
        panelLayout.findViewById(R.id.imvPanelBrightnessReset).getLayoutParams().width = halfInnerSize;
        panelLayout.findViewById(R.id.imvPanelBrightnessReset).setOnClickListener(new BrightnessClickListener(this));
        floatingIcon = buttonLayout.findViewById(R.id.imvFloatingBtn);
        // Must run before the position code below, because getMaxX and snapToEdge read
        // floatingSize.
        updateFloatingSize();
        floatingRoot = buttonLayout.findViewById(R.id.root);
        floatingRoot.setOnTouchListener(new FloatingPanelTouchListener(this));
        // Same window type as the panel: TYPE_APPLICATION_OVERLAY from Android O,
        // TYPE_SYSTEM_ALERT before it. FLAG_NOT_FOCUSABLE keeps key input with the window
        // underneath.
        floatingParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                VersionCheck.isAtLeast(Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        floatingParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        maxScreenSide = Math.max(FileUtil.getScreenWidth(), FileUtil.getScreenHeight());
        // Default position is the right edge at y = 200, used when no position was saved.
        floatingParams.x = getMaxX();
        floatingParams.y = 200;
        // snapToEdge saves the position as "x,y" under this key.
        String savedPosition = MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).getString("floatingBtnPos", "");
        if (!TextUtils.isEmpty(savedPosition)) {
            try {
                // "900,600" gives x = 900 and y = 600. If only the y part fails to parse, x keeps
                // its new value and y stays 200.
                String[] parts = savedPosition.split(",");
                floatingParams.x = Integer.valueOf(parts[0]);
                floatingParams.y = Integer.valueOf(parts[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Moves the restored point onto an edge of the current screen and writes it back. The view
        // is not in the window yet, so no layout update happens.
        snapToEdge(false);
        // Grid order: brightness, then screenshot on Lollipop and later or recent apps before it,
        // then volume, lock, home and ringer.
        ArrayList<FloatingItem> items = new ArrayList<>();
        FloatingItem brightnessItem = new FloatingItem();
        brightnessItem.action = 1;
        brightnessItem.iconRes = R.drawable.ic_settings_brightness_black_24dp;
        brightnessItem.label = getContext().getString(R.string.str_ff_brightness);
        FloatingItem screenshotItem = new FloatingItem();
        screenshotItem.action = 5;
        screenshotItem.iconRes = R.drawable.ic_screenshot_black_24dp;
        screenshotItem.label = getContext().getString(R.string.str_ff_screenshot);
        FloatingItem recentAppsItem = new FloatingItem();
        recentAppsItem.action = 10;
        recentAppsItem.iconRes = R.drawable.ic_apps_black_24dp;
        recentAppsItem.label = getContext().getString(R.string.str_ff_recent_apps);
        FloatingItem volumeItem = new FloatingItem();
        volumeItem.action = 6;
        volumeItem.iconRes = R.drawable.ic_volume_up_black_24dp;
        volumeItem.label = getContext().getString(R.string.str_ff_vol);
        FloatingItem lockItem = new FloatingItem();
        lockItem.action = 7;
        lockItem.iconRes = R.drawable.ic_lock_outline_black_24dp;
        lockItem.label = getContext().getString(R.string.str_ff_lock);
        FloatingItem homeItem = new FloatingItem();
        homeItem.action = 8;
        homeItem.iconRes = R.drawable.ic_home_black_24dp;
        homeItem.label = getContext().getString(R.string.str_ff_home);
        // The ringer item gets its icon and label only in refreshToggles, from the current ringer
        // mode.
        ringerItem = new FloatingItem();
        ringerItem.action = 9;
        items.add(brightnessItem);
        if (VersionCheck.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            items.add(screenshotItem);
        } else {
            items.add(recentAppsItem);
        }
        items.add(volumeItem);
        items.add(lockItem);
        items.add(homeItem);
        items.add(ringerItem);
        // The adapter receives its own list copy; the ringer item inside it is the same object
        // that refreshToggles edits.
        itemAdapter.items = new ArrayList<>(items);
        itemAdapter.listener = new QuickActionListener(this);
        functionGrid.setAdapter(itemAdapter);
    }

    /**
     * Moves along one axis only. It goes to the top edge when y is less than one button size, to
     * the bottom edge when y is in the bottom band, and otherwise to the nearer side edge. Top and
     * bottom apply only when x stays half a button inside both side limits, so buttons near a
     * corner go to a side.
     */
    final void snapToEdge(boolean animate) {
        // Clamps first so a button below the screen is measured from its last fully visible row.
        if (floatingParams.y + floatingSize > FileUtil.getScreenHeight()) {
            floatingParams.y = FileUtil.getScreenHeight() - floatingSize;
        }
        int targetX = floatingParams.x;
        int targetY = floatingParams.y;
        // Example with a 1080x1920 screen, size 150 and density 3: y = 100 and x = 500 pass 100 <
        // 150 and 75 < 500 < 852, so the target is y = 3.
        if (floatingParams.y < floatingSize && targetX > floatingSize / 2 && targetX < getMaxX() - floatingSize / 2) {
            targetY = getMinY();
            // ObjectAnimator.ofInt(int...) is ValueAnimator's factory. It animates a bare int that
            // the update listener copies into floatingParams.
            animator = ObjectAnimator.ofInt(new int[]{floatingParams.y, targetY});
            animator.addUpdateListener(new PanelYUpdateListener(this));
        } else if (floatingParams.y > FileUtil.getScreenHeight() - floatingSize * 1.25d - (hasNavigationBar ? getNavigationBarHeight() : 0) && targetX > floatingSize / 2 && targetX < getMaxX() - floatingSize / 2) {
            targetY = getMaxY();
            animator = ObjectAnimator.ofInt(new int[]{floatingParams.y, targetY});
            animator.addUpdateListener(new PanelYUpdateListenerAlt(this));
        } else {
            // A centre at or left of mid-screen goes to the left edge. With x = 600 the centre is
            // 675 > 540, so the target is getMaxX() = 1080 − 150 − 3 = 927.
            targetX = getFloatingBtnCenterX() <= getCenterX() ? getMinX() : getMaxX();
            animator = ObjectAnimator.ofInt(new int[]{floatingParams.x, targetX});
            animator.addUpdateListener(new PanelXUpdateListener(this));
        }
        // When animating, the update listeners move the button. The immediate path writes both
        // coordinates and pushes the layout only when attached, because updateViewLayout throws
        // for a view that is not in the window.
        if (animate) {
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new PanelAnimationEndListener(this));
            animating = true;
            animator.setDuration(300).start();
        } else {
            floatingParams.x = targetX;
            floatingParams.y = targetY;
            if (addedToWindow) {
                windowManager.updateViewLayout(floatingRoot, floatingParams);
            }
        }
        // The target is saved even while animating, so the stored value is where the button will
        // stop.
        String position = targetX + "," + targetY;
        SharedPreferences.Editor editor = MainApp.getAppContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE).edit();
        editor.putString("floatingBtnPos", position);
        editor.apply();
    }

    /**
     * Drops any pending fade, stops a running alpha animation and shows the icon fully opaque.
     */
    public final void cancelFade() {
        this.handler.removeCallbacks(this.fadeRunnable);
        if (floatingIcon != null) {
            floatingIcon.animate().cancel();
            floatingIcon.setAlpha(1.0f);
        }
    }

    /**
     * Restarts the 5-second fade countdown unless a snap animation is running.
     */
    public final void scheduleFade() {
        if (!animating) {
            this.handler.removeCallbacks(this.fadeRunnable);
            this.handler.postDelayed(this.fadeRunnable, 5000);
        }
    }

    /**
     * Cancelling the Timer also discards its scheduled auto-hide task.
     */
    final void stopTimer() {
        timerScheduled = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Collapses first so both views enter the window with the button shown and the panel hidden.
     */
    public final void addToWindow() {
        if (!addedToWindow) {
            collapse(true);
            windowManager.addView(floatingRoot, floatingParams);
            windowManager.addView(panelRoot, panelParams);
            addedToWindow = true;
        }
    }

    public final void removeFromWindow() {
        if (addedToWindow) {
            windowManager.removeView(floatingRoot);
            windowManager.removeView(panelRoot);
            addedToWindow = false;
        }
    }

    public final boolean isFloatingButtonVisible() {
        return floatingRoot.getVisibility() == View.VISIBLE;
    }

    private int getCenterX() {
        return FileUtil.getScreenWidth() / 2;
    }

    private int getMinX() {
        return DisplayUtil.dpToPx(getContext(), 1.0f);
    }

    /**
     * Right limit for the button's left edge: the screen width minus its size minus 1dp.
     */
    private int getMaxX() {
        return FileUtil.getScreenWidth() - floatingSize - DisplayUtil.dpToPx(getContext(), 1.0f);
    }

    private int getMinY() {
        return DisplayUtil.dpToPx(getContext(), 1.0f);
    }

    private int getMaxY() {
        return FileUtil.getScreenHeight() - floatingSize - DisplayUtil.dpToPx(getContext(), 1.0f);
    }

    /**
     * The centre x that snapToEdge compares against mid-screen.
     */
    private int getFloatingBtnCenterX() {
        return Math.abs(floatingParams.x + (floatingSize / 2));
    }

    /**
     * With animate set, the icon fades in and the panel runs a hide animation through
     * PanelHideCallback. Without it, running animations are cancelled and the hidden states are
     * set at once. Either way the auto-hide timer stops and the fade is scheduled.
     */
    public final void collapse(boolean animate) {
        floatingRoot.setVisibility(View.VISIBLE);
        if (animate) {
            AnimUtil.startAnimation(floatingIcon, R.anim.fade_in);
            AnimUtil.startAnimation(panel, new PanelHideCallback(this));
        } else {
            AnimUtil.cancelAnimation(floatingIcon);
            AnimUtil.cancelAnimation(panel);
            floatingIcon.setVisibility(View.VISIBLE);
            panel.setVisibility(View.GONE);
            panelRoot.setVisibility(View.GONE);
        }
        stopTimer();
        scheduleFade();
        // unregisterReceiver throws for a receiver that is not registered. The catch and the
        // finally block keep collapse from failing and always leave the flag false.
        try {
            if (receiversRegistered) {
                if (stateReceiver != null) {
                    getContext().unregisterReceiver(stateReceiver);
                }
                if (settingsObserver != null) {
                    getContext().getContentResolver().unregisterContentObserver(settingsObserver);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            receiversRegistered = false;
        }
    }

    /**
     * The receiver and observer are created once and reused across expand and collapse cycles.
     */
    public final void expand() {
        if (settingsObserver == null) {
            settingsObserver = new PanelStateObserver(this, new Handler());
        }
        if (stateReceiver == null) {
            stateReceiver = new StateReceiver(this);
        }
        if (!receiversRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            getContext().registerReceiver(stateReceiver, intentFilter);
            // Passing true watches every Settings.System entry and its descendants, so brightness
            // and rotation changes are reported.
            getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
            receiversRegistered = true;
        }
        // Resets to the main view, with toggles and grid shown and both sub-panels hidden,
        // whatever was open last time.
        volumePanel.setVisibility(View.GONE);
        brightnessPanel.setVisibility(View.GONE);
        toggleButtons.setVisibility(View.VISIBLE);
        functionGrid.setVisibility(View.VISIBLE);
        panelRoot.setVisibility(View.VISIBLE);
        AnimUtil.startAnimation(panel, R.anim.fade_in);
        if (floatingIcon.getVisibility() != View.GONE) {
            floatingIcon.setVisibility(View.GONE);
            floatingIcon.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(floatingIcon));
        }
        floatingRoot.setVisibility(View.GONE);
        snapToEdge(false);
        refreshToggles();
        // Starts the idle count at 0 for each expand; resetIdleTime does the same on later
        // activity.
        idleMillis = 0;
        if (timer == null) {
            timer = new Timer();
        }
        if (!timerScheduled) {
            // Runs at once and then every tickMillis until stopTimer cancels the Timer.
            timer.schedule(new PanelAutoHideTask(this), 0, tickMillis);
        }
    }

    /**
     * The ringer bar follows STREAM_SYSTEM, the same stream that showVolumePanel stores in its id.
     */
    final void updateVolumeBars() {
        mediaSeek.setProgress(getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC));
        ringerSeek.setProgress(getAudioManager().getStreamVolume(AudioManager.STREAM_SYSTEM));
        callSeek.setProgress(getAudioManager().getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        alarmSeek.setProgress(getAudioManager().getStreamVolume(AudioManager.STREAM_ALARM));
    }

    final void refreshToggles() {
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Enabling and enabled both show as on.
        if (wifiManager != null && (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING || wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED)) {
            wifiIcon.setImageResource(R.drawable.ic_wifi_on_black_24dp);
            wifiIcon.setColorFilter(getResources().getColor(R.color.black));
            wifiIcon.setBackgroundResource(R.drawable.bg_toggle_btn_o);
        } else {
            wifiIcon.setImageResource(R.drawable.ic_signal_wifi_off_black_24dp);
            wifiIcon.setColorFilter(getResources().getColor(R.color.white));
            wifiIcon.setBackgroundResource(R.drawable.bg_toggle_btn_n);
        }
        // Bluetooth starts in the off style and switches to the on style only when a default
        // adapter exists and is enabled.
        bluetoothIcon.setImageResource(R.drawable.ic_bluetooth_disabled_black_24dp);
        bluetoothIcon.setColorFilter(getResources().getColor(R.color.white));
        bluetoothIcon.setBackgroundResource(R.drawable.bg_toggle_btn_n);
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null && defaultAdapter.isEnabled()) {
            bluetoothIcon.setImageResource(R.drawable.ic_bluetooth_black_24dp);
            bluetoothIcon.setColorFilter(getResources().getColor(R.color.black));
            bluetoothIcon.setBackgroundResource(R.drawable.bg_toggle_btn_o);
        }
        try {
            // With auto-rotate on, the rotation icon uses the plain white style. With rotation
            // locked, it uses the black "o" background. If the setting is missing, the icon is
            // left unchanged.
            if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                rotationIcon.setImageResource(R.drawable.ic_screen_rotation_black_24dp);
                rotationIcon.setColorFilter(getResources().getColor(R.color.white));
                rotationIcon.setBackgroundResource(R.drawable.bg_toggle_btn_n);
            } else {
                rotationIcon.setImageResource(R.drawable.ic_screen_lock_rotation_black_24dp);
                rotationIcon.setColorFilter(getResources().getColor(R.color.black));
                rotationIcon.setBackgroundResource(R.drawable.bg_toggle_btn_o);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // Vibrate or silent mode shows the ringer icon and label, and normal mode shows the
        // vibration ones. Any other mode leaves the item unchanged.
        if (getAudioManager().getRingerMode() == AudioManager.RINGER_MODE_VIBRATE || getAudioManager().getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            ringerItem.iconRes = R.drawable.ic_ringer_black_24dp;
            ringerItem.label = getContext().getString(R.string.str_ff_ringer);
        } else if (getAudioManager().getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            ringerItem.iconRes = R.drawable.ic_vibration_black_24dp;
            ringerItem.label = getContext().getString(R.string.str_ff_vibrate);
        }
        // The item's fields were edited in place, so the grid must be told to rebind.
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Clamps the system brightness into 0..255 for the slider, syncs the switch to the brightness
     * mode and disables the slider in automatic mode. If the brightness setting is missing, none
     * of these steps run.
     */
    final void refreshBrightness() {
        try {
            int brightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            if (brightness < 0) {
                brightness = 0;
            }
            if (brightness > 255) {
                brightness = 255;
            }
            brightnessSeek.setProgress(brightness);
            int brightnessMode = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC && !autoBrightnessSwitch.isChecked()) {
                autoBrightnessSwitch.setChecked(true);
            } else if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL && autoBrightnessSwitch.isChecked()) {
                autoBrightnessSwitch.setChecked(false);
            }
            brightnessSeek.setEnabled(!autoBrightnessSwitch.isChecked());
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Re-maps the button position after the screen width and height have swapped.
    public final void adjustForRotation() {
        // If x sits on a side edge of the old orientation, it stays on that edge and y is scaled.
        // If instead y sits on the top or bottom edge, x is scaled. Old width equals the current
        // height because the sides have swapped, so FileUtil must already report the new
        // orientation. The edges are where snapToEdge puts the button, 1dp in from the screen
        // edge. For 1080x1920 turning to 1920x1080 with x = 3 and y = 960: 960 / 1920 * 1080
        // gives y = 540. Positions on neither edge are left for snapToEdge to handle.
        float x = floatingParams.x;
        float y = floatingParams.y;
        if (x != getMinX() && x != FileUtil.getScreenHeight() - floatingSize - getMinX()) {
            if (y == getMinY() || y == FileUtil.getScreenWidth() - floatingSize - getMinY()) {
                if (y == getMinY()) {
                    floatingParams.y = 0;
                }
                if (y == FileUtil.getScreenWidth() - floatingSize - getMinY()) {
                    floatingParams.y = getMaxY();
                }

                // Example: portrait 1080 wide turning to 1920 wide with x = 540 on the top edge
                // gives 540 / 1080 × 1920 = 960.
                float val = x / FileUtil.getScreenHeight();
                floatingParams.x = (int) (val * FileUtil.getScreenWidth());
            }
        } else {
            if (x == getMinX()) {
                floatingParams.x = 0;
            }
            if (x == FileUtil.getScreenHeight() - floatingSize - getMinX()) {
                floatingParams.x = getMaxX();
            }

            float val = y / FileUtil.getScreenWidth();
            floatingParams.y = (int) (val * FileUtil.getScreenHeight());
        }
        cancelFade();
        snapToEdge(false);
    }

    /**
     * The layout params always take the new size. The icon is redrawn at once only when it is
     * attached and visible.
     */
    public final void updateFloatingSize() {
        floatingSize = Prefs.getFloatingBtnSize();
        floatingIcon.getLayoutParams().width = floatingSize;
        floatingIcon.getLayoutParams().height = floatingSize;
        if (addedToWindow && isFloatingButtonVisible()) {
            floatingIcon.updateDimensions(floatingSize);
            floatingIcon.requestLayout();
        }
    }

    /**
     * Opens the system page where the user grants this package WRITE_SETTINGS, which Android M and
     * later require before Settings.System can be written.
     */
    @TargetApi(Build.VERSION_CODES.M)
    final void requestWriteSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
        // Needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Looked up once and cached for all volume and ringer reads.
     */
    final AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    /**
     * Reads the framework's navigation bar dimension for the current orientation and returns 0
     * when the resource does not exist.
     */
    private int getNavigationBarHeight() {
        Resources resources = getResources();
        boolean isLandscape = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int resourceId = resources.getIdentifier(isLandscape ? "navigation_bar_height_landscape" : "navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    static void resetIdleTime(FloatingPanel floatingPanel) {
        floatingPanel.idleMillis = 0L;
    }

    /**
     * Without write permission on Android M or later, the panel collapses and the permission page
     * opens instead. Turning auto-rotate off also sets USER_ROTATION to 0, the device's natural
     * orientation. If the rotation setting cannot be read, nothing is written.
     */
    static void toggleRotation(FloatingPanel floatingPanel) {
        try {
            Context context = floatingPanel.getContext();
            if (context == null) {
                return;
            }
            if (VersionCheck.isAtLeast(Build.VERSION_CODES.M) && !Settings.System.canWrite(context)) {
                floatingPanel.collapse(true);
                floatingPanel.requestWriteSettings();
                return;
            }
            if (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                Settings.System.putInt(context.getContentResolver(), Settings.System.USER_ROTATION, 0);
                return;
            }
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android M and later, flips torchOn and applies it to the first camera id. Below M, the
     * user only gets a toast. Exceptions from the camera service are printed and not rethrown.
     */
    static void toggleFlashlight(FloatingPanel floatingPanel) {
        if (!floatingPanel.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            DisplayUtil.showToast(floatingPanel.getContext(), R.string.str_flash_na);
            return;
        }
        try {
            if (VersionCheck.isAtLeast(Build.VERSION_CODES.M)) {
                floatingPanel.torchOn ^= true;
                CameraManager cameraManager = (CameraManager) floatingPanel.getContext().getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager != null) {
                    cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], floatingPanel.torchOn);
                }
                return;
            }
            DisplayUtil.showToast(floatingPanel.getContext(), R.string.str_flash_android_m);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs write permission for the same reason as toggleRotation. refreshBrightness runs before
     * the new listeners are attached, so on first use its setChecked fires no switch listener.
     */
    static void showBrightnessPanel(FloatingPanel floatingPanel) {
        Context context = floatingPanel.getContext();
        if (context != null) {
            if (VersionCheck.isAtLeast(Build.VERSION_CODES.M) && !Settings.System.canWrite(context)) {
                floatingPanel.collapse(true);
                floatingPanel.requestWriteSettings();
                return;
            }
            // Fills the slider and switch from the current system values before the sub-panel
            // becomes visible.
            floatingPanel.refreshBrightness();
            floatingPanel.autoBrightnessSwitch.setOnCheckedChangeListener(new AutoBrightnessListener(floatingPanel, context));
            floatingPanel.toggleButtons.setVisibility(View.GONE);
            floatingPanel.functionGrid.setVisibility(View.GONE);
            floatingPanel.brightnessPanel.setVisibility(View.VISIBLE);
            floatingPanel.brightnessSeek.setOnSeekBarChangeListener(new BrightnessSeekBarListener(floatingPanel, context));
        }
    }

    // Each volume bar's id holds the audio stream type it controls.
    static void showVolumePanel(FloatingPanel floatingPanel) {
        floatingPanel.toggleButtons.setVisibility(View.GONE);
        floatingPanel.functionGrid.setVisibility(View.GONE);
        floatingPanel.volumePanel.setVisibility(View.VISIBLE);
        VolumeSeekBarListener volumeSeekListener = new VolumeSeekBarListener(floatingPanel);
        floatingPanel.mediaSeek.setId(AudioManager.STREAM_MUSIC);
        // Each max is taken from the stream before updateVolumeBars sets progress, so the current
        // volume lands on the right scale.
        floatingPanel.mediaSeek.setMax(floatingPanel.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        floatingPanel.mediaSeek.setOnSeekBarChangeListener(volumeSeekListener);
        floatingPanel.ringerSeek.setId(AudioManager.STREAM_SYSTEM);
        floatingPanel.ringerSeek.setMax(floatingPanel.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
        floatingPanel.ringerSeek.setOnSeekBarChangeListener(volumeSeekListener);
        floatingPanel.callSeek.setId(AudioManager.STREAM_VOICE_CALL);
        floatingPanel.callSeek.setMax(floatingPanel.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
        floatingPanel.callSeek.setOnSeekBarChangeListener(volumeSeekListener);
        floatingPanel.alarmSeek.setId(AudioManager.STREAM_ALARM);
        floatingPanel.alarmSeek.setMax(floatingPanel.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_ALARM));
        floatingPanel.alarmSeek.setOnSeekBarChangeListener(volumeSeekListener);
        floatingPanel.updateVolumeBars();
    }
}
