/*
 * Full-screen recording screen with two modes, an atlas part and a video part, each a RecordPart
 * created on first use and shown one at a time. The activity forwards resume, pause, activity
 * results, permission results and key presses to whichever part is current, and destroys both
 * parts. Entering video mode needs camera and then audio permission, and the two requests are
 * chained through onRequestPermissionsResult. A one-time guide image is placed over the video
 * button after the first layout and hidden on tap, on entering video, or after five seconds. A
 * VideoEditEvent from EventBus ends the screen with RESULT_OK and extras describing the outcome.
 */
package com.qq.ac.android.thirdlibs.qiniu.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.qq.ac.android.R
import com.qq.ac.android.eventbus.event.VideoEditEvent
import com.qq.ac.android.library.PermissionUtil
import com.qq.ac.android.library.manager.ActivityLauncher
import com.qq.ac.android.report.page.ACPageManager
import com.qq.ac.android.thirdlibs.qiniu.ui.activity.record.AtlasPart
import com.qq.ac.android.thirdlibs.qiniu.ui.activity.record.RecordPart
import com.qq.ac.android.thirdlibs.qiniu.ui.activity.record.VideoPart
import com.qq.ac.android.utils.AdPrefs
import com.qq.ac.android.utils.DensityUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.TwoButtonDialog
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.themeview.ThemeTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoRecordActivity : BaseActionBarActivity(), View.OnClickListener {

    /**
     * Each part stays null until its mode is first selected, and is then reused for the rest of
     * the activity's life.
     */
    private var videoPart: RecordPart? = null

    private var atlasPart: RecordPart? = null

    /**
     * Points to whichever part is visible. Only this one gets onResume, onPause, activity results,
     * permission results and key events.
     */
    private var currentPart: RecordPart? = null

    private var rootView: View? = null

    interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    private var atlasButton: ThemeTextView? = null

    private var videoButton: ThemeTextView? = null

    private var guideImage: ImageView? = null

    private var handler: Handler? = null

    private val tag = "VideoRecordActivity-TAG"

    override val reportPageId = "PicGroupPage"

    /**
     * Given only to the video part, so that part can show or hide both mode buttons at once.
     */
    private val visibilityListener = object : VisibilityListener {
        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                atlasButton?.visibility = View.VISIBLE
                videoButton?.visibility = View.VISIBLE
            } else {
                atlasButton?.visibility = View.GONE
                videoButton?.visibility = View.GONE
            }
        }
    }

    override fun doBeforeOnCreate() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val rootView = LayoutInflater.from(this).inflate(R.layout.activity_community_record, null)
        this.rootView = rootView
        setContentView(rootView)
        initViews()
        // The atlas mode is the default, so the atlas part is created before any permission is
        // requested.
        switchToAtlas()
        showGuide()

        EventBus.getDefault().register(this)

        // pageId is held in the companion object, so each newly created instance overwrites the
        // value.
        pageId = ACPageManager.getCurPageId()
    }

    private fun initViews() {
        atlasButton = findViewById(R.id.publish_bottom_atlas)
        videoButton = findViewById(R.id.publish_bottom_video)
        guideImage = findViewById(R.id.publish_bottom_guide)

        atlasButton?.setOnClickListener(this)
        videoButton?.setOnClickListener(this)

        observeLayout()
    }

    private fun switchToVideo() {
        var localPart = videoPart
        if (localPart == null) {
            localPart = VideoPart()
            videoPart = localPart
            // The part is created and given its listener before onCreate, so the listener is
            // already in place during setup.
            localPart.setVisibilityListener(visibilityListener)
            // If rootView were null, the part would be stored without onCreate having run, and
            // later switches would not retry it.
            rootView?.let {
                localPart.onCreate(this, intent, it)
            }
        }
        atlasPart?.setVisibility(View.GONE)
        localPart?.setVisibility(View.VISIBLE)
        currentPart = localPart
        // The selected mode's button gets text type 7 and the other gets 4. switchToAtlas swaps
        // these values.
        atlasButton?.setTextType(4)
        videoButton?.setTextType(7)
    }

    private fun switchToAtlas() {
        var localPart = atlasPart
        if (localPart == null) {
            localPart = AtlasPart()
            atlasPart = localPart
            rootView?.let {
                localPart.onCreate(this, intent, it)
            }
        }
        localPart?.setVisibility(View.VISIBLE)
        videoPart?.setVisibility(View.GONE)
        currentPart = localPart
        atlasButton?.setTextType(7)
        videoButton?.setTextType(4)
    }


    override fun onResume() {
        super.onResume()
        currentPart?.onResume()
    }

    override fun onPause() {
        super.onPause()
        currentPart?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending five-second guide timeout, so hideGuide never runs after the activity
        // is destroyed.
        handler?.removeCallbacksAndMessages(null)
        // Both parts are destroyed, not just the current one, because switching modes only hides a
        // part.
        videoPart?.onDestroy()
        atlasPart?.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        currentPart?.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When the current part consumes the key, super.onKeyDown is skipped, so the activity's
        // default key handling does not run.
        if (currentPart?.onKeyDown(keyCode, event) == true) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.publish_bottom_atlas -> onAtlasClicked()
            R.id.publish_bottom_video -> onVideoClicked()
            R.id.publish_bottom_guide -> hideGuide()
        }
    }

    private fun onAtlasClicked() {
        switchToAtlas()
    }

    private fun onVideoClicked() {
        // Switches only if checkRecordPermissions reports true. Otherwise the switch happens
        // later, in the request-code 121 branch of onRequestPermissionsResult.
        if (checkRecordPermissions()) {
            openVideo()
        }
    }

    private fun openVideo() {
        switchToVideo()
        hideGuide()
    }

    private fun showGuide() {
        // Once hideGuide has stored the shown flag, the guide never appears again.
        if (AdPrefs.isPublishGuideShown()) {
            return
        }
        guideImage?.visibility = View.VISIBLE
        guideImage?.setOnClickListener(this)

        // Hide the guide automatically after five seconds
        handler = Handler(Looper.getMainLooper())
        // Posted on the main looper, so hideGuide runs on the UI thread.
        handler?.postDelayed({
            hideGuide()
        }, 5000)
    }

    private fun hideGuide() {
        // Records the flag on every hide path: a tap, entering video, or the timeout.
        AdPrefs.markPublishGuideShown()
        guideImage?.visibility = View.GONE
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The current part sees every permission result first, and the activity then handles its
        // own request codes.
        currentPart?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Camera result: on denial, the dialog is built and audio is never requested. On
            // grant, the chain moves on to audio with code 121.
            120 -> {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog(this, this.resources.getString(R.string.permission_video))
                    return
                }
                PermissionUtil.requestPermission(this, Manifest.permission.RECORD_AUDIO, 121, resources.getString(R.string.permission_record_need))
            }
            // Audio result: the last step of the chain. Granting it enters video mode just as a
            // direct click would.
            121 -> {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog(this, this.resources.getString(R.string.permission_record))
                    return
                }
                openVideo()
            }
            // Storage result: on grant, it opens VideoAlbumActivity.
            122 -> {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog(this, this.resources.getString(R.string.permission_album))
                    return
                }
                ActivityLauncher.startActivity(this, VideoAlbumActivity::class.java)
            }
        }
    }

    private fun checkRecordPermissions(): Boolean {
        // The && short-circuits, so the audio request is made here only when the camera call
        // returns true.
        return PermissionUtil.requestPermission(this, Manifest.permission.CAMERA, 120, resources.getString(R.string.permission_camera_need))
                && PermissionUtil.requestPermission(this, Manifest.permission.RECORD_AUDIO, 121, resources.getString(R.string.permission_record_need))
    }

    private fun showPermissionDialog(activity: Activity, content: String) {
        val permissionDialog = TwoButtonDialog(activity)
        permissionDialog.setTitle("权限申请")
        permissionDialog.setMessage(content)
        // The OK button routes to SettingsClickListener, which closes the dialog and opens the
        // system settings page for the app.
        permissionDialog.setOkButton("开启权限", SettingsClickListener(permissionDialog, activity))
        permissionDialog.setCancelButton("取消", CancelClickListener(permissionDialog))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoEditEvent(event: VideoEditEvent?) {
        val intent = Intent()
        // An upload event reports only the waiting flag. A non-failed, non-upload event reports
        // the topic extras. A null or failed event leaves the intent empty.
        when {
            event?.isVideoUpload() == true -> intent.putExtra("STR_MSG_VIDEO_IS_WAITING_TO_UPLOAD", event.isWaitingToUpload())
            event?.isFailed() == false -> {
                intent.putExtra("STR_MSG_ADD_TOPIC_SUCCESS", event.getAddTopicSuccess())
                intent.putExtra("STR_MSG_TOPIC_ID", event.getTopicId())
            }
        }
        // Every event, including a null one, finishes the activity with RESULT_OK.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun observeLayout() {
        // The button's left and width are only meaningful after layout, so positioning waits for
        // the first global layout.
        videoButton?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                updateGuideLayout()

                // Removing itself makes the positioning run once, so later relayouts keep the
                // first margin.
                videoButton?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    // Centers the guide image horizontally over the video button
    private fun updateGuideLayout() {
        val layoutParams = guideImage?.layoutParams as RelativeLayout.LayoutParams
        LogUtil.log(tag, "left  = " + layoutParams.leftMargin)
        // Falls back to 187dp and 32dp when videoButton is null.
        val start = videoButton?.left ?: DensityUtil.dp2px(187f)
        val width = videoButton?.width ?: DensityUtil.dp2px(32f)
        // Button centre minus half of 92dp. At density 3, with left 500px and width 96px: 500 + 48
        // - 138 = 410px.
        layoutParams.leftMargin = start + width / 2 - DensityUtil.dp2px(92f) / 2
        guideImage?.layoutParams = layoutParams
    }

    companion object {
        /**
         * Shared by all instances and set in onNewCreate from ACPageManager.getCurPageId().
         */
        var pageId: String = ""
    }
}
