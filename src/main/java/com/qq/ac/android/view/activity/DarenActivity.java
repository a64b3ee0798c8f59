/*
 * Shows a user's profile page: a header with the user's details and a "miao" like counter, above a
 * three-page ViewPager whose list fragments scroll in step with that header. onNewCreate reads the
 * uin from the intent, wires views and click handlers, and posts a runnable that measures the
 * header before calling loadData. loadData builds the pager and sends the profile request, whose
 * listener fills the header and the favourites page. Each fragment reports list scrolling through
 * its own ScrollTabHolder into shared per-page position fields. scrollHeaderViewForThree then
 * moves the header, aligns the other two lists and asks setActionBarBackground to fade the action
 * bar.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.UserInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.EmptyErrorResponse;
import com.qq.ac.android.bean.httpresponse.EmptyResponse;
import com.qq.ac.android.bean.httpresponse.UserInfoResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.BitmapListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.PeriscopeLayout;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.ScrollTabHolder;
import com.qq.ac.android.view.ScrollTabHolderFragment;
import com.qq.ac.android.view.fragment.DarenFavFragment;
import com.qq.ac.android.view.fragment.DarenPrprFragment;
import com.qq.ac.android.view.fragment.DarenTopicListFragment;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.HashMap;

public class DarenActivity extends BaseActionBarActivity  {

	/**
	 * Taken from the "USER_FLAG" extra. It is sent as host_qq in the profile request and as
	 * talent_uin in the look request, and is passed to the topic and prpr fragments.
	 */
	private String uin;

	private ViewPager mViewPager;
	private PagerAdapter mPagerAdapter;
	private ThemeRelativeLayout mRl_Actionbar;
	private TextView mTv_Actionbar_Title;
	private LinearLayout mLin_Actionbar_back;
	private ImageView mIv_Actionbar_back;

	private View mView_Actionbar_Line;

	/**
	 * Returned by PagerAdapter.getCount; it must match the three branches in getItem and the three
	 * tab views, or getItem returns null for extra positions.
	 */
	private int tabCount = 3;

	private View mView_Header;
	private RoundImageView mIv_User_QQHear;
	private TextView mTv_Uesr_Name;
	private TextView mTv_Uesr_Desc;
	private TextView mTv_Uesr_Lv;
	private TextView mTv_Uesr_Vip;
	private TextView mTv_Uesr_Topic_Count;
	private TextView mTv_Uesr_Prpr_Count;
	
	private TextView miao_count;
	private TextView miao_btn;
	private TextView miao_count_like;
	/**
	 * Look count from the server. A successful click shows good_count + 1 locally, without
	 * fetching the count again.
	 */
	private int good_count = 0;
	
	/**
	 * Set only from the profile response. When true, the container is made unclickable, so the
	 * click handler never submits a second look.
	 */
	private boolean has_looked = false;

	private RelativeLayout miao_container;
	private PeriscopeLayout goodAmination;
	
	private ImageView top_part_bg;

	/**
	 * How far the header can move up before the tab strip docks under the action bar: the header
	 * height minus the tab strip and action bar heights. It stays 0 until the posted runnable in
	 * initView has measured the views.
	 */
	private int virtual_Top = 0;
	/**
	 * Upward translation of the header in pixels, capped at virtual_Top. Example with virtual_Top
	 * 400: a list offset of -150 gives 150, and -600 gives 400.
	 */
	private int mLastY;
	private int mHeaderHeight;
	private int currentPageIndex = 0;
	/**
	 * Written only by setActionBarBackground. The transparent and opaque branches run only when
	 * entering their state, while the alpha branch runs on every call.
	 */
	private int background_State = 0; // 背景的透明度 0 初始化 1 完全透明 2 渐略透明 3 完全不透明
	private final int STATE_TRANSPARENT = 1;
	private final int STATE_ALPHA = 2;
	private final int STATE_ORANGE = 3;
	
	
	// 真正头部的View
	private LinearLayout fixed_title_container_2;
	private RelativeLayout fixed_tab_part;

	private ThemeTextView iv_topic;
	private ThemeTextView iv_prpr;
	private ThemeTextView iv_fav;
	
	private View userGuide;

	// 喵了个咪布局中标题的3个view
	private View line_topic;
	private View line_prpr;
	private View line_fav;

	/** 爆米花加载和错误 */
	private LinearLayout mLin_Loading;
	private LinearLayout mLin_Loading_Back;
	private RelativeLayout mRel_Error;
	private ImageView mIv_Error_Back;
	private TextView mTv_NetDetect;

	// fragment
	private DarenTopicListFragment darenTopicListFragment;
	private DarenPrprFragment darenPrprFragment;
	private DarenFavFragment darenFavFragment;

	
	/************* 用来 标志上部分滚动的 偏移 **************/
	private final int alphaHeight = 50; 
	private int alphaY; // virtual_Top - alphaHeight 顶部滑动的时候透明色开始变色 到 virtual_Top - 50 或 者 黑处为止
	
	/**
	 * An intent without a uin returns before initView, so no view is wired and nothing loads. A
	 * null intent goes on with uin null. bindEvent and bindTabEvent need the views that initView
	 * found.
	 */
	@Override
	public void onNewCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_daren_center);
		Intent intent = getIntent();
		if (intent != null) {
			uin = intent.getStringExtra("USER_FLAG");
			if (StringUtil.isNullOrEmpty(uin))
				return;
		}
		initView();
		bindEvent();
		bindTabEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Explicit finish after the default back handling.
		finish();
	}

	/**
	 * Looks up every view, sets up the overlays and the one-time guide, and posts the measurement
	 * that starts loading.
	 */
	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mRl_Actionbar = (ThemeRelativeLayout) findViewById(R.id.top_actionbar);
		mTv_Actionbar_Title = (TextView) findViewById(R.id.tv_actionbar_title);
		mTv_Actionbar_Title.setVisibility(View.GONE);
		mLin_Actionbar_back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
		mIv_Actionbar_back = (ImageView) findViewById(R.id.img_action_bar_back);
		mView_Actionbar_Line = findViewById(R.id.actionbar_line);

		// 布局中header的布局 用于和ListView里面的内容一一对应起来
		mView_Header = findViewById(R.id.head);
		mIv_User_QQHear = (RoundImageView) mView_Header.findViewById(R.id.user_qqhead);
		mTv_Uesr_Name = (TextView) mView_Header.findViewById(R.id.user_name);
		mTv_Uesr_Lv = (TextView) mView_Header.findViewById(R.id.user_lv);
		mTv_Uesr_Vip = (TextView) mView_Header.findViewById(R.id.user_vip);

		mTv_Uesr_Desc = (TextView) mView_Header.findViewById(R.id.daren_desc);
		mTv_Uesr_Topic_Count = (TextView) mView_Header.findViewById(R.id.topic_count);
		mTv_Uesr_Prpr_Count = (TextView) mView_Header.findViewById(R.id.prpr_count);
		
		/** 随便看看 **/
		miao_count = (TextView) mView_Header.findViewById(R.id.miao_count);
		miao_btn = (TextView) mView_Header.findViewById(R.id.miao_btn);
		miao_count_like = (TextView) mView_Header.findViewById(R.id.miao_count_like);
		miao_container = (RelativeLayout) mView_Header.findViewById(R.id.miao_container);

		goodAmination = (PeriscopeLayout) mView_Header.findViewById(R.id.good_animation);
		
		/******* 高斯模糊背景 *******/
		top_part_bg = (ImageView)findViewById(R.id.top_part_bg);

		fixed_title_container_2 = (LinearLayout) mView_Header.findViewById(R.id.fixed_title_container_2);
		// Inflated without a parent and then added into the header's container, so the tabs live
		// inside the header and move with its translation.
		fixed_tab_part = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.page_daren_fixed_title, null);

		// tab, prpr, fav
		iv_topic = (ThemeTextView) fixed_tab_part.findViewById(R.id.iv_topic);
		iv_prpr = (ThemeTextView) fixed_tab_part.findViewById(R.id.iv_prpr);
		iv_fav = (ThemeTextView) fixed_tab_part.findViewById(R.id.iv_fav);

		line_topic = fixed_tab_part.findViewById(R.id.line_topic);
		line_prpr = fixed_tab_part.findViewById(R.id.line_prpr);
		line_fav = fixed_tab_part.findViewById(R.id.line_fav);

		fixed_title_container_2.addView(fixed_tab_part);

		mLin_Loading = (LinearLayout) findViewById(R.id.placeholder_loading);
		mLin_Loading_Back = (LinearLayout) findViewById(R.id.loading_btn_back);
		mLin_Loading_Back.setVisibility(View.VISIBLE);
		mRel_Error = (RelativeLayout) findViewById(R.id.placeholder_error);
		mIv_Error_Back = (ImageView) findViewById(R.id.iv_error_back);
		mIv_Error_Back.setVisibility(View.VISIBLE);
		mTv_NetDetect = (TextView) findViewById(R.id.test_netdetect);
		mTv_NetDetect.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		userGuide = findViewById(R.id.user_guide_daren);
		// Shows the guide only on the first visit. The flag is saved as true right after it is
		// read, so every later visit hides the guide.
		if (SharedPreferencesUtil.readBoolean("DAREN_USER_GUIDE", false)) {
		    userGuide.setVisibility(View.GONE);
		} else {
		    userGuide.setVisibility(View.VISIBLE);
		}
		SharedPreferencesUtil.saveBoolean("DAREN_USER_GUIDE", true);
		
		
		// Runs after layout, so the heights are non-zero. virtual_Top and mHeaderHeight must be
		// known before loadData creates the fragments, which receive mHeaderHeight.
		mView_Header.post(new Runnable() {

			@Override
			public void run() {
				mHeaderHeight = mView_Header.getHeight();
				virtual_Top = mView_Header.getHeight() - fixed_tab_part.getHeight() - mRl_Actionbar.getHeight();
				
				alphaY = virtual_Top - alphaHeight;

				showLoadingIndicator();
				loadData();
			}
		});

	}

	private void bindEvent() {
	    
	    userGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userGuide.setVisibility(View.GONE);
            }
        });
	    
		mLin_Actionbar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mLin_Loading_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mIv_Error_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mTv_NetDetect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showActivity(getActivity(), NetDetectActivity.class);
			}
		});
		// Logged-out users go to login. Otherwise, on the first look, the UI is updated at once:
		// count + 1, like label shown, container disabled. On SDK 12 and above six hearts are
		// added, then the look request is sent.
		miao_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!LoginManager.getInstance().isLogin()) {
					UIHelper.showActivity(getActivity(), LoginActivity.class);
				}else if (!has_looked){
					miao_count.setText( String.valueOf(good_count + 1) + "人");
					miao_btn.setVisibility(View.INVISIBLE);
					miao_count_like.setVisibility(View.VISIBLE);
					miao_container.setClickable(false);
					
					//动画由于SDK版本的问题，需要加以适配
	            	if (android.os.Build.VERSION.SDK_INT >= 12)
		                for (int i = 0; i < 6; i++)
		                    goodAmination.addHeart();
	            	
	            	startAddUserLookRequest();
				}
			}
		});

	}

	/**
	 * Each tab only switches the pager page. Highlighting follows through onPageChangeListener.
	 */
	private void bindTabEvent() {
		iv_topic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mViewPager.setCurrentItem(0);
			}
		});

		iv_prpr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mViewPager.setCurrentItem(1);
			}
		});

		iv_fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mViewPager.setCurrentItem(2);
			}
		});
	}

	public void showLoadingIndicator() {
		mLin_Loading.setVisibility(View.VISIBLE);
	}

	public void hideLoadingIndicator() {
		mLin_Loading.setVisibility(View.GONE);
	}

	/**
	 * The error overlay's click calls loadData again. The overlay stays visible until a successful
	 * profile response calls hideErrorIndicator.
	 */
	public void showErrorIndicator() {
		mLin_Loading.setVisibility(View.GONE);
		mRel_Error.setVisibility(View.VISIBLE);
		mRel_Error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	public void hideErrorIndicator() {
		mRel_Error.setVisibility(View.GONE);
	}

	/**
	 * The selected tab gets text type 2 and its underline; the other two get type 5 and lose
	 * theirs. Positions outside 0 to 2 change nothing.
	 */
	private void setTabTitleColor(int position) {
		if (position == 0) {
			iv_topic.setTextType(2);
			iv_prpr.setTextType(5);
			iv_fav.setTextType(5);
			
			line_topic.setVisibility(View.VISIBLE);
			line_prpr.setVisibility(View.GONE);
			line_fav.setVisibility(View.GONE);
		} else if (position == 1) {
			iv_topic.setTextType(5);
			iv_prpr.setTextType(2);
			iv_fav.setTextType(5);
			
			line_topic.setVisibility(View.GONE);
			line_prpr.setVisibility(View.VISIBLE);
			line_fav.setVisibility(View.GONE);
		} else if (position == 2) {
			iv_topic.setTextType(5);
			iv_prpr.setTextType(5);
			iv_fav.setTextType(2);
			
			line_topic.setVisibility(View.GONE);
			line_prpr.setVisibility(View.GONE);
			line_fav.setVisibility(View.VISIBLE);
		}
	}
    
    /**
     * Records the visible page so that scrollHeaderViewForThree acts only on scroll events from
     * that page's list.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			currentPageIndex = position;
			setTabTitleColor(position);
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * The first call sets up the adapter. An offscreen limit of 2 with three pages keeps all
	 * fragments alive, which the cross-list alignment in scrollHeaderViewForThree depends on.
	 * Later calls, such as a retry from the error overlay, skip setup and only request data again.
	 * Fragments not yet created are skipped.
	 */
	private void loadData() {
		if (mPagerAdapter == null) {
			mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setOnPageChangeListener(onPageChangeListener);
			mViewPager.setOffscreenPageLimit(2);
			mPagerAdapter.notifyDataSetChanged();
			setTabTitleColor(0);
		}
		startDarenInfoRequest();
		if (darenTopicListFragment != null) {
			darenTopicListFragment.startTopicRequest();
		}
		if (darenPrprFragment != null) {
			darenPrprFragment.startPrprListRequest();
		}
		
	}

	/**
	 * Creates each page's fragment once, keeps it in a field and attaches that page's scroll
	 * holder.
	 */
	public class PagerAdapter extends FragmentPagerAdapter {
		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return tabCount;
		}

		@Override
		public Fragment getItem(int position) {
			ScrollTabHolderFragment tabFragment = null;
			if (position == 0) {
				if (darenTopicListFragment == null) {
					darenTopicListFragment = new DarenTopicListFragment(DarenActivity.this, 0, mHeaderHeight, uin);
					darenTopicListFragment.setScrollTabHolder(darenTopicScrollTabHolder);
				}
				tabFragment = darenTopicListFragment;
			} else if (position == 1) {
				if (darenPrprFragment == null) {
					darenPrprFragment = new DarenPrprFragment(DarenActivity.this, 1, mHeaderHeight, uin);
					darenPrprFragment.setScrollTabHolder(darenPrprScrollTabHolder);
				}
				tabFragment = darenPrprFragment;
			} else if (position == 2) {
				if (darenFavFragment == null) {
					darenFavFragment = new DarenFavFragment(DarenActivity.this, 2, mHeaderHeight);
					darenFavFragment.setScrollTabHolder(darenFavScrollTabHolder);
				}
				tabFragment = darenFavFragment;
			}
			return tabFragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter can return a fragment the FragmentManager already holds without
			// calling getItem. The fields and scroll holders are therefore captured again here, so
			// they point at the live instances.
			Object item = super.instantiateItem(container, position);
			if (position == 0 && item instanceof DarenTopicListFragment) {
				darenTopicListFragment = (DarenTopicListFragment) item;
				darenTopicListFragment.setScrollTabHolder(darenTopicScrollTabHolder);
			} else if (position == 1 && item instanceof DarenPrprFragment) {
				darenPrprFragment = (DarenPrprFragment) item;
				darenPrprFragment.setScrollTabHolder(darenPrprScrollTabHolder);
			} else if (position == 2 && item instanceof DarenFavFragment) {
				darenFavFragment = (DarenFavFragment) item;
				darenFavFragment.setScrollTabHolder(darenFavScrollTabHolder);
			}
			return item;
		}
	}
	
	/**
	 * The three holders differ only in which cached position fields they write. onScroll stores
	 * the list's first visible item and offset before calling scrollHeaderViewForThree, which
	 * reads those fields.
	 */
	private ScrollTabHolder darenTopicScrollTabHolder = new ScrollTabHolder() {
		@Override
		public void adjustScroll(int scrollHeight) {
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int mPosition, int offestY) {
			darenTopicFirstVisibleItem = firstVisibleItem;
			darenTopicOffestY = offestY;
			
			scrollHeaderViewForThree(mPosition, firstVisibleItem);
		}

		@Override
		public void onSettingPadding(int offestY) {
			// A non-zero padding offset sets isSettingpadding, which stops
			// scrollHeaderViewForThree from moving the header or the lists. The header is
			// translated directly instead.
			if (offestY != 0)
				isSettingpadding = true;
			else
				isSettingpadding = false;
			
			mView_Header.setTranslationY(offestY);
		}
	};
	/**
	 * Same as the topic holder, but writes the prpr fields.
	 */
	private ScrollTabHolder darenPrprScrollTabHolder = new ScrollTabHolder() {
		@Override
		public void adjustScroll(int scrollHeight) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int mPosition, int offestY) {
			
			darenPrprFirstVisibleItem = firstVisibleItem;
			darenPrprOffestY = offestY;
			
			scrollHeaderViewForThree(mPosition, firstVisibleItem);			
		}

		@Override
		public void onSettingPadding(int offestY) {
			if (offestY != 0)
				isSettingpadding = true;
			else
				isSettingpadding = false;
			
			mView_Header.setTranslationY(offestY);
		}

	};
	/**
	 * Same as the topic holder, but writes the favourites fields.
	 */
	private ScrollTabHolder darenFavScrollTabHolder = new ScrollTabHolder() {
		@Override
		public void adjustScroll(int scrollHeight) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int mPosition, int offestY) {
			
			darenFavFirstVisibleItem = firstVisibleItem;
			darenFavOffestY = offestY;
			
			scrollHeaderViewForThree(mPosition, firstVisibleItem);
		}

		@Override
		public void onSettingPadding(int offestY) {
			if (offestY != 0)
				isSettingpadding = true;
			else
				isSettingpadding = false;
			
			mView_Header.setTranslationY(offestY);
		}
	};
	
	/**
	 * 缓存各个子fragment中listview的滚动位置，
	 * 当前页滚动时，据此同步其余页的位置和头部的偏移。
	 */
	private int darenTopicFirstVisibleItem;
	private int darenTopicOffestY;
	
	private int darenPrprFirstVisibleItem;
	private int darenPrprOffestY;
	
	private int darenFavFirstVisibleItem;
	private int darenFavOffestY;

	/**
	 * True while a fragment reports a non-zero padding offset; cleared when it reports 0.
	 */
	private boolean isSettingpadding = false;

	/**
	 * Acts only for the visible page and only while no padding offset is active. When the current
	 * list shows its top row (first item 0 or -1), mLastY comes from its offset, clamped to
	 * virtual_Top. Each other list that also shows its top is moved to the clamped offset. A list
	 * scrolled further is pulled back only while the header is not fully collapsed. Example,
	 * virtual_Top 400: offset -150 sets both other lists to -150; offset -500 sets lists at the
	 * top to -400 and leaves deeper lists alone.
	 */
	private void scrollHeaderViewForThree(int mPosition, int firstVisibleItem) {
		if (mPosition == currentPageIndex && !isSettingpadding) {
			if (currentPageIndex == 0) {
				/** 头部的位置 **/
				if (darenTopicFirstVisibleItem == 0 || darenTopicFirstVisibleItem == -1) {
					mLastY = -Math.max(darenTopicOffestY, -virtual_Top);
					
					if (darenPrprFirstVisibleItem == 0 || darenPrprFirstVisibleItem == -1)
						darenPrprFragment.mList_Prpr.setSelectionFromTop(0, Math.max(darenTopicOffestY, -virtual_Top));
					else {
						if (darenTopicOffestY > -virtual_Top)
							darenPrprFragment.mList_Prpr.setSelectionFromTop(0, darenTopicOffestY);
					}
					if (darenFavFirstVisibleItem == 0 || darenFavFirstVisibleItem == -1) 
						darenFavFragment.mList_Home.setSelectionFromTop(0, Math.max(darenTopicOffestY, -virtual_Top));
					else {
						if (darenTopicOffestY > -virtual_Top)
							darenFavFragment.mList_Home.setSelectionFromTop(0, darenTopicOffestY);
					}
				}
			} else if (currentPageIndex == 1) {
				/** 头部的位置 **/
				if (darenPrprFirstVisibleItem == 0 || darenPrprFirstVisibleItem == -1) {
					mLastY = -Math.max(darenPrprOffestY, -virtual_Top);
					
					if (darenTopicFirstVisibleItem == 0 || darenTopicFirstVisibleItem == -1)
						darenTopicListFragment.mList_Topic.setSelectionFromTop(0, Math.max(darenPrprOffestY, -virtual_Top));
					else {
						if (darenPrprOffestY > -virtual_Top)
							darenTopicListFragment.mList_Topic.setSelectionFromTop(0, darenPrprOffestY);
					}
					if (darenFavFirstVisibleItem == 0 || darenFavFirstVisibleItem == -1) 
						darenFavFragment.mList_Home.setSelectionFromTop(0, Math.max(darenPrprOffestY, -virtual_Top));
					else {
						if (darenPrprOffestY > -virtual_Top)
							darenFavFragment.mList_Home.setSelectionFromTop(0, darenPrprOffestY);
					}
				}
			} else {
				/** 头部的位置 **/
				if (darenFavFirstVisibleItem == 0 || darenFavFirstVisibleItem == -1) {
					mLastY = -Math.max(darenFavOffestY, -virtual_Top);
					
					if (darenTopicFirstVisibleItem == 0 || darenTopicFirstVisibleItem == -1)
						darenTopicListFragment.mList_Topic.setSelectionFromTop(0, Math.max(darenFavOffestY, -virtual_Top));
					else {
						if (darenFavOffestY > -virtual_Top)
							darenTopicListFragment.mList_Topic.setSelectionFromTop(0, darenFavOffestY);
					}
					if (darenPrprFirstVisibleItem == 0 || darenPrprFirstVisibleItem == -1) 
						darenPrprFragment.mList_Prpr.setSelectionFromTop(0, Math.max(darenFavOffestY, -virtual_Top));
					else {
						if (darenFavOffestY > -virtual_Top)
							darenPrprFragment.mList_Prpr.setSelectionFromTop(0, darenFavOffestY);
					}
				}
			}
			
			// With the header row off screen (first item above 0), the header is held fully
			// collapsed at virtual_Top. The check skips repeated translations once it is already
			// there.
			if (firstVisibleItem <= 0) {
				mView_Header.setTranslationY(-mLastY);
				
			} else if (firstVisibleItem > 0) {
				if (mLastY != virtual_Top){
					mLastY = virtual_Top;
					mView_Header.setTranslationY(-mLastY);
				}
				
			}
			
			// Passes the negated distance, so setActionBarBackground works on d = mLastY.
			setActionBarBackground(-mLastY);
		}
	}

	

	/**
	 * With d = -offestY: d below alphaY makes the bar transparent with a white arrow. d between
	 * alphaY and virtual_Top sets alpha to (d + alphaHeight - virtual_Top) / alphaHeight * 255, so
	 * with virtual_Top 400 and d 375 that is 127. d at or above virtual_Top makes it opaque with
	 * the divider. A d exactly equal to alphaY matches no branch and leaves the bar unchanged.
	 */
	private void setActionBarBackground(int offestY) {
		if (-offestY < alphaY && background_State != STATE_TRANSPARENT) {
			background_State = STATE_TRANSPARENT;
			mRl_Actionbar.setAlphaIndex(0);
			
			mView_Actionbar_Line.setVisibility(View.GONE);
			mTv_Actionbar_Title.setVisibility(View.GONE);
			mIv_Actionbar_back.setImageResource(R.drawable.left_arrow_white_drawable);
			
		} else if (-offestY > alphaY && -offestY < virtual_Top) {
			try {
				background_State = STATE_ALPHA;
				mRl_Actionbar.setAlphaIndex((int) ((-offestY + alphaHeight - virtual_Top) / (float) alphaHeight * 255));
			} catch (Exception e) {
			}
			mTv_Actionbar_Title.setVisibility(View.VISIBLE);
			mView_Actionbar_Line.setVisibility(View.GONE);
			mIv_Actionbar_back.setImageResource(R.drawable.back_icon_orange);

		} else if (-offestY >= virtual_Top && background_State != STATE_ORANGE) {
			background_State = STATE_ORANGE;
			mRl_Actionbar.setAlphaIndex(255);

			mTv_Actionbar_Title.setVisibility(View.VISIBLE);
			mView_Actionbar_Line.setVisibility(View.VISIBLE);
			mIv_Actionbar_back.setImageResource(R.drawable.back_icon_orange);
		}
	}

	/***
	 * 第一步 获得用户信息
	 */
	private void startDarenInfoRequest() {
    	// Builds the "User/getGuestHomePage" URL with host_qq and turns off the request cache, so
    	// a retry fetches fresh data. The result goes to UserInfoResponseListener or
    	// UserInfoResponseErrorListener.
    	HashMap<String, String> params = new HashMap<String, String>();
		params.put("host_qq", uin);
    	String url = RequestHelper.getRequestUrl("User/getGuestHomePage", params);
    	
    	GsonRequest<UserInfoResponse> request = new GsonRequest<UserInfoResponse>(url, UserInfoResponse.class, new UserInfoResponseListener(), new UserInfoResponseErrorListener());
     	request.setShouldCache(false);
     	ComicApplication.getRequestQueue().add(request);
    }
	
	
	/**
	 * On a network or parse failure, replaces the loading overlay with the error overlay, whose
	 * click retries.
	 */
	private class UserInfoResponseErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			hideLoadingIndicator();
			showErrorIndicator();
		}
	}
	
	private class UserInfoResponseListener implements Response.Listener<UserInfoResponse> {

		@Override
		public void onResponse(UserInfoResponse response) {
			// Ignores responses that arrive after the activity is finishing, or after it is
			// destroyed where the SDK allows checking that (17 and above).
			if (android.os.Build.VERSION.SDK_INT < 17) {
				if (isFinishing())
					return;
			} else if (isDestroyed() || isFinishing())
				return;
			
			hideLoadingIndicator();
			hideErrorIndicator();
			
			// A null response leaves both overlays hidden and the header empty. A response without
			// user info shows the error overlay.
			if (response != null) {
				UserInfo uinfo = response.getUserInfo();
				if (uinfo == null) {
					showErrorIndicator();
					return;
				}
				mTv_Uesr_Name.setText(uinfo.getNickName());
				mTv_Actionbar_Title.setText(uinfo.getNickName());
				if (uinfo.isVip())
					mTv_Uesr_Vip.setVisibility(View.VISIBLE);
				else
					mTv_Uesr_Vip.setVisibility(View.GONE);
				
				mTv_Uesr_Lv.setText("LV" + String.valueOf(uinfo.getLevel()));
				mTv_Uesr_Desc.setText(uinfo.getAuthentication());
				mTv_Uesr_Topic_Count.setText(String.valueOf(uinfo.getTopic_count()));
				mTv_Uesr_Prpr_Count.setText(String.valueOf(uinfo.getTopic_picture_count()));
				
				// Seeds the counter used by the click handler. If the user has already looked, the
				// container is disabled to match.
				good_count = uinfo.getLook_count();
				miao_count.setText(String.valueOf(good_count) + "人");
				has_looked = uinfo.isLooked();
				if (has_looked) {
					miao_btn.setVisibility(View.INVISIBLE);
					miao_count_like.setVisibility(View.VISIBLE);
					miao_container.setClickable(false);
				}
				
				
				// The blurred background uses the avatar, sized 320dp tall by the screen width. On
				// a load error, the default cover is blurred instead, with the three-argument
				// headBlur. Alpha 160 is set before loading and again after each blur.
				final int height = ScreenUtils.dip2px(DarenActivity.this, 320);
				final int width = ScreenUtils.getScreenWidth();
				top_part_bg.setAlpha(160);
				ImageLoaderHelper. getLoader().loadImageWithDefalst(uinfo.getQQhead(), mIv_User_QQHear,
						new BitmapListener() {

							@Override
							public void onError(String errorMessage) {
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										R.drawable.cover_default);
								top_part_bg.setImageBitmap((BitmapUtil.headBlur(bitmap, ScreenUtils.dip2px(DarenActivity.this, 320), ScreenUtils.getScreenWidth())));
								top_part_bg.setAlpha(160);
							}

							@Override
							public void onSuccess(Bitmap bitmap) {
								if (bitmap != null)  {
									top_part_bg.setImageBitmap((BitmapUtil.headBlur(bitmap, height, width, 10)));
									top_part_bg.setAlpha(160);
								}
							}
				});
				
				// Passes the collection data and its access flag to the favourites page, but only
				// if that fragment already exists.
				if (darenFavFragment != null)
					darenFavFragment.showHomePage(uinfo.getColl(), uinfo.is_coll_accessable());
			}
		}
	}
	
	
	/**
	 * 提交一次“喵”的记录
	 */
	private void startAddUserLookRequest() {
		// Sends "User/addUserLook" with talent_uin. Both listeners discard the result, so the
		// optimistic UI change made on click is never rolled back if the request fails.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("talent_uin", uin);
    	String url = RequestHelper.getRequestUrl("User/addUserLook", params);
    	
		GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(url, BaseResponse.class, new EmptyResponse(), new EmptyErrorResponse());
     	request.setShouldCache(false);
     	ComicApplication.getRequestQueue().add(request);
    }
	
}
