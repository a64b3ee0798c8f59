/*
 * Binds an author's comic list, or a single status row, to a list view, switching on the type
 * field inherited from HeaderViewAdapter. When type is 3, each VisitorGridComic entry is drawn by
 * its own row kind: 0 a text title, 1 up to three cover slots side by side, 2 one vertical cover
 * with a chapter count. Any other type shows exactly one row, a cached view that displays a
 * loading, empty or error panel. Tapping a cover opens the comic detail screen through UIHelper,
 * using mActivity as the context.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.VisitorGridComic;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.util.StringUtil;

import java.util.ArrayList;

public class AuthorComicsAdapter extends HeaderViewAdapter {

    /**
     * Serves both as the inflation context and as the context handed to UIHelper when a cover is
     * tapped.
     */
    protected Activity mActivity;

    /**
     * Only read while type is 3; the constructor stores the caller's list reference, so later
     * changes the caller makes to it appear on the next redraw.
     */
    private ArrayList<VisitorGridComic> aList;

    public AuthorComicsAdapter(Activity activity, ArrayList<VisitorGridComic> aList){
        this.mActivity = activity;
        this.aList = aList;
    }

    @Override
    public int getCount() {
        // With type 3 an empty list gives zero rows and no status panel; any other type always
        // gives one row, the status view.
        if (type == 3){
            return aList.size();
        }

        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Outside type 3 the single row's item is the boxed Integer 0, not a comic entry.
        if (type == 3){
            return aList.get(position);
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (this.type == 3){
            final VisitorGridComic obj = aList.get(position);
            // Any row kind other than 0, 1 or 2 falls to default and returns convertView exactly
            // as it was passed in.
            switch (obj.getType()) {
                case 0:
                    ViewHolder1 holder1;
                    // A recycled view may come from a row of a different kind, so its tag class is
                    // checked; on a mismatch a new layout and holder are created.
                    if(convertView == null || !(convertView.getTag() instanceof ViewHolder1)){
                        holder1 = new ViewHolder1();
                        convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_user_home_txt, parent, false);
                        holder1.title = (TextView) convertView.findViewById(R.id.home_title);
                        convertView.setTag(holder1);
                    }else{
                        holder1 = (ViewHolder1) convertView.getTag();
                    }
                    // A null or empty title is written as "" so a recycled row doesn't keep the
                    // previous entry's text.
                    if (!StringUtil.isNullOrEmpty(obj.getTitle())) {
                        holder1.title.setText(obj.getTitle());
                    } else {
                        holder1.title.setText("");
                    }
                    break;
                case 1:
                    ViewHolder2 holder2;
                    if(convertView == null || !(convertView.getTag() instanceof ViewHolder2)){
                        holder2 = new ViewHolder2();
                        convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_user_home, parent, false);
                        holder2.cover1 = (ImageView) convertView.findViewById(R.id.grid_bookcover1);
                        holder2.cover2 = (ImageView) convertView.findViewById(R.id.grid_bookcover2);
                        holder2.cover3 = (ImageView) convertView.findViewById(R.id.grid_bookcover3);
                        holder2.marquee1 = (ImageView) convertView.findViewById(R.id.grid_blue_marquee1);
                        holder2.marquee2 = (ImageView) convertView.findViewById(R.id.grid_blue_marquee2);
                        holder2.marquee3 = (ImageView) convertView.findViewById(R.id.grid_blue_marquee3);
                        holder2.name1 = (TextView) convertView.findViewById(R.id.grid_bookname1);
                        holder2.name2 = (TextView) convertView.findViewById(R.id.grid_bookname2);
                        holder2.name3 = (TextView) convertView.findViewById(R.id.grid_bookname3);
                        holder2.rl_comic1 = (RelativeLayout) convertView.findViewById(R.id.rl_comic1);
                        holder2.rl_comic2 = (RelativeLayout) convertView.findViewById(R.id.rl_comic2);
                        holder2.rl_comic3 = (RelativeLayout) convertView.findViewById(R.id.rl_comic3);
                        convertView.setTag(holder2);
                    }else{
                        holder2 = (ViewHolder2) convertView.getTag();
                    }
                    // Each of the three slots is bound the same way; a missing comic makes its
                    // slot INVISIBLE rather than GONE, so the slot keeps its width and the other
                    // covers stay in place.
                    if (obj.getComic1() != null) {
                        ImageLoaderHelper.getLoader().loadImageWithDefalst(obj.getComic1().getCoverUrl(), holder2.cover1);
                        String title = obj.getComic1().getTitle();
                        // Titles longer than five characters are cut and suffixed, so a
                        // seven-character title becomes its first five characters plus "...",
                        // while a five-character title is shown unchanged.
                        holder2.name1.setText(title.length() > 5 ? title.substring(0, 5) + "..." : title);
                        holder2.rl_comic1.setVisibility(View.VISIBLE);

                        // The listener is set again on every bind so that a recycled cover opens
                        // the entry currently shown; it reads the comic from the final captured
                        // obj when clicked.
                        holder2.cover1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIHelper.showComicDetailActivity(mActivity, obj.getComic1().getId(), 11);
                            }
                        });
                    } else {
                        holder2.rl_comic1.setVisibility(View.INVISIBLE);
                    }
                    if (obj.getComic2() != null) {
                        ImageLoaderHelper.getLoader().loadImageWithDefalst(obj.getComic2().getCoverUrl(), holder2.cover2);
                        String title = obj.getComic2().getTitle();
                        holder2.name2.setText(title.length() > 5 ? title.substring(0, 5) + "..." : title);
                        holder2.rl_comic2.setVisibility(View.VISIBLE);

                        holder2.cover2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIHelper.showComicDetailActivity(mActivity, obj.getComic2().getId(), 11);
                            }
                        });
                    } else {
                        holder2.rl_comic2.setVisibility(View.INVISIBLE);
                    }
                    if (obj.getComic3() != null) {
                        ImageLoaderHelper.getLoader().loadImageWithDefalst(obj.getComic3().getCoverUrl(), holder2.cover3);
                        String title = obj.getComic3().getTitle();
                        holder2.name3.setText(title.length() > 5 ? title.substring(0, 5) + "..." : title);
                        holder2.rl_comic3.setVisibility(View.VISIBLE);

                        holder2.cover3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIHelper.showComicDetailActivity(mActivity, obj.getComic3().getId(), 11);
                            }
                        });
                    } else {
                        holder2.rl_comic3.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    ViewHolder3 holder3;
                    if(convertView == null || !(convertView.getTag() instanceof ViewHolder3)){
                        holder3 = new ViewHolder3();
                        convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_user_home_vtl, parent, false);
                        holder3.chapterCount = (TextView) convertView.findViewById(R.id.chapter_count_vtl);
                        holder3.cover = (ImageView) convertView.findViewById(R.id.cover_author_vtl);
                        convertView.setTag(holder3);
                    }else{
                        holder3 = (ViewHolder3) convertView.getTag();
                    }
                    // When the vertical comic is absent, the image, text and listener are all
                    // cleared so a recycled row neither shows nor opens the previous comic.
                    if (null != obj.getComicVtl()) {
                        ImageLoaderHelper.getLoader().loadImageWithDefalst(obj.getComicVtl().getCoverUrl(), holder3.cover);
                        // The chapter count is an int turned into text with String.valueOf,
                        // because passing a bare int to setText would be taken as a resource id.
                        holder3.chapterCount.setText(String.valueOf(obj.getComicVtl().getChapterCount()));
                        holder3.cover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIHelper.showComicDetailActivity(mActivity, obj.getComicVtl().getId(), 11);
                            }
                        });
                    } else {
                        holder3.cover.setImageDrawable(null);
                        holder3.chapterCount.setText("");
                        holder3.cover.setOnClickListener(null);
                    }
                    break;
                default:
                    break;
            }

        }else {
            //空数据 加载更多 错误
            if (mView_Main == null) {
                // The status view is inflated once and cached in inherited fields; every later
                // call reuses mView_Main and ignores convertView.
                mView_Main = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_loading_errore_mpty, null);
                mLin_Loading = (LinearLayout) mView_Main.findViewById(R.id.loading);
                mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
                mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);
                mTv_Empty = (TextView) mView_Main.findViewById(R.id.empty_tx);
                // Applies a custom empty message at creation time; later changes are picked up by
                // the check at the end of this branch.
                if (emptyString != null) {
                    mTv_Empty.setText(emptyString);
                }
            }
            convertView = mView_Main;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            // Row height is 1.3 times the screen height, so on a 1920-pixel-tall screen the status
            // row is 2496 pixels and extends past one screen.
            params.height =
                    (int) (DeviceManager.getInstance().getScreenHeight() * 1.3);
            mView_Main.setLayoutParams(params);
            // All three panels are hidden first and then exactly one is shown, so a change of type
            // between calls never leaves two panels visible.
            mLin_Loading.setVisibility(View.GONE);
            mLin_Empty.setVisibility(View.GONE);
            mLin_Error.setVisibility(View.GONE);
            // Type 0 shows loading and 1 shows empty; every other value reaching this branch shows
            // the error panel, since type 3 never gets here.
            if (this.type == 0) {
                mLin_Loading.setVisibility(View.VISIBLE);
            } else if (this.type == 1) {
                mLin_Empty.setVisibility(View.VISIBLE);
            } else{
                mLin_Error.setVisibility(View.VISIBLE);
            }
            // Re-applied on each call so that setting emptyString after creation still updates the
            // cached view; an empty string leaves the current text as it is.
            if (emptyString != null && !emptyString.equals("")) {
                mTv_Empty.setText(emptyString);
            }
        }

        return convertView;
    }

    /**
     * Holder for row kind 0, kept in the row's tag so the text view is looked up only once.
     */
    private static class ViewHolder1{
        TextView title;
    }

    /**
     * Holder for row kind 1: three slots, each made of a container whose visibility is toggled, a
     * cover image, a name and a marquee image.
     */
    private static class ViewHolder2{
        RelativeLayout rl_comic1;
        ImageView cover1;
        TextView name1;
        ImageView marquee1;

        RelativeLayout rl_comic2;
        ImageView cover2;
        TextView name2;
        ImageView marquee2;

        RelativeLayout rl_comic3;
        ImageView cover3;
        TextView name3;
        ImageView marquee3;
    }

    /**
     * Holder for row kind 2: the vertical cover and its chapter count text.
     */
    private static class ViewHolder3{
        ImageView cover;
        TextView chapterCount;
    }
}
