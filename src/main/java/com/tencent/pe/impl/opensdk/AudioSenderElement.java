/*
 * Pipeline element whose only real job is reporting audio send quality: when getDescription is
 * asked for sender_qualityparam, it looks up the room context singleton and copies its quality
 * statistics into the shared dictionary. The buffer methods return 0, and start and stop return
 * true without doing any work.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.base.LogUtils;
import com.tencent.impl.AVContextModel;
import com.tencent.impl.AVSdkCoreQualityStats;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

public class AudioSenderElement extends MediaElement {
    public static final String TAG = "MediaPE|AudioSenderElement";

    /**
     * Returns false when the dictionary, the AV context or its room is missing; otherwise it
     * returns true even if no statistics were added.
     */
    private boolean processMediaInfoPacket(MediaDictionary dict) {
        if (dict == null) {
            LogUtils.getLogger().i(TAG, "->processMediaInfoPacket(MediaDictionary dictionary)."
                    + "dictionary is null");
            return false;
        } else {
            if (AVContextModel.getInstance().getAVContext() == null) {
                LogUtils.getLogger().i(TAG, "->processMediaInfoPacket(MediaDictionary dictionary)->"
                        + "AVContextModel.getInstance().getAVContext() is null");
                return false;
            }
            if (AVContextModel.getInstance().getAVContext().getRoom() == null) {
                LogUtils.getLogger().i(TAG, "->processMediaInfoPacket(MediaDictionary dictionary)->"
                        + "AVContextModel.getInstance().getAVContext().getRoom()  is null");
                return false;
            }
            AVSdkCoreQualityStats avQualityStats = null;
            // Statistics are read only when the context model reports that it created the room;
            // otherwise avQualityStats stays null and only a log line is written.
            if (AVContextModel.getInstance().bAVContextCreateRoom()) {
                avQualityStats = AVContextModel.getInstance().getAVQualityStats();
            }
            if (avQualityStats != null) {
                dict.put("sender_qualityparam", avQualityStats);
            } else {
                LogUtils.getLogger().i(TAG, "->processMediaInfoPacket(MediaDictionary dictionary)"
                        + "AVContextModel.getInstance()" +
                        ".getAVContext().getRoom().getAVQualityStats() is null");
            }
            return true;
        }
    }


    @Override
    public MediaDictionary getDescription(MediaArray avTypeArray) {
        if (avTypeArray.contains("sender_qualityparam")) {
            // The boolean result is ignored, so the shared dictionary is returned whether or not
            // statistics were added, and it may still hold an entry from an earlier call.
            processMediaInfoPacket(mediaBaseDictionary);
        }
        return mediaBaseDictionary;
    }


    @Override
    public String getElementType() {
        return mElementType;
    }

    @Override
    public int doProcess(MediaBuffer mediaOutputBuffer, MediaBuffer mediaInputBuffer) {
        return 0;
    }

    @Override
    public int input(MediaBuffer mediaInputBuffer) {
        return 0;
    }


    @Override
    public int postOutputData(MediaBuffer mediaBuffer) {
        return 0;
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
