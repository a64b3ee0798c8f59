/*
 * Receives decoded video for one remote user from the AV SDK and republishes it into the pipeline.
 * The "identifier" message sets the user id, and it must be set before start. start registers a
 * fresh RemoteVideoPreviewCallback with AVReceiverCallBackManager under that id, and stop removes
 * it. The callback copies each matching frame into a pooled VFrame from a two-frame DrawList,
 * which later calls drawCallBack to post it. It also fires a first-frame event per id and records
 * the displayed size in SystemDictionary.
 */
package com.tencent.pe.impl.opensdk;

import android.text.TextUtils;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.base.LogUtils;
import com.tencent.data.SystemDictionary;
import com.tencent.ilive.opensdk.params.IAVMediaInfo;
import com.tencent.ilive.opensdk.params.VFrame;
import com.tencent.impl.AVRoomManager;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;
import com.tencent.utils.DrawList;

import java.nio.Buffer;
import java.util.HashMap;

public class VideoReceiverElement extends MediaElement {
    public static final String TAG = "MediaPE|VideoReceiverElement";
    /**
     * Empty until the "identifier" message sets it. start refuses to register while it is empty,
     * and every frame whose identifier differs from it is dropped.
     */
    private String uid = "";
    private RemoteVideoPreviewCallback remoteVideoPreviewCallback = null;

    public class RemoteVideoPreviewCallback implements AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer {

        /**
         * Last size and rotation published for the user; width and height are stored after
         * rotation has been applied.
         */
        public IAVMediaInfo.IVideoInfo currVideoInfo = new IAVMediaInfo.IVideoInfo();

        /**
         * Reused for every drawn frame, so each post overwrites the previous description values.
         */
        private MediaBuffer videoBuffer = new MediaBuffer();

        /**
         * Records the identifiers that already produced the first-frame event. It lives only as
         * long as this callback, and start builds a new callback, so the event fires again after a
         * restart.
         */
        private HashMap<String, VFrame> avIsFirstFrameMap = new HashMap<>();
        private DrawList.IDrawCallBack<VFrame> drawCallBack = new DrawList.IDrawCallBack<VFrame>() {
            @Override
            public void onDrawFrame(VFrame frame) {
                // Rotation is not copied into the output description, only size, data and format.
                videoBuffer.setDescription("videoHeight", frame.height);
                videoBuffer.setDescription("videoWidth", frame.width);
                videoBuffer.setDescription("mediaData", frame.data);
                videoBuffer.setDescription("media_type", frame.format);
                postOutputData(videoBuffer);
            }
        };

        /**
         * Pool of two frames: getEmptyFrame hands one out for filling, and drawFrame passes it
         * back to be drawn through drawCallBack.
         */
        private DrawList<VFrame> drawList = new DrawList<>(VFrame.class, 2, drawCallBack);

        public void checkMediaInfoChange(VFrame frame) {
            if (!TextUtils.equals(frame.identifier, uid)) {
                return;
            }
            // The raw frame size is compared with the stored size, which holds values already
            // swapped for rotation.
            if (currVideoInfo.mWidth != frame.width
                    || currVideoInfo.mHeight != frame.height
                    || currVideoInfo.mRotate != frame.rotate
                    || !currVideoInfo.identifier.equalsIgnoreCase(frame.identifier)) {

                LogUtils.getLogger().i(TAG, "checkMediaInfoChange width=" + frame.width + " height=" + frame.height + " mRotate=" + frame.rotate);
                currVideoInfo.identifier = frame.identifier;
                currVideoInfo.mRotate = frame.rotate;
                // Odd rotation values swap width and height
                if (currVideoInfo.mRotate % 2 == 0) {
                    // For example, 640x480 with rotate 1 is stored as width 480 and height 640,
                    // while with rotate 2 it stays 640x480.
                    currVideoInfo.mWidth = frame.width;
                    currVideoInfo.mHeight = frame.height;
                } else {
                    currVideoInfo.mWidth = frame.height;
                    currVideoInfo.mHeight = frame.width;
                }
                // A wider-than-tall result is only logged as an error; the values are still
                // published below.
                if (currVideoInfo.mWidth > currVideoInfo.mHeight) {
                    LogUtils.getLogger().e(TAG, "checkMediaInfoChange Error  width=" + frame.width + " height=" + frame.height + " mRotate=" + frame.rotate
                            + "aMediaInfo width=" + currVideoInfo.mWidth + "  aMediaInfo height=" + currVideoInfo.mHeight + "  aMediaInfo mRotate=" + currVideoInfo.mRotate);
                }
                // Published per user under keys built from the identifier, so the displayed size
                // of each remote stream can be read from SystemDictionary.
                SystemDictionary.instance().set("video_width_" + frame.identifier, currVideoInfo.mWidth);
                SystemDictionary.instance().set("video_height_" + frame.identifier, currVideoInfo.mHeight);

                LogUtils.getLogger().i(TAG, "checkMediaInfoChange aMediaInfo width=" + currVideoInfo.mWidth + "  aMediaInfo height=" + currVideoInfo.mHeight + "  aMediaInfo mRotate=" + currVideoInfo.mRotate);
            }
        }

        @Override
        public void onFrameReceive(AVVideoCtrl.VideoFrameWithByteBuffer videoFrame) {
            if (!TextUtils.equals(videoFrame.identifier, uid)) {
                LogUtils.getLogger().e(TAG, "receive uid != current uid, receive uid = " + videoFrame.identifier + " current uid = " + uid);
                return;
            }
            try {
                VFrame vFrame = drawList.getEmptyFrame();
                // getEmptyFrame may return null; the incoming frame is then dropped.
                if (vFrame == null) {
                    LogUtils.getLogger().i(TAG, "mDrawList vFrame == null ");
                    return;
                }
                byte[] outData = vFrame.data;
                // The pooled frame's array is reused when its length equals dataLen and replaced
                // otherwise; once a 460800-byte array exists, later 460800-byte frames copy into
                // it without allocating.
                if (outData == null || outData.length != videoFrame.dataLen) {
                    outData = new byte[videoFrame.dataLen];
                }
                // Copies the array's length in bytes from the SDK buffer's current position, then
                // clear resets position and limit; the cast to Buffer makes the call resolve to
                // Buffer.clear().
                videoFrame.data.get(outData);
                ((Buffer) videoFrame.data).clear();
                vFrame.data = outData;
                vFrame.format = videoFrame.videoFormat;
                vFrame.width = videoFrame.width;
                vFrame.height = videoFrame.height;
                vFrame.rotate = videoFrame.rotate;
                vFrame.identifier = videoFrame.identifier;
                vFrame.flip = false;
                drawList.drawFrame(vFrame, videoFrame.timeStamp);
                // The first-frame event also carries this frame and type 0 in the shared
                // mediaBaseDictionary.
                if (!avIsFirstFrameMap.containsKey(videoFrame.identifier)) {
                    avIsFirstFrameMap.put(videoFrame.identifier, vFrame);
                    mediaBaseDictionary.put("frame", vFrame);
                    mediaBaseDictionary.put("type", 0);
                    postEvent(PEConst.EVENTS.ID_PE_EVENT_FIRST_FRAME, mediaBaseDictionary);
                }
                checkMediaInfoChange(vFrame);
            } catch (Exception e) {
                LogUtils.getLogger().e(TAG, "onFrameReceive e={}", e);
            }
        }
    }


    @Override
    public MediaDictionary getData() {
        // Always a new empty dictionary.
        MediaDictionary mediaDictionary = new MediaDictionary();
        return mediaDictionary;
    }

    @Override
    public boolean handleMessage(String msg, Object values) {
        switch (msg) {
            case "identifier": {
                uid = (String) values;
                LogUtils.getLogger().i(TAG, "setDescription set uid=" + uid);
                break;
            }
        }
        return false;
    }

    @Override
    public boolean pause() {
        LogUtils.getLogger().i(TAG, "pause");
        // Pause and resume act on the room manager, not on this element's callback, which stays
        // registered.
        AVRoomManager.getInstance().pauseAudioVideo();
        return super.pause();
    }

    @Override
    public boolean resume() {
        LogUtils.getLogger().i(TAG, "resume");
        AVRoomManager.getInstance().resumeVideo();
        return super.resume();
    }

    @Override
    public boolean start() {
        // super.start runs before the uid check, so it has already run when start returns false
        // for an empty uid.
        super.start();
        LogUtils.getLogger().i(TAG, "start");
        if (TextUtils.equals(uid, "")) {
            LogUtils.getLogger().e(TAG, "start but mUid==0 !!!!!!!!!!!!!");
            return false;
        }
        remoteVideoPreviewCallback = new RemoteVideoPreviewCallback();
        AVReceiverCallBackManager.getInstance().addCallback(uid, remoteVideoPreviewCallback);
        return true;
    }

    @Override
    public boolean stop() {
        super.stop();
        LogUtils.getLogger().i(TAG, "stop");
        // Removal is keyed by the current uid, so setting a different uid after start makes this
        // remove a different key.
        AVReceiverCallBackManager.getInstance().removeCallback(uid);
        remoteVideoPreviewCallback = null;
        return true;
    }
}
