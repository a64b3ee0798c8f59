/*
 * Shows a week of strip comics as swipeable day pages: a ViewPager holds one list per day and
 * stays in step with a HorizontalEventLayout menu. When the host reports this page current through
 * isNowLightPage, or the swap broadcast arrives, the presenter is asked for the weekday list. Its
 * IStripView callbacks then fill the pager, open the last day and build the menu. Each page the
 * pager creates asks for its own day's comics by a 1-based day number, and the per-day callbacks
 * find that page again through the adapter's position map, dropping results for pages no longer
 * shown. Rows handle likes, open the reader, the author page and the detail screen, and report
 * analytics labelled with 6 minus the page index.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import com.qq.ac.android.bean.StripChannelInfo;
import com.qq.ac.android.bean.StripMtaEvent;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.library.common.ColorHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.manager.SkinManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.presenter.StripComicPresenter;
import com.qq.ac.android.ui.LoginActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.ui.RecommendActivity;
import com.qq.ac.android.ui.listener.IStripView;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.HorizontalEventLayout;
import com.qq.ac.android.view.TypeIcon;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Menu indicator taps move the pager, IStripView callbacks update views from the presenter's
 * results, and skin updates restyle the menu. The view fields below are assigned in onCreateView
 * and are null before it runs.
 */
public class StripComicWeekFragment extends HomeBaseFragment implements HorizontalEventLayout.IndicatorSelectedListener, IStripView, SkinManager.ISkinUpdate {

    /**
     * Makes sure the week list is requested once per created view. It is set by loadData, which runs from
     * onCreateView when this page is current, or from the swap broadcast.
     */
    private boolean isInitial = false;
    /**
     * Pager of day pages; its adapter keeps live pages by position so the per-day callbacks can
     * reach the right page.
     */
    ViewPager viewPager;
    /**
     * Day menu; its selections arrive through onIndicatorSelected, and page selections are
     * mirrored back to it with setItemSelect.
     */
    HorizontalEventLayout menuContainer;
    StripViewPagerAdapter pageAdapter;
    /**
     * loadingView, errorView and contentView are the three whole-fragment states; onShowLoading,
     * onShowError and onHideLoading each leave exactly one of them visible.
     */
    View loadingView;
    View errorView;
    View contentView;
    /**
     * Retry for the whole week list; per-day pages have their own retry buttons, wired in
     * onShowDailyError.
     */
    View retryView;
    View netDetectView;

    /**
     * Replaced in every onCreateView and destroyed in onDetach; the retry buttons, both adapters
     * and the row click handlers call it while the view exists.
     */
    StripComicPresenter dataPresenter;

    /**
     * Set in onAttach and cleared in onDetach. The cast in onAttach throws ClassCastException if
     * the host is not a RecommendActivity.
     */
    RecommendActivity mParentActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The skin listener and both receivers are registered here and released in onDetach, so
        // they stay active from attach to detach, even while no view exists.
        SkinManager.getInstance().attach(this);
        mParentActivity = (RecommendActivity) activity;
        BroadcastController.registerIndexClickReceiver(activity, mTabClickReceiver);

        BroadcastController.registerSwapLightReceiver(activity,mSwapClassReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SkinManager.getInstance().detach(this);
        // The receivers must be unregistered against the same activity they were registered with,
        // so mParentActivity is cleared only after both unregister calls.
        if (dataPresenter != null) {
            dataPresenter.onDestroy();
            dataPresenter = null;
        }
        BroadcastController.unregisterReceiver(mParentActivity, mTabClickReceiver);
        BroadcastController.unregisterReceiver(mParentActivity, mSwapClassReceiver);
        mParentActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied
        // here; the returned view is attached by the fragment framework.
        View fragmentView = inflater.inflate(R.layout.fragment_stripcomic_week, null);
        viewPager = ButterKnife.findById(fragmentView, R.id.lv_stripcomic);
        menuContainer = ButterKnife.findById(fragmentView, R.id.menu_container);
        loadingView = ButterKnife.findById(fragmentView, R.id.placeholder_loading);
        errorView = ButterKnife.findById(fragmentView, R.id.placeholder_error);
        contentView = ButterKnife.findById(fragmentView, R.id.content_layout);
        retryView = ButterKnife.findById(fragmentView, R.id.retry_button);
        netDetectView = ButterKnife.findById(fragmentView, R.id.test_netdetect);

        // A new adapter for each created view means the page cache and the position map start
        // empty whenever the view is rebuilt.
        pageAdapter = new StripViewPagerAdapter();
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(pageListener);
        menuContainer.addPageChangeListener(this);

        // A presenter left from an earlier view is destroyed before it is replaced. isInitial is
        // reset so this new view can request the week list once.
        if (dataPresenter != null) {
            dataPresenter.onDestroy();
        }
        dataPresenter = new StripComicPresenter();
        isInitial = false;

        // Requests the whole week list again through the current presenter.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataPresenter.getWeekDayList(StripComicWeekFragment.this);
            }
        });

        netDetectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(mParentActivity, NetDetectActivity.class);
            }
        });

        // Loads at once only when the host reports this page current; otherwise the first request
        // waits for mSwapClassReceiver.
        if (mParentActivity.isNowLightPage()) {
            if(!isInitial)
            {
                loadData();
            }           
        }
        MtaUtil.OnGenderSelection("female", null, null);
        return fragmentView;
    }

    /**
     * isInitial is set before the request, so a later swap broadcast does not request the week
     * list again for this view.
     */
    private void loadData()
    {
        isInitial=true;
        dataPresenter.getWeekDayList(StripComicWeekFragment.this);
    }

    @Override
    public void onIndicatorSelected(int position) {
        // Moves the pager; the pager's onPageSelected then updates the menu selection,
        // currentIndex and analytics.
        viewPager.setCurrentItem(position);

    }

    @Override
    public void onShowError() {
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onShowLoading() {
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideLoading() {
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onShowWeekData(List<StripChannelInfo.Weekday> list) {
        // setData may clear the adapter's previous list, and notifyDataSetChanged refreshes the
        // page count. The jump to list.size() - 1 is made without animation; with 7 days it opens
        // index 6, which the analytics labels as 6 - 6 = 0.
        pageAdapter.setData(list);
        pageAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(list.size() - 1, false);
        // sex_type is re-read before the menu is built; ListViewAdapter reads the same field to
        // choose row styling.
        sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
        menuContainer.setType(sex_type);
        menuContainer.initMenu(list);
    }

    @Override
    public void onShowGoodRet(Boolean result, View clickView) {
        // On success the number in the clicked like container is parsed, raised by one locally and
        // the container turned red, without fetching the count again; for example 12 becomes 13.
        if (result && clickView != null) {
            TextView goodTextView = ButterKnife.findById(clickView, R.id.comic_good_text);
            int goodCount = StringUtil.toInt(goodTextView.getText());
            goodCount++;
            goodTextView.setText("" + goodCount);
            clickView.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip_good_red));
        } else {
            ToastUtil.showToast("点赞失败");
        }
    }

    @Override
    public void onShowDailyList(int dayNum, List<StripChannelInfo.StripComic> comics) {
        // dayNum is 1-based, because pages request position + 1, so the page index is dayNum - 1;
        // day 3 is page 2. A null view means that page is not live, and the result is dropped.
        StripViewPagerAdapter adapter = (StripViewPagerAdapter) viewPager.getAdapter();
        View pageView = adapter.getView(dayNum - 1);
        if (pageView != null) {
            View emptyView = ButterKnife.findById(pageView, R.id.empty_page);

            CustomListView dayListView = ButterKnife.findById(pageView, R.id.data_list_view);
            View errorView = ButterKnife.findById(pageView, R.id.placeholder_error);
            if (dayListView != null && comics != null) {
                dayListView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                // The day list wraps its ListViewAdapter in a HeaderViewListAdapter, so the rows
                // are reached through getWrappedAdapter. setData replaces the rows rather than
                // appending to them.
                HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) dayListView.getAdapter();
                ((ListViewAdapter) listAdapter.getWrappedAdapter()).setData(comics);
                ((ListViewAdapter) listAdapter.getWrappedAdapter()).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onShowDailyEmpty(int dayNum) {
        // Uses the same dayNum - 1 page lookup as onShowDailyList, then hides the list and error
        // placeholder so the page's empty view shows.
        StripViewPagerAdapter adapter = (StripViewPagerAdapter) viewPager.getAdapter();
        View pageView = adapter.getView(dayNum - 1);
        if (pageView != null) {
            View emptyView = ButterKnife.findById(pageView, R.id.empty_page);
            View errorView = ButterKnife.findById(pageView, R.id.placeholder_error);
            View dayListView = ButterKnife.findById(pageView, R.id.data_list_view);
            dayListView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShowDailyError(final int dayNum) {
        StripViewPagerAdapter adapter = (StripViewPagerAdapter) viewPager.getAdapter();
        View pageView = adapter.getView(dayNum - 1);
        if (pageView != null) {
            View emptyView = ButterKnife.findById(pageView, R.id.empty_page);
            View errorView = ButterKnife.findById(pageView, R.id.placeholder_error);
            CustomListView dayListView = ButterKnife.findById(pageView, R.id.data_list_view);
            dayListView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // The listeners are set again on each error so that retry captures this dayNum; retry
            // requests only this day, not the whole week.
            ButterKnife.findById(errorView, R.id.retry_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataPresenter.getStripListByDay(dayNum, StripComicWeekFragment.this);
                }
            });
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
        // Extra rows are applied while that day's page view exists. Results for a destroyed
        // page are dropped.
        if (((StripViewPagerAdapter) viewPager.getAdapter()).getView(dayNum - 1) != null) {
            // setMoreData appends the new rows to the day's list. onLoadMoreComplete ends the
            // load-more state, and showNoMore is called only when the result reports no further
            // items.
            StripViewPagerAdapter adapter = (StripViewPagerAdapter) viewPager.getAdapter();
            CustomListView dayListView = ButterKnife.findById(adapter.getView(dayNum - 1), R.id.data_list_view);
            if (dayListView != null) {
                HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) dayListView.getAdapter();
                ((ListViewAdapter) listAdapter.getWrappedAdapter()).setMoreData(comics.getData());
                dayListView.onLoadMoreComplete();
                if (!comics.hasMore()) {
                    dayListView.showNoMore();
                }

            }
        }

    }

    @Override
    public void onSkinUpdate() {
        // changeSkin changes views, so the skin callback posts it with runOnUiThread.
        mParentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeSkin();
            }
        });

    }

    private void changeSkin() {
        sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
        menuContainer.setType(sex_type);
        // currentIndex is the last page reported by onPageSelected, so the current day stays
        // selected after the menu type changes.
        menuContainer.setItemSelect(currentIndex);
    }

    /**
     * Written only by onPageSelected and 0 until the first selection.
     */
    private int currentIndex;
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        // Seeded with 3, so each listener instance produces the same sequence of suffixes.
        Random random = new Random(3);

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            menuContainer.setItemSelect(position);
            currentIndex = position;
            // The exposure id joins seconds since the epoch, the login uin and a random int with
            // underscores, in the form time_uin_random.
            long time = System.currentTimeMillis() / 1000;
            String uin = LoginManager.getInstance().getUin();
            MtaUtil.onLightChannel("exposureId_mark", time + "_" + uin + "_"
                    + random.nextInt());
            // While menuContainer.isChickChange is false, two swipe events are reported. Otherwise
            // the flag is set back to false, so the next selection is judged afresh.
            if (menuContainer.isChickChange == false) {
                MtaUtil.onLightChannel("area", "滑动切换日期");
                // Reports 6 - position; selecting page 4 reports 2.
                MtaUtil.onLightChannel("area", "滑动到" + (6 - position));
            } else {
                menuContainer.isChickChange = false;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Builds one list page per weekday. Removed pages are recycled through cacheView, and live
     * pages are tracked by position in currentView so presenter callbacks can find them.
     */
    class StripViewPagerAdapter extends PagerAdapter {

        List<StripChannelInfo.Weekday> data;

        LinkedList<View> cacheView = new LinkedList<View>();

        HashMap<Integer, View> currentView = new HashMap<>();

        public void setData(List<StripChannelInfo.Weekday> data) {
            // When a different non-empty list replaces the current one, the old list object is
            // cleared first. Passing the same list again keeps its contents.
            if (this.data != null && this.data.size() > 0 && this.data != data) {
                this.data.clear();
            }

            this.data = data;
        }

        /**
         * Returns null for positions never created and for destroyed pages, because destroyItem
         * stores null instead of removing the key.
         */
        public View getView(int position) {
            return currentView.get(position);
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            final CustomListView dayListView;
            View parentView;
            // New pages get a new ListViewAdapter. Recycled pages keep theirs, still holding the
            // previous day's rows until onShowDailyList replaces them.
            if (cacheView.size() == 0) {
                parentView = LayoutInflater.from(mParentActivity).inflate(R.layout.page_strip_channel_list_view, container, false);
                dayListView = ButterKnife.findById(parentView, R.id.data_list_view);
                dayListView.setAdapter(new ListViewAdapter());
            } else {
                parentView = cacheView.removeFirst();
                dayListView = ButterKnife.findById(parentView, R.id.data_list_view);
            }
            // Both listeners are replaced on every instantiation, so a recycled page uses this
            // position and not the one it showed before. Load-more asks for day position + 1 and
            // labels it 6 - position; page 6 is day 7 and label 0.
            dayListView.setCanLoadMore(true);
            dayListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    dataPresenter.getMoreStripListByDay(position + 1, StripComicWeekFragment.this);
                    MtaUtil.onLightChannel("area", "上拉加载下一批");
                    MtaUtil.onLightChannel("depdatedDistribution", (6 - position) + "天前");
                }
            });
            dayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int listPostion, long id) {
                    // listPostion counts the wrapper's rows, so one is subtracted to index the
                    // wrapped list; row 3 maps to data index 2. The id taken this way is the comic
                    // id from getItemId.
                    HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) parent.getAdapter();
                    id = listAdapter.getWrappedAdapter().getItemId(listPostion - 1);
                    StripChannelInfo.StripComic info = (StripChannelInfo.StripComic) listAdapter.getWrappedAdapter().getItem(listPostion - 1);
                    final StripMtaEvent mtaEvent = new StripMtaEvent((6 - position) + "天前", "" + id, info.getTitle());
                    UIHelper.showComicDetailActivityWithComicType(mParentActivity, "" + id, 1, mtaEvent);
                    MtaUtil.onLightChannel("tocomicid", info.getComicId() + "_" + info.getChapterId());
                    MtaUtil.onLightChannel("tocomictitle", info.getTitle() + "_" + info.getChapterTitle());
                    MtaUtil.onLightChannel("area", "作品信息");
                    MtaUtil.onLightChannel("datedDistribution", (6 - position) + "天前");
                }
            });

            container.addView(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The page is put in currentView before its day (position + 1) is requested, so the
            // callback can find the page even if the presenter replies at once.
            currentView.put(position, parentView);
            dataPresenter.getStripListByDay(position + 1, StripComicWeekFragment.this);
            return parentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View contentView = (View) object;
            // The key is kept with a null value, so getView(position) returns null. The view goes
            // to the end of cacheView, and instantiateItem reuses views from the front.
            currentView.put(position, null);
            cacheView.add(contentView);
            container.removeView(contentView);
        }
    }

    /**
     * Rows for one day page. setData replaces the rows and setMoreData extends them, while getView
     * reads the fragment's sex_type, presenter and pager.
     */
    class ListViewAdapter extends BaseAdapter {

        List<StripChannelInfo.StripComic> data;
        /**
         * The previous tag colour; it is passed to ColorHelper.getRandomColorForTag, so each row's
         * pick depends on the one bound just before.
         */
        int lastColorId;

        public void setMoreData(List<StripChannelInfo.StripComic> more) {
            // Appends only to a list that is already set; with no list yet, or a null batch, the
            // extra rows are ignored.
            if (this.data != null && more != null) {
                this.data.addAll(more);
            }
        }

        public void setData(List<StripChannelInfo.StripComic> newData) {
            data = newData;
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
            // Returns the comic id, which the item click handler uses to open the detail screen.
            return data == null ? 0 : data.get(position).getComicId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ListViewHolder holder;
            // New rows are inflated and their child views cached in a ListViewHolder tag; recycled
            // rows reuse the tag, so every field set below must be set again on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(mParentActivity).inflate(R.layout.page_strip_comic_page, null);
                holder = new ListViewHolder();
                holder.cover = ButterKnife.findById(convertView, R.id.comic_cover);
                holder.flower = ButterKnife.findById(convertView, R.id.comic_flower);
                holder.title = ButterKnife.findById(convertView, R.id.comic_title);
                holder.goodContainer = ButterKnife.findById(convertView, R.id.comic_good_container);
                holder.goodText = ButterKnife.findById(convertView, R.id.comic_good_text);
                holder.good_icon = ButterKnife.findById(convertView, R.id.comic_good_icon);
                holder.comicType = ButterKnife.findById(convertView, R.id.comic_type);
                holder.desc = ButterKnife.findById(convertView, R.id.comic_desc);
                holder.author = ButterKnife.findById(convertView, R.id.comic_author);
                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();
            }
            final StripChannelInfo.StripComic comic = data.get(position);
            holder.title.setText("《" + comic.getTitle() + "》");
            holder.author.setText(comic.getArtistName());
            holder.comicType.setText(comic.getType());
            holder.desc.setText("第" + comic.getLatedSeqNo() + "话：" + comic.getChapterTitle());

            // The cover fills the screen width, with the height taken as width / 1.704 and
            // truncated; a 1080-pixel screen gives a height of 633.
            int coverWidth = ScreenUtils.getScreenWidth();
            int coverHeight = (int) (ScreenUtils.getScreenWidth() / 1.704);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(coverWidth, coverHeight);
            holder.cover.setLayoutParams(params);

            // The colour chosen for this row becomes the input for the next row.
            lastColorId = ColorHelper.getRandomColorForTag(lastColorId);
            holder.comicType.setBackgroundResource(lastColorId);

            // Shows the larger of the comic's count and the stored local counter; a comic count of
            // 10 with a local count of 12 shows 12.
            CounterBean counterInfo = dataPresenter.getGoodDataLocal(comic.getComicId(), comic.getChapterId());
            if (counterInfo != null) {
                int i = comic.getGoodCount() > counterInfo.getGoodCount() ? comic.getGoodCount() : counterInfo.getGoodCount();
                holder.goodText.setText("" + i);
            } else {
                holder.goodText.setText("" + comic.getGoodCount());
            }
            final boolean isPraised = counterInfo != null && counterInfo.isPraised() ? true : false;
            // The default cover is set first so a recycled row does not show the previous comic's
            // image while the new one loads.
            holder.cover.setImageDrawable(getResources().getDrawable(R.drawable.cover_default));
            ImageLoaderHelper.getLoader().loadImageWithDefalst(comic.getCoverUrl(),
                    holder.cover);
            // sex_type 2 shows the flower and the kiss icon, and 1 hides the flower and uses the
            // standard icon. Any other value leaves these views as the recycled row had them.
            if (sex_type == 2) {
                holder.flower.setVisibility(View.VISIBLE);
                holder.good_icon.setBackgroundResource(R.drawable.kiss);
                if (isPraised) {
                    holder.goodContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip_good_red));
                } else {
                    holder.goodContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip_good_black));
                }
            } else if (sex_type == 1) {
                holder.flower.setVisibility(View.GONE);
                holder.good_icon.setBackgroundResource(R.drawable.strip_good);
                if (isPraised) {
                    holder.goodContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip_good_red));
                } else {
                    holder.goodContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip_good_black));
                }
            }
            // Liking needs a login; without one the handler shows a toast and opens LoginActivity
            // instead.
            holder.goodContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginManager.getInstance().isLogin()) {
                        // Sends the larger count shown in goodText + 1.
                        CounterBean local = dataPresenter.getGoodDataLocal(comic.getComicId(), comic.getChapterId());
                        // The local counter is read again at click time, so a like stored since
                        // the row was bound is counted; a comic count of 10 with a local count of
                        // 12 sends 13.
                        int baseCount = local != null && local.getGoodCount() > comic.getGoodCount() ? local.getGoodCount() : comic.getGoodCount();
                        dataPresenter.addGoodToComic(comic.getComicId(), comic.getChapterId(), baseCount + 1, StripComicWeekFragment.this, holder.goodContainer);
                        MtaUtil.onLightChannel("goodId_comic", comic.getComicId() + "_");
                        MtaUtil.onLightChannel("goodId_chapter", comic.getChapterId() + "");
                        MtaUtil.onLightChannel("goodTitle", comic.getTitle() + "_" + comic.getChapterTitle());
                    } else {
                        ToastUtil.showToast(getString(R.string.please_login_add_good));
                        UIHelper.showActivity(mParentActivity, LoginActivity.class);
                    }
                }
            });
            holder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the reader at the comic's latest sequence number. The labels below use
                    // the pager's current item at click time, not the page that holds this row.
                    ComicBookUtil.startRead(mParentActivity, comic.getComicId() + "", null, String.valueOf(comic.getLatedSeqNo()), true, null, 1);

                    MtaUtil.onLightChannel("tochapterid", comic.getComicId() + "_" + comic.getChapterId());
                    MtaUtil.onLightChannel("tochaptertitle", comic.getTitle() + "_" + comic.getChapterTitle());
                    MtaUtil.onLightChannel("area", "图片");
                    MtaUtil.onLightChannel("datedDistribution", (6 - viewPager.getCurrentItem()) + "天前");
                    MtaUtil.onLightChannel("pagecardReadId_tab", (6 - viewPager.getCurrentItem()) + "天前");
                    MtaUtil.onLightChannel("pagecardReadId_comic", comic.getComicId() + "");
                    MtaUtil.onLightChannel("pagecardReadTitle", (6 - viewPager.getCurrentItem()) + "天前" + "_" + comic.getTitle());

                }
            });
            holder.author.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showAuthorActivity(mParentActivity, comic.getArtistUin());
                }
            });
            // Exposure events are sent every time a row is bound, including rebinds while
            // scrolling, each labelled with 6 minus the current pager item.
            MtaUtil.onLightChannel("exposureId_tab", (6 - viewPager.getCurrentItem()) + "天前");
            MtaUtil.onLightChannel("exposureId_comic", comic.getComicId() + "");
            MtaUtil.onLightChannel("exposureId_chapter", comic.getChapterId() + "");
            String title = (6 - viewPager.getCurrentItem()) + "天前" + "_" + comic.getTitle() + "_" + comic.getChapterTitle();
            MtaUtil.onLightChannel("pagecardReadId_tab", title);
            return convertView;
        }


    }

    /**
     * Holds one row's child views so a recycled row skips the findById lookups.
     */
    static class ListViewHolder {

        ImageView cover; //封面
        TextView title; // 标题
        LinearLayout goodContainer; // 点赞布局
        TextView goodText; // 点赞文字
        TypeIcon comicType; //漫画类型
        TextView desc; //说明
        TextView author; //作者
        ImageView flower; //牡丹
        ImageView good_icon;
    }


    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mParentActivity.isNowLightPage()) {
            }
        }
    };


    /**
     * 广播接收
     */
    private BroadcastReceiver mSwapClassReceiver = new BroadcastReceiver() {
        // Starts the first week request, for example when the view was created while the page was
        // not current. isInitial keeps it to one request per view.
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!isInitial )
            {
                loadData();
            }

        }
    };
    /**
     * Read from the SharedPreferences key USER_SEXUAL with default 0; values 1 and 2 select the
     * row styling in ListViewAdapter, and the value is also passed to the menu as its type.
     */
    private int sex_type;
}
