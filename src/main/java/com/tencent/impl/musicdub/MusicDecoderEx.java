/*
 * Serves 16-bit PCM audio either from two separate M4aDecoders, one for the original file and one
 * for the dub file, or from one FfmpegPlayer for a single file. open chooses the mode by whether
 * bgmUrl is empty. It also computes per-stream frame lengths of 20 ms and allocates the buffers,
 * so it must be called before any get. In paired mode each stream is read through getPCMData with
 * its own PCMBuffer cache. The dub is read only after the original request was fully met, and
 * seekTo moves both decoders and clears both caches so they stay aligned.
 */
package com.tencent.impl.musicDub;

import android.text.TextUtils;

import com.tencent.base.LogUtils;
import com.tencent.karaoke.common.media.M4AInformation;
import com.tencent.karaoke.common.media.codec.M4aDecoder;
import com.tencent.mediaplayer.AudioInformation;
import com.tencent.mediaplayer.BaseDecoder;
import com.tencent.mediaplayer.ffmpeg.FfmpegPlayer;

public  class   MusicDecoderEx{
    private static final String TAG                   = "OpenSdk|MusicDecoderEx";
    public final int SIZE                                  = 4096;
    private M4aDecoder m_decoder                     = new M4aDecoder();
    private M4aDecoder m_Dubdecoder                  =new M4aDecoder();
    private boolean m_hasdub                         = false;
    private M4AInformation m_info                          = null;
    private M4AInformation m_Dubinfo                           = null;
    private BaseDecoder m_baseDecoder                = new FfmpegPlayer();
    private AudioInformation m_baseInfo                     =null;
    /**
     * Bytes per 20 ms frame for each stream, set by open and used by the two-argument get.
     */
    private   int   mOrigFrameLen=0;
    private   int   mDubFrameLen=0;
    /**
     * Reused short scratch for single-stream decoding; open allocates it, and the four-argument
     * get grows it.
     */
    private  short[]  pOrigData;
    private    PCMBuffer    mOrigBuffer;
    private PCMBuffer mDubBuffer;
    /**
     * Cache of decoded bytes for one stream: mDecodeTotalDataLen counts the valid bytes and
     * mReadedLen counts those already handed out, so mReadedLen never passes mDecodeTotalDataLen
     * after a call.
     */
    public class PCMBuffer{
        public  byte[]  mDecodeTotalData;
        public int mDecodeTotalDataLen;
        public int mReadedLen;
        public PCMBuffer(int nLen){
            mDecodeTotalData=new byte[nLen];
            mDecodeTotalDataLen=0;
            mReadedLen=0;
        }
    };
    /**
     * In paired mode the result is the dub byte count when the original was read in full, and
     * otherwise the short original count.
     */
    public int get(byte[] data, byte[] dub, int origLen, int dubLen) {
        int read                                                              = 0;
        if (m_hasdub&&dub!=null) {
            int readOrg= getPCMData(m_decoder,mOrigBuffer,data,origLen);
            //先读取org，如果org没有读完，人声就不能读,将就最后test和musix长度不一致
            if(readOrg==origLen)
                read= getPCMData(m_Dubdecoder,mDubBuffer,dub,dubLen);
            else
                read=readOrg;
        }else{
            // The scratch array is replaced only when it is too small; origLen/2 shorts hold
            // origLen bytes.
            if(pOrigData==null||pOrigData.length<origLen/2)
                pOrigData=new short[origLen/2];
            int decodeLen= m_baseDecoder.decodeData(origLen,pOrigData);
            read=decodeLen;
            // Each decoded short becomes two bytes, low byte first.
            for(int i=0; i<read/2; i++){
                data[i*2]=(byte)(pOrigData[i]&0xff);
                data[i*2+1]=(byte)((pOrigData[i]&0xff00)>>8);
            }
        }
        return read;
    }
    /**
     * Copies nLen bytes into pBuffer from the cache, refilling with at most one decode of up to
     * SIZE bytes. Example: 4096 valid bytes, 3600 read, nLen 3528 gives left 496, then needLen
     * 3032 after the refill, so mReadedLen becomes 3032 and 3528 is returned.
     */
    public int getPCMData(M4aDecoder m4aDecoder, PCMBuffer pcmBuffer, byte[] pBuffer, int nLen){
        int nRead=0;
        if (pcmBuffer.mDecodeTotalDataLen - pcmBuffer.mReadedLen >= nLen) {
            System.arraycopy(pcmBuffer.mDecodeTotalData, pcmBuffer.mReadedLen, pBuffer, 0, nLen);
            pcmBuffer.mReadedLen += nLen;
            nRead=nLen;
        } else {
            int left = pcmBuffer.mDecodeTotalDataLen - pcmBuffer.mReadedLen;
            if (left > 0) {
                System.arraycopy(pcmBuffer.mDecodeTotalData, pcmBuffer.mReadedLen, pBuffer, 0, left);
            }

            pcmBuffer.mDecodeTotalDataLen=m4aDecoder.decode(SIZE, pcmBuffer.mDecodeTotalData);
            int needLen = nLen - left;
            // When one decode cannot cover the rest, the result is shorter than nLen, and the
            // caller sees this as a short read.
            needLen = Math.min(pcmBuffer.mDecodeTotalDataLen, needLen);
            System.arraycopy(pcmBuffer.mDecodeTotalData, 0, pBuffer, left, needLen);
            pcmBuffer.mReadedLen = needLen;
            nRead = left + needLen;
        }
        return nRead;
    }
    /**
     * Uses the frame lengths from open, so data must hold mOrigFrameLen bytes and dub must hold
     * mDubFrameLen bytes.
     */
    public int get(byte[] data, byte[]dub) {
        int read                                                              = 0;
        if (m_hasdub&&dub!=null) {
            int readOrg=getPCMData(m_decoder,mOrigBuffer,data,mOrigFrameLen);
            if(readOrg==mOrigFrameLen)
                read=getPCMData(m_Dubdecoder,mDubBuffer,dub,mDubFrameLen);
            else
                read=readOrg;
        } else {
            // pOrigData was sized in open to mOrigFrameLen/2 shorts, exactly one frame.
            int decodeLen= m_baseDecoder.decodeData(mOrigFrameLen,pOrigData);
            read=decodeLen;
            for(int i=0; i<read/2; i++){
                data[i*2]=(byte)(pOrigData[i]&0xff);
                data[i*2+1]=(byte)((pOrigData[i]&0xff00)>>8);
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

    public M4AInformation getDubInfo(){
        return m_Dubinfo;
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

    public int open(String url, String  bgmUrl) {
        LogUtils.getLogger().w(TAG, "MusicDecoder open call");
        int ret = 0;
        // A null or empty bgmUrl selects the single-stream path.
        if (!TextUtils.isEmpty(bgmUrl)) {
            m_decoder.init(url);
            m_info=m_decoder.getAudioInformation();
            m_Dubdecoder.init(bgmUrl);
            m_Dubinfo=m_Dubdecoder.getAudioInformation();
            if(m_info==null||m_Dubinfo==null)
                return 1;
            // sampleRate times channels times 2 bytes, divided by 50, is 20 ms of audio; for
            // example, 48000 Hz mono gives 1920 bytes.
            mOrigFrameLen=((int)m_info.getSampleRate())*m_info.getChannels()*2/50;//44100*2*16/8/50=3528

            LogUtils.getLogger().w(TAG, "  nOrgInfo=" + m_info+" mOrigFrameLen="+mOrigFrameLen);
            mDubFrameLen=((int)m_Dubinfo.getSampleRate())*m_Dubinfo.getChannels()*2/50;//44100*2*16/8/50=3528
            // SIZE*4 is 16384 bytes, well above the SIZE bytes a single decode call is asked for.
            mOrigBuffer=new PCMBuffer(SIZE*4);
            mDubBuffer=new PCMBuffer(SIZE*4);
            LogUtils.getLogger().w(TAG, "  DubInfo=" + m_Dubinfo+" mDubFrameLen="+mDubFrameLen);
            m_hasdub=true;
            // Durations are compared in whole seconds; a mismatch is only logged, and open still
            // returns success.
            if(m_info.getDuration()/1000!=m_Dubinfo.getDuration()/1000) {
                LogUtils.getLogger().w(TAG, "  getDuration is not same org=" + m_info.getDuration() / 1000 + " dub=" + m_Dubinfo.getDuration() / 1000);
            }
            if (m_info == null)//流格式不正确，表示解码失败
                ret = 1;
        } else {
            m_baseDecoder.init(url, false);
            m_hasdub = false;
            m_baseInfo = m_baseDecoder.getAudioInformation();
            if (m_baseInfo == null)
                return 1;
            mOrigFrameLen=((int)m_baseInfo.getSampleRate())*m_baseInfo.getChannels()*2/50;
            // With only one stream, both frame lengths are equal.
            mDubFrameLen=mOrigFrameLen;
            pOrigData=new short[mDubFrameLen/2];
            LogUtils.getLogger().w(TAG, "  m_baseInfo=" + m_baseInfo+" mOrigFrameLen="+mOrigFrameLen);
            if (m_baseInfo == null)
                ret = 1;
        }
        return ret;
    }

    /**
     * In dub mode both decoders are moved and the pending bytes in both PCMBuffers are dropped.
     */
    public void seekTo(int millisecond) {
        if (m_hasdub && m_info != null) {
            m_decoder.seekTo(millisecond);
            m_Dubdecoder.seekTo(millisecond);
            mOrigBuffer.mDecodeTotalDataLen = 0;
            mOrigBuffer.mReadedLen = 0;
            mDubBuffer.mDecodeTotalDataLen = 0;
            mDubBuffer.mReadedLen = 0;
        } else {
            m_baseDecoder.seekTo(millisecond);
        }
    }
    /**
     * Frame lengths are in bytes and stay 0 until open succeeds.
     */
    public int getDubFrameLen(){
        return  mDubFrameLen;
    }
    public int getOrgFrameLen(){
        return  mOrigFrameLen;
    }
}
