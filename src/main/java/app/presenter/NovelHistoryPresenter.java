/*
 * Loads one page of reading history, either from the server or from local storage, and hands it to
 * NovelHistoryView. The server branch also writes each fetched page to NovelHistoryStore. Failures
 * on both branches report onHistoryLoadFailed with the page number, so the view knows which page
 * failed.
 */
package app.presenter;

import store.NovelHistoryStore;

import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.readengine.bean.NovelHistory;
import com.qq.ac.android.readengine.bean.response.NovelHistoryData;
import com.qq.ac.android.readengine.bean.response.NovelHistoryListResponse;
import com.qq.ac.android.readengine.model.NovelHistoryModel;
import com.qq.ac.export.ILoginService;

import ui.NovelHistoryView;

import java.util.ArrayList;

import locator.ServiceLocator;

import tx.b_2;

public class NovelHistoryPresenter extends BasePresenter {
    private NovelHistoryModel model;
    private NovelHistoryView view;

    public NovelHistoryPresenter(NovelHistoryView view) {
        this.view = view;
        model = new NovelHistoryModel();
    }

    public void loadHistory(final int page) {
        // 联网且已登录时拉取云端记录，否则读取本地记录
        if (NetworkManager.getInstance().isNetworkAvailable() && ServiceLocator.INSTANCE.getService(ILoginService.class).isLogin()) {
            addSubscription(model.fetchHistoryPage(page)
                    .A(mainScheduler())
                    .l(ioScheduler())
                    .z(new b_2<NovelHistoryListResponse>() {
                        @Override
                        public void call(NovelHistoryListResponse response) {
                            if (response != null) {
                                // data is cast to NovelHistoryData before its list is read; a
                                // missing list counts as failure and reports the response's error
                                // code.
                                if (response.isSuccess() && response.getData() != null && ((NovelHistoryData)response.getData()).getList() != null) {
                                    // The view gets the page first and only then is the same list
                                    // saved to NovelHistoryStore; hasMore comes from the response.
                                    view.onHistoryLoaded(((NovelHistoryData)response.getData()).getList(), page, response.hasMore());
                                    NovelHistoryStore.instance.saveHistoryList(((NovelHistoryData)response.getData()).getList());
                                } else {
                                    view.onHistoryLoadFailed(response.getErrorCode(), page);
                                }
                            } else {
                                // A null response or a Throwable reports error code 0.
                                view.onHistoryLoadFailed(0, page);
                            }
                        }
                    }, new b_2<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onHistoryLoadFailed(0, page);
                        }
                    }));
        } else {
            // The local branch always reports hasMore as false, so local history is shown as a
            // single page whatever page was asked for; a null list or a Throwable reports code 0.
            addSubscription(model.loadLocalHistory()
                    .A(mainScheduler())
                    .l(ioScheduler())
                    .z(new b_2<ArrayList<NovelHistory>>() {
                        @Override
                        public void call(ArrayList<NovelHistory> novelHistories) {
                            if (novelHistories != null) {
                                view.onHistoryLoaded(novelHistories, page, false);
                            } else {
                                view.onHistoryLoadFailed(0, page);
                            }
                        }
                    }, new b_2<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onHistoryLoadFailed(0, page);
                        }
                    }));
        }
    }
}
