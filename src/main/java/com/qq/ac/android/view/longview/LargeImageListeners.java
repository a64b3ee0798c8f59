package com.qq.ac.android.view.longview;

/**
 * Callbacks of the large-image view (UpdateImageView): the source size once the decoder is open,
 * the end of decoding the blocks on screen, and a failure to open or decode the source.
 */
public final class LargeImageListeners {

    private LargeImageListeners() {
    }

    public interface OnImageLoadListener {
        void onLoadImageSize(int imageWidth, int imageHeight);

        void onBlockImageLoadFinished();

        void onLoadFailed(Exception e);
    }
}
