/*
 * Reads and changes the user's push notification settings through four RxJava Observables: setting
 * one key to a value, fetching all settings, and turning every push on or off at once. Each
 * subscription sends one GET through ApiClient, emits the parsed response if it is non-null and
 * reports success, and otherwise signals an Exception with the message null empty. The finally
 * block makes onCompleted the last call on every path, including after onError. The set, open and
 * close calls share the BaseResponse type, so only getPushSetting returns setting data.
 */
package com.qq.ac.android.model;

import app.dialog2.ApiClient;

import rx.Subscriber;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GetPushSettingResponse;

import java.util.HashMap;

import rx.Observable;

public class PushSettingApi {
    /**
     * key and value go into the query unchanged; nothing here checks that key names a known
     * setting or that either string is non-null.
     */
    public Observable<BaseResponse> setPushSetting(final String key, final String value) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("key", key);
                params.put("value", value);
                // The returned string is the full request address, and it is passed straight to
                // requestGet.
                String response = ApiClient.buildUrlWithParams("Push/setPushSetting", params);
                BaseResponse setPushSettingResponse = null;
                try {
                    setPushSettingResponse = ApiClient.requestGet(response, BaseResponse.class);
                    if (setPushSettingResponse != null && setPushSettingResponse.isSuccess()) {
                        subscriber.onNext(setPushSettingResponse);
                    } else {
                        // A failed isSuccess and a null body produce the same error, so the
                        // server's failure details are not passed on.
                        subscriber.onError(new Exception("null empty"));
                    }

                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    public Observable<GetPushSettingResponse> getPushSetting() {
        return Observable.create(new Observable.OnSubscribe<GetPushSettingResponse>() {
            @Override
            public void call(Subscriber<? super GetPushSettingResponse> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                // No parameters are added, and the settings come back as a GetPushSettingResponse.
                String response = ApiClient.buildUrlWithParams("Push/getPushSetting", params);
                GetPushSettingResponse getPushSettingResponse = null;
                try {
                    getPushSettingResponse = ApiClient.requestGet(response, GetPushSettingResponse.class);
                    if (getPushSettingResponse != null && getPushSettingResponse.isSuccess()) {
                        subscriber.onNext(getPushSettingResponse);
                    } else {
                        subscriber.onError(new Exception("null empty"));
                    }

                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * This takes no arguments and differs from closeAllPush only in the endpoint path.
     */
    public Observable<BaseResponse> openAllPush() {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                String response = ApiClient.buildUrlWithParams("Push/openAllPush", params);
                BaseResponse responses = null;
                try {
                    responses = ApiClient.requestGet(response, BaseResponse.class);
                    // Callers get the BaseResponse only on success, and its body is not inspected
                    // any further here.
                    if (responses != null && responses.isSuccess()) {
                        subscriber.onNext(responses);
                    } else {
                        subscriber.onError(new Exception("null empty"));
                    }

                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * This mirrors openAllPush with the Push/closeAllPush path; each subscription sends the
     * request again, so resubscribing repeats the change.
     */
    public Observable<BaseResponse> closeAllPush() {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                String response = ApiClient.buildUrlWithParams("Push/closeAllPush", params);
                BaseResponse responses = null;
                try {
                    responses = ApiClient.requestGet(response, BaseResponse.class);
                    if (responses != null && responses.isSuccess()) {
                        subscriber.onNext(responses);
                    } else {
                        subscriber.onError(new Exception("null empty"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }
}
