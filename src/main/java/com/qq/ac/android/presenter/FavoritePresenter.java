/*
 * Loads the user's favorite list for an IFavorite view from the server, by page or by filter, or
 * from local storage. It also forwards add, delete and delete-flag requests to BookshelfModel.
 * Network calls run on the IO scheduler, deliver on the main looper and register their
 * Subscription through addSubscribes. Server responses that are null or unsuccessful are dropped
 * with no view callback, while thrown errors call onShowError. getFavoriteListAndSave also writes
 * a successful page to local storage after showing it.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.FavoriteListResponse;
import com.qq.ac.android.model.BookshelfModel;
import com.qq.ac.android.view.interfacev.IFavorite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;

public class FavoritePresenter extends BasePresenter {

    private BookshelfModel model;
    private IFavorite view;
    /**
     * Held for callers through setType and getType; nothing in this class reads it, and
     * getFilterFavoriteList uses its own parameter instead.
     */
    private int type;

    public FavoritePresenter(IFavorite iview) {
        this.view = iview;
        this.model = new BookshelfModel();
    }

    public void setType(int type) {
        this.type = type;
    }
    
    public int getType() {
        return type;
    }

    public void getFavoriteList(int pageid) {
        Subscription subscribe = model.getFavoriteList(pageid)
                .subscribeOn(getIOThread()).observeOn(getMainLooper())
                .subscribe(new Action1<FavoriteListResponse>() {
                    @Override
                    public void call(FavoriteListResponse response) {
                        if (response == null || !response.isSuccess()) {
                            return;
                        }
                        view.showList(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onShowError();
                    }
                });
        addSubscribes(subscribe);
    }

    public void getFavoriteListAndSave(final int pageid) {
        Subscription subscribe = model.getFavoriteList(pageid)
                .subscribeOn(getIOThread()).observeOn(getMainLooper())
                .subscribe(new Action1<FavoriteListResponse>() {
                    @Override
                    public void call(FavoriteListResponse response) {
                        if (response == null || !response.isSuccess()) {
                            return;
                        }
                        view.showList(response);
                        // The page is shown first and then saved, so the local copy comes from the
                        // same response the view received.
                        model.addToLocal(response.getFavoriteList());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onShowError();
                    }
                });
        addSubscribes(subscribe);
    }

    /**
     * The final parameter type shadows the field of the same name, and the callback reads this
     * parameter.
     */
    public void getFilterFavoriteList(final int type, int list_type) {
        Subscription subscribe = model.getFilterFavoriteList(type, list_type)
                .subscribeOn(getIOThread()).observeOn(getMainLooper())
                .subscribe(new Action1<FavoriteListResponse>() {
                    @Override
                    public void call(FavoriteListResponse response) {
                        if (response == null || !response.isSuccess()) {
                            return;
                        }
                        // Type 1 passes the response's favorite list through
                        // BookshelfModel.getUpdateList to showUpdateList; any other value shows
                        // the whole response.
                        if (type == 1) {
                            view.showUpdateList(BookshelfModel.getUpdateList(response.getFavoriteList()));
                        } else {
                            view.showList(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onShowError();
                    }
                });
        addSubscribes(subscribe);
    }

    public void getFavoriteListFromLocal(int pageid, int pagecount) {
        // Only a success action is supplied; this local query has no error callback.
        Subscription subscribe = model.getFavoriteListFromLocal(pageid, pagecount)
                .subscribeOn(getIOThread()).observeOn(getMainLooper())
                .subscribe(new Action1<List<History>>() {
                    @Override
                    public void call(List<History> response) {
                        view.showLocalList(response);
                    }
                });
        addSubscribes(subscribe);
    }

    /**
     * Delegated directly to the model, with no scheduler, Subscription or view callback.
     */
    public void autoAddFavorite(ArrayList<String> list){
        model.autoAddFavorite(list);
    }

    public void autoDelFavorite(ArrayList<String> list){
        model.autoDelFavorite(list);
    }

    public void deleteCloudFavorite(Set<String> list) {
        // Copies the set into a list using each element's toString, so the set's iteration order
        // decides the list order.
        List<String> cloudList = new ArrayList<String>();
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            String id = it.next().toString();
            cloudList.add(id);
        }
        Subscription subscribe = model.delCloudFavorite(cloudList)
                .subscribeOn(getIOThread()).observeOn(getMainLooper())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        // Completion is reported whatever the outcome: a success, a failed
                        // response and a thrown error all call onDeleteComplete.
                        view.onDeleteComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onDeleteComplete();
                    }
                });
        addSubscribes(subscribe);
    }

    /**
     * Local deletion and setDeleteFalg go straight to the model, separate from the request in
     * deleteCloudFavorite.
     */
    public void deleteLocalFavorite(Set<String> list) {
        model.delLocalFavorite(list);
    }

    public void setDeleteFalg(Set<String> list) {
        model.setDeleteFalg(list);
    }
}
