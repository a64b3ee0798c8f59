/*
 * Handles share requests from web pages by dispatching on the action name, and unknown actions get
 * a version-not-supported reply. PopUp and Screenshot open the share panel, and SetConfig passes
 * share fields to the page's share delegate. ScreenshotCommunity draws the current view into a
 * bitmap, saves it to disk and calls InstanceHolder.startPayment with the saved path and the
 * request fields. Share calls are skipped when hybridParams has no shareDelegate, yet the reply
 * still reports success.
 */
package hybrid.share

import android.graphics.Bitmap
import android.graphics.Canvas
import app.holder.InstanceHolder
import app.webbridge2.WebInterfaceHelper
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.bean.ShareActivities
import hybrid.HybridHandler
import hybrid.HybridParams
import toast.ToastHelper

abstract class ShareJsHandler : WebInterfaceHelper(), HybridHandler {

  override fun invoke(action: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
    return when (action) {
      "PopUp" -> popUp(hybridParams)
      "Screenshot" -> screenshotAndShare(hybridParams)
      "ScreenshotCommunity" -> screenshotCommunity(params, hybridParams)
      "SetConfig" -> setConfig(params, hybridParams)
      else -> buildVersionNotSupportedJson()
    }
  }

  private fun shareContent(
    imgurl: String?,
    title: String?,
    content: String?,
    pageurl: String?,
    callback: String?,
    hybridParams: HybridParams
  ): JSONObject? {
    val activities = ShareActivities()
    activities.imgurl = imgurl
    activities.title = title
    activities.content = content
    activities.pageurl = pageurl

    // The reply is status 2 with a success message whether or not a delegate received the config.
    hybridParams.shareDelegate?.setShareConfig(imgurl, title, content, pageurl, callback)
    val json: JSONObject? = try {
      val map = JSONObject()
      map["status"] = 2
      map["msg"] = "配置成功"
      map
    } catch (e: Exception) {
      null
    }
    return json
  }

  private fun popUp(hybridParams: HybridParams): JSONObject {
    // popUp passes false to showSharePanel and screenshotAndShare passes true; this flag is the
    // only difference between them.
    hybridParams.shareDelegate?.showSharePanel(false)
    return buildStatus2Json("呼起成功")
  }

  private fun screenshotAndShare(hybridParams: HybridParams): JSONObject {
    hybridParams.shareDelegate?.showSharePanel(true)
    return buildStatus2Json("截图并呼起分享成功")
  }

  private fun screenshotCommunity(params: JSONObject?, hybridParams: HybridParams): JSONObject {
    // 获取到webview, 画成bitmap
    val activity = hybridParams.activity
    val webView = hybridParams.container

    if (activity == null) {
      return buildFailJson("截屏失败，原因：activity is ")
    }

    var bitmap: Bitmap? = null
    // With isContainerCapture set, only the container is drawn, and it must be non-null. Otherwise
    // the whole window decor view is drawn. Either way the bitmap uses the view's current size in
    // RGB_565.
    if (hybridParams.isContainerCapture) {
      bitmap = Bitmap.createBitmap(
        webView!!.width,
        webView.height, Bitmap.Config.RGB_565
      )
      val bitmapCanvas = Canvas(bitmap)
      webView.draw(bitmapCanvas)
    } else {
      bitmap = Bitmap.createBitmap(
        activity.window.decorView.width,
        activity.window.decorView.height, Bitmap.Config.RGB_565
      )
      val canvas: Canvas = Canvas(bitmap)
      activity.window.decorView.draw(canvas)
    }
    if (bitmap == null) {
      ToastHelper.showErrorToast("界面还未准备好，请稍后再试")
      return buildFailJson("截屏失败，原因：界面还未准备好")
    }
    // 存储到磁盘
    val imgPath = saveBitmap(activity, bitmap, WebInterfaceHelper.imageSavePath())
    // mod_id falls back to an empty string, while the other request fields are passed as null when
    // absent.
    InstanceHolder.getInstance().startPayment(
      activity,
      mapOf(
        "modId" to (params?.getString("mod_id") ?: ""),
        "picFilePath" to imgPath,
        "tagId" to params?.getString("tag_id"),
        "tagTitle" to params?.getString("tag_title"),
        "tags" to params?.getString("tags"),
        "source" to params?.getString("source")
      )
    )

    return buildStatus2Json("调用成功")
  }

  private fun setConfig(params: JSONObject?, hybridParams: HybridParams): JSONObject? {
    // Missing fields reach shareContent as null, and a null params object gets the empty-params
    // reply instead.
    return if (params != null) {
      shareContent(
        params.getString("imgurl"),
        params.getString("title"), params.getString("content"),
        params.getString("pageurl"), params.getString("callback"),
        hybridParams
      )
    } else buildEmptyParamsJson()
  }

}
