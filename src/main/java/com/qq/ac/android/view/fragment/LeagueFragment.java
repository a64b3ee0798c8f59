/*
 * Shows the user's leagues (or recommended ones) and a paged topic list fetched from the
 * "League/myLeague" endpoint, with loading and error placeholders over the list. loadData resets
 * to page 1 and calls startLeagueRequest, which queues an uncached Gson request. Its response
 * listener passes a successful body to detailHandle, which fills the adapter and advances
 * pageIndex while the server reports more pages. pageIndex, hasMore and league_list are shared by
 * the request builder, the response handler, pull-to-refresh and load-more. Broadcast receivers
 * registered in onAttach and removed in onDetach reload on login, logout and join-league events,
 * and scroll to the top on tab clicks.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.LeagueAdapter;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.LeagueInfo;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.httpresponse.MyLeagueResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.activity.GroundActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.TopicDetailActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class LeagueFragment extends HomeBaseFragment {
    private CustomListView listview;
    private LeagueAdapter leagueAdapter;
    private TextView netDectBtn;
    private LinearLayout placeholder_loading;
    private RelativeLayout placeholder_error;
    /**
     * Page the next request will ask for; it starts at 1 and only advances after a successful
     * response reports more data, so a failed load-more asks for the same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Gates load-more; it starts true so the first scroll to the end can request, and detailHandle
     * updates it only when a topic list arrives.
     */
    private boolean hasMore = true;
    protected GroundActivity mActivity;

    /**
     * Holds whichever league list the last response supplied, either the user's own or the
     * recommended one, so onResume can hand it back to the adapter.
     */
    private ArrayList<LeagueInfo> league_list = new ArrayList<LeagueInfo>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (GroundActivity) activity;
        BroadcastManager.registerGroundReceiver(activity, mTabClickReceiver);
        BroadcastManager.registerJoinLeagueReceiver(activity, mUserJoinLeagueReceiver);
        BroadcastManager.registerLoginReceiver(activity, loginStateReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BroadcastManager.unregisterReceiver(mActivity, mTabClickReceiver);
        BroadcastManager.unregisterReceiver(mActivity, mUserJoinLeagueReceiver);
        BroadcastManager.unregisterReceiver(mActivity, loginStateReceiver);
        // Cleared only after the three unregister calls above, because they pass mActivity as the
        // context.
        mActivity = null;
    }

    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Jumps to the top only while the league tab is the visible page; the getChildAt(0)
            // check skips it when the list has no rows laid out yet.
            if (mActivity.isNowLeaguePage()) {
                if (listview != null && listview.getChildAt(0) != null) {
                    listview.setSelection(0);
                }
            }

        }
    };

    /**
     * 圈子广播
     */
    private BroadcastReceiver mUserJoinLeagueReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Types 1 and 2 both reload from page 1; any other value, including the default 0 when
            // the extra is absent, is ignored.
            int type = intent.getIntExtra("type", 0);
            if (type == 2) {
                loadData();
            } else if (type == 1) {
                loadData();
            }
        }
    };

    private BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                // A missing state does nothing; only LOGIN_SUCCESS and LOGOUT trigger a reload,
                // since the "my league" data depends on who is signed in.
                LoginBroadcastState state = (LoginBroadcastState) intent.getSerializableExtra("state");
                if(state!=null){
                    switch (state){
                        case LOGIN_SUCCESS:
                            LeagueFragment.this.loadData();
                            break;
                        case LOGOUT:
                            LeagueFragment.this.loadData();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_league, null);
        listview = (CustomListView) view.findViewById(R.id.list_league);

        listview.setHeaderDividersEnabled(false);
        listview.setFooterDividersEnabled(false);

        listview.setCanLoadMore(true);
        listview.setOnLoadListener(loadMoreCallback);
        listview.setOnRefreshListener(onRefreshListener);

        // The adapter is created only once per fragment instance and is bound to the list at that
        // moment.
        if (leagueAdapter == null) {
            leagueAdapter = new LeagueAdapter(mActivity);
            listview.setAdapter(leagueAdapter);
        }

        placeholder_loading = (LinearLayout) view.findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) view.findViewById(R.id.placeholder_error);
        netDectBtn = (TextView) view.findViewById(R.id.test_netdetect);
        netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线


        // bindEvent needs netDectBtn and listview looked up first; loadData then shows the loading
        // placeholder and requests page 1.
        bindEvent();
        loadData();
        return view;
    }


    private void bindEvent() {
        netDectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(mActivity, NetDetectActivity.class);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks at positions 0 and 1 are ignored; for a click at position 2 the topic at
                // adapter list index 1 is opened, so row position p maps to list index p - 1.
                if (position > 1) {
                    MtaUtil.onGroundBookArea(mActivity, "话题详情区域");

                    Intent intent = new Intent();
                    intent.putExtra("STR_MSG_TOPIC_ID", leagueAdapter.getList().get(position - 1).topic_id + "");
                    intent.setClass(mActivity, TopicDetailActivity.class);
                    mActivity.startActivity(intent);

                    // The statistics key is built as target_id + "_" + topic_id of the same
                    // clicked topic.
                    MtaUtil.DevTopicClickV710(leagueAdapter.getList().get(position - 1).target_id + "_" + leagueAdapter.getList().get(position - 1).topic_id, 5);
                }
            }
        });
    }


    /**
     * Reconciles each topic with its local counter record for user "1" and type TOPIC: the larger
     * of the local and server good and comment counts wins, the praised flag comes from the local
     * record, and the merged counts are written back. Example: server good_count 5, local 7 gives
     * 7 both in the topic and in storage. A null or empty list returns at once, and topics without
     * a local record stay unchanged.
     */
    public void mergeCommentData(ArrayList<TopicInfo> topicInfoList) {
        if (topicInfoList == null || topicInfoList.size() == 0) {
            return;
        }
        ICounterData counterData = new CounterDBImpl();
        for (TopicInfo topicInfo : topicInfoList) {
            ArrayList<String> topicIds = new ArrayList<String>();
            topicIds.add(topicInfo.topic_id);
            CounterBean counter = counterData.getCounterInfo("1",topicInfo.topic_id , CounterBean.Type.TOPIC);
            if (counter != null) {
                topicInfo.good_count = counter.goodCount > topicInfo.good_count ? counter.goodCount : topicInfo.good_count;
                topicInfo.comment_count = counter.commentCount > topicInfo.comment_count ? counter.commentCount : topicInfo.comment_count;
                topicInfo.isPraised = counter.isPraised();
                counterData.updateOrInsert("1",topicInfo.topic_id, topicInfo.good_count, topicInfo.comment_count, false,CounterBean.Type.TOPIC);
            }
        }
    }

    /**
     * Order matters: the error placeholder is hidden and the loading placeholder shown before page
     * 1 is requested, so a failure can switch straight to the error view.
     */
    private void loadData() {
        hideErrorIndicator();
        showLoadingIndicator();
        pageIndex = 1;
        startLeagueRequest();
    }


    private void startLeagueRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(pageIndex));
        params.put("listcnt", String.valueOf(pageSize));

        // The page and count go in as query parameters; the first request carries page=1 and
        // listcnt=10.
        String url = RequestHelper.getRequestUrl("League/myLeague", params);

        GsonRequest<MyLeagueResponse> request = new GsonRequest<MyLeagueResponse>(url,
                MyLeagueResponse.class, new LeagueResponseListener(this), new ErrorResponseListener(this));
        // Caching is off so every reload and load-more fetches fresh data from the server.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * The league list takes precedence; only when it is null is the recommended list shown, in
     * which case the old topics are cleared and load-more is switched off. Topics on page 1
     * replace the adapter list and later pages append. Example: with pageIndex 1 and more data,
     * topics are replaced and pageIndex becomes 2, so the next load-more asks for page 2. If no
     * topic list arrives, pageIndex and hasMore stay as they were.
     */
    private void detailHandle(MyLeagueResponse response) {

        if (response.getLeagueList() != null) {
            league_list = response.getLeagueList();
            leagueAdapter.setLeagueList(league_list, false);
        } else if (response.getRecommendList() != null) {
            league_list = response.getRecommendList();
            leagueAdapter.setList(null);
            leagueAdapter.setLeagueList(league_list, true);
            listview.setCanLoadMore(false);
        }

        if (response.getTopicList() != null) {
            if (pageIndex == 1) {
                leagueAdapter.setList(response.getTopicList());
            } else {
                // Appending relies on the adapter list set by an earlier page-1 response.
                leagueAdapter.getList().addAll(response.getTopicList());
            }

            if (response.hasMore()) {
                pageIndex++;
                hasMore = true;
                listview.setCanLoadMore(true);
            } else {
                hasMore = false;
                listview.showNoMore();
            }
        }
        // A single notify after all list changes redraws the rows once.
        leagueAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline, the error placeholder is shown with no request. Online with topics loaded,
        // local counters are merged again so like and comment counts changed elsewhere appear, and
        // the league list is re-applied keeping the adapter's current empty flag.
        if (!NetWorkManager.getInstance().isNetworkAvailable()) {
            showErrorIndicator();
        } else if (leagueAdapter != null && leagueAdapter.getList() != null && leagueAdapter.getList().size() > 0) {
            mergeCommentData(leagueAdapter.getList());
            leagueAdapter.setLeagueList(league_list, leagueAdapter.getIsMyLeagueEmpty());
        }
    }

    /**
     * No increment here: detailHandle has already moved pageIndex to the next page after the last
     * success.
     */
    private CustomListView.OnLoadMoreListener loadMoreCallback = new CustomListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            if (hasMore) {
                startLeagueRequest();
            }
        }
    };

    /**
     * Any response ends the loading placeholder and the refresh and load-more states, but only a
     * successful body reaches detailHandle.
     */
    private class LeagueResponseListener implements Response.Listener<MyLeagueResponse> {
        private WeakReference<LeagueFragment> act;

        public LeagueResponseListener(LeagueFragment act) {
            this.act = new WeakReference<LeagueFragment>(act);
        }

        @Override
        public void onResponse(MyLeagueResponse response) {
            if (act != null && act.get() != null) {
                act.get().hideLoadingIndicator();
                if (act.get().listview != null) {
                    act.get().listview.onRefreshComplete();
                    act.get().listview.onLoadMoreComplete();
                }
                if (response != null && response.isSuccess()) {
                    act.get().detailHandle(response);
                }
            }
        }
    }

    /**
     * A failure replaces the list with the error placeholder and ends refresh and load-more;
     * pageIndex is left unchanged.
     */
    private class ErrorResponseListener implements Response.ErrorListener {
        private WeakReference<LeagueFragment> act;

        public ErrorResponseListener(LeagueFragment act) {
            this.act = new WeakReference<LeagueFragment>(act);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (act != null && act.get() != null) {
                act.get().hideLoadingIndicator();
                act.get().showErrorIndicator();
                if (act.get().listview != null) {
                    act.get().listview.onRefreshComplete();
                    act.get().listview.onLoadMoreComplete();
                }
            }
        }
    }

    /**
     * The list becomes INVISIBLE rather than GONE, so it keeps its space while the placeholder
     * shows.
     */
    public void showLoadingIndicator() {
        if (listview != null) {
            listview.setVisibility(View.INVISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingIndicator() {
        if (listview != null) {
            listview.setVisibility(View.VISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.GONE);
        }
    }

    public void showErrorIndicator() {
        if (listview != null) {
            listview.setVisibility(View.GONE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.GONE);
        }
        if (placeholder_error != null) {
            placeholder_error.setVisibility(View.VISIBLE);
            // The retry listener is set again on each call and resends with the current pageIndex,
            // not page 1; after a failed page-3 load, retry asks for page 3.
            placeholder_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideErrorIndicator();
                    showLoadingIndicator();
                    startLeagueRequest();
                }
            });
        }
    }

    public void hideErrorIndicator() {
        if (placeholder_error != null) {
            placeholder_error.setVisibility(View.GONE);
        }
    }

    private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {
        // Unlike loadData, the loading placeholder is not shown, so the list stays visible under
        // the pull-to-refresh header; pageIndex is reset only when the delayed task runs, not when
        // the gesture ends.
        @Override
        public void onRefresh() {
            //延时1.5秒后重新请求第一页
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageIndex = 1;
                    startLeagueRequest();
                }
            }, 1500);
        }
    };
}
