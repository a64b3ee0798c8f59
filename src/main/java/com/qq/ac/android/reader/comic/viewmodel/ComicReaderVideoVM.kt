/*
 * Holds the comic reader's video player state and loads each picture video's animation info for
 * the UI to observe. State lives in SingleLiveEvent fields, and most setters write only when the
 * value differs, so observers are not notified of repeats. getVideoDetail hands out one LiveData
 * per video and refills it through loadAnimationInfo, which uses an in-memory cache of successful
 * results before asking the network. reset clears the per-video state but keeps both caches and
 * the mute, lock, position and progress values.
 */
package com.qq.ac.android.reader.comic.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.AnimationDetailApi
import app.resource3.Resource
import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.jectpack.livedata.SingleLiveEvent
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.reader.comic.data.bean.PictureVideoInfo
import com.qq.ac.android.reader.comic.videoplayer.AnimationInfoWrapper
import com.qq.ac.android.reader.comic.videoplayer.isPlayable
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.LogUtil
import java.util.WeakHashMap

class ComicReaderVideoVM : ViewModel() {
    /**
     * 动效播放器是否处于loading中，用于记录播放器当前是否处于loading状态
     */
    val loading = SingleLiveEvent<Boolean>()

    /**
     * 视频播放位置
     */
    val position = SingleLiveEvent<Int>()
    /**
     * 视频进度条的位置
     */
    val progress = SingleLiveEvent<Int>()
    /**
     * 视频播放器当前选中的动效
     */
    val currentVideo = SingleLiveEvent<PictureVideoInfo>()

    /**
     * 已选中的视频
     */
    val selectedVideo = SingleLiveEvent<PictureVideoInfo>()

    /**
     * 待播的视频
     */
    val pendingVideo = SingleLiveEvent<PictureVideoInfo>()

    /**
     * 视频播放开始的事件
     */
    val playStartEvent = SingleLiveEvent<Void>()
    /**
     * 视频播放结束的事件
     */
    val playEndEvent = SingleLiveEvent<Void>()
    /**
     * 控制条是否显示
     */
    val controlsVisible = SingleLiveEvent<Boolean>()
    /**
     * 视频是否处于全屏状态
     */
    val fullscreen = SingleLiveEvent<Boolean>()

    /**
     * 静态图的配置
     */
    val pictureState = SingleLiveEvent<AnimationInfoWrapper>()

    /**
     * 视频相关配置
     */
    val videoState = SingleLiveEvent<AnimationInfoWrapper>()

    /**
     * 当前动效配置
     */
    val currentState = SingleLiveEvent<AnimationInfoWrapper?>()

    /**
     * 重试
     */
    val retryEvent = SingleLiveEvent<Void>()

    /**
     * 缓存的获取到的配置
     */
    private val animationCache = HashMap<PictureVideoInfo, AnimationInfo>()

    /**
     * 缓存的请求结果
     */
    private val liveDataCache = WeakHashMap<PictureVideoInfo, LiveData<Resource<AnimationInfoWrapper>>>()

    /**
     * Set only through setReady and cleared by reset; no other method here reads or changes it.
     */
    private var ready: Boolean = false

    /**
     * Raised when the video info must be loaded again (a login changed who may play).
     */
    val refreshEvent = SingleLiveEvent<Void>()

    /** The page's video has its info (the video state is set). */
    fun hasVideo(): Boolean = videoState.value != null

    /** The player holds a video (its current video is set). */
    fun hasFloatVideo(): Boolean = currentVideo.value != null

    /** The player's current video can play. */
    fun isFloatVideoPlaying(): Boolean = isCurrentPlaying

    /**
     * Fills the given LiveData: a cache hit sets success at once, otherwise it sets loading, then
     * success or error when the request calls back.
     */
    private fun loadAnimationInfo(videoInfo: PictureVideoInfo, liveData: MutableLiveData<Resource<AnimationInfoWrapper>>) {
        val animationInfo = animationCache[videoInfo]
        if (animationInfo != null) {
            // A cache hit never touches the network, so info that loaded once is not fetched again
            // for as long as this ViewModel lives.
            LogUtil.info(TAG, "loadAnimationInfo: from cache animationInfo=$animationInfo")
            liveData.value = Resource.success(AnimationInfoWrapper(videoInfo, animationInfo))
        } else {
            LogUtil.info(TAG, "loadAnimationInfo: from network $videoInfo")
            liveData.value = Resource.loading()
            val cartoonDetailService = RetrofitManager.getInstance().create(AnimationDetailApi::class.java)
            // A null cartoonId or videoId is sent as an empty string rather than skipping the
            // request.
            RetrofitExecutor.executeLegacy(
                    { cartoonDetailService.getCartoonDetail(videoInfo.cartoonId?.toString() ?: "", videoInfo.videoId ?: "") },
                    object : ResponseCallback<AnimationInfo> {
                        override fun onSuccess(response: Response<AnimationInfo>) {
                            val result = response.data
                            LogUtil.info(TAG, "onSuccess: $response animationInfo=$result")
                            // A response whose data is null is treated as a failure, so callers
                            // see ERROR rather than a success without info.
                            if (result != null) {
                                animationCache[videoInfo] = result
                                liveData.value = Resource.success(AnimationInfoWrapper(videoInfo, result))
                            } else {
                                onFailed(response, NullPointerException("AnimationInfo is null"))
                            }
                        }

                        override fun onFailed(response: Response<AnimationInfo>?, e: Throwable?) {
                            LogUtil.info(TAG, "onFailed: $e")
                            // The error still wraps the video info and whatever data the response
                            // held, so observers can tell which video failed.
                            liveData.value = Resource.error(e, AnimationInfoWrapper(videoInfo, response?.data))
                        }
                    })
        }
    }

    fun isAnimationPlayable(wrapper: AnimationInfoWrapper?): Boolean {
        // A missing wrapper or missing animation info counts as not playable.
        val animationInfo = wrapper?.animationInfo ?: return false
        return isPlayable(animationInfo)
    }

    /**
     * 判断动效是否可播放
     */
    val isCurrentPlaying: Boolean
        get() {
            return isAnimationPlayable(currentState.value)
        }

    /**
     * 判断动效是否可播放
     */
    val isVideoPlaying: Boolean
        get() {
            return isAnimationPlayable(videoState.value)
        }

    /**
     * 控制条是否显示
     */
    val isControlsVisible: Boolean
        get() = controlsVisible.value ?: true

    /**
     * 播放视频是否可以开始
     */
    val isReadyToPlay: Boolean
        get() = isVideoPlaying &&
                (!isLoading || (position.value ?: 0) < 0)

    /**
     * 是否处于loading状态
     */
    val isLoading: Boolean
        get() = loading.value == true

    /**
     * Unlike isReadyToPlay, which is worked out from video state, loading and position (loading
     * with position -1 still passes, loading with position 5 or null does not), this only reflects
     * the flag passed to setReady.
     */
    val isReady: Boolean
        get() = ready

    /**
     * Loading is cleared synchronously with setValue, so this should run on the main thread.
     */
    fun reset() {
        setLoading(false, false)
        currentVideo.resetValue()
        pendingVideo.resetValue()
        selectedVideo.resetValue()
        videoState.resetValue()
        pictureState.resetValue()
        currentState.resetValue()
        ready = false
    }

    /**
     * 是否静音
     */
    val muted = SingleLiveEvent<Boolean?>()

    /**
     * 设置是否静音
     *
     * @param isMuted 是否静音
     */
    fun setMuted(isMuted: Boolean) {
        // Comparing first means that setting the same value twice does not wake observers again.
        if (muted.value != isMuted) {
            muted.value = isMuted
        }
    }

    fun setProgress(position: Int) {
        progress.value = position
    }

    /**
     * Holds whether the screen is locked; null until setLocked is first called.
     */
    val locked = SingleLiveEvent<Boolean?>()

    /**
     * 设置锁屏状态
     *
     * @param isLocked 是否锁屏
     */
    fun setLocked(isLocked: Boolean) {
        if (locked.value != isLocked) {
            locked.value = isLocked
        }
    }

    /**
     * 获取动效配置，缓存中没有或上次请求失败时重新请求
     */
    @MainThread
    fun getVideoDetail(videoInfo: PictureVideoInfo): LiveData<Resource<AnimationInfoWrapper>> {
        // Entries are weakly keyed and can vanish once a key is no longer referenced elsewhere; a
        // fresh LiveData is then built, which may still be filled from animationCache.
        var liveData: LiveData<Resource<AnimationInfoWrapper>>? = liveDataCache[videoInfo]
        // A LiveData that last ended in ERROR is replaced rather than reused, so asking again
        // retries the request; LOADING and SUCCESS entries are shared.
        if (liveData == null || liveData.value?.status == Status.ERROR) {
            val newData = MutableLiveData<Resource<AnimationInfoWrapper>>()
            liveData = newData
            // Cached before loading starts, so a second call during the request gets the same
            // LiveData instead of starting another request.
            liveDataCache[videoInfo] = newData
            loadAnimationInfo(videoInfo, newData)
        } else {
            LogUtil.info(TAG, "cartoonDetail: from cache $videoInfo")
        }
        return liveData
    }

    fun setPosition(position: Int) {
        this.position.value = position
    }

    /**
     * Returns only info from a successful request; it stays null for failed, pending or
     * never-requested videos.
     */
    fun getCachedAnimationInfo(videoInfo: PictureVideoInfo?): AnimationInfo? {
        return animationCache[videoInfo]
    }

    /**
     * 设置动效播放器loading状态
     */
    fun setLoading(isLoading: Boolean, isRunOnMainThread: Boolean) {
        if (loading.value != isLoading) {
            // With the flag true the write goes through postValue and reaches loading later, so
            // reading isLoading right away can still return the old value.
            if (isRunOnMainThread) loading.postValue(isLoading) else loading.value = isLoading
        }
    }

    fun setReady(isReady: Boolean) {
        this.ready = isReady
    }

    /**
     * Equality decides whether observers are notified; an equal wrapper leaves currentState
     * untouched.
     */
    fun setCurrentState(animationInfoWrapper: AnimationInfoWrapper?) {
        if (animationInfoWrapper != currentState.value) {
            currentState.value = animationInfoWrapper
        }
    }

    /**
     * 设置待播的视频
     */
    fun setPendingVideo(pictureVideoInfo: PictureVideoInfo?) {
        // Passing null clears the pending video; nothing is written if it was already null.
        if (pictureVideoInfo != pendingVideo.value) {
            pendingVideo.value = pictureVideoInfo
        }
    }

    fun setVideoState(animationInfoWrapper: AnimationInfoWrapper?) {
        if (animationInfoWrapper != videoState.value) {
            videoState.value = animationInfoWrapper
        }
    }

    /**
     * 设置当前选择的动效
     */
    fun setSelectedVideo(pictureVideoInfo: PictureVideoInfo?, isRunOnMainThread: Boolean) {
        if (pictureVideoInfo != selectedVideo.value) {
            // postValue applies the change later, so selectedVideo.value can still show the
            // previous video right after this call.
            if (isRunOnMainThread) {
                selectedVideo.postValue(pictureVideoInfo)
            } else {
                selectedVideo.value = pictureVideoInfo
            }
        }
    }

    fun setPictureState(animationInfoWrapper: AnimationInfoWrapper?) {
        if (animationInfoWrapper != pictureState.value) {
            pictureState.value = animationInfoWrapper
        }
    }

    /**
     * 设置当前动效播放器所选中的动效
     *
     * @param isRunOnMainThread 配置是否在主线程设置，true会使用livedata#postValue()
     */
    fun setCurrentVideo(pictureVideoInfo: PictureVideoInfo?, isRunOnMainThread: Boolean, isForce: Boolean) {
        // isForce writes even an equal value, so currentVideo observers fire again for the same
        // video.
        if (pictureVideoInfo != currentVideo.value || isForce) {
            if (isRunOnMainThread) {
                currentVideo.postValue(pictureVideoInfo)
            } else {
                currentVideo.value = pictureVideoInfo
            }
        }
    }

    companion object {
        private const val TAG = "ComicReaderVideoVM"
    }
}
