package jp.co.welvimex.android.epubviewer.libs.viewpager;

import android.view.View;

/**
 * Stand-in for the EPUB viewer library's scroll check (the library is not served by any
 * registry): whether a page view can still scroll itself by the given distance, so the pager
 * leaves the drag to it.
 */
public interface CanScrollDecider {
    boolean canScrollVertically(View view, float dy);

    boolean canScrollHorizontally(View view, float dx);
}
