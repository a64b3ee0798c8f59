/*
 * Callbacks a page receives as it becomes visible or hidden.
 */
package com.qq.ac.android.activity;

public interface WithViewStatus {
	/**
	 * 该方法在该页从不可见到可见时被调用
	 */
	void onEnter();
	
	/**
	 * 该方法在该页从可见到不可见时被调用
	 */
	void onExit();
}
