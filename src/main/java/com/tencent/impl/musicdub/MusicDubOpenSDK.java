/*
 * Feeds a song into the audio SDK's mix callbacks, playing an original or dub track locally and
 * mixing it into the outgoing stream. open loads the same file pair into two decoders, one read by
 * the send stream (type 1) and one by the local play stream (type 3), so each advances at its own
 * pace. play then registers mAudioCallback for types 1, 3 and 6 on the main looper, and stop(1)
 * unregisters them. The callback fills each frame from the decoder picked by stream type and holds
 * the send stream back by a frame count taken from the capture-play delay. In K-music mode it also
 * pushes lyric timing pairs to the IMusicDubNotify listener, while play-state changes go to
 * MusicDubStateCallback.
 */
package com.tencent.impl.musicdub;

import android.os.SystemClock;

import com.tencent.av.sdk.AVUILoopProxy;
import com.tencent.base.AppRuntime;
import com.tencent.base.LogUtils;
import com.tencent.data.SystemDictionary;
import com.tencent.ilive.opensdk.coreinterface.IMusicDecoderEx;
import com.tencent.impl.AVContextModel;
import com.tencent.impl.AVRoomManager;
import com.tencent.impl.AVSdkCoreAudioFrame;
import com.tencent.impl.OpenSdkAudioDataCallbackManager;
import com.tencent.interfaces.IMusicDubBase;
import com.tencent.interfaces.IMusicDubNotify;
import com.tencent.thread.ThreadCenter;
import com.tencent.utils.MediaUtil;

public class MusicDubOpenSDK implements IMusicDubBase,AVRoomManager.OpenSdkEnterRoomListener
{
    /**
     * Serves two roles: it is the starting value of mLastDubPlayTs, meaning no lyric time has been
     * pushed yet, and it is the window, in ms, near the 32-bit timestamp limit inside which a wrap
     * of the capture timestamp is assumed.
     */
    public static final long ONESONG_MAX_LONG = 6000000L;
    /**
     * 静音播放模式，不播音乐与不播效果
     */
    private static final int PLAYMODE_SILENCE = 0;
    /**
     * 原唱播放与发送模式
     */
    private static final int PLAYMODE_ORIGIN = 1;
    /**
     * 伴奏/效果播放与发送模式
     */
    private static final int PLAYMODE_DUB = 2;

    private static final String TAG = "OpenSdk|MusicDubOpenSDK";
    /**
     * Set by play and cleared only by stop(1); onEnterRoom re-registers callbacks, and the
     * end-of-file and error handlers stop playback, only while it is true.
     */
    private boolean					mIsRunning = false;
    private boolean 				mIsLoop = false;
    /**
     * When true, the send path records frame timestamps for lyric sync and skips the headset
     * check.
     */
    private boolean                 mKMusicMode = false;
    private boolean                 mIsEnableMixToSend=true;

    private int 					mPlayMode = PLAYMODE_ORIGIN;
    private float 					mVolume = 1.0f;
    /**
     * mCurPlayFrame and mCurSendFrame count frames handed to the play and send streams. Their
     * difference drives the send delay; open resets both, and looping resets one and shifts the
     * other.
     */
    private int                     mCurPlayFrame = 0;//累计帧数
    private int                     mCurSendFrame = 0;//累计帧数
    /**
     * While true, streams 1 and 3 get no music and neither decoder advances, so both resume where
     * they stopped.
     */
    private boolean 				isPause = false;
    private boolean 				isLoopback = false;
    /**
     * Despite the name this holds a frame count: play and onEnterRoom divide the capture-play
     * delay in ms by 20, matching the 1/50 s silent frame padded into the send stream.
     */
    private int mAudioDelayMs = 0;
    /**
     * Two decoders on the same files let the send and play streams read independently, since the
     * send stream is held back by silence at the start.
     */
    private IMusicDecoderEx mMusicDecoderToSend = (IMusicDecoderEx)MusicDecoderFactory.get().create();
    private IMusicDecoderEx mMusicDecoderToPlay = (IMusicDecoderEx)MusicDecoderFactory.get().create();
    private boolean musicDubEnable = false;     //当前的AuidoFrame处理的是否是伴奏数据
    /**
     * Last state reported to musicDubStateCallback; it only changes when a callback is set, so
     * later changes are judged against what was last reported.
     */
    private boolean currentMusicDubState = false;
    private MusicDubStateCallback musicDubStateCallback;
    /**
     * 是否允许混音到发送
     */
    private boolean isEnableAccompanyablity(){
        return mIsEnableMixToSend;
    }
    /**
     * Records the state but calls onPlay only on a change, so repeated calls with the same value,
     * one per audio frame, produce a single notification.
     */
    private void setMusicDubState(boolean on){
        musicDubEnable = on;
        if(musicDubStateCallback != null && currentMusicDubState != on){
            currentMusicDubState = on;
            if(on){
                musicDubStateCallback.onPlay(MusicDubStateCallback.MUSIC_DUB_STATE_PLAY);
            }else{
                musicDubStateCallback.onPlay(MusicDubStateCallback.MUSIC_DUB_STATE_NO_PLAY);
            }
        }
    }
    /**
     * Called by OpenSdkAudioDataCallbackManager for each frame of stream types 1, 3 and 6 once
     * play or onEnterRoom registers it. It returns 1 on a null frame, silence mode, a refused send
     * mix or an exception, and 0 otherwise. Stream 6 passes both early checks and returns 0 with
     * the frame untouched.
     */
    public OpenSdkAudioDataCallbackManager.CallbackWrapper mAudioCallback = new OpenSdkAudioDataCallbackManager.CallbackWrapper() {

        @Override
            public int onComplete(AVSdkCoreAudioFrame.SdkCoreAudioFrame audioframe, int streamtype) {
                try{
                    if(audioframe == null){
                        LogUtils.getLogger().e(TAG, "AudioDataComplete.mAudioCallback.audioframe");
                        setMusicDubState(false);
                        return 1;
                    }
                    if(mPlayMode == PLAYMODE_SILENCE){/// 如果静音播放
                        LogUtils.getLogger().e(TAG, "AudioDataComplete | SilenceMode");
                        setMusicDubState(false);
                        return 1;
                    }

                    // 1: 混音到发送, 3: 混音到播放
                    if(streamtype==1 || streamtype==3){
                        if(isPause){ // 如果暂停
                            LogUtils.getLogger().e(TAG, "AudioDataComplete | isPause");
                            setMusicDubState(false);
                            return 0;
                        }

                        if(streamtype==1){// 混发送流
                            // Example: with a 200 ms capture-play delay mAudioDelayMs is 10, so
                            // the send stream gets silence until the play stream is at least ten
                            // frames ahead; meanwhile the send counter and decoder do not move.
                            int curdelay = mCurPlayFrame - mCurSendFrame;

                            if(curdelay < mAudioDelayMs){  // 播放补静音
                                // One 1/50 s frame of 16-bit samples: at 48000 Hz stereo,
                                // 2*48000*2/50 = 3840 zero bytes.
                                audioframe.dataLen = 2*audioframe.sampleRate * audioframe.channelNum / 50;
                                audioframe.bits = 16;
                                audioframe.data = new byte[audioframe.dataLen];

                                LogUtils.getLogger().e(TAG, "AudioDataComplete | intervals="+curdelay
                                    + " rdelay=" + mAudioDelayMs
                                    + " mCurPlayFrame=" + mCurPlayFrame
                                    + " mCurSendFrame=" + mCurSendFrame);
                                return 0;
                            }
                        }

                        IMusicDecoderEx decoder = streamtype==1 ?
                                mMusicDecoderToSend : mMusicDecoderToPlay;

                        // The original track's format is the default; the dub track's format
                        // replaces it only when the decoder reports dub info.
                        int sampleRate = decoder.getSampleRate();    // 当前采样率
                        int channelNum = decoder.getChannels();      // 通道数
                        int orgFrameLen = decoder.getOrgFrameLen();
                        int dubFrameLen = orgFrameLen;
                        int dubSampleRate = sampleRate;
                        int dubChannelNum = channelNum;

                        if (decoder.hasDubInfo()){
                            try {
                                dubFrameLen = decoder.getDubFrameLen();
                                dubSampleRate = decoder.getDubInfoSampleRate();
                                dubChannelNum = decoder.getDubInfoChannels();
                            }catch(Exception ex){
                                // 读取伴奏信息失败时沿用原唱参数
                                dubSampleRate = sampleRate;
                                dubChannelNum = channelNum;
                                dubFrameLen = orgFrameLen;
                            }
                        }

                        // Fresh buffers each frame, so any bytes a short read leaves unfilled stay
                        // zero.
                        byte[] orgbuf = new byte[orgFrameLen];
                        byte[] dubbuf = new byte[dubFrameLen];
                        int readsize = decoder.get(orgbuf, dubbuf, orgFrameLen, dubFrameLen);

                        // A read that returns neither frame length is taken as end of file.
                        if(readsize!= orgFrameLen && readsize!= dubFrameLen) {
                            if(mIsLoop){ // 如果文件读取完成，并且是循环播放
                                // On loop, only this stream's decoder and frame counter restart.
                                // The other counter shifts by the same amount so the gap holds.
                                // The other stream rewinds on its own when it hits the end.
                                decoder.seekTo(0);
                                if(streamtype==1){
                                    mCurPlayFrame -= mCurSendFrame;
                                    mCurSendFrame = 0;
                                }else{
                                    mCurSendFrame -= mCurPlayFrame;
                                    mCurPlayFrame = 0;
                                }
                                // Re-reads after the rewind; if this also fails, the frame still
                                // carries whatever was read, with zeros after it.
                                readsize = decoder.get(orgbuf, dubbuf, orgFrameLen, dubFrameLen);
                                if(readsize!= orgFrameLen && readsize!= dubFrameLen) { // 读取失败
                                    LogUtils.getLogger().e(TAG, "AudioDataComplete | try to loop but failed");
                                }
                            }else{ // 播放完成，非循环模式，停止播放
                                LogUtils.getLogger().e(TAG, "AudioDataComplete | reach file end");
                                // The stop runs later on the main looper, so this frame still
                                // carries the partial buffers; MusicDubNotify(0) reports a normal
                                // end.
                                AVUILoopProxy.postTaskToMainLooper(new Runnable() {
                                    public void run() {
                                        // 先本地停止播放
                                        if (mIsRunning) {
                                            MusicDubOpenSDK.this.stop(1);
                                            if (mMusicDubNotify != null) {
                                                mMusicDubNotify.MusicDubNotify(0);
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        // Counters advance only after a read, so pause, silence mode and delay
                        // padding all leave them unchanged.
                        if(streamtype==1) {
                            mCurSendFrame += 1;
                            if (mKMusicMode) {
                                // Masked to unsigned 32 bits so checkPushMusicDubLrcTime can
                                // compare it across a wrap.
                                mSendingAudioTs = audioframe.timeStamp & 0x00000000FFFFFFFFL;
                                int musicDubPlayTs = (int) decoder.getTimestamp();
                                checkPushMusicDubLrcTime(musicDubPlayTs);
                            }
                        }else{
                            mCurPlayFrame += 1;
                        }

                        //戴耳机才能合流sdk声音
                        if(streamtype==1 && !mKMusicMode && !isEnableAccompanyablity()
                                && !MediaUtil.isWiredHeadsetOn(AppRuntime.getInstance().getContext())){
                            // The decoder and send counter have already advanced here, so a
                            // refused send mix still consumes that frame of music.
                            LogUtils.getLogger().e(TAG, "AudioDataComplete | don't wear with headphones, so accompay failed.");
                            setMusicDubState(false);
                            return 1;
                        }

                        // Any mode value other than 0 and 2 takes the original track here, since
                        // switchMode stores the flag unchecked.
                        if(mPlayMode == PLAYMODE_DUB){            //赋值sdk数据
                            audioframe.sampleRate = dubSampleRate;
                            audioframe.channelNum = dubChannelNum;
                            audioframe.bits = 16;
                            audioframe.data = dubbuf;
                            audioframe.dataLen = dubFrameLen;
                        }else{
                            audioframe.sampleRate = sampleRate;
                            audioframe.channelNum = channelNum;
                            audioframe.bits = 16;
                            audioframe.data = orgbuf;
                            audioframe.dataLen = orgFrameLen;
                        }
                    }
                }catch(Exception e){
                    LogUtils.getLogger().e(TAG, "AudioDataComplete.Exception.e=" + e);
                    // Any exception stops playback on the main looper and reports -1 to the notify
                    // listener, provided it is still running.
                    AVUILoopProxy.postTaskToMainLooper(new Runnable() {
                        public void run() {
                            // 先本地停止播放
                            if (mIsRunning) {
                                MusicDubOpenSDK.this.stop(1);
                                if (mMusicDubNotify != null) {
                                    mMusicDubNotify.MusicDubNotify(-1);
                                }
                            }
                        }
                    });
                    e.printStackTrace();
                    setMusicDubState(false);
                    return 1;
                }
                return 0;
            }
    };


    private IMusicDubNotify mMusicDubNotify = null;


    private long mLastDubPlayTs = ONESONG_MAX_LONG;
    private long mSendingAudioTs;
    private long mLastAudioA0 = 0;
    private long mLastPushTime = 0;
    /**
     * Pushes a (capture timestamp, dub play position) pair to the listener on the first call after
     * open. After that it pushes only when the two clocks have drifted by at least 1000 ms since
     * the last push, and more than 3000 ms have passed since that push ran.
     */
    public void checkPushMusicDubLrcTime(final int musicDubPlayTs) {
        long mCurrDubPlayTs = musicDubPlayTs;
        boolean needPushMusicDubLrcTime = false;

        if(mLastDubPlayTs == ONESONG_MAX_LONG){
            needPushMusicDubLrcTime = true;
        }else{
            long dubPlayTsDiff = mCurrDubPlayTs-mLastDubPlayTs;//播放时间戳，为音频帧对应的时刻，单位毫秒
            long sendingAudioTsDiff = 0;                       //采集时间戳，为采集数据的时刻，单位毫秒
            // Example of a wrap: a last a0 of 4294967000 and a current 500 give 4294967296 + 500 -
            // 4294967000 = 796 ms instead of a large negative value. The threshold 4288967296 is
            // 2^32 minus ONESONG_MAX_LONG.
            if(mLastAudioA0 > 4288967296L && mSendingAudioTs < ONESONG_MAX_LONG){//判断a0是否在结束时刻左右
                sendingAudioTsDiff = 0x0000000100000000L + mSendingAudioTs - mLastAudioA0;
            }else{
                sendingAudioTsDiff = mSendingAudioTs - mLastAudioA0;
            }
            // Example: the dub position moved 2000 ms while capture moved 800 ms, a drift of 1200
            // ≥ 1000, so it pushes if the 3 s gap also holds.
            if(Math.abs(sendingAudioTsDiff - dubPlayTsDiff) >= 1000
                    && (System.currentTimeMillis()-mLastPushTime) > 3000){  //上次发送时间超过3s && 伴奏歌词和采集数据时间差长于1000ms(降低发送频率)
                needPushMusicDubLrcTime = true;
            }
        }

        if(needPushMusicDubLrcTime) {
            if(mMusicDubNotify != null){
                final  long nStartTime =SystemClock.elapsedRealtime();
                // Copies the timestamp so the task sends this frame's value, not whatever later
                // frames write into the field.
                final long sendingAudioTs = mSendingAudioTs;
                ThreadCenter.postLogicTask(new Runnable() {
                    public void run() {
                        long nEndTime =SystemClock.elapsedRealtime();
                        try {
                            if(mMusicDubNotify != null) {
                                // mLastPushTime is set when the task runs, so the 3 s gap is
                                // measured from the actual push.
                                mLastPushTime = System.currentTimeMillis();
                                LogUtils.getLogger().e(TAG, "mMusicDubNotify onPushMusicDubLrcTime ");
                                mMusicDubNotify.onPushMusicDubLrcTime(sendingAudioTs,mCurrDubPlayTs);

                                LogUtils.getLogger().e(TAG, "mMusicDubNotify onPushMusicDubLrcTime mSendingAudioTs=" + sendingAudioTs
                                        + " nowShift=" +mCurrDubPlayTs);
                            }
                        }catch (Exception e){
                            LogUtils.getLogger().e(TAG, "mMusicDubNotify onPushMusicDubLrcTime Exception=" + e);
                            e.printStackTrace();
                        }
                    }
                }, true, MusicDubOpenSDK.class.getSimpleName());
            }
            // The reference points move on every push decision, even when no listener is set and
            // nothing is sent.
            mLastAudioA0 =  mSendingAudioTs;
            mLastDubPlayTs = mCurrDubPlayTs;
        }
    }

    @Override
    public void setKmusicMode(boolean bMusicMode) {
        this.mKMusicMode = bMusicMode;
        LogUtils.getLogger().i(TAG, "bMusicMode:"+mKMusicMode);
    }
    @Override
    public void enableLoopback(int flag) {
        LogUtils.getLogger().e(TAG, "enableLoopback flag:"+flag);
    }

    @Override
    public int getTimestamp() {
        // Both position queries read the play decoder, whose position runs ahead of the send
        // decoder by the delay.
        return (int) mMusicDecoderToPlay.getTimestamp();
    }

    @Override
    public int getLength() {
        return (int) mMusicDecoderToPlay.getLength();
    }

    private void uls_log(String s,String desc)
    {
    }
    @Override
    public  boolean init(){
        return true;
    }

    @Override
    public boolean open(String originfile, String dubfile){

        LogUtils.getLogger().i(TAG, "open musicFile="+originfile+" dubFile="+dubfile);


        mCurPlayFrame = 0;
        mCurSendFrame = 0;
        isPause = false;
        mPlayMode = PLAYMODE_ORIGIN;

        mLastDubPlayTs = ONESONG_MAX_LONG;
        mSendingAudioTs = 0;
        mLastAudioA0 = 0;
        mLastPushTime = 0;

        int retToSend = mMusicDecoderToSend.open(originfile, dubfile);
        int retToPlay = mMusicDecoderToPlay.open(originfile,dubfile);

        SystemDictionary.instance().set("accompany", 1);
        return retToSend == 0 && retToPlay ==0;
    }


    @Override
    /**
     * 播放
     */
    public boolean play(){
        LogUtils.getLogger().i(TAG, "play ");
        mIsRunning = true;
        AVRoomManager.getInstance().registerRoomListener(MusicDubOpenSDK.this);
        AVUILoopProxy.postTaskToMainLooper(new Runnable() {
            public void run() {
                if(AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                    mAudioDelayMs = AVContextModel.getInstance().getAVContext().getAudioCtrl().GetCapPlayDelayMs()/20;

                    LogUtils.getLogger().i(TAG, "play AUDIO_DATA_SOURCE_MIXTOSEND  mAudioCallback");
                    OpenSdkAudioDataCallbackManager.getInstance().registerAudioDataCallback(1,
                            mAudioCallback);
                    OpenSdkAudioDataCallbackManager.getInstance().registerAudioDataCallback(3,
                            mAudioCallback);
                    OpenSdkAudioDataCallbackManager.getInstance().registerAudioDataCallback(6,
                            mAudioCallback);

                    // Reapplies the last stored volume, to stream type 3 only.
                    setVolume(mVolume);
                    setMusicDubState(true);
                }
                else{
                    LogUtils.getLogger().e(TAG, "Start | AudioCtrl is null");
                    setMusicDubState(false);
                }
            }
        });

        return true;
    }

    @Override
    public void enableLoop(int flag) {
        LogUtils.getLogger().i(TAG, "enableLoop"+" flag=" + flag );
        // Any flag other than 1 turns looping off.
        mIsLoop = flag==1;
    }

    @Override
    public void enableMix(int flag) {//使能混音到发送，true为能，false为不能
        LogUtils.getLogger().i(TAG, "enableMix flag=" + flag );
        mIsEnableMixToSend = (flag==1);
        // Only logs when the requested mix setting differs from the wired headset state; the flag
        // is stored either way.
        if(mIsEnableMixToSend!=MediaUtil.isWiredHeadsetOn(AppRuntime.getInstance().getContext())){
            LogUtils.getLogger().e(TAG, " enableMix getIsWiredHeadsetOn=" + MediaUtil.isWiredHeadsetOn(AppRuntime.getInstance().getContext())
                    +" mIsEnableMixToSend=" + mIsEnableMixToSend);
        }
    }


    @Override
    public void pause() {
        LogUtils.getLogger().i(TAG, "pause");
        isPause = true;
        setMusicDubState(false);
    }

    @Override
    public void replay() {
        LogUtils.getLogger().i(TAG, "replay");
        // Tells the state callback that playback resumed while running.
        isPause = false;
        if (mIsRunning) {
            setMusicDubState(true);
        }
    }

    @Override
    /**
     * 切换播放发送模式
     * @Param flag 0静音，1原唱，2伴奏/效果
     */
    public void switchMode(int flag){
        LogUtils.getLogger().i(TAG, "switchMode flag=" + flag);
        // Takes effect from the next callback frame.
        mPlayMode = flag;
    }
    @Override
    public void stop(int flag) {

        LogUtils.getLogger().i(TAG, "stop flag=" + flag);

        if(flag==1) {// 停止
            // Running flag, room listener, dictionary entry and play state are cleared before the
            // audio control check, so they are reset even when unregistering is skipped.
            mIsRunning = false;
            AVRoomManager.getInstance().unRegisterRoomListener(MusicDubOpenSDK.this);
            SystemDictionary.instance().set("accompany", 0);

            setMusicDubState(false);
            if(AVContextModel.getInstance().getAVContext() == null || AVContextModel.getInstance().getAVContext().getAudioCtrl() == null){
                LogUtils.getLogger().e(TAG, "Stop | AudioCtrl is null");
                return;
            }
            int nRet = OpenSdkAudioDataCallbackManager.getInstance().unregisterAudioDataCallback(1,
                    mAudioCallback);
            LogUtils.getLogger().i(TAG, "Stop | unregisterAudioDataCallback AUDIO_DATA_SOURCE_MIXTOSEND =" + nRet);
            nRet = OpenSdkAudioDataCallbackManager.getInstance().unregisterAudioDataCallback(3,
                    mAudioCallback);
            LogUtils.getLogger().i(TAG, "Stop | unregisterAudioDataCallback AUDIO_DATA_SOURCE_MIXTOSEND =" + nRet);
            nRet = OpenSdkAudioDataCallbackManager.getInstance().unregisterAudioDataCallback(6,
                    mAudioCallback);
            LogUtils.getLogger().i(TAG, "Stop | unregisterAudioDataCallback AUDIO_DATA_SOURCE_MIXTOSEND =" + nRet);
            try {
                LogUtils.getLogger().e(TAG, "Stop |  Thread.sleep(300) ");
                // Blocks the calling thread for 300 ms; the end-of-file and error handlers call
                // this on the main looper.
                Thread.sleep(300);
            }catch(Exception e){
                LogUtils.getLogger().e(TAG, "Stop |  Thread.sleep(300) Exception=" + e);
                e.printStackTrace();
            }
        }
        else{// 关闭循环
            mIsLoop = false;
        }
    }

    @Override
    public void setVolume(float volume) {
        if(AVContextModel.getInstance().getAVContext() == null || AVContextModel.getInstance().getAVContext().getAudioCtrl() == null){
            LogUtils.getLogger().e(TAG, "setVolume | AudioCtrl is null");
            return;
        }

        LogUtils.getLogger().i(TAG, "setVolume value=" + volume);
        AVContextModel.getInstance().getAVContext().getAudioCtrl().setAudioDataVolume(3, volume);
        mVolume = volume;
        LogUtils.getLogger().i(TAG, "setVolume | AudioCtrl value" + volume);
    }

    @Override
    public void setMicrophoneVolume(float volume){
        if(AVContextModel.getInstance().getAVContext() == null || AVContextModel.getInstance().getAVContext().getAudioCtrl() == null){
            LogUtils.getLogger().e(TAG, "setVolume | AudioCtrl is null");
            return;
        }
        AVContextModel.getInstance().getAVContext().getAudioCtrl().setAudioDataVolume(6, volume);
        LogUtils.getLogger().i(TAG, "setMicrophoneVolume | AudioCtrl value" + volume);
    }
    @Override
    public void setMusciDubVolume(float volume) {
        if(AVContextModel.getInstance().getAVContext() == null || AVContextModel.getInstance().getAVContext().getAudioCtrl() == null){
            LogUtils.getLogger().e(TAG, "setMusicDubVolume | AudioCtrl is null");
            return;
        }
        LogUtils.getLogger().i(TAG, "setMusicDubVolume value=" + volume);
        AVContextModel.getInstance().getAVContext().getAudioCtrl().setAudioDataVolume(1, volume);
        AVContextModel.getInstance().getAVContext().getAudioCtrl().setAudioDataVolume(3, volume);
        mVolume = volume;
        LogUtils.getLogger().i(TAG, "setMusicDubVolume | AudioCtrl value" + volume);
    }

    @Override
    public void setMusicDubStateCallback(MusicDubStateCallback musicDubStateCallback) {
        this.musicDubStateCallback = musicDubStateCallback;
    }

    @Override
    public void setNotify(IMusicDubNotify listener) {
        mMusicDubNotify=listener;
    }
    @Override
    public void onEnterRoom() {
        LogUtils.getLogger().i(TAG, "roomEnter mIsRunning=" + mIsRunning);
        if(mIsRunning){
            if(AVContextModel.getInstance().getAVContext() == null || AVContextModel.getInstance().getAVContext().getAudioCtrl() == null){
                LogUtils.getLogger().e(TAG, "Start | AudioCtrl is null");
                return;
            }
            mAudioDelayMs = AVContextModel.getInstance().getAVContext().getAudioCtrl().GetCapPlayDelayMs()/20;

            LogUtils.getLogger().i(TAG, "roomEnter AUDIO_DATA_SOURCE_MIXTOSEND  mAudioCallback");
            int nRet = OpenSdkAudioDataCallbackManager.getInstance().registerAudioDataCallback(1,
                    mAudioCallback);
            LogUtils.getLogger().i(TAG, "roomEnter | registAudioDataCallback AUDIO_DATA_SOURCE_MIXTOSEND =" + nRet);
            nRet = OpenSdkAudioDataCallbackManager.getInstance().registerAudioDataCallback(3,
                    mAudioCallback);
            LogUtils.getLogger().i(TAG, "roomEnter | registAudioDataCallback AUDIO_DATA_SOURCE_MIXTOPLAY =" + nRet);
            nRet = OpenSdkAudioDataCallbackManager.getInstance().registerAudioDataCallback(6,
                    mAudioCallback);
            LogUtils.getLogger().i(TAG, "roomEnter | registAudioDataCallback AUDIO_DATA_SOURCE_VOICEDISPOSE nRet=" + nRet);

            if (mMusicDubNotify != null) {
                mMusicDubNotify.MusicDubNotify(101);
            }
        }
    }
}
