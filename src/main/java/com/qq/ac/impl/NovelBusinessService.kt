/*
 * Implements the reader's ReaderActions callbacks by handing each one to an app-side helper:
 * sharing to ShareUtil, navigation and dialogs to JumpHelper and DialogHelper, permission and edit
 * checks to PublishPermissionManager and UgcUtil, and network requests to model instances created
 * per call. The class has no fields, so no call depends on an earlier one. The dialog methods turn
 * the reader's androidx Function callbacks into CommonDialog click listeners and always call them
 * with a null argument, discarding the result. The boolean checks ask their manager again on every
 * call and keep no cached answer.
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
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.listener.Callback
import app.novel.view.NovelTagView
import counter.CounterStoreImpl
import download.FileDownloader
import reader.ReaderActions
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.ShareActivities
import com.qq.ac.android.bean.httpresponse.AddScoreResponse
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.community.gallery.GalleryActivity
import com.qq.ac.android.decoration.manager.DecorationManager
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.model.CommunityModel
import com.qq.ac.android.model.BookshelfCollectModel
import com.qq.ac.android.readengine.bean.NovelBook
import com.qq.ac.android.readengine.bean.NovelChapter
import com.qq.ac.android.readengine.bean.NovelDecoration
import com.qq.ac.android.readengine.bean.response.NovelTopic
import com.qq.ac.android.reader.novel.NovelEvroVikFragment
import com.qq.ac.android.utils.ChapterListCache
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.utils.UgcUtil
import com.qq.ac.android.view.activity.DqPayActivity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.preimageview.enitity.ThumbViewInfo
import rx.Observable

class NovelBusinessService : ReaderActions {
    override fun shareActivities(
        activity: Activity,
        activities: ShareActivities?,
        bitmap: Bitmap?
    ) {
        ShareUtil.shareActivityToWeibo(activity, activities, bitmap)
    }

    override fun getShareText(): String {
        return PathManager.getNovelDir()
    }

    override fun observeLifecycle(
        lifecycleOwner: LifecycleOwner,
        callback: Callback
    ) {
        // The callback runs on each decoration emission while the owner is at least started.
        // LiveData removes the observer when the owner is destroyed. Because LiveData replays its
        // current value to a newly active observer, the callback can also run once right after
        // registration if a decoration is already set.
        DecorationManager.decorationLiveData.observe(lifecycleOwner, Observer {
            callback.call()
        })
    }

    override fun openPage(activity: Activity, function: Function<Any?, Any?>) {
        // The function runs only when the positive button is clicked. The dismiss path leaves it
        // uncalled.
        DialogHelper.showDeleteBookmarkDialog(activity, object : CommonDialog.PositiveClickListener {
            override fun onClick() {
                function.apply(null)
            }
        })
    }

    override fun saveNote(url: String, filePath: String) {
        // Nothing is returned, so this method gives the caller no success or failure signal for
        // the download.
        FileDownloader.download(url, filePath)
    }

    override fun canPraise(): Boolean {
        // The permission result is returned unchanged. When it is false, the permission dialog is
        // shown as a side effect before returning.
        return PublishPermissionManager.canPraise().also {
            if (!it) {
                PublishPermissionManager.showPermissionDialog()
            }
        }
    }

    override fun isAutoBuy(): Boolean {
        // The answer comes from the UGC topic edit check. isBookFinished uses the same check with
        // the comment type.
        return UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_TOPIC)
    }

    override fun openBookDetail(activity: Activity, book: NovelBook?) {
        ShareUtil.shareNovelToQQ(activity, book)
    }

    override fun cacheChapters(novelId: String?, chapterList: ArrayList<NovelChapter>?) {
        // Both arguments are nullable and are passed through as they are. loadChapterList reads
        // the same cache back by novel id.
        ChapterListCache.saveNovelChapterList(novelId, chapterList)
    }

    override fun openPayPage(
        activity: Activity,
        comicId: String?,
        chapterId: String?,
        readState: String?,
        eventParams: String?
    ) {
        // All five arguments go to the video-detail jump unchanged.
        JumpHelper.openVideoDetailFromStart(activity, comicId, chapterId, readState, eventParams)
    }

    override fun createCommentFragment(
        novelId: String,
        chapterId: String,
        modifyTime: Int,
        title: String,
        evroVikListener: NovelTagView
    ): Fragment {
        val fragment = NovelEvroVikFragment.newInstance(novelId, chapterId, modifyTime, title)
        // The tag view is attached as the pay listener before the fragment is returned, so it is
        // already in place when the caller adds the fragment.
        fragment.setPayListener(evroVikListener)
        return fragment
    }

    override fun showRewardDialog(activity: Activity) {
        // This calls the post-comment check on the singleton instance. canPraise instead calls the
        // static canPraise.
        PublishPermissionManager.INSTANCE.checkPostComment(activity)
    }

    override fun showTicketDialog(activity: Activity) {
        PublishPermissionManager.INSTANCE.checkPostScore(activity)
    }

    override fun showGiftDialog(activity: Activity, data: Any?) {
        JumpHelper.openClassify(activity, data)
    }

    override fun openSubscribeDialog(activity: Activity, code: Int, data: Any?, extra: String?) {
        JumpHelper.openRankList(activity, code, data, extra)
    }

    override fun shareCard(context: Context, rectf: RectF, imgurl: String) {
        // The gallery is opened with one image. The url is the only entry in the "data" list, "ID"
        // is the string "0", and NOVEL_IMAGE_HIDE_NUM is set to true.
        val intent = Intent(context, GalleryActivity::class.java)
        intent.putExtra("ID", "0")
        val dataList = ArrayList<String>()
        dataList.add(imgurl)
        intent.putStringArrayListExtra("data", dataList)
        intent.putExtra("NOVEL_IMAGE_HIDE_NUM", true)

        // The same url serves as both the thumbnail and the large image. The card's on-screen
        // rectangle is attached as its bounds.
        val info = ThumbViewInfo(imgurl)
        info.largeUrl = imgurl
        val bounds = Rect()
        // toInt truncates toward zero, so a left of 12.8f becomes 12 and a right of 99.6f becomes
        // 99. The rect can therefore end up to one pixel short on each side.
        bounds.left = rectf.left.toInt()
        bounds.top = rectf.top.toInt()
        bounds.right = rectf.right.toInt()
        bounds.bottom = rectf.bottom.toInt()
        info.setBounds(bounds)
        // The map has a single entry under key 0, so its values give a one-element list that lines
        // up with the one-element "data" list.
        val tmpMap = HashMap<Int, ThumbViewInfo>()
        tmpMap[0] = info
        intent.putParcelableArrayListExtra("imagePaths", ArrayList(tmpMap.values))
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context has to be one that can start
        // activities directly, such as an Activity.
        context.startActivity(intent)
    }

    override fun openLoginFlow(activity: Activity, fun1: Function<Any?, Any?>, fun2: Function<Any?, Any?>) {
        // fun1 runs on the positive button and fun2 runs on the negative button, each with a null
        // argument.
        DialogHelper.showFavoriteDialog(activity, object : CommonDialog.PositiveClickListener {
            override fun onClick() {
                fun1.apply(null)
            }
        }, object : CommonDialog.NegativeClickListener {
            override fun onClick() {
                fun2.apply(null)
            }
        })
    }

    override fun shareToWx(activity: Activity, shareObj: ShareActivities) {
        // The share object goes through the QQ activity share.
        ShareUtil.shareActivityToQQ(activity, shareObj)
    }

    override fun openDalmeRia(activity: Activity, userId: String?) {
        JumpHelper.openUserCard(activity, userId)
    }

    override fun openChapter(activity: Activity, novelId: String?, chapterId: String?, fromPayList: Boolean) {
        JumpHelper.openCommentListTarget11(activity, novelId, chapterId, fromPayList)
    }

    override fun isVipUser(): Boolean {
        // The answer is the manager's image-upload permission.
        return PublishPermissionManager.INSTANCE.canUploadImage()
    }

    override fun shareToQq(activity: Activity, shareObj: ShareActivities) {
        // The share object goes through the Qzone activity share.
        ShareUtil.shareActivityToQzone(activity, shareObj)
    }

    override fun loadChapterList(novelId: String): ArrayList<NovelChapter> {
        // This reads back the list that cacheChapters stored under the same novel id.
        return ChapterListCache.readNovelChapterList(novelId)
    }

    override fun requestBaseResponse(targetId: String, deleteFlag: Int): Observable<BaseResponse> {
        // A new model is built on each call, and its delete-collection Observable is handed to the
        // caller.
        return BookshelfCollectModel().deleteCollection(targetId, deleteFlag)
    }

    override fun getBookTitle(book: NovelBook?): String? {
        // The title comes from the share helper and may be null.
        return ShareUtil.buildNovelShareTitle(book)
    }

    override fun startDqPayActivity(activity: Activity, autoBuy: Boolean, rechargeSource: String) {
        // launch is an Activity extension declared inside DqPayActivity's companion, so the with
        // block is needed to bring it into scope.
        with(DqPayActivity) { activity.launch(autoBuy, rechargeSource) }
    }

    override fun isTopicFollowed(info: NovelTopic): Boolean {
        // A new counter store is created on each call, just as reportCounter does when writing the
        // praise state.
        return info.isPraised(CounterStoreImpl())
    }

    override fun getDecoration(): NovelDecoration {
        // Six fields of the current tab bar are copied positionally into NovelDecoration, so their
        // order must match that constructor's parameters.
        return DecorationManager.decoration.tabBar.run {
            NovelDecoration(actionBarColorList, searchBarOtherIconColor, searchBarOtherIconBgColor, searchBgColor, searchTextColor, isActionBarWhite)
        }
    }

    override fun requestAddScore(targetId: String, grade: String, comment: String?): Observable<AddScoreResponse> {
        // comment may be null and is forwarded as is.
        return CommunityModel().addGrade(targetId, grade, comment)
    }

    override fun isChapterLocked(): Boolean {
        // This uses the same publish-permission check as isActionEnabled, so the two always return
        // the same value.
        return PublishPermissionManager.INSTANCE.hasPublishPermission()
    }

    override fun isBookFinished(): Boolean {
        return UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_COMMENT)
    }

    override fun showToast(activity: Activity, url: String?, otherActivityFlag: Int) {
        // Navigates to comic detail with the url and flag unchanged.
        JumpHelper.openComicDetail(activity, url, otherActivityFlag)
    }

    override fun showProgressDialog(activity: Activity?, comicId: String?, from: Int, other: Int) {
        // A null activity is passed straight through to the score-publish jump.
        JumpHelper.openScorePublishComic(activity, comicId, from, other)
    }

    override fun shareBook(activity: Activity, book: NovelBook?, bitmap: Bitmap?, isTimeline: Boolean) {
        // isTimeline is forwarded to the WeChat novel share.
        ShareUtil.shareNovelToWx(activity, book, bitmap, isTimeline)
    }

    override fun reportCounter(
        primaryId: String,
        secondaryId: String?,
        parentId: Int,
        parentType: Int,
        praised: Boolean,
        type: CounterBean.Type
    ) {
        // The praise state is written through a new store instance on every call.
        CounterStoreImpl().setCounter(primaryId, secondaryId, parentId, parentType, praised, type)
    }

    override fun isLoggedIn(): Boolean {
        // The answer is JumpHelper's click gate. No login state is held here.
        return JumpHelper.allowClick()
    }

    override fun finishActivity(activity: Activity?) {
        // This only shows the global novel retry dialog. activity may be null.
        DialogHelper.showGlobalNovelRetryDialog(activity)
    }

    override fun openWebPage(context: Activity, url: String, fullscreen: Boolean) {
        // The url and fullscreen flag are passed to the image dialog.
        DialogHelper.showImageDialog(context, url, fullscreen)
    }

    override fun shareWithOptions(activity: Activity, shareObj: ShareActivities, canEdit: Boolean, canDelete: Boolean, bitmap: Bitmap?) {
        // canEdit, canDelete and the optional bitmap are forwarded to the WeChat activity share.
        ShareUtil.shareActivityToWx(activity, shareObj, canEdit, canDelete, bitmap)
    }

    override fun copyText(activity: Activity, text: String?) {
        // Opens the home tab and passes text along.
        JumpHelper.openHomeTab(activity, text)
    }

    override fun requestPermissions(activity: Activity?, arrayOf: Array<String>) {
        // The string array is handed to the appeal notice dialog. No runtime permission request is
        // made here.
        DialogHelper.showAppealNoticeDialog(activity, arrayOf)
    }

    override fun updateBookState(activity: Activity?, book: NovelBook?, isTimeline: Boolean) {
        // isTimeline is forwarded to the Weibo novel share.
        ShareUtil.shareNovelToWeibo(activity, book, isTimeline)
    }

    override fun requestBaseResponseExtended(
        targetId: String?,
        from: Int,
        parentId: Int,
        gradeFromType: Int,
        feedType: Int,
        format: Int,
        dateFrom: Long
    ): Observable<BaseResponse> {
        // A new model is created on each call, and all seven arguments are forwarded in the same
        // order to addCollection.
        return BookshelfCollectModel().addCollection(targetId, from, parentId, gradeFromType, feedType, format, dateFrom)
    }

    override fun openBookShelf(activity: Activity, book: NovelBook?) {
        // Delegates to the Qzone novel share. book may be null.
        ShareUtil.shareNovelToQzone(activity, book)
    }

    override fun isActionEnabled(): Boolean {
        return PublishPermissionManager.INSTANCE.hasPublishPermission()
    }

    override fun startLogin(activity: Activity) {
        JumpHelper.openLogin(activity)
    }
}
