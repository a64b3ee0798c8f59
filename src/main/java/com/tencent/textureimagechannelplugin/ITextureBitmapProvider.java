/*
 * Bitmap source for one texture. Call prepare once, then nextFrame and get for each frame, then
 * clean.
 */
package com.tencent.textureimagechannelplugin;

import android.graphics.Bitmap;

interface ITextureBitmapProvider {

    Bitmap get();

    void clean();

    boolean prepare();

    boolean hasError();

    void nextFrame();

    boolean isStatic();
}
