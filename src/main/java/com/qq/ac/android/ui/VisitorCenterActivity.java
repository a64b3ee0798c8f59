/*
 * Shows a visitor's view of a user's profile: a header with avatar, name, VIP mark and level,
 * above a ViewPager of two or three list fragments. After the header is laid out and measured, the
 * user id from the intent is sent in a Volley request. The response fills the header, blurs the
 * avatar into the background and creates the adapter. Authors get three tabs (author, home, topic)
 * and other users get two (home, topic). Each fragment reports its list scrolling through its own
 * ScrollTabHolder, and reports from the visible page move the shared header, line up the other
 * lists at the same offset and fade the action bar from transparent to opaque. The fragment
 * fields, the per-list scroll fields, mLastY and currentPageIndex are the state these callbacks
 * share.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.qq.ac.android.bean.SimpleComic;
import com.qq.ac.android.bean.UserInfo;
import com.qq.ac.android.fragment.VisitorAuthorFragment;
import com.qq.ac.android.fragment.VisitorHomeFragment;
import com.qq.ac.android.fragment.VisitorTopicListFragment;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.bean.httpresponse.UserInfoResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.BitmapListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.ScrollTabHolder;

import java.util.HashMap;
import java.util.List;

/**
 * The page order is written out separately in getItem, bindTabEvent and setTabTitleColor, for both
 * 2 and 3 tabs, so a change to one must be made in all three.
 */
public class VisitorCenterActivity extends BaseActionBarActivity{

	/**
	 * True below API 11, where View.setTranslationY is not available, so the header is moved with
	 * scrollTo and the negated offset instead. Build.VERSION.SDK is a string, so it is parsed to
	 * an int first.
	 */
	public static final boolean NEEDS_PROXY = Integer.valueOf(Build.VERSION.SDK)
			.intValue() < 11;

	private LinearLayout mRl_Actionbar;								//actionbar 布局
	private TextView mTv_Actionbar_Title; 							//actionbar 标题
	private ImageView mIv_Actionbar_back;                           //actiobar 返回按钮
	private LinearLayout mLin_Actionbar_back;                       //acitonbar 返回按钮
	private View mView_Actionbar_Line;								//acitonbar 底部分割线
	
	private ViewPager mViewPager;									//viewpager
	/**
	 * Null until the first successful response, which is the only time the pager gets an adapter.
	 */
	private PagerAdapter mPagerAdapter;								//viewpager  适配器
	private View mView_Header;										//viewpager 头部布局(用户信息)
	private RoundImageView mIv_User_QQHear;							//用户qq头像
	private ImageView mIv_User_Crown;								//用户vip皇冠
	private TextView mTv_Uesr_Name;									//用户名
	private TextView mTv_Uesr_Vip;									//用户vip标签
	private TextView mTv_Uesr_Lv;									//用户等级
	private ImageView mIv_User_Author_V;							//作者认证标签
	
	private LinearLayout mLin_Loading;								//加载提示框
	private LinearLayout mLin_Loading_Back;							//加载提示框返回按钮
	private RelativeLayout mRel_Error;								//加载失败提示框
	private ImageView mIv_Error_Back;								//加载失败提示框返回按钮
	private TextView mTv_NetDetect;                                 //加载失败提示框跳转到网络诊断			
	
	private ImageView top_part_bg; //背景图
	private LinearLayout fixed_title_container_2;                   //tab的容器
	private RelativeLayout fixed_tab_part;                          //tab
	private TextView iv_author;                                     //作者
	private TextView iv_home;                                       //首页
	private TextView iv_topic;                                      //主题
	private RelativeLayout author_container;                        //作者容器
	private View line_author;										//作者下面的标记
	private View line_home; 										//首页下面的标记
	private View line_topic;										//主题下面的标记

	/**
	 * Creation time in milliseconds. It is non-zero only until the first window focus, so the
	 * reading-end event is sent once per creation.
	 */
	private long starttime = 0;                                    
	
	/**
	 * Null until a response arrives. The error paths check it to decide whether the error view
	 * should replace the page.
	 */
	private UserInfo uinfo;												 //用户信息
	private List<SimpleComic> author_comic_list;						 //作者漫画列表
	private List<SimpleComic> author_strip_comic_list;					 //连载作者漫画列表
	private List<SimpleComic> home_comic_list;							 //用户收藏的漫画列表
	private VisitorAuthorFragment visitorAuthorFragment;				 //作者fragment
	private VisitorHomeFragment visitorHomeFragment;					 //首页fragment
	private VisitorTopicListFragment visitorTopicListFragment;			 //主题fragment
	/**
	 * Either 2 or 3. getCount, getItem, the tab click handlers, setTabTitleColor and the scroll
	 * holders all read it. It is set from the server's author flag before the adapter is created.
	 */
	private int tabCount = 2;                                    		 //tab数量
	private String uin;                                          		 //用户qq号
	private String nick;                                         		 //漫画作者昵称
	private boolean isAuthor = false;                            		 //是否为作者
	private boolean isCollAccessable = true;                     		 //用户收藏的漫画是否可见
	
	private int mHeaderHeight;												//header高度
	/**
	 * Set in the header post to the header height minus the tab bar and action bar heights. It is
	 * the furthest the header moves up, with the tab bar then resting just under the action bar.
	 */
	private int virtual_Top = 0;										    //头部滚动的真实距离
	/**
	 * virtual_Top minus alphaHeight. For example, with virtual_Top 380 the action bar starts
	 * fading in once the header has moved 330 px.
	 */
	private int alphaY;                                          		 //背景开始变透明的滚动距离
	/**
	 * Set by onPageSelected. Scroll reports whose page index differs from it are ignored.
	 */
	private int currentPageIndex = 0;                                    //当前所在的tab标签
	
	/**
	 * Each ScrollTabHolder writes its list's first visible item and offset here before the header
	 * logic runs. A first item of 0 or -1 is treated as the list being at its top, and negative
	 * offsets move the header up.
	 */
	private int visitorAuthorFirstVisibleItem;                           //作者被显示的item
	private int visitorAuthorOffestY;									 //作者滚动距离	
	private int visitorHomeFirstVisibleItem;                             //首页被显示的item
	private int visitorHomeOffestY;                                      //首页滚动距离
	private int visitorTopicListFirstVisibleItem;						 //主题被显示的item
	private int visitorTopicListOffestY;								 //主题滚动距离
	
	
	/**
	 * 0 means no state has been applied yet, so the first setActionBarBackground call always
	 * styles the bar. The transparent and opaque branches check it to avoid restyling on every
	 * scroll event.
	 */
	private int background_State = 0;
	private final int STATE_TRANSPARENT = 1;
	private final int STATE_ALPHA = 2;
	private final int STATE_ORANGE = 3;
	
	private final int alphaHeight = 50;                                  //透明距离
	/**
	 * How many pixels the header is currently moved up. It never exceeds virtual_Top and is passed
	 * negated to setActionBarBackground.
	 */
	private int mLastY;                                          		 //主界面滚动距离
		
	/**
	 * True while a fragment reports a non-zero offset through onSettingPadding. While it is set,
	 * scroll reports do not move the header, so the two paths don't fight over its position.
	 */
	private boolean isSettingpadding = false;
	
	/**
	 * Starts the reading-time event and wires the views and click handlers. The network request
	 * itself waits for the header post in initView.
	 */
	@Override
	protected void onNewCreate(Bundle savedInstanceState) {

		starttime = System.currentTimeMillis();
		MtaUtil.trackReadingBegin("访客主页");
		setContentView(R.layout.activity_visitor_center);
		initView();
		bindEvent();
		bindTabEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The reading-end event fires on the first focus gain after creation. Clearing starttime stops
	 * later focus changes from sending it again.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			if(starttime > 0){
				MtaUtil.trackReadingEnd("访客主页");
				starttime = 0;
			}
		
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Looks up the action bar, header, loading and error views. The tab bar is inflated separately
	 * and added into the header's container, so it moves with the header. The loading and error
	 * back buttons are shown so the page can be left before data arrives.
	 */
	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mRl_Actionbar = (LinearLayout) findViewById(R.id.top_actionbar);
		mTv_Actionbar_Title = (TextView)findViewById(R.id.tv_actionbar_title);
		mTv_Actionbar_Title.setVisibility(View.GONE);
		mLin_Actionbar_back = (LinearLayout)findViewById(R.id.btn_actionbar_back);
		mIv_Actionbar_back = (ImageView)findViewById(R.id.img_action_bar_back);
		mView_Actionbar_Line = findViewById(R.id.actionbar_line);
		
		mView_Header = findViewById(R.id.head);
		mIv_User_QQHear = (RoundImageView)mView_Header
				.findViewById(R.id.user_qqhead);
		mIv_User_Crown = (ImageView)mView_Header.findViewById(R.id.user_crown);
		mTv_Uesr_Name = (TextView) mView_Header
				.findViewById(R.id.user_name);
		mTv_Uesr_Lv = (TextView) mView_Header
				.findViewById(R.id.user_lv);
		mTv_Uesr_Vip = (TextView) mView_Header
				.findViewById(R.id.user_vip);
		mIv_User_Author_V = (ImageView) mView_Header
				.findViewById(R.id.user_author_v);
		top_part_bg = (ImageView) findViewById(R.id.top_part_bg);
		fixed_title_container_2 = (LinearLayout) mView_Header
				.findViewById(R.id.fixed_title_container_2);

		fixed_tab_part = (RelativeLayout) LayoutInflater
				.from(this).inflate(R.layout.page_visitor_fixed_title, null);
		iv_author = (TextView) fixed_tab_part.findViewById(R.id.iv_author);
		iv_home = (TextView) fixed_tab_part.findViewById(R.id.iv_home);
		iv_topic = (TextView) fixed_tab_part.findViewById(R.id.iv_topic);
		author_container = (RelativeLayout) fixed_tab_part
				.findViewById(R.id.author_container);
		line_author  = fixed_tab_part.findViewById(R.id.line_author);
		line_home = fixed_tab_part.findViewById(R.id.line_home);
		line_topic = fixed_tab_part.findViewById(R.id.line_topic);
		fixed_title_container_2.addView(fixed_tab_part);
		
		//loading
		mLin_Loading = (LinearLayout)findViewById(R.id.placeholder_loading);
		mLin_Loading_Back = (LinearLayout)findViewById(R.id.loading_btn_back);
		mLin_Loading_Back.setVisibility(View.VISIBLE);
		
		//error
		mRel_Error = (RelativeLayout)findViewById(R.id.placeholder_error);
		mIv_Error_Back = (ImageView)findViewById(R.id.iv_error_back);
		mIv_Error_Back.setVisibility(View.VISIBLE);
		
		//网络诊断
		mTv_NetDetect = (TextView)findViewById(R.id.test_netdetect);
		mTv_NetDetect .getPaint() .setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		//获取头部布局的高度
		mView_Header.post(new Runnable() { 
            @Override 
            public void run() { 
            	// Runs after layout, when heights are known. For example, a 500 px header, a 60 px
            	// tab bar and a 60 px action bar give virtual_Top 380 and alphaY 330. Loading
            	// starts only here so the fragments are built with the measured mHeaderHeight.
            	mHeaderHeight = mView_Header.getHeight();
            	virtual_Top = mView_Header.getHeight()-fixed_tab_part.getHeight()-mRl_Actionbar.getHeight();
            	alphaY = virtual_Top - alphaHeight;
            	showLoadingIndicator();
        		loadData();
            } 
        });
		
	}

	/**
	 * All three back controls finish the activity, and the underlined diagnosis link opens
	 * NetDetectActivity.
	 */
	private void bindEvent() {
		mLin_Actionbar_back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
		mLin_Loading_Back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		mIv_Error_Back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		mTv_NetDetect.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				UIHelper.showActivity(getActivity(), NetDetectActivity.class);
			}
		});
		
	}

	/**
	 * Maps each tab label to its page index in the same way as getItem. With 2 tabs, home is 0 and
	 * topic is 1; with 3 tabs, author is 0, home is 1 and topic is 2. The author label is shown
	 * only with 3 tabs, so it always targets 0.
	 */
	private void bindTabEvent() {
		iv_author.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				mViewPager.setCurrentItem(0);
			}
		});
		iv_home.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
                if(tabCount ==2){
                	mViewPager.setCurrentItem(0);
                }else{
                	mViewPager.setCurrentItem(1);
                }
			}
		});
		iv_topic.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if(tabCount ==2){
					mViewPager.setCurrentItem(1);
				}else{
					mViewPager.setCurrentItem(2);
				}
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
	 * Replaces the loading view with the error view and makes the whole error view a retry. The
	 * retry calls loadData, which re-reads the intent and sends the request again. The error view
	 * stays until a response succeeds.
	 */
	public void showErrorIndicator() {
		mLin_Loading.setVisibility(View.GONE);
		mRel_Error.setVisibility(View.VISIBLE);
		mRel_Error.setOnClickListener(new OnClickListener() {
			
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
	 * Only page selection is handled. It updates currentPageIndex, which gates scroll handling,
	 * and recolors the tabs.
	 */
	private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			
			
		}

		@Override
		public void onPageSelected(int position) {

			currentPageIndex = position;
			setTabTitleColor(position);
			
		}
	};

	/**
	 * Builds pages on demand and caches each fragment in its activity field. This keeps one
	 * instance per kind and lets the scroll code reach each fragment's list directly. getCount
	 * reads tabCount on every call.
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
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			// Fragments restored by the fragment manager skip getItem, so the fields are refreshed
			// here.
			if (item instanceof VisitorAuthorFragment) {
				visitorAuthorFragment = (VisitorAuthorFragment) item;
				visitorAuthorFragment.setScrollTabHolder(visitorAuthorScrollTabHolder);
			} else if (item instanceof VisitorHomeFragment) {
				visitorHomeFragment = (VisitorHomeFragment) item;
				visitorHomeFragment.setScrollTabHolder(visitorHomeScrollTabHolder);
			} else if (item instanceof VisitorTopicListFragment) {
				visitorTopicListFragment = (VisitorTopicListFragment) item;
				visitorTopicListFragment.setScrollTabHolder(visitorTopicScrollTabHolder);
			}
			return item;
		}

		@Override
		public Fragment getItem(int position) {
			
			if (tabCount == 2) {    //非作者
				if (position == 0) {   
					if (visitorHomeFragment == null) {
						visitorHomeFragment = new VisitorHomeFragment(
								VisitorCenterActivity.this, 0, mHeaderHeight);
						visitorHomeFragment .setScrollTabHolder(visitorHomeScrollTabHolder);
					}
					return visitorHomeFragment;
				} else {   
					if (visitorTopicListFragment == null) {
						visitorTopicListFragment = new VisitorTopicListFragment(
								VisitorCenterActivity.this, 1, mHeaderHeight,
								uin);
						visitorTopicListFragment
								.setScrollTabHolder(visitorTopicScrollTabHolder);
					}
					return visitorTopicListFragment;
				}
			} else {           //作者
				if (position == 0) {
					if (visitorAuthorFragment == null) {
						visitorAuthorFragment = new VisitorAuthorFragment(
								VisitorCenterActivity.this, 0, mHeaderHeight);
						visitorAuthorFragment
								.setScrollTabHolder(visitorAuthorScrollTabHolder);
					}
					return visitorAuthorFragment;
				} else if (position == 1) {
					if (visitorHomeFragment == null) {
						visitorHomeFragment = new VisitorHomeFragment(
								VisitorCenterActivity.this, 1, mHeaderHeight);
						visitorHomeFragment
								.setScrollTabHolder(visitorHomeScrollTabHolder);
					}
					return visitorHomeFragment;
				} else {
					if (visitorTopicListFragment == null) {
						visitorTopicListFragment = new VisitorTopicListFragment(
								VisitorCenterActivity.this, 2, mHeaderHeight,
								uin);
						visitorTopicListFragment
								.setScrollTabHolder(visitorTopicScrollTabHolder);
					}
					return visitorTopicListFragment;
				}
			}

		}
	}

	/**
	 * Colors the selected label orange and the others light grey, and shows only the selected
	 * underline. The author container is hidden with 2 tabs. A position outside the tab range
	 * changes nothing.
	 */
	private void setTabTitleColor(int position) {
		if (tabCount == 2) {
			author_container.setVisibility(View.GONE);
			if (position == 0) {
				iv_home.setTextColor(getResources().getColor(
						R.color.normal_orange));
				iv_topic.setTextColor(getResources()
						.getColor(R.color.light_grey));
				line_home.setVisibility(View.VISIBLE);
				line_topic.setVisibility(View.GONE);
			} else if(position==1) {
				iv_home.setTextColor(getResources().getColor(
						R.color.light_grey));
				iv_topic.setTextColor(getResources().getColor(
						R.color.normal_orange));
				line_home.setVisibility(View.GONE);
				line_topic.setVisibility(View.VISIBLE);
			}
			
		} else if (tabCount == 3) {
			author_container.setVisibility(View.VISIBLE);
			if (position == 0) {
				iv_author.setTextColor(getResources().getColor(
						R.color.normal_orange));
				iv_home.setTextColor(getResources().getColor(
						R.color.light_grey));
				iv_topic.setTextColor(getResources().getColor(
						R.color.light_grey));
				line_author.setVisibility(View.VISIBLE);
				line_home.setVisibility(View.GONE);
				line_topic.setVisibility(View.GONE);
			} else if (position == 1) {
				iv_author.setTextColor(getResources().getColor(
						R.color.light_grey));
				iv_home.setTextColor(getResources().getColor(
						R.color.normal_orange));
				iv_topic.setTextColor(getResources().getColor(
						R.color.light_grey));
				line_author.setVisibility(View.GONE);
				line_home.setVisibility(View.VISIBLE);
				line_topic.setVisibility(View.GONE);
			} else if(position ==2) {
				iv_author.setTextColor(getResources()
						.getColor(R.color.light_grey));
				iv_home.setTextColor(getResources()
						.getColor(R.color.light_grey));
				iv_topic.setTextColor(getResources()
						.getColor(R.color.normal_orange));
				line_author.setVisibility(View.GONE);
				line_home.setVisibility(View.GONE);
				line_topic.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Reads the visited user id, an optional author nickname and an author flag from the intent. A
	 * non-empty nickname marks the user as an author, but the response's author flag later
	 * replaces isAuthor. With no uin, no request is sent and the loading view stays up.
	 */
	private void loadData() {
		Intent intent = getIntent();
		if (intent != null) {
			uin = intent.getStringExtra("USER_FLAG");
			nick = intent.getStringExtra("AUTHOR_NAME");
			isAuthor = intent.getBooleanExtra("AUTHOR_FLAG", false);

			if (!StringUtil.isNullOrEmpty(uin)) {
				if (!StringUtil.isNullOrEmpty(nick)) {
					isAuthor = true;
				}

				startVisitUserInfoRequest();
			}
		}
	}

	/**
	 * Requests the guest home page with host_qq set to the uin. Caching is off, so a retry always
	 * asks the server again.
	 */
	private void startVisitUserInfoRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("host_qq", uin);

		String url = RequestHelper.getRequestUrl("User/getGuestHomePage",
				params);
		GsonRequest<UserInfoResponse> request = new GsonRequest<UserInfoResponse>(
				url, UserInfoResponse.class,
				new UserInfoResponseListener(),
				new UserInfoResponseErrorListener());
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}
	
    /**
     * Shows the error view only if no user info has been loaded yet, so a failure after a
     * successful load leaves the page in place.
     */
    private class UserInfoResponseErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

        	if (uinfo == null) {
				hideLoadingIndicator();
				showErrorIndicator();
			}
        }

    }

    private class UserInfoResponseListener implements Response.Listener<UserInfoResponse> {

        @Override
        public void onResponse(final UserInfoResponse response) {

        	if (Build.VERSION.SDK_INT >= 17) {
				if (isDestroyed() || isFinishing()) {
					return;
				}
			} else {
				if (isFinishing()) {
					return;
				}
        	}
        	hideLoadingIndicator();
        	hideErrorIndicator();

            // A null response is handled by the else branch at the end.
            if (response != null) {
            	
            	uinfo = response.getUserInfo();
            	// The nickname from the intent is used only when the server confirms an author;
            	// otherwise the account's own nickname is shown.
            	if (response.isAuthor() && !StringUtil.isNullOrEmpty(nick)) {
            		mTv_Uesr_Name.setText(nick);
            		mTv_Actionbar_Title.setText(nick);
				} else {
					mTv_Uesr_Name.setText(uinfo.getNickName());
					mTv_Actionbar_Title.setText(uinfo.getNickName());
				}
            	
            	if(uinfo.isVip()) {
            		mTv_Uesr_Vip.setVisibility(View.VISIBLE); 
            		mIv_User_Crown.setImageResource(R.drawable.user_crown_is_vip);
        		} else {
        			mTv_Uesr_Vip.setVisibility(View.GONE); 
        			mIv_User_Crown.setImageResource(R.drawable.user_crown_no_vip);
        		}
        		//设置用户等级
            	mTv_Uesr_Lv.setText("LV"+String.valueOf(uinfo.getLevel()));
        		// Background alpha of 200 out of 255. Each blur result below sets it again after
        		// replacing the image.
        		top_part_bg.setAlpha(200);

        		// The avatar loads into the round image. On success its bitmap is blurred with a
        		// 300 dp size and the screen width to make the header background; on failure the
        		// default cover drawable is blurred instead.
        		ImageLoaderHelper
						.getLoader()
						.loadImageWithDefalst(
								uinfo.getQQhead(),
								mIv_User_QQHear,
								new BitmapListener() {
	
									@Override
									public void onError(String errorMessage) {
	
										Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cover_default))
												.getBitmap();
										
										top_part_bg.setImageBitmap(BitmapUtil.headBlur(bitmap, ScreenUtils.dip2px(VisitorCenterActivity.this, 300), ScreenUtils.getScreenWidth()));
										top_part_bg.setAlpha(200);
	
									}
	
									@Override
									public void onSuccess(Bitmap bitmap) {
										int dip2px = ScreenUtils.dip2px(
												VisitorCenterActivity.this,
												300);
										int screenWidth = ScreenUtils
												.getScreenWidth();
										top_part_bg.setImageBitmap(BitmapUtil
												.headBlur(bitmap, dip2px,
														screenWidth, 25));
										top_part_bg.setAlpha(200);
									}
								});

				// The server's author flag decides the tab count. It has to be set before the
				// adapter is created, because getCount and getItem read it.
				isAuthor = response.isAuthor();
        		if(isAuthor) {
        			iv_author.setVisibility(View.VISIBLE);
        			tabCount = 3;
        		}else {
        			iv_author.setVisibility(View.GONE);
        			tabCount = 2;
        		}
        		
        		// The adapter is built only on the first successful response. An offscreen limit
        		// of 2 keeps every page alive when there are up to three tabs, so the scroll code
        		// can always reach all the lists. Tab colors start on page 0.
        		if (mPagerAdapter == null) {

					mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
					mViewPager.setAdapter(mPagerAdapter);
					mViewPager.setOnPageChangeListener(onPageChangeListener);
					mViewPager.setOffscreenPageLimit(2);
					mPagerAdapter.notifyDataSetChanged();
					setTabTitleColor(0);
				}
        		
        		// The author's comics and strips go to the author page. For every user, the
        		// collection and whether it may be viewed go to the home page.
        		if(isAuthor) {
        			mIv_User_Author_V.setVisibility(View.VISIBLE);

					author_comic_list = uinfo.getComics();
					author_strip_comic_list = uinfo.getStrip();
					home_comic_list = uinfo.getColl();
					isCollAccessable = uinfo.is_coll_accessable();

					visitorAuthorFragment
							.showAuthorPage(author_comic_list, author_strip_comic_list);
        		}else {
        			mIv_User_Author_V.setVisibility(View.GONE);

        			home_comic_list = uinfo.getColl();
					isCollAccessable = uinfo.is_coll_accessable();
        		}
            	
				// Uses the fragment fields filled by the adapter. The topic page starts its own
				// request.
				visitorHomeFragment.showHomePage(home_comic_list, isCollAccessable);
				visitorTopicListFragment.startTopicRequest();
            } else {
            	// Loading is already hidden at this point. A null response shows the error only
            	// when nothing was loaded earlier.
            	if (uinfo == null) {
    				showErrorIndicator();
    			}
            }
        }
    }

	/**
	 * 代理
	 */
	private ScrollTabHolder visitorAuthorScrollTabHolder = new ScrollTabHolder() {

		// Stores the author list's position and then runs the shared header logic. The author page
		// exists only with 3 tabs, so the three-tab variant is called directly.
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount, int mPosition,int offestY) {
			visitorAuthorFirstVisibleItem = firstVisibleItem;
			visitorAuthorOffestY = offestY;
			scrollHeaderViewForThree(mPosition, firstVisibleItem);
		}

		// A non-zero offset sets isSettingpadding, which pauses scroll-driven header moves until a
		// zero offset clears it. On API 11 and up the header is moved down by offestY with
		// setTranslationY. Below that, scrollTo with the negated value shifts its content by the
		// same amount.
		public void onSettingPadding(int offestY) {

			if(offestY !=0){
			  isSettingpadding = true;
		    }else{
		      isSettingpadding = false;
           }
			if (NEEDS_PROXY) {
				mView_Header.scrollTo(0, -offestY);
				mView_Header.postInvalidate();
			} else {
				mView_Header.setTranslationY(offestY);
			}
		}

		@Override
		public void adjustScroll(int scrollHeight) {			
		}

	};

    /**
     * 代理首页
     */
    private ScrollTabHolder visitorHomeScrollTabHolder = new ScrollTabHolder() {

		// Same as the author holder, except that the home page exists in both layouts, so tabCount
		// picks the two-tab or three-tab variant.
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount, int mPosition,int offestY) {
			visitorHomeFirstVisibleItem = firstVisibleItem;
			visitorHomeOffestY = offestY;
			if(tabCount ==2){
				scrollHeaderViewForTwo(mPosition,firstVisibleItem);
			}else{
				scrollHeaderViewForThree(mPosition,firstVisibleItem);
			}			
		}

		// Same pause flag and header move as the author holder's onSettingPadding.
		public void onSettingPadding(int offestY) {

			if(offestY !=0){
			  isSettingpadding = true;
		    }else{
		      isSettingpadding = false;
           }
			if (NEEDS_PROXY) {
				
				mView_Header.scrollTo(0, -offestY);
				mView_Header.postInvalidate();
			} else {
				mView_Header.setTranslationY(offestY);
			}
		}

		@Override
		public void adjustScroll(int scrollHeight) {
			
		}

	};
	
	/**
     * 代理主题
     */
    private ScrollTabHolder visitorTopicScrollTabHolder = new ScrollTabHolder() {

		// Same as the home holder, but it records the topic list's position.
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount, int mPosition,int offestY) {
			visitorTopicListFirstVisibleItem = firstVisibleItem;
			visitorTopicListOffestY = offestY;
			if(tabCount ==2){
				scrollHeaderViewForTwo(mPosition,firstVisibleItem);
			}else{
				scrollHeaderViewForThree(mPosition,firstVisibleItem);
			}			
		}

		public void onSettingPadding(int offestY) {

			if(offestY !=0){
			  isSettingpadding = true;
		    }else{
		      isSettingpadding = false;
           }
			if (NEEDS_PROXY) {
				
				mView_Header.scrollTo(0, -offestY);
				mView_Header.postInvalidate();
			} else {
				mView_Header.setTranslationY(offestY);
			}
		}

		@Override
		public void adjustScroll(int scrollHeight) {
			
		}

	};
	
	/**
	 * Acts only on reports from the visible page and not while padding is being set. When the
	 * visible list is at its top, its offset clamped at -virtual_Top becomes the header shift. For
	 * example, with virtual_Top 380, an offset of -120 gives mLastY 120 and an offset of -500
	 * gives 380. The other list is then set to the same clamped offset if it is also at its top,
	 * or to the raw offset if the header is not fully collapsed, so switching tabs shows the
	 * header at the same height.
	 */
	private void scrollHeaderViewForTwo(int mPosition, int firstVisibleItem){
		if (mPosition == currentPageIndex && !isSettingpadding) {
			
			if(currentPageIndex ==0){    //跳转到首页
				
				if(visitorHomeFirstVisibleItem ==0 || visitorHomeFirstVisibleItem ==-1){
					mLastY = -Math.max(visitorHomeOffestY, -virtual_Top);
					
					if(visitorTopicListFirstVisibleItem ==0 || visitorTopicListFirstVisibleItem ==-1){
						visitorTopicListFragment.mList_Topic.setSelectionFromTop(0, Math.max(visitorHomeOffestY, -virtual_Top));
					}else{
						if(visitorHomeOffestY > -virtual_Top){
							visitorTopicListFragment.mList_Topic.setSelectionFromTop(0, visitorHomeOffestY);
						}
						
					}	
				}
				
			}else{                       //跳转到主题
				
				if(visitorTopicListFirstVisibleItem ==0 || visitorTopicListFirstVisibleItem ==-1){
					mLastY = -Math.max(visitorTopicListOffestY, -virtual_Top);
	              
					if(visitorHomeFirstVisibleItem ==0 || visitorHomeFirstVisibleItem ==-1){
						visitorHomeFragment.mList_Home.setSelectionFromTop(0, Math.max(visitorTopicListOffestY, -virtual_Top));
					}else{
						if(visitorTopicListOffestY > -virtual_Top){
							visitorHomeFragment.mList_Home.setSelectionFromTop(0, visitorTopicListOffestY);
						}
						
					}
				}
			}		
			
			// While the list's first item is in view, the header follows mLastY. Once the first
			// item leaves, the header is pinned fully collapsed at virtual_Top, and this is
			// applied only if it is not already there.
			if (firstVisibleItem <= 0) {
				if (NEEDS_PROXY) {					
					mView_Header.scrollTo(0, mLastY);
					mView_Header.postInvalidate();
				} else {
					mView_Header.setTranslationY(-mLastY);
				}
			} else if (firstVisibleItem > 0 && mLastY != virtual_Top) {
				mLastY = virtual_Top;
				if (NEEDS_PROXY) {					
					mView_Header.scrollTo(0, mLastY);
					mView_Header.postInvalidate();
				} else {
					mView_Header.setTranslationY(-mLastY);
				}
			}
			
			// Passes the shift negated, and setActionBarBackground negates it back.
			setActionBarBackground(-mLastY);
		}
	}


	/**
	 * Follows the same rules as the two-tab version, with the visible page driving the other two
	 * lists. Author drives home and topic, home drives author and topic, and topic drives author
	 * and home.
	 */
	private void scrollHeaderViewForThree(int mPosition,int firstVisibleItem) {

		if (mPosition == currentPageIndex && !isSettingpadding) {

			if(currentPageIndex ==0){    //跳转到作者
				
				if(visitorAuthorFirstVisibleItem ==0 || visitorAuthorFirstVisibleItem ==-1){
					mLastY = -Math.max(visitorAuthorOffestY, -virtual_Top);				
					if(visitorHomeFirstVisibleItem ==0 || visitorHomeFirstVisibleItem ==-1){
						visitorHomeFragment.mList_Home.setSelectionFromTop(0, Math.max(visitorAuthorOffestY, -virtual_Top));
					}else{
						if(visitorAuthorOffestY > -virtual_Top){
							visitorHomeFragment.mList_Home.setSelectionFromTop(0, visitorAuthorOffestY);
						}
					}				
					if(visitorTopicListFirstVisibleItem ==0 || visitorTopicListFirstVisibleItem ==-1){
						visitorTopicListFragment.mList_Topic.setSelectionFromTop(0, Math.max(visitorAuthorOffestY, -virtual_Top));
					}else{
						if(visitorAuthorOffestY > -virtual_Top){
							visitorTopicListFragment.mList_Topic.setSelectionFromTop(0, visitorAuthorOffestY);
						}
					 }
				    }							
			  }else if(currentPageIndex ==1){    //跳转到首页
				    if(visitorHomeFirstVisibleItem ==0 || visitorHomeFirstVisibleItem ==-1){
			         mLastY = -Math.max(visitorHomeOffestY, -virtual_Top);
			
			         if(visitorAuthorFirstVisibleItem ==0 || visitorAuthorFirstVisibleItem ==-1){
				        visitorAuthorFragment.mList_Author.setSelectionFromTop(0, Math.max(visitorHomeOffestY, -virtual_Top));
			         }else{
				     	if(visitorHomeOffestY > -virtual_Top){
				        	visitorAuthorFragment.mList_Author.setSelectionFromTop(0, visitorHomeOffestY);
				    	}
					}
			
			        if(visitorTopicListFirstVisibleItem ==0 || visitorTopicListFirstVisibleItem ==-1){
				        visitorTopicListFragment.mList_Topic.setSelectionFromTop(0, Math.max(visitorHomeOffestY, -virtual_Top));
			        }else{
				        if(visitorHomeOffestY > -virtual_Top){
				            visitorTopicListFragment.mList_Topic.setSelectionFromTop(0, visitorHomeOffestY);
				        }
			        }
		        }

			}else{                                               // 跳转到主题
                if(visitorTopicListFirstVisibleItem ==0 || visitorTopicListFirstVisibleItem ==-1){
				    mLastY = -Math.max(visitorTopicListOffestY, -virtual_Top);
				
				    if(visitorAuthorFirstVisibleItem ==0 || visitorAuthorFirstVisibleItem ==-1){
					    visitorAuthorFragment.mList_Author.setSelectionFromTop(0, Math.max(visitorTopicListOffestY, -virtual_Top));
				    }else{
				    	if(visitorTopicListOffestY > -virtual_Top){
				    		visitorAuthorFragment.mList_Author.setSelectionFromTop(0, visitorTopicListOffestY);
				        }
				    }
				
			        if(visitorHomeFirstVisibleItem ==0 || visitorHomeFirstVisibleItem ==-1){
					    visitorHomeFragment.mList_Home.setSelectionFromTop(0, Math.max(visitorTopicListOffestY, -virtual_Top));
			        }else{
			        	if(visitorTopicListOffestY > -virtual_Top){
			        		visitorHomeFragment.mList_Home.setSelectionFromTop(0, visitorTopicListOffestY);
			            }
			        }
                 }

			
		 }
			// Places the header as in the two-tab version: it follows the list while the first
			// item shows and is otherwise pinned at virtual_Top.
			if (firstVisibleItem <= 0) {
				if (NEEDS_PROXY) {					
					mView_Header.scrollTo(0, mLastY);
					mView_Header.postInvalidate();
				} else {
					mView_Header.setTranslationY(-mLastY);
				}
			} else if (firstVisibleItem > 0 && mLastY != virtual_Top) {
				mLastY = virtual_Top;
				if (NEEDS_PROXY) {					
					mView_Header.scrollTo(0, mLastY);
					mView_Header.postInvalidate();
				} else {
					mView_Header.setTranslationY(-mLastY);
				}
			}
			
			setActionBarBackground(-mLastY);
		}

	}

	
	/**
	 * Receives the header shift negated, so -offestY is the shift in pixels. Below alphaY the bar
	 * is transparent, with a white back arrow and no title. Between alphaY and virtual_Top its
	 * alpha grows with the shift and is recomputed on every call. From virtual_Top on, it is
	 * opaque and the divider line is shown. A shift exactly equal to alphaY matches no branch and
	 * leaves the bar unchanged.
	 */
	private void setActionBarBackground(int offestY) {
		
		if (-offestY < alphaY && background_State != STATE_TRANSPARENT) {

			background_State = STATE_TRANSPARENT;
			mRl_Actionbar.setBackgroundColor(Color.TRANSPARENT);
			mView_Actionbar_Line.setVisibility(View.GONE);
			mTv_Actionbar_Title.setVisibility(View.GONE);
			mIv_Actionbar_back.setImageResource(R.drawable.left_arrow_white_drawable);
			
		} else if (-offestY > alphaY && -offestY < virtual_Top) {
			// Any exception while building or parsing the color string is caught and ignored,
			// which leaves the previous background in place.
			try {
				background_State = STATE_ALPHA;
				String bg_color = "#";

				// Alpha rises from 0 to 255 across the last alphaHeight pixels before virtual_Top.
				// With virtual_Top 380 and a scroll of 355: (355 + 50 - 380) / 50 = 0.5, alpha
				// 127, hex "7f", color "#7ff8f8f8". An alpha below 16 is padded to two hex digits.
				bg_color += String.format("%02x", (int) (255 * ((-offestY
						+ alphaHeight - virtual_Top) / (float) alphaHeight)));
				// The fixed RGB digits follow the two alpha digits, giving the #AARRGGBB form that
				// Color.parseColor accepts.
				bg_color += "f8f8f8";
				mRl_Actionbar.setBackgroundColor(Color.parseColor(bg_color));
			} catch (Exception ex) {

			}

			// The title appears as soon as fading starts, and the back arrow switches to the dark
			// drawable.
			mTv_Actionbar_Title.setVisibility(View.VISIBLE);
			mView_Actionbar_Line.setVisibility(View.GONE);
			mIv_Actionbar_back.setImageResource(R.drawable.actionbar_back_black_drawable);
		} else if (-offestY >= virtual_Top && background_State != STATE_ORANGE) {
			background_State = STATE_ORANGE;
			mRl_Actionbar.setBackgroundColor(getResources().getColor(R.color.top_navi_grey));
			mTv_Actionbar_Title.setVisibility(View.VISIBLE);
			mView_Actionbar_Line.setVisibility(View.VISIBLE);
			mIv_Actionbar_back.setImageResource(R.drawable.actionbar_back_black_drawable);
			
		}
		
	}
}
