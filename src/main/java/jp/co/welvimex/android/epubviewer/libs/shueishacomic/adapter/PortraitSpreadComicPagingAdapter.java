/*
 * Lays out spreads for a portrait screen. Each pager item fits the spread's pages to the view
 * height, and getViewSize widens the item to the scaled total width of those pages, which can
 * exceed the screen. Spread loading comes from the parent class, but the empty area beside a lone
 * page is turned off. getView replaces the gesture detector that the parent set: a double tap
 * reports view coordinates with no page side, and single-tap zones are measured against the
 * display width.
 */
package jp.co.welvimex.android.epubviewer.libs.shueishacomic.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.Comic;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.page.Page;
import jp.co.welvimex.android.epubviewer.libs.util.DisplayInfo;
import jp.co.welvimex.android.epubviewer.libs.util.LogUtil;
import jp.co.welvimex.android.epubviewer.libs.zoomview.ContentMode;
import jp.co.welvimex.android.epubviewer.libs.zoomview.HorizontalAlign;
import jp.co.welvimex.android.epubviewer.libs.zoomview.SimpleZoomViewOnGestureListener;
import jp.co.welvimex.android.epubviewer.libs.zoomview.ZoomView;

public class PortraitSpreadComicPagingAdapter extends SpreadComicPagingAdapter {

	public PortraitSpreadComicPagingAdapter(View progress, Comic comic, Context context) {
		super(progress, comic, context);
	}

	@Override
	protected boolean shouldCreateDummyAreaForSpread() {
		// Lone pages get no margin, so a spread with one page only shows that page.
		return false;
	}

	@Override
	public View getView(final Context context) {
		// The parent sets padding and its own detector; content mode, alignment and the detector
		// are then replaced here.
		final ZoomView zoomView = (ZoomView) super.getView(context);
        // Fitting to height keeps the page height fixed while getViewSize supplies the wider item
        // width.
        zoomView.setContentMode(ContentMode.HEIGHT_FIT);
        zoomView.setHorizontalAlign(HorizontalAlign.CENTER);
        zoomView.setWidthPadding(mZoomViewPadding);

        zoomView.setGestureDetector(new GestureDetector(context,
                new SimpleZoomViewOnGestureListener(zoomView) {
            /**
             * ダブルタップを認識した際のイベントを処理します。
             */
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                LogUtil.v("ComicPagingAdapter", "PagingAdapterDoubleTap");
                if (zoomView.getScale() != zoomView.getMinimumScale()) {
                    zoomView.resetPositionAndScale();
                } else {
                    // Unlike the parent classes, raw view coordinates are passed and the page side
                    // is null.
                    listener.comicPagingViewDidDoubleTapped(e.getX(), e.getY(), null);
                }
                return true;
            }

            /**
             * スクロールを認識した際のイベントを処理します。
             */
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                LogUtil.v("ZoomViewGestureDetector", "onScroll");
                // 最小縮尺でない時だけscroll処理をする
                if (zoomView.getScale() == zoomView.getMinimumScale()) {
                    return false;
                }

                // Same drag mapping as the other adapters: screen distance divided by scale gives
                // the shift in image coordinates.
                PointF currentPointTag = new PointF(zoomView.getPosition().x
                        - (distanceX / zoomView.getScale()),
                        zoomView.getPosition().y - (distanceY / zoomView.getScale()));

                zoomView.moveTo(currentPointTag.x, currentPointTag.y);
                return true;
            }

            /**
             * シングルタップを認識した際のイベントを処理します。
             */
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (zoomView.getScale() == zoomView.getMinimumScale()) {
                    // getViewSize can make the view wider than the screen, so the tap's screen X is
                    // compared with thirds of the display width. With a 1080 px display the zones
                    // split at 360 and 720.
                    if (e.getRawX() < (DisplayInfo.di.widthPixels / 3)) {
                        listener.comicPagingViewNeedsMoveToPrevious();
                    } else if (e.getRawX() > (DisplayInfo.di.widthPixels /3) * 2) {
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
	public int getViewSize(int position, int width, int height) {
		LogUtil.v("ComicPagingAdapter", "Width:" + width);
		int size;

		Page left = mComic.getLeftPageBySpread(position);
		Page right = mComic.getRightPageBySpread(position);
		Page center = mComic.getCenterPageBySpread(position);
		// A position with no pages at all falls back to the parent's width, which is the pager
		// width.
		if ((left == null) && (right == null) && (center == null)) {
			LogUtil.w("PortraitSpreadComicAdapter", "page is null");
			size = super.getViewSize(position, width, height);
		} else {
			float totalWidth = 0f;
			float maxHeight = 0f;
			if (left != null) {
				totalWidth += left.getSize().getWidth();
				maxHeight = Math.max(maxHeight, left.getSize().getHeight());
			}
			if (right != null) {
				totalWidth += right.getSize().getWidth();
				maxHeight = Math.max(maxHeight, right.getSize().getHeight());
			}
			if (center != null) {
				totalWidth += center.getSize().getWidth();
				maxHeight = Math.max(maxHeight, center.getSize().getHeight());
			}

			// The height ratio scales the combined page width. For two 800x1200 pages on a
			// 1080x1920 view the ratio is 1.6, giving 1600 x 1.6 = 2560, which beats 1080 and
			// becomes the item width.
			float random = height / maxHeight;
			size = (int) Math.max(width, totalWidth * random);
		}
		return size;
	}
}
