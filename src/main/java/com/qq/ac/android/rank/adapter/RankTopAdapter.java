/*
 * Lays out top-ranked comics between one header row and one footer row. Each item shows a cover, a
 * title cut to eight characters, descriptions, a medal or two-digit rank, type chips and a collect
 * button, and an empty list shows a shared PageStateView instead. Binding stores the comic id in
 * the item view's tag, attaching to the window registers a CollectionManager observer keyed by
 * that id, and detaching removes it. A tap on the collect icon sets collectPending, which the next
 * collect callback uses to show a toast and send a report before clearing it.
 */
package com.qq.ac.android.rank.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.JumpHelper;
import app.ralratix.beacon.ReportTarget;
import app.image.ImageLoader2;
import toast.ToastHelper;

import com.qq.ac.android.DimenRes;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.adapter.HeaderAndFooterAdapter;
import com.qq.ac.android.bookshelf.manager.CollectionManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.rank.model.RankData;
import com.qq.ac.android.rank.ui.RankListActivity;
import com.qq.ac.android.report.beacon.BeaconReporter;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RoundImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class RankTopAdapter extends HeaderAndFooterAdapter implements PageStateView.PageStateListener2 {
    private Context context;
    private RankListActivity.RankItemListener rankListener;
    private PageStateView pageStateView;
    /**
     * Observers keyed by comic id, added on attach and removed on detach. A second attach with the
     * same id replaces the map entry.
     */
    private Map<String, Observer> collectObservers = new HashMap();

    /**
     * Cover width in px: the screen width minus the title column width and the left and right
     * margins.
     */
    private int coverWidth;
    private int itemMarginLeft;
    /**
     * Shared by every type-chip list. It puts itemMarginLeft before each chip, the first one
     * included.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    private ArrayList<RankData> rankDataList = new ArrayList();
    /**
     * Item ids, as strings, that show the grade icon whatever their gradeState.
     */
    private HashSet<String> gradedItemIds = new HashSet<>();
    /**
     * One flag for the whole adapter. It is set after a collect request is sent and cleared by the
     * next observer callback, whether that callback says collected or not.
     */
    private boolean collectPending = false;
    /**
     * Sent as the source field of the collect report.
     */
    private String reportSource;

    public RankTopAdapter(Context context, RankListActivity.RankItemListener listener) {
        this.context = context;
        this.pageStateView = new PageStateView(context);
        this.itemMarginLeft = context.getResources().getDimensionPixelSize(DimenRes.rank_top_type_margin_rop);
        this.itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = itemMarginLeft;
            }
        };

        rankListener = listener;

        pageStateView.setPageStateClickListener(this);

        // For example, a 1080px screen with a 240px title column and 30px margins gives 1080 - 240
        // - 30 - 30 = 780px.
        this.coverWidth = ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(DimenRes.rank_title_width) - context.getResources().getDimensionPixelSize(DimenRes.rank_top_margin_left) - context.getResources().getDimensionPixelSize(DimenRes.rank_top_margin_right);
    }

    @NonNull
    private Observer<Boolean> createCollectObserver(RankTopItemHolder holder, String comicId) {
        return collected -> {
            onCollectChanged(comicId, holder, collected);
        };
    }    
    
    /**
     * When collected, the toast and report fire only if a tap here sent the request, and then the
     * icon switches to the collected look. When not collected, the icon is reset from the id in
     * the tag, so a holder whose tag was cleared is left as it is.
     */
    private void onCollectChanged(String comicId, RankTopItemHolder holder, Boolean collected) {
        if (collected) {
            if (collectPending) {
                ToastHelper.showDefaultToast("已收藏至书架，作品更新时将收到消息提醒");

                String pageId = "";
                // The page id stays empty unless the context can report one.
                if (context instanceof ReportTarget) {
                    pageId = ((ReportTarget) context).getReportPageId();
                }
                BeaconReporter.INSTANCE.reportCollect(pageId, comicId, "", "comic", reportSource, "");
            }

            showCollected(holder);
        } else {
            if (holder.itemView.getTag() instanceof String) {
                showUncollected(holder, (String) holder.itemView.getTag());
            }
        }
        collectPending = false;
    }

    /**
     * The listener hears every tap, even one that leads to the login screen. A logged-out user
     * sends no collection request, and collectPending stays as it was.
     */
    private void onCollectClick(String comicId, RankTopItemHolder holder, View view) {
        this.rankListener.onCollect(comicId);
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            JumpHelper.openLogin(holder.collectIcon.getContext());
            return;
        }
        CollectionManager.INSTANCE.addTargetCollection(comicId, "comic", null);
        // Set after the request so the observer callback can tell this change came from a tap
        // here.
        collectPending = true;
    }

    private void showCollected(RankTopItemHolder holder) {
        // Removing the listener makes the collected icon inert; showUncollected puts a listener
        // back.
        holder.collectIcon.setOnClickListener(null);
        holder.collectIcon.setImageResource(DrawableRes2.rank_top_collected);
    }

    private void showUncollected(RankTopItemHolder holder, String comicId) {
        holder.collectIcon.setOnClickListener(view -> onCollectClick(comicId, holder, view));
        holder.collectIcon.setImageResource(DrawableRes2.rank_top_uncollect);
    }

    private void bindCollectState(RankData rankData, RankTopItemHolder holder, int position) {
        // Without action params, the icon is hidden and the tag cleared, so nothing of an earlier
        // bind stays.
        if (rankData.getAction() == null || rankData.getAction().getParams() == null) {
            holder.itemView.setTag(null);
            holder.collectIcon.setVisibility(View.GONE);
            return;
        }
        // The icon state is read from CollectionManager at bind time. Later changes reach the
        // holder only through the observer registered on attach.
        holder.collectIcon.setVisibility(View.VISIBLE);
        if (CollectionManager.INSTANCE.isComicCollected(rankData.getAction().getParams().getComicId())) {
            showCollected(holder);
        } else {
            showUncollected(holder, rankData.getAction().getParams().getComicId());
        }
        // Set last, because onViewAttachedToWindow and onCollectChanged read the comic id from
        // this tag.
        holder.itemView.setTag(rankData.getAction().getParams().getComicId());
    }

    public void clearData() {
        rankDataList.clear();
        notifyDataSetChanged();
    }

    public RankData getItemData(int position) {
        if (this.rankDataList != null && !this.rankDataList.isEmpty()) {
            // Shifts past the header row, so position 1 maps to index 0. Position 0 and positions
            // past the list return null.
            position--;
            if (position >= 0 && position < this.rankDataList.size()) {
                return this.rankDataList.get(position);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public boolean hasData() {
        return !this.rankDataList.isEmpty();
    }

    public void setReportSource(String reportSource) {
        this.reportSource = reportSource;
    }

    public void showEmpty() {
        this.rankDataList.clear();
        this.pageStateView.showEmptyWithOptions(false, 3, 0, "暂无榜单", "", null, false, false);
        this.notifyDataSetChanged();
    }

    /**
     * Clears the list and puts the page-state view into its error state through showError(false).
     */
    public void hidePageState() {
        this.rankDataList.clear();
        this.pageStateView.showError(false);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The header and footer always count, so 3 entries give 5 rows. An empty list gives 2
        // rows: the header and the page-state row.
        return this.rankDataList != null && !this.rankDataList.isEmpty() ? this.rankDataList.size() + 2 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 100;
        } else if (position == 1 && (this.rankDataList == null || this.rankDataList.isEmpty())) {
            return 102;
        } else {
            return isFooterPosition(position) ? 101 : 103;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binds first for every type; this switch only adds the per-type work.
        super.onBindViewHolder(holder, position);
        switch (getItemViewType(position)) {
            case 103:
                RankData rankData = getItemData(position);
                if (rankData == null) {
                    return;
                }

                RankTopItemHolder itemHolder = (RankTopItemHolder) holder;
                // The lambda captures the bind-time position, so a row that moved without being
                // rebound reports its old index.
                holder.itemView.setOnClickListener((v) -> {
                    this.rankListener.onItemClick(position);
                });

                ImageLoader2.getInstance().loadInto(this.context, rankData.getCoverUrl(), itemHolder.coverView);

                String title;
                // Titles of up to 8 characters stay whole. Longer ones keep 7 characters plus
                // "...", so a 10-character title becomes its first 7 characters and "...".
                if (rankData.getTitle().length() <= 8) {
                    title = rankData.getTitle();
                } else {
                    title = rankData.getTitle().substring(0, 7) + "...";
                }

                itemHolder.titleView.setText(title);
                itemHolder.authorView.setText(rankData.getArtistName());

                // An empty main description hides the unit view too. The unit check below then
                // decides the unit's final visibility on its own.
                if (!TextUtils.isEmpty(rankData.getDescMain())) {
                    itemHolder.descMainView.setVisibility(View.VISIBLE);
                    itemHolder.descUnitView.setVisibility(View.VISIBLE);
                    itemHolder.descMainView.setText(rankData.getDescMain());
                } else {
                    itemHolder.descMainView.setVisibility(View.GONE);
                    itemHolder.descUnitView.setVisibility(View.GONE);
                    itemHolder.descMainView.setText("");
                }

                if (!TextUtils.isEmpty(rankData.getDescUnit())) {
                    itemHolder.descUnitView.setVisibility(View.VISIBLE);
                    itemHolder.descUnitView.setText(rankData.getDescUnit());
                } else {
                    itemHolder.descUnitView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(rankData.getDescSub())) {
                    itemHolder.descSubView.setVisibility(View.VISIBLE);
                    itemHolder.descSubView.setText(rankData.getDescSub());
                } else {
                    itemHolder.descSubView.setVisibility(View.GONE);
                }

                // The grade icon shows when gradeState is 2 or the item id is in gradedItemIds.
                if (rankData.getGradeState() != 2 && !this.gradedItemIds.contains(String.valueOf(rankData.getRankItemId()))) {
                    itemHolder.gradeIcon.setVisibility(View.GONE);
                } else {
                    itemHolder.gradeIcon.setVisibility(View.VISIBLE);
                }

                // Ranks 1 to 3 show a medal image in place of the rank number.
                if (rankData.getRank() == 1) {
                    itemHolder.medalIcon.setVisibility(View.VISIBLE);
                    itemHolder.rankLayout.setVisibility(View.GONE);
                    itemHolder.medalIcon.setImageResource(DrawableRes2.gold_medal);
                } else if (rankData.getRank() == 2) {
                    itemHolder.medalIcon.setVisibility(View.VISIBLE);
                    itemHolder.rankLayout.setVisibility(View.GONE);
                    itemHolder.medalIcon.setImageResource(DrawableRes2.silver_medal);
                } else if (rankData.getRank() == 3) {
                    itemHolder.medalIcon.setVisibility(View.VISIBLE);
                    itemHolder.rankLayout.setVisibility(View.GONE);
                    itemHolder.medalIcon.setImageResource(DrawableRes2.bronze_medal);
                } else {
                    itemHolder.medalIcon.setVisibility(View.GONE);
                    itemHolder.rankLayout.setVisibility(View.VISIBLE);
                    // Clearing the drawable leaves no medal image on a holder that is reused for a
                    // lower rank.
                    itemHolder.medalIcon.setImageDrawable(null);
                    String rankSequence;
                    // Single digits get a leading zero: rank 7 shows "07", and rank 12 shows "12".
                    if (rankData.getRank() < 10) {
                        rankSequence = "0" + rankData.getRank();
                    } else {
                        rankSequence = String.valueOf(rankData.getRank());
                    }

                    itemHolder.rankView.setText(rankSequence);
                }

                bindCollectState(rankData, itemHolder, position);

                if (!TextUtils.isEmpty(rankData.getType())) {
                    itemHolder.typeList.setVisibility(View.VISIBLE);
                    // Types are split on single spaces, so "hot funny" gives two chips. A new chip
                    // adapter is built on every bind.
                    String[] splitItemStr = rankData.getType().split(" ");
                    TypeAdapter2 typeAdapter = new TypeAdapter2(Arrays.asList(splitItemStr));
                    itemHolder.typeList.setAdapter(typeAdapter);
                    typeAdapter.notifyDataSetChanged();
                } else {
                    itemHolder.typeList.setVisibility(View.GONE);
                }
                break;
            case 102:
                // The page-state row fills the screen height less 120dp.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(120.0F));
                RankTopPageStateHolder viewHolder = (RankTopPageStateHolder) holder;
                viewHolder.pageStateView.setLayoutParams(layoutParams);
            default:
                break;
        }

    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 100:
                return createSimpleHolder(headerView);
            case 101:
                return createSimpleHolder(footerView);
            case 102:
                return new RankTopPageStateHolder(this.pageStateView);
            default:
                // Set up once per item holder: a horizontal chip list with the shared decoration,
                // a rounded cover and a fixed cover size.
                RankTopAdapter.RankTopItemHolder holder = new RankTopAdapter.RankTopItemHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_rank_top_list, parent, false));
                holder.typeList.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
                holder.typeList.addItemDecoration(this.itemDecoration);
                holder.coverView.setBorderRadiusInDP(8);
                holder.coverView.setCorner(3);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.coverView.getLayoutParams();
                lp.width = this.coverWidth;
                // Height is the width divided by 1.7, so a 780px width gives 458px (458.8
                // truncated by the int cast).
                lp.height = (int)((float)lp.width / 1.7F);
                holder.coverView.setLayoutParams(lp);
                return holder;
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only item holders with a comic id in their tag get an observer. bindCollectState leaves
        // the tag null when the entry has no action params.
        Object tag = holder.itemView.getTag();

        if (tag instanceof String) {
            if (holder instanceof RankTopItemHolder) {
                RankTopItemHolder itemHolder = (RankTopItemHolder) holder;
                String comicId = (String) tag;

                Observer<Boolean> observer = createCollectObserver(itemHolder, comicId);
                collectObservers.put(comicId, observer);

                // The item view's context must be a ComponentActivity, or this cast throws.
                CollectionManager.INSTANCE.observeComicCollection((ComponentActivity) holder.itemView.getContext(), comicId, observer);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        Object tag = holder.itemView.getTag();
        if (tag instanceof String) {
            if (collectObservers.containsKey(tag)) {
                // remove returns the stored observer and drops it from the map, so the observer
                // unregistered from CollectionManager is the one added on attach.
                CollectionManager.INSTANCE.removeComicObserver((String) tag, collectObservers.remove(tag));
            }
        }
    }

    public void showLoading() {
        this.rankDataList.clear();
        this.pageStateView.showLoading(false);
        this.notifyDataSetChanged();
    }

    public void appendData(ArrayList<RankData> list) {
        // Adds after the existing entries, so repeated calls accumulate; the list passed in must
        // be non-null.
        this.rankDataList.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLoadingBack() {
    }

    @Override
    public void onBack() {
    }

    /**
     * Shows one rank's type strings as chips, one chip per string in the given order.
     */
    private static class TypeAdapter2 extends RecyclerView.Adapter<TypeViewHolder> {
        private List<String> types;

        public TypeAdapter2(List<String> types) {
            this.types = types;
        }

        @Override
        public int getItemCount() {
            return this.types.size();
        }

        @Override
        public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
            holder.typeView.setText(this.types.get(position));
        }

        @NonNull
        @Override
        public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_rank_top_type_list, parent, false));
        }
    }

    private static class TypeViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);

            this.typeView = itemView.findViewById(ViewIds.tv_type);
        }
    }

    private static class RankTopItemHolder extends RecyclerView.ViewHolder {
        public ImageView collectIcon;
        public TextView titleView;
        public TextView authorView;
        public TextView descMainView;
        public TextView descUnitView;
        public TextView descSubView;
        public ImageView medalIcon;
        public RoundImageView coverView;
        public ImageView gradeIcon;
        public RecyclerView typeList;
        public TextView rankView;
        public LinearLayout rankLayout;

        public RankTopItemHolder(@NonNull View itemView) {
            super(itemView);
            this.collectIcon = itemView.findViewById(ViewIds.collect);
            this.titleView = itemView.findViewById(ViewIds.tv_title);
            this.authorView = itemView.findViewById(ViewIds.tv_author);
            this.descMainView = itemView.findViewById(ViewIds.tv_desc_main);
            this.descUnitView = itemView.findViewById(ViewIds.tv_desc_unit);
            this.descSubView = itemView.findViewById(ViewIds.tv_desc_sub);
            this.coverView = itemView.findViewById(ViewIds.img_album);
            this.medalIcon = itemView.findViewById(ViewIds.img_medal);
            this.gradeIcon = itemView.findViewById(ViewIds.img_grade);
            this.typeList = itemView.findViewById(ViewIds.type_list);
            this.rankView = itemView.findViewById(ViewIds.tv_rank);
            this.rankLayout = itemView.findViewById(ViewIds.rank_layout);
        }
    }
    /**
     * pageStateView stays null when the item view is not a PageStateView.
     */
    private static class RankTopPageStateHolder extends RecyclerView.ViewHolder {
        public PageStateView pageStateView;

        public RankTopPageStateHolder(View itemView) {
            super(itemView);
            if (itemView instanceof PageStateView) {
                this.pageStateView = (PageStateView)itemView;
            }

        }
    }
}
