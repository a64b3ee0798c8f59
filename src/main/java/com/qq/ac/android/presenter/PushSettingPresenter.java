/*
 * Presenter for push-notification settings backed by PushSettingApi. It can close all pushes, read
 * the current settings, open all pushes, or set one key to a value. Each request runs on
 * getIOThread(), delivers on getMainLooper() and is registered with addSubscribes. Within each
 * method, a null response, an unsuccessful response and a thrown error all end in the same view
 * call; that call is onPushReset for three methods and hidePushDialog for the settings read.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GetPushSettingResponse;
import com.qq.ac.android.model.PushSettingApi;

import rx.functions.Action1;

import ui.view.PushSettingView;

public class PushSettingPresenter extends BasePresenter {
    private PushSettingView pushSettingView;
    private PushSettingApi pushSettingModel;

    public PushSettingPresenter(PushSettingView pushSettingView) {
        this.pushSettingView = pushSettingView;
        this.pushSettingModel = new PushSettingApi();
    }

    /**
     * Sends closeAllPush; a successful response goes to onPushSaved.
     */
    public void loadNotifySwitch() {
        this.addSubscribes(this.pushSettingModel.closeAllPush().subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isSuccess()) {
                    PushSettingPresenter.this.pushSettingView.onPushSaved(baseResponse);
                } else {
                    PushSettingPresenter.this.pushSettingView.onPushReset();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                PushSettingPresenter.this.pushSettingView.onPushReset();
            }
        }));
    }

    /**
     * Reads the current settings; only a successful response reaches showPushSetting, and
     * everything else calls hidePushDialog.
     */
    public void loadPushSetting() {
        this.addSubscribes(this.pushSettingModel.getPushSetting().subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<GetPushSettingResponse>() {
            @Override
            public void call(GetPushSettingResponse getPushSettingResponse) {
                if (getPushSettingResponse != null && getPushSettingResponse.isSuccess()) {
                    PushSettingPresenter.this.pushSettingView.showPushSetting(getPushSettingResponse);
                } else {
                    PushSettingPresenter.this.pushSettingView.hidePushDialog();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                PushSettingPresenter.this.pushSettingView.hidePushDialog();
            }
        }));
    }

    /**
     * Sends openAllPush; a successful response is passed to onPushError and any other outcome to
     * onPushReset.
     */
    public void loadPushStatus() {
        this.addSubscribes(this.pushSettingModel.openAllPush().subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isSuccess()) {
                    PushSettingPresenter.this.pushSettingView.onPushError(baseResponse);
                } else {
                    PushSettingPresenter.this.pushSettingView.onPushReset();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                PushSettingPresenter.this.pushSettingView.onPushReset();
            }
        }));
    }

    /**
     * key and value are final so the success callback can pass them to onPushUpdated alongside the
     * response.
     */
    public void updatePushSetting(final String key, final String value) {
        this.addSubscribes(this.pushSettingModel.setPushSetting(key, value).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isSuccess()) {
                    PushSettingPresenter.this.pushSettingView.onPushUpdated(baseResponse, key, value);
                } else {
                    PushSettingPresenter.this.pushSettingView.onPushReset();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                PushSettingPresenter.this.pushSettingView.onPushReset();
            }
        }));
    }
}
