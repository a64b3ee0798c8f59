package com.qq.ac.android.gc.publish

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ugc.api.UgcVideoAlbumApi
import com.qq.ac.android.album.AlbumBusiness
import com.qq.ac.android.album.AlbumSelectHelper
import com.qq.ac.android.bean.GCVideoCollectionBean
import com.qq.ac.android.bean.GCVideoPublishBean
import com.qq.ac.android.bean.VideoMediaEntity
import com.qq.ac.android.jectpack.livedata.SingleLiveEvent
import com.qq.ac.android.library.db.facade.DraftFacade2
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.service.AnimationVideoUploadManager
import com.qq.ac.android.utils.VideoHelper
import com.qq.ac.android.view.activity.BaseActionBarActivity
import component.bridge.ActivityStack

/**
 * The video publish screen's state, shared by its two pages: the chosen video and its cover, the
 * title, description, AI flag and collection in publishBean, the user's video collections and the
 * page shown. Publishing saves the video as a draft and hands it to the animation video uploader,
 * which uploads the file and then publishes it.
 */
class GCVideoPublishViewModel : ViewModel() {

    val publishBean = GCVideoPublishBean()

    private var video: VideoMediaEntity? = null

    private var coverPath: String? = null

    var coverBitmap: Bitmap? = null
        private set

    private val pageEvent = MutableLiveData<GCVideoPublishActivity.PageType>()
    val pageLive: LiveData<GCVideoPublishActivity.PageType>
        get() = pageEvent

    private val hasVideoEvent = MutableLiveData<Boolean>()
    val hasVideoLive: LiveData<Boolean>
        get() = hasVideoEvent

    private val publishResultEvent = SingleLiveEvent<Boolean>()
    val publishResultLive: LiveData<Boolean>
        get() = publishResultEvent

    private val collectionListEvent = SingleLiveEvent<List<GCVideoCollectionBean>>()
    val collectionListLive: LiveData<List<GCVideoCollectionBean>>
        get() = collectionListEvent

    private val newCollectionEvent = SingleLiveEvent<GCVideoCollectionBean?>()
    val newCollectionLive: LiveData<GCVideoCollectionBean?>
        get() = newCollectionEvent

    private val albumApi: UgcVideoAlbumApi
        get() = RetrofitManager.getRetrofit().create(UgcVideoAlbumApi::class.java)

    fun hasVideo(): Boolean = video != null

    /** Nothing chosen or typed yet, so leaving the screen loses nothing. */
    fun isEmpty(): Boolean =
        video == null && publishBean.title.isNullOrEmpty() && publishBean.content.isNullOrEmpty()

    /**
     * Checks the album's video by the app's video rule (format, size, duration; the rule shows its
     * own tip). An accepted video becomes the one to publish, with its first frame as the cover,
     * and the publish page is shown.
     */
    fun checkVideo(item: VideoMediaEntity): Boolean {
        val activity = ActivityStack.getTopActivity() as? BaseActionBarActivity ?: return false
        if (!AlbumBusiness.canEditVideo(activity, item)) {
            return false
        }
        video = item
        publishBean.videoUrl = item.path
        coverPath = null
        coverBitmap = VideoHelper.getVideoFrame(activity, item.path, item.uri)
        hasVideoEvent.value = true
        pageEvent.value = GCVideoPublishActivity.PageType.PUBLISH_VIDEO
        return true
    }

    fun selectVideo() {
        pageEvent.value = GCVideoPublishActivity.PageType.SELECT_VIDEO
    }

    fun deleteVideo() {
        video = null
        publishBean.videoUrl = null
        coverPath = null
        coverBitmap = null
        hasVideoEvent.value = false
    }

    /** The album's result for the cover: its first picture becomes the cover. */
    fun onCoverPicked(data: Intent, activity: Activity) {
        val helper = AlbumSelectHelper()
        helper.obtainResult(data)
        val image = helper.getSelectImageList().firstOrNull() ?: return
        val bitmap = try {
            image.uri?.let { uri ->
                activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } ?: BitmapFactory.decodeFile(image.path)
        } catch (e: Exception) {
            null
        } ?: return
        coverPath = image.path
        coverBitmap = bitmap
        hasVideoEvent.value = video != null
    }

    fun loadCollections() {
        RetrofitExecutor.executeInScope(viewModelScope, { albumApi.getUgcVideoAlbum() },
            object : ResponseCallback<List<GCVideoCollectionBean>> {
                override fun onSuccess(response: Response<List<GCVideoCollectionBean>>) {
                    collectionListEvent.postValue(response.data ?: emptyList())
                }

                override fun onFailed(response: Response<List<GCVideoCollectionBean>>?, error: Throwable?) {}
            })
    }

    /** The collection the edit dialog names is created, and it is the one the video goes into. */
    fun createCollection(collection: GCVideoCollectionBean) {
        val title = collection.title ?: return
        RetrofitExecutor.executeInScope(viewModelScope, { albumApi.addUgcVideoAlbum(title) },
            object : ResponseCallback<GCVideoCollectionBean> {
                override fun onSuccess(response: Response<GCVideoCollectionBean>) {
                    val created = response.data
                    if (created != null) {
                        publishBean.videoCollectionId = created.albumId
                        publishBean.videoCollection = created.title
                    }
                    newCollectionEvent.postValue(created)
                }

                override fun onFailed(response: Response<GCVideoCollectionBean>?, error: Throwable?) {}
            })
    }

    /**
     * Saves the video with its title, description, collection, cover and AI flag as a draft and
     * starts its upload; the uploader publishes it once the file is up.
     */
    fun publish() {
        val item = video
        if (item == null) {
            publishResultEvent.value = false
            return
        }
        val draftId = System.currentTimeMillis().toString()
        DraftFacade2.addTopicRecord(draftId, publishBean.title, publishBean.content, null, item.path,
            item.uri?.toString(), null, publishBean.videoCollectionId, coverPath, publishBean.isAi)
        AnimationVideoUploadManager.getInstance().startUpload(draftId, null, null)
        publishResultEvent.value = true
    }
}
