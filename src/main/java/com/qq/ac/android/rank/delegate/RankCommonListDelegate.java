/*
 * Binds the rows of a ranking list in a RecyclerView. The adapter builds holders through
 * createViewHolder and fills them through bindViewHolder, and the integer listStyle decides which
 * parts of a row appear. Style 5 shows an inflated discuss/fans block, styles 3 and 7 show
 * right-hand descriptions, style 7 adds a follow button, style 1 drops the trend marker, and the
 * other styles show a collect button. Collect state is pushed from CollectionManager through
 * observers that attachCollectObserver and detachCollectObserver register and remove, keyed by the
 * comic id held in the row's view tag. The shared collectPending flag ties a collect click to the
 * next "collected" update.
 */
package com.qq.ac.android.rank.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DimenRes;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bookshelf.manager.CollectionManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.rank.model.RankData;
import com.qq.ac.android.rank.ui.RankListActivity;
import com.qq.ac.android.report.beacon.BeaconReporter;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.MultiHeadView;
import com.qq.ac.android.view.RoundImageView;

import java.util.HashMap;
import java.util.Map;

import app.image.ImageLoader2;

import app.dialog2.JumpHelper;

import app.ralratix.beacon.ReportTarget;

import app.drawable.CornerDrawable;

import toast.ToastHelper;

public class RankCommonListDelegate {
    /**
     * Used for inflating, image loading and navigation, and cast to ReportTarget in
     * onCollectChanged, so the activity must implement ReportTarget whenever a collect gets
     * reported.
     */
    private Activity activity;
    private RankListActivity.RankItemListener actionListener;
    /**
     * Keyed by comic id, so detach can hand CollectionManager the same observer instance that
     * attach registered.
     */
    private Map<String, Observer> collectObservers = new HashMap<>();
    /**
     * Shared by every row. It is set only after a logged-in collect request and cleared by every
     * collect-state update, so only the first update after a click shows the toast and sends the
     * report.
     */
    private boolean collectPending = false;
    /**
     * Read by createViewHolder as well as bindViewHolder, so it should be set before the first
     * holder is created.
     */
    private int listStyle = 4;
    /**
     * Computed once in the constructor from screen width, so rotation or resizing is not
     * reflected.
     */
    private int titleMaxWidth;
    private int trendImageWidth;
    private String sourcePage;

    public RankCommonListDelegate(Activity activity, RankListActivity.RankItemListener rankItemListener) {
        this.activity = activity;
        this.actionListener = rankItemListener;
        // Whatever width remains for the title column after the rank column, left margin, cover
        // and both title margins. For example, 1080 - 100 - 30 - 200 - 20 - 20 gives 710 px.
        titleMaxWidth = ScreenUtils.getScreenWidth()
                - activity.getResources().getDimensionPixelSize(DimenRes.rank_title_width)
                - activity.getResources().getDimensionPixelSize(DimenRes.rank_list_margin_left)
                - activity.getResources().getDimensionPixelSize(DimenRes.rank_list_image_width)
                - activity.getResources().getDimensionPixelSize(DimenRes.rank_list_title_margin_left)
                - activity.getResources().getDimensionPixelSize(DimenRes.rank_list_title_margin_right);
        trendImageWidth = activity.getResources().getDimensionPixelSize(DimenRes.rank_list_trend_image_width);
    }

    /**
     * Holders already created keep whether their discuss block was inflated, but every later bind
     * re-reads the style.
     */
    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView adds the item view
        // itself.
        ComicHolder comicHolder = new ComicHolder(LayoutInflater.from(activity).inflate(LayoutRes2.item_rank_list, parent, false));
        // The cast requires the title layout's parent to be a LinearLayout. Fixing the width here
        // keeps every row's title column the same size.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) comicHolder.titleLayout.getLayoutParams();
        layoutParams.width = titleMaxWidth;
        comicHolder.titleLayout.setLayoutParams(layoutParams);
        // A 2dp rounded, semi-transparent badge background, built per holder so holders share no
        // drawable state.
        CornerDrawable draw = new CornerDrawable();
        draw.setRadiusDp(2.0F);
        draw.setColor(Color.parseColor("#E6FF6949"));
        comicHolder.author.setBackground(draw);
        // Inflating the stub at creation means style-5 binds find the discuss views ready. In
        // other styles the stub stays uninflated.
        if (listStyle == 5) {
            comicHolder.showDiscuss();
        } else {
            comicHolder.hideDiscuss();
        }
        return comicHolder;
    }

    public void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position, RankData rankData) {
        ComicHolder comicHolder = (ComicHolder) holder;

        // Each bind runs the steps in a fixed order: cover, rank, title, then the style-dependent
        // blocks, and finally the title width and click. Later steps override visibility that
        // earlier ones set.
        ImageLoader2.getInstance().loadInto(activity, rankData.getCoverUrl(), comicHolder.cover);
        bindRankMedal(rankData, comicHolder);
        comicHolder.title.setText(rankData.getTitle());
        boolean showTrend = true;
        if (listStyle == 5) {
            bindFansStyle(rankData, comicHolder);
        } else {
            comicHolder.hideDiscuss();
            comicHolder.type.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty treats null as empty, so a missing description hides the badge
            // instead of showing a blank one.
            if (TextUtils.isEmpty(rankData.getDescription())) {
                comicHolder.author.setVisibility(View.GONE);
            } else {
                comicHolder.author.setVisibility(View.VISIBLE);
                comicHolder.author.setText(rankData.getDescription());
            }
            comicHolder.descUpdate.setVisibility(View.VISIBLE);
            comicHolder.type.setText(rankData.getType());
            comicHolder.descUpdate.setText(rankData.getShortDesc());
        }
        // Styles 3 and 7 never call bindCollectAction, so their rows get no comic-id tag from it
        // and never show the collect button.
        if (listStyle == 3 || listStyle == 7) {
            bindDescriptions(rankData, comicHolder);
            comicHolder.collectFrame.setVisibility(View.GONE);
        } else {
            comicHolder.rightLayout.setVisibility(View.GONE);
            bindCollectAction(rankData, comicHolder, position);
        }
        // In style 7 the tag becomes the RankData object itself, which attachCollectObserver skips
        // because it is not a String.
        if (listStyle == 7) {
            bindFollowButton(rankData, comicHolder, position);
        } else {
            comicHolder.btnFollow.setVisibility(View.GONE);
        }
        // Only style 1 hides the trend, and only then does the title get the full width.
        if (listStyle == 1) {
            comicHolder.trendIcon.setVisibility(View.GONE);
            comicHolder.trendCount.setVisibility(View.GONE);
            showTrend = false;
        } else {
            bindTrend(rankData, comicHolder);
        }
        // With titleMaxWidth 710 and trendImageWidth 40, a row showing the trend limits the title
        // to 670 px. Style 1 allows 710.
        comicHolder.title.setMaxWidth(showTrend ? titleMaxWidth - trendImageWidth : titleMaxWidth);
        // The position is captured at bind time, so it is stale if items move without a rebind.
        comicHolder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    /**
     * Observes only rows whose tag is a String comic id, as bindCollectAction sets it. The row's
     * context is cast to ComponentActivity to serve as the lifecycle owner, so rows must live in
     * such an activity.
     */
    public void attachCollectObserver(@NonNull RecyclerView.ViewHolder holder) {
        Object tag = holder.itemView.getTag();
        if (tag instanceof String && (holder instanceof ComicHolder)) {
            Observer<Boolean> collectObserver = createCollectObserver((ComicHolder) holder, tag.toString());
            collectObservers.put((String) tag, collectObserver);
            CollectionManager.INSTANCE.observeComicCollection((ComponentActivity) holder.itemView.getContext(), (String) tag, collectObserver);
        }
    }

    /**
     * Does nothing for rows that were never registered, so calling it for any holder is harmless.
     */
    public void detachCollectObserver(@NonNull RecyclerView.ViewHolder holder) {
        Object tag = holder.itemView.getTag();
        if (tag instanceof String) {
            if (collectObservers.containsKey(tag)) {
                Observer observer = collectObservers.remove(tag);
                CollectionManager.INSTANCE.removeComicObserver((String) tag, observer);
            }
        }
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    /**
     * Ranks 1 to 3 get a medal image and hide the number. Any other rank shows a two-digit number,
     * so 7 becomes "07" and 12 stays "12".
     */
    private void bindRankMedal(RankData rankData, ComicHolder holder) {
        if (rankData.getRank() == 1) {
            holder.medalIcon.setVisibility(View.VISIBLE);
            holder.rankLayout.setVisibility(View.GONE);
            holder.medalIcon.setImageResource(DrawableRes2.gold_medal);
        } else if (rankData.getRank() == 2) {
            holder.medalIcon.setVisibility(View.VISIBLE);
            holder.rankLayout.setVisibility(View.GONE);
            holder.medalIcon.setImageResource(DrawableRes2.silver_medal);
        } else if (rankData.getRank() == 3) {
            holder.medalIcon.setVisibility(View.VISIBLE);
            holder.rankLayout.setVisibility(View.GONE);
            holder.medalIcon.setImageResource(DrawableRes2.bronze_medal);
        } else {
            holder.medalIcon.setVisibility(View.GONE);
            holder.rankLayout.setVisibility(View.VISIBLE);
            // Clears the medal left on a recycled holder that previously showed ranks 1 to 3.
            holder.medalIcon.setImageDrawable(null);
            String rankNum;
            if (rankData.getRank() < 10) {
                rankNum = "0" + rankData.getRank();
            } else {
                rankNum = String.valueOf(rankData.getRank());
            }
            holder.rankNumber.setText(rankNum);
        }
    }

    private void bindTrend(RankData rankData, ComicHolder holder) {
        holder.trendIcon.setVisibility(View.VISIBLE);
        holder.trendCount.setVisibility(View.VISIBLE);
        // Reset first so a recycled row does not keep an old count. Only up and down trends write
        // a number back.
        holder.trendCount.setText("");
        // Trend codes: 0 removes the icon (resource id 0 means no image), 1 is up with a count in
        // a warm color, 2 is down with a count in a blue color, 3 is equal and 4 is new.
        if (rankData.getTrend() == 0) {
            holder.trendIcon.setImageResource(0);
        } else if (rankData.getTrend() == 1) {
            holder.trendIcon.setImageResource(DrawableRes2.icon_trend_up);
            holder.trendCount.setText(String.valueOf(rankData.getTrendCount()));
            holder.trendCount.setTextColor(holder.trendCount.getResources().getColor(ColorRes2.color_ff8c75));
        } else if (rankData.getTrend() == 2) {
            holder.trendIcon.setImageResource(DrawableRes2.icon_trend_down);
            holder.trendCount.setText(String.valueOf(rankData.getTrendCount()));
            holder.trendCount.setTextColor(holder.trendCount.getResources().getColor(ColorRes2.color_75baff));
        } else if (rankData.getTrend() == 3) {
            holder.trendIcon.setImageResource(DrawableRes2.icon_trend_equal);
        } else if (rankData.getTrend() == 4) {
            holder.trendIcon.setImageResource(DrawableRes2.icon_trend_new);
        }
    }

    @NonNull
    private Observer<Boolean> createCollectObserver(ComicHolder comicHolder, String comicId) {
        return collected -> onCollectChanged(comicId, comicHolder, collected);
    }

    private boolean isCollected(String comicId) {
        return CollectionManager.INSTANCE.isComicCollected(comicId);
    }

    /**
     * Only the exact string "2" counts as subscribed. Any other value, null included, is treated
     * as not subscribed.
     */
    private boolean isSubscribedComic(RankData rankData) {
        return "2".equals(rankData.isSubscribed());
    }

    /**
     * Collected with a pending click shows the confirmation toast and reports the collect with the
     * activity's page id and sourcePage. The button is always redrawn to match the state, and the
     * pending flag is then cleared either way.
     */
    private void onCollectChanged(String comicId, ComicHolder comicHolder, Boolean collected) {
        if (collected) {
            if (collectPending) {
                ToastHelper.showDefaultToast("已收藏至书架，作品更新时将收到消息提醒");
                String reportPageId = ((ReportTarget) activity).getReportPageId();
                BeaconReporter.INSTANCE.reportCollect(reportPageId, comicId, "", "comic", sourcePage, "");
            }
            bindCollectedState(comicHolder);
        } else {
            bindCollectButton(comicHolder, comicId);
        }
        collectPending = false;
    }

    private void onItemClicked(int position, View v) {
        actionListener.onItemClick(position);
    }

    /**
     * A non-empty tag id opens the tag detail with both ids. Otherwise only the rank item id is
     * passed.
     */
    private void openRankTarget(RankData rankData, View v) {
        if (!TextUtils.isEmpty(rankData.getTagId())) {
            JumpHelper.openTagDetail(activity, rankData.getTagId(), rankData.getRankItemId());
        } else {
            JumpHelper.openTagDetailSimple(activity, rankData.getRankItemId());
        }
    }

    /**
     * Logged-out users are sent to login and the listener is not told. The button text changes
     * only on a later bind that sees the new subscription value.
     */
    private void onFollowClick(ComicHolder comicHolder, RankData rankData, int position, View v) {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            JumpHelper.openLogin(comicHolder.btnFollow.getContext());
            return;
        }
        actionListener.onSubscribe(rankData, position);
    }

    /**
     * The listener is notified before the login check, so it hears of clicks from logged-out users
     * too. The button itself changes only when the observer later reports the comic as collected.
     */
    private void onCollectClick(String comicId, ComicHolder comicHolder, View v) {
        actionListener.onCollect(comicId);
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            JumpHelper.openLogin(comicHolder.collectText.getContext());
        } else {
            CollectionManager.INSTANCE.addTargetCollection(comicId, "comic", null);
            collectPending = true;
        }
    }

    /**
     * Greyed text on a light grey pill with a 13dp radius marks the followed state.
     */
    private void bindFollowedState(ComicHolder comicHolder) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dpToPx(13.0F));
        comicHolder.btnFollow.setTextColor(comicHolder.btnFollow.getResources().getColor(ColorRes2.grey_c5c5c5));
        comicHolder.btnFollow.setText("已追更");
        drawable.setColor(comicHolder.btnFollow.getResources().getColor(ColorRes2.color_f4f4f4));
        comicHolder.btnFollow.setBackground(drawable);
    }

    /**
     * Without action params the tag is cleared, so attachCollectObserver will not observe a
     * recycled row under an old id. Otherwise the initial state is read from CollectionManager
     * synchronously, before any observer fires.
     */
    private void bindCollectAction(RankData rankData, ComicHolder comicHolder, int position) {
        if (rankData.getAction() == null || rankData.getAction().getParams() == null) {
            comicHolder.itemView.setTag(null);
            comicHolder.collectFrame.setVisibility(View.GONE);
            return;
        }
        comicHolder.itemView.setTag(rankData.getAction().getParams().getComicId());
        comicHolder.collectFrame.setVisibility(View.VISIBLE);
        if (isCollected(rankData.getAction().getParams().getComicId())) {
            bindCollectedState(comicHolder);
        } else {
            bindCollectButton(comicHolder, rankData.getAction().getParams().getComicId());
        }
    }

    private void bindCollectedState(ComicHolder comicHolder) {
        // Removing the click listener stops an already collected comic from being requested again.
        comicHolder.collectFrame.setOnClickListener(null);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dpToPx(13.0F));
        // Clears the collect icon that bindCollectButton sets, since recycled rows may carry it.
        comicHolder.collectText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        comicHolder.collectText.setTextColor(comicHolder.collectText.getResources().getColor(ColorRes2.grey_c5c5c5));
        comicHolder.collectText.setText("已收藏");
        drawable.setColor(comicHolder.collectText.getResources().getColor(ColorRes2.color_f4f4f4));
        comicHolder.collectFrame.setBackground(drawable);
    }

    /**
     * Fans style swaps the type, author and update lines for fan avatars and the discuss/fans
     * counts. All of those views exist only after showDiscuss has inflated the stub.
     */
    private void bindFansStyle(RankData rankData, ComicHolder comicHolder) {
        comicHolder.showDiscuss();
        comicHolder.type.setVisibility(View.GONE);
        comicHolder.author.setVisibility(View.GONE);
        comicHolder.descUpdate.setVisibility(View.GONE);
        comicHolder.fansHeads.setVisibility(View.VISIBLE);
        comicHolder.fansHeads.setHeadImages(rankData.getFansAvatar());
        // descMain and descSub are expected as "prefix|count", e.g. "label|123" gives "label" and
        // "123". A null value or a missing '|' part throws and is caught here. Fields already set
        // keep the new text and the rest stay empty, then the click binding still runs.
        comicHolder.discussPrefix.setText("");
        comicHolder.discussCount.setText("");
        comicHolder.fansPrefix.setText("");
        comicHolder.fansCount.setText("");
        try {
            String[] main = rankData.getDescMain().split("\\|");
            comicHolder.discussPrefix.setText(main[0]);
            comicHolder.discussCount.setText(main[1]);
            String[] sub = rankData.getDescSub().split("\\|");
            comicHolder.fansPrefix.setText(sub[0]);
            comicHolder.fansCount.setText(sub[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so a parse failure still leaves the discuss area clickable.
        bindDiscussClick(rankData, comicHolder);
    }

    private void bindDiscussClick(RankData rankData, ComicHolder comicHolder) {
        // The discuss layout stays null when the layout has no stub to inflate, and then no click
        // is bound.
        if (comicHolder.discussLayout != null) {
            comicHolder.discussLayout.setOnClickListener(v -> openRankTarget(rankData, v));
        }
    }

    /**
     * The listener captures this bind's RankData and position, so a later click subscribes the
     * item that was bound here.
     */
    private void bindFollowButton(RankData rankData, ComicHolder comicHolder, int position) {
        comicHolder.itemView.setTag(rankData);
        comicHolder.btnFollow.setVisibility(View.VISIBLE);
        if (isSubscribedComic(rankData)) {
            bindFollowedState(comicHolder);
        } else {
            bindUnfollowedState(comicHolder);
        }
        comicHolder.btnFollow.setOnClickListener(v -> onFollowClick(comicHolder, rankData, position, v));
    }

    /**
     * Orange text on a pale orange pill marks a comic that can still be followed.
     */
    private void bindUnfollowedState(ComicHolder comicHolder) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dpToPx(13.0F));
        comicHolder.btnFollow.setText("追更");
        comicHolder.btnFollow.setTextColor(comicHolder.btnFollow.getResources().getColor(ColorRes2.color_ff613e));
        drawable.setColor(comicHolder.btnFollow.getResources().getColor(ColorRes2.color_FFEBE6));
        comicHolder.btnFollow.setBackground(drawable);
    }

    private void bindCollectButton(ComicHolder comicHolder, String comicId) {
        // The listener is replaced on every bind, so it always refers to the comic id currently
        // bound to this holder.
        comicHolder.collectFrame.setOnClickListener(v -> onCollectClick(comicId, comicHolder, v));
        GradientDrawable drawable = new GradientDrawable();

        drawable.setCornerRadius(ScreenUtils.dpToPx(13.0F));

        comicHolder.collectText.setText("收藏");

        comicHolder.collectText.setTextColor(comicHolder.collectText.getResources().getColor(ColorRes2.color_ff613e));

        // setCompoundDrawablesRelative uses the drawable's own bounds, so they are set to 14dp
        // square first. Without them the icon would not be drawn at that size.
        Drawable drawable2 = comicHolder.collectText.getResources().getDrawable(DrawableRes2.collect_rank);
        int dpToPx = ScreenUtils.dpToPx(14.0F);
        drawable2.setBounds(0, 0, dpToPx, dpToPx);
        comicHolder.collectText.setCompoundDrawablesRelative(drawable2, null, null, null);
        comicHolder.collectText.setCompoundDrawablePadding(ScreenUtils.dpToPx(1.0F));

        drawable.setColor(comicHolder.collectText.getResources().getColor(ColorRes2.color_FFEBE6));
        comicHolder.collectFrame.setBackground(drawable);
    }

    /**
     * The main value and its unit are shown or hidden together, keyed on the main value only, so
     * an empty unit can still show beside a main value. The sub line is decided on its own.
     */
    private void bindDescriptions(RankData rankData, ComicHolder comicHolder) {
        comicHolder.rightLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(rankData.getDescMain())) {
            comicHolder.descMain.setVisibility(View.VISIBLE);
            comicHolder.descUnit.setVisibility(View.VISIBLE);
            comicHolder.descMain.setText(rankData.getDescMain());
            comicHolder.descUnit.setText(rankData.getDescUnit());
        } else {
            comicHolder.descUnit.setVisibility(View.GONE);
            comicHolder.descMain.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(rankData.getDescSub())) {
            comicHolder.descSub.setVisibility(View.VISIBLE);
            comicHolder.descSub.setText(rankData.getDescSub());
        } else {
            comicHolder.descSub.setVisibility(View.GONE);
        }
    }

    /**
     * Finds its views once. The discuss/fans views stay null until showDiscuss inflates the stub.
     */
    public static class ComicHolder extends RecyclerView.ViewHolder {
        private ImageView medalIcon;
        private TextView rankNumber;
        private LinearLayout rankLayout;
        private RoundImageView cover;
        private TextView type;
        private TextView title;
        private TextView author;
        private TextView descUpdate;
        private TextView descMain;
        private TextView descUnit;
        private TextView descSub;
        private ImageView trendIcon;
        private TextView trendCount;
        private TextView collectText;
        private View collectFrame;
        private LinearLayout rightLayout;
        private LinearLayout titleLayout;
        private View discussLayout;
        private TextView btnFollow;
        private TextView discussPrefix, discussCount, fansPrefix, fansCount;
        private MultiHeadView fansHeads;
        private ViewStub discussStub;

        public ComicHolder(View view) {
            super(view);
            cover = view.findViewById(ViewIds.img_album);
            medalIcon = view.findViewById(ViewIds.img_medal);
            // Rounds the cover right after lookup, which requires the layout to contain the image
            // view.
            cover.setBorderRadiusInDP(4);
            author = view.findViewById(ViewIds.tv_author);
            title = view.findViewById(ViewIds.tv_title);
            type = view.findViewById(ViewIds.tv_type);
            descUpdate = view.findViewById(ViewIds.tv_desc_update);
            rankNumber = view.findViewById(ViewIds.tv_rank);
            rankLayout = view.findViewById(ViewIds.rank_layout);
            descMain = view.findViewById(ViewIds.tv_desc_main);
            descSub = view.findViewById(ViewIds.tv_desc_sub);
            descUnit = view.findViewById(ViewIds.tv_desc_unit);

            trendIcon = view.findViewById(ViewIds.img_trend);
            trendCount = view.findViewById(ViewIds.trend_count);
            rightLayout = view.findViewById(ViewIds.right_layout);
            collectText = view.findViewById(ViewIds.collect);
            collectFrame = view.findViewById(ViewIds.collect_frame);
            titleLayout = view.findViewById(ViewIds.title_layout);
            discussStub = view.findViewById(ViewIds.view_stub_discuss);
            btnFollow = view.findViewById(ViewIds.btn_follow);
        }

        /**
         * Does nothing if the discuss block was never inflated.
         */
        void hideDiscuss() {
            if (discussLayout != null) {
                discussLayout.setVisibility(View.GONE);
            }
        }

        void showDiscuss() {
            // A ViewStub can be inflated only once, so the null check on discussLayout guards
            // against a second inflate. Later calls only make the block visible.
            if (discussLayout == null && discussStub != null) {
                discussLayout = discussStub.inflate();
                discussPrefix = discussLayout.findViewById(ViewIds.tv_discuss_prefix);
                discussCount = discussLayout.findViewById(ViewIds.tv_discuss);
                fansPrefix = discussLayout.findViewById(ViewIds.tv_fans_prefix);
                fansCount = discussLayout.findViewById(ViewIds.tv_fans);
                fansHeads = discussLayout.findViewById(ViewIds.multi_head);
            }
            if (discussLayout != null) {
                discussLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
