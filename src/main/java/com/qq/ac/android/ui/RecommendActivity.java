/*
 * Hosts the home screen's tabbed pager of comic sections and, on first use, a two-choice gender
 * overlay that decides the tab order. Stored preferences drive it: setupFragment builds the
 * parallel fragment and title lists and sizes the tab array, then setTabTitle rebuilds the tab
 * strip and pager adapter from them, and changeSkin styles the header, search icon and tabs from
 * skin files and colors. setupFragment must run before setTabTitle, because the tabs read
 * tabTitles by index and changeSkin indexes mBtnTabs up to defaultTabCount. Page changes restyle
 * the tabs, send a per-tab broadcast and scroll the strip so neighbouring tabs stay visible. An
 * optional frame animation is loaded and shown once per stored animation name.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.FrontpageViewPagerAdapter;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.fragment.AnimationFragment;
import com.qq.ac.android.fragment.ClassifyFragment;
import com.qq.ac.android.fragment.LiveFragment;
import com.qq.ac.android.fragment.RecommendFragment;
import com.qq.ac.android.fragment.StripComicWeekFragment;
import com.qq.ac.android.fragment.TopFragment;
import com.qq.ac.android.fragment.VipFragment;
import com.qq.ac.android.library.common.DoubleClickExitHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.report.beacon.BeaconUtil;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.ComicChapterManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.PathManager;
import com.qq.ac.android.manager.SkinManager;
import com.qq.ac.android.manager.ThreadManager;
import com.qq.ac.android.view.MainAnimationView;
import com.qq.ac.android.view.MyTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 推荐
 *
 */
public class RecommendActivity extends BaseActionBarActivity implements SkinManager.ISkinUpdate {

	/**
	 * Fragments are created once and reused on every rebuild, so changing the gender order or the
	 * tab set keeps the same instances; only the lists that point at them are recreated.
	 */
	private ClassifyFragment classifyFragment;
    private RecommendFragment recommendFragment;
    private TopFragment topFragment;
    private LiveFragment liveFragment;
    private StripComicWeekFragment stripComicWeekFragment;
    private VipFragment vipFragment;
    private AnimationFragment animationFragment;
    
	/**
	 * fragments, tabTitles and mBtnTabs are parallel: index i of each is the same pager page, and
	 * setupFragment and setTabTitle rebuild all three together.
	 */
	private ArrayList<Fragment> fragments;
	private MyTab[] mBtnTabs;
	private ViewPager mViewPager;
	private ArrayList<String> tabTitles;
	private FrontpageViewPagerAdapter mTabsAdapter;
	/**
	 * Five fixed tabs, plus one when the top tab is enabled and one when live is enabled;
	 * setupFragment resets it to 5 before adding, so repeated rebuilds do not grow it.
	 */
	private int defaultTabCount = 5;
	private boolean hasTab = false;
	private boolean hasLive = false;
	private LinearLayout mTitleLinearLayout;
	private String tabTitle;
	private String liveTitle;
	/**
	 * Index of the highlighted tab, set by setMenuTextColor and used by changeSkin to restore the
	 * highlight after restyling.
	 */
	private int currentIndex;
	private String color_text_hover;
	private String color_text;
	private String statusbar_color;
	/**
	 * Skin settings are kept as strings; gif_num, gif_width and gif_height are parsed as integers
	 * in the handler.
	 */
	private String show_gif;
	private String gif_name;
	private String gif_num;
	private String gif_width;
	private String gif_height;
	private RelativeLayout gif_layout;
	/**
	 * The two gender choices are 1 and 2, read from USER_SEXUAL in changeSkin; any other value
	 * leaves the header and tabs unstyled by changeSkin and setTextStyle.
	 */
	private int sex_type;
	
	/**
	 * Skin bitmaps are kept in fields so onDestroy can recycle them.
	 */
	private Bitmap bm_top,bm_boy_search,bm_girl_search;
	//选择性别
	private RelativeLayout sexual_select_container,top_layout,search_container,select_left,select_right;
	private TextView sexual_tips0,sexual_tips1;
	private ImageView searchBtn;
	private MainAnimationView mAnimation;
	
	/**
	 * Built on the main thread, so handleMessage runs there and may add views; showGif posts to it
	 * from a pooled worker after a short delay.
	 */
	private Handler handler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){ //开启GIF动效
		        // Frames are read as skin/1.png through skin/N.png, where N is gif_num; for
		        // example a gif_num of 3 loads three images in that order.
		        int num = Integer.parseInt(gif_num);
		        ArrayList<Bitmap> list = new ArrayList<Bitmap>();
		        Bitmap bitmap;
				for (int i = 1; i <= num; i++) {
		           bitmap = BitmapUtil.loadLocalImage(PathManager.getAppFolderPath()+"skin/"+i + ".png",
							Bitmap.Config.RGB_565, false);
					list.add(bitmap);
				}
				// The animation view is built only when both a width and a height were stored.
				if (gif_width != null && !gif_width.equals("")
						&& gif_height != null && !gif_height.equals("")) {
					mAnimation = new MainAnimationView(RecommendActivity.this, list, Integer.parseInt(gif_width), Integer.parseInt(gif_height));
					gif_layout.addView(mAnimation);
					mAnimation.start();
				}
	        	
			}
	        // Marks this animation name as shown, even on older platforms where nothing was drawn,
	        // so showGif skips it next time.
	        SharedPreferencesUtil.saveBoolean(gif_name, true);
	    }
	};

	@Override
	protected void onNewCreate(Bundle savedInstanceState) {
		SkinManager.getInstance().attach(this);
		setContentView(R.layout.activity_recommend);
		initView();
		setupFragment();
		setTabTitle();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		changeSkin();
	}
	
	/**
	 * Shared by both gender buttons: once the zoom and slide finish, the overlay is hidden and a
	 * bookshelf cancel broadcast is sent.
	 */
	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
        @Override
        public void onAnimationEnd(Animation animation){
        	sexual_select_container.setVisibility(View.GONE);
        	//发送书架取消广播
        	BroadcastController.sendBookshelfCancelBroadcast(RecommendActivity.this);
        }
    };
    
    /**
     * Maps a tapped tab to its pager index by identity against mBtnTabs; a view not found there
     * changes nothing.
     */
    private View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < defaultTabCount; i++) {
                if (v == mBtnTabs[i]) {
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    };
	/**
	 * Looks up every view, shows either the gender overlay or the stored animation, and wires the
	 * two gender buttons; the tab content itself comes later from setupFragment and setTabTitle.
	 */
	private void initView() {
		sexual_select_container = (RelativeLayout) findViewById(R.id.sexual_select_container);
		select_left = (RelativeLayout) findViewById(R.id.select_left);
		select_right = (RelativeLayout) findViewById(R.id.select_right);
		sexual_tips0 = (TextView) findViewById(R.id.sexual_tips0);
		sexual_tips1 = (TextView) findViewById(R.id.sexual_tips1);
		
		top_layout = (RelativeLayout) findViewById(R.id.top_recommend_layout);
		search_container = (RelativeLayout) findViewById(R.id.search_container);
		searchBtn = (ImageView) findViewById(R.id.search_btn);
		gif_layout = (RelativeLayout) findViewById(R.id.gif_layout);
	    sv_navi = (HorizontalScrollView)findViewById(R.id.sv_navi);
		mTitleLinearLayout = (LinearLayout) findViewById(R.id.ll);
		mViewPager = (ViewPager) findViewById(R.id.recommend_viewpager);
		// 0 means no gender has been saved yet, so the overlay is shown; otherwise the stored
		// animation settings are read and may be played straight away.
		int sexual = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
		if (sexual == 0) {
			sexual_select_container.setVisibility(View.VISIBLE);
		}else {
			show_gif = SharedPreferencesUtil.readString("STR_SHOW_GIF", "");
			gif_name = SharedPreferencesUtil.readString("STR_GIF_NAME", "");
			showGif();
		}
		
		select_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Saves choice 2, which the analytics call reports as female; the button grows to
				// 1.4 times its size around its centre while sliding right by 48% of its own width
				// over 800 ms, and the other button is hidden.
				sexual_tips0.setText("正在开启属于你的次元通道");
				sexual_tips1.setVisibility(View.INVISIBLE);
				SharedPreferencesUtil.saveInt("USER_SEXUAL",2);
				AnimationSet animationSet = new AnimationSet(true);
		        ScaleAnimation scaleAnimation = new ScaleAnimation(1.00f, 1.4f, 1.00f, 1.4f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		        scaleAnimation.setDuration(800);
		        scaleAnimation.setFillAfter(true);
		        animationSet.addAnimation(scaleAnimation);
		        TranslateAnimation   translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,0.48f,Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,0.0f);
		        translateAnimation.setDuration(800);
		        translateAnimation.setFillAfter(true);
		        animationSet.addAnimation(translateAnimation);
		        animationSet.setAnimationListener(animationListener);
				select_right.setVisibility(View.GONE);
				select_left.startAnimation(animationSet);
				
				AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
				alphaAnimation.setDuration(800);
				alphaAnimation.setFillAfter(true);
				sexual_tips0.startAnimation(alphaAnimation);
				
				// The pager is rebuilt for the new choice while the overlay is still animating, so
				// the new tab order is ready when the overlay disappears.
				setupFragment();
				setTabTitle();
				SkinManager.getInstance().notifySkinUpdate();
				MtaUtil.OnGenderSelection(null, "female", null);
				// showGif here uses the show_gif and gif_name values that changeSkin just reread
				// through setTabTitle.
				showGif();
			}
		});
		
		select_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Mirror of the left button: saves choice 1, reported as male, and slides left by
				// 48% of its width instead.
				sexual_tips0.setText("正在开启属于你的次元通道");
				sexual_tips1.setVisibility(View.INVISIBLE);
				select_left.setVisibility(View.GONE);
				SharedPreferencesUtil.saveInt("USER_SEXUAL",1);
				AnimationSet animationSet = new AnimationSet(true);
		        ScaleAnimation   scaleAnimation = new ScaleAnimation(1.00f, 1.4f, 1.00f, 1.4f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		        scaleAnimation.setDuration(800);
		        scaleAnimation.setFillAfter(true);
		        animationSet.addAnimation(scaleAnimation);
		        TranslateAnimation   translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,-0.48f,Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,0.0f);
		        translateAnimation.setDuration(800);
		        translateAnimation.setFillAfter(true);
		        animationSet.addAnimation(translateAnimation);
		        animationSet.setAnimationListener(animationListener);
		        
		        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
				alphaAnimation.setDuration(800);
				alphaAnimation.setFillAfter(true);
				sexual_tips0.startAnimation(alphaAnimation);
				
		        select_left.setVisibility(View.GONE);
				select_right.startAnimation(animationSet);
				
				setupFragment();
				setTabTitle();
				SkinManager.getInstance().notifySkinUpdate();
				MtaUtil.OnGenderSelection(null, "male", null);
				showGif();
			}
		});
	}
	
	/**
	 * Plays the animation only when show_gif is the string true and the flag stored under gif_name
	 * is not yet set; the 300 ms sleep on a pooled thread delays the post to the handler.
	 */
	private void showGif(){
        if (show_gif != null && show_gif.equals("true")){
            if (!SharedPreferencesUtil.readBoolean(gif_name, false)) {
            	gif_layout.setVisibility(View.VISIBLE);
            	ThreadManager.getExecutor().execute(new Thread() {
            		@Override
            		public void run() {
            			try {
            				sleep(300);
            			} catch (Exception e) {
            			}
            			handler.sendEmptyMessage(0);
            		}
            	});
            }
        }
	}
	/**
	 * Horizontal scroller around the tab strip; scrollTitle moves it and tracks its position in
	 * offset.
	 */
	private HorizontalScrollView sv_navi;
	private void setTabTitle() {
		// Old tab views are dropped and new MyTab objects made on each call, so all tab styling
		// must be applied here or in changeSkin afterwards.
		mTitleLinearLayout.removeAllViews();
		tabTitle = SharedPreferencesUtil.readString(
				"tab_title", getResources().getString(R.string.frame_title_bookstore_top));
		int size = mBtnTabs.length;
		for (int i = 0; i < size; i++) {
			mBtnTabs[i] = new MyTab(this);
			mBtnTabs[i].setFocusable(true);
			if (mBtnTabs[i].tab_title != null) {
				mBtnTabs[i].tab_title.setText(tabTitles.get(i));
				mBtnTabs[i].tab_title.setTextColor(getResources().getColor(R.color.new_grey));
				mBtnTabs[i].tab_title.setTypeface(null, Typeface.NORMAL);
			}
			// The tab whose title equals the stored tab_title gets an extra image loaded from
			// tab_pic_url and a left margin, but only while the top tab is enabled.
			if (mBtnTabs[i].tab_title.getText().toString().equals(tabTitle) && hasTab) {
				mBtnTabs[i].tab_pic.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBtnTabs[i].tab_layout.getLayoutParams();
				params.leftMargin =  (int) getResources().getDimension(R.dimen.tab_pic_spac);
				mBtnTabs[i].tab_layout.setLayoutParams(params);
				ImageLoaderHelper.getLoader().loadImageWithDefalst(
						SharedPreferencesUtil.readString(
								"tab_pic_url", ""), mBtnTabs[i].tab_pic);
			}
			if (mBtnTabs[i].line2 != null) {
				mBtnTabs[i].line2.setVisibility(View.GONE);
			}
			mTitleLinearLayout.addView((mBtnTabs[i]));
			mBtnTabs[i].setOnClickListener(mTabClickListener);
		}
		// Runs after the tabs exist, since changeSkin styles each of them and highlights the one
		// at currentIndex.
		changeSkin();
		// A fresh adapter is attached on every rebuild so the pager reflects the current fragments
		// and titles lists.
		mTabsAdapter = new FrontpageViewPagerAdapter(this,
				mFragmentManager, mViewPager, fragments, tabTitles);
		mViewPager.setAdapter(mTabsAdapter);
		mViewPager.setOnPageChangeListener(pageChangeListener);
		// Page 1 opens first: Recommend in the male order and strip comics in the female order.
		mViewPager.setCurrentItem(1);
		mViewPager.setOffscreenPageLimit(1);  //int limit 设定加载相邻item个数

		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens search, then reports which home tab the search was started from.
				UIHelper.showActivity(getActivity(), SearchAllActivity.class);
                MtaUtil.OnSearchKeyAction("首页-搜索", null);
                // Labels are picked by the fragment shown at the current pager position.
                Fragment cur = fragments.get(mViewPager.getCurrentItem());
                // Any fragment not matched by the earlier checks is labeled as the animation tab.
                String actionTitle = cur == classifyFragment ? "分类" : cur == recommendFragment ? "推荐"
                        : cur == topFragment ? tabTitle : cur == liveFragment ? liveTitle
                        : cur == stripComicWeekFragment ? "条漫" : cur == vipFragment ? "VIP" : "动画";
                MtaUtil.onSearchSourcePage("首页-"+actionTitle);
                Map<String, String> careerMaps = new HashMap<String, String>();
                careerMaps.put("搜索入口","首页-"+actionTitle);
                BeaconUtil.onUserAction("首页-搜索", careerMaps);
			}
		});
	}

	/**
	 * Rereads all skin values and the header image on every call. The header bitmap and skin
	 * search icons are used only when a status bar color is stored; without one, built-in
	 * resources are used, and an exception inside the try is swallowed, leaving whatever was
	 * already set.
	 */
	private void changeSkin(){
		color_text_hover = SharedPreferencesUtil.readString("STR_NAVI_TITLE_HOVER", "");
		color_text = SharedPreferencesUtil.readString("STR_NAVI_TITLE_CHOOSE", "");
		statusbar_color = SharedPreferencesUtil.readString("STR_STATUS_BAR", "");
		show_gif = SharedPreferencesUtil.readString("STR_SHOW_GIF", "");
		gif_name = SharedPreferencesUtil.readString("STR_GIF_NAME", "");
		gif_num = SharedPreferencesUtil.readString("STR_GIF_NUM", "");
		gif_width = SharedPreferencesUtil.readString("STR_GIF_WIDTH", "");
		gif_height = SharedPreferencesUtil.readString("STR_GIF_HEIGHT", "");
		bm_top = BitmapUtil.loadLocalImage(PathManager.getAppFolderPath()
				+ "skin/top_bg.png",
				Bitmap.Config.RGB_565, false);
		sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
		if (sex_type == 1) {  //男
			if (statusbar_color!=null && !statusbar_color.equals("")) {
				 try {
					if(bm_top != null)
						top_layout.setBackgroundDrawable(new BitmapDrawable(bm_top));
					else
						top_layout.setBackgroundResource(R.color.top_navi_grey);
	   				// The search icons are read again on every call, so a skin update shows the new
	   				// icons. If a file is absent, the built-in drawable is used.
	   				bm_boy_search = BitmapUtil.loadLocalImage(PathManager
	   						.getAppFolderPath()
	   						+ "skin/search_boy.png",
	   						Bitmap.Config.RGB_565, false);
	   				if (bm_boy_search != null) {
	   					Drawable searchDrawable = new BitmapDrawable(bm_boy_search);
	   					searchBtn.setImageDrawable(searchDrawable);
					}else {
						searchBtn.setImageResource(R.drawable.search_boy);
					}
				} catch (Exception e) {
				}
			}else {
				top_layout.setBackgroundResource(R.color.top_navi_grey);
				searchBtn.setImageResource(R.drawable.search_boy);
			}
		}else if (sex_type == 2) {  //女
			if (statusbar_color!=null && !statusbar_color.equals("")) {
				try {
					if(bm_top != null)
						top_layout.setBackgroundDrawable(new BitmapDrawable(bm_top));
					else
						top_layout.setBackgroundResource(R.color.top_navi_grey);
	   				bm_girl_search = BitmapUtil.loadLocalImage(PathManager
	   						.getAppFolderPath()
	   						+ "skin/search_girl.png",
	   						Bitmap.Config.RGB_565, false);
	   				if (bm_girl_search != null) {
	   					Drawable searchDrawable = new BitmapDrawable(bm_girl_search);
	   					searchBtn.setImageDrawable(searchDrawable);
					}else {
						searchBtn.setImageResource(R.drawable.search_girl);
					}
				} catch (Exception e) {
				}
			}else {
				top_layout.setBackgroundResource(R.color.top_navi_grey);
				searchBtn.setImageResource(R.drawable.search_girl);
			}
		}
		// Clears the highlight on every tab, then sets it on currentIndex, which must still fall
		// inside the rebuilt array.
		for (int i = 0; i < defaultTabCount; i++) {
			setTextStyle(mBtnTabs[i], false);
        }
        setTextStyle(mBtnTabs[currentIndex], true);
	}
	/**
	 * Builds the ordered fragment and title lists for the stored gender. For example with has_tab
	 * equal to 2 and has_live true, the male order is classify, recommend, top, live, strip
	 * comics, VIP, animation, seven tabs in all; the female order is classify, strip comics,
	 * recommend, top, live, VIP, animation.
	 */
	private void setupFragment() {
		defaultTabCount = 5;
		// Only the value 2 enables the top tab; any other value, including the default 0, leaves
		// it out.
		int temp = SharedPreferencesUtil.readInt("has_tab", 0);
		if (temp == 2) {
			hasTab = true;
			defaultTabCount++;
		}
		hasLive = SharedPreferencesUtil.readBoolean("has_live", false);
		if(hasLive){
			defaultTabCount++;
		}
		mBtnTabs = new MyTab[defaultTabCount];
		fragments = new ArrayList<Fragment>();
		tabTitles = new ArrayList<String>();
		// The default here is 1, unlike initView's 0, so when no choice has been saved the male
		// order is built behind the overlay.
		if (SharedPreferencesUtil.readInt("USER_SEXUAL", 1) == 1) {  //男
			if (classifyFragment == null) {
				classifyFragment = new ClassifyFragment();
			}
			fragments.add(classifyFragment);
			tabTitles.add(getResources().getString(R.string.frame_title_bookstore_class));
			
			if (recommendFragment == null) {
				recommendFragment = new RecommendFragment();
			}
			fragments.add(recommendFragment);
			tabTitles.add(getResources().getString(R.string.frame_title_bookstore_recommend));
			
			if (temp == 2) {
				if (topFragment == null) {
					topFragment = new TopFragment();
				}
				fragments.add(topFragment);
				// The top and live titles come from preferences and also act as keys in
				// sendTabBoardCast, the search label and isNowLivePage.
				tabTitle = SharedPreferencesUtil.readString("tab_title", getResources().getString(R.string.frame_title_bookstore_top));
				tabTitles.add(tabTitle);
			}
			
			if(hasLive){
				if (liveFragment == null) {
					liveFragment = new LiveFragment();
				}
				fragments.add(liveFragment);
				liveTitle = SharedPreferencesUtil.readString("tab_live_title", getResources().getString(R.string.frame_title_live));
				tabTitles.add(liveTitle);
			}
			
			if (stripComicWeekFragment == null) {
				stripComicWeekFragment = new StripComicWeekFragment();
			}
			fragments.add(stripComicWeekFragment);
			tabTitles.add(getResources().getString(R.string.frame_title_bookstore_lightcomic));
			
			if (vipFragment == null) {
				vipFragment = new VipFragment();
			}
			fragments.add(vipFragment);
			tabTitles.add(getResources().getString(R.string.frame_title_bookstore_vip));
	        
			if (animationFragment == null) {
				animationFragment = new AnimationFragment();
			}
			fragments.add(animationFragment);
			tabTitles.add(getResources().getString(R.string.frame_title_bookstore_animation));
			
		}else if (SharedPreferencesUtil.readInt("USER_SEXUAL", 1) == 2) {  //女
			if (classifyFragment == null) {
				classifyFragment = new ClassifyFragment();
			}
			fragments.add(classifyFragment);
			tabTitles.add(getResources().getString(R.string.frame_title_bookstore_class));
			
			if (stripComicWeekFragment == null) {
				stripComicWeekFragment = new StripComicWeekFragment();
			}
			fragments.add(stripComicWeekFragment);
			tabTitles.add(getResources().getString(R.string.frame_title_bookstore_lightcomic));
			
			if (recommendFragment == null) {
				recommendFragment = new RecommendFragment();
			}
			fragments.add(recommendFragment);
			tabTitles.add(getResources().getString(R.string.frame_title_bookstore_recommend));
			
			if (temp == 2) {
				if (topFragment == null) {
					topFragment = new TopFragment();
				}
				fragments.add(topFragment);
				tabTitle = SharedPreferencesUtil.readString("tab_title", getResources().getString(R.string.frame_title_bookstore_top));
				tabTitles.add(tabTitle);
			}
			if(hasLive){
				if (liveFragment == null) {
					liveFragment = new LiveFragment();
				}
				fragments.add(liveFragment);
				liveTitle = SharedPreferencesUtil.readString("tab_live_title", getResources().getString(R.string.frame_title_live));
				tabTitles.add(liveTitle);
			}
			
			if (vipFragment == null) {
				vipFragment = new VipFragment();
			}
			fragments.add(vipFragment);
			tabTitles.add(getResources().getString(R.string.frame_title_bookstore_vip));
			
	        if (animationFragment == null) {
	        	animationFragment = new AnimationFragment();
	        }
	        fragments.add(animationFragment);
	        tabTitles.add(getResources().getString(R.string.frame_title_bookstore_animation));
		}
	}
	
	/**
	 * On each page selection the tab styling, the adapter's current index and the strip scroll
	 * position are brought in line with the new page.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int index) {
			setMenuTextColor(index);
			// The fragment's onPause is called directly, then onResume only if it is attached, so
			// the page runs its resume handling on every selection.
			fragments.get(index).onPause();
			if (fragments.get(index).isAdded()) {
				fragments.get(index).onResume();
			}
			mTabsAdapter.currentPageIndex = index;
			scrollTitle(index);
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Records index as current, restyles all tabs, and reports the tab to analytics once a gender
	 * is chosen; the swap broadcast is sent in either case.
	 */
	public void setMenuTextColor(int index) {
		currentIndex = index;
		for(int i = 0; i < defaultTabCount; i++){
			setTextStyle(mBtnTabs[i], false);
		}
		setTextStyle(mBtnTabs[index], true);
		if (SharedPreferencesUtil.readInt("USER_SEXUAL", 0) != 0) { //记录 不在选择页面切换
			MtaUtil.onHomeTabV2(this, mBtnTabs[index].tab_title.getText().toString());
		}
		sendTabBoardCast(mBtnTabs[index].tab_title.getText().toString());
	}

	/**
	 * The title decides which broadcast goes out; Recommend and a live title match no branch and
	 * send nothing. Checks run in order, so when two titles are equal the first matching branch
	 * wins.
	 */
	private void sendTabBoardCast(String title) {
		if (title.equals(getResources().getString(R.string.frame_title_bookstore_class))) {
			BroadcastController.sendSwapClassBroadcast(this);
		} else if (title.equals(tabTitle)) {
			BroadcastController.sendSwapTopBroadcast(this);
		} else if (title.equals(getResources().getString(R.string.frame_title_bookstore_lightcomic))) {
			BroadcastController.sendSwapLightBroadcast(this);
		} else if (title.equals(getResources().getString(R.string.frame_title_bookstore_vip))) {
			BroadcastController.sendSwapVipBroadcast(this);
		} else if (title.equals(getResources().getString(R.string.frame_title_bookstore_animation))) {
			BroadcastController.sendSwapAnimatorBroadcast(this);
		}
	}
	
	/**
	 * With a skin color stored, choice 1 underlines the selected tab and colors its title with
	 * color_text and draws the others in color_text_hover; choice 2 keeps every title orange and
	 * shows a heart only on the selected tab. Without a skin color the same layout uses built-in
	 * orange, grey and a line drawable.
	 */
	private void setTextStyle(MyTab tv, boolean isCurSelected) {
		if (statusbar_color!=null && !statusbar_color.equals("")) {
			if (sex_type == 1) {
				tv.tab_heart.setVisibility(View.GONE);
				if (isCurSelected) {
					tv.line2.setVisibility(View.VISIBLE);
					// The underline background is cast to GradientDrawable so its fill can take
					// the parsed skin color.
					GradientDrawable myGrad = (GradientDrawable)tv.line2.getBackground();
					myGrad.setColor(Color.parseColor(color_text));
					tv.tab_title.setTextColor(Color.parseColor(color_text));
					tv.tab_title.setTypeface(null,Typeface.BOLD);
				}else {
					tv.line2.setVisibility(View.GONE);
					tv.tab_title.setTextColor(Color.parseColor(color_text_hover));
					tv.tab_title.setTypeface(null,Typeface.NORMAL);
				}
			}else if (sex_type == 2) {
				tv.line2.setVisibility(View.GONE);
				tv.tab_title.setTextColor(getResources().getColor(R.color.new_orange));
				tv.tab_title.setTypeface(null,Typeface.NORMAL);
				if (isCurSelected) {
					tv.tab_heart.setVisibility(View.VISIBLE);
				}else {
					tv.tab_heart.setVisibility(View.GONE);
				}
			}
		}else {
			if (sex_type == 1) {
				tv.tab_heart.setVisibility(View.GONE);
				if (isCurSelected) {
					tv.line2.setVisibility(View.VISIBLE);
					tv.line2.setBackgroundResource(R.drawable.navi_line_bg_level2);
					tv.tab_title.setTextColor(getResources().getColor(R.color.new_orange));
					tv.tab_title.setTypeface(null,Typeface.BOLD);
				}else {
					tv.line2.setVisibility(View.GONE);
					tv.tab_title.setTextColor(getResources().getColor(R.color.new_grey));
					tv.tab_title.setTypeface(null,Typeface.NORMAL);
				}
			}else if (sex_type == 2) {
				tv.line2.setVisibility(View.GONE);
				tv.tab_title.setTextColor(getResources().getColor(R.color.new_orange));
				tv.tab_title.setTypeface(null,Typeface.NORMAL);
				if (isCurSelected) {
					tv.tab_heart.setVisibility(View.VISIBLE);
				}else {
					tv.tab_heart.setVisibility(View.GONE);
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 10001 with an OK result is handled. VIP_RESULT_CODE 0 reports a purchase,
		// -1 shows RESULT_MSG when present, and a missing code takes the default 2 and does
		// nothing.
		if (resultCode == RESULT_OK && requestCode == 10001) {
			int code = data.getIntExtra("VIP_RESULT_CODE", 2);
        	switch (code) {
			case 0:{
				MtaUtil.onPayVip(this);
			}break;
			case -1:{
				if (data.getStringExtra("RESULT_MSG") != null) {
					ToastUtil.showToast(data.getStringExtra("RESULT_MSG"));
				}
				break;
			}

			default:
				break;
			}
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handed entirely to DoubleClickExitHelper, whose return value decides whether the
		// key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return DoubleClickExitHelper.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// USER_SEXUAL_CHANGE is a one-shot flag: it is cleared before rebuilding so each change
		// causes one rebuild.
		if (SharedPreferencesUtil.readBoolean("USER_SEXUAL_CHANGE", false)) {
			SharedPreferencesUtil.saveBoolean("USER_SEXUAL_CHANGE", false);
			setupFragment();
			setTabTitle();		
		}
		//是否跳转到会员Tab
		if(SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GOMAINVIP, false)){
			// The VIP tab is found by its title text because its index differs between tab orders;
			// the flag is cleared afterwards so the jump happens once. The live jump is checked
			// only when no VIP jump was requested.
			for(int i=0; i<defaultTabCount; i++){
				if(mBtnTabs[i].tab_title.getText().toString().equals(
						getResources().getString(R.string.frame_title_bookstore_vip))){
					mViewPager.setCurrentItem(i);
					break;
				}
			}
			SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GOMAINVIP, false);
		}else{  //是否跳转到直播Tab
			if(SharedPreferencesUtil.readBoolean("GO_LIVE", false)){
				for(int i=0; i<defaultTabCount; i++){
					// The live title is read from preferences on each loop pass and compared with
					// each tab's text.
					String title = SharedPreferencesUtil.readString("tab_live_title", 
							getResources().getString(R.string.frame_title_live));
					if(mBtnTabs[i].tab_title.getText().toString().equals(title)){
						mViewPager.setCurrentItem(i);
						break;
					}
				}
				SharedPreferencesUtil.saveBoolean("GO_LIVE", false);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop(){
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skin bitmaps are recycled and cleared; the isRecycled checks keep an already recycled
		// bitmap from being recycled again.
		if (bm_top != null && !bm_top.isRecycled()) {
			bm_top.recycle();
			bm_top = null;
		}
		if (bm_boy_search != null && !bm_boy_search.isRecycled()) {
			bm_boy_search.recycle();
			bm_boy_search = null;
		}
		if (bm_girl_search != null && !bm_girl_search.isRecycled()) {
			bm_girl_search.recycle();
			bm_girl_search = null;
		}
		// Detaching stops SkinManager from calling back into this finished activity.
		SkinManager.getInstance().detach(this);
        DeviceManager.getInstance();
        DeviceManager.fixInputMethodManagerLeak(this);
        ComicChapterManager.getInstance().cleanCacheList();
	}
	/**
	 * offset is this class's own record of how far the strip has been scrolled; it is never read
	 * back from the scroll view.
	 */
	private int offset = 0;
	private int scrollViewWidth = 0;

	/**
	 * Keeps the tabs beside the selected one in view. Example: strip width 1000, offset 0 and a
	 * next tab ending at 1150 scroll the strip by 150 to offset 150; if the previous tab starts at
	 * 100, offset 150 is past it, so the strip scrolls back 50 to offset 100.
	 */
	public void scrollTitle(int item) {
        scrollViewWidth = sv_navi.getWidth();
        // At either end of the strip the selected tab itself stands in for the missing neighbour.
        int next = item + 1 < mBtnTabs.length ? item + 1 : item;
        if (scrollViewWidth + offset < mBtnTabs[next].getRight()) {
            sv_navi.smoothScrollBy(mBtnTabs[next].getRight() - (scrollViewWidth + offset), 0);
            offset += mBtnTabs[next].getRight() - (scrollViewWidth + offset);
        }

        int pre = item - 1 >= 0 ? item - 1 : item;
        if (offset > mBtnTabs[pre].getLeft()) {
            sv_navi.smoothScrollBy(mBtnTabs[pre].getLeft() - offset, 0);
            offset += mBtnTabs[pre].getLeft() - offset;
        }
    }
	
	/**
	 * Each isNow method compares the current tab's displayed title with a title string, so the
	 * result follows the title text rather than a fixed page index.
	 */
	public boolean isNowClassifyPage() {
        int curIndex = mViewPager.getCurrentItem();
        return mBtnTabs[curIndex].tab_title.getText().toString().equals(getResources().getString(R.string.frame_title_bookstore_class));
    }
	
	 public boolean isNowRecommentPage() {
	        int curIndex = mViewPager.getCurrentItem();
	        return mBtnTabs[curIndex].tab_title.getText().toString().equals(getResources().getString(R.string.frame_title_bookstore_recommend));
	    }
	 
	 public boolean isNowTopPage() {
		 int curIndex = mViewPager.getCurrentItem();
		 return mBtnTabs[curIndex].tab_title.getText().toString().equals(getResources().getString(R.string.frame_title_bookstore_top));
	 }
	 
	 /**
	  * liveTitle is set only once setupFragment has added the live tab; until then it is null and
	  * this returns false.
	  */
	 public boolean isNowLivePage() {
		 int curIndex = mViewPager.getCurrentItem();
		 return mBtnTabs[curIndex].tab_title.getText().toString().equals(liveTitle);
	 }

	 public boolean isNowAnimatorPage() {
		 int curIndex = mViewPager.getCurrentItem();
		 return mBtnTabs[curIndex].tab_title.getText().toString().equals(getResources().getString(R.string.frame_title_bookstore_animation));
	 }
	 
    public boolean isNowLightPage() {
        int curIndex = mViewPager.getCurrentItem();
        return mBtnTabs[curIndex].tab_title.getText().toString().equals(getResources().getString(R.string.frame_title_bookstore_lightcomic));
    }
	 
    public boolean isNowVipPage() {
        int curIndex = mViewPager.getCurrentItem();
        return mBtnTabs[curIndex].tab_title.getText().toString().equals(getResources().getString(R.string.frame_title_bookstore_vip));
    }
    
	/**
	 * Called through SkinManager while attached; no data is passed, because changeSkin rereads
	 * every skin value itself.
	 */
	@Override
	public void onSkinUpdate() {
		 
		// changeSkin touches views, so it runs on the UI thread.
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				changeSkin();
			}
			});
	 
	}  
}
