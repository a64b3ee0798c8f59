/*
 * Singleton that captures microphone PCM through AudioRecord (44.1 kHz, stereo, 16-bit) on its own
 * thread and hands each chunk to a single listener. startCapture creates and starts the
 * AudioRecord; the thread then reads 3840-byte chunks with a 10 ms pause between reads until
 * stopCapture sets the exit flag. stopCapture waits briefly for the thread, stops and releases the
 * AudioRecord, and drops the listener.
 */
package com.tencent.common.recorder.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.base.LogUtils;

public class AudioCapture {

    private static final String TAG = "MediaSdk|AudioCapture";
    private static final int DEFAULT_SOURCE = AudioSource.MIC;
    private static final int DEFAULT_SAMPLE_RATE = 44100;
    private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
    private static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Bytes requested per read; this is also the length of the array the listener receives.
     */
    private static final int DEFAULT_READ_SIZE = 3840;

    private static AudioCapture sInstance;

    private AudioRecord mAudioRecord;
    private boolean mIsCaptureStarted = false;
    private Thread mCaptureThread;
    /**
     * Volatile so that the capture thread sees stopCapture's exit request without locking.
     */
    private volatile boolean mIsLoopExit = false;
    private AudioDataListener mAudioDataListener = null;

    public class AudioCaptureRunnable implements Runnable {
        private AudioCaptureRunnable() {
        }

        @Override
        public void run() {
            // One array is reused for every read, so the listener gets the same instance each time
            // and the next read overwrites it. A listener that keeps data must copy it before
            // returning.
            final byte[] tempBuffer = new byte[DEFAULT_READ_SIZE];

            while(!mIsLoopExit) {
                int bytesRead = mAudioRecord.read(tempBuffer, 0, tempBuffer.length);
                // Error codes are only logged, and the loop goes on to the next read.
                if(bytesRead == AudioRecord.ERROR_INVALID_OPERATION)
                    Log.e(TAG, "Error ERROR_INVALID_OPERATION");
                else if(bytesRead == AudioRecord.ERROR_BAD_VALUE)
                    Log.e(TAG, "Error ERROR_BAD_VALUE");
                else {
                    // The listener is read on every pass, so setting or clearing it during capture
                    // takes effect on the next chunk.
                    if(mAudioDataListener != null)
                        mAudioDataListener.onAudioDataCome(tempBuffer);
                    Log.d(TAG, "OK, Captured " + bytesRead + " bytes !");
                }
                // SystemClock.sleep ignores interrupts, so stopCapture's interrupt does not cut
                // this pause short; the loop ends only through the exit flag.
                SystemClock.sleep(10);
            }
        }
    }

    public interface AudioDataListener {
        void onAudioDataCome(byte[] audioData);
    }

    private AudioCapture() {
    }

    /**
     * Creates the single instance lazily, with a double-checked lock on the class.
     */
    public static AudioCapture getInstance() {
        if(sInstance == null) {
            synchronized(AudioCapture.class) {
                if(sInstance == null) {
                    sInstance = new AudioCapture();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns false without starting anything if capture is already running or getMinBufferSize
     * rejects the parameters. An AudioRecord that fails to initialize is released before returning
     * false.
     */
    private boolean doStartCapture(int source, int sampleRate, int channelConfig, int audioFormat) {
        if(mIsCaptureStarted) {
            LogUtils.getLogger().e(TAG, "doStartCapture Capture already started !");
            return false;
        }

        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if(minBufferSize == AudioRecord.ERROR_BAD_VALUE || minBufferSize == AudioRecord.ERROR) {
            LogUtils.getLogger().e(TAG, "doStartCapture Invalid parameter !");
            return false;
        }
        LogUtils.getLogger().i(TAG, "doStartCapture getMinBufferSize = " + minBufferSize + " bytes !");

        // The recorder buffer is twice the reported minimum size.
        mAudioRecord = new AudioRecord(source, sampleRate, channelConfig, audioFormat, 2 * minBufferSize);
        if(mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            LogUtils.getLogger().e(TAG, "doStartCapture AudioRecord initialize fail !");
            mAudioRecord.release();
            return false;
        }

        mAudioRecord.startRecording();

        // Cleared before the thread starts; otherwise the flag left set by the previous
        // stopCapture would end the new loop at once.
        mIsLoopExit = false;
        mCaptureThread = new Thread(new AudioCaptureRunnable(), "audio_capture_thread");
        mCaptureThread.start();

        mIsCaptureStarted = true;
        LogUtils.getLogger().i(TAG, "doStartCapture Start audio capture success !");
        return true;

    }

    public boolean isCaptureStarted() {
        return mIsCaptureStarted;
    }

    public void setAudioDataListener(AudioDataListener listener) {
        mAudioDataListener = listener;
    }

    /**
     * Starts capturing audio data in a new thread.
     * @return if return false, meaning start capturing fail.
     */
    public boolean startCapture() {
        return doStartCapture(DEFAULT_SOURCE, DEFAULT_SAMPLE_RATE, DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT);
    }

    /**
     * Returns with only a log when capture was never started.
     */
    public void stopCapture() {
        if(!mIsCaptureStarted) {
            LogUtils.getLogger().e(TAG, "stopCapture mIsCaptureStarted == false");
            return;
        }

        mIsLoopExit = true;
        try {
            mCaptureThread.interrupt();
            // Waits at most one second for the capture thread to finish.
            mCaptureThread.join(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The recording is stopped only if it is still active, and the recorder is released only
        // while it is initialized.
        if(mAudioRecord.getRecordingState() ==  AudioRecord.RECORDSTATE_RECORDING) {
            mAudioRecord.stop();
        }

        if(mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.release();
            LogUtils.getLogger().i(TAG, "audioRecord.release()");
        }

        mIsCaptureStarted = false;
        // The listener is dropped, so setAudioDataListener must be called again to receive data
        // after the next startCapture.
        mAudioDataListener = null;
        LogUtils.getLogger().i(TAG, "stopCapture stop audio capture success !");
    }

}
