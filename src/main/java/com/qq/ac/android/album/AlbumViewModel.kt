/*
 * Keeps album-picker state for the screen: option flags, a selection helper and LiveData streams
 * the UI observes. Each add or remove call updates selectHelper first and then emits the changed
 * item, so observers reading the helper already see the new selection. loadData rebuilds the
 * shared media index on a background dispatcher and posts the buckets and loading flag back.
 * Selection, result, bucket and refresh setters use LiveData.setValue, so they must be called on
 * the main thread.
 */
package com.qq.ac.android.album

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qq.ac.android.album.AlbumMediaLoader as AlbumManager
import com.qq.ac.android.album.data.AlbumSelectResult
import com.qq.ac.android.bean.ImageBucket
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.bean.VideoMediaEntity
import com.qq.ac.android.jectpack.livedata.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlbumViewModel : ViewModel() {
    var multiSelect = false
    val selectHelper = AlbumSelectHelper()
    var imageEnabled = false
    var gifEnabled = false
    var videoEnabled = true
    var autoSelect = true

    private val imageSelectEvent = SingleLiveEvent<ImageMediaEntity>()
    val imageSelectLive: LiveData<ImageMediaEntity>
        get() = imageSelectEvent

    private val imageRemoveEvent = SingleLiveEvent<ImageMediaEntity>()
    val imageRemoveLive: LiveData<ImageMediaEntity>
        get() = imageRemoveEvent

    /**
     * Nullable because removeVideo emits null to mean no video is selected.
     */
    private val videoSelectEvent = SingleLiveEvent<VideoMediaEntity?>()
    val videoSelectLive: LiveData<VideoMediaEntity?>
        get() = videoSelectEvent

    private val albumResultEvent = SingleLiveEvent<AlbumSelectResult?>()
    val albumResultLive: LiveData<AlbumSelectResult?>
        get() = albumResultEvent

    private val bucketsEvent = SingleLiveEvent<List<ImageBucket>?>()
    val bucketsLive: LiveData<List<ImageBucket>?>
        get() = bucketsEvent

    private val currentBucket = MutableLiveData<ImageBucket>()
    val currentBucketLive: LiveData<ImageBucket>
        get() = currentBucket

    private val loadingState = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean>
        get() = loadingState

    private val refreshState = MutableLiveData<Boolean>()
    /**
     * Exposed as MutableLiveData, so observers can also write this flag.
     */
    val refreshLive: MutableLiveData<Boolean>
        get() = refreshState

    /**
     * Always loads images; only GIF and video support vary.
     */
    fun reload(supportGif: Boolean, showVideo: Boolean) {
        loadData(true, supportGif, showVideo)
    }

    fun loadData(supportImage: Boolean, supportGif: Boolean, showVideo: Boolean) {
        loadingState.value = true
        // Runs on Dispatchers.Default, so results go out through postValue rather than setValue.
        viewModelScope.launch(Dispatchers.Default) {
            // Locking the class object serialises loads from all instances, so one load's clear
            // cannot interleave with another's loadMedia on the shared loader.
            synchronized(AlbumViewModel::class.java) {
                AlbumManager.getInstance().clear()
                AlbumManager.getInstance().loadMedia(supportImage, supportGif, showVideo)
                // Buckets are built with the same showVideo flag used for loading.
                bucketsEvent.postValue(AlbumManager.getInstance().getAlbumBuckets(showVideo))
                loadingState.postValue(false)
            }
        }
    }

    fun addImage(item: ImageMediaEntity) {
        selectHelper.addImage(item)
        imageSelectEvent.value = item
    }

    fun removeImage(item: ImageMediaEntity) {
        selectHelper.removeImage(item)
        imageRemoveEvent.value = item
    }

    fun addVideo(item: VideoMediaEntity) {
        selectHelper.addVideo(item)
        videoSelectEvent.value = item
    }

    fun removeVideo(item: VideoMediaEntity) {
        selectHelper.removeVideo(item)
        // Null rather than the removed item, unlike removeImage, which emits the image itself.
        videoSelectEvent.value = null
    }

    fun postResult(result: AlbumSelectResult) {
        albumResultEvent.value = result
    }

    fun setCurrentBucket(bucket: ImageBucket?) {
        currentBucket.value = bucket
    }

    fun requestRefresh() {
        refreshState.value = true
    }
}
