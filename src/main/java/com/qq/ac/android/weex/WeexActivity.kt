/*
 * Base class for pages that render a Weex bundle loaded from an app asset. onNewCreate(Bundle)
 * first lets the subclass set its layout. It then creates a WXSDKInstance, registers this page for
 * render callbacks and starts an asynchronous render of the asset named by the "asset_file_name"
 * extra. The "bundleUrl" extra is passed as a render option. Each lifecycle callback is forwarded
 * to the instance. A created view goes to onWeexCreated and is reported as a "WeexPage" event;
 * exceptions are reported under the same event name.
 */
package com.qq.ac.android.weex

import android.os.Bundle
import android.view.View
import com.qq.ac.android.ComicApplication
import com.qq.ac.android.utils.MtaProxy
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.taobao.weex.IWXRenderListener
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.common.WXRenderStrategy
import com.taobao.weex.utils.WXFileUtils
import java.util.Properties

abstract class WeexActivity : BaseActionBarActivity(), IWXRenderListener {

    companion object {
        var INSTANCE: WeexActivity? = null
    }

    /**
     * Points at the most recently constructed page. Cleared when that page is destroyed.
     */
    init {
        INSTANCE = this
    }

    var mWXSDKInstance: WXSDKInstance? = null
    var fileName: String? = null
    var bundleUrl: String? = null

    abstract fun onNewCreate()

    override fun onNewCreate(savedInstanceState: Bundle?) {
        this.onNewCreate()
        mWXSDKInstance = WXSDKInstance(this)
        mWXSDKInstance?.registerRenderListener(this)
        val options = HashMap<String, Any?>()
        fileName = intent?.getStringExtra("asset_file_name")
        // A missing bundleUrl extra becomes an empty string, but a missing asset_file_name leaves
        // fileName null.
        bundleUrl = intent?.getStringExtra("bundleUrl") ?: ""
        options.put("bundleUrl", bundleUrl)
        // APPEND_ASYNC rendering means the view arrives later through onViewCreated, not on return
        // from render.
        mWXSDKInstance?.render("WXSample", WXFileUtils.loadAsset(fileName, this),
            options, null, WXRenderStrategy.APPEND_ASYNC)
    }

    override fun onResume() {
        super.onResume()
        mWXSDKInstance?.onActivityResume()
    }

    override fun onPause() {
        super.onPause()
        mWXSDKInstance?.onActivityPause()
    }

    override fun onStop() {
        super.onStop()
        mWXSDKInstance?.onActivityStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mWXSDKInstance?.onActivityDestroy()
        // The identity check keeps a newer page in INSTANCE when an older page is destroyed after
        // it.
        if (INSTANCE === this) {
            INSTANCE = null
        }
    }

    override fun onViewCreated(instance: WXSDKInstance?, view: View?) {
        onWeexCreated(instance, view)
        val properties = Properties()
        properties.put("pageUrl=", bundleUrl)
        // On success the event records errCode 0 and result "2". onException records result "1"
        // with the SDK's error code.
        properties.put("errCode", 0)
        properties.put("result", "2")
        MtaProxy.trackKVEvent(ComicApplication.getInstance(), "WeexPage", properties)
    }

    override fun onRenderSuccess(instance: WXSDKInstance?, width: Int, height: Int) {
    }

    override fun onRefreshSuccess(instance: WXSDKInstance?, width: Int, height: Int) {
    }

    override fun onException(instance: WXSDKInstance?, errCode: String?, msg: String?) {
        val properties = Properties()
        properties.put("pageUrl=", bundleUrl)
        properties.put("errCode", errCode)
        properties.put("result", "1")
        MtaProxy.trackKVEvent(ComicApplication.getInstance(), "WeexPage", properties)
    }

    abstract fun onWeexCreated(instance: WXSDKInstance?, view: View?)
}
