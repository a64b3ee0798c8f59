/*
 * Opens BrowserActivity on a subscription page. The page URL is built from either a caller-given
 * address or a cached one, and the channel, rpKey, ostype and sdkversion query parameters are
 * appended to it. Both paths need the cached subscribe info: when it cannot be parsed, nothing is
 * logged or started. The result of building the URL is logged as success or failure. The activity
 * is then started even when the URL came out empty.
 */
package com.tencent.FlowPackage.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.FlowPackage.cache.CacheUtils;
import com.tencent.FlowPackage.log.LogUtils;
import com.tencent.FlowPackage.model.PageInfo;
import com.tencent.FlowPackage.model.SubscribeUrlInfo;
import com.tencent.FlowPackage.ui.BrowserActivity;
import com.tencent.FlowPackage.util.DeviceInfo;
import com.tencent.FlowPackage.util.Utils;

public class SubscribeUtil {

    public static void toSubscribe(Context context) {
        // An empty address routes to the branch that uses the cached URL.
        toSubscribe(context, "");
    }

    public static void toSubscribe(Context context, String subscribeUrl) {
        SubscribeUrlInfo subscribeUrlInfo= SubscribeUrlInfo.parse(CacheUtils.getCache(context,
                "subscribe_url_key"));
        // Without parsable cached info, the method returns before any logging or navigation.
        if (subscribeUrlInfo == null){
            return;
        }

        PageInfo pageInfo = new PageInfo();
        String url = "";
        if (!TextUtils.isEmpty(subscribeUrl)){
            if (TextUtils.isEmpty(Uri.parse(subscribeUrl).getQuery())){
                url = subscribeUrl+"?channel="+DeviceInfo.getChannel()+
                        "&rpKey="+subscribeUrlInfo.rpKey+"&ostype=android" +"&sdkversion=1.2.0";
            } else {
                url = subscribeUrl+"&channel="+DeviceInfo.getChannel()+
                        "&rpKey="+subscribeUrlInfo.rpKey+"&ostype=android" +"&sdkversion=1.2.0";
            }
        } else {
            // The cached URL is used only when it passes checkInfoValid, and gets "?" or "&"
            // appended depending on its existing query.
            if (Utils.checkInfoValid(subscribeUrlInfo)){
                // If the cached url is empty but checkInfoValid still accepts it, url becomes only
                // the query part, starting with "?".
                url = subscribeUrlInfo.url+
                        (TextUtils.isEmpty(subscribeUrlInfo.url)
                                || TextUtils.isEmpty(Uri.parse(subscribeUrlInfo.url).getQuery()) ? "?" : "&")+
                        "channel="+DeviceInfo.getChannel()+
                        "&rpKey="+subscribeUrlInfo.rpKey+"&ostype=android" +"&sdkversion=1.2.0";
            }
        }

        pageInfo.url = url;
        Uri uri = null;
        if (TextUtils.isEmpty(pageInfo.url)){
            // The status code "1" marks a failed start and "0" below marks success. The activity
            // is still launched in both cases.
            LogUtils.getInstance(context).uploadLogStartWebPage(context, "", "", "1", "url is null.");
        } else {
            uri = Uri.parse(pageInfo.url);
            LogUtils.getInstance(context).uploadLogStartWebPage(context, pageInfo.url, uri.getQuery(), "0", "success");
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets this start an activity from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, BrowserActivity.class);
        // BrowserActivity receives the page description in serialized form under the
        // "param_page_info" extra.
        intent.putExtra("param_page_info", pageInfo.toParam());
        context.startActivity(intent);
    }

}
