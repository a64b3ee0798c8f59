/*
 * Turns gestures reported by GestureDetector into ZoomView calls. A scroll moves the content
 * position by the drag distance scaled to content units. A fling starts the view's scroller inside
 * the view's min/max bounds and requests a redraw. A double tap either resets position and scale
 * or zooms to twice the minimum scale around the tapped point.
 */
package jp.co.welvimex.android.epubviewer.libs.zoomview;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import jp.co.welvimex.android.epubviewer.libs.util.LogUtil;

/**
 * ZoomViewクラスの補助クラス
 * {@link ZoomView}に機能を実装するためのクラス。 {@link GestureDetector.SimpleOnGestureListener}を継承して実装している
 */
public class SimpleZoomViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {
	private static final String LOG_TAG = SimpleZoomViewOnGestureListener.class.getSimpleName();
	
	private ZoomView mZoomView;
	
	public SimpleZoomViewOnGestureListener(final ZoomView zoomView) {
		mZoomView = zoomView;
	}

	@Override
	public boolean onDown(final MotionEvent e) {
		LogUtil.v(LOG_TAG, "onDown");
		// このメソッドをtrueにしないと他で反応しない
		return true;
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		LogUtil.v(LOG_TAG, "onScroll");
		// Dividing by scale turns screen pixels into content units: at scale 2, a 10-pixel drag
		// moves the position by 5. Subtracting follows GestureDetector's sign, where distance is
		// the previous point minus the current one.
		return mZoomView.moveTo(
				mZoomView.getPosition().x -  distanceX / mZoomView.getScale(),
				mZoomView.getPosition().y -  distanceY / mZoomView.getScale());
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		LogUtil.v(LOG_TAG, "onFling " + velocityX + " " + velocityY);
		boolean ret = false;
		final PointF cur = mZoomView.getPosition();
		// A fling starts only from a valid position; otherwise it is not consumed and false is
		// returned.
		if (mZoomView.isPositionIsValid(cur)) {
			final int minX = (int) mZoomView.getMinX();
			final int minY = (int) mZoomView.getMinY();
			final int maxX = (int) mZoomView.getMaxX();
			final int maxY = (int) mZoomView.getMaxY();
			
			// フリング速度を弱め、現在の拡大率で補正する
			final int vx = (int) (velocityX/ 3.0f / mZoomView.getScale());
			// Example: velocityY 3000 at scale 2 gives 3000 / 3 / 2 = 500, truncated to int.
			final int vy = (int) (velocityY / 3.0f / mZoomView.getScale());
			
			// Any running animation is stopped so the new fling starts from the current position
			// rather than continuing the old one.
			mZoomView.getScroller().abortAnimation();
			mZoomView.getScroller().fling((int) cur.x, (int) cur.y, vx, vy, minX, maxX, minY, maxY);
			// Requests a redraw after the scroller is started.
			mZoomView.invalidate();
			ret = true;
		}
		return ret;
	}

	@Override
	public boolean onDoubleTap(final MotionEvent e) {
		LogUtil.v(LOG_TAG, "onDoubleTap");
		// 最小倍率以外なら位置と倍率をリセットし、最小倍率なら2倍に拡大する
		if (mZoomView.getScale() != mZoomView.getMinimumScale()) {
			mZoomView.resetPositionAndScale();
			return true;
		} else {
			// The tap coordinates become the zoom centre.
			return mZoomView.zoomWithPoint(new PointF(e.getX(), e.getY()), mZoomView.getMinimumScale() * 2);
		}
	}
}
