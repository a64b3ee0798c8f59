/*
 * Turns a string map into request parameters. mergeParams appends each entry to the URL's query,
 * and postParams encodes the entries as a form body.
 */
package com.youzan.spiderman.remote;

import android.net.Uri;

import java.util.Map;
import java.util.Map.Entry;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class ApiHelper {

  private static final String TAG = "ApiHelper";

  public static String mergeParams(String urlStr, Map<String, String> params) {
    Uri.Builder builder = Uri.parse(urlStr).buildUpon();
    // appendQueryParameter only appends, so a key already in the URL appears twice.
    for (Entry<String, String> map : params.entrySet()) {
      builder.appendQueryParameter(map.getKey(), map.getValue());
    }
    return builder.build().toString();
  }

  public static RequestBody postParams(Map<String, String> params) {
    FormBody.Builder formBody = new FormBody.Builder();
    for (Entry<String, String> pair : params.entrySet()) {
      formBody.add(pair.getKey(), pair.getValue());
    }
    return formBody.build();
  }

}
