/*
 * Contract for the live-square UI component, which takes a no-argument click callback.
 */
package com.qq.ac.android.live.square;

import com.tencent.ilive.uicomponent.UIOuter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 直播大厅交互组件接口
 *
 */
public interface LiveSquareComponent extends UIOuter {
	void setOnClickAction(Function0<Unit> method);
}
