/*
 * Backs the feedback screens with two local caches and three remote calls. Help solutions and the
 * user's feedback list are stored as JSON strings in CacheFacade under fixed keys and read back
 * synchronously, while getSolutionsRemote, getMyFeedbackRemote and addFeedbackRemote build
 * Observables that hit the support endpoints on subscription. Marking solutions as read is a load,
 * modify and save cycle over the solutions cache, so it has an effect only after solutions were
 * saved. Sending feedback attaches device details, free storage, a patch version and, for some
 * messages, a writability probe of each storage path.
 */
package com.qq.ac.android.model.feedback;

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
import com.tencent.stat.StatConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class FeedbackDataImpl implements IFeedbackData {

    @Override
    public List<Solution> getSolutionsLocal() {
        // A missing cache entry yields null rather than an empty list, so callers must check for
        // null.
        String str = CacheFacade.getValue("JSON_FEEDBACK_SOLUTION");
        if (str != null) {
            return GsonUtil.fromJsonList(str, Solution[].class);
        }
        return null;
    }

    @Override
    public void saveSolutionsLocal(List<Solution> solutions) {
        // Overwrites the whole cached list under the key that getSolutionsLocal reads.
        CacheFacade.setValue("JSON_FEEDBACK_SOLUTION", GsonUtil.toJson(solutions));
    }

    @Override
    public void setSolutionsReadLocal() {
        // The list is parsed from the cached JSON, so clearing the flags reaches the cache only
        // through the save below.
        List<Solution> solutions = getSolutionsLocal();
        if (solutions != null) {
            Iterator<Solution> iterator = solutions.iterator();
            Solution s;
            while (iterator.hasNext()) {
                s = iterator.next();
                s.setNew(false);
            }
            saveSolutionsLocal(solutions);
        }
    }

    @Override
    public Observable<List<Solution>> getSolutionsRemote() {
        return Observable.create(new Observable.OnSubscribe<List<Solution>>() {
            @Override
            public void call(Subscriber<? super List<Solution>> subscriber) {
                String url = RequestHelper.getRequestUrl("Support/getUserHelp");
                GenericListResponse<Solution> response = null;
                try {
                    // An IOException here ends the call early, so the null and error-code checks
                    // below run only on a returned response.
                    response = RequestHelper.requestListHttpGet(url,
                            new TypeToken<GenericListResponse<Solution>>() {
                            }.getType());
                } catch (IOException e) {
                    subscriber.onError(e);
                    return;
                }
                if(response == null) {
                    subscriber.onError(new IOException("response is null"));
                } else if(response.isSuccess()) {
                    subscriber.onNext(response.getData());
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new IOException("error code is:" + response.getErrorCode()));
                }
            }
        });
    }

    @Override
    public List<FeedbackBean> getFeedbackLocal() {
        String feedbackString = CacheFacade.getValue("JSON_FEEDBACK");
        return StringUtil.isEmpty(feedbackString) ? null : GsonUtil.fromJsonList(feedbackString, FeedbackBean[].class);
    }

    @Override
    public void saveFeedbackLocal(List<FeedbackBean> feedbackBeanList) {
        CacheFacade.setValue("JSON_FEEDBACK", GsonUtil.toJson(feedbackBeanList));
    }

    @Override
    public Observable<List<FeedbackBean>> getMyFeedbackRemote() {
        return Observable.create(new Observable.OnSubscribe<List<FeedbackBean>>() {
            @Override
            public void call(Subscriber<? super List<FeedbackBean>> subscriber) {
                // A null device id completes the stream with no item and without any request.
                String imei = DeviceManager.getInstance().getDeviceId();
                if(imei == null) {
                    subscriber.onCompleted();
                    return;
                }
                String url = RequestHelper.getRequestUrl("Support/getFeedBackByImei");
                GenericListResponse<FeedbackBean> response = null;
                try {
                    response = RequestHelper.requestListHttpGet(url,
                            new TypeToken<GenericListResponse<FeedbackBean>>() {
                            }.getType());
                } catch (IOException e) {
                    subscriber.onError(e);
                    return;
                }
                // Unlike getSolutionsRemote, the success flag is not checked; any non-null
                // response emits its data list.
                if (response != null) {
                    subscriber.onNext(response.getData());
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new IOException("response is null"));
                }
            }
        });
    }

    @Override
    public Observable<Boolean> addFeedbackRemote(final String content, final String uin, final String phone_num) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                //客户端发送反馈时带上版本信息，剩余空间，patch版本号
                String client_info = DeviceManager.getInstance().getUserDeviceInfo();
                HashMap<String, String> params = new HashMap<>();

                // The extra info is built step by step, e.g. on a device with no id it reads the
                // free space in MB, then mid:<mid>, then ;patch version:<v>; and when an id exists
                // the mid part is an empty string.
                String client_sdcard_info = "剩余空间(MB)：" + DeviceManager.GetSDFreeMBSize();
                String mid = StatConfig.getMid(ComicApplication.getInstance().getApplicationContext());
                client_sdcard_info += DeviceManager.getInstance().getDeviceId() == null ? "mid:" + mid : "";
                String patch_version = TinkerUtils.getLocalVersion();
                client_sdcard_info += ";patch version:" + patch_version + ";";
                // Only feedback containing either of the two keywords (download or offline) gets
                // the storage probe; each path appends ;<path>-true or ;<path>-false, e.g.
                // ;/sdcard-true.
                if (content.contains("下载") || content.contains("离线")) {
                    List<String> paths = DeviceManager.getStoragePath();
                    Iterator<String> iter = paths.iterator();
                    StringBuffer sb = new StringBuffer();
                    while (iter.hasNext()) {
                        String path = iter.next();
                        sb.append(";" + path);
                        // probe whether each storage path is writable
                        File f = new File(path + File.separator + ".qqcomic/path.log");
                        boolean rs = false;
                        try {
                            // mkdirs creates the .qqcomic folder first so createNewFile tests
                            // whether the path is writable rather than failing on a missing
                            // parent; rs stays false on an IOException, and createNewFile also
                            // returns false if the file already exists.
                            f.getParentFile().mkdirs();
                            rs = f.createNewFile();
                        } catch (IOException e) {
                        }
                        // The probe file is removed right away, whether or not creation succeeded.
                        f.delete();
                        sb.append("-" + rs);
                    }
                    client_sdcard_info += sb.toString();
                }

                // The same text is sent as both title and content.
                params.put("title", content);
                params.put("content", content);
                params.put("uin", uin);
                params.put("phone_num", phone_num);
                params.put("client_info", client_info + client_sdcard_info);
                params.put("client_type", ComicApplication.getInstance().getBaseContext().getString(R.string.android_type));

                String url = RequestHelper.getRequestUrl("Support/feedback");
                BaseResponse response = null;
                try {
                    // The params map is passed to requestHttpCommon separately instead of being
                    // built into the URL with getRequestUrl as the GET calls do.
                    response = RequestHelper.requestHttpCommon(url,params,BaseResponse.class);
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                if(response != null) {
                    // A non-null response emits its success flag, so a server-side failure arrives
                    // as false through onNext rather than as an error.
                    subscriber.onNext(response.isSuccess());
                } else {
                    subscriber.onError(new IOException("response is empty"));
                }
            }
        });
    }
}
