/*
 * Backs a novel book page: submits a user score, loads end-of-book recommendations, and loads the
 * book detail, running each request on the IO scheduler and reporting on the main thread. Book
 * detail is read from the NovelBookStore cache first and saved there after a successful fetch, so
 * later calls for the same novel skip the network. Failures become view callbacks carrying a fixed
 * message or error code 0.
 */
package app.novel.presenter;

import com.qq.ac.android.bean.httpresponse.AddScoreResponse;
import com.qq.ac.android.readengine.bean.NovelBook;
import com.qq.ac.android.readengine.bean.response.NovelDetailResponse;
import com.qq.ac.android.readengine.bean.response.NovelLastRecommendResponse;
import com.qq.ac.android.readengine.model.NovelChapterModel2;
import com.qq.ac.android.readengine.model.NovelEndRecommendModel;

import app.novel.view.NovelBookView;

import rx.functions.Action1;

import novel.NovelBookStore;

import app.listener.DependenceHolder;

public class NovelDetailPresenter2 extends BasePresenter{
    /**
     * Used only by loadRecommend.
     */
    private NovelEndRecommendModel recommendModel;

    /**
     * Used only by loadBookDetail for the network fetch.
     */
    private NovelChapterModel2 bookModel;

    private NovelBookView view;

    public NovelDetailPresenter2(NovelBookView view){
        this.view = view;
        recommendModel = new NovelEndRecommendModel();
        bookModel = new NovelChapterModel2();
    }

    /**
     * Sends the score and the type as strings, e.g. score 4 is sent as "4" with type "2". Success
     * passes the score to onBookStatusChanged; a failed response shows its own message from data
     * through onCoverLoaded, while a null response, missing data or a thrown error shows the fixed
     * retry text.
     */
    public void addScore(String novelId, final int score){
        addSubscription(DependenceHolder.INSTANCE.getDependence()
                .requestAddScore(novelId, String.valueOf(score), String.valueOf(2))
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<AddScoreResponse>() {
                    @Override
                    public void call(AddScoreResponse response) {
                        if (response != null){
                            if (response.isSuccess()){
                                view.onBookStatusChanged(score);
                            }
                            else{
                                if (response.getData()!= null){
                                    view.onCoverLoaded(response.getData().getMsg());
                                }
                                else{
                                    view.onCoverLoaded("二次元发生错误啦！请刷新页面后重新点击试试～");
                                }
                            }
                        }
                        else{
                            view.onCoverLoaded("二次元发生错误啦！请刷新页面后重新点击试试～");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onCoverLoaded("二次元发生错误啦！请刷新页面后重新点击试试～");
                    }
                }));
    }

    /**
     * Successful responses with data go to onRecommendLoaded. A response that fails or lacks data
     * passes its own error code to onPageChanged, even if isSuccess was true; a null response or
     * an error passes 0.
     */
    public void loadRecommend(String novelId) {
        addSubscription(recommendModel.loadEndRecommend(novelId)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(new Action1<NovelLastRecommendResponse>() {
                    @Override
                    public void call(NovelLastRecommendResponse response) {
                        if (response != null){
                            if (response.isSuccess() && response.getData() != null) {
                                view.onRecommendLoaded(response.getData());
                            } else {
                                view.onPageChanged(response.getErrorCode());
                            }
                        }
                        else{
                            view.onPageChanged(0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onPageChanged(0);
                    }
                }));
    }

    /**
     * A cache hit calls onBookLoaded synchronously before returning and adds no subscription.
     */
    public void loadBookDetail(String novelId) {
        NovelBook book = NovelBookStore.INSTANCE.getNovelBook(novelId);

        // 如果缓存过就不再加载了
        if (book != null){
            view.onBookLoaded(book);
        }
        else{
            // Only a cache miss reaches the network; the fetched detail is stored before the view
            // sees it.
            addSubscription(bookModel.loadNovelDetail(novelId)
                    .subscribeOn(ioScheduler())
                    .observeOn(mainScheduler())
                    .subscribe(new Action1<NovelDetailResponse>() {
                        @Override
                        public void call(NovelDetailResponse response) {
                            if (response != null){
                                // Requires isSuccess and non-null data and detail; any other
                                // outcome, including a null response or error, ends in
                                // onRecommendEmpty.
                                if (response.isSuccess() && response.getData() != null && response.getData().getDetail() != null) {
                                    NovelBookStore.INSTANCE.save(response.getData().getDetail());
                                    view.onBookLoaded(response.getData().getDetail());
                                } else {
                                    view.onRecommendEmpty();
                                }
                            }
                            else{
                                view.onRecommendEmpty();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onRecommendEmpty();
                        }
                    }));
        }

    }
}
