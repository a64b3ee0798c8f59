package com.qq.ac.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.content.pm.PackageManager
import android.os.Build
import android.view.WindowManager
import android.webkit.CookieManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.chat.model.GiftAnimationInfo
import app.dialog2.JumpHelper
import app.event4.CollectGameCardEvent
import app.h5event.JustifyH5VerifyCodeEvent
import app.holder.PlatformService
import app.ralratix.beacon.ReportTarget
import app.tags2.TagHistoryLoader
import com.alibaba.fastjson.JSONObject
import com.google.gson.JsonObject
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.WelroTorPayConfig
import com.qq.ac.android.bind.BindLiveLink
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import com.qq.ac.android.library.db.facade.CommentDbFacade
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.presenter.FollowPresenter
import com.qq.ac.android.utils.NotificationHelper
import com.qq.ac.android.utils.PicturesUtil
import com.qq.ac.android.view.ContainsEmojiEditText
import com.qq.ac.android.reader.comic.pay.ui.CommonDqRechargeFragment
import com.qq.ac.android.report.beacon.OaidManager
import com.qq.ac.android.report.beacon.QimeiManager
import com.qq.ac.android.utils.CalendarReminder
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.activity.DqPayActivity
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.weex.AbstractWeexActivity
import com.qq.ac.android.welrotor.dialog.SurpriseGiftDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import novel.NovelHistoryFacade
import org.greenrobot.eventbus.EventBus
import ui.view.NoticeView

/**
 * The host side of the web bridge (app.holder.PlatformService), registered at start. Each member
 * does the job its bridge callers (AUser, APay, ABusiness, AAction, the share and device handlers)
 * ask of it, through the app's own router, managers and facades.
 */
class HybridBusinessService : PlatformService {

    private fun jump(activity: Activity?, name: String, params: ActionParams? = null) {
        if (activity != null) {
            PubJumpType.startToJump(activity, ViewAction(name, params), null)
        }
    }

    /** The stored tag history, fetched again from the server; null when that fails. */
    override fun getConfigJson(): JSONObject? = TagHistoryLoader().getTagHistoryJson()

    /** A gift sent from a page: the app's own pages refresh through the page event. */
    override fun saveConfig(value: JSONObject) {
        EventBus.getDefault().post(com.qq.ac.android.eventbus.event.HybridePageEvent("SendGiftSuccess", value))
    }

    /** A game card collected on a page. */
    override fun setDelayTime(type: Int, value: Long) {
        EventBus.getDefault().post(CollectGameCardEvent(type, value))
    }

    override fun getOAID(): String = OaidManager.getOaid()

    override fun getQIMEI(): String? = QimeiManager.getQimei16()

    override fun getQIMEI36(): String? = QimeiManager.getQimei36()

    override fun isPushEnabled(): Boolean = NotificationHelper.isNotificationEnabled(FrameworkApplication.getInstance())

    override fun openPushSetting(activity: Activity?, requestCode: Int) {
        if (activity != null) NotificationHelper.openNotificationSettings(activity, requestCode)
    }

    /** The title of the page the bridge belongs to (a page registers under its hashCode). */
    override fun setTitle(pageKey: Int, title: String?) {
        AbstractWeexActivity.map.get(pageKey)?.getTitleView()?.text = title
    }

    /** A saved screenshot with its topic details: the publish page, the picture attached. */
    override fun share(activity: Activity, params: Map<String, String>) {
        openPublish(activity, params)
    }

    override fun getVersionName(): String = DeviceManager.getInstance().getVersionName() ?: ""

    /** No page engine runs in this build (the Weex SDK is a stand-in), so it has no version. */
    override fun getWeexVersion(): String = ""

    override fun containsEmoji(text: String): Boolean = ContainsEmojiEditText.containsEmoji(text)

    /** Saves the page's image (its data or url) to the gallery, asking for storage first. */
    override fun saveImage(imgData: String?, activity: Activity?) {
        if (activity != null && !imgData.isNullOrEmpty()) PicturesUtil.saveImage(imgData, activity)
    }

    /** A gift given to a character: the chat page plays its animation. */
    override fun showGiftAnimation(id: String, giftName: String, giftPic: String, characterName: String, characterId: String) {
        EventBus.getDefault().post(GiftAnimationInfo(giftId = id, giftName = giftName, giftPic = giftPic, characterName = characterName, characterId = characterId))
    }

    override fun openWebView(activity: Activity?, url: String?, title: String, fullscreen: Boolean) {
        if (activity == null || url.isNullOrEmpty()) return
        if (fullscreen) JumpHelper.openWebPageFullscreen(activity, url, title) else JumpHelper.openWebPage(activity, url, title)
    }

    override fun canOpenScheme(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        return intent.resolveActivity(FrameworkApplication.getInstance().packageManager) != null
    }

    override fun getSessionToken(): String? = LoginManager.getSessionId()

    override fun isInstalled(packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        return try {
            FrameworkApplication.getInstance().packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun isLoggedIn(): Boolean = LoginManager.isLoggedIn()

    /** Device and app facts handed to a page that asks for the player's environment. */
    override fun getDeviceExtras(): JsonObject {
        val json = JsonObject()
        json.addProperty("brand", Build.BRAND)
        json.addProperty("model", Build.MODEL)
        json.addProperty("os_version", Build.VERSION.RELEASE)
        json.addProperty("app_version", getVersionName())
        json.addProperty("qimei36", QimeiManager.getQimei36())
        return json
    }

    /** A page's sign-in query: the signed-in user's uin and today's date. */
    override fun getDeviceInfoPair(): Pair<String, String> = Pair(LoginManager.getUin(), TimeUtils2.getCurrentDate())

    /** A page's screenshot switch: on keeps the page out of screenshots and recordings. */
    override fun showLoginDialog(activity: FragmentActivity?, needDelay: Boolean) {
        activity?.runOnUiThread {
            if (needDelay) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    /** The pay interception of an animation episode: the episode's page takes it from there. */
    override fun startThirdPartyLogin(activity: FragmentActivity, channel: String, openId: String, accessToken: String, refreshToken: String, expires: String) {
        jump(activity, "animation/view", ActionParams(animationId = channel, vid = accessToken))
    }

    /** A read-comic task from a page: the read task page. */
    override fun saveToken(token: String) {
        jump(com.qq.ac.android.library.manager.ActivitiesManager.getTopActivity(), "user/read_task", ActionParams(url = token))
    }

    /** Binds the user's game account of an activity (act_id, game_id) through its mini program. */
    override fun checkOrderStatus(orderNumber: String, payParamId: String, onResult: (Boolean) -> Unit) {
        BindLiveLink.requestLiveBind(orderNumber, payParamId, onResult)
    }

    /** The surprise gift of the club: the gift dialog, then the page's refresh. */
    override fun runAfterLogin(activity: BaseActionBarActivity, loginType: Long?, action: () -> Unit) {
        val dialog = SurpriseGiftDialog(activity, { }, { _, _ -> action() })
        dialog.giftId = loginType?.toString() ?: ""
        dialog.show(activity.supportFragmentManager, "surprise_gift")
    }

    /** Follow a user: (success, code, message). */
    override fun queryLoginStatus(cookie: String?, loginType: Int, resultHandler: (Boolean, Int?, String?) -> Unit) {
        FollowPresenter(object : NoticeView {
            override fun showNotice(notice: String, position: Int?) = resultHandler(true, position, null)
            override fun onCopied(notice: String) = resultHandler(false, null, null)
            override fun onPicked(notice: String) {}
            override fun onSent(notice: String) {}
        }).follow(cookie, 0, loginType)
    }

    override fun isSupportPay(): Boolean = LoginManager.isLoggedIn()

    /** The club (WelroTor) purchase. */
    override fun startVipPay(activity: FragmentActivity, config: WelroTorPayConfig, requestCode: Int) {
        JumpHelper.openWelroTor(activity)
    }

    /** A page's publish request (editing or adding a topic): the publish page. */
    override fun startPayment(activity: Activity?, runHandler: Map<String, String>) {
        if (activity != null) openPublish(activity, runHandler)
    }

    private fun openPublish(activity: Activity, runHandler: Map<String, String>) {
        val params = JumpHelper.PublishParams()
        runHandler["topicId"]?.let { params.publishTopicId = it }
        runHandler["modId"]?.let { params.pageModId = it }
        runHandler["picFilePath"]?.let { params.defaultImagePath = it }
        runHandler["tagId"]?.let { params.tagId = it }
        runHandler["tagTitle"]?.let { params.tagTitle = it }
        runHandler["tags"]?.let { params.tags = it }
        runHandler["source"]?.let { params.publishPostSource = it }
        JumpHelper.openPublish(activity, params)
    }

    /** The read history of a work: sub_id (chapter or episode) and offset. */
    override fun buildRequestParams(fragmentType: String, param: String): Map<String, String> {
        val map = HashMap<String, String>()
        when (param) {
            "2" -> CartoonCollectHistoryFacade.getHistory(fragmentType)?.let {
                map["sub_id"] = it.getPlayVid()
                map["offset"] = it.getPlayTime().toString()
            }
            "3" -> NovelHistoryFacade.getHistory(fragmentType)?.let {
                map["sub_id"] = it.chapterId ?: ""
                map["offset"] = it.chapterSeqno.toString()
            }
            else -> ComicHistoryFacade.getHistory(fragmentType.toLongOrNull() ?: 0L)?.let {
                map["sub_id"] = it.chapterId ?: ""
                map["offset"] = it.readNo.toString()
            }
        }
        return map
    }

    /** A page's collection query: the ids of the comics the user has collected. */
    override fun getChannelList(): List<String> = CollectionManager.getComicCollectionIds().orEmpty()

    /** The continuous club purchase. */
    override fun showPayPage(activity: FragmentActivity, reqCode: Int, isDarkState: Map<String, String>) {
        JumpHelper.openWelroTor(activity)
    }

    /** A page's reminder: a calendar event with its alarm. */
    override fun showRewardVideo(activity: Activity, scene: String?, adUnitId: String?, timeout: Long, lockState: Long, callback: (Boolean) -> Unit) {
        CalendarReminder.openReminder(activity, scene, adUnitId, timeout, lockState, callback)
    }

    override fun requestGuide(activity: Activity?, adType: Int) {
        jump(activity, "welfare/index")
    }

    /** A history entry a page updates (type 4): the comic's last read time. */
    override fun reportAdClick(adPosId: String, s: String, targetId: String, extra: String) {
        ComicHistoryFacade.touchComic(s.toLongOrNull() ?: return)
    }

    /** The purchase of several club months: the club state is read again. */
    override fun clearCache() {
        GlobalScope.launch(Dispatchers.IO) { LoginManager.refreshWelroTorState() }
    }

    override fun getChannel(): String = DeviceManager.getInstance().getChannel() ?: ""

    /** The task center. */
    override fun refreshPage(activity: Activity?) {
        jump(activity, "welfare/task_center/index")
    }

    override fun reportAppInfo(oa: String?, qid: String?, appVersion: String?, channel: String?, productType: String?) {}

    override fun reportWithParams(eventCode: String?, tag: String, extraData: Map<String, String>) {}

    /** The result of a page's verify code. */
    override fun uploadEvent(Id: Any?, reportData: HashMap<String, String>) {
        EventBus.getDefault().post(JustifyH5VerifyCodeEvent(reportData))
    }

    /** The buy-tickets dialog a page asks for. */
    override fun reportStatistics(activity: Activity?, map: Map<String, Any>) {
        jump(activity, "pay/read_ticket", ActionParams(comicId = map["comic_id"]?.toString()))
    }

    /** The async part of the home tab, refreshed on the page's request. */
    override fun reportEvent(reportUrl: String) {
        EventBus.getDefault().post(com.qq.ac.android.eventbus.event.HybridePageEvent("freshHomeTabAsyncData", JSONObject().also { it["async"] = reportUrl }))
    }

    /** The read-ticket page of a comic. */
    override fun showAlert(activity: Activity?, title: String?, content: String) {
        if (activity != null) JumpHelper.openReadTicketSelect(activity, title, null, content)
    }

    /** The month-ticket page of a comic. */
    override fun showError(activity: Activity?, message: String) {
        jump(activity, "comic/month_ticket/detail", ActionParams(comicId = message))
    }

    /** The sign-in dialog. */
    override fun dismissDialog(activity: Activity?) {
        jump(activity, "main/sign_in_dialog")
    }

    override fun initDialog(activity: Activity?) {}

    override fun shareTo(appId: String?, activity: Activity?) {}

    override fun openPage(activity: Activity?, url: String?, cookie: String, hasLogin: Boolean) {
        if (activity != null && !url.isNullOrEmpty()) JumpHelper.openWebPage(activity, url, cookie)
    }

    /** The month-ticket purchase. */
    override fun openCommunity(activity: Activity?, comicId: String?) {
        if (activity != null) JumpHelper.openBuyMonthTicket(activity, comicId)
    }

    /** The user's own page. */
    override fun openVipCenter(activity: Activity?) {
        jump(activity, "user/index")
    }

    /** A user's card. */
    override fun openWebView(activity: Activity?, url: String?) {
        jump(activity, "user/card", ActionParams(uid = url))
    }

    /** The coin (dq) recharge page. */
    override fun openDeepLink(activity: Activity?, url: String?) {
        if (activity != null) with(DqPayActivity) { activity.launch(false, url ?: "") }
    }

    /** Whether a comic is collected. */
    override fun checkPermission(cookie: String, callback: (Boolean) -> Unit) {
        callback(CollectionManager.isComicCollected(cookie))
    }

    /** Unfollow a user: (success, code, message). */
    override fun checkUpdate(apkUrl: String?, checkHandler: (Boolean, Int?, String?) -> Unit) {
        FollowPresenter(object : NoticeView {
            override fun showNotice(notice: String, position: Int?) {}
            override fun onCopied(notice: String) {}
            override fun onPicked(notice: String) = checkHandler(false, null, null)
            override fun onSent(notice: String) = checkHandler(true, null, null)
        }).unfollow(apkUrl)
    }

    /** Today's comment on a topic: (topic, comment, time), from the type-2 record comments leave. */
    override fun splitVersion(reportData: String): Triple<String, String, String> {
        val record = CommentDbFacade.getType2Behavior(reportData)
        return Triple(record?.unionId ?: reportData, record?.extend ?: "", (record?.updateTime ?: 0L).toString())
    }

    /** The read record of a comic: (comic, chapter, read time); null asks for the latest one. */
    override fun parseCoupon(checkData: String?): Triple<String, String, String> {
        val history = if (checkData == null) {
            ComicHistoryFacade.getHistoryPage(1, 1).firstOrNull()
        } else {
            ComicHistoryFacade.getHistory(checkData.toLongOrNull() ?: 0L)
        }
        return Triple(history?.comicId ?: checkData ?: "", history?.chapterId ?: "", (history?.readTime ?: 0L).toString())
    }

    /** The watch record of an animation: (season_episode, animation, play time). */
    override fun parseSignature(apkUrl: String): Triple<String, String, String> {
        val history = CartoonCollectHistoryFacade.getHistory(apkUrl)
        return Triple(history?.getPlayVid() ?: "", apkUrl, (history?.getLastPlayTime() ?: 0L).toString())
    }

    /** Collect a work. */
    override fun checkRealName(activity: Activity?, id: String, operateCode: Int, callback: (Boolean) -> Unit) {
        CollectionManager.addTargetCollection(id, operateCode.toString(), callback)
    }

    /** Bound the club: its state is read again. */
    override fun init() {
        GlobalScope.launch(Dispatchers.IO) { LoginManager.refreshWelroTorState() }
    }

    override fun getCookie(url: String): String? = CookieManager.getInstance().getCookie(url)

    /** Remove a work from the collection. */
    override fun requestPermissionWithCallback(activity: Activity?, permission: String, requestCode: Int, callback: (Boolean) -> Unit) {
        CollectionManager.delTargetCollection(permission, requestCode.toString(), callback)
    }

    override fun hasFeature(uri: String): Boolean = false

    /** A history entry a page adds: the comic's last read time. */
    override fun submitFeedback(id: String, content: String, phone: String, iScore: Int?) {
        ComicHistoryFacade.touchComic(id.toLongOrNull() ?: return)
    }

    /** The coin (dq) recharge sheet: page name, scene as its source, and the price to select. */
    override fun showUpgradeDialog(manager: FragmentManager, target: ReportTarget?, filePath: String, dialogCallback: String, top: Int, clickMMA: String) {
        CommonDqRechargeFragment.newBuilder()
            .setIReport(target)
            .setPageName(filePath)
            .setSourceName(dialogCallback)
            .setSelectedCount(top)
            .build()
            .show(manager, "")
    }

    /** Finishes the screens above [activity] in the app's activity stack, the top one first. */
    override fun removeActivitiesAbove(activity: Activity) {
        val refs = com.qq.ac.android.library.manager.ActivitiesManager.getActivityRefs()
        val index = refs.indexOfFirst { it.get() === activity }
        if (index < 0) return
        for (i in refs.size - 1 downTo index + 1) {
            com.qq.ac.android.library.manager.ActivitiesManager.finishActivity(refs[i].get())
        }
    }
}
