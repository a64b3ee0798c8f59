/*
 * Sets up each page view of a vertical comic reader as a width-fitted ZoomView, and sizes each
 * page slot from the page's proportions. getView takes the parent's view, sets its padding and fit
 * mode, and attaches a gesture detector. The detector's handlers either act on the zoom state
 * themselves or pass taps to the adapter's listener for page turns, the option menu and double
 * taps. getViewSize lets a page slot grow taller than the screen, so a long page scrolls inside
 * its own view.
 */
package jp.co.welvimex.android.epubviewer.libs.shueishacomic.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.Comic;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.page.Page;
import jp.co.welvimex.android.epubviewer.libs.util.LogUtil;
import jp.co.welvimex.android.epubviewer.libs.zoomview.ContentMode;
import jp.co.welvimex.android.epubviewer.libs.zoomview.SimpleZoomViewOnGestureListener;
import jp.co.welvimex.android.epubviewer.libs.zoomview.ZoomView;

/**
 * <p>縦読みコミックビューローアダプタ
 *
 */
public class VerticalComicPagingAdapter extends ComicPagingAdapter {

    /**
     * <p>Constructor
     *
     * @param progress プログレスバービュー
     * @param comic コミックオブジェクト
     * @param context コンテキスト
     */
    public VerticalComicPagingAdapter(final View progress, final Comic comic, final Context context) {
        super(progress, comic, context);
    }

    /*
     * (非 Javadoc)
     * @see jp.co.welvimex.android.epubviewer.libs.shueishacomic.adapter.ComicPagingAdapter#getView(android.content.Context)
     */
    @Override
    public View getView(final Context context) {
        // The cast relies on the parent building a ZoomView. Padding goes only on the vertical
        // axis, so width fitting uses the full view width.
        final ZoomView zoomView = (ZoomView) super.getView(context);
        zoomView.setHeightPadding(mZoomViewPadding);
        zoomView.setWidthPadding(0.0f);
        zoomView.setContentMode(ContentMode.WIDTH_FIT);
        zoomView.setBitmap(null);
        final GestureDetector zoomViewGesture = new GestureDetector(context,
                new SimpleZoomViewOnGestureListener(zoomView) {
                    @Override
                    public boolean onDoubleTap(final MotionEvent e) {
                        // While zoomed, a double tap only restores the default position and scale.
                        // Only at the minimum scale is it sent to the listener, with the tap point
                        // and no page side.
                        if (zoomView.getScale() != zoomView.getMinimumScale()) {
                            zoomView.resetPositionAndScale();
                        } else {
                            LogUtil.v("ComicPagingAdapter", "PagingAdapterDoubleTap");
                            VerticalComicPagingAdapter.this.listener.comicPagingViewDidDoubleTapped(e.getX(), e.getY(),
                                    ComicPagingAdapterListener.PagePosition.NONE);
                        }
                        return true;
                    }

                    @Override
                    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
                            final float distanceY) {
                        LogUtil.v("ZoomViewGestureDetector", "onScroll");
                        boolean result = false;
                        // Gesture distances are in screen pixels, so dividing by the scale turns
                        // them into content offsets: at scale 2, a 40-pixel drag moves the content
                        // 20 units against the finger.
                        final PointF moveTo = new PointF(zoomView.getPosition().x - distanceX / zoomView.getScale(),
                                zoomView.getPosition().y - distanceY / zoomView.getScale());
                        // At the minimum scale the move is applied only when the new y is valid.
                        // Once zoomed in, every move goes to the view.
                        if (zoomView.isYPositionIsValid(moveTo.y) || zoomView.getScale() != zoomView.getMinimumScale()) {
                            // When not zoomed, x is pinned to 0, so the width-fitted page moves
                            // only vertically.
                            if (zoomView.getScale() == zoomView.getMinimumScale()) {
                                moveTo.x = 0.0f;
                            }
                            zoomView.moveTo(moveTo.x, moveTo.y);
                            result = true;
                        }
                        // False reports that this handler did not consume the scroll.
                        return result;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(final MotionEvent e) {
                        LogUtil.v("ZoomViewGestureDetector", "onSingleTapConfirmed");
                        // When not zoomed, the tap is split into thirds of the view width using
                        // integer division. For width 1000 the bounds are 333 and 666: x below 333
                        // goes to the previous page, x above 666 goes to the next, and anything
                        // between, bounds included, opens the option menu.
                        if (zoomView.getScale() == zoomView.getMinimumScale()) {
                            if (e.getX() < zoomView.getWidth() / 3) {
                                VerticalComicPagingAdapter.this.listener.comicPagingViewNeedsMoveToPrevious();
                            } else if (e.getX() > zoomView.getWidth() / 3 * 2) {
                                VerticalComicPagingAdapter.this.listener.comicPagingViewNeedsMoveToNext();
                            } else {
                                VerticalComicPagingAdapter.this.listener.showOptionMenu();
                            }
                        } else {
                            // While zoomed, a single tap only resets the zoom and never turns the
                            // page.
                            zoomView.resetPositionAndScale();
                        }
                        return true;
                    }
                });
        zoomView.setGestureDetector(zoomViewGesture);
        mProgress.setVisibility(View.INVISIBLE);

        return zoomView;
    }

    /*
     * (非 Javadoc)
     * @see jp.co.welvimex.android.epubviewer.libs.shueishacomic.adapter.ComicPagingAdapter#getViewSize(int, int, int)
     */
    @Override
    public int getViewSize(final int position, final int width, final int height) {
        LogUtil.v("ComicPagingAdapter", "Width:" + width + ", Height:" + height + ", Position=" + position);
        int size;
        final Page page = mComic.getPage(position);
        // A missing page falls back to the parent's size for this position.
        if (page == null) {
            LogUtil.w("VerticalComicPagingAdapter", "page is null");
            size = super.getViewSize(position, width, height);
        } else {
            // show image in 'Fit Width' mode.
            final float scale = width / page.getSize().getWidth();
            // The page is scaled so its width matches the view width, and the result is its scaled
            // height but never less than the viewport height. For example, width 1080 and page
            // width 540 give scale 2, so a page 800 tall becomes 1600, and with height 1920 the
            // result is 1920.
            size = (int) Math.max(page.getSize().getHeight() * scale, height);
        }

        return size;
    }
}
