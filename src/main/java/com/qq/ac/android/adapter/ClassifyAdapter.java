/*
 * Shows a list of comics as rows of three covers, plus one more trailing position, or a single
 * full-height page-state row when the list is empty. getItemCount and getItemViewType turn the
 * list size into row positions. onCreateViewHolder picks a holder by view type, and
 * onBindViewHolder fills row n from comics 3n, 3n+1 and 3n+2, hiding slots past the end. The list
 * is shared with the caller: the three show methods clear it, switch the page-state view's mode
 * and refresh, which leaves only the page-state row. Taps on a cover and the retry action are
 * passed on to the fragment's click listener.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import app.image.ImageLoader2;
import com.qq.ac.android.utils.DisplayUtils;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.fragment.ClassifyFragment;
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends HeaderAndFooterAdapter implements PageStateView.PageStateListener {

    private Context context;
    /**
     * Holds the list passed to the constructor, not a copy, so the clear() calls in the show
     * methods below also empty the caller's list.
     */
    private List<Comic> comics = new ArrayList<>();
    private ClassifyFragment.ComicClickListener clickListener;
    /**
     * Pixel width of one cover slot: a third of the screen width after 64dp of spacing is taken
     * off. It is set once in the constructor and applied to every row built later.
     */
    private int itemWidth;
    /**
     * Pixel height of a slot, the width divided by 0.75, so each cover is four units tall for
     * every three wide.
     */
    private int itemHeight;
    /**
     * Pixels kept free below the page-state row; that row's height is the screen height minus this
     * value.
     */
    private int extraSpace;
    /**
     * One page-state view made in the constructor and handed to the page-state holder; the show
     * methods change its mode before the refresh that displays it.
     */
    private PageStateView pageStateView;

    public ClassifyAdapter(Context context, List<Comic> comics, int extraSpace, ClassifyFragment.ComicClickListener clickListener) {
        this.context = context;
        this.comics = comics;
        // The caller's value is in dp, and 50dp more is added before conversion; for example 20
        // becomes 70dp, which at a density of 3 is 210px.
        this.extraSpace = DisplayUtils.dpToPx(extraSpace + 50.0F);
        this.clickListener = clickListener;
        // For example, on a 1080px screen where 64dp is 192px, (1080 - 192) / 3 gives 296px per
        // slot.
        this.itemWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(context, 64.0F)) / 3;
        // With a 296px width this is 394.67, which the cast truncates to 394px.
        itemHeight = (int) (itemWidth / 0.75);
        pageStateView = new PageStateView(context);
        // The adapter listens to its own page-state view so that a retry can reach the click
        // listener through onRetry.
        pageStateView.setPageStateClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 3 is the page-state row, and types 100 and 101 use the header and footer views kept
        // by the parent class; every other type falls through to a comic row.
        switch (viewType) {
            case 3:
                return new PageStateHolder(pageStateView);
            case 101:
                return createHolder(footerView);
            case 100:
                return createHolder(headerView);
        }

        // Inflated without a parent, so the item root's layout params are not taken from the
        // RecyclerView; the holder constructor then sizes the three slots itself.
        return new ClassifyHolder(LayoutInflater.from(context).inflate(R.layout.item_classify, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 2 rows use the list position as a row index; type 3 only needs its height set, and
        // other types are left as created.
        switch (getItemViewType(position)) {
            case 2:
                ClassifyHolder classifyHolder = (ClassifyHolder) holder;
                // Row n covers comics 3n to 3n+2. With 7 comics, row 2 fills the first slot from
                // comic 6 and hides the other two, because 7 and 8 are past the end.
                if (position * 3 < comics.size()) {
                    classifyHolder.coverGrid1.setVisibility(View.VISIBLE);
                    classifyHolder.classLayout1.setVisibility(View.VISIBLE);
                    final Comic comic1 = comics.get(position * 3);
                    ImageLoader2.getInstance().loadImage(context, comic1.getCoverUrl(), classifyHolder.coverGrid1.getCover());
                    classifyHolder.coverGrid1.setMsg(comic1.getTitle(), null);
                    // Holders are reused across rows, so both branches set visibility and text to
                    // clear whatever an earlier comic left behind.
                    if (!TextUtils.isEmpty(comic1.tips)) {
                        classifyHolder.appraiseText1.setVisibility(View.VISIBLE);
                        classifyHolder.appraiseText1.setText(comic1.tips);
                    } else {
                        classifyHolder.appraiseText1.setVisibility(View.GONE);
                        classifyHolder.appraiseText1.setText("");
                    }
                    // The wait badge shows only when wait_state is exactly 2; any other value
                    // hides it, which again resets a recycled holder.
                    if (comic1.wait_state == 2) {
                        classifyHolder.waitHead1.setVisibility(View.VISIBLE);
                    } else {
                        classifyHolder.waitHead1.setVisibility(View.GONE);
                    }
                    // A new listener is set on each bind so a reused holder reports the comic it
                    // now shows, not the one it held before.
                    classifyHolder.coverGrid1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onLeftItemClick(comic1, v);
                        }
                    });
                } else {
                    // Both the cover and its surrounding layout are hidden, so a short last row
                    // leaves empty space rather than stale content.
                    classifyHolder.coverGrid1.setVisibility(View.GONE);
                    classifyHolder.classLayout1.setVisibility(View.GONE);
                }

                if (position * 3 + 1 < comics.size()) {
                    classifyHolder.coverGrid2.setVisibility(View.VISIBLE);
                    classifyHolder.classLayout2.setVisibility(View.VISIBLE);
                    final Comic comic2 = comics.get(position * 3 + 1);
                    ImageLoader2.getInstance().loadImage(context, comic2.getCoverUrl(), classifyHolder.coverGrid2.getCover());
                    classifyHolder.coverGrid2.setMsg(comic2.getTitle(), null);
                    if (!TextUtils.isEmpty(comic2.tips)) {
                        classifyHolder.appraiseText2.setVisibility(View.VISIBLE);
                        classifyHolder.appraiseText2.setText(comic2.tips);
                    } else {
                        classifyHolder.appraiseText2.setVisibility(View.GONE);
                        classifyHolder.appraiseText2.setText("");
                    }
                    if (comic2.wait_state == 2) {
                        classifyHolder.waitHead2.setVisibility(View.VISIBLE);
                    } else {
                        classifyHolder.waitHead2.setVisibility(View.GONE);
                    }
                    classifyHolder.coverGrid2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onMiddleItemClick(comic2, v);
                        }
                    });
                } else {
                    classifyHolder.coverGrid2.setVisibility(View.GONE);
                    classifyHolder.classLayout2.setVisibility(View.GONE);
                }

                if (position * 3 + 2 < comics.size()) {
                    classifyHolder.coverGrid3.setVisibility(View.VISIBLE);
                    classifyHolder.classLayout3.setVisibility(View.VISIBLE);
                    final Comic comic3 = comics.get(position * 3 + 2);
                    ImageLoader2.getInstance().loadImage(context, comic3.getCoverUrl(), classifyHolder.coverGrid3.getCover());
                    classifyHolder.coverGrid3.setMsg(comic3.getTitle(), null);
                    if (!TextUtils.isEmpty(comic3.tips)) {
                        classifyHolder.appraiseText3.setVisibility(View.VISIBLE);
                        classifyHolder.appraiseText3.setText(comic3.tips);
                    } else {
                        classifyHolder.appraiseText3.setVisibility(View.GONE);
                        classifyHolder.appraiseText3.setText("");
                    }
                    if (comic3.wait_state == 2) {
                        classifyHolder.waitHead3.setVisibility(View.VISIBLE);
                    } else {
                        classifyHolder.waitHead3.setVisibility(View.GONE);
                    }
                    classifyHolder.coverGrid3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRightItemClick(comic3, v);
                        }
                    });
                } else {
                    classifyHolder.coverGrid3.setVisibility(View.GONE);
                    classifyHolder.classLayout3.setVisibility(View.GONE);
                }
                break;
            case 3:
                // Sized at bind time to the screen height less extraSpace, so the empty, error or
                // not-found view fills most of the screen instead of wrapping its content.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight() - extraSpace);
                PageStateHolder pageStateHolder = (PageStateHolder) holder;
                pageStateHolder.pageStateView.setLayoutParams(layoutParams);
                break;
        }
    }

    /**
     * The index is looked up again with indexOf, which gives the first entry equal to the comic;
     * if the list holds equal comics twice, a tap on the later one reports the earlier index.
     */
    private void onLeftItemClick(Comic comic, View view) {
        if (clickListener != null) {
            clickListener.onComicClick(comic.getId(), comics.indexOf(comic));
        }
    }

    private void onMiddleItemClick(Comic comic, View view) {
        if (clickListener != null) {
            clickListener.onComicClick(comic.getId(), comics.indexOf(comic));
        }
    }

    private void onRightItemClick(Comic comic, View view) {
        if (clickListener != null) {
            clickListener.onComicClick(comic.getId(), comics.indexOf(comic));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still needs one position for the page-state row, which getItemViewType
        // maps to type 3.
        if (comics.isEmpty())
            return 1;
        // Full rows plus one trailing position: 6 comics give 2 + 1 = 3. A partial row adds one
        // more, so 7 comics give 2 + 1 + 1 = 4.
        if (comics.size() % 3 == 0) {
            return comics.size() / 3 + 1;
        }
        return (comics.size() / 3) + 1 + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 becomes the page-state row only when the list is empty; once there are comics
        // it is an ordinary row.
        if (position == 0 && comics.isEmpty()) {
            return 3;
        }
        // Any position the parent class marks as the footer gets type 101; all others are comic
        // rows.
        if (isFooter(position)) {
            return 101;
        }
        return 2;
    }

    /**
     * Returns up to three comics of a row in slot order, or null for an empty list or a row
     * outside 0 to size - 1; with 7 comics, row 1 gives comics 3, 4 and 5, and row 2 gives only
     * comic 6.
     */
    public ArrayList<Comic> getComicsInRow(int row) {
        ArrayList<Comic> data = new ArrayList<>();
        if (comics == null || comics.size() == 0)
            return null;
        if (row < 0 || row >= comics.size())
            return null;
        if (row * 3 < comics.size())
            data.add(comics.get(row * 3));
        if (row * 3 + 1 < comics.size())
            data.add(comics.get(row * 3 + 1));
        if (row * 3 + 2 < comics.size())
            data.add(comics.get(row * 3 + 2));
        return data;
    }

    /**
     * Holds the three slots of one row, numbered left to right; each slot has a cover grid, a
     * layout around it, a tips text and a wait badge.
     */
    public class ClassifyHolder extends RecyclerView.ViewHolder {

        public VerticalGrid coverGrid1, coverGrid2, coverGrid3;
        public RelativeLayout classLayout1, classLayout2, classLayout3;
        public TextView appraiseText1, appraiseText2, appraiseText3;
        public ImageView waitHead1, waitHead2, waitHead3;

        public ClassifyHolder(View itemView) {
            super(itemView);
            coverGrid1 = (VerticalGrid) itemView.findViewById(R.id.item1);
            coverGrid2 = (VerticalGrid) itemView.findViewById(R.id.item2);
            coverGrid3 = (VerticalGrid) itemView.findViewById(R.id.item3);
            classLayout1 = (RelativeLayout) itemView.findViewById(R.id.class_layout1);
            classLayout2 = (RelativeLayout) itemView.findViewById(R.id.class_layout2);
            classLayout3 = (RelativeLayout) itemView.findViewById(R.id.class_layout3);
            appraiseText1 = (TextView) itemView.findViewById(R.id.appraise1);
            appraiseText2 = (TextView) itemView.findViewById(R.id.appraise2);
            appraiseText3 = (TextView) itemView.findViewById(R.id.appraise3);
            waitHead1 = (ImageView) itemView.findViewById(R.id.wait_head1);
            waitHead2 = (ImageView) itemView.findViewById(R.id.wait_head2);
            waitHead3 = (ImageView) itemView.findViewById(R.id.wait_head3);

            // Each slot's layout is forced to the adapter's computed size, so the three slots fit
            // the width whatever the XML sets; the cast requires the slot layouts to sit inside a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) classLayout1.getLayoutParams();
            layoutParams1.width = itemWidth;
            layoutParams1.height = itemHeight;
            classLayout1.setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) classLayout2.getLayoutParams();
            layoutParams2.width = itemWidth;
            layoutParams2.height = itemHeight;
            classLayout2.setLayoutParams(layoutParams2);

            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) classLayout3.getLayoutParams();
            layoutParams3.width = itemWidth;
            layoutParams3.height = itemHeight;
            classLayout3.setLayoutParams(layoutParams3);

            // The cover grids get the same width so each cover matches its slot.
            coverGrid1.setWidth(itemWidth);
            coverGrid2.setWidth(itemWidth);
            coverGrid3.setWidth(itemWidth);


        }
    }

    /**
     * Clearing the list first makes getItemCount return 1, so the refresh shows only the
     * page-state row in its empty mode.
     */
    public void clearAndShowEmpty() {
        comics.clear();
        pageStateView.showEmpty(false);
        notifyDataSetChanged();
    }

    /**
     * Same sequence as clearAndShowEmpty, but with a search-not-found message in place of the
     * plain empty state.
     */
    public void showSearchNotFound() {
        comics.clear();
        pageStateView.showEmptyMessage(false, 0, "Sorry，未能找到您搜索的作品\n先看看其他作品吧^_^！");
        notifyDataSetChanged();
    }

    /**
     * Same sequence, switching the page-state view to its error mode; a retry from that view
     * arrives in onRetry.
     */
    public void showLoadError() {
        comics.clear();
        pageStateView.showError(false);
        notifyDataSetChanged();
    }

    @Override
    public void onPageStateLoadingAction() {

    }

    @Override
    public void onRetry() {
        // Reloading is left to the fragment's listener; with no listener set, a retry does
        // nothing.
        if (clickListener != null) {
            clickListener.onReload();
        }
    }

    @Override
    public void onPageStateErrorAction() {

    }

    @Override
    public void onPageStateEmptyAction() {

    }

    class PageStateHolder extends RecyclerView.ViewHolder {
        public PageStateView pageStateView;

        public PageStateHolder(View itemView) {
            super(itemView);
            // pageStateView stays null for any other kind of view; onCreateViewHolder only builds
            // this holder with the adapter's own PageStateView.
            if (itemView instanceof PageStateView) {
                pageStateView = (PageStateView) itemView;
            }
        }
    }
}
