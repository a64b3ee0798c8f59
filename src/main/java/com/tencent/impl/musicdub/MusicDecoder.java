/*
 * Serves 16-bit PCM audio either from one M4aDecoder that decodes an original stream and a dub
 * stream together, or from an FfmpegPlayer that decodes a single stream. open picks the mode by
 * whether lowAacPath is null and stores the stream information that the getters later read, so
 * open must come first. In paired mode, get hands out bytes from origByteTemp and dubByteTemp at
 * the same offsets, so the two outputs stay sample-aligned. When too few cached bytes remain, it
 * refills both arrays with one decode call. The other methods dispatch on the same mode flag.
 */
package com.tencent.impl.musicDub;

import com.tencent.base.LogUtils;
import com.tencent.karaoke.common.media.M4AInformation;
import com.tencent.karaoke.common.media.codec.M4aDecoder;
import com.tencent.mediaplayer.AudioInformation;
import com.tencent.mediaplayer.BaseDecoder;
import com.tencent.mediaplayer.ffmpeg.FfmpegPlayer;

public class MusicDecoder {
    private static final String TAG = "OpenSdk|MusicDecoder";
    public final int SIZE = 4096;
    /**
     * dataSize counts the valid bytes that the last decode left in both temp arrays, and index is
     * the next unread position in them, so dataSize - index bytes are still unread.
     */
    public int dataSize = 0;
    public int index = 0;
    public byte[] origByteTemp = new byte[SIZE];
    public byte[] dubByteTemp = new byte[SIZE];
    private M4aDecoder m_decoder = new M4aDecoder();
    private boolean m_hasdub = false;
    private M4AInformation m_info = null;
    private BaseDecoder m_baseDecoder = new FfmpegPlayer();
    private AudioInformation m_baseInfo = null;

    public int get(byte[] data, byte[] dub, int len) {
        int read = 0;
        if (m_hasdub) {
            if (dataSize - index >= len) {
                System.arraycopy(origByteTemp, index, data, 0, len);
                System.arraycopy(dubByteTemp, index, dub, 0, len);
                index += len;
                read = len;
            } else {
                // The unread tail is copied out before decode overwrites the arrays from offset 0.
                // Example: dataSize 4096, index 4000, len 200 gives left 96, then needLen 104, so
                // index becomes 104 and read is 200.
                int left = dataSize - index;
                if (left > 0) {
                    System.arraycopy(origByteTemp, index, data, 0, left);
                    System.arraycopy(dubByteTemp, index, dub, 0, left);
                }

                dataSize = m_decoder.decode(SIZE, origByteTemp, SIZE, dubByteTemp);
                int needLen = len - left;
                // If the refill yields fewer bytes than still needed, the call returns fewer than
                // len bytes.
                needLen = Math.min(dataSize, needLen);
                System.arraycopy(origByteTemp, 0, data, left, needLen);
                System.arraycopy(dubByteTemp, 0, dub, left, needLen);
                index = needLen;
                read = left + needLen;
            }
        } else {
            // len bytes of 16-bit audio fit in len/2 shorts; decodeLen is treated as a byte count.
            short[] tempData = new short[len / 2];
            int decodeLen = m_baseDecoder.decodeData(len, tempData);
            read = decodeLen;
            // Convert two 16-bit samples per step into little-endian bytes
            for (int i = 0; i < read / 4; i++) {
                data[i * 4] = (byte) (tempData[i * 2] & 0xff);
                data[i * 4 + 1] = (byte) ((tempData[i * 2] & 0xff00) >> 8);

                data[i * 4 + 2] = (byte) (tempData[i * 2 + 1] & 0xff);
                data[i * 4 + 3] = (byte) ((tempData[i * 2 + 1] & 0xff00) >> 8);
            }
        }
        return read;
    }

    public int getChannels() {
        if (m_hasdub && m_info != null) {
            return m_info.getChannels();
        } else {
            return m_baseInfo.getChannels();
        }
    }

    public int getLength() {
        if (m_hasdub && m_info != null) {
            return m_info.getDuration();
        } else {
            return (int) m_baseInfo.getDuration();
        }
    }

    public long getSampleRate() {
        if (m_hasdub && m_info != null) {
            return m_info.getSampleRate();
        } else {
            return m_baseInfo.getSampleRate();
        }
    }

    public int getTimestamp() {
        if (m_hasdub && m_info != null) {
            return m_decoder.getCurrentTime();
        } else {
            return (int) m_baseDecoder.getCurrentTime();
        }
    }

    /**
     * Returns 0 when stream information was obtained, and 1 when the decoder gives none.
     */
    public int open(String highMc4Path, String lowAacPath) {
        LogUtils.getLogger().i(TAG, "MusicDecoder open call");
        int ret = 0;
        if (lowAacPath != null) {
            m_decoder.init(highMc4Path, lowAacPath);
            m_hasdub = true;
            m_info = m_decoder.getAudioInformation();
            if (m_info == null)//流格式不正确，表示解码失败
                ret = 1;
        } else {
            m_baseDecoder.init(highMc4Path, false);
            m_hasdub = false;
            m_baseInfo = m_baseDecoder.getAudioInformation();
            if (m_baseInfo == null)
                ret = 1;
        }
        return ret;
    }

    public void seekTo(int millisecond) {
        if (m_hasdub && m_info != null) {
            m_decoder.seekTo(millisecond);
        } else {
            m_baseDecoder.seekTo(millisecond);
        }
    }
}
