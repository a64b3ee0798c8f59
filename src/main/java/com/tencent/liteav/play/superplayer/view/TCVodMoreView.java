/*
 * Popup panel of playback settings that, each time onShow is called, reads the current stream
 * volume and window brightness into two seek bars, syncs the full-screen and skip-title switches,
 * and turns on hardware acceleration in the global player config. Dragging the volume bar writes
 * to the music stream, and dragging the brightness bar writes to the host Activity's window.
 * Switch toggles are forwarded to the registered Callback. The skip-title choice is also saved to
 * AppPreferences so the next onShow restores it.
 */
package com.tencent.liteav.play.superplayer.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.utils.AppPreferences;
import com.tencent.liteav.play.superplayer.SuperPlayerGlobalConfig;
import com.tencent.liteav.play.utils.SuperPlayerUtil;
import com.tencent.mobileqq.pandora.Pandora;

/**
 * Listens to its own two switches. The context passed in must be an Activity, because the
 * brightness methods cast it to one.
 */
public class TCVodMoreView extends RelativeLayout implements VideoSwitch.OnCheckedChangeListener {
    private static final String TAG = "TCVodMoreView";
    private Context mContext;
    private LinearLayout mLayoutMirror;
    private RelativeLayout mLayoutVideoFull, mLayoutSkipTitle;
    private VideoSwitch mSwitchVideoFull, mSwitchSkipTitle;
    private TCPointSeekBar mSeekBarVolume, mSeekBarLight;
    /**
     * Optional; while it is null, switch toggles are not forwarded anywhere.
     */
    private Callback mCallback;
    private State state = new State();
    private AudioManager mAudioManager;
    /**
     * Saved by onShow; the skip-title row is shown only when it equals 1.
     */
    private int cartoonType;

    public TCVodMoreView(Context context) {
        super(context);
        init(context);
    }

    public TCVodMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TCVodMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the layout into this view, then wires both switches and both seek bars. The audio
     * manager is fetched last and is only read later, on onShow or a volume drag.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(LayoutRes2.player_more_popup_view, this);
        mSeekBarVolume = findViewById(ViewIds.seekBar_audio);
        mSeekBarLight = findViewById(ViewIds.seekBar_light);
        mLayoutMirror = findViewById(ViewIds.layout_mirror);
        mLayoutVideoFull = findViewById(ViewIds.layout_video_full);
        mLayoutSkipTitle = findViewById(ViewIds.layout_skip_title);
        mSwitchVideoFull = findViewById(ViewIds.switch_video_full);
        mSwitchSkipTitle = findViewById(ViewIds.switch_skip_title);
        mSwitchSkipTitle.setOnCheckedChangeListener(this);
        mSwitchVideoFull.setOnCheckedChangeListener(this);

        SuperPlayerGlobalConfig.getInstance();

        mSeekBarVolume.setOnSeekBarChangeListener(mVolumeChangeListener);
        mSeekBarLight.setOnSeekBarChangeListener(mLightChangeListener);
        mAudioManager = (AudioManager) Pandora.getSystemService(context, Context.AUDIO_SERVICE);
    }


    public void updatePlayType(int playType) {
        if (playType == 1) {
            mLayoutMirror.setVisibility(View.GONE);
        } else {
            mLayoutMirror.setVisibility(View.GONE);
        }
    }

    /**
     * Runs each time the panel opens. The passed state supplies only the full-screen switch, while
     * volume, brightness and skip-title are re-read from the system and preferences so outside
     * changes show up.
     */
    public void onShow(State state, int cartoonType) {
        this.cartoonType = cartoonType;
        setVisibility(VISIBLE);
        updateCurrentVolume();
        updateCurrentLight();
        updateHWAcceleration();
        updateFullState(state.fullSwitchChecked);
        updateSkipTitleState();
    }

    //初始化手机实际亮度
    private void updateCurrentLight() {
        Activity activity = (Activity) mContext;
        float screenBrightness = activity.getWindow().getAttributes().screenBrightness;
        // -1 is the window default meaning follow the system brightness, so the system value is
        // read, passed to SuperPlayerUtil as the default, and shown. Otherwise the window's own
        // override, left by an earlier drag, is shown.
        if (screenBrightness == -1) {
            screenBrightness = SuperPlayerUtil.getScreenBrightness(activity);
            SuperPlayerUtil.setDefaultVideoBright(screenBrightness, activity);
            // Scaled by 100 to match the percent range that updateBrightProgress divides back
            // down.
            mSeekBarLight.setProgress((int) (screenBrightness * 100));
        } else {
            mSeekBarLight.setProgress((int) (screenBrightness * 100));
        }
    }

    //初始化手机实际音量
    private void updateCurrentVolume() {
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Float division avoids integer truncation; e.g. volume 7 of 15 with a seek bar max of 100
        // gives 0.4667 and progress 46.
        float pre = (float) currentVolume / (float) maxVolume;
        int result = (int) (pre * mSeekBarVolume.getMax());

        mSeekBarVolume.setProgress(result);

    }

    private void updateFullState(boolean enabled) {
        mSwitchVideoFull.setChecked(enabled);
    }

    //开启硬件加速
    private void updateHWAcceleration() {
        // Runs on every onShow, so any earlier false value is overwritten with true.
        SuperPlayerGlobalConfig.getInstance().enableHWAcceleration = true;
    }

    private void updateSkipTitleState() {
        // Read from AppPreferences, which onCheckChanged writes, so the switch keeps the last user
        // choice across shows.
        mSwitchSkipTitle.setChecked(AppPreferences.isSwitchSkipTitle());
        if (cartoonType == 1) {
            mLayoutSkipTitle.setVisibility(VISIBLE);
        } else {
            mLayoutSkipTitle.setVisibility(GONE);
        }
    }

    private TCPointSeekBar.OnSeekBarChangeListener mVolumeChangeListener = new TCPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(TCPointSeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags change the volume, so the setProgress call in updateCurrentVolume
            // does not write the stream back.
            if (fromUser) {
                updateVolumeProgress(progress);
            }
        }

        @Override
        public void onStopTrackingTouch(TCPointSeekBar seekBar) {
        }

    };

    private TCPointSeekBar.OnSeekBarChangeListener mLightChangeListener = new TCPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(TCPointSeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {
            // There is no fromUser check here, so the setProgress calls in updateCurrentLight also
            // pass through and write the same value to the window.
            updateBrightProgress(progress);
        }

        @Override
        public void onStopTrackingTouch(TCPointSeekBar seekBar) {
        }
    };

    private void updateVolumeProgress(int progress) {
        float newVolume = (float) progress / (float) mSeekBarVolume.getMax();
        // Ignores progress outside 0 to max, such as a negative value.
        if (newVolume < 0f || newVolume > 1f) {
            return;
        }
        if (mAudioManager != null) {
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Truncates, so progress 46 of 100 on a 15-step stream gives 6.9 and sets 6. Flag 0
            // changes the volume without showing the system volume UI.
            int setValue = (int) (maxVolume * newVolume);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, setValue, 0);
        }
    }

    private void updateBrightProgress(int progress) {
        Activity activity = (Activity) mContext;
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Progress is a percent. For example, 150 gives 1.5 and is capped to 1, while 0 gives 0
        // and is raised to 0.01, so the brightness set never drops below 0.01.
        layoutParams.screenBrightness = progress * 1.0f / 100;
        if (layoutParams.screenBrightness > 1) {
            layoutParams.screenBrightness = 1;
        }
        if (layoutParams.screenBrightness <= 0.01f) {
            layoutParams.screenBrightness = 0.01f;
        }
        // The brightness takes effect only once the modified params are set back on the window.
        window.setAttributes(layoutParams);
    }

    /**
     * Receives switch toggles from onCheckChanged; an implementation is attached through
     * setCallback.
     */
    public interface Callback {
        void onHWAcceleration(boolean isChecked);

        void onMirrorChange(boolean isChecked);

        void onVideoFullChange(boolean checked);

        void onSkipTitleChange(boolean check);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Passed into onShow to restore the full-screen switch; it defaults to unchecked.
     */
    public static class State {
        public boolean fullSwitchChecked = false;
    }

    @Override
    public void onCheckChanged(View view, boolean isChecked) {
        // The switches are told apart by view id; any other id is ignored.
        if (view.getId() == ViewIds.switch_video_full) {
            if (mCallback != null) {
                mCallback.onVideoFullChange(isChecked);
            }
        } else if (view.getId() == ViewIds.switch_skip_title) {
            if (mCallback != null) {
                mCallback.onSkipTitleChange(isChecked);
            }
            // Saved even when no callback is set, so the next onShow restores it.
            AppPreferences.setSwitchSkipTitle(isChecked);
        }
    }
}
