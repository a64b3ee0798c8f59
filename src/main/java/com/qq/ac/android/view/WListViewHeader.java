/*
 * Builds the header shown above a list: a banner pager sized to the screen width, a sign-in
 * layout, and three entry rows with two red-point views. The constructors only store the context.
 * init() must be called before any public view field is used; until then those fields are null. It
 * inflates the layout, looks up the child views, sets the banner height and then attaches the
 * click handlers. Each click logs an entrance event before opening its screen.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.themeview.ThemeDarkenRelativeLayout;

public class WListViewHeader extends RelativeLayout {

    /**
     * Width-to-height ratio of the banner; for a 1080-pixel-wide screen, 1080 / 2.016 ≈ 535.7,
     * which is truncated to a height of 535.
     */
    private float scale_banner = 2.016f;
    private int height_banner;
    private RelativeLayout mRel_banner;
    public RelativeLayout mRel_Header;
    public AutoScrollViewPager viewPager;
    public CircleIndicator circleIndicator;
    public SignLayout sl;
    public ThemeDarkenRelativeLayout rank_layout1;
    public ThemeDarkenRelativeLayout rank_layout2;
    public ThemeDarkenRelativeLayout rank_layout3;
    public View redpoint1;
    public View redpoint2;
    /**
     * Used for inflation and for starting screens; the gift click casts it to Activity, so the
     * header needs an Activity context.
     */
    private Context ctx;


    public WListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;

    }

    public WListViewHeader(Context context) {
        super(context);
        ctx = context;
    }

    public void init() {
        // Passing this as root attaches the layout and returns this header itself, so mRel_Header
        // refers to this view.
        mRel_Header = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.layout_wait_banner, this);
        mRel_banner = (RelativeLayout) findViewById(R.id.rel_banner);
        viewPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
        circleIndicator = (CircleIndicator) findViewById(R.id.indicator);

        sl = (SignLayout) findViewById(R.id.sign_layout);
        rank_layout1 = (ThemeDarkenRelativeLayout) findViewById(R.id.rank_layout_1);
        rank_layout2 = (ThemeDarkenRelativeLayout) findViewById(R.id.rank_layout_2);
        rank_layout3 = (ThemeDarkenRelativeLayout) findViewById(R.id.rank_layout_3);
        redpoint1 = findViewById(R.id.red_point_gift);
        redpoint2 = findViewById(R.id.red_point_msg);

        //计算出轮播banner的高度
        height_banner = (int) (DeviceManager.getInstance().getScreenWidth() / scale_banner);
        // The cast assumes rel_banner sits in a RelativeLayout.
        LayoutParams params = (LayoutParams) mRel_banner.getLayoutParams();
        params.height = height_banner;
        mRel_banner.setLayoutParams(params);
        // Must run after the lookups above, or the rank layouts would still be null.
        initRank();
    }

    private void initRank() {
        rank_layout1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                MtaUtil.onEntranceV700("wait-礼物");
                UIHelper.showGiftActivity((Activity) ctx,0);
			}
		});
		rank_layout2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                MtaUtil.onEntranceV700("wait-消息");
                UIHelper.showMessageActivity(ctx);
			}
		});
		rank_layout3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                MtaUtil.onEntranceV700("wait-账户");
                // Logged-in users go to the account screen; everyone else is sent to login.
                if (LoginManager.getInstance().isLogin())
                    UIHelper.showAccountActivity(ctx);
                else
                    UIHelper.showActivity(ctx, LoginActivity.class);
			}
		});
    }
}
