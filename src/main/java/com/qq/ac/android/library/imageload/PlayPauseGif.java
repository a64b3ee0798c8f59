/*
 * Serves as a Glide image-view target that keeps a GIF result so callers can play or pause it.
 * Glide shows the drawable first, and then the target starts or stops a GifDrawable according to
 * autoPlay. startGif, stopGif and isGifRunning act on the kept drawable and do nothing, or return
 * false, until a GIF has arrived.
 */
package com.qq.ac.android.library.imageload;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * @description gif的预览图片式播放暂停目标
 */
public final class PlayPauseGif extends DrawableImageViewTarget {

    /**
     * Still holds the last GIF when a later result is not a GifDrawable, because that case does
     * not reset it.
     */
    public GifDrawable gifDrawable;
    /**
     * Read when each resource arrives; setAutoPlay also applies it at once to a GIF that has
     * already loaded.
     */
    public boolean autoPlay;


    public PlayPauseGif(ImageView view) {
        super(view);
    }

    /**
     * gifDrawable is only set when the result is a GifDrawable. autoPlay, which is false by
     * default, decides whether it starts or stops on arrival.
     */
    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        super.onResourceReady(resource, transition);
        if (resource instanceof GifDrawable) {
            gifDrawable = (GifDrawable) resource;
            if (autoPlay) {
                GifDrawable comicGifDrawable = gifDrawable;
                if (comicGifDrawable != null) {
                    comicGifDrawable.start();
                }
            } else {
                GifDrawable comicGifDrawable2 = gifDrawable;
                if (comicGifDrawable2 != null) {
                    comicGifDrawable2.stop();
                }
            }
        }
    }

    public final boolean isGifRunning() {
        GifDrawable comicGifDrawable = gifDrawable;
        if (comicGifDrawable != null) {
            return comicGifDrawable.isRunning();
        }
        return false;
    }

    public final void stopGif() {
        GifDrawable comicGifDrawable = gifDrawable;
        if (comicGifDrawable != null) {
            comicGifDrawable.stop();
        }
    }

    public final void startGif() {
        GifDrawable comicGifDrawable = gifDrawable;
        if (comicGifDrawable != null) {
            comicGifDrawable.start();
        }
    }

    /**
     * Setting true starts a GIF that is already loaded. Setting false only changes future arrivals
     * and does not stop a GIF that is playing.
     */
    public final void setAutoPlay(boolean autoplay) {
        autoPlay = autoplay;
        if (autoPlay) {
            GifDrawable comicGifDrawable = gifDrawable;
            if (comicGifDrawable != null && comicGifDrawable != null) {
                comicGifDrawable.start();
            }
        }
    }
}
