/*
 * Hosts a one-page ViewPager whose only page is a UserTopicListFragment, with a back button that
 * closes the activity. initContent inflates the layout, then initViews looks up the views and
 * builds the pager adapter, then bindListeners wires the back button. bindListeners must run after
 * initViews, because it uses the backButton reference that initViews sets.
 */
package com.qq.ac.android.view.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.view.fragment.UserTopicListFragment;

public class UserTopicActivity extends BaseActionBarActivity{

    private ViewPager viewPager;
    private UserTopicPagerAdapter pagerAdapter;
    private UserTopicListFragment userTopicListFragment;
    private LinearLayout backButton;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_topic);
        initViews();
        bindListeners();
    }

    private void initViews() {
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        viewPager = (ViewPager) findViewById(R.id.user_topic_viewpager);
        // The null check means the adapter is built, attached and given its listener and offscreen
        // limit only once per activity instance.
        if (pagerAdapter == null) {
            pagerAdapter = new UserTopicPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(onPageChangeListener);
            viewPager.setOffscreenPageLimit(1);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void bindListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Serves one page; getItem returns the cached fragment for position 0 and null for any other
     * position, which a count of 1 keeps out of range.
     */
    private class UserTopicPagerAdapter extends FragmentPagerAdapter{
        public UserTopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Reuses one fragment instance across getItem calls, so the activity keeps a
                    // single reference to the page it shows.
                    if(userTopicListFragment==null) {
                        userTopicListFragment = new UserTopicListFragment();
                    }
                    fragment = userTopicListFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * All three callbacks are empty, so page changes trigger no action in this activity.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener =new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageScrollStateChanged(int i) {
        }
        @Override
        public void onPageSelected(int i) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
