/*
 * Shows one chosen track in the music picker: its name and cover, a play/pause toggle, a
 * MusicSelectView for choosing a fixed-length window, and a button that commits the window.
 * setActivity must run before setMusic or any click, since both use the MusicSelectActivity, and
 * setMusic must run before the select button is pressed, because that button writes into the held
 * music. A Handler ticks every stepInterval ms to advance the playing marker. At maxDuration it
 * pauses the activity's playback and, one step later, seeks back to the window start and resumes,
 * so the preview repeats over the window.
 */
package com.qq.ac.android.thirdlibs.qiniu.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.bean.Music;
import app.image.ImageLoader2;
import com.qq.ac.android.thirdlibs.qiniu.ui.activity.MusicSelectActivity;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.TimeUtils;
import com.qq.ac.android.utils.MusicSelection;
import com.qq.ac.android.utils.DensityUtil;
import com.qq.ac.android.view.RoundImageView;

public class MusicPanelSimple extends RelativeLayout {

    TextView musicNameText;
    FrameLayout coverContainer;
    RoundImageView cover;
    ImageView playIcon;
    MusicSelectView musicSelectView;
    TextView selectButton;
    TextView currentPositionText;

    /**
     * Set during a drag on the select view; it stops the tick loop from rescheduling until
     * release.
     */
    private boolean isPreviewing = false;
    private long playPosition = 0;
    private int maxDuration = 15 * 1000;
    private int stepInterval = 200; // 毫秒
    private MusicSelectActivity activity;
    private Context context;
    private Music music;

    public MusicPanelSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        setListeners();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(AppResources.LayoutIds.music_panel_simple, this);
        findViews();

        cover.setBorderRadiusInDP(2);

        // The select view width is the screen width less 180dp.
        musicSelectView.setWidth(DensityUtil.getScreenWidth() - DensityUtil.dp2px(180.0F));
    }

    private void findViews() {
        musicNameText = (TextView) findViewById(AppResources.id.musicName);
        coverContainer = (FrameLayout) findViewById(AppResources.id.coverContainer);
        cover = (RoundImageView) findViewById(AppResources.id.cover);
        playIcon = (ImageView) findViewById(AppResources.id.playIcon);
        musicSelectView = (MusicSelectView) findViewById(AppResources.id.musicView);
        selectButton = (TextView) findViewById(AppResources.id.selectBtn);
        currentPositionText = (TextView) findViewById(AppResources.id.currentPosition);
    }

    private void setListeners() {
        coverContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before pausing, the marker position is recorded so that a later startPlayback
                // continues ticking from it; setSkipResume is called ahead of pausePlayback.
                if (activity.isPaused()) {
                    activity.resumePlayback();
                    playIcon.setImageResource(AppResources.DrawableIds.icon_music_pause);
                } else {
                    activity.setSkipResume();
                    playPosition = musicSelectView.getPlayCurrent();
                    activity.pausePlayback();
                    playIcon.setImageResource(AppResources.DrawableIds.icon_music_play);
                }
            }
        });

        selectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the chosen window on the music, then passes it on according to the source
                // that opened the activity: as the saved global selection, or as the activity's
                // result; with neither source it is only updated. The screen then closes through
                // onBackPressed.
                music.setStartTime(musicSelectView.getStart());
                music.setEndTime(musicSelectView.getEnd());
                if (activity.isSourceOne()) {
                    MusicSelection.save(music);
                } else if (activity.isSourceTwo()) {
                    activity.setResultMusic(music);
                }
                activity.onBackPressed();
            }
        });
    }

    public void setActivity(MusicSelectActivity activity) {
        this.activity = activity;
    }

    public void setBtnEnable(boolean enable) {
        selectButton.setEnabled(enable);
    }

    public void clearMusic() {
        music = null;
    }

    public Music getMusic() {
        return music;
    }

    /**
     * Resets the preview for a new track: name, pause icon (meaning playing), cover and window
     * length.
     */
    public void setMusic(Music music) {
        this.music = music;
        musicNameText.setText(music.getMusic_name());
        playIcon.setImageResource(AppResources.DrawableIds.icon_music_pause);
        ImageLoader2.getInstance().loadImage(context, music.getCover_url(), cover);
        currentPositionText.setText("当前从" + TimeUtils.formatTime(music.getStartTime()) + "开始");
        int duration = TimeUtils.getMediaDuration(music.getLocalPath());

        // maxDuration = min(15000, track length, video length), where a video length of 0 or less
        // is ignored. Example: a track of 8000 with video 0 gives 8000; a track of 40000 with
        // video 12000 gives 12000.
        if (duration < 15 * 1000) {
            maxDuration = duration;
        } else {
            maxDuration = 15 * 1000;
        }

        if (activity.getVideoDuration() > 0 && activity.getVideoDuration() < maxDuration) {
            maxDuration = activity.getVideoDuration();
        }

        playPosition = 0;

        musicSelectView.setOriginalMax(duration);
        musicSelectView.setPlayingMax(maxDuration);
        musicSelectView.setPlayingMin(maxDuration);
        musicSelectView.setStateCallBack(new MusicPanelSimpleSelectCallback());
        // The offset is computed from the start time only when the track has a start but no stored
        // offset, and it is kept on the music for later calls.
        if (music.getStartTime() > 0 && music.getTranX() == 0) {
            float tranX = musicSelectView.computeTranX(music.getStartTime());
            music.setTranX(tranX);
        }
        musicSelectView.setSelectStart(music.getStartTime(), music.getTranX());

        LogUtil.log("MusicPanel", "duration:" + TimeUtils.formatTime(duration));
    }

    /**
     * On release: refresh the start label, zero the marker, seek the activity to the new start,
     * then resume if paused, otherwise restart the tick loop.
     */
    private class MusicPanelSimpleSelectCallback implements MusicSelectView.DragCallback {

        @Override
        public void onDrag() {
            isPreviewing = true;
        }

        @Override
        public void onRelease() {
            currentPositionText.setText("当前从" + TimeUtils.formatTime(musicSelectView.getStart()) + "开始");
            isPreviewing = false;

            playPosition = 0;
            musicSelectView.setPlayingCurrent(playPosition);

            activity.seekTo(musicSelectView.getStart());

            if (activity.isPaused()) {
                activity.resumePlayback();
            } else {
                startPlayback();
            }
        }
    }

    /**
     * Copies the select view's current marker into playPosition so the next tick continues from
     * there.
     */
    public void savePlayPosition() {
        playPosition = musicSelectView.getPlayCurrent();
    }

    public void startPlayback() {
        // 启动执行playHandler
        playHandler.removeMessages(0);
        playHandler.sendEmptyMessageDelayed(0, stepInterval);
        playIcon.setImageResource(AppResources.DrawableIds.icon_music_pause);
    }

    private Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                playPosition += stepInterval;
                // Example: with maxDuration 9000 and 200 ms steps, the 45th tick reaches 9000, is
                // held there, pauses playback and queues message 1 for 200 ms later.
                if (playPosition >= maxDuration) {
                    playPosition = maxDuration;
                    activity.pausePlayback();
                    playHandler.sendEmptyMessageDelayed(1, stepInterval);
                }

                musicSelectView.setPlayingCurrent(playPosition);

                // Rescheduling stops during a drag or whenever the activity reports paused.
                if (!isPreviewing && !activity.isPaused()) {
                    playHandler.sendEmptyMessageDelayed(0, stepInterval);
                }
            } else if (msg.what == 1) {
                playPosition = 0;
                musicSelectView.setPlayingCurrent(playPosition);
                activity.seekTo(musicSelectView.getStart());
                activity.resumePlayback();
            }
        }
    };

}
