/*
 * Presenter for the reading screen: it holds the reading view and a ComicInterceptModel, lets its
 * subscriber classes reach the view through getReadingView, and buys a chapter by running the
 * model's request on the IO thread and delivering the outcome on the main looper.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;
import com.qq.ac.android.model.ComicInterceptModel;
import com.qq.ac.android.view.interfacev.IBaseReading;
import com.qq.ac.android.view.interfacev.IBuyComicAdChapter;

import rx.functions.Action1;

public final class BaseReadingPresenter extends BasePresenter {
    public final IBaseReading view;
    /**
     * Public and not final, so it can be replaced after construction; each presenter starts with
     * its own new model.
     */
    public ComicInterceptModel model;

    public BaseReadingPresenter(IBaseReading iview) {
        view = iview;
        model = new ComicInterceptModel();
    }

    // Gives the subscriber classes access to the view
    public static final IBaseReading getReadingView(BaseReadingPresenter presenter) {
        return presenter.view;
    }

    /**
     * 购买漫画章节
     */
    public final void buyChapter(String comicId, String chapterId) {
        // Results reach the view only if it implements IBuyComicAdChapter; otherwise success and
        // failure are both dropped. comicId and chapterId are passed back with either outcome.
        addSubscribes(model.buyChapter(comicId, chapterId).subscribeOn(getIOThread()).observeOn(getMainLooper())
                .subscribe(
                        new Action1<BuyChapterResponse>() {
                            @Override
                            public void call(BuyChapterResponse buyChapterResponse) {
                                if (view instanceof IBuyComicAdChapter)
                                    ((IBuyComicAdChapter) view).showBuyChapter(buyChapterResponse, comicId, chapterId);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (view instanceof IBuyComicAdChapter)
                                    ((IBuyComicAdChapter) view).showBuyError(comicId, chapterId);
                            }
                        }
                )
        );
    }

}
