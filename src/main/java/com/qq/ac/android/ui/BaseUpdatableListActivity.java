/*
 * Abstract pull-to-refresh list screen. onNewCreate builds the layout and may show a bottom
 * comment bar. It wires the list's header and footer triggers to the subclass's refresh and
 * load-more requests, then loads data: an unexpired cache entry is used as it is, otherwise the
 * refresh request is sent. Loading and error placeholders swap places with the list, and tapping
 * the error view retries the same load. After a network request the loading placeholder stays
 * visible until other code hides it.
 */
package com.qq.ac.android.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Entity;
import com.qq.ac.android.http.api.ApiRequest;
import com.qq.ac.android.http.request.OnRequestResponseListener;
import com.qq.ac.android.http.request.RequestCacheManager;
import com.qq.ac.android.http.request.RequestManager;
import com.qq.ac.android.view.UpdatableListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseUpdatableListActivity<Data extends Entity> extends BaseDetailActivity{

    protected  RequestCacheManager.RequestCacheEntry cacheEntry;
    protected ArrayList<Data> mDataList = new ArrayList<Data>();
    protected UpdatableListView mListView;
    protected BaseAdapter mAdapter;
    EditText et_comment_content;
    LinearLayout fragment_base_comment;
    
    private LinearLayout placeholder_loading;
    private LinearLayout placeholder_error;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_base_updatablelist);
        
        et_comment_content = (EditText) findViewById(R.id.et_comment_content);
        mListView = (UpdatableListView) findViewById(R.id.fragment_base_updatablelist);
        
        placeholder_loading = (LinearLayout) findViewById(R.id.placeholder_loading);
        placeholder_error = (LinearLayout) findViewById(R.id.placeholder_error);
        
        fragment_base_comment = (LinearLayout) findViewById(R.id.fragment_base_comment);
        
        // showBottom is checked once per creation to decide whether the comment bar below the list
        // is shown.
        if(showBottom()){
            fragment_base_comment.setVisibility(View.VISIBLE);
        } else {
        	fragment_base_comment.setVisibility(View.GONE);
        }
        
        mAdapter = getAdapter(mListView);
        
        mListView.setDivider(new ColorDrawable(0xffd4d5d6));
        mListView.setDividerHeight(1);

        // Pulling the header restarts the first-page request; reaching the footer requests more.
        // Each trigger uses its own listener and request pair from the subclass.
        mListView.setCallback(new UpdatableListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                RequestManager.getInstance().startRequest(getOnRequestResponseListener(), getApiRequest());
            }

            @Override
            public void onFooterTriggerd() {
                RequestManager.getInstance().startRequest(getOnMoreRequestResponseListener(), getMoreApiRequest());
            }
        });

        // initCacheEntry runs before the footer check, so rows it puts into mDataList make the
        // footer visible; with no rows the footer stays hidden.
        cacheEntry = getCacheEntry();
        initCacheEntry();
        mListView.showHeader(true);
        if (mDataList.size() > 0) {
            mListView.showFooter(true);
        } else  {
            mListView.showFooter(false);
        }
        initAdapter(mDataList);
        mListView.setAdapter(mAdapter);
        
        loadDatas();
    }
    
    private void loadDatas(){
        hideErrorIndicator();
        showLoadingIndicator();
        // The cache is read again on every call, including retries from the error view, so an
        // entry that has since expired leads to a network request. With a fresh entry no request
        // is sent and the list shows at once.
        cacheEntry = getCacheEntry();
        if (cacheEntry != null && !cacheEntry.isExpired()) {
            hideLoadingIndicator();
        } else {
            RequestManager.getInstance().startRequest(getOnRequestResponseListener(), getApiRequest());
        }
    }
    
    /*************************StateIndicator******************************/
    public void showLoadingIndicator(){
    	// INVISIBLE rather than GONE keeps the list's layout space while a placeholder covers it.
    	this.mListView.setVisibility(View.INVISIBLE);
    	placeholder_loading.setVisibility(View.VISIBLE);
    }
    
    public void hideLoadingIndicator(){
    	this.mListView.setVisibility(View.VISIBLE);
    	placeholder_loading.setVisibility(View.GONE);
    }
    
    public void showErrorIndicator(){
    	this.mListView.setVisibility(View.INVISIBLE);
    	placeholder_loading.setVisibility(View.GONE);
    	placeholder_error.setVisibility(View.VISIBLE);
    	// Each call replaces the click listener. A tap runs loadDatas, which hides the error view
    	// and shows the loading placeholder again.
    	placeholder_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadDatas();
			}
		});
    }
    
    
    public void hideErrorIndicator(){
    	placeholder_error.setVisibility(View.GONE);
    }
    
    public abstract boolean showBottom();
    public abstract BaseAdapter getAdapter(UpdatableListView listView);

    public abstract OnRequestResponseListener getOnRequestResponseListener();
    public abstract ApiRequest getApiRequest();

    public abstract OnRequestResponseListener getOnMoreRequestResponseListener();
    public abstract ApiRequest getMoreApiRequest();
    
    /**
     * loadDatas treats a null result the same as an expired entry and sends the network request.
     */
    public abstract RequestCacheManager.RequestCacheEntry getCacheEntry();
    public abstract void initCacheEntry();

    public abstract void initAdapter(List<Data> dataList);

}
