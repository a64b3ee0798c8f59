/*
 * Shows the rented books of the logged-in account and lets a horizontal fling move to a
 * neighbouring page through WithTurnToPage. On entry a logged-out user gets an empty list and,
 * only the first time a saved flag allows, the login screen. When logged in, the list is reloaded
 * from RentBookDao for the account's uid. The shelf-editing calls pass straight to the adapter.
 */
package com.qq.ac.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.RentAdapter;
import com.qq.ac.android.db.RentBookDao;
import com.qq.ac.android.library.manager.AppConfigManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.manager.SharedPreferencesManager;

public class RentSubView extends LinearLayout implements WithViewStatus, WithShelfStatus {
	/**
	 * Must be set through setWithTurnToPageListener before a long enough horizontal fling reaches
	 * this view, because onFling calls it without a null check.
	 */
	protected WithTurnToPage withTurnToPage = null;

	/**
	 * Preference key recording that the login screen has already been opened once from this view.
	 */
	public static final String LOGIN_POPUP_BOOLEAN_PRESENT = "LOGIN_POPUP_BOOLEAN_PRESENT";

    private BaseActivity activity;
    private View view;

    private RentAdapter bookAdapter;

    public RentSubView(BaseActivity activity, ViewGroup parent) {
        super(activity);
        
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.rent_sub, parent, false);

        initListView();
        addView(view);
    }
    public void setWithTurnToPageListener(WithTurnToPage listener){
		withTurnToPage = listener;
	}

    private void initListView() {
        ListView rentListView = (ListView) view.findViewById(R.id.rent_list);
        bookAdapter = new RentAdapter(activity, rentListView);
        bookAdapter.setShowNewHint(AppConfigManager.getInstance().isEnablePush());
        View defaultView = LayoutInflater.from(activity).inflate(R.layout.default_rent, null);
        bookAdapter.setDefaultView(defaultView);
        rentListView.setAdapter(bookAdapter);

        // 手势
        mGD = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				float x = e2.getX() - e1.getX();
				float y = e2.getY() - e1.getY();
				// A fling must cover at least an eighth of the screen width. For example, on a
				// 1080-pixel screen a horizontal move of 200 turns the page but 100 does not.
				float x_limit = DeviceManager.getInstance().getScreenWidth() / 8;
				// Horizontal only when the horizontal move is at least as large as the vertical
				// move.
				boolean b = Math.abs(x) >= Math.abs(y);

				if (b && (x > x_limit || x < -x_limit)) {
					if (x > 0) {
						// A rightward fling asks for page 2 and a leftward one for page 0.
						withTurnToPage.onTurnToPage(2);
					} else {
						withTurnToPage.onTurnToPage(0);
					}
				}
				// Reports the gesture as handled whenever it was mostly horizontal, even when it
				// was too short to turn the page.
				return b;
			}
		});
    }
    
    /**
     * Created in initListView and fed every event by both touch methods below.
     */
    GestureDetector mGD;

    public void onEnter() {
    	// 没有看到登录界面的时候，直接弹出登录
    	// 如果已经登录的话，则添加书
    	if (!LoginManager.getInstance().isLogin()) {
    		boolean b = SharedPreferencesManager.getSharedPreferences()
    				.getBoolean(RentSubView.LOGIN_POPUP_BOOLEAN_PRESENT, false);
    		if (b == false) {
    			activity.startActivity(new Intent(activity, LoginActivity.class));
    			
    			// 记录 已经弹出过登陆窗口了
    			SharedPreferences.Editor editor = SharedPreferencesManager.getSharedPreferences()
    					.edit();
    			editor.putBoolean(RentSubView.LOGIN_POPUP_BOOLEAN_PRESENT, true);
    			editor.commit();
    		}
    		// A logged-out user always sees an empty list, whether or not the login screen was
    		// just opened.
    		bookAdapter.setList(null);
    		bookAdapter.notifyDataSetChanged();
    	} else {
    		// Reloaded on every entry, so rentals changed elsewhere show up when the view is
    		// entered again.
    		bookAdapter.setList(RentBookDao.getInstance().getRent(
    				LoginManager.getInstance().getAccount().uid));
    		bookAdapter.notifyDataSetChanged();
    	}
    }

    public void onExit() { }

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
		bookAdapter.deleteRent();
	}
	
	
	// 实现左右滑动功能
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGD.onTouchEvent(event);
		// Returns true so that this view keeps getting the rest of a gesture the list did not
		// take.
		return true;
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Takes the events away from the list only when the detector handles them, such as a
		// mostly horizontal fling, so vertical scrolling still reaches the list.
		return mGD.onTouchEvent(event);
	}
	
}
