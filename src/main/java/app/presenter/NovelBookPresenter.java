/*
 * Drives a novel book screen: submits a score, loads recommendations from fetchEndRecommend and
 * loads book details, reporting each outcome to the NovelBookView. Each request is registered
 * through addSubscription and handled by a pair of b_2 callbacks, one for the response and one for
 * a Throwable. Book details are kept in NovelBookStore, so a repeated load for the same id skips
 * the network.
 */
package app.presenter;

import store.NovelBookStore;

import com.qq.ac.android.bean.httpresponse.AddScoreResponse;
import com.qq.ac.android.readengine.bean.NovelBook;
import com.qq.ac.android.readengine.bean.response.NovelDetailResponse;
import com.qq.ac.android.readengine.bean.response.NovelLastRecommendResponse;
import com.qq.ac.android.readengine.model.NovelChapterModel2;
import com.qq.ac.android.readengine.model.NovelLastRecommendModel;

import api.LoginHelper;

import ui.NovelBookView;

import tx.b_2;

public class NovelBookPresenter extends BasePresenter {
    private NovelBookView view;
    private NovelLastRecommendModel recommendModel;
    private NovelChapterModel2 bookModel;

    public NovelBookPresenter(NovelBookView view) {
        this.view = view;
        recommendModel = new NovelLastRecommendModel();
        bookModel = new NovelChapterModel2();
    }

    /**
     * The score is sent as a string, so 4 becomes "4", together with a fixed third argument. score
     * is final because the response callback reports it back through onScoreAdded.
     */
    public void addScore(String novelId, final int score) {
        addSubscription(LoginHelper.Holder.getService().addNovelScore(novelId, String.valueOf(score), String.valueOf(2))
                .A(mainScheduler())
                .l(ioScheduler())
                .z(new b_2<AddScoreResponse>() {
                    @Override
                    public void call(AddScoreResponse response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                view.onScoreAdded(score);
                            } else {
                                // A failed response shows the server's message when data is
                                // present; a response without data, a null response or a Throwable
                                // shows the same fixed fallback text.
                                if (response.getData() != null) {
                                    view.onScoreFailed(response.getData().getMsg());
                                } else  {
                                    view.onScoreFailed("二次元发生错误啦！请刷新页面后重新点击试试～");
                                }
                            }
                        } else {
                            view.onScoreFailed("二次元发生错误啦！请刷新页面后重新点击试试～");
                        }
                    }
                }, new b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onScoreFailed("二次元发生错误啦！请刷新页面后重新点击试试～");
                    }
                }));
    }

    public void loadRecommend(final String novelId) {
        addSubscription(recommendModel.fetchEndRecommend(novelId)
                .A(mainScheduler())
                .l(ioScheduler())
                .z(new b_2<NovelLastRecommendResponse>() {
                    @Override
                    public void call(NovelLastRecommendResponse response) {
                        if (response != null) {
                            // Success without data is treated as a failure and reports the
                            // response's error code; a null response or a Throwable reports code
                            // 0.
                            if (response.isSuccess() && response.getData() != null ) {
                                view.onRecommendLoaded(response.getData());
                            } else {
                                view.onRecommendFailed(response.getErrorCode());
                            }
                        } else {
                            view.onRecommendFailed(0);
                        }
                    }
                }, new b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onRecommendFailed(0);
                    }
                }));
    }

    public void loadBookDetail(final String novelId) {
        // Cache-first: a stored book is delivered synchronously and no request is made.
        NovelBook novelBook = NovelBookStore.instance.getBook(novelId);
        if (novelBook != null) {
            view.onBookDetailLoaded(novelBook);
        } else {
            addSubscription(bookModel.getNovelDetail(novelId)
                    .A(mainScheduler())
                    .l(ioScheduler())
                    .z(new b_2<NovelDetailResponse>() {
                        @Override
                        public void call(NovelDetailResponse response) {
                            if (response != null) {
                                if (response.isSuccess() && response.getData() != null && response.getData().getDetail() != null) {
                                    // The detail is stored before the view is notified, so a later
                                    // loadBookDetail for the same id is answered from
                                    // NovelBookStore. A missing response, data or detail at any
                                    // level counts as a failure.
                                    NovelBookStore.instance.saveBook(response.getData().getDetail());
                                    view.onBookDetailLoaded(response.getData().getDetail());
                                } else {
                                    view.onBookDetailFailed();
                                }
                            } else {
                                view.onBookDetailFailed();
                            }
                        }
                    }, new b_2<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onBookDetailFailed();
                        }
                    }));
        }
    }
}
