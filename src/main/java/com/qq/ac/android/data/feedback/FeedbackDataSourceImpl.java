/*
 * Caches solution and feedback lists as JSON strings in shared preferences under two fixed keys.
 * It talks to the server through Volley requests, and each request blocks the calling thread for
 * up to three seconds. Interruptions, request errors and timeouts are swallowed and returned as
 * null or false, so callers must treat those values as "no data". FeedbackRepository calls these
 * methods from the io scheduler, which keeps the blocking waits off the subscribing thread.
 */
package com.qq.ac.android.data.feedback;

import com.android.volley.Request;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.FeedbackBean;
import com.qq.ac.android.bean.Solution;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.http.api.MyFeedbackResponse;
import com.qq.ac.android.http.api.SolutionResponse;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.tencent.stat.StatConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FeedbackDataSourceImpl implements FeedbackDataSource {
    @Override
    public List<Solution> getSolutionsLocal() {
        // The empty default turns a missing key into a null result rather than an empty list;
        // setSolutionsReadLocal and the repository both test for that null.
        String cacheStr = SharedPreferencesUtil.readString("JSON_FEEDBACK_SOLUTION", "");
        List<Solution> list = null;
        if (cacheStr != null && !cacheStr.equals("")) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Solution objects rather than maps; malformed JSON would throw out of this method.
            list = (List<Solution>)
                    GsonUtil.getGson().fromJson(
                            cacheStr,
                            new TypeToken<List<Solution>>() {
                            }.getType());
        }
        return list;
    }

    @Override
    public void saveSolutionsLocal(List<Solution> solutions) {
        SharedPreferencesUtil.saveString(
                "JSON_FEEDBACK_SOLUTION",
                GsonUtil.toJson(solutions)
        );
    }

    @Override
    public void setSolutionsReadLocal() {
        // Reads the whole cached list, clears every new flag and rewrites it; with no cache it
        // returns without writing anything.
        List<Solution> cacheResponse = getSolutionsLocal();
        if (cacheResponse == null) {
            return;
        }
        for (Solution bean : cacheResponse) {
            bean.setNew(false);
        }
        saveSolutionsLocal(cacheResponse);
    }

    @Override
    public List<Solution> getSolutionsRemote() {
        String url = RequestHelper.getRequestUrl("Support/getUserHelp");
        RequestFuture<SolutionResponse> downFuture = RequestFuture.newFuture();
        // The future serves as both success and error listener, so get() either returns the parsed
        // response or throws ExecutionException wrapping the Volley error.
        GsonRequest<SolutionResponse> request = new GsonRequest<SolutionResponse>(url, SolutionResponse.class, downFuture, downFuture);
        // Response caching is turned off for this request so each call goes to the network.
        request.setShouldCache(false);
        request.setShouldNetWorkAfterCache(false);
        ComicApplication.getRequestQueue().add(request);
        SolutionResponse response = null;
        try {
            // Waits at most three seconds; any failure leaves response null, and the null result
            // makes the repository's merge keep the cached list.
            response = downFuture.get(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (TimeoutException e) {
        }
        return response == null ? null : response.getData();
    }

    @Override
    public List<FeedbackBean> getFeedbackLocal() {
        List<FeedbackBean> beans = null;
        String json = SharedPreferencesUtil.readString("JSON_FEEDBACK", "");
        if (!StringUtil.isEmpty(json)) {
            beans = (List<FeedbackBean>)
                    GsonUtil.getGson().fromJson(
                            json,
                            new TypeToken<List<FeedbackBean>>() {
                            }.getType());
        }
        return beans;
    }

    @Override
    public void saveFeedbackLocal(List<FeedbackBean> feedbackBeans) {
        SharedPreferencesUtil.saveString(
                "JSON_FEEDBACK",
                GsonUtil.toJson(feedbackBeans)
        );
    }

    @Override
    public List<FeedbackBean> getMyFeedbackRemote() {
        // No request is made when the device id is null, and callers get the same null as on a
        // network failure.
        if (DeviceManager.getInstance().getDeviceId() == null) {
            return null;
        }

        List<FeedbackBean> beans = null;
        RequestFuture<MyFeedbackResponse> downFuture = RequestFuture.newFuture();
        String url = RequestHelper.getRequestUrl("Support/getFeedBackByImei");
        GsonRequest<MyFeedbackResponse> request = new GsonRequest<MyFeedbackResponse>(url, MyFeedbackResponse.class, downFuture, downFuture);
        request.setShouldCache(false);
        request.setShouldNetWorkAfterCache(false);
        ComicApplication.getRequestQueue().add(request);
        MyFeedbackResponse response = null;
        try {
            response = downFuture.get(3, TimeUnit.SECONDS);
            if (response == null) {
                return beans;
            }

        } catch (InterruptedException e) {
            return beans;
        } catch (ExecutionException e) {
            return beans;
        } catch (TimeoutException e) {
            return beans;
        }
        // getData may itself be null, which mergeFeedbackUtil handles like a failed fetch by
        // keeping the cached list.
        beans = response.getData();
        return beans;
    }

    @Override
    public boolean addFeedbackRemote(String title, String uin, String phone_num) {
        String client_info = DeviceManager.getInstance().getUserDeviceInfo();

        HashMap<String, String> params = new HashMap<String, String>();
        // client_info is the device description followed by free storage in MB, with the analytics
        // mid appended only when the device id is null.
        String sdInfo = "剩余空间(MB)：" + DeviceManager.GetSDFreeMBSize();

        String mid = StatConfig.getMid(ComicApplication.getInstance().getApplicationContext());
        sdInfo += DeviceManager.getInstance().getDeviceId() == null ? "mid:" + mid : "";

        // Only titles containing the Chinese words for "download" or "offline" trigger the storage
        // probe, so other feedback does no disk writes.
        if (title.contains("下载") || title.contains("离线")) {
            List<String> list = DeviceManager.getStoragePath();
            Iterator<String> iter = list.iterator();
            StringBuffer buffer = new StringBuffer();
            while (iter.hasNext()) {
                String path = iter.next();

                // probe whether each storage path is writable
                buffer.append(";" + path);
                // Each path appends ";<path>-<result>", so two paths give something like
                // ";/a-true;/b-false". The result is true only when createNewFile created the file
                // during this call.
                File file = new File(path + File.separator + ".qqcomic/path.log");
                boolean result = false;
                try {
                    file.getParentFile().mkdirs();
                    result = file.createNewFile();
                } catch (IOException e) {
                }
                // The probe file is deleted whether or not this call created it, so no marker
                // stays behind; a file that already existed yields false above.
                file.delete();
                buffer.append("-" + result);
            }
            sdInfo += buffer.toString();
        }


        params.put("title", title);
        // The title text is sent as both title and content.
        params.put("content", title);
        params.put("uin", uin);
        params.put("phone_num", phone_num);
        params.put("client_info", client_info + sdInfo);
        params.put("client_type", ComicApplication.getInstance().getBaseContext().getString(R.string.android_type));


        String url = RequestHelper.getRequestUrl("Support/feedback");
        RequestFuture<BaseResponse> downFuture = RequestFuture.newFuture();
        // This POST carries form params, and unlike the two GET calls only setShouldCache is
        // turned off.
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class, downFuture, downFuture);
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
        boolean result = false;
        try {
            // The result stays false on interruption, request error or a three-second timeout;
            // only a response that reports success returns true.
            BaseResponse response = downFuture.get(3, TimeUnit.SECONDS);
            result = response.isSuccess();
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (TimeoutException e) {
        }
        return result;
    }
}
