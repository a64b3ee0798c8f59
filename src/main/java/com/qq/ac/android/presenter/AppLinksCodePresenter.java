/*
 * Fetches the data for an app link code and hands it to a view. The model's request runs on the IO
 * thread, results come back on the main looper, and the subscription goes to the base presenter
 * through addSubscribes.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.AppLinksCodeResponse;
import com.qq.ac.android.model.AppLinksCodeModel;
import com.qq.ac.android.view.interfacev.IAppLinksCode;

import rx.Subscription;
import rx.functions.Action1;

public final class AppLinksCodePresenter extends BasePresenter {
    public IAppLinksCode view;
    public AppLinksCodeModel model;

    public AppLinksCodePresenter(IAppLinksCode view) {
        this.view = view;
        model = new AppLinksCodeModel();
    }

    public final void requestAppLinksCode(String code) {
        // Exceptions thrown while building or subscribing the chain are printed, not rethrown;
        // failures during the request go to the error action instead.
        try {
            Subscription subscribe = model.getCodeAction(code)
                    .subscribeOn(getIOThread())
                    .observeOn(getMainLooper())
                    .subscribe(new Action1<AppLinksCodeResponse>() {
                        @Override
                        public void call(AppLinksCodeResponse response) {
                            IAppLinksCode iView = getView();
                            if (iView != null) {
                                // A null response still reaches the view, as
                                // showAppLinksCode(null).
                                iView.showAppLinksCode(response != null ? response.getData() : null);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            IAppLinksCode iView = getView();
                            if (iView != null) {
                                // Any request error is shown to the view as an empty result.
                                iView.onAppLinksCodeEmpty();
                            }
                        }
                    });
            addSubscribes(subscribe);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final IAppLinksCode getView() {
        return this.view;
    }
}
