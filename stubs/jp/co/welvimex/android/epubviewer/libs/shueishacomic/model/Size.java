package jp.co.welvimex.android.epubviewer.libs.shueishacomic.model;

/**
 * Stand-in for the EPUB viewer library's page size (the library is not served by any registry).
 */
public class Size {
    private final float mWidth;
    private final float mHeight;

    public Size(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
