/*
 * Supplies ListView rows for a list of Comic entries, each showing title, author, popularity,
 * type, cover and a quick-read button. When showTop is set, position 0 is drawn by a separate
 * header layout that also holds a banner image; it is built once and cached in topView until
 * setComics replaces the data. Every other position reuses a recycled row through ComicViewHolder
 * and rebinds all of its fields. Tapping a row opens the comic detail page, while tapping the
 * button opens the reader through ComicTouchListener, which resumes from saved reading history
 * when there is any.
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

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.utils.ComicReaderHelper;
import com.qq.ac.android.utils.ParseHelper;
import com.qq.ac.android.view.uistandard.covergrid.VerticalList;
import app.image.ImageLoader2;
import app.dialog2.JumpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫画列表，列表数据包含简略信息
 * 有一个速看的行为按钮
 */
public class ComicListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Public and handed out by getComics, so callers share this same list; changes made through it
     * show only after notifyDataSetChanged.
     */
    public List comics = new ArrayList();
    /**
     * Cached header row for position 0; null means it is built on the next getView for that
     * position.
     */
    private RelativeLayout topView;
    private LayoutInflater inflater;
    private boolean showTop = false;
    /**
     * Must be set before the header is built, because inflateTopView reads it only when topView is
     * null.
     */
    private String bannerUrl;
    private ImageView bannerImage;

    public ComicListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        System.currentTimeMillis();
    }

    /**
     * The cached header carries no tag, so when ListView hands it back as a recycled view for
     * another position the instanceof check fails and a fresh row is inflated instead of casting
     * the wrong view.
     */
    private boolean needsNewHolder(View convertView) {
        return convertView == null || !(convertView.getTag() instanceof ComicViewHolder);
    }

    /**
     * Built once per list set by setComics. Later calls return the cached view, so it keeps the
     * first comic and the banner URL it was built with.
     */
    private void inflateTopView(ViewGroup parent, Comic comic) {
        if (topView != null) {
            return;
        }
        topView = (RelativeLayout) inflater.inflate(LayoutRes2.item_comic_more_list_top, parent, false);
        ImageView waitIcon = topView.findViewById(ViewIds.wait_head);
        VerticalList listTop = topView.findViewById(ViewIds.item);
        if (listTop.getButtonIcon() != null) {
            listTop.getButtonIcon().setIconType(1);
        }
        if (listTop.getButtonText() != null) {
            listTop.getButtonText().setTextColor(listTop.getContext().getResources().getColor(ColorRes2.product_color_default));
        }
        bannerImage = topView.findViewById(ViewIds.banner_img);
        ImageLoader2.getInstance().loadInto(activity, bannerUrl, bannerImage);
        ImageLoader2.getInstance().loadInto(activity, comic.getCoverUrl(), listTop.getCover());
        // Titles longer than 8 characters are cut to 7 plus "...", so a 10-character title shows
        // its first 7 characters and the ellipsis; authors are cut to 7 with no ellipsis.
        listTop.setMsg(comic.getTitle().length() <= 8 ? comic.getTitle() : comic.getTitle().substring(0, 7) + "...",
                comic.getAuthor().length() <= 8 ? comic.getAuthor() : comic.getAuthor().substring(0, 7),
                "人气：" + StringFormatUtils.formatLongCount(comic.getPopularity()), comic.getType(), null);
        updateWaitState(comic, waitIcon);
        listTop.setButton(DrawableRes2.icon_quick_read, "速看");
        RelativeLayout itemContainer = topView.findViewById(ViewIds.item_container);
        // Row taps and button taps get separate listeners: false opens the detail page, true
        // starts quick reading.
        itemContainer.setOnTouchListener(new ComicTouchListener(comic, false));
        if (listTop.getButton() != null) {
            listTop.getButton().setOnTouchListener(new ComicTouchListener(comic, true));
        }
    }

    private void setButtonTouchListener(Comic comic, ComicViewHolder holder) {
        if (holder.comicView.getButton() != null) {
            holder.comicView.getButton().setOnTouchListener(new ComicTouchListener(comic, true));
        }
    }

    private void updateWaitState(Comic comic, ImageView waitIcon) {
        //待更新
        if (comic.waitState == 2) {
            // Only waitState 2 shows the marker; any other value hides it, which also clears a
            // marker left on a recycled row.
            waitIcon.setVisibility(View.VISIBLE);
        } else {
            waitIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Appends without resetting topView, so the header keeps showing the comic it was first built
     * with.
     */
    public void addComics(List _comics) {
        comics.addAll(_comics);
        notifyDataSetChanged();
    }

    public List getComics() {
        return comics;
    }

    public int getBannerHeight() {
        // Returns 0 before the header exists, and also before layout has measured it.
        return bannerImage == null ? 0 : bannerImage.getMeasuredHeight();
    }

    public void setBannerUrl(String url) {
        bannerUrl = url;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 rows; with showTop on, n comics still give n rows, the first comic
        // being drawn in the header.
        return (comics == null || comics.isEmpty()) ? 0 : comics.size();
    }

    @Override
    public Object getItem(int i) {
        return comics.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ComicViewHolder holder;
        View rootView = convertView;
        Comic comic = (Comic) getItem(i);

        // convertView is ignored here: the header is either the cached topView or is built now
        // from the first comic.
        if (showTop && i == 0) {
            inflateTopView(viewGroup, comic);
            rootView = topView;
        } else {
            if (needsNewHolder(rootView)) {
                holder = new ComicViewHolder();
                rootView = inflater.inflate(LayoutRes2.item_comic_more_list, viewGroup, false);
                holder.comicView = rootView.findViewById(ViewIds.item);
                holder.waitIcon = rootView.findViewById(ViewIds.wait_head);
                initButtonIcon(holder);
                initButtonText(holder);
                rootView.setTag(holder);
            } else {
                holder = (ComicViewHolder) rootView.getTag();
            }
            holder.comicView.setMsg(comic.getTitle().length() <= 8 ? comic.getTitle() : comic.getTitle().substring(0, 7) + "...",
                    comic.getAuthor().length() <= 8 ? comic.getAuthor() : comic.getAuthor().substring(0, 7),
                    "人气：" + StringFormatUtils.formatLongCount(comic.getPopularity()), comic.getType(), null);
            updateWaitState(comic, holder.waitIcon);
            ImageLoader2.getInstance().loadInto(activity, comic.getCoverUrl(), holder.comicView.getCover());
            // Listeners are replaced on every bind so a recycled row never keeps the comic it
            // showed before.
            rootView.setOnTouchListener(new ComicTouchListener(comic, false));
            setButtonTouchListener(comic, holder);
            // Set on every bind, so the button label and icon are restored on recycled rows too.
            holder.comicView.setButton(DrawableRes2.icon_quick_read, "速看");
        }
        return rootView;
    }

    private void initButtonIcon(ComicViewHolder holder) {
        if (holder.comicView.getButtonIcon() != null) {
            holder.comicView.getButtonIcon().setIconType(1);
        }
    }

    private void initButtonText(ComicViewHolder holder) {
        if (holder.comicView.getButtonText() != null) {
            holder.comicView.getButtonText().setTextColor(holder.comicView.getContext().getResources().getColor(ColorRes2.product_color_default));
        }
    }

    public void setSearchKey(String key) {

    }

    /**
     * Copies the given items into the existing list rather than keeping the caller's list, then
     * drops the cached header so position 0 is rebuilt from the new first comic.
     */
    public void setComics(List comics) {
        this.comics.clear();
        this.comics.addAll(comics);
        topView = null;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the list; the change shows on the next getView, for example after setComics
     * or addComics.
     */
    public void setShowTop(boolean b) {
        showTop = b;
    }

    /**
     * Works on raw touch events rather than clicks; because onTouch returns true for every event,
     * the view's own click and press handling never runs.
     */
    class ComicTouchListener implements View.OnTouchListener {
        private Comic comic;
        private boolean quickRead = false;

        ComicTouchListener(Comic comic, boolean quick) {
            this.comic = comic;
            quickRead = quick;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only the finger-up event navigates, so one tap opens the target once.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                //速看
                if (quickRead) {
                    // History is looked up by the number parsed from comic.getId().
                    History history = ComicHistoryFacade.getHistory(ParseHelper.Companion.parse(comic.getId()));

                    if (history != null) {
                        // With history, the reader resumes at the saved chapter and last read
                        // sequence number; without it, it opens with no chapter and sequence "1".
                        ComicReaderHelper.startComicReader(activity, comic.getId(), history.getChapterId(), String.valueOf(history.getLastReadSeqno()), null, "");
                    } else {
                        ComicReaderHelper.startComicReader(activity, comic.getId(), null, "1", null, "");
                    }
                } else {
                    JumpHelper.openComicDetail(activity, comic.getId(), 13);
                }
            }
            return true;
        }
    }

    /**
     * Stored as the row's tag so a recycled row can be rebound without repeating findViewById.
     */
    private static class ComicViewHolder {
        VerticalList comicView;
        ImageView waitIcon;
    }
}
