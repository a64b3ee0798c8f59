/*
 * Posts one danmu comment for a comic image to Danmu/addComicDanmu and returns the result as an
 * Observable that sends the request only when subscribed.
 */
package com.qq.ac.android.model;

import rx.Subscriber;

import com.qq.ac.android.bean.httpresponse.SendDanmuResponse;

import app.dialog2.ApiClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class DanmuModel2 {
    /**
     * Every argument is sent as a form field, and the int arguments are turned into text, e.g.
     * imgId 3 becomes "3". A response is emitted only when it is non-null and isSuccess() is true;
     * otherwise an IOException goes to onError. Only an IOException from the POST is caught and
     * forwarded.
     */
    public Observable<SendDanmuResponse> sendDanmu(final String content, final String comicId, final
    String chapterId, final int imgId, final int colorType, final int danmuType, final String
            roleId) {
        return Observable.create(new Observable.OnSubscribe<SendDanmuResponse>() {
            @Override
            public void call(Subscriber<? super SendDanmuResponse> subscriber) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("comic_id", comicId);
                params.put("chapter_id", chapterId);
                params.put("img_id", imgId + "");
                params.put("content", content);
                params.put("color_type", colorType + "");
                params.put("danmu_type", danmuType + "");
                params.put("role_id", roleId);
                String url = ApiClient.buildPostUrl("Danmu/addComicDanmu");
                try {
                    SendDanmuResponse response = ApiClient.postForResponse(url, params, SendDanmuResponse.class);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("empty or error response"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
