/*
 * Runs a comic viewer that switches among four view states, each backed by its own paging adapter,
 * across one horizontal pager and one vertical pager. After setComic, setProgress and setMainView,
 * startShow builds the four adapters; setViewState or restoreState then picks one, attaches it to
 * the matching pager, puts that pager in the main view and records it as current. Double-taps
 * reported by the adapters toggle between the standard and zoom state of the same orientation, and
 * restoreState maps the old state onto the new orientation, converting the page index where the
 * numbering differs. Page moves, state changes and menu requests are passed to the click listener,
 * so it must be set before any of them happen.
 */
package jp.co.welvimex.android.epubviewer.libs.shueishacomic.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import jp.co.welvimex.android.epubviewer.libs.epubengine.epub.Item;
import jp.co.welvimex.android.epubviewer.libs.epubengine.epub.Page;
import jp.co.welvimex.android.epubviewer.libs.epubengine.epub.PageSpread;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.adapter.ComicPagingAdapter;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.adapter.ComicPagingAdapterListener;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.adapter.ComicPagingAdapterListener.PagePosition;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.adapter.PortraitSpreadComicPagingAdapter;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.adapter.SpreadComicPagingAdapter;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.adapter.VerticalComicPagingAdapter;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.manager.ActivityLibs.ViewState;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.Comic;
import jp.co.welvimex.android.epubviewer.libs.util.DisplayInfo;
import jp.co.welvimex.android.epubviewer.libs.viewpager.AbsViewPager;
import jp.co.welvimex.android.epubviewer.libs.viewpager.AbsViewPager.OnPageChangeListener;
import jp.co.welvimex.android.epubviewer.libs.viewpager.AbsViewPager.SnapPosition;
import jp.co.welvimex.android.epubviewer.libs.viewpager.CanScrollDecider;
import jp.co.welvimex.android.epubviewer.libs.zoomview.ZoomView;

/**
 * Manager class for controlling ViewState and related objects.
 */
public class Manager
implements OnPageChangeListener, ComicPagingAdapterListener {

	/** A logger tag string. */
	private static final String LOG_TAG = Manager.class.getSimpleName();

	/**
	 * Null until the first three-argument setViewState. The switches in getCurrentPageAsSingle,
	 * setCurrentPage(Item) and the double-tap handler throw NullPointerException on a null enum.
	 * restoreState treats null like LANDSCAPE_STANDARD or PORTRAIT_STANDARD.
	 */
	private ViewState mViewState;

	/**
	 * The no-argument Handler binds to the looper of the constructing thread, so the Manager must
	 * be built on a looper thread such as the UI thread. It is passed to showProgress on each
	 * state change.
	 */
	private Handler mHandler = new Handler();

	/**
	 * One adapter per ViewState: the portrait-standard and landscape-zoom adapters index single
	 * pages, and the portrait-zoom and landscape-standard adapters index spreads. All four are
	 * null until startShow.
	 */
	private ComicPagingAdapter mPortraitStdAdapter;
	private ComicPagingAdapter mPortraitZoomAdapter;
	private ComicPagingAdapter mLandscapeStdAdapter;
	private ComicPagingAdapter mLandscapeZoomAdapter;

	/**
	 * mCurrentPager is whichever pager setViewState last attached. It is null before that call and
	 * after onDestroy. getCurrentPage, setCurrentPage and page loading check for that, but
	 * getPageCount and the move or snap events do not.
	 */
	private AbsViewPager mHorizontalPager;
	private AbsViewPager mVerticalPager;
	private AbsViewPager mCurrentPager;

	private Comic mComic;
	/**
	 * Mirrors the adapter that setViewState last attached to the current pager.
	 */
	private ComicPagingAdapter mAdapter;
	private Context mContext;
	/**
	 * Passed to every adapter and shown at each state change, so it must be set before startShow.
	 */
	private View mProgress;
	/**
	 * setViewState swaps the visible pager into this container, and onDestroy empties it, so it
	 * must be non-null by then.
	 */
	private ViewGroup mMainView;

	/**
	 * Static, so the static getter returns the listener last set by any Manager. Each Manager
	 * also keeps its own and hands it to its pagers; paging, double-tap and the option menu call
	 * it without a null check, so it must be set before any of those run. onDestroy clears the
	 * shared one only if it is this Manager's.
	 */
	private static OnShueishaClickListener onShueishaClickListener = null;

	/**
	 * Per-instance listener used by this Manager's callbacks, so a later Manager replacing the
	 * static one does not redirect them.
	 */
	private OnShueishaClickListener mOnShueishaClickListener = null;

	/**
	 * Set the OnShueishaClickListener.
	 * @param li The click listener.
	 */
	public void setOnShueishaClickListener(OnShueishaClickListener li){
		onShueishaClickListener = li;
		mOnShueishaClickListener = li;
		// The pagers can only be reached here between construction and onDestroy, because
		// onDestroy nulls them.
		mHorizontalPager.setOnShueishaClickListener(li);
		mVerticalPager.setOnShueishaClickListener(li);
	}

	/**
	 * Get the OnShueishaClickListener.
	 * @return The click listener.
	 */
	public static OnShueishaClickListener getOnShueishaClickListener(){
		// May be null before any Manager sets a listener, or after the Manager that set it is
		// destroyed.
		return onShueishaClickListener;
	}

	/**
	 * Create the {@code Manager} instance.
	 * @param context The context instance.
	 */
	public Manager(Context context) {
		mContext = context;
		// A single CanScrollDecider is shared by both pagers; both receive this Manager as their
		// page-change listener.
		CanScrollDecider scrollAdapter = ActivityLibs.createScrollDecider();
		mHorizontalPager = ActivityLibs.createHorizontalViewPager(
				getContext(), this, scrollAdapter);
		mVerticalPager = ActivityLibs.createVerticalViewPager(
				getContext(), this, scrollAdapter);
		DisplayInfo.create(context);
	}

	/**
	 * Restore the {@code Manager} state.
	 * @param newConfig The configuration instance.
	 * @param currentItem The current page to view.
	 */
	public void restoreState(Configuration newConfig, int currentItem) {
		// Expects currentItem as a single-page index, as from getCurrentPageAsSingle. Every
		// landscape target except LANDSCAPE_STANDARD is LANDSCAPE_ZOOM, which also counts single
		// pages, so the index passes through unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			ViewState newState;
			if (mViewState == ViewState.PORTRAIT_ZOOM) {
				//PORTRAIT_ZOOM -> LANDSCAPE_ZOOM
				newState = ViewState.LANDSCAPE_ZOOM;
			} else if (mViewState == ViewState.LANDSCAPE_ZOOM) {
				//LANDSCAPE_ZOOM -> LANDSCAPE_ZOOM
				newState = ViewState.LANDSCAPE_ZOOM;
			} else if (mViewState == ViewState.PORTRAIT_STANDARD ||
					mViewState == ViewState.PORTRAIT_ZOOM) {
				//PORTRAIT_STANDARD       -> LANDSCAPE_ZOOM
				//PORTRAIT_ZOOM      -> LANDSCAPE_ZOOM
				newState = ViewState.LANDSCAPE_ZOOM;
			} else {
				//LANDSCAPE_STANDARD       -> LANDSCAPE_STANDARD
				newState = ViewState.LANDSCAPE_STANDARD;
				// LANDSCAPE_STANDARD pages by spreads, so the single index is converted to the
				// index of the spread that holds it.
				currentItem = getComic().getEpub().getSpreadIndexFromSingleIndex(currentItem);
			}
			setViewState(newState, currentItem, null);
		} else { //New orientation is ORIENTATION_PORTRAIT
			// Only a switch from LANDSCAPE_ZOOM gets a snap position; the other portrait switches
			// pass null.
			if (mViewState == ViewState.LANDSCAPE_ZOOM) {
				//PORTRAIT_STANDARD <- LANDSCAPE_ZOOM
				ViewState newState;
				SnapPosition snap = null;
				int pageInSpread = 0;
				if (pageInSpread == 0) {
					newState = ViewState.PORTRAIT_STANDARD;
					// currentItem indexes the single-page list here, so it must be a valid single
					// index.
					PageSpread pageSpread = getComic().getEpub().getSinglePages()
							.get(currentItem)
							.getSingleItem().getPageSpread();
					// The page on the reading-end side of its spread snaps to END and any other
					// page snaps to START. For example, in a right-to-left book a page marked LEFT
					// gets END, while in a left-to-right book the same page gets START.
					if ((this.getComic().isRTL() && pageSpread == PageSpread.LEFT)
							|| (!this.getComic().isRTL() && pageSpread == PageSpread.RIGHT)) {
						snap = SnapPosition.END;
					} else {
						snap = SnapPosition.START;
					}
					setViewState(newState, currentItem, snap);
				}
			} else if (mViewState == ViewState.PORTRAIT_ZOOM) {
				//PORTRAIT_ZOOM      <- PORTRAIT_ZOOM
				setViewState(ViewState.PORTRAIT_ZOOM, currentItem, null);
			} else {
				//PORTRAIT_STANDARD <- PORTRAIT_STANDARD
				//PORTRAIT_STANDARD <- LANDSCAPE_STANDARD
				setViewState(ViewState.PORTRAIT_STANDARD, currentItem, null);
			}
		}
	}

	/**
	 * Start the book.
	 */
	public void startShow() {
		// Reads the comic, progress view and context now, so all three must be set first. It must
		// also run before setViewState, or that method hands a null adapter to the pager.
		mPortraitStdAdapter = new ComicPagingAdapter(mProgress, getComic(), getContext());
		mPortraitZoomAdapter = new PortraitSpreadComicPagingAdapter(mProgress, getComic(), getContext());
		mLandscapeStdAdapter = new SpreadComicPagingAdapter(mProgress, getComic(), getContext());
		mLandscapeZoomAdapter = new VerticalComicPagingAdapter(mProgress, getComic(), getContext());

		mPortraitStdAdapter.setListener(this);
		mPortraitZoomAdapter.setListener(this);
		mLandscapeStdAdapter.setListener(this);
		mLandscapeZoomAdapter.setListener(this);

		mPortraitStdAdapter.setZoomViewPadding(20);
		mPortraitZoomAdapter.setZoomViewPadding(20);
		mLandscapeStdAdapter.setZoomViewPadding(20);
		mLandscapeZoomAdapter.setZoomViewPadding(20);
	}

	/**
	 * Nothing is done here; refreshes reach the listener through loadNextPage and loadPreviousPage
	 * instead.
	 */
	@Override
	public void onPageSelected(int position) {
		//Nothing to do.
	}

	/**
	 * Get the number of pages of the current pager.
	 * @return The page count.
	 */
	public int getPageCount() {
		// Counts in the current pager's unit: single pages in the portrait-standard and
		// landscape-zoom states, spreads otherwise.
		return mCurrentPager.getAdapter().getCount();
	}

	/**
	 * Get the current page as a single page index.
	 * @return The current single page index.
	 */
	public int getCurrentPageAsSingle() {
		// Converts the current pager's position to a single-page index, so it can be passed to
		// restoreState.
		int result;
		switch (getViewState()) {
		case PORTRAIT_STANDARD:
		case LANDSCAPE_ZOOM:
			result = getCurrentPage();
			break;
		case PORTRAIT_ZOOM:
			int spreadPage = getCurrentPage();
			// In PORTRAIT_ZOOM the index is a spread, so the scroll position picks its half. For
			// example, on spread 3 scrolled to END the result is the single index of spread 3's
			// LEFT page, and at any other position it is the RIGHT page.
			if (getHorizontalPager().getPositionInPage() == SnapPosition.END) {
				result = getComic().getEpub().getSingleIndex(getComic().getEpub().getSpreadPages().get(spreadPage), PageSpread.LEFT);
			} else {
				result = getComic().getEpub().getSingleIndex(getComic().getEpub().getSpreadPages().get(spreadPage), PageSpread.RIGHT);
			}
			break;
		case LANDSCAPE_STANDARD:
			result = getComic().getEpub().getSingleIndexFromSpreadIndex(getCurrentPage());
			break;
		default: throw new IllegalStateException("Invalid ViewState");
		}
		return result;
	}

	/**
	 * Get the current page as-is.
	 * @return The current page index.
	 */
	public int getCurrentPage() {
		// Returns 0 when no pager is current, so callers cannot tell this apart from the first
		// page.
		return getCurrentPager() != null ? getCurrentPager().getCurrentPage() : 0;
	}

	/**
	 * Set the specified page as the current page.
	 * @param currentPage The current page to set.
	 */
	public void setCurrentPage(int currentPage) {
		if (getCurrentPager() != null) {
			// Resets the snap to START so the target page opens at its start rather than keeping
			// the last snap.
			getCurrentPager().setLastSnapPosition(SnapPosition.START);
			getCurrentPager().setCurrentPage(currentPage, false);
		}
	}

	/**
	 * Set the specified page as the current page.
	 * @param item The current page item to set.
	 */
	public void setCurrentPage(Item item) {
		// Resolves the item to its single Page, then to an index in the current state's unit. For
		// example, in LANDSCAPE_STANDARD the index of the spread holding that page is used.
		Page page = getComic().getEpub().getSinglePages().get(getComic().getEpub().getSingleIndex(item));
		switch (getViewState()) {
		case PORTRAIT_STANDARD:
		case LANDSCAPE_ZOOM:
			setCurrentPage(getComic().getEpub().getSingleIndex(page));
			break;
		case PORTRAIT_ZOOM:
		case LANDSCAPE_STANDARD:
			setCurrentPage(getComic().getEpub().getSpreadIndex(page));
			break;
		default: throw new IllegalStateException("Invalid ViewState");
		}
	}

	/**
	 * Set the viewer state.
	 * @param viewState The view state to set.
	 * @param currentItem The current item.
	 * @param snap The pager snap position.
	 */
	public void setViewState(ViewState viewState, int currentItem, SnapPosition snap) {
		// Shows the progress view before the adapters are swapped; this method does not hide it
		// again.
		ActivityLibs.showProgress(getProgress(), mHandler);
		switch (viewState) {
		case PORTRAIT_STANDARD:
			mAdapter = getPortraitStdAdapter();
			break;
		case PORTRAIT_ZOOM:
			mAdapter = getPortraitZoomAdapter();
			break;
		case LANDSCAPE_STANDARD:
			mAdapter = getLandscapeStdAdapter();
			break;
		case LANDSCAPE_ZOOM:
			mAdapter = getLandscapeZoomAdapter();
			break;
		default:
			throw new IllegalArgumentException("Unknown ViewState " + viewState);
		}

		// LANDSCAPE_ZOOM alone uses the vertical pager. The unused pager's adapter is set to null,
		// so only the visible pager has one.
		if (viewState == ViewState.LANDSCAPE_ZOOM) {
			getHorizontalPager().setAdapter(null);
			getVerticalPager().setAdapter(mAdapter);
			// The adapter is attached before the snap and page are set so that both apply to the
			// new content. snap may be null, as restoreState passes it.
			getVerticalPager().setLastSnapPosition(snap);
			getVerticalPager().setCurrentPage(currentItem, false);
			ActivityLibs.setMainView(mMainView, getVerticalPager(), null);
			setCurrentPager(getVerticalPager());
		} else {
			getVerticalPager().setAdapter(null);
			getHorizontalPager().setAdapter(mAdapter);
			getHorizontalPager().setLastSnapPosition(snap);
			getHorizontalPager().setCurrentPage(currentItem, false);
			ActivityLibs.setMainView(mMainView, getHorizontalPager(), null);
			setCurrentPager(getHorizontalPager());
		}
		// mViewState changes last, so getViewState still returns the old state during the pager
		// calls above.
		setViewState(viewState);
	}

	/**
	 * Load the previous page.
	 */
	public void loadPreviousPage() {
		if (mCurrentPager != null) {
			mCurrentPager.goPrevPage();
			// Reports the index after the move, in the current pager's unit. It throws
			// NullPointerException if no listener has been set.
			mOnShueishaClickListener.onRefresh(getCurrentPage());
		}
	}

	/**
	 * Load the next page.
	 */
	public void loadNextPage() {
		if (mCurrentPager != null) {
			mCurrentPager.goNextPage();
			mOnShueishaClickListener.onRefresh(getCurrentPage());
		}
	}

	/**
	 * Derives the ZoomView margins from the scroll offset: the left margin is dx and the right
	 * margin is the view width minus the pager width minus dx. For example, a view 1500 wide, a
	 * pager 1000 wide and dx 200 give margins of 200 and 300. view must be a ZoomView.
	 */
	@Override
	public void onScrollChanged(View view, int pagerWidth, int pagerHeight,
			int dx, int dy) {
		((ZoomView)view).setLeftMargin(dx);

		((ZoomView)view).setRightMargin( view.getWidth() - pagerWidth - dx );
		((ZoomView)view).setTopMargin(dy);
		((ZoomView)view).setBottomMargin( view.getHeight() - pagerHeight - dy );
	}

	@Override
	public void onScrollStarted() {
	}

	/**
	 * Destroy the {@code Manager} instance.
	 */
	public void onDestroy() {
		// Adapters and scroll deciders are detached while the pagers are still referenced, and
		// only then are the references nulled. After this call any method that reaches a pager
		// throws, so the Manager cannot be reused.
		getHorizontalPager().setAdapter(null);
		getVerticalPager().setAdapter(null);
		getHorizontalPager().setCanScrollDecider(null);
		getVerticalPager().setCanScrollDecider(null);
		setHorizontalPager(null);
		setVerticalPager(null);
		setCurrentPager(null);
		setPortraitStdAdapter(null);
		setPortraitZoomAdapter(null);
		setLandscapeStdAdapter(null);
		setLandscapeZoomAdapter(null);
		setAdapter(null);
		setComic(null);
		getMainView().removeAllViews();

		// Clears the shared listener only when it is this Manager's, so a listener set by a newer
		// Manager survives.
		if (onShueishaClickListener == mOnShueishaClickListener) {
			onShueishaClickListener = null;
		}
		mOnShueishaClickListener = null;
	}

	@Override
	public void comicPagingViewDidDoubleTapped(float x, float y,
			PagePosition position) {
		float tappedX = -1 * x;
		float tappedY = -1 * y;
		Page page;
		int newItem;
		SnapPosition snap = null;
		// Each state toggles to the other state of the same orientation, and the page index is
		// converted between single and spread numbering.
		switch (getViewState()) {
		case PORTRAIT_STANDARD:
			//Selected item is single
			page = getComic().getEpub().getSinglePages().get(getHorizontalPager().getCurrentPage());
			newItem = getComic().getEpub().getSpreadIndex(page);
			//Set snap position based on state of selected item.
			if (page.getSingleItem().getPageSpread() == PageSpread.LEFT) {
				snap = SnapPosition.END;
			} else if (page.getSingleItem().getPageSpread() == PageSpread.RIGHT) {
				snap = SnapPosition.START;
			} else if (page.getSingleItem().getPageSpread() == PageSpread.NONE) {
				snap = SnapPosition.START;
			}
			setViewState(ActivityLibs.ViewState.PORTRAIT_ZOOM, newItem, snap);
			break;
		case PORTRAIT_ZOOM:
			//Selected item is spread
			page = getComic().getEpub().getSpreadPages().get(getHorizontalPager().getCurrentPage());
			// Reuses the pager's scroll position to choose a page, as getCurrentPageAsSingle does:
			// END gives the item with left priority, anything else the one with right priority.
			if (getHorizontalPager().getPositionInPage() == SnapPosition.END) {
				newItem = getComic().getEpub().getSingleIndex(page.getItemPriorityToLeft());
			} else {
				newItem = getComic().getEpub().getSingleIndex(page.getItemPriorityToRight());
			}
			setViewState(ActivityLibs.ViewState.PORTRAIT_STANDARD, newItem, SnapPosition.START);
			break;
		case LANDSCAPE_STANDARD:
			//Selected item is spread
			page = getComic().getEpub().getSpreadPages().get(getHorizontalPager().getCurrentPage());
			// Here the half of the spread that was tapped picks the page, not the scroll position.
			if (position == PagePosition.LEFT) {
				newItem = getComic().getEpub().getSingleIndex(page.getItemPriorityToLeft());
			} else {
				newItem = getComic().getEpub().getSingleIndex(page.getItemPriorityToRight());
			}
			setViewState(ActivityLibs.ViewState.LANDSCAPE_ZOOM, newItem, SnapPosition.START);
			break;
		case LANDSCAPE_ZOOM:
			//Selected item is single
			page = getComic().getEpub().getSinglePages().get(getVerticalPager().getCurrentPage());
			newItem = getComic().getEpub().getSpreadIndex(page);
			setViewState(ActivityLibs.ViewState.LANDSCAPE_STANDARD, newItem, SnapPosition.START);
			break;
		default:
			throw new IllegalStateException("Unknown ViewState " + getViewState());
		}
		// Runs after the new state is installed; it needs a non-null listener.
		mOnShueishaClickListener.onViewStateChanged();
	}

	@Override
	public void comicPagingViewNeedsMoveToNext() {
		// Routing through loadNextPage means the listener's onRefresh also runs.
		loadNextPage();
	}

	@Override
	public void comicPagingViewNeedsMoveToPrevious() {
		loadPreviousPage();
	}

	@Override
	public void onMovePageEvent(int page) {
		// No null check, so this must only come from an adapter while a pager is current.
		getCurrentPager().setCurrentPage(page);
	}

	@Override
	public void onSnapPageEvent(SnapPosition pos) {
		getCurrentPager().snapToPosition(pos);
	}

	@Override
	public void onMovePageOrSnapToNextEvent() {
		// PORTRAIT_ZOOM uses the pager's center variants; every other state uses the plain move or
		// snap.
		if (getViewState() == ViewState.PORTRAIT_ZOOM) {
			getCurrentPager().tryMovePageOrSnapToCenterOfNext();
		} else {
			getCurrentPager().tryMovePageOrSnapToNext();
		}
	}

	@Override
	public void onMovePageOrSnapToPrevEvent() {
		if (getViewState() == ViewState.PORTRAIT_ZOOM) {
			getCurrentPager().tryMovePageOrSnapToCenterOfPrev();
		} else {
			getCurrentPager().tryMovePageOrSnapToPrev();
		}
	}

	@Override
	public void onPageLoadingStateChanged(int loadingCount) {
	}

	public ComicPagingAdapter getPortraitStdAdapter() {
		return mPortraitStdAdapter;
	}

	/**
	 * Replacing an adapter only affects what the next setViewState attaches, not the pager now
	 * showing.
	 */
	public void setPortraitStdAdapter(ComicPagingAdapter portraitStdAdapter) {
		this.mPortraitStdAdapter = portraitStdAdapter;
	}

	public ComicPagingAdapter getPortraitZoomAdapter() {
		return mPortraitZoomAdapter;
	}

	public void setPortraitZoomAdapter(ComicPagingAdapter portraitZoomAdapter) {
		this.mPortraitZoomAdapter = portraitZoomAdapter;
	}

	public ComicPagingAdapter getLandscapeStdAdapter() {
		return mLandscapeStdAdapter;
	}

	public void setLandscapeStdAdapter(ComicPagingAdapter landscapeStdAdapter) {
		this.mLandscapeStdAdapter = landscapeStdAdapter;
	}

	public ComicPagingAdapter getLandscapeZoomAdapter() {
		return mLandscapeZoomAdapter;
	}

	public void setLandscapeZoomAdapter(ComicPagingAdapter landscapeZoomAdapter) {
		this.mLandscapeZoomAdapter = landscapeZoomAdapter;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * The pagers keep the context they were created with in the constructor; only later adapters
	 * and lookups see a new one.
	 */
	public void setContext(Context context) {
		this.mContext = context;
	}

	public View getProgress() {
		return mProgress;
	}

	public void setProgress(View progress) {
		this.mProgress = progress;
	}

	public ViewGroup getMainView() {
		return mMainView;
	}

	public void setMainView(ViewGroup mainView) {
		this.mMainView = mainView;
	}

	public ComicPagingAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Only records the adapter; it does not attach it to any pager.
	 */
	public void setAdapter(ComicPagingAdapter adapter) {
		this.mAdapter = adapter;
	}

	public Comic getComic() {
		return mComic;
	}

	/**
	 * The adapters get the comic only when startShow builds them, so a new comic needs another
	 * startShow.
	 */
	public void setComic(Comic comic) {
		mComic = comic;
	}

	public AbsViewPager getVerticalPager() {
		return mVerticalPager;
	}

	public void setVerticalPager(AbsViewPager verticalPager) {
		this.mVerticalPager = verticalPager;
	}

	public AbsViewPager getHorizontalPager() {
		return mHorizontalPager;
	}

	public void setHorizontalPager(AbsViewPager horizontalPager) {
		this.mHorizontalPager = horizontalPager;
	}

	public AbsViewPager getCurrentPager() {
		return mCurrentPager;
	}

	/**
	 * Only changes which pager navigation talks to; it neither attaches an adapter nor shows the
	 * pager.
	 */
	public void setCurrentPager(AbsViewPager currentPager) {
		this.mCurrentPager = currentPager;
	}

	public ViewState getViewState() {
		return mViewState;
	}

	/**
	 * Only records the state; the three-argument overload is the one that switches adapters and
	 * pagers.
	 */
	public void setViewState(ViewState viewState) {
		this.mViewState = viewState;
	}

	@Override
	public void showOptionMenu() {
		// Needs a non-null listener, like the other forwarding calls.
		mOnShueishaClickListener.onMenuClick();
	}

	/*
	 * PUBLIC INTERFACES
	 */

	public interface OnShueishaClickListener{
		/**
		 * onMenuClick comes from showOptionMenu, onViewStateChanged follows each double-tap
		 * switch, and onRefresh gets the current page after each next or previous move.
		 */
		public void onMenuClick();
		public void onViewStateChanged();
		public void onRefresh(int page);
	}
}
