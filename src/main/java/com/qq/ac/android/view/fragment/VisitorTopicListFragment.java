/*
 * Shows a paged list of topics for the user given by uin inside a scrollable tab, fetching pages
 * from the "User/getTopic" endpoint through the shared Volley request queue. Load-more asks for
 * the page after topic_page_num and appends it to topic_list, while refresh asks for page 1 and
 * replaces the list's contents; topic_list is the list handed to the adapter when it is built.
 * Each response listener first drops the result if the activity is finishing or destroyed or the
 * fragment is detached, then sets the adapter's type and emptyString and the list's refresh and
 * load-more flags. onCreateView must run before onActivityCreated, and requests need the adapter
 * that onActivityCreated creates. onResume merges locally stored counters into the shown items.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.VisitorTopicAdapter;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.ScrollTabHolderFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VisitorTopicListFragment extends ScrollTabHolderFragment{

    /**
     * Number of pages loaded so far; load-more requests topic_page_num + 1, so after two pages it
     * holds 2 and the next request sends page=3.
     */
    public int topic_page_num = 0;
    public List<TopicInfo> topic_list = new ArrayList<>();

    /**
     * Page size sent as listcnt on both load-more and refresh requests.
     */
    private int listcnt = 10;
    public CustomListView mList_Topic;

    public VisitorTopicAdapter topic_mAdapter;

    /**
     * Set to true only when a response leaves no topics at all to show.
     */
    public boolean isEmpty = false;
    private String uin;
    private int headerViewHeight;
    private View mView_Main;
    private Activity activity;
    private int mPosition;

    public VisitorTopicListFragment(){
    }

    /**
     * headHeight is stored reduced by 2 and later passed to the adapter, so 200 becomes 198.
     */
    public VisitorTopicListFragment(Activity activity,int position,int headHeight,String uin){
        this.activity = activity;
        this.headerViewHeight = headHeight-2;
        this.uin = uin;
        this.mPosition = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so on later calls the same view comes back and the
        // listeners and list fields are not set a second time.
        if(mView_Main == null){
            mView_Main = inflater.inflate(R.layout.comic_detail_topic_listview, null);
            mList_Topic = (CustomListView) mView_Main.findViewById(R.id.listView);
            mList_Topic.setHeaderDividersEnabled(false);
            mList_Topic.setFooterDividersEnabled(false);
            mList_Topic.setOnLoadListener(onLoadMoreListener);
            mList_Topic.setOnRefreshListener(onRefreshListener);
            // Gives the list the inherited scroll holder and this tab's position, so its scrolling
            // can be reported against the right tab.
            mList_Topic.mScrollTabHolder = mScrollTabHolder;
            mList_Topic.mPosition = mPosition;
            mList_Topic.setHeaderTextWhite();
        }
        return mView_Main;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the adapter only once; it relies on mList_Topic, which onCreateView has already
        // assigned.
        if(topic_mAdapter == null){
            topic_mAdapter = new VisitorTopicAdapter(activity,topic_list, mList_Topic, headerViewHeight);
            // Refresh, load-more and the footer are all left off here; a later response turns them
            // on.
            mList_Topic.setCanRefresh(false);
            mList_Topic.setCanLoadMore(true);
            mList_Topic.setFooterGone();
            mList_Topic.setCanLoadMore(false);
            mList_Topic.setAdapter(topic_mAdapter);
            // A logged-in user gets type 0; otherwise type 1 is set together with a fixed message
            // used as the empty text.
            if(LoginManager.getInstance().isLogin()){
                topic_mAdapter.type = 0;
            }else{
                topic_mAdapter.type = 1;
                topic_mAdapter.emptyString = "登录后才能看到话题哟";
            }
            topic_mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when the adapter already holds rows, so that counters changed elsewhere show
        // up on return to this screen.
        if(topic_mAdapter != null && topic_mAdapter.data != null && topic_mAdapter.data.size() > 0){
            mergeCommentData(topic_mAdapter.data);
            topic_mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For each item, reads its stored counter record, keeps the larger of the server and stored
     * good and comment counts, copies the praised flag from the record and writes the merged
     * counts back. For example, a server good_count of 5 against a stored 7 keeps 7, while a
     * stored 3 keeps 5 and writes 5 back.
     */
    public void mergeCommentData(List<TopicInfo> list){
        if(list == null || list.size() == 0){
            return;
        }

        for(TopicInfo data: list){
            ArrayList<String> int_List = new ArrayList<>();
            int_List.add(data.topic_id);
            ICounterData dbData = new CounterDBImpl();
            CounterBean temp_data = dbData.getCounterInfo("1",data.topic_id, CounterBean.Type.TOPIC);
            if(temp_data!=null){
                data.good_count = temp_data.goodCount > data.good_count? temp_data.goodCount:data.good_count;
                data.comment_count = temp_data.commentCount > data.comment_count? temp_data.commentCount:data.comment_count;
                data.isPraised = temp_data.isPraised();
                // Writes back only when a record already exists, so items without a stored record
                // never get one added here.
                dbData.updateOrInsert("1",data.topic_id,data.good_count,data.comment_count,false, CounterBean.Type.TOPIC);
            }
        }
    }
    //刷新的点击事件
    private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshTopicInfoRequest();
        }
    };


    //加载更多的监听
    private CustomListView.OnLoadMoreListener onLoadMoreListener = new CustomListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            startTopicRequest();
        }
    };

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount,int pagePosition,int offestY) {

    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // When scrollHeight is 0 and the list has already scrolled past row 0, it keeps its place;
        // otherwise row 1 is set scrollHeight pixels from the top.
        if (scrollHeight == 0 && mList_Topic.getFirstVisiblePosition() >= 1) {
            return;
        }
        mList_Topic.setSelectionFromTop(1, scrollHeight);
    }

    @Override
    public void onSettingPadding(int paddingHeight) {

    }


    public void startTopicRequest() {
        // With nothing loaded yet, the adapter is put back to type 0 before the request goes out.
        if(topic_list.size() == 0){
            topic_mAdapter.type = 0;
            topic_mAdapter.notifyDataSetChanged();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("host_qq", uin);
        // Pages are 1-based, so the first load-more asks for page 1.
        params.put("page", String.valueOf(topic_page_num + 1));
        params.put("listcnt", ""+listcnt);
        String url = RequestHelper.getRequestUrl("User/getTopic", params);
        GsonRequest<TopicInfoListResponse> request = new GsonRequest<>(url,
                TopicInfoListResponse.class, new TopicResponseListener(), new TopicResponseErrorListener());
        // Caching is off, so every load fetches from the network.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);

    }

    private class TopicResponseListener implements Response.Listener<TopicInfoListResponse>{

        @Override
        public void onResponse(TopicInfoListResponse response) {
			// Activity.isDestroyed exists only from API 17, so older versions check only finishing
			// and attachment.
			if (Build.VERSION.SDK_INT < 17) {
				if(activity.isFinishing() || !isAdded()){
                    return;
                }
			} else {
                if(activity.isDestroyed() || activity.isFinishing() || !isAdded()){
                    return;
                }
			}
            // Both spinners are ended, because this listener is shared by the load-more and retry
            // paths.
            mList_Topic.onRefreshComplete();
            mList_Topic.onLoadMoreComplete();
            // An inaccessible topic list turns off refresh and load-more and shows a privacy
            // message. A null response falls into the else branch, which only re-enables both
            // flags.
            if (response != null && !response.isTopicAccessable()) {
                mList_Topic.setCanRefresh(false);
                mList_Topic.setCanLoadMore(false);
                topic_mAdapter.type = 1;
                topic_mAdapter.emptyString = "主人说这是TA的小秘密~";
                topic_mAdapter.notifyDataSetChanged();
                return;
            }else{
                mList_Topic.setCanRefresh(true);
                mList_Topic.setCanLoadMore(true);
                if (response != null) {
                    // Captured before the append: old size plus 1, the span of visible rows, and
                    // the top offset of the first child, used to keep the view steady after new
                    // rows arrive.
                    int leavePositionHeader = topic_list.size() + 1;
                    int headerViewNum = mList_Topic.getLastVisiblePosition()- mList_Topic.getFirstVisiblePosition();
                    int topRejusetHeight = 0;
                    if(mList_Topic.getChildAt(0)!=null){
                        topRejusetHeight = mList_Topic.getChildAt(0).getTop();
                    }
                    // The page counter advances on every non-null accessible response, even when
                    // the page is empty.
                    topic_page_num++;
                    List<TopicInfo> fromBaseInfoListResponse = response.getData();
                    // Rows are shown if this page brought items or earlier pages did; only when
                    // both are empty does the empty state apply.
                    if ((fromBaseInfoListResponse != null
                            && fromBaseInfoListResponse
                            .size() != 0)
                            || (topic_list
                            .size() != 0)) {
                        if (fromBaseInfoListResponse != null) {
                            topic_list
                                    .addAll(fromBaseInfoListResponse);
                        }
                        topic_mAdapter.type = 3;
                        topic_mAdapter
                                .notifyDataSetChanged();
                        // The no-more footer appears when the server reports no more pages or this
                        // page came back empty.
                        if (!response.hasMore() || fromBaseInfoListResponse == null || fromBaseInfoListResponse.size() == 0 ) {
                            mList_Topic.showNoMore();
                        }
                        // Sizes match only when the list was empty before this page. It then jumps
                        // to the top and pads the footer to screen height minus list height minus
                        // action bar height, e.g. 1920 − 1200 − 150 = 570.
                        if (fromBaseInfoListResponse != null && topic_list.size() == fromBaseInfoListResponse.size()) {
                            mList_Topic.setSelection(0);
                            int totalHeight = mList_Topic
                                    .getTotalHeightofListView();
                            if (totalHeight < DeviceManager
                                    .getInstance().getScreenHeight()) {
                                mList_Topic
                                        .setFootViewHeight(DeviceManager
                                                .getInstance()
                                                .getScreenHeight()
                                                - totalHeight
                                                - getResources()
                                                .getDimensionPixelSize(
                                                        R.dimen.actionbar_height));
                            }
                        } else {
                            // Restores the reading position: with 10 old items (11), first visible
                            // 3 and last 9 (span 6), row 11 − 6 + 1 = 6 is placed at the saved
                            // offset.
                            mList_Topic.setSelectionFromTop(leavePositionHeader-headerViewNum+1,topRejusetHeight);
                        }
                    } else {
                        // Nothing to show: the empty text is set from resources and every list
                        // control is turned off.
                        isEmpty = true;
                        topic_mAdapter.type = 1;
                        topic_mAdapter.emptyString =activity.getString(R.string.topic_empty);
                        mList_Topic.setCanLoadMore(false);
                        mList_Topic.setCanRefresh(false);
                        mList_Topic.setFooterGone();
                        topic_mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    private class TopicResponseErrorListener implements Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError error) {
            // With no rows, type 2 shows the failure in place of the list; otherwise a retry
            // footer asks for the same page, since topic_page_num did not advance.
            if(topic_list.size() == 0){
                topic_mAdapter.type = 2;
                topic_mAdapter.notifyDataSetChanged();
            }else{
                mList_Topic.showTryAgain(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTopicRequest();
                    }
                });
            }
            // A toast is shown only when the network is unavailable; other failures are silent.
            if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                ToastUtil.showToast(R.string.no_network_please_check);
            }
        }
    }



    /**
     * Always asks for page 1; the success listener then sets topic_page_num to 1.
     */
    private void refreshTopicInfoRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("host_qq", uin);
        params.put("page", "1");
        params.put("listcnt",""+listcnt);
        String url = RequestHelper.getRequestUrl("User/getTopic", params);
        GsonRequest<TopicInfoListResponse> request = new GsonRequest<>(url,
                TopicInfoListResponse.class, new refreshTopicInfoListResponseListener(), new refreshTopicInfoListResponseErrorListener());
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);

    }

    private class refreshTopicInfoListResponseListener implements Response.Listener<TopicInfoListResponse>{
        @Override
        public void onResponse(TopicInfoListResponse response) {
			if (Build.VERSION.SDK_INT < 17) {
				if (activity.isFinishing() || !isAdded()) {
                    return;
                }
			} else {
				if (activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
                    return;
                }
			}
            mList_Topic.onRefreshComplete();
            // Load-more is re-enabled whatever the outcome of the refresh.
            mList_Topic.setCanLoadMore(true);
            // Needs a non-null response, non-null data and success; otherwise the current list
            // stays and a connection-failure toast is shown.
            if(response != null && response.getData() != null && response.isSuccess()){
                // Reset to 0 and then incremented below, so after a refresh one page counts as
                // loaded.
                topic_page_num = 0;
                topic_list.clear();
                // The first visible position and offset are read after the clear but before the
                // adapter is notified, and restored after the new rows are added.
                int firstVisiblePosition = mList_Topic.getFirstVisiblePosition();
                int topRejusetHeight = 0;
                if(mList_Topic.getChildAt(0)!=null){
                    topRejusetHeight = mList_Topic.getChildAt(0).getTop();
                }
                topic_page_num++;
                List<TopicInfo> fromBaseInfoListResponse = response.getData();
                // topic_list was just cleared, so this branch is taken only when the refreshed
                // page has items.
                if ((fromBaseInfoListResponse != null
                        && fromBaseInfoListResponse
                        .size() != 0)
                        || (topic_list
                        .size() != 0)) {
                    topic_list
                            .addAll(fromBaseInfoListResponse);
                    topic_mAdapter.type = 3;
                    topic_mAdapter
                            .notifyDataSetChanged();
                    mList_Topic.setSelectionFromTop(firstVisiblePosition,topRejusetHeight);
                    int totalHeight = mList_Topic
                            .getTotalHeightofListView();
                    if (totalHeight < DeviceManager
                            .getInstance().getScreenHeight()) {
                        mList_Topic
                                .setFootViewHeight(DeviceManager
                                        .getInstance()
                                        .getScreenHeight()
                                        - totalHeight
                                        - getResources()
                                        .getDimensionPixelSize(
                                                R.dimen.actionbar_height));
                    }
                } else {
                    // Unlike the load-more path, the refresh and load-more flags are left as they
                    // are here.
                    isEmpty = true;
                    topic_mAdapter.type = 1;
                    topic_mAdapter.emptyString =activity.getString(R.string.topic_empty);
                    topic_mAdapter.notifyDataSetChanged();
                }
            }else {
                mList_Topic.onRefreshComplete();
                ToastUtil.showToast(R.string.connect_fail);
            }
        }
    }

    private class refreshTopicInfoListResponseErrorListener implements Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed refresh only ends the spinner; the rows and page count stay unchanged.
            mList_Topic.onRefreshComplete();
            if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                ToastUtil.showToast(R.string.no_network_please_check);
            }
        }
    }
}
