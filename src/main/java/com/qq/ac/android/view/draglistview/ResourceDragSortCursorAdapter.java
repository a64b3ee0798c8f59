/*
 * Creates row views by inflating layoutId and drop-down views by inflating dropDownLayoutId with
 * the stored inflater. The parent is used only for layout parameters, and views are not attached
 * to it.
 */
package com.qq.ac.android.view.draglistview;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ResourceDragSortCursorAdapter extends DragSortCursorAdapter {

	private int layoutId;
	
	private int dropDownLayoutId;

	private LayoutInflater inflater;

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(layoutId, parent, false);
	}

	@Override
	public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(dropDownLayoutId, parent, false);
	}
	
}
