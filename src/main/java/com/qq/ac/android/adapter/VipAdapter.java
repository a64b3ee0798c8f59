/*
 * Backs a list screen of VIP channel rows. It maps each Basic item to one of seven row layouts by
 * its runtime subclass, then binds images, text and click handlers that open comic details, web
 * pages, the pay screen or a more-list screen, logging analytics events along the way. setList
 * must run before rows are bound, because it derives every pixel size from the screen width. The
 * first getView call pre-inflates one view per layout into mInflateCache, and those views are used
 * once by the first new row of each type. Banner rows use the nested ViewPagerAdapter, which
 * setBanner creates lazily from getItemViewType.
 */
package com.qq.ac.android.adapter;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Basic;
import com.qq.ac.android.bean.BottomArea;
import com.qq.ac.android.bean.VipChannelDetail;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.CollectionUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.thirdlibs.tinker.TinkerApplicationContext;
import com.qq.ac.android.view.AutoScrollViewPager;
import com.qq.ac.android.view.CircleIndicator;
import com.qq.ac.android.view.MyCoverImage;
import com.qq.ac.android.view.MyTitleArea;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.activity.RecommendActivity;
import com.qq.ac.android.view.activity.VipMoreListActivity;
import com.qq.ac.android.view.activity.WebActivity;
import com.qq.ac.android.view.themeview.ThemeImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter_VipTag数据适配器
 */
public class VipAdapter extends BaseAdapter {

    /**
     * Activity used for inflation, resources, window metrics and as the context for every activity
     * launch from a click.
     */
    private RecommendActivity ctx = null;

    /**
     * Rows shown by the list; getCount reads its size directly, so replacing it through setList
     * changes the row count immediately.
     */
    public ArrayList<Basic> list = new ArrayList<>();
    /**
     * Pixel sizes computed by setList from screen width, pacing and the scale ratios; they stay
     * zero until setList receives a non-empty list.
     */
    int screen_width;
    int width_vip_hot;
    int height_vip_hot;
    int width_cover;
    int height_cover;
    int width_banner;
    int height_banner;
    int width_ad;
    int height_ad;
    /**
     * Gap in pixels from R.dimen.pacing, counted once per gap in the width formulas of setList.
     */
    int pacing;
    private LayoutInflater inflater;
    private int size;
    /**
     * Width-to-height ratios: each height is its width divided by the ratio, e.g. a 333 px cover
     * gives 333 / 0.75 = 444 px.
     */
    private float scale_cover = 0.75F;
    private float scale_banner = 2.2785F;
    private float scale_vip_hot = 1.23F;
    private float scale_ad = 1.71F;

    /**
     * View type ids must stay in 0..LAYOUT_COUNT-1, because getViewTypeCount returns LAYOUT_COUNT
     * and ListView indexes its recycler by type.
     */
    public static final int LAYOUT_BANNER = 0;// banner广告
    public static final int LAYOUT_SUGGEST = 1;// 编辑精选
    public static final int LAYOUT_RANK = 2;// 榜单
    public static final int LAYOUT_GRID_3 = 3;
    public static final int LAYOUT_GRID_6 = 4;
    public static final int LAYOUT_GAME = 5; // 游戏广告
    public static final int LAYOUT_BOTTOM = 6;
    public static final int LAYOUT_COUNT = 7;

    /**
     * True until the first getView call, which uses it to pre-inflate every layout exactly once.
     */
    private boolean firstInflate = true;
    /**
     * Pre-inflated views keyed by view type; each is removed when a new row of that type takes it,
     * so no view is handed to two rows.
     */
    private HashMap<Integer, View> mInflateCache = new HashMap<Integer, View>();
    /**
     * Last non-empty banner data passed to setBanner; it stays set when a later call gets null or
     * an empty list.
     */
    private ArrayList<VipChannelDetail.Head.HeadData> topicBannerShows;
    /**
     * Set by setBanner; decides in getView whether the banner pager and indicator are shown or
     * hidden.
     */
    private boolean hasBanner = false;


    public VipAdapter(RecommendActivity context) {
        this.ctx = context;
        inflater = LayoutInflater.from(ctx);
        // getDimension returns pixels as a float; the cast truncates the fraction.
        this.pacing = (int) ctx.getResources().getDimension(R.dimen.pacing);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is dropped here instead of being passed to the superclass.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * The list must not be null, since its size is read at once. A non-empty list recomputes all
     * sizes; e.g. width 1080 and pacing 20 give cover 333x444, banner 1080x473, suggest image
     * 510x414 and ad 540x315. An empty list keeps the earlier sizes.
     */
    public void setList(ArrayList<Basic> list) {
        this.list = list;
        size = list.size();
        if (size != 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
            width_banner = screen_width = dm.widthPixels;
            // Three covers share the width minus four gaps: (1080 - 80) / 3 = 333.
            width_cover = (screen_width - pacing * 4) / 3;
            height_cover = (int) (width_cover / scale_cover);

            height_banner = (int) (width_banner / scale_banner);
            // Two suggest images per line share the width minus three gaps: (1080 - 60) / 2 = 510.
            width_vip_hot = (screen_width - pacing * 3) / 2;
            height_vip_hot = (int) (width_vip_hot / scale_vip_hot);
            width_ad = screen_width / 2;
            height_ad = (int) (width_ad / scale_ad);
        }
    }

    /**
     * Null or empty data only clears hasBanner. Non-empty data sets the flag, stores the data and
     * creates the pager adapter the first time; later calls do not touch the pager's list, which
     * getView reassigns on each bind.
     */
    public void setBanner(ArrayList<VipChannelDetail.Head.HeadData> data) {
        if (data == null || data.size() <= 0) {
            hasBanner = false;
        } else {
            hasBanner = true;
            topicBannerShows = data;
            // banner
            if (!CollectionUtil.isNullOrEmpty(topicBannerShows)) {
                // The pager adapter is built only once, so its four reusable image views are
                // shared by every bind of the banner row.
                if (pagerAdapter == null) {
                    pagerAdapter = new ViewPagerAdapter();
                    pagerAdapter.setList(topicBannerShows);
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Each instanceof test runs in order and the last match wins; an item of no listed subclass
     * falls back to LAYOUT_BANNER. A Head item also calls setBanner as a side effect, so every
     * type query for that row refreshes the banner state.
     */
    @Override
    public int getItemViewType(int position) {
        int type_ = LAYOUT_BANNER;
        Basic temp = list.get(position);
        if (temp instanceof VipChannelDetail.Head) {
            type_ = LAYOUT_BANNER;
            setBanner(((VipChannelDetail.Head) temp).data);
        }

        if (temp instanceof VipChannelDetail.Suggest) {
            type_ = LAYOUT_SUGGEST;
        }
        if (temp instanceof VipChannelDetail.Rank) {
            type_ = LAYOUT_RANK;
        }
        if (temp instanceof VipChannelDetail.Update) {
            type_ = LAYOUT_GRID_3;
        }
        if (temp instanceof VipChannelDetail.CoverBook) {
            type_ = LAYOUT_GRID_6;
        }
        if (temp instanceof VipChannelDetail.Promotion) {
            type_ = LAYOUT_GAME;
        }
        if (temp instanceof BottomArea) {
            type_ = LAYOUT_BOTTOM;
        }
        return type_;
    }

    @Override
    public int getViewTypeCount() {
        return LAYOUT_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View item;
        // Inflates all seven layouts against parent on the first call, so each type's first new
        // row can reuse a ready view.
        if (firstInflate) {
            firstInflate = false;
            item = inflater.inflate(R.layout.item_vip_grid_6_layout, parent, false);
            mInflateCache.put(LAYOUT_GRID_6, item);

            item = inflater.inflate(R.layout.item_vip_grid_3_layout, parent, false);
            mInflateCache.put(LAYOUT_GRID_3, item);

            item = inflater.inflate(R.layout.item_vip_game_layout, parent, false);
            mInflateCache.put(LAYOUT_GAME, item);

            item = inflater.inflate(R.layout.item_vip_head_layout, parent, false);
            mInflateCache.put(LAYOUT_BANNER, item);

            item = inflater.inflate(R.layout.item_vip_suggest_layout, parent, false);
            mInflateCache.put(LAYOUT_SUGGEST, item);

            item = inflater.inflate(R.layout.item_vip_rank_layout, parent, false);
            mInflateCache.put(LAYOUT_RANK, item);

            item = inflater.inflate(R.layout.item_recommend_bottom_layout, parent, false);
            mInflateCache.put(LAYOUT_BOTTOM, item);
        }

        // Also runs setBanner for a Head row, so hasBanner and pagerAdapter are current before the
        // banner is bound below.
        int type = getItemViewType(position);

        ViewHolderGrid6 holderGrid6 = null;
        ViewHolderGrid3 holderGrid3 = null;
        ViewHolderGame holderGame = null;
        ViewHolderBanner holderBanner = null;
        ViewHolderSuggest holderSuggest = null;
        ViewHolderRank holderRank = null;

        // A new row takes the cached view for its type if it is still there, otherwise it inflates
        // a fresh one, then looks up its children once and stores them in a holder set as the
        // view's tag.
        if (convertView == null) {
            switch (type) {
                case LAYOUT_GRID_6:
                    holderGrid6 = new ViewHolderGrid6();
                    if (mInflateCache.get(LAYOUT_GRID_6) != null) {
                        convertView = mInflateCache.remove(LAYOUT_GRID_6);
                    } else {
                        convertView = inflater.inflate(R.layout.item_vip_grid_6_layout, parent, false);
                    }
                    holderGrid6.layout = (RelativeLayout) convertView.findViewById(R.id.mulu_layout);
                    holderGrid6.title = (TextView) convertView.findViewById(R.id.mulu_title);
                    holderGrid6.cover1 = (MyCoverImage) convertView.findViewById(R.id.content1_pic1);
                    holderGrid6.cover2 = (MyCoverImage) convertView.findViewById(R.id.content1_pic2);
                    holderGrid6.cover3 = (MyCoverImage) convertView.findViewById(R.id.content1_pic3);
                    holderGrid6.cover4 = (MyCoverImage) convertView.findViewById(R.id.content2_pic1);
                    holderGrid6.cover5 = (MyCoverImage) convertView.findViewById(R.id.content2_pic2);
                    holderGrid6.cover6 = (MyCoverImage) convertView.findViewById(R.id.content2_pic3);
                    holderGrid6.view1 = convertView.findViewById(R.id.view1);
                    convertView.setTag(holderGrid6);
                    break;

                case LAYOUT_GRID_3:
                    holderGrid3 = new ViewHolderGrid3();
                    if (mInflateCache.get(LAYOUT_GRID_3) != null) {
                        convertView = mInflateCache.remove(LAYOUT_GRID_3);
                    } else {
                        convertView = inflater.inflate(R.layout.item_vip_grid_3_layout, parent, false);
                    }
                    holderGrid3.layout = (RelativeLayout) convertView.findViewById(R.id.mulu_layout);
                    holderGrid3.more = (ImageView) convertView.findViewById(R.id.more_vip);
                    // The more arrow of the grid-3 layout is hidden on every new row of that type.
                    holderGrid3.more.setVisibility(View.GONE);
                    holderGrid3.title = (TextView) convertView.findViewById(R.id.mulu_title);
                    holderGrid3.cover1 = (MyCoverImage) convertView.findViewById(R.id.content1_pic1);
                    holderGrid3.cover2 = (MyCoverImage) convertView.findViewById(R.id.content1_pic2);
                    holderGrid3.cover3 = (MyCoverImage) convertView.findViewById(R.id.content1_pic3);
                    holderGrid3.view1 = convertView.findViewById(R.id.view1);

                    convertView.setTag(holderGrid3);
                    break;

                case LAYOUT_GAME:
                    holderGame = new ViewHolderGame();
                    if (mInflateCache.get(LAYOUT_GAME) != null) {
                        convertView = mInflateCache.remove(LAYOUT_GAME);
                    } else {
                        convertView = inflater.inflate(R.layout.item_vip_game_layout, parent, false);
                    }
                    holderGame.game_title = (MyTitleArea) convertView.findViewById(R.id.game_title);
                    // The title picture inside the game title area is hidden.
                    holderGame.game_title.title_pic.setVisibility(View.GONE);
                    holderGame.game_cover1 = (ImageView) convertView.findViewById(R.id.game_cover1);
                    // Both ad images get the half-width size computed in setList.
                    LinearLayout.LayoutParams ll_1 = new LinearLayout.LayoutParams(width_ad, height_ad);
                    holderGame.game_cover1.setLayoutParams(ll_1);
                    holderGame.game_cover2 = (ImageView) convertView.findViewById(R.id.game_cover2);
                    LinearLayout.LayoutParams ll_2 = new LinearLayout.LayoutParams(width_ad, height_ad);
                    holderGame.game_cover2.setLayoutParams(ll_2);
                    convertView.setTag(holderGame);
                    break;

                case LAYOUT_BANNER:
                    holderBanner = new ViewHolderBanner();
                    if (mInflateCache.get(LAYOUT_BANNER) != null) {
                        convertView = mInflateCache.remove(LAYOUT_BANNER);
                    } else {
                        convertView = inflater.inflate(R.layout.item_vip_head_layout, parent, false);
                    }
                    holderBanner.vip_banner = (AutoScrollViewPager) convertView.findViewById(R.id.vip_banner);
                    holderBanner.indicator = (CircleIndicator) convertView.findViewById(R.id.vip_indicator);
                    holderBanner.vip_layout = (RelativeLayout) convertView.findViewById(R.id.vip_layout);
                    holderBanner.vip_tips = (TextView) convertView.findViewById(R.id.vip_tips);
                    convertView.setTag(holderBanner);
                    break;
                case LAYOUT_SUGGEST:
                    holderSuggest = new ViewHolderSuggest();
                    if (mInflateCache.get(LAYOUT_SUGGEST) != null) {
                        convertView = mInflateCache.remove(LAYOUT_SUGGEST);
                    } else {
                        convertView = inflater.inflate(R.layout.item_vip_suggest_layout, parent, false);
                    }
                    holderSuggest.iv_pic1 = (ImageView) convertView.findViewById(R.id.vip_hot_pic1);
                    holderSuggest.iv_pic2 = (ImageView) convertView.findViewById(R.id.vip_hot_pic2);
                    holderSuggest.iv_pic3 = (ImageView) convertView.findViewById(R.id.vip_hot_pic3);
                    holderSuggest.iv_pic4 = (ImageView) convertView.findViewById(R.id.vip_hot_pic4);
                    holderSuggest.title1 = (TextView) convertView.findViewById(R.id.vip_hot_title1);
                    holderSuggest.title2 = (TextView) convertView.findViewById(R.id.vip_hot_title2);
                    holderSuggest.title3 = (TextView) convertView.findViewById(R.id.vip_hot_title3);
                    holderSuggest.title4 = (TextView) convertView.findViewById(R.id.vip_hot_title4);
                    holderSuggest.desc1 = (TextView) convertView.findViewById(R.id.vip_hot_desc1);
                    holderSuggest.desc2 = (TextView) convertView.findViewById(R.id.vip_hot_desc2);
                    holderSuggest.desc3 = (TextView) convertView.findViewById(R.id.vip_hot_desc3);
                    holderSuggest.desc4 = (TextView) convertView.findViewById(R.id.vip_hot_desc4);
                    convertView.setTag(holderSuggest);
                    break;
                case LAYOUT_RANK:
                    holderRank = new ViewHolderRank();
                    if (mInflateCache.get(LAYOUT_RANK) != null) {
                        convertView = mInflateCache.remove(LAYOUT_RANK);
                    } else {
                        convertView = inflater.inflate(R.layout.item_vip_rank_layout, parent, false);
                    }
                    holderRank.head1 = (RoundImageView) convertView.findViewById(R.id.qqhead1);
                    holderRank.head2 = (RoundImageView) convertView.findViewById(R.id.qqhead2);
                    holderRank.head3 = (RoundImageView) convertView.findViewById(R.id.qqhead3);
                    holderRank.head4 = (RoundImageView) convertView.findViewById(R.id.qqhead4);
                    holderRank.rank_title = (TextView) convertView.findViewById(R.id.rank_title);
                    holderRank.title1 = (TextView) convertView.findViewById(R.id.name1);
                    holderRank.title2 = (TextView) convertView.findViewById(R.id.name2);
                    holderRank.title3 = (TextView) convertView.findViewById(R.id.name3);
                    holderRank.title4 = (TextView) convertView.findViewById(R.id.name4);
                    convertView.setTag(holderRank);

                    break;
                case LAYOUT_BOTTOM:
                    ViewHolderBottom holderBottom = new ViewHolderBottom();
                    if (mInflateCache.get(LAYOUT_BOTTOM) != null) {
                        convertView = mInflateCache.remove(LAYOUT_BOTTOM);
                    } else {
                        convertView = inflater.inflate(R.layout.item_recommend_bottom_layout, parent, false);
                    }
                    convertView.setTag(holderBottom);

                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case LAYOUT_BANNER:
                    holderBanner = (ViewHolderBanner) convertView.getTag();
                    break;
                case LAYOUT_SUGGEST:
                    holderSuggest = (ViewHolderSuggest) convertView.getTag();
                    break;

                case LAYOUT_RANK:
                    holderRank = (ViewHolderRank) convertView.getTag();
                    break;

                case LAYOUT_GRID_3:
                    holderGrid3 = (ViewHolderGrid3) convertView.getTag();
                    break;

                case LAYOUT_BOTTOM:
                    ViewHolderBottom tag = (ViewHolderBottom) convertView.getTag();
                    break;

                case LAYOUT_GRID_6:
                    holderGrid6 = (ViewHolderGrid6) convertView.getTag();
                    break;

                case LAYOUT_GAME:
                    holderGame = (ViewHolderGame) convertView.getTag();
                    break;

                default:
                    break;
            }
        }

        // Binds the row's data into the holder; this runs for both new and recycled views.
        switch (type) {
            case LAYOUT_BANNER:
                // The pager is sized to full screen width by the banner ratio on every bind.
                FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(width_banner, height_banner);
                holderBanner.vip_banner.setLayoutParams(fp);
                // hasBanner being true means setBanner has already created pagerAdapter, so it is
                // not null here.
                if (hasBanner) {
                    holderBanner.vip_banner.setVisibility(View.VISIBLE);
                    holderBanner.indicator.setVisibility(View.VISIBLE);
                    pagerAdapter.setList(((VipChannelDetail.Head) list.get(position)).data);
                    holderBanner.vip_banner.setAdapter(pagerAdapter);
                    // Starts at data size times 100 so the user can also swipe backwards; with 3
                    // banners the page is 300, and 300 % 3 = 0 shows the first banner.
                    holderBanner.vip_banner.setCurrentItem(((VipChannelDetail.Head) list.get(position)).data.size() * 100);
                    holderBanner.vip_banner.startScroll();
                    // getItemPosition returns POSITION_NONE, so this notification makes the pager
                    // rebuild its pages with the new list.
                    pagerAdapter.notifyDataSetChanged();
                    // The indicator gets the real banner count, not the pager's very large page
                    // count.
                    holderBanner.indicator.setViewPager(holderBanner.vip_banner, ((VipChannelDetail.Head) list.get(position)).data.size());
                    holderBanner.indicator.setOnPageChangeListener(banner_pagechange_listener);
                } else {
                    holderBanner.vip_banner.setVisibility(View.GONE);
                    holderBanner.indicator.setVisibility(View.GONE);
                }
                holderBanner.vip_tips.setText(ctx.getResources().getString(R.string.open_vip_free_tips));
                // The click opens the VIP pay screen for a result and logs an analytics event.
                holderBanner.vip_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.showVIPPayActivityForResult(ctx, null, true, 17);
                        MtaUtil.onOpenVipBtn(ctx);
                    }
                });
                break;
            case LAYOUT_SUGGEST:
                // Fills at most four slots; items past index 3 are ignored, and slots past the
                // data size are not touched.
                int len = ((VipChannelDetail.Suggest) list.get(position)).data.size();
                for (int i = 0; i < len; i++) {
                    if (i == 0)
                        displayVip(holderSuggest.iv_pic1, holderSuggest.title1, holderSuggest.desc1, position, 0);
                    if (i == 1)
                        displayVip(holderSuggest.iv_pic2, holderSuggest.title2, holderSuggest.desc2, position, 1);
                    if (i == 2)
                        displayVip(holderSuggest.iv_pic3, holderSuggest.title3, holderSuggest.desc3, position, 2);
                    if (i == 3)
                        displayVip(holderSuggest.iv_pic4, holderSuggest.title4, holderSuggest.desc4, position, 3);
                }

                break;
            case LAYOUT_RANK:
                // The rank title is set from the item, then up to four entries are bound.
                int rank_size = ((VipChannelDetail.Rank) list.get(position)).data.size();
                holderRank.rank_title.setText(((VipChannelDetail.Rank) list.get(position)).title);
                for (int i = 0; i < rank_size; i++) {
                    if (i == 0)
                        displayRank(holderRank.head1, holderRank.title1, position, 0);
                    if (i == 1)
                        displayRank(holderRank.head2, holderRank.title2, position, 1);
                    if (i == 2)
                        displayRank(holderRank.head3, holderRank.title3, position, 2);
                    if (i == 3)
                        displayRank(holderRank.head4, holderRank.title4, position, 3);
                }

                break;

            case LAYOUT_GRID_3:
                // Up to three covers are bound; the title gets a leading space before the compound
                // icon set below.
                int length = ((VipChannelDetail.Update) list.get(position)).data.size();
                for (int i = 0; i < length; i++) {
                    if (i == 0)
                        displayGrid3(holderGrid3.cover1, position, 0);
                    if (i == 1)
                        displayGrid3(holderGrid3.cover2, position, 1);
                    if (i == 2)
                        displayGrid3(holderGrid3.cover3, position, 2);
                }
                holderGrid3.view1.setVisibility(View.VISIBLE);
                holderGrid3.title.setText(" " + ((VipChannelDetail.Update) list.get(position)).title);
                holderGrid3.title.setTextColor(ctx.getResources().getColor(R.color.updatetoday_color));
                Drawable drawable1 = ctx.getResources().getDrawable(R.drawable.updatetoday);
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size first; with zero bounds the icon would not appear.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                holderGrid3.title.setCompoundDrawables(drawable1, null, null, null);
                break;

            case LAYOUT_GRID_6:
                // The section header opens VipMoreListActivity with class_type 2, passing the
                // item's category id and title.
                holderGrid6.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("rank_id", ((VipChannelDetail.CoverBook) list.get(position)).category_id);
                        intent.putExtra("title", ((VipChannelDetail.CoverBook) list.get(position)).title);
                        intent.setClass(ctx, VipMoreListActivity.class);
                        intent.putExtra("class_type", 2);
                        UIHelper.showActivityWithIntent(ctx, intent);
                    }
                });
                // This local size shadows the field of the same name; it is the item count of this
                // row.
                int size = ((VipChannelDetail.CoverBook) list.get(position)).data.size();
                for (int i = 0; i < size; i++) {
                    if (i == 0)
                        displayGrid6(holderGrid6.cover1, position, 0);
                    if (i == 1)
                        displayGrid6(holderGrid6.cover2, position, 1);
                    if (i == 2)
                        displayGrid6(holderGrid6.cover3, position, 2);
                    if (i == 3)
                        displayGrid6(holderGrid6.cover4, position, 3);
                    if (i == 4)
                        displayGrid6(holderGrid6.cover5, position, 4);
                    if (i == 5)
                        displayGrid6(holderGrid6.cover6, position, 5);
                }
                // Covers past the item count are made invisible so they keep their space; e.g. 4
                // items hide covers 5 and 6. displayGrid6 makes bound covers visible again.
                MyCoverImage[] grid6Covers = {holderGrid6.cover1, holderGrid6.cover2, holderGrid6.cover3,
                        holderGrid6.cover4, holderGrid6.cover5, holderGrid6.cover6};
                for (int i = size; i < grid6Covers.length; i++) {
                    grid6Covers[i].setVisibility(View.INVISIBLE);
                }

                // Title colour, icon and divider are chosen by absolute list position 5, 6 or 7; a
                // grid-6 row at any other position keeps whatever title the view already had.
                if (position == 6) {
                    holderGrid6.title.setText(" " + ((VipChannelDetail.CoverBook) list.get(position)).title);
                    holderGrid6.title.setTextColor(ctx.getResources().getColor(R.color.top_navi_orange));
                    Drawable drawable = ctx.getResources().getDrawable(R.drawable.vip_cloud);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holderGrid6.title.setCompoundDrawables(drawable, null, null, null);
                    holderGrid6.view1.setVisibility(View.VISIBLE);
                } else if (position == 5) {
                    holderGrid6.title.setText(" " + ((VipChannelDetail.CoverBook) list.get(position)).title);
                    holderGrid6.title.setTextColor(ctx.getResources().getColor(R.color.japancomic_color));
                    Drawable drawable = ctx.getResources().getDrawable(R.drawable.japancomic);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holderGrid6.title.setCompoundDrawables(drawable, null, null, null);
                    holderGrid6.view1.setVisibility(View.VISIBLE);
                } else if (position == 7) {
                    holderGrid6.title.setText(" " + ((VipChannelDetail.CoverBook) list.get(position)).title);
                    holderGrid6.title.setTextColor(ctx.getResources().getColor(R.color.freetoday_color));
                    Drawable drawable = ctx.getResources().getDrawable(R.drawable.vip_finish);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holderGrid6.title.setCompoundDrawables(drawable, null, null, null);
                    // Only the position 7 row hides the divider view.
                    holderGrid6.view1.setVisibility(View.GONE);
                }
                break;

            case LAYOUT_GAME:
                holderGame.game_title.setTitleText(((VipChannelDetail.Promotion) list.get(position)).title);
                // At most two promotion entries are shown; later entries are ignored.
                int game_len = ((VipChannelDetail.Promotion) list.get(position)).data.size();
                for (int i = 0; i < game_len; i++) {
                    if (i == 0)
                        displayGame(holderGame.game_cover1, position, 0);
                    if (i == 1)
                        displayGame(holderGame.game_cover2, position, 1);
                }
                break;

            default:
                break;
        }
        return convertView;
    }

    /*游戏推荐*/
    private void displayGame(ImageView game_cover, final int position, final int index) {
        // Loads the entry image and sets the click. Type 3 opens WebActivity with the entry URL
        // and the section title, type 1 opens the comic detail, and any other type only logs. The
        // log text is comic_id, the underline string and url, e.g. "12_" plus the URL if that
        // string is an underscore.
        ImageLoaderHelper.getLoader().loadImageWithDefalst(((VipChannelDetail.Promotion) list.get(position)).data.get(index).img_url, game_cover);
        game_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((VipChannelDetail.Promotion) list.get(position)).data.get(index).type == 3) {
                    Intent game = new Intent(ctx, WebActivity.class);
                    game.putExtra("STR_MSG_EVENT_URL", ((VipChannelDetail.Promotion) list.get(position)).data.get(index).url);
                    game.putExtra("STR_MSG_EVENT_TITLE", ((VipChannelDetail.Promotion) list.get(position)).title);
                    ctx.startActivity(game);
                } else if (((VipChannelDetail.Promotion) list.get(position)).data.get(index).type == 1) {
                    UIHelper.showComicDetailActivity(ctx, String.valueOf(((VipChannelDetail.Promotion) list.get(position)).data.get(index).comic_id), 0);
                }
                StringBuffer sb = new StringBuffer();
                sb.append(((VipChannelDetail.Promotion) list.get(position)).data.get(index).comic_id);
                sb.append(ctx.getResources().getString(R.string.underline));
                sb.append(((VipChannelDetail.Promotion) list.get(position)).data.get(index).url);
                MtaUtil.onVipGame(ctx, sb.toString());
            }
        });
    }


    /*编辑精选*/
    private void displayVip(ImageView iv, TextView tv1, TextView tv2, final int position, final int index) {
        // Loads the image, gives it the two-column size from setList, fills title and short
        // description, and sends clicks to clickCover with the item read at click time.
        ImageLoaderHelper.getLoader().loadImageWithDefalst(((VipChannelDetail.Suggest) list.get(position)).data.get(index).img_url, iv);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width_vip_hot, height_vip_hot);
        iv.setLayoutParams(lp);
        tv1.setText(((VipChannelDetail.Suggest) list.get(position)).data.get(index).title);
        tv2.setText(((VipChannelDetail.Suggest) list.get(position)).data.get(index).short_desc);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCover((VipChannelDetail.Suggest) list.get(position), index);
            }
        });
    }

    /**
     * Returns without doing anything when UIHelper.preventViolenceClick() returns false. Only
     * entries with comic_id above zero log "id + underline + title" and open the comic detail;
     * others do nothing.
     */
    public void clickCover(VipChannelDetail.Suggest data, int index) {
        if (!UIHelper.preventViolenceClick()) {
            return;
        }
        if (data.data.get(index).comic_id > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append(String.valueOf(data.data.get(index).comic_id));
            sb.append(ctx.getResources().getString(R.string.underline));
            sb.append(data.data.get(index).title);
            MtaUtil.onVipSuggest(ctx, sb.toString());
            UIHelper.showComicDetailActivity(ctx, String.valueOf(data.data.get(index).comic_id), 0);
        }
    }

    /*榜单*/
    private void displayRank(RoundImageView iv, TextView tv, final int position, final int index) {
        // Binds one rank slot. A click opens the more-list screen for that entry and logs one
        // analytics event chosen by slot index 0 to 3.
        ImageLoaderHelper.getLoader().loadImageWithDefalst(((VipChannelDetail.Rank) list.get(position)).data.get(index).img_url, iv);
        tv.setText(((VipChannelDetail.Rank) list.get(position)).data.get(index).title);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickColumn((VipChannelDetail.Rank) list.get(position), index);
                if (index == 0) MtaUtil.onVipRankWeek(ctx);
                if (index == 1) MtaUtil.onVipRankUpdate(ctx);
                if (index == 2) MtaUtil.onVipRankBoys(ctx);
                if (index == 3) MtaUtil.onVipRankGirls(ctx);
            }
        });
    }

    /**
     * A null item is ignored. Otherwise it opens VipMoreListActivity with class_type 1, using the
     * entry's category id and title.
     */
    private void clickColumn(VipChannelDetail.Rank comic, int id) {
        if (comic != null) {
            Intent intent = new Intent();
            intent.putExtra("rank_id", comic.data.get(id).category_id);
            intent.putExtra("title", comic.data.get(id).title);
            intent.setClass(ctx, VipMoreListActivity.class);
            intent.putExtra("class_type", 1);
            UIHelper.showActivityWithIntent(ctx, intent);
        }
    }


    private void displayGrid6(MyCoverImage coverImg, final int position, final int index) {
        // Made visible first because getView hides covers past the item count, and a recycled row
        // may arrive with this cover hidden.
        coverImg.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams fp = new RelativeLayout.LayoutParams(width_cover, height_cover);
        // The cover image is resized to the grid size from setList with a 3 px top margin.
        fp.topMargin = 3;
        coverImg.cover.setLayoutParams(fp);

        // The image loads only when both the row and the entry are non-null.
        if (list.get(position) != null && ((VipChannelDetail.CoverBook) list.get(position)).data.get(index) != null) {
            ImageLoaderHelper.getLoader().loadImageWithDefalst(((VipChannelDetail.CoverBook) list.get(position)).data.get(index).cover_url, coverImg.cover);
        }
        coverImg.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                sb.append(String.valueOf(((VipChannelDetail.CoverBook) list.get(position)).data.get(index).comic_id));
                sb.append(ctx.getResources().getString(R.string.underline));
                sb.append(((VipChannelDetail.CoverBook) list.get(position)).data.get(index).title);
                // The analytics event is chosen by list position: positions 5, 6 and 7 each have
                // their own event. Every position opens the comic detail.
                if (position == 5) {
                    MtaUtil.onVipJapan(ctx, sb.toString());
                } else if (position == 6) {
                    MtaUtil.onVipGm(ctx, sb.toString());
                } else if (position == 7) {
                    MtaUtil.onVipFinish(ctx, sb.toString());
                }
                UIHelper.showComicDetailActivity(ctx, String.valueOf(((VipChannelDetail.CoverBook) list.get(position)).data.get(index).comic_id), 0);
            }
        });
        coverImg.title.setText(((VipChannelDetail.CoverBook) list.get(position)).data.get(index).title);
        // The position 7 row shows the total chapter count as "全" + lated_seqno + "话"; other rows
        // show the entry's type text.
        if (position == 7) {
            coverImg.description.setText("全" + ((VipChannelDetail.CoverBook) list.get(position)).data.get(index).lated_seqno + "话");
        } else {
            coverImg.description.setText(((VipChannelDetail.CoverBook) list.get(position)).data.get(index).type);
        }
    }

    private void displayGrid3(MyCoverImage coverImg, final int position, final int index) {
        // Works like displayGrid6 but never changes visibility; its description shows the latest
        // chapter as "更新至" + lated_seqno + "话".
        RelativeLayout.LayoutParams fp = new RelativeLayout.LayoutParams(width_cover, height_cover);
        fp.topMargin = 3;
        coverImg.cover.setLayoutParams(fp);

        if (list.get(position) != null && ((VipChannelDetail.Update) list.get(position)).data.get(index) != null) {
            ImageLoaderHelper.getLoader().loadImageWithDefalst(((VipChannelDetail.Update) list.get(position)).data.get(index).cover_url, coverImg.cover);
        }
        coverImg.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click opens the comic detail first, then logs "id + underline + title" as the
                // update event.
                UIHelper.showComicDetailActivity(ctx, String.valueOf(((VipChannelDetail.Update) list.get(position)).data.get(index).comic_id), 0);
                StringBuffer sb = new StringBuffer();
                sb.append(String.valueOf(((VipChannelDetail.Update) list.get(position)).data.get(index).comic_id));
                sb.append(ctx.getResources().getString(R.string.underline));
                sb.append(((VipChannelDetail.Update) list.get(position)).data.get(index).title);
                MtaUtil.onVipUpdate(ctx, sb.toString());
            }
        });
        coverImg.title.setText(((VipChannelDetail.Update) list.get(position)).data.get(index).title);
        coverImg.description.setText("更新至" + ((VipChannelDetail.Update) list.get(position)).data.get(index).lated_seqno + "话");
    }

    /**
     * Holders cache child views in the row's tag, so recycled rows skip findViewById.
     */
    static class ViewHolderGrid6 {
        RelativeLayout layout;
        TextView title;
        MyCoverImage cover1, cover2, cover3, cover4, cover5, cover6;
        View view1;
    }

    static class ViewHolderGrid3 {
        RelativeLayout layout;
        ImageView more;
        TextView title;
        MyCoverImage cover1, cover2, cover3;
        View view1;
    }

    static class ViewHolderSuggest {
        ImageView iv_pic1, iv_pic2, iv_pic3, iv_pic4;
        TextView title1, title2, title3, title4, desc1, desc2, desc3, desc4;
    }

    static class ViewHolderBanner {
        AutoScrollViewPager vip_banner;
        CircleIndicator indicator;
        RelativeLayout vip_layout;
        TextView vip_tips;
    }

    static class ViewHolderGame {
        MyTitleArea game_title;
        ImageView game_cover1, game_cover2;
    }

    static class ViewHolderRank {
        RoundImageView head1, head2, head3, head4;
        TextView title1, title2, title3, title4;
        TextView rank_title;
    }

    /**
     * Has no fields; it only marks the bottom row's tag.
     */
    static class ViewHolderBottom {
    }

    /**
     * Null until the first setBanner call with non-empty data.
     */
    private ViewPagerAdapter pagerAdapter;

    /**
     * 图片循环展示的ViewPagerAdapter
     */
    class ViewPagerAdapter extends PagerAdapter {

        /**
         * Banner entries for the looping pager inside the banner row; page positions are mapped
         * onto this list by modulo.
         */
        private ArrayList<VipChannelDetail.Head.HeadData> imageList = new ArrayList<>();
        /**
         * Four image views shared by all pages: page p uses view p % 4, so pages four apart reuse
         * the same view.
         */
        private List<ThemeImageView> view_list = new ArrayList<>();

        public ViewPagerAdapter() {
        }

        /**
         * Replaces the banner list; the four views are created only on the first call and use the
         * application context, not the activity.
         */
        public void setList(ArrayList<VipChannelDetail.Head.HeadData> list) {
            this.imageList = list;
            if (view_list.size() == 0) {
                for (int i = 0; i < 4; i++) {
                    ThemeImageView iv = new ThemeImageView(TinkerApplicationContext.context);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view_list.add(iv);
                }
            }
        }

        public ArrayList<VipChannelDetail.Head.HeadData> getList() {
            return imageList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Page 401 with four views uses view 1. The view is detached from its old parent
            // first, because Android throws if a view with a parent is added again.
            final ThemeImageView iv = view_list.get(position % view_list.size());

            if (iv.getParent() != null) {
                ((ViewPager) iv.getParent()).removeView(iv);
            }
            // imageList must be non-empty here, or the modulo divides by zero; with 3 banners page
            // 401 shows banner 401 % 3 = 2.
            VipChannelDetail.Head.HeadData banner = imageList.get(position % imageList.size());
            ImageLoaderHelper.getLoader().loadImageWithDefalst(banner.cover_url, iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner index is recomputed at click time from the current imageList.
                    clickRecommendInfo(imageList.get(position % imageList.size()), position % imageList.size());
                }

            });

            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so new banner data
         * appears at once.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Zero before setList has created views, 1 for a single banner so it does not loop,
            // otherwise Integer.MAX_VALUE pages for near-endless swiping.
            return (view_list == null || view_list.size() == 0) ? 0 : imageList.size() == 1 ? imageList.size() : Integer.MAX_VALUE;
        }


        /**
         * Type 1 opens the comic detail, type 2 opens the URL as a web page with an empty title,
         * and other types do nothing.
         */
        private void clickRecommendInfo(VipChannelDetail.Head.HeadData banner, int pos) {
            if (banner.type == 1) {
                UIHelper.showComicDetailActivity(ctx, String.valueOf(banner.comic_id), 0);
            } else if (banner.type == 2) {
                UIHelper.showWebPage(ctx, banner.url, "");
            }
        }

    }

    /**
     * Given to the banner indicator; all three callbacks are empty, so page changes trigger no
     * action here.
     */
    private CircleIndicator.PageChangeListener banner_pagechange_listener = new CircleIndicator.PageChangeListener() {

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}
