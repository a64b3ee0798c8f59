/*
 * Backs a list of gift rows in which each Gift's giftType picks a view builder from a map, so one
 * list can mix gift cards, reading-point gift cards and placeholder rows (loading, error, empty,
 * login prompt, spacer). getView packs position, convertView and parent into a list in that order
 * and hands it to the factory for the row's type. The two gift builders reuse convertView through
 * a holder kept in its tag, while placeholder builders inflate a new view every call. A gift's
 * state of 1, 2 or 3 sets the button label, colors and alpha, and decides whether the claim area
 * forwards taps to the gift listener.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.fragment.GiftSpecialFragment;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftSpecialAdapter extends BaseAdapter {

    /**
     * Stored by reference in setGifts, so clearGifts empties the very list object the caller
     * passed in.
     */
    public List<Gift> gifts;
    /**
     * Keys are giftType values; each function receives the list [position, convertView, parent]
     * built in getView and returns the row view.
     */
    public HashMap<Integer, Function<ArrayList, View>> viewFactories = new HashMap<>();

    public Activity activity = null;
    public GiftSpecialFragment.OnGiftSpecialListener giftListener;
    public CustomListView.OnRefreshListener refreshListener;

    //view创建部分
    public Function<ArrayList, View> loadingFactory = params -> applyLoadingFactory(params);
    /**
     * Field initializers run before the constructor body, so these lambdas already exist when
     * initViewFactories puts them in the map.
     */
    public Function<ArrayList, View> emptyFactory = params -> applyEmptyFactory(params);
    public Function<ArrayList, View> errorFactory = params -> applyErrorFactory(params);
    public Function<ArrayList, View> loginFactory = params -> applyLoginFactory(params);
    public Function<ArrayList, View> whiteSpaceFactory = params -> applyWhiteSpaceFactory(params);

    /**
     * The gift factories read all three params; the placeholder factories only read index 2, the
     * parent.
     */
    public Function<ArrayList, View> giftFactory = params -> applyGiftFactory(params);
    public Function<ArrayList, View> giftYdFactory = params -> applyGiftYdFactory(params);

    // maps each gift type to the factory building its row
    public final void initViewFactories() {
        // Type 1 gets the voucher card; types 2, 3 and 4 share the reading-point card. Any type
        // without an entry, including 0, falls through to getView's bare View.
        viewFactories.put(1, giftFactory);
        viewFactories.put(2, giftYdFactory);
        viewFactories.put(3, giftYdFactory);
        viewFactories.put(4, giftYdFactory);

        viewFactories.put(7, loadingFactory);
        viewFactories.put(8, errorFactory);
        viewFactories.put(9, emptyFactory);
        viewFactories.put(10, loginFactory);

        viewFactories.put(12, whiteSpaceFactory);
    }

    //creater

    // loading
    private View applyLoadingFactory(ArrayList params) {
        // Index 2 is the parent because getView adds position, convertView and parent in that
        // order.
        return createLoadingView((ViewGroup) params.get(2));
    }


    // emptyView
    private View applyEmptyFactory(ArrayList params) {
        return createEmptyView((ViewGroup) params.get(2));
    }

    // error
    private View applyErrorFactory(ArrayList params) {
        return createErrorView((ViewGroup) params.get(2));
    }

    // white space
    private View applyWhiteSpaceFactory(ArrayList params) {
        return createWhiteSpaceView((ViewGroup) params.get(2));
    }

    // gift
    private View applyGiftFactory(ArrayList params) {
        // Index 0 holds a boxed Integer from getView, so the cast unboxes it to int.
        return createGiftView((int) params.get(0), (View) params.get(1), (ViewGroup) params.get(2));
    }

    // 阅点 gift
    private View applyGiftYdFactory(ArrayList params) {
        return createGiftYdView((int) params.get(0), (View) params.get(1), (ViewGroup) params.get(2));
    }

    // 未登录
    private View applyLoginFactory(ArrayList params) {
        return createLoginView((ViewGroup) params.get(2));
    }



    public GiftSpecialAdapter(Activity activity, GiftSpecialFragment.OnGiftSpecialListener giftListener, CustomListView.OnRefreshListener refreshListener) {
        this.activity = activity;
        this.giftListener = giftListener;
        this.refreshListener = refreshListener;
        // Must run here because getView looks up every row's builder in the map this fills.
        initViewFactories();
    }

    /**
     * A null list is allowed: getCount then reports 0 rows.
     */
    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public void clearGifts() {
        // Skipped for a null or already empty list, so no redundant refresh is triggered.
        if (null != gifts && !gifts.isEmpty()) {
            gifts.clear();
            notifyDataSetChanged();
        }
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    @Override
    public int getCount() {
        return (gifts != null && !gifts.isEmpty()) ? gifts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for a null or empty list; position is passed straight to get and not
        // range-checked.
        return (gifts != null && !gifts.isEmpty()) ? gifts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry yields type 0, which has no factory, so that row renders as an empty View.
        if (gifts != null && gifts.get(position) != null) {
            return gifts.get(position).giftType;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (viewFactories.containsKey(type)) {
            // Order matters: the factories read position at 0, convertView at 1 and parent at 2.
            ArrayList params = new ArrayList<>();
            params.add(position);
            params.add(convertView);
            params.add(parent);
            View rst = viewFactories.get(type).apply(params);
            return rst;
        } else {
            // A plain View with no content stands in for any type missing from the map.
            return new View(activity);
        }
    }

    @NonNull
    public final View createEmptyView(ViewGroup container) {
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.placeholder_empty, container, false);
        // On Android, setting even a null click listener marks the view clickable, so taps land on
        // the placeholder instead of being handled as a list item click.
        emptyView.setOnClickListener(null);
        TextView tvTitle = (TextView) emptyView.findViewById(R.id.empty_title);
        TextView tvTips = (TextView) emptyView.findViewById(R.id.empty_tips);
        tvTitle.setText("暂时没有礼物哟");
        tvTips.setText("时刻关注会有惊喜！");
        return emptyView;
    }

    @NonNull
    public final View createErrorView(ViewGroup container) {
        View errorView = LayoutInflater.from(activity).inflate(R.layout.placeholder_error, container, false);
        // Tapping the error placeholder asks the refresh listener to reload, if one was supplied.
        errorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        View mainLayout = errorView.findViewById(R.id.main_layout);
        // Pushes the error content 60dp down from the top of the row.
        mainLayout.setPadding(0, ScreenUtils.dp2px(60.0f), 0, 0);
        return errorView;
    }

    @NonNull
    public final View createGiftView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView may come from a different row kind, such as a reading-point card or a
        // placeholder, so it is reused only when its tag is a ViewHolder; otherwise a fresh
        // voucher card is inflated and its views cached.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_gift_special, parent, false);
            holder.coverImage = (RoundImageView) convertView.findViewById(R.id.cover_url);
            holder.maskImage = (RoundImageView) convertView.findViewById(R.id.mask_img);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.descText = (TextView) convertView.findViewById(R.id.gift_desc);
            holder.countText = (ThemeTextView) convertView.findViewById(R.id.gift_count);
            holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.container_get);
            holder.getButton = (ThemeButton2) convertView.findViewById(R.id.btn_get);
            holder.expireText = (TextView) convertView.findViewById(R.id.expired_time);
            holder.waitHeadImage = convertView.findViewById(R.id.wait_head);
            convertView.setTag(holder);
        }

        // Binding happens on every call, so a recycled card is fully rewritten with this
        // position's gift.
        final Gift gift = gifts.get(position);
        if (gift != null) {
            bindGiftView(position, convertView, holder, gift);
        }
        return convertView;
    }

    /**
     * 阅点礼物
     */
    @NonNull
    public final View createGiftYdView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // Same reuse rule as the voucher card, but keyed on ViewHolder2 so voucher and
        // reading-point rows never share a holder.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder2) {
            holder = (ViewHolder2) convertView.getTag();
        } else {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_gift_special_yd, parent, false);
            holder.ydCountText = (TextView) convertView.findViewById(R.id.yd_count);
            holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.container_get);
            holder.getButton = (ThemeButton2) convertView.findViewById(R.id.btn_get);
            holder.expireText = (TextView) convertView.findViewById(R.id.expired_time);
            holder.ydIcon = convertView.findViewById(R.id.yd_icon);
            convertView.setTag(holder);
        }

        final Gift gift = gifts.get(position);
        if (gift != null) {
            // The amount and unit are joined as text, e.g. num 50 becomes "50阅点".
            holder.ydCountText.setText(gift.num + "阅点");
            ImageLoaderHelper.getDefault().loadImageSimple(activity, gift.coverUrl, holder.ydIcon);

            // State 2 is claimed, 1 is claimable and 3 is expired; any other value leaves the
            // styling and listener the recycled holder last had.
            if (gift.state == 2) {
                // 领取后
                holder.getButton.setText("已领取");
                holder.getButton.setStrokeType(ThemeButton2.Companion.getDefaultStrokeType());
                holder.getButton.setStrokeColorType(ThemeButton2.Companion.getInactiveColorType());
                holder.getButton.setTextColorType(ThemeButton2.Companion.getInactiveColorType());
                holder.getButton.setAlpha(0.3f);
                holder.expireText.setVisibility(View.GONE);
                holder.ydCountText.setVisibility(View.VISIBLE);
                // Removing the listener stops a row recycled from a claimable gift from still
                // sending its old gift to onGetGift.
                holder.containerLayout.setOnClickListener(null);

            } else if (gift.state == 1) {
                holder.getButton.setText("立即领取");
                holder.getButton.setStrokeType(ThemeButton2.Companion.getDefaultStrokeType());
                holder.getButton.setStrokeColorType(ThemeButton2.Companion.getActiveColorType());
                holder.getButton.setTextColorType(ThemeButton2.Companion.getActiveColorType());
                holder.getButton.setAlpha(1f);
                holder.expireText.setText(gift.expireTime);
                holder.expireText.setVisibility(View.VISIBLE);
                holder.ydCountText.setVisibility(View.VISIBLE);
                holder.containerLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (giftListener != null) {
                            // The listener captures this binding's gift, so a tap always reports
                            // the gift the row was last bound to.
                            giftListener.onGetGift(gift);
                        }
                    }
                });
            } else if (gift.state == 3) {
                // 过期
                holder.getButton.setText("已过期");
                // No stroke color type is set in this branch, so the stroke color stays whatever
                // the button last carried.
                holder.getButton.setStrokeType(ThemeButton2.Companion.getExpiredStrokeType());
                holder.getButton.setTextColorType(ThemeButton2.Companion.getInactiveColorType());
                holder.getButton.setAlpha(0.3f);
                holder.expireText.setVisibility(View.GONE);
                holder.ydCountText.setVisibility(View.GONE);
                holder.containerLayout.setOnClickListener(null);
            }
        }

        // Clears any row-level click listener; only the claim area reacts to taps on this card.
        convertView.setOnClickListener(null);
        return convertView;
    }

    @NonNull
    public final View createLoadingView(ViewGroup container) {
        View loadingView = LayoutInflater.from(activity).inflate(R.layout.placeholder_loading, container, false);
        LoadingCat cat = (LoadingCat) loadingView.findViewById(R.id.placeholder_loading);
        cat.setVisibility(View.VISIBLE);
        loadingView.setOnClickListener(null);
        // Offsets the loading animation 60dp from the top, matching the error placeholder.
        cat.setPadding(0, ScreenUtils.dp2px(60.0f), 0, 0);
        return loadingView;
    }

    @NonNull
    public final View createLoginView(ViewGroup container) {
        View loginView = LayoutInflater.from(activity).inflate(R.layout.placeholder_login, container, false);
        ThemeButton2 btnLogin = (ThemeButton2) loginView.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login button opens the login screen from the adapter's activity.
                UIHelper.openLogin(activity);
            }
        });
        loginView.setOnClickListener(null);
        return loginView;
    }

    public final View createWhiteSpaceView(ViewGroup container) {
        return LayoutInflater.from(activity).inflate(R.layout.item_white_space, container, false);
    }

    public final void bindGiftView(final int position, View convertView, ViewHolder holder, final Gift gift) {
        // Corner radius is reapplied on each bind, for fresh and recycled holders alike.
        holder.coverImage.setBorderRadiusInDP(2);
        holder.maskImage.setBorderRadiusInDP(2);
        ImageLoaderHelper.getDefault().loadImageSimple(activity, gift.coverUrl, holder.coverImage);

        String title = null;
        // Titles over 8 chars keep the first 8 plus "...", e.g. a 10-char "ABCDEFGHIJ" shows as
        // "ABCDEFGH..."; an 8-char title is shown whole. Length counts UTF-16 units.
        if (gift.title.length() > 8) {
            title = gift.title.substring(0, 8) + "...";
        } else {
            title = gift.title;
        }
        holder.titleText.setText(title);
        holder.descText.setText(gift.shortDesc);
        // e.g. num 3 shows as "借阅券：3张".
        holder.countText.setText("借阅券：" + gift.num + "张");


        if (gift.state == 2) {
            // 领取后
            holder.getButton.setText("已领取");
            holder.getButton.setStrokeType(ThemeButton2.Companion.getDefaultStrokeType());
            holder.getButton.setStrokeColorType(ThemeButton2.Companion.getInactiveColorType());
            holder.getButton.setTextColorType(ThemeButton2.Companion.getInactiveColorType());
            holder.getButton.setAlpha(0.3f);
            // Every branch calls refreshTheme after changing the stroke, color and text types.
            holder.getButton.refreshTheme();
            // Claimed and expired rows use text type 6 for the count; claimable rows use 8.
            holder.countText.setTextType(6);
            holder.countText.setVisibility(View.VISIBLE);
            holder.expireText.setVisibility(View.GONE);
            // Dropping the listener keeps a recycled claimable row from staying tappable once
            // claimed.
            holder.containerLayout.setOnClickListener(null);

        } else if (gift.state == 1) {
            holder.getButton.setText("立即领取");
            holder.getButton.setStrokeType(ThemeButton2.Companion.getDefaultStrokeType());
            holder.getButton.setStrokeColorType(ThemeButton2.Companion.getActiveColorType());
            holder.getButton.setTextColorType(ThemeButton2.Companion.getActiveColorType());
            holder.getButton.setAlpha(1f);
            holder.getButton.refreshTheme();
            holder.countText.setTextType(8);
            holder.countText.setVisibility(View.VISIBLE);
            holder.expireText.setText(gift.expireTime);
            holder.expireText.setVisibility(View.VISIBLE);
            holder.containerLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (giftListener != null) {
                        giftListener.onGetGift(gift);
                    }
                }
            });
        } else if (gift.state == 3) {
            // 过期
            holder.getButton.setText("已过期");
            holder.getButton.setStrokeType(ThemeButton2.Companion.getExpiredStrokeType());
            holder.getButton.setTextColorType(ThemeButton2.Companion.getInactiveColorType());
            holder.getButton.setAlpha(0.3f);
            holder.getButton.refreshTheme();
            holder.countText.setTextType(6);
            // Expired cards hide both the count and the expiry time; claimed cards hide only the
            // expiry time.
            holder.countText.setVisibility(View.GONE);
            holder.expireText.setVisibility(View.GONE);
            holder.containerLayout.setOnClickListener(null);
        }

        // Only a waitState of 2 shows the wait badge; every other value hides it, so recycled rows
        // never keep a stale badge.
        if (gift.waitState == 2) {
            holder.waitHeadImage.setVisibility(View.VISIBLE);
        } else {
            holder.waitHeadImage.setVisibility(View.GONE);
        }

        // Unlike the reading-point card, the whole voucher row is clickable and opens the gift's
        // comic. The position passed on is 1-based (row 0 reports 1), followed by the fixed value
        // 28.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftListener != null) {
                    giftListener.onComicClick(gift.comicId, position + 1, 28);
                }
            }
        });
    }

    /**
     * Caches the voucher card's child views in the row's tag; the private constructor still lets
     * the enclosing adapter create instances.
     */
    public static class ViewHolder {
        public RoundImageView coverImage;
        public RoundImageView maskImage;
        public TextView titleText;
        public TextView descText;
        public ThemeTextView countText;
        public RelativeLayout containerLayout;
        public ThemeButton2 getButton;
        public TextView expireText;
        public ThemeImageView waitHeadImage;

        private ViewHolder() {}
    }

    /**
     * Caches the reading-point card's views; a distinct class lets the instanceof check tell the
     * two card kinds apart.
     */
    public static class ViewHolder2 {
        public TextView ydCountText;
        public RelativeLayout containerLayout;
        public ThemeButton2 getButton;
        public TextView expireText;
        public ThemeImageView ydIcon;

        private ViewHolder2() {}
    }
}
