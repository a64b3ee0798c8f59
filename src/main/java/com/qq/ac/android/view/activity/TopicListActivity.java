/*
 * Shows a comic's topics as a collapsing header with up to two pinned topics above a two-page
 * pager of hot and new topic lists. onNewCreate reads the comic id and source type from the
 * intent, builds the toolbar, tabs and pager, then asks TopicTopInfoPresenter for the header data.
 * The presenter answers through onTopInfoLoaded, which stores the title and pinned topics, expands
 * or collapses the app bar, reports exposures and picks the starting tab once. From then on the
 * app bar's scroll offset drives title swapping, showing or hiding the pinned rows, and fading the
 * header. topTopics and hasSelectedDefaultTab are the state these callbacks share.
 */
package com.qq.ac.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.httpresponse.TopicTopInfoResponse;
import toast.ToastHelper;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.library.manager.ExposureManagerHolder;
import com.qq.ac.android.library.manager.PublishConfigManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.AppInitializer;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.MtaUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.UgcUtil;
import com.qq.ac.android.mtareport.util.ItemTypeUtil;
import com.qq.ac.android.mtareport.util.MtaReport;
import com.qq.ac.android.presenter.TopicTopInfoPresenter;
import com.qq.ac.android.view.fragment.TopicListFragment;
import com.qq.ac.android.view.fragment.adapter.AbsFragmentStatePagerAdapter;
import com.qq.ac.android.view.interfacev.TopicPageView;
import com.qq.ac.android.view.interfacev.TopicTopInfoView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeLottieAnimationView;

import java.util.ArrayList;

public class TopicListActivity  extends BaseActionBarActivity implements TopicTopInfoView,TopicPageView
{
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.header_layout)
    RelativeLayout headerLayout;
    @BindView(R.id.btn_hot)
    RelativeLayout btnHot;
    @BindView(R.id.btn_new)
    RelativeLayout btnNew;
    @BindView(R.id.text_hot)
    TextView textHot;
    @BindView(R.id.text_new)
    TextView textNew;
    @BindView(R.id.icon_hot)
    ThemeLottieAnimationView iconHot;
    @BindView(R.id.icon_new)
    ThemeLottieAnimationView iconNew;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top1)
    RelativeLayout top1;
    @BindView(R.id.top2)
    RelativeLayout top2;
    @BindView(R.id.text_top1)
    TextView textTop1;
    @BindView(R.id.text_top2)
    TextView textTop2;
    @BindView(R.id.top_icon1)
    ImageView topIcon1;
    @BindView(R.id.top_icon2)
    ImageView topIcon2;
    @BindView(R.id.top_right_icon1)
    ThemeIcon topRightIcon1;
    @BindView(R.id.top_right_icon2)
    ThemeIcon topRightIcon2;
    /**
     * Starts empty rather than null so the length checks in initViews and the offset listener work
     * before any response arrives.
     */
    private String topicTitle="";
    private String comicId;
    private TopicPagerAdapter pagerAdapter;
    private TopicTopInfoPresenter presenter;
    private ArrayList<String> tabTitles = new ArrayList<>();
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Null until onTopInfoLoaded gets a non-null response; only indexes 0 and 1 are ever shown or
     * clicked.
     */
    private ArrayList<Topic> topTopics;
    @BindView(R.id.send_topic)
    ImageView sendTopic;
    @BindView(R.id.title_content)
    RelativeLayout titleContent;
    /**
     * Set by the first tab-style update, whether from the user or from selectDefaultTab. Once set,
     * selectDefaultTab does nothing, so a late response never overrides a tab the user already
     * picked.
     */
    private boolean hasSelectedDefaultTab;
    /**
     * Passed on to the publish screen so it knows which entry point opened this list.
     */
    private int fromType;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // view in it.
        setContentView(R.layout.activity_topic_list);
        ButterKnife.bind(this);
        comicId = getIntent().getStringExtra("STR_MSG_COMIC_ID");
        // Defaults to 0 when the extra is absent.
        fromType = getIntent().getIntExtra("INT_FROM_TO_TOPICLIST",0);
        if (comicId == null) {
            finish();
        }
        // Views, the header request and utilities are set up in this order: initViews creates the
        // pager that onTopInfoLoaded later reads through pagerAdapter.
        setMtaContextId(comicId);
        initViews();
        loadTopicTopInfo();
        initUtils();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fromType = getIntent().getIntExtra("INT_FROM_TO_TOPICLIST",0);
    }

    /**
     * The presenter is created on the first call and reused after that. Each call asks for the
     * header data of the current comicId, and the result comes back through onTopInfoLoaded.
     */
    public void loadTopicTopInfo(){
        if(presenter==null){
            presenter=new TopicTopInfoPresenter(this);
        }
        presenter.loadTopInfo(comicId);
    }


    private void initUtils() {
        AppInitializer.init();
    }




    private void initViews() {
        // Titles longer than 10 characters keep their first 10 characters plus "...", so a
        // 12-character title shows 10 characters and "...". At this point topicTitle is still
        // empty, so the toolbar starts blank until refreshTitle runs.
        String topTitle =topicTitle.length()>10?topicTitle.substring(0,10)+"...":topicTitle;
        toolbar.setTitle(topTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.content_color));
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.content_color));
        collapsingToolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        title.setText(topTitle);
        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses. With no pinned topics the bar is forced shut and the method returns before
        // any title or alpha change.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            //非常规情况,没有顶部标题展示时,默认不走折叠逻辑
            if(topTopics==null||topTopics.size()==0){
                appBarLayout.setExpanded(false,false);
                return;
            }
            if (verticalOffset == 0) {
                collapsingToolbarLayout.setTitle("");
                showTopTopics();
            }else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                collapsingToolbarLayout.setTitle(topicTitle.length()>10?topicTitle.substring(0,10)+"...":topicTitle);
                hideTopTopics();
            } else {
                collapsingToolbarLayout.setTitle("");
                showTopTopics();
            }
            updateHeaderAlpha(Math.abs(verticalOffset));
            LogUtil.log("TopicListActivity","offset:"+Math.abs(verticalOffset));

        });
        // Tab buttons map to fixed pages: hot is page 0 and new is page 1, matching the order set
        // in initTabs.
        btnHot.setOnClickListener(v -> onHotTabClick(v));
        btnNew.setOnClickListener(v -> onNewTabClick(v));
        sendTopic.setOnClickListener(view -> onSendTopicClick(view));
        initTabs();
        initViewPager();
    }

    private void onHotTabClick(View view) {
        viewPager.setCurrentItem(0);
    }

    private void onNewTabClick(View view) {
        viewPager.setCurrentItem(1);
    }

    /**
     * Returns silently when topic posting is unavailable. Otherwise a logged-in user either sees
     * the disabled tip or goes to the publish screen, and a logged-out user goes to login. Both
     * reports below run on every path past the first check.
     */
    private void onSendTopicClick(View view) {
        if(!UgcUtil.INSTANCE.checkUgcAvailable(UgcUtil.UgcType.UGC_TOPIC)){
            return;
        }
        if (LoginManager.LoginUserInfo.isLogin()) {
            if (comicId != null) {
                if(!PublishConfigManager.INSTANCE.isPublishEnabled()){
                    ToastHelper.showToast(PublishConfigManager.INSTANCE.getDisabledTip());
                }else{
                    ActivityJumper.startPublishTopic(getActivity(), comicId, PublishActivity.defaultComicId, fromType);
                }

            }
        } else {
            ActivityJumper.startActivity(getActivity(), LoginActivity.class);
        }
        MtaUtils.report(6, 4);
        MtaReport.INSTANCE.reportButtonClick(this,"add","add");
    }




    /**
     * Turns each tab label into its page. A label other than the two known ones leaves the
     * fragment unset. Pages are fragments only, so no intent is supplied for any item.
     */
    private class TopicPagerAdapter extends AbsFragmentStatePagerAdapter<String> {

        public TopicPagerAdapter(Context context, FragmentManager fm) {
            super(context, fm);
        }

        @Override
        protected AbsFragmentStatePagerAdapter.FragmentInfo createFragmentInfo(String item) {
            AbsFragmentStatePagerAdapter.FragmentInfo pageItem = new AbsFragmentStatePagerAdapter.FragmentInfo();
            if (item.equals("最热")) {
                pageItem.fragment = createHotFragment();
            } else if (item.equals("最新")) {
                pageItem.fragment = createNewFragment();
            }
            return pageItem;
        }

        @Override
        protected Intent createIntent(String item, int position) {
            return null;
        }
    }

    /**
     * The hot page uses tab type 1 and the hot exposure list id. These are the same ids that
     * onPageSelected toggles.
     */
    private TopicListFragment createHotFragment() {
        TopicListFragment fragment = new TopicListFragment();
        fragment.setListId(ExposureManagerHolder.INSTANCE.getHotListId());
        fragment.setComicId(comicId);
        fragment.setTabType(1);
        return fragment;
    }

    /**
     * The new page uses tab type 2 and the new exposure list id.
     */
    private TopicListFragment createNewFragment() {
        TopicListFragment fragment = new TopicListFragment();
        fragment.setListId(ExposureManagerHolder.INSTANCE.getNewListId());
        fragment.setComicId(comicId);
        fragment.setTabType(2);
        return fragment;
    }

    /**
     * The order of these labels fixes the page indexes that the click handlers, onPageSelected and
     * updateTabStyle all rely on.
     */
    private void initTabs() {
        tabTitles.clear();
        tabTitles.add("最热");
        tabTitles.add("最新");
    }

    private void initViewPager() {
        pagerAdapter = new TopicPagerAdapter(this, getSupportFragmentManager());
        pagerAdapter.setDataList(tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the shown page's list as visible, so item exposures are counted for
                // the list on screen and not for the hidden one.
                if (position == 0) {
                    ExposureManagerHolder.INSTANCE.getExposureManager().setListVisible(ExposureManagerHolder.INSTANCE.getHotListId(), true);
                    ExposureManagerHolder.INSTANCE.getExposureManager().setListVisible(ExposureManagerHolder.INSTANCE.getNewListId(), false);
                } else if (position == 1) {
                    ExposureManagerHolder.INSTANCE.getExposureManager().setListVisible(ExposureManagerHolder.INSTANCE.getHotListId(), false);
                    ExposureManagerHolder.INSTANCE.getExposureManager().setListVisible(ExposureManagerHolder.INSTANCE.getNewListId(), true);
                } 

                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The selected tab gets text_color_3, bold text and a visible, playing icon, while the other
     * tab is dimmed. Position 2 dims both tabs.
     */
    private void updateTabStyle(int position) {
        if (position == 0) {
            textHot.setTextColor(getResources().getColor(R.color.text_color_3));
            textHot.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textNew.setTextColor(getResources().getColor(R.color.text_color_9));
            textNew.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            iconHot.setVisibility(View.VISIBLE);
            iconNew.setVisibility(View.INVISIBLE);
            iconHot.playAnimation();
        } else if (position == 1) {
            textHot.setTextColor(getResources().getColor(R.color.text_color_9));
            textHot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textNew.setTextColor(getResources().getColor(R.color.text_color_3));
            textNew.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            iconHot.setVisibility(View.INVISIBLE);
            iconNew.setVisibility(View.VISIBLE);
            iconNew.playAnimation();
        } else if (position == 2) {
            textHot.setTextColor(getResources().getColor(R.color.text_color_9));
            textHot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textNew.setTextColor(getResources().getColor(R.color.text_color_9));
            textNew.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            iconHot.setVisibility(View.INVISIBLE);
            iconNew.setVisibility(View.INVISIBLE);
        }
        // Any style update counts as a tab choice, which blocks the later default selection.
        hasSelectedDefaultTab=true;
    }

    /**
     * 设置UI样式
     *
     * @param dy
     */

    private void updateHeaderAlpha(int dy) {
        // The big title fades linearly over the first 56dp of collapse. At dy 0 alpha is 1, at
        // half of 56dp it is 0.5, and from 56dp on it is 0.
        int headerTranDuration = ScreenUtil.dp2px(56);
        float alpha = 1 - Math.min(dy, headerTranDuration) / (float) headerTranDuration;
        title.setAlpha(alpha);
        // Pinned rows stay fully opaque until 44dp of collapse, then fade over the next 56dp. At
        // 44dp plus 28dp alpha is 0.5, and it reaches 0 at 100dp. Rows that are not visible are
        // left alone.
        headerTranDuration = ScreenUtil.dp2px(44);
        if (dy <= headerTranDuration) {
            if (top1.getVisibility() == View.VISIBLE) {
                topIcon1.setAlpha(1.0F);
                topRightIcon1.setAlpha(1.0F);
                textTop1.setAlpha(1);
            }
            if (top2.getVisibility() == View.VISIBLE) {
                topIcon2.setAlpha(1.0F);
                topRightIcon2.setAlpha(1.0F);
                textTop2.setAlpha(1);
            }
        } else {
            alpha = 1 - Math.min(dy - headerTranDuration, ScreenUtil.dp2px(56)) / (float) ScreenUtil.dp2px(56);
            if (top1.getVisibility() == View.VISIBLE) {
                topIcon1.setAlpha(alpha);
                topRightIcon1.setAlpha(alpha);
                textTop1.setAlpha(alpha);
            }
            if (top2.getVisibility() == View.VISIBLE) {
                topIcon2.setAlpha(alpha);
                topRightIcon2.setAlpha(alpha);
                textTop2.setAlpha(alpha);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. Every item returns true, so any other menu item is
        // consumed as well.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }


    @Override
    public void onTopInfoLoaded(TopicTopInfoResponse response) {
        // A null response keeps the previous title and topTopics, and it also skips the
        // default-tab choice further down.
        if(response!=null){
            topicTitle=response.getTopicTitle();
            refreshTitle();
            topTopics=response.getTopTopicList();
        }
        // This may be null if the pager has not created its current page yet; the null checks
        // below cover that case.
        TopicListFragment fragment = (TopicListFragment)pagerAdapter.getCurrentFragment();
        // With no pinned topics, the bar collapses without animation. Nested scrolling is also
        // turned off so scrolling the list cannot pull the empty header back open.
        if (topTopics == null||topTopics.isEmpty()) {
            //非常规情况,没有置顶内容时,收起AppBarLayout,并且禁用嵌套滚动
            appBarLayout.setExpanded(false,false);
            if(fragment!=null){
                fragment.setNestedScrollEnabled(false);
            }
        } else {
            //默认展开置顶话题
            appBarLayout.setExpanded(true,false);
            showTopTopics();
            //上报上墙的话题id
            try{
                for(int i=0;i<topTopics.size();i++){
                    Topic topic=topTopics.get(i);
                    MtaReport.INSTANCE.reportItemExposure(this,"banner", ItemTypeUtil.ItemType.ACTION_TOPIC_DETAIL,topic.topic_id,0,"","");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(response!=null){
            selectDefaultTab(response.isHotExist());
        }

    }

    @Override
    public void onTopicListEmpty() {
        appBarLayout.setExpanded(false,false);
        TopicListFragment fragment = (TopicListFragment)pagerAdapter.getCurrentFragment();
        if(fragment!=null){
            fragment.setNestedScrollEnabled(false);
        }
    }


    private void refreshTitle() {
        // An empty title leaves whatever the toolbar already shows.
        if(StringUtil.isEmpty(topicTitle)){
            return;
        }
        String topTitle =topicTitle.length()>10?topicTitle.substring(0,10)+"...":topicTitle;
        toolbar.setTitle(topTitle);
        title.setText(topTitle);

    }

    /**
     * 初始化选择tab
     * @param isHotNonEmpty
     */
    private void selectDefaultTab(boolean isHotNonEmpty){
        // Runs at most once. With no hot content it opens tab 2 (page 1), otherwise tab 1 (page
        // 0). The style is applied directly because ViewPager does not fire onPageSelected when
        // the target page is already current, as page 0 is at start.
        if (!hasSelectedDefaultTab){
            hasSelectedDefaultTab =true;
            if(!isHotNonEmpty){
                viewPager.setCurrentItem(toPageIndex(2));
                updateTabStyle(toPageIndex(2));
            }else{
                viewPager.setCurrentItem(toPageIndex(1));
                updateTabStyle(toPageIndex(1));
            }
        }
    }

    /**
     * Tabs are numbered from 1 and pages from 0, so tab 1 maps to page 0 and tab 2 to page 1.
     */
    private int toPageIndex(int tab){
        return tab-1;
    }

    /**
     * 展示顶部话题
     */
    private void showTopTopics() {
        if (topTopics == null||topTopics.isEmpty()) {
            return;
        }
        ViewGroup.LayoutParams LayoutParams = titleContent.getLayoutParams();
        ViewGroup.LayoutParams appLayoutParams=appBarLayout.getLayoutParams();
        top1.setVisibility(View.VISIBLE);
        String str1=topTopics.get(0).content.length()>24?topTopics.get(0).content.substring(0,24)+"...":topTopics.get(0).content;
        if(textTop1.getText()==null||!textTop1.getText().equals(str1)){
            textTop1.setText(str1);
            LayoutParams.height = ScreenUtil.dp2px(54);
            titleContent.setLayoutParams(LayoutParams);
            appLayoutParams.height = ScreenUtil.dp2px(230);
            appBarLayout.setLayoutParams(appLayoutParams);
        }
        top1.setOnClickListener(view -> onTopic1Click(view));
        if (topTopics.size() > 1) {
            top2.setVisibility(View.VISIBLE);
            String str2=topTopics.get(1).content.length()>24?topTopics.get(1).content.substring(0,24)+"...":topTopics.get(1).content;
            if(textTop2.getText()==null||!textTop2.getText().equals(str2)){
                textTop2.setText(str2);
                LayoutParams.height = ScreenUtil.dp2px(75);
                titleContent.setLayoutParams(LayoutParams);
                appLayoutParams.height = ScreenUtil.dp2px(255);
                appBarLayout.setLayoutParams(appLayoutParams);
            }
            top2.setOnClickListener(view -> onTopic2Click(view));
        }

    }

    private void onTopic1Click(View v) {
        ActivityJumper.startTopicDetail(getActivity(),topTopics.get(0).topic_id,false);
        MtaReport.INSTANCE.reportItemClick(this,"banner",ItemTypeUtil.ItemType.ACTION_TOPIC_DETAIL,topTopics.get(0).topic_id,0,"","");
    }

    private void onTopic2Click(View v) {
        ActivityJumper.startTopicDetail(getActivity(),topTopics.get(1).topic_id,false);
        MtaReport.INSTANCE.reportItemClick(this,"banner",ItemTypeUtil.ItemType.ACTION_TOPIC_DETAIL,topTopics.get(1).topic_id,0,"","");
    }

    /**
     * GONE rather than INVISIBLE, so updateHeaderAlpha's visibility checks skip these rows while
     * they are hidden.
     */
    private void hideTopTopics() {
        top1.setVisibility(View.GONE);
        top2.setVisibility(View.GONE);
    }

    @Override
    public String getComicId() {
        return comicId;
    }


    @Override
    public String getMtaPageId() {
        return "ComicTopicPage";
    }
}
