/*
 * Connects the bookshelf collection screen to BookshelfModel and the local ComicFacade store.
 * Request methods run the model's Observable on the IO thread, deliver on the main looper and
 * register the subscription through addSubscribes. Their callbacks then update local collect
 * records or the view. The plain methods write states locally without any request.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.ComicCollect;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.ComicCollectListResponse;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.model.BookshelfModel;
import com.qq.ac.android.view.interfacev.IBookshelfComic;

import java.util.List;
import java.util.Set;

import rx.functions.Action1;

/**
 * 漫画收藏requestPresenter
 */
public final class BookshelfComicPresenter extends BasePresenter {
    public final IBookshelfComic view;

    public BookshelfComicPresenter(IBookshelfComic view) {
        this.view = view;
    }
    public final BookshelfModel model = new BookshelfModel();

    /**
     * Clears the model cache, then syncs local, then remote, in that order.
     */
    public final void reload() {
        model.clearCache();
        model.syncLocal();
        model.syncRemote();
    }

    public final void changeFavouriteState(final String targetId, final int subId, final int state) {
        // The server key joins both ids with an underscore, so targetId "123" and subId 4 become
        // "123_4".
        addSubscribes(model.updateFavourite(targetId + "_" + subId, state)
                .subscribeOn(getIOThread()) // 运行在io线程
                .observeOn(getMainLooper())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public final void call(BaseResponse response) {
                        // A null or unsuccessful reply writes the requested state locally;
                        // parseInt throws NumberFormatException if targetId is not a decimal
                        // integer.
                        if (response == null || !response.isSuccess()) {
                            ComicFacade.updateCollectState(Integer.parseInt(targetId), state);
                        } else { //服务器数据更新成功
                            // After a confirmed update, only state 1 reaches the view, through
                            // onError with the id.
                            if (state == 1)
                                view.onError(targetId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public final void call(Throwable throwable) {
                        // A failed request also stores the state locally.
                        ComicFacade.updateCollectState(Integer.parseInt(targetId), state);
                    }
                }));
    }

    public final void loadCollects() {
        addSubscribes(this.model.getCollects().subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<List<ComicCollect>>() {
            @Override
            public final void call(List<ComicCollect> list) {
                IBookshelfComic iBookshelfComic = BookshelfComicPresenter.this.view;
                iBookshelfComic.showCollectList(list);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable th) {
                view.showLoadError();
            }
        }));
    }

    public final void loadCollectionList(final int targetId, final String renewTime) {
        addSubscribes(this.model.getCollectionList(targetId, renewTime).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<ComicCollectListResponse>() {
            @Override
            public final void call(ComicCollectListResponse comicCollectListResponse) {
                // A null response is dropped without telling the view, so neither list nor error
                // appears.
                if (comicCollectListResponse != null) {
                    BookshelfComicPresenter.this.view.showCollectResponse(comicCollectListResponse);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable th) {
                view.showLoadError();
            }
        }));
    }

    public final void delCollections(final Set<String> set, String info_list) {
        // Every id in set is deleted locally on any reply, whatever its success flag.
        addSubscribes(this.model.deleteCollects(info_list).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<BaseResponse>() {
            @Override
            public final void call(BaseResponse baseResponse) {
                // An exception stops the loop at the failing id and is swallowed; onLoadStart
                // still runs.
                try {
                    for (String str : set) {
                        ComicFacade.deleteCollect(str);
                    }
                } catch (Exception e2) {
                }
                view.onLoadStart();
            }
        }, BookshelfComicPresenter$delCollections$subscribe$2.instance));
    }

    /**
     * Marks each id as state -1 locally with no request; a non-numeric id throws before
     * onLoadStart.
     */
    public final void removeCollections(Set<String> set) {
        for (String str : set) {
            ComicFacade.updateCollectState(Integer.parseInt(str), -1);
        }
        this.view.onLoadStart();
    }

    /**
     * Local-only writes of state 1 or 2; no server call is made.
     */
    public final void markStateOne(String id) {
        ComicFacade.updateCollectState(Integer.parseInt(id), 1);
    }

    public final void markStateTwo(String id) {
        ComicFacade.updateCollectState(Integer.parseInt(id), 2);
    }

    public static final IBookshelfComic getView(BookshelfComicPresenter $this) {
        return $this.view;
    }
}
