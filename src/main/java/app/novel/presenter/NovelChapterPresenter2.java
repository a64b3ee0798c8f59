/*
 * Drives the novel reader screen: most methods start an RxJava request on the IO scheduler, hand
 * the result to the DalmeRiaView on the main thread, and register the subscription with the base
 * class so unsubscribe cancels it. Chapter content comes from NovelChapterModel2; a chapter
 * flagged payIntercept triggers a second intercept request, whose skeyInvalid flag decides between
 * showing the chapter and hiding the menu. Reading history, bookmarks, purchases and auto-buy use
 * the shared dependence, the model and the local novel stores, while loadLocalHistory and
 * saveHistory work locally without a request.
 */
package app.novel.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.readengine.bean.NovelChapter;
import com.qq.ac.android.readengine.bean.NovelHistory;
import com.qq.ac.android.readengine.bean.response.NovelDetailResponse;
import com.qq.ac.android.readengine.bean.response.NovelUserRecordResponse;
import com.qq.ac.android.readengine.model.NovelDetailModel;
import com.qq.ac.android.readengine.model.NovelChapterModel2;
import com.qq.ac.android.utils.StringFormatUtils2;
import com.qq.ac.export.ILoginService;

import rx.functions.Action1;

import novel.NovelBookStore;
import novel.NovelCollectionStore;
import novel.NovelHistoryFacade;

import app.novel.view.DalmeRiaView;

import app.listener.DependenceHolder;

import app.event2.NovelReadPagePaidSuccessEvent;

import org.greenrobot.eventbus.EventBus;

import locator.ServiceLocator;

import java.util.ArrayList;

public class NovelChapterPresenter2 extends BasePresenter {
    /**
     * Source of chapter content, chapter lists, book detail, purchase and auto-buy requests.
     */
    private NovelChapterModel2 bookModel;

    private DalmeRiaView view;

    /**
     * Used only by loadUserRecord.
     */
    private NovelDetailModel recordModel;

    public NovelChapterPresenter2(DalmeRiaView view){
        this.view = view;
        bookModel = new NovelChapterModel2();
        recordModel = new NovelDetailModel();
    }

    /**
     * Second step of loadChapter for pay-intercepted chapters: requests the intercept version and
     * passes it to onChapterSelectedInReader unless skeyInvalid is set, in which case only
     * hideMenu is called. Errors are swallowed without reaching the view.
     */
    private void fetchChapterWithSkey(final String nid, final String cid){
        addSubscription(bookModel.loadChapterIntercept(nid, cid)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<NovelChapter>() {
                    @Override
                    public void call(NovelChapter chapter) {
                        if (!chapter.skeyInvalid) {
                            view.onChapterSelectedInReader(chapter);
                        } else {
                            view.hideMenu();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    /**
     * Reports reading progress as a history entry of type 3. The chapter id becomes 0 when empty
     * or the null string, e.g. "12" gives 12; a non-numeric id makes parseInt throw
     * NumberFormatException, and this happens before the novel id is checked.
     */
    public void reportReading(String novelId, String chapterId, final int progress, final boolean reopen){
        int cid = 0;
        if (!StringFormatUtils2.isNullOrNullString(chapterId)){
            cid = Integer.parseInt(chapterId);
        }
        // No request is made without a novel id.
        if (StringFormatUtils2.isNullOrNullString(novelId)) {
            return;
        }
        addSubscription(DependenceHolder.instance.getDependence()
                .addReadHistory(novelId, 3, cid, progress, 0, 0, 0L)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // The reopen flag goes to one of three callbacks: success, error code
                        // -115, or any other code; a thrown error takes the same path as an
                        // unknown code.
                        if (baseResponse.isSuccess()) {
                            view.setNightMode(reopen);
                        }
                        else if (baseResponse.getErrorCode() == -115) {
                            view.setLoadingVisible(reopen);
                        } else {
                            view.setFullScreen(reopen);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.setFullScreen(reopen);
                    }
                }));
    }

    /**
     * Runs the purchase through the model. Any emitted response is handled as success, with no
     * isSuccess check: it shows the success title, enables the buttons with buyNow, refreshes the
     * book info and posts NovelReadPagePaidSuccessEvent on the default EventBus.
     */
    public void buyChapter(final String nid,final String cid,final boolean buyNow, final boolean isFromMenu){
        addSubscription(bookModel.buyChapter(nid, cid, buyNow)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        view.onTitleChanged("购买成功！");
                        view.setButtonsEnabled(true, buyNow, false);
                        view.onBookInfoUpdated(nid, cid, isFromMenu, false, false);
                        EventBus.getDefault().post(new NovelReadPagePaidSuccessEvent(nid));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error shows the retry title and calls onLoadFinished; no event
                        // is posted.
                        view.onTitleChanged("购买失败，请重试！");
                        view.onLoadFinished();
                    }
                }));
    }

    /**
     * Passes the user's record to the view; errors are only logged by the base error action.
     */
    public void loadUserRecord(String nid){
        addSubscription(recordModel.getUserRecord(nid)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<NovelUserRecordResponse>() {
                    @Override
                    public void call(NovelUserRecordResponse novelUserRecordResponse) {
                        view.onUserRecordLoaded(novelUserRecordResponse);
                    }
                }, createErrorAction()));
    }

    /**
     * Removes the novel from collections (type 3) on the server. Whether the response succeeds or
     * not, the local entry is deleted; only a thrown error keeps it and marks it deleted instead.
     * Non-success and errors both report onNetworkError, success calls onMenuHidden.
     */
    public void removeBookmark(final String novelId) {
        if (StringFormatUtils2.isNullOrNullString(novelId)) {
            return;
        }
        addSubscription(DependenceHolder.instance.getDependence()
                .deleteCollection(novelId,3)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        if (response.isSuccess()) {
                            NovelCollectionStore.instance.deleteByNovelId(novelId);
                            view.onMenuHidden();
                        }
                        else {
                            NovelCollectionStore.instance.deleteByNovelId(novelId);
                            view.onNetworkError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        NovelCollectionStore.instance.markDeleted(novelId);
                        view.onNetworkError();
                    }
                }));
    }

    /**
     * Loads content with the caller's next value; a pay-intercepted chapter is not shown but sent
     * through fetchChapterWithSkey. Errors are dropped, so the view gets no callback.
     */
    public void loadChapter(final String nid, final String cid, final String next){
        addSubscription(bookModel.loadChapterContent(nid, cid, next)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<NovelChapter>() {
                    @Override
                    public void call(NovelChapter chapter) {
                        if (!chapter.payIntercept) {
                            view.onChapterSelectedInReader(chapter);
                        } else {
                            fetchChapterWithSkey(nid, cid);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    /**
     * Delivers the full chapter list, or onChapterListError on any error.
     */
    public void loadChapterList(String novelId){
        addSubscription(bookModel.loadChapterList(novelId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<ArrayList<NovelChapter>>() {
                    @Override
                    public void call(ArrayList<NovelChapter>  list) {
                        view.onChapterListLoaded(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onChapterListError();
                    }
                }));
    }

    /**
     * Synchronous lookup in the local history facade; no request and no subscription.
     */
    public NovelHistory loadLocalHistory(String novelId){
        return NovelHistoryFacade.instance.getHistory(novelId);
    }

    /**
     * Caches and delivers the detail only when response, data and detail are all non-null;
     * isSuccess is not consulted. Any other outcome, including an error, calls onDetailLoaded with
     * null, so the view must accept null.
     */
    public void loadDetailForReader(String nid){
        addSubscription(bookModel.loadNovelDetail(nid)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<NovelDetailResponse>() {
                    @Override
                    public void call(NovelDetailResponse response) {
                        if (response != null && response.getData() != null && response.getData().getDetail() != null){
                            NovelBookStore.instance.save(response.getData().getDetail());
                            view.onDetailLoaded(response);
                        }
                        else{
                            view.onDetailLoaded(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onDetailLoaded(null);
                    }
                }));
    }

    /**
     * Saves locally in every case; when the login service reports no login, the novel is also
     * marked as added in the local history.
     */
    public void saveHistory(NovelHistory history){
        NovelHistoryFacade.instance.save(history);
        if (!ServiceLocator.INSTANCE.getService(ILoginService.class).isLogin()){
            // 未登录
            NovelHistoryFacade.instance.markAdded(history.novelId);
        }
    }

    /**
     * Switches auto-buy on or off. The response body is not read: the first setButtonsEnabled flag
     * is true for any emitted response and false on error, and subscribe is echoed back in both
     * cases.
     */
    public void updateSubscription(String novelId, final boolean subscribe){
        addSubscription(bookModel.setAutoBuy(novelId, subscribe)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        view.setButtonsEnabled(true, subscribe, true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.setButtonsEnabled(false, subscribe, true);
                    }
                }));
    }

    /**
     * Used while reading: always requests with next "1", whatever nextFlag is; nextFlag and
     * scrollToItem only pass through to onChapterChanged. A pay-intercepted chapter goes to
     * fetchPaidChapter, and errors report the chapter id via onErrorMessage.
     */
    public void loadChapterForRead(final String nid, final String cid, final int nextFlag, final boolean scrollToItem) {
        addSubscription(bookModel.loadChapterContent(nid, cid, "1")
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<NovelChapter>() {
                    @Override
                    public void call(NovelChapter chapter) {
                        if (!chapter.payIntercept) {
                            view.onChapterChanged(chapter, nextFlag, scrollToItem);
                        } else {
                            fetchPaidChapter(nid, cid);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onErrorMessage(cid);
                    }
                }));
    }

    /**
     * Reading-flow counterpart of fetchChapterWithSkey: the intercepted chapter reaches
     * onChapterChanged with flag 0 and no scrolling, skeyInvalid hides the menu instead, and
     * errors report the chapter id.
     */
    public void fetchPaidChapter(final String nid, final String cid){
        addSubscription(bookModel.loadChapterIntercept(nid, cid)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<NovelChapter>() {
                    @Override
                    public void call(NovelChapter chapter) {
                        if (!chapter.skeyInvalid) {
                            view.onChapterChanged(chapter, 0, false);
                        } else {
                            view.hideMenu();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onErrorMessage(cid);
                    }
                }));
    }
}
