/*
 * Provides the home tag list from three sources: tags from HomeTagManager, a JSON copy in
 * CacheFacade, and the Home/getTags endpoint. getTagsCache falls back to the HomeTagManager tags
 * when the cache is missing or unsuccessful, and getTagsNet emits null when the server answers
 * without success. saveTagsCache stores the JSON with its MD5 so isDataChanged can tell whether a
 * later response differs. Both keys include the teen-mode flag and getUserSexual(), so each
 * combination keeps its own cached copy.
 */
package com.qq.ac.android.model;

import android.text.TextUtils;

import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.bean.httpresponse.HomeTagResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.manager.hometag.HomeTagManager;
import com.qq.ac.android.teen.manager.TeenManager;
import com.qq.ac.android.utils.GsonUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.Md5Utils;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.TraceUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public final class HomeTagsModel {

    public static final Companion Companion = new Companion();

    public final Observable<HomeTagResponse> getLocalTags() {
        Observable<HomeTagResponse> observable = Observable.create(new Observable.OnSubscribe<HomeTagResponse>() {
            @Override
            public void call(Subscriber<? super HomeTagResponse> subscriber) {
                try {
                    subscriber.onNext(getLocalTagResponse());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        return observable;
    }

    /**
     * Wraps HomeTagManager's tags with error code 2, the value successful network responses carry.
     */
    public final HomeTagResponse getLocalTagResponse() {
        ArrayList<HomeTagBean> tags = HomeTagManager.INSTANCE.getHomeTags();
        HomeTagResponse homeTagNet = new HomeTagResponse(tags);
        homeTagNet.setErrorCode(2);
        return homeTagNet;
    }

    public final Observable<HomeTagResponse> getSortChannels(final HomeTagResponse dataNet) {
        Observable<HomeTagResponse> observable = Observable.create(new Observable.OnSubscribe<HomeTagResponse>() {
            @Override
            public void call(Subscriber<? super HomeTagResponse> subscriber) {
                try {
                    // Sorts the given response's list in place and emits that same object, so the
                    // caller's reference changes too.
                    HomeTagResponse homeTagNet = dataNet;
                    HomeTagManager homeTagManager = HomeTagManager.INSTANCE;
                    ArrayList<HomeTagBean> data = homeTagNet.getData();
                    // A null list is turned into an exception so the subscriber gets onError
                    // instead of a sorted empty result.
                    if (data == null) {
                        throw new NullPointerException();
                    }
                    homeTagNet.setData(homeTagManager.sortHomeTags(data));
                    subscriber.onNext(dataNet);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        return observable;
    }

    /**
     * Returns null both when nothing is cached and when parsing throws.
     */
    public final HomeTagResponse getCacheTagResponse() {
        try {
            String cacheData = CacheFacade.getValue(Companion.getDataKey());
            if (!TextUtils.isEmpty(cacheData)) {
                return GsonUtil.fromJson(cacheData, HomeTagResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final Observable<HomeTagResponse> getTagsCache() {
        Observable<HomeTagResponse> observable = Observable.create(new Observable.OnSubscribe<HomeTagResponse>() {
            @Override
            public void call(Subscriber<? super HomeTagResponse> subscriber) {
                HomeTagResponse cacheData = null;
                try {
                    TraceUtil.beginTrace("getTagsCache");
                    cacheData = getCacheTagResponse();
                    // Missing or unsuccessful cache falls back to the local tags, so this path
                    // emits a response rather than null unless an exception is raised.
                    if (cacheData == null || !cacheData.isSuccess()) {
                        LogUtil.debug("HomeTagsModel", "getTagsCache error ");
                        subscriber.onNext(getLocalTagResponse());
                    } else {
                        subscriber.onNext(cacheData);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                    TraceUtil.endTrace();
                }
            }
        });
        return observable;
    }

    public final Observable<HomeTagResponse> getTagsNet() {
        Observable<HomeTagResponse> observable = Observable.create(new Observable.OnSubscribe<HomeTagResponse>() {
            @Override
            public void call(Subscriber<? super HomeTagResponse> subscriber) {
                String url = RequestHelper.getRequestUrl("Home/getTags", new HashMap<String, String>());
                LogUtil.debug("HomeTagsModel", "getTagsNet url = " + url + ' ');
                HomeTagResponse homeTagNet = null;
                try {
                    TraceUtil.beginTrace("getTagsNet");
                    homeTagNet = RequestHelper.httpGet(url, HomeTagResponse.class);
                    if (homeTagNet == null || !homeTagNet.isSuccess()) {
                        LogUtil.debug("HomeTagsModel", "getTagsNet error ");
                        // Subscribers must handle a null item here; a thrown exception instead
                        // falls back to the local tags below.
                        subscriber.onNext(null);
                    } else {
                        LogUtil.debug("HomeTagsModel", "getTagsNet response = " + homeTagNet + ' ');
                        subscriber.onNext(homeTagNet);
                    }
                } catch (Exception e) {
                    subscriber.onNext(getLocalTagResponse());
                    LogUtil.debug("HomeTagsModel", "getTagsNet Exception " + e.getMessage());
                } finally {
                    subscriber.onCompleted();
                    TraceUtil.endTrace();
                }
            }
        });
        return observable;
    }

    /**
     * Stores the MD5 of exactly the JSON being cached, so isDataChanged on identical data later
     * returns false.
     */
    public final void saveTagsCache(HomeTagResponse homeData) {
        String data = GsonUtil.toJson(homeData);
        String dataMd5 = Md5Utils.getMD5(data);
        CacheFacade.setValue(getMd5Key(), dataMd5);
        CacheFacade.setValue(Companion.getDataKey(), data);
    }

    public final String getMd5Key() {
        return "HOME_TABS_HEAD_DATA_MD5_" + TeenManager.Companion.getTeenModeFlag() + '_' + SharedPreferencesUtil.getUserSexual();
    }

    /**
     * With no stored MD5, equals against null is false, so the first comparison reports a change.
     */
    public final boolean isDataChanged(HomeTagResponse homeData) {
        String cacheMd5 = CacheFacade.getValue(getMd5Key());
        String newData = GsonUtil.toJson(homeData);
        String newDataMD5 = Md5Utils.getMD5(newData);
        boolean isChanged = !TextUtils.equals(newDataMD5, cacheMd5);
        return isChanged;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Shares the teen-mode and getUserSexual() suffix with getMd5Key, so data and its hash
         * always switch together.
         */
        public final String getDataKey() {
            String str = "HOME_TABS_HEAD_DATA_" + TeenManager.Companion.getTeenModeFlag() + '_' + SharedPreferencesUtil.getUserSexual();
            return str;
        }
    }
}
