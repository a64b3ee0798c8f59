package com.qiniu.pili.droid.shortvideo.media.editor;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.qiniu.pili.droid.shortvideo.media.format.ScaleType;
import com.qiniu.pili.droid.shortvideo.media.track.VideoClip;
import com.qiniu.pili.droid.shortvideo.media.track.VideoTransition;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the short-video SDK's image composer (outside SDK, not served; the app reaches it
 * only under this shortened name through PLMedia.createImageComposer). No video engine runs here:
 * it keeps the clips and their ranges and reports positions, draws no preview, and a save ends in
 * the muxer error, as no file can be written.
 */
final class a_2 implements ImageComposer {
    private final Context context;
    private final List<VideoClip> clips = new ArrayList<>();
    private ImageComposerListener listener;

    a_2(Context context) {
        this.context = context;
    }

    @Override
    public void startPreview() {
    }

    @Override
    public void stopPreview() {
    }

    @Override
    public void setPreviewSize(int width, int height) {
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void setVideoConfig(VideoConfig config) {
    }

    @Override
    public VideoClip appendClip(String path) {
        Clip clip = new Clip(path);
        clips.add(clip);
        return clip;
    }

    @Override
    public void removeClip(VideoClip videoClip) {
        clips.remove(videoClip);
    }

    @Override
    public void seek(long position) {
        if (listener != null) {
            listener.onPreviewProgress(position, getDurationUs());
        }
    }

    @Override
    public void setListener(ImageComposerListener listener) {
        this.listener = listener;
    }

    @Override
    public long getDurationUs() {
        long total = 0;
        for (VideoClip clip : clips) {
            total += clip.getDurationUs();
        }
        return total;
    }

    @Override
    public void save() {
        if (listener != null) {
            listener.onError(Error.MUX_CREATE_FAIL);
        }
    }

    @Override
    public void release() {
        clips.clear();
    }

    @Override
    public void cancelSave() {
    }

    private static final class Clip implements VideoClip {
        private final String path;
        private long startUs;
        private long endUs;

        Clip(String path) {
            this.path = path;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public void setScaleType(ScaleType scaleType) {
        }

        @Override
        public void setRangeUs(long startUs, long endUs) {
            this.startUs = startUs;
            this.endUs = endUs;
        }

        @Override
        public long getDurationUs() {
            return endUs - startUs;
        }

        @Override
        public VideoTransition getTransition() {
            return null;
        }
    }
}
