package com.qq.ac.android.library.imageload;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.ComicGifDrawable;
import com.bumptech.glide.load.resource.gif.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * @description gif的预览图片式播放暂停目标
 */
public final class PlayPauseGif extends GlideDrawableImageViewTarget {

    public ComicGifDrawable gifDrawable;
    public boolean autoPlay;


    public PlayPauseGif(ImageView view) {
        super(view);
    }

    /**
     * gifDrawable is only set when the result is a ComicGifDrawable. autoPlay, which is false by
     * default, decides whether it starts or stops on arrival.
     */
    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        super.onResourceReady(resource, transition);
        if (resource instanceof ComicGifDrawable) {
            gifDrawable = (ComicGifDrawable) resource;
            if (autoPlay) {
                ComicGifDrawable comicGifDrawable = gifDrawable;
                if (comicGifDrawable != null) {
                    comicGifDrawable.start();
                }
            } else {
                ComicGifDrawable comicGifDrawable2 = gifDrawable;
                if (comicGifDrawable2 != null) {
                    comicGifDrawable2.stop();
                }
            }
        }
    }

    /**
     * Returns false until a gif has been delivered.
     */
    public final boolean isGifRunning() {
        ComicGifDrawable comicGifDrawable = gifDrawable;
        if (comicGifDrawable != null) {
            return comicGifDrawable.isRunning();
        }
        return false;
    }

    public final void stopGif() {
        ComicGifDrawable comicGifDrawable = gifDrawable;
        if (comicGifDrawable != null) {
            comicGifDrawable.stop();
        }
    }

    public final void startGif() {
        ComicGifDrawable comicGifDrawable = gifDrawable;
        if (comicGifDrawable != null) {
            comicGifDrawable.start();
        }
    }

    /**
     * Turning autoPlay on starts an already-loaded gif. Turning it off does not stop one that is
     * running.
     */
    public final void setAutoPlay(boolean autoplay) {
        autoPlay = autoplay;
        if (autoPlay) {
            ComicGifDrawable comicGifDrawable = gifDrawable;
            if (comicGifDrawable != null && comicGifDrawable != null) {
                comicGifDrawable.start();
            }
        }
    }
}
