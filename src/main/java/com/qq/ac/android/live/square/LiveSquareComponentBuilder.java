/*
 * Component builder whose build call returns a new LiveSquareComponentImpl each time.
 */
package com.qq.ac.android.live.square;

import com.tencent.ilive.base.component.BaseComponentBuilder;

/**
 * 直播大厅交互组件Builder
 *
 */
public final class LiveSquareComponentBuilder extends BaseComponentBuilder {

	@Override
	public Object build() {
		return new LiveSquareComponentImpl();
	}
}
