/*
 * Pushes processed local video frames into the AV SDK as external capture and reports encoder
 * statistics. start enables external capture and resets the first-frame flag, and stop disables
 * capture. doProcess copies each buffer's bytes and size into one reused VFrame and forwards it
 * with fillExternalCaptureFrame while the preview flag is clear. It also posts a first-frame event
 * once per start. Preview messages toggle that flag, and a quality message sends encoder frame
 * rate and bit rate to the monitor report.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.base.AVReporterManager;
import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.params.VFrame;
import com.tencent.impl.AVContextModel;
import com.tencent.impl.AVSdkCoreQualityStats;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;
import com.tencent.report.AVRoomReportDataCache;

public class VideoSenderElement extends MediaElement {
    public static final String TAG = "MediaPE|VideoSenderElement";
    /**
     * Reset by start, so each start posts one first-frame event.
     */
    private boolean hasSendFirstFrame = false;
    /**
     * Set by "video sender start preview" and cleared by "video sender stop preview"; while it is
     * set, doProcess does not forward frames.
     */
    private boolean hasPreviewStarted = false;
    /**
     * Reused for every input, so fields absent from a buffer keep their previous values; the same
     * object is put into the first-frame event.
     */
    private VFrame vFrame = new VFrame();

    @Override
    public int doProcess(MediaBuffer inputdata, MediaBuffer outputData) {
        Object objData = inputdata.getDescriptionMap().get("mediaData");
        // Data that is not a byte[], including null, leaves the previous bytes in place; only a
        // frame that never had data is rejected below.
        if (objData instanceof byte[]) {
            vFrame.data = (byte[]) objData;
        }
        if (vFrame == null || vFrame.data == null) {
            LogUtils.getLogger().e(TAG, "vFrame or vFrame.data is null");
            return 0;
        }
        vFrame.width = (int) inputdata.getDescriptionMap().get("videoWidth");
        vFrame.height = (int) inputdata.getDescriptionMap().get("videoHeight");
        vFrame.format = (int) inputdata.getDescriptionMap().get("media_type");

        if (inputdata.getDescriptionMap().containsKey("rotate")) {
            vFrame.rotate = (int) inputdata.getDescriptionMap().get("rotate");
        }

        if (!hasPreviewStarted) {
            sendCaptureFrame2Remote(vFrame);
        }

        if (!hasSendFirstFrame) {
            hasSendFirstFrame = true;
            mediaBaseDictionary.put("frame", vFrame);
            mediaBaseDictionary.put("type", 0);
            postEvent(PEConst.EVENTS.ID_PE_EVENT_FIRST_FRAME, mediaBaseDictionary);
            LogUtils.getLogger().i(TAG, "->int doProcess(MediaBuffer inputdata, MediaBuffer  outputData)->PEConst.EVENTS.ID_PE_EVENT_FIRST_FRAME.ok");
        }

        // Returns 0 whether or not the frame was forwarded, and nothing is written to outputData.
        return 0;
    }

    @Override
    public MediaDictionary getDescription(MediaArray key) {
        // Returns the shared dictionary whatever key is asked for.
        return mediaBaseDictionary;
    }

    @Override
    public boolean handleMessage(String msg, Object values) {
        switch (msg) {
            case "video sender start preview":
                hasPreviewStarted = true;
                enableCapture(true);
                LogUtils.getLogger().e(TAG, "ID_VIDEO_SENDER_ELEMENT_ACTION_START_PREVIEW");
                break;
            case "video sender stop preview":
                hasPreviewStarted = false;
                // Both preview messages enable capture; they differ only in the flag they set.
                enableCapture(true);
                LogUtils.getLogger().e(TAG, "ID_VIDEO_SENDER_ELEMENT_ACTION_STOP_PREVIEW");
                break;

            case "sender_qualityparam":
                AVSdkCoreQualityStats Istats = (AVSdkCoreQualityStats) values;
                // With no encoder entries, no report is sent.
                if (Istats.videoEncodeInfo.size() <= 0) {
                    LogUtils.getLogger().e(TAG, "Istats.videoEncodeInfo.size() <= 0");
                    break;
                }
                int videoEncodeBitRate = 0;
                int encFPS = 0;
                AVSdkCoreQualityStats.VideoEncParam videoEncParam = Istats.videoEncodeInfo.get(0);
                // Only the first encoder entry is used; if it is null, frame rate and bit rate are
                // reported as 0.
                if (videoEncParam != null) {
                    videoEncodeBitRate = videoEncParam.encBR;
                    encFPS = videoEncParam.encFPS;
                }
                // isConnectVideo is 1 while mic linking is active and 0 otherwise; cached room
                // report data is appended before sending.
                AVReporterManager.getInstance().get(AVReporterManager.ReportType.MONITOR)
                        .addKeyValue("eventID", String.valueOf(1))
                        .addKeyValue("interfaceServerAddress", Istats.interfaceIp)
                        .addKeyValue("frameRate", String.valueOf(encFPS))
                        .addKeyValue("bitRate", String.valueOf(videoEncodeBitRate))
                        .addKeyValue("isConnectVideo", String.valueOf(AVContextModel.getInstance().isLinkingMic() ? 1 : 0))
                        .addAll(AVRoomReportDataCache.get())
                        .send();

                break;

        }
        return false;
    }

    @Override
    public boolean start() {
        // Clearing the flag means the next processed frame posts the first-frame event again.
        hasSendFirstFrame = false;
        enableCapture(true);
        return true;
    }

    @Override
    public boolean stop() {
        enableCapture(false);
        return true;
    }


    private void sendCaptureFrame2Remote(final VFrame frame) {
        // Both the context and its video controller must exist; otherwise the frame is not sent
        // and only a log line is written.
        if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getVideoCtrl() != null) {
            final AVVideoCtrl videoCtrl = AVContextModel.getInstance().getAVContext().getVideoCtrl();
            try {
                // Width is passed for two arguments, followed by height, rotation and format. The
                // return code is only logged, and exceptions are caught so one failed frame does
                // not stop processing.
                int retCode = videoCtrl.fillExternalCaptureFrame(frame.data, frame.data.length, frame.width, frame.width, frame.height, frame.rotate, frame.format, 1);
                LogUtils.getLogger().d(TAG, "sendCaptureFrame2Remote result:" + retCode);
            } catch (Exception e) {
                LogUtils.getLogger().printException(e);
            }
        } else {
            LogUtils.getLogger().e(TAG, "av context or video ctrl is null");
        }
    }

    private void enableCapture(boolean enable) {
        // The same flag is passed for both enable arguments. The immediate return code and the
        // later completion result are only logged, so a failure does not change the element's
        // state.
        if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getVideoCtrl() != null) {
            LogUtils.getLogger().e(TAG, "enableExternalCapture:" + enable);
            int retCode = AVContextModel.getInstance().getAVContext().getVideoCtrl().enableExternalCapture(enable, enable, new AVVideoCtrl.EnableExternalCaptureCompleteCallback() {
                @Override
                public void onComplete(boolean succ, int errorCode) {
                    LogUtils.getLogger().e(TAG, "enableExternalCapture onComplete:" + succ + " error code:" + errorCode);
                }
            });
            LogUtils.getLogger().e(TAG, "enableExternalCapture result:" + retCode);
        } else {
            LogUtils.getLogger().e(TAG, "av context is null");
        }
    }
}
