/*
 * Wraps the gift, prize and friend-sharing endpoints as RxJava Observables, one request for each
 * subscription. Each method fills a HashMap and passes it to ApiClient. GET requests give the map
 * to getUrl; POST requests build the URL from the path alone and send the map as the body. The
 * response goes to onNext, and a null response or a thrown exception goes to onError.
 * getGiftBanner, getGiftNotice, getDailyGift and receiveSpecialGift also turn a response whose
 * isSuccess() is false into an error, while the others leave that check to the caller. The later
 * methods share the params and request helpers.
 */
package com.qq.ac.android.model;

import rx.Subscriber;

import app.dialog2.ApiClient;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.FriendListResponse;
import com.qq.ac.android.bean.httpresponse.FriendShareInfoResponse;
import com.qq.ac.android.bean.httpresponse.GiftBannerResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;
import com.qq.ac.android.bean.httpresponse.GiftNoticeResponse;
import com.qq.ac.android.utils.AppPreferences;

import java.util.HashMap;

import rx.Observable;

public class GiftModel {

    /**
     * The three values go in the POST body of WelroTor/receive. Any non-null response is emitted,
     * even when isSuccess() is false, so the subscriber has to check the result itself.
     */
    public Observable<BaseResponse> receiveVipPrize(final String comicId, final String prizeType, final String receiveType) {
        // Observable.create defers the work: nothing is sent until subscription, and every new
        // subscription sends the POST again.
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("comic_id", comicId);
                params.put("prize_type", prizeType);
                params.put("receive_type", receiveType);
                // Only the path goes into the URL here; the three values reach the server through
                // the params map passed to post.
                String url = ApiClient.getUrl("WelroTor/receive");
                try {
                    BaseResponse response = ApiClient.post(url, params, BaseResponse.class);
                    if (response != null) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new Exception("null empty"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // The finally block calls onCompleted after the onNext path and after each
                    // onError path.
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Gift banner data from a GET with no extra values. A response with isSuccess() false raises
     * the same "null empty" error as a null one, so the message cannot tell the two cases apart.
     */
    public Observable<GiftBannerResponse> getGiftBanner() {
        return Observable.create(new Observable.OnSubscribe<GiftBannerResponse>() {
            @Override
            public void call(Subscriber<? super GiftBannerResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                String url = ApiClient.getUrl("Gift/getBanner", params);
                try {
                    GiftBannerResponse response = ApiClient.get(url, GiftBannerResponse.class);
                    if (response != null &&  response.isSuccess()) {
                        subscriber.onNext(response);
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
     * Notice data for the gift page. It sends the two red-point times kept in AppPreferences, and
     * only a successful response is emitted.
     */
    public Observable<GiftNoticeResponse> getGiftNotice() {
        return Observable.create(new Observable.OnSubscribe<GiftNoticeResponse>() {
            @Override
            public void call(Subscriber<? super GiftNoticeResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // Both preference values are read inside call, so they are the ones stored when
                // the Observable is subscribed, not when getGiftNotice was called. Appending ""
                // turns each one into a string.
                params.put("last_daily_time", AppPreferences.getTodayGiftRedPointTime() + "");
                params.put("last_special_time", AppPreferences.getSpecialGiftRedPointTime() + "");
                String url = ApiClient.getUrl("Gift/getGiftNotice", params);
                try {
                    GiftNoticeResponse response = ApiClient.get(url, GiftNoticeResponse.class);
                    if (response != null &&  response.isSuccess()) {
                        subscriber.onNext(response);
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
     * A GET to Gift/getSpecialGift with no values. Unlike getDailyGift, a response is emitted even
     * when isSuccess() is false.
     */
    public Observable<GiftListResponse> getSpecialGift(int status) {
        return Observable.create(new Observable.OnSubscribe<GiftListResponse>() {
            @Override
            public void call(Subscriber<? super GiftListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                String url = ApiClient.getUrl("Gift/getSpecialGift", params);
                try {
                    GiftListResponse response = ApiClient.get(url, GiftListResponse.class);
                    if (response != null) {
                        subscriber.onNext(response);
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
     * A GET to Gift/getDailyGift with no values. Only a non-null response with isSuccess() true
     * reaches onNext.
     */
    public Observable<GiftListResponse> getDailyGift(int status) {
        return Observable.create(new Observable.OnSubscribe<GiftListResponse>() {
            @Override
            public void call(Subscriber<? super GiftListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                String url = ApiClient.getUrl("Gift/getDailyGift", params);
                try {
                    GiftListResponse response = ApiClient.get(url, GiftListResponse.class);
                    if (response != null &&  response.isSuccess()) {
                        subscriber.onNext(response);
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
     * Receives a special gift, with id and scene in the POST body. A response the server marks
     * unsuccessful arrives as onError, not as an onNext value.
     */
    public Observable<AddGiftResponse> receiveSpecialGift(final String id, final String scene) {
        return Observable.create(new Observable.OnSubscribe<AddGiftResponse>() {
            @Override
            public void call(Subscriber<? super AddGiftResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", id);
                params.put("scene", scene);
                String url = ApiClient.getUrl("Gift/receiveSpecialGift");
                try {
                    AddGiftResponse response = ApiClient.post(url, params, AddGiftResponse.class);
                    if (response != null &&  response.isSuccess()) {
                        subscriber.onNext(response);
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
     * Claims a daily gift by the gift's comic id. Any non-null response is emitted, so the
     * subscriber checks success itself.
     */
    public Observable<AddGiftResponse> addDailyGift(Gift gift) {
        // item is read inside call, so the comicId sent is the value held by the gift when the
        // Observable is subscribed.
        final Gift item = gift;
        return Observable.create(new Observable.OnSubscribe<AddGiftResponse>() {
            @Override
            public void call(Subscriber<? super AddGiftResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("comic_id", item.comicId);

                String url = ApiClient.getUrl("Gift/addDailyGift");
                try {
                    AddGiftResponse response = ApiClient.post(url, params, AddGiftResponse.class);
                    if (response != null) {
                        subscriber.onNext(response);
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
     * A page of the friends a gift can be shared with. Any non-null response is emitted; the
     * caller reads its success and error codes.
     */
    public Observable<FriendListResponse> getFriendList(final int page, final String friendsGiftId, final String comicId) {
        return Observable.create(new Observable.OnSubscribe<FriendListResponse>() {
            @Override
            public void call(Subscriber<? super FriendListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // String.valueOf turns the page into its decimal text, e.g. 2 becomes "2".
                params.put("page", String.valueOf(page));
                params.put("friends_gift_id", friendsGiftId);
                params.put("comic_id", comicId);
                String url = ApiClient.getUrl("Gift/getFriendList", params);
                try {
                    FriendListResponse response = ApiClient.get(url, FriendListResponse.class);
                    if (response != null) {
                        subscriber.onNext(response);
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
     * Shares the gift with the chosen friends; the values go in the POST body. Any non-null
     * response is emitted.
     */
    public Observable<FriendShareInfoResponse> shareFriends(final String friendsGiftId, final String uinList, final String comicId) {
        return Observable.create(new Observable.OnSubscribe<FriendShareInfoResponse>() {
            @Override
            public void call(Subscriber<? super FriendShareInfoResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("friends_gift_id", friendsGiftId);
                // uin_list is passed through unchanged, so its format is set by the caller.
                params.put("uin_list", uinList);
                params.put("comic_id", comicId);
                String url = ApiClient.getUrl("Gift/shareFriends");
                try {
                    FriendShareInfoResponse response = ApiClient.post(url, params, FriendShareInfoResponse.class);
                    if (response != null) {
                        subscriber.onNext(response);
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
    /** The prize list for the reader's gender (GET Gift/getPrizeList). Any non-null response is emitted. */
    public Observable<GiftListResponse> getPrizeList(int gender) {
        return request("Gift/getPrizeList", params("gender", String.valueOf(gender)), GiftListResponse.class, false);
    }

    /** The gift list for the reader's gender (GET Gift/getGiftList). Any non-null response is emitted. */
    public Observable<GiftListResponse> getGiftList(int gender) {
        return request("Gift/getGiftList", params("gender", String.valueOf(gender)), GiftListResponse.class, false);
    }

    /** A page of gifts from friends (GET Gift/getGiftFriend). Any non-null response is emitted. */
    public Observable<GiftListResponse> getGiftFriend(int page) {
        return request("Gift/getGiftFriend", params("page", String.valueOf(page)), GiftListResponse.class, false);
    }

    /** Receives a drawn prize; the gift's comic id goes in the POST body, as addDailyGift sends it. */
    public Observable<AddGiftResponse> receiveGift(Gift gift) {
        // Unlike addDailyGift, gift.comicId is read here, when receiveGift is called. A null gift
        // throws at once at the call site, before any Observable exists.
        return request("Gift/receiveGift", params("comic_id", gift.comicId), AddGiftResponse.class, true);
    }

    /** Receives a friend's gift; the gift's comic id goes in the POST body, as addDailyGift sends it. */
    public Observable<AddGiftResponse> addFriendsGift(Gift gift) {
        return request("Gift/addFriendsGift", params("comic_id", gift.comicId), AddGiftResponse.class, true);
    }

    /** Adds a special gift; the gift's comic id goes in the POST body, as addDailyGift sends it. */
    public Observable<AddGiftResponse> addSpecialGift(Gift gift) {
        return request("Gift/addSpecialGift", params("comic_id", gift.comicId), AddGiftResponse.class, true);
    }

    /** Adds a special gift to a comic; both values go in the POST body. */
    public Observable<AddGiftResponse> addGift(String specialGiftId, String comicId) {
        // params returns a new, mutable map, so a second key can be added before the request is
        // built.
        HashMap<String, String> params = params("special_gift_id", specialGiftId);
        params.put("comic_id", comicId);
        return request("Gift/addGift", params, AddGiftResponse.class, true);
    }

    /** The V-card prize is the VIP prize: the same request as receiveVipPrize. */
    public Observable<BaseResponse> receiveVCardGift(String comicId, String prizeType, String receiveType) {
        return receiveVipPrize(comicId, prizeType, receiveType);
    }

    /**
     * Each call builds a fresh one-entry map. The map is captured by request and reused on every
     * subscription to that Observable.
     */
    private static HashMap<String, String> params(String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    /** GET with the values in the query, or POST with them in the body; a null response is an error. */
    private static <T> Observable<T> request(final String path, final HashMap<String, String> params, final Class<T> cls, final boolean post) {
        // The path, map, class and method are fixed when request is called. Re-subscribing repeats
        // the same request with the same values.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    // post selects the transport. POST builds the URL from the path alone and
                    // sends params as the body; GET passes params to getUrl to build the URL.
                    T response = post ? ApiClient.post(ApiClient.getUrl(path), params, cls) : ApiClient.get(ApiClient.getUrl(path, params), cls);
                    if (response != null) {
                        subscriber.onNext(response);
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
