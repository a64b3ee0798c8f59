/*
 * Lays out comics in rows of three beneath a tag header at position 0, with an optional footer
 * view as the last row. While emptyMode is set, a single empty-state row replaces everything.
 * getItemCount, getItemViewType and onBindViewHolder share one position scheme, where row position
 * i shows comics (i-1)*3 to (i-1)*3+2. Tapping a comic reports it with its 1-based index through
 * MtaReport and then opens its detail page; this needs the context to be a UserCardActivity.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.MoreVPworksResponse;
import app.image.ImageLoader2;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.mtareport.util.ItemTypeUtil;
import com.qq.ac.android.mtareport.util.MtaReport;
import com.qq.ac.android.view.DynamicLayout;
import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.activity.UserCardActivity;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid;

import java.util.ArrayList;
import java.util.List;

public class VMoreWorksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Public and mutated in place by appendComics; null yields no rows at all, not even the tag
     * header.
     */
    public List<MoreVPworksResponse.Comic> comics;
    /**
     * Set directly by callers; nothing in this class calls notify when emptyMode or tips changes.
     */
    public boolean emptyMode = false;
    public String tips;
    private List<String> tags;
    private boolean loading = false;
    private boolean canLoadMore;
    private View footerView;
    private boolean autoLoad;

    public VMoreWorksAdapter(Context context, List<MoreVPworksResponse.Comic> list, boolean autoLoad , boolean canLoadMore) {
        this.comics = list;
        this.context = context;
        this.autoLoad = autoLoad;
        this.canLoadMore = canLoadMore;
    }

    public void setTags(List<String> list) {
            this.tags = list;
            // Only row 0, the tag header, is rebound.
            notifyItemChanged(0);
    }

    public void appendComics(List<MoreVPworksResponse.Comic> list) {
        if (this.comics == null) {
            this.comics = new ArrayList<>();
        }
        // A full refresh is needed because appending can both add rows and fill the last partial
        // row. For example, 4 comics take rows 1 and 2, and appending 2 more fills row 2 without
        // adding a row.
        this.comics.addAll(list);

        notifyDataSetChanged();
    }

    public void setFooterView(View view) {
        // The footer changes what getItemCount and getItemViewType return, but no refresh is
        // triggered here.
        this.footerView = view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Empty mode is checked before the view type, and its layout is inflated from the
        // application context with no parent.
        if (this.emptyMode) {
            return new EmptyHolder(LayoutInflater.from(ComicApplication.getContext()).inflate(R.layout.empty_layout, null));
        }
        // View types: 0 is a comic row, 1 the footer, 2 the tag header and 3 the empty state.
        if (i == 1) {
            return new FooterHolder(this.footerView);
        }
        if (i == 2) {
           return new TagHolder(LayoutInflater.from(this.context).inflate(R.layout.tag_vp_center, null));
        }
        return new ComicHolder(LayoutInflater.from(this.context).inflate(R.layout.item_3_comic, null));
    }

    @Override
    public int getItemViewType(int i) {
        if (this.emptyMode) {
            return 3;
        }
        if (i == 0) {
            return 2;
        }
        // The footer takes the last position. With 7 comics and a footer the count is 5, so
        // position 4 is the footer and positions 1 to 3 are comic rows.
        if (this.footerView == null || i != getItemCount() - getFooterCount()) {
            return 0;
        }
        return 1;
    }

    private int getFooterCount() {
        return this.footerView == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (this.emptyMode) {
            // Only the button is hidden (8 is GONE), and the current tips text is shown.
            if (viewHolder instanceof EmptyHolder) {
                ((EmptyHolder) viewHolder).emptyView.setButtonVisibility(8);
                ((EmptyHolder) viewHolder).emptyView.setTips(this.tips);
                return;
            }
            return;
        }

        // The tag row is rebuilt from scratch on every bind and hidden when there are no tags.
        if (viewHolder instanceof TagHolder) {
            ((TagHolder) viewHolder).tagLayout.removeAllViews();
            ArrayList<View> createTagViews = createTagViews(this.tags);
            if (createTagViews == null || createTagViews.size() == 0) {
                ((TagHolder) viewHolder).tagLayout.setVisibility(8);
            } else {
                ((TagHolder) viewHolder).tagLayout.setVisibility(0);
                ((TagHolder) viewHolder).tagLayout.addViews(createTagViews);
            }
        }
        if (viewHolder instanceof ComicHolder) {

            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ComicHolder) viewHolder).leftGrid.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) ((ComicHolder) viewHolder).middleGrid.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams3 = (ViewGroup.MarginLayoutParams) ((ComicHolder) viewHolder).rightGrid.getLayoutParams();
            // Position 1, the first comic row, gets a 30 dp top margin on all three grids. Other
            // rows reset it to 0 because holders are recycled.
            if (i == 1) {
                marginLayoutParams.topMargin = ScreenUtil.dip2px(this.context, 30.0f);
                marginLayoutParams2.topMargin = ScreenUtil.dip2px(this.context, 30.0f);
                marginLayoutParams3.topMargin = ScreenUtil.dip2px(this.context, 30.0f);
            } else {
                marginLayoutParams.topMargin = 0;
                marginLayoutParams2.topMargin = 0;
                marginLayoutParams3.topMargin = 0;
            }
            ((ComicHolder) viewHolder).leftGrid.setLayoutParams(marginLayoutParams);
            ((ComicHolder) viewHolder).middleGrid.setLayoutParams(marginLayoutParams2);
            ((ComicHolder) viewHolder).rightGrid.setLayoutParams(marginLayoutParams3);
         }
        if ((viewHolder instanceof ComicHolder) && i - 1 < getItemCount() - getFooterCount()) {
            // Index of this row's left comic; for example, position 2 maps to comics 3, 4 and 5.
            int i2 = (i - 1) * 3;
            if (i2 < this.comics.size()) {
                ((ComicHolder) viewHolder).leftGrid.setVisibility(View.VISIBLE);
                final MoreVPworksResponse.Comic comic = this.comics.get(i2);
                ((ComicHolder) viewHolder).leftGrid.setMsg(comic.title, null);
                ImageLoader2.getInstance().display(this.context, comic.cover_url, ((ComicHolder) viewHolder).leftGrid.getCover());
                ((ComicHolder) viewHolder).leftGrid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reported index is 1-based across the whole list, so the left comic
                        // at position 2 is reported as 4.
                        VMoreWorksAdapter.this.reportComicClick(comic.comic_id, (i - 1) * 3 + 1);
                        ActivityJumper.jumpToComicDetail(VMoreWorksAdapter.this.context, comic.comic_id, 0);
                    }
                });
            } else {
                ((ComicHolder) viewHolder).leftGrid.setVisibility(View.INVISIBLE);
             }
            int i3 = i2 + 1;
            if (i3 < this.comics.size()) {
                ((ComicHolder) viewHolder).middleGrid.setVisibility(View.VISIBLE);
                final MoreVPworksResponse.Comic comic2 = this.comics.get(i3);
                ((ComicHolder) viewHolder).middleGrid.setMsg(comic2.title, null);
                ImageLoader2.getInstance().display(this.context, comic2.cover_url, ((ComicHolder) viewHolder).middleGrid.getCover());
                ((ComicHolder) viewHolder).middleGrid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VMoreWorksAdapter.this.reportComicClick(comic2.comic_id, (i - 1) * 3 + 2);
                        ActivityJumper.jumpToComicDetail(VMoreWorksAdapter.this.context, comic2.comic_id, 0);
                    }
                });
            } else {
                ((ComicHolder) viewHolder).middleGrid.setVisibility(View.INVISIBLE);
            }
            int i4 = i2 + 2;
            if (i4 < this.comics.size()) {
                ((ComicHolder) viewHolder).rightGrid.setVisibility(View.VISIBLE);
                final MoreVPworksResponse.Comic comic3 = this.comics.get(i4);
                ((ComicHolder) viewHolder).rightGrid.setMsg(comic3.title, null);
                ImageLoader2.getInstance().display(this.context, comic3.cover_url, ((ComicHolder) viewHolder).rightGrid.getCover());
                ((ComicHolder) viewHolder).rightGrid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VMoreWorksAdapter.this.reportComicClick(comic3.comic_id, (i - 1) * 3 + 3);
                        ActivityJumper.jumpToComicDetail(VMoreWorksAdapter.this.context, comic3.comic_id, 0);
                    }
                });
            } else {
                ((ComicHolder) viewHolder).rightGrid.setVisibility(View.INVISIBLE);
            }
        }
    }

    class ComicHolder extends RecyclerView.ViewHolder {
        public VerticalGrid leftGrid;
        public VerticalGrid middleGrid;
        public VerticalGrid rightGrid;

        public ComicHolder(View view) {
            super(view);
            // The comic_container part of the item_3_comic layout is turned on.
            view.findViewById(R.id.comic_container).setVisibility(View.VISIBLE);
            this.leftGrid = (VerticalGrid) view.findViewById(R.id.item1);
            this.middleGrid = (VerticalGrid) view.findViewById(R.id.item2);
            this.rightGrid = (VerticalGrid) view.findViewById(R.id.item3);
            // Each grid gets a third of the screen width less 60 dp. For example, 1080 px at 3x
            // density leaves 900 px, so each grid is 300 px wide.
            this.leftGrid.setWidth((ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(VMoreWorksAdapter.this.context, 60.0f)) / 3);
            this.middleGrid.setWidth((ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(VMoreWorksAdapter.this.context, 60.0f)) / 3);
            this.rightGrid.setWidth((ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(VMoreWorksAdapter.this.context, 60.0f)) / 3);
        }
    }

    class TagHolder extends RecyclerView.ViewHolder {
        public DynamicLayout tagLayout;

        public TagHolder(View view) {
            super(view);
            this.tagLayout = (DynamicLayout) view.findViewById(R.id.tag_container);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps the single view from setFooterView, so every footer holder created uses that same
         * View.
         */
        public FooterHolder(View view) {
            super(view);
        }
    }

    /**
     * Turns each tag into a centred 10 sp ThemeTextView that wraps its content, with a 15 dp right
     * gap after every tag but the last. Gravity 17 is CENTER, size unit 2 is SP and -2 is
     * WRAP_CONTENT. A null or empty list yields an empty list.
     */
    private ArrayList<View> createTagViews(List<String> list) {
        ArrayList<View> arrayList = new ArrayList<>();
        if (list != null) {
            if (list == null || list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    ThemeTextView themeTextView = new ThemeTextView(this.context);
                    themeTextView.setText(list.get(i));
                    themeTextView.setTextType(9);
                    themeTextView.setBackgroundResource(R.drawable.v_tag);
                    themeTextView.setTextSize(2, 10.0f);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                    if (i != list.size() - 1) {
                        layoutParams.setMargins(0, 0, ScreenUtil.dip2px(15.0f), 0);
                    } else {
                        layoutParams.setMargins(0, 0, 0, 0);
                    }
                    themeTextView.setLayoutParams(layoutParams);
                    themeTextView.setGravity(17);
                    arrayList.add(themeTextView);
                }
            }
        }
        return arrayList;
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        EmptyView emptyView;

        public EmptyHolder(View view) {
            super(view);
            this.emptyView = (EmptyView) view.findViewById(R.id.empty_view);
            this.emptyView.setStyle(3);
            this.emptyView.setSize(1);
            // The root fills the parent's width (-1) and wraps its height (-2).
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        }
    }

    // One row per three comics, plus the tag header and the optional footer
    @Override
    public int getItemCount() {
        if (this.emptyMode) {
            return 1;
        }
        if (this.comics == null) {
            return 0;
        }
        // A partial last row adds one more row. For example, 7 comics with a footer give 7/3 + 1 +
        // 1 + 1 = 5, and 6 comics without a footer give 2 + 0 + 1 = 3.
        if (this.comics.size() % 3 != 0) {
            return (this.comics.size() / 3) + 1 + getFooterCount() + 1;
        }
        return (this.comics.size() / 3) + getFooterCount() + 1;
    }

    private void reportComicClick(String str, int i) {
        // Casts the context to UserCardActivity for the report and its "comic" session id, so
        // clicks need the adapter to be hosted by that activity.
        MtaReport.INSTANCE.report((UserCardActivity) this.context, "comic", ItemTypeUtil.ItemType.COMIC_DETAIL, str, i, ((UserCardActivity) this.context).getSessionId("comic"), null, null);
    }
}
