/*
 * Loads a comic's downloadable chapter list and the used storage size for an
 * IDownloadChapterSelect view, and sends batch purchases of the chosen chapters. Each call runs
 * its DownloadModel request on the IO scheduler, switches to the main looper, reports to the view
 * and registers the Subscription through addSubscribes. A null or unsuccessful response is handled
 * the same way as a thrown error.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.DownloadChapterListResponse;
import com.qq.ac.android.model.DownloadModel;
import com.qq.ac.android.view.interfacev.IDownloadChapterSelect;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class DownloadChapterSelectPresenter extends BasePresenter {

    private DownloadModel model;
    private IDownloadChapterSelect view;

    /**
     * Both collaborators are fixed at construction, and the callbacks call the view without null
     * checks, so a non-null view is expected.
     */
    public DownloadChapterSelectPresenter(IDownloadChapterSelect iview) {
        view = iview;
        model = new DownloadModel();
    }

    public void getChapterList(String comic_id) {
        Subscription subscribe = model.getDownloadChapterList(comic_id)
                .subscribeOn(getIOThread()).observeOn(getMainLooper())
                .subscribe(new Action1<DownloadChapterListResponse>() {
                    @Override
                    public void call(DownloadChapterListResponse response) {
                        if (response == null || !response.isSuccess()) {
                            view.onShowError();
                        } else {
                            view.showDownloadChapters(response);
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

    public void getUsedSpace() {
        Subscription subscribe = model.getUsedSpace()
                .subscribeOn(getIOThread()).observeOn(getMainLooper())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long size) {
                        // The Long from getUsedSpace is passed on unchanged.
                        view.updateSpace(size);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onShowError();
                    }
                });
        addSubscribes(subscribe);
    }

    public void buySelectChapter(final String comic_id, List<String> list) {
        // Appends a '|' after every id, so ["12", "15"] becomes "12|15|"; an empty list yields an
        // empty string, which is still sent.
        StringBuffer sb = new StringBuffer();
        for (String id : list){
            sb.append(id).append("|");
        }
        Subscription subscribe = model.startBatchBuyChapterRequest(comic_id, sb.toString())
                .subscribeOn(getIOThread()).observeOn(getMainLooper())
                .subscribe(new Action1<BaseResponse>() {

                    @Override
                    public void call(BaseResponse response) {
                        // Failure carries no detail here: buyFailure takes no error code in this
                        // view.
                        if (response == null || !response.isSuccess()) {
                            view.buyFailure();
                        }else{
                            view.buySuccess();
                        }
                    }
                },  new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.buyFailure();
                    }
                });
        addSubscribes(subscribe);
    }



}
