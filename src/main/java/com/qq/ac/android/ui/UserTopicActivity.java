/*
 * Shows a two-page swipeable screen: page 0 hosts a UserTopicListFragment and page 1 a
 * UserCommentListFragment, both served by an inner FragmentPagerAdapter that creates each fragment
 * on first request and keeps it in an activity field. The two title views switch pages by setting
 * the ViewPager's current item, and the page-change listener recolors the titles, swaps the
 * underline views and reports the selection through MtaUtil. onNewCreate must inflate the layout
 * before initView looks up views, and initView must run before bindEvent, which attaches click
 * listeners to those views.
 */
package com.qq.ac.android.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.fragment.UserCommentListFragment;
import com.qq.ac.android.fragment.UserTopicListFragment;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

public class UserTopicActivity extends BaseActionBarActivity {

	private LinearLayout back;
	private TextView title_topic;
	private TextView title_comment;
	
	private View line_topic;
	private View line_comment;
	private ViewPager viewpager;
	private PagerAdapter pagerAdapter;
	private UserTopicListFragment topicListFragment;
	private UserCommentListFragment commentListFragment;
	
	@Override
	public String getReportPageId() {
		return "";
	}

	@Override
	public void onNewCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_topic);
		initView();
		bindEvent();
	}
	
	private void initView(){
		back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
		title_topic = (TextView) findViewById(R.id.title_topic);
		title_comment = (TextView) findViewById(R.id.title_comment);
		
		line_topic = (View) findViewById(R.id.line_topic);
		line_comment = (View) findViewById(R.id.line_comment);
		
		viewpager = (ViewPager) findViewById(R.id.user_topic_viewpager);
		
		// The adapter field starts null, so this guard wires the pager only once even if initView
		// were called again.
		if (pagerAdapter == null) {
			pagerAdapter = new PagerAdapter(getSupportFragmentManager());
			viewpager.setAdapter(pagerAdapter);
			viewpager.setOnPageChangeListener(onPageChangeListener);
			// With only two pages, a limit of one keeps both fragments attached while either page
			// is shown.
			viewpager.setOffscreenPageLimit(1);
			pagerAdapter.notifyDataSetChanged();
		}
	}
	
	private void bindEvent(){
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		title_topic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(0);
			}
		});

		title_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(1);
			}
		});
				
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Positions 0 and 1 here must match the indices used by the title click listeners and by
	 * onPageSelected.
	 */
	private class PagerAdapter extends FragmentPagerAdapter {
		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The fixed count of two covers both branches of getItem; raising it without adding a
			// branch would make every extra page return the comment fragment.
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 falls through to the comment list, and each fragment is
			// created once and then reused from its field.
			if(position == 0){
				if (null == topicListFragment) {
					topicListFragment = new UserTopicListFragment();
				}
				return topicListFragment;
			}else{
				if(null == commentListFragment){
					commentListFragment = new UserCommentListFragment();
				}
				return commentListFragment;
			}
		}
	}

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			// Each branch sets both titles and both underline views, so the two tabs always end in
			// opposite states.
			if (position == 0) {
				title_topic.setTextColor(getResources().getColor(
						R.color.normal_orange));
				title_comment.setTextColor(getResources().getColor(
						R.color.light_grey));
				
				line_topic.setVisibility(View.VISIBLE); 
				line_comment.setVisibility(View.GONE); 
				
				MtaUtil.OnMyCenterClick(16);
			} else if (position == 1) {
				title_topic.setTextColor(getResources()
						.getColor(R.color.light_grey));
				title_comment.setTextColor(getResources()
						.getColor(R.color.normal_orange));
				
				line_topic.setVisibility(View.GONE); 
				line_comment.setVisibility(View.VISIBLE); 
				
				MtaUtil.OnMyCenterClick(17);
			}
		}
	};

}
