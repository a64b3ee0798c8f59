/*
 * Backs a "more comics" list in which each row shows a cover, a shortened title and author, a
 * popularity count and a quick-read button. When showTop is set, position 0 is drawn as a header
 * that adds a banner image above the first comic. Rows are recycled through ViewHolder tags. The
 * header is inflated once, cached in topView and returned unchanged afterwards. Touch listeners
 * act on finger release: the quick-read button opens the reader at the last-read place from
 * history, or at the start, and other touches open the comic's detail page.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.utils.ComicBookUtil;
import com.qq.ac.android.utils.StringUtil;
import com.qq.ac.android.view.uistandard.covergrid.VerticalList;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多漫画列表的Item Adapter
 */
public class ComicMoreListAdapter extends BaseAdapter {
    /**
     * Kept as a raw list; getView casts every item to Comic, so it must hold only Comic objects.
     */
    public List comics;

    public Activity activity;
    public LayoutInflater inflater;
    /**
     * The header view, built the first time position 0 is drawn with showTop set; bannerImage is
     * assigned at the same time.
     */
    public RelativeLayout topView;
    public boolean showTop = false;

    public ImageView bannerImage;
    public String bannerUrl;

    public ComicMoreListAdapter(Activity activity){
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        System.currentTimeMillis();
    }

    /**
     * Creates the list on first use and then appends to it, while setComics replaces the whole
     * list.
     */
    public void appendComics(List list){
        if(comics == null){
            comics = new ArrayList();
        }
        comics.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置图片指向的url
     * */
    public void setBannerUrl(String url){
        // The url is only read when the header is first inflated, so changing it after the header
        // exists does not reload the banner.
        bannerUrl = url;
    }

    /**
     *在Adapter中设置副标题的方法，暂时不起作用
     * */
    public void setSubtitle(String str){
    }

    /**
     * convertView为空或不可复用时返回真
     */
    public final boolean needsNewView(View convertView) {
        // The header has no ViewHolder tag, so a recycled header is never reused as an ordinary
        // row.
        return convertView == null || !(convertView.getTag() instanceof ViewHolder);
    }

    public List getComics() {
        return comics;
    }

    @Override
    public int getCount() {
        // Returns 0 while the list is null, so the adapter can be attached before any data
        // arrives.
        if(comics == null || comics.isEmpty()){
            return 0;
        }

        return comics.size();
    }

    @Override
    public Object getItem(int position) {
        return comics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;


        final Comic comic = (Comic) getItem(position);
        // With showTop set, item 0 is shown only inside the header and is not repeated as a row.
        if(showTop && position == 0){

            // inflateTopView returns early once the header exists, so a new first comic from
            // setComics leaves the header showing the old one.
            inflateTopView(parent, comic);

            return topView;
        } else {
            if(needsNewView(convertView)){
                holder = new ViewHolder();
                convertView = this.inflater.inflate(R.layout.item_comic_more_list, parent, false);
                holder.comicView = (VerticalList) convertView.findViewById(R.id.item);
                holder.waitHead = (ImageView)convertView.findViewById(R.id.wait_head);
                initButtonIcon(holder);
                initButtonText(holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Titles of up to 8 characters are kept; a 10-character title becomes its first 7
            // characters plus "...". Authors are cut to 7 characters with no ellipsis.
            String title = comic.getTitle().length() <= 8 ? comic.getTitle() : comic.getTitle().substring(0, 7) + "...";
            String info = comic.getAuthor().length() <= 8 ? comic.getAuthor() :
                    comic.getAuthor().substring(0, 7);

            String heat = "人气：" + StringUtil.formatLongCount(comic.getPopularity());

            holder.comicView.setMsg(title, info, heat, comic.getType(), null);
            updateWaitHead(comic, holder.waitHead);
            ImageLoaderHelper.getDefault().loadImageSimple(activity,comic.getCoverUrl(), holder.comicView.getCover());
            // The whole row opens the detail page, while the button below gets its own listener
            // that opens the reader.
            convertView.setOnTouchListener(new ComicTouchListener(comic, false));
            bindButtonTouch(comic, holder);
            holder.comicView.setButton(R.drawable.icon_quick_read, "速看");
        }
        return convertView;
    }


    /**
     * Applied once when a holder is created, not on rebinds, and skipped when the view lacks the
     * icon.
     */
    public final void initButtonIcon(ViewHolder holder) {
        if (holder.comicView.getButtonIcon() != null) {
            holder.comicView.getButtonIcon().setIconType(1);
        }
    }

    /**
     * Like the icon setup, this runs only for new holders and only when the text view exists.
     */
    public final void initButtonText(ViewHolder holder) {
        if (holder.comicView.getButtonText() != null) {
            holder.comicView.getButtonText().setTextType(2);
        }
    }

    public final void bindButtonTouch(Comic comic, ViewHolder holder) {
        if (holder.comicView.getButton() != null) {
            holder.comicView.getButton().setOnTouchListener(new ComicTouchListener(comic, true));
        }
    }

    public final void inflateTopView(ViewGroup parent, final Comic comic){
        if (topView != null){
            return;
        }

        topView = (RelativeLayout)inflater.inflate(R.layout.item_comic_more_list_top, parent, false);
        final ImageView waitHead = (ImageView)topView.findViewById(R.id.wait_head);
        final VerticalList comicView = (VerticalList)topView.findViewById(R.id.item);

        if (comicView.getButtonIcon() != null) {
            comicView.getButtonIcon().setIconType(1);
        }

        if (comicView.getButtonText() != null) {
            comicView.getButtonText().setTextType(2);
        }

        bannerImage = (ImageView)topView.findViewById(R.id.banner_img);
        // The banner loads from whatever bannerUrl holds at this moment, so set the url before the
        // header is first drawn.
        ImageLoaderHelper.getDefault().loadImageSimple(activity,bannerUrl, bannerImage);

        ImageLoaderHelper.getDefault().loadImageSimple(activity,comic.getCoverUrl(), comicView.getCover());
        String title = comic.getTitle().length() <= 8 ? comic.getTitle() : comic.getTitle().substring(0, 7) + "...";
        String info = comic.getAuthor().length() <= 8 ? comic.getAuthor() :
                comic.getAuthor().substring(0, 7);
        String heat = "人气：" + StringUtil.formatLongCount(comic.getPopularity());
        comicView.setMsg(title, info, heat, comic.getType(), null);
        updateWaitHead(comic, waitHead);
        comicView.setButton(R.drawable.icon_quick_read, "速看");

        // 点击封面打开详情
        RelativeLayout back = (RelativeLayout)topView.findViewById(R.id.item_container);
        // Touching the item container opens the detail page, just as touching an ordinary row
        // does.
        back.setOnTouchListener(new ComicTouchListener(comic, false));

        if (comicView.getButton() != null) {
            // 速看：打开阅读器
            comicView.getButton().setOnTouchListener(new ComicTouchListener(comic, true));
        }
    }

    public final void updateWaitHead(Comic comic, ImageView head){
        // A waitState of 2 shows the marker and any other value hides it; both branches are needed
        // because recycled rows keep their old visibility.
        if(comic.waitState == 2){
            head.setVisibility(View.VISIBLE);
        } else {
            head.setVisibility(View.GONE);
        }
    }

    public class ComicTouchListener implements View.OnTouchListener{

        public boolean isButtonClick = false;
        public Comic comic;

        public ComicTouchListener(Comic comic, boolean isButtonClick){
            this.comic = comic;
            this.isButtonClick = isButtonClick;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Acts only on ACTION_UP. Returning true for every event consumes the whole gesture,
            // so the view's own click handling never runs.
            if (event.getAction() == MotionEvent.ACTION_UP){
                if (isButtonClick){
                    // Parses the comic id as an integer, so an id that is not numeric throws
                    // NumberFormatException here.
                    History history = ComicHistoryFacade.getHistory(Integer.parseInt(comic.getId()));
                    if (history != null) {
                        // With a history entry, reading resumes at the saved chapter and sequence
                        // number; otherwise it starts at "1" with no chapter.
                        ComicBookUtil.startComicReader(activity, comic.getId(),history.getChapterId(),String.valueOf(history.getLastReadSeqno()) ,null, "");
                    } else {
                        ComicBookUtil.startComicReader(activity, comic.getId(),null,"1",null, "");
                    }
                } else {
                    UIHelper.startComicDetail(activity, comic.getId(), 13);
                }
            }
            return true;
        }
    }

    /**
     * Keeps the given list object itself, so a later appendComics adds into the caller's list;
     * null leaves the adapter empty.
     */
    public void setComics(List comics) {
        this.comics = comics;
        notifyDataSetChanged();
    }

    /**
     * Stays 0 until the header has been built, and also until the banner has been measured by
     * layout.
     */
    public int getBannerHeight(){
        if (bannerImage == null){
            return 0;
        }

        return bannerImage.getMeasuredHeight();
    }

    /**
     * Sends no change notification, so the new setting only shows on the next getView calls.
     */
    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    /**
     * The private constructor limits creation to this adapter, which builds one holder per new
     * row.
     */
    public static class ViewHolder{
        public VerticalList comicView; // 竖向的漫画列表
        public ImageView waitHead;

        private ViewHolder() {
        }
    }
}
