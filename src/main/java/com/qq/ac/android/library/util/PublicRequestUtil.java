/*
 * Builds fire-and-forget HTTP requests and adds them to the application's shared Volley queue.
 * They report recommendation clicks and views, exposure counts, device identifiers, picture errors
 * and payment events, and they fetch a white list, service settings, a service-close flag, a
 * market status and account-exchange state. Each start method fills a parameter map, gets a URL
 * from RequestHelper or a fixed host, turns off response caching and queues the request. Inner
 * listener classes write the results to SharedPreferencesUtil, CacheFacade or PgvCacheFacade, and
 * several start methods read those same keys first to throttle themselves: once per day, every six
 * hours, or until one success. Single exposure reports that fail leave their eid in
 * PgvCacheFacade, and a successful batch upload removes the eids that were passed with it.
 */
package com.qq.ac.android.library.util;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.bean.AccountExchangeInfo;
import com.qq.ac.android.bean.httpresponse.AccountExchangeResponse;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.EmptyErrorResponse;
import com.qq.ac.android.bean.httpresponse.EmptyResponse;
import com.qq.ac.android.bean.httpresponse.ServiceMsgResponse;
import com.qq.ac.android.bean.httpresponse.WhiteListResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.db.facade.PgvCacheFacade;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.RequestClientManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.CryptUtils;
import com.qq.ac.android.utils.Md5Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PublicRequestUtil {

    /**
     * Created on the first getInstance call and reused afterwards; the non-static start methods
     * and the non-static inner listeners need this instance.
     */
    private static PublicRequestUtil mInstance = null;

    public static PublicRequestUtil getInstance() {
        if (mInstance == null) {
            mInstance = new PublicRequestUtil();
        }
        return mInstance;
    }

    // 上传曝光数的请求
    private class ReportPgvCountResponseListener implements Response.Listener<BaseResponse> {

        @Override
        public void onResponse(BaseResponse response) {
            if (response != null) {
                if (response.isSuccess()) {
                }
            }
        }
    }

    // 上传曝光数-批量请求
    private class ReportPgvCountBatchResponseListener implements Response.Listener<BaseResponse> {

        /**
         * Eids covered by this batch, kept so they can be removed from PgvCacheFacade once the
         * server confirms the upload.
         */
        private List<String> eid_list;

        ReportPgvCountBatchResponseListener(List<String> eid_list) {
            this.eid_list = eid_list;
        }

        @Override
        public void onResponse(BaseResponse response) {
            if (response != null) {
                if (response.isSuccess()) {
                    // Eids are removed only after a successful response, so a failed or
                    // unsuccessful batch leaves them in PgvCacheFacade.
                    PgvCacheFacade.INSTANCE.removeEids(eid_list);
                }
            }
        }
    }

    // 上传曝光数-批量请求错误
    private class ReportPgvCountBatchErrorListener implements Response.ErrorListener {

        /**
         * Nothing is removed on a network error, so the eids of this batch stay cached.
         */
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }

    // 上传曝光数到失败缓存表
    private class ReportPgvCountErrorListener implements Response.ErrorListener {

        /**
         * Eid of the single report this listener belongs to; the constructor captures it so the
         * error callback knows which eid to store.
         */
        private String eid;

        ReportPgvCountErrorListener(String eid) {
            this.eid = eid;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The failed eid goes into the same PgvCacheFacade table that a successful batch
            // upload later prunes.
            PgvCacheFacade.INSTANCE.addEid(eid);
        }
    }

    // 上报推荐点击
    public static void startReportRecommendClick(String adpos, String trace_id, String comic_id) {

        // adpos and trace_id are required, but comic_id is not checked, so a null comic_id is put
        // into the map unchanged.
        if (adpos != null && trace_id != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("adpos", adpos);
            params.put("trace_id", trace_id);
            params.put("comic_id", comic_id);

            String url = RequestHelper.getRequestUrl("Comic/reportRecommendClick");
            // EmptyResponse and EmptyErrorResponse are passed as listeners, so the outcome of this
            // report is not acted on here.
            GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class,
                    new EmptyResponse(), new EmptyErrorResponse());

            // With caching off, Volley does not store the response to this report.
            request.setShouldCache(false);
            request.setParams(params);
            ComicApplication.getRequestQueue().add(request);
        }
    }

    // 上报推荐曝光
    public static void startReportRecommendView(String adpos, String trace_id, String comic_id, List<String> list) {
        // Nothing is sent for a null or empty list; unlike the click report, adpos and trace_id
        // are not checked here.
        if (list != null && !list.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("adpos", adpos);
            params.put("trace_id", trace_id);
            // comic_id is optional here and is added only when it is non-empty.
            if (!StringUtil.isNullOrEmpty(comic_id)) {
                params.put("comic_id", comic_id);
            }

            // Joins the ids with '|' and no trailing separator, for example ["12","34","56"]
            // becomes "12|34|56" and ["12"] becomes "12".
            StringBuffer sb = new StringBuffer();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                sb.append(list.get(i));
                if (i != size - 1) {
                    sb.append('|');
                }
            }
            params.put("view_comic_ids", sb.toString());

            String url = RequestHelper.getRequestUrl("Comic/reportRecommendView");
            GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class,
                    new EmptyResponse(), new EmptyErrorResponse());

            request.setShouldCache(false);
            request.setParams(params);
            ComicApplication.getRequestQueue().add(request);
        }
    }

    // 发起上传曝光数操作
    public void startReportPgvCount(String eid) {
        // A null or empty eid sends nothing and, because no listener is created, is not cached
        // either; "s" is always "1".
        if (eid != null && !eid.equals("")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("eid", eid);
            params.put("s", "1");
            String url = RequestHelper.getRequestUrl("Comic/setPgvCount");
            GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class,
                    new ReportPgvCountResponseListener(), new ReportPgvCountErrorListener(eid));
            request.setShouldCache(false);
            request.setParams(params);
            ComicApplication.getRequestQueue().add(request);
        }
    }

    // 发起上传曝光数操作-批量
    public void startReportPgvCountBatch(String eids, List<String> eid_list) {
        // eids is the already-joined string sent to the server, while eid_list is only used for
        // cleanup on success, so callers must pass the same eids in both forms.
        if (eids != null && !eids.equals("")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("eids", eids);
            params.put("s", "1");
            String url = RequestHelper.getRequestUrl("Comic/setPgvCountBatch");
            GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class,
                    new ReportPgvCountBatchResponseListener(eid_list), new ReportPgvCountBatchErrorListener());
            request.setShouldCache(false);
            request.setParams(params);
            ComicApplication.getRequestQueue().add(request);
        }
    }

    // 获取漫画白名单
    public void startGetComicWhiteList() {
        // No parameters are set; the whole list comes back in WhiteListResponse.data.
        String url = RequestHelper.getRequestUrl("Light/whiteList");
        GsonRequest<WhiteListResponse> request = new GsonRequest<>(url, WhiteListResponse.class,
                new getWhiteListResponseListener(), new getWhiteListErrorListener());
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * Stores the white list in CacheFacade under COMIC_WHITE_LIST as a comma-separated string and
     * records when it was fetched.
     */
    private class getWhiteListResponseListener implements Response.Listener<WhiteListResponse> {

        @Override
        public void onResponse(WhiteListResponse response) {
            if (response != null) {
                if (response.isSuccess() && response.data != null) {
                    // An empty list overwrites the cache with an empty string, while an
                    // unsuccessful response or a null data field leaves the earlier value in
                    // place.
                    if (response.data.size() == 0) {
                        CacheFacade.setValue("COMIC_WHITE_LIST", "");
                    } else {
                        // Appends a comma after every id and then trims the last one, for example
                        // ["7","9"] gives "7,9," and then "7,9"; the size check above ensures
                        // there is at least one comma to trim.
                        String comic_ids = "";
                        for (String comic_id : response.data) {
                            comic_ids += comic_id + ",";
                        }
                        comic_ids = comic_ids.substring(0, comic_ids.length() - 1);
                        CacheFacade.setValue("COMIC_WHITE_LIST", comic_ids);
                    }
                }
            }
            // The fetch time is saved on every response callback, even a null or unsuccessful one,
            // but not when the request ends in the error listener.
            SharedPreferencesUtil.saveLong("COMIC_WHITE_LIST_TIME", System.currentTimeMillis());
        }
    }

    private class getWhiteListErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }

    //点赞
    public static void startPraiseTopicRequest(String topic_id) {
        // topic_id is not checked, and both listeners are null, so the result of the like is
        // ignored.
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id", topic_id);
        String url = RequestHelper.getRequestUrl("Community/addTopicGood");
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class,
                null, null);
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);

    }

    // 发送imei的请求
    public static void startReportIMEIRequest() {

        // The flag is set only by IMEIReportResponseListener after a successful response, so each
        // call sends the report again until one succeeds; the key spelling must match the
        // listener's.
        boolean IMIE_REPORTED = SharedPreferencesUtil.readBoolean("IMIE_REPORTED", false);
        if (IMIE_REPORTED == false) {
            HashMap<String, String> params = new HashMap<>();
            // The device id comes from getDeviceFromMta, and the Wi-Fi MAC address is sent next to
            // it.
            String deviceId = DeviceManager.getInstance().getDeviceFromMta();
            params.put("user_imei", deviceId);
            params.put("user_mac", DeviceManager.getInstance().getWifiMacAddress());

            String url = RequestHelper.getRequestUrl("Support/deviceIdReport");
            GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class,
                    new IMEIReportResponseListener(), new EmptyErrorResponse());

            request.setParams(params);
            request.setShouldCache(false);

            ComicApplication.getRequestQueue().add(request);
        }
    }

    // 上传imei接口请求成功回调
    private static class IMEIReportResponseListener implements Response.Listener<BaseResponse> {

        @Override
        public void onResponse(BaseResponse response) {
            if (response != null) {
                if (response.isSuccess()) {
                    // Once this flag is saved, later calls to startReportIMEIRequest send nothing.
                    SharedPreferencesUtil.saveBoolean("IMIE_REPORTED", true);
                }
            }
        }
    }

    // 大王卡状态的问题
    public void startGetMarketMsg() {
        // The query needs a non-empty IMSI; without one the stored IS_DAWANG value stays
        // unchanged.
        if (DeviceManager.getInstance().getImsi() != null && !DeviceManager.getInstance().getImsi().equals("")) {
            // Runs at most once per calendar day; the timestamp is saved before the request is
            // sent, so a failed request still uses up that day.
            if (!StringUtil.isToday(SharedPreferencesUtil.readLong("LAST_GET_MARKET_TIME", 0L))) {
                SharedPreferencesUtil.saveLong("LAST_GET_MARKET_TIME", System.currentTimeMillis());

                String code = "00006";
                String key = "<market_sign_key>";

                // The signed fields are listed in a fixed order, and the key is added only to the
                // string that gets hashed, never to the URL.
                String sign_msg = "code=" + code + "&imsi=" + DeviceManager.getInstance().getImsi() + "&method=doOrderGet";
                String original_msg = sign_msg + "&key=" + key;

                // The signature is the MD5 of sign_msg + "&key=" + key, converted to upper case
                // before it is appended.
                String sign = Md5Utils.getMD5(original_msg);
                sign = sign.toUpperCase();

                String url = "http://market.example/flow/order.do?" + sign_msg + "&sign=" + sign;
                StringRequest request = new StringRequest(url, new StartGetMarketMsgResponseListener(),
                        new StartGetMarketMsgErrorListener());
                request.setShouldCache(false);
                ComicApplication.getRequestQueue().add(request);
            }
        }
    }

    // 检查是否是大王卡的请求成功回调
    private class StartGetMarketMsgResponseListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            try {
                // IS_DAWANG becomes true only when the body contains one of the two codes and also
                // "ACTIVESUCC"; any other non-null body, or a null one, stores false.
                if (response != null && (response.contains("90063345") || response.contains("90063346"))) {
                    if (response.contains("ACTIVESUCC")) {
                        SharedPreferencesUtil.saveBoolean("IS_DAWANG", true);
                    } else {
                        SharedPreferencesUtil.saveBoolean("IS_DAWANG", false);
                    }
                } else {
                    SharedPreferencesUtil.saveBoolean("IS_DAWANG", false);
                }
            } catch (Exception e) {

            }
        }
    }

    // 检查是否是大王卡的请求失败回调
    private class StartGetMarketMsgErrorListener implements Response.ErrorListener {

        /**
         * A network error writes nothing, so the last stored IS_DAWANG value stays.
         */
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }

    // 更新消息
    public static void startUpdateMsg() {

        // Every step shares one catch block, so an exception in any step silently skips all the
        // steps after it, including startGetClose.
        try {
            DeviceManager.getInstance().init();
            // The current time in the path makes each request URL unique; both listeners are null,
            // so the reply is ignored.
            String url = "http://android-ac.example/platform/getMessage/client/timestamp/" + System.currentTimeMillis();
            StringRequest request = new StringRequest(url, null, null);
            request.setShouldCache(false);
            // The queue may not exist yet when this runs, so RequestClientManager is initialised
            // before the request is added.
            if (ComicApplication.getRequestQueue() == null) {
                RequestClientManager.getInstance().init();
            }

            ComicApplication.getRequestQueue().add(request);
            // MtaUtil is initialised before testUpdateMsg is called, and the close check runs
            // last.
            MtaUtil.initMTA();

            MtaUtil.testUpdateMsg();
            // 检查是否需要关闭服务
            startGetClose();
        } catch (Exception e) {

        }
    }

    // 获取服务器消息
    public static void startGetServiceMsg() {

        // Milliseconds since the last successful fetch; when no time has been saved the default 0
        // gives a very large value, so the first call always fetches.
        long tmp_time = System.currentTimeMillis() - SharedPreferencesUtil.readLong("last_get_service_msg_time", 0L);

        // 6 * 60 * 60 * 1000 = 21,600,000 ms, which is six hours; because only a successful
        // response saves the time, a failed fetch is retried on the next call.
        if (tmp_time >= (6 * 60 * 60 * 1000)) {
            String url = RequestHelper.getRequestUrl("Support/getServiceInfo");
            GsonRequest<ServiceMsgResponse> request = new GsonRequest<ServiceMsgResponse>(url, ServiceMsgResponse.class, new GetServiceResponseListener(), null);
            request.setShouldCache(false);
            ComicApplication.getRequestQueue().add(request);
        }
    }

    private static class GetServiceResponseListener implements Response.Listener<ServiceMsgResponse> {

        @Override
        public void onResponse(ServiceMsgResponse response) {
            if (response != null) {
                if (response.isSuccess()) {
                    // All service settings and the fetch time are saved before checkCanRunService
                    // is called, and then the service is started or stopped based on that check.
                    SharedPreferencesUtil.saveLong("last_get_service_msg_time",
                            System.currentTimeMillis());
                    SharedPreferencesUtil.saveInt("service_open_percent",
                            response.serviceOpenPercent);
                    SharedPreferencesUtil.saveInt("service_double_check",
                            response.serviceDoubleCheck);
                    SharedPreferencesUtil.saveLong("service_thread_time",
                            response.serviceThreadTime);
                    SharedPreferencesUtil.saveLong("service_update_time",
                            response.serviceUpdateTime);
                    if (PublicUtil.checkCanRunService()) {
                        PublicUtil.startService();
                    } else {
                        PublicUtil.stopService();
                    }
                }
            }
        }
    }

    // 获取是否需要关闭
    public static void startGetClose() {
        // The very first call only records the current time and sends nothing, so the first close
        // check happens on a later day.
        if (SharedPreferencesUtil.readLong("last_get_service_close_time", 0) == 0) {
            SharedPreferencesUtil.saveLong("last_get_service_close_time",
                    System.currentTimeMillis());
        } else {
            // In this branch the key is already non-zero, so the default current time passed to
            // readLong does not affect the result.
            if (!StringUtil
                    .isToday(SharedPreferencesUtil.readLong("last_get_service_close_time",
                            System.currentTimeMillis()))) {
                String url = RequestHelper.getRequestUrl("Support/getServiceClose");
                StringRequest request = new StringRequest(url, new GetServiceCloseListener(), null);
                request.setShouldCache(false);
                ComicApplication.getRequestQueue().add(request);
            }
        }
    }

    private static class GetServiceCloseListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            // The check time is updated for any non-empty body, even one that later fails to
            // parse, so the next check waits for another day.
            if (response != null && !response.equals("")) {
                SharedPreferencesUtil.saveLong("last_get_service_close_time",
                        System.currentTimeMillis());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or zero "close" value changes nothing; a non-zero value turns
                    // SERVICE_SWITCH off and stops the service, and this path never turns the
                    // switch back on.
                    if (jsonObject.has("close") && jsonObject.getInt("close") != 0) {
                        SharedPreferencesUtil.saveBoolean("SERVICE_SWITCH", false);
                        PublicUtil.stopService();
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    // 支付上报 本地加密
    public static void startGarleVex(String trace_id, String event_id, String object) {
        try {
            // Payment events are reported only for a logged-in user with a non-empty trace_id, and
            // any exception while building the request is swallowed.
            if (LoginManager.getInstance().isLogin() && !StringUtil.isEmpty(trace_id)) {
                HashMap<String, String> params = new HashMap<>();
                JSONObject jsonObject = new JSONObject();
                String imei = DeviceManager.getInstance().getDeviceId();
                String macal = DeviceManager.getInstance().getWifiMacAddress();
                // uid joins the device id and the Wi-Fi MAC address with '|'; terminal is always
                // "4".
                jsonObject.put("uid", imei + "|" + macal);
                jsonObject.put("trace_id", trace_id);
                jsonObject.put("event_id", event_id);
                jsonObject.put("object", object);
                jsonObject.put("terminal", "4");
                jsonObject.put("uin", LoginManager.getInstance().getUin());

                CryptUtils cryptUtils = new CryptUtils();
                // The whole JSON text is encrypted using its own bytes and byte count, and the
                // result is sent as the single "info" parameter.
                String result = cryptUtils.encodeHttpRespone(jsonObject.toString().getBytes(), jsonObject.toString().getBytes().length);
                params.put("info", result);

                // The URL uses a fixed host instead of RequestHelper.getRequestUrl.
                String url = "http://android-ac.example/Monitor/garleVex";
                GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class,
                        new GarleVexResponseListener(), null);

                request.setParams(params);
                request.setShouldCache(false);
                ComicApplication.getRequestQueue().add(request);
            }

        } catch (Exception e) {

        }

    }

    // 支付上报的成功回调
    private static class GarleVexResponseListener implements Response.Listener<BaseResponse> {

        @Override
        public void onResponse(BaseResponse response) {

            if (response != null) {
                if (response.isSuccess()) {

                }
            }
        }
    }

    public static void startReportPicError(String comic_id, String chapter_id, String picture_id) {
        HashMap<String, String> params = new HashMap<>();
        DeviceManager.getInstance().getDeviceFromMta();

        params.put("comicId", comic_id);
        params.put("chapterId", chapter_id);
        params.put("pictureId", picture_id);

        String url = RequestHelper.getRequestUrl("Support/errorReport");
        // Both listeners are null and the ids are not checked, so the report is sent as given and
        // its result is ignored.
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class,
                null, null);

        request.setParams(params);
        request.setShouldCache(false);

        ComicApplication.getRequestQueue().add(request);
    }

    public static void startGetAccountExchangeInfo() {

        // Any exception here, for example from reading preferences or from the login state,
        // cancels the check silently.
        try {
            if (LoginManager.getInstance().isLogin()) {
                // Both lists start empty and are filled from stored uins separated by '|'; split
                // takes a regex, so the pipe is escaped.
                List<String> exchgeds = new ArrayList<String>();
                List<String> not_exchanges = new ArrayList<String>();

                if (!StringUtil.isEmpty(SharedPreferencesUtil.readString("AccountExchanged", null))) {
                    String list[] = SharedPreferencesUtil.readString("AccountExchanged", null).split("\\|");
                    exchgeds = new ArrayList<String>(Arrays.asList(list));
                }
                if (!StringUtil.isEmpty(SharedPreferencesUtil.readString("AccountNotExchange", null))) {
                    String list[] = SharedPreferencesUtil.readString("AccountNotExchange", null).split("\\|");
                    not_exchanges = new ArrayList<String>(Arrays.asList(list));
                }
                // Asks the server only for a uin that is in neither list, so each account that got
                // state 1 or an unlisted state is asked only once; a state 3 account is added to
                // neither list and is asked again on later calls.
                if (!exchgeds.contains(LoginManager.getInstance().getUin())
                        && !not_exchanges.contains(LoginManager.getInstance().getUin())) {

                    String url = RequestHelper.getRequestUrl("User/getAccountExchangeInfo");

                    GsonRequest<AccountExchangeResponse> request = new GsonRequest<AccountExchangeResponse>(url, AccountExchangeResponse.class,
                            new GetAccountExchangeInfo(), null);
                    request.setShouldCache(false);
                    ComicApplication.getRequestQueue().add(request);
                }
            }
        } catch (Exception e) {

        }
    }

    private static class GetAccountExchangeInfo implements Response.Listener<AccountExchangeResponse> {

        @Override
        public void onResponse(AccountExchangeResponse response) {
            if (response != null) {
                if (response.isSuccess() && response.data != null) {
                    AccountExchangeInfo.ExchangeDetail exchangeDetail = response.data.detail;
                    int state = response.data.state;

                    // State 3 keeps a single uin and its detail as JSON, overwriting any earlier
                    // account. State 1 adds the uin to AccountExchanged, and every other state
                    // adds it to AccountNotExchange.
                    if (state == 3) //记录账号和信息
                    {
                        SharedPreferencesUtil.saveString("AccountHasExchange", LoginManager.getInstance().getUin());
                        SharedPreferencesUtil.saveString("AccountExchangeInfo", GsonUtil.toJson(exchangeDetail));
                    } else if (state == 1) {
                        if (StringUtil.isEmpty(SharedPreferencesUtil.readString("AccountExchanged", null))) {
                            // For an empty list the uin is stored alone; otherwise it is appended
                            // after a '|', for example "111" becomes "111|222".
                            SharedPreferencesUtil.saveString("AccountExchanged", LoginManager.getInstance().getUin());
                        } else {
                            String exchange_list = SharedPreferencesUtil.readString("AccountExchanged", null);
                            exchange_list = exchange_list + "|" + LoginManager.getInstance().getUin();
                            SharedPreferencesUtil.saveString("AccountExchanged", exchange_list);
                        }


                    } else {
                        if (StringUtil.isEmpty(SharedPreferencesUtil.readString("AccountNotExchange", null))) {
                            SharedPreferencesUtil.saveString("AccountNotExchange", LoginManager.getInstance().getUin());
                        } else {
                            String exchange_list = SharedPreferencesUtil.readString("AccountNotExchange", null);
                            exchange_list = exchange_list + "|" + LoginManager.getInstance().getUin();
                            SharedPreferencesUtil.saveString("AccountNotExchange", exchange_list);
                        }
                    }
                }
            }

        }
    }

}
