/*
 * Captures the screen through a MediaProjection, encodes it to H.264 with MediaCodec and hands the
 * encoded samples to a muxer delegate. init() must run before start(): it scales the requested
 * sizes, rounds the video size down to multiples of 16 and allocates the YUV buffers. start()
 * launches a recorder thread that configures the encoder and mirrors the screen into a virtual
 * display backed by an RGBA ImageReader. That thread then drains encoder output into the muxer
 * until stop() raises the quit flag. Frames arrive on the main looper, where each is cropped,
 * converted from RGBA to I420 and then to the encoder's color layout, and queued as encoder input;
 * the frame callback and release() lock the same instance, so the codec is not torn down
 * mid-frame.
 */
package com.tencent.common.recorder;

import android.annotation.TargetApi;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.ImageReader.OnImageAvailableListener;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.base.LogUtils;
import com.tencent.utils.ColorSpaceUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecorder {
    private static final String TAG = "MediaSdk|ScreenRecorder";
    private MediaCodec           mMediaCodec;
    private int                  mScreenWidth;
    private int                  mScreenHeight;
    private int                  mBitRate;
    private int                  mDpi;
    private MediaProjection      mMediaProjection;
    private static final int FRAME_RATE        = 25; // 25 fps
    private static final int I_FRAME_INTERVAL  = 2; // 2 seconds between I-frames
    /**
     * Timeout in microseconds for each dequeueOutputBuffer poll in the drain loop.
     */
    private static final int TIMEOUT_US        = 1000;
    /**
     * Held weakly so the recorder does not keep the muxer delegate alive; get() returns null once
     * the delegate has been collected.
     */
    private WeakReference<MediaMuxerDeleget> mMediaMuxer;
    private int                  mVideoWidth;
    private int                  mVideoHeight;
    private int                  mFrameRate                = FRAME_RATE; // 编码帧率
    private int                  mIFrameInterval           = I_FRAME_INTERVAL; // 关键桢时间间隔
    private VirtualDisplay       mVirtualDisplay;
    /**
     * Shared by dequeueOutputBuffer in the drain loop and encodeToVideoTrack, which reads the
     * offset, size and flags of the buffer just dequeued.
     */
    private MediaCodec.BufferInfo mBufferInfo              = new MediaCodec.BufferInfo();
    /**
     * -1 means no frame has been accepted yet; otherwise the wall-clock millisecond time of the
     * last frame passed to the encoder, used to throttle input.
     */
    private long                 mLastFrameTime            = -1;
    private ImageReader          mImageReader;
    /**
     * Number of rows at the top of each captured image that are read past and discarded, in scaled
     * pixels.
     */
    private int                  mTopCropHeight;
    /**
     * Scratch buffer that receives the discarded top rows; grown on demand, never shrunk.
     */
    private byte[] mTopCropData;

    /**
     * Only a MediaProjection argument is kept; any other object leaves mMediaProjection null, and
     * run() then fails at createVirtualDisplay, logs the error and releases the recorder.
     */
    public ScreenRecorder(Object obj, MediaMuxerDeleget mediaMuxer) {
        try {
            if (obj instanceof MediaProjection) {
                mMediaProjection = (MediaProjection) obj;
            }
            mMediaMuxer = new WeakReference<>(mediaMuxer);
        } catch (Exception e) {
            LogUtils.getLogger().e(TAG, e.getMessage()); 
        }
    }

    /**
     * Creates an AVC encoder and configures it from the sizes and rates stored by init(). The
     * color format comes from the first AVC encoder listed by MediaCodecList; when none is found
     * mColorFormat keeps its earlier value, initially -1. The bit rate field is scaled by 1024, so
     * 2048 becomes 2,097,152 bits per second. Must run before mMediaCodec.start().
     */
    private void configureCodec() throws IOException {

        mMediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                mVideoWidth, mVideoHeight);
        MediaCodecInfo codecInfo = selectCodec(MediaFormat.MIMETYPE_VIDEO_AVC);
        if (codecInfo != null) {
            mColorFormat = selectColorFormat(codecInfo, MediaFormat.MIMETYPE_VIDEO_AVC);
        }
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate * 1024);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFrameRate);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, mIFrameInterval);
        LogUtils.getLogger()
                .i(TAG, "configure Video Codec, width : " + mVideoWidth + ", Height : " + mVideoHeight
                        + ", colorformat :" + mColorFormat);
        // No input surface is passed, so frames are supplied as byte buffers queued in
        // onImageAvailable.
        mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        LogUtils.getLogger().i(TAG, "configure Video Codec success!!");
    }

    /**
     * Writes one dequeued output buffer to the muxer using the offset and size in mBufferInfo,
     * then always returns the buffer to the codec so it can be reused.
     */
    private void encodeToVideoTrack(int index) {
        LogUtils.getLogger().i(TAG, "encodeToVideoTrack, index :" + index);
        ByteBuffer encodedData = mMediaCodec.getOutputBuffer(index);
        // Codec-config buffers are not written as samples; zeroing their size sends them down the
        // skip path, and the muxer track is created from the output format in resetOutputFormat
        // instead.
        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            mBufferInfo.size = 0;
        }
        if (mBufferInfo.size == 0) {
            encodedData = null;
            LogUtils.getLogger().i(TAG, "Video codec Buffer size is 0");
        }
        if (encodedData != null) {
            LogUtils.getLogger().i(TAG, "writeVideoDataToMuxer");
            // Narrows the buffer window to exactly the encoded bytes so the muxer writes nothing
            // outside them.
            encodedData.position(mBufferInfo.offset);
            encodedData.limit(mBufferInfo.offset + mBufferInfo.size);
            mMediaMuxer.get().writeVideoDataToMuxer(encodedData, mBufferInfo);
        }
        mMediaCodec.releaseOutputBuffer(index, false);
    }

    /**
     * Tears down in capture-to-output order: the virtual display stops producing frames, the
     * ImageReader closes, the encoder stops and is released, and finally the muxer is stopped.
     * Locking this instance keeps it from overlapping onImageAvailable's use of the codec. Each
     * step nulls its field, so a repeated call skips what is already gone; an exception ends the
     * remaining steps and is only logged.
     */
    private void release() {
        LogUtils.getLogger().i(TAG, "release Screen recorder");
        synchronized (this) {
            try {
                if (mVirtualDisplay != null) {
                    LogUtils.getLogger().i(TAG, "release VirtualDisplay");
                    mVirtualDisplay.release();
                    mVirtualDisplay = null;
                }
                if (mImageReader != null) {
                    mImageReader.close();
                    mImageReader = null;
                }
                if (mMediaCodec != null) {
                    mMediaCodec.stop();
                    LogUtils.getLogger().i(TAG, "stop VideoCodec");
                    mMediaCodec.release();
                    LogUtils.getLogger().i(TAG, "release VideoCodec");
                    mMediaCodec = null;
                }
                if (mMediaMuxer != null) {
                    mMediaMuxer.get().stopMuxer();
                    LogUtils.getLogger().i(TAG, "stop VideoMuxer");
                }
            } catch (Exception e) {
                LogUtils.getLogger().i(TAG, "release error:" + e.toString());
                LogUtils.getLogger().e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Called when the encoder reports INFO_OUTPUT_FORMAT_CHANGED; adds a video track with the new
     * format and starts the muxer, which lets recordVirtualDisplay begin writing samples.
     */
    private void resetOutputFormat() {
        MediaFormat newFormat = mMediaCodec.getOutputFormat();
        if (mMediaMuxer != null && mMediaMuxer.get() != null) {
            mMediaMuxer.get().addVideoTrackToMuxer(newFormat);
            mMediaMuxer.get().startMuxer();
        }
    }

    /**
     * Returns the first encoder, in MediaCodecList order, whose supported types match the MIME
     * type ignoring case, or null if none does.
     */
    private static MediaCodecInfo selectCodec(String mimeType) {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return codecInfo;
                }
            }
        }
        return null;
    }

    /**
     * Each of the four layouts accepted here has a conversion branch in i420TOCoderAccept.
     */
    private static boolean isRecognizedFormat(int colorFormat) {
        switch (colorFormat) {
        case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
        case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
        case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
        case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
            return true;
        default:
            return false;
        }
    }

    /**
     * Takes the first color format in the codec's capability list that isRecognizedFormat accepts,
     * so the codec's own ordering decides between planar and semi-planar. Returns 0 and logs an
     * error when none matches.
     */
    private int selectColorFormat(MediaCodecInfo codecInfo, String mimeType) {
        int colorFormat = 0;
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo
                .getCapabilitiesForType(mimeType);
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            int format = capabilities.colorFormats[i];
            if (isRecognizedFormat(format)) {
                colorFormat = format;
                break;
            }
        }
        if (colorFormat == 0) {
            Log.e(TAG, "couldn't find a good color format for " + codecInfo.getName() + " / "
                    + mimeType);
        }
        return colorFormat;
    }

    /**
     * Static, so the last format selected by any instance applies to every instance; -1 until
     * configureCodec finds an encoder.
     */
    private static int              mColorFormat        = -1;
    /**
     * Frame in the encoder's color layout, sized width*height*3/2 by init().
     */
    private byte[]                  mCodecAcceptData;
    /**
     * RGBA pixels below the cropped rows; grown on demand to the bytes left in the plane buffer.
     */
    private byte[]                  mRgbaData;
    /**
     * I420 frame produced from mRgbaData, the same size as mCodecAcceptData.
     */
    private byte[]                  mI420Data;
    /**
     * Static and computed only while not positive, so the first init() in the process fixes the
     * scale for every later call as well.
     */
    private static double           mScreenScale        = -1.0;

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    /**
     * Converts an I420 frame into the layout held in mColorFormat: planar formats go through
     * i420TOYV12, semi-planar ones through ColorSpaceUtils.i420ToNV12. For any other value,
     * including -1 or 0, the output array is left untouched and -1 is returned.
     */
    public int i420TOCoderAccept(byte[] codecAcceptData, byte[] I420Data, int outputwidth,
            int outputheight) {
        int ret = -1;
        switch (mColorFormat) {
        case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
        case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            ret = i420TOYV12(codecAcceptData, I420Data, outputwidth, outputheight);
            break;
        case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
        case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
        case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
            ret = ColorSpaceUtils.getInstance().i420ToNV12(codecAcceptData, I420Data, outputwidth,
                    outputheight);
            break;
        default:
            break;
        }
        return ret;
    }

    /**
     * Copies the Y plane unchanged and writes the two quarter-size chroma planes in swapped order.
     * For a 4x4 frame, bytes 0-15 copy as Y, source bytes 20-23 land at 16-19 and source bytes
     * 16-19 land at 20-23. Both arrays must hold at least width*height*3/2 bytes; a null source
     * returns -1.
     */
    public int i420TOYV12(byte[] toData, byte[] fromData, int width, int height) {
        if (fromData == null) {
            return -1;
        }
        int nLenY = width * height;
        int nLenU = nLenY / 4;

        System.arraycopy(fromData, 0, toData, 0, width * height);
        System.arraycopy(fromData, nLenY + nLenU, toData, nLenY, nLenU);
        System.arraycopy(fromData, nLenY, toData, nLenY + nLenU, nLenU);
        return 0;
    }

    /**
     * Stores capture and encoder settings and allocates the frame buffers; must run before
     * start(). The scale caps output height at 1280, or at 640 when the screen height is under
     * 1280, and the same factor shrinks screen, crop and output sizes. Example: height 2560,
     * outputHeight 2560 and outputWidth 1440 give scale 0.5 and a 720x1280 video.
     */
    public void init(int width, int height, int topCropHeight, int outputWidth, int outputHeight, int bit, int dpi,
            int frameRate, int iFrameInterval) {
        int thresholdHeight = height < 1280 ? 640 : 1280;
        if (mScreenScale <= 0) {
            if (outputHeight > thresholdHeight) {
                mScreenScale = 1.0 * thresholdHeight / outputHeight;
            } else {
                mScreenScale = 1;
            }
        }
        mScreenWidth = (int) (width * mScreenScale);
        mScreenHeight = (int) (height * mScreenScale);
        mTopCropHeight = (int) (topCropHeight * mScreenScale);
        // Integer division then multiplication rounds down to a multiple of 16, e.g. 1000 becomes
        // 992.
        mVideoWidth = ((int) (outputWidth * mScreenScale) / 16) * 16;
        mVideoHeight = ((int) (outputHeight * mScreenScale) / 16) * 16;

        mBitRate = bit;
        mDpi = dpi;
        mFrameRate = frameRate;
        mIFrameInterval = iFrameInterval;
        // Room for one YUV 4:2:0 frame: width*height luma plus two quarter-size chroma planes,
        // e.g. 720x1280 needs 1,382,400 bytes.
        mCodecAcceptData = new byte[mVideoWidth * mVideoHeight * 3 / 2];
        mI420Data = new byte[mVideoWidth * mVideoHeight * 3 / 2];

        // The listener is notified only if it was set before init() runs.
        if (mScreenRecorderListener != null) {
            mScreenRecorderListener.onRecordSizeChanged(mVideoWidth, mVideoHeight);
        }
    }

    private IScreenRecorderListener mScreenRecorderListener = null;

    public void setScreenRecorderListener(IScreenRecorderListener listener) {
        mScreenRecorderListener = listener;
    }

    private ScreenRecorderThreadRunnable mScreenRecorderThreadRunnable;

    private Thread mRecorderThread;

    /**
     * Creates a fresh runnable only after stop() has cleared the previous one, joining the
     * previous thread first so its release() has finished before a new codec is configured. The
     * new thread runs the whole configure-capture-drain cycle.
     */
    public void start() {
        if (mScreenRecorderThreadRunnable == null) {
            mScreenRecorderThreadRunnable = new ScreenRecorderThreadRunnable();
            if (mRecorderThread != null) {
                try {
                    mRecorderThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        mRecorderThread = new Thread(mScreenRecorderThreadRunnable);
        mRecorderThread.start();
    }

    /**
     * Only raises the quit flag and forgets the runnable; the recorder thread leaves its loop and
     * releases resources itself, and the next start() joins it.
     */
    public void stop() {
        if (mScreenRecorderThreadRunnable != null) {
            mScreenRecorderThreadRunnable.quit();
            mScreenRecorderThreadRunnable = null;
        }
    }

    /**
     * Owns the quit flag and the encoder's time base; runs the capture session on the recorder
     * thread while its frame listener runs on the main looper.
     */
    public class ScreenRecorderThreadRunnable implements Runnable {

        /**
         * Read by both the drain loop and the frame listener, which run on different threads.
         */
        private AtomicBoolean mQuit      = new AtomicBoolean(false);
        /**
         * Value of ColorSpaceUtils.getPTS() when the encoder started; presentation times are
         * measured from it.
         */
        private long          mBeingTime;

        private ScreenRecorderThreadRunnable() {
        }

        public void quit() {
            mQuit.set(true);
        }

        /**
         * Polls the encoder for output until quit is requested, each poll waiting up to
         * TIMEOUT_US. A format change creates the muxer track, an empty poll sleeps 10 ms, and a
         * real buffer index is written through encodeToVideoTrack.
         */
        private void recordVirtualDisplay() {
            while (!mQuit.get()) {
                int index = mMediaCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    LogUtils.getLogger().w(TAG, "Video output format is changed!");
                    resetOutputFormat();
                } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    try {
                        // wait 10ms
                        Thread.sleep(10);
                    } catch (InterruptedException e) {

                    }
                } else if (index >= 0) {
                    // Until the muxer reports it has started, a dequeued buffer is not written and
                    // the loop polls again.
                    if (mMediaMuxer != null && mMediaMuxer.get() != null
                            && !mMediaMuxer.get().isMuxerStart()) {
                        continue;
                    }
                    encodeToVideoTrack(index);
                }
            }
        }

        /**
         * Configures and starts the encoder before any frame can arrive, so the listener finds a
         * started codec. An IOException is rethrown and, like any other failure, caught below, so
         * release() in finally runs in every case.
         */
        @Override
        public void run() {
            try {
                mQuit.set(false);
                try {
                    configureCodec();
                    mMediaCodec.start();
                    mBeingTime = ColorSpaceUtils.getInstance().getPTS();
                } catch (IOException e) {
                    LogUtils.getLogger().e(TAG, "Start Video Codec error :" + e.toString());
                    throw new RuntimeException(e);
                }

                // RGBA reader at the scaled screen size holding up to 5 images; the virtual
                // display renders into its surface.
                mImageReader = ImageReader.newInstance(mScreenWidth, mScreenHeight,
                        PixelFormat.RGBA_8888, 5);
                OnImageAvailableListener listener = new OnImageAvailableListener() {

                    @Override
                    public void onImageAvailable(ImageReader reader) {
                        synchronized (ScreenRecorder.this) {
                            Image image = null;
                            try {
                                LogUtils.getLogger()
                                        .i(TAG, "OnImageAvailableListener Callback");
                                // acquireLatestImage drops older queued images so the encoder gets
                                // the newest frame.
                                image = reader.acquireLatestImage();

                                // A null image means no frame was ready; an image whose height and
                                // width both differ from the scaled screen size is also skipped.
                                if (image == null) {
                                    LogUtils.getLogger().e(TAG, "ImageReader read image is empty!!");
                                    return;
                                } else if (image.getHeight() != mScreenHeight
                                        && mScreenWidth != image.getWidth()) {
                                    LogUtils.getLogger()
                                            .i(TAG,
                                                    "ImageReader read image info:"
                                                            + image.getWidth() + " X"
                                                            + image.getHeight() + " pts="
                                                            + image.getTimestamp() + " format="
                                                            + image.getFormat());
                                    return;
                                }

                                if (mQuit.get()) {
                                    LogUtils.getLogger().e(TAG, "Screen recorder is not start!!");
                                    return;
                                } else {
                                    LogUtils.getLogger().i(TAG, "start to crop picture!!");
                                }

                                // Frames closer than 40 ms (1000/25) to the last accepted one are
                                // dropped, capping input at 25 fps regardless of mFrameRate; e.g.
                                // frames at 0, 30 and 45 ms keep 0 and 45.
                                long current = System.currentTimeMillis();
                                if (mLastFrameTime == -1) {
                                    mLastFrameTime = current;
                                } else if (current - mLastFrameTime < (1000 / 25)) {
                                    return;
                                }

                                mLastFrameTime = current;

                                // 只取第一层数据，RGBA数据
                                Image.Plane plane = image.getPlanes()[0];
                                // Row stride can be larger than width*4 when rows are padded, so
                                // byte counts here use the stride rather than the width.
                                int rawStride = plane.getRowStride();
                                ByteBuffer buffer = plane.getBuffer();
                                // Reading starts at the plane's first byte.
                                buffer.rewind();

                                // 丢弃前面几行数据（状态栏数据）
                                int topNumOfBytes = rawStride * mTopCropHeight;
                                // Example: a stride of 2880 with 36 cropped rows skips 103,680
                                // bytes.
                                if (mTopCropData == null || mTopCropData.length < topNumOfBytes) {
                                    mTopCropData = new byte[topNumOfBytes];
                                }
                                // Taken before any bytes are read, so mRgbaData is sized for the
                                // whole plane, which covers what remains after the crop.
                                int numOfBytes = buffer.remaining();
                                if (mRgbaData == null || mRgbaData.length < numOfBytes) {
                                    mRgbaData = new byte[numOfBytes];
                                }
                                buffer.get(mTopCropData, 0, rawStride * mTopCropHeight);
                                buffer.get(mRgbaData, 0, buffer.remaining());
                                // Converts at the video size, which can be smaller than the
                                // captured image.
                                ColorSpaceUtils.getInstance().rgba2I420(mI420Data,
                                        mRgbaData, rawStride, mVideoWidth,
                                        mVideoHeight);
                                i420TOCoderAccept(mCodecAcceptData, mI420Data, mVideoWidth,
                                        mVideoHeight);
                                // Waits at most 100 microseconds for an input buffer; if none is
                                // free the frame is dropped.
                                int inputBufferIndex = mMediaCodec.dequeueInputBuffer(100);
                                if (inputBufferIndex >= 0) {
                                    ByteBuffer inputBuffer = mMediaCodec
                                            .getInputBuffer(inputBufferIndex);
                                    inputBuffer.clear();
                                    inputBuffer.put(mCodecAcceptData);
                                    if (mBeingTime == -1) {
                                        mBeingTime = ColorSpaceUtils.getInstance().getPTS();
                                    }
                                    LogUtils.getLogger()
                                            .i(TAG,
                                                    "codec queueInputBuffer, buffer length:"
                                                            + mCodecAcceptData.length);
                                    // Presentation time is the getPTS() difference from mBeingTime
                                    // scaled by 1000, passed in the field MediaCodec reads as
                                    // microseconds.
                                    mMediaCodec.queueInputBuffer(inputBufferIndex, 0,
                                            mCodecAcceptData.length,
                                            (ColorSpaceUtils.getInstance().getPTS() - mBeingTime)
                                                    * 1000,
                                            0);
                                }
                            } catch (Exception e) {
                                // A failure on one frame is logged and the listener stays active
                                // for the next one.
                                LogUtils.getLogger().e(TAG, e.getMessage());
                            } finally {
                                // Closing returns the image to the reader; with a limit of 5
                                // images, unclosed ones would block further acquisition.
                                if (image != null) {
                                    image.close();
                                }
                            }
                        }
                    }
                };

                // Frame callbacks run on the main thread, not on the recorder thread.
                mImageReader.setOnImageAvailableListener(listener,
                        new Handler(Looper.getMainLooper()));

                LogUtils.getLogger().i(TAG, "begin createVirtualDisplay");
                // AUTO_MIRROR makes the virtual display mirror the default display's content into
                // the reader's surface.
                mVirtualDisplay = mMediaProjection.createVirtualDisplay(
                        TAG + "-display", mScreenWidth, mScreenHeight, mDpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                        mImageReader.getSurface(), null, null);
                LogUtils.getLogger()
                        .i(TAG, "created virtual display: " + mVirtualDisplay.toString());
                // Blocks here draining the encoder until quit() is called.
                recordVirtualDisplay();
            } catch (Exception e) {
                LogUtils.getLogger().e(TAG, "run error" + e.toString());
            } finally {
                release();
            }
        }
    }

    /**
     * Receives the aligned video size each time init() runs.
     */
    public interface IScreenRecorderListener {
        public void onRecordSizeChanged(int width, int height);
    }
}
