/*
 * Shows a week of strip comics as swipeable day pages, each holding a list of comic cards with
 * like counts and analytics reports. onResume asks the presenter for the week list; onShowWeekData
 * fills the pager adapter, jumps to the last day and builds the day menu. Each page, when
 * instantiated, registers itself under its index in currentView and requests that day's list (day
 * number = index + 1). The presenter callbacks map the day number back to the page, fill or append
 * its list, or show its empty or error state, and drop results for pages that no longer exist.
 * sex_type, read from the "USER_SEXUAL" preference, picks the menu style and like icons, and
 * week_num tells the list callbacks which day is the last.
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
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.presenter.BoyPresenter;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.HorizontalEventLayout;
import com.qq.ac.android.view.TypeIcon;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.RecommendActivity;
import com.qq.ac.android.view.interfacev.IBoy;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Needs a RecommendActivity host, because onAttach casts to it and several handlers ask it whether
 * the boy page is current.
 */
public class BoyFragment extends HomeBaseFragment implements HorizontalEventLayout.IndicatorSelectedListener, IBoy, SkinManager.ISkinUpdate {

    ViewPager viewPager;

    HorizontalEventLayout menuContainer;

    View loadingView;

    View errorView;

    View mView_Line;

    View retryView;

    View netDetectView;

    RecommendActivity mParentActivity;

    BoyPresenter dataPresenter;

    StripViewPagerAdapter pageAdapter;

    RelativeLayout top_navi_layout;

    /**
     * Number of days in the last week list; compared with a one-based day number to detect the
     * final day.
     */
    private int week_num;
    /**
     * Last page index selected in the pager; changeSkin re-applies it to the menu after a restyle.
     */
    private int currentIndex;//当前的day
    /**
     * Preference value defaulting to 0; only 1 and 2 change the like icon and background in row
     * binding.
     */
    private int sex_type;//推荐页主题

    /**
     * Stores the label under the "label" argument key so it survives fragment re-creation.
     */
    public static BoyFragment newInstance(String label) {
        BoyFragment f = new BoyFragment();
        Bundle args = new Bundle();
        args.putString("label", label);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        SkinManager.getInstance().attach(this);
        mParentActivity = (RecommendActivity) activity;
        BroadcastManager.registerIndexClickReceiver(activity, mTabClickReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 移除皮肤监听
        SkinManager.getInstance().detach(this);
        if (dataPresenter != null) {
            dataPresenter.unSubscribe();
            dataPresenter = null;
        }
        BroadcastManager.unregisterReceiver(mParentActivity, mTabClickReceiver);
        mParentActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stripcomic_week, null);
        viewPager = (ViewPager) ButterKnife.findById(view, R.id.lv_stripcomic);
        menuContainer = (HorizontalEventLayout) ButterKnife.findById(view, R.id.menu_container);
        loadingView = ButterKnife.findById(view, R.id.placeholder_loading);
        errorView = ButterKnife.findById(view, R.id.placeholder_error);
        mView_Line = ButterKnife.findById(view, R.id.top_line);
        // Before KitKat the divider is pushed down by the action bar height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mView_Line.getLayoutParams();
            lp.topMargin = (int) getResources().getDimension(R.dimen.actionbar_height);// 4.4以下添加topMargin
            mView_Line.setLayoutParams(lp);
        }
        retryView = ButterKnife.findById(view, R.id.retry_button);
        netDetectView = ButterKnife.findById(view, R.id.test_netdetect);
        // The adapter starts with a count of 0, so no page is instantiated and no day list is
        // requested until onShowWeekData supplies the week.
        pageAdapter = new StripViewPagerAdapter();
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(pageListener);
        menuContainer.addPageChangeListener(this);
        // Created after the adapter is set, which is safe only because no page can call the
        // presenter before the week data arrives.
        dataPresenter = new BoyPresenter();
        // The top-level retry reloads the whole week list, not a single day.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataPresenter.getWeekDayList(BoyFragment.this);
            }
        });
        netDetectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showActivity(mParentActivity, NetDetectActivity.class);
            }
        });

        // Reports the male gender choice each time the view is created.
        MtaUtil.OnGenderSelection("male",null,null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        top_navi_layout = (RelativeLayout) getActivity().findViewById(R.id.top_recommend_layout);
        //重置top_navi_layout的位移
        top_navi_layout.setTranslationY(0);
        if (mParentActivity.isNowBoyPage()) {
            loadData();
        }

    }

    private void loadData() {
        dataPresenter.getWeekDayList(this);
    }

    /**
     * Row subviews cached on each list row's tag so recycled rows skip the lookups.
     */
    static class ListViewHolder {
        ImageView cover;
        TextView title;
        LinearLayout goodContainer;/*喜欢*/
        TextView goodText;/*喜欢数量*/
        TypeIcon comicType;/*体裁*/
        ImageView good_icon;/*喜欢icon*/
        TextView desc;/*简介*/
        TextView author;/*作者*/
        ImageView flower;/*热门花*/
    }

    /**
     * Pages are recycled: destroyed page views go to cacheView and are reused before any new
     * inflation. currentView maps a page index to its live view, or to null once the page is
     * destroyed.
     */
    class StripViewPagerAdapter extends PagerAdapter {

        List<StripChannelInfo.Weekday> data;

        LinkedList<View> cacheView = new LinkedList<>();

        HashMap<Integer, View> currentView = new HashMap<>();

        public void setData(List<StripChannelInfo.Weekday> data) {
            // A previous non-empty list is cleared in place before the reference is replaced.
            if (this.data != null && this.data.size() > 0) {
                this.data.clear();
            }
            this.data = data;
        }

        /**
         * Returns null for an index never instantiated or already destroyed; the daily callbacks
         * use this to drop stale results.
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
            View contentView;
            final CustomListView listView;
            if (cacheView.size() == 0) {
                contentView = LayoutInflater.from(mParentActivity).inflate(R.layout.page_strip_channel_list_view, container, false);
                listView = (CustomListView) ButterKnife.findById(contentView, R.id.data_list_view);
                listView.setAdapter(new ListViewAdapter(mParentActivity));
            } else {
                contentView = cacheView.removeFirst();
                listView = (CustomListView) ButterKnife.findById(contentView, R.id.data_list_view);
            }
            listView.setCanLoadMore(true);
            listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

                @Override
                public void onLoadMore() {
                    // Load-more uses the one-based day number. The analytics label counts days
                    // back from the last page, e.g. with seven pages, position 0 is "6天前" and
                    // position 6 is "0天前".
                    dataPresenter.getMoreStripListByDay(position + 1, BoyFragment.this);
                    MtaUtil.onBoyChannel("area", "上拉加载下一批");
                    MtaUtil.onBoyChannel("depdatedDistribution", (6 - position) + "天前");
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int listPostion, long id) {
                    // The list adapter is wrapped with header support and row 0 is treated as a
                    // header, so list row 1 maps to data item 0.
                    HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) parent.getAdapter();
                    final long comicId = listAdapter.getWrappedAdapter().getItemId(listPostion - 1);
                    final GirlChannelDetail info = (GirlChannelDetail) listAdapter.getWrappedAdapter().getItem(listPostion - 1);
                    StripMtaEvent mtaEvent = new StripMtaEvent((6 - position) + "天前", comicId + "", info.title, 1);
                    UIHelper.showComicDetailActivityWithComicType(mParentActivity, comicId + "", 1, mtaEvent, 8);
                    MtaUtil.onBoyChannel("tocomicid", info.comic_id + "_" + info.chapter_id);
                    MtaUtil.onBoyChannel("tocomictitle", info.title + "_" + info.chapter_title);
                    MtaUtil.onBoyChannel("area", "作品信息");
                    MtaUtil.onBoyChannel("datedDistribution", (6 - position) + "天前");
                }
            });
            container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Registered before the request below, so a reply finds this page through getView.
            currentView.put(position, contentView);
            dataPresenter.getStripListByDay(position + 1, BoyFragment.this);
            // The Integer tag lets mTabClickReceiver find the current page with
            // findViewWithTag(getCurrentItem()), which matches by equals.
            contentView.setTag(position);
            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View contentView = (View) object;
            currentView.put(position, null);
            cacheView.add(contentView);
            container.removeView(contentView);
        }

    }

    /**
     * On a home-tab click while the boy page is shown, scrolls the current page's list back to the
     * top; it does nothing if that page or its list is not found.
     */
    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mParentActivity.isNowBoyPage()) {

                if (viewPager != null && viewPager.findViewWithTag(viewPager.getCurrentItem()) != null && viewPager.findViewWithTag(viewPager.getCurrentItem()).findViewById(R.id.data_list_view) != null) {
                    ((CustomListView) viewPager.findViewWithTag(viewPager.getCurrentItem()).findViewById(R.id.data_list_view)).setSelection(0);
                }

            }
        }
    };

    /**
     * Card list for one day. data is kept by reference and later pages are appended into it.
     * lastColorId chains the random tag colors from one bound row to the next.
     */
    class ListViewAdapter extends BaseAdapter {
        Context ctx;
        List<GirlChannelDetail> data;
        int lastColorId;


        public ListViewAdapter(Context context) {
            this.ctx = context;
        }

        public void setMoreData(List<GirlChannelDetail> more) {
            // More data is ignored until a first page has been set, since it appends to the
            // existing list.
            if (data != null && more != null) {
                data.addAll(more);
            }
        }

        public void setData(List<GirlChannelDetail> data) {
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
            // Parses comic_id as a long, so a non-numeric id throws NumberFormatException.
            return data == null ? 0 : Long.parseLong(data.get(position).comic_id);
        }



        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ListViewHolder viewHolder;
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

            /*绘制热门花*/
            RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fl.topMargin = (int) ctx.getResources().getDimension(R.dimen.hat_boy_marginTop);
            fl.addRule(RelativeLayout.ALIGN_TOP, R.id.comic_title);
            viewHolder.flower.setImageResource(R.drawable.hat);
            viewHolder.flower.setLayoutParams(fl);

            int coverWidth = ScreenUtils.getScreenWidth();
            // Cover height follows the screen width at a 1.704 ratio, e.g. a 1080 px width gives
            // (int)(1080 / 1.704) = 633 px.
            int coverHeight = (int) (ScreenUtils.getScreenWidth() / 1.704);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(coverWidth, coverHeight);
            viewHolder.cover.setLayoutParams(params);


            final GirlChannelDetail comic = data.get(position);
            viewHolder.title.setText("《" + comic.title + "》");
            viewHolder.author.setText(comic.artist_name);
            viewHolder.comicType.setText(comic.type);
            viewHolder.desc.setText(comic.short_desc);
            // The previous color id is passed in to get the next one, so the colors depend on the
            // order in which rows are bound.
            lastColorId = ColorHelper.getRandomColorForTag(lastColorId);
            viewHolder.comicType.setBackgroundResource(lastColorId);
            ImageLoaderHelper.getLoader().loadImageWithDefalst(comic.cover_url, viewHolder.cover);

            viewHolder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.showComicDetailActivity(mParentActivity, comic.comic_id, 8);
                    MtaUtil.onBoyChannel("tocomicid", comic.comic_id + "_" + comic.chapter_id);
                    MtaUtil.onBoyChannel("tocomictitle", comic.title + "_" + comic.chapter_title);
                    MtaUtil.onBoyChannel("area", "图片");
                    MtaUtil.onBoyChannel("datedDistribution", (6 - position) + "天前");
                }
            });

            viewHolder.author.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.showAuthorActivity(mParentActivity, comic.artist_uin);
                }
            });
            //曝光上报
            MtaUtil.onBoyChannel("exposureId_tab", (6-viewPager.getCurrentItem()) +"天前");
            MtaUtil.onBoyChannel("exposureId_comic", comic.comic_id + "");
            MtaUtil.onBoyChannel("exposureId_chapter", comic.chapter_id + "");
            String title = (6-viewPager.getCurrentItem()) +"天前"+"_"+ comic.title + "_" + comic.chapter_title;
            MtaUtil.onBoyChannel("pagecardReadId_tab", title);
            //同步点赞数
            CounterBean counterInfo = dataPresenter.getGoodDataLocal(Integer.parseInt(comic.comic_id), comic.chapter_id);
            if (counterInfo != null) {
                // Shows the larger of the server and local counts, e.g. server 120 and local 125
                // display as 125.
                int goodCount = comic.good_count > counterInfo.getGoodCount() ? comic.good_count : counterInfo.getGoodCount();
                viewHolder.goodText.setText(StringUtil.numToChinese(goodCount));
            } else {
                viewHolder.goodText.setText(StringUtil.numToChinese(comic.good_count));
            }

            boolean isPraised = false;
            if (counterInfo != null) {
                isPraised = counterInfo.isPraised();
            }
            // Value 2 uses the kiss icon and value 1 the standard icon. Both use the red
            // background once praised and black otherwise; any other value leaves the icon and
            // background as the layout or an earlier binding set them.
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
            viewHolder.goodContainer.setVisibility(View.VISIBLE);
            viewHolder.goodContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    if (LoginManager.getInstance().isLogin()) {
                        // Sends the larger of the server and local counts plus one as the new total.
                        // The container is then made unclickable so the same like is not sent twice.
                        CounterBean local = dataPresenter.getGoodDataLocal(Integer.parseInt(comic.comic_id), comic.chapter_id);
                        int baseCount = local != null && local.getGoodCount() > comic.good_count ? local.getGoodCount() : comic.good_count;
                        // The container is passed along so onShowGoodRet can update this row's
                        // count text and background.
                        dataPresenter.addGoodToComic(Integer.parseInt(comic.comic_id), comic.chapter_id, baseCount + 1, BoyFragment.this, viewHolder.goodContainer);
                        MtaUtil.onBoyChannel("goodId_comic", comic.comic_id + "_");
                        MtaUtil.onBoyChannel("goodId_chapter", comic.chapter_id + "");
                        MtaUtil.onBoyChannel("goodTitle", comic.title + "_" + comic.chapter_title);

                        //上报点赞任务
                        UserTaskHelper.postGirlGoodTask(mParentActivity);
                        v.setClickable(false);
                    } else {
                        // When not logged in, no request is sent and the login screen is opened
                        // instead.
                        ToastUtil.showToast(getString(R.string.please_login_add_good));
                        UIHelper.showActivity(mParentActivity, LoginActivity.class);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Tracks the selected day and sends an exposure mark on each page change.
     */
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        Random random = new Random(3);

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            menuContainer.setItemSelect(position);
            currentIndex = position;
            //默认一次曝光的mark
            long second = System.currentTimeMillis()/1000;
            String uin = LoginManager.getInstance().getUin();
            // The mark joins the current epoch seconds, the user's uin and a random int from this
            // listener's generator.
            MtaUtil.onBoyChannel("exposureId_mark",second+"_"+uin+"_" + random.nextInt());
            // When the flag is false the change is reported as a swipe; when it is true the flag
            // is cleared and nothing is reported, so the next change is judged afresh.
            if (!menuContainer.isChickChange) {
                MtaUtil.onBoyChannel("area", "滑动切换日期");
                MtaUtil.onBoyChannel("area","滑动到"+(6-position));
            } else {
                menuContainer.isChickChange = false;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onIndicatorSelected(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onShowError() {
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
        pageAdapter.setData(list);
        pageAdapter.notifyDataSetChanged();
        // 根据返回的总天数设置星期选择
        week_num = list.size();
        viewPager.setCurrentItem(list.size() - 1, false);
        sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
        menuContainer.setType(sex_type);
        menuContainer.isBoyChannel = true;
        menuContainer.initMenu(list);
    }

    @Override
    public void onShowGoodRet(Boolean result, View clickView, int count) {
        if (result && clickView != null) {
            TextView goodTextView = (TextView) ButterKnife.findById(clickView, R.id.comic_good_text);
            goodTextView.setText(StringUtil.numToChinese(count));
            clickView.setBackgroundDrawable(getResources().getDrawable(R.drawable.strip_good_red));
        } else {
            ToastUtil.showToast("点赞失败");
        }

    }

    @Override
    public void onShowDailyList(final int dayNum, StripChannelInfo.ComicInfo comics) {
        StripViewPagerAdapter adapter = (StripViewPagerAdapter) viewPager.getAdapter();
        View contentView = adapter.getView(dayNum - 1);
        if (contentView != null) {
            View emptyView = ButterKnife.findById(contentView, R.id.empty_page);
            CustomListView listView = (CustomListView) ButterKnife.findById(contentView, R.id.data_list_view);
            View errorView = ButterKnife.findById(contentView, R.id.placeholder_error);
            if (listView != null && comics != null) {
                listView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) listView.getAdapter();
                ((ListViewAdapter) listAdapter.getWrappedAdapter()).setData(comics.getData());
                ((ListViewAdapter) listAdapter.getWrappedAdapter()).notifyDataSetChanged();
                listView.onLoadMoreComplete();
                if (!comics.hasMore()) {
                    if (dayNum == week_num) {
                        listView.showCustomView(false);
                    } else {
                        listView.showNoMore();
                    }
                    MtaUtil.onBoyChannel("area","到底了");
                    MtaUtil.onBoyChannel("area","到底了"+(7-dayNum)+"天前");
                }
            }
        }
    }

    @Override
    public void onShowDailyEmpty(int dayNum) {
        StripViewPagerAdapter adapter = (StripViewPagerAdapter) viewPager.getAdapter();
        View contentView = adapter.getView(dayNum - 1);
        if (contentView != null) {
            View emptyView = ButterKnife.findById(contentView, R.id.empty_page);
            View errorView = ButterKnife.findById(contentView, R.id.placeholder_error);
            View listView = ButterKnife.findById(contentView, R.id.data_list_view);
            listView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShowDailyError(final int dayNum) {
        StripViewPagerAdapter adapter = (StripViewPagerAdapter) viewPager.getAdapter();
        View contentView = adapter.getView(dayNum - 1);
        if (contentView != null) {
            View emptyView = ButterKnife.findById(contentView, R.id.empty_page);
            View errorView = ButterKnife.findById(contentView, R.id.placeholder_error);
            CustomListView listView = (CustomListView) ButterKnife.findById(contentView, R.id.data_list_view);
            listView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            ButterKnife.findById(errorView, R.id.retry_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dataPresenter.getStripListByDay(dayNum, BoyFragment.this);
                }
            });
            ButterKnife.findById(errorView, R.id.test_netdetect).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.showActivity(mParentActivity, NetDetectActivity.class);
                }
            });
        }

    }

    /**
     * Appended results are applied while their page's view exists. Results for a destroyed page
     * are dropped.
     */
    @Override
    public void onShowMoreDailyList(final int dayNum, StripChannelInfo.ComicInfo comics) {
        StripViewPagerAdapter adapter = (StripViewPagerAdapter) viewPager.getAdapter();
        View contentView = adapter.getView(dayNum - 1);
        if (contentView != null) {
            CustomListView listView = (CustomListView) ButterKnife.findById(contentView, R.id.data_list_view);
            if (listView != null) {
                HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) listView.getAdapter();
                ((ListViewAdapter) listAdapter.getWrappedAdapter()).setMoreData(comics.getData());
                ((ListViewAdapter) listAdapter.getWrappedAdapter()).notifyDataSetChanged();
                listView.onLoadMoreComplete();
                // Same end-of-list handling as onShowDailyList: the final day hides the custom
                // footer and the other days show no-more.
                if (!comics.hasMore()) {
                    if (dayNum == week_num) {
                        listView.showCustomView(false);
                    } else {
                        listView.showNoMore();
                    }
                    MtaUtil.onBoyChannel("area","到底了");
                    MtaUtil.onBoyChannel("area","到底了"+(7-dayNum)+"天前");
                }
            }
        }
    }

    @Override
    public void onSkinUpdate() {
        mParentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeSkin();
            }
        });
    }

    private void changeSkin() {
        //重新刷新,view
        sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
        menuContainer.setType(sex_type);
        menuContainer.setItemSelect(currentIndex);
    }

}
