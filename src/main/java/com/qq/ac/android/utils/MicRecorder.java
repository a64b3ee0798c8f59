package com.qq.ac.android.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Records the microphone on its own thread and posts each buffer's peak amplitude to the handler,
 * as a message of MicConstants' what with the volume under its key, until interrupted.
 */
public class MicRecorder extends Thread {

    public static final class MicConstants {
        private MicConstants() {
        }

        public static int getVolumeMessageWhat() {
            return 0x6d1c;
        }

        public static String getVolumeKey() {
            return "mic_volume";
        }

        public static int getDefaultMaxVolume() {
            return RecordThread.maxAmp;
        }
    }

    private static final int SAMPLE_RATE = 8000;

    private final Handler handler;
    private AudioRecord audioRecord;
    private int bufferSize;

    public MicRecorder(Handler handler) {
        super("MicRecorder");
        this.handler = handler;
    }

    public void prepare() {
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    }

    @Override
    public void run() {
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            return;
        }
        short[] buffer = new short[Math.max(bufferSize / 2, 1)];
        try {
            audioRecord.startRecording();
            while (!isInterrupted()) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    break;
                }
                int peak = 0;
                for (int i = 0; i < read; i++) {
                    peak = Math.max(peak, Math.abs((int) buffer[i]));
                }
                Message message = handler.obtainMessage(MicConstants.getVolumeMessageWhat());
                Bundle data = new Bundle();
                data.putInt(MicConstants.getVolumeKey(), peak);
                message.setData(data);
                handler.sendMessage(message);
            }
        } finally {
            audioRecord.stop();
            audioRecord.release();
        }
    }
}
