/*
 * Feeds a RecyclerView that shows a user's read comics as a grid of three per row, under a single
 * tag row and above an optional footer. Adapter position 0 is the tag row, positions 1 up to the
 * row count are comic rows, and the footer takes the last position when footerView is set.
 * getItemCount, getItemViewType and onBindViewHolder all rely on the same three-per-row
 * arithmetic, so they must change together. When showEmpty is true the whole list collapses to one
 * empty-state item. Clicking a cover reports the click and opens the comic's detail page.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.UserReadResponse;
import app.image.ImageLoader2;
import com.qq.ac.android.library.launcher.ActivityLauncher;
import com.qq.ac.android.report.beacon.BeaconReportBuilder;
import com.qq.ac.android.report.report.ReportPage;
import com.qq.ac.android.report.util.ReportSender;
import com.qq.ac.android.utils.DensityUtil;
import com.qq.ac.android.view.DynamicLayout;
import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid;

import java.util.ArrayList;
import java.util.List;

public class UserReadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Comic rows use none of these and get 0, the default returned from getItemViewType.
     */
    private static final int TYPE_FOOTER_VIEW = 1;
    private static final int TYPE_TAG_VIEW = 2;
    private static final int TYPE_EMPTY_VIEW = 3;

    /**
     * Flat list of comics; onBindViewHolder maps each comic row to three consecutive entries of
     * it.
     */
    public List<UserReadResponse.Comic> comics;

    /**
     * Added as the last item only when non-null; getFooterCount turns its presence into 0 or 1.
     */
    private View footerView;
    private List<String> tags;

    /**
     * Set directly by callers. When true, every other field is ignored and the adapter shows a
     * single empty item with tips as its message.
     */
    public boolean showEmpty = false;
    public String tips;

    Context context;

    /**
     * Stores only the comic list and context, which may be null; the empty state and tags arrive
     * later through the public fields and setTags.
     */
    public UserReadAdapter(Context context, List<UserReadResponse.Comic> comics, boolean showEmpty, boolean showTag) {
        this.comics = comics;
        this.context = context;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        // Only the tag row at position 0 is rebound, since tags do not affect the comic rows.
        notifyItemChanged(0);
    }

    public void appendComics(List<UserReadResponse.Comic> comics) {
        // Creates the list on first use so that a null initial list can be appended to.
        if (this.comics == null) {
            this.comics = new ArrayList<>();
        }
        this.comics.addAll(comics);

        // A full refresh is used because appending can both add rows and fill the last partial
        // row: with 7 comics, adding 2 more takes row 3 from one cover to three.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Checked before viewType so that every holder created in the empty state is an
        // EmptyViewHolder.
        if (showEmpty) {
            View view = LayoutInflater.from(FrameworkApplication.getInstance()).inflate(AppResources.LayoutIds.empty_layout, null);
            return new EmptyViewHolder(view);
        }

        if (viewType == TYPE_FOOTER_VIEW) {
            // Wraps the shared footerView itself rather than inflating a new view.
            return new FooterViewHolder(footerView);
        } else if (viewType == TYPE_TAG_VIEW) {
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutIds.tag_vp_center, null);
            return new TagViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutIds.item_3_comic, null);
            return new ComicViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The empty state overrides every position; getItemCount returns 1 in that case.
        if (showEmpty) {
            return TYPE_EMPTY_VIEW;
        }
        if (position == 0) {
            return TYPE_TAG_VIEW;
        } else {
            // With a footer this is the last position: 7 comics give 3 rows, plus the tag row and
            // the footer, for 5 items, so position 4 is the footer.
            if (footerView != null && position == getItemCount() - getFooterCount()) {
                return TYPE_FOOTER_VIEW;
            }
        }
        return 0;
    }

    private int getFooterCount() {
        return footerView == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (showEmpty) {
            if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
                emptyHolder.emptyView.setButtonVisibility(View.GONE);
                emptyHolder.emptyView.setTips(tips);
            }
        } else {
            if (holder instanceof UserReadAdapter.TagViewHolder) {
                TagViewHolder tagViewHolder = (TagViewHolder) holder;
                // Old tag views are cleared first so that a rebound holder does not keep the
                // previous tags.
                tagViewHolder.tagContainer.removeAllViews();
                final ArrayList<View> tagViews = createTagViews(tags);
                // No tags hides the container instead of leaving an empty strip.
                if (tagViews == null || tagViews.size() == 0) {
                    tagViewHolder.tagContainer.setVisibility(View.GONE);
                } else {
                    tagViewHolder.tagContainer.setVisibility(View.VISIBLE);
                    tagViewHolder.tagContainer.setChildViews(tagViews);
                }
            }
            if (holder instanceof ComicViewHolder) {
                ComicViewHolder comicHolder = (ComicViewHolder) holder;
                ViewGroup.MarginLayoutParams marginLayoutParamsOne = (ViewGroup.MarginLayoutParams) comicHolder.firstItem.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParamsSecond = (ViewGroup.MarginLayoutParams) comicHolder.secondItem.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParamsThird = (ViewGroup.MarginLayoutParams) comicHolder.thirdItem.getLayoutParams();
                // Only the first comic row, directly under the tags, gets a 30dp top margin. Every
                // other row resets it to 0 because holders are recycled between positions.
                if (position == 1) {
                    marginLayoutParamsOne.topMargin = DensityUtil.dp2px(context, 30);
                    marginLayoutParamsSecond.topMargin = DensityUtil.dp2px(context, 30);
                    marginLayoutParamsThird.topMargin = DensityUtil.dp2px(context, 30);

                } else {
                    marginLayoutParamsOne.topMargin = 0;
                    marginLayoutParamsSecond.topMargin = 0;
                    marginLayoutParamsThird.topMargin = 0;
                }
                comicHolder.firstItem.setLayoutParams(marginLayoutParamsOne);
                comicHolder.secondItem.setLayoutParams(marginLayoutParamsSecond);
                comicHolder.thirdItem.setLayoutParams(marginLayoutParamsThird);
            }
            if (holder instanceof ComicViewHolder && position - 1 < getItemCount() - getFooterCount()) {
                // Row r covers comics (r-1)*3 through (r-1)*3+2, so row 1 shows indices 0 to 2 and
                // row 3 shows 6 to 8.
                int realPostion = (position - 1) * 3;
                // A slot past the end of the list is made INVISIBLE rather than GONE, so it keeps
                // its width and the remaining covers stay in their columns. With 7 comics, row 3
                // shows only its first cover.
                if (realPostion < comics.size()) {
                    ((ComicViewHolder) holder).firstItem.setVisibility(View.VISIBLE);
                    final UserReadResponse.Comic comic = comics.get(realPostion);
                    ((ComicViewHolder) holder).firstItem.setMsg(comic.title, null);
                    ImageLoader2.getInstance().loadImage(context, comic.coverUrl, ((ComicViewHolder) holder).firstItem.getCover());
                    ((ComicViewHolder) holder).firstItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The reported index is 1-based across the whole list, so the first
                            // slot of row 2 reports 4.
                            reportComicClick(comic.comicId, (position - 1) * 3 + 1);
                            ActivityLauncher.startComicDetail(context, comic.comicId, 0);
                        }
                    });
                } else {
                    ((ComicViewHolder) holder).firstItem.setVisibility(View.INVISIBLE);
                }

                // realPostion is advanced before each later check, so the second and third slots
                // read the next two entries.
                if ((++realPostion) < comics.size()) {
                    ((ComicViewHolder) holder).secondItem.setVisibility(View.VISIBLE);
                    final UserReadResponse.Comic comic = comics.get(realPostion);
                    ((ComicViewHolder) holder).secondItem.setMsg(comic.title, null);
                    ImageLoader2.getInstance().loadImage(context, comic.coverUrl, ((ComicViewHolder) holder).secondItem.getCover());
                    ((ComicViewHolder) holder).secondItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reportComicClick(comic.comicId, (position - 1) * 3 + 2);
                            ActivityLauncher.startComicDetail(context, comic.comicId, 0);
                        }
                    });
                } else {
                    ((ComicViewHolder) holder).secondItem.setVisibility(View.INVISIBLE);
                }

                if ((++realPostion) < comics.size()) {
                    ((ComicViewHolder) holder).thirdItem.setVisibility(View.VISIBLE);
                    final UserReadResponse.Comic comic = comics.get(realPostion);
                    ((ComicViewHolder) holder).thirdItem.setMsg(comic.title, null);
                    ImageLoader2.getInstance().loadImage(context, comic.coverUrl, ((ComicViewHolder) holder).thirdItem.getCover());
                    ((ComicViewHolder) holder).thirdItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reportComicClick(comic.comicId, (position - 1) * 3 + 3);
                            ActivityLauncher.startComicDetail(context, comic.comicId, 0);
                        }
                    });
                } else {
                    ((ComicViewHolder) holder).thirdItem.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private ArrayList<View> createTagViews(List<String> tags) {
        ArrayList<View> tagViews = new ArrayList<>();
        // Null or empty tags yield an empty list, which onBindViewHolder treats as a signal to
        // hide the container.
        if (tags == null || tags != null && tags.size() == 0) {
            return tagViews;
        }
        for (int i = 0; i < tags.size(); i++) {
            ThemeTextView marqueeTextView = new ThemeTextView(context);
            marqueeTextView.setText(tags.get(i));
            marqueeTextView.setTextType(9);
            marqueeTextView.setBackgroundResource(AppResources.DrawableIds.v_tag);
            marqueeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Each tag except the last gets a 15dp right margin, so tags are spaced apart with no
            // gap after the final one.
            if (i != tags.size() - 1) {
                layoutParams.setMargins(0, 0, DensityUtil.dp2pxWithoutContext(15f), 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            marqueeTextView.setLayoutParams(layoutParams);
            marqueeTextView.setGravity(Gravity.CENTER);
            tagViews.add(marqueeTextView);
        }
        return tagViews;
    }

    @Override
    public int getItemCount() {
        // Counts ceil(comics/3) comic rows, plus the footer if present, plus one tag row. 7 comics
        // without a footer give 3 rows and 4 items; 6 comics give 2 rows and 3 items.
        if (showEmpty) {
            return 1;
        }
        // With no list there are no items at all, not even the tag row.
        if (comics == null) {
            return 0;
        }
        int size;
        if (comics.size() % 3 != 0) {
            size = comics.size() / 3 + 1 + getFooterCount();
        } else {
            size = comics.size() / 3 + getFooterCount();
        }
        return size + 1;
    }

    /**
     * Empty-state holder. Its view was inflated without a parent, so full-width layout params are
     * set here.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyView emptyView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyView = (EmptyView) itemView.findViewById(AppResources.id.empty_view);
            emptyView.setStyle(3);
            emptyView.setSize(1);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Holds the container that onBindViewHolder clears and fills with tag views on each bind.
     */
    class TagViewHolder extends RecyclerView.ViewHolder {
        public DynamicLayout tagContainer;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagContainer = (DynamicLayout) itemView.findViewById(AppResources.id.tag_container);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the three grid cells of one comic row.
     */
    class ComicViewHolder extends RecyclerView.ViewHolder {

        public VerticalGrid firstItem;
        public VerticalGrid secondItem;
        public VerticalGrid thirdItem;

        public ComicViewHolder(View itemView) {
            super(itemView);
            View comicContainer = itemView.findViewById(AppResources.id.comic_container);
            comicContainer.setVisibility(View.VISIBLE);
            firstItem = (VerticalGrid) itemView.findViewById(AppResources.id.item1);
            secondItem = (VerticalGrid) itemView.findViewById(AppResources.id.item2);
            thirdItem = (VerticalGrid) itemView.findViewById(AppResources.id.item3);
            // Each cell gets a third of the screen width after 60dp is subtracted: on a
            // 1080px-wide screen at density 3, (1080 - 180) / 3 = 300px.
            firstItem.setWidth((DensityUtil.getScreenWidth() - DensityUtil.dp2px(context, 60f)) / 3);
            secondItem.setWidth((DensityUtil.getScreenWidth() - DensityUtil.dp2px(context, 60f)) / 3);
            thirdItem.setWidth((DensityUtil.getScreenWidth() - DensityUtil.dp2px(context, 60f)) / 3);
        }
    }

    /**
     * Sends a click beacon with the comic id and its 1-based index. The context must implement
     * ReportPage because it is cast to that type here.
     */
    private void reportComicClick(String id, int position) {
        ReportSender.INSTANCE.report(new BeaconReportBuilder()
                .setReportPage((ReportPage) context)
                .setModuleId("comic")
                .setAction("comic/detail", id)
                .setIndex(position)
        );
    }
}
