// Stand-in for an outside Glide add-on, a GIF drawable that carries its key in a list of GIFs
// (n sets it, h reads it) and tells a listener (o) when it starts and stops playing; p sets how
// many times it loops. Glide's own GIF decoding makes plain GifDrawables, so only a drawable built
// as this class reports to a listener.
package com.bumptech.glide.load.resource.gif;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;

public class ComicGifDrawable extends GifDrawable {
    private g_2 key;
    private i_2 listener;

    public ComicGifDrawable(Context context, GifDecoder gifDecoder, Transformation<Bitmap> frameTransformation,
            int targetFrameWidth, int targetFrameHeight, Bitmap firstFrame) {
        super(context, gifDecoder, frameTransformation, targetFrameWidth, targetFrameHeight, firstFrame);
    }

    public g_2 h() {
        return key;
    }

    public void n(g_2 key) {
        this.key = key;
    }

    public void o(i_2 listener) {
        this.listener = listener;
    }

    public void p(int loopCount) {
        setLoopCount(loopCount);
    }

    @Override
    public void start() {
        super.start();
        if (listener != null) {
            listener.b(key);
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (listener != null) {
            listener.c(key);
        }
    }
}
