package jp.co.welvimex.android.epubviewer.libs.zoomview;

/**
 * Stand-in for the EPUB viewer library's vertical alignment of content in a zoom view (the
 * library is not served by any registry).
 */
public enum VerticalAlign {
    TOP,
    MIDDLE,
    BOTTOM
}
