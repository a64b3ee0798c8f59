/*
 * Wraps two server calls as cold RxJava Observables: one buys a read bag by its id, the other
 * fetches read-bag messages. Each request is built and sent inside OnSubscribe.call, so nothing
 * goes over the network until something subscribes. The request runs again on every subscription,
 * on the subscribing thread unless a scheduler is applied. A null parsed response and an
 * IOException both reach the subscriber as onError, and a parsed response arrives as a single
 * onNext.
 */
package com.qq.ac.android.model.buy;

import com.qq.ac.android.bean.httpresponse.GetReadBagMsgResponse;
import com.qq.ac.android.bean.httpresponse.GetReadIdResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.DeviceManager;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class BuyDataSourceImpl implements IBuyData {
    @Override
    public Observable<GetReadIdResponse> buyReadBag(final String read_bag_id) {
        return Observable.create(new Observable.OnSubscribe<GetReadIdResponse>() {
            @Override
            public void call(Subscriber<? super GetReadIdResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // The channel and the bag id go into the URL built by getRequestUrl, and the map
                // passed to requestHttpCommon below is a new, empty one.
                params.put("channel", DeviceManager.getInstance().getChannel());
                params.put("read_bag_id", read_bag_id);
                String url = RequestHelper.getRequestUrl("Buy/buyReadBag", params);
                try {
                    GetReadIdResponse response = RequestHelper.requestHttpCommon(url, new HashMap<>(), GetReadIdResponse.class);
                    // A null response is turned into an IOException so that subscribers handle it
                    // on the same onError path as a network failure.
                    if (response==null) {
                        subscriber.onError(new IOException("null response"));
                    }else {
                        subscriber.onNext(response);
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<GetReadBagMsgResponse> getReadBagMsg() {
        return Observable.create(new Observable.OnSubscribe<GetReadBagMsgResponse>() {
            @Override
            public void call(Subscriber<? super GetReadBagMsgResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // No parameters are added here, and unlike buyReadBag this request goes through
                // httpGet instead of requestHttpCommon.
                String url = RequestHelper.getRequestUrl("User/getReadBagMsg", params);
                try {
                    GetReadBagMsgResponse response = RequestHelper.httpGet(url, GetReadBagMsgResponse.class);
                    if (response==null) {
                        subscriber.onError(new IOException("null response"));
                    }else {
                        subscriber.onNext(response);
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
