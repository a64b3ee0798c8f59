package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.community.TopicIndentationCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's topics for a ListView under a head that the screen lays over the list: row 0 is a blank
 * row as tall as that head (setHeadHeight), then, while listState is 3 (loaded), one card a topic.
 * In the other states one state row follows the blank row: 0 loading (loadingView), 1 empty
 * (footerView) and 2 failed (retryView, which the screen makes a retry button). The list is the
 * caller's own, so a change to it shows after notifyDataSetChanged.
 */
public class TopicListAdapter extends BaseAdapter {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_TOPIC = 1;
    private static final int TYPE_STATE = 2;

    public int listState = 0;
    public View loadingView;
    public View footerView;
    public View retryView;
    public Activity activity;
    private List<Topic> topics;
    private int sourceType;
    private int headHeight;
    private View headRow;
    private View stateRow;

    /**
     * Protected, so only subclasses can create it: with no topics and no activity, which a subclass
     * gives before a list shows it.
     */
    protected TopicListAdapter() {
        this(new ArrayList<Topic>(), null, 0);
    }

    public TopicListAdapter(List<Topic> topics, Activity activity, int sourceType) {
        this.topics = topics;
        this.activity = activity;
        this.sourceType = sourceType;
    }

    public void setHeadHeight(int headHeight) {
        this.headHeight = headHeight;
    }

    @Override
    public int getCount() {
        return 1 + (listState == 3 ? topics.size() : 1);
    }

    @Override
    public Object getItem(int position) {
        return getItemViewType(position) == TYPE_TOPIC ? topics.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        return listState == 3 ? TYPE_TOPIC : TYPE_STATE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_HEAD) {
            if (headRow == null) {
                headRow = new View(activity);
            }
            headRow.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headHeight));
            return headRow;
        }
        if (type == TYPE_STATE) {
            if (stateRow == null) {
                stateRow = LayoutInflater.from(activity).inflate(LayoutRes2.layout_list_loading_errore_mpty, parent, false);
                loadingView = stateRow.findViewById(ViewIds.loading);
                footerView = stateRow.findViewById(ViewIds.empty);
                retryView = stateRow.findViewById(ViewIds.error);
            }
            loadingView.setVisibility(listState == 0 ? View.VISIBLE : View.GONE);
            footerView.setVisibility(listState == 1 ? View.VISIBLE : View.GONE);
            retryView.setVisibility(listState == 2 ? View.VISIBLE : View.GONE);
            return stateRow;
        }
        TopicIndentationCardView cardView = convertView instanceof TopicIndentationCardView
                ? (TopicIndentationCardView) convertView : new TopicIndentationCardView(activity);
        cardView.setMsg(topics.get(position - 1), sourceType, position, null);
        return cardView;
    }
}
