/*
 * Backs the Weex layer with app services: fragment creation, hybrid event dispatch around the
 * current activity, MD5-checked cache downloads, URL rewriting and report-rule conversion. Unless
 * the proxy environment type is 2, a download URL passes through switchUrl first. Results come
 * back through IDownLoadWeex success or err.
 */
package com.qq.ac.impl

import androidx.fragment.app.FragmentActivity
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.NetProxyManager
import com.qq.ac.android.report.util.ReportActionRuleMapUtil
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.view.fragment.WeexWebFragment
import com.qq.ac.android.weex.IDownLoadWeex
import com.qq.ac.android.weex.IWeexBusiness
import com.qq.ac.android.weex.hybride.WeexHybridFactory
import com.taobao.weex.bridge.JSCallback
import app.download.StringPair
import app.download.FileDownloader
import app.download.Md5Interceptor
import app.hybrid.params.HybridParams
import lifecycle.LifecycleMonitor
import org.json.JSONObject

class WeexBusinessImpl : IWeexBusiness {
    override fun getWeexFragment(url: String?) = WeexWebFragment.create(url)

    override fun isBackToGround() = LifecycleMonitor.isInBackground

    override fun switchEvent(hybridName: String?, eventName: String?, params: com.alibaba.fastjson.JSONObject?, callback: JSCallback) {
        try {
            // Any exception from creating the dispatcher or dispatching is caught and only
            // printed, so the caller sees no failure.
            val dispatcher = WeexHybridFactory.create(hybridName)
            dispatcher.switchEvent(
                eventName,
                params,
                HybridParams.newBuilder()
                    .setPage(ActivitiesManager.currentActivity())
                    .setActivity(ActivitiesManager.currentActivity() as? FragmentActivity)
                    .setCallback(callback).build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun downLoadWeexCache(iDownLoadWeex: IDownLoadWeex, url: String?, targetPath: String?, md5: String?) {
        FileDownloader()
            .addInterceptor(Md5Interceptor())
            .download(
                if (NetProxyManager.getEnvType() != 2) (switchUrl(url ?: "")).toString()
                else url,
                targetPath, md5,
                object : FileDownloader.DownloadCallback {
                    override fun onSuccess(pair: StringPair?) {
                        iDownLoadWeex.success()
                    }

                    override fun onError(code: Int) {
                        iDownLoadWeex.err()
                    }
                }
            )
    }

    override fun switchUrl(url: String) = NetProxyManager.rewriteUrl(url)

    override fun getReportRuleMap(): JSONObject? {
        val reportMap = ReportActionRuleMapUtil.fetchRuleMap()
        reportMap ?: return null
        val result = JSONObject()
        // Each rule value is serialized by JsonUtils and parsed back into a JSONObject under the
        // same key. A null map yields null, and an empty map yields an empty object.
        for ((key, value) in reportMap) {
            val subResult = JSONObject(JsonUtils.toJson(value))
            result.put(key, subResult)
        }
        return result
    }
}
