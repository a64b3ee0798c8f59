/*
 * Abstract reader base that adds video playback. It keeps one helper for comic videos, including a
 * float mode, and one for operation animations. Opening a dialog pauses both and shrinks a playing
 * float video. Closing a dialog with its close button resumes what was active and scales the float
 * video back in. Both paths do nothing when ReaderMonitorUtil reports video disabled. initData
 * binds the helpers and registers with EventBus, onDestroy unregisters, and login events refresh
 * the video and subscription state.
 */
package com.qq.ac.android.reader.comic

import com.qq.ac.android.reader.comic.cms.timemonitor.reader.ReaderMonitorUtil
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderBaseDialog
import com.qq.ac.android.reader.comic.videoplayer.ComicReaderOperationVideoHelper
import com.qq.ac.android.reader.comic.videoplayer.ComicReaderVideoHelper
import com.qq.ac.android.utils.LogUtil
import app.event3.LoginEvent
import loginevent.PlayerLoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class ComicReaderVideoActivity : ComicReaderPresenterActivity() {
    /**
     * JvmName fixes the getter's JVM name as videoHelper instead of getVideoHelper.
     */
    @get:JvmName("videoHelper")
    protected val videoHelper = ComicReaderVideoHelper()

    protected val videoController: ComicReaderOperationVideoHelper = ComicReaderOperationVideoHelper()

    /**
     * Only a close-button dismissal resumes playback, and nothing resumes while auto-scrolling;
     * other dismissals leave the players paused.
     */
    override fun onDialogDismiss(fragment: ComicReaderBaseDialog, fromCloseBtnClick: Boolean) {
        super.onDialogDismiss(fragment, fromCloseBtnClick)
        if (!ReaderMonitorUtil.isVideoEnabled()) return
        if (fromCloseBtnClick) {
            if (comicReaderVM.isAutoScrolling) return
            if (comicReaderOperationVideoVM.hasPlayableAnimation()) {
                videoController.resume()
            }
            // The main video resumes only if one exists and it is either on screen or was marked
            // as playing.
            if (comicReaderVideoVM.hasVideo() &&
                (videoHelper.isVideoVisible() || comicReaderVideoVM.isVideoPlaying)
            ) {
                videoHelper.resume()
            }
            // Because of the early return above, isAutoScrolling is always false when it reaches
            // scaleIn.
            if (videoHelper.isFloatModeOpen() &&
                comicReaderVideoVM.hasFloatVideo() &&
                comicReaderVideoVM.isFloatVideoPlaying()
            ) {
                videoHelper.scaleIn(comicReaderVM.isAutoScrolling)
            }
        }
    }

    /**
     * Opening any dialog pauses both players unconditionally, but the float video is scaled out
     * only when float mode is open and a float video is playing.
     */
    override fun setupDialog(fragment: ComicReaderBaseDialog) {
        super.setupDialog(fragment)
        if (!ReaderMonitorUtil.isVideoEnabled()) return
        videoHelper.pause()
        videoController.pause()
        if (videoHelper.isFloatModeOpen() &&
            comicReaderVideoVM.hasFloatVideo() &&
            comicReaderVideoVM.isFloatVideoPlaying()) {
            videoHelper.scaleOut()
        }
    }

    override fun initData() {
        super.initData()
        videoHelper.bind(
            activity = this,
            comicId = comicId,
            binding = binding,
            comicReaderVM = comicReaderVM,
            comicReaderVideoVM = comicReaderVideoVM
        )
        videoController.attach(
            activity = this,
            comicId = comicId,
            comicReaderVM = comicReaderVM,
            comicReaderVideoVM = comicReaderOperationVideoVM
        )
        // The isRegistered check prevents a second initData call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        // Only states 0 and 1 trigger a refresh; any other login state is ignored.
        if (event.state == 0 || event.state == 1) {
            comicReaderVideoVM.refreshEvent.call()
            comicReaderOperationVideoVM.refreshSubscribeState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tvkPlayerLogin(event: PlayerLoginEvent) {
        LogUtil.info(logTag, "tvkPlayerLogin: $event")
        comicReaderVideoVM.refreshEvent.call()
        comicReaderOperationVideoVM.refreshSubscribeState()
        videoHelper.updateUserInfo()
        videoController.syncUserInfo()
    }
}
