/*
 * Shows the favorite comic list on a shelf page and turns long sideways swipes into page-turn
 * callbacks. The constructor inflates the layout and builds the list with its adapter. onEnter
 * reloads favorites from the book DAO, and the edit, select-all, count and delete calls from the
 * shelf go straight to the adapter. One gesture detector sees touches in both intercept and touch
 * handling, so a sideways fling made over the list still reaches the page-turn listener.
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
import com.qq.ac.android.adapter.FavoriteAdapter;
import com.qq.ac.android.db.ComicBookDao;
import com.qq.ac.android.library.manager.AppConfigManager;
import com.qq.ac.android.library.manager.DeviceManager;

public class FavoriteSubView extends LinearLayout implements
WithViewStatus, WithShelfStatus{
	
	private FavoriteAdapter bookAdapter;
	
	private BaseActivity activity;

	private View view;
	private GestureDetector mGD;
	
	/**
	 * Receives page-turn requests and must be set before a long horizontal fling, since onFling
	 * calls it directly.
	 */
	protected WithTurnToPage withTurnToPage = null;

	public void setWithTurnToPageListener(WithTurnToPage listener) {
		this.withTurnToPage = listener;
	}

	
	public FavoriteSubView(BaseActivity activity, ViewGroup parent) {
		super(activity); 
		this.activity=activity;
		// Inflated against the parent for layout params but not attached, so addView below is what
		// places it inside this LinearLayout.
		view = (LayoutInflater.from(activity).inflate(R.layout.favorite_sub, parent, false));
		initListView();
		addView(view);
	}

	private void initListView() {

		ListView favoriteListView = (ListView)view.findViewById(R.id.favorite_list);
		favoriteListView.setDivider(new ColorDrawable(0xffd4d5d6));
		favoriteListView.setDividerHeight(1);
		bookAdapter = new FavoriteAdapter(activity, favoriteListView);
		// New-item hints are shown only while push is enabled in the app config.
		bookAdapter.setShowNewHint(AppConfigManager.getInstance().isEnablePush());
		
		// Inflated without a parent and handed to the adapter as its default view.
		View defaultView = LayoutInflater.from(activity).inflate(R.layout.default_favorite, null);  
		bookAdapter.setDefaultView(defaultView);
		
		favoriteListView.setAdapter(bookAdapter);
		
		mGD = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {

			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				float x = e2.getX() - e1.getX();
				float y = e2.getY() - e1.getY();

				// The threshold is one eighth of the screen width, for example 90 px on a 720
				// px-wide screen.
				float x_limit = DeviceManager.getInstance().getScreenWidth()/8;
				boolean result = false;

				float x_abs = Math.abs(x);
				float y_abs = Math.abs(y);
				// horizontal flings are consumed; only long enough ones turn the page
				if (x_abs >= y_abs) {
					// With a 90 px limit, dx=120 and dy=40 is horizontal and long enough, so x>0
					// calls onTurnToPage(1); dx=-60 and dy=10 is consumed but turns nothing.
					if (x > x_limit || x < -x_limit) {

						if(x>0)
						{
							withTurnToPage.onTurnToPage(1);			
						}else
						{
							withTurnToPage.onTurnToPage(3);  							
						}
					}
					
					result = true;
				}


				return result;
			}

		});

	}
	
	@Override
	public void onEnter() {

		// Reloads from the database on each entry, so changes made elsewhere show when the shelf
		// returns here.
		bookAdapter.setList(ComicBookDao.getInstance().getFavorite()); 
		bookAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onExit() {
		
		
	}
	
	@Override
	public void onEdit(boolean edit) {
		
		// Edit mode maps directly onto the adapter's delete mode.
		bookAdapter.setDeleteMode(edit);
		
	}
	
	@Override
    public void onSelectAllOrNoneMode(boolean flag) {
		
		bookAdapter.setSelectAllOrNoneMode(flag);
		
    }
	
    @Override
    public int onSelectedNumber() {
	
        return bookAdapter.getSelectedNumber();
        
    }
    
    @Override
    public void onDelete() {
		
		bookAdapter.deleteFavorite();
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Always returns true, so this view keeps getting the rest of a gesture it starts
		// handling; the detector's own result is ignored.
		mGD.onTouchEvent(ev); 
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) { 
		// Takes the touch from the list only when the detector reports it handled, which with this
		// listener is mainly a horizontal fling; taps and vertical scrolls stay with the list.
		return mGD.onTouchEvent(ev);
	} 
	
}
