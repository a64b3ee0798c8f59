package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.TopicListAdapter;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.ScrollTabHolderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic list shown as a tab of a scroll-tab holder. Pull-to-refresh and load-more are both
 * switched off below, so the list only shows what is already in the topics list.
 */
public class ComicDetailTopicListFragment extends ScrollTabHolderFragment {

    private Activity hostActivity;
    public CustomListView listView;
    private CustomListView.RefreshListener refreshListener;
    private CustomListView.LoadMoreListener loadMoreListener;
    public TopicListAdapter adapter;
    private List<Topic> topics = new ArrayList<>();
    private int sourceType;
    private int headerTint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comic_detail_topic_listview, null);
        listView = (CustomListView) view.findViewById(R.id.listView);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setOnLoadListener(loadMoreListener);
        listView.setOnRefreshListener(refreshListener);
        listView.setCanLoadMore(false);
        listView.setCanRefresh(false);
        // Hands the tab holder to the list so its scrolling can be reported back to the holder.
        listView.scrollTabHolder = scrollTabHolder;
        listView.headerTint = headerTint;
        listView.setHeaderTextWhite();
        // pull distance is 80% of the screen height
        listView.setPullHeight((int) (ScreenUtil.getScreenHeight() * 0.8));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter wraps this fragment's own topics list, so changes made to that list show up
        // after a notify call on the adapter.
        adapter = new TopicListAdapter(topics, hostActivity, sourceType);
        listView.setAdapter(adapter);

    }

    @Override
    public void adjustScroll(int firstVisibleItem) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                                   int visibleItemCount, int totalItemCount, int prePosition,
                                   int scrollY) {

    }
}
