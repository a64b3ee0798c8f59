/*
 * Turns speaker output on and off through an AudioRender instance and reports one user's dynamic
 * volume. Start and resume enable the speaker, pause disables it, and a "speaker_enable" message
 * sets it to the given value. When getDescription is asked for the volume key, it reads the
 * "identifier" entry from the shared dictionary, parses it as a long and stores the render's
 * volume under the volume key.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.base.LogUtils;
import com.tencent.impl.AudioRender;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;
import com.tencent.pe.utils.MapUtils;

public class AudioRenderElement extends MediaElement {
    public static final String TAG = "MediaPE|AudioRenderElement";

    private AudioRender mAudioRender = new AudioRender();

    @Override
    public MediaDictionary getDescription(MediaArray params) {
        if (params.contains("audioreceiver_dynamic_volumne")) {
            mediaBaseDictionary.put("audioreceiver_dynamic_volumne", getDynamicVolumne());
        }
        return mediaBaseDictionary;
    }

    private long getDynamicVolumne() {
        // Stays -1 when the identifier can't be parsed as a long or the volume lookup throws.
        long volumne = -1;
        try {
            String key = MapUtils.getString(mediaBaseDictionary, "identifier");
            volumne = mAudioRender.getDynamicVolume(Long.valueOf(key));
        } catch (Exception e) {
            e.printStackTrace();
            return volumne;
        }

        return volumne;

    }

    @Override
    public boolean handleMessage(String aType, Object aObject) {
        switch (aType) {
            case "speaker_enable":
                // Unboxing a null payload throws NullPointerException, and a non-Boolean payload
                // throws ClassCastException.
                boolean enable = (boolean) aObject;
                HandlerEnableSpeak(enable);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean start() {
        boolean enable = true;
        HandlerEnableSpeak(enable);
        return true;
    }

    @Override
    public boolean stop() {
        // Leaves the speaker as it is; only pause or a false message disables it.
        return true;
    }

    @Override
    public boolean resume(){
        boolean enable = true;
        return HandlerEnableSpeak(enable);
    }

    @Override
    public boolean pause(){
        boolean enable = false;
        return HandlerEnableSpeak(enable);
    }

    private boolean HandlerEnableSpeak(boolean enable) {
        LogUtils.getLogger().i(TAG, String.format("->HandlerEnableSpeak(boolean " +
                "aEnbale=%b)", enable));
        mAudioRender.enableSpeaker(enable);
        return true;
    }
}
