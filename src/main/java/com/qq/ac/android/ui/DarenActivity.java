/*
 * Shows the profile page of the user whose uin arrives in the intent: a header with profile
 * details, a "miao" counter and three tabs backed by fragments in a ViewPager. Once the header has
 * been laid out, its measured heights fix how far it can collapse; then loadData builds the pager
 * and sends the profile request, whose response fills the header and hands collection data to the
 * third fragment. Each fragment reports its list scroll through its own ScrollTabHolder.
 * scrollHeaderViewForThree then moves the shared header for the visible tab, lines the other two
 * lists up with it, and fades the action bar through three looks.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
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
import com.qq.ac.android.fragment.DarenFavFragment;
import com.qq.ac.android.fragment.DarenPrprFragment;
import com.qq.ac.android.fragment.DarenTopicListFragment;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.http.api.EmptyErrorResponse;
import com.qq.ac.android.http.api.EmptyResponse;
import com.qq.ac.android.bean.httpresponse.UserInfoResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.BitmapListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.view.PeriscopeLayout;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.ScrollTabHolder;
import com.qq.ac.android.view.ScrollTabHolderFragment;

import java.util.HashMap;

/**
 * 达人中心
 */
public class DarenActivity extends BaseActionBarActivity {

    /**
     * Page count returned by PagerAdapter.getCount; getItem only builds positions 0 to 2, so this
     * must stay 3 unless getItem grows with it.
     */
    private int tabCount = 3;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;

    private DarenTopicListFragment darenTopicListFragment;
    private DarenPrprFragment darenPrprFragment;
    private DarenFavFragment darenFavFragment;

    private LinearLayout mRl_Actionbar;
    private TextView mTv_Actionbar_Title;
    private LinearLayout mLin_Actionbar_back;
    private ImageView mIv_Actionbar_back;
    private View mView_Actionbar_Line;
    private View mView_Header; // 顶部用户相关信息View
    private RoundImageView mIv_User_QQHear;

    private TextView mTv_Uesr_Name;
    private TextView mTv_Uesr_Lv;
    private TextView mTv_Uesr_Vip;
    private TextView mTv_Uesr_Desc;
    private TextView mTv_Uesr_Topic_Count;
    private TextView mTv_Uesr_Prpr_Count;

    private LinearLayout mLin_Loading;
    private LinearLayout mLin_Loading_Back;
    private RelativeLayout mRel_Error;
    private ImageView mIv_Error_Back;
    private TextView mTv_NetDetect;

    /**
     * Profile id from the "USER_FLAG" extra; it is sent as host_qq to load the profile, as
     * talent_uin when liking, and to the first two fragments.
     */
    private String uin;
    /**
     * Look count from the server, shown with the "人" suffix; a tap shows it plus one without
     * changing the stored value.
     */
    private int good_count = 0;
    private TextView miao_count;
    private TextView miao_btn;
    private TextView miao_count_like;
    private ImageView top_part_bg;
    private PeriscopeLayout goodAmination;

    private TextView iv_topic;
    private TextView iv_prpr;
    private TextView iv_fav;

    private View line_topic;
    private View line_prpr;
    private View line_fav;
    private RelativeLayout fixed_tab_part;
    private RelativeLayout miao_container;
    /**
     * True once the server says this user already looked; a tap only counts while it is false.
     */
    private boolean has_looked = false;
    private LinearLayout fixed_title_container_2;

    /**
     * Last offestY each tab's list reported through its ScrollTabHolder; it is the header offset
     * that tab's list currently implies.
     */
    private int darenTopicOffestY;
    private int darenPrprOffestY;
    private int darenFavOffestY;

    /**
     * Last first visible list position each tab reported; 0 or -1 is read as "list is at its top",
     * which allows that tab's offset to drive or follow the header.
     */
    private int darenTopicFirstVisibleItem;
    private int darenPrprFirstVisibleItem;
    private int darenFavFirstVisibleItem;

    /**
     * Measured header height, passed to each fragment when getItem first creates it, so the pager
     * must not be built before the post in initView has run.
     */
    private int mHeaderHeight;
    private int mLastY;
    /**
     * Furthest the header can move up: header height minus tab strip height minus action bar
     * height, so when fully moved up exactly the tab strip and action bar height of it stay on
     * screen.
     */
    private int virtual_Top = 0;
    private int currentPageIndex = 0;
    /**
     * Which action bar look was applied last (0 before any), so setActionBarBackground can skip
     * redoing the transparent and full looks on every scroll.
     */
    private int background_State = 0;

    /**
     * Values for background_State; STATE_ORANGE is the full look, which uses the top_navi_grey
     * color.
     */
    private final int STATE_TRANSPARENT = 1;
    private final int STATE_ALPHA = 2;
    private final int STATE_ORANGE = 3;

    /**
     * View.setTranslationY exists only from API 11, so below it the header is moved with scrollTo
     * and the sign flipped.
     */
    public static final boolean NEEDS_PROXY = Integer.valueOf(android.os.Build.VERSION.SDK)
            .intValue() < 11;
    /**
     * Height in pixels of the band just above virtual_Top in which the action bar fades from
     * transparent to opaque.
     */
    private final int alphaHeight = 50;
    /**
     * Header offset where the fade starts, virtual_Top - alphaHeight; for example 400 - 50 = 350.
     */
    private int alphaY;
    private View userGuide;

    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        // An empty or missing USER_FLAG returns before any view is bound, leaving only the bare
        // layout and loading nothing.
        setContentView(R.layout.activity_daren_center);
        Intent intent = getIntent();
        if (intent != null) {
            uin = intent.getStringExtra("USER_FLAG");
            if (StringUtil.isNullOrEmpty(uin)) {
                return;
            }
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
        finish();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mRl_Actionbar = (LinearLayout) findViewById(R.id.top_actionbar);
        mTv_Actionbar_Title = (TextView) findViewById(R.id.tv_actionbar_title);
        mTv_Actionbar_Title.setVisibility(View.GONE);
        mLin_Actionbar_back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        mIv_Actionbar_back = (ImageView) findViewById(R.id.img_action_bar_back);
        mView_Actionbar_Line = findViewById(R.id.actionbar_line);

        mView_Header = findViewById(R.id.head);

        mIv_User_QQHear = (RoundImageView) mView_Header.findViewById(R.id.user_qqhead);
        mTv_Uesr_Name = (TextView) mView_Header.findViewById(R.id.user_name);
        mTv_Uesr_Lv = (TextView) mView_Header.findViewById(R.id.user_lv);
        mTv_Uesr_Vip = (TextView) mView_Header.findViewById(R.id.user_vip);
        mTv_Uesr_Desc = (TextView) mView_Header.findViewById(R.id.daren_desc);
        mTv_Uesr_Topic_Count = (TextView) mView_Header.findViewById(R.id.topic_count);
        mTv_Uesr_Prpr_Count = (TextView) mView_Header.findViewById(R.id.prpr_count);

        miao_count = (TextView) mView_Header.findViewById(R.id.miao_count);
        miao_btn = (TextView) mView_Header.findViewById(R.id.miao_btn);
        miao_count_like = (TextView) mView_Header.findViewById(R.id.miao_count_like);
        miao_container = (RelativeLayout) mView_Header.findViewById(R.id.miao_container);
        goodAmination = (PeriscopeLayout) mView_Header.findViewById(R.id.good_animation);

        top_part_bg = (ImageView) findViewById(R.id.top_part_bg);

        fixed_title_container_2 = (LinearLayout) mView_Header
                .findViewById(R.id.fixed_title_container_2);
        // The tab strip is inflated on its own and then added into the header container, so it
        // moves with the header and stays visible when the header is fully collapsed.
        fixed_tab_part = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.page_daren_fixed_title, null);
        iv_topic = (TextView) fixed_tab_part.findViewById(R.id.iv_topic);
        iv_prpr = (TextView) fixed_tab_part.findViewById(R.id.iv_prpr);
        iv_fav = (TextView) fixed_tab_part.findViewById(R.id.iv_fav);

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
        mTv_NetDetect.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线

        userGuide = findViewById(R.id.user_guide_daren);
        // The guide shows only on the first visit: the flag defaults to false and is saved as true
        // straight away, whether or not the guide is dismissed.
        if (SharedPreferencesUtil.readBoolean("DAREN_USER_GUIDE", false)) {
            userGuide.setVisibility(View.GONE);
        } else {
            userGuide.setVisibility(View.VISIBLE);
        }
        SharedPreferencesUtil.saveBoolean("DAREN_USER_GUIDE", true);

        // Heights are zero until layout, so they are read in a posted runnable; loadData runs here
        // too so that mHeaderHeight is set before getItem hands it to the fragments.
        mView_Header.post(new Runnable() {
            @Override
            public void run() {
                mHeaderHeight = mView_Header.getHeight();
                // Example: header 500, tab strip 60, action bar 40 gives virtual_Top 400 and
                // alphaY 350.
                virtual_Top = mView_Header.getHeight() - fixed_tab_part.getHeight()
                        - mRl_Actionbar.getHeight();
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
            public void onClick(View v) {
                finish();
            }
        });

        mLin_Loading_Back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIv_Error_Back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTv_NetDetect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIHelper.showActivity(getActivity(), NetDetectActivity.class);
            }
        });
        miao_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without login the tap only opens LoginActivity and changes nothing.
                if (!LoginManager.getInstance().isLogin()) {
                    UIHelper.showActivity(getActivity(), LoginActivity.class);
                } else {
                    if (!has_looked) {
                        // The new count is shown right away, before the request; the request uses
                        // empty listeners, so a failed request does not change what is shown.
                        miao_count.setText((good_count + 1) + "人");
                        miao_btn.setVisibility(View.INVISIBLE);
                        miao_count_like.setVisibility(View.VISIBLE);
                        // Making the container non-clickable stops later taps from counting again;
                        // has_looked itself stays false here.
                        miao_container.setClickable(false);
                        // Six hearts play only on API 12 and above.
                        if (android.os.Build.VERSION.SDK_INT >= 12) {
                            for (int i = 0; i < 6; i++)
                                goodAmination.addHeart();
                        }

                        startAddUserLookRequest();
                    }
                }
            }
        });
    }

    private void bindTabEvent() {
        iv_topic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });

        iv_prpr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });

        iv_fav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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

    public void showErrorIndicator() {
        mLin_Loading.setVisibility(View.GONE);
        mRel_Error.setVisibility(View.VISIBLE);
        // Tapping the error panel retries loadData; the panel stays until a successful profile
        // response hides it.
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

    private void setTabTitleColor(int position) {
        // The selected tab gets normal_orange text and its underline, the other two get light_grey
        // and hidden underlines; any other position changes nothing.
        if (position == 0) {
            iv_topic.setTextColor(getResources().getColor(R.color.normal_orange));
            iv_prpr.setTextColor(getResources().getColor(R.color.light_grey));
            iv_fav.setTextColor(getResources().getColor(R.color.light_grey));
            line_topic.setVisibility(View.VISIBLE);
            line_prpr.setVisibility(View.GONE);
            line_fav.setVisibility(View.GONE);

        } else if (position == 1) {
            iv_topic.setTextColor(getResources().getColor(R.color.light_grey));
            iv_prpr.setTextColor(getResources().getColor(R.color.normal_orange));
            iv_fav.setTextColor(getResources().getColor(R.color.light_grey));
            line_topic.setVisibility(View.GONE);
            line_prpr.setVisibility(View.VISIBLE);
            line_fav.setVisibility(View.GONE);

        } else if (position == 2) {
            iv_topic.setTextColor(getResources().getColor(R.color.light_grey));
            iv_prpr.setTextColor(getResources().getColor(R.color.light_grey));
            iv_fav.setTextColor(getResources().getColor(R.color.normal_orange));
            line_topic.setVisibility(View.GONE);
            line_prpr.setVisibility(View.GONE);
            line_fav.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the pager once, then on every call, including retries from the error panel, requests
     * the profile and asks the first two fragments that exist to reload. The third fragment is
     * refreshed from the profile response instead.
     */
    private void loadData() {
        if (mPagerAdapter == null) {
            mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setOnPageChangeListener(onPageChangeListener);
            // A limit of 2 keeps all three pages alive, so scrollHeaderViewForThree can reach
            // every fragment's list whichever tab is shown.
            mViewPager.setOffscreenPageLimit(2);

            mPagerAdapter.notifyDataSetChanged();
            // Page 0 is shown first, and onPageSelected is not called for it, so its tab colors
            // are set here.
            setTabTitleColor(0);
        }

        // The profile response hides the loading panel that initView showed.
        startDarenInfoRequest();

        if (darenTopicListFragment != null) {
            darenTopicListFragment.startTopicRequest();
        }
        if (darenPrprFragment != null) {
            darenPrprFragment.startPrprListRequest();
        }
    }

    /**
     * Creates each tab fragment once and keeps it in an activity field, so scroll sync and
     * loadData can reach it; each one gets its page index, the header height and its own
     * ScrollTabHolder.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the positions getItem handles.
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to 2 returns null.
            ScrollTabHolderFragment fragment = null;

            if (position == 0) {
                if (darenTopicListFragment == null) {
                    darenTopicListFragment = new DarenTopicListFragment(DarenActivity.this, 0,
                            mHeaderHeight, uin);
                    darenTopicListFragment.setScrollTabHolder(darenTopicScrollTabHolder);
                }
                fragment = darenTopicListFragment;
            } else if (position == 1) {
                if (darenPrprFragment == null) {
                    darenPrprFragment = new DarenPrprFragment(DarenActivity.this, 1, mHeaderHeight,
                            uin);
                    darenPrprFragment.setScrollTabHolder(darenPrprScrollTabHolder);
                }
                fragment = darenPrprFragment;
            } else if (position == 2) {
                if (darenFavFragment == null) {
                    // Only this fragment is built without uin; it gets its data through
                    // showHomePage in the profile response.
                    darenFavFragment = new DarenFavFragment(DarenActivity.this, 2, mHeaderHeight);
                    darenFavFragment.setScrollTabHolder(darenFavScrollTabHolder);
                }
                fragment = darenFavFragment;
            }
            return fragment;
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // currentPageIndex decides which tab's scroll reports may move the header.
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
     * Scroll reports for tab 0: stores its position and offset, then lets scrollHeaderViewForThree
     * act if tab 0 is the one shown. The other two holders do the same for tabs 1 and 2.
     */
    private ScrollTabHolder darenTopicScrollTabHolder = new ScrollTabHolder() {

        @Override
        public void adjustScroll(int scrollHeight) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount, int mPosition, int offestY) {
            darenTopicFirstVisibleItem = firstVisibleItem;
            darenTopicOffestY = offestY;
            scrollHeaderViewForThree(mPosition, firstVisibleItem);
        }

        // A non-zero offset marks padding as in progress, which makes scrollHeaderViewForThree
        // ignore scroll reports, while the header is moved straight to that offset.
        @Override
        public void onSettingPadding(int offestY) {
            if (offestY != 0) {
                isSettingpadding = true;
            } else {
                isSettingpadding = false;
            }

            if (NEEDS_PROXY) {
                // scrollTo takes the opposite sign of a translation, so the offset is negated to
                // move the header the same way.
                mView_Header.scrollTo(0, -offestY);
                mView_Header.postInvalidate();
            } else {
                mView_Header.setTranslationY(offestY);
            }
        }
    };

    /**
     * Same as the tab 0 holder, but stores tab 1's scroll state.
     */
    private ScrollTabHolder darenPrprScrollTabHolder = new ScrollTabHolder() {

        @Override
        public void adjustScroll(int scrollHeight) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount, int mPosition, int offestY) {
            darenPrprFirstVisibleItem = firstVisibleItem;
            darenPrprOffestY = offestY;

            scrollHeaderViewForThree(mPosition, firstVisibleItem);
        }

        @Override
        public void onSettingPadding(int offestY) {
            if (offestY != 0) {
                isSettingpadding = true;
            } else {
                isSettingpadding = false;
            }

            if (NEEDS_PROXY) {
                mView_Header.scrollTo(0, -offestY);
                mView_Header.postInvalidate();
            } else {
                mView_Header.setTranslationY(offestY);
            }
        }
    };

    /**
     * Same as the tab 0 holder, but stores tab 2's scroll state.
     */
    private ScrollTabHolder darenFavScrollTabHolder = new ScrollTabHolder() {

        @Override
        public void adjustScroll(int scrollHeight) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount, int mPosition, int offestY) {
            darenFavFirstVisibleItem = firstVisibleItem;
            darenFavOffestY = offestY;

            scrollHeaderViewForThree(mPosition, firstVisibleItem);
        }

        @Override
        public void onSettingPadding(int offestY) {
            if (offestY != 0) {
                isSettingpadding = true;
            } else {
                isSettingpadding = false;
            }

            if (NEEDS_PROXY) {
                mView_Header.scrollTo(0, -offestY);
                mView_Header.postInvalidate();
            } else {
                mView_Header.setTranslationY(offestY);
            }
        }
    };

    /**
     * Shared by all three holders; only the latest onSettingPadding call decides it.
     */
    private boolean isSettingpadding = false;

    /**
     * 滑动TopView
     * 
     * @param mPosition 当前tab页位置
     * @param firstVisibleItem 当前tab页第一个可见的item位置
     */
    private void scrollHeaderViewForThree(int mPosition, int firstVisibleItem) {
        // Reports from tabs not on screen, and reports while padding is being set, leave the
        // header alone.
        if (mPosition != currentPageIndex || isSettingpadding) {
            // 当前可见页非触发方,不相应
            return;
        }

        // The shown tab drives the header only while its list is at its top (0 or -1). The other
        // two lists are then placed so item 0 sits at the same offset, and switching tabs keeps
        // the header where it is.
        if (currentPageIndex == 0) {
            if (darenTopicFirstVisibleItem == 0 || darenTopicFirstVisibleItem == -1) {
                // Clamps the offset to the collapse distance: offestY -120 with virtual_Top 400
                // gives mLastY 120, while -600 gives max(-600, -400) = -400, so mLastY 400.
                mLastY = -Math.max(darenTopicOffestY, -virtual_Top);// 通知需要滑动的距离

                // 矫正另外两个fragment中listview的位置
                if (darenPrprFirstVisibleItem == 0 || darenPrprFirstVisibleItem == -1) {
                    // A list also at its top gets the clamped offset, so its first item sits just
                    // under the header.
                    darenPrprFragment.mList_Prpr.setSelectionFromTop(0,
                            Math.max(darenTopicOffestY, -virtual_Top));
                } else {
                    // A list scrolled further down is pulled back to item 0 only while the header
                    // is not fully collapsed; once collapsed it keeps its own position.
                    if (darenTopicOffestY > -virtual_Top) {
                        darenPrprFragment.mList_Prpr.setSelectionFromTop(0, darenTopicOffestY);
                    }
                }

                if (darenFavFirstVisibleItem == 0 || darenFavFirstVisibleItem == -1) {
                    darenFavFragment.mList_Home.setSelectionFromTop(0,
                            Math.max(darenTopicOffestY, -virtual_Top));
                } else {
                    if (darenTopicOffestY > -virtual_Top) {
                        darenFavFragment.mList_Home.setSelectionFromTop(0, darenTopicOffestY);
                    }
                }
            }
        } else if (currentPageIndex == 1) {
            if (darenPrprFirstVisibleItem == 0 || darenPrprFirstVisibleItem == -1) {
                // Same as the tab 0 case, with tab 1 driving and tabs 0 and 2 following.
                mLastY = -Math.max(darenPrprOffestY, -virtual_Top);// 通知需要滑动的距离

                if (darenTopicFirstVisibleItem == 0 || darenTopicFirstVisibleItem == -1) {
                    darenTopicListFragment.mList_Topic.setSelectionFromTop(0,
                            Math.max(darenPrprOffestY, -virtual_Top));
                } else {
                    if (darenPrprOffestY > -virtual_Top) {
                        darenTopicListFragment.mList_Topic.setSelectionFromTop(0, darenPrprOffestY);
                    }
                }
                if (darenFavFirstVisibleItem == 0 || darenFavFirstVisibleItem == -1) {
                    darenFavFragment.mList_Home.setSelectionFromTop(0,
                            Math.max(darenPrprOffestY, -virtual_Top));
                } else {
                    if (darenPrprOffestY > -virtual_Top) {
                        darenFavFragment.mList_Home.setSelectionFromTop(0, darenPrprOffestY);
                    }
                }
            }
        } else {
            if (darenFavFirstVisibleItem == 0 || darenFavFirstVisibleItem == -1) {
                // Same as the tab 0 case, with tab 2 driving and tabs 0 and 1 following.
                mLastY = -Math.max(darenFavOffestY, -virtual_Top);// 通知需要滑动的距离

                if (darenTopicFirstVisibleItem == 0 || darenTopicFirstVisibleItem == -1) {
                    darenTopicListFragment.mList_Topic.setSelectionFromTop(0,
                            Math.max(darenFavOffestY, -virtual_Top));
                } else {
                    if (darenFavOffestY > -virtual_Top) {
                        darenTopicListFragment.mList_Topic.setSelectionFromTop(0, darenFavOffestY);
                    }
                }
                if (darenPrprFirstVisibleItem == 0 || darenPrprFirstVisibleItem == -1) {
                    darenPrprFragment.mList_Prpr.setSelectionFromTop(0,
                            Math.max(darenFavOffestY, -virtual_Top));
                } else {
                    if (darenFavOffestY > -virtual_Top) {
                        darenPrprFragment.mList_Prpr.setSelectionFromTop(0, darenFavOffestY);
                    }
                }
            }
        }

        // 滑动顶部View
        if (firstVisibleItem <= 0) {
            // While the shown list's first item is visible, the header follows mLastY, moving up
            // by that many pixels.
            if (NEEDS_PROXY) {
                mView_Header.scrollTo(0, mLastY);
                mView_Header.postInvalidate();
            } else {
                mView_Header.setTranslationY(-mLastY);
            }
        } else if (firstVisibleItem > 0 && mLastY != virtual_Top) {// 如果滑动到一页面以后的位置处
            // Once the first item has scrolled away, the header is pinned at full collapse; the
            // mLastY check skips the move if it is already there.
            mLastY = virtual_Top;
            if (NEEDS_PROXY) {
                mView_Header.scrollTo(0, mLastY);
                mView_Header.postInvalidate();
            } else {
                mView_Header.setTranslationY(-mLastY);
            }
        }

        // 动态设置actionbar透明度
        setActionBarBackground(-mLastY);
    }

    /**
     * 动态设置actionbar透明度
     * 
     * @param offestY 当前baseinfo已经滑动的高度
     */
    private void setActionBarBackground(int offestY) {
        // Here -offestY equals mLastY. Above alphaY the bar is transparent with a white back arrow
        // and no title or line; the state check stops repeat work on each scroll.
        if (-offestY < alphaY && background_State != STATE_TRANSPARENT) {
            // 完全透明
            background_State = STATE_TRANSPARENT;
            mRl_Actionbar.setBackgroundColor(0);// 透明
            mView_Actionbar_Line.setVisibility(View.GONE);
            mTv_Actionbar_Title.setVisibility(View.GONE);
            mIv_Actionbar_back.setImageResource(R.drawable.left_arrow_white_drawable);
        } else if (-offestY > alphaY && -offestY < virtual_Top) {
            // 半透明
            try {
                // Inside the fade band the alpha is recomputed on every call. At exactly alphaY
                // none of the branches runs and the bar keeps its last look.
                background_State = STATE_ALPHA;
                String bg_color = "#";
                // Alpha is the fraction of the band covered: virtual_Top 400 and mLastY 375 give
                // (375 + 50 - 400) / 50 = 0.5, so 127, "7f", and the color "#7ff8f8f8".
                bg_color += String
                        .format("%02x", (int) (255f * ((-offestY + alphaHeight - virtual_Top) / (float) alphaHeight)));
                bg_color += "f8f8f8";
                // Color.parseColor reads "#AARRGGBB", so the two hex digits act as alpha over
                // f8f8f8; a parse failure leaves the old background.
                mRl_Actionbar.setBackgroundColor(Color.parseColor(bg_color));
            } catch (Exception e) {
            }
            mTv_Actionbar_Title.setVisibility(View.VISIBLE);
            mView_Actionbar_Line.setVisibility(View.GONE);
            mIv_Actionbar_back.setImageResource(R.drawable.actionbar_back_black_drawable);
        } else if (-offestY >= virtual_Top) {
            // 完全显示
            if (background_State != STATE_ORANGE) {
                // At or past full collapse the bar gets the top_navi_grey color, title, line and
                // black back arrow, applied once until the state changes.
                background_State = STATE_ORANGE;
                mRl_Actionbar.setBackgroundColor(getResources().getColor(R.color.top_navi_grey));
                mTv_Actionbar_Title.setVisibility(View.VISIBLE);
                mView_Actionbar_Line.setVisibility(View.VISIBLE);
                mIv_Actionbar_back.setImageResource(R.drawable.actionbar_back_black_drawable);
            }
        }
    }

    // -------------------------------------------------------------请求区域

    private void startDarenInfoRequest() {
        // host_qq carries the page's uin; RequestHelper turns the endpoint and parameters into the
        // URL.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("host_qq", uin);
        String url = RequestHelper.getRequestUrl("User/getGuestHomePage", params);
        GsonRequest<UserInfoResponse> request = new GsonRequest<UserInfoResponse>(url,
                UserInfoResponse.class, new UserInfoResponseListener(),
                new UserInfoResponseErrorListener());

        // Caching is off, so a retry always fetches fresh data instead of a stored Volley
        // response.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * Sends the like with talent_uin set to the page's uin. Both listeners are empty, so its
     * result never reaches the screen.
     */
    private void startAddUserLookRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("talent_uin", uin);
        String url = RequestHelper.getRequestUrl("User/addUserLook", params);
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(url, BaseResponse.class,
                new EmptyResponse(), new EmptyErrorResponse());

        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * A failed profile request swaps the loading panel for the error panel, whose tap retries
     * loadData.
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
            // isDestroyed exists only from API 17, so older versions check isFinishing alone;
            // either way a late response does not touch views of an activity that is going away.
            if (android.os.Build.VERSION.SDK_INT < 17) {
                if (isFinishing()) {
                    return;
                }
            } else {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
            }

            // Both panels are hidden even when the response is null; the header is then left
            // unfilled.
            hideLoadingIndicator();
            hideErrorIndicator();
            if (response != null) {

                UserInfo uinfo = response.getUserInfo();

                mTv_Uesr_Name.setText(uinfo.getNickName());
                mTv_Actionbar_Title.setText(uinfo.getNickName());

                if (uinfo.isVip()) {
                    mTv_Uesr_Vip.setVisibility(View.VISIBLE);
                } else {
                    mTv_Uesr_Vip.setVisibility(View.GONE);
                }

                // Level is shown with an "LV" prefix, for example level 5 as "LV5".
                mTv_Uesr_Lv.setText("LV" + String.valueOf(uinfo.getLevel()));
                mTv_Uesr_Desc.setText(uinfo.getAuthentication());
                mTv_Uesr_Topic_Count.setText(String.valueOf(uinfo.getTopic_count()));
                mTv_Uesr_Prpr_Count.setText(String.valueOf(uinfo.getTopic_picture_count()));

                // The server count and looked flag replace the local ones; when already looked,
                // the container is set up like after a tap.
                good_count = uinfo.getLook_count();
                miao_count.setText(String.valueOf(good_count) + "人");
                has_looked = uinfo.isLooked();
                if (has_looked) {
                    miao_btn.setVisibility(View.INVISIBLE);
                    miao_count_like.setVisibility(View.VISIBLE);
                    miao_container.setClickable(false);
                }

                // Target size for the blurred header background: 320 dp high and the screen's
                // width.
                final int height = ScreenUtils.dip2px(DarenActivity.this, 320);
                final int width = ScreenUtils.getScreenWidth();

                // 160 of 255 gives a partly see-through background; it is set again after each new
                // bitmap.
                top_part_bg.setAlpha(160);
                // The same loaded image fills the round head view and, blurred, the header
                // background.
                ImageLoaderHelper.getLoader().loadImageWithDefalst(uinfo.getQQhead(),
                        mIv_User_QQHear, new BitmapListener() {

                            @Override
                            public void onError(String errorMessage) {
                                // If the head image fails to load, the background is a blur of
                                // cover_default at the same 320 dp by screen width size.
                                Bitmap map = ((BitmapDrawable) getResources().getDrawable(
                                        R.drawable.cover_default)).getBitmap();
                                top_part_bg
                                        .setImageBitmap(BitmapUtil.headBlur(map,
                                                ScreenUtils.dip2px(DarenActivity.this, 320),
                                                ScreenUtils.getScreenWidth()));
                                top_part_bg.setAlpha(160);
                            }

                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                // A null bitmap on success leaves the background as it was.
                                if (bitmap != null) {
                                    top_part_bg.setImageBitmap(BitmapUtil.headBlur(bitmap, height,
                                            width, 10));
                                    top_part_bg.setAlpha(160);
                                }
                            }
                        });

                // Hands the collection data and its accessibility flag to the third tab, if
                // getItem has already created it.
                if (darenFavFragment != null) {
                    darenFavFragment.showHomePage(uinfo.getColl(), uinfo.is_coll_accessable());
                }
            }
        }
    }
}
