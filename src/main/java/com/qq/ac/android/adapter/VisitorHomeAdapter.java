/*
 * Feeds a list for a visitor's home page. In list mode (inherited type 3) the first row is a
 * transparent spacer firstHeight pixels tall, and each later row maps to aList at position minus
 * one. In any other mode the list holds one status row for loading, empty or error. getCount,
 * getItem and getView all branch on that same inherited type, so the list must be refreshed after
 * it changes for the row count and views to follow. Each data row takes one of three layouts,
 * chosen by the item's own type: 0 a text heading, 1 a strip of up to three comics, 2 a single
 * cover with a chapter count. Each layout is cached through a matching holder kept in the view's
 * tag.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class VisitorHomeAdapter extends HeaderViewAdapter {

    /**
     * Holder for the heading row (item type 0). The holder's class is also how getView tells which
     * layout a recycled view carries.
     */
    private static class ViewHolder1 {
        TextView title;
    }

    /**
     * Holder for the row of up to three comics (item type 1). The suffix 1, 2 or 3 ties each
     * cover, name, marquee and container to comic 1, 2 or 3 of the same item.
     */
    private static class ViewHolder2 {
        ImageView cover1;
        ImageView cover2;
        ImageView cover3;
        TextView name1;
        TextView name2;
        TextView name3;
        ImageView marquee1;
        ImageView marquee2;
        ImageView marquee3;
        RelativeLayout rl_comic1;
        RelativeLayout rl_comic2;
        RelativeLayout rl_comic3;
    }

    /**
     * Holder for the single-comic row (item type 2), with its cover and chapter-count text.
     */
    private static class ViewHolder3 {
        ImageView cover;
        TextView chapterCount;
    }

    protected Activity mActivity;
    /**
     * Height in pixels used both for the leading spacer row and for the transparent strip at the
     * top of the status view, so rows and status panels start below the same offset.
     */
    private int firstHeight;
    /**
     * Rows are kept by reference, so changes made by the caller appear once the list is refreshed.
     * Index i backs list position i + 1, because position 0 is the spacer.
     */
    private ArrayList<VisitorGridComic> aList;

    public VisitorHomeAdapter(Activity activity, int firstHeight, ArrayList<VisitorGridComic> aList) {
        this.mActivity = activity;
        this.firstHeight = firstHeight;
        this.aList = aList;
    }

    @Override
    public int getCount() {
        // In list mode one extra row is counted for the spacer, so 4 items give 5 rows. Any other
        // mode has exactly one row, the status view.
        int count = 0;
        if (type == 3) {
            count = aList.size() + 1;
        } else {
            count = 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        // Positions are shifted by one to skip the spacer, so position 1 returns aList.get(0).
        // Outside list mode a boxed 0 is returned as a placeholder item.
        if (type == 3) {
            object = aList.get(position - 1);
        } else {
            object = 0;
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so the spacer row has id 0 and data rows start at id 1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (type == 3) {
            if (position == 0) {
                // The spacer is built fresh on every call, ignoring convertView. Because it
                // carries no holder tag, a recycled spacer later fails every instanceof check
                // below and is never bound as a data row.
                convertView = new View(mActivity);
                android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(
                        android.widget.AbsListView.LayoutParams.MATCH_PARENT, firstHeight);
                convertView.setBackgroundColor(Color.TRANSPARENT);
                convertView.setLayoutParams(params);
            } else {
                final VisitorGridComic obj = aList.get(position - 1);
                // This local type is the item's row kind (0, 1 or 2). It shadows the adapter's
                // mode field for the rest of this block.
                int type = obj.getType();
                switch (type) {
                    case 0:
                        ViewHolder1 viewHolder1 = null;
                        // The recycled view is reused only if its tag is the matching holder. A
                        // view from another row kind fails the instanceof check, and a fresh
                        // layout is inflated in its place.
                        if (convertView != null && convertView.getTag() instanceof ViewHolder1) {
                            viewHolder1 = (ViewHolder1) convertView.getTag();
                        } else {
                            viewHolder1 = new ViewHolder1();
                            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_user_home_txt, parent,
                                    false);
                            viewHolder1.title = (TextView) convertView.findViewById(R.id.home_title);
                            convertView.setTag(viewHolder1);
                        }
                        // An empty string is set explicitly so that a recycled heading view does
                        // not keep the previous row's title.
                        if (!StringUtil.isNullOrEmpty(obj.getTitle())) {
                            viewHolder1.title.setText(obj.getTitle());
                        } else {
                            viewHolder1.title.setText("");
                        }
                        break;
                    case 1:
                        ViewHolder2 viewHolder2 = null;
                        if (convertView != null && convertView.getTag() instanceof ViewHolder2) {
                            viewHolder2 = (ViewHolder2) convertView.getTag();
                        } else {
                            viewHolder2 = new ViewHolder2();
                            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_user_home, parent, false);
                            viewHolder2.cover1 = (ImageView) convertView.findViewById(R.id.grid_bookcover1);
                            viewHolder2.cover2 = (ImageView) convertView.findViewById(R.id.grid_bookcover2);
                            viewHolder2.cover3 = (ImageView) convertView.findViewById(R.id.grid_bookcover3);
                            viewHolder2.marquee1 = (ImageView) convertView.findViewById(R.id.grid_blue_marquee1);
                            viewHolder2.marquee2 = (ImageView) convertView.findViewById(R.id.grid_blue_marquee2);
                            viewHolder2.marquee3 = (ImageView) convertView.findViewById(R.id.grid_blue_marquee3);
                            viewHolder2.name1 = (TextView) convertView.findViewById(R.id.grid_bookname1);
                            viewHolder2.name2 = (TextView) convertView.findViewById(R.id.grid_bookname2);
                            viewHolder2.name3 = (TextView) convertView.findViewById(R.id.grid_bookname3);
                            viewHolder2.rl_comic1 = (RelativeLayout) convertView.findViewById(R.id.rl_comic1);
                            viewHolder2.rl_comic2 = (RelativeLayout) convertView.findViewById(R.id.rl_comic2);
                            viewHolder2.rl_comic3 = (RelativeLayout) convertView.findViewById(R.id.rl_comic3);
                            convertView.setTag(viewHolder2);
                        }
                        // The three slots are handled alike. A present comic fills the cover, name
                        // and click target. A missing one hides its slot with INVISIBLE rather
                        // than GONE, so the slot keeps its space and the other slots stay where
                        // they are.
                        if (obj.getComic1() != null) {
                            /* 加载封面 */
                            ImageLoaderHelper.getLoader().loadImageWithDefalst(obj.getComic1().getCoverUrl(),
                                    viewHolder2.cover1);
                            // 超过5个字的书名截断显示
                            String name = obj.getComic1().getTitle();
                            // A 7-character title shows as its first 5 characters plus "...",
                            // while a title of 5 characters or fewer is shown whole.
                            viewHolder2.name1.setText(name.length() > 5 ? (name.substring(0, 5) + "...") : name);
                            viewHolder2.rl_comic1.setVisibility(View.VISIBLE);
                            // A new listener is set on each bind and replaces the one left from
                            // the view's previous row. It reads the comic from the final obj
                            // captured for this row and opens its detail screen with the fixed
                            // argument 12.
                            viewHolder2.cover1.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    UIHelper.showComicDetailActivity(mActivity, obj.getComic1().getId(), 12);
                                }
                            });
                        } else {
                            viewHolder2.rl_comic1.setVisibility(View.INVISIBLE);
                        }
                        // The second slot follows the same steps as the first, using comic 2 and
                        // the views with suffix 2.
                        if (obj.getComic2() != null) {
                            /* 加载封面 */
                            ImageLoaderHelper.getLoader().loadImageWithDefalst(obj.getComic2().getCoverUrl(),
                                    viewHolder2.cover2);
                            // 超过5个字的书名截断显示
                            String name = obj.getComic2().getTitle();
                            viewHolder2.name2.setText(name.length() > 5 ? (name.substring(0, 5) + "...") : name);
                            viewHolder2.rl_comic2.setVisibility(View.VISIBLE);
                            viewHolder2.cover2.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    UIHelper.showComicDetailActivity(mActivity, obj.getComic2().getId(), 12);
                                }
                            });
                        } else {
                            viewHolder2.rl_comic2.setVisibility(View.INVISIBLE);
                        }
                        // The third slot follows the same steps, using comic 3 and the views with
                        // suffix 3.
                        if (obj.getComic3() != null) {
                            /* 加载封面 */
                            ImageLoaderHelper.getLoader().loadImageWithDefalst(obj.getComic3().getCoverUrl(),
                                    viewHolder2.cover3);
                            // 超过5个字的书名截断显示
                            String name = obj.getComic3().getTitle();
                            viewHolder2.name3.setText(name.length() > 5 ? (name.substring(0, 5) + "...") : name);
                            viewHolder2.rl_comic3.setVisibility(View.VISIBLE);
                            viewHolder2.cover3.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    UIHelper.showComicDetailActivity(mActivity, obj.getComic3().getId(), 12);
                                }
                            });
                        } else {
                            viewHolder2.rl_comic3.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        ViewHolder3 viewHolder3 = null;
                        if (convertView != null && convertView.getTag() instanceof ViewHolder3) {
                            viewHolder3 = (ViewHolder3) convertView.getTag();
                        } else {
                            viewHolder3 = new ViewHolder3();
                            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_user_home_vtl, parent,
                                    false);
                            viewHolder3.chapterCount = (TextView) convertView.findViewById(R.id.chapter_count_vtl);
                            viewHolder3.cover = (ImageView) convertView.findViewById(R.id.cover_author_vtl);
                            convertView.setTag(viewHolder3);
                        }
                        // A present single comic gets its cover, its chapter count as text, and a
                        // click that opens its detail screen.
                        if (obj.getComicVtl() != null) {
                            /* 加载封面 */
                            ImageLoaderHelper.getLoader().loadImageWithDefalst(obj.getComicVtl().getCoverUrl(),
                                    viewHolder3.cover);
                            viewHolder3.chapterCount.setText(String.valueOf(obj.getComicVtl().getChapterCount()));
                            viewHolder3.cover.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    UIHelper.showComicDetailActivity(mActivity, obj.getComicVtl().getId(), 12);
                                }
                            });
                        } else {
                            // With no single comic, the image, the count and the listener are all
                            // cleared. A recycled view then shows nothing from its old row, and a
                            // tap does not open the old comic.
                            viewHolder3.cover.setImageDrawable(null);
                            viewHolder3.chapterCount.setText("");
                            viewHolder3.cover.setOnClickListener(null);
                        }
                        break;
                }
            }
        } else {
            // In any other mode the status view is inflated once and cached in inherited fields.
            // That same view is returned on every call, and convertView is ignored.
            if (mView_Main == null) {
                mView_Main = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_loading_errore_mpty, null);
                mView_Transparent = mView_Main.findViewById(R.id.transparent_view);
                mLin_Loading = (LinearLayout) mView_Main.findViewById(R.id.loading);
                mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
                mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);
                mTv_Empty = (TextView) mView_Main.findViewById(R.id.empty_tx);
                // At inflation the empty text is set whenever it is non-null. The later check also
                // needs it to be non-empty and applies it again on every call.
                if (emptyString != null) {
                    mTv_Empty.setText(emptyString);
                }
            }
            convertView = mView_Main;
            android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(
                    android.widget.AbsListView.LayoutParams.MATCH_PARENT,
                    android.widget.AbsListView.LayoutParams.WRAP_CONTENT);
            // The status row is set to 1.3 times the screen height, so a 2000 px screen gives a
            // 2600 px row, taller than the screen.
            params.height = (int) (DeviceManager.getInstance().getScreenHeight() * 1.3);
            mView_Main.setLayoutParams(params);
            RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) mView_Transparent
                    .getLayoutParams();
            // The transparent view at the top of the status layout takes firstHeight, so the
            // visible panel sits below the same header space that list rows use.
            view_params.height = firstHeight;
            mView_Transparent.setLayoutParams(view_params);

            // All three panels are hidden first, then exactly one is shown: mode 0 shows loading,
            // 1 shows empty, and any other value outside list mode shows error.
            mLin_Loading.setVisibility(View.GONE);
            mLin_Empty.setVisibility(View.GONE);
            mLin_Error.setVisibility(View.GONE);
            if (type == 0) {
                mLin_Loading.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                mLin_Empty.setVisibility(View.VISIBLE);
            } else {
                mLin_Error.setVisibility(View.VISIBLE);
            }
            if (emptyString != null && !emptyString.equals("")) {
                mTv_Empty.setText(emptyString);
            }
        }
        return convertView;
    }
}
