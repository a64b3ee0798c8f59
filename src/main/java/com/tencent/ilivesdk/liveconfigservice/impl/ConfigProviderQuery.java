/*
 * Fetches configuration values from a remote endpoint and hands them to the config center.
 * fetchAllServiceConfigs collects every key of the default map, and fetchServerConfigs builds a
 * GET URL carrying the client type, the keys and the current uid as URL-encoded JSON arrays.
 * httpRequest issues that URL from a logic-thread task. A response whose status and retcode are
 * both 0 is passed back on the UI thread, where the callback checks result.ret, parses the items
 * and delivers the model with the true flag. No failure is ever reported to the caller; each one
 * ends silently or in a log entry.
 */
package com.tencent.ilivesdk.liveconfigservice.impl;

import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.http.HttpResponse;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigProviderQuery implements ThreadCenter.HandlerKeyable {

  private static final String TAG = "ConfigProviderQuery";

  public ConfigProviderQuery() {
  }

  /**
   * Builds a single JSON object naming uid as the identifier, e.g.
   * [{"client_identified_name":"uid","client_identified_value":"123"}] for uid 123, then
   * URL-encodes it; the empty string is returned only if UTF-8 encoding throws.
   */
  private String getClientInfosParam() {
    JSONArray clientInfos = new JSONArray();
    try {
      JSONObject obj = new JSONObject();
      obj.put("client_identified_name", "uid");
      obj.put("client_identified_value", String.valueOf(Utils.getCurUid()));
      clientInfos.put(obj);
    } catch (JSONException e) {
    }
    String param = clientInfos.toString();
    if (param != null && !param.equals("")) {
      try {
        return URLEncoder.encode(param, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    return "";
  }

  /**
   * Keys keep the given order, so [a, b] becomes ["a","b"], which is encoded to
   * %5B%22a%22%2C%22b%22%5D before being appended as config_key.
   */
  private String getKeyParam(List<String> keys) {
    JSONArray configKeys = new JSONArray();
    for (String key : keys) {
      configKeys.put(key);
    }
    String param = configKeys.toString();
    if (param != null && !param.equals("")) {
      try {
        return URLEncoder.encode(configKeys.toString(), "UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    return "";

  }

  private String getUrl(List<String> keys) {
    String url;
    // Only the host differs between the test and production environments; the query string is
    // built the same way for both.
    if (Utils.isTestEnv()) {
      url = "https://test.ilive.qq.com/cgi-bin/now/web//version/rpc_get_live_platform_config";
    } else {
      url = "https://ilive.qq.com/cgi-bin/now/web//version/rpc_get_live_platform_config";
    }
    // flag is always 0, and the parameters follow in a fixed order: client_type, flag, config_key,
    // client_infos.
    String cgiParam = "?client_type=" + Constant.getClientType() + "&flag=0";

    String keyParam = "&config_key=" + getKeyParam(keys);
    cgiParam = cgiParam + keyParam;

    String clientParam = "&client_infos=" + getClientInfosParam();
    cgiParam = cgiParam + clientParam;

    url = url + cgiParam;
    return url;
  }

  public interface OnCgiResponse {

    void onRecv(JSONObject resp);
  }

  /**
   * The request is started inside a logic-thread task; a missing adapter or HTTP interface drops
   * it without logging, and cb is never invoked.
   */
  private void httpRequest(final String url, final OnCgiResponse cb) {
    ThreadCenter.postLogicTask(new Runnable() {
      @Override
      public void run() {
        try {
          LiveConfigServiceAdapter adapter = Constant.adapter;
          if (adapter == null) {
            return;
          }
          HttpInterface http = adapter.getHttp();
          if (http == null) {
            return;
          }

          Utils.logI(TAG, "request url = " + url);

          http.get(url, new HttpResponse() {
            @Override
            public void onResponse(int ret, final JSONObject resp) {
              // Only a transport result of 0 combined with retcode 0 reaches cb; every other
              // response is dropped without a log entry.
              if (ret == 0) {
                if (resp != null && resp.optInt("retcode") == 0) {

                  // The callback is posted to the UI thread using this provider as its handler
                  // key.
                  ThreadCenter.postUITask(ConfigProviderQuery.this,
                      new Runnable() {
                        @Override
                        public void run() {
                          cb.onRecv(resp);
                        }
                      });
                }

              }
            }
          });
        } catch (Exception e) {
          // This catches only exceptions raised while the request is being set up; anything thrown
          // later in the asynchronous response handler is outside this try.
          e.printStackTrace();
        }
      }
    });

  }

  /**
   * Asks the server for every key that has a built-in default, in the map's enumeration order.
   */
  public void fetchAllServiceConfigs() {
    ConcurrentHashMap<String, String> hashMap = CommonConfigDefaultData.getData(Constant.getClientType(), Utils.isTestEnv());
    Enumeration<String> keys = hashMap.keys();

    List<String> allConfigs = new ArrayList<>();
    while (keys.hasMoreElements()) {
      String key = keys.nextElement();
      allConfigs.add(key);
    }

    fetchServerConfigs(allConfigs);
  }

  public void fetchServerConfigs(List<String> keys) {
    // A null or empty key list sends no request at all.
    if (keys == null || keys.isEmpty()) {
      return;
    }
    String url = getUrl(keys);

    httpRequest(url, new OnCgiResponse() {
      @Override
      public void onRecv(JSONObject resp) {
        try {
          int ret = resp.getInt("retcode");
          if (ret != 0) {
            Utils.logD(TAG, "fetchServerConfigs-> ret = "
                + resp.toString());
            return;
          }
          JSONObject result = resp.getJSONObject("result");
          // result.ret is a second, application-level status; a nonzero value drops the response
          // without logging.
          int errorRet = result.getInt("ret");
          if (errorRet != 0) {
            return;
          }
          JSONObject datas = result.getJSONObject("datas");
          JSONArray items = datas.getJSONArray("items");
          // A null model from parseConfigItems leads only to a log line, and nothing is delivered.
          ConfigModel configModel = Utils.parseConfigItems(items, true);
          if (configModel != null) {
            Constant.configCenter.onDataComing(configModel, true);
            Utils.logI(TAG, "fetchServerConfigs-> success ");
          } else {
            Utils.logI(TAG, "fetchServerConfigs-> success, but data is null");
          }
        } catch (Exception e) {
          // The getInt, getJSONObject and getJSONArray calls throw when a field is missing, which
          // ends up here, as does any exception thrown by onDataComing.
          Utils.logE(TAG, "fetchServerConfigs-> exception = "
              + e.toString());
          e.printStackTrace();
        }
      }
    });
  }

}
