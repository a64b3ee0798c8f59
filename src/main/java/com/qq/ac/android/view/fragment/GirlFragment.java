/*
 * Shows a week of serialized comic updates as a ViewPager with one page per day, each page holding
 * a list of chapter cards and banner rows, while a tab strip (menuContainer) follows the selected
 * page. GirlPresenter first delivers the list of days through onShowWeekData; each page, when the
 * pager creates it, asks for its own day. Results come back through the IGirl callbacks, which
 * find the page by its 1-based day number in StripViewPagerAdapter's position map and fill,
 * extend, empty or fail that page's list. Skin updates and an index-tab broadcast are hooked up in
 * onAttach and released, together with the presenter, in onDetach. The presenter exists only after
 * onCreateView has run, so every load path needs that call first.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.GirlChannelDetail;
import com.qq.ac.android.bean.StripChannelInfo;
import com.qq.ac.android.bean.StripMtaEvent;
import com.qq.ac.android.library.common.ColorHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.SkinManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.presenter.GirlPresenter;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.HorizontalEventLayout;
import com.qq.ac.android.view.TypeIcon;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.RecommendActivity;
import com.qq.ac.android.view.interfacev.IGirl;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 连载漫画
 */
public class GirlFragment extends HomeBaseFragment implements HorizontalEventLayout.IndicatorSelectedListener, IGirl, SkinManager.ISkinUpdate {

    ViewPager viewPager;
    HorizontalEventLayout menuContainer;
    View loadingView;
    View mView_Line;
    /**
     * Index of the page last selected in the pager; changeSkin re-applies it to the tab strip
     * after the menu type is reset.
     */
    private int currentIndex;
    View errorView;
    View retryView;
    View netDetectView;
    /**
     * Set in onAttach by a cast, so the host activity must be a RecommendActivity; it is null
     * again after onDetach.
     */
    RecommendActivity mParentActivity;
    RelativeLayout top_navi_layout;
    StripViewPagerAdapter pageAdapter;
    GirlPresenter dataPresenter;
    /**
     * Read from the USER_SEXUAL preference, default 0; it picks the menu type and the like icon
     * drawn in chapter rows.
     */
    private int sex_type;
    /**
     * Number of days in the last week list; a day number equal to it is the last page, which shows
     * the custom end view instead of the plain no-more footer.
     */
    private int week_num;
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        // Each listener keeps its own generator; its values only vary the suffix of the exposure
        // mark logged on every page change.
        Random random = new Random(3);

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab strip and currentIndex in step with the pager whether the change came
            // from a swipe or from a tab tap routed through onIndicatorSelected.
            menuContainer.setItemSelect(position);
            currentIndex = position;
            // The exposure mark joins the time in whole seconds, the login uin and a random int
            // with underscores.
            long time = System.currentTimeMillis() / 1000;
            String uin = LoginManager.getInstance().getUin();
            MtaUtil.onLightChannel("exposureId_mark", time + "_" + uin + "_" + random.nextInt());
            // When menuContainer.isChickChange is set, the change is not logged as a swipe, and
            // the flag is cleared so the next selection is judged afresh.
            if (!menuContainer.isChickChange) {
                MtaUtil.onLightChannel("area", "滑动切换日期");
                // With seven pages the last one, position 6, logs 0 and position 0 logs 6, so the
                // number counts days back from the last page.
                MtaUtil.onLightChannel("area", "滑动到" + (6 - position));
            } else {
                menuContainer.isChickChange = false;
            }
        }
    };

    /**
     * An empty public constructor lets the framework recreate the fragment; the values set by
     * newInstance come back through the saved arguments.
     */
    public GirlFragment() {
    }

    /**
     * Puts the label into the argument bundle under the key "label".
     */
    public static GirlFragment newInstance(String label) {
        GirlFragment fragment = new GirlFragment();
        Bundle args = new Bundle();
        args.putString("label", label);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration here is undone in onDetach, so the skin callback and the tab-click receiver
        // live exactly as long as the attachment.
        SkinManager.getInstance().attach(this);
        mParentActivity = (RecommendActivity) activity;
        BroadcastManager.registerIndexClickReceiver(activity, mTabClickReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases in the reverse of onAttach; the receiver is unregistered before mParentActivity
        // is cleared because that call needs the activity.
        SkinManager.getInstance().detach(this);
        if (dataPresenter != null) {
            // The presenter is dropped here, and loads created in onCreateView use it, so a new
            // view needs onCreateView again before data can load.
            dataPresenter.unSubscribe();
            dataPresenter = null;
        }
        BroadcastManager.unregisterReceiver(mParentActivity, mTabClickReceiver);
        mParentActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_stripcomic_week, null);
        viewPager = (ViewPager) ButterKnife.findById(fragmentView, R.id.lv_stripcomic);
        menuContainer = (HorizontalEventLayout) ButterKnife.findById(fragmentView, R.id.menu_container);
        loadingView = ButterKnife.findById(fragmentView, R.id.placeholder_loading);
        errorView = ButterKnife.findById(fragmentView, R.id.placeholder_error);
        mView_Line = ButterKnife.findById(fragmentView, R.id.top_line);
        // Below API 19 the top divider is moved down by the action bar height; on newer versions
        // the margin from the layout stands.
        if (Build.VERSION.SDK_INT < 19) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mView_Line.getLayoutParams();
            lp.topMargin = (int) getResources().getDimension(R.dimen.actionbar_height);
            mView_Line.setLayoutParams(lp);
        }

        retryView = ButterKnife.findById(fragmentView, R.id.retry_button);
        netDetectView = ButterKnife.findById(fragmentView, R.id.test_netdetect);
        // The pager adapter, page listener and tab listener are wired before any data exists;
        // pages appear only after onShowWeekData supplies a count.
        pageAdapter = new StripViewPagerAdapter();
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(pageListener);
        menuContainer.addPageChangeListener(this);
        // Created here rather than in onAttach, so retry clicks and page creation always have a
        // presenter while the view exists.
        dataPresenter = new GirlPresenter();
        retryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry reloads the whole week list, which rebuilds the pages and menu through
                // onShowWeekData.
                dataPresenter.getWeekDayList(GirlFragment.this);
            }
        });
        netDetectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(mParentActivity, NetDetectActivity.class);
            }
        });
        // Logs the female gender selection each time the view is built.
        MtaUtil.OnGenderSelection("female", null, null);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looked up on every resume because the header belongs to the activity; resetting
        // translationY brings it fully back if it was scrolled out of sight.
        top_navi_layout = (RelativeLayout) getActivity().findViewById(R.id.top_recommend_layout);
        top_navi_layout.setTranslationY(0);
        // Data is requested only while this fragment is the page on show in the parent, so hidden
        // instances do not load.
        if (mParentActivity.isNowGirlPage()) {
            loadData();
        }
    }

    private void loadData() {
        dataPresenter.getWeekDayList(GirlFragment.this);
    }

    @Override
    public void onIndicatorSelected(int position) {
        // A tab tap moves the pager, which then fires onPageSelected and updates currentIndex.
        viewPager.setCurrentItem(position);
    }


    @Override
    public void onShowError() {
        // The three state callbacks toggle only the fragment-wide placeholders; per-day states are
        // handled on each page by the onShowDaily* methods.
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onShowLoading() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowContent() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onShowWeekData(List<StripChannelInfo.Weekday> list) {
        // Replacing the list and notifying lets the pager create pages for the new count.
        pageAdapter.setData(list);
        pageAdapter.notifyDataSetChanged();

        week_num = list.size();
        // Jumps without animation to the last day, e.g. position 6 for a seven-day list, so the
        // latest day opens first.
        viewPager.setCurrentItem(list.size() - 1, false);
        // Re-read here so the menu built just below matches the stored preference.
        sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
        menuContainer.setType(sex_type);
        // The boy-channel flag is cleared before initMenu builds the tabs from the list.
        menuContainer.isBoyChannel = false;
        menuContainer.initMenu(list);
    }

    @Override
    public void onShowGoodRet(Boolean status, View view, int count) {
        // Both a success flag and the row view are needed; a failed call or a missing view both
        // end in the failure toast.
        if (status && view != null) {
            // The view is the like container passed to addGoodToComic in the row's click handler,
            // so its count text is found inside it.
            TextView goodTextView = ButterKnife.findById(view, R.id.comic_good_text);
            //点赞成功
            goodTextView.setText(StringUtil.numToChinese(count));
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip_good_red));
        } else {
            ToastUtil.showToast("点赞失败");
        }
    }

    /**
     * 填充ListView列表信息
     *
     * @param dayNum 第几天
     * @param comics 列表信息
     */
    @Override
    public void onShowDailyList(int dayNum, StripChannelInfo.ComicInfo comics) {
        // Day numbers from the presenter are 1-based and the adapter map is keyed by page
        // position, so day 3 reads position 2; a destroyed page yields null and the result is
        // dropped.
        StripViewPagerAdapter adapter = (StripViewPagerAdapter) viewPager.getAdapter();
        View pageView = adapter.getView(dayNum - 1);
        if (pageView != null) {
            View emptyView = ButterKnife.findById(pageView, R.id.empty_page);
            final CustomListView dayListView = (CustomListView) ButterKnife.findById(pageView, R.id.data_list_view);
            // This local errorView is the page's own error placeholder and hides the fragment-wide
            // field of the same name.
            View errorView = ButterKnife.findById(pageView, R.id.placeholder_error);

            // With a null result the page is left untouched.
            if (dayListView != null && comics != null) {
                dayListView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);


                // The list view wraps ListViewAdapter in a HeaderViewListAdapter, so the real
                // adapter is reached through getWrappedAdapter; setData replaces its rows with the
                // given list.
                HeaderViewListAdapter header = (HeaderViewListAdapter) dayListView.getAdapter();
                ((ListViewAdapter) header.getWrappedAdapter()).setData(comics.getData());
                ((ListViewAdapter) header.getWrappedAdapter()).notifyDataSetChanged();
                // Ends the list's load-more state.
                dayListView.onLoadMoreComplete();
                // When no more items exist, the last day shows the custom end view and earlier
                // days show the no-more footer.
                if (!comics.hasMore()) {
                    if (dayNum == week_num) {
                        dayListView.showCustomView(true);
                    } else {
                        dayListView.showNoMore();
                    }
                    MtaUtil.onLightChannel("area", "到底了");
                    // 7 - dayNum gives the same count as 6 - position elsewhere, e.g. day 5 is
                    // page 4 and both log 2.
                    MtaUtil.onLightChannel("area", "到底了" + (7 - dayNum) + "天前");
                }
            }
        }
    }

    @Override
    public void onShowDailyEmpty(int dayNum) {
        StripViewPagerAdapter adapter = (StripViewPagerAdapter) viewPager.getAdapter();
        // Same 1-based to position mapping as onShowDailyList; a missing page means the result is
        // ignored.
        View pageView = adapter.getView(dayNum - 1);
        if (pageView != null) {

            View emptyView = ButterKnife.findById(pageView, R.id.empty_page);
            View errorView = ButterKnife.findById(pageView, R.id.placeholder_error);
            View dayListView = ButterKnife.findById(pageView, R.id.data_list_view);
            // Only the empty placeholder stays visible on this page.
            dayListView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShowDailyError(final int dayNum) {
        StripViewPagerAdapter adapter = (StripViewPagerAdapter) viewPager.getAdapter();
        // Looks up the page for this day; nothing happens if that page is gone.
        View pageView = adapter.getView(dayNum - 1);
        if (pageView != null) {
            View emptyView = ButterKnife.findById(pageView, R.id.empty_page);
            View errorView = ButterKnife.findById(pageView, R.id.placeholder_error);
            CustomListView dayListView = (CustomListView) ButterKnife.findById(pageView, R.id.data_list_view);
            dayListView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);

            emptyView.setVisibility(View.GONE);
            // Listeners are set again on every error; retry reloads only this day, not the whole
            // week.
            ButterKnife.findById(errorView, R.id.retry_button).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dataPresenter.getStripListByDay(dayNum, GirlFragment.this);
                }
            });
            // The network check opens NetDetectActivity from the parent activity.
            ButterKnife.findById(errorView, R.id.test_netdetect).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UIHelper.showActivity(mParentActivity, NetDetectActivity.class);
                }
            });
        }
    }


    @Override
    public void onShowMoreDailyList(int dayNum, StripChannelInfo.ComicInfo comics) {
        // More data is applied while its day's page exists; results for a destroyed page are
        // dropped.
        StripViewPagerAdapter adapter = (StripViewPagerAdapter) viewPager.getAdapter();
        if (adapter.getView(dayNum - 1) != null) {
            CustomListView dayListView = (CustomListView) ButterKnife.findById(adapter.getView(dayNum - 1), R.id.data_list_view);
            if (dayListView != null) {

                // setMoreData appends to the rows already shown; unlike onShowDailyList, comics is
                // not null-checked here, so it must be non-null.
                HeaderViewListAdapter header = (HeaderViewListAdapter) dayListView.getAdapter();
                ((ListViewAdapter) header.getWrappedAdapter()).setMoreData(comics.getData());
                ((ListViewAdapter) header.getWrappedAdapter()).notifyDataSetChanged();
                dayListView.onLoadMoreComplete();

                // End-of-list handling and logging match onShowDailyList.
                if (!comics.hasMore()) {
                    if (dayNum == week_num) {
                        dayListView.showCustomView(true);
                    } else {
                        dayListView.showNoMore();
                    }
                    MtaUtil.onLightChannel("area", "到底了");
                    MtaUtil.onLightChannel("area", "到底了" + (7 - dayNum) + "天前");
                }
            }
        }
    }

    @Override
    public void onSkinUpdate() {
        // changeSkin touches views, so it is posted to the UI thread; runOnUiThread runs it at
        // once when already on that thread.
        mParentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeSkin();
            }
        });
    }

    private void changeSkin() {
        // Reads the stored type again, rebuilds the menu style, then restores the highlighted tab
        // from currentIndex.
        sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
        menuContainer.setType(sex_type);
        menuContainer.setItemSelect(currentIndex);
    }

    /**
     * 每天一页的连载列表适配器
     */
    class StripViewPagerAdapter extends PagerAdapter {
        /**
         * The week list; its size is the page count.
         */
        List<StripChannelInfo.Weekday> data;
        /**
         * Views of destroyed pages, reused by instantiateItem before any new view is inflated.
         */
        LinkedList<View> cacheView = new LinkedList<View>();
        /**
         * Live page views keyed by 0-based position; destroyed positions map to null.
         */
        HashMap<Integer, View> currentView = new HashMap<Integer, View>();

        public void setData(List<StripChannelInfo.Weekday> data) {
            // The previous list is cleared before the reference is replaced.
            if (this.data != null && this.data.size() > 0) {
                this.data.clear();
            }
            this.data = data;
        }

        public View getView(int dayNum) {
            // Returns null for a position never created or already destroyed, which callers use to
            // drop stale results.
            return currentView.get(dayNum);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return data != null ? data.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object returned by instantiateItem is its view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View contentView;
            CustomListView dayListView;
            // A new view gets a new ListViewAdapter; a recycled view keeps its adapter and old
            // rows until the new day's data replaces them.
            if (cacheView.size() == 0) {
                contentView = LayoutInflater.from(mParentActivity).inflate(R.layout.page_strip_channel_list_view, container, false);
                dayListView = (CustomListView) ButterKnife.findById(contentView, R.id.data_list_view);
                ListViewAdapter pageAdapter = new ListViewAdapter();
                dayListView.setAdapter(pageAdapter);
            } else {
                contentView = cacheView.removeFirst();
                dayListView = (CustomListView) ButterKnife.findById(contentView, R.id.data_list_view);
            }

            // Load-more is enabled and the listener replaced on each instantiation because the
            // listener captures this page's position.
            dayListView.setCanLoadMore(true);
            dayListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Pages are 0-based and days 1-based, so page 2 loads more for day 3.
                    dataPresenter.getMoreStripListByDay(position + 1, GirlFragment.this);
                    MtaUtil.onLightChannel("area", "上拉加载下一批");
                    MtaUtil.onLightChannel("depdatedDistribution", (6 - position) + "天前");
                }
            });
            dayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    HeaderViewListAdapter header = (HeaderViewListAdapter) parent.getAdapter();
                    // The click position counts the list's header rows; subtracting 1 turns it
                    // into a ListViewAdapter index, e.g. pos 1 reads item 0.
                    GirlChannelDetail info = (GirlChannelDetail) header.getWrappedAdapter().getItem(pos - 1);

                    // Rows with jump_type 11 open the comic's detail page; every other row jumps
                    // through its own startToJump.
                    if (info.jump_type != 11) {
                        info.startToJump(mParentActivity);
                        MtaUtil.onGirlAdvert("clickTitle", info.title + "_" + pos);
                        MtaUtil.onGirlAdvert("clickID", String.valueOf(info.banner_id));
                    } else {
                        // getItemId gives 0 when the comic id is missing, empty or "null".
                        long comic_id = header.getWrappedAdapter().getItemId(pos - 1);
                        StripMtaEvent mtaEvent = new StripMtaEvent((6 - position) + "天前", comic_id + "", info.title, 2);
                        UIHelper.showComicDetailActivityWithComicType(mParentActivity, comic_id + "", 1, mtaEvent, 9);
                        MtaUtil.onLightChannel("tocomicid", info.comic_id + "_" + info.chapter_id);
                        MtaUtil.onLightChannel("tocomictitle", info.title + "_" + info.chapter_title);
                        MtaUtil.onLightChannel("area", "作品信息");
                        MtaUtil.onLightChannel("datedDistribution", (6 - position) + "天前");
                    }
                }
            });

            // The page is added full size before it is registered and its day requested.
            container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Registering before the request means a callback for this day can find the page.
            currentView.put(position, contentView);
            // Each created page requests its own day, so a recycled or recreated page reloads from
            // the presenter.
            dataPresenter.getStripListByDay(position + 1, GirlFragment.this);
            // The position tag lets the tab-click receiver find the current page with
            // findViewWithTag.
            contentView.setTag(position);
            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View contentView = (View) object;
            // Mapping the position to null makes getView return null, so later callbacks for this
            // day are ignored.
            currentView.put(position, null);
            // The removed view is queued for reuse by the next instantiateItem.
            cacheView.add(contentView);
            container.removeView(contentView);
        }
    }

    /**
     * Holds a row's subviews so recycled rows skip the findById calls.
     */
    static class ListViewHolder {
        ImageView cover;
        ImageView flower;
        TextView title;
        LinearLayout goodContainer;
        TextView goodText;
        ImageView good_icon;
        TypeIcon comicType;
        TextView desc;
        TextView author;
    }

    /**
     * Rows of one day's list; each page's list view owns one instance, reused when the page view
     * is recycled.
     */
    class ListViewAdapter extends BaseAdapter {

        List<GirlChannelDetail> data;
        /**
         * Colour id of the last type tag drawn, fed back into ColorHelper to pick the next; it
         * carries across rows and binds.
         */
        int lastColorId;

        public ListViewAdapter() {

        }

        public void setMoreData(List<GirlChannelDetail> moreData) {
            // Appends only when a list already exists and the new part is non-null; otherwise the
            // call does nothing.
            if (data != null && moreData != null) {
                data.addAll(moreData);
            }

        }

        public void setData(List<GirlChannelDetail> data) {
            // Stores the given list itself; setMoreData later appends to that same list.
            this.data = data;
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return data != null ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Returns 0 when the list, the item or its comic_id is null, or when comic_id is "" or
            // "null"; any other string goes through Long.parseLong, which throws
            // NumberFormatException if it is not a number.
            return data != null && data.get(position) != null && data.get(position).comic_id != null
                    ? (data.get(position).comic_id == null || data.get(position).comic_id.equals("")
                    ? 0 : (data.get(position).comic_id).equals("null") ? 0 : Long.parseLong(data.get(position).comic_id)) : 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ListViewHolder viewHolder;
            // New rows cache their subviews in a ListViewHolder tag; recycled rows read it back.
            if (convertView == null) {
                convertView = LayoutInflater.from(mParentActivity).inflate(R.layout.page_strip_comic_page, null);
                viewHolder = new ListViewHolder();
                viewHolder.cover = (ImageView) ButterKnife.findById(convertView, R.id.comic_cover);
                viewHolder.flower = (ImageView) ButterKnife.findById(convertView, R.id.comic_flower);
                viewHolder.title = (TextView) ButterKnife.findById(convertView, R.id.comic_title);
                viewHolder.goodContainer = (LinearLayout) ButterKnife.findById(convertView, R.id.comic_good_container);
                viewHolder.goodText = (TextView) ButterKnife.findById(convertView, R.id.comic_good_text);
                viewHolder.good_icon = (ImageView) ButterKnife.findById(convertView, R.id.comic_good_icon);
                viewHolder.comicType = (TypeIcon) ButterKnife.findById(convertView, R.id.comic_type);
                viewHolder.desc = (TextView) ButterKnife.findById(convertView, R.id.comic_desc);
                viewHolder.author = (TextView) ButterKnife.findById(convertView, R.id.comic_author);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ListViewHolder) convertView.getTag();
            }
            int width = ScreenUtils.getScreenWidth();
            // The cover spans the screen width with a fixed aspect ratio, e.g. a 1080 pixel wide
            // screen gives a height of 633.
            int height = (int) (ScreenUtils.getScreenWidth() / 1.704);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            viewHolder.cover.setLayoutParams(params);
            // The default cover is set first so a recycled row does not show the previous item's
            // image while the new one loads.
            viewHolder.cover.setImageDrawable(getResources().getDrawable(R.drawable.cover_default));

            final GirlChannelDetail comic = data.get(position);

            // jump_type 11 rows are drawn as chapter cards with a like counter; every other row as
            // a banner.
            if (comic.jump_type == 11) {
                viewHolder.title.setText("《" + comic.title + "》");
                viewHolder.author.setText(comic.artist_name);
                viewHolder.comicType.setText(comic.type);

                viewHolder.desc.setText("第" + comic.lated_seqno + "话：" + comic.chapter_title);
                // Each bind draws a new tag colour derived from the previous one.
                lastColorId = ColorHelper.getRandomColorForTag(lastColorId);
                viewHolder.comicType.setBackgroundResource(lastColorId);
                ImageLoaderHelper.getLoader().loadImageWithDefalst(comic.cover_url, viewHolder.cover);

                viewHolder.cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ComicBookUtil.startRead(mParentActivity, comic.comic_id + "", null,
                                String.valueOf(comic.lated_seqno), true, null, 1);
                        MtaUtil.onLightChannel("tochapterid", comic.comic_id + "_" + comic.chapter_id);
                        MtaUtil.onLightChannel("tochaptertitle", comic.title + "_" + comic.chapter_title);
                        MtaUtil.onLightChannel("area", "图片");
                        // The day count is read from the pager's current item at click time, not
                        // from the page this row belongs to.
                        MtaUtil.onLightChannel("datedDistribution", (6 - viewPager.getCurrentItem()) + "天前");
                        MtaUtil.onLightChannel("pagecardReadId_tab", 6 - viewPager.getCurrentItem() + "天前");
                        MtaUtil.onLightChannel("pagecardReadId_comic", comic.comic_id + "");
                        MtaUtil.onLightChannel("pagecardReadTitle", 6 - viewPager.getCurrentItem() + "天前" + "_" + comic.title);
                    }
                });

                viewHolder.author.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showAuthorActivity(mParentActivity, comic.artist_uin);
                    }
                });
                // Title and description are made non-clickable here because the banner branch may
                // have made this recycled row clickable.
                viewHolder.desc.setClickable(false);
                viewHolder.title.setClickable(false);

                // Exposure is logged each time the row is bound, including rebinds while
                // scrolling.
                MtaUtil.onLightChannel("exposureId_tab", (6 - viewPager.getCurrentItem()) + "天前");
                MtaUtil.onLightChannel("exposureId_comic", comic.comic_id + "");
                MtaUtil.onLightChannel("exposureId_chapter", comic.chapter_id + "");

                String title = 6 - viewPager.getCurrentItem() + "天前" + "_" + comic.title + "_" + comic.chapter_title;
                MtaUtil.onLightChannel("pagecardReadId_tab", title);

                //先取本地点赞记录，显示较大的点赞数
                CounterBean info = dataPresenter.getGoodDataLocal(Integer.parseInt(comic.comic_id), comic.chapter_id);

                // The shown count is the larger of the server count and the locally stored one,
                // e.g. server 10 and local 12 show 12.
                if (info != null) {
                    int good_num = comic.good_count > info.getGoodCount() ? comic.good_count : info.getGoodCount();
                    viewHolder.goodText.setText(StringUtil.numToChinese(good_num));
                } else {
                    viewHolder.goodText.setText(StringUtil.numToChinese(comic.good_count));
                }
                boolean isPraised = false;
                // The row counts as liked only when a local record exists and reports it.
                if (info != null && info.isPraised()) {
                    isPraised = true;
                }
                // Type 2 and type 1 pick different icons; any other value leaves the icon and
                // background as the recycled view had them.
                if (sex_type == 2) {
                    viewHolder.good_icon.setImageResource(R.drawable.kiss);
                    if (isPraised) {
                        viewHolder.goodContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip_good_red));
                    } else {
                        viewHolder.goodContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip_good_black));
                    }
                } else if (sex_type == 1) {
                    viewHolder.good_icon.setImageResource(R.drawable.strip_good);
                    if (isPraised) {
                        viewHolder.goodContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip_good_red));
                    } else {
                        viewHolder.goodContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip_good_black));
                    }
                }
                // Shown explicitly because the banner branch hides the container on recycled rows.
                viewHolder.goodContainer.setVisibility(View.VISIBLE);

                // A final copy lets the click handler pass the row's like container to the
                // presenter.
                final ListViewHolder holder = viewHolder;
                viewHolder.goodContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only logged-in users can like; others get a toast and the login screen.
                        if (LoginManager.getInstance().isLogin()) {
                            //点赞
                            CounterBean local = dataPresenter.getGoodDataLocal(Integer.parseInt(comic.comic_id), comic.chapter_id);
                            // The new count builds on the larger of local and server counts, e.g.
                            // local 12 and server 10 sends 13.
                            int baseCount = local != null && local.getGoodCount() > comic.good_count ? local.getGoodCount() : comic.good_count;
                            // The outcome comes back through onShowGoodRet with this container,
                            // which then shows the count and red background.
                            dataPresenter.addGoodToComic(Integer.parseInt(comic.comic_id), comic.chapter_id, baseCount + 1, GirlFragment.this, holder.goodContainer);
                            MtaUtil.onLightChannel("goodId_comic", comic.comic_id + "_");
                            MtaUtil.onLightChannel("goodId_chapter", comic.chapter_id + "");
                            MtaUtil.onLightChannel("goodTitle", comic.title + "_" + comic.chapter_title);

                            UserTaskHelper.postGirlGoodTask(mParentActivity);
                            // The container stops taking clicks after one like request.
                            v.setClickable(false);
                        } else {
                            //跳转到登录页面
                            ToastUtil.showToast(getString(R.string.please_login_add_good));
                            UIHelper.showActivity(mParentActivity, LoginActivity.class);
                        }
                    }
                });
            } else {
                // Banner rows have no like counter.
                viewHolder.goodContainer.setVisibility(View.GONE);
                viewHolder.title.setText("《" + comic.banner_title + "》");
                viewHolder.author.setText(comic.button);

                viewHolder.comicType.setText(comic.tag);
                lastColorId = ColorHelper.getRandomColorForTag(lastColorId);
                viewHolder.comicType.setBackgroundResource(lastColorId);

                viewHolder.desc.setText(comic.desc);
                MtaUtil.onGirlAdvert("exposureTitle", comic.banner_title + "_" + position);
                MtaUtil.onGirlAdvert("exposureID", String.valueOf(comic.banner_id));
                ImageLoaderHelper.getLoader().loadImageWithDefalst(comic.banner_url, viewHolder.cover);
                // Title and description become clickable again in banner rows, undoing the chapter
                // branch.
                viewHolder.desc.setClickable(true);
                viewHolder.title.setClickable(true);

                // Cover, title, description and author all jump through the banner's startToJump.
                viewHolder.cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        comic.startToJump(mParentActivity);

                    }
                });
                viewHolder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        comic.startToJump(mParentActivity);
                    }
                });
                viewHolder.desc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        comic.startToJump(mParentActivity);
                    }
                });
                viewHolder.author.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        comic.startToJump(mParentActivity);
                    }
                });

            }
            return convertView;
        }
    }

    /**
     * On an index-tab click broadcast, scrolls the current day's list back to the top.
     */
    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only while attached and while this fragment is the page shown in the parent.
            if (mParentActivity != null && mParentActivity.isNowGirlPage()) {
                // The current page is found by the position tag set in instantiateItem; each
                // lookup step is null-checked before setSelection(0).
                if (viewPager != null && viewPager.findViewWithTag(viewPager.getCurrentItem()) != null
                        && viewPager.findViewWithTag(viewPager.getCurrentItem()).findViewById(R.id.data_list_view) != null) {
                    ((CustomListView) viewPager.findViewWithTag(viewPager.getCurrentItem()).findViewById(R.id.data_list_view)).setSelection(0);
                }
            }
        }
    };
}
