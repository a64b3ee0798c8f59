/*
 * Previews the video whose path arrives in the intent through PLShortVideoEditor on a
 * GLSurfaceView, and lets the user apply built-in filters, mix in background music and save the
 * result. onNewCreate reads the path and source, finishing at once when the path is empty, then
 * builds the editor, filter views, watermark and music panel in that order. Playback follows a
 * small state machine in playStatus and restarts in onResume unless a save is in progress. Saving
 * passes a storage permission check, pauses playback and runs editor.save a second later through
 * the handler. saveListener then copies the output to two timestamped files, registers one with
 * the gallery and launches the save screen.
 */
package com.qq.ac.android.thirdlibs.qiniu.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.qiniu.pili.droid.shortvideo.PLDisplayMode;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qiniu.pili.droid.shortvideo.PLWatermarkSetting;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Music;
import com.qq.ac.android.bean.httpresponse.RecommendMusicListResponse;
import com.qq.ac.android.eventbus.event.VideoEditEvent;
import com.qq.ac.android.library.PermissionUtil;
import com.qq.ac.android.library.common.ActivityLauncher;
import app.dialog2.ApiClient;
import app.dialog2.DialogHelper;
import com.qq.ac.android.library.manager.ReceiverManager;
import com.qq.ac.android.library.manager.StorageChecker;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.thirdlibs.qiniu.ui.FilterListAdapter;
import com.qq.ac.android.thirdlibs.qiniu.ui.FilterPanel;
import com.qq.ac.android.thirdlibs.qiniu.ui.FilterPanelListener;
import com.qq.ac.android.thirdlibs.qiniu.ui.FilterSlideView;
import com.qq.ac.android.thirdlibs.qiniu.ui.MusicPanel;
import com.qq.ac.android.thirdlibs.qiniu.ui.SectionProgressBar;
import com.qq.ac.android.thirdlibs.qiniu.util.PLVideoStatus;
import com.qq.ac.android.thirdlibs.qiniu.util.TimeHelper;
import com.qq.ac.android.thirdlibs.qiniu.util.VideoPaths;
import com.qq.ac.android.utils.ImageFileSaver;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.MusicSelection;
import com.qq.ac.android.utils.PermissionChecker;
import com.qq.ac.android.utils.StringUtils2;
import com.qq.ac.android.utils.TimeUtils;
import com.qq.ac.android.utils.VideoSaveOptions;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoEditActivity extends BaseActionBarActivity implements FilterPanelListener {

    LinearLayout backButton;
    TextView nextButton;
    GLSurfaceView previewView;
    RelativeLayout buttonContainer;
    LinearLayout addFilterButton;
    LinearLayout addMusicButton;
    SectionProgressBar progressBar;
    MusicPanel musicPanel;
    FilterPanel filterPanel;
    RelativeLayout loadingMask;
    LottieAnimationView loadingAnimation;
    FilterSlideView filterSlideView;

    private String videoPath;
    private String musicPath;
    private String filterName;

    private PLShortVideoEditor editor;
    private PLVideoEditSetting editSetting;
    private PLWatermarkSetting watermarkSetting;

    /**
     * Set when the storage permission is refused after a permission result; a later return under
     * request code 16061 retries the save once and clears the flag.
     */
    private boolean pendingSave = false;// 保存视频，存储权限被禁止

    /**
     * Taken from the SOURCE extra, or -1 when absent. A value of 1 selects full display and keeps
     * the stored music, and getSaveFormat maps every value to a save format.
     */
    private int source = -1;

    /**
     * Read once from the editor in initEditor, narrowed from long to int, and passed to the music
     * picker as the clip length.
     */
    private int durationMs = 0;
    private boolean useWatermark = false;
    /**
     * True from startSave until a save callback fires, so onResume does not restart playback while
     * the delayed save is pending or running.
     */
    private boolean saving = false;
    /**
     * Lets start, pause and stop each call the editor only from the state that call expects.
     */
    private PLVideoStatus playStatus = PLVideoStatus._IDLE;

    /**
     * Message 1, sent with a one-second delay by startSave and startSaveWithWatermark, triggers
     * editor.save. The no-argument Handler binds to the looper of the thread that builds the
     * activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                startSaveWithWatermark();
            } else if (msg.what == 1) {
                editor.save();
            }
        }
    };

    /**
     * Receives the outcome of editor.save. Every outcome clears saving; success and failure also
     * remove the loading mask.
     */
    private PLVideoSaveListener saveListener = new PLVideoSaveListener() {
        @Override
        public void onSaveVideoSuccess(String videoSaved) {
            LogUtil.log("VideoEditActivity", "onSaveVideoSuccess");

            // 七牛的逻辑没有改变就会返回原视频的路径
            if (videoSaved.equals(videoPath)) {
                LogUtil.log("VideoEditActivity", "视频没变化");
            }

            // One timestamp names both copies, so the copy under VideoPaths.DIR and the one in the
            // public video directory share a file name. Only the public copy is registered with
            // the gallery, and the save screen receives the VideoPaths.DIR copy.
            long timestamp = TimeHelper.now();
            String filePath = VideoPaths.DIR + timestamp + ".mp4";
            String albumPath = StorageChecker.getVideoDir() + timestamp + ".mp4";
            ImageFileSaver.copyFile(videoSaved, filePath);
            ImageFileSaver.copyFile(videoSaved, albumPath);
            TimeUtils.insertToGallery(VideoEditActivity.this.getActivity(), new File(albumPath));

            ActivityLauncher.LaunchParams params = new ActivityLauncher.LaunchParams();
            params.filePath = filePath;
            params.saveFormat = getSaveFormat();
            params.optionC = VideoSaveOptions.OPTION_C;
            params.optionD = VideoSaveOptions.OPTION_D;
            params.optionB = VideoSaveOptions.OPTION_B;

            ActivityLauncher.launchSave(VideoEditActivity.this.getActivity(), params);

            // runOnUiThread runs at once when already on the main thread and posts otherwise, so
            // hideLoading touches the views on the main thread either way.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
            saving = false;
        }

        @Override
        public void onSaveVideoFailed(final int errorCode) {
            LogUtil.log("VideoEditActivity", "onSaveVideoFailed:" + errorCode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    PermissionUtil.showToast(VideoEditActivity.this.getActivity(), "视频合成出现错误~");
                }
            });
            saving = false;
        }

        @Override
        public void onSaveVideoCanceled() {
            saving = false;
            LogUtil.log("VideoEditActivity", "onSaveVideoCanceled");
        }

        @Override
        public void onProgressUpdate(float percentage) {
            LogUtil.log("VideoEditActivity", "onProgressUpdate:" + percentage);
        }
    };

    private BroadcastReceiver musicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored. The panel receives every progress value, including -1,
            // which also triggers the failure toast.
            if ("com.qq.ac.intent.action.ACTION_MUSIC_DOWNLOAD".equals(intent.getAction())) {
                String musicUrl = intent.getStringExtra("MUSIC_URL");
                int progress = intent.getIntExtra("PROGRESS", 0);
                musicPanel.addLocalMusic(musicUrl, progress);
                if (progress == -1) {
                    PermissionUtil.showToast("音乐下载失败！");
                }
            }
        }
    };

    /**
     * Any touch on the slide view closes an open filter panel and restores the main controls;
     * returning true consumes the event.
     */
    private FilterSlideView.TouchListener touchListener = new FilterSlideView.TouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (filterPanel.getVisibility() == View.VISIBLE) {
                filterPanel.setVisibility(View.GONE);
                buttonContainer.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
            }
            return true;
        }
    };

    /**
     * Swipe selections set the editor's filter and highlight it in the panel. Unlike applyFilter,
     * this leaves filterName unchanged, so onResume reapplies the filter last recorded by
     * applyFilter.
     */
    private FilterSlideView.FilterSelectListener filterSelectListener = new FilterSlideView.FilterSelectListener() {
        @Override
        public void onFilterSelected(String filterName) {
            editor.setBuiltinFilter(filterName);
            filterPanel.highlightFilter(filterName);
        }
    };

    @Override
    public void doBeforeOnCreate() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_edit);

        initViews();

        Intent intent = getIntent();
        videoPath = intent.getStringExtra("VIDEO_PATH");
        source = intent.getIntExtra("SOURCE", -1);

        // Nothing below runs for an empty or missing path, including editor creation.
        if (StringUtils2.isEmpty(videoPath)) {
            finish();
            return;
        }

        // The editor is built first because the filter listeners and the music callbacks wired
        // next call into it.
        initEditor();
        initFilters();
        initWatermark();

        initMusicPanel();

        initListeners();
    }

    private void initViews() {
        backButton = (LinearLayout) findViewById(R.id.actionBack);
        nextButton = (TextView) findViewById(R.id.actionNext);
        previewView = (GLSurfaceView) findViewById(R.id.preview);
        buttonContainer = (RelativeLayout) findViewById(R.id.buttonContainer);
        addFilterButton = (LinearLayout) findViewById(R.id.addFilter);
        addMusicButton = (LinearLayout) findViewById(R.id.addMusic);
        progressBar = (SectionProgressBar) findViewById(R.id.effectProgressbar);
        musicPanel = (MusicPanel) findViewById(R.id.musicPanel);
        filterPanel = (FilterPanel) findViewById(R.id.filterPanel);
        loadingMask = (RelativeLayout) findViewById(R.id.loadingMask);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.placeLoading);
        filterSlideView = (FilterSlideView) findViewById(R.id.filter_slide_view);
    }

    /**
     * Runs on the main thread after the recommended list arrives. For source 1 it reselects the
     * stored music, applies it and restores its range; for any other source, the stored selection
     * is discarded.
     */
    private void restoreMusic() {
        if (isFullDisplay()) {
            if (MusicSelection.getSelected() != null) {
                musicPanel.setFgVolume(false);
                musicPanel.selectMusic(MusicSelection.getSelected());
                applyMusic(MusicSelection.getSelected());
                setMusicRange(MusicSelection.getSelected().getStartTime(), MusicSelection.getSelected().getEndTime());
            }
        } else {
            MusicSelection.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        editor.setBuiltinFilter(filterName);
        // While saving is true, playback stays paused, which keeps the preview still until the
        // delayed save reports back.
        if (!saving) {
            startPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // stopPlayback acts only while playing, so an editor paused by startSave stays paused
        // rather than stopped.
        stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        TimeUtils.release();
        // the editor is never created when the activity finishes early for a missing video path
        if (editor != null) {
            editor.setVideoSaveListener(null);
        }
        ReceiverManager.unregister(getActivity(), musicReceiver);
        EventBus.getDefault().unregister(this);
    }

    private boolean isFullDisplay() {
        return source == 1;
    }

    private void initEditor() {
        editor = new PLShortVideoEditor(previewView);
        editor.setVideoSaveListener(saveListener);
        editor.setPlaybackLoop(true);
        if (isFullDisplay()) {
            editor.setDisplayMode(PLDisplayMode.FULL);
        } else {
            editor.setDisplayMode(PLDisplayMode.FIT);
        }

        editSetting = new PLVideoEditSetting();
        editSetting.setSourceFilepath(videoPath);
        editSetting.setDestFilepath(VideoPaths.EDIT_PATH);
        // Keeps the source file; the destination path is reset before each save.
        editSetting.setKeepOriginFile(true);

        editor.setVideoEditSetting(editSetting);

        durationMs = (int) editor.getDurationMs();
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextButton.setOnClickListener(this::onNextClick);

        previewView.setOnClickListener(this::onPreviewClick);

        addMusicButton.setOnClickListener(this::onMusicClick);

        // Opening the filter panel hides the back button, main buttons and progress bar, and makes
        // sure playback is running so filters can be seen on the preview.
        addFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.setVisibility(View.GONE);
                buttonContainer.setVisibility(View.GONE);
                filterPanel.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);

                startPlayback();
            }
        });

        // Registered with the receiver alone, so onReceive itself filters by action; onDestroy
        // unregisters both this receiver and the EventBus subscription.
        ReceiverManager.register(musicReceiver);

        EventBus.getDefault().register(this);
    }

    private void onNextClick(View view) {
        // startSave runs at once only when requestPermission returns true; otherwise the outcome
        // arrives in onRequestPermissionsResult under the same request code, 122.
        if (PermissionUtil.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                122, getResources().getString(R.string.permission_storage_need))) {
            startSave();
        }
    }

    private void onPreviewClick(View view) {
        if (filterPanel.getVisibility() == View.VISIBLE) {
            filterPanel.setVisibility(View.GONE);
            buttonContainer.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the main controls with the music panel. It primes the panel with the stored
     * selection, or with no selection and background volume off.
     */
    private void onMusicClick(View view) {
        backButton.setVisibility(View.GONE);
        musicPanel.setVisibility(View.VISIBLE);
        buttonContainer.setVisibility(View.GONE);
        if (MusicSelection.getSelected() != null) {
            musicPanel.setMusicSelect(MusicSelection.getSelected());
        } else {
            musicPanel.setBgVolume(false);
            musicPanel.setNoneSelected();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (filterPanel.getVisibility() == View.VISIBLE) {
            filterPanel.setVisibility(View.GONE);
            buttonContainer.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        } else if (musicPanel.getVisibility() == View.VISIBLE) {
            musicPanel.setVisibility(View.GONE);
            buttonContainer.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            musicPanel.restoreMusic();
        } else {
            finish();
        }
    }

    private void initMusicPanel() {
        musicPanel.setActivity(this);
        loadRecommendMusic();
    }

    private void loadRecommendMusic() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    String json = ApiClient.request("Community/getRecommendMusic", params);
                    final RecommendMusicListResponse response = ApiClient.parse(json, RecommendMusicListResponse.class);
                    if (response == null || !response.isSuccess() || response.getMusicList() == null || response.getMusicList().isEmpty()) {
                        loadRecommendMusic();
                        return;
                    }
                    // Both the list and the restored selection touch the panel's views, so they
                    // are applied on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            musicPanel.setMusicList(response.getMusicList());
                            restoreMusic();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initWatermark() {
        watermarkSetting = new PLWatermarkSetting();
        watermarkSetting.setResourceId(R.drawable.icon_video_water_mask);
        watermarkSetting.setPosition(1, 0.01f);
        watermarkSetting.setAlpha(128);
    }

    private void initFilters() {
        filterSlideView.setFilterData();
        filterSlideView.setTouchListener(touchListener);
        filterSlideView.setFilterSelectListener(filterSelectListener);
        // The adapter receives this activity as its FilterPanelListener, so a tap in the list
        // arrives at applyFilter.
        filterPanel.setAdapter(new FilterListAdapter(this, this));
    }

    public int getDurationMs() {
        return durationMs;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 comes from selectMusic. A matching result either clears the music when
        // DELETE_SELECT is true, or applies the returned SELECT_MUSIC when present; other result
        // codes change nothing.
        if (requestCode == 1) {
            if (resultCode == MusicSelectActivity.Companion.getResultCode()) {
                boolean deleteSelect = data.getBooleanExtra("DELETE_SELECT", false);
                if (deleteSelect) {
                    musicPanel.setNoneSelected();
                    applyMusic((Music) null);
                } else {
                    Music selectMusic = (Music) data.getSerializableExtra("SELECT_MUSIC");
                    if (selectMusic != null) {
                        musicPanel.selectMusic(selectMusic);
                        applyMusic(selectMusic);
                    }
                }
            }
        } else if (requestCode == 16061) {
            // A save is retried only if the permission had been refused earlier; the flag is
            // cleared either way.
            if (pendingSave) {
                startSave();
            }
            pendingSave = false;
        }
    }

    /**
     * Stores the music as the current selection before opening the picker. The picker gets request
     * code 1 and the video duration, so the reply lands in onActivityResult.
     */
    public void selectMusic(Music music) {
        MusicSelection.setSelected(music);
        ActivityLauncher.launchMusicSelect(this, 1, durationMs, 2);
    }

    // 选中并应用音乐
    public void applyMusic(Music music) {
        // Clearing the mix file first drops any earlier track, so passing null leaves the video
        // with only its own sound.
        musicPath = null;
        editor.setAudioMixFile(musicPath);
        if (music != null) {
            musicPath = music.getLocalPath();
            editor.setAudioMixFile(musicPath);
            editor.setAudioMixLooping(true);
            // A range is set only when both bounds are positive. A track with start 0 and end
            // 15000 therefore gets no range call here.
            if (music.getStartTime() > 0 && music.getEndTime() > 0) {
                setMusicRange(music.getStartTime(), music.getEndTime());
            }
            // Restarts the preview from the beginning with the new track mixed in.
            editor.seekTo(0);
            musicPanel.setBgVolume(true);
        } else {
            musicPanel.setBgVolume(false);
        }
    }

    public void seekTo(int pos) {
        editor.seekTo(pos);
    }

    // 音乐截取时间
    public void setMusicRange(int from, int to) {
        editor.setAudioMixFileRange(from, to);
    }

    // 背景音和视频音量调节
    public void setMusicVolume(float music, float video) {
        // Divides both values by 100 as floats, so 50 and 100 become 0.5 and 1.0.
        editor.setAudioMixVolume(music / 100, video / 100);
    }

    public void showEditPanel() {
        musicPanel.setVisibility(View.GONE);
        buttonContainer.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void applyFilter(String filterName) {
        this.filterName = filterName;
        editor.setBuiltinFilter(filterName);
        filterSlideView.scrollToFilter(this.filterName);
    }

    /**
     * From idle it starts the editor and from paused it resumes; when already playing, it does
     * nothing.
     */
    private void startPlayback() {
        if (playStatus == PLVideoStatus._IDLE) {
            editor.startPlayback();
            playStatus = PLVideoStatus._PLAYING;
        } else if (playStatus == PLVideoStatus._PAUSED) {
            editor.resumePlayback();
            playStatus = PLVideoStatus._PLAYING;
        }
    }

    private void pausePlayback() {
        if (playStatus == PLVideoStatus._PLAYING) {
            editor.pausePlayback();
            playStatus = PLVideoStatus._PAUSED;
        }
    }

    /**
     * Acts only while playing, so calling it on a paused editor leaves playStatus at PAUSED.
     */
    private void stopPlayback() {
        if (playStatus == PLVideoStatus._PLAYING) {
            editor.stopPlayback();
            playStatus = PLVideoStatus._IDLE;
        }
    }

    private void showLoading() {
        loadingMask.setVisibility(View.VISIBLE);
        // A repeat count of -1 loops the animation until hideLoading cancels it.
        loadingAnimation.setRepeatCount(-1);
        loadingAnimation.playAnimation();
    }

    private void hideLoading() {
        loadingAnimation.cancelAnimation();
        loadingMask.setVisibility(View.GONE);
    }

    /**
     * Shows the mask and pauses playback, removes the watermark and resets the destination to
     * EDIT_PATH, then defers editor.save by one second through handler message 1. saving is set in
     * the same main-thread pass, so it is already true when the message runs.
     */
    public void startSave() {
        showLoading();
        pausePlayback();

        useWatermark = false;
        editor.setWatermark(null);
        editSetting.setDestFilepath(VideoPaths.EDIT_PATH);
        editor.setVideoEditSetting(editSetting);
        handler.sendEmptyMessageDelayed(1, 1000);
        saving = true;
    }

    /**
     * Adds the watermark and writes to WATERMARK_PATH, scheduling the save the same way; it leaves
     * the loading mask and saving flag as they are.
     */
    public void startSaveWithWatermark() {
        useWatermark = true;
        editor.setWatermark(watermarkSetting);
        editSetting.setDestFilepath(VideoPaths.WATERMARK_PATH);
        editor.setVideoEditSetting(editSetting);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEditEvent(VideoEditEvent event) {
        finish();
    }

    /**
     * Sources 0 and 2 get their own formats, while 1 and the missing-extra value -1 both fall to
     * 1002.
     */
    private int getSaveFormat() {
        switch (source) {
            case 0:
                return 1000;
            case 2:
                return 1001;
            default:
                return 1002;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the permission is now held, the save starts. Otherwise pendingSave is recorded and a
        // dialog is shown whose confirm action is onSaveConfirmClick.
        if (requestCode == 122) {
            if (PermissionChecker.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSave();
            } else {
                pendingSave = true;
                DialogHelper.showPermissionDialog(this,
                        getResources().getString(R.string.permission_save_local), this::onSaveConfirmClick);
            }

        }
    }

    /**
     * Confirm action of the permission dialog; it starts the save the same way a grant does.
     */
    private void onSaveConfirmClick(View view) {
        startSave();
    }

    @Override
    public String getReportPageId() {
        return "VideoEditPage";
    }
}
