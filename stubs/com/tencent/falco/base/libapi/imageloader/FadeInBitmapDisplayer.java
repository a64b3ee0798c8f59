package com.tencent.falco.base.libapi.imageloader;

/**
 * Stand-in for the live SDK's fade-in image displayer (outside SDK, not served): the image
 * loader's (universal-image-loader's) fade-in displayer, with the fade's length in ms.
 */
public class FadeInBitmapDisplayer extends com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer {
    public FadeInBitmapDisplayer(int durationMillis) {
        super(durationMillis);
    }
}
