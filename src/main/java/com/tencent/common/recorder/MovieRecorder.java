/*
 * Coordinates one short-video recording session that writes audio and video into a single MPEG-4
 * file. init stores the configuration, and start then spawns a background thread that creates a
 * MediaMuxer and starts an audio recorder plus either a screen recorder or a frame-fed
 * VideoRecorder. Those recorders call back into the delegate methods here to add tracks, start the
 * muxer, write encoded samples and stop it. Once the muxer has started, it starts and closes only
 * after two startMuxer or two stopMuxer calls. start and stopRecorder each run on a new thread
 * serialized by mRecorderLock, mQuit tells whether a session is active, and outcomes reach the
 * caller only through the event callback.
 */
package com.tencent.common.recorder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.base.LogUtils;
import com.tencent.common.recorder.audio.AudioRecorder;
import com.tencent.common.recorder.video.VideoRecorder;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.interfaces.IRecorder;
import com.tencent.mediasdk.common.recorder.RecordFileHelper;
import com.tencent.utils.TimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/*
短视频的录制管理类, 包括 AudioRecorder和VideoRecorder.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MovieRecorder implements IRecorder,
        MediaMuxerDeleget, ScreenRecorder.IScreenRecorderListener {
    private static final String TAG = "MediaSdk|MovieRecorder";

    /**
     * Chooses which audio recorder start builds (OPENSDK_TYPE, RTMP_TYPE or 101) and which cast
     * offerAudioFrameData uses when forwarding frames.
     */
    private int mAudioSdktype = OPENSDK_TYPE;
    private AudioRecorder mVoiceRecorder;
    private IRecorder.RecorderType mRecorderType;

    private boolean mIsMuxerStart = false;  // Muxer是否已经开启
    private int mStartMuxerCount = 0;  // 开启Muxer操作的计数(音视频均需开启(互斥), 只有全部开启才可真正的开启)
    private int mStopMuxerCount = 0;  // 关闭Muxer操作的计数(音视频均需关闭(互斥), 只有全部关闭才可真正的关闭)

    private int mAudioTrackIndex = 0;  // 音频对应的track index
    private int mVideoTrackIndex = 0;  // 视频对应的track index
    public MediaMuxer mMediaMuxer;  // 音视频封装MP4容器

    private int mVideoRecordWidth = 0;
    private int mVideoRecordHeight = 0;

    /**
     * When true, video comes from ScreenRecorder and the size getters report the screen-record
     * size; otherwise from VideoRecorder fed by offerVideoFrameData.
     */
    private boolean mIsRecordScreen = false;
    private VideoRecorder mVideoRecorder;
    private ScreenRecorder mScreenRecorder;
    /**
     * Written only by onRecordSizeChanged, so they stay 0 until the screen recorder reports a
     * size.
     */
    private int mScreenRecordWidth = 0;
    private int mScreenRecordHeight = 0;

    private Rect mRecorderRect;  // 截点录屏的区域
    /**
     * Kept untyped here and handed unchanged to the ScreenRecorder constructor.
     */
    private Object mMediaProjection;

    private int mBitRate = DEFAULT_BITRATE;
    private int mFrameRate = FRAME_RATE;
    private int mIFrameInterval = I_FRAME_INTERVAL;
    private int mDpi = DEFAULT_DPI;

    /**
     * Written by stopRecorder before its thread starts and read later in stopMuxer to pick event 3
     * over 0 and to skip the header switch.
     */
    private boolean mIsStopCancle = false;
    private IRecordEventCallback mEventCallback;  // 录制回调
    private String mRecorderFilePath;  // 短视频文件保存路径和文件名
    private String mStorageDirectoryPath;  // 短视频的文件目录保存路径
    /**
     * true means idle: init and clearStatus set it, and start clears it, so a second start before
     * the session ends only reports STATE_RUNNING.
     */
    private AtomicBoolean mQuit = new AtomicBoolean();  // 对交互的线程是否停止的原子状态
    private final Object mRecorderLock = new Object();  // start/stop 后台线程之间的互斥锁

    /**
     * Static, so the display size measured by the first init with an Activity is reused by every
     * later instance; -1 means not yet measured.
     */
    private static double mScreenWidth = -1;
    private static double mScreenHeight = -1;

    public static final int OPENSDK_TYPE = 1;
    public static final int RTMP_TYPE = 2;
    public static final int STATE_RUNNING = 7;
    public static final int DEFAULT_BITRATE = 1600;
    /**
     * MIN_BITRATE equals DEFAULT_BITRATE, so any out-of-range request falls back to the lowest
     * allowed rate.
     */
    public static final int MIN_BITRATE = 1600;
    public static final int MAX_BITRATE = 6000;
    public static final int DEFAULT_DPI = 1;
    public static final int DEFAULT_VIDEO_WIDTH = 368;
    public static final int DEFAULT_VIDEO_HEIGHT = 640;
    /**
     * Number of streams (audio plus one video) whose startMuxer/stopMuxer calls are counted before
     * the muxer really starts or closes.
     */
    public static final int DEFAULT_RECORDER_COUNT = 2;
    public static final int FRAME_RATE = 25; // 25 fps.
    public static final int I_FRAME_INTERVAL = 2;

    /**
     * While screen recording, this returns 0 until onRecordSizeChanged has been called.
     */
    public int getVideoRecordWidth() {
        return mIsRecordScreen ? mScreenRecordWidth : mVideoRecordWidth;
    }

    public int getVideoRecordHeight() {
        return mIsRecordScreen ? mScreenRecordHeight : mVideoRecordHeight;
    }

    public void setVideoRecordWidth(int width) {
        mVideoRecordWidth = width;
    }

    public void setVideoRecordHeight(int height) {
        mVideoRecordHeight = height;
    }

    @Override
    public void setVideoRecordWH(int vw, int vh) {
        setVideoRecordWidth(vw);
        setVideoRecordHeight(vh);
    }

    public boolean getRecordScreen() {
        return mIsRecordScreen;
    }

    public void setRecordScreen(boolean isScreen) {
        mIsRecordScreen = isScreen;
    }

    @Override
    public boolean isMuxerStart() {
        return mIsMuxerStart;
    }

    @Override
    public void setVideoBitRate(int BitRate) {
        // Inclusive range check: 3000 is kept, while 1000 or 7000 both become 1600.
        if (BitRate >= MIN_BITRATE && BitRate <= MAX_BITRATE) {
            mBitRate = BitRate;
        } else {
            mBitRate = DEFAULT_BITRATE;
        }
        LogUtils.getLogger().i(TAG, "videoRecord setbitRate "+mBitRate);
    }

    @Override
    public void setVideoFrameRate(int frameRate) {
        // Unlike the bitrate, frame rate and I-frame interval are stored without any range check.
        mFrameRate = frameRate;
    }

    @Override
    public void setVideoIFrameInterval(int IFrameInterval) {
        mIFrameInterval = IFrameInterval;
    }

    /*
     * 提供给上层用于设置短视频文件输出目录
     * path 输出直播文件的目录
     */
    @Override
    public void init(Object mediaProjection, Activity context,
                     RecorderType recorderType,
                     Rect recorderRect,
                     String path, int sdktype, boolean isScreen) {
        // Runs only while a static size is still unset, so densityDpi replaces DEFAULT_DPI only in
        // the instance that measures first; later instances keep DEFAULT_DPI.
        if ((context != null) && (mScreenHeight <= 0 || mScreenWidth <= 0)) {
            WindowManager wm = context.getWindowManager();
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            mScreenHeight = dm.heightPixels;
            mScreenWidth = dm.widthPixels;
            mDpi = dm.densityDpi;
        }
        mRecorderType = recorderType;
        mMediaProjection = mediaProjection;
        mRecorderRect = recorderRect;
        mAudioSdktype = sdktype;
        mIsRecordScreen = isScreen;
        mStorageDirectoryPath = path;
        // Marks the recorder idle so the next start builds a fresh session instead of reporting
        // STATE_RUNNING.
        mQuit.set(true);
    }

    /*
     * 提供给上层用于接收录制事件
     */
    @Override
    public void setEventCallback(IRecordEventCallback eventcallback) {
        mEventCallback = eventcallback;
    }

    /*
     * 提供给上层启动录制
     */
    @Override
    public void start() {
        // All setup runs on a new thread, so start returns at once and failures arrive only as
        // callback events.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Holding mRecorderLock keeps this setup from interleaving with a stopRecorder
                // thread, which takes the same lock.
                synchronized (mRecorderLock) {
                    try {
                        // mQuit false means an earlier start created recorders and no stop or
                        // muxer close has reset it yet.
                        if (!mQuit.get()) {
                            // 已经在录像中
                            if (mEventCallback != null) {
                                mEventCallback.onEvent(STATE_RUNNING, "recorder already running");
                                LogUtils.getLogger().i(TAG, "recorder already running");
                            }
                        } else {
                            // 为开始录像中，合成状态初始化
                            clearStatus();
                            // 停止所有录像线程
                            clearRecorder();
                            // Set before the recorders start, so a concurrent start waiting on the
                            // lock will see a running session.
                            mQuit.set(false);
                            LogUtils.getLogger().i(TAG, "start recorder");

                            // 实例化Muxer
                            mMediaMuxer = createMediaMuxer(mStorageDirectoryPath);
                            // null means both the given directory and the external-storage
                            // fallback failed, so no recorder is created and event 1 is sent.
                            if (mMediaMuxer == null) {
                                // 文件打开失败
                                if (mEventCallback != null) {
                                    mEventCallback.onEvent(1, "create muxer error");
                                    LogUtils.getLogger().i(TAG, "create muxer error");
                                }
                                return;
                            } else {
                                // 音视频录制
                                if (mIsRecordScreen) {
                                    // Screen capture uses the static display size and the rect's
                                    // top offset, width and height; a null mRecorderRect throws
                                    // here and ends in the catch path below.
                                    mScreenRecorder = new ScreenRecorder(mMediaProjection,
                                            MovieRecorder.this);
                                    mScreenRecorder.setScreenRecorderListener(MovieRecorder.this);
                                    mScreenRecorder.init((int)mScreenWidth,
                                            (int)mScreenHeight, mRecorderRect.top,
                                            mRecorderRect.width(), mRecorderRect.height(),
                                            mBitRate, mDpi, mFrameRate, mIFrameInterval);
                                } else {
                                    // Camera-frame path encodes at the size set earlier through
                                    // setVideoRecordWH.
                                    mVideoRecorder = new VideoRecorder(MovieRecorder.this);
                                    mVideoRecorder.init(mBitRate, mVideoRecordWidth,
                                            mVideoRecordHeight, mFrameRate, mIFrameInterval);
                                }
                                if (mAudioSdktype == OPENSDK_TYPE)
                                    mVoiceRecorder = new OpenSdkAudioRecorder(
                                            MovieRecorder.this, mRecorderType);
                                else if (mAudioSdktype == RTMP_TYPE) {
                                    mVoiceRecorder = new RtmpAudioRecorder(MovieRecorder.this,
                                            mRecorderType);
                                } else if (mAudioSdktype == 101)
                                    mVoiceRecorder = new ShortVideoAudioRecorder(
                                            MovieRecorder.this, mRecorderType);

                                // Audio starts before video; each stream later calls startMuxer,
                                // and only the second call really starts the muxer.
                                mVoiceRecorder.start();

                                if (mIsRecordScreen) {
                                    mScreenRecorder.start();
                                } else {
                                    mVideoRecorder.start();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // cancel starts a stop thread that blocks on mRecorderLock, held here, so
                        // the recorders are stopped only after this block exits, while the file is
                        // deleted immediately.
                        cancel();
                        if (mEventCallback != null) {
                            mEventCallback.onEvent(1, "start fail");
                            LogUtils.getLogger().i(TAG, "start fail");
                        }
                        LogUtils.getLogger().e(TAG, e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * Returns the path at once, while the recorders stop on another thread; the file is finalized
     * later in stopMuxer, which sends event 0 with the same path.
     */
    @Override
    public String stop() {
        // 先停止录像线程，后将Muxer关闭
        stopRecorder(false);

        return mRecorderFilePath;
    }

    /*
     * 提供给上层用于取消录像，立刻停止不保存录制文件
     */
    @Override
    public void cancel() {
        // 先停止录像线程，后将Muxer关闭
        stopRecorder(true);
        // Deletion runs on the calling thread, before the stop thread (which first sleeps 500 ms
        // on cancel) has closed the muxer.
        cleanRecorderFile();
    }

    private void cleanRecorderFile() {
        // 需要将文件删除，避免录制数据漏判
        LogUtils.getLogger().i(TAG, "cleanRecorderFile mRecorderFilePath="
                + mRecorderFilePath);
        // Empty before the first createMediaMuxer call, so there is nothing to delete.
        if (TextUtils.isEmpty(mRecorderFilePath))
            return;
        File file = new File(mRecorderFilePath);
        if (file.exists()) {
            LogUtils.getLogger().i(TAG, "delete recorder file!!");
            file.delete();
        }
    }

    /**
     * Stores the cancel flag before spawning the thread so stopMuxer, reached through the
     * recorders' stop, reads the right value.
     */
    private void stopRecorder(final boolean isCancle) {
        mIsStopCancle = isCancle;

        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mRecorderLock) {
                    LogUtils.getLogger().i(TAG, "stopRecorder, cancel :" + isCancle);
                    // Cancel waits 500 ms before stopping the recorders.
                    if (isCancle) {
                        try {
                            // 退出接口会被终止, 取消时, 延迟等到音视频线程合成完毕
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            LogUtils.getLogger().e(TAG, e.getMessage());
                        }
                    }
                    // Marks the session idle before the recorders are stopped.
                    mQuit.set(true);
                    if (mVoiceRecorder != null) {
                        mVoiceRecorder.stop();
                        mVoiceRecorder = null;
                    }
                    // Only the recorder matching the current mIsRecordScreen is stopped, so that
                    // flag must not change between start and stop.
                    if (mIsRecordScreen) {
                        if (mScreenRecorder != null) {
                            mScreenRecorder.stop();
                            mScreenRecorder.setScreenRecorderListener(null);
                            mScreenRecorder = null;
                        }
                    } else {
                        if (mVideoRecorder != null) {
                            mVideoRecorder.stop();
                            mVideoRecorder = null;
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * The file name is the path concatenated directly with "shortvideo_" and the server time, so
     * path must end with a separator, e.g. "/sdcard/rec/" gives "/sdcard/rec/shortvideo_<time>".
     */
    private MediaMuxer createMediaMuxer(String path) {
        MediaMuxer mediaMuxer = null;
        try {
            mRecorderFilePath = path
                    + "shortvideo_" + TimeUtil.getServerCurTime();
            File fileDir = new File(path);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            mediaMuxer = new MediaMuxer(mRecorderFilePath,
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            LogUtils.getLogger().e(TAG, e.getMessage());
            // Only FileNotFoundException triggers the fallback under external storage; any other
            // IOException returns null at once.
            if (e instanceof FileNotFoundException) {
                final String BASE_DIR = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Tencent/now/";
                File save_file = new File(BASE_DIR);
                String[] list = save_file.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File file, String str) {
                        return str.startsWith("shortvideo_dir_");
                    }
                });
                // Reuses the first entry File.list returns whose name starts with
                // "shortvideo_dir_"; that listing order is not specified.
                if (list != null && list.length > 0) {
                    String dir = BASE_DIR + list[0] + "/shortvideo_"
                            + TimeUtil.getServerCurTime();
                    mRecorderFilePath = dir;
                } else {
                    // BASE_DIR already ends in "/", so this path carries a double slash; a fresh
                    // dated directory is created when none exists.
                    String file_name = BASE_DIR + "/shortvideo_dir_"
                            + TimeUtil.getServerCurTime();
                    File file_dir = new File(file_name);
                    file_dir.mkdirs();
                    String new_file_name = file_name + "/shortvideo_"
                            + TimeUtil.getServerCurTime();
                    mRecorderFilePath = new_file_name;
                }
                try {
                    mediaMuxer = new MediaMuxer(mRecorderFilePath,
                            MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                } catch (IOException e1) {
                    LogUtils.getLogger().e(TAG, e1.getMessage());
                    return null;
                }
            } else
                return null;
        }
        return mediaMuxer;
    }

    /**
     * synchronized because the audio and video threads both call it; e.g. audio's call makes the
     * count 1 and does nothing, and video's call makes it 2 and starts the muxer.
     */
    @Override
    public synchronized void startMuxer() {
        mStartMuxerCount++;
        if (!mIsMuxerStart && mStartMuxerCount == DEFAULT_RECORDER_COUNT) {
            // 两个线程都返回信号后, 才可以将Muxer启动
            mMediaMuxer.start();
            mIsMuxerStart = true;
        }
    }

    @Override
    public synchronized void stopMuxer() {
        mStopMuxerCount++;
        // && binds before ||: close when started and this is the second stop, or when never
        // started and a muxer exists, in which case the first stop already closes it.
        if (mIsMuxerStart && mStopMuxerCount == DEFAULT_RECORDER_COUNT
                || !mIsMuxerStart && mMediaMuxer != null) {
            // Muxer已启动时需等音视频两路都停止才关闭; 未启动时直接关闭
            try {
                if (mMediaMuxer != null) {
                    // MediaMuxer requires stop before release, and stop throws
                    // IllegalStateException when start never ran or no sample was written.
                    mMediaMuxer.stop();
                    mMediaMuxer.release();
                    mMediaMuxer = null;
                    boolean success = true;
                    File file = new File(mRecorderFilePath);
                    // An existing zero-length file counts as failure and is deleted; a missing
                    // file falls through to the success branch.
                    if(file.exists() && file.length() <= 0){
                        LogUtils.getLogger().e(TAG, "generate file is empty");
                        cleanRecorderFile();
                        if (mEventCallback != null) {
                            mEventCallback.onEvent(1, "file generate error: file is empty!");
                        }
                        success = false;
                    } else {
                        // success
                        if (mEventCallback != null) {
                            // The header switch runs only on a normal stop, and its failure is
                            // only logged.
                            if(!mIsStopCancle){
                                if (!RecordFileHelper.getInstance().switchHeader(mRecorderFilePath)) {
                                    LogUtils.getLogger().e(TAG, "swtich header failed");
                                }
                            }
                            // Sends 3 when cancelled and 0 on normal stop, both with the file
                            // path.
                            mEventCallback.onEvent(mIsStopCancle ? 3 : 0, mRecorderFilePath);
                        }
                        LogUtils.getLogger().e(TAG, "mutex stop success");
                    }
                    MovieRecorderReport report = new MovieRecorderReport();
                    report.dataReport(success);
                }
            } catch (IllegalStateException e) {
                // The muxer is released and the file deleted, and event 1 is sent; the finally
                // block still resets the counters.
                LogUtils.getLogger().e(TAG, e.getMessage());
                if (mMediaMuxer != null) {
                    mMediaMuxer.release();
                    mMediaMuxer = null;
                }
                cleanRecorderFile();
                if (mEventCallback != null) {
                    mEventCallback.onEvent(1, "file generate error!");
                }

                try {
                    MovieRecorderReport report = new MovieRecorderReport();
                    report.dataReport(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                LogUtils.getLogger().e(TAG, "mutex stop fail: " + e.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 最后一路流关闭时, 重置所有状态
                clearStatus();
            }
        }
    }

    /**
     * Besides the counters, it sets mQuit true, so closing the muxer re-enables start.
     */
    private void clearStatus() {
        mQuit.set(true);
        mIsMuxerStart = false;
        mStartMuxerCount = 0;
        mStopMuxerCount = 0;
        mAudioTrackIndex = 0;
        mVideoTrackIndex = 0;
        LogUtils.getLogger().i(TAG, "clear status end!");
    }

    /**
     * Stops whichever recorders a previous session left, choosing the video type by the current
     * mIsRecordScreen.
     */
    private void clearRecorder() {
        if (mVoiceRecorder != null) {
            LogUtils.getLogger().i(TAG, "mVoiceRecorder is not empty, then stop");
            mVoiceRecorder.stop();
            mVoiceRecorder = null;
        }
        if (mIsRecordScreen) {
            if (mScreenRecorder != null) {
                LogUtils.getLogger().i(TAG, "mScreenRecorder is not empty, then stop");
                mScreenRecorder.stop();
                mScreenRecorder.setScreenRecorderListener(null);
                mScreenRecorder = null;
            }
        } else {
            if (mVideoRecorder != null) {
                LogUtils.getLogger().i(TAG, "mVideoRecorder is not empty, then stop");
                mVideoRecorder.stop();
                mVideoRecorder = null;
            }
        }
    }

    @Override
    public int addAudioTrackToMuxer(MediaFormat mediaFormat) {
        try {
            // If addTrack throws, the index keeps its prior value, 0 after clearStatus.
            mAudioTrackIndex = mMediaMuxer.addTrack(mediaFormat);
        } catch (Exception e) {
            LogUtils.getLogger().e(TAG, e.getMessage());
        }
        LogUtils.getLogger().i(TAG, "addAudioTrackToMuxer, track index: "
                + mAudioTrackIndex);
        return mAudioTrackIndex;
    }

    @Override
    public int addVideoTrackToMuxer(MediaFormat mediaFormat) {
        try {
            mVideoTrackIndex = mMediaMuxer.addTrack(mediaFormat);
        } catch (Exception e) {
            LogUtils.getLogger().e(TAG, e.getMessage());
        }
        LogUtils.getLogger().i(TAG, "addVideoTrackToMuxer, track index: "
                + mVideoTrackIndex);
        return mVideoTrackIndex;
    }

    @Override
    public void writeAudioDataToMuxer(ByteBuffer encodedData,
                                      MediaCodec.BufferInfo bufferInfo) {
        try {
            // Samples that arrive before both streams have called startMuxer are dropped, not
            // buffered.
            if (isMuxerStart()) {
                mMediaMuxer.writeSampleData(
                        mAudioTrackIndex, encodedData, bufferInfo);
                LogUtils.getLogger().i(TAG, "writeAudioDataToMuxer, data size : "
                        + bufferInfo.size);
            }
        } catch (Exception e) {
            LogUtils.getLogger().e(TAG, e.getMessage());
        }
    }

    @Override
    public void writeVideoDataToMuxer(ByteBuffer encodedData,
                                      MediaCodec.BufferInfo bufferInfo) {
        try {
            if (isMuxerStart()) {
                mMediaMuxer.writeSampleData(mVideoTrackIndex, encodedData,
                        bufferInfo);
                LogUtils.getLogger().i(TAG, "writeVideoDataToMuxer, data size : "
                        + bufferInfo.size);
            }
        } catch (Exception e) {
            LogUtils.getLogger().e(TAG, e.getMessage());
        }
    }

    @Override
    public void offerAudioFrameData(ICoreFrame frame) {
        // Reads the field once into a local so a stop thread nulling mVoiceRecorder cannot cause a
        // null dereference between check and call.
        AudioRecorder mediaAudioRecorder = mVoiceRecorder;
        if (mediaAudioRecorder != null) {
            // An OPENSDK_TYPE recorder receives nothing here; only RTMP_TYPE and 101 recorders are
            // fed frames.
            if (mAudioSdktype == RTMP_TYPE)
                ((RtmpAudioRecorder) mediaAudioRecorder).onDataArrived(frame);
            else if (mAudioSdktype == 101)
                ((ShortVideoAudioRecorder) mediaAudioRecorder).onDataArrived(frame);
        }
    }

    @Override
    public void offerVideoFrameData(ICoreFrame frame) {
        // Frames are ignored while screen recording, since the screen recorder captures its own
        // input.
        if (!mIsRecordScreen) {
            VideoRecorder mediaVideoRecorder = mVideoRecorder;
            if (mediaVideoRecorder != null) {
                mediaVideoRecorder.onDataArrived(frame);
            }
        }
    }

    @Override
    public void onRecordSizeChanged(int width, int height) {
        mScreenRecordWidth = width;
        mScreenRecordHeight = height;
        LogUtils.getLogger().i(TAG, "onRecordSizeChanged mScreenRecordWidth = "
                + mScreenRecordWidth + ", mScreenRecordHeight = " + mScreenRecordHeight);
    }

    public class MovieRecorderReport {
        public void dataReport(boolean dataResult) throws Exception {
            throw new Exception("Unimplemented");
        }
    }
}
