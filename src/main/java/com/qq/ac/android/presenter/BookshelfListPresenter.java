/*
 * Loads one page of the bookshelf favorite list through BookshelfModel on the IO thread. It hands
 * the response, or a failure, back to the IBookshelfList view on the main thread. Update checking
 * goes straight to a static model method.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.httpresponse.FavoriteListResponse;
import com.qq.ac.android.model.BookshelfModel;
import com.qq.ac.android.view.interfacev.IBookshelfList;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 书架列表
 */
public class BookshelfListPresenter extends BasePresenter {

	private IBookshelfList view;

    private BookshelfModel model = null;

	public BookshelfListPresenter(IBookshelfList iview) {
		this.view = iview;
        model = new BookshelfModel();
	}

    //加载书架列表,收藏列表接口
	public void loadComicList(int pageNum, int list_type) {
		// The subscription is registered through addSubscribes so the base presenter keeps track
		// of it. A result goes to showComicList and an error goes to onShowError.
		Subscription subscribe = model.getFilterFavoriteList(pageNum,list_type)
				.subscribeOn(getIOThread())
				.observeOn(getMainLooper())
				.subscribe(onShowListView(), errorAction());
        addSubscribes(subscribe);
	}

	private Action1<FavoriteListResponse> onShowListView() {
		return new Action1<FavoriteListResponse>() {
			@Override
			public void call(FavoriteListResponse response) {
				view.showComicList(response);
			}
		};
	}

	/**
	 * Package-private, and it reports failures only as onShowError, without passing the throwable
	 * to the view.
	 */
	Action1<Throwable> errorAction(){
		return new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				view.onShowError();
			}
		};
	}

    //检测更新列表
    public List<History> getUpdateList(List<History> comics){
        // A plain static call with no subscription or thread switch, so it runs on the caller's
        // thread.
        return BookshelfModel.getUpdateList(comics);
    }
}
