/*
 * Volume slider listener. Progress changes only reset the idle count, the starting value is
 * remembered when a drag begins, and the volume is applied when the drag ends. The seek bar's view
 * id is used as the audio stream type.
 */
package unnamed;

import android.media.AudioManager;
import android.widget.SeekBar;

import zenvedex.lockscreen.R;
import zenvedex.lockscreen.application.MainApp;
import zenvedex.lockscreen.uicontrols.BetterSeekBar;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FloatingPanel panel;

    VolumeSeekBarListener(FloatingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FloatingPanel.resetIdleTime(panel);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar instanceof BetterSeekBar)
        {
            ((BetterSeekBar) seekBar).setLastValue(seekBar.getProgress());
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // While do not disturb is on, a drag on the bar whose id equals STREAM_SYSTEM is reverted
        // to the remembered value with a toast instead of being applied.
        if (RingerModeHelper.getInstance().isDoNotDisturbOn() && seekBar instanceof BetterSeekBar && seekBar.getId() == AudioManager.STREAM_SYSTEM) {
            DisplayUtil.showToast(MainApp.getAppContext(), R.string.str_toast_do_not_disturb_mode_enabled);
            seekBar.setProgress(((BetterSeekBar) seekBar).getLastValue());
        } else {
            panel.hidden = true;
            if (seekBar instanceof BetterSeekBar) {
                panel.getAudioManager().setStreamVolume(seekBar.getId(), seekBar.getProgress(), AudioManager.FLAG_SHOW_UI);
            }
        }
    }
}
