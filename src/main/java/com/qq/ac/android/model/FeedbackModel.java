/*
 * Handles help solutions and user feedback, keeping local copies as JSON strings in CacheFacade
 * under two keys and offering Observables for the Support endpoints. Local getters return null
 * when nothing usable is cached, and setSolutionsReadLocal performs a read-modify-write on the
 * cached solutions. The remote fetch methods do not write to the cache; only the save methods do.
 * Submitting feedback appends device diagnostics to the client info and, when the text mentions
 * downloading or offline use, probes each storage path for writability.
 */
package com.qq.ac.android.model;

import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.FeedbackBean;
import com.qq.ac.android.bean.Solution;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GenericListResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.thirdlibs.tinker.TinkerUtils;
import com.tencent.omg.stat.StatConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class FeedbackModel {

    public List<Solution> getSolutionsLocal() {
        String cacheStr = CacheFacade.getValue("JSON_FEEDBACK_SOLUTION");
        // Only a null cache value yields null; any other string, including an empty one, is handed
        // to GsonUtil.
        return cacheStr != null ? GsonUtil.fromJsonList(cacheStr, Solution[].class) : null;
    }

    public void saveSolutionsLocal(List<Solution> list) {
        // Replaces the whole cached list; nothing is merged with earlier entries.
        CacheFacade.setValue("JSON_FEEDBACK_SOLUTION", GsonUtil.toJson(list));
    }

    /**
     * Clears the new flag on every cached solution and writes the list back; if no cache exists
     * nothing is written.
     */
    public void setSolutionsReadLocal() {
        List<Solution> solutions = getSolutionsLocal();
        if (solutions != null) {
            for (Solution solution : solutions) {
                solution.setNew(false);
            }
            saveSolutionsLocal(solutions);
        }
    }

    public Observable<List<Solution>> getSolutionsRemote() {
        return Observable.create(new Observable.OnSubscribe<List<Solution>>() {
            @Override
            public void call(Subscriber<? super List<Solution>> subscriber) {
                String url = RequestHelper.getRequestUrl("Support/getUserHelp");
                GenericListResponse<Solution> response = null;
                try {
                    response = RequestHelper.requestListHttpGet(url, new TypeToken<GenericListResponse<Solution>>() {
                    }.getType());
                } catch (IOException e) {
                    subscriber.onError(e);
                    // Returning here stops the code below from also reporting a null-response
                    // error for the same failure.
                    return;
                }
                if (response == null) {
                    subscriber.onError(new IOException("response is null"));
                } else if (response.isSuccess()) {
                    subscriber.onNext(response.getData());
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new IOException("error code is:" + response.getErrorCode()));
                }
            }
        });
    }

    public List<FeedbackBean> getFeedbackLocal() {
        String json = CacheFacade.getValue("JSON_FEEDBACK");
        // Both null and empty cache strings yield null, before any JSON parsing.
        return StringUtil.isEmpty(json) ? null : GsonUtil.fromJsonList(json, FeedbackBean[].class);
    }


    public void saveFeedbackLocal(List<FeedbackBean> list) {
        CacheFacade.setValue("JSON_FEEDBACK", GsonUtil.toJson(list));
    }

    public Observable<List<FeedbackBean>> getMyFeedbackRemote() {
        return Observable.create(new Observable.OnSubscribe<List<FeedbackBean>>() {
            @Override
            public void call(Subscriber<? super List<FeedbackBean>> subscriber) {
                // Without a device id the Observable completes without emitting, so subscribers
                // get onCompleted alone rather than an error.
                if (DeviceManager.getInstance().getDeviceId() == null) {
                    subscriber.onCompleted();
                    return;
                }
                String url = RequestHelper.getRequestUrl("Support/getFeedBackByImei");
                GenericListResponse<FeedbackBean> response = null;
                try {
                    response = RequestHelper.requestListHttpGet(url, new TypeToken<GenericListResponse<FeedbackBean>>() {
                    }.getType());
                } catch (IOException e) {
                    subscriber.onError(e);
                    return;
                }
                // No isSuccess check here, unlike getSolutionsRemote: any non-null response emits
                // its data.
                if (response != null) {
                    subscriber.onNext(response.getData());
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new IOException("response is null"));
                }
            }
        });
    }

    /**
     * Sends feedback and emits the server's success flag, so a rejected submission arrives as
     * false rather than as an error.
     */
    public Observable<Boolean> addFeedbackRemote(final String content, final String uin, final String phone_num) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                String client_info = DeviceManager.getInstance().getUserDeviceInfo();

                HashMap<String, String> params = new HashMap<>();

                //添加剩余空间信息
                String sdInfo = "剩余空间(MB)：" + DeviceManager.GetSDFreeMBSize();

                //添加手机唯一识别值
                final String mid = StatConfig.getMid(ComicApplication.getInstance().getApplicationContext());
                // The mid value is appended directly after the free-space figure, and only when
                // the device id is null.
                sdInfo += (DeviceManager.getInstance().getDeviceId() == null ? "mid:" + mid : "");

                //添加补丁版本信息
                sdInfo += ";patch version:" + TinkerUtils.getLocalVersion() + ";";
                // content must be non-null, since contains is called on it; the keywords mean
                // "download" and "offline".
                if (content.contains("下载") || content.contains("离线")) {
                    List<String> list = DeviceManager.getStoragePath();
                    Iterator<String> iter = list.iterator();
                    StringBuffer buffer = new StringBuffer();
                    while (iter.hasNext()) {
                        String path = iter.next();
                        buffer.append(";" + path);
                        // For each storage path, creates the probe file .qqcomic/path.log, records
                        // whether creation succeeded, then removes it; a writable /sdcard would
                        // add ";/sdcard-true".
                        File file = new File(path + File.separator + ".qqcomic" + "/" + "path.log");
                        // Stays false if the probe file already existed or an IOException was
                        // swallowed, since createNewFile returns false for an existing file.
                        boolean result = false;
                        try {
                            file.getParentFile().mkdirs();
                            result = file.createNewFile();
                        } catch (IOException e) {
                        }
                        // The delete runs on every path so the probe file is not left behind.
                        file.delete();
                        buffer.append("-" + result);
                    }
                    sdInfo += buffer.toString();
                }

                // The title and the content are sent as the same text.
                params.put("title", content);
                params.put("content", content);
                params.put("uin", uin);
                params.put("phone_num", phone_num);
                // client_info is the device info string immediately followed by the diagnostics
                // built above.
                params.put("client_info", client_info + sdInfo);

                // client_type comes from a string resource, so its value is set by the app's
                // resources.
                params.put("client_type", ComicApplication.getInstance().getBaseContext().getString(R.string.android_type));
                String url = RequestHelper.getRequestUrl("Support/feedback");
                BaseResponse response = null;
                try {
                    response = RequestHelper.requestHttpCommon(url, params, BaseResponse.class);
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                if (response != null) {
                    subscriber.onNext(response.isSuccess());
                } else {
                    subscriber.onError(new IOException("response is empty"));
                }
            }
        });
    }
}
