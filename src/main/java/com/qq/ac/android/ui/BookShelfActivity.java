/*
 * Hosts the bookshelf screen: three pages in a ViewPager with a row of three tabs, plus an
 * edit/delete button and a search button in a top bar. Creation runs setupFragment, then initView,
 * which builds the tabs from the titles, wires the adapter and click handlers, and jumps to a page
 * if a preference flag asks for one. Skin state read from SharedPreferences (the status-bar
 * colour, the user's sex value and the tab colours) is shared by changeSkin, setEditIcon and
 * setTextStyle, and every SkinManager update reapplies it. Edit and delete taps are sent only to
 * the listener of the current page.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.BookShelfViewPagerAdapter;
import com.qq.ac.android.callback.OnBookshelfDownloadListener;
import com.qq.ac.android.callback.OnBookshelfFavListener;
import com.qq.ac.android.callback.OnBookshelfHistoryListener;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.fragment.BookShelfDownloadFragment;
import com.qq.ac.android.fragment.BookShelfFavFragment;
import com.qq.ac.android.fragment.BookShelfHistoryFragment;
import com.qq.ac.android.library.common.DoubleClickExitHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.PathManager;
import com.qq.ac.android.manager.SkinManager;
import com.qq.ac.android.view.MyTab;

import java.util.ArrayList;

/**
 * <STRONG>书架</STRONG>
 */
public class BookShelfActivity extends BaseActionBarActivity implements SkinManager.ISkinUpdate {

	/**
	 * Read from "USER_SEXUAL": 1 and 2 pick the two styling branches, and any other value leaves
	 * the top bar and icons as they are.
	 */
	private int sex_type;
	/**
	 * The tab last passed to setMenuTextColor, so changeSkin can restyle the same tab after a skin
	 * change.
	 */
	private int currentIndex;
	/**
	 * Each skin bitmap is kept in a field so onDestroy can recycle it.
	 */
	private Bitmap bitmap_search_boy;
	private Bitmap bitmap_search_girl;
	private Bitmap bitmap_edit_boy;
	private Bitmap bitmap_edit_girl;
	private Bitmap bm_top;
	private ImageView img_edit;
	private ImageView searchBtn;
	private HorizontalScrollView hsv;
	private LinearLayout ll;
	/**
	 * Skin colour strings read by changeSkin and passed to Color.parseColor in setTextStyle.
	 */
	private String color_text_hover;
	private String color_text;
	private String color_bg;
	/**
	 * A non-empty value marks a downloaded skin as active, and it decides every skin-or-default
	 * branch.
	 */
	private String statusbar_color;
	private RelativeLayout top_layout;
	
	private OnBookshelfFavListener onBookshelfFavListener = null;
	private OnBookshelfHistoryListener onBookshelfHistoryListener = null;
	private OnBookshelfDownloadListener onBookshelfDownloadListener = null;
	public ViewPager mViewPager;
	/**
	 * Its length of three must match the three fragments and titles added in setupFragment.
	 */
	private MyTab[] mBtnTabs = new MyTab[3];
	private BookShelfViewPagerAdapter mTabsAdapter;
	/**
	 * True after the first tap on the edit button, which makes later taps delete instead of
	 * entering edit mode.
	 */
	private boolean isEditState = false;
	private boolean refreshFav = false;
	
	@Override
	protected void onNewCreate(Bundle savedInstanceState) {
		SkinManager.getInstance().attach(this);
		this.setContentView(R.layout.activity_bookshelf);
		// Must run before initView, which reads tabTitles for the tab labels and hands fragments
		// to the adapter.
		setupFragment();
		initView();
	}

	private void initView() {
		top_layout = (RelativeLayout) findViewById(R.id.top_layout);
		img_edit = (ImageView) findViewById(R.id.btn_bookshelf_edit);
		searchBtn = (ImageView) findViewById(R.id.search_btn);
		hsv = (HorizontalScrollView) findViewById(R.id.sv_navi);
		// The tab strip takes four fifths of the screen width, for example 864 px on a 1080 px
		// screen.
		int temp = DeviceManager.getInstance().getScreenWidth()*4/5;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(temp, RelativeLayout.LayoutParams.MATCH_PARENT);
		hsv.setLayoutParams(layoutParams);
		ll = (LinearLayout) findViewById(R.id.ll);
		
		int size = mBtnTabs.length;
		for(int i = 0; i < size; i++){
			mBtnTabs[i] = new MyTab(this);
			mBtnTabs[i].setFocusable(true);
			if(mBtnTabs[i].tab_title != null){
				// Uses the same index i into tabTitles, so the title list must hold at least
				// mBtnTabs.length entries.
				mBtnTabs[i].tab_title.setText(tabTitles.get(i));
				mBtnTabs[i].tab_title.setTextColor(getResources().getColor(R.color.new_grey));
				mBtnTabs[i].tab_title.setTypeface(null, Typeface.NORMAL);
			}
			if(mBtnTabs[i].line2 != null){
				mBtnTabs[i].line2.setVisibility(View.GONE);
			}
			ll.addView(mBtnTabs[i]);
			mBtnTabs[i].setOnClickListener(mTabClickListener);
		}
		// Runs before the pager exists, which works because changeSkin only restyles the top bar
		// and the tabs.
		changeSkin();
		
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setOffscreenPageLimit(0);
		mTabsAdapter = new BookShelfViewPagerAdapter(this, mFragmentManager, mViewPager, fragments, tabTitles);
		mViewPager.setAdapter(mTabsAdapter);
		bindEvent();
		
		//跳转到历史记录页
		if(SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GOHISTORY, false)){
			mViewPager.setCurrentItem(1);
			SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GOHISTORY, false);
		}
		
		//跳转到下载管理页
		if(SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GO_DOWNLOAD_MANAGER,false)){
			mViewPager.setCurrentItem(2);
			SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GO_DOWNLOAD_MANAGER, false);
		}
		
		// Leaves edit mode, which also sets the first edit icon; statusbar_color is already set by
		// changeSkin above.
		resetBookshelfMenu();
		// Highlights the first tab and stores 0 as currentIndex.
		setMenuTextColor(0);
	}
	
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ArrayList<String> tabTitles = new ArrayList<String>();
	private void setupFragment(){
		fragments.add(new BookShelfFavFragment());
		tabTitles.add(getString(R.string.frame_title_bookshelf_fav));
		fragments.add(new BookShelfHistoryFragment());
		tabTitles.add(getString(R.string.frame_title_bookshelf_history));
		fragments.add(new BookShelfDownloadFragment());
		tabTitles.add(getString(R.string.frame_title_bookshelf_download));
	}

	/**
	 * 选项卡点击监听
	 */
	private View.OnClickListener mTabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tabs are matched by identity, and each tap also logs an analytics event named for
			// its tab.
			if (v == mBtnTabs[0]) {
				mViewPager.setCurrentItem(0);
				MtaUtil.onPrprClick(getBaseContext(), "收藏-Tab");
			} else if (v == mBtnTabs[1]) {
				mViewPager.setCurrentItem(1);
				MtaUtil.onPrprClick(getBaseContext(), "历史-Tab");
			} else if (v == mBtnTabs[2]) {
				mViewPager.setCurrentItem(2);
				MtaUtil.onPrprClick(getBaseContext(), "下载-Tab");
			}
		}
	};
	
	@Override
	public void onSkinUpdate() {
		// changeSkin touches views, so it goes through runOnUiThread; on the UI thread this runs
		// at once, otherwise it is posted.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				changeSkin();
			}
		});
	}
	
	private void changeSkin() {
		color_text_hover = SharedPreferencesUtil.readString("STR_NAVI_TITLE_HOVER", "");
		color_text = SharedPreferencesUtil.readString("STR_NAVI_TITLE_CHOOSE", "");
		statusbar_color = SharedPreferencesUtil.readString("STR_STATUS_BAR", "");
		// The top background and the search icons are reloaded on every call, so a skin change
		// shows the new ones.
		bm_top = BitmapUtil.loadLocalImage(PathManager.getAppFolderPath() + "skin/top_bg.png", Bitmap.Config.RGB_565, false);
		// sex_type is read again here, so a changed preference takes effect on the next skin
		// update.
		sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
		if(sex_type  == 1){//男
			// With a skin active, the skin's images are used and each falls back to a bundled
			// resource when loading returns null; the catch drops any exception, leaving the views
			// as far as they got.
			if(statusbar_color != null && !statusbar_color.equals("")){
				try {
					if(bm_top != null)
						top_layout.setBackgroundDrawable(new BitmapDrawable(bm_top));
					else
						top_layout.setBackgroundResource(R.color.top_navi_grey);
					bitmap_search_boy = BitmapUtil.loadLocalImage(PathManager.getAppFolderPath() + "skin/search_boy.png", Bitmap.Config.RGB_565, false);
					if(bitmap_search_boy != null){
						Drawable skin = new BitmapDrawable(bitmap_search_boy);
						searchBtn.setImageDrawable(skin);
					}else{
						searchBtn.setImageResource(R.drawable.search_boy);
					}
				} catch (Exception e) {
					
				}
			}else{
				top_layout.setBackgroundResource(R.color.top_navi_grey);
				searchBtn.setImageResource(R.drawable.search_boy);
			}
		}else if(sex_type  == 2){//女
			if(statusbar_color != null && !statusbar_color.equals("")){
				try {
					if(bm_top != null)
						top_layout.setBackgroundDrawable(new BitmapDrawable(bm_top));
					else
						top_layout.setBackgroundResource(R.color.top_navi_grey);
					bitmap_search_girl = BitmapUtil.loadLocalImage(PathManager.getAppFolderPath() + "skin/search_girl.png", Bitmap.Config.RGB_565, false);
					if(bitmap_search_girl != null){
						Drawable skin = new BitmapDrawable(bitmap_search_girl);
						searchBtn.setImageDrawable(skin);
					}else{
						searchBtn.setImageResource(R.drawable.search_girl);
					}
				} catch (Exception e) {
				}
			}else{
				top_layout.setBackgroundResource(R.color.top_navi_grey);
				searchBtn.setImageResource(R.drawable.search_girl);
			}
		}
		// Reapplies the tab colours for the current tab, because setTextStyle reads the colours
		// just loaded.
		setMenuTextColor(currentIndex);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each bitmap is recycled only if present and not yet recycled, and the field is set to
		// null, so these checks cannot recycle twice.
		if(bm_top != null && !bm_top.isRecycled()){
			bm_top.recycle();
			bm_top = null;
		}
		if(bitmap_search_boy != null && !bitmap_search_boy.isRecycled()){
			bitmap_search_boy.recycle();
			bitmap_search_boy = null;
		}
		if(bitmap_search_girl != null && !bitmap_search_girl.isRecycled()){
			bitmap_search_girl.recycle();
			bitmap_search_girl = null;
		}
		if(bitmap_edit_boy != null && !bitmap_edit_boy.isRecycled()){
			bitmap_edit_boy.recycle();
			bitmap_edit_boy = null;
		}
		if(bitmap_edit_girl != null && !bitmap_edit_girl.isRecycled()){
			bitmap_edit_girl.recycle();
			bitmap_edit_girl = null;
		}
		// Detaching stops SkinManager from calling onSkinUpdate on this finished activity.
		SkinManager.getInstance().detach(this);
		DeviceManager.getInstance();
		DeviceManager.fixInputMethodManagerLeak(this);
	}
	
	public boolean isRefreshFav() {
		return refreshFav;
	}

	public void setRefreshFav(boolean refreshFav) {
		this.refreshFav = refreshFav;
	}
	
	/**
	 * Each page type has one slot: a new call replaces the previous listener, and null clears it.
	 */
	public void setOnBookshelfFavListener(OnBookshelfFavListener listener) {
		onBookshelfFavListener = listener;
	}
	
	public void setOnBookshelfHistoryListener(OnBookshelfHistoryListener listener) {
		onBookshelfHistoryListener = listener;
	}
	
	public void setOnBookshelfDownloadListener(OnBookshelfDownloadListener listener) {
		onBookshelfDownloadListener = listener;
	}
	
	public boolean isNowBookshelf() {
		// The page index comes from the adapter, not from the ViewPager, so these need initView to
		// have run.
		return mTabsAdapter.getCurrentPageIndex() == 0;
	}
	
	public boolean isNowHistory() {
		return mTabsAdapter.getCurrentPageIndex() == 1;
	}
	
	public boolean isNowDownload() {
		return mTabsAdapter.getCurrentPageIndex() == 2;
	}
	
	/**
	 * 切换到编辑状态
	 */
	public void onEdit() {
		// The broadcast goes out first, then only the current page's listener is told; a page with
		// no listener gets only the broadcast.
		BroadcastController.sendBookshelfEditBroadcast(BookShelfActivity.this);
		if (mTabsAdapter.getCurrentPageIndex() == 0) {
			if (onBookshelfFavListener != null)
				onBookshelfFavListener.onEdit();
		}else if (mTabsAdapter.getCurrentPageIndex() == 1) {
			if (onBookshelfHistoryListener != null)
				onBookshelfHistoryListener.onEdit();
		}else if (mTabsAdapter.getCurrentPageIndex() == 2) {
			if (onBookshelfDownloadListener != null)
				onBookshelfDownloadListener.onEdit();
		}
	}
	
	public void onCancel() {
	}
	
	/**
	 * 删除
	 */
	public void onDelete() {
		// Routed like onEdit, but with no broadcast.
		if (mTabsAdapter.getCurrentPageIndex() == 0) {
			if (onBookshelfFavListener != null)
				onBookshelfFavListener.onDelete();
		}else if (mTabsAdapter.getCurrentPageIndex() == 1) {
			if (onBookshelfHistoryListener != null)
				onBookshelfHistoryListener.onDelete();
		}else if (mTabsAdapter.getCurrentPageIndex() == 2) {
			if (onBookshelfDownloadListener != null)
				onBookshelfDownloadListener.onDelete();
		}
	}
	
	/**
	 * 重置书架菜单
	 */
	public void resetBookshelfMenu() {
		// Clearing the flag before setEditIcon makes it show the edit image again instead of the
		// delete icon.
		isEditState = false;
		setEditIcon();
		BroadcastController.sendBookshelfCancelBroadcast(BookShelfActivity.this);
	}
	
	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// The activity is reused here instead of recreated, so the skin is reapplied and the
		// page-jump flags are checked as in initView.
		changeSkin();
		//跳转到历史记录页
		if(SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GOHISTORY, false)){
			mViewPager.setCurrentItem(1);
			SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GOHISTORY, false);
		}
		
		//跳转到下载管理页
		if(SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GO_DOWNLOAD_MANAGER,false)){
			mViewPager.setCurrentItem(2);
			SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GO_DOWNLOAD_MANAGER, false);
		}
	}
	private void bindEvent() {
		img_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// The first tap switches to the delete icon and starts editing; every later tap
				// deletes and keeps edit mode, which only resetBookshelfMenu ends.
				if (!isEditState) {
					isEditState = true;
					setEditIcon();
					onEdit();
				}else {
					onDelete();
				}
			}
		});
		
		searchBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.showActivity(getActivity(), SearchAllActivity.class);
				String[] actionTitles = new String[]{"收藏","历史","下载"};
				// The current item indexes a three-entry array, which matches the three pages.
				MtaUtil.onSearchSourcePage("书架-"+actionTitles[mViewPager.getCurrentItem()]);
				MtaUtil.OnSearchKeyAction("首页-搜索" , null);
			}
		});
	}
	
	public void pageSelected(int i) {
		// Guarded because this may be called before initView has created the pager.
		if (mViewPager != null)
			mViewPager.setCurrentItem(i);
	}
	
	private void setEditIcon(){
		// Read lazily, in case changeSkin has not stored a value yet.
		if(sex_type == 0)
			sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
		// In edit mode both branches show the delete icon. Otherwise the icon follows sex_type,
		// and any value other than 1 or 2 leaves the image unchanged.
		if(statusbar_color != null && !statusbar_color.equals("")){
			if(isEditState){
				img_edit.setImageResource(R.drawable.bookshelf_delete_icon);
			}else{
				// The skin's edit image is read again on every call, so a skin change shows the
				// new one. A missing file falls back to the bundled drawable.
				if(sex_type == 1){
					bitmap_edit_boy = BitmapUtil.loadLocalImage(PathManager.getAppFolderPath()  + "skin/edit_boy.png", Bitmap.Config.RGB_565, false);
					if(bitmap_edit_boy == null){
						img_edit.setImageResource(R.drawable.edit_boy);
					}else{
						Drawable edit = new BitmapDrawable(bitmap_edit_boy);
						img_edit.setImageDrawable(edit);
					}
				}else if(sex_type == 2){
					bitmap_edit_girl = BitmapUtil.loadLocalImage(PathManager.getAppFolderPath() + "skin/edit_girl.png", Bitmap.Config.RGB_565, false);
					if(bitmap_edit_girl == null){
						img_edit.setImageResource(R.drawable.edit_girl);
					}else{
						Drawable edit = new BitmapDrawable(bitmap_edit_girl);
						img_edit.setImageDrawable(edit);
					}
				}
			}
		}else{
			if(isEditState){
				img_edit.setImageResource(R.drawable.bookshelf_delete_icon);
			}else{
				if(sex_type == 1){
					img_edit.setImageResource(R.drawable.edit_boy);
				}else if(sex_type == 2){
					img_edit.setImageResource(R.drawable.edit_girl);
				}	
			}
		}
	}
	
	public void setMenuTextColor(int index){
		// Stored before styling; an index outside 0 to 2 is stored but restyles nothing.
		currentIndex = index;
		if(index == 0){
			setTextStyle(mBtnTabs[0],true);
			setTextStyle(mBtnTabs[1],false);
			setTextStyle(mBtnTabs[2],false);
		}else if( index == 1){
			setTextStyle(mBtnTabs[0],false);
			setTextStyle(mBtnTabs[1],true);
			setTextStyle(mBtnTabs[2],false);
		}else if( index == 2){
			setTextStyle(mBtnTabs[0],false);
			setTextStyle(mBtnTabs[1],false);
			setTextStyle(mBtnTabs[2],true);
		}
	}
	
	private void setTextStyle(MyTab tv, boolean isCurSelected){
		if(statusbar_color != null && !statusbar_color.equals(""))//换肤
		{
			// With a skin and sex_type 1, the selected tab gets a visible underline tinted with
			// color_text and bold text, and the others take color_text_hover.
			if(this.sex_type == 1)//男
			{
				tv.tab_heart.setVisibility(View.GONE);
				if(isCurSelected){
					tv.line2.setVisibility(View.VISIBLE);
					// Tints the underline by casting its background to GradientDrawable, so that
					// background must be a GradientDrawable.
					GradientDrawable myGrad = (GradientDrawable) tv.line2.getBackground();
					myGrad.setColor(Color.parseColor(color_text));
					tv.tab_title.setTextColor(Color.parseColor(color_text));
					tv.tab_title.setTypeface(null, Typeface.BOLD);
				}else{
					tv.line2.setVisibility(View.GONE);
					tv.tab_title.setTextColor(Color.parseColor(color_text_hover));
					tv.tab_title.setTypeface(null, Typeface.NORMAL);
				}
			}else if(this.sex_type == 2)//女
			{
				// For sex_type 2 every tab gets the same orange normal text, and only the heart
				// marks the selected tab.
				tv.line2.setVisibility(View.GONE);
				tv.tab_title.setTextColor(getResources().getColor(R.color.new_orange));
				tv.tab_title.setTypeface(null, Typeface.NORMAL);
				if(isCurSelected){
					tv.tab_heart.setVisibility(View.VISIBLE);
				}else{
					tv.tab_heart.setVisibility(View.GONE);
				}
			}
		}else{
			// Without a skin, the same layout uses bundled resources: an orange bold title with
			// the level-2 underline for the selected tab and grey for the rest.
			if(this.sex_type == 1)//男
			{
				tv.tab_heart.setVisibility(View.GONE);
				if(isCurSelected){
					tv.line2.setVisibility(View.VISIBLE);
					tv.line2.setBackgroundResource(R.drawable.navi_line_bg_level2);
					tv.tab_title.setTextColor(getResources().getColor(R.color.new_orange));
					tv.tab_title.setTypeface(null, Typeface.BOLD);
				}else{
					tv.line2.setVisibility(View.GONE);
					tv.tab_title.setTextColor(getResources().getColor(R.color.new_grey));
					tv.tab_title.setTypeface(null, Typeface.NORMAL);
				}
			}else if(this.sex_type == 2)//女
			{
				tv.line2.setVisibility(View.GONE);
				tv.tab_title.setTextColor(getResources().getColor(R.color.new_orange));
				tv.tab_title.setTypeface(null, Typeface.NORMAL);
				if(isCurSelected){
					tv.tab_heart.setVisibility(View.VISIBLE);
				}else{
					tv.tab_heart.setVisibility(View.GONE);
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			// The back key is handed to DoubleClickExitHelper, whose result decides if the event
			// is consumed; other keys use the default handling.
			return DoubleClickExitHelper.onKeyDown(keyCode, event);
	    }
		return super.onKeyDown(keyCode, event);
	}
	
}
