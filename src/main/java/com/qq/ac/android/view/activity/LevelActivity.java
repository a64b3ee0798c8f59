/*
 * Shows the signed-in user's level header and a swipeable pager of level-range pages fed by a
 * LevelPresenter. onNewCreate builds the views, wires touch, back and page-transform handling,
 * asks the presenter for level info, then loads five locally built LevelBean objects into the
 * pager. The presenter reports back through the ILevel callbacks: onShowUserLevelInfo fills the
 * header, onShowPackage swaps the pager's list, and onShowPayPrizeResult shows a prize dialog or a
 * toast. The adapter counts how many lists it has been given and folds that count into item ids,
 * so each new list rebuilds every page fragment.
 */
package com.qq.ac.android.view.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.LevelBean;
import com.qq.ac.android.bean.PrizesInfo;
import app.dialog.DialogHelper;
import com.qq.ac.android.library.imageload.BitmapListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.presenter.LevelPresenter;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TitlePageIndicator;
import com.qq.ac.android.view.fragment.PrivilegeFragment;
import com.qq.ac.android.fragment.dialog.PrizesDialog;
import com.qq.ac.android.view.interfacev.ILevel;

import java.util.ArrayList;
import java.util.List;

public class LevelActivity extends BaseActionBarActivity implements ILevel, PrizesDialog.OnPrizesDialogDismissListener {

    ImageView mUserIcon, mUserHeaderBackground;
    TextView mUserVipIcon;
    RoundImageView mUserQQhead;
    ViewPager viewPager = null;
    LinearLayout mViewpagerContainer;
    LevelPagerAdapter pagerAdapter = null;
    View mBtnActionBarBack;
    TextView mTvActionBarTitle;
    LevelPresenter mPresenter;
    
    TextView mLevelNextText;
    TextView mLevelNumText;
    ProgressBar mLevelProgressbar;
    TextView mUserNameText;

    /**
     * Holds the five beans from initData. The adapter keeps this same list object until
     * onShowPackage passes it a different one.
     */
    ArrayList<LevelBean> data_list = new ArrayList<>();

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_level_privilege);

        mPresenter  = new LevelPresenter();
        initView();

        bindEvent();

        // The request is sent before the adapter has a list. getCount returns 0 while the list is
        // null, so no page is built until setList runs below.
        mPresenter.getLevelInfo(this);
        
        initData();
        // setList raises the adapter's generation, so notifyDataSetChanged builds every page with
        // these beans.
        pagerAdapter.setList(data_list);
        pagerAdapter.notifyDataSetChanged();
    }
    
    private void initData(){
    	LevelBean data1 = new LevelBean(1);
    	data_list.add(data1);
    	LevelBean data2 = new LevelBean(2);
    	data_list.add(data2);
    	LevelBean data3 = new LevelBean(3);
    	data_list.add(data3);
    	LevelBean data4 = new LevelBean(4);
    	data_list.add(data4);
    	LevelBean data5 = new LevelBean(5);
    	data_list.add(data5);
    }

    private void initView() {
    	mBtnActionBarBack = findViewById(R.id.btn_actionbar_back);
    	
    	mTvActionBarTitle = (TextView) findViewById(R.id.tv_actionbar_title);
    	mTvActionBarTitle.setText("等级特权");

        mUserIcon = (ImageView) findViewById(R.id.user_author_v);
        mUserVipIcon = (TextView) findViewById(R.id.user_vip_icon);
        mUserHeaderBackground = (ImageView) findViewById(R.id.top_part_bg);
        mUserQQhead = (RoundImageView) findViewById(R.id.user_qqhead);
        
        mLevelNextText = (TextView) findViewById(R.id.level_next_text);
        mLevelNumText = (TextView) findViewById(R.id.level_num_text);
        mLevelProgressbar = (ProgressBar) findViewById(R.id.level_progressbar);
        mUserNameText = (TextView) findViewById(R.id.user_name_text);

        mViewpagerContainer = (LinearLayout) findViewById(R.id.viewpager_container);
        viewPager = (ViewPager) findViewById(R.id.level_view_pager);
        // Keeps up to five pages alive on each side of the current one, so with five beans no page
        // fragment is destroyed while swiping.
        viewPager.setOffscreenPageLimit(5);
        pagerAdapter = new LevelPagerAdapter(getSupportFragmentManager(), viewPager, mPresenter);
        viewPager.setAdapter(pagerAdapter);

        TitlePageIndicator titleIndicator = (TitlePageIndicator) findViewById(R.id.titles);
        titleIndicator.setViewPager(viewPager);

        // Talent is checked before artist, so a user who is both gets the star icon.
        if(LoginManager.getInstance().isTalent()) {
            mUserIcon.setImageResource(R.drawable.star5);
            mUserIcon.setVisibility(View.VISIBLE);
        }else if(LoginManager.getInstance().isArtist()) {
            mUserIcon.setImageResource(R.drawable.user_author_v_icon);
            mUserIcon.setVisibility(View.VISIBLE);
        }else {
            mUserIcon.setVisibility(View.GONE);
        }

        if (LoginManager.getInstance().isVip()) {
            mUserVipIcon.setVisibility(View.VISIBLE);
            mUserVipIcon.setTextColor(getResources().getColor(R.color.user_vip_text_corlor));
            mUserVipIcon.setBackgroundResource(R.drawable.ellipse_btn_red);
        } else {
            mUserVipIcon.setVisibility(View.GONE);
        }

        String headerUrl = LoginManager.getInstance().getHead();
        int cover_width = ScreenUtils.dip2px(this, 150);
        int cover_height = ScreenUtils.getScreenWidth();
        // The head image goes into the round view. On success the same bitmap is blurred to 205dp
        // high by the screen width and used at alpha 200 (of 255) as the header background. On
        // error nothing changes.
        ImageLoaderHelper.getLoader().loadImageWithDefalst(headerUrl, mUserQQhead, new BitmapListener() {
            @Override
            public void onError(String s) {

            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null) {
                    int screenWidth = ScreenUtils.getScreenWidth();
                    int height = ScreenUtils.dip2px(getActivity(), 205);
                    mUserHeaderBackground.setImageBitmap(BitmapUtil.headBlur(bitmap, height, screenWidth));
                    mUserHeaderBackground.setAlpha(200);
                }
            }
        });
    }

    private void bindEvent() {
        // Touches anywhere in the container are passed to the pager, so swipes outside the pager's
        // own bounds still move pages. The pager's result is returned as whether the touch was
        // handled.
        mViewpagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
        
        mBtnActionBarBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        // Pages more than one slot away get MIN_SCALE and MIN_ALPHA. The centred page stays at
        // full size and logs its x position in the window. Between those, a quadratic curve eases
        // size and alpha from 1 down to 0.7. For example, position 0.5 gives 0.1*0.25 - 0.4*0.5 +
        // 1 = 0.825, and position 1 gives 0.7, which matches MIN_SCALE, so a page does not jump as
        // it leaves the range.
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            private static final float MIN_SCALE = 0.7f;
            private static final float MIN_ALPHA = 0.7f;

            private float defaultScale = 1;

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
            public void transformPage(View view, float position) {
                float scale = 1;
                float alpha = 1;
                if (position < -1 || position > 1) {
                	scale = MIN_SCALE;
                	alpha = MIN_ALPHA;
                } else if (position == 0) {
                	scale = 1;
                	int[] l = new int[2];
                    view.getLocationInWindow(l);
                    Log.i("ac.qq.com", "transformPage: " + l[0]);
                } else if (position <= 1 && position>0) { // [0,1]
                	scale = 0.1F * position * position -  0.4F * position + 1;
                	alpha = scale;
                } else if (position >= -1 && position<0){//[-1,0]
                	// Mirror of the right-side curve, so position -0.5 also gives 0.825 and -1
                	// gives 0.7.
                	scale =  0.1F * position * position +  0.4F * position  + 1;
                	alpha = scale;
                }
                
                // setScaleX, setScaleY and setAlpha on View exist only from Honeycomb on, so older
                // devices keep pages unscaled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                	 view.setScaleX(scale);
                     view.setScaleY(scale);
                     view.setAlpha(alpha);
                }
            }
        });
        
    }
    
    @Override
    protected void onResume(){
        super.onResume();
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter keeps its own reference to the presenter, so clearing this field does not
		// reach the page fragments.
		mPresenter = null;
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onShowUserLevelInfo(int level, int userCount, int totalCount,int progress,String nickName) {

        // For example, level 3 with userCount 30 and totalCount 100 shows "LV3" and "(30/100)".
        // ProgressBar clamps the progress to its own range.
        mLevelNumText.setText("LV" + level);
        mLevelNextText.setText("(" + userCount + "/" + totalCount + ")");
        mLevelProgressbar.setProgress(progress);
        mUserNameText.setText(nickName);

    }

    @Override
    public void onShowPayPrizeResult(boolean isSuccess,int dianCount) {
        // On success a prize dialog reports dianCount reading points. Otherwise the toast says the
        // reward was already claimed and must not be claimed again.
        if(isSuccess){
			PrizesInfo info=new PrizesInfo();
			info.count=dianCount;
			info.type="阅点";
			info.desc="恭喜小主，获得"+info.count+info.type+"奖励，可以愉快的阅读了";
			DialogHelper.getPrizesDialog(this,this,info,-1);
        }else{
           
            ToastUtil.showToast("你已领取，请勿重复领取");
          
        }
    }

    @Override
    public void onShowPackage(List<LevelBean> list) {
        // A null list is ignored, so the pages already shown stay in place.
        if(list != null) {
            pagerAdapter.setList(list);
            pagerAdapter.notifyDataSetChanged();
        }
    }

	/**
	 * Dismissing the prize dialog needs no follow-up here.
	 */
	@Override
	public void onDismiss(int type) {
	}

    /**
     * The page id used for reporting is empty.
     */
    @Override
    public String getReportPageId() {
        return "";
    }

    /**
     * Serves one PrivilegeFragment per LevelBean, and the bean's level range is the page title.
     */
    public class LevelPagerAdapter extends FragmentPagerAdapter {
        List<LevelBean> list;
        ViewPager viewpager;
        LevelPresenter presenter;
        ILevel callback;
        /**
         * Goes up by one with each setList call. It makes up the high half of every item id.
         */
        int generation;

        public LevelPagerAdapter(FragmentManager fm, ViewPager viewpager, LevelPresenter presenter) {
            super(fm);
            this.viewpager = viewpager;
            this.presenter = presenter;
        }

        public void setList(List<LevelBean> list) {
            this.list = list;
            generation++;
        }

        @Override
        public long getItemId(int position) {
            // The generation sits in the upper 32 bits and the position in the lower 32. For
            // example, generation 2 and position 3 give (2 << 32) | 3 = 8589934595. The ids
            // therefore differ from those of every earlier list.
            return ((long) generation << 32) | position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged drop all current
            // pages and request them again through getItemId and getItem.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter reuses the fragment it already made for an item id, so setList
            // changes the ids so that every page is made again with its new bean.
            return PrivilegeFragment.newInstance(list.get(i), presenter, LevelActivity.this);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, so getItem and getPageTitle are only called once a
            // list has been set.
            return list == null ? 0 :list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The indicator asks only for positions below getCount, so the index stays within the
            // list.
            LevelBean bean = list.get(position);
            // For example, levelFrom 1 and levelTo 10 give "LV1-LV10".
            String title = "LV" + bean.levelFrom + "-LV" + bean.levelTo;
            return title;
        }
    }
}
