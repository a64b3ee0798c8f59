/*
 * Captures PCM audio from the microphone through AudioRecord and pushes each frame read into the
 * handler pipeline as an AVBuffer. initHandler must run first. It derives the frame size from
 * PCMRecordParams, picks a recorder buffer size when the params ask for one, sets the audio mode
 * and creates the AudioRecord. startHandler then starts recording and registers a loop thread that
 * reads one frame per pass, updates the volume level, fills the shared frame buffer and hands it
 * on. stopHandler stops capture, and releaseHandler frees the recorder and puts the audio mode
 * back to normal.
 */
package com.tencent.avflow.helper.element;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;

import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.dataitem.KeyValuePair;
import com.tencent.avflow.core.dataitem.PEErrCode;
import com.tencent.avflow.core.handler.HandlerThread;
import com.tencent.avflow.core.handler.IParams;
import com.tencent.avflow.core.handler.ProductorHandler;
import com.tencent.avflow.logutils.LogWrapper;

/**
 * 录音Handler
 */
public class PCMRecordElement<T extends AVBuffer> extends ProductorHandler {

    public static final int VOLUME_STATE_INIT = 0;
    public static final int VOLUME_STATE_LOW = 1;
    public static final int VOLUME_STATE_NORMAL = 2;
    /**
     * 异常时，录音无数据的常量值
     */
    private static final int ABNORMAL_NO_DATA = 0;
    private static final int INVALID_VALUE = -1;

    private static final int FRAME_LENGTH_160 = 160;
    private PCMRecordParams mRecordParams;
    /**
     * record 实例
     */
    public AudioRecord record = null;
    public AudioManager audioManager = null;
    //录音音量
    public int recordLevel = 0;
    /**
     * 最大录音异常时间 1s
     */
    private int MAX_NO_DATA_TIME_MS = 1000;
    /**
     * 模式
     */
    private int mMode = INVALID_VALUE;
    /**
     * 设备厂商信息
     */
    private String deviceInfo = "";
    private String DEVICE_VIVO = "vivo";
    private String DEVICE_OPPO = "oppo";
    private String DEVICE_BBK = "bbk";
    private String DEVICE_MEIZU = "meizu";
    //一般手机
    private int IGNORE_DATA_FRAME_NORMAL = 10;
    //魅族手机
    private int IGNORE_DATA_FRAME_MEIZU = 5 * 3;
    /**
     * Single array that every read writes into. Each produced frame points its mData at this
     * array, so the next read overwrites the bytes of the previous frame.
     */
    public byte[] pcmByte = null;
    /**
     * Defaults to 640 bytes (160 × 2 × 2). initHandler replaces it with sampleRate ×
     * frameDurationInMs × channelNum × bit2ByteNum / 1000, which is also 640 for the default
     * params: 16000 × 20 × 1 × 2 / 1000.
     */
    private int framelen = FRAME_LENGTH_160 * 2 * 2;

    /**
     * mCount counts calcLevel calls. Only every mMaxCount-th call (every 25th) rescans a frame,
     * and the calls in between return the cached mCurrVolume.
     */
    public int mCount = 0;
    public int mMaxCount = 25;
    public int mCurrVolume = 0;

    /**
     * Returns 0 for null data or zero length. Otherwise, on a rescan call, it takes the largest
     * absolute 16-bit sample in the frame and scales it to a percentage. For example, a peak of
     * 16384 gives 16384 × 100 / 32768 = 50.
     */
    private int calcLevel(byte[] data, int recordLen) {
        if (data == null || recordLen == 0) {
            return 0;
        }
        mCount++;
        if (mCount >= mMaxCount) {
            mCount = 0;
            mCurrVolume = 0;
            if (recordLen > 0) {
                short maxAmplitude = 0;
                short sample = 0;
                // Number of whole 16-bit samples; for example, 640 bytes give 320 samples, and an
                // odd trailing byte is ignored.
                int len = recordLen >> 1;
                for (int i = 0; i < len; i++) {
                    try {
                        // Low byte first, then the high byte shifted up 8, so samples are read as
                        // little-endian. An out-of-range index ends the scan and keeps the peak
                        // found so far.
                        sample = (short) ((0xff & data[i + i]) | (0xff & data[i + i + 1]) << 8);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    short absSample = (short) ((sample > 0) ? sample : -sample);
                    if (absSample > maxAmplitude) {
                        maxAmplitude = absSample;
                    }
                }
                // Integer division keeps this in 0..99, since a full-scale peak of 32767 gives 99.
                mCurrVolume = maxAmplitude * 100 / 32768;
            } else {
                mCurrVolume = 0;
            }
        }
        return mCurrVolume;
    }

    /**
     * Reads the high byte first (big-endian), the opposite byte order to the sample decoding in
     * calcLevel.
     */
    public static short getShort(byte[] bytes, int offset) {
        return (short) ((0xff & bytes[offset + 0]) << 8 | (0xff & bytes[offset + 1]));
    }

    /**
     * 初始化record实例
     *
     * @return
     */
    private boolean initRecording() {
        // Needs mRecordParams already set by initHandler. It returns false only when the
        // AudioRecord constructor throws. After a failed state check it still returns true but
        // leaves record null, which startHandler then reports as a start error.
        printKeyFlowItem("initRecording");
        audioManager = (AudioManager) mRecordParams.getContext().getSystemService(Context.AUDIO_SERVICE);
        deviceInfo = android.os.Build.MANUFACTURER;
        LogWrapper.i(TAG, "device info = ", deviceInfo);
        // Mode 0 is the value of AudioManager.MODE_NORMAL. Setting mMode away from -1 is what lets
        // both the setMode call below and the restore in releaseHandler run.
        mMode = 0;

        LogWrapper.i(TAG, "mMode = ", mMode, " | audioSource = ", mRecordParams.getAudioSource(), " | recorderBufSize = ", mRecordParams.getRecorderInitBufSize(), " | readLength = ", framelen);

        // Frees a recorder left from an earlier init before a new one is created.
        if (null != record) {
            record.release();
            record = null;
        }
        // The current audio mode is read only to be logged.
        int audiomode = 0;
        if (audioManager != null) {
            audiomode = audioManager.getMode();
        }

        LogWrapper.i(TAG, "Record :startRecording | audio mode = ", audiomode);

        if (audioManager != null && mMode != -1) {
            LogWrapper.i(TAG, "Record :initRecording --> SetMode ,mode = ", mMode);
            audioManager.setMode(mMode);
        }
        if (null == record) {
            LogWrapper.i(TAG, "Record: new AudioRecord --> audioSource = " + mRecordParams.getAudioSource(),
                    " ,SAMPLE_RATE_IN_HZ =" + mRecordParams.getSampleRate(),
                    " ,CHANNEL_CONFIG = " + mRecordParams.getChannelConfig(),
                    " ,AUDIO_FORMAT =" + mRecordParams.getPCMBIT(),
                    " ,recorderInitBufSize = " + mRecordParams.getRecorderInitBufSize()
            );
            try {
                printKeyFlowItem("new AudioRecord", "RecordParams=" + mRecordParams);
                record = new AudioRecord(mRecordParams.getAudioSource(), mRecordParams.getSampleRate(),
                        mRecordParams.getChannelConfig(), mRecordParams.getPCMBIT(), mRecordParams.getRecorderInitBufSize());
            } catch (Exception e) {
                throwException(PEErrCode.ERROR_LEVEL_FATAL, PEErrCode.AV_AUDIO_RECORD_CREATE_ERR, "new AudioRecord", e);
                return false;
            }
        }
        // A constructed AudioRecord can still fail to initialize, for example with an unsupported
        // source or format. The fatal error is reported and the recorder dropped.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            int state = record.getState();
            LogWrapper.e(TAG, "Record State = ", state);
            throwException(PEErrCode.ERROR_LEVEL_FATAL, PEErrCode.AV_AUDIO_RECORD_INIT_ERR, "initRecording Failed", new Exception("Not AudioRecord.STATE_INITIALIZED"));
            try {
                if (record != null) {
                    record.release();
                }
                record = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * When the buffers are separate objects, inBuffer is copied into outBuffer. The flag passed to
     * copy is true when there is no next handler or the next one is not synchronous, and false
     * otherwise. A zero pts is only logged. The method always returns 0.
     */
    @Override
    public int doProduct(AVBuffer inBuffer, AVBuffer outBuffer) {
        super.doProduct(inBuffer, outBuffer);
        //不相同说明下级节点可以独立使用数据
        if (inBuffer != outBuffer) {

            outBuffer.copy(inBuffer, (mNextHandler == null || !mNextHandler.isSynchronous()) ? true : false);
            if(outBuffer.mPts == 0){
                LogWrapper.e("XXXX","nPts=" + outBuffer.mPts);
            }
        }else {
            if(outBuffer.mPts == 0){
                LogWrapper.e("XXXX","nPts=" + outBuffer.mPts);
            }
        }
        return 0;
    }

    /**
     * 获取麦克风音量
     *
     * @return
     */
    public int getRecordLevel() {
        return recordLevel;
    }

    /**
     * Only PCMRecordParams are acted on; any other params go straight to the superclass.
     */
    @Override
    public int initHandler(IParams iParams) {
        printKeyFlowItem("initHandler");
        if (iParams instanceof PCMRecordParams) {

            mRecordParams = (PCMRecordParams) iParams;
            framelen = mRecordParams.getSampleRate() * mRecordParams.getFrameDurationInMs() * mRecordParams.getChannelNum() * mRecordParams.getBit2ByteNum() / 1000;

            pcmByte = new byte[framelen];
            // A size of -1 means the size is chosen here as the platform minimum ×
            // minBufSizeRatio. For example, a minimum of 1280 × 10 gives 12800 bytes. If
            // getMinBufferSize returns an error code, the value stays -1 and falls back to 20 ×
            // 1024 = 20480 bytes.
            if (mRecordParams.getRecorderInitBufSize() == -1) {
                int size = AudioRecord.getMinBufferSize(mRecordParams.getSampleRate(), mRecordParams.getChannelConfig(), mRecordParams.getPCMBIT());

                if (size != AudioRecord.ERROR_BAD_VALUE
                        && size != AudioRecord.ERROR) {
                    mRecordParams.setRecorderInitBufSize(size * mRecordParams.getMinBufSizeRatio());
                }
                if (mRecordParams.getRecorderInitBufSize() == -1) {
                    mRecordParams.setRecorderInitBufSize(20 * 1024);
                }
            }

            // The boolean result is ignored; failures have already been reported through
            // throwException.
            initRecording();
        }
        return super.initHandler(iParams);
    }

    /**
     * The audio mode is restored to MODE_NORMAL only if initRecording set a mode (mMode != -1),
     * and audioManager is cleared only in that branch.
     */
    @Override
    public int releaseHandler() {
        printKeyFlowItem("releaseHandler->record.release", "record=" + record);
        if (record != null) {
            record.release();
        }
        record = null;
        if (audioManager != null && mMode != -1) {

            LogWrapper.i(TAG, "audioManager.setMode->", AudioManager.MODE_NORMAL);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager = null;
        }
        return super.releaseHandler();
    }

    /**
     * A null recorder or a startRecording exception is reported as fatal, but the read thread is
     * registered either way. Its loop reports the null recorder again on each pass.
     */
    @Override
    public int startHandler() {
        KeyValuePair.reset();
        KeyValuePair.addKeyValue("record!=null", record != null);
        printKeyFlowItem("startHandler->startRecording", KeyValuePair.submit());
        try {
            if (null != record) {
                record.startRecording();
            } else {
                LogWrapper.e(TAG, "startRecording record=null");
                throwException(PEErrCode.ERROR_LEVEL_FATAL, PEErrCode.AV_AUDIO_RECORD_START_ERR, "start Failed", new Exception("record=null"));
            }
        } catch (Exception e) {
            throwException(PEErrCode.ERROR_LEVEL_FATAL, PEErrCode.AV_AUDIO_RECORD_START_ERR, "start Failed", e);
        }
        addThread("PCMRecordThread", new HandlerThread.RunFun() {
            @Override
            public int onLoop(Object... objs) {
                // The field is read once, so the null check and the read use the same recorder
                // even if releaseHandler clears record in the meantime.
                AudioRecord audioRecord = record;
                if (null == audioRecord) {
                    throwException(PEErrCode.ERROR_LEVEL_FATAL, PEErrCode.AV_AUDIO_RECORD_START_ERR, "PCMRecordThread start Failed", new Exception("record=null"));
                    return -1;
                }
                int size = audioRecord.read(pcmByte, 0, pcmByte.length);
                // Zero or a negative error code from read produces no frame. The loop sleeps 10 ms
                // to avoid spinning, then returns 2.
                if (size <= 0) {

                    LogWrapper.d(TAG, "record.read size <= 0 and Sleep 10 ms");
                    try {
                        Thread.sleep(10L);
                    } catch (Exception e) {
                    }
                    return 2;
                }
                recordLevel = calcLevel(pcmByte, size);
                // The one shared currFrameBuffer is reset and refilled for every frame. Its pts is
                // the elapsed-realtime clock in microseconds (nanoseconds / 1000).
                currFrameBuffer.freeAndReset();
                currFrameBuffer.mPts = SystemClock.elapsedRealtimeNanos() / 1000;
                currFrameBuffer.mBufferLen = size;
                currFrameBuffer.mData = pcmByte;
                currFrameBuffer.mBufferOffset = 0;
                currFrameBuffer.mType = 1;
                return onProductRun(currFrameBuffer);
            }
        });
        return super.startHandler();
    }

    /**
     * A failing stop is reported only at note level, so shutdown continues into the superclass.
     */
    @Override
    public int stopHandler() {
        printKeyFlowItem("stopHandler->record.stop", "record=" + record);
        try {
            if (null != record) {
                record.stop();
            }

        } catch (Exception e) {
            throwException(PEErrCode.ERROR_LEVEL_NOTE, PEErrCode.AV_MEDIA_THROW_EXCEPTION, mTag + "->record.stop", e);
        }
        return super.stopHandler();
    }

    /**
     * Defaults are 16 kHz, 20 ms frames, mono, 2 bytes per sample and the default audio source.
     * Setters return this so calls can be chained.
     */
    public static class PCMRecordParams implements IParams {
        private int sampleRate = 16 * 1000;
        private int frameDurationInMs = 20;
        private int channelNum = 1;
        private int bit2ByteNum = 2;
        private int audioSource = MediaRecorder.AudioSource.DEFAULT;

        private Context context;

        /**
         * Only the value -1 makes initHandler compute a size. The 20 × 1024 default is used as
         * given unless a caller sets -1.
         */
        private int recorderInitBufSize = 20 * 1024;

        /**
         * Multiplier applied to AudioRecord.getMinBufferSize when the buffer size is computed.
         */
        private int minBufSizeRatio = 10;

        /**
         * 1 maps to 8-bit PCM, and every other value maps to 16-bit PCM.
         */
        public int getPCMBIT(){
            return bit2ByteNum == 1 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        }

        /**
         * 2 maps to stereo input, and every other value maps to mono.
         */
        public int getChannelConfig(){
            return channelNum == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public PCMRecordParams setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public int getFrameDurationInMs() {
            return frameDurationInMs;
        }

        public PCMRecordParams setFrameDurationInMs(int frameDurationInMs) {
            this.frameDurationInMs = frameDurationInMs;
            return this;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public PCMRecordParams setChannelNum(int channelNum) {
            this.channelNum = channelNum;
            return this;
        }

        public int getBit2ByteNum() {
            return bit2ByteNum;
        }

        public PCMRecordParams setBit2ByteNum(int bit2ByteNum) {
            this.bit2ByteNum = bit2ByteNum;
            return this;
        }

        public int getAudioSource() {
            return audioSource;
        }

        public PCMRecordParams setAudioSource(int audioSource) {
            this.audioSource = audioSource;
            return this;
        }


        public Context getContext() {
            return context;
        }

        public PCMRecordParams setContext(Context context) {
            this.context = context;
            return this;
        }

        public int getRecorderInitBufSize() {
            return recorderInitBufSize;
        }

        public PCMRecordParams setRecorderInitBufSize(int recorderInitBufSize) {
            this.recorderInitBufSize = recorderInitBufSize;
            return this;
        }

        public int getMinBufSizeRatio() {
            return minBufSizeRatio;
        }

        public PCMRecordParams setMinBufSizeRatio(int minBufSizeRatio) {
            this.minBufSizeRatio = minBufSizeRatio;
            return this;
        }

        @Override
        public String toString() {
            return "PCMRecordParams{" +
                    "sampleRate=" + sampleRate +
                    ", frameDurationInMs=" + frameDurationInMs +
                    ", channelNum=" + channelNum +
                    ", bit2ByteNum=" + bit2ByteNum +
                    ", audioSource=" + audioSource +
                    ", context=" + context +
                    ", recorderInitBufSize=" + recorderInitBufSize +
                    ", minBufSizeRatio=" + minBufSizeRatio +
                    '}';
        }
    }

    public interface RECORDER_FAILED_REASON {
        /**
         * 录音设备未准备完成
         */
        int RecorderNotReady = 1;
        /**
         * 创建数据文件失败
         */
        int CreateFileFailed = 2;
        /**
         * 初始化AudioRecord失败
         */
        int InitAudioRecordError = 3;
        /**
         * 初始化AudioRecord时候发现未初始化成功
         */
        int AudioRecordNotInit = 4;

        int AudioTooShort = 5;
    }
}
