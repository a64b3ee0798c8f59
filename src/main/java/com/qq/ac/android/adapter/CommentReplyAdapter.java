/*
 * Feeds a list view with the replies under one comment, keeping ReplyInfo rows and string
 * placeholder tokens together in one items list. getView checks the runtime type of each entry.
 * Replies are bound into recycled ReplyIndentationCardView rows, and the tokens "loading", "empty"
 * and "error" render through one shared placeholder layout. Row taps and reply-content taps go to
 * the owning CommentListActivity, which also decides which reply ids still need reporting.
 * setCommentInfo has to be called before rows bind for the reply-to-others type to apply.
 */
package com.qq.ac.android.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.CommentInfo;
import com.qq.ac.android.bean.ReplyInfo;
import com.qq.ac.android.community.IndentationCardView;
import com.qq.ac.android.community.ReplyIndentationCardView;
import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.activity.CommentListActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CommentReplyAdapter extends BaseAdapter {

    /**
     * Inflated lazily by the first placeholder row and returned for every later placeholder
     * position. The loading, empty and error child views are looked up from it only once.
     */
    public View placeholderView;
    private CommentListActivity activity;
    private String emptyTips;
    private View emptyView;
    private View errorView;
    private String hostUin;
    /**
     * Holds ReplyInfo objects and String tokens side by side; getView branches on which kind sits
     * at each position.
     */
    private List<Object> items = new ArrayList<>();
    private View loadingView;
    private boolean showAuthorTag;
    private CommentInfo commentInfo;


    public CommentReplyAdapter(CommentListActivity activity, boolean showAuthorTag, String hostUin) {
        this.activity = activity;
        this.hostUin = hostUin;
        this.showAuthorTag = showAuthorTag;
    }

    /**
     * Appends a token after the existing entries. A string other than "loading", "empty" or
     * "error" renders as a placeholder with all three children hidden.
     */
    public void addPlaceholder(String type) {
        items.add(type);
        notifyDataSetChanged();
    }

    public void appendReplies(List<ReplyInfo> replies) {
        items.addAll(replies);
        notifyDataSetChanged();
    }

    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (items.get(position) instanceof ReplyInfo) {
            return getReplyView(position, convertView, parent);
        } else if (items.get(position) instanceof String) {
            return getPlaceholderView(position, convertView, parent);
        }
        return null;
    }

    public void removeItem(Object item) {
        if (items != null && !items.isEmpty()) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first ReplyInfo whose commentId equals replyId. No refresh is sent when
     * replyId is null or no entry matches.
     */
    public void removeReplyById(String replyId) {
        if (replyId != null && items != null) {
            ReplyInfo target = null;
            for (Object item : items) {
                if (item instanceof ReplyInfo) {
                    ReplyInfo replyInfo = (ReplyInfo) item;
                    if (replyId.equals(replyInfo.commentId)) {
                        target = replyInfo;
                        break;
                    }
                }
            }
            if (target != null) {
                items.remove(target);
                notifyDataSetChanged();
            }
        }
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    public void setEmptyTips(String tips) {
        emptyTips = tips;
    }

    /**
     * Replaces every entry, placeholders included, so a pending loading token is dropped when the
     * replies arrive.
     */
    public void setReplies(List<ReplyInfo> replies) {
        items.clear();
        items.addAll(replies);
        notifyDataSetChanged();
    }

    private View getPlaceholderView(int position, View convertView, ViewGroup parent) {
        View placeholderView;
        if (this.placeholderView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            this.placeholderView = inflater.inflate(LayoutRes2.layout_place_holder, null);
            loadingView = this.placeholderView.findViewById(ViewIds.loading);
            emptyView = this.placeholderView.findViewById(ViewIds.empty);
            errorView = this.placeholderView.findViewById(ViewIds.error);
        }
        placeholderView = this.placeholderView;
        // The shared view keeps whatever state the previous placeholder left, so all three
        // children are hidden first and the token then picks one. Example: after "loading" was
        // shown, an "error" token hides the loading view and shows the error view.
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        String placeHoldType = (String) items.get(position);
        if (placeHoldType.equals("loading")) {
            loadingView.setVisibility(View.VISIBLE);
        } else if (placeHoldType.equals("empty")) {
            if (!TextUtils.isEmpty(emptyTips)) {
                ((EmptyView) emptyView.findViewById(ViewIds.empty_view)).setTips(emptyTips);
            }
            emptyView.setVisibility(View.VISIBLE);
        } else if (placeHoldType.equals("error")) {
            errorView.setVisibility(View.VISIBLE);
        }
        return placeholderView;
    }

    private View getReplyView(final int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder;
        ReplyInfo info;
        boolean isReplyToOthers = false;
        // A recycled view is reused only when it is a ReplyIndentationCardView, because the card
        // itself is the row and carries its holder as tag.
        if (convertView != null && (convertView instanceof ReplyIndentationCardView)) {
            holder = (ReplyViewHolder) convertView.getTag();
        } else {
            holder = new ReplyViewHolder();
            holder.replyCard = new ReplyIndentationCardView(activity);
            convertView = holder.replyCard;
            convertView.setTag(holder);
        }
        info = (ReplyInfo) items.get(position);
        IndentationCardView.CardConfig config = new IndentationCardView.CardConfig();
        config.setShowPraise(false);
        config.setShowAuthorTag(showAuthorTag);
        holder.replyCard.setConfig(config);
        // A reply counts as addressed to someone else when its toUin differs from the comment's
        // hostQq. With no comment info set, the row stays type 0.
        if (info != null && commentInfo != null && !info.toUin.equals(commentInfo.hostQq)) {
            isReplyToOthers = true;
        }
        holder.replyCard.setType(isReplyToOthers ? 1 : 0);
        holder.replyCard.setMtaInfo(activity, "reply", activity.getCommentId2(), "", "");
        holder.replyCard.setMsg(info, hostUin);
        if (info != null) {
            reportIfNeeded(info.commentId, position, holder.replyCard);
        }
        // The listener is replaced on every bind. Both callbacks act on the ReplyInfo the card
        // passes back, not on the info captured here.
        holder.replyCard.setIAction(new ReplyIndentationCardView.ReplyActionListener() {

            @Override
            public void onReplyContentClick(@Nullable ReplyInfo replyInfo) {
                if (replyInfo != null) {
                    activity.showReplyPanel(replyInfo.hostQq, replyInfo.commentId, true);
                }
            }

            @Override
            public void onReplyItemClick(@Nullable ReplyInfo info) {
                // A tap on a row first closes an open reply panel. Only when the panel is closed
                // does it set the reply target, open input for that reply and restore its draft,
                // in that order.
                if (activity.isReplyPanelOpen()) {
                    activity.hideReplyPanel();
                } else {
                    activity.setReplyTarget(info.hostQq, info.nickName);
                    activity.onReplyInput(info.commentId);
                    activity.restoreDraft(info.commentId);
                }
            }
        });
        return convertView;
    }

    /**
     * The activity decides per commentId whether a report is due. If one is, the value the card
     * returns from bindPosition is handed to the activity's already-reported record.
     */
    private void reportIfNeeded(String commentId, int position, ReplyIndentationCardView replyCard) {
        if (activity.checkIsNeedReport(commentId)) {
            activity.addAlreadyReportId(replyCard.bindPosition(position));
        }
    }

    private static class ReplyViewHolder {
        ReplyIndentationCardView replyCard;
    }
}
