/*
 * Implements AccountDialogHelper by forwarding almost every call to static helpers for navigation,
 * dialogs, sharing, login checks, storage and chapter caching, and keeps no state of its own. A
 * few methods do their own work. The login check prompts before it returns, the gallery opener
 * builds a one-image intent with on-screen bounds, and the decoration methods copy or observe the
 * current tab bar theme. Caller Function objects are wrapped in small listener classes so dialog
 * buttons can call them with a null argument. Request and record calls make a new ComicDataModel,
 * CommunityModel or CounterManager each time and return their results unchanged.
 */
package com.qq.ac.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import androidx.arch.core.util.Function
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import bc.FileDownloader
import cf.CounterManager
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.ShareActivities
import com.qq.ac.android.bean.httpresponse.AddScoreResponse
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.community.gallery.GalleryActivity
import com.qq.ac.android.decoration.manager.DecorationManager
import com.qq.ac.android.library.manager.InteractionGuard
import com.qq.ac.android.library.manager.StorageManager
import com.qq.ac.android.model.CommunityModel
import com.qq.ac.android.model.ComicDataModel
import com.qq.ac.android.readengine.bean.NovelBook
import com.qq.ac.android.readengine.bean.NovelChapter
import com.qq.ac.android.readengine.bean.NovelDecoration
import com.qq.ac.android.readengine.bean.response.NovelTopic
import com.qq.ac.android.reader.novel.NovelEvroVikFragment
import com.qq.ac.android.utils.NovelChapterCache
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.utils.UgcUtil
import com.qq.ac.android.view.activity.DqPayActivity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.preimageview.enitity.ThumbViewInfo
import app.dialog.DialogHelper
import app.dialog.PageNavigator
import if_.ResultCallback
import ig.ReadPageCallbackExtra
import rx.b_2
import yf.AccountDialogHelper
import java.util.ArrayList

/**
 * 应用桥接实现
 */
class AppBridgeImpl : AccountDialogHelper {

    override fun openPage(activity: Activity, record: Any?) {
        PageNavigator.openClassify(activity, record)
    }

    override fun openPageByName(activity: Activity, pageName: String?) {
        PageNavigator.openHomeTab(activity, pageName)
    }

    /**
     * The caller's function runs only from the dialog's positive click, through
     * DialogCallbackAdapter, which passes it null and drops any return value.
     */
    override fun showConfirmDialog(activity: Activity, function: Function<Any?, Any?>) {
        DialogHelper.showDeleteBookmarkDialog(activity, DialogCallbackAdapter(function))
    }

    /**
     * The permission array and a possibly null activity go to showAppealDialog unchanged; this
     * class does no checking of its own.
     */
    override fun requestPermissions(activity: Activity?, arrayOf: Array<String>) {
        DialogHelper.showAppealDialog(activity, arrayOf)
    }

    override fun downloadFile(url: String, filePath: String) {
        FileDownloader.download(url, filePath)
    }

    override fun openPageWithResult(activity: Activity, requestCode: Int, record: Any?, type: String?) {
        PageNavigator.openRankList(activity, requestCode, record, type)
    }

    override fun openWebPage(context: Activity, url: String, clearStack: Boolean) {
        DialogHelper.showTipDialog(context, url, clearStack)
    }

    /**
     * The login state is read once, before any prompt. A caller that gets false should not assume
     * the prompt has since logged the user in. The prompt appears only when that first read is
     * false.
     */
    override fun ensureLoggedIn(): Boolean {
        val hasLogin = InteractionGuard.isLoggedIn()
        if (!hasLogin) {
            InteractionGuard.promptLogin()
        }
        return hasLogin
    }

    override fun openAccountPage(activity: Activity) {
        InteractionGuard.openAccountPage(activity)
    }

    override fun openRechargePage(activity: Activity, freshStart: Boolean, rechargeSource: String) {
        DqPayActivity.open(activity, freshStart, rechargeSource)
    }

    override fun openUrl(activity: Activity, url: String?) {
        PageNavigator.openUserCard(activity, url)
    }

    override fun openMainPage(activity: Activity?) {
        DialogHelper.showNovelRetryDialog(activity)
    }

    override fun openTitledUrl(activity: Activity, url: String?, title: String?, flag: Boolean) {
        PageNavigator.openCommentListForTopic(activity, url, title, flag)
    }

    override fun openPageWithSize(activity: Activity?, url: String?, width: Int, height: Int) {
        PageNavigator.openScorePublish(activity, url, width, height)
    }

    /**
     * A new CounterManager is built for every check, so the answer depends on nothing held by this
     * class.
     */
    override fun isTopicPraised(info: NovelTopic): Boolean {
        return info.isPraised(CounterManager())
    }

    override fun openLinkWithType(activity: Activity, url: String?, type: Int) {
        PageNavigator.openComicDetailFrom(activity, url, type)
    }

    /**
     * Each call asks PageNavigator.tryAcquireClick again, and the result is not cached here.
     */
    override fun isPrivacyAccepted(): Boolean {
        return PageNavigator.tryAcquireClick()
    }

    override fun isMemberEnabled(): Boolean {
        return InteractionGuard.isMemberEnabled()
    }

    override fun isFeatureEnabled(): Boolean {
        return InteractionGuard.isFeatureEnabled()
    }

    override fun isUgcTopicEnabled(): Boolean {
        return UgcUtil.isEnabled(UgcUtil.UgcType.UGC_TOPIC)
    }

    override fun isUgcCommentEnabled(): Boolean {
        return UgcUtil.isEnabled(UgcUtil.UgcType.UGC_COMMENT)
    }

    override fun getNovelDecoration(): NovelDecoration {
        // The tab bar is read once, and six of its values are passed in constructor order into a
        // new NovelDecoration that reflects the theme at call time. Later updates are delivered
        // through observeDecorationChanges instead.
        val tabBar = DecorationManager.decoration.tabBar
        return NovelDecoration(
            tabBar.actionBarColorList,
            tabBar.searchBarOtherIconColor,
            tabBar.searchBarOtherIconBgColor,
            tabBar.searchBgColor,
            tabBar.searchTextColor,
            tabBar.isActionBarWhite
        )
    }

    override fun getNovelStoragePath2(): String {
        return StorageManager.getNovelStoragePath()
    }

    override fun observeDecorationChanges(
        lifecycleOwner: LifecycleOwner,
        callback: ResultCallback
    ) {
        // The observer is registered against lifecycleOwner, and each emitted value is handed to
        // notifyCallback, which signals the callback.
        DecorationManager.getDecorationChanges().observe(lifecycleOwner, Observer {
            notifyCallback(callback, it)
        })
    }

    override fun openImageGallery(context: Context, rectf: RectF, imgurl: String) {
        val gallery = Intent(context, GalleryActivity::class.java)
        // The gallery gets a one-item list, so ID "0" and the map key 0 both refer to that single
        // image.
        gallery.putExtra("ID", "0")

        val singleImage = ArrayList<String>()
        singleImage.add(imgurl)
        gallery.putStringArrayListExtra("data", singleImage)
        // This flag is set to true for every image opened this way, whatever the caller passes.
        gallery.putExtra("NOVEL_IMAGE_HIDE_NUM", true)

        // A one-entry map keyed 0 is built and only its values are sent on, which gives a
        // one-element ThumbViewInfo list.
        val images = mapOf(
            Pair(
                0,
                ThumbViewInfo(imgurl).also {
                    it.imageUrl = imgurl
                    // toInt truncates toward zero, so a left of 10.7 becomes 10 and a right of
                    // 99.9 becomes 99. The integer Rect can therefore sit up to one pixel inside
                    // rectf on each side.
                    val bounds = Rect().also { rect ->
                        rect.left = rectf.left.toInt()
                        rect.top = rectf.top.toInt()
                        rect.right = rectf.right.toInt()
                        rect.bottom = rectf.bottom.toInt()
                    }
                    it.bounds = bounds
                }
            )
        )
        // putParcelableArrayListExtra requires the element type to be Parcelable, so ThumbViewInfo
        // has to stay Parcelable for this line to compile.
        gallery.putParcelableArrayListExtra("imagePaths", ArrayList(images.values))
        context.startActivity(gallery)
    }


    override fun shareNovelBook(activity: Activity, novelBook: NovelBook?, evroVikType: Bitmap?, content: Boolean) {
        ShareUtil.shareNovelToWx(activity, novelBook, evroVikType, content)
    }

    override fun shareActivities(activity: Activity, activities: ShareActivities?, bitmap: Bitmap?) {
        ShareUtil.shareActivityToWeibo(activity, activities, bitmap)
    }

    override fun getNovelBookShareText(novelBook: NovelBook?): String? {
        return ShareUtil.buildNovelShareTitle(novelBook)
    }

    /**
     * Both id and list may be null, and saveChapters receives them unchanged.
     */
    override fun saveNovelChapters(id: String?, list: ArrayList<NovelChapter>?) {
        NovelChapterCache.saveChapters(id, list)
    }

    /**
     * Returns the list from NovelChapterCache as is, under a non-null ArrayList type.
     */
    override fun getNovelChapterList(novelId: String): ArrayList<NovelChapter> {
        return NovelChapterCache.readNovelChapterList(novelId)
    }

    override fun shareActivitiesDialog(activity: Activity, shareObj: ShareActivities) {
        ShareUtil.shareActivityToQzone(activity, shareObj)
    }

    override fun openUrlWithParams(activity: Activity, url: String?, id: String?, clearStack: String?, extraUrl: String?) {
        PageNavigator.openVideoDetailFree(activity, url, id, clearStack, extraUrl)
    }

    override fun shareActivityToQQ(activity: Activity, shareObj: ShareActivities) {
        ShareUtil.shareActivityToQQ(activity, shareObj)
    }

    override fun openNovelOrder(activity: Activity, novelBook: NovelBook?) {
        ShareUtil.shareNovelToQzone(activity, novelBook)
    }

    override fun shareWithOptions(
        activity: Activity,
        shareObj: ShareActivities,
        refreshToken: Boolean,
        qzone: Boolean,
        onShared: Bitmap?
    ) {
        // Arguments go to shareActivityToWx in the same order, and onShared is a Bitmap, not a
        // callback.
        ShareUtil.shareActivityToWx(activity, shareObj, refreshToken, qzone, onShared)

    }

    override fun openAccountBindPage(activity: Activity) {
        InteractionGuard.openAccountBindPage(activity)
    }

    override fun openNovelBook(activity: Activity, novelBook: NovelBook?) {
        ShareUtil.shareNovelToQQ(activity, novelBook)
    }

    /**
     * A new ComicDataModel is created on each call, and its b_2 result is returned without being
     * subscribed here.
     */
    override fun requestTargetInfo(targetId: String, targetType: Int): b_2<BaseResponse> {
        return ComicDataModel().requestTargetInfo(targetId, targetType)
    }

    override fun submitRecord(
        id: String?,
        first: Int,
        second: Int,
        third: Int,
        fourth: Int,
        fifth: Int,
        value: Long
    ): b_2<BaseResponse> {
        // The five ints and the long are forwarded in order. Because the ints share one type,
        // swapping two of them would still compile.
        return ComicDataModel().submitRecord(id, first, second, third, fourth, fifth, value)
    }

    override fun submitScore(targetId: String, grade: String, callback: String?): b_2<AddScoreResponse> {
        // callback is a nullable String passed as addGrade's third argument, not a listener
        // object.
        return CommunityModel().addGrade(targetId, grade, callback)
    }

    override fun recordCounter(
        primaryId: String,
        identifier: String?,
        bookId: Int,
        itemId: Int,
        reward: Boolean,
        type: CounterBean.Type
    ) {
        // Each record uses a new CounterManager, so this class keeps no counter state between
        // calls.
        CounterManager().record(primaryId, identifier, bookId, itemId, reward, type)
    }

    override fun openNovelDetail(activity: Activity?, novelBook: NovelBook?, reward: Boolean) {
        ShareUtil.shareNovelToWeibo(activity, novelBook, reward)
    }

    /**
     * 装饰数据变化时通知回调
     */
    private fun notifyCallback(
        callback: ResultCallback,
        value: Any?
    ) {
        // Called once for every decoration value emitted to the observer set up in
        // observeDecorationChanges.
        callback.onResult()
    }

    /**
     * 删除对话框回调
     */
    class DialogCallbackAdapter(
        private val function: Function<Any?, Any?>
    ) : CommonDialog.PositiveClickListener {
        override fun onClick() {
            // The positive click carries no data, so apply gets null and whatever the function
            // returns is discarded.
            function.apply(null)
        }
    }

    override fun showDoubleConfirmDialog(activity: Activity, fun1: Function<Any?, Any?>, fun2: Function<Any?, Any?>) {
        // Confirm and cancel each get their own wrapper, so fun1 is tied to the positive button
        // and fun2 to the negative one.
        DialogHelper.showCollectDialog(activity,
            ConfirmDialogCallback(fun1),
            CancelDialogCallback(fun2)
        )
    }

    /**
     * 确认按钮回调
     */
    class ConfirmDialogCallback(
        private val function: Function<Any?, Any?>
    ) : CommonDialog.PositiveClickListener {
        /**
         * Calls the wrapped function with null when the positive button is clicked, ignoring its
         * result.
         */
        override fun onClick() {
            function.apply(null)
        };
    }

    /**
     * 取消按钮回调
     */
    class CancelDialogCallback(
        private val function: Function<Any?, Any?>
    ) : CommonDialog.NegativeClickListener {
        /**
         * Calls the wrapped function with null when the negative button is clicked, ignoring its
         * result.
         */
        override fun onClick() {
            function.apply(null)
        }
    }

    override fun createEvroVikFragment(
        novelId: String,
        chapterId: String,
        data: Int,
        title: String,
        evroVikListener: ReadPageCallbackExtra
    ): Fragment {
        // The four values go through newInstance. The listener is then attached to the returned
        // fragment inside also, which gives back that same fragment.
        return NovelEvroVikFragment.newInstance(
            novelId,
            chapterId,
            data,
            title
        ).also {
            // Without this assignment the fragment would have no evroVikListener to report to.
            it.evroVikListener = evroVikListener
        };
    }

}
