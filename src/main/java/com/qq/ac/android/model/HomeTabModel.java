/*
 * Fetches home-tab content, async modules, slots, gift claims and A/B reports over HTTP, and keeps
 * per-tab responses in CacheFacade so they can be shown before the network answers. getTabMsg
 * requests a tab, flags whether its content changed by comparing an MD5 of the new JSON with the
 * one stored by the previous saveTabCache, emits it, then saves the JSON, a timestamp and the new
 * MD5. getTabCache, getTabCacheTime and getAsyncCache read those entries back. Every cache key
 * ends with the tab or channel id plus SharedPreferencesUtil.getUserSexual(), so each value of
 * that setting gets its own cache.
 */
package com.qq.ac.android.model;

import android.text.TextUtils;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.ChangeChildrenResponse;
import com.qq.ac.android.bean.httpresponse.TeltaNixResponse;
import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse;
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse;
import com.qq.ac.android.core.constant.Constants;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.monitor.wuji.conf.MonitorConf;
import com.qq.ac.android.report.beacon.ComicBeaconConfig;
import com.qq.ac.android.utils.GsonUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.Md5Utils;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.TraceUtil;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;

public final class HomeTabModel
{
    /**
     * Builds an MD5 of "<current millis>_<oaid>_<random 0..99>", so two calls in the same
     * millisecond still differ unless the random part repeats.
     */
    public final String generateRequestId()
    {
        String flowID = Md5Utils.getMD5("" + System.currentTimeMillis() + '_' + ComicBeaconConfig.getOaid() + '_' + (new Random()).nextInt(100));
        return flowID;
    }

    /**
     * A null response writes nothing, so the previous entry for the channel stays in place.
     */
    public final void cacheAsyncResponse(TeltaNixResponse<?> response, String channel)
    {
        if (response == null) {
            return;
        }
        String data = GsonUtil.toJson(response);
        // getAsyncDataKey("v_club_info") is the entry getWelroTorCache reads; other channels are
        // read back by getAsyncCache.
        CacheFacade.putCache(getAsyncDataKey(channel), data);
    }

    /**
     * Writes three entries under separate keys: the JSON, the save time in millis, and the MD5
     * that needRefresh compares against next time.
     */
    public final void saveTabCache(String data, String tabId)
    {
        CacheFacade.putCache(getTabDataKey(tabId), data);
        CacheFacade.putCache(getTabTimeKey(tabId), String.valueOf(System.currentTimeMillis()));
        CacheFacade.putCache(getTabMd5Key(tabId), computeDataMd5(data, tabId));
    }

    public final Observable<HomeTabMsgResponse> getTabMsg(final String tabId)
    {
        Observable<HomeTabMsgResponse> observable = Observable.create(new Observable.OnSubscribe<HomeTabMsgResponse>() {
            @Override
            public void call(Subscriber<? super HomeTabMsgResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("tab_id", tabId);
                MonitorConf monitorConf = MonitorConf.INSTANCE;
                // A flow id is generated only when monitoring enables it and the tab is one
                // Constants marks as a flow-id tab.
                if (monitorConf.isFlowIdEnabled() && Constants.isFlowIdTab(tabId)) {
                    params.put("flow_id", generateRequestId());
                }
                String url = RequestHelper.getRequestUrl("Home/tabs", params);
                try {
                    TraceUtil.beginSection("getTabMsg-" + tabId);
                    LogUtil.info("HomeTabModel", "getTabMsg: " + tabId);
                    HomeTabMsgResponse response = RequestHelper.httpGet(url, HomeTabMsgResponse.class);
                    if (response != null && response.isSuccess()) {
                        // With flow ids enabled, the data gets the generated id, or "" for a tab
                        // that received none, so the field is never left unset.
                        if (monitorConf.isFlowIdEnabled()) {
                            HomeTabMsgResponse.HomeTabMsgData data = response.getData();
                            if (data != null) {
                                String flowId = params.get("flow_id");
                                data.setFlowId(flowId == null ? "" : flowId);
                            }
                        }
                        // The JSON is taken after the flow id is set, so the cached copy and its
                        // MD5 include that id.
                        String json = GsonUtil.toJson(response);
                        // needRefresh runs before saveTabCache, so it compares against the MD5 of
                        // the previously cached data rather than the one about to be written.
                        response.setNeedRefresh(needRefresh(json, tabId));
                        subscriber.onNext(response);
                        // The response is emitted before the cache is written, so a subscriber
                        // sees fresh data even if saving is slow.
                        saveTabCache(json, tabId);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                    TraceUtil.endSection();
                }
            }
        });
        return observable;
    }

    /**
     * Appends the tab id to the hex digest, e.g. digest "ab12..." for tab "7" gives "ab12..._7",
     * matching the form stored under getTabMd5Key.
     */
    public final String computeDataMd5(String text, String tabId)
    {
        String flowID = Md5Utils.getMD5(text) + '_' + tabId;
        return flowID;
    }

    // Refresh is needed when no MD5 is stored for the tab or it differs from the new data's MD5.
    public final boolean needRefresh(String data, String tabId)
    {
        // With no stored hash (first load or cleared cache) isEmpty is true and a refresh is
        // requested.
        String homeCacheDataMd5 = CacheFacade.getValue(getTabMd5Key(tabId));
        String homeDataMd5 = computeDataMd5(data, tabId);
        LogUtil.debug("needRefreshHomeData", "tab_id = " + tabId + " homeCacheDataMd5 = " + homeCacheDataMd5 + " homeDataMd5 = " + homeDataMd5);
        boolean isNeed = TextUtils.isEmpty(homeCacheDataMd5) || !TextUtils.equals(homeDataMd5, homeCacheDataMd5);
        return isNeed;
    }

    /**
     * Returns the last JSON saved by saveTabCache for this tab, or null when nothing is stored or
     * parsing throws.
     */
    public final HomeTabMsgResponse getTabCache(String tabID)
    {
        HomeTabMsgResponse response;
        try {
            TraceUtil.beginSection("getCacheData-" + tabID);
            response = GsonUtil.fromJson(CacheFacade.getValue(getTabDataKey(tabID)), HomeTabMsgResponse.class);
            if (response != null) {
                // Cached responses are flagged as cache and always as needing refresh, so callers
                // render them and then still request the network copy.
                response.setCache(true);
            }
            if (response != null) {
                response.setNeedRefresh(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            TraceUtil.endSection();
        }
        return response;
    }

    public final HomeTabMsgResponse getAsyncCache(String channel)
    {
        try {
            return GsonUtil.fromJson(CacheFacade.getValue(getAsyncDataKey(channel)), HomeTabMsgResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the millis written by saveTabCache under the same tab time key; a missing value and an
     * unparsable one both give 0.
     */
    public final long getTabCacheTime(String channel)
    {
        long time = 0L;
        try {
            String lastTime = CacheFacade.getValue(getTabTimeKey(channel));
            if (!TextUtils.isEmpty(lastTime)) {
                time = Long.parseLong(lastTime);
            }
            return time;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Reads the entry that fetchWelroTorHome stores under the async key "v_club_info". A missing or
     * unsuccessful entry is reported through onError.
     */
    public final Observable<HomeWelroTorResponse> getWelroTorCache()
    {
        Observable<HomeWelroTorResponse> observable = Observable.create(new Observable.OnSubscribe<HomeWelroTorResponse>() {
            @Override
            public void call(Subscriber<? super HomeWelroTorResponse> subscriber) {
                // Reads the same key cacheAsyncResponse writes when fetchWelroTorHome succeeds.
                HomeWelroTorResponse response = GsonUtil.fromJson(CacheFacade.getValue(getAsyncDataKey("v_club_info")), HomeWelroTorResponse.class);
                if (response != null && response.isSuccess()) {
                    subscriber.onNext(response);
                } else {
                    subscriber.onError(new Exception("data is empty"));
                }
                subscriber.onCompleted();
            }
        });
        return observable;
    }

    /**
     * Posts the requested module names to Home/async and caches a successful response under the
     * channel's async key for getAsyncCache.
     */
    public final Observable<HomeTabMsgResponse> fetchAsyncTabMsg(final String modules, final String channel)
    {
        Observable<HomeTabMsgResponse> observable = Observable.create(new Observable.OnSubscribe<HomeTabMsgResponse>() {
            @Override
            public void call(Subscriber<? super HomeTabMsgResponse> subscriber) {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("module_names", modules);
                    // The recommend_history_uin parameter is sent only when a non-empty value is
                    // stored under that cache key.
                    if (!TextUtils.isEmpty(CacheFacade.getValue("recommend_history_uin"))) {
                        String historyUin = CacheFacade.getValue("recommend_history_uin");
                        params.put("recommend_history_uin", historyUin);
                    }
                    HomeTabMsgResponse response = RequestHelper.post(RequestHelper.getRequestUrl("Home/async"), params,
                            HomeTabMsgResponse.class);
                    // error code 2 marks a successful response
                    if (response != null && response.getErrorCode() == 2) {
                        subscriber.onNext(response);
                        // Caching follows onNext, so the subscriber gets the data first.
                        cacheAsyncResponse(response, channel);
                    } else {
                        subscriber.onError(new Exception("response error"));
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        return observable;
    }

    /**
     * Requests both v_club_info and v_club_gift modules. The cache key "v_club_info" must stay
     * equal to the one getWelroTorCache reads.
     */
    public final Observable<HomeWelroTorResponse> fetchWelroTorHome()
    {
        Observable<HomeWelroTorResponse> observable = Observable.create(new Observable.OnSubscribe<HomeWelroTorResponse>() {
            @Override
            public void call(Subscriber<? super HomeWelroTorResponse> subscriber) {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("module_names", "v_club_info|v_club_gift");
                    HomeWelroTorResponse response = RequestHelper.post(RequestHelper.getRequestUrl("WelroTor/homeAsync"), params,
                            HomeWelroTorResponse.class);
                    // On success the response is both emitted and cached, which is what lets
                    // getWelroTorCache answer later.
                    if (response != null && response.getErrorCode() == 2) {
                        subscriber.onNext(response);
                        cacheAsyncResponse(response, "v_club_info");
                    } else {
                        subscriber.onError(new Exception("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // onCompleted runs in finally, after onNext or onError on every path.
                    subscriber.onCompleted();
                }
            }
        });
        return observable;
    }

    /**
     * Posts a gift claim to WelroTor/receive and emits the response only when isSuccess() holds.
     */
    public final Observable<BaseResponse> receiveGift(final String comicId, final String prizeType, final String receiveType)
    {
        Observable<BaseResponse> observable = Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // comic_id is left out when null, while prize_type and receive_type are always
                // sent.
                if (comicId != null) {
                    params.put("comic_id", comicId);
                }
                params.put("prize_type", prizeType);
                params.put("receive_type", receiveType);
                String url = RequestHelper.getRequestUrl("WelroTor/receive");
                try {
                    BaseResponse response = RequestHelper.post(url, params, BaseResponse.class);
                    if (response.isSuccess()) {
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
        return observable;
    }

    /**
     * Reports an A/B exposure or action; actionType is sent as its decimal string, e.g. 3 becomes
     * "3".
     */
    public final Observable<BaseResponse> reportABTestMsg(final String flowId, final String expName, final String expGroupId, final String comics, final int actionType)
    {
        Observable<BaseResponse> observable = Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("flow_id", flowId);
                    // exp_name and exp_group_id are omitted when null or empty rather than sent as
                    // empty strings.
                    if (!TextUtils.isEmpty(expName)) {
                        params.put("exp_name", expName == null ? "" : expName);
                    }
                    if (!TextUtils.isEmpty(expGroupId)) {
                        params.put("exp_group_id", expGroupId == null ? "" : expGroupId);
                    }
                    params.put("comics", comics);
                    params.put("action_type", String.valueOf(actionType));
                    BaseResponse response = RequestHelper.post(RequestHelper.getRequestUrl("Support/reportABTesting"), params,
                            BaseResponse.class);
                    if (response != null && response.getErrorCode() == 2) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new Exception("response error"));
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        return observable;
    }

    /**
     * Fetches the given slots with their flag from Home/slots; unlike getTabMsg, nothing is
     * cached.
     */
    public final Observable<HomeTabMsgResponse> getSlots(final String slots, final String slotsFlag)
    {
        Observable<HomeTabMsgResponse> observable = Observable.create(new Observable.OnSubscribe<HomeTabMsgResponse>() {
            @Override
            public void call(Subscriber<? super HomeTabMsgResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("slots", slots);
                params.put("flag", slotsFlag);
                String url = RequestHelper.getRequestUrl("Home/slots");
                try {
                    TraceUtil.beginSection("getSlots-" + slots);
                    HomeTabMsgResponse response = RequestHelper.post(url, params, HomeTabMsgResponse.class);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                    TraceUtil.endSection();
                }
            }
        });
        return observable;
    }

    public final Observable<ChangeChildrenResponse> changeChildren(final ViewAction action)
    {
        Observable<ChangeChildrenResponse> observable = Observable.create(new Observable.OnSubscribe<ChangeChildrenResponse>() {
            @Override
            public void call(Subscriber<? super ChangeChildrenResponse> subscriber) {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    ActionParams actionParams = action.getParams();
                    String tabKey;
                    // A missing params object or a null tab key both send tab_key as "".
                    if (actionParams == null || (tabKey = actionParams.getTabKey()) == null) {
                        tabKey = "";
                    }
                    params.put("tab_key", tabKey);
                    // the action name carries the request path behind a "request:" prefix
                    String name = action.getName();
                    ChangeChildrenResponse response = RequestHelper.httpGet(
                            RequestHelper.getRequestUrl(name.replace("request:", ""), params), ChangeChildrenResponse.class);
                    // Success here also needs non-null data, so subscribers can use getData() from
                    // onNext without a null check.
                    if (response != null && response.getErrorCode() == 2 && response.getData() != null) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new Exception("response error"));
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        return observable;
    }

    /**
     * For tab "3", and "1" from getUserSexual(), the key is "HOME_TAB_DATA_3_1".
     */
    public final String getTabDataKey(String tabId)
    {
        String flowID = "HOME_TAB_DATA_" + tabId + '_' + SharedPreferencesUtil.getUserSexual();
        return flowID;
    }

    /**
     * The "_TIME_" prefix keeps this key apart from the data key of the same tab.
     */
    public final String getTabTimeKey(String tabId)
    {
        String flowID = "HOME_TAB_DATA_TIME_" + tabId + '_' + SharedPreferencesUtil.getUserSexual();
        return flowID;
    }

    /**
     * Holds the value from computeDataMd5 that needRefresh compares against.
     */
    public final String getTabMd5Key(String tabId)
    {
        String flowID = "HOME_TAB_DATA_MD5_" + tabId + '_' + SharedPreferencesUtil.getUserSexual();
        return flowID;
    }

    /**
     * Keyed by channel rather than tab; used for both async module responses and the "v_club_info"
     * entry.
     */
    public final String getAsyncDataKey(String tabId)
    {
        String flowID = "HOME_ASYNC_DATA_" + tabId + '_' + SharedPreferencesUtil.getUserSexual();
        return flowID;
    }
}
