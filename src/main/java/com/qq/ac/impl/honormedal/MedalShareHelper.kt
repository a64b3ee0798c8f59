/*
 * Turns a medal picture into an uploaded image and then a community topic, one share at a time.
 * The bytes are saved to the album, or medal.text is used as a file path. Images taller than the
 * screen are cut into screen-high slices, and every piece goes to ImageUploadManager under its own
 * upload id. Upload results come back as ImageUploadEvent on the main thread through EventBus.
 * Once the needed uploads succeed, the helper either hands the URL to the callback or posts a
 * topic through Retrofit, whose reply arrives in onSuccess or onFailed. The callback, pending
 * medal, slice flag and both maps are singleton state that each new share overwrites and each end
 * state clears.
 */
package com.qq.ac.impl.honormedal

import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.util.Pair
import com.qq.ac.android.album.upload.data.UploadMediaWrapper
import com.qq.ac.android.album.upload.event.ImageUploadEvent
import com.qq.ac.android.bean.BaseMediaEntity
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.bean.httpresponse.TopicAddResponse
import com.qq.ac.android.community.publish.data.PublishTopicParams
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.ImageUploadManager
import com.qq.ac.android.model.ShareMedalData
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.PicturesUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.LogUtil
import app.publish.PublishStringUtils
import toast.ToastHelper
import java.util.Collections
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object MedalShareHelper : ResponseCallback<TopicAddResponse> {

    /**
     * Caller's callback for the current share. It is called once per outcome: early failure, ready
     * URL, topic reply or upload failure.
     */
    private var shareCallback: ((success: Boolean, msg: String?) -> Unit)? = null
    private var pendingMedal: ShareMedalData? = null
    /**
     * True while the current share is a sliced tall image. It selects extraType "6", builds attach
     * from all slices, and lets clearUploads delete the slice files.
     */
    private var isLoginPic = false //是否是长图发帖
    //保存每次上传的wrapper
    private val uploadWrappers = mutableMapOf<String, UploadMediaWrapper>()

    /**
     * Upload id to medal. sendAfterUpload removes the entry to find which medal a finished upload
     * belongs to.
     */
    private val medalByUploadId = mutableMapOf<String, ShareMedalData>()

    init {
        // Registration happens on first use of the object and is never undone, so onImageUpload
        // sees every upload event in the app.
        EventBus.getDefault().register(this)
    }

    /**
     * 保存勋章图片后上传，超过屏幕高度的长图切分后上传
     */
    private fun shareMedal(medal: ShareMedalData, callback: ((success: Boolean, msg: String?) -> Unit)?) {
        // Set before any check, so a new call replaces an earlier unfinished share's callback and
        // medal.
        pendingMedal = medal
        shareCallback = callback

        val topActivity = ActivitiesManager.getTopActivity()
        LogUtil.d("MedalShareHelper", "shareMedal: $topActivity")
        // This runs on the IO dispatcher, so early failure callbacks arrive off the main thread.
        if (!ActivityUtils2.isActivityValid(topActivity) || !medal.hasContent()) {
            callback?.invoke(false, null)
            return
        }
        var uriPair: Pair<String?, Uri?>? = null

        if (medal.data != null) {
            uriPair = PicturesUtil.saveBytesToAlbum(medal.data, topActivity)
            // Saving counts as failed only when both the path and the uri are missing; a uri alone
            // is enough.
            if (uriPair?.first.isNullOrEmpty() && uriPair?.second == null) {
                callback?.invoke(false, null)
                LogUtil.e(
                    "MedalShareHelper",
                    "shareMedal: 保存失败 "
                )
                return
            }
        } else {
            if (!medal.text.isNullOrEmpty()) {
                // Without bytes, text is taken as an existing image path, with no uri.
                uriPair = Pair<String?, Uri?>(medal.text, null)
            } else {
                callback?.invoke(false, null)
                return
            }
        }
        // The entity id comes from the pair's hash, and its size from the medal's declared width
        // and height, not from the decoded file.
        val imageMediaEntity = ImageMediaEntity.Builder(uriPair.hashCode().toString())
            .setMimeType(BaseMediaEntity.MimeTypePNG)
            .setPath(uriPair?.first)//图片路径
            .setUri(uriPair?.second)//图片uri
            .setWidth(medal.width)
            .setHeight(medal.height)
            .build()

        val screenHeight = ScreenUtils.getScreenHeight()
        // Uses the declared height, e.g. 3000 against a 2340 screen goes to the split path.
        if (imageMediaEntity.getHeight() > screenHeight) {
            isLoginPic = true
            copyImages2SplitFiles(imageMediaEntity, medal)
        } else {
            isLoginPic = false
            // Uploads are started on the main thread, the same thread that handles upload events.
            GlobalScope.launch(Dispatchers.Main) {
                uploadImage(0, imageMediaEntity, medal)
            }
        }
    }


    /**
     * True for an empty map as well. Only called after at least one wrapper has been stored.
     */
    private fun allUploadSuccess(): Boolean {
        uploadWrappers.forEach { (_, value) ->
            if (!value.isUploadSuccess()) return false
        }
        return true
    }

    private fun clearUploads() {
        // Only slice files are deleted. A single image stays in the album, because isLoginPic is
        // false for it.
        if (isLoginPic)
            uploadWrappers.values.forEach {
                it.mediaEntity.path?.let { path -> FileUtils.deleteFile(path) }
            }
        uploadWrappers.clear()
        // Both maps are emptied, so late events for these ids are only logged by onImageUpload.
        medalByUploadId.clear()
    }

    private fun sortedWrappers(): MutableList<UploadMediaWrapper> {
        return uploadWrappers.values.toMutableList().apply {
            // Sorts by index in ascending order, so the attach string lists slices top to bottom.
            // A null element would throw here.
            Collections.sort(this) { first, second ->
                first!!.index - second!!.index
            }
        }
    }

    private fun sendTopic(uploadUrl: String?, medal: ShareMedalData?) {
        val param = PublishTopicParams()
        param.tagId = medal?.tagId
        param.contentTargetSubId = medal?.subId
        param.content = medal?.topicContent
        param.contentTargetId = medal?.medalConfigId
        param.extraType =
            if (isLoginPic) "6" else "1"
        // Falls back to 3 when no medal is known for this upload.
        param.contentType = medal?.position ?: 3
        if (isLoginPic) param.attach =
                PublishStringUtils.joinUploadMediaInfo(
                    sortedWrappers()
                )
        else
            param.attach = "$uploadUrl-${medal?.width}-${medal?.height}"

        val paramsMap = param.genMap()
        LogUtil.d("MedalShareHelper", "sendTopic: $paramsMap")
        val addTopicApi =
            RetrofitManager.retrofit.create(TopicApi::class.java)
        // This object is the callback, so the reply lands in onSuccess or onFailed below.
        RetrofitExecutor.executeLegacy({ addTopicApi.addTopic(paramsMap) }, this)

    }

    override fun onSuccess(response: Response<TopicAddResponse>) {
        LogUtil.d("MedalShareHelper", "onSuccess: $response")
        shareCallback?.invoke(true, response.msg)
        ToastHelper.showDefaultToast("大大的帖子发送成功啦！")
        // Success and failure both clear the upload state, so the next share starts empty.
        clearUploads()
    }

    override fun onFailed(
        response: Response<TopicAddResponse>?,
        exception: Throwable?
    ) {
        LogUtil.e("MedalShareHelper", "onFailed: $response ${exception?.let { Log.getStackTraceString( it ) }}")
        var msg = "帖子发送失败啦！重新发帖试试"
        // A non-empty server message replaces the default text.
        if (response != null && !response.msg.isNullOrEmpty()) {
            msg = response.msg
        }
        shareCallback?.invoke(false, msg)
        ToastHelper.showErrorToast(msg)
        clearUploads()
    }

    private fun uploadImage(
        index: Int,
        imageMediaEntity: ImageMediaEntity,
        medal: ShareMedalData
    ) {
        // The bytes are already saved to a file, so they are dropped to free memory before the
        // upload.
        medal.data = null    //释放内存
        val uploadMediaWrapper = UploadMediaWrapper.create(imageMediaEntity)
        uploadMediaWrapper.index = index
        LogUtil.d(
            "MedalShareHelper",
            "shareMedal:isLoginPic:$isLoginPic  path=${imageMediaEntity.path} uploadId=${uploadMediaWrapper.uploadId} isUploadSuccess=${uploadMediaWrapper.isUploadSuccess()}"
        )
        // Registered before the upload starts, so the result event can find its wrapper.
        uploadWrappers[uploadMediaWrapper.uploadId] = uploadMediaWrapper
        medalByUploadId[uploadMediaWrapper.uploadId] = medal
        ImageUploadManager.getInstance().upload(imageMediaEntity, uploadMediaWrapper.uploadId)
    }

    /**
     * Decodes the real file. If decoding fails or the bitmap is not taller than the screen, it
     * goes back to a single upload and clears isLoginPic.
     */
    private fun copyImages2SplitFiles(imageMediaEntity: ImageMediaEntity, medal: ShareMedalData) {
        val screenHeight = ScreenUtils.getScreenHeight()
        var imageMediaEntityArray = ArrayList<ImageMediaEntity>()
        val bitmap = BitmapFactory.decodeFile(imageMediaEntity.path)
        if (bitmap != null && bitmap.height > screenHeight) {
            val splitBitmap = PicturesUtil.splitBitmap(bitmap, screenHeight)
            for (i in 0 until splitBitmap.size) {

                val path = splitBitmap[i]

                // Each part id is the path hash plus the index, e.g. "123" and 2 give "1232".
                // Every part is declared screenHeight tall, the last one its remaining rows.
                imageMediaEntityArray.add(ImageMediaEntity.Builder(imageMediaEntity.path.hashCode().toString() + i)
                    .setMimeType(BaseMediaEntity.MimeTypePNG)
                    .setPath(path)//图片路径
                    .setUri(null)//图片uri
                    .setWidth(bitmap.width)
                    .setHeight(minOf(screenHeight, bitmap.height - i * screenHeight))
                    .build())
            }
        } else {
            isLoginPic = false
            imageMediaEntityArray.add(imageMediaEntity)
        }
        medal.data = null    //释放内存
        // All slices are queued in one main-thread block, and each index matches its slice order
        // for sortedWrappers.
        GlobalScope.launch(Dispatchers.Main) {
            imageMediaEntityArray.forEachIndexed { index, imageMediaEntity ->
                uploadImage(index, imageMediaEntity, medal)
            }
        }
    }

    /**
     * A medal marked ready skips posting: the callback gets the uploaded URL instead. Otherwise
     * the topic is posted with this wrapper's URL, which sendTopic uses only for a single image.
     */
    private fun sendAfterUpload(wrapper: UploadMediaWrapper) {
        val medal = pendingMedal
        // When the helper posts the topic itself, the callback is not called here; it fires later
        // from onSuccess or onFailed.
        if (medal?.ready == true) {
            shareCallback?.invoke(true, wrapper.getUploadUrl())
            clearUploads()
        } else {
            val targetMedal = medalByUploadId.remove(wrapper.uploadId)
            sendTopic(wrapper.getUploadUrl(), targetMedal)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageUpload(imageUploadEvent: ImageUploadEvent) {
        // An event for an id not registered here is only logged.
        if (!uploadWrappers.containsKey(imageUploadEvent.uploadId)) {
            LogUtil.e("MedalShareHelper", "onImageUpload:don`t contains $imageUploadEvent")
        } else {
            // State 1 is ignored, 2 is success, and any other value is a failure.
            when (imageUploadEvent.uploadState) {
                1 -> {
                    //状态 1 不处理
                }
                2 -> {
                    uploadWrappers[imageUploadEvent.uploadId]?.let {
                        it.updateUploadState(imageUploadEvent)
                        val filePath = it.getUploadUrl()
                        LogUtil.d(
                            "MedalShareHelper",
                            "onImageUpload success: $filePath uploadId=${imageUploadEvent.uploadId}"
                        )
                        // A success event without a URL falls through to the failure handling
                        // below.
                        if (it.uploadId == imageUploadEvent.uploadId && !filePath.isNullOrEmpty()) {

                            if (isLoginPic) {
                                // Each slice's success re-checks all wrappers; the topic is sent
                                // only on the event that completes the last one.
                                if (allUploadSuccess()) {
                                    sendAfterUpload(it)
                                } else {
                                    LogUtil.d("MedalShareHelper", "onImageUpload checkUploadDataStatus: 上传中")
                                }
                            } else {
                                sendAfterUpload(it)
                            }
                            // Returning skips the failure handling that follows.
                            return

                        }
                    }
                    // One failed piece ends the whole share and drops every other slice's wrapper.
                    clearUploads()
                    shareCallback?.invoke(false, null)
                    if (imageUploadEvent.retMsg.isNullOrEmpty()) {
                        ToastHelper.showErrorToast("图片上传失败啦！重新发送试试")
                    } else {
                        ToastHelper.showErrorToast(imageUploadEvent.retMsg)
                    }
                    LogUtil.e("MedalShareHelper", "onImageUpload failed: 上传失败 uploadId=${imageUploadEvent.uploadId}")
                }
                else -> {
                    // The state is updated before clearUploads drops the wrapper, then the share
                    // is failed as in the branch above.
                    uploadWrappers[imageUploadEvent.uploadId]?.updateUploadState(imageUploadEvent)
                    clearUploads()
                    shareCallback?.invoke(false, null)
                    if (imageUploadEvent.retMsg.isNullOrEmpty()) {
                        ToastHelper.showErrorToast("图片上传失败啦！重新发送试试")
                    } else {
                        ToastHelper.showErrorToast(imageUploadEvent.retMsg)
                    }
                    LogUtil.e("MedalShareHelper", "onImageUpload failed: 上传失败 $imageUploadEvent")
                }
            }
        }
    }


    /**
     * Entry point. Work starts on the IO dispatcher because saving bytes and decoding bitmaps
     * touch files; the callback defaults to none.
     */
    fun uploadAndAddTopic(shareMedalData: ShareMedalData, callback: ((success: Boolean, msg: String?) -> Unit)? = null) {
        GlobalScope.launch(Dispatchers.IO) {
            shareMedal(shareMedalData, callback)
        }
    }


}
