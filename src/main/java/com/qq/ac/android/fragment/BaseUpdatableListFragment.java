/*
 * Base for list screens that show an UpdatableListView backed by the shared mDataList, with
 * loading and error placeholders. Subclasses supply the adapter, cache entry, requests and
 * response listeners; onViewCreated wires these together and then calls loadDatas. Pulling the
 * header re-runs the main request, and the footer runs the "more" request. A fresh request starts
 * only when the cache entry is missing or expired. Nothing here hides the loading placeholder
 * after a request starts, so the subclass listeners must call hideLoadingIndicator or
 * showErrorIndicator.
 */
package com.qq.ac.android.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.google.common.collect.Lists;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Entity;
import com.qq.ac.android.http.api.ApiRequest;
import com.qq.ac.android.http.request.OnRequestResponseListener;
import com.qq.ac.android.http.request.RequestCacheManager;
import com.qq.ac.android.http.request.RequestManager;
import com.qq.ac.android.view.UpdatableListView;

import java.util.List;

public abstract class BaseUpdatableListFragment<Data extends Entity> extends BaseFragment {
    protected AQuery aq;

    protected UpdatableListView mListView;
    protected BaseAdapter mAdapter;
    protected List<Data> mDataList = Lists.newArrayList();
    protected RequestCacheManager.RequestCacheEntry cacheEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from the XML are not applied
        // to a container.
        View v = inflater.inflate(R.layout.fragment_base_updatablelist, null);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // The AQuery is scoped to v, so the ids below resolve inside this fragment's view.
        aq = new AQuery(getActivity(), v);
        mListView = (UpdatableListView) v.findViewById(R.id.fragment_base_updatablelist);
        if(showBottom()){
            aq.id(R.id.fragment_base_comment).visible();
        }else {
            aq.id(R.id.fragment_base_comment).gone();
        }
        mAdapter = getAdapter(mListView);

        mListView.setDivider(new ColorDrawable(0xffd4d5d6));
        mListView.setDividerHeight(1);

        // The same mDataList object goes to setList here and to initAdapter below, so subclasses
        // should fill that list rather than replace the field.
        mListView.setList(mDataList);
        mListView.setCallback(new UpdatableListView.Callback() {
            @Override
            public void onFooterTriggerd() {
                // Each trigger pairs its own request with its own listener; the footer uses the
                // "more" pair.
                RequestManager.getInstance().startRequest(getOnMoreRequestResponseListener(), getMoreApiRequest());
            }

            @Override
            public void onHeaderTriggerd() {
                RequestManager.getInstance().startRequest(getOnRequestResponseListener(), getApiRequest());
            }
        });

        cacheEntry = getCacheEntry();
        // initCacheEntry runs before the size check below, so the footer is shown only if
        // mDataList already has items at that point.
        initCacheEntry();

        mListView.showHeader(true);

        if (mDataList.size() > 0) {
            mListView.showFooter(true);
        } else {
            mListView.showFooter(false);
        }

        initAdapter(mDataList);

        mListView.setAdapter(mAdapter);

        loadDatas();
    }

    /**
     * Shows the loading placeholder and re-reads the cache entry; with a valid, unexpired entry no
     * request is sent and the placeholder is hidden at once.
     */
    private void loadDatas() {
        hideErrorIndicator();
        showLoadingIndicator();

        cacheEntry = getCacheEntry();
        if (cacheEntry == null || cacheEntry.isExpired()) {
            RequestManager.getInstance().startRequest(getOnRequestResponseListener(), getApiRequest());
        } else {
            hideLoadingIndicator();
        }
    }

    public void showLoadingIndicator() {
        aq.id(R.id.fragment_base_updatablelist).invisible();

        aq.id(R.id.placeholder_loading).visible();
    }

    public void hideLoadingIndicator() {
        aq.id(R.id.fragment_base_updatablelist).visible();

        aq.id(R.id.placeholder_loading).gone();
    }

    /**
     * INVISIBLE keeps the list's layout space while the error placeholder shows; the retry click
     * runs the full loadDatas path again.
     */
    public void showErrorIndicator() {
        aq.id(R.id.fragment_base_updatablelist).invisible();

        aq.id(R.id.placeholder_loading).gone();
        aq.id(R.id.placeholder_error).visible();
        aq.id(R.id.page_error_indicator).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDatas();
            }
        });
    }

    public void hideErrorIndicator() {
        aq.id(R.id.placeholder_error).gone();
    }

    public abstract BaseAdapter getAdapter(UpdatableListView listView);

    public abstract void initCacheEntry();

    public abstract void initAdapter(List<Data> datas);

    public abstract RequestCacheManager.RequestCacheEntry getCacheEntry();

    public abstract ApiRequest getApiRequest();

    public abstract ApiRequest getMoreApiRequest();

    public abstract OnRequestResponseListener getOnRequestResponseListener();

    public abstract OnRequestResponseListener getOnMoreRequestResponseListener();

    public abstract boolean showBottom();

}
