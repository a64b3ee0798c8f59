/*
 * Feeds video frames into a shared beauty processor and republishes the processed frames as
 * pipeline output. doProcess turns each input buffer into a VFrame and hands it to the
 * BeautyWrapper. Results come back asynchronously through BeautyOutputDataListener, which start
 * registers and stop removes, so output flows only between those two calls. Control messages
 * adjust beauty and filter levels, take a cut, or pause and resume the wrapper.
 */
package com.tencent.pe.impl.opensdk;

import android.content.ContentValues;

import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.ilive.opensdk.params.VFrame;
import com.tencent.impl.videobeauty.BeautyWrapper;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

public class VideoFilterElement extends MediaElement {
    public static final String TAG = "MediaPE|VideoFilterElement";
    /**
     * One listener instance, reused across start and stop cycles, that writes every processed
     * frame into mVideoBuffer.
     */
    private BeautyOutputDataListener nListener = new BeautyOutputDataListener();
    /**
     * Reused for every input that lacks a ready-made frame. When an input carries "video_frame",
     * this field is replaced by that object, and later inputs then write into it.
     */
    private VFrame vFrame = new VFrame();
    /**
     * One buffer is shared by all outputs: each processed frame overwrites its description values
     * before postOutputData.
     */
    private MediaBuffer mVideoBuffer = new MediaBuffer();
    private boolean isStarted;

    @Override
    public int doProcess(MediaBuffer inputdata, MediaBuffer outputData) {
        Object objData = inputdata.getDescriptionMap().get("mediaData");
        // A prebuilt VFrame takes priority, and the width, height, type and rotate keys are then
        // not read at all.
        if (inputdata.getDescriptionMap().containsKey("video_frame")) {
            vFrame = (VFrame) inputdata.getDescriptionMap().get("video_frame");
        } else {
            vFrame.width = (int) inputdata.getDescriptionMap().get("videoWidth");
            vFrame.height = (int) inputdata.getDescriptionMap().get("videoHeight");
            vFrame.format = (int) inputdata.getDescriptionMap().get("media_type");
            // Rotate is optional; without it the frame keeps the rotation it last had.
            if (inputdata.getDescriptionMap().containsKey("rotate")) {
                vFrame.rotate = (int) inputdata.getDescriptionMap().get("rotate");
            }
            if (objData == null) {
                // No pixel data: the frame is rendered by the PTU beauty pipeline
                vFrame.format = 1;
                vFrame.flip = false;
                // Destination size is set equal to the source size, so a 720x1280 input gives
                // dstWidth 720 and dstHeight 1280.
                vFrame.dstWidth = vFrame.width;
                vFrame.dstHeight = vFrame.height;
                vFrame.data = null;
                vFrame.bPtu = true;
            } else {
                vFrame.bPtu = false;
                if (objData instanceof byte[]) {
                    vFrame.data = (byte[]) objData;
                }
            }
        }
        // Nothing is written to outputData here; the result arrives later through
        // BeautyOutputDataListener, and the method returns 1 whatever the wrapper does.
        mBeautyWrapper.updateFrame(vFrame);
        return 1;
    }

    @Override
    public MediaDictionary getDescription(MediaArray key) {

        // Both capability queries are answered true unconditionally. The entries go into the
        // shared mediaBaseDictionary, which is returned with whatever else it already holds.
        if (key.contains("IsSupportPtuBeautyRender")) {
            mediaBaseDictionary.put("IsSupportPtuBeautyRender", true);
        }

        if (key.contains("IsUsePtuBeautyRender")) {
            mediaBaseDictionary.put("IsUsePtuBeautyRender", true);
        }

        return mediaBaseDictionary;
    }

    @Override
    public boolean handleMessage(String msg, Object values) {
        LogUtils.getLogger().i(TAG, "handleMessage:" + msg + " values=" + values);
        switch (msg) {
            case "cosmeticslevel": {
                // getAsInteger and getAsFloat return boxed values that are unboxed here, so the
                // type and level keys must be present and convertible or the call throws.
                ContentValues contentValues = (ContentValues) values;
                int type = contentValues.getAsInteger("cosmeticslevel_type");
                int level = contentValues.getAsInteger("cosmeticslevel_level");
                mBeautyWrapper.setBeautyValue(type, level);
                break;
            }

            case "setvideoFilter": {
                final ContentValues contentValues = (ContentValues) values;
                final String filterType = contentValues.getAsString("face_filter_type");
                final float filterLevel = contentValues.getAsFloat("face_filter_level");
                if (mBeautyWrapper != null) {
                    mBeautyWrapper.setFilterValue(filterType, filterLevel);
                }
                break;
            }
            case "beautymode": {
                // values must be an Integer; any positive number enables the beauty filter, and
                // zero or a negative number disables it.
                mBeautyWrapper.setBeautyFilterEnable((int) values > 0);
                break;
            }
            case "beautyCutPicture": {
                mBeautyWrapper.cut();
                break;
            }
            case "video filter resume": {
                mBeautyWrapper.onResume();
                break;
            }
            case "video filter pause": {
                mBeautyWrapper.onPause();
                break;
            }

        }
        // Every message, handled or not, reports false.
        return false;
    }

    private BeautyWrapper mBeautyWrapper;

    /**
     * The wrapper is obtained once per element from BeautyWrapper.instance() and used by every
     * method, including the listener registration in start and stop.
     */
    public VideoFilterElement() {
        mBeautyWrapper = BeautyWrapper.instance();
    }

    @Override
    public int input(MediaBuffer mediaBuffer) {
        // The output buffer is discarded: doProcess never writes to it, real output leaves through
        // the listener, and 0 is returned whatever doProcess did.
        MediaBuffer outputBuffer = new MediaBuffer();
        doProcess(mediaBuffer, outputBuffer);
        return 0;
    }

    @Override
    public boolean start() {
        isStarted = true;
        mBeautyWrapper.setOnOutputListener(nListener);
        return true;
    }

    @Override
    public boolean stop() {
        isStarted = false;
        // Passing null detaches the listener, so processed frames stop reaching postOutputData.
        mBeautyWrapper.setOnOutputListener(null);
        return true;
    }

    public class BeautyOutputDataListener implements IStreamPacket {

        @Override
        public boolean onDataArrived(ICoreFrame frame) {
            // Null frames are ignored. Any other frame is cast to VFrame, so the wrapper must
            // deliver VFrame instances.
            if (frame == null) {
                return false;
            }
            VFrame beautyFrame = (VFrame) frame;
            mVideoBuffer.setDescription("videoHeight", beautyFrame.height);
            mVideoBuffer.setDescription("videoWidth", beautyFrame.width);
            mVideoBuffer.setDescription("mediaData", beautyFrame.data);
            mVideoBuffer.setDescription("media_type", beautyFrame.format);
            mVideoBuffer.setDescription("rotate", beautyFrame.rotate);
            postOutputData(mVideoBuffer);
            return false;
        }
    }
}
