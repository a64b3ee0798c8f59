/*
 * Inflates the live-square layout into the host ViewStub and passes taps on the inflated view to
 * an optional callback the caller supplies.
 */
package com.qq.ac.android.live.square;

import android.view.View;
import android.view.ViewStub;

import com.qq.ac.android.live.R;
import com.tencent.ilive.uicomponent.UIBaseComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 直播大厅交互组件
 *
 */
public final class LiveSquareComponentImpl extends UIBaseComponent implements LiveSquareComponent {

	/**
	 * Null until setOnClickAction is called, so taps before then do nothing.
	 */
	public Function0<Unit> onClickAction;

	@Override
	public void setOnClickAction(Function0<Unit> method) {
		Intrinsics.checkNotNullParameter(method, "method");

		this.onClickAction = method;
	}

	@Override
	public void onCreate(View contentView) {
		super.onCreate(contentView);

		// 通过ViewStub加载布局layout_live_square
		ViewStub viewStub = contentView instanceof ViewStub ? (ViewStub) contentView : null;
		// If contentView is not a ViewStub, nothing is inflated and no listener is attached, so
		// the callback can never fire.
		if (viewStub != null) {
			viewStub.setLayoutResource(R.layout.layout_live_square);
		}
		View inflatedView = viewStub != null ? viewStub.inflate() : null;
		if (inflatedView != null) {
			inflatedView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					// The field is read at tap time, so a callback set after onCreate still takes
					// effect.
					if (onClickAction != null) { //如果用户需要动作回调，转之
						onClickAction.invoke();
					}
				}
			});
		}
	}
}
