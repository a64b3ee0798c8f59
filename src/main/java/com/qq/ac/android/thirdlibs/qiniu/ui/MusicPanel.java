/*
 * Hosts the video editor's music controls as two views that take turns inside one layout: a
 * control panel with foreground and background volume bars and a horizontal music list, and a cut
 * panel whose MusicSelectView picks a fixed-length window of a track. Clicks and volume changes go
 * to the VideoEditActivity given by setActivity, which must run before any listener fires or
 * showCutPanel is called, since those paths use it. While the cut panel shows, a Handler ticks
 * every stepInterval ms to move the playing marker and, after maxDuration, asks the activity to
 * play the chosen range again. Confirm and cancel each act according to which of the two panels is
 * visible.
 */
package com.qq.ac.android.thirdlibs.qiniu.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.bean.Music;
import com.qq.ac.android.thirdlibs.qiniu.ui.activity.VideoEditActivity;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.TimeUtils;
import com.qq.ac.android.utils.MusicSelection;
import com.qq.ac.android.utils.DensityUtil;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.List;

public class MusicPanel extends RelativeLayout {

    RelativeLayout controlPanel;
    SeekBar fgVolumeSeekBar;
    SeekBar bgVolumeSeekBar;
    ThemeTextView fgMusicText;
    ThemeTextView bgMusicText;

    RecyclerView recyclerView;

    RelativeLayout cutContainer;
    MusicSelectView musicSelectView;
    TextView currentPositionText;
    ImageView cancelButton;
    ImageView confirmButton;

    /**
     * True between the start and release of a drag on the select view; while set, the tick handler
     * stops rescheduling itself, and onRelease starts it again.
     */
    private boolean isSeeking = false;
    /**
     * Milliseconds elapsed inside the selected window, advanced by stepInterval per tick and
     * wrapped back to 0 once it passes maxDuration.
     */
    private long playPosition = 0;
    /**
     * Length in ms of the selection window; recomputed on each showCutPanel.
     */
    private int maxDuration = 15 * 1000;
    private int stepInterval = 200; // 毫秒
    /**
     * Last background volume the user settled on, starting at 50; either volume bar is set back to
     * this value when it is re-enabled.
     */
    private float defaultVolume = 50;
    private MusicListAdapter adapter;

    private VideoEditActivity activity;
    private Context context;

    public MusicPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        setListeners();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(AppResources.LayoutIds.music_panel, this);
        findViews();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MusicListAdapter(context, this);
        recyclerView.setAdapter(adapter);

        // The select view spans the screen width less 40dp; for example, on a 1080px-wide screen
        // at density 3 this gives 1080 - 120 = 960px.
        musicSelectView.setWidth(DensityUtil.getScreenWidth() - DensityUtil.dp2px(40.0F));
    }

    private void findViews() {
        controlPanel = (RelativeLayout) findViewById(AppResources.id.controlPanel);
        fgVolumeSeekBar = (SeekBar) findViewById(AppResources.id.FGVolumeSeekBar);
        bgVolumeSeekBar = (SeekBar) findViewById(AppResources.id.BGVolumeSeekBar);
        fgMusicText = (ThemeTextView) findViewById(AppResources.id.fgMusicText);
        bgMusicText = (ThemeTextView) findViewById(AppResources.id.bgMusicText);

        recyclerView = (RecyclerView) findViewById(AppResources.id.recyclerView);
        cutContainer = (RelativeLayout) findViewById(AppResources.id.cutContainer);
        musicSelectView = (MusicSelectView) findViewById(AppResources.id.musicView);
        currentPositionText = (TextView) findViewById(AppResources.id.currentPosition);
        cancelButton = (ImageView) findViewById(AppResources.id.cancel);
        confirmButton = (ImageView) findViewById(AppResources.id.confirm);
    }

    private void setListeners() {
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel in the cut panel only returns to the control panel and stores no trim
                // range; in the control panel it reverts to the saved music choice and leaves.
                if (cutContainer.getVisibility() == View.VISIBLE) {
                    showControlPanel();
                } else {
                    restoreMusic();
                }
            }
        });

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cutContainer.getVisibility() == View.VISIBLE) {
                    // Confirm in the cut panel hands the chosen start, end and the select view's
                    // translationX to the adapter, then returns to the control panel.
                    adapter.setTrimRange(musicSelectView.getStart(), musicSelectView.getEnd(), musicSelectView.getTranslationX());
                    showControlPanel();
                } else {
                    // Confirm in the control panel applies the list's selected entry; if nothing
                    // is selected, it only returns to the edit panel.
                    Music music = adapter.findSelectedMusic();
                    if (music != null) {
                        // 101 表示"不使用音乐"
                        if (music.getType() == 101) {
                            activity.applyMusic(null);
                            // Clearing rather than saving means a later restoreMusic applies no
                            // music.
                            MusicSelection.clear();
                        } else {
                            activity.applyMusic(music);
                            MusicSelection.save(music);
                        }
                    }
                    activity.showEditPanel();
                }
            }
        });

        fgVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Every progress change, including ones caused by setProgress, sends both bar
                // values to the activity, so the volume follows the thumb while it moves.
                activity.setMusicVolume(i, bgVolumeSeekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the final values once more when the drag ends.
                activity.setMusicVolume(seekBar.getProgress(), bgVolumeSeekBar.getProgress());
            }
        });
        bgVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                activity.setMusicVolume(fgVolumeSeekBar.getProgress(), i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the background bar records its final value in defaultVolume, so re-enabling
                // either bar later restores this level.
                defaultVolume = seekBar.getProgress();
                activity.setMusicVolume(fgVolumeSeekBar.getProgress(), defaultVolume);
            }
        });
    }

    public void restoreMusic() {
        // With a saved choice, it is reapplied only when the list's current selection differs from
        // it, either as "no music" (type 101) or by a different URL; if nothing in the list is
        // selected, nothing is reapplied. Without a saved choice, music is turned off.
        if (MusicSelection.get() != null) {
            // 先检查当前界面选中的列表中是否在选中列表中
            Music music = adapter.findSelectedMusic();
            if (music != null) {
                if (music.getType() == 101) {
                    activity.applyMusic(MusicSelection.get());
                } else {
                    // 比较最初选择的音乐和用户当前修改的音乐，不一致时才重新applyMusic
                    if (!MusicSelection.get().getUrl().equals(music.getUrl())) {
                        activity.applyMusic(MusicSelection.get());
                    }
                }
            }
        } else {
            activity.applyMusic(null);
        }
        activity.showEditPanel();
    }

    public void setFgVolume(boolean enable) {
        if (enable) {
            // Enabling restores defaultVolume and the colored thumb; disabling sets the bar to 0,
            // greys the thumb and fades the label to half alpha. Because setProgress also fires
            // the bar's listener, the activity receives the new volume.
            fgVolumeSeekBar.setProgress((int)defaultVolume);
            fgVolumeSeekBar.setEnabled(true);
            fgVolumeSeekBar.setThumb(activity.getResources().getDrawable(AppResources.DrawableIds.music_seek_bar_thumb));
            fgMusicText.setAlpha(1.0F);
        } else {
            fgVolumeSeekBar.setProgress(0);
            fgVolumeSeekBar.setEnabled(false);
            fgMusicText.setAlpha(0.5F);
            fgVolumeSeekBar.setThumb(activity.getResources().getDrawable(AppResources.DrawableIds.music_seek_bar_thumb_gray));
        }
    }

    public void setBgVolume(boolean enable) {
        if (enable) {
            // Same rules as setFgVolume, applied to the background bar and its label.
            bgVolumeSeekBar.setProgress((int)defaultVolume);
            bgVolumeSeekBar.setEnabled(true);
            bgMusicText.setAlpha(1.0F);
            bgVolumeSeekBar.setThumb(activity.getResources().getDrawable(AppResources.DrawableIds.music_seek_bar_thumb));
        } else {
            bgVolumeSeekBar.setProgress(0);
            bgVolumeSeekBar.setEnabled(false);
            bgMusicText.setAlpha(0.5F);
            bgVolumeSeekBar.setThumb(activity.getResources().getDrawable(AppResources.DrawableIds.music_seek_bar_thumb_gray));
        }
    }

    /**
     * Must be called before the panel is used; the adapter receives the same activity.
     */
    public void setActivity(VideoEditActivity activity) {
        this.activity = activity;
        adapter.setEditActivity(activity);
    }

    public void setMusicList(List<Music> musicPanelList) {
        adapter.addMusics(musicPanelList);
    }

    public void showControlPanel() {
        // Dropping pending ticks stops the marker from moving once the cut panel is hidden.
        playHandler.removeMessages(0);
        controlPanel.setVisibility(VISIBLE);
        cutContainer.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes pending ticks so the handler does not keep running for a detached view.
        playHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    /**
     * maxDuration = min(15000, music length, video length). For example, 15000,
     * 40000 and 9000 give 9000. Setting both playing max and min to it fixes the selection length.
     */
    public void showCutPanel(Music music) {
        controlPanel.setVisibility(GONE);
        cutContainer.setVisibility(VISIBLE);
        currentPositionText.setText("当前从" + TimeUtils.formatTime(music.getStartTime()) + "开始");
        // Full track length in ms, read from the local file; it feeds both the minimum in the
        // javadoc and the select view's original max.
        int duration = TimeUtils.getMediaDuration(music.getLocalPath());

        maxDuration = 15 * 1000;
        if (duration < maxDuration) {
            maxDuration = duration;
        }

        if (activity.getVideoDuration() < maxDuration) {
            maxDuration = activity.getVideoDuration();
        }

        musicSelectView.setOriginalMax(duration);
        musicSelectView.setPlayingMax(maxDuration);
        musicSelectView.setPlayingMin(maxDuration);
        musicSelectView.setStateCallBack(new MusicPanelSelectCallback());
        // A track with a stored start and end but no offset yet (tranX 0) gets its offset computed
        // from the start time and saved on the music, and the activity receives the range at once;
        // otherwise the activity seeks to 0 and the view is placed from the stored values.
        if (music.getStartTime() > 0 && music.getEndTime() > 0 && music.getTranX() == 0) {
            music.setTranX(musicSelectView.computeTranX(music.getStartTime()));
            musicSelectView.setSelectStart(music.getStartTime(), music.getTranX());
            activity.setMusicRange(musicSelectView.getStart(), musicSelectView.getEnd());
        } else {
            activity.seekTo(0);
            musicSelectView.setSelectStart(music.getStartTime(), music.getTranX());
        }

        // The marker restarts from the beginning of the window and the tick loop begins.
        playPosition = 0;
        musicSelectView.setPlayingCurrent(0);

        startPlayTimer();

        LogUtil.log("MusicPanel", "duration:" + TimeUtils.formatTime(duration));
    }

    /**
     * Connects select-view drags to the tick loop: dragging stops rescheduling, and release sends
     * the new range to the activity, refreshes the label, resets the marker and restarts ticking.
     */
    private class MusicPanelSelectCallback implements MusicSelectView.DragCallback {

        @Override
        public void onDrag() {
            isSeeking = true;
        }

        @Override
        public void onRelease() {
            isSeeking = false;

            activity.setMusicRange(musicSelectView.getStart(), musicSelectView.getEnd());
            currentPositionText.setText("当前从" + TimeUtils.formatTime(musicSelectView.getStart()) + "开始");
            playPosition = 0;
            musicSelectView.setPlayingCurrent(playPosition);

            startPlayTimer();
        }
    }

    /**
     * Removing pending messages first keeps exactly one tick queued, so repeated calls do not make
     * the marker run faster.
     */
    private void startPlayTimer() {
        // 启动执行playHandler
        playHandler.removeMessages(0);
        playHandler.sendEmptyMessageDelayed(0, stepInterval);
    }

    /**
     * A Handler created without a Looper binds to the looper of the thread that builds the view,
     * so every tick runs on that thread.
     */
    private Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Example: with maxDuration 9000 and 200 ms steps, the 46th tick reaches 9200 >
                // 9000, resets to 0 and asks the activity to play the range again.
                playPosition += stepInterval;
                if (playPosition > maxDuration) {
                    playPosition = 0;
                    activity.setMusicRange(musicSelectView.getStart(), musicSelectView.getEnd());
                }

                musicSelectView.setPlayingCurrent(playPosition);

                // During a drag the loop simply stops; onRelease starts it again.
                if (!isSeeking) {
                    playHandler.sendEmptyMessageDelayed(0, stepInterval);
                }
            }
        }
    };

    /**
     * This and the remaining public methods forward directly to the adapter, which holds the
     * list's contents and its selection.
     */
    public void addLocalMusic(String jsonString, int position) {
        adapter.updateProgress(jsonString, position);
    }

    public void selectMusic(Music music) {
        adapter.insertMusic(music);
    }

    public void setNoneSelected() {
        adapter.selectNone();
    }

    public void setMusicSelect(Music music) {
        adapter.selectMusic(music);
    }
}
