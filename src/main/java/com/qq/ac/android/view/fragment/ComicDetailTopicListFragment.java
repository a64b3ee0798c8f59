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
import com.qq.ac.android.view.ListViewScrollListener;
import com.qq.ac.android.view.ScrollTabHolderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic list shown as a tab of a scroll-tab holder, page pageIndex of its screen, under the
 * screen's head of headHeight. Pull-to-refresh and load-more start switched off below; the screen
 * turns them on once it has topics, and fills the topics list, which is its own.
 */
public class ComicDetailTopicListFragment extends ScrollTabHolderFragment {

    private Activity hostActivity;
    public CustomListView listView;
    private CustomListView.OnRefreshListener refreshListener;
    private CustomListView.LoadMoreListener loadMoreListener;
    public TopicListAdapter adapter;
    private List<Topic> topics = new ArrayList<>();
    private int sourceType;
    private int headerTint;
    private int pageIndex;
    private int headHeight;
    private String comicId;
    private ListViewScrollListener scrollListener;

    public ComicDetailTopicListFragment() {
    }

    public ComicDetailTopicListFragment(Activity hostActivity, int pageIndex, int headHeight, List<Topic> topics,
                                        String comicId, CustomListView.LoadMoreListener loadMoreListener,
                                        CustomListView.OnRefreshListener refreshListener) {
        this.hostActivity = hostActivity;
        this.pageIndex = pageIndex;
        this.headHeight = headHeight;
        this.topics = topics;
        this.comicId = comicId;
        this.loadMoreListener = loadMoreListener;
        this.refreshListener = refreshListener;
    }

    public void setScrollListener(ListViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Takes the screen's list again (a page the pager gives back after a restore).
     */
    public void setTopicList(List<Topic> topics) {
        this.topics = topics;
        if (hostActivity == null) {
            hostActivity = getActivity();
        }
    }

    /**
     * A page of topics: page 0 takes the list's place, a later page goes on its end.
     */
    public void addTopicList(int page, List<Topic> pageTopics) {
        if (page == 0) {
            topics.clear();
        }
        topics.addAll(pageTopics);
    }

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
        // The screen hears this page's scrolls and how far its refresh head is pulled down.
        final int hiddenPadding = listView.headerLayout.getPaddingTop();
        listView.setOnCusTomListViewScrollListener(new CustomListView.OnCustomScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null && view.getChildAt(0) != null) {
                    scrollListener.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, pageIndex,
                            view.getChildAt(0).getTop());
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        listView.setOnTouchListener(new CustomListView.OnCustomTouchListener() {
            @Override
            public void onTouch(View v, android.view.MotionEvent event) {
                if (scrollListener != null) {
                    scrollListener.onHeadScroll(Math.max(0, listView.headerLayout.getPaddingTop() - hiddenPadding));
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter wraps this fragment's own topics list, so changes made to that list show up
        // after a notify call on the adapter.
        adapter = new TopicListAdapter(topics, hostActivity, sourceType);
        adapter.setHeadHeight(headHeight);
        listView.setAdapter(adapter);

    }

    @Override
    public void adjustScroll(int firstVisibleItem) {
    }

    /**
     * Its screen selects the pages itself; this tab has nothing to do on a selection.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                                   int visibleItemCount, int totalItemCount, int prePosition,
                                   int scrollY) {

    }
}
