/*
 * Sends three kinds of chapter-purchase requests through ComicModel and reports the outcome to a
 * ReadPageView. Each method subscribes to a model observable with the work on the getIOThread
 * scheduler and the callbacks on the getMainLooper scheduler, and registers the subscription
 * through addSubscribes. On a successful response the purchase is first recorded locally through
 * the model, and only then is onPageFinish called. A failed response or a thrown error calls
 * onPageResult with an error code, a number and a chapter id or null.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;
import com.qq.ac.android.model.ComicModel;

import java.util.List;

import rx.functions.Action1;

import app.view.presenter.ReadPageView;

public class BuyChapterPresenter extends BasePresenter {

    private ReadPageView view;
    private ComicModel model;

    public BuyChapterPresenter(ReadPageView view) {
        this.view = view;
        this.model = new ComicModel();
    }

    /**
     * Only a successful response that carries data saves an expiry. A successful response without
     * data still finishes the page. A failed response passes its error code to onPageResult with 1
     * as the second argument, and a thrown error passes -1.
     */
    public void buyChapter(final String comicId, final String chapterId) {
        addSubscribes(model.buyChapter(comicId, chapterId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<BuyChapterResponse>() {
                    @Override
                    public void call(BuyChapterResponse response) {
                        // A null response ends here, and the view gets no callback.
                        if (response != null) {
                            if (response.isSuccess()) {
                                if (response.data != null) {
                                    // The numeric expireTime is concatenated into a String before
                                    // it is saved.
                                    model.saveChapterExpire(comicId, chapterId, response.data.expireTime + "");
                                }
                                view.onPageFinish();
                            } else {
                                view.onPageResult(response.getErrorCode(), 1, chapterId);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onPageResult(-1, 1, chapterId);
                    }
                }));
    }

    /**
     * Follows the same flow as buyChapter, with two differences. On success it marks the chapter
     * as bought by ticket instead of saving an expiry. Both failure callbacks pass 2 as the second
     * onPageResult argument.
     */
    public void buyChapterByTicket(final String comicId, final String chapterId) {
        addSubscribes(model.buyChapterByTicket(comicId, chapterId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<BuyChapterResponse>() {
                    @Override
                    public void call(BuyChapterResponse response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                model.markChapterBoughtByTicket(comicId, chapterId);
                                view.onPageFinish();
                            } else {
                                view.onPageResult(response.getErrorCode(), 2, chapterId);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onPageResult(-1, 2, chapterId);
                    }
                }));
    }

    /**
     * Joins the ids by appending a "|" after each one. For example, ["a", "b"] becomes "a|b|", and
     * an empty list becomes an empty string. The model then receives this joined string together
     * with buyType.
     */
    public void buyChaptersBatch(final String comicId, final List<String> chapterIds, final int buyType) {
        StringBuffer chapterId = new StringBuffer();
        for (String id : chapterIds) {
            chapterId.append(id).append("|");
        }
        addSubscribes(model.buyChapters(comicId, chapterId.toString(), buyType)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                // The original id list, captured as final, is used here rather
                                // than the joined string.
                                model.markChaptersBought(comicId, chapterIds);
                                view.onPageFinish();
                            } else {
                                // A failed response reports buyType as the second argument and
                                // passes no chapter id.
                                view.onPageResult(response.getErrorCode(), buyType, null);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error reports -1 with 2 as the second argument and passes no
                        // chapter id.
                        view.onPageResult(-1, 2, null);
                    }
                }));
    }
}
