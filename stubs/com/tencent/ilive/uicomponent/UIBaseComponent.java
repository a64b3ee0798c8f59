package com.tencent.ilive.uicomponent;

import android.view.View;

import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;

/**
 * Stand-in for the live SDK's UI component base (outside SDK, not served): a component is created
 * on its root view (often a ViewStub it inflates) and destroyed with its page; the page hands it
 * the image loader.
 */
public abstract class UIBaseComponent implements UIOuter {
    protected ImageLoaderInterface imageLoader;

    public void onCreate(View rootView) {
    }

    public void onDestroy() {
    }

    public ImageLoaderInterface getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
    }
}
