package jp.co.welvimex.android.epubviewer.libs.viewpager;

import android.view.View;

/**
 * ViewPagerに表示する要素を提供するアダプタ.
 */
public interface ViewPagerAdapter {
	/** viewの要素数を返す */
	int getCount();

	/**
	 * positionに対応するviewの大きさを返す
	 *
	 * @param position position of the viewpager view
	 * @return the length of the view, either width or height
	 */
	int getViewSize(int position, int parentWidth, int parentHeight);

	/**
	 * positionの要素のviewを返す
	 *
	 * @param position position of the viewpager view
	 */
	View getItem(int position);

	/**
	 * 要素を廃棄する
	 *
	 * @param position position of the viewpager view
	 */
	void destroyItem(int position, View view);

	/**
	 * 現在の要素を通知する
	 *
	 * @param position position of the viewpager view
	 */
	void setCurrentItem(int position, View view);
}
