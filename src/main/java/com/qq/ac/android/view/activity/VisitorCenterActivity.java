/*
 * Shows another user's profile: a header with avatar, name, level and VIP badge over a blurred
 * copy of the avatar, and a ViewPager of two or three list pages (an author page only for authors,
 * a home page and a topic list). The header is measured first, which fixes how far it can slide
 * up; then a single Volley request fetches the user info. The response fills the header, sets
 * tabCount and passes data to the fragments. Each fragment reports list scrolls through a
 * ScrollTabHolder, and the activity then moves the shared header, aligns the other lists to the
 * same offset and fades the action bar. The pager adapter reads tabCount and caches the fragment
 * instances that these scroll methods use.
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
import com.qq.ac.android.bean.httpresponse.UserInfoResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.BitmapListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.ScrollTabHolder;
import com.qq.ac.android.view.ScrollTabHolderFragment;
import com.qq.ac.android.view.fragment.VisitorAuthorFragment;
import com.qq.ac.android.view.fragment.VisitorHomeFragment;
import com.qq.ac.android.view.fragment.VisitorTopicListFragment;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every listener below shares the scroll, loading and page state kept in this activity's fields.
 */
public class VisitorCenterActivity extends BaseActionBarActivity {
    // ----------------- 控件------------------
    private ImageView mIv_Actionbar_back;
    private LinearLayout mLin_Actionbar_back;
    private TextView mTv_Actionbar_Title;
    private View mView_Actionbar_Line;

    private RoundImageView mIv_User_QQHear;
    private ImageView mIv_User_Crown;
    private ImageView mIv_User_Author_V;
    private ImageView top_part_bg;

    private TextView mTv_Uesr_Name;
    private TextView mTv_Uesr_Lv;
    private TextView mTv_Uesr_Vip;

    private LinearLayout mLin_Loading;
    private LinearLayout mLin_Loading_Back;

    private RelativeLayout mRel_Error;
    private TextView mTv_NetDetect;
    private ImageView mIv_Error_Back;
    private ViewPager mViewPager;

    private LinearLayout fixed_title_container_2;
    private ThemeRelativeLayout mRl_Actionbar;
    private RelativeLayout fixed_tab_part;
    private ThemeTextView iv_author;
    private ThemeTextView iv_home;
    private ThemeTextView iv_topic;
    private View line_author;
    private View line_home;
    private View line_topic;
    private RelativeLayout author_container;

    private View mView_Header;
    private PagerAdapter mPagerAdapter;

    // ----------------- 参数 ------------------
    private String uin;
    /**
     * Author display name from the intent. It replaces the server nickname in the header and title
     * only when the server also reports the user as an author.
     */
    private String nick;
    /**
     * Set from the intent in loadData and then overwritten by the response, which alone decides
     * the tab layout.
     */
    private boolean isAuthor;
    /**
     * Stays null until the first reply with data. The error views are shown only while it is null,
     * so a failed reload after a success keeps the loaded page.
     */
    private UserInfo uinfo;
    /**
     * How far the header is currently slid up, in pixels, from 0 to virtual_Top; its negation is
     * the header's translationY.
     */
    private int mLastY;
    /**
     * Measured header height, passed to each fragment when it is created.
     */
    private int mHeaderHeight;
    /**
     * Nonzero while the reading-time measurement started in onNewCreate is still open.
     */
    private long starttime = 0;

    private VisitorHomeFragment visitorHomeFragment;
    private VisitorAuthorFragment visitorAuthorFragment;
    private VisitorTopicListFragment visitorTopicListFragment;

    /**
     * First visible item of each page's list as last reported. A value of 0 or -1 counts as the
     * list showing its top, and only then can its offset drive the header.
     */
    private int visitorHomeFirstVisibleItem;
    private int visitorAuthorFirstVisibleItem;
    private int visitorTopicListFirstVisibleItem;
    /**
     * Last reported top offset of each list, zero or negative when scrolled up. It is used to move
     * the header and to align the other lists.
     */
    private int visitorHomeOffestY;
    private int visitorAuthorOffestY;
    private int visitorTopicListOffestY;

    /**
     * Page count read by the adapter: 2 without the author page, 3 with it. It also shifts the
     * positions of the home and topic tabs.
     */
    private int tabCount = 2;

    /**
     * Lists taken from the user info and handed to the fragments. isCollAccessable tells the home
     * page whether the collection may be shown.
     */
    private List<SimpleComic> author_comic_list;
    private List<SimpleComic> author_strip_comic_list;
    private List<SimpleComic> home_comic_list;
    private boolean isCollAccessable = true;

    // ---------------参数------------------
    private int virtual_Top = 0; // 头部可上滑的最大距离
    private int currentPageIndex = 0; // 当前页面
    private static final int STATE_TRANSPARENT = 1; // 完全透明
    private static final int STATE_ALPHA = 2; // 半透明
    private static final int STATE_ORANGE = 3; // 显示不透明
    /**
     * Starts at 0, which matches none of the three states, so the first transparent or opaque band
     * reached is always applied.
     */
    private int background_State = 0; // 当前背景level

    /**
     * Scroll distance, in pixels, over which the action bar fades in just before the header is
     * fully collapsed.
     */
    private final int alphaHeight = 50;
    /**
     * Scroll distance where the fade starts, virtual_Top - alphaHeight; for example, virtual_Top
     * 300 gives 250.
     */
    private int alphaY;
    /**
     * True while a fragment reports a nonzero padding offset. During that time the header follows
     * that offset and the scroll syncing is skipped.
     */
    private boolean isSettingpadding = false;

    /**
     * Data is not loaded here; initView posts the load to run once the header has been measured.
     * Events are bound after initView because the listeners use the views it finds.
     */
    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // Starts a reading-time measurement that onWindowFocusChanged ends.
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

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // starttime is cleared so the measurement ends only at the first focus gain after
        // creation.
        if (hasFocus && starttime > 0) {
            MtaUtil.trackReadingEnd("访客主页");
            starttime = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Finds the views, places the inflated tab bar inside the header so it slides with it, and
     * posts the first load to run after layout.
     */
    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mRl_Actionbar = (ThemeRelativeLayout) findViewById(R.id.top_actionbar);

        mTv_Actionbar_Title = (TextView) findViewById(R.id.tv_actionbar_title);
        // The title stays hidden until scrolling turns the action bar translucent or opaque.
        mTv_Actionbar_Title.setVisibility(View.GONE);
        mLin_Actionbar_back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        mIv_Actionbar_back = (ImageView) findViewById(R.id.img_action_bar_back);
        mView_Actionbar_Line = findViewById(R.id.actionbar_line);

        mView_Header = findViewById(R.id.head);
        mIv_User_QQHear = (RoundImageView) mView_Header.findViewById(R.id.user_qqhead);
        mIv_User_Crown = (ImageView) mView_Header.findViewById(R.id.user_crown);
        mTv_Uesr_Name = (TextView) mView_Header.findViewById(R.id.user_name);
        mTv_Uesr_Lv = (TextView) mView_Header.findViewById(R.id.user_lv);
        mTv_Uesr_Vip = (TextView) mView_Header.findViewById(R.id.user_vip);
        mIv_User_Author_V = (ImageView) mView_Header.findViewById(R.id.user_author_v);
        top_part_bg = (ImageView) findViewById(R.id.top_part_bg);

        fixed_title_container_2 = (LinearLayout) mView_Header.findViewById(R.id.fixed_title_container_2);
        // Inflated without a parent and added to the header container below, so the tabs move with
        // the header's translation.
        fixed_tab_part = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.page_visitor_fixed_title, null);
        iv_author = (ThemeTextView) fixed_tab_part.findViewById(R.id.iv_author);
        iv_home = (ThemeTextView) fixed_tab_part.findViewById(R.id.iv_home);
        iv_topic = (ThemeTextView) fixed_tab_part.findViewById(R.id.iv_topic);
        author_container = (RelativeLayout) fixed_tab_part.findViewById(R.id.author_container);

        line_author = fixed_tab_part.findViewById(R.id.line_author);
        line_home = fixed_tab_part.findViewById(R.id.line_home);
        line_topic = fixed_tab_part.findViewById(R.id.line_topic);

        fixed_title_container_2.addView(fixed_tab_part);

        mLin_Loading = (LinearLayout) findViewById(R.id.placeholder_loading);
        mLin_Loading_Back = (LinearLayout) findViewById(R.id.loading_btn_back);
        // The back buttons of the loading and error views are shown so the page can be left before
        // any data arrives.
        mLin_Loading_Back.setVisibility(View.VISIBLE);

        mRel_Error = (RelativeLayout) findViewById(R.id.placeholder_error);
        mIv_Error_Back = (ImageView) findViewById(R.id.iv_error_back);
        mIv_Error_Back.setVisibility(View.VISIBLE);
        mTv_NetDetect = (TextView) findViewById(R.id.test_netdetect);
        // Underlines the network-check link text.
        mTv_NetDetect.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Runs after layout so the heights read below are measured values rather than 0.
        mView_Header.post(new Runnable() {
            @Override
            public void run() {
                mHeaderHeight = mView_Header.getHeight();
                // Maximum upward slide of the header: its height minus the tab bar and action bar,
                // which stay visible. For example, a header of 600, tabs of 100 and a bar of 200
                // give 300.
                virtual_Top = mView_Header.getHeight() - fixed_tab_part.getHeight() - mRl_Actionbar.getHeight();
                alphaY = virtual_Top - alphaHeight;
                // No fragment exists before this point, because the pager adapter is only created
                // when the response arrives.
                showLoadingIndicator();
                loadData();
            }
        });
    }

    private void bindEvent() {
        mLin_Actionbar_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mLin_Loading_Back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIv_Error_Back.setOnClickListener(new OnClickListener() {
            @Override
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
     * Maps tabs to pager positions, which depend on tabCount. With two pages, home is 0 and topic
     * is 1; with three, author is 0, home 1 and topic 2. The author tab is only visible with three
     * pages.
     */
    private void bindTabEvent() {
        iv_author.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(0);
            }
        });
        iv_home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabCount == 2) {
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(1);
                }
            }
        });
        iv_topic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabCount == 2) {
                    mViewPager.setCurrentItem(1);
                } else {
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
     * Hides the loading view and shows the error view. A tap on it calls loadData again, which
     * resends the request without showing the loading view.
     */
    public void showErrorIndicator() {
        mLin_Loading.setVisibility(View.GONE);
        mRel_Error.setVisibility(View.VISIBLE);
        mRel_Error.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                loadData();
            }
        });
    }

    public void hideErrorIndicator() {
        mRel_Error.setVisibility(View.GONE);
    }

    // --------------------- interface -----------------
    // 各页列表滑动回调：记录位置并同步头部与其他页列表
    private ScrollTabHolder visitorHomeScrollTabHolder = new ScrollTabHolder() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                int mPosition, int offestY) {
            // Records this list's position before the header update, which reads these fields.
            visitorHomeFirstVisibleItem = firstVisibleItem;
            visitorHomeOffestY = offestY;
            // The home page sits at index 0 with two pages and at 1 with three, so the matching
            // sync method is chosen by tabCount.
            if (tabCount == 2) {
                scrollHeaderViewForTwo(mPosition, firstVisibleItem);
            } else {
                scrollHeaderViewForThree(mPosition, firstVisibleItem);
            }
        }

        @Override
        public void adjustScroll(int scrollHeight) {

        }

        @Override
        public void onSettingPadding(int offsetY) {
            // A nonzero offset suspends the scroll syncing in scrollHeaderViewForTwo and ForThree
            // until the fragment reports 0 again; meanwhile the header is moved directly.
            if (offsetY != 0) {
                isSettingpadding = true;
            } else {
                isSettingpadding = false;
            }
            mView_Header.setTranslationY(offsetY);

        }
    };

    private ScrollTabHolder visitorAuthorScrollTabHolder = new ScrollTabHolder() {
        @Override
        public void adjustScroll(int scrollHeight) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                int mPosition, int offestY) {
            visitorAuthorFirstVisibleItem = firstVisibleItem;
            visitorAuthorOffestY = offestY;
            // The author page only exists with three pages, so it always uses the three-page sync.
            scrollHeaderViewForThree(mPosition, firstVisibleItem);
        }

        @Override
        public void onSettingPadding(int offsetY) {
            // Same padding handling as the home page holder.
            if (offsetY != 0) {
                isSettingpadding = true;
            } else {
                isSettingpadding = false;
            }
            mView_Header.setTranslationY(offsetY);
        }
    };

    private ScrollTabHolder visitorTopicScrollTabHolder = new ScrollTabHolder() {
        @Override
        public void adjustScroll(int scrollHeight) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                int mPosition, int offestY) {
            visitorTopicListFirstVisibleItem = firstVisibleItem;
            visitorTopicListOffestY = offestY;
            // The topic page is at 1 with two pages and at 2 with three.
            if (tabCount == 2) {
                scrollHeaderViewForTwo(mPosition, firstVisibleItem);
            } else {
                scrollHeaderViewForThree(mPosition, firstVisibleItem);
            }
        }

        @Override
        public void onSettingPadding(int offsetY) {
            // Same padding handling as the home page holder.
            if (offsetY != 0) {
                isSettingpadding = true;
            } else {
                isSettingpadding = false;
            }
            mView_Header.setTranslationY(offsetY);
        }
    };

    /**
     * Highlights the selected tab: it gets text type 2 and its underline, while the others get
     * type 5 and no line. The author container is hidden with two pages, and positions outside the
     * page count change nothing.
     */
    private void setTabTitleColor(int position) {
        if (tabCount == 2) {
            author_container.setVisibility(View.GONE);
            if (position == 0) {
                iv_home.setTextType(2);
                iv_topic.setTextType(5);
                line_home.setVisibility(View.VISIBLE);
                line_topic.setVisibility(View.GONE);
            } else if (position == 1) {
                iv_home.setTextType(5);
                iv_topic.setTextType(2);
                line_home.setVisibility(View.GONE);
                line_topic.setVisibility(View.VISIBLE);
            }
        } else if (tabCount == 3) {
            author_container.setVisibility(View.VISIBLE);
            if (position == 0) {
                iv_author.setTextType(2);
                iv_home.setTextType(5);
                iv_topic.setTextType(5);
                line_author.setVisibility(View.VISIBLE);
                line_home.setVisibility(View.GONE);
                line_topic.setVisibility(View.GONE);
            } else if (position == 1) {
                iv_author.setTextType(5);
                iv_home.setTextType(2);
                iv_topic.setTextType(5);
                line_author.setVisibility(View.GONE);
                line_home.setVisibility(View.VISIBLE);
                line_topic.setVisibility(View.GONE);
            } else if (position == 2) {
                iv_author.setTextType(5);
                iv_home.setTextType(5);
                iv_topic.setTextType(2);
                line_author.setVisibility(View.GONE);
                line_home.setVisibility(View.GONE);
                line_topic.setVisibility(View.VISIBLE);
            }
        }
    }

    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stored before the header methods run, since they ignore scroll reports from any page
            // other than this one.
            currentPageIndex = position;
            setTabTitleColor(position);
        }
    };

    // ---------------load data---------------
    private void loadData() {
        // Without a non-empty USER_FLAG extra, no request is sent and the loading view stays up.
        Intent intent = this.getIntent();
        if (intent != null) {
            uin = intent.getStringExtra("USER_FLAG");
            nick = intent.getStringExtra("AUTHOR_NAME");
            isAuthor = intent.getBooleanExtra("AUTHOR_FLAG", false);
            if (!StringUtil.isNullOrEmpty(uin)) {
                if (!StringUtil.isNullOrEmpty(nick)) {
                    // A supplied author name marks the user as an author until the response
                    // decides.
                    isAuthor = true;
                }
                startVisitUserInfoRequest();

            }
        }
    }

    /**
     * Asks the guest home page endpoint for the user with host_qq set to uin. Caching is off, so
     * each retry goes to the network.
     */
    private void startVisitUserInfoRequest() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("host_qq", uin);
        String url = RequestHelper.getRequestUrl("User/getGuestHomePage", params);
        GsonRequest<UserInfoResponse> mUserInfoRequest = new GsonRequest<UserInfoResponse>(url, UserInfoResponse.class,
                new UserInfoResponseListener(), new UserInfoResponseErrorListener());
        mUserInfoRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(mUserInfoRequest);
    }

    /**
     * Handles the user info reply, which Volley delivers on the main thread. It fills the header,
     * sets up the pager once and passes the lists to the fragments.
     */
    private class UserInfoResponseListener implements Response.Listener<UserInfoResponse> {

        @Override
        public void onResponse(UserInfoResponse response) {
            // Drops the reply when the activity is finishing or, from API 17 where isDestroyed
            // exists, already destroyed, so views of an ended activity are not touched.
            if ((Build.VERSION.SDK_INT < 17) ? isFinishing() : (isDestroyed() || isFinishing())) {
                return;
            }
            hideLoadingIndicator();
            hideErrorIndicator();
            if (response != null) {
                uinfo = response.getUserInfo();
                // The intent's author name is shown only when the server confirms author status;
                // otherwise the server nickname is used.
                if (response.isAuthor() && !StringUtil.isNullOrEmpty(nick)) {
                    // 已经拥有作者身份的
                    mTv_Uesr_Name.setText(nick);
                    mTv_Actionbar_Title.setText(nick);
                } else {
                    mTv_Uesr_Name.setText(uinfo.getNickName());
                    mTv_Actionbar_Title.setText(uinfo.getNickName());
                }
                if (uinfo.isVip()) {
                    mTv_Uesr_Vip.setVisibility(View.VISIBLE);
                    mIv_User_Crown.setImageResource(R.drawable.user_crown_is_vip);
                } else {
                    mTv_Uesr_Vip.setVisibility(View.GONE);
                    mIv_User_Crown.setImageResource(R.drawable.user_crown_no_vip);
                }
                // For example, level 5 is shown as LV5.
                mTv_Uesr_Lv.setText("LV" + String.valueOf(uinfo.getLevel()));
                top_part_bg.setAlpha(200);
                // Besides filling the round avatar, the loaded image is blurred to the screen
                // width and a 300 dp height to serve as the header background. On failure, the
                // default cover is blurred instead.
                ImageLoaderHelper.getLoader().loadImageWithDefalst(uinfo.getQQhead(), mIv_User_QQHear,
                        new BitmapListener() {
                            @Override
                            public void onError(String reason) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cover_default);
                                int blurHeight = ScreenUtils.dip2px(VisitorCenterActivity.this, 300.0F);
                                int screenWidth = ScreenUtils.getScreenWidth();
                                bitmap = BitmapUtil.headBlur(bitmap, blurHeight, screenWidth);
                                top_part_bg.setImageBitmap(bitmap);
                                top_part_bg.setAlpha(200);
                            }

                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                int blurHeight = ScreenUtils.dip2px(VisitorCenterActivity.this, 300.0F);
                                int screenWidth = ScreenUtils.getScreenWidth();
                                bitmap = BitmapUtil.headBlur(bitmap, blurHeight, screenWidth, 25);
                                top_part_bg.setImageBitmap(bitmap);
                                top_part_bg.setAlpha(200);
                            }

                        });

                // The response overrides the intent's author flag and fixes the page count before
                // the adapter reads it.
                isAuthor = response.isAuthor();
                if (isAuthor) {
                    iv_author.setVisibility(View.VISIBLE);
                    tabCount = 3;
                } else {
                    iv_author.setVisibility(View.GONE);
                    tabCount = 2;
                }
                // The adapter and page listener are set only on the first successful reply; later
                // replies only refresh the data.
                if (mPagerAdapter == null) {
                    mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
                    mViewPager.setAdapter(mPagerAdapter);
                    mViewPager.setOnPageChangeListener(onPageChangeListener);
                    // Keeps up to two pages on each side alive, so with three pages every list
                    // exists for the scroll sync.
                    mViewPager.setOffscreenPageLimit(2);
                    mPagerAdapter.notifyDataSetChanged();
                    // onPageSelected is not called for the initial page, so its tab is highlighted
                    // here.
                    setTabTitleColor(0);
                }

                // 注入数据到fragment视图绑定到viewpager
                if (isAuthor) {
                    mIv_User_Author_V.setVisibility(View.VISIBLE);
                    author_comic_list = uinfo.getComics();
                    author_strip_comic_list = uinfo.getStrip();
                    home_comic_list = uinfo.getColl();
                    isCollAccessable = uinfo.is_coll_accessable();
                    // Relies on the adapter having filled visitorAuthorFragment when the pager set
                    // it up.
                    visitorAuthorFragment.showAuthorPage(author_comic_list, author_strip_comic_list);
                } else {
                    mIv_User_Author_V.setVisibility(View.GONE);
                    home_comic_list = uinfo.getColl();
                    isCollAccessable = uinfo.is_coll_accessable();
                }

                // The home page receives data on every successful reply, and the topic page is
                // told to start its own request.
                visitorHomeFragment.showHomePage(home_comic_list, isCollAccessable);
                visitorTopicListFragment.startTopicRequest();
            } else {
                // An empty reply shows the error only if nothing was loaded before.
                if (uinfo == null) {
                    showErrorIndicator();
                }
            }
        }

    }

    /**
     * Before the first success, a network failure swaps the loading view for the error view; after
     * that, failures leave the loaded page as it is.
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

    // --------------------actionBar透明切换--------------------

    private void scrollHeaderViewForTwo(final int mPosition, final int firstVisibleItem) {
        // Only the visible page's scroll reports move the header, and not while a padding offset
        // is applied.
        if (mPosition == currentPageIndex && !isSettingpadding) {
            // Page 0 is home and page 1 is topics. While the current list shows its first item,
            // its offset sets mLastY, clamped to virtual_Top: with virtual_Top 300, offset -120
            // gives 120 and offset -500 gives 300.
            if (currentPageIndex == 0) {
                if (visitorHomeFirstVisibleItem == 0 || visitorHomeFirstVisibleItem == -1) {
                    mLastY = -Math.max(visitorHomeOffestY, -virtual_Top);
                    if (visitorTopicListFirstVisibleItem == 0 || visitorTopicListFirstVisibleItem == -1) {
                        // If the other list is also at its top, it is moved to the same clamped
                        // offset, so switching pages shows the header at the same height.
                        visitorTopicListFragment.mList_Topic.setSelectionFromTop(0, Math.max(visitorHomeOffestY, -virtual_Top));
                    } else {
                        // If the other list is scrolled past its top, it is reset to its first
                        // item only while the header is not fully collapsed; once collapsed, its
                        // own position is kept.
                        if (visitorHomeOffestY > -virtual_Top) {
                            visitorTopicListFragment.mList_Topic.setSelectionFromTop(0, visitorHomeOffestY);
                        }
                    }
                }
            } else {
                if (visitorTopicListFirstVisibleItem == 0 || visitorTopicListFirstVisibleItem == -1) {
                    mLastY = -Math.max(visitorTopicListOffestY, -virtual_Top);
                    if (visitorHomeFirstVisibleItem == 0 || visitorHomeFirstVisibleItem == -1) {
                        visitorHomeFragment.mList_Home.setSelectionFromTop(0, Math.max(visitorTopicListOffestY, -virtual_Top));
                    } else {
                        if (visitorTopicListOffestY > -virtual_Top) {
                            visitorHomeFragment.mList_Home.setSelectionFromTop(0, visitorTopicListOffestY);
                        }
                    }
                }
            }

            // When the current list is past its first item, the header is pinned fully collapsed.
            // The mLastY check avoids setting the same translation on every scroll event.
            if (firstVisibleItem <= 0) {
                mView_Header.setTranslationY(-mLastY);
            } else if (firstVisibleItem > 0 && mLastY != virtual_Top) {
                mLastY = virtual_Top;
                mView_Header.setTranslationY(-mLastY);
            }

            // Passes the slide distance negated; setActionBarBackground negates it back.
            setActionBarBackground(-mLastY);
        }
    }

    /**
     * Same logic as the two-page version, with author at 0, home at 1 and topics at 2; the page
     * driving the header aligns both other lists.
     */
    private void scrollHeaderViewForThree(final int mPosition, final int firstVisibleItem) {
        if (mPosition == currentPageIndex && !isSettingpadding) {
            if (currentPageIndex == 0) {
                if (visitorAuthorFirstVisibleItem == 0 || visitorAuthorFirstVisibleItem == -1) {
                    mLastY = -Math.max(visitorAuthorOffestY, -virtual_Top);
                    if (visitorHomeFirstVisibleItem == 0 || visitorHomeFirstVisibleItem == -1) {
                        visitorHomeFragment.mList_Home.setSelectionFromTop(0, Math.max(visitorAuthorOffestY, -virtual_Top));
                    } else {
                        if (visitorAuthorOffestY > -virtual_Top) {
                            visitorHomeFragment.mList_Home.setSelectionFromTop(0, visitorAuthorOffestY);
                        }
                    }

                    if (visitorTopicListFirstVisibleItem == 0 || visitorTopicListFirstVisibleItem == -1) {
                        visitorTopicListFragment.mList_Topic.setSelectionFromTop(0, Math.max(visitorAuthorOffestY, -virtual_Top));
                    } else {
                        if (visitorAuthorOffestY > -virtual_Top) {
                            visitorTopicListFragment.mList_Topic.setSelectionFromTop(0, visitorAuthorOffestY);
                        }
                    }
                }
            } else if (currentPageIndex == 1) {
                if (visitorHomeFirstVisibleItem == 0 || visitorHomeFirstVisibleItem == -1) {
                    mLastY = -Math.max(visitorHomeOffestY, -virtual_Top);
                    if (visitorAuthorFirstVisibleItem == 0 || visitorAuthorFirstVisibleItem == -1) {
                        visitorAuthorFragment.mList_Author.setSelectionFromTop(0, Math.max(visitorHomeOffestY, -virtual_Top));
                    } else {
                        if (visitorHomeOffestY > -virtual_Top) {
                            visitorAuthorFragment.mList_Author.setSelectionFromTop(0, visitorHomeOffestY);
                        }
                    }

                    if (visitorTopicListFirstVisibleItem == 0 || visitorTopicListFirstVisibleItem == -1) {
                        visitorTopicListFragment.mList_Topic.setSelectionFromTop(0, Math.max(visitorHomeOffestY, -virtual_Top));
                    } else {
                        if (visitorHomeOffestY > -virtual_Top) {
                            visitorTopicListFragment.mList_Topic.setSelectionFromTop(0, visitorHomeOffestY);
                        }
                    }
                }
            } else {
                if (visitorTopicListFirstVisibleItem == 0 || visitorTopicListFirstVisibleItem == -1) {
                    mLastY = -Math.max(visitorTopicListOffestY, -virtual_Top);
                    if (visitorAuthorFirstVisibleItem == 0 || visitorAuthorFirstVisibleItem == -1) {
                        visitorAuthorFragment.mList_Author.setSelectionFromTop(0, Math.max(visitorTopicListOffestY, -virtual_Top));
                    } else {
                        if (visitorTopicListOffestY > -virtual_Top) {
                            visitorAuthorFragment.mList_Author.setSelectionFromTop(0, visitorTopicListOffestY);
                        }
                    }

                    if (visitorHomeFirstVisibleItem == 0 || visitorHomeFirstVisibleItem == -1) {
                        visitorHomeFragment.mList_Home.setSelectionFromTop(0, Math.max(visitorTopicListOffestY, -virtual_Top));
                    } else {
                        if (visitorTopicListOffestY > -virtual_Top) {
                            visitorHomeFragment.mList_Home.setSelectionFromTop(0, visitorTopicListOffestY);
                        }
                    }
                }
            }

            if (firstVisibleItem <= 0) {
                mView_Header.setTranslationY(-mLastY);
            } else if (firstVisibleItem > 0 && mLastY != virtual_Top) {
                mLastY = virtual_Top;
                mView_Header.setTranslationY(-mLastY);
            }

            setActionBarBackground(-mLastY);
        }
    }

    /**
     * Takes the slide distance d = -offestY and picks one of three bands: transparent below
     * alphaY, a fade between alphaY and virtual_Top, and opaque at or above virtual_Top. The end
     * states are applied only when the state changes, while the fade is recomputed on every call.
     * A d exactly equal to alphaY matches no band and leaves the bar as it is.
     */
    private void setActionBarBackground(int offestY) {
        // 滑动距离
        if (-offestY < alphaY && background_State != STATE_TRANSPARENT) {
            // 完全透明
            background_State = STATE_TRANSPARENT;
            mRl_Actionbar.setAlphaIndex(0);
            mView_Actionbar_Line.setVisibility(View.GONE);
            mTv_Actionbar_Title.setVisibility(View.GONE);
            // White arrow on the transparent bar; the orange arrow is used once the bar has a
            // background.
            mIv_Actionbar_back.setImageResource(R.drawable.left_arrow_white_drawable);
            return;
        } else if (-offestY > alphaY && -offestY < virtual_Top) {
            // 半透明
            try {
                background_State = STATE_ALPHA;
                // Alpha grows linearly over the last alphaHeight pixels. With virtual_Top 300 and
                // alphaHeight 50, d 275 gives 255 * 25 / 50 = 127, and d near 300 approaches 255.
                mRl_Actionbar.setAlphaIndex((int) (255 * ((float) (-offestY + alphaHeight - virtual_Top) / (float) alphaHeight)));
            } catch (Exception e) {
            }
            mTv_Actionbar_Title.setVisibility(View.VISIBLE);
            mView_Actionbar_Line.setVisibility(View.GONE);
            mIv_Actionbar_back.setImageResource(R.drawable.back_icon_orange);

        } else if (-offestY >= virtual_Top && background_State != STATE_ORANGE) {
            // 完全不透明,背景设为橙色
            background_State = STATE_ORANGE;
            mRl_Actionbar.setAlphaIndex(255);
            mTv_Actionbar_Title.setVisibility(View.VISIBLE);
            // The divider line is shown only in the fully opaque state.
            mView_Actionbar_Line.setVisibility(View.VISIBLE);
            mIv_Actionbar_back.setImageResource(R.drawable.back_icon_orange);
            return;
        }

    }

    /**
     * The page count follows tabCount. Fragments are created once and kept in the activity fields
     * that the scroll methods use.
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
            // Fragments restored by the fragment manager skip getItem, so the cached fields are
            // refreshed here.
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
            ScrollTabHolderFragment fragment = null;
            // Existing instances are reused rather than recreated. The second constructor argument
            // is the page position, which matches the order used by the tab clicks and the scroll
            // sync; for example, home is 0 with two pages and 1 with three.
            if (tabCount == 2) {
                if (position == 0) {
                    // visitor_home page
                    if (visitorHomeFragment == null) {
                        visitorHomeFragment = new VisitorHomeFragment(VisitorCenterActivity.this, 0, mHeaderHeight);
                        visitorHomeFragment.setScrollTabHolder(visitorHomeScrollTabHolder);
                    }
                    fragment = visitorHomeFragment;
                } else {
                    if (visitorTopicListFragment == null) {
                        // The topic page additionally receives uin.
                        visitorTopicListFragment = new VisitorTopicListFragment(VisitorCenterActivity.this, 1, mHeaderHeight, uin);
                        visitorTopicListFragment.setScrollTabHolder(visitorTopicScrollTabHolder);
                    }
                    fragment = visitorTopicListFragment;
                }
            } else {
                if (position == 0) {
                    // visitor_author page
                    if (visitorAuthorFragment == null) {
                        visitorAuthorFragment = new VisitorAuthorFragment(VisitorCenterActivity.this, 0, mHeaderHeight);
                        visitorAuthorFragment.setScrollTabHolder(visitorAuthorScrollTabHolder);
                    }
                    fragment = visitorAuthorFragment;
                } else if (position == 1) {
                    // visitor_home page
                    if (visitorHomeFragment == null) {
                        visitorHomeFragment = new VisitorHomeFragment(VisitorCenterActivity.this,
                                1, mHeaderHeight);
                        visitorHomeFragment.setScrollTabHolder(visitorHomeScrollTabHolder);
                    }
                    fragment = visitorHomeFragment;
                } else {
                    if (visitorTopicListFragment == null) {
                        visitorTopicListFragment = new VisitorTopicListFragment(VisitorCenterActivity.this, 2, mHeaderHeight, uin);
                        visitorTopicListFragment.setScrollTabHolder(visitorTopicScrollTabHolder);
                    }
                    fragment = visitorTopicListFragment;
                }
            }
            return fragment;
        }

    }
}
