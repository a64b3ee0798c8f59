/*
 * Shows two facing pages per pager item and counts items by the book's spread pages instead of its
 * single pages. load looks up the spread for a position. It either reuses the parent's single-page
 * loader by image path, or decodes the left and right pages on a new thread and posts margins,
 * bitmaps and the loading cleanup to the handler in that order. shouldCreateDummyAreaForSpread,
 * which subclasses override, controls whether a lone page gets an empty area its own width beside
 * it. getView replaces the parent's gesture detector with one that reports which half of the view
 * was double-tapped.
 */
package jp.co.welvimex.android.epubviewer.libs.shueishacomic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import jp.co.welvimex.android.epubviewer.libs.epubengine.epub.EpubFile;
import jp.co.welvimex.android.epubviewer.libs.epubengine.epub.Page;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.Comic;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.paging.ViewPosition;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.util.BitmapFactoryExt;
import jp.co.welvimex.android.epubviewer.libs.util.LogUtil;
import jp.co.welvimex.android.epubviewer.libs.zoomview.ContentMode;
import jp.co.welvimex.android.epubviewer.libs.zoomview.SimpleZoomViewOnGestureListener;
import jp.co.welvimex.android.epubviewer.libs.zoomview.ZoomView;

public class SpreadComicPagingAdapter extends ComicPagingAdapter {

    /**
     * 片側だけのページの横に空きエリアを作るかどうか
     */
    protected boolean shouldCreateDummyAreaForSpread() {
        // With true, a lone left page gets a right margin and a lone right page a left margin,
        // each as wide as the page itself.
        return true;
    }

    public SpreadComicPagingAdapter(View progress, Comic comic, Context context) {
        super(progress, comic, context);
    }

    public int getCount() {
        return mComic.getEpub().getSpreadPages().size();
    }

    public View getView(final Context context) {
        // The parent's view supplies padding, centring and the margin-only-when-zoomed setting;
        // the content mode and detector are then replaced.
        final ZoomView zoomView = (ZoomView) super.getView(context);
        zoomView.setContentMode(ContentMode.ASPECT_FIT);
        zoomView.setGestureDetector(new GestureDetector(context,
                new SimpleZoomViewOnGestureListener(zoomView) {

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        LogUtil.v("ComicPagingAdapter", "PagingAdapterDoubleTap");
                        // Uses a greater-than check, so any scale at or below the minimum counts
                        // as unzoomed.
                        if (zoomView.getScale() > zoomView.getMinimumScale()) {
                            zoomView.resetPositionAndScale();
                        } else {
                            // pick the page side from the tap position
                            ComicPagingAdapterListener.PagePosition pagePosition;
                            // The view is split in half: with width 1000, a double tap at x 499
                            // reports LEFT and one at x 500 reports RIGHT.
                            if (e.getX() < (zoomView.getWidth() / 2)) {
                                pagePosition = ComicPagingAdapterListener.PagePosition.LEFT;
                            } else {
                                pagePosition = ComicPagingAdapterListener.PagePosition.RIGHT;
                            }
                            listener.comicPagingViewDidDoubleTapped(e.getX(), e.getY(), pagePosition);
                        }
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                            float distanceY) {
                        LogUtil.v("ZoomViewGestureDetector", "onScroll");
                        // 最小縮尺でない時だけscroll処理をする
                        if (zoomView.getScale() == zoomView.getMinimumScale()) {
                            return false;
                        } else {
                            // Returns moveTo's own result, where the parent's handler returns true
                            // after moving.
                            return zoomView.moveTo(
                                    zoomView.getPosition().x - (distanceX / zoomView.getScale()),
                                    zoomView.getPosition().y - (distanceY / zoomView.getScale()));
                        }
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (zoomView.getScale() == zoomView.getMinimumScale()) {
                            e.getX();
                            // Same thirds split as the parent: width 1200 goes back below 400 and
                            // forward above 800.
                            if (e.getX() < (zoomView.getWidth() / 3)) {
                                listener.comicPagingViewNeedsMoveToPrevious();
                            } else if (e.getX() > (zoomView.getWidth() / 3) * 2) {
                                listener.comicPagingViewNeedsMoveToNext();
                            } else {
                                listener.showOptionMenu();
                            }
                        } else {
                            zoomView.resetPositionAndScale();
                        }
                        return true;
                    }
                }));
        return zoomView;
    }

    @Override
    public View load(View view, int pos, boolean isCurrent, ViewPosition vpos) {

        // The spread entry is the epub engine's Page type; the pages drawn are the comic model's
        // Page type, looked up by index or by spread position.
        Page spread = mComic.getEpub().getSpreadPages().get(pos);
        if (spread.isSingle()) {
            jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.page.Page page =
                    mComic.getPage(mComic.getEpub().getSingleIndex(spread));
            // A single-page spread goes through the parent's path-based loader, which sets one
            // bitmap and clears the loading entry.
            super.loadZoomViewBitmap((ZoomView) view, page.getImageFullPath(), pos);
        } else {
            final jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.page.Page leftPage = mComic.getLeftPageBySpread(pos);
            final jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.page.Page rightPage = mComic.getRightPageBySpread(pos);
            // Calls the private two-page overload below, not the parent's path-based one.
            loadZoomViewBitmap((ZoomView) view, leftPage, rightPage, pos);
        }
        return view;
    }

    @Override
    public int getViewSize(int position, int width, int height) {
        LogUtil.v("ComicPagingAdapter", "Width:" + width);
        // A spread item is exactly as wide as the pager.
        int size = width;
        return size;
    }

    @Override
    public boolean resetPositionAndScale(View view) {
        return super.resetPositionAndScale(view);
    }

    /**
     * Decodes the one or two pages of a spread on a new thread and posts the results to the
     * handler. If a page pair is present and either decode fails, no bitmap is set, but the
     * loading state is still cleared.
     */
    private void loadZoomViewBitmap(final ZoomView zoomView,
            final jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.page.Page leftPage,
            final jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.page.Page rightPage, final int pos) {
        final Runnable runnable = new Runnable() {
            private int mRetryCount = 0;

            @Override
            public void run() {
                // rightBitmap stays null unless both pages exist, so a lone page is shown through
                // leftBitmap alone.
                Bitmap leftBitmap = null, rightBitmap = null;
                if ((leftPage != null) && (rightPage != null)) {
                    leftBitmap = createPageBitmap(mComic.getEpub(), leftPage);
                    rightBitmap = createPageBitmap(mComic.getEpub(), rightPage);
                    if ((leftBitmap == null) || (rightBitmap == null)) {
                        // 画像の読み込みに失敗したので表示しません
                        leftBitmap = null;
                    }
                } else if (leftPage != null) {
                    leftBitmap = createPageBitmap(mComic.getEpub(), leftPage);
                    if (shouldCreateDummyAreaForSpread()) {
                        // The margin is posted before the bitmap, and the handler runs posts in
                        // order, so the margin is in place when setBitmap runs.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                zoomView.setContentRightMargin(leftPage.getSize().getWidth());
                            }
                        });
                    }
                } else if (rightPage != null) {
                    // a lone page always goes in the first bitmap slot
                    leftBitmap = createPageBitmap(mComic.getEpub(), rightPage);
                    // The margin for a lone right page goes on the left, keeping it on the right
                    // half while it sits in the first bitmap slot.
                    if (shouldCreateDummyAreaForSpread()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                zoomView.setContentLeftMargin(rightPage.getSize().getWidth());
                            }
                        });
                    }
                } else {
                    // Thrown on the worker thread, so the cleanup post below is not reached and
                    // the position stays in loadingMap.
                    throw new RuntimeException("Both left and right page is null");
                }

                try {
                    // Every decode waits LOAD_RETRY_INTERVAL (700 ms) before any result is posted,
                    // and an interrupt only cuts the wait short.
                    Thread.sleep(LOAD_RETRY_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (leftBitmap != null) {
                    final Bitmap fLeftBitmap = leftBitmap;
                    final Bitmap fRightBitmap = rightBitmap;
                    // The final copies let the posted runnable capture bitmaps whose locals were
                    // reassigned above.
                    mHandler.post(new Runnable() {
                        public void run() {
                            zoomView.setBitmap(fLeftBitmap, fRightBitmap);
                        }
                    });
                }

                // Posted on every path that gets this far, including failed decodes, so the
                // progress view is hidden and the count reported.
                mHandler.post(new Runnable() {
                    public void run() {
                        if (mProgress != null) {
                            mProgress.setVisibility(View.INVISIBLE);
                        }
                        loadingMap.remove(pos);
                        listener.onPageLoadingStateChanged(loadingMap.size());
                    }
                });
            }
        };
        Thread loadBitmapThread = new Thread(runnable);
        loadBitmapThread.start();
    }

    private static Bitmap createPageBitmap(final EpubFile epub,
            final jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.page.Page page) {
        Bitmap bitmapLeft = null;
        try {
            // Any exception from decoding is logged and turned into a null result, so callers
            // handle failure by checking for null.
            bitmapLeft = BitmapFactoryExt.decodeBitmap(epub, page.getImageFullPath());
        } catch (Exception e) {
            LogUtil.dumpStackTrace("SpreadComicPagingAdapter", e);
        }
        return bitmapLeft;
    }
}
