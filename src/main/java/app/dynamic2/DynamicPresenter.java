/*
 * Loads a dynamic page by id on an IO thread and handles the response on the main looper, keeping
 * the page's children and title for the view to read. Children with no content but with an async
 * name are either replaced from asyncMap or batched into one follow-up request. Each load path
 * sets a busy flag, so repeated calls are dropped until the response or error clears it. The view
 * gets onDataLoaded after the page and again after a successful async fill, and onLoadFailed only
 * for page errors.
 */
package app.dynamic2;

import android.text.TextUtils;

import rx.functions.Action1;

import com.qq.ac.android.bean.httpresponse.DynamicAsyncsResponse;
import com.qq.ac.android.bean.httpresponse.DynamicPageResponse;
import com.qq.ac.android.model.DynamicModel;
import com.qq.ac.android.presenter.BasePresenter;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicPresenter extends BasePresenter implements DynamicContract {
    /**
     * Async items keyed by async name. Entries persist across page loads, so a reload fills
     * matching children from here without requesting them again.
     */
    private Map<String, DynamicViewData> asyncMap = new HashMap();
    private List<DynamicViewData> children = new ArrayList();
    private boolean loadingAsync = false;
    private boolean loadingPage = false;
    private DynamicModel model;
    private String pageId;
    private String title;
    private DynamicView view;

    public DynamicPresenter(DynamicView view, String pageId) {
        this.view = view;
        this.model = new DynamicModel();
        this.pageId = pageId;
    }

    @Override // app.dynamic2.DynamicContract
    public void loadPage() {
        if (this.loadingPage) {
            return;
        }
        this.loadingPage = true;
        addSubscribes(this.model.getDynamicPage(this.pageId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<DynamicPageResponse>() {
            @Override
            public void call(DynamicPageResponse response) {
                if (response != null && response.isSuccess()) {
                    // A successful response with no data or no children keeps the previous list
                    // and title and still reports onDataLoaded.
                    if (response.getData() != null && response.getData().getChildren() != null) {
                        DynamicPresenter.this.children.clear();
                        DynamicPresenter.this.children.addAll(response.getData().getChildren());
                        DynamicPresenter.this.title = response.getData().getTitle();
                    }
                    // Children without content are filled from the cache or collected as "name,id" pairs joined by "|"
                    String asyncNames = "";
                    // i tracks the current index so cached items replace entries in place.
                    // ArrayList.set does not change the list's structure, so the for-each loop
                    // continues without ConcurrentModificationException.
                    int i = 0;
                    for (DynamicViewData data : DynamicPresenter.this.children) {
                        if (data.getChildren() == null && !TextUtils.isEmpty(data.getAsyncName())) {
                            DynamicViewData child = DynamicPresenter.this.asyncMap.get(data.getAsyncName());
                            if (child != null) {
                                DynamicPresenter.this.children.set(i, child);
                            } else if (TextUtils.isEmpty(asyncNames)) {
                                // For two uncached children named a (id 1) and b (id 2), the
                                // string becomes "a,1|b,2".
                                asyncNames = data.getAsyncName() + "," + data.getAsyncId();
                            } else {
                                asyncNames = asyncNames + "|" + data.getAsyncName() + "," + data.getAsyncId();
                            }
                        }
                        i++;
                    }
                    // The view is notified before the async request, so it can render the data
                    // gathered so far.
                    DynamicPresenter.this.view.onDataLoaded();
                    if (!TextUtils.isEmpty(asyncNames)) {
                        DynamicPresenter.this.loadAsyncChildren(asyncNames);
                    }
                } else {
                    DynamicPresenter.this.view.onLoadFailed();
                }
                DynamicPresenter.this.loadingPage = false;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Clearing the flag on error matters: otherwise every later loadPage call would
                // return at once.
                DynamicPresenter.this.view.onLoadFailed();
                DynamicPresenter.this.loadingPage = false;
            }
        }));
    }

    /**
     * This is dropped while an earlier async request is pending. Names collected by a page load
     * during that time are only requested by a later loadPage.
     */
    private void loadAsyncChildren(String asyncNames) {
        if (this.loadingAsync) {
            return;
        }
        this.loadingAsync = true;
        addSubscribes(this.model.getDynamicAsyncs(asyncNames).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<DynamicAsyncsResponse>() {
            @Override
            public void call(DynamicAsyncsResponse response) {
                if (response != null && response.isSuccess() && response.getChildren() != null) {
                    for (DynamicViewData data : response.getChildren()) {
                        // Items are keyed by their own async name, and a duplicate name overwrites
                        // the earlier entry.
                        DynamicPresenter.this.asyncMap.put(data.getAsyncName(), data);
                    }
                    int i = 0;
                    for (DynamicViewData data : DynamicPresenter.this.children) {
                        // Every child except one that has content and no async name is looked up
                        // by async name. It is replaced only if the fetched item has children of
                        // its own.
                        if (data.getChildren() != null && TextUtils.isEmpty(data.getAsyncName())) {
                            i++;
                        } else {
                            DynamicViewData child = DynamicPresenter.this.asyncMap.get(data.getAsyncName());
                            if (child != null && child.getChildren() != null) {
                                DynamicPresenter.this.children.set(i, child);
                            }
                            i++;
                        }
                    }
                    // The view hears only about success here. A failed async request just clears
                    // the flag.
                    DynamicPresenter.this.view.onDataLoaded();
                }
                DynamicPresenter.this.loadingAsync = false;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DynamicPresenter.this.loadingAsync = false;
            }
        }));
    }

    @Override // app.dynamic2.DynamicContract
    public List<DynamicViewData> getChildren() {
        // Returns the live list, which later callbacks modify in place.
        return this.children;
    }

    @Override // app.dynamic2.DynamicContract
    public String getTitle() {
        return this.title;
    }
}
