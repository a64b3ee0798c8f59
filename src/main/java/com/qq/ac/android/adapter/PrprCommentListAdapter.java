/*
 * Binds a list of comments to a ListView, showing for each row the avatar, nickname, artist and
 * VIP badges, level, floor number, date, emoji-expanded content and an inline list of replies.
 * Each comment row with replies gets its own inner adapter over that comment's replies. Row views
 * are recycled through holder objects stored as view tags. Shared click listeners find their
 * target from tags that getView resets on every bind. The reply tag carries a position; the head
 * and name tags carry a user id. Tapping a comment row opens the reply screen for that comment,
 * and tapping a name or head opens that user's page.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.CommentInfo;
import com.qq.ac.android.bean.ReplyInfo;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.LvIcon;
import com.qq.ac.android.view.MyListView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.VipIcon;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Adapter for the outer comment list; the data list and activity passed in are used by getView and
 * the nested reply adapters.
 */
public class PrprCommentListAdapter extends BaseAdapter {

    private List<CommentInfo> data;
    private Activity activity;
    /**
     * Passed unchanged to the reply screens opened from a row or a reply line.
     */
    private String prpr_id;

    public PrprCommentListAdapter(List<CommentInfo> data, Activity activity, String prpr_id) {
        this.data = data;
        this.activity = activity;
        this.prpr_id = prpr_id;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private View.OnClickListener gotoReplyListActiviyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row position that getView sets on the reply-count view at each bind.
            int position = Integer.parseInt(v.getTag().toString());
            CommentInfo commentInfo = data.get(position);
        }
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycles the row view when possible and then rebinds every field from the CommentInfo at
        // this position.
        CommentHolder holder = null;
        if(convertView == null){
            holder = new CommentHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_topic_detail_comment,null);
            holder.mIv_QQHead = (RoundImageView) convertView.findViewById(R.id.qqhead);
            holder.mView_Click_Head = convertView.findViewById(R.id.click_head);
            holder.mTv_Comment_Seq = (TextView) convertView.findViewById(R.id.comment_seq);
            holder.mIv_Top = (ImageView) convertView.findViewById(R.id.iv_top);
            holder.mTv_NickName = (TextView) convertView.findViewById(R.id.nickname);
            holder.mIv_isArtist = (ImageView) convertView.findViewById(R.id.imageType);
            holder.mTv_isVip = (VipIcon) convertView.findViewById(R.id.detailVip);
            holder.mTv_level = (LvIcon) convertView.findViewById(R.id.detailLevel);
            holder.mTv_Date = (TextView) convertView.findViewById(R.id.date);
            holder.mIv_Enter_Comment = (ImageView) convertView.findViewById(R.id.enter_comment);
            holder.mTv_Content = (TextView) convertView.findViewById(R.id.content);
            holder.mView_Line = convertView.findViewById(R.id.line);
            holder.mList_Reply = (MyListView) convertView.findViewById(R.id.reply_list);
            holder.mTv_Reply_Count = (TextView) convertView.findViewById(R.id.reply_count);
            // These listeners are attached only once, when the row is inflated, so they must read
            // their target from tags that are reset below on each bind; otherwise a recycled row
            // would act on its previous comment.
            holder.mTv_Reply_Count.setOnClickListener(gotoReplyListActiviyListener);
            holder.mView_Click_Head.setOnClickListener(gotoVisitorCenterActivityListener);
            holder.mTv_NickName.setOnClickListener(gotoVisitorCenterActivityListener);
            convertView.setTag(holder);
        }else{
            holder = (CommentHolder) convertView.getTag();
        }
        final CommentInfo info = data.get(position);
        holder.mIv_Enter_Comment.setTag(position);
        holder.mTv_Reply_Count.setTag(position);
        holder.mView_Click_Head.setTag(info.getHostQq());
        holder.mTv_NickName.setTag(info.getHostQq());

        // A new listener is made per bind so it captures the current info rather than the one the
        // recycled view last showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showPrprReplyCommentActivity(activity, prpr_id, info);
            }
        });

        if (info.getQqhead() != null) {
            // Every occurrence of "s=640" in the avatar URL is rewritten to "s=100" before
            // loading; a null URL shows the default cover instead.
            ImageLoaderHelper.getLoader().loadImageWithDefalst(info.getQqhead().replace("s=640", "s=100"), holder.mIv_QQHead);
        } else {
            holder.mIv_QQHead.setImageResource(R.drawable.cover_default);
        }
        // Only the values 1 and 2 change the badge; any other value leaves the visibility the
        // recycled view already had. The VIP check below works the same way.
        if (info.isArtist == 1) {
            holder.mIv_isArtist.setVisibility(View.GONE);
        } else if (info.isArtist == 2) {
            holder.mIv_isArtist.setVisibility(View.VISIBLE);
            holder.mIv_isArtist.setImageResource(R.drawable.dav);
        }
        holder.mTv_level.setLv(info.level + "");
        if (info.isVip == 1) {
            holder.mTv_isVip.setNoVip();
        } else if (info.isVip == 2) {
            holder.mTv_isVip.setIsVip();
        }

        if (info.isTopComment()) {
            holder.mIv_Top.setVisibility(View.VISIBLE);
        }else{
            holder.mIv_Top.setVisibility(View.GONE);
        }

        // The floor number gets the suffix 楼, so floorSeq 3 shows as "3楼".
        holder.mTv_Comment_Seq.setText(info.floorSeq + "楼");

        if (info.getNickName() != null) {
            holder.mTv_NickName.setText(StringEscapeUtils.unescapeHtml4(info.getNickName()));
        } else {
            holder.mTv_NickName.setText("");
        }
        holder.mTv_Date.setText(info.getDate());
        // A null content is written back into the model as an empty string so the unescape and
        // emoji step below always gets text.
        if (info.getContent() == null) {
            info.setContent("");
        }
        holder.mTv_Content.setText(StringUtil.getEmotionContent(activity, holder.mTv_Content, StringEscapeUtils.unescapeHtml4(info.getContent())));

        // With no replies, the divider and nested list are hidden. Otherwise a fresh replyAdapter
        // is built for this comment on each bind.
        if (info.getReplyList() == null || info.getReplyList().size() == 0) {
            holder.mView_Line.setVisibility(View.GONE);
            holder.mList_Reply.setVisibility(View.GONE);

        } else {
            holder.adapter = new replyAdapter(info);
            holder.mList_Reply.setAdapter(holder.adapter);
            holder.mView_Line.setVisibility(View.VISIBLE);
            holder.mList_Reply.setVisibility(View.VISIBLE);
        }
        // The "more" link shows only above 15 replies, counting those not shown inline; replyCount
        // 20 with 3 inline replies gives "更多17条回复>".
        if (info.replyCount > 15) {
            holder.mTv_Reply_Count.setVisibility(View.VISIBLE);
            holder.mTv_Reply_Count.setText("更多" + (info.replyCount - (info.getReplyList() == null ? 0 : info.getReplyList().size())) + "条回复>");
        } else {
            holder.mTv_Reply_Count.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Shared by the head, nickname, from and to views; each view's tag holds the user id to open.
     */
    private View.OnClickListener gotoVisitorCenterActivityListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UIHelper.showUserActivity(activity, v.getTag().toString());
        }
    };

    /**
     * View references found once per inflated row and kept in the row's tag, so rebinding skips
     * findViewById.
     */
    private static class CommentHolder{
        public RoundImageView mIv_QQHead;
        public View mView_Click_Head;
        public TextView mTv_Comment_Seq;
        public ImageView mIv_Top;
        public TextView mTv_NickName;
        public ImageView mIv_isArtist;
        public VipIcon mTv_isVip;
        public TextView mTv_Date;
        public LvIcon mTv_level;
        public ImageView mIv_Enter_Comment;
        public TextView mTv_Content;
        public View mView_Line;
        public MyListView mList_Reply;
        public TextView mTv_Reply_Count;
        public replyAdapter adapter;
    }

    /*-------回复回复列表部分-----*/

    private class replyAdapter extends BaseAdapter{

        /**
         * Source of the reply rows. The outer getView creates this adapter only when the reply
         * list is non-null and non-empty, so getCount can read its size.
         */
        private CommentInfo commentInfo;
        private int nameColor;
        public replyAdapter(CommentInfo commentInfo){
            this.commentInfo = commentInfo;
            // The name colour is looked up once per adapter and used for every nickname span.
            nameColor = ComicApplication.getInstance().getResources().getColor(R.color.orange);
        }

        @Override
        public int getCount() {
            return commentInfo.getReplyList().size();
        }

        @Override
        public Object getItem(int position) {
            return commentInfo.getReplyList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReplyHolder holder = null;
            if(convertView == null){
                holder = new ReplyHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_reply,null);
                holder.mTv_Reply = (TextView) convertView.findViewById(R.id.reply);
                holder.mTv_From = (TextView) convertView.findViewById(R.id.from);
                holder.mTv_To = (TextView) convertView.findViewById(R.id.to);
                // Reads the reply index from the tag set at bind time and opens the chat-reply
                // screen for that reply's comment id and author.
                holder.mTv_Reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = Integer.parseInt(v.getTag().toString());
                        ReplyInfo replyInfo = commentInfo.replyList.get(position);

                        UIHelper.ShowChatReplyActivity(activity,prpr_id, commentInfo, replyInfo.commentId, replyInfo.fromUin, replyInfo.fromNick);
                    }
                });
                holder.mTv_From.setOnClickListener(gotoVisitorCenterActivityListener);
                holder.mTv_To.setOnClickListener(gotoVisitorCenterActivityListener);
                convertView.setTag(holder);
            }else{
                holder = (ReplyHolder) convertView.getTag();
            }
            ReplyInfo replyInfo = commentInfo.getReplyList().get(position);
            holder.mTv_Reply.setTag(position);
            holder.mTv_From.setTag(replyInfo.fromUin);
            holder.mTv_To.setTag(replyInfo.toUin);
            SpannableString ss;
            // Uses the "from回复to:" form only when both toNick and toUin are non-empty; otherwise
            // the line reads "from:".
            if (replyInfo.toNick != null && !replyInfo.toNick.equals("") && replyInfo.toUin != null && !replyInfo.toUin.equals("")) {
                String result = StringEscapeUtils.unescapeHtml4(replyInfo.fromNick + "回复" + replyInfo.toNick + ":");
                int size1 = StringEscapeUtils.unescapeHtml4(replyInfo.fromNick).length();
                // The offsets mark the two nicknames in the unescaped prefix. For fromNick "Amy"
                // and toNick "Bo", the text starts "Amy回复Bo:", so spans cover [0,3) and [5,7); the
                // 2 skips the two characters of 回复.
                int size2 = size1 + 2;
                int size3 = size2 + StringEscapeUtils.unescapeHtml4(replyInfo.toNick).length();
                ss = new SpannableString(StringUtil.getEmotionContent(activity, holder.mTv_Reply, result + StringEscapeUtils.unescapeHtml4(replyInfo.content)));
                ss.setSpan(new ForegroundColorSpan(nameColor), 0, size1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(nameColor), size2, size3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.mTv_To.setVisibility(View.VISIBLE);
                // The from and to views get the raw nicknames, and their tags hold the uins used
                // by the user-page listener.
                holder.mTv_From.setText(replyInfo.fromNick);
                holder.mTv_To.setText(replyInfo.toNick);
            } else {
                // A single span colours just the sender's nickname, from 0 to its unescaped
                // length.
                String result = StringEscapeUtils.unescapeHtml4(replyInfo.fromNick + ":");
                int size = StringEscapeUtils.unescapeHtml4(replyInfo.fromNick).length();
                ss = new SpannableString(StringUtil.getEmotionContent(activity, holder.mTv_Reply, result + StringEscapeUtils.unescapeHtml4(replyInfo.content)));
                ss.setSpan(new ForegroundColorSpan(nameColor), 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.mTv_To.setVisibility(View.GONE);
                holder.mTv_From.setText(replyInfo.fromNick);
            }
            holder.mTv_Reply.setText(ss);
            return convertView;
        }
    }

    /**
     * View references for one reply line, kept in that line's tag.
     */
    private static class ReplyHolder{
        TextView mTv_Reply;
        TextView mTv_From;
        TextView mTv_To;
    }
}
