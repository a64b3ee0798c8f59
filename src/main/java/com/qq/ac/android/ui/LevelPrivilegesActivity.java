/*
 * Shows the level privileges screen: a header with the user's avatar, badges and level progress
 * above a paging strip with one page per level range. onNewCreate records a start time and a
 * reading-begin event, binds views and listeners, then asks LevelPresenter for the prize list,
 * level info and avatar. The presenter answers through the ILevel callbacks, which fill the header
 * and hand the list to LevelPagerAdapter. A page transformer shrinks and fades pages that are away
 * from the centre, and the container forwards its touches to the ViewPager so the whole strip can
 * be swiped.
 */
package com.qq.ac.android.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.LevelBean;
import com.qq.ac.android.bean.PrizesInfo;
import com.qq.ac.android.fragment.PrivilegeFragment;
import com.qq.ac.android.fragment.dialog.PrizesDialog;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.presenter.LevelPresenter;
import com.qq.ac.android.view.interfacev.ILevel;
import com.qq.ac.android.view.TitlePageIndicator;

import java.util.List;

public class LevelPrivilegesActivity extends BaseActionBarActivity implements ILevel,PrizesDialog.OnPrizesDialogDismissListener {
 	private long starttime = 0;
    ViewPager viewPager = null;
	LevelPagerAdapter pagerAdapter = null;
    LevelPresenter mPresenter;

    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        // A non-zero start time marks that the reading-end event has not been sent yet;
        // onWindowFocusChanged checks it and clears it.
        starttime = System.currentTimeMillis();
        MtaUtil.trackReadingBegin("等级特权页");
        setContentView(R.layout.activity_level_privilege);
        initView();
        bindEvent();

        mPresenter = new LevelPresenter();
        // The three requests are independent, and each result comes back through its own ILevel
        // method: onShowPackage, onShowUserLevelInfo or onShowRoundHeader.
        mPresenter.getLevelPrizeList(this);
        mPresenter.getLevelInfo(this);
        mPresenter.showRoundHeader(this);
    }

    private void initView () {
        mBtnActionBarBack = findViewById(R.id.btn_actionbar_back);
        mTvActionBarTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mTvActionBarTitle.setText("等级特权");

        mUserIcon = (ImageView) findViewById(R.id.user_author_v);
        mUserVipIcon = (TextView) findViewById(R.id.user_vip_icon);
        mUserHeaderBackground = (ImageView) findViewById(R.id.top_part_bg);
        mUserQQhead = (ImageView) findViewById(R.id.user_qqhead);
        mLevelNextText = (TextView) findViewById(R.id.level_next_text);
        mLevelNumText = (TextView) findViewById(R.id.level_num_text);
        mLevelProgressbar = (ProgressBar) findViewById(R.id.level_progressbar);
        mUserNameText = (TextView) findViewById(R.id.user_name_text);
        mViewpagerContainer = (RelativeLayout)findViewById(R.id.viewpager_container);
        viewPager = (ViewPager) findViewById(R.id.level_view_pager);
        pagerAdapter = new LevelPagerAdapter(this.getSupportFragmentManager(),viewPager,mPresenter);
        viewPager.setAdapter(pagerAdapter);
        TitlePageIndicator titleIndicator = (TitlePageIndicator)findViewById(R.id.titles);
        // The indicator takes its tab titles from LevelPagerAdapter.getPageTitle and follows page
        // changes of this pager.
        titleIndicator.setViewPager(viewPager);

        // Talent is checked first, so a user who is both talent and author gets the star icon; a
        // user who is neither has the icon hidden entirely.
        if (LoginManager.getInstance().isTalent()) {
            mUserIcon.setImageResource(R.drawable.star5);
            mUserIcon.setVisibility(View.VISIBLE);
        } else if (LoginManager.getInstance().isAuthor()) {
            mUserIcon.setImageResource(R.drawable.user_author_v_icon);
            mUserIcon.setVisibility(View.VISIBLE);
        } else {
            mUserIcon.setVisibility(View.GONE);
        }

        // The VIP badge is visible in both branches; only its text colour and background tell VIP
        // (red) from non-VIP (grey).
        if (LoginManager.getInstance().isVIP()) {
            mUserVipIcon.setVisibility(View.VISIBLE);
            mUserVipIcon.setTextColor(getResources().getColor(R.color.user_vip_text_corlor));
            mUserVipIcon.setBackgroundResource(R.drawable.ellipse_btn_red);
        }
        else {
            mUserVipIcon.setVisibility(View.VISIBLE);
            mUserVipIcon.setTextColor(Color.WHITE);
            mUserVipIcon.setBackgroundResource(R.drawable.ellipse_btn_grey_without_stroke);
        }
    }
	private void bindEvent() {
        // Forwards every touch on the surrounding container to the ViewPager, so drags that start
        // outside the pager's own bounds still scroll it. The listener consumes the event only
        // when the pager does.
        mViewpagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (LevelPrivilegesActivity.this.viewPager.dispatchTouchEvent(event))
                    return true;
                return false;
            }
        });
    	mBtnActionBarBack.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			LevelPrivilegesActivity.this.finish();
    		}
        });
        // Scales and fades each page by its offset from the centre: factor 1 at position 0,
        // falling on a curve to 0.7 at ±1, and held at 0.7 beyond that.
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                float mini = 0.7f;// 最小是0.7f
                float factor = 1.0f;
                if (position < -1 || position > 1) {// 小于-1屏或者大于1屏缩放至0.7f
                    factor = mini;
                } else if (position == 0) {
                    factor = 1;// 当前屏factor为1
                } else if (position <= 1 && position > 0) {// 离当前屏越远，缩放和透明度越小
                    // At position 0.5 this gives 0.1·0.25 − 0.4·0.5 + 1 = 0.825; at 1 it gives 0.1
                    // − 0.4 + 1 = 0.7, matching the clamp value, so the scale has no jump.
                    factor = (1.0f / 10) * position * position - (4.0f / 10) * position + 1;
                } else if (position >= -1 && position < 0) {// 与右侧对称
                    // Mirrors the right-hand curve by flipping the sign of the linear term; at
                    // −0.5 it also yields 0.825.
                    factor = (1.0f / 10) * position * position + (4.0f / 10) * position + 1;
                }

                // The same factor drives both scale axes and alpha, so a page at the edge is 70%
                // size and 70% opaque.
                if (Build.VERSION.SDK_INT >= 11) {// 属性设置API才被加进API 11,低版本不适合这个方法
                    view.setScaleX(factor);
                    view.setScaleY(factor);
                    view.setAlpha(factor);
                }
            }
        });
	}

    @Override
    protected void onResume() {
        super.onResume();
    }
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Fires the reading-end event only on the first focus gain after creation; clearing
		// starttime stops later focus changes from reporting again.
		if (hasFocus) {
			if (starttime > 0) {
				MtaUtil.trackReadingEnd("等级特权页");
				starttime = 0;
			}
		}
    }

	@Override
	protected void onDestroy() {
        super.onDestroy();
        // Drops the presenter reference once the activity is destroyed.
        mPresenter = null;
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //header
    TextView mTvActionBarTitle;
    ImageView mUserIcon;
    TextView mUserVipIcon;
    View mBtnActionBarBack;
    ImageView mUserHeaderBackground;
    ImageView mUserQQhead;
    TextView mLevelNextText;
    TextView mLevelNumText;
    ProgressBar mLevelProgressbar;
    TextView mUserNameText;
    RelativeLayout mViewpagerContainer;

    @Override
    public void onShowRoundHeader(Bitmap bitmap) {
        // The blurred background is rendered at full screen width by 150 dp, which is converted to
        // pixels for this device's density.
        int height = ScreenUtils.dip2px(this, 150.0f);
        int width = DeviceManager.getInstance().getScreenWidth();
        int alpha = 200;
        // With a null bitmap, the header keeps whatever images the layout supplied.
        if (bitmap != null) {
            mUserQQhead.setImageBitmap(BitmapUtil.toRoundBitmap(bitmap));
            if (Build.VERSION.SDK_INT >= 11){
                // View.setAlpha(float) here and ImageView.setAlpha(int) below apply separately;
                // the int value 200 is on a 0–255 scale.
                mUserHeaderBackground.setAlpha((float)0.9);
            }
            mUserHeaderBackground.setImageBitmap(BitmapUtil.headBlur(bitmap, height, width));
            mUserHeaderBackground.setAlpha(alpha);
        }
    }

    @Override
    public void onShowUserLevelInfo(int level, int userCount, int totalCount, int progress, String nickName) {
        // For level 3 with userCount 120 and totalCount 200, this shows "LV3" and "(120/200)".
        // progress is passed straight to the bar, so it must be on the bar's own scale.
        mLevelNumText.setText("LV" + level);
        mLevelNextText.setText("(" + userCount + "/"+ totalCount + ")");
        mLevelProgressbar.setProgress(progress);
        mUserNameText.setText(nickName);
    }

    @Override
    public void onShowPayPrizeResult(boolean isSuccess, int dianCount) {
        // On success, a PrizesInfo for the reading points is built and shown in a prize dialog
        // with this activity as its dismiss listener. Any failure is reported as an
        // already-claimed toast.
        if (isSuccess) {
            PrizesInfo info = new PrizesInfo();
            info.count = dianCount;
            info.type = "阅点";
            info.desc = "恭喜小主，获得" + info.count + info.type + "奖励，可以愉快的阅读了";
            DialogHelper.getPrizesDialog(this,this,info,-1);
        } else {
            ToastUtil.showToast("你已领取，请勿重复领取");
        }
    }

    @Override
    public void onShowPackage(List<LevelBean> list) {
        // A null list leaves the pager as it was; a non-null list replaces the adapter's list and
        // triggers a page refresh.
        if (list != null) {
            pagerAdapter.setList(list);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDismiss(int type) {

    }

    /**
     * Supplies one PrivilegeFragment per LevelBean, each given the shared presenter and this
     * activity as callbacks. FragmentPagerAdapter calls getItem only for positions whose fragment
     * the FragmentManager does not already hold.
     */
    public class LevelPagerAdapter extends FragmentPagerAdapter {
        List<LevelBean>list;
        ViewPager viewpager;
        ILevel callback;
        LevelPresenter presenter;
        public LevelPagerAdapter(FragmentManager fm, ViewPager viewpager,LevelPresenter presenter) {
            super(fm);
            this.viewpager = viewpager;
            this.presenter = presenter;
        }

        public void setList(List<LevelBean> list) {
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return PrivilegeFragment.newInstance(list.get(position),presenter,LevelPrivilegesActivity.this);
        }

        @Override
        public int getCount() {
            // Returning 0 until setList has supplied a list keeps the pager from calling getItem
            // or getPageTitle on a null list.
            return list == null ? 0 : list.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            LevelBean bean = list.get(position);
            String title = "";
            // For a bean with level_from 1 and level_to 5, the title reads "LV1-LV5".
            title = "LV"+bean.getLevel_from()+"-"+"LV" + bean.getLevel_to();
            return  title;
        }
    }
}
