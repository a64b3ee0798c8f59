package jp.co.welvimex.android.epubviewer.libs.zoomview;

/**
 * Stand-in for the EPUB viewer library's fitting of content into a zoom view (the library is not
 * served by any registry).
 */
public enum ContentMode {
    ASPECT_FIT,
    ASPECT_FILL,
    WIDTH_FIT,
    HEIGHT_FIT,
    NONE
}
