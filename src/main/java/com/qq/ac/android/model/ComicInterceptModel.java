/*
 * Creates cold Rx sources for the pay intercept queries and for buying a chapter. Each public
 * method captures its arguments and returns an Observable whose subscription makes one request
 * through RequestHelper on the subscribing thread, emits the parsed response or an error, then
 * completes. evroVikIntercept, payIntercept and buyAllIntercept use GET with the ids in the query
 * string. buyChapter POSTs a form signed with an MD5 that uses randomInRange and a seconds
 * timestamp. No state is kept between calls, and nothing is sent until an Observable is
 * subscribed.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;
import com.qq.ac.android.bean.httpresponse.EvroVikResopnse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.Md5Utils;
import com.qq.ac.android.library.util.PublicUtil;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.Subscriber;

public final class ComicInterceptModel {
    public final Observable<EvroVikResopnse> evroVikIntercept(final String comicId, final String chapterId) {
        // A null id throws here, when the Observable is requested, and not later at subscription.
        Intrinsics.checkNotNullParameter(comicId, "comicId");
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        Observable<EvroVikResopnse> observable = Observable.create(new Observable.OnSubscribe<EvroVikResopnse>() {
            @Override
            public final void call(Subscriber<? super EvroVikResopnse> subscriber) {
                HashMap hashMap = new HashMap();
                hashMap.put("comic_id", comicId);
                hashMap.put("chapter_id", chapterId);
                String requestUrl = RequestHelper.getRequestUrl("Pay/readChapterIntercept", hashMap);
                try {
                    EvroVikResopnse result = RequestHelper.httpGet(requestUrl, EvroVikResopnse.class);
                    // Any non-null response is emitted without checking its success flag, so
                    // callers have to inspect the result themselves.
                    if (result != null) {
                        subscriber.onNext(result);
                    } else {
                        subscriber.onError(new Exception("null empty"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // Because this is in finally, onCompleted follows both the emitted value and
                    // any error, including exceptions thrown by the request.
                    subscriber.onCompleted();
                }
            }
        });
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.create { subs\u2026)\n            }\n        }");
        return observable;
    }

    /**
     * Uses the same request pattern as evroVikIntercept, but against Pay/payIntercept with an
     * extra type parameter; both ids must be non-null when this is called.
     */
    public final Observable<EvroVikResopnse> payIntercept(final String comicId, final String chapterId, final int type) {
        Intrinsics.checkNotNullParameter(comicId, "comicId");
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        Observable<EvroVikResopnse> observable = Observable.create(new Observable.OnSubscribe<EvroVikResopnse>() {
            @Override
            public final void call(Subscriber<? super EvroVikResopnse> subscriber) {
                HashMap hashMap = new HashMap();
                hashMap.put("comic_id", comicId);
                hashMap.put("chapter_id", chapterId);
                // type is sent as its decimal text, e.g. 2 becomes "2".
                hashMap.put("type", String.valueOf(type));
                String requestUrl = RequestHelper.getRequestUrl("Pay/payIntercept", hashMap);
                try {
                    EvroVikResopnse result = RequestHelper.httpGet(requestUrl, EvroVikResopnse.class);
                    if (result != null) {
                        subscriber.onNext(result);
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
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.create { subs\u2026)\n            }\n        }");
        return observable;
    }

    /**
     * Unlike the intercept queries, no non-null check is made on the ids, and the request is a
     * POST rather than a GET.
     */
    public final Observable<BuyChapterResponse> buyChapter(final String comicId, final String chapterId) {
        Observable<BuyChapterResponse> observable = Observable.create(new Observable.OnSubscribe<BuyChapterResponse>() {
            @Override
            public final void call(Subscriber<? super BuyChapterResponse> subscriber) {
                HashMap hashMap = new HashMap();
                hashMap.put("comic_id", comicId == null ? "" : comicId);
                hashMap.put("chapter_id", chapterId != null ? chapterId : "");
                // The same random and timestamp strings are sent as form fields and also hashed
                // into the signature, so each must be computed once and reused for both.
                String random = String.valueOf(randomInRange(1000, 10000));
                hashMap.put("random", random);
                // Milliseconds are cut to whole seconds by integer division, e.g. 12345678 ms
                // becomes "12345".
                String timestamp = String.valueOf(PublicUtil.getCurrentTimeMillis() / 1000);
                hashMap.put("timestamp", timestamp);
                // request signature: MD5 over uin, ids, nonce, timestamp and the signing salt
                String signature = Md5Utils.getMD5(LoginManager.INSTANCE.getUin() + comicId + chapterId + random + timestamp + "SIGN_SALT_PLACEHOLDER");
                Intrinsics.checkNotNullExpressionValue(signature, "Md5Utils.getMD5(LoginMan\u2026estamp + \"SIGN_SALT_PLACEHOLDER\")");
                hashMap.put("signature", signature);
                // The URL carries no parameters, because every field goes in the POST body built
                // above.
                String requestUrl = RequestHelper.getRequestUrl("Pay/buyChapterByAd");
                try {
                    BuyChapterResponse result = RequestHelper.httpPost(requestUrl, hashMap, BuyChapterResponse.class);
                    // Unlike the intercept queries, a response whose isSuccess is false is also
                    // turned into an error here.
                    if (result != null && result.isSuccess()) {
                        subscriber.onNext(result);
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                // Reached after either outcome caught above; only IOException is caught, so other
                // exceptions skip this call.
                subscriber.onCompleted();
            }
        });
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.create { subs\u2026r.onCompleted()\n        }");
        return observable;
    }

    /**
     * Requests Pay/fullBuyIntercept with only the comic id; a null id is sent as an empty string,
     * and any non-null response is emitted whatever its status.
     */
    public final Observable<EvroVikResopnse> buyAllIntercept(final String comicId) {
        Observable<EvroVikResopnse> observable = Observable.create(new Observable.OnSubscribe<EvroVikResopnse>() {
            @Override
            public final void call(Subscriber<? super EvroVikResopnse> subscriber) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("comic_id", comicId == null ? "" : comicId);
                String requestUrl = RequestHelper.getRequestUrl("Pay/fullBuyIntercept", hashMap);
                try {
                    EvroVikResopnse result = RequestHelper.httpGet(requestUrl, EvroVikResopnse.class);
                    if (result != null) {
                        subscriber.onNext(result);
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.create { subs\u2026r.onCompleted()\n        }");
        return observable;
    }

    /**
     * Draws nextInt(max), which is 0 to max-1, takes it modulo (max - min + 1) and adds min. For
     * (1000, 10000), 0..9999 mod 9001 gives 0..9000, so the result is 1000..10000 inclusive. max
     * must be positive, otherwise nextInt throws, and max - min + 1 must not be zero. A new
     * SecureRandom is created on every call.
     */
    public final int randomInRange(int min, int max) {
        Random rand = new SecureRandom();
        return (rand.nextInt(max) % ((max - min) + 1)) + min;
    }
}
