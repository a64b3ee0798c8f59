/*
 * Shows two pages of topic lists for one comic, hot at page 0 and new at page 1, in a ViewPager
 * backed by TopicPagerAdapter. The comic id, title and an origin type come from the intent; the id
 * goes to each TopicListFragment and to the publish screen. Tapping a tab container selects its
 * page, and page selection restyles the tabs and underlines. The adapter keeps hotFragment and
 * newFragment current, and the page listener reads them. The send button opens the publish screen
 * when logged in and the login screen otherwise.
 */
package com.qq.ac.android.view.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.navigator.ActivityNavigator;
import com.qq.ac.android.library.util.PageLoadTracker;
import toast.ToastHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.fragment.TopicListFragment;
import com.qq.ac.android.view.themeview.ThemeLottieAnimationView;
import com.qq.ac.android.view.themeview.ThemeTextView;

public class TopicInfoMulListAcyivity extends BaseActionBarActivity {

    private LinearLayout backButton;
    private TextView titleText;
    private ThemeLottieAnimationView sendTopicButton;
    private ViewPager viewPager;
    private TopicPagerAdapter pagerAdapter;
    private RelativeLayout hotContainer;
    private RelativeLayout newContainer;
    private ThemeTextView hotTab;
    private ThemeTextView newTab;
    private View hotLine;
    private View newLine;
    private TopicListFragment hotFragment;
    private TopicListFragment newFragment;

    private String comicId;
    private String comicTitle;
    /**
     * Defaults to 0 when the extra is absent and is passed on to the topic publish screen.
     */
    private int fromType;

    private CustomListView.ScrollListener scrollListener = new CustomListView.ScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        }
    };

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_topic_info_mul_list);

        comicId = getIntent().getStringExtra("STR_MSG_COMIC_ID");
        comicTitle = getIntent().getStringExtra("STR_MSG_COMIC_TITLE_ID");
        fromType = getIntent().getIntExtra("INT_FROM_TO_TOPICLIST", 0);
        // finish only schedules the close, so initViews and bindListeners still run after it.
        if(comicId == null) {
            finish();
        }
        initViews();
        bindListeners();
    }

    private void initViews() {
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        titleText = (TextView) findViewById(R.id.tv_actionbar_title);
        sendTopicButton = (ThemeLottieAnimationView) findViewById(R.id.iv_sendtopic);
        titleText.setText(comicTitle);
        newContainer = (RelativeLayout) findViewById(R.id.container_new);
        hotContainer = (RelativeLayout) findViewById(R.id.container_hot);
        newTab = (ThemeTextView) findViewById(R.id.tv_new);
        hotTab = (ThemeTextView) findViewById(R.id.tv_hot);
        newLine = findViewById(R.id.line_new);
        hotLine = findViewById(R.id.line_hot);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The guard keeps a repeated call from replacing the adapter. With two pages, an offscreen
        // limit of 1 keeps both fragments alive at once.
        if(pagerAdapter == null) {
            pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(pageChangeListener);
            viewPager.setOffscreenPageLimit(1);
            pagerAdapter.notifyDataSetChanged();
        }
        // Starts in the hot state to match page 0, the page shown first: the selected tab gets
        // text type 2 and the other gets 5, as onPageSelected also does.
        hotTab.setTextType(2);
        newTab.setTextType(5);
        hotLine.setVisibility(View.VISIBLE);
        newLine.setVisibility(View.GONE);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hotContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the page actually changes, onPageSelected does the tab restyling.
                viewPager.setCurrentItem(0);
            }
        });
        newContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        sendTopicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginManager.getInstance().isLogin()) {
                    // Logged-in users with a comic id go to the publish screen with "1" and
                    // fromType; logged-out users see a toast and are sent to login.
                    if (comicId != null) {
                        ActivityNavigator.startTopicPublishActivity(getActivity(), comicId, "1", fromType);
                    }
                } else {
                    ToastHelper.showToast(TopicInfoMulListAcyivity.this, R.string.do_after_login);
                    ActivityNavigator.startActivity(TopicInfoMulListAcyivity.this, LoginActivity.class);
                }

                // Tracked on every tap, whichever branch ran.
                PageLoadTracker.track(6, 4);
            }
        });
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Both branches read fragment fields kept by the adapter, and the selected page's
            // fragment is given scrollListener.
            if(i == 0) {
                hotTab.setTextType(2);
                newTab.setTextType(5);
                hotLine.setVisibility(View.VISIBLE);
                newLine.setVisibility(View.GONE);
                hotFragment.setScrollListener(scrollListener);
            } else if(i == 1) {
                hotTab.setTextType(5);
                newTab.setTextType(2);
                hotLine.setVisibility(View.GONE);
                newLine.setVisibility(View.VISIBLE);
                newFragment.setScrollListener(scrollListener);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private class TopicPagerAdapter extends FragmentPagerAdapter {
        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Creates each fragment once and caches it: position 0 gets list type 1 and any other
            // position list type 2, both with the current comic id.
            Fragment fragment = null;
            if(position == 0) {
                if(hotFragment == null) {
                    hotFragment = new TopicListFragment();
                    hotFragment.setComicId(comicId);
                    hotFragment.setListType(1);
                }
                fragment = hotFragment;
            } else {
                if(newFragment == null) {
                    newFragment = new TopicListFragment();
                    newFragment.setComicId(comicId);
                    newFragment.setListType(2);
                }
                fragment = newFragment;
            }
            return fragment;
        }

        // Restored fragments skip getItem, so the cached fields are refreshed here as well.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Any position other than 0 is stored as newFragment, matching getItem.
            Object item = super.instantiateItem(container, position);
            if(position == 0) {
                hotFragment = (TopicListFragment) item;
            } else {
                newFragment = (TopicListFragment) item;
            }
            return item;
        }

        // 指定ViewPager页卡个数
        @Override
        public int getCount() {
            return 2; // 直接指定2个
        }
    }
}
