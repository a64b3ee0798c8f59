/*
 * Runs novel search for NovelSearchView: keyword history kept by NovelSearchModel, related-word
 * suggestions for a typed keyword, and paged search results. Requests are registered with
 * addSubscription and answered through b_2 callbacks, one for the response and one for a
 * Throwable.
 */
package app.presenter;

import com.qq.ac.android.readengine.bean.response.NovelSearchRelatedResponse;
import com.qq.ac.android.readengine.bean.response.NovelSearchResultResponse;
import com.qq.ac.android.readengine.model.NovelSearchModel;
import com.qq.ac.android.utils.LogUtil;

import ui.NovelSearchView;

import java.util.ArrayList;
import java.util.Collections;

import tx.b_2;

public class NovelSearchPresenter extends BasePresenter {
    private NovelSearchModel searchModel;
    private NovelSearchView view;

    public NovelSearchPresenter(NovelSearchView view) {
        this.view = view;
        searchModel = new NovelSearchModel();
    }

    public void clearHistory() {
        searchModel.clearSearchHistory();
    }

    public ArrayList<String> getSearchHistory() {
        ArrayList<String> history = searchModel.getSearchHistory();
        // Collections.reverse reorders the returned list in place, so [a, b, c] from the model
        // comes back as [c, b, a].
        Collections.reverse(history);
        return history;
    }

    public void loadRelated(final String keyword) {
        addSubscription(searchModel.getSearchRelatedWords(keyword)
                .A(mainScheduler())
                .l(ioScheduler())
                .z(new b_2<NovelSearchRelatedResponse>() {
                    @Override
                    public void call(NovelSearchRelatedResponse response) {
                        if (response != null) {
                            // The keyword is passed back so the view can match suggestions to the
                            // text they were requested for. A failed, null or empty result only
                            // logs and leaves the view untouched.
                            if (!response.isSuccess() || response.getList() == null || response.getList().size() == 0) {
                                LogUtil.info("ACQQ", "empty condition");
                            } else {
                                view.onRelatedWordsLoaded(keyword, response.getSeqList(), response.getList());
                            }
                        } else {
                            LogUtil.info("ACQQ", "empty condition");
                        }
                    }
                }, new b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    public void search(String key, final int page) {
        addSubscription(searchModel.getSearchResult(key, page)
                .A(mainScheduler())
                .l(ioScheduler())
                .z(new b_2<NovelSearchResultResponse>() {
                    @Override
                    public void call(NovelSearchResultResponse response) {
                        if (response != null) {
                            if (response.isSuccess() && response.isOk()) {
                                // The last argument is the negation of hasMore, so true means this
                                // is the final page.
                                view.onSearchResultLoaded(response.getData().segList, response.getData().novelList.data, page, !response.getData().novelList.hasMore());
                            } else if (response.getErrorCode() == -10) {
                                if (response.isOk()) {
                                    view.onSearchNoResult(response.getData().novelList.data);
                                } else {
                                    view.onSearchNoResult(new ArrayList<>());
                                }
                            } else {
                                // Any other code reports onSearchFailed with that code and the
                                // page; a null response or a Throwable reports code 0.
                                view.onSearchFailed(response.getErrorCode(), page);
                            }
                        } else {
                            view.onSearchFailed(0, page);
                        }
                    }
                }, new b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onSearchFailed(0, page);
                    }
                }));
    }

    public void addHistory(String keyword) {
        searchModel.addSearchHistory(keyword);
    }
}
