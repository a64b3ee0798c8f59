/*
 * Supplies one zoomable page view for each single page of a comic to a pager. getItem marks the
 * position as loading, builds a ZoomView through getView with tap, double-tap and scroll handling,
 * and passes it to load, which looks up the page and decodes its image on a new thread. Decoded
 * bitmaps, the progress view and the loading map are updated through a Handler, and each change to
 * the loading map is reported to the listener as a count. The listener is used without a null
 * check, so setListener has to run before getItem or any gesture.
 */
package jp.co.welvimex.android.epubviewer.libs.shueishacomic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

import jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.Comic;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.page.Page;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.paging.ViewPosition;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.util.BitmapFactoryExt;
import jp.co.welvimex.android.epubviewer.libs.util.LogUtil;
import jp.co.welvimex.android.epubviewer.libs.zoomview.ContentMode;
import jp.co.welvimex.android.epubviewer.libs.zoomview.HorizontalAlign;
import jp.co.welvimex.android.epubviewer.libs.zoomview.SimpleZoomViewOnGestureListener;
import jp.co.welvimex.android.epubviewer.libs.zoomview.ZoomView;

public class ComicPagingAdapter extends AbstractPagingAdapter {
	/**
	 * Milliseconds the spread loader in SpreadComicPagingAdapter sleeps after decoding, before it
	 * posts its results.
	 */
	protected static final int LOAD_RETRY_INTERVAL = 700;
	protected static final int LOAD_RETRY_MAX = 5;
	
	protected Comic mComic;
	protected View mProgress;
	/**
	 * Created in the constructor, so it posts to the looper of the thread that built the adapter;
	 * decode threads route every view and loadingMap change through it.
	 */
	protected Handler mHandler;
    protected ComicPagingAdapterListener listener;
    /**
     * Positions whose decode is still pending: getItem adds an entry, the posted cleanup removes
     * it, and the map's size is the value sent to onPageLoadingStateChanged.
     */
    protected HashMap<Integer, Boolean> loadingMap = new HashMap<Integer, Boolean>();
	/**
	 * Width padding copied into each ZoomView when getView builds it, so a change only affects
	 * views created afterwards.
	 */
	protected int mZoomViewPadding;
	protected Context context;
	
	public ComicPagingAdapter(View progress, Comic comic, Context context) {
        this.context = context;
		mComic = comic;
		mProgress = progress;
		mHandler = new Handler();
	}

	/**
	 * One pager item per single page; SpreadComicPagingAdapter counts spreads instead.
	 */
	public int getCount() {
		return mComic.getEpub().getSinglePages().size();
	}

    /**
     * Each call builds a fresh ZoomView, fitted by aspect ratio and centred, whose gesture
     * detector turns taps into listener calls at minimum scale and into a reset when zoomed.
     */
    public View getView(final Context context){
        final ZoomView zoomView = new ZoomView(context);
        zoomView.setWidthPadding(mZoomViewPadding);
        zoomView.setContentMode(ContentMode.ASPECT_FIT);
        zoomView.setHorizontalAlign(HorizontalAlign.CENTER);
        zoomView.setMarginEnabledOnlyWhenTheScaleIsZoomed(true);
        zoomView.setGestureDetector(new GestureDetector(context,
                new SimpleZoomViewOnGestureListener(zoomView) {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                LogUtil.v("ComicPagingAdapter", "PagingAdapterDoubleTap");
                // When zoomed in, a double tap resets the zoom; at minimum scale the tap is
                // converted to image coordinates and reported with no page side.
                if (zoomView.getScale() != zoomView.getMinimumScale()) {
                    zoomView.resetPositionAndScale();
                } else {
                    PointF point = zoomView.getImagePositionFromDisplayPosition(new PointF(e.getX(), e.getY()));
                    listener.comicPagingViewDidDoubleTapped(point.x, point.y, ComicPagingAdapterListener.PagePosition.NONE);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                LogUtil.v("ZoomViewGestureDetector", "onScroll");
                // 最小縮尺でない時だけscroll処理をする
                if (zoomView.getScale() == zoomView.getMinimumScale()) {
                    return false;
                }
                // Screen distances are divided by the scale so that the image follows the finger:
                // at scale 2 a 100 px drag moves the position by 50.
                zoomView.moveTo(zoomView.getPosition().x - (distanceX / zoomView.getScale()),
                        zoomView.getPosition().y - (distanceY / zoomView.getScale()));
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (zoomView.getScale() == zoomView.getMinimumScale()) {
                    e.getX();
                    // The view is split into thirds with integer division: for width 900, x below
                    // 300 goes back, x above 600 goes forward, anything else opens the menu.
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

	public int getZoomViewPadding() {
		return mZoomViewPadding;
	}

	public void setZoomViewPadding(int zoomViewPadding) {
		mZoomViewPadding = zoomViewPadding;
	}

	/**
	 * Returns null without starting a decode if the comic has no page at pos; otherwise the view
	 * is returned at once and its bitmap arrives later.
	 */
	public View load(View view, int pos, boolean isCurrent, ViewPosition vpos) {
		Page p = mComic.getPage(pos);
		if (p == null) {
			return null;
		}
        loadZoomViewBitmap((ZoomView)view, p.getImageFullPath(), pos);
		return view;
	}

	public boolean resetPositionAndScale(View view) {
		boolean handled = false;
		// The exact class is compared, so a subclass of ZoomView is left alone and false is
		// returned.
		if (view.getClass() == ZoomView.class) {
			((ZoomView)view).resetPositionAndScale();
			handled = true;
		}
		return handled;
	}

    public ComicPagingAdapterListener getListener() {
        return listener;
    }

    public void setListener(ComicPagingAdapterListener listener) {
        this.listener = listener;
    }

    public boolean isLoading(int loadingPosition) {
        // The null check keeps a missing key from being unboxed, which would throw.
        return loadingMap.get(loadingPosition) != null && loadingMap.get(loadingPosition);
    }

    protected void loadZoomViewBitmap(final ZoomView zoomView, final String filepath, final int pos) {
        // Decoding happens off the calling thread; only the posted runnables touch views,
        // loadingMap and the listener.
        Thread t = new Thread(){
            private int mRetryCount = 0;

            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactoryExt.decodeBitmap(mComic.getEpub(), filepath);
                if (bitmap != null) {
                    // Sets the bitmap, hides the progress view and clears the loading entry once
                    // decoding has produced a bitmap.
                    mHandler.post(new Runnable() {
                        public void run() {
                            if(bitmap != null && zoomView != null){
                                zoomView.setBitmap(bitmap);
                            }
                            if(mProgress != null){
                                mProgress.setVisibility(View.INVISIBLE);
                            }
                            loadingMap.remove(pos);
                            listener.onPageLoadingStateChanged(loadingMap.size());
                        }
                    });
                }

                // Posted whether or not decoding succeeded, so a failed decode still hides the
                // progress view and clears the position from loadingMap.
                mHandler.post(new Runnable() {
                    public void run() {
                        if(mProgress != null){
                            mProgress.setVisibility(View.INVISIBLE);
                        }
                        loadingMap.remove(pos);
                        listener.onPageLoadingStateChanged(loadingMap.size());
                    }
                });
            }
        };
        t.start();
    }

    @Override
    public View getItem(int pos) {
        // The position is marked and reported before the view is built, so the listener sees the
        // count rise before the decode thread lowers it.
        loadingMap.put(pos, true);
        listener.onPageLoadingStateChanged(loadingMap.size());
        View v = getView(context);
        return load(v, pos, true, ViewPosition.CENTER);
    }

    @Override
    public void setCurrentItem(int position, View item) {

    }

    @Override
    public int getViewSize(int position, int width, int height) {
        // A single-page item is exactly as wide as the pager.
        return width;
    }

    @Override
    public void destroyItem(int pos, View view) {
    }
}
