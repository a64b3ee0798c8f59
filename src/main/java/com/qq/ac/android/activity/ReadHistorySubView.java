/*
 * Shows the locally stored reading history inside a shelf page and turns the page on horizontal
 * flings. initListView runs once from the constructor and sets up the list, its adapter with an
 * empty-state view, and a gesture detector. onEnter reloads the history from the database each
 * time the page is shown. When the chapter manager's static needUpdate flag is set, it also starts
 * an automatic update check and clears the flag. Edit, select and delete requests from the shelf
 * container go straight to the adapter.
 */
package com.qq.ac.android.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ReadHistoryAdapter;
import com.qq.ac.android.data.ReadHistory;
import com.qq.ac.android.db.ComicBookDao;
import com.qq.ac.android.manager.CheckUpdateManager;
import com.qq.ac.android.library.manager.ComicChapterManager;
import com.qq.ac.android.library.manager.DeviceManager;

import java.util.List;

public class ReadHistorySubView extends LinearLayout implements WithViewStatus , WithShelfStatus{
	protected WithTurnToPage withTurnToPage = null;// 控制容器翻页的监听器
	private GestureDetector mGD;// 手势识别
	private BaseActivity activity;
	private ReadHistoryAdapter readHistoryAdapter;
	private List<ReadHistory> readHistories;
	private View view;
	
	public ReadHistorySubView(BaseActivity activity,ViewGroup root) {
		super(activity);
		this.activity=activity;
		view=LayoutInflater.from(activity).inflate(R.layout.readhistory_sub, root, false);
		initListView();
		addView(view);
	}
	
	
	/**
	 * 设置容器翻页监听器
	 * 
	 * @param listener
	 */
	public void setWithTurnToPageListener(WithTurnToPage listener) {
		withTurnToPage = listener;
	}
	
	private void initListView(){
		ListView lvReadHistory = (ListView) view.findViewById(R.id.readhistory_list);
		lvReadHistory.setDivider(new ColorDrawable(0XFFD4D5D6));
		lvReadHistory.setDividerHeight(1);
		readHistoryAdapter = new ReadHistoryAdapter(activity,lvReadHistory);
		// The empty-state view is given once here; onEnter only swaps the list.
		View defaultView = LayoutInflater.from(activity).inflate(R.layout.default_readhistory, null);
		readHistoryAdapter.setDefaultView(defaultView);
		lvReadHistory.setAdapter(readHistoryAdapter);
		mGD = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				boolean isDispose=false;// 是否已处理
				float x = e2.getX() - e1.getX();
				float y = e2.getY() - e1.getY();
				// Mirrors the paid page: on a 720-pixel screen the limit is 90, so dx 120 turns to
				// page 0 and dx -120 to page 2.
				float x_limit = DeviceManager.getInstance().getScreenWidth() / 8;// 手势在X方向上拉动的界限值
				float x_abs = Math.abs(x);
				float y_abs = Math.abs(y);
				if (x_abs >= y_abs) {
					if (x > x_limit || x < -x_limit) {
						if (x > 0) {
							withTurnToPage
									.onTurnToPage(0);
						} else {
							withTurnToPage
									.onTurnToPage(2);
						}
					}
					// Mostly horizontal flings are consumed even below the limit; vertical ones
					// are left for list scrolling.
					isDispose=true;
				}
				return isDispose;
			}
		});
	}
	@Override
	public void onEdit(boolean isEdit) {
		readHistoryAdapter.setDeleteMode(isEdit);
	}

	@Override
	public void onSelectAllOrNoneMode(boolean isSelecteAll) {
		readHistoryAdapter.setSelectAllOrNoneMode(isSelecteAll);
	}

	@Override
	public int onSelectedNumber() {
		return  readHistoryAdapter.getSelectedNumber();
	}

	@Override
	public void onDelete() {
		readHistoryAdapter.deleteReadHistory();
	}


	@Override
	public void onEnter() {
		// Re-read on every entry, so records added while the page was hidden appear.
		readHistories = ComicBookDao.getInstance().getReadHistory();
		readHistoryAdapter.setList(readHistories);
		if(ComicChapterManager.needUpdate){
			CheckUpdateManager.getInstance().checkUpdate(activity, false, CheckUpdateManager.CHECK_UPDATE_TYPE_AUTO);
			// Clearing the shared flag makes the check run once per time it is set, not on every
			// entry.
			ComicChapterManager.needUpdate = false;
	    }
	}


	@Override
	public void onExit() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true keeps the gesture coming here so the detector can finish recognising a
		// fling.
		mGD.onTouchEvent(ev);
		return true;
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts only when the detector handled the event, i.e. a horizontal fling.
		boolean isHandle = mGD.onTouchEvent(ev);
		return isHandle;
	}

}
