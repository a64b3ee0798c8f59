/*
 * Serves the Weex layer with the report rule map as JSON, Weex fragments, the background state and
 * proxy-rewritten URLs, each by delegating to a host utility.
 */
package com.qq.ac.impl

import androidx.fragment.app.Fragment
import lifecycle.LifecycleMonitor
import com.qq.ac.android.library.manager.NetProxyManager
import com.qq.ac.android.report.bean.ItemTypeBean
import com.qq.ac.android.report.util.ReportActionRuleMapUtil
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.view.fragment.WeexWebFragment
import com.qq.ac.android.weex.IWeexBusiness
import org.json.JSONObject

class KeyEncoder : IWeexBusiness {
    override fun getReportRuleMap(): JSONObject? {
        val map: Map<String, ItemTypeBean>? = ReportActionRuleMapUtil.fetchRuleMap()
        // A null map gives null. An empty map gives an empty JSONObject, because the return inside
        // apply runs whenever the map is non-null.
        map?.apply {
            val rootObj = JSONObject()
            // Each value is serialized by JsonUtils and parsed back into a JSONObject, stored
            // under its key.
            entries.forEach { entity ->
                val reportEntity = JSONObject(JsonUtils.toJson(entity.value))
                rootObj.put(entity.key, reportEntity)
            }
            return rootObj
        }
        return null
    }
    
    override fun getWeexFragment(url: String?): Fragment {
        return WeexWebFragment.create(url)
    }
    
    override fun isBackToGround(): Boolean {
        return LifecycleMonitor.isInBackground
    }
    
    override fun switchUrl(url: String): StringBuilder {
        // Returns the StringBuilder from NetProxyManager.rewriteUrl as is.
        return NetProxyManager.rewriteUrl(url)
    }
}
