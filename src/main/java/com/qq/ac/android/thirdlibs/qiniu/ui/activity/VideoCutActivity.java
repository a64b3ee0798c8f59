/*
 * Lets the user trim a video and change its playback speed before passing the trimmed file on to
 * the edit page. Two draggable handles over a strip of frame thumbnails give pixel positions,
 * which updateSelectedText turns into startOffset and endOffset in milliseconds. The strip's
 * scroll amount adds scrollOffset, and speed scales all three into source-video time for seeking
 * and saving. A Timer posts a tick every 50 ms to the main-thread handler, which moves the
 * scrollLine playhead and loops back to the selection start at the right edge. The playback
 * helpers and status keep editor calls in step, and the saving flag stops onResume from restarting
 * playback during an export.
 */
package com.qq.ac.android.thirdlibs.qiniu.ui.activity;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qq.ac.android.R;
import com.qq.ac.android.eventbus.event.VideoEditEvent;
import com.qq.ac.android.library.PermissionUtil;
import com.qq.ac.android.library.navigation.PageNavigator;
import com.qq.ac.android.thirdlibs.qiniu.ui.FrameListAdapter;
import com.qq.ac.android.thirdlibs.qiniu.ui.ObservableScrollView;
import com.qq.ac.android.thirdlibs.qiniu.util.PLVideoStatus;
import com.qq.ac.android.thirdlibs.qiniu.util.SpeedConfig;
import com.qq.ac.android.thirdlibs.qiniu.util.VideoPathConfig;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.TimeUtils;
import com.qq.ac.android.utils.DensityUtil;
import com.qq.ac.android.utils.StringUtils2;
import com.qq.ac.android.view.BaseRecycleView;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCutActivity extends BaseActionBarActivity {
    private static final String TAG = "VideoCutActivity";

    LinearLayout actionBack;
    TextView actionNext;
    GLSurfaceView preview;
    LinearLayout speedPanel;
    ThemeTextView superSlow;
    ThemeTextView slow;
    ThemeTextView normal;
    ThemeTextView fast;
    ThemeTextView superFast;
    TextView range;
    View speedLayout;
    TextView speedText;
    View handlerLeft;
    View handlerRight;
    View lineTop;
    View lineBottom;
    ObservableScrollView scrollView;
    BaseRecycleView recyclerView;
    ImageView scrollLine;
    RelativeLayout loadingMask;
    LottieAnimationView placeLoading;
    private PLShortVideoEditor editor;
    private PLVideoEditSetting editSetting;
    private String videoPath;
    private FrameListAdapter frameAdapter;
    /**
     * Milliseconds of the frame strip scrolled off to the left; it is added to both offsets
     * whenever seeking or saving.
     */
    private int scrollOffset = 0;//头部偏移
    /**
     * Factor applied to the offsets to get times in the source video; for example startOffset 2000
     * at speed 2 seeks to 4000.
     */
    private double speed = 1;
    /**
     * Only playFromState, pausePlayback and stopPlayback change this: IDLE or PAUSED go to
     * PLAYING, PLAYING goes to PAUSED or IDLE.
     */
    private PLVideoStatus status = PLVideoStatus._IDLE;
    /**
     * The two dragging flags let only one handle move at a time; each listener ignores its events
     * while the other flag is set.
     */
    private boolean leftDragging = false;//左侧拖动中
    private boolean rightDragging = false;//右侧拖动中
    /**
     * Time of the last accepted speed change, used to allow at most one change per second.
     */
    private long lastSpeedChange = 0;
    private long playStartTime = 0;
    private View rootView;
    /**
     * Returns each texture id unchanged, so saving passes frames through without extra drawing.
     */
    private PLVideoFilterListener filterListener = new PLVideoFilterListener() {
        @Override
        public void onSurfaceCreated() {

        }

        @Override
        public void onSurfaceChanged(int width, int height) {

        }

        @Override
        public void onSurfaceDestroy() {

        }

        @Override
        public int onDrawFrame(int texId, int width, int height, long timestampNs, float[] transformMatrix) {
            return texId;
        }
    };
    /**
     * Every callback except progress clears saving, so onResume resumes playback after an export
     * ends in any way; only hideLoading is moved onto the UI thread.
     */
    private PLVideoSaveListener saveListener = new PLVideoSaveListener() {
        @Override
        public void onSaveVideoSuccess(final String destFile) {
            PageNavigator.startVideoEdit(VideoCutActivity.this, destFile, 0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
            LogUtil.log(TAG, "onSaveVideoSuccess");
            saving = false;

        }

        @Override
        public void onSaveVideoFailed(final int errorCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    // Only error code 19 gets a toast; other failures just hide the mask and log
                    // the code.
                    if (errorCode == 19) {
                        PermissionUtil.showToast(getActivity(), "哔哔—视频变速出现错误，请主人降低速率~");
                    }
                }
            });
            saving = false;
            LogUtil.log(TAG, "onSaveVideoFailed:" + errorCode);
        }

        @Override
        public void onSaveVideoCanceled() {
            saving = false;
        }

        @Override
        public void onProgressUpdate(float percentage) {

        }
    };
    private FrameLayout.LayoutParams handlerParams;
    private FrameLayout.LayoutParams lineTopParams;
    private FrameLayout.LayoutParams lineBottomParams;
    private int handlerWidth;
    /**
     * Pixel width of the part of the track the handles select over; the same value maps pixels to
     * milliseconds.
     */
    private int trackWidth; //刻度条轨道宽
    /**
     * X of the handle that is not being dragged, captured on ACTION_DOWN so the clamp uses a fixed
     * bound during the drag.
     */
    private float handlerStartX;//另一侧handler的位置
    /**
     * The initial X values come from the first layout pass and are restored by resetHandlers.
     */
    private float initialLeftX;//左侧handler初始位置
    private float leftX;//目前左侧handler位置
    private float initialRightX;//右侧handler初始位置
    private float rightX;//目前右侧handler位置
    private int rightMarginStart;
    private int leftMarginStart;
    private int startOffset;
    private int endOffset;
    private long durationMs;//视频时长
    private float touchDownX;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Pixels the playhead advances per 50 ms timer tick, set by computeScrollStep.
     */
    private float scrollStep;//每0.05秒移动的px值
    private float scrollDownX;//按下时line的X值
    /**
     * Gap kept between the playhead and the right handle, so the playhead stops short of it.
     */
    private int lineOffset;
    /**
     * Pixel width matching 3 seconds of the track; it keeps any selection at 3 s or longer.
     */
    private int minSelectPx;//最小选取时可移动的px值
    /**
     * Caps the duration mapped onto the track; longer videos are reached by scrolling the frame
     * strip.
     */
    private int maxDurationMs = 0;//最大可选时长

    /**
     * Drags the playhead inside the selection, pausing on touch and seeking to the matching time
     * on release.
     */
    private class ScrollLineTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = motionEvent.getRawX();
                scrollDownX = scrollLine.getX();
                pausePlayback();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                float offsetX = motionEvent.getRawX() - touchDownX;
                float targetX = scrollDownX + offsetX;
                // Clamps the playhead between the left handle's inner edge and rightX minus
                // lineOffset, the same stop the timer uses.
                if (targetX <= leftX + handlerWidth)
                    targetX = leftX + handlerWidth;
                if (targetX >= rightX - lineOffset)
                    targetX = rightX - lineOffset;
                scrollLine.setX(targetX);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                updateSelectedText();
                seekToScroll();
                playFromState();
            }
            return true;
        }
    }

    /**
     * Moves the left handle by changing its leftMargin; leftX and rightX are only committed on
     * release.
     */
    private class LeftHandlerTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (rightDragging)
                return true;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                leftDragging = true;
                touchDownX = motionEvent.getRawX();
                handlerStartX = handlerRight.getX();
                handlerParams = (FrameLayout.LayoutParams) handlerLeft.getLayoutParams();
                leftMarginStart = handlerParams.leftMargin;
                pausePlayback();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                int offsetX = (int) (motionEvent.getRawX() - touchDownX);
                int targetMargin = leftMarginStart + offsetX;
                if (targetMargin < 0)
                    targetMargin = 0;
                // Keeps the handle at least minSelectPx plus its own width from the right handle;
                // with right X 600, minSelectPx 37 and handle 48 the margin stops at 515.
                if (targetMargin >= handlerStartX - minSelectPx - handlerWidth)//防止移动过头
                    targetMargin = (int) (handlerStartX - minSelectPx - handlerWidth);
                handlerParams.leftMargin = targetMargin;
                handlerLeft.setLayoutParams(handlerParams);//移动
                // Top and bottom lines start at the handle's inner edge so they always span
                // between the two handles.
                lineTopParams.leftMargin = handlerParams.leftMargin + handlerWidth;
                lineTop.setLayoutParams(lineTopParams);//移动
                lineBottomParams.leftMargin = handlerParams.leftMargin + handlerWidth;
                lineBottom.setLayoutParams(lineBottomParams);//移动
                // Keeps the playhead at the left handle's inner edge while dragging, so playback
                // restarts from the new start.
                scrollLine.setX(targetMargin + handlerWidth);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Positions are read back from the views and offsets recomputed before seeking, so
                // seekToStart uses the new start.
                leftX = handlerLeft.getX();
                rightX = handlerRight.getX();
                updateSelectedText();
                seekToStart();
                playFromState();
                leftDragging = false;
            }
            return true;
        }
    }

    /**
     * Moves the right handle by its rightMargin; dragging right lowers the margin, hence the
     * subtracted offset.
     */
    private class RightHandlerTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (leftDragging)
                return true;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                rightDragging = true;
                touchDownX = motionEvent.getRawX();
                handlerStartX = handlerLeft.getX();//原始位置
                handlerParams = (FrameLayout.LayoutParams) handlerRight.getLayoutParams();
                rightMarginStart = handlerParams.rightMargin;
                pausePlayback();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                int offsetX = (int) (motionEvent.getRawX() - touchDownX);
                int targetMargin = rightMarginStart - offsetX;
                if (targetMargin < 0)
                    targetMargin = 0;
                // The largest margin leaves minSelectPx between the handles; with trackWidth 744,
                // left X 100 and minSelectPx 37, that is 607.
                if (targetMargin >= trackWidth - handlerStartX - minSelectPx)
                    targetMargin = (int) (trackWidth - handlerStartX - minSelectPx);//防止移动过头
                handlerParams.rightMargin = targetMargin;
                handlerRight.setLayoutParams(handlerParams);//移动
                lineTopParams.rightMargin = handlerParams.rightMargin + handlerWidth;
                lineTop.setLayoutParams(lineTopParams);//移动
                lineBottomParams.rightMargin = handlerParams.rightMargin + handlerWidth;
                lineBottom.setLayoutParams(lineBottomParams);//移动
                // handlerStartX is the left handle's X here, so the playhead sits at the start of
                // the selection.
                scrollLine.setX(handlerStartX + handlerWidth);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                leftX = handlerLeft.getX();
                rightX = handlerRight.getX();
                updateSelectedText();
                seekToStart();
                playFromState();
                rightDragging = false;
            }
            return true;
        }
    }

    /**
     * Returns false so the scroll view still scrolls; playback pauses while the finger is down and
     * restarts from the selection start on release.
     */
    private class ScrollViewTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                pausePlayback();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                scrollLine.setX(leftX + handlerWidth);
                seekToStart();
                playFromState();
            }
            return false;
        }
    }

    private class ScrollListener implements ObservableScrollView.OnScrollListener {
        @Override
        public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt, boolean isUser) {
            // Only user scrolls update scrollOffset; resetHandlers' scrollTo(0, 0) already sets it
            // to zero itself.
            if (isUser)
                scrollOffset = (int) (l * frameAdapter.getDuration() / frameAdapter.getTotalWidth());
            // Rounds to one decimal: 18064 ms becomes 180.64, then 181, then shown as 18.1s.
            float time = (endOffset - startOffset) / 1000f;
            time = Math.round(time * 10) / 10f;
            range.setText("已选取: " + time + "s");
        }
    }

    private void bindViews() {
        actionBack = (LinearLayout) findViewById(R.id.actionBack);
        actionNext = (TextView) findViewById(R.id.actionNext);
        preview = (GLSurfaceView) findViewById(R.id.preview);
        speedPanel = (LinearLayout) findViewById(R.id.speedPanel);
        superSlow = (ThemeTextView) findViewById(R.id.superSlow);
        slow = (ThemeTextView) findViewById(R.id.slow);
        normal = (ThemeTextView) findViewById(R.id.normal);
        fast = (ThemeTextView) findViewById(R.id.fast);
        superFast = (ThemeTextView) findViewById(R.id.superFast);
        range = (TextView) findViewById(R.id.range);
        speedLayout = findViewById(R.id.speed_layout);
        speedText = (TextView) findViewById(R.id.speedText);
        handlerLeft = findViewById(R.id.handlerLeft);
        handlerRight = findViewById(R.id.handlerRight);
        lineTop = findViewById(R.id.lineTop);
        lineBottom = findViewById(R.id.lineBottom);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        recyclerView = (BaseRecycleView) findViewById(R.id.recyclerView);
        scrollLine = (ImageView) findViewById(R.id.scrollLine);
        loadingMask = (RelativeLayout) findViewById(R.id.loadingMask);
        placeLoading = (LottieAnimationView) findViewById(R.id.placeLoading);
    }

    @Override
    public void doBeforeOnCreate() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {

        // Set before initLayout, because computeDuration compares the adapter's duration against
        // it.
        maxDurationMs = 60000;

        // Hide the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // rootView is kept so initLayout can post work to run after the first layout pass.
        rootView = getLayoutInflater().inflate(R.layout.activity_video_cut, null);
        setContentView(rootView);
        bindViews();
        videoPath = getIntent().getStringExtra("VIDEO_PATH");
        // Without a path the activity closes before any editor, adapter or listener is created.
        if (StringUtils2.isEmpty(videoPath)) {
            finish();
            return;
        }
        // Order matters: the adapter must exist before initLayout reads its duration, and
        // setListeners registers the EventBus subscriber last.
        initEditor();
        initAdapter();
        initLayout();
        setListeners();
    }

    private void initEditor() {
        // The editor renders its preview into the GLSurfaceView and exports to a fixed output path
        // while keeping the source file.
        editor = new PLShortVideoEditor(preview);
        editor.setVideoSaveListener(saveListener);
        editSetting = new PLVideoEditSetting();
        editSetting.setSourceFilepath(videoPath);
        editSetting.setDestFilepath(VideoPathConfig.CUT_OUTPUT_PATH);
        editSetting.setKeepOriginFile(true);
        editor.setVideoEditSetting(editSetting);
    }

    private void initAdapter() {
        frameAdapter = new FrameListAdapter(this, recyclerView, videoPath);
        recyclerView.setAdapter(frameAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        // Loads thumbnails at the current speed right after the horizontal layout manager is
        // attached.
        resetFrames();
    }

    private void resetFrames() {
        // Clears the old thumbnails before loading a set for the new speed.
        recyclerView.removeAllViews();//先把之前的帧全部清掉
        frameAdapter.loadFrames(speed);
    }

    private void initLayout() {
        handlerWidth = DensityUtil.dp2px(16);
        lineOffset = DensityUtil.dp2px(6);//竖线与手柄之间的宽度
        // Screen width minus 40 dp on each side and both handles; at 1080 px with 40 dp = 120 px
        // and handles of 48 px this gives 744.
        trackWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(40) * 2 - handlerWidth * 2;//轨道宽度

        //计算视频时长
        computeDuration();
        //计算滚轴每次滚动的px数
        computeScrollStep();
        //获取坐标点
        rootView.post(new Runnable() {
            @Override
            public void run() {
                lineTopParams = (FrameLayout.LayoutParams) lineTop.getLayoutParams();
                lineBottomParams = (FrameLayout.LayoutParams) lineBottom.getLayoutParams();
                leftX = handlerLeft.getX();
                initialLeftX = leftX;
                rightX = handlerRight.getX();
                initialRightX = rightX;
                updateSelectedText();
            }
        });

    }

    private void setListeners() {
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVideo();
            }
        });
        superSlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedClicked(v);
            }
        });
        slow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedClicked(v);
            }
        });
        normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedClicked(v);
            }
        });
        fast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedClicked(v);
            }
        });
        superFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedClicked(v);
            }
        });
        speedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The speed row toggles the speed panel between shown and gone.
                speedPanel.setVisibility(speedPanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });
        // All four touch listeners share the position fields and status, so each pauses playback
        // on touch and restarts it on release.
        scrollLine.setOnTouchListener(new ScrollLineTouchListener());
        handlerLeft.setOnTouchListener(new LeftHandlerTouchListener());
        handlerRight.setOnTouchListener(new RightHandlerTouchListener());
        scrollView.setOnTouchListener(new ScrollViewTouchListener());
        scrollView.setOnScrollListener(new ScrollListener());
        // Registered after all views are wired; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Maps handle pixels to milliseconds: with duration 30000, trackWidth 744, leftX 124, rightX
     * 620 and handle 48, start is 5000 and end is 23064.
     */
    private void updateSelectedText() {
        startOffset = (int) (durationMs * leftX / trackWidth);
        // The right handle's X is its left edge, so its width is subtracted to get the end of the
        // selection.
        endOffset = (int) (durationMs * (rightX - handlerWidth) / trackWidth);//减去handlerWidth
        float time = (endOffset - startOffset) / 1000f;
        time = Math.round(time * 10) / 10f;//保留1位小数
        range.setText("已选取: " + time + "s");
    }

    /**
     * Spreads the visible width over 20 ticks per second of duration; 726 px over 30 s gives 1.21
     * px per 50 ms tick.
     */
    private void computeScrollStep() {
        // Duration is cut to whole seconds, so a 30900 ms video uses 30.
        int duration = (int) (durationMs / 1000L);
        float visibleWidth = trackWidth - lineOffset;
        scrollStep = visibleWidth / 20 / duration;//每秒20次
    }

    /**
     * Picks the speed from SpeedConfig by button id, then rejects a repeat of the current speed, a
     * second change within one second, or a result under 3 seconds.
     */
    public void onSpeedClicked(View v) {
        double target = 1;
        if (v.getId() == R.id.superSlow)
            target = SpeedConfig.SPEED_VALUES[0];
        else if (v.getId() == R.id.slow)
            target = SpeedConfig.SPEED_VALUES[1];
        else if (v.getId() == R.id.normal)
            target = SpeedConfig.SPEED_VALUES[2];
        else if (v.getId() == R.id.fast)
            target = SpeedConfig.SPEED_VALUES[3];
        else if (v.getId() == R.id.superFast)
            target = SpeedConfig.SPEED_VALUES[4];
        if (speed == target)
            return;//和之前value相等，不做处理
        if (System.currentTimeMillis() - lastSpeedChange < 1000)
            return;//1秒之内只能快速切换一次
        // The time is stored before the 3-second check, so a rejected speed still starts the
        // one-second wait.
        lastSpeedChange = System.currentTimeMillis();
        // For example an original 5000 ms at speed 2 gives 2500 ms, which is refused with a toast.
        if ((frameAdapter.getOriginalDuration() / target) < 3000) {
            PermissionUtil.showToast(this, "视频不可以再小于3s啦~~");
            return;
        }

        // Clears every button's highlight first, so only the chosen one ends up highlighted.
        superSlow.setBackgroundResource(0);
        slow.setBackgroundResource(0);
        normal.setBackgroundResource(0);
        fast.setBackgroundResource(0);
        superFast.setBackgroundResource(0);

        if (v.getId() == R.id.superSlow) {
            superSlow.setBackgroundResource(R.drawable.shape_circle_orange);
            speedText.setText("极慢");
        } else if (v.getId() == R.id.slow) {
            slow.setBackgroundResource(R.drawable.shape_circle_orange);
            speedText.setText("慢");
        } else if (v.getId() == R.id.normal) {
            normal.setBackgroundResource(R.drawable.shape_circle_orange);
            speedText.setText("变速");
        } else if (v.getId() == R.id.fast) {
            fast.setBackgroundResource(R.drawable.shape_circle_orange);
            speedText.setText("快");
        } else if (v.getId() == R.id.superFast) {
            superFast.setBackgroundResource(R.drawable.shape_circle_orange);
            speedText.setText("极快");
        }


        // Reloads frames, resets the handles, then recomputes duration before scroll step and
        // text, since the step and offsets depend on the new duration.
        pausePlayback();
        speed = target;
        resetFrames();
        resetHandlers();
        computeDuration();
        computeScrollStep();
        updateSelectedText();
        frameAdapter.refresh();
        editor.setSpeed(speed, true);
        // After 500 ms message 1 puts the playhead at the selection start, seeks there and plays
        // at the new speed.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Uses the adapter's current duration capped at maxDurationMs, and sets minSelectPx from it.
     */
    private void computeDuration() {
        if (frameAdapter.getDuration() <= maxDurationMs)
            durationMs = frameAdapter.getDuration();
        else
            durationMs = maxDurationMs;
        // Pixels for 3 seconds: 744 * 3000 / 60000 gives 37.
        minSelectPx = (int) (trackWidth * 3000 / durationMs);
    }

    /**
     * Puts both handles at the track ends, insets the lines by one handle width, restores the
     * saved X values and returns the playhead and strip to the start; offsets are not recomputed
     * here.
     */
    private void resetHandlers() {
        //重置handler
        FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams) handlerLeft.getLayoutParams();
        leftParams.leftMargin = 0;
        handlerLeft.setLayoutParams(leftParams);
        FrameLayout.LayoutParams rightParams = (FrameLayout.LayoutParams) handlerRight.getLayoutParams();
        rightParams.rightMargin = 0;
        handlerRight.setLayoutParams(rightParams);
        //重置line
        FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) lineTop.getLayoutParams();
        topParams.leftMargin = handlerWidth;
        topParams.rightMargin = handlerWidth;
        lineTop.setLayoutParams(topParams);
        FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) lineBottom.getLayoutParams();
        bottomParams.leftMargin = handlerWidth;
        bottomParams.rightMargin = handlerWidth;
        lineBottom.setLayoutParams(bottomParams);
        leftX = initialLeftX;
        rightX = initialRightX;

        scrollLine.setX(handlerWidth);
        scrollView.scrollTo(0, 0);
        scrollOffset = 0;
    }

    /**
     * Set true when an export starts and cleared by each save callback; onResume checks it.
     */
    private boolean saving = false;//是否处于保存状态

    public void saveVideo() {
        showLoading();
        pausePlayback();
        // Converts the selection into source time; startOffset 5000 plus scrollOffset 3000 at
        // speed 0.5 gives 4000.
        long startTime = (long) ((startOffset + scrollOffset) * speed);
        long endTime = (long) ((endOffset + scrollOffset) * speed);
        editor.setVideoRange(startTime, endTime);
        LogUtil.log(TAG, "start:" + startTime + "---end:" + endTime);
        // The loading mask stays up until a save callback hides it.
        editor.save(filterListener);
        saving = true;
    }

    private void showLoading() {
        loadingMask.setVisibility(View.VISIBLE);
        placeLoading.playAnimation();
    }

    private void hideLoading() {
        placeLoading.cancelAnimation();
        loadingMask.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming resets the selection and plays again unless an export is running.
        if (!saving) {//如果不是保存状态，继续播放
            resetHandlers();
            playFromState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any pending replay message so playback does not restart while paused.
        handler.removeMessages(1);
        // Stopping sets status to IDLE, so the next playFromState calls startPlayback.
        stopPlayback();
    }

    /**
     * Counts timer ticks since the last startTimer.
     */
    private int frameTick = 0;
    /**
     * Created with the activity on the main thread, so its messages run there and may update
     * views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is a timer tick that moves the playhead by scrollStep while playing.
            if (msg.what == 0) {//播放进程
                if (status == PLVideoStatus._PLAYING) {
                    //每0.05秒移动scrollStep
                    frameTick++;
                    long now = System.currentTimeMillis();
                    float targetX = scrollLine.getX();
                    // At the right stop the playhead is pinned, playback pauses, and message 1
                    // loops back to the start after 300 ms.
                    if (targetX + scrollStep >= rightX - lineOffset) {
                        scrollLine.setX(rightX - lineOffset);
                        pausePlayback();
                        LogUtil.log(TAG, "------endTime:" + now);
                        LogUtil.log(TAG, "------takeTime:" + (now - playStartTime));
                        handler.sendEmptyMessageDelayed(1, 300);
                    } else {
                        scrollLine.setX(targetX + scrollStep);
                    }


                }
            } else if (msg.what == 1) {
                // Message 1 restarts from the selection start, for the loop and after a speed
                // change.
                scrollLine.setX(leftX + handlerWidth);
                seekToStart();
                playFromState();
            }

        }
    };

    /**
     * Cancels any old timer and drops queued ticks first, so only one timer moves the playhead.
     */
    private void startTimer() {
        playStartTime = System.currentTimeMillis();
        LogUtil.log(TAG, "------startTime:" + playStartTime);
        frameTick = 0;
        cancelTimer();
        handler.removeMessages(0);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        // The tick runs on the Timer's own thread, so it only posts message 0 to the main-thread
        // handler.
        timer.scheduleAtFixedRate(timerTask, 50, 50);
    }

    private void cancelTimer() {
        // Both the timer and its task are cancelled and cleared, so calling this again is
        // harmless.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter and detaches the save listener so no save callback reaches the
        // closed activity.
        super.onDestroy();
        TimeUtils.clear();
        if (frameAdapter != null) {
            frameAdapter.release();
        }
        if (editor != null) {
            editor.setVideoSaveListener(null);
        }
        EventBus.getDefault().unregister(this);
    }


    private void seekToStart() {
        // Seeks to the selection start in source time, adding scrollOffset and scaling by speed.
        int targetTime = (int) ((startOffset + scrollOffset) * speed);
        editor.seekTo(targetTime);
    }

    private void seekToScroll() {
        //按竖线在选区中的位置比例换算成时间
        int positionMs = (int) ((endOffset - startOffset) * (scrollLine.getX() - leftX - handlerWidth) / (rightX - leftX - handlerWidth));
        int targetTime = (int) ((startOffset + scrollOffset + positionMs) * speed);
        editor.seekTo(targetTime);
    }

    private void playFromState() {
        // The timer restarts on every call; if already playing, only the timer restarts.
        startTimer();
        if (status == PLVideoStatus._IDLE) {
            editor.startPlayback();
            status = PLVideoStatus._PLAYING;
        } else if (status == PLVideoStatus._PAUSED) {
            editor.resumePlayback();
            status = PLVideoStatus._PLAYING;
        }
    }

    /**
     * Stop resets the editor to IDLE; pause below keeps its place as PAUSED so resumePlayback can
     * continue.
     */
    private void stopPlayback() {
        cancelTimer();
        if (status == PLVideoStatus._PLAYING) {
            editor.stopPlayback();
            status = PLVideoStatus._IDLE;
        }
    }

    private void pausePlayback() {
        cancelTimer();
        if (status == PLVideoStatus._PLAYING) {
            editor.pausePlayback();
            status = PLVideoStatus._PAUSED;
        }
    }

    /**
     * Any VideoEditEvent closes this page; it is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEditEvent(VideoEditEvent event) {
        finish();
    }

    @Override
    public String getReportPageId() {
        return "VideoCutPage";
    }
}
