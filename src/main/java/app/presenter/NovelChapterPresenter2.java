/*
 * Backs a chapter reading screen with RxJava requests subscribed on ioScheduler and observed on
 * mainScheduler before the NovelChapterView2 is called. Chapter content comes from
 * loadChapterContent; a chapter flagged payIntercept is fetched again with loadChapterIntercept,
 * and a skeyInvalid flag on that second result ends in onSkeyInvalid. loadChapter and openChapter
 * follow this path with different view callbacks. Other methods report reading progress, buy
 * chapters, change the auto-buy setting, load the chapter list, user record and book detail, and
 * read or save history through NovelHistoryFacade. Every request is registered with
 * addSubscription.
 */
package app.presenter;

import novel.NovelBookStore;
import novel.NovelHistoryFacade;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.readengine.bean.NovelChapter;
import com.qq.ac.android.readengine.bean.NovelHistory;
import com.qq.ac.android.readengine.bean.response.NovelDetailResponse;
import com.qq.ac.android.readengine.bean.response.NovelUserRecordResponse;
import com.qq.ac.android.readengine.model.NovelChapterModel2;
import com.qq.ac.android.readengine.model.NovelDetailModel;
import com.qq.ac.android.utils.StringUtils3;
import com.qq.ac.export.ILoginService;

import app.listener.DependenceHolder;

import ui.NovelChapterView2;

import java.util.ArrayList;

import locator.ServiceLocator;

import rx.functions.Action1;

public class NovelChapterPresenter2 extends  BasePresenter {
    private NovelChapterModel2 novelModel;
    private NovelDetailModel readModel;
    private NovelChapterView2 view;

    public NovelChapterPresenter2(NovelChapterView2 view) {
        this.view = view;
        novelModel = new NovelChapterModel2();
        readModel = new NovelDetailModel();
    }

    /**
     * Second step of loadChapter, used only after a payIntercept chapter; the refetched chapter
     * goes to onChapterLoaded unless its key was reported invalid.
     */
    private void loadChapterByKey(final String novelId, final String chapterId) {
        addSubscription(novelModel.loadChapterIntercept(novelId, chapterId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<NovelChapter>() {
                    @Override
                    public void call(NovelChapter chapter) {
                        if (!chapter.skeyInvalid) {
                            view.onChapterLoaded(chapter);
                        } else {
                            view.onSkeyInvalid();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    public void reportReadRecord(String bookId, final String spineId, int page, final boolean fromShelf) {
        // seq defaults to 0 for an empty or null spineId, and "12" gives 12. A non-numeric spineId
        // makes Integer.parseInt throw NumberFormatException before the bookId check, so no
        // request is sent.
        int seq = 0;
        if (!StringUtils3.isEmptyOrNullString(spineId)) {
            seq = Integer.parseInt(spineId);
        }
        // An empty bookId returns without a request or any view callback.
        if (StringUtils3.isEmptyOrNullString(bookId)) {
            return;
        }
        addSubscription(DependenceHolder.INSTANCE.getDependence().requestBaseResponseExtended(bookId, 3, seq, page, 0, 0, 0L)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // Success reports onReadRecordReported, error code -115 reports
                        // onReadRecordRejected, and any other code or a Throwable reports
                        // onReadRecordReportFailed; fromShelf is echoed back in each case.
                        if (baseResponse.isSuccess()) {
                            view.onReadRecordReported(fromShelf);
                        } else if (baseResponse.getErrorCode() == -115) {
                            view.onReadRecordRejected(fromShelf);
                        }  else {
                            view.onReadRecordReportFailed(fromShelf);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onReadRecordReportFailed(fromShelf);
                    }
                }));
    }

    public void buyChapter(final String novelId, final String spineId, final boolean autoBuy, final boolean finish) {
        addSubscription(novelModel.buyChapter(novelId, spineId, autoBuy)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // Runs in this order: toast, auto-buy state with false as the third
                        // argument, reload of the same chapter with finish passed through, then
                        // NovelReadPagePaidSuccessEvent posted on the default EventBus so other
                        // subscribers learn that novelId was paid.
                        view.showToast("购买成功！");
                        view.onAutoBuyChanged(true, autoBuy, false);
                        view.loadChapter(novelId, spineId, finish, false, false);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new app.event2.NovelReadPagePaidSuccessEvent(novelId));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the view only shows a toast and hidePageState is called; no
                        // reload happens.
                        view.showToast("购买失败，请重试！");
                        view.hidePageState();
                    }
                }));
    }

    public void loadUserRecord(String novelId) {
        addSubscription(readModel.getUserRecord(novelId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<NovelUserRecordResponse>() {
                    @Override
                    public void call(NovelUserRecordResponse response) {
                        // The response is passed on without checks; errors go to createErrorAction
                        // from BasePresenter.
                        view.onUserRecordLoaded(response);
                    }
                }, createErrorAction()));
    }

    public void loadChapter(final String novelId, final String chapterId, final String from) {
        addSubscription(novelModel.loadChapterContent(novelId, chapterId, from)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<NovelChapter>() {
                    @Override
                    public void call(NovelChapter chapter) {
                        // A payIntercept chapter is not shown; loadChapterByKey fetches it again
                        // with the same ids.
                        if (!chapter.payIntercept) {
                            view.onChapterLoaded(chapter);
                        } else {
                            loadChapterByKey(novelId, chapterId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    public void loadChapterList(final String novelId) {
        addSubscription(novelModel.loadChapterList(novelId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<ArrayList<NovelChapter>>() {
                    @Override
                    public void call(ArrayList<NovelChapter> chapters) {
                        // The list is forwarded as received; any error reports
                        // onChapterListLoadFailed.
                        view.onChapterListLoaded(chapters);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onChapterListLoadFailed();
                    }
                }));
    }

    public NovelHistory getHistory(String novelId) {
        return NovelHistoryFacade.INSTANCE.getHistory(novelId);
    }

    public void loadBookDetail(final String novelId) {
        addSubscription(novelModel.loadNovelDetail(novelId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<NovelDetailResponse>() {
                    @Override
                    public void call(NovelDetailResponse response) {
                        // Only a response with data and detail is saved to NovelBookStore and
                        // passed on; otherwise, including on error, the view receives null as its
                        // failure signal.
                        if (response != null && response.getData() != null && response.getData().getDetail() != null) {
                            NovelBookStore.INSTANCE.save(response.getData().getDetail());
                            view.onNovelDetailLoaded(response);
                        } else {
                            view.onNovelDetailLoaded(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onNovelDetailLoaded(null);
                    }
                }));
    }

    public void saveHistory(NovelHistory novelHistory) {
        NovelHistoryFacade.INSTANCE.save(novelHistory);
        // The history is always saved first; for a logged-out user its novelId is then passed to
        // markAdded, so novelHistory must not be null in that case.
        if (!ServiceLocator.INSTANCE.getService(ILoginService.class).isLogin()) {
            NovelHistoryFacade.INSTANCE.markAdded(novelHistory.novelId);
        }
    }

    /**
     * Sends touPiao to setAutoBuy and reports onAutoBuyChanged with the success flag first,
     * touPiao second and true as the third argument, where buyChapter passes false.
     */
    public void updateFavorite(final String novelId, final boolean touPiao) {
        addSubscription(novelModel.setAutoBuy(novelId, touPiao)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        view.onAutoBuyChanged(true, touPiao, true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onAutoBuyChanged(false, touPiao, true);
                    }
                }));
    }

    public void openChapter(final String comicId, final String comicSeq, final int type, final boolean isDiff) {
        // Loads with a fixed from value of "1". A direct hit keeps type and isDiff, but the
        // intercept path through fetchChapterFor reports type 0 and isDiff false.
        addSubscription(novelModel.loadChapterContent(comicId, comicSeq, "1")
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<NovelChapter>() {
                    @Override
                    public void call(NovelChapter chapter) {
                        if (!chapter.payIntercept) {
                            view.onChapterOpened(chapter, type, isDiff);
                        } else {
                            fetchChapterFor(comicId, comicSeq);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onChapterOpenFailed(comicSeq);
                    }
                }));
    }

    /**
     * Same flow as loadChapterByKey, but results go to onChapterOpened and errors become
     * onChapterOpenFailed with the chapter id.
     */
    public void fetchChapterFor(final String novelId, final String chapterId) {
        addSubscription(novelModel.loadChapterIntercept(novelId, chapterId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<NovelChapter>() {
                    @Override
                    public void call(NovelChapter chapter) {
                        if (!chapter.skeyInvalid) {
                            view.onChapterOpened(chapter, 0, false);
                        } else {
                            view.onSkeyInvalid();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onChapterOpenFailed(chapterId);
                    }
                }));
    }
}
