/*
 * Extends ListView with a pull-to-refresh state machine, a load-more footer and horizontal fling
 * detection. Touch events move the state among DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and
 * REFRESHING. Each change is reported as header text through OnHeaderChangeListener. Releasing in
 * RELEASE_To_REFRESH calls OnRefreshListener, and the state holds until onRefreshComplete resets
 * it to DONE. The view is its own scroll listener: onScroll allows pulling only while position 0
 * is first visible, and it calls LoadMoreCallback when the last row shows and the footer is
 * attached. Every touch also passes through a GestureDetector whose onFling reports left or right
 * swipes.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 自定义listview，实现下拉刷新和加载更多
 */
public class UserCenterListView extends ListView implements AbsListView.OnScrollListener,
		View.OnTouchListener, GestureDetector.OnGestureListener {
	/**
	 * Values held in state; while state is REFRESHING or LOADING, all touch-driven transitions are
	 * skipped until something resets it.
	 */
	private static final int RELEASE_To_REFRESH = 0;
	private static final int PULL_To_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	private static final int LOADING = 4;
	/**
	 * Fling thresholds in pixels and pixels per second. Vertical travel above 100 cancels a fling,
	 * horizontal travel must exceed 100, and a velocity limit of 0 lets any nonzero horizontal
	 * speed pass.
	 */
	private static final int FLING_MIN_DISTANCE = 100;
	private static final int FLING_MIN_VELOCITY = 0;
	
	/**
	 * Cleared by showEndFooter and set by showMoreFooter; while false, onScroll never fires the
	 * load-more callback.
	 */
	public boolean hasMore = true;
	private int state;
	/**
	 * True once the gesture's starting Y is stored in startY; cleared on UP and CANCEL so the next
	 * gesture measures from its own start.
	 */
	private boolean isRecored;
	private int startY;
	private OnRefreshListener refreshListener;
	private OnHeaderChangeListener hcListener;
	private OnScrollYListener listener;
	private OnScrollLeftOrRightListener scrollLeftOrRightListener;
	/**
	 * Gates all pull handling in onTouchEvent; onScroll overwrites it on every scroll callback, so
	 * a value from setFreshable or setOnRefreshListener holds only until the next scroll.
	 */
	private boolean isRefreshable;
	private boolean isBack = false;
	private UpdatableFooterViewImpl mFooter = null;
	/**
	 * Ensures the footer is added or removed at most once in a row, and onScroll triggers
	 * load-more only while it is attached.
	 */
	private boolean mFooterViewAdded = false;
	private LoadMoreCallback mCallback = null;
	
	public UserCenterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public UserCenterListView(Context context, AttributeSet atr) {
		super(context, atr);
		init();
	}
	
	/**
	 * Registering this as the scroll listener is what drives load-more and isRefreshable; a later
	 * setOnScrollListener call would replace it, since AbsListView keeps a single scroll listener.
	 */
	private void init(){
		mGestureDetector = new GestureDetector(this);
		mFooter = new UpdatableFooterViewImpl(getContext());
		this.setOnScrollListener(this);
		state = DONE;
		isRefreshable = false;
	}
	
	/**
	 * Marks the end of data: the footer stays visible in its no-more display, and hasMore false
	 * stops further load-more triggers.
	 */
	public void showEndFooter() {
		hasMore = false;
		mFooter.setVisibility(VISIBLE);
		mFooter.showNoMore();
	}
	
	/**
	 * 显示 加载更多
	 */
	public void showMoreFooter() {
		hasMore = true;
		mFooter.setVisibility(VISIBLE);
		mFooter.showProgressBar();
	}	
	
	
	/**
	 * Attaches the footer when isLoad is true and detaches it otherwise; the flag makes repeated
	 * calls with the same value do nothing. The footer is added as not selectable and with no data
	 * object.
	 */
	public void showFooter(boolean isLoad) {
		if (isLoad) {
			if(mFooterViewAdded == false) {
				addFooterView(mFooter, null, false);
				mFooterViewAdded = true;
			}
		} else {
			if(mFooterViewAdded){
				removeFooterView(mFooter);
				mFooterViewAdded = false;
			}
		}

	}

	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Pull tracking runs only while refreshable; the event always continues to ListView's own
		// handling, so normal scrolling still works.
		if (isRefreshable) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!isRecored) {
					isRecored = true;
					startY = (int) ev.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				// Release decides the outcome: a partial pull returns to DONE, while
				// RELEASE_To_REFRESH enters REFRESHING and calls the refresh listener once.
				if (state != REFRESHING && state != LOADING) {
					if (state == PULL_To_REFRESH) {
						state = DONE;
						changeHeaderViewByState();
					}
					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						changeHeaderViewByState();
						onLvRefresh();
					}
				}
				isRecored = false;
				isBack = false;
				break;
			// A cancelled gesture abandons any pull in progress without refreshing.
			case MotionEvent.ACTION_CANCEL:
				if (state == PULL_To_REFRESH || state == RELEASE_To_REFRESH) {
					state = DONE;
					changeHeaderViewByState();
				}
				isRecored = false;
				isBack = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) ev.getY();
				// If DOWN was not recorded, for example because isRefreshable became true
				// mid-gesture, the first MOVE becomes the reference point.
				if (!isRecored) {
					isRecored = true;
					startY = tempY;
				}
				// The checks below run in sequence without else, so one MOVE can pass through
				// several states. With startY 100 and tempY 150, DONE becomes PULL_To_REFRESH, and
				// the next MOVE makes it RELEASE_To_REFRESH. A later MOVE goes from RELEASE to
				// PULL and straight back to RELEASE, sending both texts. Any positive distance
				// counts, and a finger at or above startY returns to DONE.
				if (state != REFRESHING && isRecored && state != LOADING) {
					if (state == RELEASE_To_REFRESH) {
						// Pins the list to its first row while a pull is active.
						setSelection(0);
						if (((tempY - startY) > 0)) {
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
						} else if (tempY - startY <= 0) {
							state = DONE;
							changeHeaderViewByState();
							
						}
					}
					if (state == PULL_To_REFRESH) {
						setSelection(0);
						if ((tempY - startY) > 0) {
							state = RELEASE_To_REFRESH;
							isBack = true;
							changeHeaderViewByState();

						} else if (tempY - startY <= 0) {
							state = DONE;
							changeHeaderViewByState();
							
						}

					}

					if (state == DONE) {
						if (tempY - startY > 0) {
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
						}
					}
					if (state == PULL_To_REFRESH) {
					}

					if (state == RELEASE_To_REFRESH) {

					}
				}
				break;

			}
		}
		return super.onTouchEvent(ev);
	}

	
	/**
	 * Maps the state to the text sent to hcListener; nothing is sent without a listener, and
	 * LOADING has no case.
	 */
	private void changeHeaderViewByState() {
		switch (state) {

		case RELEASE_To_REFRESH:
			if (hcListener != null) {
				hcListener.onHeaderChange("松开刷新");
			}
			break;
		case PULL_To_REFRESH:
			if (isBack) {
				isBack = false;
			}
			if (hcListener != null) {
				hcListener.onHeaderChange("下拉刷新");
			}
			break;
		case REFRESHING:
			if (hcListener != null) {
				hcListener.onHeaderChange("正在刷新...");
			}
			break;
		case DONE:
			if (hcListener != null) {
				hcListener.onHeaderChange("下拉刷新");
			}
			break;
		}
	}

	private void onLvRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Must be called once a refresh finishes; until then the state stays REFRESHING and touch
	 * moves are ignored.
	 */
	public void onRefreshComplete() {
		state = DONE;
		changeHeaderViewByState();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Reports the first visible position and the top offset of the first child; skipped when
		// the list has no children.
		if ((getChildCount() > 0) && (listener != null)) {
			listener.onScroll(getFirstVisiblePosition(), getChildAt(0).getTop());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Example: firstVisibleItem 8, visibleItemCount 4 and totalItemCount 12 give 8 + 4 == 12,
		// so the callback fires. The check runs on every scroll callback, so it can fire
		// repeatedly while the end stays visible, until hasMore is cleared.
		if (hasMore 
        	&& firstVisibleItem + visibleItemCount == totalItemCount
        	&& visibleItemCount != 2
        	&& mFooterViewAdded == true) { // 最后一项出现时触发加载更多
			if (mCallback != null) {
				mCallback.onFooterTriggerd(); // 调用加载更多条目逻辑
			}
		}

		// Pulling is allowed only while the first adapter position is visible.
		if (firstVisibleItem == 0) {
			isRefreshable = true;
		} else {
			isRefreshable = false;
		}
		
	}

	/**
	 * 回调函数的接口
	 */
	public interface LoadMoreCallback {
		public void onFooterTriggerd();
	}

	/**
	 * 设置加载更多回调
	 */
	public void setLoadMoreCallback(LoadMoreCallback onLoadMore) {

		mCallback = onLoadMore;

	}

	public void setOnScrollYListener(OnScrollYListener l) {
		this.listener = l;
	}
	
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		isRefreshable = true;
	}
	
	public void setFreshable(boolean f){
		isRefreshable = f;
	}
	

	public void setOnHeaderChangeListener(OnHeaderChangeListener listener) {
		this.hcListener = listener;
	}
	
	public void setOnScrollLeftOrRight(OnScrollLeftOrRightListener listener){
		scrollLeftOrRightListener = listener;
	}

	public interface OnScrollYListener {
		void onScroll(int first, int yDistance);
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
	
	public interface OnHeaderChangeListener{
		void onHeaderChange(String str);
	}
	
	public interface OnScrollLeftOrRightListener{
		void OnScrollLeftOrRight(int tag);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		// Swipes that travel more than 100 pixels vertically are not treated as horizontal flings.
		if (Math.abs(e1.getY() - e2.getY()) > FLING_MIN_DISTANCE) {
			return false;
		}
		
		// A leftward swipe reports 1 and a rightward one reports 2; e.g. start X 400 and end X 250
		// give 150, which exceeds 100, so 1 is reported.
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			if(scrollLeftOrRightListener !=null){
				scrollLeftOrRightListener.OnScrollLeftOrRight(1);
			}
		}else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			if(scrollLeftOrRightListener !=null){
				scrollLeftOrRightListener.OnScrollLeftOrRight(2);
			}
		}
		
		
		// Returning false leaves the fling unconsumed.
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	private GestureDetector mGestureDetector;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event reaches the gesture detector before normal dispatch, so flings are seen even
		// when a child handles the touch; the detector's result does not change dispatch.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}


}
