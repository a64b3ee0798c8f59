/*
 * Lists the books on the bookshelf, reloaded from ComicBookDao on each onEnter, and passes the
 * delete-mode, select-all, selection-count and delete calls straight to DownloadAdapter. Touches
 * also go through a GestureDetector. A mostly horizontal fling longer than an eighth of the screen
 * width reports a page turn to the WithTurnToPage listener, which must be set before such a fling
 * arrives.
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
import com.qq.ac.android.adapter.DownloadAdapter;
import com.qq.ac.android.db.ComicBookDao;
import com.qq.ac.android.library.manager.AppConfigManager;
import com.qq.ac.android.library.manager.DeviceManager;

public class DownloadSubView extends LinearLayout implements WithViewStatus, WithShelfStatus{

	private View view;
	private BaseActivity activity;
	private DownloadAdapter bookAdapter;
	/**
	 * Stays null until setWithTurnToPageListener is called; the fling handler calls it directly.
	 */
	protected WithTurnToPage withTurnToPage = null;
	private GestureDetector mGD;

	public DownloadSubView(BaseActivity activity, ViewGroup viewGroup) {
		super(activity);

		this.activity = activity;
		LayoutInflater inflater = LayoutInflater.from(activity);
		view = inflater.inflate(R.layout.download_sub, viewGroup, false);
		initListView();

		addView(view);
	}
	public void setWithTurnToPageListener(WithTurnToPage listener) {
		withTurnToPage = listener;
	}	
	private void initListView() {
		ListView downloadListView = (ListView) view.findViewById(R.id.download_list);
		downloadListView.setDivider(new ColorDrawable(0xffd4d5d6));
		downloadListView.setDividerHeight(1);
		bookAdapter = new DownloadAdapter(activity, downloadListView);
		// Hints about new chapters are shown only while push is enabled in the app config.
		bookAdapter.setShowNewHint(AppConfigManager.getInstance().isEnablePush());
		View defaultView = LayoutInflater.from(activity).inflate(R.layout.default_download, null);
		bookAdapter.setDefaultView(defaultView);
		downloadListView.setAdapter(bookAdapter);
		mGD = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
			public boolean onFling(MotionEvent e1, MotionEvent e2, 
					float velocityX, float velocityY) {
				//Do this method even when in DeleteMode

				float xDiff = e2.getX() - e1.getX();
				float yDiff = e2.getY() - e1.getY();
				// For example, a 1080-pixel-wide screen gives 135, so the finger must travel more
				// than 135 pixels sideways.
				float LANDSCAPE_X_LIMITATION = DeviceManager.getInstance().getScreenWidth() / 8;
				float xAbsDiff = Math.abs(xDiff);
				float yAbsDiff = Math.abs(yDiff);
				// A mostly vertical fling is left unhandled so the list can still scroll.
				if (xAbsDiff < yAbsDiff) {
					return false;
				}

				// Sideways travel of 135 pixels or less on the example screen turns no page.
				if (xDiff > LANDSCAPE_X_LIMITATION || xDiff < -LANDSCAPE_X_LIMITATION) {
					if (xDiff > 0) {
						//left to right, turn page to left
						withTurnToPage.onTurnToPage(3);
					} else {
						//right to left, turn page to right
						withTurnToPage.onTurnToPage(1);
					}
				}
				// Any mostly horizontal fling counts as handled, even one too short to turn a
				// page.
				return true;
			}
		});
	}
	
	@Override
	public void onEnter() {
		bookAdapter.setList(ComicBookDao.getInstance().getBookShelf(false));
		bookAdapter.notifyDataSetChanged();
	}
	@Override
	public void onExit() {
	}
	@Override
	public void onEdit(boolean isDeleteMode) {
		bookAdapter.setDeleteMode(isDeleteMode);
	}
	@Override
	public void onSelectAllOrNoneMode(boolean isSelecteAll) {
		bookAdapter.setSelectAllOrNoneMode(isSelecteAll);
	}
	@Override
	public int onSelectedNumber() {
		return bookAdapter.getSelectedNumber();
	}
	@Override
	public void onDelete() {
		bookAdapter.deleteBooks();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is fed to the detector and always consumed, so touches on this layout go no
		// further up.
		mGD.onTouchEvent(event);
		return true;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Intercepts only when the detector reports the event handled, such as on the release that
		// ends a horizontal fling; otherwise the list keeps receiving its touches.
		return mGD.onTouchEvent(event);
	}
}
