/*
 * Mirrors page order for callers when INVERSE is true, which is the default: page index i becomes
 * count - i - 1, and START and END snap positions swap. The base pager always works on internal
 * positions. Every public entry point converts positions on the way in and out, and the adapter
 * and page-change listener are wrapped so that they see logical positions too. The conversion is
 * its own inverse, so one helper serves both directions. setRTL has to be called before
 * setAdapter, and any integer conversion with INVERSE true needs a non-null adapter because it
 * reads getAdapter().getCount().
 */
package jp.co.welvimex.android.epubviewer.libs.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横方向へのスクロールを行う {@link AbsViewPager}
 */
public class HorizontalViewPager extends AbsViewPager {
	/** ページの移動方向を逆にするかを指定 */
	private boolean INVERSE = true;
	
	public HorizontalViewPager(Context context) {
		super(context, false);
	}

	public HorizontalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs, false);
	}
	
	// アダプタ設定前にのみ呼び出し可能
	public void setRTL(final boolean rtl) {
		// The wrapped adapter keeps its own copy of the flag, so changing it after wrapping would
		// leave the adapter and this view mirroring differently.
		if (this.getAdapter()!=null){
			throw new IllegalStateException("setRTL() cannot be called if adapter is not null");
		}
		INVERSE = rtl;
	}

	@Override
	public void setAdapter(final ViewPagerAdapter adapter) {
		if (adapter == null) {
			super.setAdapter(null);
		} else {
			// The current INVERSE value is fixed into the wrapper here, which is why setRTL is
			// refused once an adapter exists.
			super.setAdapter(new InverseablePagerAdapter(adapter, INVERSE));
		}
	}
	
	@Override
	public void setCurrentPage(final int position) {
		super.setCurrentPage(convertedPosition(position));
	}

	@Override
	public void setCurrentPage(final int position, final boolean immediate) {
		super.setCurrentPage(convertedPosition(position), immediate);
	}

	@Override
	public int getCurrentPage() {
		// The internal page is converted back with the same formula: with 5 pages, internal 4
		// gives 5 - 4 - 1 = 0.
		return convertedPosition(super.getCurrentPage());
	}

	@Override
	public View getViewAt(final int position) { 
		return super.getViewAt(convertedPosition(position));
	}

	@Override
	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		// A null listener is passed through unwrapped, because the wrapper would otherwise forward
		// calls to null.
		super.setOnPageChangeListener(listener == null ? null : new InverseableOnPageChangeListener(listener));
	}
	
	@Override
	public SnapPosition getPositionInPage() {
		return convertedPosition(super.getPositionInPage());
	}

	@Override
	public void snapToPosition(final SnapPosition position) {
		super.snapToPosition(convertedPosition(position));
	}

	@Override
	public void snapToCenterOf(final SnapPosition position) {
		super.snapToCenterOf(convertedPosition(position));
	}

	@Override
	public boolean isSnappedToStart() {
		// When mirrored, the logical start is the internal end, so the two queries are swapped;
		// the half-area checks below follow the same rule.
		return INVERSE? super.isSnappedToEnd() : super.isSnappedToStart();
	}

	@Override
	public boolean isSnappedToEnd() {
		return INVERSE? super.isSnappedToStart() : super.isSnappedToEnd();
	}

	@Override
	public boolean isOnlyStartHalfAreaIsShown() {
		return INVERSE? super.isOnlyEndHalfAreaIsShown() : super.isOnlyStartHalfAreaIsShown();
	}

	@Override
	public boolean isOnlyEndHalfAreaIsShown() {
		return INVERSE? super.isOnlyStartHalfAreaIsShown() : super.isOnlyEndHalfAreaIsShown();
	}

	@Override
	public void setLastSnapPosition(final SnapPosition position) {
		super.setLastSnapPosition(convertedPosition(position));
	}

	private int convertedPosition(final int position) {
		// Example with 5 pages and INVERSE true: position 1 maps to 5 - 1 - 1 = 3. getAdapter()
		// returns the wrapper, which reports the same count as the wrapped adapter.
		return (INVERSE) ? getAdapter().getCount() - position - 1 : position;
	}

	private SnapPosition convertedPosition(final SnapPosition position) {
		final SnapPosition ret;
		if (position == null) {
			ret = null;
		} else if (position == SnapPosition.START) {
			ret = INVERSE? SnapPosition.END : SnapPosition.START;
		} else if (position == SnapPosition.END) {
			ret = INVERSE? SnapPosition.START : SnapPosition.END;
		} else {
			// Only START and END have a mirror image here, so any other non-null value throws.
			throw new IllegalArgumentException();
		}
		return ret;
	}
	
	/**
	 * As an inner class it calls the outer convertedPosition, so it uses the current INVERSE flag
	 * and adapter count at the time of each callback.
	 */
	class InverseableOnPageChangeListener implements OnPageChangeListener {
		private final OnPageChangeListener mListener;

		public InverseableOnPageChangeListener(final OnPageChangeListener listener) {
			mListener = listener;
		}

		@Override
		public void onPageSelected(final int position) {
			mListener.onPageSelected(convertedPosition(position));
		}

		@Override
		public void onScrollChanged(final View currentView, final int pagePos, final int bottomPos, final int rightPos, final int leftPos) {
			// Scroll offsets are forwarded unchanged; only the page index is mirrored.
			mListener.onScrollChanged(currentView, pagePos, bottomPos, rightPos, leftPos);
		}

		@Override
		public void onScrollStarted() {
			mListener.onScrollStarted();
		}
	}
}
