/*
 * Backs the novel search screen: keeps a keyword history through NovelSearchModel, requests
 * related words for a query, and fetches paged search results. Network requests run on the IO
 * scheduler and report to NovelSearchView on the main thread.
 */
package app.novel.presenter;

import com.qq.ac.android.readengine.bean.response.NovelSearchRelatedResponse;
import com.qq.ac.android.readengine.bean.response.NovelSearchResultResponse;
import com.qq.ac.android.readengine.model.NovelSearchModel;
import com.qq.ac.android.utils.LogUtil;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Collections;

import app.novel.view.NovelSearchView;

public class NovelSearchPresenter extends BasePresenter {
    private NovelSearchView view;

    /**
     * Holds the keyword history and runs the related-word and search requests.
     */
    private NovelSearchModel model;

    public NovelSearchPresenter(NovelSearchView view){
        this.view = view;
        model = new NovelSearchModel();
    }

    public void clearSearchHistory(){
        model.clearSearchHistory();
    }

    /**
     * Reverses the model's list in place before returning it, e.g. [a, b, c] becomes [c, b, a].
     */
    public ArrayList<String> getSearchHistory(){
        ArrayList<String> list = model.getSearchHistory();
        Collections.reverse(list);
        return list;
    }

    /**
     * Only a successful, non-empty list reaches the view, together with the query and the seq
     * list; empty, failed or null responses are only logged, and errors are ignored.
     */
    public void loadRelatedWords(final String relatedWords) {
        addSubscription(model.loadRelatedWords(relatedWords)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<NovelSearchRelatedResponse>() {
                    @Override
                    public void call(NovelSearchRelatedResponse response) {
                        if (response != null){
                            if (response.isSuccess() && response.getList() != null
                                    && response.getList().size() != 0) {
                                view.onSearchKeywordResult(relatedWords, response.getSeqList(), response.getList());
                            } else {
                                LogUtil.debug("ACQQ", "empty condition");
                            }
                        }
                        else{
                            LogUtil.debug("ACQQ", "empty condition");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    /**
     * A normal result needs both isSuccess and isOk; the last flag passed is the inverse of
     * hasMore, so hasMore true gives false.
     */
    public void searchNovels(String keyword, final int page) {
        addSubscription(model.loadSearchResult(keyword, page)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<NovelSearchResultResponse>() {
                    @Override
                    public void call(NovelSearchResultResponse response) {
                        if (response == null) {
                            view.onSearchPageChanged(0, page);
                        } else {
                            if (response.isSuccess() && response.isOk()) {
                                view.onSearchResult(response.getData().segList, response.getData().novelList.data, page, !response.getData().novelList.hasMore());
                            } else {
                                // Error code -10 shows suggestions instead: the returned novels
                                // when isOk holds, otherwise an empty list. Other codes go to
                                // onSearchPageChanged with the page, and a null response or error
                                // uses code 0.
                                if (response.getErrorCode() == -10){
                                    if (response.isOk()) {
                                        view.onSuggestionsLoaded(response.getData().novelList.data);
                                    } else {
                                        view.onSuggestionsLoaded(new ArrayList<>());
                                    }
                                }
                                else{
                                    view.onSearchPageChanged(response.getErrorCode(), page);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onSearchPageChanged(0, page);
                    }
                }));
    }

    /**
     * Stores the keyword in the model's history; nothing is sent to the view.
     */
    public void saveSearchKeyword(String keyword) {
        model.addSearchHistory(keyword);
    }
}
