/*
 * Shows the members of the league whose id arrives in the "STR_MSG_LEAGUE_ID" intent extra, loaded
 * 20 per page through a Volley GsonRequest. Admins are taken only from page 1 and members are
 * appended from every page. allMembers is rebuilt as admins followed by members, then handed to
 * the adapter along with the admin count. page advances only after a successful response.
 * Pull-to-refresh resets page and all three lists, while load-more simply requests the stored
 * page. Failures show the full error view while nothing is loaded, and otherwise an in-list retry.
 * A scroll listener shows a sticky header once the admin rows have scrolled past.
 */
package com.qq.ac.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.LeagueMemberListAdapter;
import com.qq.ac.android.bean.LeagueMember;
import com.qq.ac.android.bean.LeagueMemberListInfo;
import com.qq.ac.android.bean.httpresponse.LeagueMemberListResponse;
import com.qq.ac.android.library.common.UIHelper;
import app.dialog2.ApiClient;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.LoadingCat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeagueMemberListActivity extends BaseActionBarActivity implements View.OnClickListener {
    private LinearLayout backButton;
    private TextView titleView;
    private LoadingCat loadingView;
    private View errorView;
    private TextView retryButton;
    private TextView netDetectButton;
    private CustomListView listView;
    private String leagueId;
    private LeagueMemberListAdapter adapter;
    private RelativeLayout headerView;
    private TextView headNameView;
    /**
     * The next page to request. It advances only on success, so a retry or load-more after a
     * failure asks for the same page.
     */
    private int page = 1;
    private final int pageSize = 20;
    /**
     * Admins from page 1 only; they always come before members in allMembers.
     */
    private List<LeagueMember> admins = new ArrayList<LeagueMember>();
    private List<LeagueMember> members = new ArrayList<LeagueMember>();
    /**
     * The combined list handed to the adapter; it is cleared and refilled after every successful
     * page.
     */
    private List<LeagueMember> allMembers = new ArrayList<LeagueMember>();

    @Override
    public String getReportPageId() {
        return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_leaguememberlist);
        initViews();
        loadFirstPage();
    }
    
    private void initViews() {
        leagueId = getIntent().getStringExtra("STR_MSG_LEAGUE_ID");
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        titleView = (TextView) findViewById(R.id.tv_actionbar_title);
        titleView.setText(getResources().getText(R.string.title_league_member_list));
        loadingView = (LoadingCat) findViewById(R.id.placeholder_loading);
        errorView = findViewById(R.id.placeholder_error);
        retryButton = (TextView) findViewById(R.id.retry_button);
        netDetectButton = (TextView) findViewById(R.id.test_netdetect);
        listView = (CustomListView) findViewById(R.id.list);
        headerView = (RelativeLayout) findViewById(R.id.rel_head);
        headNameView = (TextView) findViewById(R.id.head_name);
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setOnRefreshListener(refreshListener);
        listView.setOnLoadListener(loadListener);
        listView.setOnCusTomListViewScrollListener(scrollListener);
        backButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        netDetectButton.setOnClickListener(this);
        
    }
    
    private void showMemberList(LeagueMemberListInfo memberList) {
        if(adapter == null) {
            adapter = new LeagueMemberListAdapter(this);
            listView.setAdapter(adapter);
        }
        // The total member count is taken only while it is still 0, so later pages keep the first
        // non-zero count, and a refresh does not reset it.
        if(adapter.member_num == 0) {
            adapter.member_num = memberList.member_count;
        }
        // The admin count tells the adapter where the admin rows end inside allMembers.
        adapter.setData(allMembers, admins.size());
        adapter.notifyDataSetChanged();
        listView.setCanRefresh(true);
        listView.setCanLoadMore(true);
    }
        
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        hideError();
    }
    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
    private void showError() {
        errorView.setVisibility(View.VISIBLE);
        hideLoading();
    }
    private void hideError() {
        errorView.setVisibility(View.GONE);
    }
    /**
     * The in-list retry requests the current page again without clearing any loaded rows.
     */
    private void setRetryListener(){
        listView.showTryAgain(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMembers();
            }
        });
    }
    
    private void loadFirstPage() {
        showLoading();
        requestMembers();
    }
    private CustomListView.OnRefreshListener refreshListener = new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refresh starts again at page 1 and drops all collected rows, so the first response
            // rebuilds the list from empty.
            page = 1;
            admins.clear();
            members.clear();
            allMembers.clear();
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
            requestMembers();
        }
    };
    private CustomListView.LoadMoreListener loadListener = new CustomListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // No increment is done here, because page was already advanced by the last successful
            // response.
            requestMembers();
        }
    }; 
    private void requestMembers() {
        HashMap<String, String> map = new HashMap<String, String>();
        // With page 3, the request carries page=3, listcnt=20 and the league id, and ApiClient
        // builds the URL from these values.
        map.put("page", ""+page);
        map.put("listcnt", ""+pageSize);
        map.put("league_id", leagueId);
        String url = ApiClient.getRequestUrl("League/getLeagueUserList", map);
        GsonRequest<LeagueMemberListResponse> request = new GsonRequest<>(url,
                LeagueMemberListResponse.class, new ResponseListener<LeagueMemberListResponse>(),
                new ErrorListener());
        // Caching is turned off, so a refresh or retry always asks the server again.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }
    
    private class ResponseListener<T> implements Response.Listener<T> {
        @Override
        public void onResponse(final T response) {
            handleResponse((LeagueMemberListResponse) response);
        }
        public void handleResponse(LeagueMemberListResponse response) {
            // The refresh and load-more indicators are ended before the result is checked, so
            // neither stays stuck on a failure.
            LeagueMemberListActivity.this.hideLoading();
            listView.onRefreshComplete();
            listView.onLoadMoreComplete();
            // Only error code 2 is handled as success; any other code or a null response goes to
            // the failure branch below.
            if(response != null && response.getErrorCode() == 2) {
                LeagueMemberListInfo memberList = response.getLeagueMemberListInfo();
                if(memberList != null) {
                    // Records the row count, the visible span and the first child's top offset
                    // before the data changes, so the scroll position can be restored after rows
                    // are appended.
                    int originCount = allMembers.size();
                    int count = listView.getLastVisiblePosition()-listView.getFirstVisiblePosition();
                    int top = 0;
                    if( listView.getChildAt(0) != null) {
                        top = listView.getChildAt(0).getTop();
                    }
                    if(page == 1) {
                        if(memberList.getAdminList().size() != 0) {
                            admins.addAll(memberList.getAdminList());
                        }else {
                            hideError();
                        }
                        if(memberList.getMemberList() != null && memberList.getMemberList().size() != 0) {
                            members.addAll(memberList.getMemberList());
                        }
                    }else {
                        if(memberList.getMemberList() != null && memberList.getMemberList().size() != 0) {
                            members.addAll(memberList.getMemberList());
                        }
                    }
                    // The combined list is rebuilt from scratch each time, so admins always stay
                    // ahead of members and no rows are repeated.
                    allMembers.clear();
                    allMembers.addAll(admins);
                    allMembers.addAll(members);
                    showMemberList(memberList);
                    if(!response.hasMore()) {
                        listView.setNoMore();
                    }else {
                        listView.setCanLoadMore(true);
                    }
                    if(page == 1) {
                        listView.setSelection(0);
                    }else {
                        // For example, with 40 rows already loaded and a visible span of 8, the
                        // list selects row 33 at the same top offset as before.
                        listView.setSelectionFromTop(originCount-count+1, top);
                    }
                    // Advanced only here, after the page's rows have been merged.
                    page++;
                }else {
                    showError();
                }
            } else {
                // With nothing on screen, the full error view is shown; otherwise the loaded rows
                // stay and a retry control is put in the list.
                if(allMembers.size() == 0) {
                    showError();
                }else {
                    setRetryListener();
                }
            }
        }
    }

    private class ErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            listView.onRefreshComplete();
            listView.onLoadMoreComplete();
            // Same rule as the failure branch of handleResponse: the full error view appears only
            // when no rows are loaded.
            if(allMembers == null || allMembers.size() == 0) {
                hideLoading();
                showError();
            }else {
                setRetryListener();
            }
        }
    }

    private CustomListView.OnCustomScrollListener scrollListener = new CustomListView.OnCustomScrollListener() {
        @Override
        public void onScroll(AbsListView listview, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // The header appears once the first visible row index reaches the admin count; with 3
            // admins, firstVisibleItem 3 shows it and 2 hides it.
            if (adapter != null && firstVisibleItem >= admins.size()) {
                headerView.setVisibility(View.VISIBLE);
                // The text shows the total count that showMemberList stored in adapter.member_num.
                headNameView.setText("社团成员 ( " + adapter.member_num + "人 )");
            } else {
                headerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView listview, int state) {

        }
    };
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_back:
                finish();
                break;
                
            case R.id.retry_button:
                // The retry button shows the loading placeholder and requests the stored page,
                // which is still 1 when the first page failed.
                loadFirstPage();
                break;
                
            case  R.id.test_netdetect:
                UIHelper.showActivity(getActivity(), NetDetectActivity.class);
                break;
        }
    }
    
}
