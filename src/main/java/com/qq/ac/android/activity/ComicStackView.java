/*
 * Base for views that carry a fixed stack id and can ask to be popped by broadcasting that id,
 * received only by receivers holding the given permission.
 */
package com.qq.ac.android.activity;

import android.content.Intent;
import android.widget.LinearLayout;

public abstract class ComicStackView extends LinearLayout implements WithViewStatus {
	protected final ComicActivity activity;
	
	private final int stackId;
	public ComicStackView(ComicActivity activity, int id) {
		super(activity);
		this.activity = activity;
		stackId = id;
	}
	
	public int getStackId() {
		return stackId;
	}
	
	protected void popup() {
		final Intent intent = new Intent("com.qq.ac.intent.action.ACTION_STACK_VIEW_POPUP");
		intent.putExtra("INT_MSG_STACK_ID", stackId);
		activity.sendBroadcast(intent, "myapp.permission.CALL");
	}

}
