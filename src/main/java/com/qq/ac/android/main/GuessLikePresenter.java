/*
 * Loads a dynamic page for the guess-like view and fills a shared list of view data in two phases.
 * loadGuessLikePage fetches the page on the IO thread and swaps in any async children already
 * cached in dataMap. It then tells the view to render and requests the children still missing as
 * one packed id string. fetchAsyncChildren caches the returned children by async name and puts
 * them into the list before notifying the view again. Two flags drop overlapping calls of each
 * phase.
 */
package com.qq.ac.android.main;

import android.text.TextUtils;

import com.qq.ac.android.bean.httpresponse.DynamicAsyncsResponse;
import com.qq.ac.android.bean.httpresponse.DynamicPageResponse;
import com.qq.ac.android.model.DynamicModel;
import com.qq.ac.android.presenter.BasePresenter;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class GuessLikePresenter extends BasePresenter implements IGuessLikeContract.IGuessLikePresenter {
    public String title;
    /**
     * Handed to the view by getDataList and edited in place, never replaced, so the view's
     * reference stays current.
     */
    public List<DynamicViewData> dataList = new ArrayList<>();
    /**
     * Cache of fetched async children keyed by async name; nothing removes entries, so later page
     * loads reuse them instead of fetching them again.
     */
    public Map<String, DynamicViewData> dataMap = new HashMap<>();
    public String pageId;//页面id，唯一确定一个页面
    public IGuessLikeContract.IGuessLikeView view;
    public DynamicModel pageModel;

    /**
     * True while a page request is in flight; a second loadGuessLikePage call during that time
     * returns at once. Both the success path and the error path clear it.
     */
    public boolean isLoadingPage = false;
    public boolean isLoadingAsync = false;

    public GuessLikePresenter(IGuessLikeContract.IGuessLikeView view, String pageId) {
        this.view = view;
        pageModel = new DynamicModel();
        this.pageId = pageId;
    }

    /**
     * 获取title
     */
    @Override
    public String getTitle2() {
        return title;
    }

    @Override
    public List<DynamicViewData> getDataList() {
        return dataList;
    }

    @Override
    public void loadGuessLikePage() {
        if (isLoadingPage) {
            return;
        }
        isLoadingPage = true;
        // Results are observed on the main looper, so dataList, dataMap and the flags are changed
        // there.
        addSubscribes(pageModel.getDynamicPage(pageId)
                .subscribeOn(getIOThread())//上游所有逻辑在io执行
                .observeOn(getMainLooper())
                .subscribe(new Action1<DynamicPageResponse>() {
                    @Override
                    public void call(DynamicPageResponse response) {
                        // A failed response leaves dataList and title as they were after the
                        // previous load.
                        if (response == null || !response.isSuccess()) {
                            view.onDataError();
                            isLoadingPage = false;
                            return;
                        }
                        // With no children in the response, the old list is kept and the
                        // placeholder scan below runs over it again.
                        if (response.getData() != null && response.getData().getChildren() != null) {
                            dataList.clear();
                            dataList.addAll(response.getData().getChildren());
                            title = response.getData().getTitle();
                        }
                        String asyncIds = "";
                        int i = 0;
                        for (DynamicViewData data : dataList) {
                            // A placeholder is an entry with no children but an async name; a
                            // cached entry for that name replaces it at the same index.
                            if (data.getChildren() == null && !TextUtils.isEmpty(data.getAsyncName())) { //为异步子节点
                                DynamicViewData child = dataMap.get(data.getAsyncName());

                                if (child == null) {
                                    //字符串格式为name1,id1|name2,id2|name3,id3
                                    if (TextUtils.isEmpty(asyncIds)) {
                                        // Example: uncached placeholders named a with id 1 and b
                                        // with id 2 produce "a,1|b,2".
                                        asyncIds = data.getAsyncName() + "," + data.getAsyncId();
                                    } else {
                                        asyncIds = asyncIds + "|" + data.getAsyncName() + "," + data.getAsyncId();
                                    }
                                } else {
                                    dataList.set(i, child);
                                }
                            }
                            i++;
                        }
                        // The view is notified before the async children arrive, so placeholders
                        // render first.
                        view.onDataLoaded();
                        isLoadingPage = false;
                        if (!TextUtils.isEmpty(asyncIds)) {
                            fetchAsyncChildren(asyncIds);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onDataError();
                        isLoadingPage = false;
                    }
                }));
    }

    /**
     * @param asyncIds 异步加载的id，格式为name1,id1|name2,id2|name3,id3
     */
    public final void fetchAsyncChildren(String asyncIds) {
        // Returns at once while an earlier async fetch is running, so the ids passed in this call
        // are not requested.
        if (isLoadingAsync) {
            return;
        }
        isLoadingAsync = true;
        addSubscribes(pageModel.getDynamicAsyncs(asyncIds)
                .subscribeOn(getIOThread())//上游所有逻辑在io执行
                .observeOn(getMainLooper())
                .subscribe(new Action1<DynamicAsyncsResponse>() {
                    @Override
                    public void call(DynamicAsyncsResponse response) {
                        // On failure the list keeps its placeholders and the view is not notified.
                        if (response == null || !response.isSuccess() || response.getChildren() == null) {
                            isLoadingAsync = false;
                            return;
                        }
                        for (DynamicViewData child : response.getChildren()) {
                            // A repeated async name overwrites the earlier cached entry.
                            dataMap.put(child.getAsyncName(), child);
                        }
                        int i = 0;
                        for (DynamicViewData data : dataList) {
                            // Only entries that have children and no async name are skipped; every
                            // other entry is looked up by its async name.
                            if (data.getChildren() != null && TextUtils.isEmpty(data.getAsyncName())) { //为非异步节点
                                //nothing to do
                            } else { //为异步节点
                                DynamicViewData child = dataMap.get(data.getAsyncName());
                                // A cached child without children stays out of the list here,
                                // although the next page load puts in any cached entry.
                                if (child != null && child.getChildren() != null) {
                                    dataList.set(i, child);
                                }
                            }
                            i++;
                        }
                        view.onDataLoaded();
                        isLoadingAsync = false;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error only clears the flag; the view is not told, so placeholders
                        // stay on screen.
                        isLoadingAsync = false;
                    }
                }));
    }
}
