/*
 * Feeds a list of reading-history entries into bookshelf rows, each showing a shortened title, the
 * author, the last-read point and a latest-update line. getView looks each comic up again through
 * ComicHistoryFacade, so locally stored progress takes precedence over the progress carried by the
 * list item. The search_type field, set through setSearchType, both toggles each row's flag views
 * and decides which MTA label a tap reports. Each row gets two ComicTouchListener instances: the
 * whole row opens the comic detail screen, while the read container resumes reading.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * history adapter
 *
 */
public class BookshelfListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Raw list whose items must be History objects, since getView casts each one; it stays null
     * until setList or addList is called.
     */
    private List list;
    private int search_type;    //搜索类型,使用与新增MTA点击上报，1：有新更新，2：等待完结漫画，默认0：不上报

    public BookshelfListAdapter(Activity _activity) {
        this.activity = _activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show up on the next refresh.
     */
    public void setList(List _list) {
        this.list = _list;
        notifyDataSetChanged();
    }

    /**
     * Creates the list on first use; if it came from setList, the caller's own list object is
     * appended to.
     */
    public void addList(List _list) {
        if (list == null) {
            list = new ArrayList();
        }
        list.addAll(_list);
        notifyDataSetChanged();
    }

    public List getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list and an empty one both give 0 rows.
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only if its tag holds a ViewHolder; any other view is replaced
        // by a freshly inflated row.
        if (convertView == null || !(convertView.getTag() instanceof  ViewHolder)) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_bookshelf_list, parent, false);
            holder.cover_url = (ImageView) convertView.findViewById(R.id.cover_url);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.author = (TextView) convertView.findViewById(R.id.author);
            holder.history = (TextView) convertView.findViewById(R.id.history);
            holder.last_update = (TextView) convertView.findViewById(R.id.last_update);
            holder.container_read = (LinearLayout) convertView.findViewById(R.id.container_read);
            holder.chapter_new = (ImageView) convertView.findViewById(R.id.chapter_new);
            holder.flag_container = (RelativeLayout) convertView.findViewById(R.id.flag_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        History comic = (History) getItem(position);
        // Titles of up to 8 characters are shown whole; a 10-character title becomes its first 7
        // characters plus "...".
        String title = comic.title.length() <= 8 ? comic.title : comic.title.substring(0, 7) +
                "...";
        holder.title.setText(title);
        holder.author.setText(comic.artist_name);

        // The comic id must parse as an int or parseInt throws; a locally stored record wins over
        // the item's own read_no.
        History localHistory = ComicHistoryFacade.getHistory(Integer.parseInt(comic.getId()));
        if (localHistory != null) {
            if (StringUtil.isNullOrEmpty(localHistory.chapter_title)) {
                holder.history.setText("上次看到： " + localHistory.read_no + "话");
            } else {
                // A 9-character chapter title shows as its first 6 characters plus "..."; 6 or
                // fewer are kept whole.
                String historyChapter = localHistory.chapter_title.length() > 6 ? localHistory
                        .chapter_title.substring(0, 6) +
                        "..." : localHistory.chapter_title;
                holder.history.setText("上次看到： " + localHistory.read_no + "-" + historyChapter);
            }
        } else if (comic.read_no > 0) {
            holder.history.setText("上次看到： " + comic.read_no + "话");
        } else {
            holder.history.setText("未看");
        }

        String lastUpdate;
        if (!StringUtil.isNullOrEmpty(comic.update_time)) {
            // update_time must be a numeric string; the elapsed value is now minus that timestamp,
            // and an empty time falls back to the generic label.
            long time = TimeUtil.getNow() - Long.parseLong(comic.update_time);
            lastUpdate = TimeUtil.getDataStr(time) + "前更新：";
        } else {
            lastUpdate = "最近更新：";
        }
        if (StringUtil.isNullOrEmpty(comic.chapter_title)) {
            lastUpdate = lastUpdate + comic.lated_seqno + "话";
        } else {
            String last = comic.chapter_title.length() > 6 ? comic.chapter_title
                    .substring(0, 6) +
                    "..." : comic.chapter_title;
            lastUpdate = lastUpdate + comic.lated_seqno + "-" + last;
        }
        holder.last_update.setText(lastUpdate);

        ImageLoaderHelper.getLoader().loadImageWithDefalst(comic.getCoverUrl(), holder.cover_url);
        // Listeners are attached on every bind, so a recycled row acts on the comic now at its
        // position.
        convertView.setOnTouchListener(new ComicTouchListener(comic, false));
        holder.container_read.setOnTouchListener(new ComicTouchListener(comic, true));

        // Type 1 shows the new-chapter marker and hides the flag container, and type 2 does the
        // reverse; other values leave both views as they were.
        if(search_type == 1){
            holder.chapter_new.setVisibility(View.VISIBLE);
            holder.flag_container.setVisibility(View.GONE);
        }else if(search_type == 2){
            holder.chapter_new.setVisibility(View.GONE);
            holder.flag_container.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void setSearchType(int type){
        search_type = type;
    }

    /**
     * Accepts the History from getView because History is assignable to Comic; readClick chooses
     * between resuming reading and opening the detail page.
     */
    class ComicTouchListener implements View.OnTouchListener {
        private Comic comic;
        private boolean readClick = false;

        ComicTouchListener(Comic _comic, boolean b) {
            comic = _comic;
            readClick = b;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Acts only on ACTION_UP, yet returns true for every event, so the row consumes the
            // whole gesture.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (readClick) {
                        // History is read again at tap time, so progress saved after binding is
                        // used; without a record, reading starts at sequence number "1".
                        History history = ComicHistoryFacade.getHistory(Integer.parseInt(comic.getId()));
                        if (history != null) {
                            ComicBookUtil.startRead(activity, comic.getId(), history
                                            .getChapter_id(),
                                    String.valueOf(history.getLastReadSeqno()), true, null, 0);
                        } else {
                            ComicBookUtil.startRead(activity, comic.getId(), null, "1", true,
                                    null, 0);
                        }
                    } else {
                        UIHelper.showComicDetailActivity(activity, comic.getId(), 2);
                    }

                    // The reported label follows search_type at tap time: updatelist for 1,
                    // waitendlist for 2, nothing otherwise.
                    if(search_type == 1){
                        MtaUtil.OnShelfCleV2("OnShelfCleV2", "updatelist",comic.getId());
                    }else if(search_type == 2){
                        MtaUtil.OnShelfCleV2("OnShelfCleV2","waitendlist",comic.getId());
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

    }

    private static class ViewHolder {
        ImageView cover_url;
        TextView title;
        TextView author;
        TextView history;
        TextView last_update;
        LinearLayout container_read;
        ImageView chapter_new;
        RelativeLayout flag_container;
    }

}
