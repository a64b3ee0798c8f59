/*
 * Fetches the list of downloaded ids from DownloadModel on the IO scheduler and shows it on an
 * IDownloadList view from the main looper, registering the Subscription through addSubscribes.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.model.DownloadModel;
import com.qq.ac.android.view.interfacev.IDownloadList;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class DownloadListPresenter extends BasePresenter {

    private DownloadModel model;
    private IDownloadList view;

    public DownloadListPresenter(IDownloadList iview) {
        view = iview;
        model = new DownloadModel();
    }

    public void getDownloadList() {
        Subscription subscribe = model.getDownloadIdList()
                .subscribeOn(getIOThread()).observeOn(getMainLooper())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> list) {
                        // A null list, an empty list and a thrown error all end in
                        // onDownloadListEmpty, so the view cannot tell them apart.
                        if (list == null || list.isEmpty()) {
                            view.onDownloadListEmpty();
                        }else{
                            view.showDownloadList(list);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onDownloadListEmpty();
                    }
                });
        addSubscribes(subscribe);
    }


}
