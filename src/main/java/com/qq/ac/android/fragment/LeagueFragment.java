/*
 * Shows the user's leagues, or recommended ones when none come back, above a paged list of topics
 * fetched with Volley from the League/myLeague endpoint. loadData and pull-to-refresh restart at
 * page 1, while load-more and the error-placeholder retry request the current pageIndex.
 * detailHandle advances pageIndex only after a page that reports more to come. Responses arrive
 * through two listener classes that hold the fragment weakly, end the list's refresh and load-more
 * states, and pass successful bodies to detailHandle. Receivers for tab clicks, league joins and
 * login changes are registered in onAttach and removed in onDetach.
 */
package com.qq.ac.android.fragment;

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
import com.qq.ac.android.bean.GroundList;
import com.qq.ac.android.bean.LeagueInfo;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.data.counter.CounterDataImpl;
import com.qq.ac.android.data.counter.ICounterData;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.MyLeagueResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.ui.GroundActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.TopicDetailActivity;
import com.qq.ac.android.view.CustomListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class LeagueFragment extends HomeBaseFragment {

    private CustomListView listview;
    private LeagueAdapter leagueAdapter;
    /**
     * Set in onAttach and cleared in onDetach; the receivers, click handlers and adapter
     * construction all use it, so they rely on the fragment being attached.
     */
    protected GroundActivity mActivity;
    private LinearLayout placeholder_loading;
    private RelativeLayout placeholder_error;
    /**
     * One-based page that the next request asks for; loadData and refresh reset it to 1, and only
     * detailHandle moves it forward.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Starts true so the first load-more can fire; afterwards only detailHandle changes it.
     */
    private boolean hasMore = true;
    /**
     * Last league or recommend list received, kept so onResume can hand it back to the adapter.
     */
    private ArrayList<LeagueInfo> league_list = new ArrayList<LeagueInfo>();
    private TextView netDectBtn;

    /**
     * Scrolls back to the top only when the activity reports the league page is showing and the
     * list has at least one laid-out child.
     */
    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mActivity.isNowLeaguePage() && listview != null && listview.getChildAt(0) != null) {
                listview.setSelection(0);
            }
        }
    };
    private BroadcastReceiver mUserJoinLeagueReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Types 1 and 2 both reload from page 1; any other value, including the default 0 when
            // the extra is missing, is ignored.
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
            // Only the login action is handled; a LOGIN_SUCCESS or LOGOUT state reloads, while a
            // null or other state does nothing.
            if(intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")){
                LoginBroadcastState state = (LoginBroadcastState) intent.getSerializableExtra("state");
                if (state != null) {
                    switch (state) {
                        case LOGIN_SUCCESS:
                            loadData();
                            break;
                        case LOGOUT:
                            loadData();
                            break;
                    }
                }
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is a GroundActivity.
        mActivity = (GroundActivity) activity;
        BroadcastController.registerGroundReceiver(activity, mTabClickReceiver);
        BroadcastController.registerJoinLeagueReceiver(activity, mUserJoinLeagueReceiver);
        BroadcastController.registerLoginReceiver(activity, loginStateReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The receivers are unregistered before mActivity is nulled, because it is the context
        // they were registered with.
        BroadcastController.unregisterReceiver(mActivity, mTabClickReceiver);
        BroadcastController.unregisterReceiver(mActivity, mUserJoinLeagueReceiver);
        BroadcastController.unregisterReceiver(mActivity, loginStateReceiver);
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_league, null);
        listview = (CustomListView) view.findViewById(R.id.list_league);
        listview.setHeaderDividersEnabled(false);
        listview.setFooterDividersEnabled(false);
        // Load-more starts enabled; detailHandle turns it off when only a recommend list is
        // returned.
        listview.setCanLoadMore(true);
        listview.setOnLoadListener(loadMoreCallback);
        listview.setOnRefreshListener(onRefreshListener);

        // The adapter is built from mActivity, so onAttach must already have run.
        if (leagueAdapter == null) {
            leagueAdapter = new LeagueAdapter(mActivity);
            listview.setAdapter(leagueAdapter);
        }

        placeholder_loading = (LinearLayout) view.findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) view.findViewById(R.id.placeholder_error);

        netDectBtn = (TextView) view.findViewById(R.id.test_netdetect);
        netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        bindEvent();
        // Each new view starts a full reload at page 1 with the loading placeholder shown.
        loadData();
        return view;
    }

    private void bindEvent() {
        netDectBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                UIHelper.showActivity(mActivity, NetDetectActivity.class);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 and 1 open nothing; position p opens topic p - 1 of the adapter's
                // list, so position 2 opens the topic at index 1.
                if (position > 1) {
                    MtaUtil.onGroundBookArea(mActivity, "话题详情区域");
                    Intent intent = new Intent();
                    intent.putExtra("STR_MSG_TOPIC_ID", leagueAdapter.getList().get(position - 1).topic_id+"");
                    intent.setClass(mActivity, TopicDetailActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * For each topic, reads the locally stored TOPIC counter, keeps the larger of the local and
     * server counts for likes and comments, takes the praised flag from the local record, and
     * writes the merged counts back. A null or empty list returns at once. Integer.parseInt throws
     * NumberFormatException if a count string is not an integer.
     */
    public void mergeCommentData(ArrayList<GroundList> topicInfoList) {
        if (topicInfoList == null || topicInfoList.size() == 0)
            return;

        ICounterData counterData = new CounterDataImpl();
        for (GroundList topicInfo : topicInfoList) {
            ArrayList<String> topicIds = new ArrayList<String>();
            topicIds.add(topicInfo.topic_id);
            CounterBean counter = counterData.getCounterInfo("1", topicInfo.topic_id, CounterBean.Type.TOPIC);
            if (counter != null) {
                // Example: server good_count "5" with a local goodCount of 7 becomes "7"; with a
                // local value of 3 it stays "5".
                topicInfo.good_count = (counter.goodCount > Integer.parseInt(topicInfo.good_count) ? counter.goodCount
                        : topicInfo.good_count) + "";
                topicInfo.comment_count = (counter.commentCount > Integer.parseInt(topicInfo.comment_count)?counter.commentCount:topicInfo.comment_count) + "";
                topicInfo.isPraised = counter.isPraised();
                counterData.updateOrInsert("1",topicInfo.topic_id,Integer.parseInt(topicInfo.good_count),Integer.parseInt(topicInfo.comment_count),false,CounterBean.Type.TOPIC);
            }
        }
    }

    private CustomListView.OnLoadMoreListener loadMoreCallback = new CustomListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // After a last page this stays false, so load-more does nothing until a later response
            // reports more.
            if (hasMore) {
                startLeagueRequest();
            }
        }
    };

    private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The reset to page 1 and the request run 1500 ms after the pull, on the looper of the
            // thread that created this Handler.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    pageIndex = 1;
                    startLeagueRequest();
                }
            }, 1500);
        }
    };

    private void loadData() {
        hideErrorIndicator();
        showLoadingIndicator();
        pageIndex = 1;
        startLeagueRequest();
    }

    /**
     * Caching is off, so each call goes to the network. The listeners get this fragment and keep
     * only weak references to it.
     */
    private void startLeagueRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(pageIndex));
        params.put("listcnt", String.valueOf(pageSize));
        // Example: with pageIndex 2 the query carries page=2 and listcnt=10.
        String url = RequestHelper.getRequestUrl("League/myLeague", params);

        GsonRequest<MyLeagueResponse> request = new GsonRequest<MyLeagueResponse>(url,
                MyLeagueResponse.class, new LeagueResponseListener(this), new ErrorResponseListener(this));
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * Applies a successful response. A league list takes precedence over a recommend list. Page 1
     * topics replace the adapter's list, while later pages are appended to it. The page index
     * advances only when the server reports more.
     */
    private void detailHandle(MyLeagueResponse response) {
        if (response.getLeagueList() != null) {
            league_list = response.getLeagueList();
            leagueAdapter.setLeagueList(league_list, false);
        } else if (response.getRecommendList() != null) {
            league_list = response.getRecommendList();
            // With only recommendations, the topic list is cleared and load-more is disabled.
            leagueAdapter.setList(null);
            leagueAdapter.setLeagueList(league_list, true);
            listview.setCanLoadMore(false);

        }

        if (response.getTopicList() != null) {
            if (pageIndex == 1) {
                leagueAdapter.setList(response.getTopicList());
            } else {
                // Appends in place to the adapter's list, which must already be non-null from an
                // earlier page-1 response.
                leagueAdapter.getList().addAll(response.getTopicList());
            }

            // Example: a page-1 response with more sets pageIndex to 2, so the next load-more asks
            // for page 2; without more, the list shows its no-more state.
            if (response.hasMore()) {
                pageIndex += 1;
                hasMore = true;
                listview.setCanLoadMore(true);
            } else {
                hasMore = false;
                listview.showNoMore();
            }
        }

        // A single notify covers both the league and topic changes made above.
        leagueAdapter.notifyDataSetChanged();
    }

    /**
     * When offline, shows the error placeholder without sending a request. Otherwise, if topics
     * are loaded, it re-merges local counters so higher stored counts replace server ones, then
     * re-applies league_list with the adapter's current empty flag.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(!NetWorkManager.getInstance().isNetworkAvailable()){
            showErrorIndicator();
        }else if (leagueAdapter != null && leagueAdapter.getList() != null && leagueAdapter.getList().size() > 0) {
            mergeCommentData(leagueAdapter.getList());
            leagueAdapter.setLeagueList(league_list, leagueAdapter.getIsMyLeagueEmpty());
        }

    }

    /**
     * The list is made INVISIBLE here, so it keeps its layout space, whereas the error state uses
     * GONE.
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
            // Retrying from the placeholder keeps the current pageIndex instead of resetting it as
            // loadData does. The listener is replaced on each call.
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

    /**
     * Holds the fragment through a WeakReference, so a pending request does not keep it reachable;
     * once the reference is cleared, the callback does nothing.
     */
    private class ErrorResponseListener implements Response.ErrorListener {
        private WeakReference<LeagueFragment> act;

        public ErrorResponseListener(LeagueFragment act) {
            this.act = new WeakReference<LeagueFragment>(act);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (act == null || act.get() == null) {
                return;
            }

            // The error placeholder replaces the list only when no items are shown, so a failed
            // refresh or load-more leaves the existing content in place.
            if (act.get().leagueAdapter.isEmpty()) {
                act.get().hideLoadingIndicator();
                act.get().showErrorIndicator();
            }

            // Both completion calls are made because the listener does not know whether a refresh
            // or a load-more was pending.
            if (act.get().listview != null) {
                act.get().listview.onRefreshComplete();
                act.get().listview.onLoadMoreComplete();
            }
        }
    }

    private class LeagueResponseListener implements Response.Listener<MyLeagueResponse> {
        private WeakReference<LeagueFragment> act;

        public LeagueResponseListener(LeagueFragment act) {
            this.act = new WeakReference<LeagueFragment>(act);
        }

        @Override
        public void onResponse(MyLeagueResponse response) {
            if (act == null || act.get() == null) {
                return;
            }

            // Indicators are reset before the success check, so an unsuccessful body still ends
            // loading but leaves the content unchanged.
            act.get().hideLoadingIndicator();
            if (act.get().listview != null) {
                act.get().listview.onRefreshComplete();
                act.get().listview.onLoadMoreComplete();
            }

            if (response == null || !response.isSuccess()) {
                return;
            }

            act.get().detailHandle(response);
        }
    }
}
