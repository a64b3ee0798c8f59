/*
 * Shows a user's avatar full-width in a panel that slides in, and lets the viewer save the
 * picture, open the avatar-box page, or, for the host, replace the avatar. Editing runs through a
 * chain. A tap passes the UGC, edit-time, audit and storage-permission checks, then opens picture
 * selection. The selected path is sent to header upload, and the uploaded URL is confirmed in a
 * dialog. After that the presenter saves the profile. Its callbacks hide the loading view that the
 * confirmation showed. picUrl holds the last confirmed avatar and is what failures reload.
 */
package com.qq.ac.android.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.PermissionUtil
import com.qq.ac.android.library.launcher.ActivityLauncher
import com.qq.ac.android.library.launcher.DialogLauncher
import com.qq.ac.android.library.manager.LoginManager
import com.qq.ac.android.library.manager.login.LoginHelper
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil as ReportManager
import com.qq.ac.android.user.edit.EditProfileContract
import com.qq.ac.android.user.edit.ProfileEditPresenter
import com.qq.ac.android.utils.ActivityUtils
import com.qq.ac.android.utils.DensityUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.PictureUtil
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import org.greenrobot.eventbus.EventBus

/**
 * 用户头像页面
 *
 */
class UserHeaderActivity : BaseActionBarActivity(), View.OnClickListener, EditProfileContract.View2 {

    /**
     * Bound with findViewById in onNewCreate, so no click or presenter callback may touch these
     * views before that method has run.
     */
    private lateinit var contentContainer: ViewGroup
    private lateinit var editHeaderBtn: View
    private lateinit var closeBtn: ImageView
    private lateinit var headerImg: RoundImageView
    private lateinit var savePicBtn: View
    private lateinit var shadowArea: View
    private lateinit var avatarBoxBtn: View
    private lateinit var loadingView: LoadingCat

    /**
     * Built in onNewCreate from the intent's header-editable, audit-passed and audit-message
     * extras, with this activity as its view for the update callbacks.
     */
    private lateinit var presenter: EditProfileContract.Presenter

    /**
     * The avatar URL currently accepted as saved; failure callbacks reload it to undo the preview,
     * and onHeaderUpdated replaces it with the new original URL.
     */
    private var picUrl: String? = null
    /**
     * Decides whether the edit button is shown and which report context id is set.
     */
    private var isHost = false
    private var ugcEditable = true

    override val reportPageId: String get() {
        return "ImagePreviewPage"
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_in, 0)
        setContentView(R.layout.activity_user_header)

        picUrl = intent.getStringExtra(KEY_PIC_URL)
        isHost = intent.getBooleanExtra(IS_HOST, false)
        // Read with a false default, so a launch without this extra leaves profile editing
        // disabled even though the field starts as true.
        ugcEditable = intent.getBooleanExtra(KEY_UGC_EDITABLE, false)
        // Context id is "2" when viewing one's own avatar and "1" for anyone else's.
        setReportContextId((if (isHost) 2 else 1).toString())
        presenter = ProfileEditPresenter(
                intent.getBooleanExtra(KEY_HEADER_EDITABLE, true),
                true,
                true,
                intent.getBooleanExtra(KEY_AUDIT_PASS, true),
                intent.getStringExtra(KEY_AUDIT_MASSAGE),
                "",
                "",
                "",
                this
        )

        contentContainer = findViewById(R.id.content_container)
        headerImg = findViewById(R.id.header_pic)
        closeBtn = findViewById(R.id.close_btn)
        editHeaderBtn = findViewById(R.id.edit_header)
        avatarBoxBtn = findViewById(R.id.avatar_box)
        savePicBtn = findViewById(R.id.save_pic)
        shadowArea = findViewById(R.id.shadow_area)
        loadingView = findViewById(R.id.loading_view)
        loadingView.setHalfTransparent()

        // Stretches the container to at least the full screen height so the panel covers the page
        // behind it.
        contentContainer.minimumHeight = DensityUtil.getScreenHeight()

        // The avatar is a square whose side is the screen width, for example 1080 x 1080 on a
        // 1080-pixel-wide screen.
        headerImg.layoutParams = FrameLayout.LayoutParams(DensityUtil.getScreenWidth(), DensityUtil.getScreenWidth())
        headerImg.setBorderRadiusInDP(12)
        headerImg.setCorner(3)
        closeBtn.setOnClickListener(this)
        editHeaderBtn.setOnClickListener(this)
        avatarBoxBtn.setOnClickListener(this)
        savePicBtn.setOnClickListener(this)
        shadowArea.setOnClickListener(this)

        ImageLoader.getInstance().loadWithDefault(this, picUrl, headerImg, R.drawable.header_unlogin)
        editHeaderBtn.visibility = if (isHost) View.VISIBLE else View.GONE

        //入场动画
        val animation: Animation? = try {
            AnimationUtils.loadAnimation(this, R.anim.translate_dialog_in)
        } catch (e: Resources.NotFoundException) {
            null
        }
        contentContainer.animation = animation
        contentContainer.animate()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.shadow_area, R.id.close_btn -> {
                finish()
            }
            R.id.edit_header -> {
                // Editing proceeds only when ActivityUtils.isValidClick accepts this view, and
                // only if LoginManager.canEditUgc allows it.
                if (ActivityUtils.isValidClick(v)) {
                    if (!LoginManager.canEditUgc()) {
                        LoginManager.handleUgcRestricted(activity)
                    } else {
                        startProfileEdit()
                    }
                }
            }
            R.id.avatar_box -> {
                jumpToAvatarEdit()
            }
            R.id.save_pic -> {
                ReportManager.reportClick(BeaconReportBuilder().setPage(this).setModuleId("save").setButtonId("save"))
                // A null picUrl is handed to the saver as an empty string.
                PictureUtil.savePicture(picUrl ?: "", this)
            }
            else -> {
            }
        }
    }

    /**
     * Leaves the page after starting login or the avatar-box jump; in the restricted case it
     * returns early so the user stays here.
     */
    private fun jumpToAvatarEdit() {
        ReportManager.reportClick(BeaconReportBuilder().setPage(this).setModuleId("avatar").setButtonId("avatar"))

        //用户未登录跳登陆
        if (!LoginHelper.isLogin()) {
            ActivityLauncher.startLogin(activity)
        } else if (LoginManager.canUseAvatarBox()) { //跳转至头像框点击
            val action = ViewAction(
                "user/avatar_box",
                ActionParams())
            PubJumpType.startToJump(activity, action, getFromId(""))
        } else {
            LoginManager.handleAvatarBoxRestricted()
            return
        }
        finish()
    }

    /**
     * 编辑头像
     */
    private fun startProfileEdit() {

        ReportManager.reportClick(BeaconReportBuilder().setPage(this).setModuleId("update").setButtonId("update"))

        // Checks run in order and only the first failing one shows its toast; the permission check
        // is last so a request is only made when editing is otherwise allowed.
        if (!ugcEditable) {
            PermissionUtil.showToast("系统升级，资料编辑功能冷却中")
        } else if (!presenter.isEditTimeAllowed()) {
            PermissionUtil.showToastRes(R.string.edit_profile_time_limit)
        } else if (!presenter.isAuditPassed()) {
            // A null audit message falls back to R.string.audit_tips; an empty one is shown as is.
            var tip = presenter.getAuditMsg()
            if (tip == null) {
                tip = resources.getString(R.string.audit_tips)
            }
            PermissionUtil.showToast(tip)
        } else if (checkStoragePermission()) {
            ActivityLauncher.startSelectPic(activity)
        }
    }

    override fun onHeaderUploadFailed(headerUrl: String) {
        PermissionUtil.showToast("头像上传失败啦，重新试试吧")
        // Reloads the saved picUrl so the preview set in showImagePreview is replaced by the last
        // confirmed avatar.
        ImageLoader.getInstance().loadWithDefault(this, picUrl, headerImg, R.drawable.header_unlogin)
        loadingView.hideLoading()
    }

    override fun onHeaderUpdated(origHeader: String, thumbHeader: String) {
        // Broadcasts both URLs so other screens can refresh; picUrl then points to the new
        // original, so later failures revert to it.
        EventBus.getDefault().post(HeaderUpdateEvent(null, null, origHeader, thumbHeader))
        picUrl = origHeader
        loadingView.hideLoading()
    }

    override fun onProfileUpdateFailed(integer: Int?, tip: String?) {
        // Restores the previously confirmed avatar over the preview, as in onHeaderUploadFailed.
        ImageLoader.getInstance().loadWithDefault(this, picUrl, headerImg, R.drawable.header_unlogin)
        loadingView.hideLoading()
        if (!TextUtils.isEmpty(tip)) {
            PermissionUtil.showErrorToast(tip ?: "")
        } else {
            PermissionUtil.showErrorToast("保存失败")
        }
        // A null error code is logged as 0.
        LogUtil.e("UserHeaderActivity", "update profile failed ErrorCode = " + (integer ?: 0))
    }

    /*********************** 权限检测 ****************************/

    /**
     * 权限检测
     */
    private fun checkStoragePermission(): Boolean {
        // The request code passed here is the one onRequestPermissionsResult matches to resume
        // picture selection.
        return PermissionUtil.checkPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                REQUEST_CODE_STORAGE,
                resources.getString(R.string.permission_storage_need))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CODE_STORAGE -> {
                // Only the first result is read because a single permission is requested under
                // this code.
                if (grantResults.isNotEmpty()
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ActivityLauncher.startSelectPic(activity)
                } else {
                    // Per Android behaviour, a false answer after a denial means the user chose
                    // not to be asked again, so only then the settings hint toast is shown.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionUtil.showToastRes(R.string.permission_storage)
                    }
                }
            }
        }
    }

    /*********************** Activity Result Callback ****************************/

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_SELECT_PIC -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The picked path is forwarded to header upload under REQUEST_UPLOAD_HEADER,
                    // so its result comes back in the branch below.
                    val imgUrl = data?.getStringExtra("key_select_pic_url")
                    ActivityLauncher.startUploadHeader(this, imgUrl, REQUEST_UPLOAD_HEADER)
                }
            }

            REQUEST_UPLOAD_HEADER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Cancelled or failed results are ignored, leaving the current avatar
                    // unchanged.
                    val headerUrl = data?.getStringExtra("key_header_pic_url")
                    showImagePreview(headerUrl)
                }
            }
        }
    }

    private fun showImagePreview(url: String?) {
        // Null or empty URLs show no dialog, so url is non-empty by the time the confirm callback
        // uses url!!.
        if (TextUtils.isEmpty(url)) {
            return
        }
        DialogLauncher.showHeaderConfirmDialog(this, object : CommonDialog.ClickListener {
            override fun onClick() {
                // The preview appears at once, but picUrl stays on the old avatar until
                // onHeaderUpdated reports success.
                ImageLoader.getInstance().load(this@UserHeaderActivity, url!!, headerImg)
                presenter?.setHeaderPath(url)
                presenter?.updateProfile("", "")
                // The loading view stays visible until one of the three presenter callbacks hides
                // it.
                loadingView.showLoading()
            }
        })
    }

    override fun onBackPressed() {
        // Back presses are ignored while the loading view shows, so the page cannot be left while
        // an update is in progress.
        if (loadingView.isLoadingHidden()) {
            super.onBackPressed()
        }
    }

    override fun finish() {
        super.finish()
        // Every exit path calls finish, so each one plays the slide-out that pairs with the
        // fade-in set in onNewCreate.
        overridePendingTransition(0, R.anim.translate_dialog_out)
    }

    companion object {

        /**
         * Extra keys shared by launch, which writes them, and onNewCreate, which reads them.
         */
        private const val KEY_PIC_URL = "key_pic_url"
        private const val IS_HOST = "is_host"
        private const val KEY_HEADER_EDITABLE = "key_header_editable"
        private const val KEY_UGC_EDITABLE = "key_ugc_editable"
        private const val KEY_AUDIT_PASS = "key_audit_passed"
        private const val KEY_AUDIT_MASSAGE = "key_audit_msg"

        /**
         * Request codes that route results in onRequestPermissionsResult and onActivityResult.
         */
        private const val REQUEST_SELECT_PIC = 100
        private const val REQUEST_CODE_STORAGE = 122
        private const val REQUEST_UPLOAD_HEADER = 900

        /**
         * A null activity is logged and nothing starts; a null isHost is treated as false.
         */
        fun launch(activity: Activity?, picUrl: String?, isHost: Boolean?,
                   ugcEditable: Boolean, headerEditable: Boolean, auditPassed: Boolean, auditMsg: String?) {
            if (activity == null) {
                LogUtil.i("UserHeaderActivity", "launchUserHeaderActivity Failed!!!" + "Content is null")
                return
            }
            val intent = Intent()
            intent.setClass(activity, UserHeaderActivity::class.java)
            // A null picUrl is passed through, and the activity shows the default image for it.
            intent.putExtra(KEY_PIC_URL, picUrl)
            intent.putExtra(IS_HOST, isHost?:false)
            intent.putExtra(KEY_HEADER_EDITABLE, headerEditable)
            intent.putExtra(KEY_UGC_EDITABLE, ugcEditable)
            intent.putExtra(KEY_AUDIT_PASS, auditPassed)
            // The audit message is put only when present; a missing extra reads back as null in
            // onNewCreate.
            if (auditMsg != null)
                intent.putExtra(KEY_AUDIT_MASSAGE, auditMsg)
            activity.startActivity(intent)
        }
    }
}
