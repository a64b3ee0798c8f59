/*
 * Gives every PlayerWrapper.Listener method an empty default, so subclasses override only the
 * callbacks they use. AdMediaPlayerProxy overrides the completion, seek, buffering, detail-info
 * and event callbacks and re-posts them to its looper. State changes, captured images, subtitles
 * and raw audio and video frames are ignored here.
 */
package com.tencent.qqlive.tvkplayer.ad.player;

import android.graphics.Bitmap;

import com.tencent.qqlive.tvkplayer.playback.wrapper.PlayerWrapper;
import com.tencent.thumbplayer.api.TPAudioFrameBuffer;
import com.tencent.thumbplayer.api.TPPlayerDetailInfo;
import com.tencent.thumbplayer.api.TPPostProcessFrameBuffer;
import com.tencent.thumbplayer.api.TPSubtitleData;
import com.tencent.thumbplayer.api.TPVideoFrameBuffer;

public class ReaderManager
        implements PlayerWrapper.Listener {
    @Override
    public void onCompletion() {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onBufferingEnd() {
    }

    @Override
    public void onStateChange(int paramInt) {
    }

    @Override
    public void onPlayerDetailInfo(TPPlayerDetailInfo paramTPPlayerDetailInfo) {
    }

    @Override
    public void onLongEvent(long paramLong1, long paramLong2) {
    }

    @Override
    public void onIntEvent(int paramInt1, int paramInt2, long paramLong1, long paramLong2) {
    }

    @Override
    public void onObjectEvent(int paramInt, long paramLong1, long paramLong2, Object paramObject) {
    }

    @Override
    public void onCaptureImage(Bitmap paramBitmap) {
    }


    @Override
    public void onSubtitleData(TPSubtitleData paramTPSubtitleData) {
    }

    /**
     * Returns null, handing no processed frame back to the caller.
     */
    @Override
    public TPPostProcessFrameBuffer onVideoPostProcessFrame(TPPostProcessFrameBuffer paramTPPostProcessFrameBuffer) {
        return null;
    }

    @Override
    public TPPostProcessFrameBuffer onAudioPostProcessFrame(TPPostProcessFrameBuffer paramTPPostProcessFrameBuffer) {
        // Same as the video case: no processed audio frame is returned.
        return null;
    }

    @Override
    public void onAudioFrame(TPAudioFrameBuffer paramTPAudioFrameBuffer) {
    }

    @Override
    public void onVideoFrame(TPVideoFrameBuffer paramTPVideoFrameBuffer) {
    }
}
