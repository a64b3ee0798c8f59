/*
 * Lays out comics three per row as cover-and-title cells, and when the inherited state is not 3
 * shows one tall view with a loading, empty or error layout instead. state, pageStateView, its
 * child views and emptyMessage come from PageStateAdapter; getCount, getItem and getView all read
 * state, so a change takes effect on the next redraw. Cover taps report the comic's title and id
 * to the OnToastListener.
 */
package com.qq.ac.android.adapter;

import app.image.ImageLoader2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.DimenRes;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.activity.VipListActivity;

import java.util.ArrayList;
import java.util.List;

public class VipListAdapter extends PageStateAdapter {
    private Context context;
    private List<Comic> comics = new ArrayList<>();
    private VipListActivity.OnToastListener listener;
    /**
     * Subtracted from the screen height, scaled by 1.7, to size the page-state view.
     */
    private int loadingOffset;
    private int coverSize;

    public VipListAdapter(Context context, int loadingOffset, VipListActivity.OnToastListener listener) {
        this.context = context;
        this.loadingOffset = loadingOffset;
        this.listener = listener;
        // Three covers share the screen width minus one spacing; with width 1080 and spacing 30
        // each cover is 350 wide.
        coverSize = (ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(DimenRes.normal_pacing)) / 3;
    }

    /**
     * Copies the given items into this adapter's own list, so later changes to the caller's list
     * do not show until setComics runs again.
     */
    public void setComics(List<Comic> comics) {
        if (this.comics == null){
            this.comics = new ArrayList<Comic>();
        }

        this.comics.clear();
        this.comics.addAll(comics);
        notifyDataSetChanged();
    }

    /**
     * 行数，每行三部漫画；state 3 表示已有数据
     */
    @Override
    public int getCount() {
        // Rows round up: 7 comics give 7 / 3 = 2 plus one partial row, 3 rows in all.
        if (state == 3) {
            if(comics.size() == 0) {
                return 0;
            } else if(comics.size() % 3 == 0) {
                return comics.size() / 3;
            } else {
                return (comics.size() / 3) + 1;
            }
        }
        // Any other state shows exactly one row, the page-state view.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        if (state == 3) {
            // Returns a copy of the row's slice; for 7 comics row 2 spans index 6 to 7, one comic.
            return new ArrayList<Comic>(comics.subList(position * 3, Math.min(position * 3 + 3, comics.size())));
        }
        // Outside state 3 there is no comic row, and a boxed 0 is returned.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (context == null) {
            // Without a context nothing can be inflated, so the recycled view is handed back as
            // is, which may be null.
            return convertView;
        }
        if (state == 3) {
            View view = null;
            VipItemHolder holder = null;
            // A recycled view with no tag is not reused; a new row is inflated and its covers
            // sized.
            if(convertView == null || convertView.getTag() == null) {
                holder = new VipItemHolder();
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_vip_list,null);
                holder.coverImage1 = (ImageView) view.findViewById(ViewIds.cover1);
                holder.title1 = (TextView) view.findViewById(ViewIds.title1);
                holder.coverImage2 = (ImageView) view.findViewById(ViewIds.cover2);
                holder.title2 = (TextView) view.findViewById(ViewIds.title2);
                holder.coverImage3 = (ImageView) view.findViewById(ViewIds.cover3);
                holder.title3 = (TextView) view.findViewById(ViewIds.title3);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.coverImage1.getLayoutParams();
                lp.width = coverSize;
                // Height is width / 0.75, so a 350-pixel cover is 466 tall; sizing happens only on
                // inflate, and reused rows keep it.
                lp.height = (int)(lp.width/0.75);
                holder.coverImage1.setLayoutParams(lp);

                lp = (RelativeLayout.LayoutParams)holder.coverImage2.getLayoutParams();
                lp.width = coverSize;
                lp.height = (int)(lp.width/0.75);
                holder.coverImage2.setLayoutParams(lp);

                lp = (RelativeLayout.LayoutParams)holder.coverImage3.getLayoutParams();
                lp.width = coverSize;
                lp.height = (int)(lp.width/0.75);
                holder.coverImage3.setLayoutParams(lp);

                view.setTag(holder);
            } else {
                holder = (VipItemHolder)convertView.getTag();
                view = convertView;
            }

            // The row's three cells map to comics position*3, +1 and +2; row 2 of 7 comics fills
            // the first cell and hides the other two.
            int pos = position * 3;
            if (pos < comics.size()) {
                holder.coverImage1.setVisibility(View.VISIBLE);
                holder.title1.setVisibility(View.VISIBLE);
                final Comic comic = comics.get(pos);
                ImageLoader2.getInstance().loadInto(context,comic.getCoverUrl(), holder.coverImage1);
                holder.title1.setText(comic.getTitle());
                holder.coverImage1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onItemClick(comic.getTitle(),comic.getId());
                    }
                });
            } else {
                // Hidden cells use GONE and keep their old click handler, which is unreachable
                // while hidden.
                holder.coverImage1.setVisibility(View.GONE);
                holder.title1.setVisibility(View.GONE);
            }

            pos = pos + 1;
            if (pos < comics.size()) {
                holder.coverImage2.setVisibility(View.VISIBLE);
                holder.title2.setVisibility(View.VISIBLE);
                final Comic comic = comics.get(pos);
                ImageLoader2.getInstance().loadInto(context,comic.getCoverUrl(), holder.coverImage2);
                holder.title2.setText(comic.getTitle());
                holder.coverImage2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onItemClick(comic.getTitle(),comic.getId());
                    }
                });
            } else {
                holder.coverImage2.setVisibility(View.GONE);
                holder.title2.setVisibility(View.GONE);
            }

            pos = pos + 1;
            if (pos < comics.size()) {
                holder.coverImage3.setVisibility(View.VISIBLE);
                holder.title3.setVisibility(View.VISIBLE);
                final Comic comic = comics.get(pos);
                ImageLoader2.getInstance().loadInto(context,comic.getCoverUrl(), holder.coverImage3);
                holder.title3.setText(comic.getTitle());
                holder.coverImage3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onItemClick(comic.getTitle(),comic.getId());
                    }
                });
            } else {
                holder.coverImage3.setVisibility(View.GONE);
                holder.title3.setVisibility(View.GONE);
            }

            return view;
        } else {

            View errorView = null;

            // One page-state view is inflated and cached, then reused for every non-data bind
            // along with its child lookups.
            if (pageStateView == null) {
                pageStateView = LayoutInflater.from(context).inflate(LayoutRes2.layout_list_loading_errore_mpty, null);
                transparentView = pageStateView.findViewById(ViewIds.transparent_view);
                loadingLayout = (LinearLayout) pageStateView.findViewById(ViewIds.loading);
                empty = (LinearLayout) pageStateView.findViewById(ViewIds.empty);
                errorLayout = (LinearLayout) pageStateView.findViewById(ViewIds.error);
                empty_text = (TextView) pageStateView.findViewById(ViewIds.empty_tx);
            }
            errorView = pageStateView;
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            // With screen height 1920 and loadingOffset 100 the view is 1920 - 170 = 1750 tall.
            layoutParams.height = (ScreenUtils.getScreenHeight() - (int)(loadingOffset * 1.7));
            pageStateView.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) transparentView.getLayoutParams();
            // The transparent spacer is collapsed to zero height on each bind.
            rlParams.height = 0;
            transparentView.setLayoutParams(rlParams);

            // All three layouts are hidden first so exactly one shows: state 0 loading, 1 empty,
            // any other non-3 state error.
            loadingLayout.setVisibility(View.GONE);
            empty.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            if (state == 0) {
                loadingLayout.setVisibility(View.VISIBLE);
            } else if (state == 1) {
                empty.setVisibility(View.VISIBLE);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
            }
            String TempEmptyMessage = null;
            TempEmptyMessage = emptyMessage;
            // A null or empty message leaves the empty text as it was, either the layout's own or
            // one set earlier.
            if (TempEmptyMessage != null && !TempEmptyMessage.equals("")) {
                empty_text.setText(emptyMessage);
            }

            return errorView;
        }

    }

    private static class VipItemHolder {
        public ImageView coverImage1;
        public TextView title1;
        public ImageView coverImage2;
        public TextView title2;
        public ImageView coverImage3;
        public TextView title3;
    }

}
