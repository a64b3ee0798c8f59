/*
 * Wraps another ViewPagerAdapter and, when the inverse flag is set, mirrors every position before
 * delegating, while the count passes straight through. The flag is fixed at construction. The
 * mirror is computed from the wrapped adapter's current count, so with 3 pages positions 0, 1 and
 * 2 reach the wrapped adapter as 2, 1 and 0.
 */
package jp.co.welvimex.android.epubviewer.libs.viewpager;

import android.view.View;

class InverseablePagerAdapter implements ViewPagerAdapter {
	
	private final ViewPagerAdapter mAdapter;
	private final boolean mIsInverse;
	
	public InverseablePagerAdapter(final ViewPagerAdapter adapter, final boolean inverse) {
		mAdapter = adapter;
		mIsInverse = inverse;
	}
	
	private int convertedPosition(final int position) {
		// getCount() delegates to the wrapped adapter, so a change in its count shifts the mapping
		// at once.
		return mIsInverse ? getCount() - position - 1 : position;
	}

	@Override
	public int getCount() {
		return mAdapter.getCount();
	}

	@Override
	public int getViewSize(final int position, final int parentWidth, final int parentHeight) {
		return mAdapter.getViewSize(convertedPosition(position), parentWidth, parentHeight);
	}

	@Override
	public View getItem(final int position) {
		return mAdapter.getItem(convertedPosition(position));
	}

	@Override
	public void destroyItem(final int postion, final View view) {
		// The view is passed through unchanged; only its index is mirrored.
		mAdapter.destroyItem(convertedPosition(postion), view);
	}

	@Override
	public void setCurrentItem(final int position, final View view) {
		mAdapter.setCurrentItem(convertedPosition(position), view);
	}
}
