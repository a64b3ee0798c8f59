/*
 * Wraps an AudioCapture in a media-pipeline element and turns string-keyed messages and lifecycle
 * calls into microphone on/off requests. The flag mStartAndEnableMic carries state between the
 * two. Preview and enable-mic messages set it, start() applies it by enabling or disabling the
 * mic, and stop() closes the mic and resets the flag to true. pause and resume are built on stop
 * and start, so they close or reapply the mic before the base class handles them. getDescription
 * reports volume and mic state when asked.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.base.LogUtils;
import com.tencent.impl.AudioCapture;
import com.tencent.interfaces.IMicrophone;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

public class AudioCaptureElement extends MediaElement{
    public static final String TAG = "MediaPE|AudioCaptureElement";

    private boolean mMicrophoneOpenStatus = false;
    private boolean mMicrophoneAudioPowerCalcEnable = false;
    private AudioCapture mAudioCapture;

    public AudioCaptureElement() {
        mAudioCapture = new AudioCapture();
    }

    /**
     * Only records the flag and returns true, which handleMessage passes back.
     */
    private boolean HandleAudioPowerCalc(boolean enable){
        mMicrophoneAudioPowerCalcEnable = enable;
        LogUtils.getLogger().i(TAG, "->HandleAudioPowerCalc(boolean enable).mMicrophoneAudioPowerCalcEnable:" + mMicrophoneAudioPowerCalcEnable);
        return true;
    }

    /**
     * Records the requested state and asks AudioCapture to switch the mic; the outcome shows up
     * only in log lines from the callback. Always returns false, so a mic message reports false
     * even when it succeeds. Exceptions from enableMic are logged, not thrown.
     */
    private boolean HandleMicrophone(boolean enable){
        LogUtils.getLogger().e(TAG, "->HandleMicrophone   enable:" + enable);
        try {
            mMicrophoneOpenStatus = enable;
            mAudioCapture.enableMic(enable, new IMicrophone.CaptureCallback() {
                @Override
                public void onComplete(int rc) {
                    LogUtils.getLogger().i(TAG, "->HandleMicrophone(boolean enable)->mAudioCapture.enableMic()->onComplete().mMicrophoneOpenStatus:" + mMicrophoneOpenStatus);
                }

                @Override
                public void swicthCapType(int type) {
                    LogUtils.getLogger().i(TAG, "->HandleMicrophone(boolean enable)->mAudioCapture.enableMic()->swicthCapType().mMicrophoneOpenStatus:" + mMicrophoneOpenStatus);
                }
            });
        }catch (Exception e){
            LogUtils.getLogger().e(TAG,"->HandleMicrophone(boolean enable).error_message:" + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Switches the speaker through AudioCapture but stores enable in the same
     * mMicrophoneOpenStatus field as the microphone. Always returns false.
     */
    private boolean HandleSpeak(boolean enable){
        LogUtils.getLogger().e(TAG, "->HandleSpeak   enable:" + enable);
        try {
            mMicrophoneOpenStatus = enable;
            mAudioCapture.enableSpeaker(enable);
        }catch (Exception e){
            LogUtils.getLogger().e(TAG,"->HandleSpeak(boolean enable).error_message:" + e.getLocalizedMessage());
        }
        return false;
    }

    @Override
    public boolean handleMessage(String msgType, Object value) {
        boolean ret = false;
        switch (msgType) {
            case MEDIA_DESC_KEY_START_MIC_CAPTURE:
                ret = HandleMicrophone((Boolean)value);
                break;
            // Stop-preview reopens the mic at once and sets the flag, so later start() calls keep
            // it open.
            case MEDIA_DESC_KEY_STOP_PREVIEW:
                mStartAndEnableMic = true;
                HandleMicrophone(true);
                LogUtils.getLogger().i(TAG, "AudioCaptureElement ID_VIDEOSENDERELEMENT_ACTION_STOP_PREVIEW mStartAndEnableMic =" + mStartAndEnableMic);
                break;
            // Start-preview only clears the flag; a mic that is already open stays open until
            // stop() or a mic message.
            case MEDIA_DESC_KEY_START_PREVIEW:
                mStartAndEnableMic = false;
                LogUtils.getLogger().i(TAG, "AudioCaptureElement ID_VIDEOSENDERELEMENT_ACTION_START_PREVIEW mStartAndEnableMic=" + mStartAndEnableMic);
                break;
            case MEDIA_DESC_KEY_AUDIOCAPTURE_AUDIO_POWER_CALC:
                ret = HandleAudioPowerCalc((Boolean)value);
                break;
            // Takes effect at the next start(), not immediately.
            case MEDIA_DESC_KEY_START_ENABLE_MIC:
                mStartAndEnableMic = (Boolean)value;
                LogUtils.getLogger().i(TAG, "AudioCaptureElement MEDIA_DESC_KEY_START_ENABLE_MIC mStartAndEnableMic =" + mStartAndEnableMic);
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public String getElementType() {
        return  this.getClass().getName();
    }

    @Override
    public MediaDictionary getDescription(MediaArray attr) {
        if(attr.contains(MEDIA_DESC_KEY_MICROPHONE_VOLUME)){
            mediaBaseDictionary.put(MEDIA_DESC_KEY_MICROPHONE_VOLUME,mAudioCapture.getDynamicVolume(0L));
        }

        if(attr.contains(MEDIA_DESC_KEY_MICROPHONE_ENABLE)){
            if(mAudioCapture != null)
                mediaBaseDictionary.put(MEDIA_DESC_KEY_MICROPHONE_ENABLE,mAudioCapture.IsMicEnable());
            else
                mediaBaseDictionary.put(MEDIA_DESC_KEY_MICROPHONE_ENABLE,false);
        }
        return mediaBaseDictionary;
    }

    @Override
    public boolean start() {
        HandleMicrophone(mStartAndEnableMic);
        return super.start();
    }

    @Override
    public boolean pause() {
        stop();
        return super.pause();
    }

    @Override
    public boolean resume() {
        start();
        return super.resume();
    }

    @Override
    public boolean stop() {
        mStartAndEnableMic = true;
        HandleMicrophone(false);
        return super.stop();
    }

    @Override
    public boolean destroy() {
        LogUtils.getLogger().i(TAG,"->destroy()");
        return super.destroy();
    }

    /**
     * Starts true, so the first start() opens the mic unless a start-preview message or a false
     * start_enable_mic message arrives earlier.
     */
    private boolean mStartAndEnableMic = true;

    /**
     * Message and description keys, matched by exact string equality in handleMessage and
     * getDescription.
     */
    private static final String MEDIA_DESC_KEY_START_MIC_CAPTURE = "audiocapture_start_mic";
    private static final String MEDIA_DESC_KEY_MICROPHONE_VOLUME = "microphone_volume";
    private static final String MEDIA_DESC_KEY_MICROPHONE_ENABLE = "mic_enable";
    private static final String MEDIA_DESC_KEY_AUDIOCAPTURE_AUDIO_POWER_CALC = "audiocapture_audio_power_calc";
    private static final String MEDIA_DESC_KEY_STOP_PREVIEW = "video sender stop preview";
    private static final String MEDIA_DESC_KEY_START_PREVIEW = "video sender start preview";
    private static final String MEDIA_DESC_KEY_START_ENABLE_MIC = "start_enable_mic";
}
