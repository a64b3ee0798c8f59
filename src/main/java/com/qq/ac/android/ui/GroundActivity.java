/*
 * Shows three pages (GroundFragment, LeagueFragment, PrprFragment) in a ViewPager, with a row of
 * three MyTab views above them, and styles the top bar, search icon and tab labels from skin
 * settings stored in SharedPreferences. onNewCreate registers with SkinManager and then builds the
 * fragment and title lists before initView, because initView labels each tab from tabTitles by
 * index. changeSkin and setMenuTextColor share the colour strings, sex_type and currentIndex, so a
 * skin change can restyle the selected tab again. onResume reads one-shot preference flags to jump
 * to a page. onDestroy recycles the skin bitmaps and detaches from SkinManager.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import com.qq.ac.android.fragment.GroundFragment;
import com.qq.ac.android.fragment.LeagueFragment;
import com.qq.ac.android.fragment.PrprFragment;
import com.qq.ac.android.library.common.DoubleClickExitHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.PathManager;
import com.qq.ac.android.manager.SkinManager;
import com.qq.ac.android.view.MyTab;

import java.util.ArrayList;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

public class GroundActivity extends BaseActionBarActivity implements SkinManager.ISkinUpdate {

    private ViewPager mViewPager;
    private GroundViewPagerAdapter mTabsAdapter;
    // 自定义的tab按钮集合
    private MyTab[] mBtnTabs = new MyTab[3];
    private HorizontalScrollView hsv;

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<String> tabTitles = new ArrayList<String>();
    private LinearLayout ll;
    private RelativeLayout top_layout;
    private ImageView searchBtn;

    /**
     * Colour strings read by changeSkin from preferences and passed to Color.parseColor in
     * setTextStyle when a custom skin is active.
     */
    private String color_text_hover;

    private String color_text;
    /**
     * An empty or null value selects the default look with bundled resources, and any other value
     * selects the skin images and colours.
     */
    private String statusbar_color;
    private Bitmap bm_top;
    /**
     * The page index last passed to setMenuTextColor, kept so changeSkin can reapply the
     * selected-tab style.
     */
    private int currentIndex;

    private Bitmap bitmap_search_boy;
    private Bitmap bitmap_search_girl;
    /**
     * Read from the "USER_SEXUAL" preference: 1 and 2 pick the two styling variants, and any other
     * value leaves the bar, icon and tabs untouched.
     */
    private int sex_type;

    // 按钮的监听事件
    private View.OnClickListener mTabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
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
    public String getReportPageId() {
    	return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // Registered first so skin changes reach onSkinUpdate for as long as the activity lives;
        // the matching detach is in onDestroy.
        SkinManager.getInstance().attach(this);

        setContentView(R.layout.activity_ground);
        // Must run before initView, which reads tabTitles.get(i) for each tab and passes both
        // lists to the pager adapter.
        setupFragment();
        initView();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        top_layout = (RelativeLayout) findViewById(R.id.top_layout);
        searchBtn = (ImageView) findViewById(R.id.search_btn);
        hsv = (HorizontalScrollView) findViewById(R.id.sv_navi);
        // The tab strip takes four fifths of the screen width, using integer maths with the
        // multiply first: a 1080 px screen gives 4320 / 5 = 864, and 1079 px gives 4316 / 5 = 863.
        int temp = (DeviceManager.getInstance().getScreenWidth() * 4 / 5);
        RelativeLayout.LayoutParams vl = new RelativeLayout.LayoutParams(temp,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        hsv.setLayoutParams(vl);
        ll = (LinearLayout) findViewById(R.id.ll);

        int size = mBtnTabs.length;
        for (int i = 0; i < size; i++) {
            mBtnTabs[i] = new MyTab(this);
            mBtnTabs[i].setFocusable(true);

            // Tabs start in the unselected style, with grey normal text and the underline hidden,
            // until setMenuTextColor marks one as selected.
            if (mBtnTabs[i].tab_title != null) {
                mBtnTabs[i].tab_title.setText(tabTitles.get(i));
                mBtnTabs[i].tab_title.setTextColor(getResources().getColor(R.color.new_grey));
                mBtnTabs[i].tab_title.setTypeface(null, Typeface.NORMAL);
            }
            if (mBtnTabs[i].line2 != null) {
                mBtnTabs[i].line2.setVisibility(View.GONE);
            }
            ll.addView(mBtnTabs[i]);
            mBtnTabs[i].setOnClickListener(mTabClickListener);
        }
        // Runs only after the loop has filled mBtnTabs, because changeSkin ends by calling
        // setMenuTextColor, which styles every tab.
        changeSkin();
        mViewPager = (ViewPager) findViewById(R.id.ground_viewpager);
        // ViewPager treats any limit below 1 as 1, so one page on each side of the current page is
        // still kept alive.
        mViewPager.setOffscreenPageLimit(0);
        // The adapter receives this activity, the pager and the same fragment and title lists
        // filled in setupFragment, so list order decides page order.
        mTabsAdapter = new GroundViewPagerAdapter(this, mFragmentManager, mViewPager, fragments, tabTitles);
        mViewPager.setAdapter(mTabsAdapter);

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(getActivity(), SearchAllActivity.class);
                MtaUtil.OnSearchKeyAction("首页-搜索", null);
                // The labels follow page order 0, 1, 2, so the current pager index picks the name
                // of the page the search was opened from.
                String[] actionTitles = new String[]{"社团广场", "我的社团", "PRPR"};
                MtaUtil.onSearchSourcePage("操场-" + actionTitles[mViewPager.getCurrentItem()]);
            }
        });

        // Marks the first tab as selected to match the pager's starting page.
        setMenuTextColor(0);
    }

    /**
     * The order of the add calls fixes the page indexes used everywhere else: 0 ground, 1
     * society/league, 2 prpr; each fragment is added together with its title so the two lists stay
     * the same length.
     */
    private void setupFragment() {
        fragments.add(new GroundFragment());
        tabTitles.add(getResources().getString(R.string.title_ground));
        fragments.add(new LeagueFragment());
        tabTitles.add(getResources().getString(R.string.title_society));
        fragments.add(new PrprFragment());
        tabTitles.add(getResources().getString(R.string.title_prpr));
    }

    @Override
    public void onSkinUpdate() {
        runOnUiThread(new Runnable() {

            public void run() {
                changeSkin();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void changeSkin() {

        color_text_hover = SharedPreferencesUtil.readString("STR_NAVI_TITLE_HOVER", "");
        color_text = SharedPreferencesUtil.readString("STR_NAVI_TITLE_CHOOSE", "");
        statusbar_color = SharedPreferencesUtil.readString("STR_STATUS_BAR", "");
        // Read on every call, so each skin update replaces bm_top with a newly loaded bitmap.
        bm_top = BitmapUtil.loadLocalImage(PathManager.getAppFolderPath() + "skin/top_bg.png", Bitmap.Config.RGB_565,
                false);

        sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);

        if (sex_type == 1) {
            if (statusbar_color == null || statusbar_color.equals("")) {
                top_layout.setBackgroundResource(R.color.top_navi_grey);
                searchBtn.setImageResource(R.drawable.search_boy);
            } else {
                try {
                    if(bm_top != null)
                        top_layout.setBackgroundDrawable(new BitmapDrawable(bm_top));
                    else
                        top_layout.setBackgroundResource(R.color.top_navi_grey);
                    // The skin icon is read from disk on every call, so a skin update shows the
                    // new icon.
                    bitmap_search_boy = BitmapUtil.loadLocalImage(PathManager.getAppFolderPath()
                            + "skin/search_boy.png",
                            Bitmap.Config.RGB_565, false);
                    if (bitmap_search_boy != null) {
                        Drawable skin = new BitmapDrawable(bitmap_search_boy);
                        searchBtn.setImageDrawable(skin);
                    } else {
                        searchBtn.setImageResource(R.drawable.search_boy);
                    }
                } catch (Exception ex) {
                }
            }

        } else if (sex_type == 2) {

            // Same flow as the sex_type 1 branch, but with the search_girl icon and skin file.
            if (statusbar_color == null || statusbar_color.equals("")) {
                top_layout.setBackgroundResource(R.color.top_navi_grey);
                searchBtn.setImageResource(R.drawable.search_girl);

            } else {
                try {
                    if(bm_top != null)
                        top_layout.setBackgroundDrawable(new BitmapDrawable(bm_top));
                    else
                        top_layout.setBackgroundResource(R.color.top_navi_grey);
                    bitmap_search_girl = BitmapUtil.loadLocalImage(PathManager.getAppFolderPath()
                            + "skin/search_girl.png",
                            Bitmap.Config.RGB_565, false);
                    if (bitmap_search_girl != null) {
                        Drawable skin = new BitmapDrawable(bitmap_search_girl);
                        searchBtn.setImageDrawable(skin);
                    } else {
                        searchBtn.setImageResource(R.drawable.search_girl);
                    }
                } catch (Exception ex) {
                }
            }

        }
        // Reapplies the selected-tab style with the newly read colours, keeping the current page
        // highlighted.
        setMenuTextColor(currentIndex);
    }

    @SuppressWarnings("deprecation")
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

    @SuppressWarnings("deprecation")
    private void setTextStyle(MyTab tv, boolean isCurSelected) {
        if (statusbar_color == null || statusbar_color.equals("")) {

            if (sex_type == 1) {
                tv.tab_heart.setVisibility(View.GONE);

                if (isCurSelected) {

                    tv.line2.setVisibility(View.VISIBLE);
                    tv.line2.setBackgroundResource(R.drawable.navi_line_bg_level2);
                    tv.tab_title.setTextColor(getResources().getColor(R.color.new_orange));
                    tv.tab_title.setTypeface(null, Typeface.BOLD);
                } else {
                    tv.line2.setVisibility(View.GONE);
                    tv.tab_title.setTextColor(getResources().getColor(R.color.new_grey));
                    tv.tab_title.setTypeface(null, Typeface.NORMAL);
                }

            } else if (sex_type == 2) {
                tv.line2.setVisibility(View.GONE);
                tv.tab_title.setTextColor(getResources().getColor(R.color.new_orange));
                tv.tab_title.setTypeface(null, Typeface.NORMAL);

                if (isCurSelected) {
                    tv.tab_heart.setVisibility(View.VISIBLE);
                } else {
                    tv.tab_heart.setVisibility(View.GONE);
                }

            }
        } else {
            if (sex_type == 1) {
                tv.tab_heart.setVisibility(View.GONE);
                if (isCurSelected) {

                    tv.line2.setVisibility(View.VISIBLE);
                    // The underline's existing background is recoloured in place, which requires
                    // it to be a GradientDrawable.
                    GradientDrawable myGrad = (GradientDrawable) (tv.line2.getBackground());
                    myGrad.setColor(Color.parseColor(color_text));
                    tv.tab_title.setTextColor(Color.parseColor(color_text));

                    tv.tab_title.setTypeface(null, Typeface.BOLD);
                } else {
                    tv.line2.setVisibility(View.GONE);
                    tv.tab_title.setTextColor(Color.parseColor(color_text_hover));
                    tv.tab_title.setTypeface(null, Typeface.NORMAL);
                }
            } else if (sex_type == 2) {

                tv.line2.setVisibility(View.GONE);
                tv.tab_title.setTextColor(getResources().getColor(R.color.new_orange));
                tv.tab_title.setTypeface(null, Typeface.NORMAL);

                if (isCurSelected) {
                    tv.tab_heart.setVisibility(View.VISIBLE);
                } else {
                    tv.tab_heart.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // The activity is reused rather than recreated here, so the skin is reapplied to pick up
        // any change since it was last shown.
        changeSkin();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key's result is decided by DoubleClickExitHelper; the superclass handles
            // every other key.
            return DoubleClickExitHelper.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The prpr flag is checked before the ground flag, so when both are set the prpr page wins
        // and the ground flag stays set for the next resume. Each flag is cleared once used, so
        // the jump happens only once.
        if (SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GOPRPR, false)) {
            mViewPager.setCurrentItem(2);
            SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GOPRPR, false);
        } else if (SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GROUND, false)) {
            mViewPager.setCurrentItem(0);
            SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GROUND, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each bitmap is recycled and set to null only if it exists and is not already recycled.
        if (bm_top != null) {
            if (!bm_top.isRecycled()) {
                bm_top.recycle();// 回收图片所占的内存
                bm_top = null;
            }
        }
        if (bitmap_search_boy != null) {
            if (!bitmap_search_boy.isRecycled()) {
                bitmap_search_boy.recycle();// 回收图片所占的内存
                bitmap_search_boy = null;
            }
        }

        if (bitmap_search_girl != null) {
            if (!bitmap_search_girl.isRecycled()) {
                bitmap_search_girl.recycle();// 回收图片所占的内存
                bitmap_search_girl = null;
            }
        }

        // Detaching stops SkinManager from calling onSkinUpdate on this destroyed activity.
        SkinManager.getInstance().detach(this);
        DeviceManager.getInstance();
        DeviceManager.fixInputMethodManagerLeak(this);

    }

    /**
     * These page checks use the index order set in setupFragment.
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
