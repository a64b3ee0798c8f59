/*
 * Feeds a ranking list with one row per Comic plus two extra positions given the header and footer
 * view types. When the comic list is empty, a single page-state row fills position 1 instead.
 * Callers fill the list with addComics, or empty it with clearComics, clearAndSetLoading or
 * clearAndShowError; each calls notifyDataSetChanged so the count and view types are worked out
 * again. Every comic row nests a horizontal RecyclerView of tags driven by TypeAdapter. Row clicks
 * and page-state retries are passed to the RankItemListener given at construction.
 */
package com.qq.ac.android.adapter;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import app.image.ImageLoader2;
import com.qq.ac.android.utils.DisplayUtils;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.activity.RankListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class RankTopAdapter extends HeaderAndFooterAdapter implements PageStateView.PageStateListener {
    private Context context;
    private PageStateView pageStateView;
    /**
     * Cover width in pixels, fixed at construction from the screen width; every comic row's cover
     * is sized from it.
     */
    private int itemWidth;
    /**
     * Left gap in pixels that itemDecoration gives to every tag cell.
     */
    private int itemMarginLeft;
    /**
     * One decoration object is shared by the tag lists of all rows; it only sets a left offset, so
     * sharing it keeps no per-row state.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    private RankListActivity.RankItemListener rankListener;
    private ArrayList<Comic> comics = new ArrayList<>();
    /**
     * Rank item ids, as strings, whose rows show the grade badge even when grade_state is not 2;
     * the set drops duplicates.
     */
    private HashSet<String> itemIds = new HashSet<>();

    public RankTopAdapter(Context context, RankListActivity.RankItemListener rankListener) {
        this.context = context;
        // A single page-state view is created here and reused as the item view of every page-state
        // holder.
        this.pageStateView = new PageStateView(context);
        this.itemMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.rank_top_type_margin_rop);
        this.itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = RankTopAdapter.this.itemMarginLeft;
            }
        };
        this.rankListener = rankListener;
        this.pageStateView.setPageStateClickListener(this);
        // Cover width is the screen width less the title column and the left and right margins,
        // e.g. 1080 - 200 - 30 - 30 = 820 px if the dimensions resolved to those values.
        this.itemWidth = DisplayUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.rank_title_width) - context.getResources().getDimensionPixelSize(R.dimen.rank_top_margin_left) - context.getResources().getDimensionPixelSize(R.dimen.rank_top_margin_right);
    }

    /**
     * Appends without checking for duplicate comics, then refreshes the whole list so getItemCount
     * and the view types follow the new size.
     */
    public void addComics(ArrayList<Comic> comicList) {
        this.comics.addAll(comicList);
        this.notifyDataSetChanged();
    }

    /**
     * An empty list makes getItemCount return 2, so position 1 becomes the page-state row in
     * whatever mode pageStateView was last left.
     */
    public void clearComics() {
        this.comics.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Does not refresh the list; the badge rule reads the set only when a row is next bound.
     */
    public void addItemId(String itemId) {
        this.itemIds.add(itemId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            // View types: 100 header, 101 footer, 102 page state; the default branch builds the
            // comic rows that getItemViewType reports as 103.
            case 100:
                holder = this.createHeaderFooterViewHolder(this.headerView);
                break;
            case 101:
                holder = this.createHeaderFooterViewHolder(this.footerView);
                break;
            case 102:
                holder = new RankTopAdapter.PageStateViewHolder(this.pageStateView);
                break;
            default:
                // Setup that never changes between binds is done once here, so recycled holders do
                // not add the decoration again; orientation 0 lays the tags out horizontally.
                holder = new RankTopAdapter.RankItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_top_list, parent, false));
                ((RankTopAdapter.RankItemViewHolder)holder).typeList.setLayoutManager(new LinearLayoutManager(parent.getContext(), 0, false));
                ((RankTopAdapter.RankItemViewHolder)holder).typeList.addItemDecoration(this.itemDecoration);
                ((RankTopAdapter.RankItemViewHolder)holder).coverView.setBorderRadiusInDP(8);
                ((RankTopAdapter.RankItemViewHolder)holder).coverView.setCorner(3);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)((RankTopAdapter.RankItemViewHolder)holder).coverView.getLayoutParams();
                params.width = this.itemWidth;
                // The cover keeps a 1.7:1 width-to-height ratio; with itemWidth 820 the float
                // result 482.35 is truncated to a height of 482.
                params.height = (int)((float)this.itemWidth / 1.7F);
                ((RankTopAdapter.RankItemViewHolder)holder).coverView.setLayoutParams(params);
        }

        return (RecyclerView.ViewHolder)holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The type is worked out again from the position rather than read from the holder.
        int type = this.getItemViewType(position);
        if (type == 103) {
            // Comic index is position - 1; a null result returns before any view is touched.
            Comic comic = this.getComic(position);
            if (comic == null) {
                return;
            }

            RankTopAdapter.RankItemViewHolder itemHolder = (RankTopAdapter.RankItemViewHolder)holder;
            // The listener captures the adapter position at bind time, so the first comic reports
            // 1, not 0, to the RankItemListener.
            holder.itemView.setOnClickListener((v) -> {
                this.onItemClick(position, v);
            });
            ImageLoader2.getInstance().loadImage(this.context, comic.getCoverUrl(), itemHolder.coverView);
            // Titles longer than 8 characters are cut to their first 7 plus "...", e.g. a
            // 10-character title shows 7 characters and the ellipsis; 8 or fewer are shown whole.
            String title = comic.getTitle().length() <= 8 ? comic.getTitle() : comic.getTitle().substring(0, 7) + "...";
            itemHolder.titleView.setText(title);
            itemHolder.authorView.setText(comic.getAuthor());
            // Hiding the main description also hides the unit view, but the desc_unit check below
            // runs afterwards and alone decides the unit view's final visibility.
            if (!TextUtils.isEmpty(comic.getDesc_main())) {
                itemHolder.descMainView.setVisibility(View.VISIBLE);
                itemHolder.descUnitView.setVisibility(View.VISIBLE);
                itemHolder.descMainView.setText(comic.getDesc_main());
            } else {
                itemHolder.descMainView.setVisibility(View.GONE);
                itemHolder.descUnitView.setVisibility(View.GONE);
                // Text is cleared so a recycled row holds no earlier value while hidden.
                itemHolder.descMainView.setText("");
            }

            if (!TextUtils.isEmpty(comic.getDesc_unit())) {
                itemHolder.descUnitView.setVisibility(View.VISIBLE);
                itemHolder.descUnitView.setText(comic.getDesc_unit());
            } else {
                itemHolder.descUnitView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(comic.getDesc_sub())) {
                itemHolder.descSubView.setVisibility(View.VISIBLE);
                itemHolder.descSubView.setText(comic.getDesc_sub());
            } else {
                itemHolder.descSubView.setVisibility(View.GONE);
            }

            // The grade badge shows when grade_state is 2 or the row's rank item id was registered
            // through addItemId.
            if (comic.getGrade_state() == 2 || this.itemIds.contains(String.valueOf(comic.getRank_item_id()))) {
                itemHolder.gradeView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.gradeView.setVisibility(View.GONE);
            }

            String rankStr;
            // Ranks 1 to 3 show a medal image instead of the number; both views are set in every
            // branch because holders are recycled across ranks.
            if (comic.getRank() == 1) {
                itemHolder.medalView.setVisibility(View.VISIBLE);
                itemHolder.rankLayout.setVisibility(View.GONE);
                itemHolder.medalView.setImageResource(R.drawable.gold_medal);
            } else if (comic.getRank() == 2) {
                itemHolder.medalView.setVisibility(View.VISIBLE);
                itemHolder.rankLayout.setVisibility(View.GONE);
                itemHolder.medalView.setImageResource(R.drawable.silver_medal);
            } else if (comic.getRank() == 3) {
                itemHolder.medalView.setVisibility(View.VISIBLE);
                itemHolder.rankLayout.setVisibility(View.GONE);
                itemHolder.medalView.setImageResource(R.drawable.bronze_medal);
            } else {
                itemHolder.medalView.setVisibility(View.GONE);
                itemHolder.rankLayout.setVisibility(View.VISIBLE);
                // Clearing the drawable drops any medal left from an earlier bind.
                itemHolder.medalView.setImageDrawable(null);
                // Ranks below 10 are zero-padded to two digits: 7 becomes "07", 12 stays "12".
                rankStr = comic.getRank() < 10 ? "0" + comic.getRank() : String.valueOf(comic.getRank());
                itemHolder.rankView.setText(rankStr);
            }

            if (!TextUtils.isEmpty(comic.getType())) {
                itemHolder.typeList.setVisibility(View.VISIBLE);
                // Tags are split on single spaces, and a new TypeAdapter is built on every bind,
                // so tags from a previous comic never carry over.
                String[] types = comic.getType().split(" ");
                RankTopAdapter.TypeAdapter adapter = new RankTopAdapter.TypeAdapter(Arrays.asList(types));
                itemHolder.typeList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                itemHolder.typeList.setVisibility(View.GONE);
            }
        } else if (type == 102) {
            // Width -1 is MATCH_PARENT; the height is the screen height less 120 dp.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, DisplayUtils.getScreenHeight() - DisplayUtils.dp2px(120.0F));
            ((RankTopAdapter.PageStateViewHolder)holder).pageStateView.setLayoutParams(params);
        }

    }

    private void onItemClick(int position, View view) {
        // Passes on the raw adapter position; the view argument is not used.
        this.rankListener.onItemClick(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: a header position wins over the empty-list check, and the page-state type
        // is given only at position 1 of an empty list.
        if (this.isHeader(position)) {
            return 100;
        } else if (position == 1 && (this.comics == null || this.comics.isEmpty())) {
            return 102;
        } else {
            return this.isFooter(position) ? 101 : 103;
        }
    }

    @Override
    public int getItemCount() {
        // Two extra positions surround the comics, e.g. 3 comics give 5 items; an empty list still
        // gives 2 so the page-state row has a slot.
        return this.comics != null && !this.comics.isEmpty() ? this.comics.size() + 2 : 2;
    }

    public Comic getComic(int position) {
        if (this.comics != null && !this.comics.isEmpty()) {
            // Subtracting 2 and adding 1 nets position - 1: with 3 comics, positions 1 to 3 map to
            // indices 0 to 2, and positions 0 and 4 fall outside the range and yield null.
            position = position - 2 + 1;
            return position >= 0 && position < this.comics.size() ? (Comic)this.comics.get(position) : null;
        } else {
            return null;
        }
    }

    /**
     * Empties the list and puts the shared page-state view into loading mode; notifying afterwards
     * makes position 1 rebind as that view.
     */
    public void clearAndSetLoading() {
        this.comics.clear();
        this.pageStateView.showLoading(false);
        this.notifyDataSetChanged();
    }

    /**
     * Same steps as clearAndSetLoading, but the page-state view switches to its error display.
     */
    public void clearAndShowError() {
        this.comics.clear();
        this.pageStateView.showError(false);
        this.notifyDataSetChanged();
    }

    @Override
    public void onRetry() {
        // A retry from the page-state view goes straight to the RankItemListener.
        this.rankListener.onRetry();
    }

    /**
     * The other page-state callbacks need no action here.
     */
    @Override
    public void onPageStateShown() {
    }

    @Override
    public void onPageStateHidden() {
    }

    @Override
    public void onPageStateRefresh() {
    }

    /**
     * Binds one tag string per position into item_rank_top_type_list rows; the list comes from
     * Arrays.asList, so its size is fixed.
     */
    private static class TypeAdapter extends RecyclerView.Adapter {
        private List<String> types;

        public TypeAdapter(List<String> types) {
            this.types = types;
        }

        @Override
        @NonNull
        public RankTopAdapter.TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RankTopAdapter.TypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_top_type_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RankTopAdapter.TypeViewHolder typeViewHolder = (RankTopAdapter.TypeViewHolder)holder;
            typeViewHolder.typeView.setText((CharSequence)this.types.get(position));
        }

        @Override
        public int getItemCount() {
            return this.types.size();
        }
    }

    private static class TypeViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            this.typeView = (TextView)itemView.findViewById(R.id.tv_type);
        }
    }

    /**
     * Each row view is looked up once at creation, so binding makes no findViewById calls.
     */
    private static class RankItemViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView coverView;
        public TextView titleView;
        public TextView authorView;
        public TextView descMainView;
        public TextView descUnitView;
        public TextView descSubView;
        public ImageView gradeView;
        public ImageView medalView;
        public LinearLayout rankLayout;
        public TextView rankView;
        public RecyclerView typeList;

        public RankItemViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView)itemView.findViewById(R.id.tv_title);
            this.authorView = (TextView)itemView.findViewById(R.id.tv_author);
            this.descMainView = (TextView)itemView.findViewById(R.id.tv_desc_main);
            this.descUnitView = (TextView)itemView.findViewById(R.id.tv_desc_unit);
            this.descSubView = (TextView)itemView.findViewById(R.id.tv_desc_sub);
            this.coverView = (RoundImageView)itemView.findViewById(R.id.img_album);
            this.medalView = (ImageView)itemView.findViewById(R.id.img_medal);
            this.gradeView = (ImageView)itemView.findViewById(R.id.img_grade);
            this.typeList = (RecyclerView)itemView.findViewById(R.id.type_list);
            this.rankView = (TextView)itemView.findViewById(R.id.tv_rank);
            this.rankLayout = (LinearLayout)itemView.findViewById(R.id.rank_layout);
        }
    }

    /**
     * pageStateView stays null if the item view is not a PageStateView; onCreateViewHolder always
     * passes the adapter's shared one for type 102.
     */
    private static class PageStateViewHolder extends RecyclerView.ViewHolder {
        public PageStateView pageStateView;

        public PageStateViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof PageStateView) {
                this.pageStateView = (PageStateView)itemView;
            }

        }
    }
}
