/*
 * Shows classify comics in a RecyclerView as rows of three covers followed by one footer row. When
 * the comic list is empty, it instead shows one screen-tall PageStateView for the empty, error or
 * loading state. Row position p binds comics 3p, 3p+1 and 3p+2, and slots past the end of the list
 * are hidden. Cover taps and the page view's retry go back to the ClassifyListener, which receives
 * a comic id with its index in the list.
 */
package com.qq.ac.android.classify.adapter;

import app.image.ImageLoader2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.adapter.HeaderAndFooterAdapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.classify.ui.ClassifyFragment;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends HeaderAndFooterAdapter implements PageStateView.PageStateListener2{

    private Context context;

    /**
     * The constructor stores the caller's list itself, so the show*State methods clear the
     * caller's list as well.
     */
    private List<Comic> items = new ArrayList<>();
    private ClassifyFragment.ClassifyListener classifyListener;
    private PageStateView pageStateView;
    /**
     * Held in pixels: the constructor converts the given dp value plus 50dp, and the page-state
     * item is this much shorter than the screen.
     */
    private int itemHeightOffset;

    public ClassifyAdapter(Context context, List<Comic> items, int itemHeightOffset, ClassifyFragment.ClassifyListener classifyListener) {
        this.context = context;
        this.items = items;
        this.itemHeightOffset = ScreenUtils.dpToPx(itemHeightOffset + 50.0F);
        this.classifyListener = classifyListener;
        // One PageStateView is created per adapter and reused as the single empty-list item. The
        // adapter handles its button callbacks.
        pageStateView = new PageStateView(this.context);
        pageStateView.setPageStateClickListener(this);
    }

    /**
     * The index comes from indexOf, which gives the first element equal to comic. The three slot
     * handlers behave identically.
     */
    private void onFirstComicClick(Comic comic, View view) {
        if (classifyListener != null) {
            classifyListener.onItemClick(comic.getId(), items.indexOf(comic));
        }
    }

    private void onSecondComicClick(Comic comic, View view) {
        if (classifyListener != null) {
            classifyListener.onItemClick(comic.getId(), items.indexOf(comic));
        }
    }

    private void onThirdComicClick(Comic comic, View view) {
        if (classifyListener != null) {
            classifyListener.onItemClick(comic.getId(), items.indexOf(comic));
        }
    }

    /**
     * Clearing items first makes getItemCount return 1 and position 0 take the page-state type.
     * notifyDataSetChanged then swaps the grid for the empty tips.
     */
    public void showEmptyState() {
        items.clear();
        pageStateView.showEmptyWithButton(false, 1, 0, context.getString(StringResourceIds.classify_empty_tips), "", null, false);
        notifyDataSetChanged();
    }

    public void showErrorState() {
        items.clear();
        pageStateView.showError(false);
        notifyDataSetChanged();
    }

    /**
     * Shows the page view's loading state, using the same clear-then-redraw steps as the other two
     * states.
     */
    public void showNetworkErrorState() {
        items.clear();
        pageStateView.showLoading(false);
        notifyDataSetChanged();
    }

    @Override
    public void onLoadingBack() {

    }

    @Override
    public void onRetry() {
        if (classifyListener != null) {
            classifyListener.onRefresh();
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public int getItemCount() {
        // With an empty list there is one page-state item and no footer.
        if (items.isEmpty()) {
            return  1;
        }
        // The row count is size / 3 rounded up. Example: 7 comics give 2 full rows plus a partial
        // one, so 3 rows, and with the footer getItemCount returns 4.
        int commications = items.size() % 3 == 0 ? items.size() / 3 : items.size() / 3 + 1;
        return commications + 1;//最后一行为footerview
    }

    @Override
    public int getItemViewType(int position) {
        // The view types are 3 for the page state, 101 for the footer and 2 for a comic row. Type
        // 3 is possible only at position 0 with no comics.
        if (position == 0 && items.isEmpty()) {
            return  3;
        } else if (isFooterPosition(position)) {
            return  101;
        }
        return  2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 3:
                // The page-state item is the screen height minus itemHeightOffset. Example: a
                // 2340px screen and a 282px offset give a 2058px item.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - itemHeightOffset);
                ((PageStateViewHolder) holder).pageStateView.setLayoutParams(layoutParams);
                break;
            case 2:
                ClassifyHolder myholder = (ClassifyHolder) holder;

                // Rows start at position 0 with no header offset, so row 2 binds comics 6, 7 and
                // 8. Every slot is shown or hidden on each bind because a holder can be recycled
                // between full and partial rows.
                int count = 3 * position;
                if (count < items.size()) {
                    myholder.cover1.setVisibility(View.VISIBLE);
                    myholder.layout1.setVisibility(View.VISIBLE);
                    final Comic comic = items.get(count);
                    ImageLoader2.getInstance().loadInto(context, comic.getCoverUrl(), myholder.cover1.getCover());
                    myholder.cover1.setMsg(comic.getTitle(), null);
                    // Empty tips hide the label and clear its text, so a recycled holder keeps no
                    // old tips.
                    if (!TextUtils.isEmpty(comic.tips)) {
                        myholder.appraise1.setVisibility(View.VISIBLE);
                        myholder.appraise1.setText(comic.tips);
                    } else {
                        myholder.appraise1.setVisibility(View.GONE);
                        myholder.appraise1.setText("");
                    }
                    // The wait_head icon is visible only when waitState is exactly 2.
                    if (comic.waitState == 2) {
                        myholder.waitHead1.setVisibility(View.VISIBLE);
                    } else {
                        myholder.waitHead1.setVisibility(View.GONE);
                    }
                    // The listener is set again on each bind so that it captures the comic now in
                    // this slot.
                    myholder.cover1.setOnClickListener(view -> ClassifyAdapter.this.onFirstComicClick(comic, view));
                } else {
                    myholder.cover1.setVisibility(View.GONE);
                    myholder.layout1.setVisibility(View.GONE);
                }
                if (count + 1 < items.size()) {
                    myholder.cover2.setVisibility(View.VISIBLE);
                    myholder.layout2.setVisibility(View.VISIBLE);
                    final Comic comic = items.get(count + 1);
                    ImageLoader2.getInstance().loadInto(context, comic.getCoverUrl(), myholder.cover2.getCover());
                    myholder.cover2.setMsg(comic.getTitle(), null);
                    if (!TextUtils.isEmpty(comic.tips)) {
                        myholder.appraise2.setVisibility(View.VISIBLE);
                        myholder.appraise2.setText(comic.tips);
                    } else {
                        myholder.appraise2.setVisibility(View.GONE);
                        myholder.appraise2.setText("");
                    }
                    if (comic.waitState == 2) {
                        myholder.waitHead2.setVisibility(View.VISIBLE);
                    } else {
                        myholder.waitHead2.setVisibility(View.GONE);
                    }
                    myholder.cover2.setOnClickListener(view -> ClassifyAdapter.this.onSecondComicClick(comic, view));
                } else {
                    myholder.cover2.setVisibility(View.GONE);
                    myholder.layout2.setVisibility(View.GONE);
                }
                if (count + 2 < items.size()) {
                    myholder.cover3.setVisibility(View.VISIBLE);
                    myholder.layout3.setVisibility(View.VISIBLE);
                    final Comic comic = items.get(count + 2);
                    ImageLoader2.getInstance().loadInto(context, comic.getCoverUrl(), myholder.cover3.getCover());
                    myholder.cover3.setMsg(comic.getTitle(), null);
                    if (!TextUtils.isEmpty(comic.tips)) {
                        myholder.appraise3.setVisibility(View.VISIBLE);
                        myholder.appraise3.setText(comic.tips);
                    } else {
                        myholder.appraise3.setVisibility(View.GONE);
                        myholder.appraise3.setText("");
                    }
                    if (comic.waitState == 2) {
                        myholder.waitHead3.setVisibility(View.VISIBLE);
                    } else {
                        myholder.waitHead3.setVisibility(View.GONE);
                    }
                    myholder.cover3.setOnClickListener(view -> ClassifyAdapter.this.onThirdComicClick(comic, view));
                } else {
                    myholder.cover3.setVisibility(View.GONE);
                    myholder.layout3.setVisibility(View.GONE);
                }
                break;
            default:
        }
    }

    /**
     * Type 100 uses headerView and type 101 uses footerView, both from HeaderAndFooterAdapter. Any
     * other type builds a three-cover row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 100:
                return createSimpleHolder(headerView);
            case 3:
                return new PageStateViewHolder(pageStateView);
            case 101:
                return createSimpleHolder(footerView);
            default:
                // Inflating with a null root drops the layout params of the XML root, so
                // RecyclerView supplies its defaults.
                View view = LayoutInflater.from(context).inflate(LayoutRes2.item_classify, null);
                ClassifyHolder holder = new ClassifyHolder(view);
                return holder;
        }
    }

    class PageStateViewHolder extends RecyclerView.ViewHolder {

        public PageStateView pageStateView;

        public PageStateViewHolder(View itemView) {
            super(itemView);
            // pageStateView stays null if any other view is passed. This adapter only ever builds
            // this holder with its own PageStateView.
            if (itemView instanceof PageStateView) {
                pageStateView = (PageStateView) itemView;
            }
        }
    }


    public class ClassifyHolder extends RecyclerView.ViewHolder{
        public VerticalGrid cover1, cover2, cover3;
        public TextView appraise1, appraise2, appraise3;
        public ImageView waitHead1, waitHead2, waitHead3;
        public RelativeLayout layout1, layout2, layout3;

        public ClassifyHolder(View itemView) {
            super(itemView);
            cover1 = (VerticalGrid) itemView.findViewById(ViewIds.item1);
            cover2 = (VerticalGrid) itemView.findViewById(ViewIds.item2);
            cover3 = (VerticalGrid) itemView.findViewById(ViewIds.item3);
            layout1 = (RelativeLayout) itemView.findViewById(ViewIds.class_layout1);
            layout2 = (RelativeLayout) itemView.findViewById(ViewIds.class_layout2);
            layout3 = (RelativeLayout) itemView.findViewById(ViewIds.class_layout3);
            appraise1 = (TextView) itemView.findViewById(ViewIds.appraise1);
            appraise2 = (TextView) itemView.findViewById(ViewIds.appraise2);
            appraise3 = (TextView) itemView.findViewById(ViewIds.appraise3);
            waitHead1 = (ImageView) itemView.findViewById(ViewIds.wait_head1);
            waitHead2 = (ImageView) itemView.findViewById(ViewIds.wait_head2);
            waitHead3 = (ImageView) itemView.findViewById(ViewIds.wait_head3);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layout1.getLayoutParams();
            // Each cover gets a third of the screen width minus 64dp, and its height is width /
            // 0.75. Example: a 1080px screen with 64dp = 192px gives 296px wide and (int) 394.67 =
            // 394px high.
            int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(context, 64)) / 3;
            int height = (int) (width / 0.75);
            layoutParams1.width = width;
            layoutParams1.height = height;
            layout1.setLayoutParams(layoutParams1);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layout2.getLayoutParams();
            layoutParams2.width = width;
            layoutParams2.height = height;
            layout2.setLayoutParams(layoutParams2);
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) layout3.getLayoutParams();
            layoutParams3.width = width;
            layoutParams3.height = height;
            layout3.setLayoutParams(layoutParams3);
            // Each VerticalGrid gets the same width as its container.
            cover1.setWidth(width);
            cover2.setWidth(width);
            cover3.setWidth(width);
        }
    }


    /**
     * Returns the up to three comics of a row. It returns null for an empty list, or for a row
     * below 0 or at least items.size(). A row inside that range but past the last comic yields an
     * empty list. Example: with 7 comics, row 2 gives [comic 6] and row 4 gives [].
     */
    public ArrayList<Comic> getComicsOfRow(int row) {
        ArrayList<Comic> comicList = new ArrayList<>();
        if (items == null || items.size() == 0 || row < 0 || row >= items.size()) {
            return null;
        }
        int count = 3 * row;
        if (count < items.size()) {
            comicList.add(items.get(count));
        }
        if (count + 1 < items.size()) {
            comicList.add(items.get(count + 1));
        }
        if (count + 2 < items.size()) {
            comicList.add(items.get(count + 2));
        }
        return comicList;
    }
}
