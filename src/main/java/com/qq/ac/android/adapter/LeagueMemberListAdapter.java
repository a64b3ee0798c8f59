/*
 * Binds league members into rows showing avatar, badge icon, level, VIP state, nickname and a rank
 * label, with section headers that split the first admin_count rows from the rest. Rows are ranked
 * by position alone, so setData must receive the admins first. Row 0 gets the top rank, rows 1 to
 * admin_count-1 the second rank, and row admin_count opens the member section, whose header shows
 * the public member_num. Clicking a row opens one of two profile screens through UIHelper, chosen
 * by isTalent. The row's position is read from the ViewHolder stored as the view's tag.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.LeagueMember;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.view.LvIcon;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.VipIcon;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class LeagueMemberListAdapter extends BaseAdapter {
    /**
     * setData clears and refills this list, so it holds its own references, and later changes to
     * the caller's list are not seen.
     */
    private List<LeagueMember> member_list = new ArrayList<>();
    private Context mContext;
    private int admin_count;
    /**
     * Read at bind time and shown only in the member section header at row admin_count; callers
     * assign it directly.
     */
    public int member_num;

    public LeagueMemberListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * data must be non-null because addAll throws on null. Nothing is notified here, so the caller
     * must call notifyDataSetChanged for the list to redraw.
     */
    public void setData(List<LeagueMember> data, int admin_count) {
        this.admin_count = admin_count;
        member_list.clear();
        member_list.addAll(data);
    }

    @Override
    public int getCount() {
        return member_list == null ? 0 : member_list.size();
    }

    @Override
    public Object getItem(int position) {
        return member_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // An inflated row keeps its ViewHolder as its tag, and both click listeners read that same
        // tag back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_league_member, null);
            vh = new ViewHolder();
            vh.mRel_Header = (RelativeLayout) convertView.findViewById(R.id.rel_head);
            vh.mTv_Header = (TextView) convertView.findViewById(R.id.head_name);
            vh.mIv_Pic = (RoundImageView) convertView.findViewById(R.id.qqhead);
            vh.mIv_Type = (ImageView) convertView.findViewById(R.id.imageType);
            vh.mTv_Name = (TextView) convertView.findViewById(R.id.nickname);
            vh.mView_Lv = (LvIcon) convertView.findViewById(R.id.detailLevel);
            vh.mView_Vip = (VipIcon) convertView.findViewById(R.id.detailVip);
            vh.mTv_Position = (TextView) convertView.findViewById(R.id.position);
            vh.mView_Line = convertView.findViewById(R.id.line);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        LeagueMember info = member_list.get(position);
        // Stored on every bind, not only on inflate, because a recycled row must report its
        // current position to the shared click listeners.
        vh.position = position;
        if (info.qqHead != null) {
            // String.replace changes every "s=640" in the avatar address to "s=100" before
            // loading; an address without that text loads unchanged.
            ImageLoaderHelper.getLoader().loadImageWithDefalst(info.qqHead.replace("s=640", "s=100"), vh.mIv_Pic);
        } else {
            vh.mIv_Pic.setImageResource(R.drawable.cover_default);
        }
        if (info.isArtist == 1) {
            vh.mIv_Type.setVisibility(View.GONE);
        } else if (info.isArtist == 2) {
            vh.mIv_Type.setVisibility(View.VISIBLE);
            vh.mIv_Type.setImageResource(R.drawable.dav);
        }
        // Checked after isArtist, so a talent row shows the star5 icon even when isArtist is 2.
        if (info.isTalent == 2) {
            vh.mIv_Type.setVisibility(View.VISIBLE);
            vh.mIv_Type.setImageResource(R.drawable.star5);
        }
        vh.mView_Lv.setLv(info.level + "");
        if (info.isVip == 1) {
            vh.mView_Vip.setNoVip();
        } else if (info.isVip == 2) {
            vh.mView_Vip.setIsVip();
        }
        if (info.nickName != null)
            vh.mTv_Name.setText(StringEscapeUtils.unescapeHtml4(info.nickName));
        else
            vh.mTv_Name.setText("");
        // With admin_count = 3, row 0 gets the top label, rows 1 and 2 the second label, and row 3
        // onward no label. With admin_count 0 or 1, only row 0 is labelled.
        if (position == 0) {
            vh.mTv_Position.setVisibility(View.VISIBLE);
            vh.mTv_Position.setText("团长");
        } else if (position <= admin_count - 1) {
            vh.mTv_Position.setVisibility(View.VISIBLE);
            vh.mTv_Position.setText("副团长");
        } else {
            vh.mTv_Position.setVisibility(View.GONE);
        }
        // Same example: row 0 shows the admin header and row 3 shows the member header with
        // member_num. With admin_count 0, row 0 takes the first branch, so the member header never
        // appears.
        if (position == 0) {
            vh.mRel_Header.setVisibility(View.VISIBLE);
            vh.mTv_Header.setText("管理员");
        } else if (position == admin_count) {
            vh.mRel_Header.setVisibility(View.VISIBLE);
            vh.mTv_Header.setText("社团成员 ( " + member_num + "人 )");
        } else {
            vh.mRel_Header.setVisibility(View.GONE);
        }
        // Hides the divider under the last admin row, where the member header follows; that is row
        // 2 when admin_count is 3.
        if (position == admin_count - 1) {
            vh.mView_Line.setVisibility(View.GONE);
        } else {
            vh.mView_Line.setVisibility(View.VISIBLE);
        }
        // The listener is set on every bind because a recycled row may switch between a talent and
        // a non-talent member.
        if (info.isTalent == 2) {
            convertView.setOnClickListener(gotoDarenActivityListener);
        } else {
            convertView.setOnClickListener(gotoVisitorCenterActivityListener);
        }
        return convertView;
    }


    public static class ViewHolder {
        public RelativeLayout mRel_Header;
        public TextView mTv_Header;
        public RoundImageView mIv_Pic;
        public ImageView mIv_Type;
        public TextView mTv_Name;
        public LvIcon mView_Lv;
        public VipIcon mView_Vip;
        public TextView mTv_Position;
        public View mView_Line;
        public int position;
    }

    private View.OnClickListener gotoVisitorCenterActivityListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the holder set in getView, and vh.position indexes member_list at click
            // time.
            ViewHolder vh = (ViewHolder) v.getTag();
            UIHelper.showUserActivity(mContext, member_list.get(vh.position).hostQq);
        }
    };

    private View.OnClickListener gotoDarenActivityListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ViewHolder vh = (ViewHolder) v.getTag();
            UIHelper.showDarenActivity(mContext, member_list.get(vh.position).hostQq);
        }
    };
}
