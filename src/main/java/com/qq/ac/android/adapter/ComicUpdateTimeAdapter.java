/*
 * Feeds an expandable list of comics grouped by weekday. Each group is one list of ComicDetails
 * shown under a header with a day name and an icon, and each child row shows up to three comics
 * side by side. getChildrenCount turns a group's comic count into a row count, and getChildView
 * maps each row back to three comic indices. Header holders are cached per group position with an
 * isOpened flag that getGroupView, onGroupClick, openGroup and closeGroup all read and write to
 * toggle connector lines and the arrow icon. Those three public methods look the holder up by
 * index, so getGroupView must already have built that group's header.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.HomepageDetailV2.ComicDetails;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.DeviceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ComicUpdateTimeAdapter extends BaseExpandableListAdapter {

    /**
     * The outer index is the group position, the same index used for days and the weekday icons;
     * the constructor replaces this empty list with the caller's list by reference.
     */
    private ArrayList<ArrayList<ComicDetails>> comicArrayList = new ArrayList<ArrayList<ComicDetails>>();
    private Context mContext;
    /**
     * Keyed by group position; each header view is built once and reused instead of recycling
     * convertView, so the isOpened flag stays attached to its group while scrolling.
     */
    private Map<Integer, HeadHolder> headHolders = new HashMap<Integer, HeadHolder>();
    private String[] days = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天"};

    /**
     * Cover width is a quarter of the screen and height is width divided by this ratio; on a 1080
     * px wide screen that gives width 270 and height (int)(270 / 0.753) = 358.
     */
    private float scale = 0.753f;

    private int width = 0, height = 0;

    /**
     * Sizes are computed once here, so every cover cell created later shares the same dimensions
     * even if the screen width changes afterwards.
     */
    public ComicUpdateTimeAdapter(Context context, ArrayList<ArrayList<ComicDetails>> comicArrayList) {
        mContext = context;
        this.comicArrayList = comicArrayList;
        width = DeviceManager.getInstance().getScreenWidth()/4;
        height = (int) (width / scale);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return comicArrayList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Rounds up so a partly filled last row still counts: 7 comics give 7 / 3 = 2 plus 1 for the
     * remainder, so 3 rows; 6 comics give 2 rows; an empty outer list gives 0 for any group.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if(comicArrayList != null && comicArrayList.size() != 0) {
            if (comicArrayList.get(groupPosition).size() % 3 == 0) {
                return comicArrayList.get(groupPosition).size() / 3;
            } else {
                return comicArrayList.get(groupPosition).size() / 3 + 1;
            }
        } else {
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return comicArrayList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return comicArrayList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions, so they are not reported as stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * A new row view is inflated only when there is no recycled one; its three cells share the
     * same inner view ids, so each lookup goes through that cell's own container.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ComicHolder comicHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comic_update_list, null);
            comicHolder = new ComicHolder();
            comicHolder.mView_Comic_First = convertView.findViewById(R.id.comic_first);
            comicHolder.mRel_Comic_Pic_First = (RelativeLayout) comicHolder.mView_Comic_First.findViewById(R.id.rel_comic_pic);
            comicHolder.mIv_Comic_Pic_First = (ImageView) comicHolder.mView_Comic_First.findViewById(R.id.iv_comic_pic);
            comicHolder.mTv_Comic_Name_First = (TextView) comicHolder.mView_Comic_First.findViewById(R.id.tv_comic_name);
            comicHolder.mTv_Comic_Chapter_First = (TextView) comicHolder.mView_Comic_First.findViewById(R.id.tv_comic_chapter);

            comicHolder.mView_Comic_Second = convertView.findViewById(R.id.comic_secound);
            comicHolder.mRel_Comic_Pic_Second = (RelativeLayout) comicHolder.mView_Comic_Second.findViewById(R.id.rel_comic_pic);
            comicHolder.mIv_Comic_Pic_Second = (ImageView) comicHolder.mView_Comic_Second.findViewById(R.id.iv_comic_pic);
            comicHolder.mTv_Comic_Name_Second = (TextView) comicHolder.mView_Comic_Second.findViewById(R.id.tv_comic_name);
            comicHolder.mTv_Comic_Chapter_Second = (TextView) comicHolder.mView_Comic_Second.findViewById(R.id.tv_comic_chapter);

            comicHolder.mView_Comic_Third = convertView.findViewById(R.id.comic_third);
            comicHolder.mRel_Comic_Pic_Third = (RelativeLayout) comicHolder.mView_Comic_Third.findViewById(R.id.rel_comic_pic);
            comicHolder.mIv_Comic_Pic_Third = (ImageView) comicHolder.mView_Comic_Third.findViewById(R.id.iv_comic_pic);
            comicHolder.mTv_Comic_Name_Third = (TextView) comicHolder.mView_Comic_Third.findViewById(R.id.tv_comic_name);
            comicHolder.mTv_Comic_Chapter_Third = (TextView) comicHolder.mView_Comic_Third.findViewById(R.id.tv_comic_chapter);

            // The click handler learns which comic was tapped from this container's tag, which is
            // set again on every bind below, so recycled rows open the comic they currently show.
            comicHolder.mRel_Comic_Pic_First.setOnClickListener(onClickListener);
            comicHolder.mRel_Comic_Pic_Second.setOnClickListener(onClickListener);
            comicHolder.mRel_Comic_Pic_Third.setOnClickListener(onClickListener);

            // Sizing is done only at creation because width and height are fixed for the adapter's
            // lifetime; recycled rows already carry these params.
            RelativeLayout.LayoutParams params_First = (RelativeLayout.LayoutParams) comicHolder.mRel_Comic_Pic_First.getLayoutParams();
            params_First.width = width;
            params_First.height = height;
            comicHolder.mRel_Comic_Pic_First.setLayoutParams(params_First);

            RelativeLayout.LayoutParams params_Second = (RelativeLayout.LayoutParams) comicHolder.mRel_Comic_Pic_Second.getLayoutParams();
            params_Second.width = width;
            params_Second.height = height;
            comicHolder.mRel_Comic_Pic_Second.setLayoutParams(params_Second);

            RelativeLayout.LayoutParams params_Third = (RelativeLayout.LayoutParams) comicHolder.mRel_Comic_Pic_Third.getLayoutParams();
            params_Third.width = width;
            params_Third.height = height;
            comicHolder.mRel_Comic_Pic_Third.setLayoutParams(params_Third);

            convertView.setTag(comicHolder);
        } else {
            comicHolder = (ComicHolder) convertView.getTag();
        }

        // Row childPosition covers comics childPosition*3 to childPosition*3+2, so row 2 shows
        // indices 6, 7 and 8; a slot past the end of the list or holding null is made INVISIBLE,
        // which keeps its space in the row.
        int first_comic = childPosition * 3;
        if (first_comic < comicArrayList.get(groupPosition).size() && comicArrayList.get(groupPosition).get(first_comic) != null) {
            comicHolder.mView_Comic_First.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getLoader().loadImageWithDefalst(comicArrayList.get(groupPosition).get(first_comic).cover_url, comicHolder.mIv_Comic_Pic_First);
            // This tag is what onClickListener casts back to ComicDetails.
            comicHolder.mRel_Comic_Pic_First.setTag(comicArrayList.get(groupPosition).get(first_comic));
            comicHolder.mTv_Comic_Name_First.setText(comicArrayList.get(groupPosition).get(first_comic).title);
            // The chapter label is the latest sequence number followed by "话".
            comicHolder.mTv_Comic_Chapter_First.setText(comicArrayList.get(groupPosition).get(first_comic).lated_seqno + "话");
        } else {
            comicHolder.mView_Comic_First.setVisibility(View.INVISIBLE);
        }

        // Same binding as the first slot, shifted by one comic.
        int second_comic = childPosition * 3 + 1;
        if (second_comic < comicArrayList.get(groupPosition).size() && comicArrayList.get(groupPosition).get(second_comic) != null) {
            comicHolder.mView_Comic_Second.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getLoader().loadImageWithDefalst(comicArrayList.get(groupPosition).get(second_comic).cover_url, comicHolder.mIv_Comic_Pic_Second);
            comicHolder.mRel_Comic_Pic_Second.setTag(comicArrayList.get(groupPosition).get(second_comic));
            comicHolder.mTv_Comic_Name_Second.setText(comicArrayList.get(groupPosition).get(second_comic).title);
            comicHolder.mTv_Comic_Chapter_Second.setText(comicArrayList.get(groupPosition).get(second_comic).lated_seqno + "话");
        } else {
            comicHolder.mView_Comic_Second.setVisibility(View.INVISIBLE);
        }

        // Same binding again for the last slot of the row.
        int third_comic = childPosition * 3 + 2;
        if (third_comic < comicArrayList.get(groupPosition).size() && comicArrayList.get(groupPosition).get(third_comic) != null) {
            comicHolder.mView_Comic_Third.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getLoader().loadImageWithDefalst(comicArrayList.get(groupPosition).get(third_comic).cover_url, comicHolder.mIv_Comic_Pic_Third);
            comicHolder.mRel_Comic_Pic_Third.setTag(comicArrayList.get(groupPosition).get(third_comic));
            comicHolder.mTv_Comic_Name_Third.setText(comicArrayList.get(groupPosition).get(third_comic).title);
            comicHolder.mTv_Comic_Chapter_Third.setText(comicArrayList.get(groupPosition).get(third_comic).lated_seqno + "话");
        } else {
            comicHolder.mView_Comic_Third.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    /**
     * convertView is ignored; the cached header for this position is returned so its open state is
     * kept.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeadHolder headHolder;

        if (!headHolders.containsKey(groupPosition)) {
            headHolder = new HeadHolder();
            headHolder.view = LayoutInflater.from(mContext).inflate(R.layout.item_comic_update_day, null);
            headHolder.mView_Line_First = headHolder.view.findViewById(R.id.line_first);
            headHolder.mView_Line_Second = headHolder.view.findViewById(R.id.line_second);
            headHolder.mView_Line_Third = headHolder.view.findViewById(R.id.line_third);
            headHolder.mTv_Day = (TextView) headHolder.view.findViewById(R.id.tv_day);
            headHolder.mIv_Face_Pic = (ImageView) headHolder.view.findViewById(R.id.face_pic);
            headHolder.mIv_Arrow = (ImageView) headHolder.view.findViewById(R.id.btn_arrow);
            headHolders.put(groupPosition, headHolder);
        } else {
            headHolder = headHolders.get(groupPosition);
        }

        // Positions 0 to 6 map to Monday through Sunday icons; any other position keeps whatever
        // image the header already had.
        switch (groupPosition) {
            case 0:
                headHolder.mIv_Face_Pic.setImageResource(R.drawable.icon_monday);
                break;
            case 1:
                headHolder.mIv_Face_Pic.setImageResource(R.drawable.icon_tuesday);
                break;
            case 2:
                headHolder.mIv_Face_Pic.setImageResource(R.drawable.icon_wednesday);
                break;
            case 3:
                headHolder.mIv_Face_Pic.setImageResource(R.drawable.icon_thursday);
                break;
            case 4:
                headHolder.mIv_Face_Pic.setImageResource(R.drawable.icon_friday);
                break;
            case 5:
                headHolder.mIv_Face_Pic.setImageResource(R.drawable.icon_saturday);
                break;
            case 6:
                headHolder.mIv_Face_Pic.setImageResource(R.drawable.icon_sunday);
                break;
            default:
                break;
        }

        // Because && binds tighter than ||, the top line is hidden for the first group or when the
        // header above exists and is closed; if the header above was never built, the line is
        // shown.
        if (groupPosition == 0 || groupPosition-1 >= 0 && headHolders.containsKey(groupPosition - 1) && !headHolders.get(groupPosition - 1).isOpened) {
            headHolder.mView_Line_First.setVisibility(View.GONE);
        } else {
            headHolder.mView_Line_First.setVisibility(View.VISIBLE);
        }

        // Reapplies the cached state so the lines and the arrow match it; closeGroup hides the top
        // line again regardless of the check above, and openGroup may show it only when the group
        // above is open.
        if (headHolder.isOpened) {
            openGroup(groupPosition);
        } else {
            closeGroup(groupPosition);
        }

        // Clamping happens after openGroup or closeGroup so those still receive the real position;
        // position 9, for example, would show days[6].
        if (groupPosition < 0)
            groupPosition = 0;
        else if (groupPosition >= days.length)
            groupPosition = days.length - 1;
        headHolder.mTv_Day.setText(days[groupPosition]);
        return headHolder.view;
    }

    /**
     * Rows are never selectable; taps are handled by the listeners on the cover containers
     * instead.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * One listener is shared by all cover containers; it opens the detail screen for the tagged
     * comic only when UIHelper.preventViolenceClick returns true.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (UIHelper.preventViolenceClick()) {
                ComicDetails comicDetails = (ComicDetails) v.getTag();
                UIHelper.showComicDetailActivity(mContext, comicDetails.comic_id, 0);
            }
        }
    };

    /**
     * Views of one child row's three cells, stored as that row view's tag.
     */
    private static class ComicHolder {
        public ImageView mIv_Comic_Pic_First;
        public TextView mTv_Comic_Name_First;
        public TextView mTv_Comic_Chapter_First;

        public ImageView mIv_Comic_Pic_Second;
        public TextView mTv_Comic_Name_Second;
        public TextView mTv_Comic_Chapter_Second;

        public ImageView mIv_Comic_Pic_Third;
        public TextView mTv_Comic_Name_Third;
        public TextView mTv_Comic_Chapter_Third;

        public RelativeLayout mRel_Comic_Pic_First;
        public RelativeLayout mRel_Comic_Pic_Second;
        public RelativeLayout mRel_Comic_Pic_Third;

        public View mView_Comic_First;
        public View mView_Comic_Second;
        public View mView_Comic_Third;
    }

    /**
     * isOpened starts true, so every header is drawn in the opened state until it is toggled.
     */
    private static class HeadHolder {
        public View mView_Line_First;
        public View mView_Line_Second;
        public View mView_Line_Third;
        public TextView mTv_Day;
        public ImageView mIv_Face_Pic;
        public ImageView mIv_Arrow;
        public View view;
        public boolean isOpened = true;
    }

    /**
     * Flips only the header's flag and views; expanding or collapsing the list rows is not done
     * here. The index must belong to a header already built by getGroupView, since the holder is
     * used without a null check.
     */
    public void onGroupClick(int index) {
        HeadHolder headHolder = headHolders.get(index);
        if (headHolder.isOpened) {
            closeGroup(index);
        } else {
            openGroup(index);
        }
    }

    /**
     * Closing shows this header's bottom line except for the last group, and hides the next
     * header's top line if that header exists; closing group 2 of 7, for example, shows group 2's
     * bottom line and hides group 3's top line.
     */
    public void closeGroup(int index) {
        HeadHolder headHolder = headHolders.get(index);
        headHolder.isOpened = false;
        headHolder.mView_Line_First.setVisibility(View.GONE);
        headHolder.mView_Line_Second.setVisibility(View.GONE);
        if (index != comicArrayList.size() - 1) {
            headHolder.mView_Line_Third.setVisibility(View.VISIBLE);
        }
        headHolder.mIv_Arrow.setImageResource(R.drawable.icon_day_closed);
        if (headHolders.containsKey(index + 1) && index + 1 < comicArrayList.size()) {
            HeadHolder next_headHolder = headHolders.get(index + 1);
            next_headHolder.mView_Line_First.setVisibility(View.GONE);
        }
    }

    /**
     * The top line is made visible only when the header above exists and is open, otherwise it is
     * left as it was; unlike closeGroup, the next header's top line is not touched here and is
     * only recomputed when getGroupView redraws that group.
     */
    public void openGroup(int index) {
        HeadHolder headHolder = headHolders.get(index);
        headHolder.isOpened = true;
        if (index != 0) {
            HeadHolder above_headHolder = headHolders.get(index - 1);
            if (above_headHolder != null && above_headHolder.isOpened) {
                headHolder.mView_Line_First.setVisibility(View.VISIBLE);
            }
        }
        headHolder.mView_Line_Second.setVisibility(View.VISIBLE);
        headHolder.mView_Line_Third.setVisibility(View.GONE);
        headHolder.mIv_Arrow.setImageResource(R.drawable.icon_day_opened);
    }

}
