/*
 * Shows comic search results, colors the search keyword inside each title and author line, and
 * lets the user add a comic to the collection from its row. getView inflates a row with a view
 * holder and binds it; an item that is not a SearchComic gets the recycled view back unchanged.
 * Collection state comes from CollectionManager: bindFavorite observes changes for the comic and
 * applies the current state at once, and a tap on the favorite area goes through
 * ComicCollectionUtil, whose callbacks send Beacon reports. Two rounded background drawables are
 * built once and shared by all rows.
 */
package com.qq.ac.android.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.qq.ac.android.report.beacon.BeaconReporter;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.search.bean.SearchReport;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TagView;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.drawable.CornerDrawable;
import app.image.ImageLoader2;

public class SearchComicAdapter extends BaseAdapter {
    /**
     * setKeyword does not rebind, so a new keyword shows only after the next list refresh.
     */
    public String keyword;
    public List comicList = new ArrayList();
    protected BaseActionBarActivity activity;
    /**
     * One drawable per state is shared by all rows; both have a corner radius of 13 and differ
     * only in color.
     */
    private final CornerDrawable notFavoriteBg = new CornerDrawable();
    private final CornerDrawable favoriteBg = new CornerDrawable();

    public SearchComicAdapter(BaseActionBarActivity activity) {
        this.activity = activity;
        notFavoriteBg.setRadiusDpRes(13);
        notFavoriteBg.setColor(ContextCompat.getColor(activity, ColorRes2.color_FFEBE6));
        favoriteBg.setRadiusDpRes(13);
        favoriteBg.setColor(ContextCompat.getColor(activity, ColorRes2.color_f4f4f4));
    }

    public void appendComics(List comics) {
        // comicList is public and can be set to null from outside; only appendComics recreates it,
        // while setComics and getItem use it as is.
        if (comicList == null) {
            comicList = new ArrayList();
        }
        comicList.addAll(comics);
        notifyDataSetChanged();
    }

    public List getComicList() {
        return comicList;
    }

    @Override
    public int getCount() {
        if (comicList == null || comicList.isEmpty()) {
            return 0;
        }
        return comicList.size();
    }

    @Override
    public Object getItem(int position) {
        return comicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchComicViewHolder holder;

        if (!(getItem(position) instanceof SearchResultResponse.SearchComic)) {
            return convertView;
        }

        if (convertView == null || !(convertView.getTag() instanceof SearchResultResponse.SearchComic)) {
            holder = new SearchComicViewHolder();
            convertView = LayoutInflater.from(activity).inflate(LayoutRes2.search_list_comic_item, parent, false);
            holder.cover = (RoundImageView) convertView.findViewById(ViewIds.cover_img);
            holder.title = (TextView) convertView.findViewById(ViewIds.title);
            holder.author = (TextView) convertView.findViewById(ViewIds.author);
            holder.tagView = (TagView) convertView.findViewById(ViewIds.tag_view);
            holder.daRenTagIcon = (ImageView) convertView.findViewById(ViewIds.daren_tag_img);

            holder.typeText = (TextView) convertView.findViewById(ViewIds.type);
            holder.pgvCountText = (TextView) convertView.findViewById(ViewIds.pgv_count);
            holder.descText = (TextView) convertView.findViewById(ViewIds.desc);
            holder.favoriteLayout = convertView.findViewById(ViewIds.layout_favorite);
            holder.favoriteText = (TextView) convertView.findViewById(ViewIds.btn_favorite);
            holder.favoriteIcon = (ImageView) convertView.findViewById(ViewIds.iv_favorite);
            holder.cover.setBorderRadiusInDP(6);
            convertView.setTag(holder);
        } else {
            holder = (SearchComicViewHolder) convertView.getTag();
        }
        final SearchResultResponse.SearchComic comicInfo = (SearchResultResponse.SearchComic) getItem(position);

        ImageLoader2.getInstance().loadInto(activity, comicInfo.coverUrl, holder.cover);

        String title = comicInfo.comicTitle;
        // Only the first occurrence of the keyword is colored: for title "ABCB" and keyword "B",
        // characters 1 to 2 are colored and the last B stays plain.
        if (keyword != null && title != null && title.contains(keyword)) {
            int start = title.indexOf(keyword);
            SpannableStringBuilder stylesTitle = new SpannableStringBuilder(title);
            stylesTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,ThemeColors.getProductColor())), start,
                    start + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.title.setText(stylesTitle);
        } else {
            holder.title.setText(title);
        }

        // The author line always starts with the "作者：" prefix, so a keyword matching the prefix
        // would be found there first.
        String author = ("作者：" + comicInfo.artistName);
        if (keyword != null && author != null && author.contains(keyword)) {
            int start = author.indexOf(keyword);
            // For "作", "者" or "作者", lastIndexOf prefers a match inside the artist name; if the
            // name does not contain the keyword, the last match is still in the prefix.
            if (keyword.equals("作") || keyword.equals("者") || keyword.equals("作者")) {
                start = author.lastIndexOf(keyword);
            }
            SpannableStringBuilder stylesAuthor = new SpannableStringBuilder(author);
            stylesAuthor.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,ThemeColors.getProductColor())), start,
                    start + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.author.setText(stylesAuthor);
        } else {
            holder.author.setText(author);
        }

        //达人荐标签
        if ("达人推荐".equals(comicInfo.tag)) {
            holder.tagView.setVisibility(View.GONE);
            holder.daRenTagIcon.setVisibility(View.VISIBLE);
        } else {
            holder.daRenTagIcon.setVisibility(View.GONE);
            holder.tagView.setTagStyled(comicInfo.tag, true);
        }

        holder.typeText.setText(comicInfo.type);

        // An empty or null count clears and hides the view, so a recycled row drops the previous
        // count.
        if (TextUtils.isEmpty(comicInfo.pgvCount)) {
            holder.pgvCountText.setText(null);
            holder.pgvCountText.setVisibility(View.GONE);
        } else {
            holder.pgvCountText.setText(comicInfo.pgvCount);
            holder.pgvCountText.setVisibility(View.VISIBLE);
        }

        holder.descText.setText("更新到第" + comicInfo.latedSeqno + "话");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without an action ignore taps.
                if (comicInfo.action != null) {
                    PubJumpType.INSTANCE.startToJump(activity, comicInfo.action, String.valueOf(20), activity.getFromId(""), "");
                }
            }
        });

        bindFavorite(holder, comicInfo);

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    public void setComics(List infos) {
        comicList.clear();
        if (infos != null && !infos.isEmpty()) {
            comicList.addAll(infos);
        }
        notifyDataSetChanged();

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns null as the Kotlin Unit value the callback type expects.
     */
    private Unit reportCollectClick(SearchResultResponse.SearchComic comicInfo) {
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                .withPageInfo(activity)
                .withEventType(SearchReport.MOD_ID_RESULT)
                .withCategory(SearchReport.BUTTON_ID_COLLECT)
                .withExts(comicInfo.comicId, SearchReport.EXT_COLLECT));

        return null;
    }

    private Unit reportFavoriteShow(SearchResultResponse.SearchComic comicInfo, Boolean isFavorite) {
        // Reports only when the result is collected, not on removal.
        if (isFavorite) {
            BeaconReporter.INSTANCE.reportCollect(
                    activity.getReportPageId(),
                    comicInfo.comicId,
                    null,
                    "comic",
                    SearchReport.MOD_ID_RESULT,
                    ""
            );
        }
        return null;
    }

    private void onFavoriteStateChanged(SearchComicViewHolder holder, Boolean isFavorite) {
        updateFavoriteView(holder, isFavorite);
    }

    private void updateFavoriteView(SearchComicViewHolder holder, Boolean isFavorite) {
        if (isFavorite) {
            //已收藏
            holder.favoriteIcon.setVisibility(View.GONE);
            holder.favoriteText.setText("已收藏");
            holder.favoriteText.setTextColor(ContextCompat.getColor(holder.favoriteText.getContext(), ColorRes2.text_color_c));
            holder.favoriteLayout.setBackground(favoriteBg);
        }else {
            //未收藏
            holder.favoriteIcon.setVisibility(View.VISIBLE);
            holder.favoriteText.setText("收藏");
            holder.favoriteText.setTextColor(ContextCompat.getColor(holder.favoriteText.getContext(), ColorRes2.product_color_default));
            holder.favoriteLayout.setBackground(notFavoriteBg);
        }
    }

    private void bindFavorite(SearchComicViewHolder holder, SearchResultResponse.SearchComic comicInfo){
        // Registers an observer on every bind, passing the activity, and then applies the current
        // collected state directly.
        CollectionManager.INSTANCE.observeComicCollection(activity, comicInfo.comicId,
                (isFavorite) -> onFavoriteStateChanged(holder, isFavorite));
        updateFavoriteView(holder, CollectionManager.INSTANCE.isComicCollected(comicInfo.comicId));
        holder.favoriteLayout.setOnClickListener(view -> onFavoriteClick(comicInfo, view));
    }

    private void onFavoriteClick(SearchResultResponse.SearchComic comicInfo, View view){
        toggleFavorite(comicInfo);
    }

    /**
     * The collect work is done by ComicCollectionUtil; the first callback reports the click and
     * the second receives the resulting state.
     */
    private void toggleFavorite(SearchResultResponse.SearchComic comicInfo){
        ComicCollectionUtil.INSTANCE.onComicCollectClick(activity, comicInfo.comicId,
                () -> reportCollectClick(comicInfo),
                (isFavorite) -> reportFavoriteShow(comicInfo, isFavorite));
    }

    static class SearchComicViewHolder {
        RoundImageView cover;
        TextView title;
        TextView author;
        TagView tagView;
        ImageView daRenTagIcon;

        TextView typeText;
        TextView pgvCountText;
        TextView descText;

        ViewGroup favoriteLayout;
        TextView favoriteText;
        ImageView favoriteIcon;
    }
}
