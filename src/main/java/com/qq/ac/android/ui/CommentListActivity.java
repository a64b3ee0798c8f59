/*
 * Shows a paged list of comments for one comic. The list is fetched with Volley and merged with
 * counts kept in CommentDao. onNewCreate needs a comic id from the intent; with one, initView
 * wires the listeners, attaches the adapter to dataList and makes the first request. Every fetch
 * builds its page number from pageIndex, and the success listener uses pageIndex to decide whether
 * to replace or extend the list, then merges stored counts before refreshing the adapter.
 * Pull-down, a result from another screen and a tap on the error placeholder all reset pageIndex
 * to 0, while pull-up asks for the next page.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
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
import com.qq.ac.android.adapter.CommentAdapter;
import com.qq.ac.android.bean.Comment;
import com.qq.ac.android.db.CommentDao;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.CommentListResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 所有评论列表.
 *
 */
public class CommentListActivity extends BaseActionBarActivity {

    /**
     * Number of non-empty pages loaded so far; requests send pageIndex + 1, so the first request
     * asks for page 1.
     */
    private int pageIndex = 0;
    /**
     * Never reassigned, only cleared and appended, so it stays the same instance passed to the
     * adapter's setData.
     */
    private List<Comment> dataList = new ArrayList<Comment>();
    private CommentAdapter commentAdapter;
    /**
     * Sent as listcnt, the number of comments asked for per page.
     */
    private int default_page_size = 15;

    private View placeholder_loading;

    private View placeholder_error;

    private TextView actionBarTitle;

    private LinearLayout publishComment;
    private String comicId;
    private PullToRefreshListView pullListView;
    private TextView netDetectBtn;
    private LinearLayout backBtn;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment_list);
        pullListView = (PullToRefreshListView) findViewById(R.id.comment_all_pullview);
        publishComment = (LinearLayout) findViewById(R.id.add_comment_btn);
        placeholder_loading = findViewById(R.id.placeholder_loading);
        placeholder_error = findViewById(R.id.placeholder_error);
        netDetectBtn = (TextView) findViewById(R.id.test_netdetect);
        netDetectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        backBtn =(LinearLayout) findViewById(R.id.btn_actionbar_back);
        actionBarTitle = (TextView)findViewById(R.id.tv_actionbar_title);
        Intent intent = getIntent();
        // Every request and DAO lookup depends on comicId, so without the extra the screen
        // finishes before any listener or request is set up.
        if(intent != null) {
            comicId = intent.getStringExtra("STR_MSG_COMIC_ID");
            if (comicId == null) {
                finish();
            } else {
                initView();
            }
        }
    }
    private void initView() {
        publishComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("STR_MSG_COMIC_ID", comicId);
                intent.setClass(CommentListActivity.this, CommentAddActivity.class);
                // onActivityResult ignores the request and result codes, so any return from here
                // reloads the list from page one.
                CommentListActivity.this.startActivityForResult(intent, 6);
            }
        });

        //返回按钮
        this.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListActivity.this.finish();
            }
        });
        netDetectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MtaUtil.onComicDetailClick(v.getId());
                UIHelper.showActivity(getActivity(),NetDetectActivity.class);
            }
        });

        //设置下拉刷新
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                // The mode stays DISABLED until one of the Volley listeners sets BOTH again, which
                // blocks overlapping pulls while a request is pending.
                pullListView.setMode(PullToRefreshBase.Mode.DISABLED); //防止重复刷新
                // After 1.5 s the page is reset to 0 and a request is queued; onRefreshComplete
                // runs as soon as it is queued, not when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 0;
                        requestComment();
                        pullListView.onRefreshComplete();
                    }
                }, 1500);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Keeps the current pageIndex, so the request fetches the page after the last
                // non-empty one; the response listener ends the refresh animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestComment();
                    }
                }, 1000);
            }
        });

        actionBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListView refreshViewList = pullListView.getRefreshableView();
                refreshViewList.setSelection(0);
            }
        });
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from dataList, so position 1 opens dataList[0].
                if (dataList != null && dataList.size() > position - 1 ) {
                    Comment comment = dataList.get(position - 1);
                    Intent intent = new Intent(CommentListActivity.this, CommentReplyActivity.class);
                    intent.putExtra("comment", comment);
                    intent.putExtra("comic_id", comicId);
                    startActivity(intent);
                }
            }
        });

        
        //设置默认参数
        if(commentAdapter == null) {
            commentAdapter = new CommentAdapter(this,comicId);
        }
        // The adapter gets the shared dataList before any request, so later in-place changes need
        // only notifyDataSetChanged.
        commentAdapter.setData(dataList); 
        commentAdapter.setDivider(getResources().getColor(R.color.comic_reading_item_text_normal),20,1);
        pullListView.setAdapter(commentAdapter);
        // BOTH enables pull-down refresh and pull-up paging.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Counts in CommentDao may have changed while another screen was on top, so the stored
        // values are merged back in before redrawing.
        mergeCommentData();
        if(commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageIndex = 0;
        requestComment();
    }

    /**
     * The loading placeholder hides the list until either Volley listener calls
     * hideLoadingIndicator.
     */
    private void initData(){
        hideErrorIndicator();
        showLoadingIndicator();

        pageIndex = 0;
        requestComment();

    }

    /**
     * Looks up the stored record for each loaded comment, keeps the larger good_count and
     * reply_count, and takes isPraised from the stored record. It then writes the merged counts
     * back. For example, a server good_count of 5 and a stored 7 give 7 in both places. Comments
     * with no stored record are left unchanged.
     */
    public void mergeCommentData(){
        if(dataList == null){
            return;
        }
        List<String> cids = new ArrayList<String>();
        for(Comment co : dataList){
            cids.add(co.getComment_id().toString());
        }
        HashMap<String, Comment> list = CommentDao.getInstance().getComments(comicId,cids);
        for(Comment co : dataList){
            String commentId = co.getComment_id();
            if(list.containsKey(commentId)){
                Comment comment = list.get(commentId);
                co.good_count = comment.good_count > co.good_count ? comment.good_count : co.good_count;
                co.reply_count = comment.reply_count > co.reply_count ? comment.reply_count : co.reply_count;
                co.isPraised = comment.isPraised;
                CommentDao.getInstance().updateOrInsert(comicId, commentId,co.good_count,co.reply_count,false);
            }
        }
    }

    private void requestComment() {
        startCommentListRequest();
    }

    public void showLoadingIndicator() {
        pullListView.setVisibility(View.INVISIBLE);
        placeholder_loading.setVisibility(View.VISIBLE);
    }

    public void hideLoadingIndicator() {
        pullListView.setVisibility(View.VISIBLE);
        placeholder_loading.setVisibility(View.GONE);
    }

    public void showErrorIndicator() {
        pullListView.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.VISIBLE);
        // The listener is set again on each error; a tap restarts from page one with the loading
        // placeholder.
        placeholder_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    public void hideErrorIndicator() {
        placeholder_error.setVisibility(View.GONE);
    }



    /**
     * 获取评论列表.
     */
    private void startCommentListRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id",comicId);
        // The server takes 1-based pages, hence the + 1 on the 0-based index.
        params.put("page", String.valueOf(pageIndex + 1));
        params.put("listcnt", String.valueOf(default_page_size));
        String url = RequestHelper.getRequestUrl("Comment/commentListV2", params);
        GsonRequest<CommentListResponse> request = new GsonRequest<CommentListResponse>(url,  CommentListResponse.class, new CommentListResponseListener(), new CommentListResponseErrorListener());
        ComicApplication.getRequestQueue().add(request);
    }

    private class CommentListResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Restores both pull modes that pull-down disabled, so the user can retry by pulling
            // after a failure.
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
            hideLoadingIndicator();
            showErrorIndicator();
        }
    }

    private class CommentListResponseListener implements Response.Listener<CommentListResponse> {
        @Override
        public void onResponse(CommentListResponse response) {
            List<Comment> comments = response.getComicComments();
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
            hideLoadingIndicator();
            hideErrorIndicator();
            // A page index of 0 means a fresh load, so old items are dropped only once a new page
            // has arrived successfully.
            if (pageIndex == 0) {
                dataList.clear();
            }
            if(comments != null && comments.size()>0){
                dataList.addAll(comments);
                // The index moves on only when the page had items, so an empty page leaves pull-up
                // asking for the same page again.
                pageIndex ++;
            }
            // Merging runs over the whole list on every response, so earlier pages also pick up
            // stored counts.
            mergeCommentData();
            commentAdapter.notifyDataSetChanged();
            // Ends the pull-up animation, which has no other completion call.
            pullListView.onRefreshComplete();
        }


    }

}
