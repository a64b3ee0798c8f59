/*
 * Backs the list of comics set up for automatic purchase: appendComics replaces the rows, and
 * getView binds each row's cover, title, setup time and ticket kind. Each row's cancel button
 * opens a dialog through DialogHelper, and the dialog's callbacks edit the shared comics list in
 * place and refresh the list view. When the last row is removed, the owning activity is told to
 * show its empty view.
 */
package com.qq.ac.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.ComicAutoBuy;
import toast.ToastHelper;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.utils.StringUtil;
import com.qq.ac.android.view.activity.AutoBuyComicListActivity;
import com.qq.ac.android.view.fragment.dialog.CancelAutoBuyDialog;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动购买列表界面的Item Adapter
 */
public class AutoBuyComicListAdapter extends BaseAdapter {
    public List<ComicAutoBuy> comics = new ArrayList();

    public AutoBuyComicListActivity activity;

    public AutoBuyComicListAdapter(AutoBuyComicListActivity activity) {
        this.activity = activity;
    }

    /**
     * 返回是否没有添加过Item
     */
    public boolean hasNoComics() {
        return comics == null || comics.isEmpty();
    }

    /**
     * 清空后添加item
     */
    public void appendComics(List<ComicAutoBuy> list) {
        // Despite its name, this replaces the contents rather than appending: passing 3 items when
        // 5 are held leaves exactly 3.
        if (comics != null) {
            if (!comics.isEmpty()) {
                comics.clear();
            }
        }

        if (comics != null) {
            comics.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return comics.size();
    }

    /**
     * Returns the position itself, not the ComicAutoBuy, so code that needs the item must read
     * comics directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AutoHolder holder;
        View view;

        final ComicAutoBuy comic = comics.get(position);
        // A new row is inflated without a parent and its holder is stored in the tag; a recycled
        // row reuses its tag's holder.
        if (convertView == null) {
            holder = new AutoHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.layout_auto_buy_comic_item, null);
            holder.cover = (ImageView) view.findViewById(R.id.cover);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.ticketType = (ThemeTextView) view.findViewById(R.id.ticket_type);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.cancel = (TextView) view.findViewById(R.id.cancel);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AutoHolder) view.getTag();
        }

        ImageLoaderHelper.getDefault().loadImageSimple(activity,comic.coverUrl, holder.cover);
        holder.title.setText(comic.title);
        holder.time.setText("设置时间:" + StringUtil.formatDate(comic.openTime));
        // A ticketType of 2 shows "永久券" with text type 10; any other value shows "借阅券" with text
        // type 8.
        holder.ticketType.setTextType(comic.ticketType == 2 ? 10 : 8);
        holder.ticketType.setText(comic.ticketType == 2 ? "永久券" : "借阅券");
        // Rebound on every bind because a recycled row may now stand for another position; the
        // listener captures this bind's position.
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the row's current item and position, and hands them back to
                // the callbacks as comic and index.
                DialogHelper.showCancelAutoBuyDialog(activity, new CancelAutoBuyDialog.CancelAutoBuyCallBack() {
                    @Override
                    public void onCancelSuccess(ComicAutoBuy comic, int index) {
                        // Removes the entry at the position captured when the row was bound, not
                        // the index the callback supplies.
                        comics.remove(position);
                        notifyDataSetChanged();
                        if (comics.size() == 0) {
                            activity.showEmptyView();
                        }
                        ToastHelper.showToast(activity, R.string.cancel_auto_buy);
                    }

                    @Override
                    public void onSetSuccess(ComicAutoBuy comic, int index) {
                        // Replaces the entry at the index the dialog reports with the updated
                        // comic that it returns.
                        comics.set(index, comic);
                        notifyDataSetChanged();
                        ToastHelper.showSuccessToast(activity, R.string.set_success);
                    }
                }, comics.get(position), position);
            }
        });
        return view;
    }

    /**
     * Caches one row's child views so that rebinding avoids repeated findViewById calls.
     */
    public class AutoHolder {
        public ImageView cover;
        public TextView title;
        public ThemeTextView ticketType;
        public TextView time;
        public TextView cancel;
    }
}
