/*
 * Static factory that returns an ImageComposer built from the given Android context.
 */
package com.qiniu.pili.droid.shortvideo.media.editor;

import android.content.Context;

public class PLMedia {

    public static ImageComposer createImageComposer(Context context) {
        return new a_2(context);
    }
}
