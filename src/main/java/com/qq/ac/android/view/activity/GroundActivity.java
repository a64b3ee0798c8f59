/*
 * Hosts a three-page ViewPager (ground, society and prpr fragments) under a row of custom tabs
 * whose look follows a stored skin/gender preference. onNewCreate fills the fragment and title
 * lists before initView builds tabs from those titles, so that order must hold. Tab clicks move
 * the pager; setMenuTextColor records the chosen index and restyles every tab, and changeSkin
 * rereads the preference and reapplies that index. One-shot preference flags read on resume and on
 * new intents pick a page and are then cleared.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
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
import com.qq.ac.android.adapter.GroundViewPagerAdapter;
import com.qq.ac.android.library.common.DoubleClickExitHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.SkinManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.view.MyTab;
import com.qq.ac.android.view.fragment.GroundFragment;
import com.qq.ac.android.view.fragment.LeagueFragment;
import com.qq.ac.android.view.fragment.PrprFragment;

import java.util.ArrayList;

public class GroundActivity extends BaseActionBarActivity implements SkinManager.ISkinUpdate {

	private RelativeLayout top_layout;
	private HorizontalScrollView hsv;
	private LinearLayout ll;
	private ViewPager mViewPager;
	/**
	 * Fixed at three: initView reads tabTitles by the same index, and the click listener and
	 * setMenuTextColor hard-code positions 0 to 2.
	 */
	private MyTab[] mBtnTabs = new MyTab[3];
	private GroundViewPagerAdapter mTabsAdapter;

	private ArrayList<Fragment> fragments = new ArrayList<>();
	private ArrayList<String> tabTitles = new ArrayList<String>();

	private int status_bar_height;

	private ImageView searchBtn;

	/**
	 * Only 1 and 2 change tab styling in setTextStyle; the default 0 or any other value leaves
	 * tabs as initView set them.
	 */
	private int sex_type;

	/**
	 * Kept so changeSkin can reapply the selected tab after the preference changes.
	 */
	private int currentIndex;
	private View top_system_layout;

	@Override
	public void onNewCreate(Bundle savedInstanceState) {
		// Registers for onSkinUpdate callbacks; onDestroy detaches this activity again.
		SkinManager.getInstance().attach(this);
		setContentView(R.layout.activity_ground);
		setupFragment();
		initView();
		CheckShowGuide();
	}

	/**
	 * Sends the guide broadcast only for new users and only while the stored flag is false; saving
	 * true afterwards means it fires at most once per stored preference.
	 */
	private void CheckShowGuide() {
		if (PublicUtil.isNewUser()) {
			if (SharedPreferencesUtil
					.readBoolean("IS_GROUND_SHOWED_GUIDE_7.0", false)==false) {

				BroadcastManager
						.sendMainGuideBroadcast(4);
				SharedPreferencesUtil.saveBoolean("IS_GROUND_SHOWED_GUIDE_7.0",
						true);
			}
		}
	}

	private void initView() {
		top_layout = (RelativeLayout) findViewById(R.id.top_layout);
		searchBtn = (ImageView) findViewById(R.id.search_btn);
		top_system_layout = findViewById(R.id.top_system_layout);
		// On API 19 and above the system-area view is shown; below that, top_layout's top margin
		// is set to 0 so the header sits at the top.
		if (Build.VERSION.SDK_INT >= 19) {
			top_system_layout.setVisibility(View.VISIBLE);
		} else {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) top_layout.getLayoutParams();
			lp.topMargin = 0;
			top_layout.setLayoutParams(lp);
		}
		hsv = (HorizontalScrollView) findViewById(R.id.sv_navi);
		// The tab strip gets four fifths of the screen width, e.g. 1080 px gives 864 px; the
		// height -1 is MATCH_PARENT.
		int temp = DeviceManager.getInstance().getScreenWidth()*4/5;
		RelativeLayout.LayoutParams vl = new RelativeLayout.LayoutParams(temp,-1);
		hsv.setLayoutParams(vl);
		ll = (LinearLayout) findViewById(R.id.ll);
		int size = mBtnTabs.length;
		for (int i = 0; i < size; i++) {
			mBtnTabs[i] = new MyTab(this);
			mBtnTabs[i].setFocusable(true);
			// tab_title and line2 are checked for null here before use.
			if (mBtnTabs[i].tab_title != null) {
				mBtnTabs[i].tab_title.setText(tabTitles.get(i));
				mBtnTabs[i].tab_title.setTextType(4);
				mBtnTabs[i].tab_title.setTypeface(null, 0);
			}
			if (mBtnTabs[i].line2 != null) {
				mBtnTabs[i].line2.setVisibility(View.GONE);
			}
			ll.addView(mBtnTabs[i]);
			mBtnTabs[i].setOnClickListener(mTabClickListener);
		}

		// Runs with currentIndex still 0, so the first tab is styled as selected using the stored
		// preference.
		changeSkin();
		mViewPager = (ViewPager) findViewById(R.id.ground_viewpager);
		// ViewPager raises any limit below 1 to its default of 1, so neighbouring pages stay
		// created.
		mViewPager.setOffscreenPageLimit(0);

		mTabsAdapter = new GroundViewPagerAdapter(this, mFragmentManager,
				mViewPager, fragments, tabTitles);
		mViewPager.setAdapter(mTabsAdapter);

		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showActivity(getActivity(), SearchAllActivity.class);
				MtaUtil.OnSearchKeyAction("首页-搜索", null);
				// Indexed by the pager position, so the order must match the fragments added in
				// setupFragment.
				final String[] actionTitles = { "社团广场", "我的社团", "PRPR" };
				MtaUtil.onSearchSourcePage("操场-"
						+ actionTitles[mViewPager.getCurrentItem()]);
			}
		});

		/** 设置默认选项卡 **/
		setMenuTextColor(0);
	}

	private void setupFragment() {
		fragments.add(new GroundFragment());
		tabTitles.add(this.getResources().getString(R.string.title_ground));

		fragments.add(new LeagueFragment());
		tabTitles.add(this.getResources().getString(R.string.title_society));

		fragments.add(new PrprFragment());
		tabTitles.add(this.getResources().getString(R.string.title_prpr));
	}

	// 切换皮肤
	@Override
	public void onSkinUpdate() {
		// The skin callback may arrive off the main thread; posting keeps the view changes on the
		// UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				changeSkin();
			}

		});
	}

	private void changeSkin() {
		sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL",
				0);
		setMenuTextColor(currentIndex);
	}

	/**
	 * An index outside 0 to 2 is still stored but restyles no tab.
	 */
	public void setMenuTextColor(int index) {
		currentIndex = index;
		if (index == 0) {
			setTextStyle(mBtnTabs[0], true);
			setTextStyle(mBtnTabs[1], false);
			setTextStyle(mBtnTabs[2], false);
		} else if (index == 1) {
			setTextStyle(mBtnTabs[0], false);
			setTextStyle(mBtnTabs[1], true);
			setTextStyle(mBtnTabs[2], false);
		} else if (index == 2) {
			setTextStyle(mBtnTabs[0], false);
			setTextStyle(mBtnTabs[1], false);
			setTextStyle(mBtnTabs[2], true);
		}
	}

	private void setTextStyle(MyTab tv, boolean isCurSelected) {
		// For type 1 the selected tab shows line2 with text type 2; for type 2 it shows tab_heart
		// with bold text, and line2 stays hidden.
		if (sex_type == 1) {
			tv.tab_heart.setVisibility(View.GONE);
			if (isCurSelected) {
				tv.line2.setVisibility(View.VISIBLE);
				tv.tab_title.setTextType(2);
				tv.tab_title.setTypeface(null, Typeface.NORMAL);
			} else {
				tv.line2.setVisibility(View.GONE);
				tv.tab_title.setTextType(4);
				tv.tab_title.setTypeface(null, Typeface.NORMAL);
			}
		} else if (sex_type == 2) {
			tv.line2.setVisibility(View.GONE);
			tv.tab_title.setTextType(2);
			if (isCurSelected) {
				tv.tab_heart.setVisibility(View.VISIBLE);
				tv.tab_title.setTypeface(null, Typeface.BOLD);
			} else {
				tv.tab_heart.setVisibility(View.GONE);
				tv.tab_title.setTypeface(null, Typeface.NORMAL);
			}

		}
	}

	private View.OnClickListener mTabClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Compared by identity against the tab instances created in initView.
			if (v == mBtnTabs[0]) {
				mViewPager.setCurrentItem(0);
				MtaUtil.onPrprClick(getBaseContext(), "热门-Tab");
			} else if (v == mBtnTabs[1]) {
				mViewPager.setCurrentItem(1);
				MtaUtil.onPrprClick(getBaseContext(), "我的社团-Tab");
			} else if (v == mBtnTabs[2]) {
				mViewPager.setCurrentItem(2);
				MtaUtil.onPrprClick(getBaseContext(), "prpr-Tab");
			}
		}
	};

	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// Rereads the preference first so the new intent is shown with the current skin.
		changeSkin();
		setSelectedPage();
	}

	/**
	 * The checks run in sequence, so if several flags are set the last one, GO_PRPR, decides the
	 * page, and every set flag is cleared.
	 */
	private void setSelectedPage() {
		if (SharedPreferencesUtil.readBoolean("GO_SQUARE", false)) {
			mViewPager.setCurrentItem(0);
			SharedPreferencesUtil.saveBoolean("GO_SQUARE", false);
		}
		if (SharedPreferencesUtil.readBoolean("GO_LEAGUE", false)) {
			mViewPager
					.setCurrentItem(1);
			SharedPreferencesUtil.saveBoolean("GO_LEAGUE", false);
		}
		if (SharedPreferencesUtil.readBoolean("GO_PRPR", false)) {
			mViewPager.setCurrentItem(2);
			SharedPreferencesUtil.saveBoolean("GO_PRPR", false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The helper's return value decides whether the back key is consumed; super is not
			// called for it.
			return DoubleClickExitHelper.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		setSelectedPage();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SkinManager.getInstance().detach(this);

		// Called after detaching from SkinManager, during teardown.
		DeviceManager.getInstance().fixInputMethodManagerLeak(this);
	}

	/**
	 * Positions 0, 1 and 2 follow the fragment order in setupFragment.
	 */
	public boolean isNowGroundPage() {
		return mViewPager.getCurrentItem() == 0;
	}

	public boolean isNowLeaguePage() {
		return mViewPager.getCurrentItem() == 1;
	}

	public boolean isNowPrprPage() {
		return mViewPager.getCurrentItem() == 2;
	}

}
