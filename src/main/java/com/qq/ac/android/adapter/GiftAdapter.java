/*
 * Builds list rows from a list of Gift entries, where each entry's giftType decides the row: a
 * gift card, a Yd gift card, or a full-row placeholder for loading, error, empty, login or blank
 * space. getView packs the position, recycled view and parent into a three-element list and passes
 * it to the Function registered for that type in viewBinders; each binder unpacks by index and
 * calls a create method. Claim taps and item reports go to actionListener, taps on the error row
 * go to refreshListener, and the login row opens the login page. The gift list is the caller's own
 * list, held by reference.
 */
package com.qq.ac.android.adapter;

import app.image.ImageLoader2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.fragment.GiftSpecialFragment;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTextView;
import app.dialog2.JumpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftAdapter extends BaseAdapter {
    private Activity activity = null;
    private GiftSpecialFragment.GiftSpecialActionListener actionListener;
    private CustomListView.OnRefreshListener refreshListener;
    private List<Gift> gifts;
    /**
     * Maps giftType to the binder that draws it; any type not listed, including 0, is drawn as a
     * bare View.
     */
    HashMap<Integer, Function<ArrayList, View>> viewBinders = new HashMap<Integer, Function<ArrayList, View>>();
    /**
     * Field initializers run before the constructor body, so every binder is set by the time
     * registerBinders puts them into the map.
     */
    Function<ArrayList, View> loadingBinder = list -> bindLoading(list);
    Function<ArrayList, View> emptyBinder = list -> bindEmpty(list);
    Function<ArrayList, View> loginBinder = list -> bindLogin(list);
    Function<ArrayList, View> spaceBinder = list -> bindSpace(list);
    Function<ArrayList, View> giftBinder = list -> bindGiftItem(list);
    Function<ArrayList, View> ydGiftBinder = list -> bindYdGiftItem(list);
    Function<ArrayList, View> errorBinder = list -> bindError(list);

    /**
     * Both listeners may be null; each use checks them before calling.
     */
    public GiftAdapter(Activity activity, GiftSpecialFragment.GiftSpecialActionListener listener, CustomListView.OnRefreshListener onRefreshListeners) {
        this.activity = activity;
        actionListener = listener;
        refreshListener = onRefreshListeners;
        registerBinders();
    }

    private View bindError(ArrayList list) {
        // Placeholder binders need only the parent at index 2; position and recycled view are
        // ignored and a new view is inflated each time.
        return createErrorView((ViewGroup) list.get(2));
    }


    /**
     * Rebinds every part of a gift row from one Gift; position is captured by the row's click
     * listener for reporting.
     */
    private void bindGiftView(final int position, final View convertView, GiftViewHolder giftViewHolder, final Gift gift) {
        giftViewHolder.cover.setBorderRadiusInDP(2);
        giftViewHolder.maskImage.setBorderRadiusInDP(2);
        ImageLoader2.getInstance().loadInto(activity, gift.coverUrl, giftViewHolder.cover);
        // Titles over 8 characters keep their first 8 plus "...", so a 12-character title shows 8
        // characters and the ellipsis, while an 8-character one shows in full.
        giftViewHolder.titleText.setText(gift.title.length() > 8 ? gift.title.substring(0, 8) + "..." : gift.title);
        giftViewHolder.descText.setText(gift.shortDesc);
        giftViewHolder.countText.setText("借阅券：" + gift.num + "张");
        // Each state sets the button, count, expiry and container properties itself, since the
        // holder may come from a row that was in another state.
        if (gift.state == 2) {//已领取
            giftViewHolder.button.setText("已领取");
            giftViewHolder.button.setStrokeType(ThemeButton2.Companion.getSTROKE_TYPE_BORDERED());
            giftViewHolder.button.setStrokeColorType(ThemeButton2.Companion.getCOLOR_TYPE_9());
            giftViewHolder.button.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_9());
            giftViewHolder.button.setAlpha(0.3f);
            giftViewHolder.button.refresh();

            giftViewHolder.countText.setTextType(6);
            giftViewHolder.countText.setVisibility(View.VISIBLE);
            giftViewHolder.expireText.setVisibility(View.GONE);
            // Clears the claim listener a recycled row may still carry from a state-1 gift.
            giftViewHolder.container.setOnClickListener(null);
        } else if (gift.state == 1) {//去领取
            giftViewHolder.button.setText("立即领取");
            giftViewHolder.button.setStrokeType(ThemeButton2.Companion.getSTROKE_TYPE_BORDERED());
            giftViewHolder.button.setStrokeColorType(ThemeButton2.Companion.getCOLOR_TYPE_2());
            giftViewHolder.button.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_2());
            giftViewHolder.button.setAlpha(1.0f);
            giftViewHolder.button.refresh();

            giftViewHolder.countText.setTextType(8);
            giftViewHolder.countText.setVisibility(View.VISIBLE);
            giftViewHolder.expireText.setText(gift.expireTime);
            giftViewHolder.expireText.setVisibility(View.VISIBLE);
            // Only claimable gifts get a container listener; it passes the gift itself so the
            // callback knows which one was tapped.
            giftViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onGet(gift);
                    }
                }
            });
        } else if (gift.state == 3) {//过期
            giftViewHolder.button.setText("已过期");
            giftViewHolder.button.setStrokeType(ThemeButton2.Companion.getSTROKE_TYPE_NONE());
            giftViewHolder.button.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_9());
            giftViewHolder.button.setAlpha(0.3f);
            giftViewHolder.button.refresh();

            giftViewHolder.countText.setTextType(6);
            // Expired gifts hide both the count and the expiry text, while claimed ones keep the
            // count visible.
            giftViewHolder.countText.setVisibility(View.GONE);
            giftViewHolder.expireText.setVisibility(View.GONE);
            giftViewHolder.container.setOnClickListener(null);
        }
        //待更新
        if (gift.waitState == 2) {
            giftViewHolder.waitIcon.setVisibility(View.VISIBLE);
        } else {
            giftViewHolder.waitIcon.setVisibility(View.GONE);
        }
        // Set on the whole row and replaced on each bind; the report uses a 1-based position, so
        // the first row is reported as 1, together with the constant 28.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onItemReport(gift.comicId, position + 1, 28);
                }
            }
        });
    }

    @NonNull
    private View createEmptyView(ViewGroup parent) {
        View rootView = LayoutInflater.from(activity).inflate(LayoutRes2.placeholder_empty, parent, false);
        // Android marks a view clickable even when given a null listener, so taps on the
        // placeholder stop here and do nothing.
        rootView.setOnClickListener(null);
        TextView tvEmptyTitle = (TextView) rootView.findViewById(ViewIds.empty_title);
        TextView tvEmptyTips = (TextView) rootView.findViewById(ViewIds.empty_tips);
        tvEmptyTitle.setText("暂时没有礼物哟");
        tvEmptyTips.setText("时刻关注会有惊喜！");
        return rootView;
    }

    @NonNull
    private View createErrorView(ViewGroup parent) {
        View rootView = LayoutInflater.from(activity).inflate(LayoutRes2.placeholder_error, parent, false);
        // Tapping anywhere on the error row asks the refresh listener to reload.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        // dpToPx converts 60dp to pixels for the current screen, pushing the error content down
        // from the top.
        rootView.findViewById(ViewIds.main_layout).setPadding(0, ScreenUtils.dpToPx(60.0f), 0, 0);
        return rootView;
    }

    @NonNull
    private View createGiftView(final int position, View convertView, ViewGroup parent) {
        GiftViewHolder giftViewHolder;
        View rootView = convertView;
        // The tag's class is checked because a recycled view can come from any row kind, including
        // placeholders with no tag; in that case a new gift row is inflated.
        if (rootView == null || rootView.getTag() == null || !(rootView.getTag() instanceof GiftViewHolder)) {
            giftViewHolder = new GiftViewHolder();
            rootView = LayoutInflater.from(activity).inflate(LayoutRes2.item_gift_special, parent, false);
            giftViewHolder.cover = (RoundImageView) rootView.findViewById(ViewIds.cover_url);
            giftViewHolder.maskImage = (RoundImageView) rootView.findViewById(ViewIds.mask_img);
            giftViewHolder.titleText = (TextView) rootView.findViewById(ViewIds.title);
            giftViewHolder.descText = (TextView) rootView.findViewById(ViewIds.gift_desc);
            giftViewHolder.countText = (ThemeTextView) rootView.findViewById(ViewIds.gift_count);
            giftViewHolder.container = (RelativeLayout) rootView.findViewById(ViewIds.container_get);
            giftViewHolder.button = (ThemeButton2) rootView.findViewById(ViewIds.btn_get);
            giftViewHolder.expireText = (TextView) rootView.findViewById(ViewIds.expired_time);
            giftViewHolder.waitIcon = (ThemeImageView) rootView.findViewById(ViewIds.wait_head);
            rootView.setTag(giftViewHolder);
        } else {
            giftViewHolder = (GiftViewHolder) rootView.getTag();
        }
        Gift gift = gifts.get(position);
        if (gift != null) {
            bindGiftView(position, rootView, giftViewHolder, gift);
        }
        return rootView;
    }

    @NonNull
    private View createLoadingView(ViewGroup parent) {
        View rootView = LayoutInflater.from(activity).inflate(LayoutRes2.placeholder_loading, parent, false);
        LoadingCat placeholderLoading = (LoadingCat) rootView.findViewById(ViewIds.placeholder_loading);
        placeholderLoading.setVisibility(View.VISIBLE);
        rootView.setOnClickListener(null);
        // The padding goes on the LoadingCat itself, 60dp converted to pixels.
        placeholderLoading.setPadding(0, ScreenUtils.dpToPx(60.0f), 0, 0);
        return rootView;
    }

    @NonNull
    private View createLoginView(ViewGroup parent) {
        View rootView = LayoutInflater.from(activity).inflate(LayoutRes2.placeholder_login, parent, false);
        ThemeButton2 loginButton = (ThemeButton2) rootView.findViewById(ViewIds.btn_login);
        // Only the button opens login; the rest of the placeholder takes taps with no action.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.openLogin(activity);
            }
        });
        rootView.setOnClickListener(null);
        return rootView;
    }

    @NonNull
    private View createYdGiftView(int position, View convertView, ViewGroup parent) {
        YdGiftViewHolder viewHolder;
        View rootView = convertView;
        // Same recycling check as createGiftView but against YdGiftViewHolder, so a gift card's
        // view is never reused as a Yd row or the other way round.
        if (rootView == null || rootView.getTag() == null || !(rootView.getTag() instanceof YdGiftViewHolder)) {
            viewHolder = new YdGiftViewHolder();
            rootView = LayoutInflater.from(activity).inflate(LayoutRes2.item_gift_special_yd, parent, false);
            viewHolder.ydCountText = (TextView) rootView.findViewById(ViewIds.yd_count);
            viewHolder.container = (RelativeLayout) rootView.findViewById(ViewIds.container_get);
            viewHolder.getButton = (ThemeButton2) rootView.findViewById(ViewIds.btn_get);
            viewHolder.expireText = (TextView) rootView.findViewById(ViewIds.expired_time);
            viewHolder.ydIcon = rootView.findViewById(ViewIds.yd_icon);
            rootView.setTag(viewHolder);
        } else {
            viewHolder = (YdGiftViewHolder) rootView.getTag();
        }
        Gift gift = gifts.get(position);
        if (gift != null) {
            // gift.num is shown followed by the unit label, so num 50 gives "50阅点".
            viewHolder.ydCountText.setText(String.valueOf(gift.num) + "阅点");
            ImageLoader2.getInstance().loadInto(activity, gift.coverUrl, viewHolder.ydIcon);
            // Same three states as the gift card, with no wait marker on this layout.
            if (gift.state == 2) {//已领取
                viewHolder.getButton.setText("已领取");
                viewHolder.getButton.setStrokeType(ThemeButton2.Companion.getSTROKE_TYPE_BORDERED());
                viewHolder.getButton.setStrokeColorType(ThemeButton2.Companion.getCOLOR_TYPE_9());
                viewHolder.getButton.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_9());
                viewHolder.getButton.setAlpha(0.3f);

                viewHolder.expireText.setVisibility(View.GONE);
                viewHolder.ydCountText.setVisibility(View.VISIBLE);
                viewHolder.container.setOnClickListener(null);
            } else if (gift.state == 1) {//去领取
                viewHolder.getButton.setText("立即领取");
                viewHolder.getButton.setStrokeType(ThemeButton2.Companion.getSTROKE_TYPE_BORDERED());
                viewHolder.getButton.setStrokeColorType(ThemeButton2.Companion.getCOLOR_TYPE_2());
                viewHolder.getButton.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_2());
                viewHolder.getButton.setAlpha(1.0f);

                viewHolder.expireText.setText(gift.expireTime);
                viewHolder.expireText.setVisibility(View.VISIBLE);
                viewHolder.ydCountText.setVisibility(View.VISIBLE);
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onGet(gift);
                        }
                    }
                });
            } else if (gift.state == 3) {//过期
                viewHolder.getButton.setText("已过期");
                viewHolder.getButton.setStrokeType(ThemeButton2.Companion.getSTROKE_TYPE_NONE());
                viewHolder.getButton.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_9());
                viewHolder.getButton.setAlpha(0.3f);

                viewHolder.expireText.setVisibility(View.GONE);
                viewHolder.ydCountText.setVisibility(View.GONE);
                viewHolder.container.setOnClickListener(null);
            }
        }
        // Clears any row-level listener, so only the container reacts to taps here, unlike the
        // gift card, whose whole row reports.
        rootView.setOnClickListener(null);
        return rootView;
    }

    private View createSpaceView(ViewGroup parent) {
        View rootView = LayoutInflater.from(activity).inflate(LayoutRes2.item_white_space, parent, false);
        return rootView;
    }

    /**
     * Types 2, 3 and 4 share one binder and are drawn by the same code; 5, 6 and 11 have no binder
     * and fall back to a bare View.
     */
    private void registerBinders() {
        viewBinders.put(1, giftBinder);
        viewBinders.put(2, ydGiftBinder);
        viewBinders.put(3, ydGiftBinder);
        viewBinders.put(4, ydGiftBinder);
        viewBinders.put(7, loadingBinder);
        viewBinders.put(8, errorBinder);
        viewBinders.put(9, emptyBinder);
        viewBinders.put(10, loginBinder);
        viewBinders.put(12, spaceBinder);
    }

    private View bindLoading(ArrayList list) {
        return createLoadingView((ViewGroup) list.get(2));
    }

    private View bindEmpty(ArrayList list) {
        return createEmptyView((ViewGroup) list.get(2));
    }


    private View bindLogin(ArrayList list) {
        return createLoginView((ViewGroup) list.get(2));
    }

    private View bindSpace(ArrayList list) {
        return createSpaceView((ViewGroup) list.get(2));
    }

    private View bindGiftItem(ArrayList list) {
        // Unpacks the list built in getView: index 0 is the boxed position, 1 the recycled view
        // (possibly null), 2 the parent.
        return createGiftView((Integer) list.get(0), (View) list.get(1), (ViewGroup) list.get(2));
    }

    private View bindYdGiftItem(ArrayList list) {
        return createYdGiftView((Integer) list.get(0), (View) list.get(1), (ViewGroup) list.get(2));
    }

    /**
     * Stores the list itself rather than a copy, so later changes to it by the caller, or by
     * clearGifts here, affect both sides.
     */
    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty both give 0 rows, so placeholders appear only when the caller puts
        // entries of those types into the list.
        return (gifts == null || gifts.isEmpty()) ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        // On a null or empty list this returns null rather than throwing.
        return (gifts == null || gifts.isEmpty()) ? null : gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads giftType straight from the entry; a null list or null entry gives 0, which has no
        // binder.
        return gifts == null || gifts.get(position) == null ? 0 : gifts.get(position).giftType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        View rootView = null;
        if (viewBinders.containsKey(itemViewType)) {
            // The order matters: binders read position, convertView and parent at indexes 0, 1 and
            // 2.
            ArrayList<Object> objects = new ArrayList<Object>();
            objects.add(position);
            objects.add(convertView);
            objects.add(parent);
            rootView = viewBinders.get(itemViewType).apply(objects);
        } else {
            // Unregistered types get a bare View with no content.
            rootView = new View(activity);
        }
        return rootView;
    }

    public void clearGifts() {
        // Empties the shared list in place and notifies only when something was removed; a null or
        // empty list is left alone with no redraw.
        if (gifts != null && !gifts.isEmpty()) {
            gifts.clear();
            notifyDataSetChanged();
        }
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    /**
     * Tag holder for Yd gift rows, kept separate from GiftViewHolder so the instanceof checks can
     * tell the two layouts apart.
     */
    private static class YdGiftViewHolder {
        TextView ydCountText;
        RelativeLayout container;
        ThemeButton2 getButton;
        TextView expireText;
        ThemeImageView ydIcon;
    }

    /**
     * Tag holder for gift card rows, letting a recycled row be rebound without repeating
     * findViewById.
     */
    private static class GiftViewHolder {
        RoundImageView cover;
        RoundImageView maskImage;
        TextView titleText;
        TextView descText;
        ThemeTextView countText;
        RelativeLayout container;
        ThemeButton2 button;
        TextView expireText;
        ThemeImageView waitIcon;
    }
}
