/*
 * Lists gifts in a list view, where the same Gift list also carries entries that stand for
 * loading, error, empty and blank-space rows. getItemViewType maps each entry's giftType to a row
 * kind, and getView builds the matching view. Only real gift rows are recycled through a tagged
 * GiftViewHolder; placeholder rows are inflated afresh. Binding a gift row runs bindState and then
 * bindWaitState. bindState picks the button label, styling and click behaviour from the gift's
 * state and from whether it is a VCardGift. Claims and row reports go to the
 * GiftTodayActionListener, and a tap on the error row calls the refresh listener.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.VCardGift;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.fragment.GiftTodayFragment;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.List;

public class TodayGiftAdapter extends BaseAdapter {

    private Activity activity = null;
    private List<Gift> gifts;
    private GiftTodayFragment.GiftTodayActionListener actionListener;
    private CustomListView.OnRefreshListener refreshListener;

    public TodayGiftAdapter(Activity activity, GiftTodayFragment.GiftTodayActionListener actionListener, CustomListView.OnRefreshListener refreshListener) {
        this.activity = activity;
        this.actionListener = actionListener;
        this.refreshListener = refreshListener;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    /**
     * Keeps the caller's list object itself, so getGifts returns that same list and clearGifts
     * empties it.
     */
    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public void clearGifts() {
        if (gifts != null && !gifts.isEmpty()) {
            this.gifts.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (gifts == null || gifts.isEmpty()) {
            return 0;
        }
        return gifts.size();
    }

    /**
     * Returns null when the list is null or empty, instead of indexing into it.
     */
    @Override
    public Object getItem(int position) {
        if (gifts == null || gifts.isEmpty()) {
            return null;
        }
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns 0 for a null list or a null entry, and getView renders 0 as an empty View. Example:
     * giftType 0 becomes 1 (a gift row) and giftType 7 stays 7 (a loading row). A type with no
     * branch in getView, such as 3, also ends as an empty View.
     */
    @Override
    public int getItemViewType(int position) {
        if (gifts == null || gifts.get(position) == null) {
            return 0;
        }
        // a gift type of 0 is shown as a regular gift item
        return gifts.get(position).giftType == 0 ? 1 : gifts.get(position).giftType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Loading, error, empty and white-space rows are inflated on every call and ignore
        // convertView.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            return createGiftView(position, convertView, parent);
        } else if (itemViewType == 7) {
            return createLoadingView(parent);
        } else if (itemViewType == 8) {
            return createErrorView(parent);
        } else if (itemViewType == 9) {
            return createEmptyView(parent);
        } else if (itemViewType == 12) {
            return LayoutInflater.from(activity).inflate(LayoutRes2.item_white_space, parent, false);
        }
        return new View(activity);
    }

    @NonNull
    private View createGiftView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        // A view is reused only when it carries a tag. Placeholder rows are untagged, so passing
        // one in leads to a fresh gift layout rather than a rebind.
        if (convertView == null || convertView.getTag() == null) {
            holder = new GiftViewHolder();
            convertView = LayoutInflater.from(activity).inflate(LayoutRes2.item_gift_today, parent, false);
            holder.limitCount = convertView.findViewById(ViewIds.limit_count);
            holder.cover = convertView.findViewById(ViewIds.cover_url);
            holder.mask = convertView.findViewById(ViewIds.mask_img);
            holder.title = convertView.findViewById(ViewIds.title);
            holder.desc = convertView.findViewById(ViewIds.gift_desc);
            holder.giftCount = convertView.findViewById(ViewIds.gift_count);
            holder.containerGet = convertView.findViewById(ViewIds.container_get);
            holder.btnGet = convertView.findViewById(ViewIds.btn_get);
            holder.waitHead = convertView.findViewById(ViewIds.wait_head);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }

        final Gift gift = gifts.get(position);
        if (gift != null) {
            holder.cover.setBorderRadiusInDP(2);
            holder.mask.setBorderRadiusInDP(2);
            ImageLoader2.getInstance().loadInto(activity, gift.coverUrl, holder.cover);
            // Titles longer than eight characters are cut to their first eight followed by "...".
            // A ten-character title, for example, shows eight characters and the ellipsis.
            holder.title.setText(gift.title.length() > 8 ? gift.title.substring(0, 8) + "..." : gift.title);
            holder.desc.setText(gift.shortDesc);
            holder.giftCount.setText("借阅券：" + gift.num +"张");
            holder.btnGet.setBgColorType(ThemeButton2.Companion.getCOLOR_TYPE_13());
            bindState(holder, gift);

            bindWaitState(holder, gift);
        }
        // The report passes a 1-based position, so the first row reports 1.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onItemReport(gift.comicId, position + 1, 15);
                }
            }
        });
        return convertView;
    }

    private void bindWaitState(GiftViewHolder holder, Gift gift) {
        // The wait header is shown only for waitState 2 and hidden for every other value, which
        // resets recycled rows.
        if (gift.waitState == 2) {
            holder.waitHead.setVisibility(View.VISIBLE);
        } else {
            holder.waitHead.setVisibility(View.GONE);
        }
    }

    /**
     * Branch order matters: a VCardGift in state 3 is caught by the claimable branch, so the
     * state-3 branch below handles only other gifts. A state outside 1 to 4 changes nothing here,
     * and the row keeps the button it had when recycled.
     */
    private void bindState(GiftViewHolder holder, Gift gift) {
        // State 2 gets a fixed label on a bordered button at 30 percent opacity, the limit text
        // hidden and no click handler.
        if (gift.state == 2) {
            holder.btnGet.setText("已领取");
            holder.limitCount.setVisibility(View.GONE);
            holder.btnGet.setStrokeType(ThemeButton2.Companion.getSTROKE_TYPE_BORDERED());
            holder.btnGet.setStrokeColorType(ThemeButton2.Companion.getCOLOR_TYPE_9());
            holder.btnGet.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_9());
            holder.btnGet.setAlpha(0.3f);
            holder.btnGet.refresh();
            holder.giftCount.setTextType(6);
            holder.containerGet.setOnClickListener(null);
        }
        else if (gift.state == 1 || (gift instanceof VCardGift && gift.state == 3)) {
            bindReceiveButton(holder, gift);
            bindLimitText(holder, gift);
            holder.btnGet.setAlpha(1.0f);
            holder.btnGet.refresh();
            holder.giftCount.setTextType(3);
            // Only this branch installs a handler, which passes the gift to onGiftClick. Every
            // other branch clears it, so a recycled row cannot claim a gift that is no longer
            // claimable.
            holder.containerGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onGiftClick(gift);
                    }
                }
            });
        } else if (gift.state == 3) {
            // For non-VCard gifts in state 3, the label depends on isLimitGift and the limit text
            // is hidden.
            bindStateText(holder, gift);
            holder.limitCount.setVisibility(View.GONE);
            holder.btnGet.setStrokeType(ThemeButton2.Companion.getSTROKE_TYPE_NONE());
            holder.btnGet.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_9());
            holder.btnGet.setAlpha(0.3f);
            holder.btnGet.refresh();
            holder.giftCount.setTextType(6);
            holder.containerGet.setOnClickListener(null);
        } else if(gift.state == 4) {
            holder.btnGet.setText("已抢光");
            holder.btnGet.setStrokeType(ThemeButton2.Companion.getSTROKE_TYPE_BORDERED());
            holder.btnGet.setStrokeColorType(ThemeButton2.Companion.getCOLOR_TYPE_9());
            holder.btnGet.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_9());
            holder.btnGet.setAlpha(0.3f);
            holder.btnGet.refresh();
            holder.giftCount.setTextType(6);
            holder.containerGet.setOnClickListener(null);
            // Unlike states 2 and 3, state 4 still shows the limit description for limited gifts.
            bindLimitText(holder, gift);
        }
    }

    /**
     * Shows the gift's description as limit text only for limited gifts and hides the text
     * otherwise.
     */
    private void bindLimitText(GiftViewHolder holder, Gift gift) {
        if (gift.isLimitGift()) {
            holder.limitCount.setVisibility(View.VISIBLE);
            holder.limitCount.setText(gift.description);
        } else {
            holder.limitCount.setVisibility(View.GONE);
        }
    }

    private void bindStateText(GiftViewHolder holder, Gift gift) {
        if (gift.isLimitGift()) {
            holder.btnGet.setText("已抢光");
        } else {
            holder.btnGet.setText("已过期");
        }
    }

    /**
     * VCardGift buttons use their own label, text colour and background colour type. Both kinds
     * share the bordered stroke and stroke colour type 8.
     */
    private void bindReceiveButton(GiftViewHolder holder, Gift gift) {
        if (gift instanceof VCardGift) {
            holder.btnGet.setText("V会员领取");
            holder.btnGet.setStrokeType(ThemeButton2.Companion.getSTROKE_TYPE_BORDERED());
            holder.btnGet.setStrokeColorType(ThemeButton2.Companion.getCOLOR_TYPE_8());
            holder.btnGet.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_23());
            holder.btnGet.setBgColorType(ThemeButton2.Companion.getCOLOR_TYPE_8());
        } else {
            holder.btnGet.setText("立即领取");
            holder.btnGet.setStrokeType(ThemeButton2.Companion.getSTROKE_TYPE_BORDERED());
            holder.btnGet.setStrokeColorType(ThemeButton2.Companion.getCOLOR_TYPE_8());
            holder.btnGet.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_8());
            holder.btnGet.setBgColorType(ThemeButton2.Companion.getCOLOR_TYPE_7());
        }
    }

    @NonNull
    private View createLoadingView(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(LayoutRes2.placeholder_loading, parent, false);
        LoadingCat loading = (LoadingCat) view.findViewById(ViewIds.placeholder_loading);
        loading.setVisibility(View.VISIBLE);
        view.setOnClickListener(null);
        // The 60dp top padding is converted to pixels for the current screen density.
        loading.setPadding(0, ScreenUtils.dpToPx(60.0F), 0, 0);
        return view;
    }

    @NonNull
    private View createErrorView(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(LayoutRes2.placeholder_error, parent, false);
        // A tap anywhere on the error row asks the refresh listener to reload, when one is set.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        view.findViewById(ViewIds.main_layout).setPadding(0, ScreenUtils.dpToPx(60.0F), 0, 0);
        return view;
    }

    @NonNull
    private View createEmptyView(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(LayoutRes2.placeholder_empty, parent, false);
        ((TextView)view.findViewById(ViewIds.empty_title)).setText("暂时没有礼物哟");
        ((TextView)view.findViewById(ViewIds.empty_tips)).setText("时刻关注会有惊喜！");
        // The empty row has no click action, unlike the error row.
        view.setOnClickListener(null);
        return view;
    }

    /**
     * Caches the gift row's child views so a recycled row skips the findViewById lookups.
     */
    private static class GiftViewHolder {
        TextView limitCount;
        RoundImageView cover;
        RoundImageView mask;
        TextView title;
        TextView desc;
        ThemeTextView giftCount;
        RelativeLayout containerGet;
        ThemeButton2 btnGet;
        ThemeImageView waitHead;
    }
}
