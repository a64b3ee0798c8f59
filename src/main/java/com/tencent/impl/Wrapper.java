/*
 * Wraps the AV SDK behind one object that serves as receiver, sender and device manager at once.
 * It builds a single audio capture, audio render, video source manager, video render, 360 GL
 * render, recorder, music dub and beauty instance, plus inner receive and send wrappers, and each
 * getter hands back that same field. Quality polling reads the current room's statistics, copies
 * selected values into SystemDictionary for data reporting and returns a SenderQualityParam. The
 * video receive and send wrappers forward to AVRoomManager: receive start hands over room info,
 * both stop paths exit the room, and sent frames are pushed into the context's video control.
 */
package com.tencent.impl;

import android.graphics.Bitmap;

import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVQualityStats;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.base.LogUtils;
import com.tencent.common.AVMediaFoundation;
import com.tencent.common.recorder.MovieRecorder;
import com.tencent.config.AVConfig;
import com.tencent.data.SystemDictionary;
import com.tencent.ilive.opensdk.bridgeinterface.SimpleVideoRender360;
import com.tencent.ilive.opensdk.coreinterface.ICoreEventCallback;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.ilive.opensdk.coreinterface.IGLRender;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.ilive.opensdk.params.OpenSdkParams;
import com.tencent.ilive.opensdk.params.VFrame;
import com.tencent.impl.musicdub.MusicDubOpenSDK;
import com.tencent.impl.videobeauty.BeautyWrapper;
import com.tencent.impl.videosource.VideoSourceInterface;
import com.tencent.impl.videosource.VideoSourceManager;
import com.tencent.interfaces.CommonParam;
import com.tencent.interfaces.IAVReconnectEvent;
import com.tencent.interfaces.IAudioReceiver;
import com.tencent.interfaces.IAudioSender;
import com.tencent.interfaces.IDeviceManager;
import com.tencent.interfaces.IMicrophone;
import com.tencent.interfaces.IMusicDubBase;
import com.tencent.interfaces.IParam;
import com.tencent.interfaces.IReceiverManager;
import com.tencent.interfaces.IRecorder;
import com.tencent.interfaces.IRender;
import com.tencent.interfaces.ISenderManager;
import com.tencent.interfaces.ISpeaker;
import com.tencent.interfaces.IVideoReceiver;
import com.tencent.interfaces.IVideoSender;
import com.tencent.interfaces.Room;

/**
 * Getters return the fields created at construction, so repeated calls on one Wrapper share the
 * same capture, render and wrapper objects.
 */
public class Wrapper implements IReceiverManager, ISenderManager, IDeviceManager {

    private static final String TAG = "OpenSdk|Wrapper";

    /**
     * ------------------------------------------------
     * ------------------------------------------------
     * 音频相关服务
     */

    // 采集器
    private AudioCapture audioCapture = new AudioCapture();
    // 扬声器
    private AudioRender audioRender = new AudioRender();

    /**
     * ------------------------------------------------
     * ------------------------------------------------
     * 视频相关服务
     */

    // 视频采集相关
    private VideoSourceManager videoSourceManager = new VideoSourceManager();
    // 视频渲染相关
    private VideoRender videoRender = new VideoRender();
    /**
     * The cast fails with a ClassCastException while the Wrapper is being built if the factory's
     * product is not a SimpleVideoRender360.
     */
    private SimpleVideoRender360 videoRender360 = (SimpleVideoRender360)GLRenderFactory.get().create();

    /**
     * ------------------------------------------------
     * ------------------------------------------------
     * 直播相关服务
     */

    // 录制器
    private IRecorder thisRecorder = new MovieRecorder();

    /**
     * ------------------------------------------------
     * ------------------------------------------------
     * 配乐相关服务
     */

    // 配乐
    private IMusicDubBase thisDub = new MusicDubOpenSDK();

    /**
     * ------------------------------------------------
     * ------------------------------------------------
     * 接收流相关服务
     */
    private AudioReceiveWrapper audioReceiver = new AudioReceiveWrapper();
    /**
     * The receive and send wrappers are inner classes, so each reaches the videoRender of the
     * Wrapper that created it.
     */
    private VideoReceiveWrapper videoReceiver = new VideoReceiveWrapper();

    /**
     * ------------------------------------------------
     * ------------------------------------------------
     * 发送流相关服务
     */
    private AudioSenderWrapper audioSender = new AudioSenderWrapper();
    private VideoSenderWrapper videoSender = new VideoSenderWrapper();

    /**
     * 美颜相关服务
     */
    private BeautyWrapper beautyRender = BeautyWrapper.instance();

    public Wrapper(){

    }

    /**
     * Copies the capture sample rate and encode bitrate into SystemDictionary under fixed keys,
     * and only logs an error when stat is null.
     */
    private void processAudioPraramForDataReport(AVQualityStats stat){
        if (null != stat) {
            SystemDictionary.instance().set("audio_sample", stat.audioCaptureSampleRate);
            SystemDictionary.instance().set("audio_bitrate", stat.audioEncodeBR);
        } else {
            LogUtils.getLogger().e(TAG, "ProcessAudioPraramForDataReport.stat is null.");
        }
    }

    /**
     * Copies video, network and first encoder/decoder entries into SystemDictionary, and logs an
     * error instead when stat is null.
     */
    private void processVideoParamForDataReport(AVQualityStats stat){
        if (null != stat) {
            // Capture fps is divided by ten before storing, e.g. a reported 250 is stored as 25.
            SystemDictionary.instance().set("capture_fps", stat.captureFps/10);
            SystemDictionary.instance().set("lost_rate", stat.wLossRateSend);
            SystemDictionary.instance().set("interface_ip", stat.interfaceIp);
            SystemDictionary.instance().set("ip", stat.clientIp);
            // Both checks write the same key, and the second runs later, so when isTcp and
            // unsendUdt are both 1 the stored transfer_mode ends as 1; if neither is 1 the key is
            // left as it was.
            if (stat.isTcp == 1) {
                SystemDictionary.instance().set("transfer_mode", 0);
            }
            if (stat.unsendUdt == 1) {
                SystemDictionary.instance().set("transfer_mode", 1);
            }
            // Only the first encoder entry is reported, and its fps is divided by ten like the
            // capture fps.
            if (stat.videoEncodeInfo.size() > 0) {
                AVQualityStats.VideoEncodeParam ep = stat.videoEncodeInfo.get(0);
                if (null != ep) {
                    SystemDictionary.instance().set("encode_height", ep.encHeight);
                    SystemDictionary.instance().set("encode_width", ep.encWidth);
                    SystemDictionary.instance().set("encode_bitrate", ep.encBR);
                    SystemDictionary.instance().set("encode_fps", ep.encFPS/10);
                    SystemDictionary.instance().set("encode_hw", ep.hw);
                }
            }
            // recv_media_type is set to 1 only when at least one decoder entry with a non-null
            // first element exists.
            if (stat.videoDecodeInfo.size() > 0) {
                AVQualityStats.VideoDecodeParam rp = stat.videoDecodeInfo.get(0);
                if (null != rp) {
                    SystemDictionary.instance().set("recv_media_type", 1);
                    SystemDictionary.instance().set("decode_width", rp.decWidth);
                    SystemDictionary.instance().set("decode_height", rp.decHeight);
                }
            }
        } else {
            LogUtils.getLogger().e(TAG, "ProcessVideoParamForDataReport.stat is null.");
        }
    }

    /**
     * Dereferences stat directly; in the shown code its only caller runs after getQualityParam has
     * checked stat for null.
     */
    private void processSystemInforForDataReport(AVQualityStats stat){
        SystemDictionary.instance().set("app_cpu", stat.wExeCpuRate);
        SystemDictionary.instance().set("sys_cpu", stat.wSysCpuRate);
    }

    /**
     * Feeds one stats snapshot to the video, audio and CPU reporters in turn, so all keys come
     * from the same poll.
     */
    private void processVideoAudioQualityStatsForDataReport(AVQualityStats stat){
        processVideoParamForDataReport(stat);
        processAudioPraramForDataReport(stat);
        processSystemInforForDataReport(stat);
    }

    @Override
    public IMicrophone getMicrophone() {
        return audioCapture;
    }

    @Override
    public ISpeaker getSpeaker() {
        return audioRender;
    }

    @Override
    public VideoSourceInterface getCapture() {
        return videoSourceManager;
    }

    @Override
    public IRender getRender() {
        return videoRender;
    }

    @Override
    public IGLRender getRender360() {
        return videoRender360;
    }

    @Override
    public IRecorder getRecorder() {
        return thisRecorder;
    }

    @Override
    public IMusicDubBase getMusicDub() {
        return thisDub;
    }

    @Override
    public IAudioReceiver getAudioReceiver() {
        return audioReceiver;
    }

    @Override
    public IVideoReceiver getVideoReceiver() {
        return videoReceiver;
    }

    @Override
    public IAudioSender getAudioSender() {
        return audioSender;
    }

    @Override
    public IVideoSender getVideoSender() {
        return videoSender;
    }

    @Override
    public void setOnAVReconnectEvent(IAVReconnectEvent event) {

    }

    @Override
    public SenderQualityParam getQualityParam(){
        // With no context or no room, a default SenderQualityParam is returned and nothing is
        // written to SystemDictionary.
        if(AVContextModel.getInstance().getAVContext() == null || AVContextModel.getInstance().getAVContext().getRoom() == null){
            return new SenderQualityParam();
        }
        AVQualityStats stat = AVContextModel.getInstance().getAVContext().getRoom().getAVQualityStats();
        if (null != stat) {
            // Each successful poll also refreshes the reporting dictionary as a side effect before
            // the param is built.
            processVideoAudioQualityStatsForDataReport(stat);
            SenderQualityParam param = new SenderQualityParam();
            param.audio_cap_fps = stat.audioCaptureSampleRate;
            // The send bitrate is multiplied by 1000, e.g. 64 becomes 64000.
            param.audio_send_fps = stat.audioSendBR * 1000;
            param.video_cap_fps = stat.captureFps / 10;
            param.wExeCpuRate = stat.wExeCpuRate;
            param.wSysCpuRate = stat.wSysCpuRate;
            // With no encoder entry, video_send_fps keeps the default of a new SenderQualityParam;
            // otherwise the first entry's fps is divided by ten.
            if (stat.videoEncodeInfo.size() > 0) {
                param.video_send_fps = stat.videoEncodeInfo.get(0).encFPS / 10;
            }
            param.interface_ip = stat.interfaceIp;
            // The send loss rate is divided by 100, e.g. 500 becomes 5.
            param.lost_rate = stat.wLossRateSend / 100;
            return param;
        }
        return new SenderQualityParam();
    }

    @Override
    public String getQualityTips(){
        String filter = "", tips = "";

        // Returns an empty string unless both the context and its room exist.
        if(AVContextModel.getInstance().getAVContext() == null || AVContextModel.getInstance().getAVContext().getRoom() == null){
            return "";
        }
        AVContextModel.getInstance().getAVContext().getRoom().getAVQualityStats();


        // The text is built as a beauty/whitening line, then a P-image beauty flag line, then the
        // room's own quality tips appended verbatim.
        filter = "美颜:" + AVMediaFoundation.mBeautyValue + " 美白:" + AVMediaFoundation.mClearValue + " " + "\n";
        tips = tips + filter;

        filter = "P图美颜:" + AVConfig.isUsePtuRetouch() + " " + "\n";
        tips = tips + filter;

        String qosTips = AVContextModel.getInstance().getAVContext().getRoom().getQualityTips();
        // Concatenating with an empty string turns a null from the room into the text "null"
        // instead of failing.
        filter = qosTips + "";
        tips = tips + filter;

        return tips;
    }


    @Override
    public void stop() {

    }

    @Override
    public void loadAVConfig() {
    }

    /**
     * AVContext.getVersion is static, but the version is only reported once a context exists;
     * before that the fixed placeholder string is returned.
     */
    public String getAVSdkVer(){
        if (null != AVContextModel.getInstance().getAVContext()){
            return AVContext.getVersion();
        } else {
            return "opensdk_ver_Unknown";
        }
    }

    @Override
    public BeautyWrapper getBeautyRender() {
        return beautyRender;
    }

    /**
     * start and stop call the room manager's audio start and stop without using the param or
     * callback; the other methods do nothing.
     */
    public class AudioReceiveWrapper implements IAudioReceiver {
        public void setRoomCoverBmp(Bitmap bitmap) {

        }

        @Override
        public void start(IParam param, ICoreEventCallback callback) {
            AVRoomManager.getInstance().startAudio();
        }

        @Override
        public void stop() {
            AVRoomManager.getInstance().stopAudio();
        }

        @Override
        public void pause() {

        }

        @Override
        public void resume(IParam param, ICoreEventCallback callback) {

        }

        @Override
        public void setOnReceiveListener(IStreamPacket packet) {

        }

        @Override
        public void reselectStreamServer(String ip) {

        }
    }

    public class VideoReceiveWrapper implements IVideoReceiver {

        @Override
        public boolean IsInAVRoom(){
            return (null != AVContextModel.getInstance().getAVContext() && null != AVContextModel.getInstance().getAVContext().getRoom());
        }

        @Override
        public void setRoomCoverBmp(Bitmap bitmap) {
            videoRender.setRoomCoverBmp(bitmap);
        }

        @Override
        public void setRoomCoverBmpAndType(int liveType, Bitmap bitmap) {
            videoRender.setLiveType(liveType, bitmap);
        }

        @Override
        public void setOnReceiveListener(IStreamPacket packet) {

        }

        @Override
        public void pause() {
            LogUtils.getLogger().i(TAG, "VideoReceiveWrapper pause");
        }

        @Override
        public void resume(IParam param, ICoreEventCallback callback) {
            LogUtils.getLogger().i(TAG, "VideoReceiveWrapper resume");
        }

        @Override
        public void start(IParam param, ICoreEventCallback callback) {
            OpenSdkParams pam = (OpenSdkParams) param;
            AVRoomManager.getInstance().setRoomInfo(pam, callback);
            videoRender.setLiveType(pam.getLiveType(), pam.getCoverBmp());
        }

        @Override
        public void stop() {
            AVRoomManager.getInstance().exitRoom();
        }

        @Override
        public void reselectStreamServer(String ip) {
        }

    }

    /**
     * Every method here is empty, and inputStream reports 0 for any frame.
     */
    public class AudioSenderWrapper implements IAudioSender {

        @Override
        public void reselectStreamServer(Room room) {

        }

        @Override
        public void start(IParam param, ICoreEventCallback callback) {

        }

        @Override
        public void pause() {

        }

        @Override
        public void resume(IParam param, ICoreEventCallback callback) {

        }

        @Override
        public void stop() {

        }

        @Override
        public int inputStream(ICoreFrame frame) {
            return 0;
        }

    }

    public class VideoSenderWrapper implements IVideoSender {

        @Override
        public void start(IParam param, ICoreEventCallback callback) {
            CommonParam.SenderParameter params = (CommonParam.SenderParameter) param;
        }

        @Override
        public void pause() {
            LogUtils.getLogger().i(TAG, "VideoSenderWrapper pause");
        }

        @Override
        public void resume(IParam param, ICoreEventCallback callback) {
            LogUtils.getLogger().i(TAG, "VideoSenderWrapper resume");
        }

        @Override
        public void stop() {
            AVRoomManager.getInstance().exitRoom();
        }

        @Override
        public int inputStream(ICoreFrame frame) {
            VFrame vFrame = (VFrame) frame;
            AVVideoCtrl vVideoCtrl = null;
            if(AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getVideoCtrl() != null){
                vVideoCtrl = AVContextModel.getInstance().getAVContext().getVideoCtrl();
                // Passes the whole data array length as the frame size, with the frame's width,
                // height, rotation and format.
                vVideoCtrl.fillExternalCaptureFrame(vFrame.data, vFrame.data.length, vFrame.width, vFrame.width, vFrame.height, vFrame.rotate, vFrame.format, 1);
            }

            return 0;
        }

        @Override
        public void changeRole(String role) {
        }

        @Override
        public void reselectStreamServer(Room room){
        }

        @Override
        public void setBitrate(int bitrateStandard) {
        }
    }
}
