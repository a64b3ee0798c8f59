/*
 * Shows a comic's locally stored download chapters and renews expired ones for an IDownloadManager
 * view. Three renewal paths call different DownloadModel purchase requests: a batch of ids, a
 * single borrowed chapter, and a single chapter through startBatchBuyChapterRequestColl. On
 * success each path first calls updateExpiredTime and then buySuccess. On failure it calls
 * buyFailure with an error code and a second number: 2 for the batch and Coll paths, 1 for the
 * borrow path. Requests run on the IO scheduler, results arrive on the main looper, and every
 * Subscription goes to addSubscribes.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;
import com.qq.ac.android.model.DownloadModel;
import com.qq.ac.android.view.interfacev.IDownloadManager;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class DownloadManagerPresenter extends BasePresenter {


    private DownloadModel model;
    private IDownloadManager view;

    public DownloadManagerPresenter(IDownloadManager iview) {
        view = iview;
        model = new DownloadModel();
    }

    public void getDownloadList(String comic_id) {
        Subscription subscribe = model.getLocalDownloadChapterList(comic_id)
                .subscribeOn(getIOThread()).observeOn(getMainLooper())
                .subscribe(new Action1<List<DownloadChapter>>() {
                    @Override
                    public void call(List<DownloadChapter> list) {
                        // The list is passed through even if it is empty; only a thrown error
                        // leads to onShowEmpty.
                        view.showList(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onShowEmpty();
                    }
                });
        addSubscribes(subscribe);
    }

    public void buyExpiredChapter(final String comic_id, final List<String> list){
        // Appends a '|' after each id, so ["3", "7"] gives "3|7|".
        StringBuffer sb = new StringBuffer();
        for (String id : list){
            sb.append(id).append("|");
        }
        Subscription subscribe = model.startBatchBuyChapterRequest(comic_id, sb.toString())
                .subscribeOn(getIOThread()).observeOn(getMainLooper())
                .subscribe(new Action1<BaseResponse>() {

                    @Override
                    public void call(BaseResponse response) {
                        if (response == null || !response.isSuccess()) {
                            view.buyFailure(response.getErrorCode(), 2);
                        }else{
                            // The stored expiry is updated for the same comic and id list before
                            // buySuccess is called; the list is final so this callback can capture
                            // it.
                            model.updateExpiredTime(comic_id, list);
                            view.buySuccess();
                        }
                    }
                },  new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error passes -1 in the error-code position filled by
                        // getErrorCode above, with the same second argument, 2.
                        view.buyFailure(-1, 2);
                    }
                });
        addSubscribes(subscribe);
    }

    public void buyExpiredChapterBorrow(final String comic_id, final String chapter_id){
        Subscription subscribe = model.startBatchBuyChapterRequestBorrow(comic_id, chapter_id)
                .subscribeOn(getIOThread()).observeOn(getMainLooper())
                .subscribe(new Action1<BuyChapterResponse>() {

                    @Override
                    public void call(BuyChapterResponse response) {
                        if (response == null || !response.isSuccess()) {
                            view.buyFailure(response.getErrorCode(), 1);
                        }else{
                            // Borrow responses carry expire_time, which concatenation with ""
                            // turns into a String that is stored with the chapter id.
                            model.updateExpiredTime(comic_id, chapter_id, "" + response.expire_time);
                            view.buySuccess();
                        }
                    }
                },  new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Borrow failures use 1 as the second argument, unlike the batch and Coll
                        // paths.
                        view.buyFailure(-1, 1);
                    }
                });
        addSubscribes(subscribe);
    }

    public void buyExpiredChapterColl(final String comic_id, final String chapter_id){
        Subscription subscribe = model.startBatchBuyChapterRequestColl(comic_id, chapter_id)
                .subscribeOn(getIOThread()).observeOn(getMainLooper())
                .subscribe(new Action1<BuyChapterResponse>() {

                    @Override
                    public void call(BuyChapterResponse response) {
                        if (response == null || !response.isSuccess()) {
                            view.buyFailure(response.getErrorCode(), 2);
                        }else{
                            // Unlike the borrow path, no expiry value from the response is passed;
                            // updateExpiredTime gets only the comic and chapter ids.
                            model.updateExpiredTime(comic_id, chapter_id);
                            view.buySuccess();
                        }
                    }
                },  new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.buyFailure(-1, 2);
                    }
                });
        addSubscribes(subscribe);
    }

}
