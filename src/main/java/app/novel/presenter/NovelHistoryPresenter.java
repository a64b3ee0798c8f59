/*
 * Loads the reading history list from one of two sources: the server page by page when the network
 * is connected and the user is logged in, otherwise the local history. Server pages are written
 * into the local history facade, so the local path later sees them; both paths report on the main
 * thread.
 */
package app.novel.presenter;

import app.novel.view.NovelHistoryView;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.readengine.bean.NovelHistory;
import com.qq.ac.android.readengine.bean.response.NovelHistoryListResponse;
import com.qq.ac.android.readengine.model.NovelHistoryModel;
import com.qq.ac.export.ILoginService;

import rx.functions.Action1;

import locator.ServiceLocator;

import java.util.ArrayList;

public class NovelHistoryPresenter extends BasePresenter {

    private NovelHistoryView view;

    /**
     * Supplies both the remote page request and the local history list.
     */
    private NovelHistoryModel model;

    public NovelHistoryPresenter(NovelHistoryView view){
        this.view = view;
        model = new NovelHistoryModel();
    }

    /**
     * The requested page is echoed to every callback. A null response or thrown error reports code
     * 0; a failed response or one without a list reports its own error code.
     */
    public void loadHistory(final int page){
        if (NetworkStateManager.getInstance().isConnected() && ServiceLocator.INSTANCE.getService(ILoginService.class).isLogin()) {
            addSubscription(model.loadHistoryPage(page)
                    .subscribeOn(ioScheduler())
                    .observeOn(mainScheduler())
                    .subscribe(new Action1<NovelHistoryListResponse>() {
                        @Override
                        public void call(NovelHistoryListResponse response) {
                            if (response == null) {
                                view.onHistoryRangeChanged(0, page);
                            } else {
                                if (response.isSuccess() && response.getData() != null && response.getData().getList() != null) {
                                    // The view gets the page and hasMore first; the list is then
                                    // saved locally, on the main thread because of observeOn.
                                    view.onHistoryLoaded(response.getData().getList(), page, response.hasMore());

                                    // 更新本地历史记录的数据
                                    novel.NovelHistoryFacade.INSTANCE.saveAll(response.getData().getList());
                                } else {
                                    view.onHistoryRangeChanged(response.getErrorCode(), page);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onHistoryRangeChanged(0, page);
                        }
                    }));
        }
        else{
            // Offline or logged out: the whole local list is delivered with hasMore false whatever
            // the page; a null list or an error reports code 0.
            addSubscription(model.loadLocalHistory()
                    .subscribeOn(ioScheduler())
                    .observeOn(mainScheduler())
                    .subscribe(new Action1<ArrayList<NovelHistory>>() {
                        @Override
                        public void call(ArrayList<NovelHistory> list) {
                            if (list != null){
                                view.onHistoryLoaded(list, page, false);
                            }
                            else{
                                view.onHistoryRangeChanged(0, page);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onHistoryRangeChanged(0, page);
                        }
                    }));
        }

    }
}
