/*
 * Full-screen avatar preview that opens with a fade and a slide-in. It lets the viewer close it,
 * save the picture, open the avatar box page and, on their own card, replace the avatar. Launch
 * options arrive as Intent extras written by launch and read once in onNewCreate, which also
 * builds the EditProfilePresenter that submits changes. Replacing runs as a chain: storage
 * permission, then releaseVideo on the dependency; a result with request code 100 opens
 * HeaderPicCutActivity, and its cropped result is submitted through the presenter. The presenter
 * answers through the EditResultListener callbacks, which hide the loading view and either keep
 * the new image or reload headerPicUrl.
 */
package com.qq.ac.android.usercard.view.edit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.usercard.view.edit.headerclip.HeaderPicCutActivity
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.image.ImageLoader2
import org.greenrobot.eventbus.EventBus
import res.AnimRes
import app.resource4.CardGameResources
import res.LayoutIds
import res.StringRes
import app.resource4.ViewIds
import toast.ToastHelper
import app.usercard.UserCardDependencyHolder

class UserHeaderActivity : BaseActionBarActivity(), View.OnClickListener, EditResultListener {
    private lateinit var contentContainer: ViewGroup
    private lateinit var headerImg: RoundImageView
    private lateinit var closeBtn: ImageView
    private lateinit var editHeaderBtn: View
    private lateinit var avatarBoxBtn: View
    private lateinit var savePicBtn: View
    private lateinit var shadowArea: View
    private lateinit var loadingView: LoadingCat
    /**
     * Last confirmed avatar URL. It is set from the intent, replaced only in onPairChanged, and
     * reloaded into headerImg whenever a submit fails.
     */
    private var headerPicUrl: String? = null
    /**
     * Decides whether the edit button is shown and which report context id is used: "2" for the
     * host, "1" otherwise.
     */
    private var isHost = false
    /**
     * Checked first in onEditHeaderClick. onNewCreate overwrites this default with the extra,
     * which defaults to false there.
     */
    private var ugcEditable = true
    private lateinit var presenter: EditProfileContract


    override fun onNewCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(AnimRes.fade_in, 0)
        setContentView(LayoutIds.activity_user_header)
        headerPicUrl = intent.getStringExtra(KEY_HEADER_PIC)
        isHost = intent.getBooleanExtra(KEY_IS_HOST, false)
        ugcEditable = intent.getBooleanExtra(KEY_UGC_EDITABLE, false)
        setReportContextId(if (isHost) "2" else "1")

        // KEY_HEADER_EDITABLE, which defaults to true, becomes the presenter's first argument. The
        // audit flag also defaults to true, and the audit message is null when launch did not
        // write it.
        val autoUpProfile = intent.getBooleanExtra(KEY_HEADER_EDITABLE, true)
        presenter =
            EditProfilePresenter(
                autoUpProfile,
                true,
                true,
                intent.getBooleanExtra(KEY_AUDIT_PASSED, true),
                intent.getStringExtra(KEY_AUDIT_MSG),
                "", "",
                "", this
            )

        contentContainer = findViewById(ViewIds.content_container)
        headerImg = findViewById(ViewIds.header_pic)
        closeBtn = findViewById(ViewIds.close_btn)
        editHeaderBtn = findViewById(ViewIds.edit_header)
        avatarBoxBtn = findViewById(ViewIds.avatar_box)
        savePicBtn = findViewById(ViewIds.save_pic)
        shadowArea = findViewById(ViewIds.shadow_area)
        loadingView = findViewById(ViewIds.loading_view)
        loadingView.setHalfTransparent()

        // The container is at least one screen tall, and the picture is a square as wide as the
        // screen.
        contentContainer.minimumHeight = ScreenUtils.getScreenHeight()
        headerImg.layoutParams = FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth())
        headerImg.setBorderRadiusInDP(12)
        headerImg.setCorner(3)
        closeBtn.setOnClickListener(this)
        editHeaderBtn.setOnClickListener(this)
        avatarBoxBtn.setOnClickListener(this)
        savePicBtn.setOnClickListener(this)
        shadowArea.setOnClickListener(this)

        ImageLoader2.getInstance().loadWithErrorPlaceholder(
            this,
            headerPicUrl,
            headerImg,
            CardGameResources.header_unlogin
        )
        editHeaderBtn.visibility = if (isHost) View.VISIBLE else View.GONE

        // A missing animation resource is ignored and a null animation is set, so the content
        // appears without the slide-in.
        var animation: Animation? = null
        try {
            animation = AnimationUtils.loadAnimation(this, AnimRes.translate_dialog_in)
        } catch (ignored: Resources.NotFoundException) {
        }

        contentContainer.animation = animation
        contentContainer.animate()
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    /**
     * onEditHeaderClick treats a true result as granted. A grant that arrives later is handled in
     * onRequestPermissionsResult under PERMISSION_REQUEST_CODE_STORAGE, which calls releaseVideo
     * in the same way.
     */
    private fun requestStoragePermission(): Boolean {
        return ToastHelper.requestPermissionWithToast(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            PERMISSION_REQUEST_CODE_STORAGE,
            resources.getString(StringRes.permission_storage_need)
        )
    }

    override val reportPageId: String get() {
        return "ImagePreviewPage"
    }

    /**
     * The shadow area around the content and the close button both just finish. edit_header is
     * ignored unless the dependency reports the activity alive.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.shadow_area -> {
                finish()
            }

            ViewIds.close_btn -> {
                finish()
            }

            ViewIds.edit_header -> {
                if (UserCardDependencyHolder.getDependence().isActivityAlive(activity)) {
                    onEditHeaderClick()
                }
            }

            ViewIds.avatar_box -> {
                jumpToAvatarBox()
            }

            ViewIds.save_pic -> {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(this).withEventType("save").withCategoryName("save")
                )
                // Saving is delegated to the dependency's reportEvent with the current URL, or an
                // empty string when none was given.
                UserCardDependencyHolder.getDependence().reportEvent(headerPicUrl ?: "", this)
            }
        }
    }

    /**
     * Logged-in users reach user/avatar_box only when isVideoPlaying returns true. When it returns
     * false the method returns early and the page stays open. Logged-out users go to
     * onActivityAttached instead, and both of those paths finish this activity.
     */
    private fun jumpToAvatarBox() {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(this).withEventType("avatar").withCategoryName("avatar")
        )
        if (LoginManager.isLoggedIn()) {
            if (!UserCardDependencyHolder.getDependence().isVideoPlaying()) {
                return
            }
            val action = ViewAction("user/avatar_box", ActionParams())
            PubJumpType.startToJump(activity, action, getFromId(""))
        } else {
            UserCardDependencyHolder.getDependence().onActivityAttached(activity)
        }
        finish()
    }

    /**
     * The checks run in order and stop at the first failure: ugcEditable, then
     * presenter.isHeaderChanged, then isNicknameEditable, each with its own toast. For the third
     * check, the presenter's getHeaderUrl text is shown when it is not null, and audit_tips
     * otherwise.
     */
    private fun onEditHeaderClick() {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(this).withEventType("update").withCategoryName("update")
        )
        if (!ugcEditable) {
            ToastHelper.showErrorToast("系统升级，资料编辑功能冷却中")
            return
        }
        if (!presenter.isHeaderChanged()) {
            ToastHelper.showErrorToast(
                FrameworkApplication.getInstance().getString(StringRes.edit_profile_time_limit)
            )
            return
        }
        if (!presenter.isNicknameEditable()) {
            ToastHelper.showErrorToast(presenter.getHeaderUrl() ?: resources.getString(StringRes.audit_tips))
            return
        }
        // If the permission request is still pending, nothing more happens here, because
        // onRequestPermissionsResult calls releaseVideo once the permission is granted.
        val isPermissionGranted = requestStoragePermission()
        if (isPermissionGranted) {
            UserCardDependencyHolder.getDependence().releaseVideo(activity)
        }
    }

    /**
     * Null or empty crop results are dropped. After the login check, the new picture is shown at
     * once and handed to the presenter. It is then submitted with empty strings for the other two
     * arguments, and the loading view stays up until a result callback hides it.
     */
    private fun uploadClippedHeader(pic: String?) {
        if (pic.isNullOrEmpty()) {
            return
        }
        UserCardDependencyHolder.getDependence().checkLogin(this) {
            ImageLoader2.getInstance().load(this, pic, headerImg)
            presenter.onHeaderPicSelected(pic)
            presenter.submitProfile("", "")
            loadingView.show()
        }
    }

    /**
     * The exit animation is set after super.finish so that it applies to this closing transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, AnimRes.translate_dialog_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // a picture was picked, continue with cropping it
            100 -> {
                if (resultCode == RESULT_OK) {

                    // Either extra may be null, and both are passed to the cropper unchanged.
                    val selectPicUrl = data?.getStringExtra("key_select_pic_url")
                    val originUri = data?.getStringExtra("key_select_pic_uri_for_scope_storage")

                    HeaderPicCutActivity.launch(
                        this,
                        selectPicUrl,
                        originUri,
                        REQUEST_CODE_CUT_PIC
                    )
                }
            }

            // This request code is the same value given to HeaderPicCutActivity.launch above, so
            // only the cropper's result reaches uploadClippedHeader.
            REQUEST_CODE_CUT_PIC -> {
                if (resultCode == RESULT_OK) {
                    val url = data?.getStringExtra("key_header_pic_url")

                    uploadClippedHeader(url)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored while the loading view is showing, so the activity stays open until a
        // submit callback hides it.
        if (loadingView.isHidden()) {
            super.onBackPressed()
        }
    }

    /**
     * Upload failure. The image loaded early by uploadClippedHeader is replaced with headerPicUrl,
     * which still holds the previous avatar.
     */
    override fun onTextChanged2(headerUrl: String) {
        ToastHelper.showErrorToast("头像上传失败啦，重新试试吧")
        ImageLoader2.getInstance().loadWithErrorPlaceholder(
            this,
            headerPicUrl,
            headerImg,
            CardGameResources.header_unlogin
        )
        loadingView.hide()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_CODE_STORAGE -> {
                // An empty grantResults array counts as denied. When the permission is denied and
                // shouldShowRequestPermissionRationale returns false, a permission_storage toast
                // is shown. When it returns true, nothing is shown.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UserCardDependencyHolder.getDependence().releaseVideo(activity)
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    ToastHelper.showErrorToast(
                        FrameworkApplication.getInstance().getString(StringRes.permission_storage)
                    )
                }
            }

        }
    }

    /**
     * Success. The original and thumbnail URLs are posted on the default EventBus with null for
     * the other two fields. headerPicUrl becomes the original, so any later failure reloads the
     * new avatar.
     */
    override fun onPairChanged(origHeader: String, thumbHeader: String) {
        EventBus.getDefault().post(ProfileUpdateEvent(null, null, origHeader, thumbHeader))
        headerPicUrl = origHeader
        loadingView.hide()
    }

    /**
     * Submit failure. The image reverts to headerPicUrl, the server text is shown as a toast, or a
     * fallback text when it is null or empty, and the code is logged, with 0 when changeCode is
     * null.
     */
    override fun onResultChanged(changeCode: Int?, content: String?) {
        ImageLoader2.getInstance().loadWithErrorPlaceholder(
            this,
            headerPicUrl,
            headerImg,
            CardGameResources.header_unlogin
        )
        loadingView.hide()
        if (!content.isNullOrEmpty()) {
            ToastHelper.showNoticeToast(content)
        } else {
            ToastHelper.showNoticeToast("保存失败")
        }
        LogUtil.error("UserHeaderActivity", "update profile failed ErrorCode = ${changeCode ?: 0}")
    }

    companion object {
        /**
         * Has to differ from 100, the code that onActivityResult handles for the picked picture.
         */
        private const val REQUEST_CODE_CUT_PIC = 900

        /**
         * Ties the storage request in requestStoragePermission to its branch in
         * onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_CODE_STORAGE = 122

        private const val KEY_HEADER_PIC = "key_pic_url"

        private const val KEY_IS_HOST = "is_host"

        /**
         * 头像可修改
         * */
        private const val KEY_HEADER_EDITABLE = "key_header_editable"

        private const val KEY_UGC_EDITABLE = "key_ugc_editable"

        /**
         * 头像审核通过
         * */
        private const val KEY_AUDIT_PASSED = "key_audit_passed"

        private const val KEY_AUDIT_MSG = "key_audit_msg"

        /**
         * Returns after a debug log when activity is null. A null isHost is stored as false. The
         * audit message extra is written only when it is not null, so onNewCreate reads null when
         * it is missing.
         */
        fun launch(
            activity: Activity?,
            picUrl: String?,
            isHost: Boolean?,
            ugcEditable: Boolean,
            autoUpdate: Boolean,
            auditPassed: Boolean,
            auditMsg: String?
        ) {
            if (activity == null) {
                LogUtil.debug(
                    "UserHeaderActivity",
                    "launchUserHeaderActivity Failed!!!Content is null"
                )
                return
            }
            val intent = Intent()
            intent.setClass(activity, UserHeaderActivity::class.java)
            // A null picUrl is passed through, and the activity shows the default image for it.
            intent.putExtra(KEY_HEADER_PIC, picUrl)
            intent.putExtra(KEY_IS_HOST, isHost ?: false)
            intent.putExtra(KEY_HEADER_EDITABLE, autoUpdate)
            intent.putExtra(KEY_UGC_EDITABLE, ugcEditable)
            intent.putExtra(KEY_AUDIT_PASSED, auditPassed)
            auditMsg?.let {
                intent.putExtra(KEY_AUDIT_MSG, it)
            }
            activity.startActivity(intent)
        }
    }
}
