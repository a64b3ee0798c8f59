/*
 * Shows a user's comment history as ListView rows, each naming the target comic, prpr or topic,
 * the action, the target user and the comment text, or one state panel outside list mode. The
 * fields type, mView_Main, the state layouts and emptyString are inherited from HeaderViewAdapter.
 * Here type 3 means rows, and 0, 1 and anything else show the loading, empty and error sections.
 * The constructor registers onItemClick on the given ListView, and row taps open a comment detail,
 * prpr detail or topic detail screen. Tapping the target nickname opens that user's page.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comment;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.activity.TopicCommentDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 说明:用户评论Apdater
 */
public class UserCommentAdapter extends HeaderViewAdapter implements AdapterView.OnItemClickListener{
    protected Activity mActivity;
    private List<Comment> data = new ArrayList<>();

    /**
     * The adapter registers itself as the list's item click listener, so listView should be the
     * list this adapter backs; data is kept by reference.
     */
    public UserCommentAdapter(Activity activity, List<Comment> data, ListView listView) {
        this.mActivity = activity;
        this.data = data;
        listView.setOnItemClickListener(this);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (type == 3) {

            ViewHolder holder = null;

            // A convertView whose tag is not a ViewHolder, such as the state panel, is dropped and
            // a new row inflated.
            if(convertView == null || !(convertView.getTag() instanceof ViewHolder)) {

                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.item_user_comment, parent, false);
                holder.comic_title = (TextView) convertView.findViewById(R.id.comic_title);
                holder.comment_date = (TextView) convertView.findViewById(R.id.comment_date);
                holder.comment_action = (TextView) convertView.findViewById(R.id.comment_action);
                holder.user_nick = (TextView) convertView.findViewById(R.id.user_nick);
                holder.target_content = (TextView) convertView.findViewById(R.id.target_content);
                holder.comment_content = (TextView) convertView.findViewById(R.id.comment_content);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder)convertView.getTag();
            }



            final  Comment comment = data.get(position);
            // targetType 0 and 1 show a prpr or comic title, 2 and 3 the same topic label. isPrpr
            // non-null and not "1" selects the prpr form, null or "1" the comic form; the same
            // test recurs below and in onItemClick.
            if (comment.targetType == 0 || comment.targetType == 1){
                if(comment.isPrpr != null && !comment.isPrpr.equals("1")){
                    holder.comic_title.setText("prpr\"" + comment.getTitle() + "\"");
                }else {
                    holder.comic_title.setText("漫画《" + comment.getTitle() + "》");
                }
            } else if (comment.targetType == 2){
                holder.comic_title.setText("话题");
            } else if (comment.targetType == 3) {
                holder.comic_title.setText("话题");
            }
            holder.comment_date.setText(comment.getDate());
            // commentType 1 is a reply and shows the first 10 characters of the target comment; 2
            // is a topic comment, whose title is shown for comics but left out for prpr.
            if (comment.getCommentType() == 1) {
                holder.comment_action.setText(mActivity.getResources().getString(R.string.comment_reply));
                holder.target_content.setText("的评论：“" +
                        getSubString(comment.getTargetContent(), 10) + "”");
            }else if (comment.getCommentType() == 2) {
                holder.comment_action.setText(mActivity.getResources().getString(R.string.detail_comment));
                if(comment.isPrpr != null && !comment.isPrpr.equals("1")){
                    holder.target_content.setText("的话题：");
                }else {
                    holder.target_content.setText("的话题：《"+ getSubString(comment.getTargetContent(), 10) +"》");
                }
            }
            // An empty target nickname shows a masked placeholder; otherwise it is cut to 6
            // characters and padded with spaces.
            holder.user_nick.setText(StringUtil.isEmpty(comment.getTargetNick()) ?
                    " **** " : " " + getSubString(comment.getTargetNick(), 6) + " ");

            holder.comment_content.setText(StringUtil.getEmotionContent(mActivity,
                    holder.comment_content, StringEscapeUtils.unescapeHtml4(comment.getContent())));

            // A new listener per bind captures this row's comment; talent users open the daren
            // page and others the user page, both by target uin.
            holder.user_nick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (comment.isTalent()) {
                        UIHelper.showDarenActivity(mActivity, String.valueOf(comment.getTargetUin()));
                    } else {
                        UIHelper.showUserActivity(mActivity, String.valueOf(comment.getTargetUin()));
                    }
                }
            });

        } else {
            if (mView_Main == null) {
                mView_Main = LayoutInflater.from(mActivity).inflate(
                        R.layout.layout_list_loading_errore_mpty, null);
                mLin_Loading = (LinearLayout) mView_Main.findViewById(R.id.loading);
                mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
                mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);
                mTv_Empty = (TextView) mView_Main.findViewById(R.id.empty_tx);
            }
            convertView = mView_Main;
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The state panel is sized to wrap its content.
            mView_Main.setLayoutParams(lp);
            mLin_Loading.setVisibility(View.GONE);
            mLin_Empty.setVisibility(View.GONE);
            mLin_Error.setVisibility(View.GONE);
            // 根据状态控制显示view
            if (type == 0) {
                mLin_Loading.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                mLin_Empty.setVisibility(View.VISIBLE);
            } else {
                mLin_Error.setVisibility(View.VISIBLE);
            }
            if (emptyString != null
                    && !emptyString.equals("")) {
                mTv_Empty.setText(emptyString);
            }
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return type == 3 ? data.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        // Outside list mode getCount still reports one item, so 0 is returned instead of reading
        // data.
        return type == 3 ? data.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        TextView comic_title;
        TextView comment_date;
        TextView comment_action;
        TextView target_content;
        TextView user_nick;
        TextView comment_content;
    }

    /**
     * id comes from getItemId and equals the adapter position, so it indexes data even when header
     * rows shift the list position; header rows report a negative id and are skipped.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 容错处理，当没有数据时，Adapter处理低级错误
        if (type == 3 && id >= 0) {
            Comment comment = data.get((int)id);

            // Replies open TopicCommentDetailActivity with the comment's ids and target user; prpr
            // and comic comments get different extras.
            if (comment.getCommentType() == 1) {
                Intent intent = new Intent();
                if(comment.isPrpr != null && !comment.isPrpr.equals("1")){
                    // The prpr branch passes comment type 2 and reuses the topic id as the prpr
                    // id. The comic branch passes the title instead. Both open TopicCommentDetailActivity.
                    intent.putExtra("STR_MSG_TOPIC_ID", comment.getTopicId());
                    intent.putExtra("STR_MSG_COMIC_ID", comment.getComicId());
                    intent.putExtra("STR_MSG_COMMENT_ID", comment.getCommentId());
                    intent.putExtra("STR_MSG_PARENT_ID", comment.getParentId());
                    intent.putExtra("STR_TO_UIN_ID", String.valueOf(comment.getTargetUin()));
                    intent.putExtra("STR_TO_NICK_ID", comment.getTargetNick());
                    intent.putExtra("BOOL_IS_SHOW_TOPIC_BTN", true);
                    intent.putExtra("BOOL_IS_SECOND_REPLY", false);
                    intent.putExtra("INT_COMMENT_TYPE", 2);
                    intent.putExtra("STR_MSG_PRPR_ID", comment.getTopicId());
                } else {
                    intent.putExtra("STR_MSG_TOPIC_ID", comment.getTopicId());
                    intent.putExtra("STR_MSG_COMIC_ID", comment.getComicId());
                    intent.putExtra("STR_MSG_COMIC_TITLE_ID", comment.getTitle());
                    intent.putExtra("STR_MSG_COMMENT_ID", comment.getCommentId());
                    intent.putExtra("STR_MSG_PARENT_ID", comment.getParentId());
                    intent.putExtra("STR_TO_UIN_ID", String.valueOf(comment.getTargetUin()));
                    intent.putExtra("STR_TO_NICK_ID", comment.getTargetNick());
                    intent.putExtra("BOOL_IS_SHOW_TOPIC_BTN", true);
                    intent.putExtra("BOOL_IS_SECOND_REPLY", false);
                    intent.setClass(mActivity, TopicCommentDetailActivity.class);
                }
                intent.setClass(mActivity, TopicCommentDetailActivity.class);
                mActivity.startActivity(intent);
            } else if (comment.getCommentType() == 2) {
                if(comment.isPrpr != null && !comment.isPrpr.equals("1")){
                    UIHelper.showPrprDetailActivity(mActivity,comment.getTopicId());
                }else {
                    UIHelper.showTopicDetailActivity(mActivity,comment.getTopicId(),comment.getCommentId(),comment.getTitle());
                }
            }
        }
    }

    /**
     * Returns str unchanged when its length is at most limit, else the first limit characters plus
     * "...": "abcdefghijkl" with 10 gives "abcdefghij...". Null or empty gives "", and a negative
     * limit leaves only "...".
     */
    private String getSubString (String str, int limit) {
        if (!StringUtil.isEmpty(str)) {
            if (limit < str.length()) {
                str = str.substring(0, Math.max(limit, 0)) + "...";
            }
        } else {
            str = "";
        }
        return str;
    }

}
