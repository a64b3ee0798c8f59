/*
 * Wraps the server's bookshelf endpoints and the local comic and novel collection stores behind
 * RxJava 1 observables and fire-and-forget background jobs. Each observable method builds its
 * parameters and only performs its HTTP call through RequestHelper when subscribed. It then hands
 * the subscriber either the parsed response or an error, so callers pick threads with their own
 * schedulers. The auto* jobs read the IDs that CartoonFacade or NovelCollectionFacade holds in a
 * pending state (-1, 1 or 2) and send them to the server as one batch on ThreadManager's executor.
 * They tell the facade to settle that state only when the server reports success. Collection
 * changes reach the rest of the app as EventBus ComicCollectStateChange events or BroadcastManager
 * broadcasts, chosen by a type code, while unfiltered list fetches refresh the local store.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.CartoonCollect;
import com.qq.ac.android.bean.NovelCollect;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.CartoonCollectData;
import com.qq.ac.android.bean.httpresponse.CartoonCollectListResponse;
import com.qq.ac.android.bean.httpresponse.NovelCollectData;
import com.qq.ac.android.bean.httpresponse.NovelCollectListResponse;
import com.qq.ac.android.bean.httpresponse.UserComicInfoResponse;
import com.qq.ac.android.eventbus.event.ComicCollectStateChange;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CartoonFacade;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.readengine.db.facade.NovelCollectionFacade;
import com.qq.ac.android.utils.DataTypeCastUtil;
import com.qq.ac.android.utils.StringUtil;
import com.qq.ac.android.utils.TimerUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * 数据层：书架书籍相关请求管理逻辑
 */
public final class BookshelfModel {

    /**
     * 添加收藏
     */
    public final Observable<BaseResponse> addCollection(final String id, final int releation_type, final int type, final int hot_status, final int point_status, final int order_status, final long complete_state) {

        // Nothing is sent when this method is called. The request body runs on each subscription,
        // on whatever thread subscribes, so subscribing twice posts the collection twice.
        Observable<BaseResponse> observable = Observable.<BaseResponse>create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public final void call(Subscriber<? super BaseResponse> subscriber) {
                Map<String, String> params = new HashMap<>();
                // The seven arguments are joined with underscores in a fixed order. For example,
                // id "123", releation_type 1, type 2, hot_status 0, point_status 0, order_status 1
                // and complete_state 3 give "123_1_2_0_0_1_3". The fields are distinguished only
                // by position, so the append order must not change.
                StringBuilder builder = new StringBuilder();
                builder.append(id);
                builder.append("_");
                builder.append(releation_type);
                builder.append("_");
                builder.append(type);
                builder.append("_");
                builder.append(hot_status);
                builder.append("_");
                builder.append(point_status);
                builder.append("_");
                builder.append(order_status);
                builder.append("_");
                builder.append(complete_state);
                String _info_list = builder.toString();
                params.put("info_list", _info_list);
                // The URL is built with a null parameter map; the only value sent is info_list,
                // which goes in the POST body.
                String _url = RequestHelper.getRequestUrl("Bookshelf/addCollection", null);
                try {
                    BaseResponse response = (BaseResponse) RequestHelper.httpPost(_url, params, BaseResponse.class);
                    // Only a null response counts as failure here. A non-null response carrying an
                    // error code still goes through the notification branch and is emitted through
                    // onNext, so subscribers must check isSuccess themselves.
                    if (response != null) {
                        // The relation type chooses the notification. Types 1 and 4 go through
                        // handleCollectResponse, which checks success and the error code itself.
                        // Types 2 and 3 broadcast regardless of success. Any other value notifies
                        // no one, though the response is still emitted.
                        if (releation_type == 1) {
                            handleCollectResponse(response, id);
                        } else if (releation_type == 2) {
                            BroadcastManager.broadcastCollectChange();
                        } else if (releation_type == 3) {
                            BroadcastManager.broadcastOtherCollectChange();
                        } else if (releation_type == 4) {
                            handleCollectResponse(response, id);
                        }
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException());
                    }
                } catch (Exception e) {
                    // This catch takes any Exception, not just IOException, and hands it to the
                    // subscriber.
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }

        });
        return observable;
    }

    /**
     * Batch-sends every comic ID the local store holds in state 2 to changeFavouriteState with
     * favourite_state 2.
     */
    public final void autoAddStarCartoon() {
        // The database query runs on the caller's thread; only the string join and the network
        // post move to the executor.
        final List<String> list = CartoonFacade.INSTANCE.getIdsByState(2);
        // A null or empty list schedules nothing. This also guarantees the buffer below holds at
        // least one ID and separator, so trimming its last character cannot fail.
        if (list != null && (!list.isEmpty())) {
            ThreadManager.getExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    // Everything, including the join and the post, sits in one try whose catch
                    // discards every exception. A failure therefore leaves no trace other than
                    // unchanged local state.
                    try {
                        TimerUtils.recordTime("AUTO_ADD_LIKE_COMIC");
                        StringBuffer sb = new StringBuffer();
                        Iterator<String> it = list.iterator();
                        while (it.hasNext()) {
                            sb.append(it.next());
                            sb.append("|");
                        }
                        // IDs are joined with "|" and the trailing separator is dropped:
                        // ["11","12","13"] builds "11|12|13|", and deleteCharAt trims it to
                        // "11|12|13".
                        sb.deleteCharAt(sb.length() - 1);
                        Map<String, String> params = new HashMap<>();
                        String _info_list = sb.toString();
                        params.put("info_list", _info_list);
                        params.put("favourite_state", String.valueOf(2));
                        BaseResponse response = (BaseResponse) RequestHelper.httpPost(RequestHelper.getRequestUrl("Bookshelf/changeFavouriteState"), params, BaseResponse.class);
                        // The local state is settled only on a success response. If the request
                        // fails or throws, the rows keep state 2 and the next call sends the same
                        // IDs again.
                        if (response != null && response.isSuccess()) {
                            CartoonFacade.INSTANCE.markStateSynced(2);
                        }
                    } catch (Exception ignore) {

                    }
                }
            });
        }
    }

    /**
     * Novel counterpart of autoAddStarCartoon: takes NovelCollectionFacade's state-2 IDs, sends
     * favourite_state 2, and settles the state only on success.
     */
    public final void autoAddStarNovel() {
        final List<String> list = NovelCollectionFacade.INSTANCE.getIdsByState(2);
        if (list != null && (!list.isEmpty())) {
            ThreadManager.getExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        TimerUtils.recordTime("AUTO_ADD_LIKE_COMIC");
                        StringBuffer sb = new StringBuffer();
                        Iterator<String> it = list.iterator();
                        while (it.hasNext()) {
                            sb.append(it.next());
                            sb.append("|");
                        }
                        // The list was checked non-empty before scheduling, so at least one "|" is
                        // present to remove.
                        sb.deleteCharAt(sb.length() - 1);
                        Map<String, String> params = new HashMap<>();
                        String _info_list = sb.toString();
                        params.put("info_list", _info_list);
                        params.put("favourite_state", String.valueOf(2));
                        BaseResponse response = (BaseResponse) RequestHelper.httpPost(RequestHelper.getRequestUrl("Bookshelf/changeFavouriteState"), params, BaseResponse.class);
                        // On failure the novel rows stay in state 2 and are retried by a later
                        // call.
                        if (response != null && response.isSuccess()) {
                            NovelCollectionFacade.INSTANCE.markStateSynced(2);
                        }
                    } catch (Exception ignore) {

                    }
                }
            });
        }
    }

    /**
     * Sends every comic ID held locally in state -1 to delCollection as one "|"-joined batch. It
     * has CartoonFacade delete its removed collection rows only once the server reports success.
     */
    public final void autoDelCollectCartoon() {
        final List<String> list = CartoonFacade.INSTANCE.getIdsByState(-1);
        if (list != null && (!list.isEmpty())) {
            ThreadManager.getExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        TimerUtils.recordTime("AUTO_DEL_BOOK_SHELF");
                        StringBuffer sb = new StringBuffer();
                        Iterator<String> it = list.iterator();
                        while (it.hasNext()) {
                            sb.append(it.next());
                            sb.append("|");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        Map<String, String> params = new HashMap<>();
                        String _info_list = sb.toString();
                        params.put("info_list", _info_list);
                        BaseResponse response = (BaseResponse) RequestHelper.httpPost(RequestHelper.getRequestUrl("Bookshelf/delCollection"), params, BaseResponse.class);
                        // If the request fails or throws, the state -1 rows are kept, so the same
                        // IDs are sent again next time.
                        if (response != null && response.isSuccess()) {
                            CartoonFacade.INSTANCE.deleteRemovedCollections();
                        }
                    } catch (Exception ignore) {

                    }
                }
            });
        }
    }

    /**
     * Novel counterpart of autoDelCollectCartoon: reads NovelCollectionFacade's state -1 IDs,
     * posts them to delCollection, and deletes the removed rows locally only on success.
     */
    public final void autoDelCollectNovel() {
        final List<String> list = NovelCollectionFacade.INSTANCE.getIdsByState(-1);
        if (list != null && (!list.isEmpty())) {
            ThreadManager.getExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        TimerUtils.recordTime("AUTO_DEL_SHELF_NOVEL");
                        StringBuffer sb = new StringBuffer();
                        Iterator<String> it = list.iterator();
                        while (it.hasNext()) {
                            sb.append(it.next());
                            sb.append("|");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        Map<String, String> params = new HashMap<>();
                        String _info_list = sb.toString();
                        params.put("info_list", _info_list);
                        BaseResponse response = (BaseResponse) RequestHelper.httpPost(RequestHelper.getRequestUrl("Bookshelf/delCollection"), params, BaseResponse.class);
                        // The local deletion depends on server success; otherwise the IDs remain
                        // queued in state -1.
                        if (response != null && response.isSuccess()) {
                            NovelCollectionFacade.INSTANCE.deleteRemovedCollections();
                        }
                    } catch (Exception ignore) {

                    }
                }
            });
        }
    }


    /**
     * Sends the comic IDs held locally in state 1 to changeFavouriteState with favourite_state 1,
     * mirroring autoAddStarCartoon's handling of state 2.
     */
    public final void autoDelStarCartoon() {
        final List<String> list = CartoonFacade.INSTANCE.getIdsByState(1);
        if (list != null && (!list.isEmpty())) {
            ThreadManager.getExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        TimerUtils.recordTime("AUTO_ADD_LIKE_COMIC");
                        StringBuffer sb = new StringBuffer();
                        Iterator<String> it = list.iterator();
                        while (it.hasNext()) {
                            sb.append(it.next());
                            sb.append("|");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        Map<String, String> params = new HashMap<>();
                        String _info_list = sb.toString();
                        params.put("info_list", _info_list);
                        params.put("favourite_state", String.valueOf(1));
                        BaseResponse response = (BaseResponse) RequestHelper.httpPost(RequestHelper.getRequestUrl("Bookshelf/changeFavouriteState"), params, BaseResponse.class);
                        // Only a success response calls markStateSynced(1); failures leave the
                        // state-1 rows to be sent again.
                        if (response != null && response.isSuccess()) {
                            CartoonFacade.INSTANCE.markStateSynced(1);
                        }
                    } catch (Exception ignore) {

                    }
                }
            });
        }
    }

    /**
     * Novel counterpart of autoDelStarCartoon: reads state-1 IDs from NovelCollectionFacade and
     * sends them with favourite_state 1.
     */
    public final void autoDelStarNovel() {
        final List<String> list = NovelCollectionFacade.INSTANCE.getIdsByState(1);
        if (list != null && (!list.isEmpty())) {
            ThreadManager.getExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        TimerUtils.recordTime("AUTO_ADD_LIKE_COMIC");
                        StringBuffer sb = new StringBuffer();
                        Iterator<String> it = list.iterator();
                        while (it.hasNext()) {
                            sb.append(it.next());
                            sb.append("|");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        Map<String, String> params = new HashMap<>();
                        String _info_list = sb.toString();
                        params.put("info_list", _info_list);
                        params.put("favourite_state", String.valueOf(1));
                        BaseResponse response = (BaseResponse) RequestHelper.httpPost(RequestHelper.getRequestUrl("Bookshelf/changeFavouriteState"), params, BaseResponse.class);
                        if (response != null && response.isSuccess()) {
                            // State 1 is settled locally only after a success response.
                            NovelCollectionFacade.INSTANCE.markStateSynced(1);
                        }
                    } catch (Exception ignore) {

                    }
                }
            });
        }
    }

    /**
     * infoList is sent as given, so the caller is responsible for formatting it. Unlike
     * addCollection, a non-success response is turned into IOException("response error"), so
     * onNext only ever carries successful responses.
     */
    public final Observable<BaseResponse> changeFavouriteState(final String infoList, final int state) {
        Observable<BaseResponse> observable = Observable.<BaseResponse>create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public final void call(Subscriber<? super BaseResponse> subscriber) {
                Map<String, String> params = new HashMap<>();
                params.put("info_list", infoList);
                params.put("favourite_state", String.valueOf(state));
                // This call uses the single-argument getRequestUrl, and the parameters travel in
                // the POST body.
                String _url = RequestHelper.getRequestUrl("Bookshelf/changeFavouriteState");
                // network
                try {
                    BaseResponse response = (BaseResponse) RequestHelper.httpPost(_url, params, BaseResponse.class);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    // Only IOException is caught and routed to onError here.
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }

        });
        return observable;
    }

    /**
     * Fetches one comic's user-specific info with a GET. The comic_id parameter is passed to
     * getRequestUrl, not posted in a body.
     */
    public final Observable<UserComicInfoResponse> getCollectInfo(final String comicId) {
        Observable<UserComicInfoResponse> observable = Observable.<UserComicInfoResponse>create(new Observable.OnSubscribe<UserComicInfoResponse>() {
            @Override
            public final void call(Subscriber<? super UserComicInfoResponse> subscriber) {
                Map<String, String> params = new HashMap<>();
                params.put("comic_id", comicId);
                String _url = RequestHelper.getRequestUrl("Comic/getUserComicInfo", params);
                // network
                try {
                    UserComicInfoResponse response = (UserComicInfoResponse) RequestHelper.httpGet(_url, UserComicInfoResponse.class);
                    // A null or unsuccessful response becomes IOException("response error"), so
                    // subscribers receive only successful responses through onNext.
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }

        });
        return observable;
    }

    /**
     * info_list is "comicId_type", for example comicId "456" and type 1 give "456_1".
     */
    public final Observable<BaseResponse> delCollection(final String comicId, final int type) {
        Observable<BaseResponse> observable = Observable.<BaseResponse>create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public final void call(Subscriber<? super BaseResponse> subscriber) {
                Map<String, String> params = new HashMap<>();
                StringBuilder builder = new StringBuilder();
                builder.append(comicId);
                builder.append("_");
                builder.append(type);
                params.put("info_list", builder.toString());
                String _url = RequestHelper.getRequestUrl("Bookshelf/delCollection");
                // network
                try {
                    BaseResponse response = (BaseResponse) RequestHelper.httpPost(_url, params, BaseResponse.class);
                    // Notifications fire only on success, unlike addCollection. Types 1 and 4 post
                    // ComicCollectStateChange with state 2, type 2 calls broadcastCollectChange
                    // and type 3 calls broadcastOtherCollectChange. Any other type emits the
                    // response without notifying anyone.
                    if (response != null && response.isSuccess()) {
                        if (type == 1) {
                            ComicCollectStateChange event = new ComicCollectStateChange(comicId, 2);
                            EventBus.getDefault().post(event);
                        } else if (type == 2) {
                            BroadcastManager.broadcastCollectChange();
                        } else if (type == 3) {
                            BroadcastManager.broadcastOtherCollectChange();
                        } else if (type == 4) {
                            ComicCollectStateChange event = new ComicCollectStateChange(comicId, 2);
                            EventBus.getDefault().post(event);
                        }
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }

        });
        return observable;
    }

    /**
     * infoList is posted as given, so several entries can be removed in one request. No local
     * store is touched and no event or broadcast is sent, so any follow-up is the caller's job.
     */
    public final Observable<BaseResponse> delCollections(final String infoList) {
        Observable<BaseResponse> observable = Observable.<BaseResponse>create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public final void call(Subscriber<? super BaseResponse> subscriber) {
                Map<String, String> params = new HashMap<>();
                params.put("info_list", infoList);
                // network
                String _url = RequestHelper.getRequestUrl("Bookshelf/delCollection");
                try {
                    BaseResponse response = (BaseResponse) RequestHelper.httpPost(_url, params, BaseResponse.class);
                    // A null or unsuccessful response becomes IOException("response error"); only
                    // successful responses reach onNext.
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }

        });
        return observable;
    }

    /**
     * page is always sent. filter is added only when non-empty, so null and "" both request the
     * unfiltered list.
     */
    public final Observable<CartoonCollectListResponse> getCartoonCollectList(final int page, final String filter) {
        Observable<CartoonCollectListResponse> observable = Observable.<CartoonCollectListResponse>create(new Observable.OnSubscribe<CartoonCollectListResponse>() {
            @Override
            public final void call(Subscriber<? super CartoonCollectListResponse> subscriber) {
                Map<String, String> params = new HashMap<>();
                params.put("page", String.valueOf(page));
                if (!StringUtil.isNullOrEmpty(filter)) {
                    String filterValue = filter;
                    params.put("filter", filterValue);
                }
                String _url = RequestHelper.getRequestUrl("Bookshelf/getCartoonCollection", params);
                // network
                try {
                    CartoonCollectListResponse response = RequestHelper.httpGet(_url, CartoonCollectListResponse.class);
                    // A null response becomes IOException("null empty"). A non-null response is
                    // emitted whether or not it succeeded, and the local side effects below run
                    // only on success.
                    if (response != null) {
                        if (response.isSuccess()) {
                            // An unfiltered, successful page is handed to
                            // CartoonFacade.saveCollectList; this happens for every page number,
                            // not just the first. Missing data or a missing list is saved as an
                            // empty list rather than skipped.
                            if (StringUtil.isNullOrEmpty(filter)) {
                                CartoonCollectData data = response.getData();
                                List<CartoonCollect> list;
                                if (data == null || (list = data.getList()) == null) {
                                    list = new ArrayList<>();
                                }
                                CartoonFacade.INSTANCE.saveCollectList(list);
                            }
                            // With filter "update", the response's own list is replaced in place
                            // by the filterCartoonCollects result, so the subscriber sees only
                            // flagged entries. Any other non-empty filter leaves the server list
                            // untouched and writes nothing locally.
                            if ("update".equals(filter)) {
                                CartoonCollectData data = response.getData();
                                if (data != null) {
                                    CartoonCollectData data2 = response.getData();
                                    List<CartoonCollect> list2;
                                    if (data2 == null || (list2 = data2.getList()) == null) {
                                        list2 = new ArrayList<>();
                                    }
                                    data.setList(filterCartoonCollects(list2));
                                }
                            }
                        }
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }

        });
        return observable;
    }

    /**
     * Emits the locally stored comic collection list once, then completes. No network access is
     * involved.
     */
    public final Observable<List<CartoonCollect>> getLocalCartoonList() {
        Observable<List<CartoonCollect>> observable = Observable.<List<CartoonCollect>>create(new Observable.OnSubscribe<List<CartoonCollect>>() {
            @Override
            public final void call(Subscriber<? super List<CartoonCollect>> subscriber) {
                subscriber.onNext(CartoonFacade.INSTANCE.getCollectList());
                subscriber.onCompleted();
            }

        });
        return observable;
    }

    /**
     * Novel counterpart of getCartoonCollectList. It reads entries through response.getList() and
     * passes them on without replacing a null list with an empty one.
     */
    public final Observable<NovelCollectListResponse> getNovelCollectList(final int page, final String filter) {
        Observable<NovelCollectListResponse> observable = Observable.<NovelCollectListResponse>create(new Observable.OnSubscribe<NovelCollectListResponse>() {
            @Override
            public final void call(Subscriber<? super NovelCollectListResponse> subscriber) {
                Map<String, String> params = new HashMap<>();
                params.put("page", String.valueOf(page));
                if (!StringUtil.isNullOrEmpty(filter)) {
                    String filterValue = filter;
                    params.put("filter", filterValue);
                }
                String _url = RequestHelper.getRequestUrl("Bookshelf/getNovelCollection", params);
                // network
                try {
                    NovelCollectListResponse response = RequestHelper.httpGet(_url, NovelCollectListResponse.class);
                    // As with comics, only a null response is an error; unsuccessful responses are
                    // still emitted, and the store and filter steps apply only on success.
                    if (response != null) {
                        if (response.isSuccess()) {
                            if (StringUtil.isNullOrEmpty(filter)) {
                                // The unfiltered page's list is saved to the novel store as
                                // returned by getList().
                                NovelCollectionFacade.INSTANCE.saveCollectList(response.getList());
                            }
                            if ("update".equals(filter)) {
                                NovelCollectData data = response.getData();
                                if (data != null) {
                                    // For the "update" filter, the data's list is replaced with
                                    // the flagged subset from filterNovelCollects.
                                    data.setList(filterNovelCollects(response.getList()));
                                }
                            }
                        }
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }

        });
        return observable;
    }

    /**
     * Emits the locally stored novel collection list once, then completes, without touching the
     * network.
     */
    public final Observable<List<NovelCollect>> getLocalNovelList() {
        Observable<List<NovelCollect>> observable = Observable.<List<NovelCollect>>create(new Observable.OnSubscribe<List<NovelCollect>>() {
            @Override
            public final void call(Subscriber<? super List<NovelCollect>> subscriber) {
                subscriber.onNext(NovelCollectionFacade.INSTANCE.getCollectList());
                subscriber.onCompleted();
            }

        });
        return observable;
    }

    /**
     * 过滤只有更新标记的数据
     */
    public final List<CartoonCollect> filterCartoonCollects(List<CartoonCollect> list) {
        // Works in two passes. It first flags updated comics in the local store, then keeps each
        // input entry whose ID the store lists as updated. The result keeps input order and can
        // include entries flagged by earlier calls, not only by this one.
        List<CartoonCollect> result = new ArrayList<CartoonCollect>();
        Iterator<CartoonCollect> it = list.iterator();
        while (it.hasNext()) {
            CartoonCollect comic = it.next();
            // getLatestSeqno reads the locally stored sequence number for this comic.
            int seqNo = CartoonFacade.INSTANCE.getLatestSeqno(comic.getId());
            // An entry is flagged only when a local seqno exists (above 0) and the server's is
            // higher. For example, local 10 and server 12 is flagged; local 12 and server 12 is
            // not; local 0 is never flagged here.
            if (seqNo > 0 && comic.getLatedSeqno() > seqNo) {
                CartoonFacade.INSTANCE.setHasUpdate(comic.getId(), true);
            }
        }
        // Flags are read back from the store rather than from the first pass, and nothing here
        // clears them.
        List<Long> message = CartoonFacade.INSTANCE.getHasUpdateIds();
        // With no flagged IDs in the store, the result is empty, so an "update" fetch hands its
        // subscriber an empty list.
        if (message != null && (!message.isEmpty())) {
            Iterator<CartoonCollect> it2 = list.iterator();
            while (it2.hasNext()) {
                CartoonCollect comic2 = it2.next();
                // The bean's ID is converted to long and boxed with Long.valueOf because contains
                // uses equals, and a boxed Integer would never equal a Long in the store's list.
                long long_id = DataTypeCastUtil.INSTANCE.toLong(comic2.getId());
                if (message.contains(Long.valueOf(long_id))) {
                    result.add(comic2);
                }
            }
        }
        return result;
    }

    /**
     * Same two-pass scheme as filterCartoonCollects over the novel store: flag entries whose
     * server seqno exceeds the local one, then keep the input entries the store reports as
     * updated, in input order.
     */
    public final List<NovelCollect> filterNovelCollects(List<NovelCollect> list) {
        List<NovelCollect> result = new ArrayList<NovelCollect>();
        Iterator<NovelCollect> it = list.iterator();
        while (it.hasNext()) {
            NovelCollect obj = it.next();
            int seqNo = NovelCollectionFacade.INSTANCE.getLatestSeqno(obj.getId());
            // A null server seqno counts as 0, which can never exceed a positive local seqno, so
            // such entries are not flagged by this pass.
            if (seqNo > 0 && (obj.getLatedSeqno() != null ? obj.getLatedSeqno().intValue() : 0) > seqNo) {
                NovelCollectionFacade novelCollectionFacade = NovelCollectionFacade.INSTANCE;
                // The update flag is written under the novelId field, while the seqno lookup and
                // the final match use getId().
                String str = obj.novelId;
                novelCollectionFacade.setHasUpdate(str, true);
            }
        }
        // The novel store returns its updated IDs as strings, so they are compared with getId()
        // directly, with no numeric conversion.
        List<String> message = NovelCollectionFacade.INSTANCE.getHasUpdateIds();
        if (message != null && (!message.isEmpty())) {
            Iterator<NovelCollect> it2 = list.iterator();
            while (it2.hasNext()) {
                NovelCollect obj2 = it2.next();
                if (message.contains(obj2.getId())) {
                    result.add(obj2);
                }
            }
        }
        return result;
    }

    /**
     * Posts a ComicCollectStateChange for comicId. It uses state 1 when the response succeeded or
     * carries error code 3, state 3 for error code -115, and posts nothing for any other error
     * code. addCollection calls it for relation types 1 and 4.
     */
    public final void handleCollectResponse(BaseResponse response, String comicId) {
        if (response.isSuccess() || response.getErrorCode() == 3) {
            ComicCollectStateChange event = new ComicCollectStateChange(comicId, 1);
            EventBus.getDefault().post(event);
        } else if (response.getErrorCode() == -115) {
            ComicCollectStateChange event2 = new ComicCollectStateChange(comicId, 3);
            EventBus.getDefault().post(event2);
        }
    }

    /**
     * A callback with no payload: implementers learn only whether an operation failed or
     * succeeded.
     */
    public interface CollectionListener {
        void onFailed();

        void onSuccess();
    }
}
