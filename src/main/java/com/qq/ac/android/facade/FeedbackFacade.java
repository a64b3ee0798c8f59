/*
 * Provides the data side of feedback: it caches the help solution list and the user's own feedback
 * threads as JSON in SharedPreferences, fetches fresh copies with blocking Volley requests, and
 * submits new feedback. hasNewSolutionRequest and hasNewReply first look for unread items in the
 * cache and only otherwise fetch, merge with the cache and save. Fetches are rate-limited through
 * per-instance timestamps, and each network call blocks its caller for up to three seconds.
 */
package com.qq.ac.android.facade;

import com.android.volley.Request;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.RequestFuture;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.http.api.FeedbackQaResponse;
import com.qq.ac.android.http.api.MyFeedbackResponse;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.manager.DeviceManager;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 意见反馈类
 */
public class FeedbackFacade {
    /**
     * 上次从服务器获取解决方案和新回复内容的时间
     */
    long lastRequestTime = 0;
    /**
     * Epoch seconds of the last getSolutionsRequest, just as lastRequestTime gates
     * getMyFeedbacksRequest. Both are instance fields, so separate instances do not share limits.
     */
    long lastSolutionTime = 0;

    public FeedbackQaResponse getSolutionsFromCache() {

        // Reads the solution cache from the JSON_FEEDBACK_QA key; a null or empty string means no
        // cache and returns null.
        String feedbackCacheJson = SharedPreferencesUtil.readString("JSON_FEEDBACK_QA","");

        if (feedbackCacheJson == null || feedbackCacheJson.equals("")) {
            return null;
        } else {
            FeedbackQaResponse qaFeedbackResponse = GsonUtil.getGson().fromJson(feedbackCacheJson, FeedbackQaResponse.class);
            return qaFeedbackResponse;
        }
    }

    /**
     * Clears the new flag on every cached solution and writes the list back. It does nothing when
     * there is no cache or no data.
     */
    public void setSolutionsReaded() {
        FeedbackQaResponse fcache = getSolutionsFromCache();
        if (fcache != null && fcache.getData() != null) {
            for (FeedbackQaResponse.FeedbackQABean bean : fcache.getData()) {
                bean.setNew(false);
            }
            SharedPreferencesUtil.saveString("JSON_FEEDBACK_QA", GsonUtil.getGson().toJson(fcache));
        }
    }

    public boolean hasNewSolutionRequest() {
        boolean changed = false;
        FeedbackQaResponse cacheResponse = getSolutionsFromCache();
        // Unread solutions already in the cache answer true without any network call.
        if (cacheResponse != null && cacheResponse.getData() != null && cacheResponse.hasNew()) {
            changed = true;
        } else {
            // With no cache the interval is 0, so the fetch always runs. Otherwise it runs at most
            // once per 600 seconds: after a fetch at 1000 s, a call at 1300 s gets null and this
            // method returns false.
            int intvlSolutionTime = cacheResponse==null?0:600;
            FeedbackQaResponse qaFeedbackResponse = getSolutionsRequest(intvlSolutionTime);
            if (qaFeedbackResponse != null) {
                //合并服务器解决方案和本地解决方案cache
                qaFeedbackResponse.mergeNewQa(cacheResponse);
                // The merged result replaces the cache, so later calls see the server data
                // combined with the local flags.
                SharedPreferencesUtil.saveString("JSON_FEEDBACK_QA", GsonUtil.toJson(qaFeedbackResponse));
                changed = qaFeedbackResponse.hasNew();
            }
        }
        return changed;
    }

    public FeedbackQaResponse getSolutionsRequest(long intvl) {
        FeedbackQaResponse qaFeedbackResponse = null;
        // Compares in seconds; an interval of 0 always passes.
        if (System.currentTimeMillis() / 1000 - lastSolutionTime < intvl) {
            return null;
        }
        // The timestamp is set before the request, so a failed or timed-out fetch still counts
        // against the interval.
        lastSolutionTime = System.currentTimeMillis() / 1000;

        String url = RequestHelper.getRequestUrl("Support/getUserHelp");
        RequestFuture<FeedbackQaResponse> downFuture = RequestFuture.newFuture();
        GsonRequest<FeedbackQaResponse> comicUpRequest = new GsonRequest<FeedbackQaResponse>(
                url, FeedbackQaResponse.class,
                downFuture, downFuture);
        // Local caching is disabled so that the result always comes from the network.
        comicUpRequest.setShouldCache(false);
        comicUpRequest.setShouldNetWorkAfterCache(false);
        ComicApplication.getRequestQueue().add(comicUpRequest);
        try {
            // Waits at most three seconds. Interruption, request failure and timeout are all
            // swallowed, and the method returns null.
            qaFeedbackResponse = (FeedbackQaResponse) downFuture.get(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (TimeoutException e) {
        }
        return qaFeedbackResponse;
    }

    /**
     * Overwrites the whole solution cache with the given response.
     */
    public void saveSolutionsToCache(FeedbackQaResponse fcache) {
        SharedPreferencesUtil.saveString("JSON_FEEDBACK_QA", GsonUtil.toJson(fcache));
    }

    public MyFeedbackResponse getMyFeedFromCache() {
        // Reads the user's feedback cache from the JSON_FEEDBACK_MY key; an empty string yields
        // null.
        String myFeedbacksCacheJson = SharedPreferencesUtil.readString("JSON_FEEDBACK_MY","");
        if (StringUtil.isEmpty(myFeedbacksCacheJson)) {
            return null;
        } else {
            MyFeedbackResponse myFeedbacksResponse = GsonUtil.fromJson(myFeedbacksCacheJson, MyFeedbackResponse.class);
            return myFeedbacksResponse;
        }
    }

    /**
     * 本地缓存无新回复时向服务器请求新回复并合并原有数据
     *
     * @return true:有新回复为true;
     */
    public boolean hasNewReply() {
        boolean hasNewReply = false;
        MyFeedbackResponse myFeedbacksCacheResponse = getMyFeedFromCache();
        if (myFeedbacksCacheResponse != null && myFeedbacksCacheResponse.hasNewReply()) {
            hasNewReply = true;
        } else {
            // Uses the same rule as the solution check: fetch immediately when nothing is cached,
            // otherwise at most once per 600 seconds.
            int interval = myFeedbacksCacheResponse==null?0:600;
            MyFeedbackResponse myFeedbacksResponse = getMyFeedbacksRequest(interval);
            // Only a successful response is merged and saved. A failed or missing response leaves
            // the cache untouched and the result false.
            if (myFeedbacksResponse != null && myFeedbacksResponse.isSuccess()) {
                myFeedbacksResponse.mergeData(myFeedbacksCacheResponse);
                hasNewReply = myFeedbacksResponse.hasNewReply();
                SharedPreferencesUtil.saveString("JSON_FEEDBACK_MY", GsonUtil.toJson(myFeedbacksResponse));
            }
        }
        return hasNewReply;
    }

    /**
     * postion indexes the cached feedback list. postion + 1 <= size admits indexes up to size - 1;
     * a larger index leaves the cache unchanged.
     */
    public void setLocalReplyReaded(int postion) {
        MyFeedbackResponse cache = getMyFeedFromCache();
        if (cache != null && cache.getData() != null && postion + 1 <= cache.getData().size()) {
            ((MyFeedbackResponse.MyFeedbackBeen) cache.getData().get(postion)).setReaded();

            SharedPreferencesUtil.saveString("JSON_FEEDBACK_MY", GsonUtil.getGson().toJson(cache));
        }
    }

    public MyFeedbackResponse getMyFeedbacksRequest(long intvl) {
        MyFeedbackResponse myFeedbacksResponse = null;
        // Mirrors the rate limit in getSolutionsRequest, using lastRequestTime.
        if (System.currentTimeMillis() / 1000 - lastRequestTime < intvl) {
            return null;
        }
        lastRequestTime = System.currentTimeMillis() / 1000;
        RequestFuture<MyFeedbackResponse> downFuture = RequestFuture.newFuture();
        String url = RequestHelper.getRequestUrl("Support/getFeedBackByImei");
        GsonRequest<MyFeedbackResponse> comicUpRequest = new GsonRequest<MyFeedbackResponse>(
                url, MyFeedbackResponse.class,
                downFuture, downFuture);
        comicUpRequest.setShouldCache(false);
        comicUpRequest.setShouldNetWorkAfterCache(false);
        ComicApplication.getRequestQueue().add(comicUpRequest);
        try {
            myFeedbacksResponse = (MyFeedbackResponse) downFuture.get(3, TimeUnit.SECONDS);

        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (TimeoutException e) {
        }
        return myFeedbacksResponse;
    }

    public boolean sendFeedbackRequest(String content,String mail,String phone) {
        boolean isSuccess = false;
        // client_info joins the device info with SD card writability and free megabytes, separated
        // by "||".
        String deviceInfo = DeviceManager.getInstance().getUserDeviceInfo();
        String sdrw = "||读写情况：";
        sdrw += DeviceManager.isSDWritable()?"读写成功":"读写失败";
        sdrw += "||剩余空间(MB)："+DeviceManager.GetSDFreeMBSize();
        HashMap<String, String> params = new HashMap<String, String>();
        // The feedback text is sent as both the title and the content.
        params.put("title", content);
        params.put("content", content);
        params.put("uin", mail);//邮箱
        params.put("phone_num", phone);//电话
        params.put("client_info", deviceInfo+sdrw);//设备信息
        params.put("client_type",ComicApplication.getInstance().getBaseContext().getString(R.string.android_type));
        // The parameters are signed into the URL through formCheckParams and also sent as the POST
        // body.
        String url = RequestHelper.getRequestUrl("Support/feedback",RequestHelper.formCheckParams(params));

        RequestFuture<BaseResponse> downFuture = RequestFuture.newFuture();
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class, downFuture, downFuture);
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
        BaseResponse baseResponse = null;
        try {
            baseResponse = downFuture.get(3, TimeUnit.SECONDS);
            // Success comes from the response's own flag. Any swallowed exception leaves the
            // result false.
            isSuccess = baseResponse.isSuccess();
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (TimeoutException e) {
        }
        return isSuccess;
    }

    /**
     * @param response1 first
     * @param respnose2 compare
     * @param <T> the same Generic type
     * @return True means the same response(json)
     */
    public <T> boolean compareResponse(T response1, T respnose2) {
        // Compares the Gson JSON of both objects, so two responses are equal exactly when they
        // serialize to identical strings; two nulls both serialize as "null" and compare equal.
        boolean result = GsonUtil.getGson().toJson(response1).equals(GsonUtil.toJson(respnose2));
        return result;
    }

}
