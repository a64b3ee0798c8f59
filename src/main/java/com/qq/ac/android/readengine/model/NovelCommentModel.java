/*
 * Posts a new comment on a novel as an RxJava Observable, sending the request when subscribed. The
 * body always carries novel_id, content and the logged-in nick_name from LoginManager. to_uin and
 * to_nick are added only when they are non-null. Success goes to onNext, an unsuccessful response
 * becomes an IOException, and onCompleted follows in the finally block.
 */
package com.qq.ac.android.readengine.model;

import com.qq.ac.android.bean.httpresponse.SendCommentResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.login.LoginManager;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public final class NovelCommentModel {
    public final Observable<SendCommentResponse> addComment(final String novelId, final String toUin, final String toNick, final String content) {
        Observable<SendCommentResponse> observable = Observable.create(new Observable.OnSubscribe<SendCommentResponse>() {
            @Override
            public final void call(Subscriber<? super SendCommentResponse> valueSubscriber) {
                SendCommentResponse resp;
                HashMap<String, String> param = new HashMap<>();
                param.put("novel_id", novelId);
                // A null reply target is left out of the body rather than sent as an empty value.
                String str = toUin;
                if (str != null) {
                    param.put("to_uin", str);
                }
                String str2 = toNick;
                if (str2 != null) {
                    param.put("to_nick", str2);
                }
                param.put("content", content);
                // The nickname is read when the Observable is subscribed, not when addComment is
                // called.
                param.put("nick_name", LoginManager.INSTANCE.getNickName());
                String url = RequestHelper.getRequestUrl("Comment/addComment");
                try {
                    // The catch covers IOException and passes it to onError unchanged.
                    resp = (SendCommentResponse) RequestHelper.httpPost(url, param, SendCommentResponse.class);
                    if (resp.isSuccess()) {
                        valueSubscriber.onNext(resp);
                    } else {
                        valueSubscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    valueSubscriber.onError(e);
                } finally {
                    valueSubscriber.onCompleted();
                }
            }
        });
        return observable;
    }
}
