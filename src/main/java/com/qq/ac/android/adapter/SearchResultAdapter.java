/*
 * Feeds search-result comics into an Android list: each SearchComic item gets a row showing its
 * cover, its title and author line with the search keyword coloured, its type and its latest
 * chapter, plus a favourite button. Items of any other type return the passed-in view unchanged.
 * setComics replaces the data and appendComics adds to it, and both refresh the list. setKeyword
 * does not refresh, so call it before setting data for the new keyword to show. The favourite
 * button follows CollectionManager's state through an observer, and a click on it goes through
 * ComicCollectionUtil, which reports the click and the collection.
 */
package com.qq.ac.android.adapter;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.httpresponse.SearchResultResponse;
import com.qq.ac.android.bookshelf.manager.CollectionManager;
import com.qq.ac.android.reader.comic.util.ComicCollectionUtil;
import com.qq.ac.android.report.beacon.BeaconReportBuilder;
import com.qq.ac.android.report.beacon.BeaconReporter;
import com.qq.ac.android.search.bean.SearchReport;
import com.qq.ac.android.utils.ThemeColorUtil;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

import drawable.RoundRectDrawable;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader2;
import com.qq.ac.android.report.util.ReportUtil;

public class SearchResultAdapter extends BaseAdapter {
    protected BaseActionBarActivity activity;
    /**
     * Backing rows in display order; this list is public and mutable, so changes made from outside
     * show only after notifyDataSetChanged.
     */
    public List comics = new ArrayList();
    /**
     * Text to colour in titles and author lines; when it is null, nothing is coloured.
     */
    public String keyword;
    private final RoundRectDrawable normalBackground = new RoundRectDrawable();
    private final RoundRectDrawable collectedBackground = new RoundRectDrawable();

    /**
     * Both backgrounds are built once and shared by every row, so updateFavoriteButton only swaps
     * references instead of allocating.
     */
    public SearchResultAdapter(BaseActionBarActivity activity) {
        this.activity = activity;
        normalBackground.setRadius(13);
        normalBackground.setColor(ContextCompat.getColor(activity, ColorRes2.color_FFEBE6));
        collectedBackground.setRadius(13);
        collectedBackground.setColor(ContextCompat.getColor(activity, ColorRes2.color_f4f4f4));

    }

    /**
     * The argument must not be null, since ArrayList.addAll throws on null; a null backing list is
     * recreated first.
     */
    public void appendComics(List comics) {
        if (this.comics == null) {
            this.comics = new ArrayList();
        }
        this.comics.addAll(comics);
        notifyDataSetChanged();
    }

    public List getComics() {
        return this.comics;
    }

    /**
     * Returns 0 when the backing list is null, so an adapter without data renders no rows.
     */
    public int getCount() {
        return (this.comics == null || this.comics.isEmpty()) ? 0 : this.comics.size();
    }

    public Object getItem(int position) {
        return this.comics.get(position);
    }

    /**
     * The id is the position, so ids change whenever rows are inserted or removed before it.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public int getViewTypeCount() {
        return 6;
    }

    public View getView(int position, View v, ViewGroup root) {
        if (getItem(position) instanceof SearchResultResponse.SearchComic) {
            SearchResultViewHolder holder;
            if (v == null || !(v.getTag() instanceof SearchResultResponse.SearchComic)) {
                holder = new SearchResultViewHolder();
                v = LayoutInflater.from(this.activity).inflate(LayoutRes2.search_list_comic_item, root, false);
                holder.cover = (RoundImageView) v.findViewById(ViewIds.cover_img);
                holder.title = (TextView) v.findViewById(ViewIds.title);
                holder.author = (TextView) v.findViewById(ViewIds.author);
                holder.type = (TextView) v.findViewById(ViewIds.type);
                holder.desc = (TextView) v.findViewById(ViewIds.desc);
                holder.favoriteLayout = (ViewGroup) v.findViewById(ViewIds.layout_favorite);
                holder.favoriteText = (TextView) v.findViewById(ViewIds.btn_favorite);
                holder.favoriteIcon = (ImageView) v.findViewById(ViewIds.iv_favorite);
                holder.cover.setBorderRadiusInDP(6);
                v.setTag(holder);
            } else {
                holder = (SearchResultViewHolder) v.getTag();
            }
            final SearchResultResponse.SearchComic comic = (SearchResultResponse.SearchComic) getItem(position);
            ImageLoader2.getInstance().loadImage(this.activity, comic.coverUrl, holder.cover);
            String t = comic.comicTitle;
            SpannableStringBuilder style;
            // Only the first occurrence is coloured; for example, keyword "海" in title "海贼海"
            // colours index 0 only.
            if (this.keyword != null && t != null && t.contains(this.keyword)) {
                int start = t.indexOf(this.keyword);
                style = new SpannableStringBuilder(t);
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, ThemeColorUtil
                        .getProductColor())), start, start + this.keyword.length(), 34);
                holder.title.setText(style);
            } else {
                holder.title.setText(t);
            }
            // String concatenation turns a null artistName into the text "null", so this line is
            // never null.
            String a = "作者：" + comic.artistName;
            if (this.keyword != null && a != null && a.contains(this.keyword)) {
                int start = a.indexOf(this.keyword);
                // These keywords match the fixed "作者：" prefix at index 0; lastIndexOf prefers a
                // later match in the name, e.g. keyword "作" in "作者：作画组" colours index 3, not 0. If
                // the name lacks it, lastIndexOf falls back to the prefix.
                if (this.keyword.equals("作") || this.keyword.equals("者") || this.keyword.equals("作者")) {
                    start = a.lastIndexOf(this.keyword);
                }
                style = new SpannableStringBuilder(a);
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, ThemeColorUtil
                        .getProductColor())), start, start + this.keyword.length(), 34);
                holder.author.setText(style);
            } else {
                holder.author.setText(a);
            }
            holder.type.setText(comic.type);
            // Shows the latest chapter number as "更新到第N话".
            holder.desc.setText("更新到第" + comic.latedSeqno + "话");
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Rows without an action do nothing when clicked.
                    if (comic.action != null) {
                        PubJumpType.INSTANCE.startToJump(SearchResultAdapter.this.activity, comic.action, String.valueOf
                                (20), SearchResultAdapter.this.activity
                                .getFromId(""), "");
                    }
                }
            });
            bindComic(holder, comic);
        }
        return v;
    }

    private void bindComic(SearchResultViewHolder holder, SearchResultResponse.SearchComic comic) {
        SearchResultResponse.SearchComic comicObj = comic;
        // Registers a callback that repaints this holder's favourite button whenever the comic's
        // collection state changes later.
        CollectionManager.INSTANCE.observeComicCollection(activity, comic.comicId, (aBoolean) -> {
            updateFavoriteButton(holder, aBoolean);
        });
        // Paints the current state right away so the row is correct before any change is observed.
        updateFavoriteButton(holder, CollectionManager.INSTANCE.isComicCollected(comic.comicId));
        holder.favoriteLayout.setOnClickListener(view -> {
            toggleCollect(comicObj);
        });
    }

    /**
     * The first callback runs the click report; the second receives the result and reports a
     * collection only when it is true.
     */
    private void toggleCollect(SearchResultResponse.SearchComic comic) {
        ComicCollectionUtil.INSTANCE.onComicCollectClick(activity, comic.comicId, () -> {
                    ReportUtil.INSTANCE.reportClick(new BeaconReportBuilder()
                            .withPageInfoFrom(activity)
                            .withCategory(SearchReport.MOD_ID_RESULT)
                            .withEventName(SearchReport.BUTTON_ID_COLLECT)
                            .withExtensionArray(comic.comicId, SearchReport.EXT_COLLECT));
                    // Returns null because each callback must return a value.
                    return null;
                }, aBoolean -> {
                    if (aBoolean) {
                        BeaconReporter.INSTANCE.reportCollect(
                                activity.getReportPageId(), comic.comicId, null, "comic", SearchReport.MOD_ID_RESULT,
                                "");
                    }
                    return null;
                }
        );
    }

    /**
     * collected is unboxed, so passing null throws a NullPointerException.
     */
    private void updateFavoriteButton(SearchResultViewHolder holder, Boolean collected) {
        // Collected rows hide the icon and use grey text on the grey background; uncollected rows
        // show the icon with product-colour text.
        if (collected) {
            holder.favoriteIcon.setVisibility(View.GONE);
            holder.favoriteText.setText("已收藏");
            holder.favoriteText.setTextColor(ContextCompat.getColor(holder.favoriteText.getContext(), ColorRes2
                    .text_color_c));
            holder.favoriteLayout.setBackground(collectedBackground);
        } else {
            holder.favoriteIcon.setVisibility(View.VISIBLE);
            holder.favoriteText.setText("收藏");
            holder.favoriteText.setTextColor(ContextCompat.getColor(holder.favoriteText.getContext(), ColorRes2
                    .product_color_default));
            holder.favoriteLayout.setBackground(normalBackground);
        }
    }

    /**
     * Empties the existing list in place rather than replacing it, so outside references returned
     * by getComics see the new contents. A null or empty argument leaves the list empty but still
     * refreshes the view.
     */
    public void setComics(List comics) {
        this.comics.clear();
        if (comics != null && !comics.isEmpty()) {
            this.comics.addAll(comics);
        }
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Caches the row's child views so a reused row does not repeat findViewById lookups.
     */
    static class SearchResultViewHolder {
        RoundImageView cover;
        TextView title;
        TextView author;
        TextView type;
        TextView desc;
        ViewGroup favoriteLayout;
        TextView favoriteText;
        ImageView favoriteIcon;
    }
}
