/*
 * Shows comic search results for a keyword passed in the launching intent, loaded page by page
 * from the "Search/comicSearchList" endpoint through the app's Volley request queue. onNewCreate
 * finds the views, binds listeners and attaches the adapter, then sends the first request for page
 * 1. Pulling up at the end of the list requests the next page, and the response listeners update
 * the shared searchBooks list, the loaded-page counter and the empty or content views before
 * notifying the adapter. The time from creation to first window focus is reported as a page-load
 * measurement.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.SearchResultAdapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.SearchResultResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

public class SearchResultActivity extends BaseActionBarActivity {

    private TextView mTv_Actionbar_Title;

    private LinearLayout mLin_Actionbar_back;

    private ArrayList<Comic> searchBooks;

    //列表：
    private PullToRefreshListView resultView;

    private SearchResultAdapter resultAdapter;

    private LinearLayout empty_tips;

    private FrameLayout search_result_content;

    //已加载的页数，0表示尚未加载：
    private int resultViewPage = 0;

    private TextView backButton;

    /**
     * Holds the creation time while the load measurement is open; it is set back to 0 once the
     * measurement ends, so a value of 0 means the end has already been reported.
     */
    private long starttime = 0;

    /**
     * Read from the "SEARCH_KEY_WORD" extra; when it is null or empty, no request is sent and
     * pull-up loading does nothing.
     */
    private String searchWord;

    // 默认每页加载数目
    private int defaultPageSize = 15;

    @Override
    public String getReportPageId() {
    	return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        starttime = System.currentTimeMillis();
        MtaUtil.trackReadingBegin("搜索结果页加载");
        //视图初始化：
        setContentView(R.layout.activity_search_result);

        // bindEvent and initAdapter both use views looked up by initView, so initView must run
        // first.
        initView();
        bindEvent();
        initAdapter();
        Intent intent = this.getIntent();
        if (intent != null) {
            searchWord = intent.getStringExtra("SEARCH_KEY_WORD");
            if (!StringUtil.isEmpty(searchWord)) {
                mTv_Actionbar_Title.setText("搜索："+searchWord);
                // Runs only after searchWord is set, because the request reads and trims it.
                startSearchResultRequest();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be gained many times, but the starttime check lets the end event be reported
        // only on the first gain after creation.
        if (hasFocus && starttime > 0) {
            MtaUtil.trackReadingEnd("搜索结果页加载");
            starttime = 0;
        }
    }

    private void initView(){
        mTv_Actionbar_Title = (TextView) findViewById(R.id.tv_actionbar_title);
        mLin_Actionbar_back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        backButton = (TextView)findViewById(R.id.back_button);
        empty_tips = (LinearLayout)findViewById(R.id.empty_tips);
        search_result_content = (FrameLayout)findViewById(R.id.search_result_content);
        resultView = (PullToRefreshListView)findViewById(R.id.search_result_list);
    }

    private void initAdapter(){
        searchBooks = new ArrayList<Comic>();//漫画书数组

        //结果列表相关：
        resultAdapter=new SearchResultAdapter<Comic>(this);
        resultAdapter.setData(searchBooks);
        // Only pulling from the end of the list is enabled, so new pages are loaded through
        // onPullUpToRefresh.
        resultView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        resultView.setAdapter(resultAdapter);
    }

    /**
     * 获取结果：
     */
    private void startSearchResultRequest(){
        HashMap<String,String> params = new HashMap<String, String>();
        // The trimmed keyword is URL-encoded before RequestHelper builds the query.
        params.put("key_word", URLEncoder.encode(this.searchWord.trim()));
        params.put("page","1");
        params.put("listcnt",String.valueOf(this.defaultPageSize));
        String url = RequestHelper.getRequestUrl("Search/comicSearchList",params);
        GsonRequest<SearchResultResponse> request = new GsonRequest<SearchResultResponse>(url,
                SearchResultResponse.class,new SearchResultResponseListener(),new ErrorResponseListener());
        // Caching is turned off, so repeating the same keyword and page goes to the network
        // instead of reusing a stored response.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * 获取更多结果：
     * @param page
     */
    private void startSearchMoreResultRequest(int page){
        // Builds the same query as the first request with a caller-chosen page number, but sends
        // the reply to the listener that appends results instead of replacing them.
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("key_word", URLEncoder.encode(this.searchWord.trim()));
        params.put("page",String.valueOf(page));
        params.put("listcnt",String.valueOf(this.defaultPageSize));
        String url = RequestHelper.getRequestUrl("Search/comicSearchList",params);
        GsonRequest<SearchResultResponse> request = new GsonRequest<SearchResultResponse>(url,
                SearchResultResponse.class,new SearchMoreResultResponseListener(),new ErrorResponseListener());
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    private void bindEvent(){
        //返回
        mLin_Actionbar_back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        resultView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                                      @Override
                                      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                                      }

                                      @Override
                                      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                          if (!StringUtil.isEmpty(searchWord)) {
                                              // The counter only advances on a non-empty reply, so
                                              // after an empty or failed page the same page number
                                              // is requested again. For example, with 2 pages
                                              // loaded, each pull asks for page 3 until page 3
                                              // returns results.
                                              startSearchMoreResultRequest(resultViewPage + 1);
                                          }
                                      }
                                  }
        );

        resultView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list's positions are offset by one from searchBooks, so position 1 opens
                // searchBooks[0]. Rows outside that range, such as position 0, are ignored.
                if( position -1 >= 0 && position -1< searchBooks.size()){
                    Comic book = searchBooks.get(position-1);
                    UIHelper.showComicDetailActivity(getActivity(), book.getId(), book.getIs_strip());
                }
            }
        });

    }

    private class SearchResultResponseListener implements com.android.volley.Response.Listener<SearchResultResponse> {
        @Override
        public void onResponse(SearchResultResponse response) {
            List<Comic> books = response.getComicBooks();
            if(books != null && !books.isEmpty()){
                searchBooks.clear();
                searchBooks.addAll(books);
                empty_tips.setVisibility(View.GONE);
                search_result_content.setVisibility(View.VISIBLE);
                resultViewPage = 1;
                // The refresh indicator is only completed on the non-empty branch.
                resultView.onRefreshComplete();
                resultAdapter.notifyDataSetChanged();
            }else {
                empty_tips.setVisibility(View.VISIBLE);
                search_result_content.setVisibility(View.GONE);
            }
        }
    }

    private class SearchMoreResultResponseListener implements Response.Listener<SearchResultResponse> {
        @Override
        public void onResponse(SearchResultResponse response) {
            List<Comic> comicBooks = response.getComicBooks();
            try {
                List<Comic> books  = comicBooks;
                if(books != null && !books.isEmpty()){
                    searchBooks.addAll(books);
                    resultViewPage += 1;
                }else {
                    ToastHelper.show(SearchResultActivity.this,getString(R.string.default_search),0L);
                }
                // The adapter is notified and the pull-up indicator is closed in both branches, so
                // the list can be pulled again.
                resultAdapter.notifyDataSetChanged();
                resultView.onRefreshComplete();
            }catch (Exception e){

            }
        }
    }

    private class ErrorResponseListener implements Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network or parse error, only the refresh indicator is closed. The list, the
            // counter and the view visibility stay as they were, so a later pull retries the same
            // page.
            resultView.onRefreshComplete();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

}
