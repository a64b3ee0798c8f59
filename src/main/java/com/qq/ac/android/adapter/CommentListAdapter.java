/*
 * Feeds a list view with a mix of ReplyInfo rows and String marker rows, all held in one items
 * list that the append, set, remove and placeholder methods change before refreshing. getView
 * picks the row kind by the item's class. Replies are drawn on a recycled ReplyIndentationCardView
 * whose taps call back into the owning CommentListActivity. Strings switch one panel (loading,
 * empty or error) on a single shared placeholder view. setCommentInfo needs to run before replies
 * are bound, because each card's type compares the reply's target with the comment's host.
 */
package com.qq.ac.android.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.CommentInfo;
import com.qq.ac.android.bean.ReplyInfo;
import com.qq.ac.android.community.IndentationCardView;
import com.qq.ac.android.community.ReplyIndentationCardView;
import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.activity.CommentListActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    /**
     * Owning screen; used for inflating, for the report bookkeeping and as the target of every
     * card callback.
     */
    public CommentListActivity activity;
    public String source;
    /**
     * Inflated lazily on the first String row and then returned for every String row, so all
     * markers share this one view and its three panels.
     */
    public View placeholderView;
    public View loadingView;
    public View emptyView;
    public View errorView;
    public boolean isAuthorView;
    /**
     * Text pushed into the empty panel's EmptyView; when null or blank, the layout's own text is
     * left as it is.
     */
    public String emptyTips;
    /**
     * Host of the comment whose replies are listed; while null, every reply card gets type 0.
     */
    public CommentInfo commentInfo;
    /**
     * Holds ReplyInfo objects and the String markers "loading", "empty" and "error". It stays null
     * until the first append, set or placeholder call, and getCount reports 0 for that case.
     */
    public List<Object> items;


    public CommentListAdapter(CommentListActivity activity, boolean isAuthorView, String source) {
        this.activity = activity;
        this.source = source;
        this.isAuthorView = isAuthorView;
    }

    /**
     * Static accessor that the anonymous card callbacks use to reach the owning activity.
     */
    public static CommentListActivity getActivity(CommentListAdapter adapter) {
        return adapter.activity;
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

        View view = null;

        // Row kind is chosen by runtime class, so replies and markers can be mixed in any order in
        // items.
        if (items.get(position) instanceof ReplyInfo) {
            view = getReplyView(position, convertView, parent);
        } else if (items.get(position) instanceof String) {
            view = getPlaceholderView(position, convertView, parent);
        }

        return view;
    }

    /**
     * New replies go after everything already held, so a marker already at the end stays above
     * them until it is removed.
     */
    public void appendReplies(List<ReplyInfo> replies) {
        if (items == null) {
            items = new ArrayList<Object>();
        }
        items.addAll(replies);
        notifyDataSetChanged();
    }

    public void setReplies(List<ReplyInfo> replies) {
        if (items == null) {
            items = new ArrayList<Object>();
        }
        // Clears first, so any markers are dropped along with the old replies.
        items.clear();
        items.addAll(replies);
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place without notifying, so the list view keeps showing old rows until
     * some later call refreshes it.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    public void removeItem(Object item) {
        if (items != null && !items.isEmpty()) {
            // Removal uses equals and drops only the first match; passing a marker string such as
            // "loading" removes that marker row.
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    public void removeReplyById(String id) {
        if (id == null || items == null) {
            return;
        }

        ReplyInfo reply = null;
        // Linear scan that skips marker strings and stops at the first reply whose commentId
        // matches; when there is no match, nothing changes and no refresh happens.
        for (Object object : items) {
            if (!(object instanceof ReplyInfo)) {
                continue;
            }

            ReplyInfo item = (ReplyInfo) object;
            if (id.equals(item.commentId)) {
                reply = item;
                break;
            }
        }

        if (reply != null) {
            items.remove(reply);
            notifyDataSetChanged();
        }
    }

    public void addPlaceholder(String placeholder) {
        if (items == null) {
            items = new ArrayList<Object>();
        }
        // Marker goes at the end, so a "loading" row can follow the replies already shown.
        items.add(placeholder);
        notifyDataSetChanged();
    }

    public void setEmptyTips(String tips) {
        this.emptyTips = tips;
    }

    public void setCommentInfo(CommentInfo info) {
        this.commentInfo = info;
    }


    public final View getReplyView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Only a view that is already a reply card is reused; the shared placeholder view is never
        // recycled into a reply row, and a new card is built instead.
        if (convertView != null && (convertView instanceof ReplyIndentationCardView)) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = viewHolder.replyCard = new ReplyIndentationCardView(activity);
            convertView.setTag(viewHolder);
        }
        ReplyInfo replyInfo = (ReplyInfo) items.get(position);
        // A fresh config is built on every bind, so a recycled card never keeps settings from its
        // previous row; the reply entry is hidden on these cards.
        IndentationCardView.Config config = new IndentationCardView.Config();
        config.setReplyEntryVisible(false);
        config.setAuthorView(isAuthorView);
        viewHolder.replyCard.setConfig(config);

        int type = 0;
        // Type 1 marks a reply aimed at someone other than the comment's host, for example toUin
        // "200" against hostQq "100"; a reply to the host itself, or any reply while commentInfo
        // is null, keeps type 0.
        if (replyInfo != null && commentInfo != null && !replyInfo.toUin.equals(commentInfo.hostQq)) {
            type = 1;
        }
        viewHolder.replyCard.setType(type);
        viewHolder.replyCard.setMtaInfo(activity, "reply", activity.getCommentId2(), "", "");
        viewHolder.replyCard.setMsg(replyInfo, source);
        if (replyInfo != null) {
            reportReply(replyInfo.commentId, position, viewHolder.replyCard);
        }

        // The listener is replaced on every bind, so a recycled card acts on the reply it now
        // shows.
        viewHolder.replyCard.setIAction(new ReplyIndentationCardView.IAction() {
            @Override
            public void onOptionClick(ReplyInfo reply) {
                if (reply != null) {
                    getActivity(CommentListAdapter.this).showReplyOptions(reply.hostQq, reply.commentId, true);
                }
            }

            @Override
            public void onReplyClick(ReplyInfo reply) {
                // While the input box is open, a reply tap only closes it; the next tap sets the
                // target and comment id and then opens input for that reply.
                if (getActivity(CommentListAdapter.this).isInputShowing()) {
                    getActivity(CommentListAdapter.this).hideInput();
                } else {
                    getActivity(CommentListAdapter.this).setReplyTarget(reply.hostQq, reply.nickName);
                    getActivity(CommentListAdapter.this).setReplyCommentId(reply.commentId);
                    getActivity(CommentListAdapter.this).showReplyInput(reply.commentId);
                }
            }
        });

        return convertView;
    }

    public final View getPlaceholderView(final int position, View convertView, ViewGroup parent) {
        // Inflated once with no parent, then kept in the fields and reused for each marker row.
        if (placeholderView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            placeholderView = (View) inflater.inflate(R.layout.layout_place_holder, null);
            loadingView = placeholderView.findViewById(R.id.loading);
            emptyView = placeholderView.findViewById(R.id.empty);
            errorView = placeholderView.findViewById(R.id.error);
        }

        // All three panels are hidden first because the shared view keeps whichever panel the
        // previous marker showed; then only the panel for this marker is turned on.
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        String item = (String) items.get(position);
        if (item.equals("loading")) {
            loadingView.setVisibility(View.VISIBLE);
        } else if (item.equals("empty")) {
            if (!TextUtils.isEmpty(emptyTips)) {
                EmptyView emptyView = (EmptyView) this.emptyView.findViewById(R.id.empty_view);
                emptyView.setTips(emptyTips);
            }
            this.emptyView.setVisibility(View.VISIBLE);
        } else if (item.equals("error")) {
            errorView.setVisibility(View.VISIBLE);
        }

        return placeholderView;
    }

    /**
     * 回复卡片上报
     */
    public final void reportReply(String id, int position, ReplyIndentationCardView replyCardView) {
        // Reports only when the activity says this id still needs it, and records the value
        // returned by bindPosition in the activity's list of reported ids.
        if (activity.checkIsNeedReport(id)) {
            activity.addAlreadyReportId(replyCardView.bindPosition(position));
        }
    }

    /**
     * Holds the card so a recycled view can be recognised and rebound through its tag.
     */
    public static class ViewHolder {
        public ReplyIndentationCardView replyCard;

        private ViewHolder() {}
    }

}
