/*
 * Lays out adapter-supplied pages along one axis, horizontal or vertical as fixed at construction,
 * and moves between them by drag, fling or method calls. Touch and scroll code works in
 * axis-neutral terms: p is the coordinate along the paging axis and q the cross axis, and small
 * helpers map these to x or y. populate keeps live views only for the current page and its
 * neighbours and assigns each page an offset in a PagePosition. It also records in mNextLayoutP
 * the scroll value that onLayout applies after placing children. A finished drag goes through
 * determineTargetPage and snapToPage into a Scroller animation advanced by computeScroll, and
 * completeScroll then resets state and repopulates around the new current page.
 */
package jp.co.welvimex.android.epubviewer.libs.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import jp.co.welvimex.android.epubviewer.libs.shueishacomic.manager.Manager;
import jp.co.welvimex.android.epubviewer.libs.util.LogUtil;
import jp.co.welvimex.android.epubviewer.libs.zoomview.ZoomView;

/**
 * 縦・横どちらの向きにも対応したViewPager
 */
public abstract class AbsViewPager extends ViewGroup {
	private static final String LOG_TAG = AbsViewPager.class.getSimpleName();
	/**
	 * Marks a PagePosition whose scrollPos has not been assigned, and an mNextLayoutP with no
	 * pending scroll.
	 */
	private static final int INVALID_POSITION = -1;
	private static final int CACHE_PAGES = 1;
	/**
	 * Converted to pixels in init using display density, e.g. 25 dips at density 2.0 gives a 50 px
	 * minimum total drag for a fling.
	 */
	private static final int MIN_DISTANCE_FOR_FLING = 25; // dips

	private ViewPagerAdapter mAdapter;

	/**
	 * ページ位置、サイズの情報を保持
	 */
	protected static class PagePosition {
		boolean isPositionFixed;
		int size;
		int scrollPos = INVALID_POSITION;

		/**
		 * Exclusive end of the page, e.g. scrollPos 1020 and size 1000 give 2020; the following
		 * page starts at this plus the page margin.
		 */
		int endPos() {
			return scrollPos + size;
		}
	}

	/**
	 * Indexed by adapter position and sized to the adapter count; rebuilt by setAdapter and by
	 * onLayout when the layout changes.
	 */
	private List<PagePosition> mPagePositions;
	/**
	 * Parallel to mPagePositions; holds a view only for pages inside the populate window and null
	 * elsewhere.
	 */
	private List<View> mViews;

	public static final int SCROLL_STATE_IDLE = 0;
	/**
	 *  Indicates that the pager is currently being dragged by the user.
	 */
	public static final int SCROLL_STATE_DRAGGING = 1;
	/**
	 * Indicates that the pager is in the process of settling to a final position.
	 */
	public static final int SCROLL_STATE_SETTLING = 2;
	private int mScrollState = SCROLL_STATE_IDLE;

	/**
	 * ページに伴うスクロールを通知するためリスナー
	 */
	public interface OnPageChangeListener {
		/**
		 * スクロール開始を通知
		 */
		void onScrollStarted();

		/**
		 * ページ変更を通知
		 * @param position
		 *            表示されたページのインデックス
		 */
		void onPageSelected(int position);

		/**
		 * スクロール状態の変更を通知
		 * @param curView
		 *            現在表示されているView
		 * @param parentWidth
		 *            this.getWidth()の値
		 * @param parentHeight
		 *            this.getHeight()の値
		 * @param xOffset
		 *            現在のページ先頭からのX方向のスクロール量。
		 * @param yOffset
		 *            現在のページ先頭からのY方向のスクロール量。
		 */
		void onScrollChanged(View curView, int parentWidth, int parentHeight,
				int xOffset, int yOffset);
	}

	private OnPageChangeListener mOnPageChangeListener;

	private int mCurrentPage;
	/**
	 * Captured by startDrag: whether the drag began at the start edge or at the last screenful of
	 * the current page, so determineTargetPage can turn an edge fling into a page change.
	 */
	private boolean mIsSnappedToStart, mIsSnappedToEnd;
	/**
	 * True while an animation started by smoothScrollTo or smoothScrollToWithDuration is running;
	 * completeScroll repopulates only when it is set.
	 */
	private boolean mScrolling;
	/**
	 * Set by snapToPage for a fling that stays inside the current page, so populate is skipped
	 * until completeScroll clears it.
	 */
	private boolean mPopulatePending;
	/**
	 * Scroll position populate wants applied; onLayout applies it with scrollToP after placing
	 * children, then resets it.
	 */
	private int mNextLayoutP = INVALID_POSITION;

	private int mPageMargin;
	private boolean mFillChildrenToMargin;

	private VelocityTracker mVelocityTracker;
	private float mInitialMotionP;
	/**
	 * Reference point for move deltas; until a drag begins it stays at the down point, so slop
	 * checks measure total movement since ACTION_DOWN.
	 */
	private float mLastMotionP;
	private float mLastMotionQ;
	private boolean mIsBeingDragged;
	private boolean mIsUnableToDrag;
	private int mFlingDistance;
	private int mTouchSlop;
	private int mMinimumVelocity;
	private int mMaximumVelocity;
	private Scroller mScroller;
	/**
	 * Used only to compute where a fling would stop inside a page; it never drives the view's
	 * scroll.
	 */
	private Scroller mScrollerForCalcVelocity;
	private CanScrollDecider mCanScrollDecider;

    public enum SnapPosition {
        START,
        END
    }
	/**
	 * Edge of a page to align to when it becomes current; null, set by snapToCenterOf, makes
	 * populate keep the existing offset instead.
	 */
	private SnapPosition mLastSnapPosition = SnapPosition.START;
    protected final boolean VERTICAL;

    public AbsViewPager(Context context, AttributeSet attrs, boolean vertical) {
        super(context, attrs);
        this.VERTICAL = vertical;
        init();
    }
    public AbsViewPager(Context context, boolean vertical) {
        super(context);
        this.VERTICAL = vertical;
        init();
    }

	/**
	 * The main Scroller eases with sInterpolator; slop and fling velocities come from
	 * ViewConfiguration already scaled for the device.
	 */
	private void init() {
		mScroller = new Scroller(getContext(), sInterpolator);
		mScrollerForCalcVelocity = new Scroller(getContext(),
				new LinearInterpolator());
		mPagePositions = new ArrayList<>();
		mViews = new ArrayList<>();

		// Display metrics are read only for density, to size mFlingDistance.
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);

		// 最小フリック
		final ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		mFlingDistance = (int) (MIN_DISTANCE_FOR_FLING * metrics.density);

		LogUtil.v(LOG_TAG,
				"minVelocity=" + mMinimumVelocity + ", flingDistance="
						+ mFlingDistance);
	}

	@Override
	public void removeAllViews() {
		// Besides detaching children, asks every ZoomView still listed in mViews to clear its
		// bitmaps; mViews itself is left intact, so callers clear it afterwards. A Throwable from
		// one view is printed and swallowed so the rest are still cleared.
		super.removeAllViews();
		for (View view : mViews) {
			try{
				if (view != null && view instanceof ZoomView) {
					((ZoomView) view).clearBitmaps();
				}}catch (Throwable e) {
					e.printStackTrace();
			}
		}
	}

	/**
	 * ページの表示に使うAdapterを設定
	 * @param adapter
	 *            ViewPagerAdapter
	 */
	public void setAdapter(ViewPagerAdapter adapter) {
		// Order matters: children are detached and their bitmaps cleared while mViews still lists
		// them, and only then are both lists emptied and the scroll reset.
		removeAllViews();
		mCurrentPage = 0;
		mViews.clear();
		mPagePositions.clear();
		scrollTo(0, 0); // reset

		mAdapter = adapter;

		// One empty slot per item; views are created lazily by populate. setCurrentPage(0, false)
		// populates without animation and reports page 0 as selected.
		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				mPagePositions.add(new PagePosition());
				mViews.add(null);
			}

			setCurrentPage(0, false);
		}
	}

	public ViewPagerAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * ページ変更の通知用リスナー設定
	 * @param listener
	 *            OnPageChangeListener
	 */
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	public OnPageChangeListener getOnPageChangeListener() {
		return mOnPageChangeListener;
	}

	/**
	 * Receives onRefresh from snapToPage when a fling runs past the first or last page, or when
	 * determineTargetPage flags an edge fling.
	 */
	private Manager.OnShueishaClickListener mOnShueishaClickListener;

	public void setOnShueishaClickListener(Manager.OnShueishaClickListener listener) {
		mOnShueishaClickListener = listener;
	}

	/**
	 * マージンの考慮方法。 trueに設定すると、子Viewをページマージン部分まで広げて配置する。
	 * @param fill
	 *            マージン部分まで子Viewを広げるか
	 */
	public void setFillChildToMargin(boolean fill) {
		mFillChildrenToMargin = fill;
	}

	public boolean isFillChildToMargin() {
		return mFillChildrenToMargin;
	}

	public void setPageMargin(int margin) {
		mPageMargin = margin;
	}

	public int getPageMargin() {
		return mPageMargin;
	}

	public void setCanScrollDecider(CanScrollDecider decider) {
		mCanScrollDecider = decider;
	}
	public CanScrollDecider getCanScrollDecider() {
		return mCanScrollDecider;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		LogUtil.v(LOG_TAG, "onMeasure " + widthMeasureSpec + ", "
				+ heightMeasureSpec);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Page sizes come from getWidth and getHeight, so both dimensions must be exact; any other
		// measure mode throws.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ViewSwitcher can only be used in EXACTLY mode.");
		}

		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ViewSwitcher can only be used in EXACTLY mode.");
		}

		// Attempted here so views exist before layout; populate does nothing while the view still
		// has zero size.
		populate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		LogUtil.v(LOG_TAG, "onLayout " + changed
				+ String.format(": %d, %d, %d, %d, curPage=%d children=%d", l,
						t, r, b, mCurrentPage, getChildCount()));

		if (mAdapter == null)
			return;
		if (changed) {
			// A changed layout may mean a new viewport size, so every cached position and view is
			// discarded and rebuilt by the populate below.
			mNextLayoutP = INVALID_POSITION;

			mPagePositions.clear();
			removeAllViews();
			mViews.clear();

			for (int i = 0; i < mAdapter.getCount(); i++) {
				mPagePositions.add(new PagePosition());
				mViews.add(null);
			}
		}

		populate();

		// Same window of current page plus one on each side that populate fills, so mViews holds
		// views for every index visited here.
		int startIndex = Math.max(mCurrentPage - 1, 0);
		int endIndex = Math.min(mCurrentPage + 1, mAdapter.getCount() - 1);

		// With fill enabled, each child spreads half the margin onto both sides so neighbours meet
		// in the gap: margin 20 gives 10, and a 1000 px page is measured at 1020 and placed from
		// scrollPos - 10.
		int childPadding = mFillChildrenToMargin ? mPageMargin / 2 : 0;

		for (int i = startIndex; i <= endIndex; i++) {
			PagePosition pp = mPagePositions.get(i);
			View view = mViews.get(i);

			// Vertical pages take the full width and their own size in height; horizontal pages
			// the reverse.
			if (VERTICAL) {
				int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(),
                        MeasureSpec.EXACTLY);
				int heightSpec = MeasureSpec.makeMeasureSpec(pp.size
						+ childPadding * 2, MeasureSpec.EXACTLY);
				view.measure(widthSpec, heightSpec);
				view.layout(0, pp.scrollPos - childPadding, getWidth(),
						pp.endPos() + childPadding);
			} else {
				int widthSpec = MeasureSpec.makeMeasureSpec(pp.size
						+ childPadding * 2, MeasureSpec.EXACTLY);
				int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(),
						MeasureSpec.EXACTLY);
				view.measure(widthSpec, heightSpec);
				view.layout(pp.scrollPos - childPadding, 0, pp.endPos()
						+ childPadding, getHeight());
			}
			LogUtil.v(LOG_TAG, String.format(
					"child layout i=%d, left=%d, width=%d, fixed=%b", i,
                    pp.scrollPos, pp.size, pp.isPositionFixed));
		}

		// Applied only after children are placed, so the current page keeps its alignment even
		// when page sizes changed.
		if (mNextLayoutP >= 0) {
            scrollToP(mNextLayoutP);
			mNextLayoutP = INVALID_POSITION;
		}
	}

	private void startDrag() {
		if (mPagePositions.isEmpty())
			return;
		mScrollState = SCROLL_STATE_DRAGGING;

		int curPageStart = mPagePositions.get(mCurrentPage).scrollPos;
		int curPageEnd = mPagePositions.get(mCurrentPage).endPos();

		// The end edge counts as reached once the page's last screenful is shown, i.e. scroll >=
		// endPos - screen size.
		mIsSnappedToStart = getScrollP() <= curPageStart;
		mIsSnappedToEnd = getScrollP() >= curPageEnd - getScreenSize();

		// A pending layout scroll means positions are being rebuilt, so neither edge flag can be
		// trusted for this drag.
		if (mNextLayoutP >= 0) { // populate後
			mIsSnappedToStart = false;
			mIsSnappedToEnd = false; // snap後の動きをキャンセル
		}
		LogUtil.v(
				LOG_TAG,
				String.format(
						"startDrag curPage=%d, snapStart=%b snapEnd=%b scroll=%d nextScroll=%d",
						mCurrentPage, mIsSnappedToStart, mIsSnappedToEnd,
						getScrollP(), mNextLayoutP));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		/*
		 * This method JUST determines whether we want to intercept the motion.
		 * If we return true, onMotionEvent will be called and we do the actual
		 * scrolling there.
		 */

		final int action = ev.getAction() & MotionEvent.ACTION_MASK;
		LogUtil.v(LOG_TAG, "onIntercept action=" + action + ", scrollState="
				+ mScrollState);

		// Up or cancel ends the gesture: flags and velocity tracker are reset and the event is
		// left to children.
		if (action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_UP) {
			// Release the drag
			LogUtil.v(LOG_TAG, "Intercept done");
			mIsBeingDragged = false;
			mIsUnableToDrag = false;
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			return false;
		}

		// After the first decision in a gesture, keep it: always intercept once dragging, never
		// once the gesture was judged cross-axis.
		if (action != MotionEvent.ACTION_DOWN) {
			if (mIsBeingDragged) {
				return true;
			}
			if (mIsUnableToDrag) {
				return false;
			}
		}

		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			/*
			 * mIsBeingDragged == false, otherwise the shortcut would have
			 * caught it. Check whether the user has moved far enough from his
			 * original down touch.
			 */

			final float p = getMotionEventP(ev);
			final float dp = p - mLastMotionP;
			final float pDiff = Math.abs(dp);
			final float q = getMotionEventQ(ev);
			final float qDiff = Math.abs(q - mLastMotionQ);

			final View currentView = getCurrentView();
			// When the current child can itself scroll by dp, the move stays with the child; with
			// no CanScrollDecider the base canScroll always answers false.
			if (canScroll(currentView, dp)) {
				return false;
			}

			// Needs axis movement above slop and above cross movement: slop 16 with dp 20 and dq 5
			// starts a drag, while dp 20 with dq 30 does not, and once dq alone passes the slop
			// this pager gives up the gesture.
			if (pDiff > mTouchSlop && pDiff > qDiff) { // 傾きが大きい場合は、up/down
														// swipeとみなし交差しない
				mIsBeingDragged = true;
				mLastMotionP = p;
				startDrag();
			} else if (qDiff > mTouchSlop) {
				/*
				 * The finger has moved enough in the vertical direction to be
				 * counted as a drag... abort any other form of motion by
				 * in-child Views.
				 */
				mIsUnableToDrag = true;
			}
			break;
		}

		case MotionEvent.ACTION_DOWN: {
			/*
			 * Remember location of down touch. ACTION_DOWN always refers to
			 * pointer index 0.
			 */
			mLastMotionP = mInitialMotionP = getMotionEventP(ev);
			mLastMotionQ = getMotionEventQ(ev);

			if (mScrollState == SCROLL_STATE_SETTLING) {
				// Let the user 'catch' the pager as it animates.
				mIsBeingDragged = true;
				mIsUnableToDrag = false;
				mScrollState = SCROLL_STATE_DRAGGING;
			} else {
				// Not settling, so any leftover scroll is finished and repopulated before a new
				// gesture starts from rest.
				completeScroll();
				mIsBeingDragged = false;
				mIsUnableToDrag = false;
			}

			break;
		}

		case MotionEvent.ACTION_POINTER_UP:
			break;
		}

		// Movements before a drag starts are recorded so the release velocity covers the whole
		// gesture.
		if (!mIsBeingDragged) {
			// If we haven't decide to drag yet, keep track of the velocity
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(ev);
		}

		return mIsBeingDragged;
	}

	/*
	 * ドラッグ中でなくマルチタッチの場合は、イベントを現在のViewへ直接渡す
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Multi-touch outside a drag skips this pager's intercept logic and goes straight to the
		// current page view, so pinch gestures reach it.
		if (!mIsBeingDragged && ev.getPointerCount() > 1) {
			View view = getCurrentView();
			return view.dispatchTouchEvent(ev);
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		LogUtil.v(LOG_TAG, "onTouchEvent action=" + ev.getAction()
				+ ", pointer=" + ev.getPointerCount());
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float p = getMotionEventP(ev);
		final float q = getMotionEventQ(ev);

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			// Remember where the motion event started
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mInitialMotionP = p;
			mLastMotionP = p;
			mIsBeingDragged = !mScroller.isFinished();
			break;
		}

		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				final VelocityTracker velocityTracker = mVelocityTracker;
				// Velocity in px/s, capped at the maximum fling velocity. Its sign is then forced
				// from total displacement rather than the last instant, so a finger that ended
				// further forward always counts as positive, meaning toward earlier pages.
				velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				int initialVelocity = (int) getPVelocity(velocityTracker);

				if (p > mInitialMotionP) {
					initialVelocity = Math.abs(initialVelocity);
				} else {
					initialVelocity = -Math.abs(initialVelocity);
				}

                int startPage = Math.max(mCurrentPage - 1, 0);
                int endPage = Math.min(mCurrentPage + 1, mAdapter.getCount() - 1);

                float pageOffset;
				int currentPage = mCurrentPage;
				PagePosition curPp = mPagePositions.get(mCurrentPage);
				// Fraction of a screen scrolled past the point where the current page's last
				// screenful shows: a 2000 px page at 0 on a 1000 px screen with scroll 1600 gives
				// (1600 - 2000 + 1000) / 1000 = 0.6; negative values inside a long page are
				// clamped to 0 below.
				pageOffset = (float)(getScrollP() - curPp.endPos() + getScreenSize())
                        / getScreenSize();

				LogUtil.v(LOG_TAG, String.format(
						"offset=%f : (%d - %d) / %d", pageOffset,
						getScrollP(), curPp.scrollPos, curPp.size));
				pageOffset = Math.max(pageOffset, 0);

				int totalDelta = (int) (p - mInitialMotionP);

				int nextPage = determineTargetPage(currentPage, pageOffset,
						initialVelocity, totalDelta);
				snapToPage(nextPage, initialVelocity);

				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
			}
			mIsBeingDragged = false;
			break;

		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				final float pDiff = Math.abs(p - mLastMotionP);
				final float qDiff = Math.abs(q - mLastMotionQ);
				if (pDiff > mTouchSlop && pDiff > qDiff) {
					mIsBeingDragged = true;
					mLastMotionP = p;
					startDrag();
				}
			}

			if (mIsBeingDragged) {
				LogUtil.v(LOG_TAG, "mLastMotionX=" + mLastMotionP + ", x=" + p);
				// Finger moving forward along the axis gives a negative delta, which scrolls back
				// toward earlier pages.
				final float deltaP = mLastMotionP - p;
				mLastMotionP = p;
				final float oldScrollP = getScrollP();
				float scrollP = oldScrollP + deltaP;
				// Keeps the fractional scroll: a delta of 2.6 from 100 scrolls by 2, and the 0.6
				// left over is added to mLastMotionP so it counts in the next delta instead of
				// being lost.
				mLastMotionP += (scrollP - (int) scrollP);

				if (deltaP < 0) { // 前にスクロール

					// A backward move is applied only while the current position is above 0, and
					// is clamped so that it stops at 0.
					if (oldScrollP > 0) {
						int dp = (int) Math.max(-oldScrollP, deltaP);

						LogUtil.v(LOG_TAG, "scrollBy " + dp + ", cur="
								+ scrollP);
						scrollByP(dp);
                        // Fires on every move step that actually scrolls, not only the first.
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onScrollStarted();
                        }
					}

				} else if (deltaP > 0) { // 後ろにスクロール

					// Forward scrolling is allowed on any page but the last, and on the last page
					// only while scroll is before its last-screenful point.
					if (mAdapter != null
								&& (mCurrentPage < mAdapter.getCount() - 1
									|| scrollP < mPagePositions.get(mCurrentPage)
											.endPos() - getScreenSize())) {
						int dp = (int) deltaP;

						LogUtil.v(LOG_TAG, "scrollBy(2) " + dp + ", cur="
								+ scrollP);
						scrollByP(dp);
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onScrollStarted();
                        }
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		// Every event is consumed, so later events of the gesture keep coming here.
		return true;
	}

    /**
     * A fling needs total displacement above mFlingDistance and speed above mMinimumVelocity; from
     * the end edge a negative fling goes to the next page, from the start edge a positive one to
     * the previous, both setting notifyRefresh. Otherwise the offset rounds: 0.6 on page 3 gives
     * (int)(3 + 0.6 + 0.5) = 4, while 0.4 stays on 3. The result can be -1 or the page count;
     * snapToPage clamps it.
     */
    private int determineTargetPage(int currentPage, float pageOffset,
                                    int velocity, int deltaP) {
        int targetPage;
        if (Math.abs(deltaP) > mFlingDistance
                && Math.abs(velocity) > mMinimumVelocity) {
            if (mIsSnappedToEnd && velocity < 0) {
                targetPage = currentPage + 1;
                notifyRefresh = true;
            } else if (mIsSnappedToStart && velocity > 0) {
                targetPage = Math.max(currentPage - 1, mCurrentPage - 1);
                notifyRefresh = true;
            } else {
                targetPage = (int) (currentPage + pageOffset + 0.5f);
            }
        } else {
            targetPage = (int) (currentPage + pageOffset + 0.5f);
        }
        LogUtil.v(
                LOG_TAG,
                String.format(
                        "determineTargetPage[%d] cur:%d, mCur:%d, scroll:%d, off:%f, vel:%d, delta:%d",
                        targetPage, currentPage, mCurrentPage,
                        getScrollP(), pageOffset, velocity, deltaP));

        return targetPage;
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; each frame advances mScroller, applies its
        // position and invalidates for the next frame until the animation ends, then
        // completeScroll finalizes.
        if (!mScroller.isFinished()) {
            if (mScroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = mScroller.getCurrX();
                int y = mScroller.getCurrY();

                LogUtil.v(LOG_TAG, String.format(
                        "computeScroll: still scrolling x: %d => %d   y: %d => %d",
                        oldX, x, oldY, y));

                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }

                // Keep on drawing until the animation has finished.
                invalidate();
                return;
            }
        }

        // Done with scroll, clean up state.
        completeScroll();
    }

    public View getViewAt(int page) {
        // Null for indexes past the list and for pages outside the populate window.
        return mViews.size() <= page ? null : mViews.get(page);
    }

    public View getCurrentView() {
        return mViews.size() <= mCurrentPage ? null : mViews.get(mCurrentPage);
    }

    public boolean goNextPage() {
        if (mAdapter == null) {
            return false;
        } else {
            // The next page is entered at its start edge with animation; the target is clamped, so
            // on the last page this re-snaps the same page and still returns true.
            setLastSnapPosition(SnapPosition.START);
            setCurrentPage(getCurrentPage() + 1);
            return true;
        }
    }

    public boolean goPrevPage() {
        if (mAdapter == null) {
            return false;
        } else {
            // The previous page is entered at its end edge, i.e. its last screenful.
            setLastSnapPosition(SnapPosition.END);
            setCurrentPage(getCurrentPage() - 1);
            return true;
        }
    }

    public void setCurrentPage(int page) {
        setCurrentPageInternal(page, true, true, 0);
    }

    public void setCurrentPage(int page, boolean smoothScroll) {
        setCurrentPageInternal(page, smoothScroll, true, 0);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setLastSnapPosition(SnapPosition snapPosition) {
        mLastSnapPosition = snapPosition;
    }

    /**
     * Clamps page into range. Both setCurrentPage overloads pass always=true, so the early return
     * for a page already shown is not taken from them. A smooth move animates to the edge chosen
     * by mLastSnapPosition; otherwise populate records the target for onLayout. onPageSelected
     * fires even if the page did not change.
     */
    private void setCurrentPageInternal(int page, boolean smoothScroll, boolean always,
                                        int velocity) {
        LogUtil.v(LOG_TAG, "setCurrentPageInternal " + page);
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }

        if (page < 0) {
            page = 0;
        } else if (page >= mAdapter.getCount()) {
            page = mAdapter.getCount() - 1;
        }

        if (!always) {
            if (page == mCurrentPage) {
                int scrollP = getScrollP();
                PagePosition pp = mPagePositions.get(page);
                if (scrollP >= pp.scrollPos && scrollP <= pp.endPos() - getScreenSize()) {
                    return;
                }
            }
        }
        mCurrentPage = page;
        if (smoothScroll) {
            int destP = mPagePositions.get(mCurrentPage).scrollPos;
            if (mLastSnapPosition == SnapPosition.END) {
                // e.g. a page at 2000 with size 3000 on a 1000 px screen ends at 2000 + 3000 -
                // 1000 = 4000.
                destP = mPagePositions.get(mCurrentPage).endPos() - getScreenSize();
            }

            LogUtil.v(LOG_TAG, "smoothScrollTo destP=" + destP + " velocity=" + velocity);

            smoothScrollToP(destP, velocity);
        } else {
            populate();
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(page);
        }
    }

    public boolean isSnappedToStart() {
        return getScrollP() <= mPagePositions.get(mCurrentPage).scrollPos;
    }

    public boolean isSnappedToEnd() {
        return getScrollP() >= mPagePositions.get(mCurrentPage).endPos() - getScreenSize();
    }

    /**
     * 見開きモードの場合、Startに表示されている領域は半分だけかを判定
     */
    public boolean isOnlyStartHalfAreaIsShown() {
        PagePosition pp = mPagePositions.get(mCurrentPage);
        int screen = getScreenSize();
        int max = pp.scrollPos;
        if (pp.size > screen * 2) {
            max = max + (pp.size / 2 - screen);
        }
        return getScrollP() <= max;
    }

    /**
     * 見開きモードの場合、Endに表示されている領域は半分だけかを判定
     */
    public boolean isOnlyEndHalfAreaIsShown() {
        PagePosition pp = mPagePositions.get(mCurrentPage);
        int screen = getScreenSize();
        int min = pp.endPos() - screen;
        if (pp.size > screen * 2) {
            min = min - (pp.size / 2 - screen);
        }
        return getScrollP() >= min;
    }

    /**
     * 現在のスクロールの位置（見開きの場合でもStart、Endのどちらかが返る）
     */
    public SnapPosition getPositionInPage() {
        int start = mPagePositions.get(mCurrentPage).scrollPos;
        int end = mPagePositions.get(mCurrentPage).endPos() - getScreenSize();
        int scroll = getScrollP();
        // Compares against the midpoint of the in-page scroll range: start 0 and end 1400 mean
        // scroll above 700 is END, and exactly 700 is START.
        return scroll > (start + end) / 2 ? SnapPosition.END : SnapPosition.START;
    }

    /**
     * 指定した位置までスクロール
     */
    public void snapToPosition(SnapPosition snapPosition) {
        int dest;
        if (snapPosition == SnapPosition.START) {
            dest = mPagePositions.get(mCurrentPage).scrollPos;
        } else {
            dest = mPagePositions.get(mCurrentPage).endPos() - getScreenSize();
        }
        // Stored so a later populate keeps this edge aligned; the animation always takes 1000 ms
        // regardless of distance.
        mLastSnapPosition = snapPosition;
        smoothScrollToPWithDuration(dest, 1000);
    }

    /**
     * ページの端まで来ているかを判断して、ページを移動またはスクロール移動
     */
    public void tryMovePageOrSnapToNext() {
        // At the last screenful this changes page; otherwise it only scrolls to the end of the
        // current page.
        if (isSnappedToEnd()) {
            goNextPage();
        } else {
            snapToPosition(SnapPosition.END);
        }
    }

    /**
     * ページの端まで来ているかを判断して、ページを移動またはスクロール移動
     */
    public void tryMovePageOrSnapToPrev() {
        if (isSnappedToStart()) {
            goPrevPage();
        } else {
            snapToPosition(SnapPosition.START);
        }
    }

    /**
     * 見開きモードの場合を考慮し、ページの端まで来ているかを判断して、動作を変える<br>
     * 見開きの場合で該当のポジションまで来ている場合でも、確実にスクロールするようにする
     */
    public void tryMovePageOrSnapToCenterOfNext() {
        // Changes page once the second half of a spread is reached, otherwise scrolls to that half
        // first.
        if (isOnlyEndHalfAreaIsShown()) {
            goNextPage();
        } else {
            snapToCenterOf(SnapPosition.END);
        }
    }

    /**
     * 見開きモードの場合を考慮し、ページの端まで来ているかを判断して、動作を変える<br>
     * 見開きの場合で該当のポジションまで来ている場合でも、確実にスクロールするようにする
     */
    public void tryMovePageOrSnapToCenterOfPrev() {
        if (isOnlyStartHalfAreaIsShown()) {
            goPrevPage();
        } else {
            snapToCenterOf(SnapPosition.START);
        }
    }

    /**
     * 見開きの場合、画面のセンターまでスクロール<br>
     * ※nextの場合はStartをセンターにスクロール（Prevの場合は当然逆）
     */
    public void snapToCenterOf(SnapPosition snapPosition) {
        int screen = getScreenSize();
        PagePosition pp = mPagePositions.get(mCurrentPage);
        int dest;
        if (snapPosition == SnapPosition.START) {
            dest = pp.scrollPos;
            if (pp.size > screen * 2) {
                dest = dest + (pp.size / 2 - screen);
            }
        } else {
            dest = pp.endPos() - getScreenSize();
            if (pp.size > screen * 2) {
                dest = dest - (pp.size / 2 - screen);
            }
        }
        mLastSnapPosition = null;
        smoothScrollToPWithDuration(dest, 1000);
    }

    /**
     * 指定したページへスナップ
     * @param page
     *            移動先のページ
     * @param velocity
     *            スクロール速度
     */
    private void snapToPage(int page, int velocity) {
        LogUtil.v(LOG_TAG, "snapToPage  " + page);
        // A target past either end is clamped but not scrolled to; only onRefresh is sent.
        if (page < 0 || page >= mAdapter.getCount()) {
            if (page < 0) {
                page = 0;
            }
            if (page >= mAdapter.getCount()) {
                page = mAdapter.getCount() - 1;
            }
            mOnShueishaClickListener.onRefresh(page);
            return;
        }

        if (page == mCurrentPage) { // 最初からスクロールチェックが必要
            int scrollP = getScrollP();
            PagePosition pp = mPagePositions.get(page);
            // Staying on a page while inside its range: the spare scroller simulates a fling
            // bounded to the page's scroll range to find where momentum would stop, and the view
            // animates there. Velocity is negated because positive velocity means decreasing
            // scroll. Only its X axis is used, as a one-dimensional calculation, in both
            // orientations.
            if (scrollP >= pp.scrollPos && scrollP <= pp.endPos() - getScreenSize()) {
                /*
                 * fling後の座標を加味して再計算
                 */
                mPopulatePending = true;
                mScrollerForCalcVelocity.abortAnimation();
                mScrollerForCalcVelocity.fling(scrollP, 0,
                        -velocity, 0, pp.scrollPos, pp.endPos() - getScreenSize(), 0, 0);
                int to = mScrollerForCalcVelocity.getFinalX();
                smoothScrollToP(to, velocity);
                return;
            }
        }

        int destP;
        int threthold = mPagePositions.get(page).endPos() - getScreenSize();
        // Going forward or staying, while scroll is not past the target's last-screenful point,
        // aligns the target's start; otherwise its end, so going back lands on the previous page's
        // last screenful.
        if (mCurrentPage <= page && getScrollP() <= threthold) {
            mLastSnapPosition = SnapPosition.START;
            destP = mPagePositions.get(page).scrollPos;
        } else {
            mLastSnapPosition = SnapPosition.END;
            destP = mPagePositions.get(page).endPos() - getScreenSize();
        }
        mCurrentPage = page;
        smoothScrollToP(destP, velocity);

        if (mOnPageChangeListener != null) {
            // Sent only when determineTargetPage flagged an edge fling and a page-change listener
            // is set; the flag is then cleared.
            if (notifyRefresh) {
                mOnShueishaClickListener.onRefresh(page);
                notifyRefresh = false;
            }
        }
    }

    /**
     * Set by determineTargetPage for edge flings and consumed by snapToPage.
     */
    private boolean notifyRefresh = false;

    /**
     * ページ数、サイズの変更に伴う子ViewのScrollPositionを割り当て
     */
    private void populate() {
        populate(true);
    }

    /**
     * ページ数、サイズの変更に伴う子ViewのScrollPositionを割り当て
     * @param keepCurrentPage
     *            現在のスクロール位置を維持するか
     */
    private void populate(boolean keepCurrentPage) {
        if (mAdapter == null)
            return;

        // Skipped while a same-page fling is pending and before the view has a size.
        if (mPopulatePending) {
            LogUtil.i(LOG_TAG, "populate pending");
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            LogUtil.i(LOG_TAG, "ViewPager is not layouted");
            return;
        }

        // old is the same object the loop below may update, so the later mNextLayoutP uses the
        // current page's new position; oldOffset, taken first, keeps the previous distance into
        // the page, or 0 if it was never placed.
        PagePosition old = mPagePositions.get(mCurrentPage);
        int oldOffset = old.scrollPos < 0 ? 0 : getScrollP() - old.scrollPos;
        LogUtil.v(LOG_TAG, "populate curPage=" + mCurrentPage + ", oldScroll="
                + getScrollP() + ", offset=" + oldOffset + ", snap="
                + mLastSnapPosition + ", next=" + mNextLayoutP);

        int start = Math.max(mCurrentPage - 1, 0);
        int end = Math.min(mCurrentPage + 1, mAdapter.getCount() - 1);

        LogUtil.v(LOG_TAG, "populate s=" + start + ", e=" + end);

        int pos = 0;
        boolean isPositionFixed = false;
        // When the page just before the window is fixed, layout continues after it plus the margin
        // and the new positions become fixed too; a window starting at page 0 starts at 0 and is
        // fixed as well. Any other window starts at 0 unfixed and is recomputed next time.
        if (start > 0 && mPagePositions.get(start - 1).isPositionFixed) {
            LogUtil.v(LOG_TAG, "position is fixed pos=" + pos);
            PagePosition prev = mPagePositions.get(start - 1);
            pos = prev.endPos() + mPageMargin;
            isPositionFixed = true;
        }

        for (int i = 0; i < mAdapter.getCount(); i++) {
            View view = mViews.get(i);
            PagePosition pp = mPagePositions.get(i);

            if (i >= start && i <= end) {
                if (view == null) {
                    view = mAdapter.getItem(i);

                    mViews.set(i, view);
                }
                // Inserted at index 0, under existing children.
                if (view.getParent() == null) {
                    addView(view, 0);
                }

                // Zoom is reset on every populate for each view in the window, even ones already
                // shown.
                if (view instanceof ZoomView) {
                    ((ZoomView) view).resetPositionAndScale();
                }

                LogUtil.v(
                        LOG_TAG,
                        " populate calculating position i=" + i + ", size="
                                + mAdapter.getViewSize(i, getWidth(), getHeight())
                                + ", pos=" + pos + ", fixed="
                                + pp.isPositionFixed + " width=" + getWidth()
                                + " height=" + getHeight());
                if (!pp.isPositionFixed) {
                    pp.size = mAdapter.getViewSize(i, getWidth(), getHeight());

                    pp.scrollPos = pos;

                    pp.isPositionFixed = (isPositionFixed || start == 0);
                }

                // Advances by the stored size, including fixed pages, e.g. page 0 of size 1000
                // with margin 20 puts page 1 at 1020.
                pos += pp.size + mPageMargin;
            } else {
                // destroyItem is called for every page outside the window, even when it has no
                // view; fixed positions survive, unfixed ones are invalidated.
                mAdapter.destroyItem(i, view);
                if (view != null) {
                    removeView(view);
                    mViews.set(i, null);
                }
                if (!pp.isPositionFixed) {
                    pp.scrollPos = INVALID_POSITION;
                }
            }
        }

        // Triggers onLayout, which places children and applies mNextLayoutP.
        requestLayout();

        if (keepCurrentPage) {
            LogUtil.v(LOG_TAG, "calc newScroll. position="
                    + mLastSnapPosition + " mNextLayoutP=" + mNextLayoutP);
            // END targets the current page's last screenful and START its start; with no snap edge
            // an already pending target is kept, otherwise page start plus the previous offset.
            if (mLastSnapPosition == SnapPosition.END) {
                mNextLayoutP = old.endPos() - getScreenSize();
            } else if (mLastSnapPosition == SnapPosition.START) {
                mNextLayoutP = old.scrollPos;
            }else if (mNextLayoutP < 0) {
                LogUtil.v(LOG_TAG, "calc newScroll. (mNextLayoutP < 0)  old.scrollPos " + old.scrollPos +
                " oldOffset=" + oldOffset);
                mNextLayoutP = old.scrollPos + oldOffset;
            }
        } else {
            mNextLayoutP = INVALID_POSITION;
        }
        LogUtil.v(LOG_TAG, "newScroll=" + mNextLayoutP);
    }

    /*
	 * This is the timeInterpolator used by the Scroller
	 */
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

	static final int MAX_SETTLE_DURATION = 600; // ms

	/**
	 * Maps a distance ratio of 0 to 1 onto sin((f - 0.5) * 0.15π), roughly -0.233 to 0.233.
	 */
	float distanceInfluenceForSnapDuration(float f) {
		f -= 0.5f; // center the values about 0.
		f *= 0.3f * Math.PI / 2.0f;
		return (float) Math.sin(f);
	}

    /**
     * 指定した絶対位置まで段階的にスクロールさせる
     * @param x
     *            X座標値
     * @param y
     *            Y座標値
     * @param velocity
     *            スクロール速度
     */
	void smoothScrollTo(int x, int y, int velocity) {
		LogUtil.v(LOG_TAG, "smoothScrollTo " + x + ", " + y);

		final int sx = getScrollX();
		final int sy = getScrollY();
		final int dx = x - sx;
		final int dy = y - sy;
		if (dx == 0 && dy == 0) {
			LogUtil.v(LOG_TAG, "direct complete");
			completeScroll();
			return;
		}

		mScrolling = true;
		mScrollState = SCROLL_STATE_SETTLING;

        int dp = VERTICAL ? dy : dx;
        int screen = getScreenSize();
		final int halfScreen = screen / 2;
		final float distanceRatio = Math.min(1f, 1.0f * Math.abs(dp) / screen);
		final float distance = halfScreen + halfScreen
				* distanceInfluenceForSnapDuration(distanceRatio);

		int duration = 0;
		velocity = Math.abs(velocity);
		if (velocity > 0) {
			duration = 4 * Math.round(1000 * Math.abs(distance
					/ velocity));
		} else {
			final float pageDelta = (float) Math.abs(dp)
					/ (mPageMargin + screen);
			duration = (int) (100 * (pageDelta + 1));
		}
		duration = Math.min(duration, MAX_SETTLE_DURATION);
		smoothScrollToWithDuration(x, y, duration);
	}

	/**
	 * Starts mScroller from the current scroll and relies on computeScroll, triggered by
	 * invalidate, to advance it; a zero distance completes at once.
	 */
	void smoothScrollToWithDuration(int x, int y, int duration) {
		final int sx = getScrollX();
		final int sy = getScrollY();
		final int dx = x - sx;
		final int dy = y - sy;
		if (dx == 0 && dy == 0) {
			LogUtil.v(LOG_TAG, "direct complete");
			completeScroll();
			return;
		}

		mScrolling = true;
		mScrollState = SCROLL_STATE_SETTLING;

		mScroller.startScroll(sx, sy, dx, dy, duration);
		invalidate();
	}

	private void completeScroll() {
		LogUtil.v(LOG_TAG,
				"completeScroll scroll=" + getScrollP() + " VERTICAL="
						+ VERTICAL);
		// Decided before flags are reset: only a scroll started here and not held pending jumps to
		// the scroller's final position and repopulates around mCurrentPage.
		boolean needPopulate = mScrolling && !mPopulatePending;
		if (needPopulate) {
			mScroller.abortAnimation();
			int oldX = getScrollX();
			int oldY = getScrollY();
			int x = mScroller.getCurrX();
			int y = mScroller.getCurrY();

			if (oldX != x || oldY != y) {
				LogUtil.v(LOG_TAG, "completeScroll scrollTo x=" + x + " y="
						+ y);
				scrollTo(x, y);
			}
		}
		mScrollState = SCROLL_STATE_IDLE;

		mPopulatePending = false;
		mScrolling = false;

		if (needPopulate) {
			populate();
		}
	}

	/**
	 * Tests scrollability within child views of v given a delta of dp.
	 *
	 * @param v
	 *            View to test for scrollability
	 * @param dp
	 *            Delta scrolled(dx or dy).
	 *
	 * @return true if child views of v can be scrolled by delta of dx or dy.
	 */
	protected boolean canScroll(View v, float dp) {
    // Returns false with no decider, so the pager then handles every drag itself.
    if (mCanScrollDecider == null) {
        return false;
    }
    return VERTICAL ? mCanScrollDecider.canScrollVertically(v, dp)
            : mCanScrollDecider.canScrollHorizontally(v, dp);
}

	/**
	 * 縦モードを考慮し、X/YのEventを取得。 p(drag方向), q(交差方向)
	 */
	private float getMotionEventP(MotionEvent event) {
		// Maps the event to the paging axis; getMotionEventQ gives the cross axis.
		return VERTICAL ? event.getY() : event.getX();
	}

	private float getMotionEventQ(MotionEvent event) {
		return VERTICAL ? event.getX() : event.getY();
	}

	/**
	 * 縦モードを考慮し、X/YのVelocityを取得
	 */
	private float getPVelocity(VelocityTracker tracker) {
		return VERTICAL ? tracker.getYVelocity() : tracker.getXVelocity();
	}

	/**
	 * 縦モードを考慮し、X/Yのスクロール位置を取得
	 */
	private int getScrollP() {
		return VERTICAL ? getScrollY() : getScrollX();
	}

	/**
	 * Viewport extent along the paging axis, used for last-screenful and page-distance
	 * calculations.
	 */
	private int getScreenSize() {
		return VERTICAL ? getHeight() : getWidth();
	}

	/**
	 * スクロール位置の移動を検知し、OnPageChangeListenerに変更を通知
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Reports scroll relative to the current page's start, e.g. scroll 1500 on a page at 1020
		// gives 480 on the paging axis and 0 on the other; skipped when the page has no view.
		View view = getCurrentView();
		if (view == null || mOnPageChangeListener == null)
			return;

		PagePosition pp = mPagePositions.get(mCurrentPage);
		int xOffset = 0;
		int yOffset = 0;

		if (VERTICAL) {
			yOffset = getScrollP() - pp.scrollPos;
		} else {
			xOffset = getScrollP() - pp.scrollPos;
		}
        mOnPageChangeListener.
                onScrollChanged(view, getWidth(), getHeight(), xOffset, yOffset);
	}

	/**
	 * 段階的にスクロールさせる
	 * @param p
	 *            スクロール先の位置
	 * @param velocity
	 *            スクロール速度
	 */
	private void smoothScrollToP(int p, int velocity) {
		if (VERTICAL) {
			smoothScrollTo(0, p, velocity);
		} else {
			smoothScrollTo(p, 0, velocity);
		}
	}

	private void smoothScrollToPWithDuration(int p, int duration) {
		if (VERTICAL) {
			smoothScrollToWithDuration(0, p, duration);
		} else {
			smoothScrollToWithDuration(p, 0, duration);
		}
	}

	/**
	 * 相対位置指定でスクロール
	 * @param p
	 *            スクロール量
	 */
	private void scrollByP(int p) {
		if (VERTICAL) {
			scrollBy(0, p);
		} else {
			scrollBy(p, 0);
		}
	}

	/**
	 * 絶対位置指定でスクロール
	 * @param p
	 *            スクロール先の位置
	 */
	private void scrollToP(int p) {
		LogUtil.v(LOG_TAG, "scrollToP " + p);
		// Stops any animation first so the next computeScroll does not overwrite this jump.
		mScroller.abortAnimation();
		if (VERTICAL) {
			scrollTo(0, p);
		} else {
			scrollTo(p, 0);
		}
	}

}
