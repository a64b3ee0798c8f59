/*
 * Shows a user's comics in a RecyclerView: a tag row at position 0, then rows of three comic
 * grids, then an optional footer view. In empty mode the whole list becomes a single empty-state
 * item. getItemCount, getItemViewType and onCreateViewHolder must agree on that layout, and
 * onBindViewHolder maps each comic row back to list indices as (position - 1) * 3. Comics arrive
 * through the constructor and appendComics, and tags through setTags, which rebinds only row 0.
 * Tapping a cover sends a beacon click report with its 1-based slot and passes the comic id to the
 * UserCardDependencyHolder dependency.
 */
package com.qq.ac.android.usercard.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.usercard.view.bean.UserReadResponse;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.DynamicLayout;
import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid;

import app.usercard.UserCardDependencyHolder;
import app.image.ImageLoader2;
import app.resources4.ColorResources;
import app.ralratix.beacon.ReportTarget;
import app.resource4.CardGameResources;
import app.resource4.LayoutIds;
import app.resource4.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class UserReadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor stores the caller's list itself, so appendComics adds into that same list.
     */
    public List<UserReadResponse.Comic> comics;
    /**
     * Read by every adapter callback: when true, the count is 1 and binding only fills the empty
     * view. Change it, and tips, together with notifyDataSetChanged so RecyclerView re-queries the
     * count.
     */
    public boolean emptyMode = false;
    public String tips;
    /**
     * When non-null it occupies the last position as view type 1, and this same View instance is
     * handed to FooterViewHolder.
     */
    private View footerView;
    private List<String> tags;
    Context context;

    public UserReadAdapter(Context context, List<UserReadResponse.Comic> comics, boolean showTitle, boolean showDivider) {
        this.comics = comics;
        this.context = context;
    }

    private int getFooterCount(){
        return footerView == null ? 0 : 1;
    }


    /**
     * Builds one red, 10sp, centred TextView per tag, with a 15dp right margin on every tag but
     * the last; e.g. three tags get margins 15, 15 and 0. Null or empty input yields an empty
     * list.
     */
    private ArrayList<View> createTagViews(List<String> tags) {
        ArrayList<View> result = new ArrayList<>();
        if (tags == null || (tags != null && tags.size() == 0)) {
            return result;
        }
        for (int i = 0; i < tags.size(); i++) {
            TextView textView = new TextView(context);
            textView.setText(tags.get(i));
            textView.setTextColor(textView.getContext().getResources().getColor(ColorResources.support_color_red_default));
            textView.setBackgroundResource(CardGameResources.v_tag);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != tags.size() - 1) {
                layoutParams.setMargins(0, 0, ScreenUtils.dpToPx(15), 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            result.add(textView);
        }
        return result;

    }

    /**
     * Empty mode returns type 3 for everything. Otherwise position 0 is the tag row (2), the
     * footer when present sits at getItemCount() - 1 (1), and every other position is a comic row
     * (0). Example: 7 comics plus a footer give 5 items, with the footer at 4.
     */
    @Override
    public int getItemViewType(int position) {
        if (emptyMode) {
            return 3;
        }
        if (position == 0) {
            return 2;
        } else if (footerView != null && position == getItemCount() - getFooterCount()) {
            return 1;
        }
        return 0;
    }

    /**
     * newComics must be non-null, since addAll throws on a null collection. A full refresh is used
     * because appended comics can fill the previously partial last row as well as add new rows.
     */
    public void appendComics(List<UserReadResponse.Comic> newComics) {
        if (comics == null) {
            comics = new ArrayList<>();
        }
        comics.addAll(newComics);
        notifyDataSetChanged();
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        // Tags are drawn only by the row at position 0, so only that item is rebound.
        UserReadAdapter.this.notifyItemChanged(0);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // In empty mode the only holder is an EmptyViewHolder: its button is hidden, the tips are
        // shown and nothing else is bound.
        if (emptyMode) {
            if (holder instanceof EmptyViewHolder) {
                ((EmptyViewHolder) holder).emptyView.setButtonVisibility(View.GONE);
                ((EmptyViewHolder) holder).emptyView.setTips(tips);
            }
            return;
        }
        if (holder instanceof TagViewHolder) {
            ((TagViewHolder) holder).tagContainer.removeAllViews();
            List<View> tagList = createTagViews(tags);
            // With no tags the container is hidden instead of showing an empty gap.
            if (tagList == null || tagList.size() == 0) {
                ((TagViewHolder) holder).tagContainer.setVisibility(View.GONE);
            } else {
                ((TagViewHolder) holder).tagContainer.setVisibility(View.VISIBLE);
                ((TagViewHolder) holder).tagContainer.addViews(tagList);

            }
        }

        if (holder instanceof ComicViewHolder) {
            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) ((ComicViewHolder) holder).comicGrid1.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) ((ComicViewHolder) holder).comicGrid2.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams) ((ComicViewHolder) holder).comicGrid3.getLayoutParams();
            // Only the first comic row gets a 30dp top gap. The else branch resets it because a
            // recycled holder may have been bound at position 1 before.
            if (position == 1) {
                layoutParams1.topMargin = ScreenUtils.dpToPxWithContext(context, 30);
                layoutParams2.topMargin = ScreenUtils.dpToPxWithContext(context, 30);
                layoutParams3.topMargin = ScreenUtils.dpToPxWithContext(context, 30);


            } else {
                layoutParams1.topMargin = 0;
                layoutParams2.topMargin = 0;
                layoutParams3.topMargin = 0;
            }
            ((ComicViewHolder) holder).comicGrid1.setLayoutParams(layoutParams1);
            ((ComicViewHolder) holder).comicGrid2.setLayoutParams(layoutParams2);
            ((ComicViewHolder) holder).comicGrid3.setLayoutParams(layoutParams3);

        }
        if (holder instanceof ComicViewHolder && position - 1 < getItemCount() - getFooterCount()) {
            // Row position p covers comics (p - 1) * 3 to (p - 1) * 3 + 2; e.g. position 3 shows
            // indices 6, 7 and 8.
            int startIndex = (position - 1) * 3;
            // A slot past the end of the list is made INVISIBLE, not GONE, so it keeps its space
            // and the other covers stay in their columns. With 7 comics, row 3 shows only index 6.
            if (startIndex < comics.size()) {
                ((ComicViewHolder) holder).comicGrid1.setVisibility(View.VISIBLE);
                final UserReadResponse.Comic comic = comics.get(startIndex);

                ((ComicViewHolder) holder).comicGrid1.setMsg(comic.title, null);
                // The click listener is replaced on every bind, so a recycled grid reports the
                // comic it now shows.
                ImageLoader2.getInstance().loadImage(context, comic.coverUrl, ((ComicViewHolder) holder).comicGrid1.getCover());
                ((ComicViewHolder) holder).comicGrid1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the 1-based slot across the whole grid, e.g. the first cover of
                        // row 2 reports 4. The position used is the one captured at this bind.
                        openComicDetail(comic.comicId, (position - 1) * 3 + 1);
                        UserCardDependencyHolder.getDependence().showToast(context, comic.comicId, 0);
                    }
                });
            } else {
                ((ComicViewHolder) holder).comicGrid1.setVisibility(View.INVISIBLE);
            }

            startIndex++;
            if (startIndex < comics.size()) {
                ((ComicViewHolder) holder).comicGrid2.setVisibility(View.VISIBLE);
                final UserReadResponse.Comic comic = comics.get(startIndex);

                ((ComicViewHolder) holder).comicGrid2.setMsg(comic.title, null);
                ImageLoader2.getInstance().loadImage(context, comic.coverUrl, ((ComicViewHolder) holder).comicGrid2.getCover());
                ((ComicViewHolder) holder).comicGrid2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openComicDetail(comic.comicId, (position - 1) * 3 + 2);
                        UserCardDependencyHolder.getDependence().showToast(context, comic.comicId, 0);
                    }
                });
            } else {
                ((ComicViewHolder) holder).comicGrid2.setVisibility(View.INVISIBLE);
            }

            startIndex++;
            if (startIndex < comics.size()) {
                ((ComicViewHolder) holder).comicGrid3.setVisibility(View.VISIBLE);
                final UserReadResponse.Comic comic = comics.get(startIndex);
                ((ComicViewHolder) holder).comicGrid3.setMsg(comic.title, null);
                ImageLoader2.getInstance().loadImage(context, comic.coverUrl, ((ComicViewHolder) holder).comicGrid3.getCover());
                ((ComicViewHolder) holder).comicGrid3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openComicDetail(comic.comicId, (position - 1) * 3 + 3);

                        UserCardDependencyHolder.getDependence().showToast(context, comic.comicId, 0);
                    }
                });
            } else {
                ((ComicViewHolder) holder).comicGrid3.setVisibility(View.INVISIBLE);
            }
        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // In empty mode viewType is ignored and the layout is inflated from the application
        // context. The holder sets its own full-width params because inflating with a null parent
        // drops those of the layout root.
        if (emptyMode) {
            View view = LayoutInflater.from(FrameworkApplication.getInstance()).inflate(LayoutIds.empty_layout, null);
            return new EmptyViewHolder(view);
        }
        // Type 1 reuses the single footerView instance instead of inflating a layout.
        if (viewType == 1) {
            return new FooterViewHolder(footerView);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.tag_vp_center, null);
            return new TagViewHolder(view);
        }
        // Type 0 and any other type fall through to a three-comic row.
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_3_comic, null);
        return new ComicViewHolder(view);
    }


    @Override
    public int getItemCount() {
        if (emptyMode) {
            return 1;
        }
        // Null comics give no items at all, not even the tag row. An empty list still gives 1, the
        // tag row alone, plus any footer.
        if (comics == null) {
            return 0;
        }
        // rows of three comics, plus the footer and the tag row at the top
        if (comics.size() % 3 != 0) {
            // 末尾补位置展示
            return comics.size() / 3 + 1 + getFooterCount() + 1;
        } else {
            // Example: 7 comics need 3 rows, the last one partial, so without a footer the count
            // is 3 + 1 = 4; 6 comics give 2 + 1 = 3.
            return comics.size() / 3 + getFooterCount() + 1;
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyView emptyView;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            emptyView = itemView.findViewById(ViewIds.empty_view);
            // The EmptyView style and size are applied once, when the holder is created, not on
            // each bind.
            emptyView.setStyle(3);
            emptyView.setSize(1);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        public DynamicLayout tagContainer;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            tagContainer = itemView.findViewById(ViewIds.tag_container);
        }
    }

    /**
     * Wraps the caller's footerView as is; onBindViewHolder binds nothing to it.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    class ComicViewHolder extends RecyclerView.ViewHolder {
        public VerticalGrid comicGrid1;
        public VerticalGrid comicGrid2;
        public VerticalGrid comicGrid3;


        public ComicViewHolder(@NonNull View itemView) {
            super(itemView);
            View containerLinearLayout = itemView.findViewById(ViewIds.comic_container);
            containerLinearLayout.setVisibility(View.VISIBLE);
            comicGrid1 = itemView.findViewById(ViewIds.item1);
            comicGrid2 = itemView.findViewById(ViewIds.item2);
            comicGrid3 = itemView.findViewById(ViewIds.item3);
            // Each cover gets a third of the screen width left after 60dp of spacing; e.g. a
            // 1080px screen at density 3 gives (1080 - 180) / 3 = 300px. This inner class reads
            // the adapter's context field through its outer instance.
            comicGrid1.setWidth((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(context, 60)) / 3);
            comicGrid2.setWidth((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(context, 60)) / 3);
            comicGrid3.setWidth((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(context, 60)) / 3);
        }
    }


    /**
     * Sends only a beacon click report: event type comic, action comic/detail with the comic id,
     * and the 1-based slot as count. context must implement ReportTarget, or the cast throws
     * ClassCastException.
     */
    private void openComicDetail(String comicId, int position) {
        BeaconReportUtil.INSTANCE.reportClick(new ReportBuilder()
                .withPageInfo((ReportTarget) context)
                .withEventType("comic")
                .withActionByName("comic/detail", comicId)
                .withCount(position)
        );
    }
}
