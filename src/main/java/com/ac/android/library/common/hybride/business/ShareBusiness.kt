/*
 * Serves as the handler for share-related hybrid page events, implementing switchEvent on top of
 * JsBridge. It maps each event name to a private handler and returns that handler's JSON reply.
 * PopUp and Screenshot only toggle the share panel's visibility through the page's shareAction,
 * and SetConfig hands the page's share fields to that same shareAction. ScreenshotCommunity
 * renders the current screen into a bitmap, saves it, and passes the file path with tag fields to
 * InstanceHolder's share call.
 */
package com.ac.android.library.common.hybride.business

import android.graphics.Bitmap
import android.graphics.Canvas
import app.holder.InstanceHolder
import app.hybrid.params.HybridEventHandler
import app.hybrid.params.HybridParams
import toast.ToastUtil2
import com.ac.android.library.common.hybride.JsBridge
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.bean.ShareActivities

abstract class ShareBusiness : JsBridge(), HybridEventHandler {
    /**
     * Event names are matched exactly and case-sensitively; a null or unrecognised event falls to
     * the else branch and gets the not-found reply.
     */
    override fun switchEvent(event: String?, param: JSONObject?, hybridParams: HybridParams): JSONObject? {
        when (event) {
            "PopUp" -> return popup(hybridParams)
            "Screenshot" -> return screenShot(hybridParams)
            "SetConfig" -> return setConfig(param, hybridParams)
            "ScreenshotCommunity" -> return screenshotCommunity(param, hybridParams)
            else -> return getUnfoundParams()
        }
    }

    /**
     * 分享H5入口
     * @see Screenshot
     */
    private fun screenShot(hybridParams: HybridParams): JSONObject? {
        // When the page has no shareAction, nothing is shown, yet the success reply is still
        // returned.
        if (hybridParams.shareAction != null) {
            hybridParams.shareAction!!.setShareVisible(true)
        }
        return getSuccessParams("截图并呼起分享成功")
    }

    /**
     * 配置分享H5
     * @see SetConfig
     */
    private fun setConfig(param: JSONObject?, hybridParams: HybridParams): JSONObject? {
        // A null param gives the empty reply; keys missing from param are read as null and passed
        // on as null.
        if (param != null) {
            val imgUrl = param.getString("imgurl")
            val title = param.getString("title")
            val content = param.getString("content")
            val pageUrl = param.getString("pageurl")
            val callback = param.getString("callback")
            return setShareConfig(imgUrl, title, content, pageUrl, callback, hybridParams)
        }
        return getEmptyParams()
    }

    /**
     * 收取该H5的分享配置
     */
    private fun setShareConfig(imgUrl: String?, title: String?, content: String?, pageUrl: String?
                               , callback: String?, hybridParams: HybridParams): JSONObject? {
        val config = ShareActivities()
        config.imgurl = imgUrl
        config.title = title
        config.content = content
        config.pageurl = pageUrl

        // The share info reaches the page only through shareAction; without one, the values go
        // nowhere but the reply below is still sent.
        if (hybridParams.shareAction != null) {
            hybridParams.shareAction!!.setShareInfo(imgUrl, title, content, pageUrl, callback)
        }

        // The reply is built by hand with status 2 rather than through getSuccessParams.
        return try {
            val jsonObject = JSONObject()
            jsonObject["status"] = 2
            jsonObject["msg"] = "配置成功"
            jsonObject
        } catch (e: Exception) {
            null
        }
    }

    private fun popup(hybridParams: HybridParams): JSONObject? {
        // Passes false where screenShot passes true; both replies report success whether or not
        // shareAction exists.
        if (hybridParams.shareAction != null) {
            hybridParams.shareAction!!.setShareVisible(false)
        }
        return getSuccessParams("呼起成功")
    }

    /**
     * 截图并保存本地，再交给社区分享
     * @see ScreenshotCommunity
     */
    private fun screenshotCommunity(param: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val activity = hybridParams.activity
        val webView = hybridParams.webView
        if (activity == null) return getErrorParams("截屏失败，原因：activity is ")
        // A view with a zero size, for example 1080 by 0 before layout, yields no bitmap. RGB_565
        // stores no alpha channel.
        val bitmap: Bitmap?
        if (hybridParams.isReady) {
            // A ready page captures only the web view, and webView is force-unwrapped, so a ready
            // page without one throws here.
            bitmap = if (webView!!.width > 0 && webView.height > 0) Bitmap.createBitmap(webView.width,
                    webView.height, Bitmap.Config.RGB_565) else null
            if (bitmap != null) webView.draw(Canvas(bitmap))
        } else {
            // Before the page is ready, the whole window's decor view is drawn instead.
            bitmap = if (activity.window.decorView.width > 0 && activity.window.decorView.height > 0) Bitmap.createBitmap(activity.window.decorView.width
                    , activity.window.decorView.height, Bitmap.Config.RGB_565) else null
            if (bitmap != null) {
                val canvas = Canvas(bitmap)
                activity.window.decorView.draw(canvas)
            }
        }
        // Either branch may leave the bitmap null, so the user is shown a toast and the page gets
        // an error reply.
        if (bitmap == null) {
            ToastUtil2.show("界面还未准备好，请稍后再试")
            return getErrorParams("截屏失败，原因：界面还未准备好")
        }
        val path = saveBitmapToPath(activity, bitmap, JsBridge.getScreenShotTopicPath())
        // modId falls back to an empty string when mod_id is absent; the other tag and source
        // entries may be null.
        InstanceHolder.getInstance().share(activity,
                mapOf("modId" to param?.getString("mod_id").orEmpty(),
                        "picFilePath" to path,
                        "tagId" to param?.getString("tag_id"),
                        "tagTitle" to param?.getString("tag_title"),
                        "tags" to param?.getString("tags"),
                        "source" to param?.getString("source"),
                ))
        return getSuccessParams("调用成功")
    }
}
