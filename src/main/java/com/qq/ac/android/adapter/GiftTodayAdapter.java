/*
 * Feeds a ListView with today's gift list, where each Gift's giftType picks the row kind: a gift
 * card, a loading, error or empty placeholder, or a blank spacer. getView maps the type to a
 * builder. Gift cards reuse a ViewHolder kept in the row's tag, and the bind helpers restyle the
 * claim button from the gift's state. Row taps and claim taps go to the OnGiftTodayListener, and
 * taps on the error placeholder go to the refresh listener. setGifts replaces the list and
 * clearGifts empties it in place; each redraws the list, except that clearGifts skips a list that
 * is null or already empty.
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

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.VCardGift;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.fragment.GiftTodayFragment;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.List;

public class GiftTodayAdapter extends BaseAdapter {

    /**
     * Used as the context for every inflation and image load, so it must be set before the list
     * asks for rows.
     */
    public Activity activity = null;

    //礼物数据
    public List<Gift> gifts;

    /**
     * Receives row taps and claim taps. It may be null, and each call site checks it before use.
     */
    public GiftTodayFragment.OnGiftTodayListener giftTodayListener;

    /**
     * Called when the error placeholder is tapped. Null is allowed, and the tap then does nothing.
     */
    public CustomListView.OnRefreshListener refreshListener;

    public GiftTodayAdapter(Activity activity,
                            GiftTodayFragment.OnGiftTodayListener giftTodayListener,
                            CustomListView.OnRefreshListener onRefreshListener) {
        this.activity = activity;
        this.giftTodayListener = giftTodayListener;
        this.refreshListener = onRefreshListener;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    /**
     * Keeps the caller's list by reference, so clearGifts and any later edits by the caller act on
     * the same object.
     */
    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list object itself instead of dropping the reference, so the caller's list
     * is cleared too. A null or already empty list causes no redraw.
     */
    public void clearGifts() {
        if (gifts != null && !gifts.isEmpty()) {
            gifts.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        if (gifts != null && !gifts.isEmpty()) {
            return gifts.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for a null or empty list. An out-of-range position on a non-empty list
        // throws from List.get.
        if (gifts != null && !gifts.isEmpty()) {
            return gifts.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Gives 0 for a null list or a null entry, and turns giftType 0 into 1 so untyped gifts
        // render as cards. Any other giftType passes through: for example, giftType 8 yields 8,
        // and getView builds the error placeholder for it.
        if (gifts == null || gifts.get(position) == null) {
            return 0;
        }
        return gifts.get(position).giftType == 0 ? 1
                : gifts.get(position).giftType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int itemType = getItemViewType(position);
        // Types 1, 7, 8, 9 and 12 each get their own view. Type 0 and any other value fall through
        // to an empty plain View.
        switch (itemType) {
            case 1:
                return getGiftView(position, convertView, parent);
            case 7:
                return createLoadingView(parent);
            case 8:
                return createErrorView(parent);
            case 9:
                return createEmptyView(parent);
            case 12:
                // The spacer row is inflated fresh on every call; convertView is not reused for
                // it.
                return LayoutInflater.from(activity).inflate(R.layout.item_white_space, parent,
                        false);
            default:
                break;
        }
        return new View(activity);
    }

    @NonNull
    public final View getGiftView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses convertView only when it carries a tag, taken to be this ViewHolder. Otherwise it
        // inflates item_gift_today once and caches its child views in a new holder.
        if (null != convertView && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_gift_today, parent, false);
            holder.limitCountView = convertView.findViewById(R.id.limit_count);
            holder.coverView = convertView.findViewById(R.id.cover_url);
            holder.maskView = convertView.findViewById(R.id.mask_img);
            holder.titleView = convertView.findViewById(R.id.title);
            holder.descView = convertView.findViewById(R.id.gift_desc);
            holder.giftCountView = convertView.findViewById(R.id.gift_count);
            holder.containerView = convertView.findViewById(R.id.container_get);
            holder.buttonView = convertView.findViewById(R.id.btn_get);
            holder.waitHeadView = convertView.findViewById(R.id.wait_head);
            convertView.setTag(holder);
        }
        final Gift gift = gifts.get(position);
        if (gift != null) {
            holder.coverView.setBorderRadiusInDP(2);
            holder.maskView.setBorderRadiusInDP(2);
            ImageLoaderHelper.getDefault().loadImageSimple(activity, gift.coverUrl, holder.coverView);
            String title = gift.title;
            // Titles longer than 8 characters are cut to their first 8 characters plus "...". For
            // example, a 10-character title loses its last 2 characters and gains the ellipsis.
            if (title.length() > 8) {
                title = title.substring(0, 8) + "...";
            }
            holder.titleView.setText(title);
            holder.descView.setText(gift.shortDesc);
            holder.giftCountView.setText("借阅券：" + gift.num + "张");

            // Resets the background on every bind, because bindButtonStyle sets a custom
            // background only for claimable gifts. Without this reset, a recycled row would keep
            // that background.
            holder.buttonView.setBgColorType(ThemeButton2.Companion.getColorTypeDefault());
            // Hidden here because only the claimable and sold-out branches show it again.
            holder.limitCountView.setVisibility(View.GONE);
            bindButtonState(holder, gift);
            bindWaitState(holder, gift);
        }
        // The listener is rebuilt on every bind so a recycled row reports its current gift. It
        // passes position + 1, a 1-based index, with the fixed value 15.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != giftTodayListener) {
                    giftTodayListener.onItemClick(gift.comicId, position + 1, 15);
                }
            }
        });
        return convertView;
    }

    public final void bindWaitState(ViewHolder holder, Gift gift) {
        // Only waitState 2 shows the wait header. Every other value hides it, so recycled rows do
        // not keep it.
        if (gift.waitState == 2) {
            holder.waitHeadView.setVisibility(View.VISIBLE);
        } else {
            holder.waitHeadView.setVisibility(View.GONE);
        }
    }

    /**
     * gift.state picks one of four looks: 2 is "已领取", 1 is claimable, 3 is claimable for a
     * VCardGift and expired or sold out for any other gift, and 4 is "已抢光". Any other state leaves
     * the button text and strokes as the recycled row had them.
     */
    public final void bindButtonState(ViewHolder holder, final Gift gift) {
        if (gift.state == 2) {
            holder.buttonView.setText("已领取");
            holder.buttonView.setStrokeType(ThemeButton2.Companion.getStrokeTypeNormal());
            holder.buttonView.setStrokeColorType(ThemeButton2.Companion.getColorTypeDisabled());
            holder.buttonView.setTextColorType(ThemeButton2.Companion.getColorTypeDisabled());
            holder.buttonView.setAlpha(0.3f);
            holder.buttonView.refreshTheme();
            holder.giftCountView.setTextType(6);
            // Clearing the container's listener stops taps on this gift reaching onGetGift, and
            // removes a listener that a recycled claimable row may carry.
            holder.containerView.setOnClickListener(null);
        } else if (gift.state == 1 || (gift instanceof VCardGift && gift.state == 3)) {
            bindButtonStyle(holder, gift);
            bindLimitDescription(holder, gift);
            // Alpha goes back to 1 because the other branches dim the same recycled button to 0.3.
            // refreshTheme runs after all the type setters.
            holder.buttonView.setAlpha(1f);
            holder.buttonView.refreshTheme();
            holder.giftCountView.setTextType(3);
            holder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != giftTodayListener) {
                        giftTodayListener.onGetGift(gift);
                    }
                }
            });
        } else if (gift.state == 3) {
            // bindButtonExpiredText gives limited gifts the sold-out text and other gifts the
            // expired text. The limit count stays hidden here.
            bindButtonExpiredText(holder, gift);
            holder.buttonView.setStrokeType(ThemeButton2.Companion.getStrokeTypeNone());
            holder.buttonView.setTextColorType(ThemeButton2.Companion.getColorTypeDisabled());
            holder.buttonView.setAlpha(0.3f);
            holder.buttonView.refreshTheme();
            holder.giftCountView.setTextType(6);
            holder.containerView.setOnClickListener(null);
        } else if (gift.state == 4) {
            holder.buttonView.setText("已抢光");
            holder.buttonView.setStrokeType(ThemeButton2.Companion.getStrokeTypeNormal());
            holder.buttonView.setStrokeColorType(ThemeButton2.Companion.getColorTypeDisabled());
            holder.buttonView.setTextColorType(ThemeButton2.Companion.getColorTypeDisabled());
            holder.buttonView.setAlpha(0.3f);
            holder.buttonView.refreshTheme();
            holder.giftCountView.setTextType(6);
            holder.containerView.setOnClickListener(null);
            // The sold-out look can still show the limit description, which the claimed and
            // expired branches leave hidden.
            bindLimitDescription(holder, gift);
        }
    }

    public final void bindLimitDescription(ViewHolder holder, Gift gift) {
        // Only limited gifts show their description in the limit-count view. The else branch hides
        // it again for a reused row.
        if (gift.isLimitGift()) {
            holder.limitCountView.setVisibility(View.VISIBLE);
            holder.limitCountView.setText(gift.description);
        } else {
            holder.limitCountView.setVisibility(View.GONE);
        }
    }

    public final void bindButtonExpiredText(ViewHolder holder, Gift gift) {
        if (gift.isLimitGift()) {
            holder.buttonView.setText("已抢光");
        } else {
            holder.buttonView.setText("已过期");
        }
    }

    public final void bindButtonStyle(ViewHolder holder, Gift gift) {
        // A VCardGift gets a filled theme-colour button with on-theme text. Other gifts get an
        // outlined button with theme-colour text on the plain background.
        if (gift instanceof VCardGift) {
            holder.buttonView.setText("V会员领取");
            holder.buttonView.setStrokeType(ThemeButton2.Companion.getStrokeTypeNormal());
            holder.buttonView.setStrokeColorType(ThemeButton2.Companion.getColorTypeTheme());
            holder.buttonView.setTextColorType(ThemeButton2.Companion.getColorTypeOnTheme());
            holder.buttonView.setBgColorType(ThemeButton2.Companion.getColorTypeTheme());
        } else {
            holder.buttonView.setText("立即领取");
            holder.buttonView.setStrokeType(ThemeButton2.Companion.getStrokeTypeNormal());
            holder.buttonView.setStrokeColorType(ThemeButton2.Companion.getColorTypeTheme());
            holder.buttonView.setTextColorType(ThemeButton2.Companion.getColorTypeTheme());
            holder.buttonView.setBgColorType(ThemeButton2.Companion.getColorTypeBackground());
        }
    }

    /**
     * Holds the cached child views of one gift card and is stored as the row's tag. The private
     * constructor still lets the enclosing adapter create it.
     */
    public static class ViewHolder {
        public TextView limitCountView;
        public RoundImageView coverView;
        public RoundImageView maskView;
        public TextView titleView;
        public TextView descView;
        public ThemeTextView giftCountView;
        public RelativeLayout containerView;
        public ThemeButton2 buttonView;
        public ThemeImageView waitHeadView;

        private ViewHolder() {}
    }

    @NonNull
    public final View createLoadingView(ViewGroup parent) {
        // A new view is built on each call. The 60dp top padding pushes the loading animation down
        // from the top of the row.
        View view = LayoutInflater.from(activity).inflate(R.layout.placeholder_loading, parent, false);
        LoadingCat mForcastLoadingPlaceHolder = view.findViewById(R.id.placeholder_loading);
        mForcastLoadingPlaceHolder.setVisibility(View.VISIBLE);
        // In Android, setOnClickListener(null) still marks the view clickable.
        view.setOnClickListener(null);
        mForcastLoadingPlaceHolder.setPadding(0, ScreenUtils.dp2px(60.0F), 0, 0);
        return view;
    }

    @NonNull
    public final View createErrorView(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.placeholder_error, parent, false);
        // A tap anywhere on the error placeholder asks the refresh listener to reload.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        View child = view.findViewById(R.id.main_layout);
        child.setPadding(0, ScreenUtils.dp2px(60.0F), 0, 0);
        return view;
    }

    @NonNull
    public final View createEmptyView(ViewGroup parent) {
        // The empty placeholder is built fresh with fixed title and tip texts, and is marked
        // clickable the same way as the loading view.
        View view = LayoutInflater.from(activity).inflate(R.layout.placeholder_empty, parent, false);
        TextView emptyTitleView = view.findViewById(R.id.empty_title);
        TextView emptyTipsView = view.findViewById(R.id.empty_tips);
        emptyTitleView.setText("暂时没有礼物哟");
        emptyTipsView.setText("时刻关注会有惊喜！");
        view.setOnClickListener(null);
        return view;
    }

}
