package com.qq.ac.android.live.square;

import com.tencent.ilive.uicomponent.UIOuter;

import k.r_2;
import k.z.b.a;

/**
 * 直播大厅交互组件接口
 *
 */
public interface LiveSquareComponent extends UIOuter {
	/**
	 * A later call replaces the earlier action, which then runs on every click of the square view.
	 */
	void setOnClickAction(a<r_2> method);
}
