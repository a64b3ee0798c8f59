/*
 * Binds a list of Bookmark objects to list rows that each show a formatted description and a
 * delete icon, and passes taps to a BookmarkActionListener by row position. getView reuses a row
 * only when its tag is a BookmarkViewHolder, otherwise inflating item_bookmark, and attaches new
 * click handlers on every bind so they carry the current position.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.Bookmark;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends BaseAdapter {
    private Context context;

    private List<Bookmark> bookmarks = new ArrayList<Bookmark>();
    private BookmarkActionListener listener = null;

    public BookmarkAdapter(Context context, List<Bookmark> bookmarks) {
        this.context = context;
        this.bookmarks = bookmarks;
    }

    /**
     * Replaces the list reference without notifying, so rows redraw only after the caller triggers
     * notifyDataSetChanged; updateBookmarks does both steps.
     */
    public void setBookmarks(List<Bookmark> bookmarks) {
        this.bookmarks = bookmarks;
    }

    public void updateBookmarks(List<Bookmark> bookmarks) {
        this.bookmarks = bookmarks;
        notifyDataSetChanged();
    }

    public void setBookmarkActionListener(BookmarkActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return bookmarks.size();
    }

    @Override
    public Object getItem(int position) {
        return bookmarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when earlier bookmarks are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BookmarkViewHolder holder = null;
        // Any other tag, or no tag, means the view is not one of these rows, so a new one is
        // inflated and tagged.
        if(convertView != null && (convertView.getTag() instanceof BookmarkViewHolder)) {
            holder = (BookmarkViewHolder)convertView.getTag();
        } else {
            holder = new BookmarkViewHolder();
            convertView = LayoutInflater.from(context).inflate(LayoutRes2.item_bookmark, null);
            convertView.setTag(holder);
            holder.description = ((TextView)convertView.findViewById(ViewIds.bookmark_description));
            holder.deleteButton = ((ImageView)convertView.findViewById(ViewIds.bookmark_delete));
        }

        // Handlers are set on every bind, not only on inflate, because a recycled row may now show
        // another position; listener is read at click time, so it may be set after binding.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onDeleteClick(position);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        Bookmark bookmark = bookmarks.get(position);
        // The picture index is stored as a string and must parse as an integer or parseInt throws;
        // it is shown one-based, so "0" is formatted as 1.
        holder.description.setText(context.getString(StringResourceIds.bookmark_description,
                bookmark.getChapterTitle(),
                (Integer.parseInt(bookmark.getPictureIndex()) + 1)));

        return convertView;
    }

    private static class BookmarkViewHolder {
        TextView description;
        ImageView deleteButton;
    }

    public interface BookmarkActionListener{
        void onDeleteClick(int position);
        void onItemClick(int position);
    }
}
