/*
 * Lists one user's comments in a ListView, or a single status row when the list is not ready. When
 * the inherited type is 3, row 0 is a pull-to-refresh header of height firstHeight and rows 1 to n
 * show data[position - 1]. For any other type, one cached row shows loading (0), empty (1) or
 * error (anything else). The constructor registers the adapter as the list's item click listener.
 * Clicking a comment row opens either a reply list or a topic or prpr detail page for that
 * comment.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comment;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.ui.ReplyListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;

public class VisitorCommentAdapter extends HeaderViewAdapter implements AdapterView.OnItemClickListener {

    /**
     * Tagged only on comment rows; the header row gets no tag, so the instanceof check in getView
     * refuses to reuse it as a comment row.
     */
    private static class ViewHolder {
        TextView comic_title;
        TextView comment_action;
        TextView comment_date;
        TextView target_content;
        TextView user_nick;
        TextView comment_content;

    }

    protected Activity mActivity;
    private List<Comment> data = new ArrayList<Comment>();
    /**
     * Height in pixels given to the header row's layout params.
     */
    private int firstHeight;

    public VisitorCommentAdapter(Activity activity, List<Comment> data, ListView listView, int firstHeight) {
        mActivity = activity;
        this.data = data;
        this.firstHeight = firstHeight;
        // Replaces any item click listener already set on the list.
        listView.setOnItemClickListener(this);
    }

    @Override
    public int getCount() {
        // With 5 comments and type 3 there are 6 rows: the header plus 5 comments. Any other type
        // has exactly one row.
        return type == 3 ? data.size() + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Indexes are shifted by the header, so position must be at least 1 when type is 3. Other
        // types return the boxed Integer 0.
        return type == 3 ? data.get(position - 1) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (type == 3) {
            // The header is inflated again on every call, and its progress and text views are
            // stored in inherited fields.
            if (position == 0) {
                convertView = (LinearLayout) LayoutInflater.from(mActivity).
                        inflate(R.layout.latout_comic_detail_list_header, null);

                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, firstHeight);
                convertView.setLayoutParams(params);

                // 引入p2refresh
                mProgressBar = (ProgressBar) convertView.findViewById(R.id.head_progressBar);
                mTipsTextView = (TextView) convertView.findViewById(R.id.head_tipsTextView);
                mLastUpdatedTextView = (TextView) convertView.findViewById(R.id.head_lastUpdatedTextView);

                // Shows the last-updated resource string followed by the current time in the
                // pattern "yyyy.MM.dd HH:mm".
                mLastUpdatedTextView.setText(mActivity.getResources().getString(R.string.p2refresh_refresh_lasttime)
                        + new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(new Date()));
            } else {
                final ViewHolder holder;
                if (convertView != null && (convertView.getTag() instanceof ViewHolder)) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_user_comment, parent, false);
                    holder.comic_title = (TextView) convertView.findViewById(R.id.comic_title);
                    holder.comment_date = (TextView) convertView.findViewById(R.id.comment_date);
                    holder.comment_action = (TextView) convertView.findViewById(R.id.comment_action);
                    holder.user_nick = (TextView) convertView.findViewById(R.id.user_nick);
                    holder.target_content = (TextView) convertView.findViewById(R.id.target_content);
                    holder.comment_content = (TextView) convertView.findViewById(R.id.comment_content);
                    convertView.setTag(holder);
                }

                final Comment comment = data.get(position - 1);
                // For target_type 0 or 1 the title is wrapped as 漫画《title》 when is_prpr is null or
                // "1", and as prpr"title" otherwise. For target_type 2 it is shown plain, and any
                // other value leaves comic_title unset.
                if (comment.target_type == 0 || comment.target_type == 1) {
                    if (comment.is_prpr == null || comment.is_prpr.equals("1")) {
                        holder.comic_title.setText("漫画《" + comment.getTitle()
                                + "》");

                    } else {
                        holder.comic_title.setText("prpr\"" + comment.getTitle()
                                + "\"");
                    }
                } else if (comment.target_type == 2) {
                    holder.comic_title.setText(comment.getTitle());

                }

                holder.comment_date.setText(comment.getDate());
                // Type 1 quotes the target comment, and type 2 names the target topic. Both cut
                // the target text to 10 characters, so a 12-character text shows its first 10
                // followed by "...".
                if (comment.getComment_type() == 1) {
                    holder.comment_action.setText(mActivity.getResources().getString(R.string.comment_reply));
                    holder.target_content.setText("的评论：“" + getSubString(comment.getTarget_content(), 10) + "”");

                } else if (comment.getComment_type() == 2) {
                    holder.comment_action.setText(mActivity.getResources().getString(R.string.detail_comment));
                    if (comment.is_prpr == null || comment.is_prpr.equals("1")) {
                        holder.target_content.setText("的话题：《" + getSubString(comment.getTarget_content(), 10) + "》");
                    } else {
                        // prpr topics show only the label, without the target content.
                        holder.target_content.setText("的话题：");
                    }
                }

                // An empty target nick shows " **** ". Otherwise it is cut to 6 characters and
                // padded with spaces, so "abcdefgh" becomes " abcdef... ".
                holder.user_nick.setText(StringUtil.isEmpty(comment.getTarget_nick()) ? " **** " : " " + getSubString(comment.getTarget_nick(), 6) + " ");
                // HTML entities are unescaped before the text goes to getEmotionContent, which
                // produces the displayed content.
                holder.comment_content.setText(StringUtil.getEmotionContent(mActivity, holder.comment_content,
                        StringEscapeUtils.unescapeHtml4(comment.getContent())));

                // The listener captures this row's comment and opens the talent page or the user
                // page, keyed by the target uin as a string.
                holder.user_nick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (comment.isTalent()) {
                            UIHelper.showDarenActivity(mActivity, String.valueOf(comment.getTarget_uin()));
                        } else {
                            UIHelper.showUserActivity(mActivity, String.valueOf(comment.getTarget_uin()));
                        }
                    }
                });
            }
        } else {
            // The status view is inflated once into the inherited mView_Main and reused for every
            // status row.
            if (mView_Main == null) {
                mView_Main = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_loading_errore_mpty, null);
                mLin_Loading = (LinearLayout) mView_Main.findViewById(R.id.loading);
                mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
                mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);
                mTv_Empty = (TextView) mView_Main.findViewById(R.id.empty_tx);
            }
            convertView = mView_Main;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            // Sets the row height to 1.3 times the screen height, so the status row is taller than
            // the screen.
            params.height = (int) (DeviceManager.getInstance().getScreenHeight() * 1.3);

            mView_Main.setLayoutParams(params);
            // All sections are hidden first because the cached view may still show an earlier
            // state.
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

            // emptyString replaces the empty text only when it is non-null and non-empty.
            // Otherwise the earlier text stays.
            if (emptyString != null && !emptyString.equals("")) {
                mTv_Empty.setText(emptyString);
            }
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // Clicks act only when the comments are shown. id comes from getItemId, which returns the
        // position, so id > 0 skips the header and id - 1 is the data index.
        if (type == 3) {
            if (id > 0) {
                final Comment comment = data.get((int) (id - 1));
                // Reply comments open ReplyListActivity. The non-prpr extras include the title,
                // while prpr extras add INT_COMMENT_TYPE 2 and use the topic id as
                // STR_MSG_PRPR_ID.
                if (comment.getComment_type() == 1) {
                    TopicInfo tInfo = new TopicInfo();
                    tInfo.setComic_id(comment.getComic_id());
                    tInfo.setTopic_id(comment.getTopic_id());
                    tInfo.setComment_id(comment.getComment_id());
                    tInfo.setDate(comment.getDate());
                    tInfo.setContent(comment.getTarget_content());

                    Intent intent = new Intent();
                    if (comment.is_prpr == null || comment.is_prpr.equals("1")) {
                        intent.putExtra("STR_MSG_TOPIC_ID", comment.getTopic_id());
                        intent.putExtra("STR_MSG_COMIC_ID", comment.getComic_id());
                        intent.putExtra("STR_MSG_COMIC_TITLE_ID", comment.getTitle());
                        intent.putExtra("STR_MSG_COMMENT_ID", comment.getComment_id());
                        intent.putExtra("STR_MSG_PARENT_ID", comment.getParent_id());
                        intent.putExtra("STR_TO_UIN_ID", String.valueOf(comment.getTarget_uin()));
                        intent.putExtra("STR_TO_NICK_ID", comment.getTarget_nick());
                        intent.putExtra("BOOL_IS_SHOW_TOPIC_BTN", true);
                        intent.putExtra("BOOL_IS_SECOND_REPLY", false);
                        intent.setClass(mActivity, ReplyListActivity.class);
                    } else {
                        intent.putExtra("STR_MSG_TOPIC_ID", comment.getTopic_id());
                        intent.putExtra("STR_MSG_COMIC_ID", comment.getComic_id());
                        intent.putExtra("STR_MSG_COMMENT_ID", comment.getComment_id());
                        intent.putExtra("STR_MSG_PARENT_ID", comment.getParent_id());
                        intent.putExtra("STR_TO_UIN_ID", String.valueOf(comment.getTarget_uin()));
                        intent.putExtra("STR_TO_NICK_ID", comment.getTarget_nick());
                        intent.putExtra("BOOL_IS_SHOW_TOPIC_BTN", true);
                        intent.putExtra("BOOL_IS_SECOND_REPLY", false);
                        intent.putExtra("INT_COMMENT_TYPE", 2);
                        intent.putExtra("STR_MSG_PRPR_ID", comment.getTopic_id());
                    }
                    intent.setClass(mActivity, ReplyListActivity.class);
                    mActivity.startActivity(intent);
                } else if (comment.getComment_type() == 2) {

                    // Topic comments open the topic detail page, or the prpr detail page by topic
                    // id when is_prpr is set to anything other than "1".
                    if (comment.is_prpr == null || comment.is_prpr.equals("1")) {
                        UIHelper.showTopicDetailActivity(mActivity, comment.getComic_id(),
                                comment.getTopic_id(), comment.getComment_id(), comment.getTitle());
                    } else {
                        UIHelper.showPrprDetailActivity(mActivity, comment.getTopic_id());
                    }
                }


            }

        }
    }

    /**
     * Returns "" when StringUtil.isEmpty(str) is true. Otherwise it returns str, or its first
     * length characters plus "..." when longer. For example, getSubString("abcdefghijkl", 10)
     * gives "abcdefghij...".
     */
    private String getSubString(String str, int length) {
        String content = "";
        if (!StringUtil.isEmpty(str)) {
            content = str;
            if (length < content.length()) {
                content = content.substring(0, length) + "...";
            }
        }

        return content;
    }

}
