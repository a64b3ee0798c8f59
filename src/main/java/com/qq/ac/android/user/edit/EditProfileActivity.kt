/*
 * Edit-profile screen: the launching intent carries the current nickname, header URL, brief and
 * per-field edit and audit flags, and these seed an EditProfilePresenter that holds the original
 * values and does the saving. The activity binds views, wires listeners, then loads images and
 * text and locks fields that may not be edited. A header change runs picture selection, then crop,
 * then hands the cropped path to the presenter. Saving passes network and empty-nickname checks
 * and a confirm dialog before presenter.saveProfile, whose callbacks hide the loading view and
 * either post a ProfileUpdateEvent and close or show an error. Leaving with unsaved edits is
 * intercepted by a discard dialog.
 */
package com.qq.ac.android.user.edit

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.qq.ac.android.R
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.PermissionUtil
import com.qq.ac.android.library.common.ActivityLauncher
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.user.ProfileUpdateEvent
import com.qq.ac.android.utils.ActivityUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.dialog.CommonDialog

import org.greenrobot.eventbus.EventBus

/**
 * 编辑资料页面
 */
class EditProfileActivity : BaseActionBarActivity(), View.OnClickListener, EditProfileContract.View2 {

    override val reportPageId: String get() = "EditPage" // 编辑资料的上报是“EditPage”

    /**
     * Set on first nickname focus so SpaceFilter and the 14-character LengthFilter are appended
     * only once; without it each focus would add another pair of filters.
     */
    private var lengthFilterApplied = false
    private lateinit var presenter: EditProfileContract.Presenter

    private lateinit var backBtn: View
    private lateinit var saveBtn: View
    private lateinit var backgroundImgView: ImageView
    private lateinit var headerContainer: ViewGroup
    private lateinit var headerView: RoundImageView

    private lateinit var nickNameEditView: EditText
    private lateinit var nickNameClearView: View
    private lateinit var nickNameCurrentCountView: TextView
    private lateinit var nickNameTotalCountView: TextView

    private lateinit var briefEditView: EditText
    private lateinit var briefClearView: View

    private lateinit var loadingView: LoadingCat

    /**
     * Order matters: the presenter must exist before loadInitialData reads its values, and
     * bindViews must run before setupListeners touches the lateinit views. Missing boolean extras
     * default to true, so an intent without them leaves every field editable and the audit passed.
     */
    override fun onNewCreate(bundle: Bundle?) {
        setContentView(R.layout.activity_edit_profile)

        val canEditHeader = intent.getBooleanExtra(KEY_HEADER_EDITABLE, true)
        val canEditNickName = intent.getBooleanExtra(KEY_NICKNAME_EDITABLE, true)
        val canEditBrief = intent.getBooleanExtra(KEY_BRIEF_EDITABLE, true)
        val auditPassed = intent.getBooleanExtra(KEY_AUDIT_PASSED, true)
        val auditMessage = intent.getStringExtra(KEY_AUDIT_MESSAGE)

        val nickName = intent.getStringExtra(KEY_NICK_NAME)
        val headerUrl = intent.getStringExtra(KEY_HEADER_URL)
        val brief = intent.getStringExtra(KEY_BRIEF)

        presenter = EditProfilePresenter(canEditHeader, canEditNickName, canEditBrief, auditPassed, auditMessage, nickName, headerUrl, brief, this)

        bindViews()
        setupListeners()
        loadInitialData()
    }

    /**
     * Each click first hides the keyboard and clears focus, which also hides the nickname counters
     * and clear buttons through the focus listeners. Header clicks are further filtered by
     * ActivityUtils.isValidClick.
     */
    override fun onClick(v: View?) {
        hideKeyboard()
        val viewId = v?.id
        when (viewId) {
            R.id.back_btn -> finish()
            R.id.save_btn -> onSaveClicked()
            R.id.header_container -> if (ActivityUtils.isValidClick(v)) {
                onHeaderClicked()
            }
            else -> {
            }
        }
    }

    /**
     * Header change takes two results: a RESULT_OK under SELECT_PIC forwards the chosen picture
     * URL to the crop screen under REQUEST_CROP, and a RESULT_OK under REQUEST_CROP passes the
     * cropped path to updateHeader. Any other result, such as a cancel, leaves the header
     * untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.info(TAG, "onActivityResult requestCode = $requestCode, resultCode = $resultCode")
        when (requestCode) {
            SELECT_PIC -> {
                if (resultCode == Activity.RESULT_OK) {
                    // 选择图片
                    val url = data?.getStringExtra("key_select_pic_url")
                    ActivityLauncher.startHeaderCrop(this, url, REQUEST_CROP)
                }
            }
            REQUEST_CROP -> {
                if (resultCode == Activity.RESULT_OK) {
                    // 头像图片结果传回
                    val picPath = data?.getStringExtra("key_header_pic_url")
                    updateHeader(picPath)
                }
            }
        }

    }

    /**
     * Hides the spinner and reloads the header from presenter.getHeaderUrl(), so the preview stops
     * showing the picture that failed to upload.
     */
    override fun onHeaderUploadFailed(headerUrl: String) {
        loadingView.hide()
        PermissionUtil.showToast("头像上传失败啦，重新试试吧")
        ImageLoader.getInstance().loadImage(this, presenter.getHeaderUrl(), headerView)
    }

    /**
     * For nickname and brief, the event carries null when the field text still equals the
     * presenter's value and the new text otherwise; changing only the brief posts (null, newBrief,
     * origHeader, thumbHeader). finishActivity is used so the unsaved-changes check in finish() is
     * skipped.
     */
    override fun onProfileSaved(origHeader: String, thumbHeader: String) {
        loadingView.hide()
        EventBus.getDefault().post(ProfileUpdateEvent(if (presenter.getNickName().contentEquals(nickNameText)) null else nickNameText,
                if (presenter.getBrief().contentEquals(briefText)) null else briefText,
                origHeader, thumbHeader))
        finishActivity()
    }

    /**
     * Shows the server message when it is non-empty, otherwise a generic failure toast; a null
     * errorCode is logged as 0. The screen stays open so the user can retry.
     */
    override fun onProfileUpdateFailed(errorCode: Int?, errorMessage: String?) {
        loadingView.hide()
        if (!TextUtils.isEmpty(errorMessage)) {
            PermissionUtil.showErrorToast(errorMessage)
        } else {
            PermissionUtil.showErrorToast("修改失败")
        }
        LogUtil.error(TAG, "update profile failed ErrorCode = " + (errorCode ?: 0))
    }

    /**
     * Back is ignored while the loading view is visible, which confirmSave causes for the duration
     * of a save.
     */
    override fun onBackPressed() {
        if (loadingView.isHidden()) {
            super.onBackPressed()
        }
    }

    /**
     * Routes closing through an unsaved-changes check: when presenter.hasChanged reports edits,
     * the discard dialog is shown instead of closing. Code that must close unconditionally calls
     * finishActivity.
     */
    override fun finish() {
        if (presenter.hasChanged(nickNameText, briefText)) {
            showDiscardDialog()
        } else {
            finishActivity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.release()
    }

    /**
     * Returns PermissionUtil.checkPermission's result for storage write access. It passes
     * REQUEST_PERMISSION, and a grant under that code opens the picker in
     * onRequestPermissionsResult.
     */
    private val isStorageRavel: Boolean
        get() = PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_PERMISSION,
                resources.getString(R.string.permission_storage_need))

    /**
     * Only the first grant result is read. On denial, a toast appears only when Android reports
     * that no rationale should be shown, as after the user chose not to be asked again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_PERMISSION -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ActivityLauncher.startPicSelect(activity)
            } else {
                val shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (!shouldShow) {
                    PermissionUtil.showToast(R.string.permission_storage)
                }
            }
        }
    }

    /* 绑定页面 */
    private fun bindViews() {
        backBtn = findViewById<View>(R.id.back_btn)
        saveBtn = findViewById<View>(R.id.save_btn)
        backgroundImgView = findViewById<ImageView>(R.id.bg_container)
        headerContainer = findViewById<ViewGroup>(R.id.header_container)
        headerView = findViewById<RoundImageView>(R.id.user_header_pic)

        nickNameEditView = findViewById<EditText>(R.id.nick_name_edit)
        nickNameClearView = findViewById<View>(R.id.nick_name_clear)
        nickNameCurrentCountView = findViewById<TextView>(R.id.nick_name_current_length)
        nickNameTotalCountView = findViewById<TextView>(R.id.nick_name_total_length)

        briefEditView = findViewById<EditText>(R.id.brief_edit)
        briefClearView = findViewById<View>(R.id.brief_clear)

        loadingView = findViewById<LoadingCat>(R.id.loading_view)
    }

    /* 设置监听器 */
    private fun setupListeners() {
        backgroundImgView.setOnClickListener(this)
        backBtn.setOnClickListener(this)
        saveBtn.setOnClickListener(this)
        headerContainer.setOnClickListener(this)

        // Clearing goes through setText, so the text watchers below also see the change and the
        // nickname counter drops to 0.
        nickNameClearView.setOnClickListener { nickNameEditView.setText("") }

        briefClearView.setOnClickListener { briefEditView.setText("") }

        // On focus the counter is seeded with the current length, because the watcher updates it
        // only on later edits.
        nickNameEditView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                BeaconReportUtil.reportClick(BeaconReportBuilder().setPage(this).setModuleId("name").setButtonId("name"))
                nickNameCurrentCountView.visibility = View.VISIBLE
                nickNameTotalCountView.visibility = View.VISIBLE
                nickNameClearView.visibility = View.VISIBLE
                nickNameCurrentCountView.text = nickNameEditView.text.length.toString()
                // Filters are attached on first focus rather than at load, and the setText
                // re-applies the text so the new filters run over it. A preset nickname "a b c"
                // becomes "abc", and a 20-character one is cut to 14.
                if (!lengthFilterApplied) {
                    lengthFilterApplied = true

                    nickNameEditView.filters = nickNameEditView.filters + SpaceFilter + InputFilter.LengthFilter(NICKNAME_LIMIT)

                    nickNameEditView.setText(nickNameEditView.text)
                }
            } else {
                nickNameCurrentCountView.visibility = View.GONE
                nickNameTotalCountView.visibility = View.GONE
                nickNameClearView.visibility = View.GONE
            }
        }

        briefEditView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            briefClearView.visibility = if (hasFocus) View.VISIBLE else View.GONE
            if (hasFocus) {
                BeaconReportUtil.reportClick(BeaconReportBuilder().setPage(this).setModuleId("introduction").setButtonId("introduction"))
            }
        }

        nickNameEditView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                nickNameCurrentCountView.text = s?.length?.toString() ?: "0"
            }
        })

        briefEditView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Truncates instead of filtering: a paste that brings the brief to 40 characters is
            // cut back to its first 38 with the cursor at the end. The setText re-enters this
            // watcher, but the length is then 38, so nothing more is cut.
            override fun afterTextChanged(s: Editable?) {
                if ((s?.length ?: 0) > BRIEF_LIMIT) {
                    PermissionUtil.showToast("超过字数限制")
                    briefEditView.setText(s?.subSequence(0, BRIEF_LIMIT)?.toString())
                    briefEditView.setSelection(BRIEF_LIMIT)
                }
            }
        })
    }

    // 加载背景、头像
    private fun loadInitialData() {
        // The background URL goes straight from the intent to the image view; the presenter is
        // never given it.
        ImageLoader.getInstance().loadImage(this, intent.getStringExtra(KEY_BACKGROUND_URL), backgroundImgView, R.drawable.bg_vpcenter)
        ImageLoader.getInstance().loadImage(this, presenter.getHeaderUrl(), headerView, R.drawable.header_unlogin)

        // Setting text here already fires the watchers, so a brief longer than 38 characters is
        // cut on load.
        nickNameEditView.setText(presenter.getNickName())
        briefEditView.setText(presenter.getBrief())

        // Counters and clear buttons start hidden and appear only when their field gains focus.
        nickNameTotalCountView.visibility = View.GONE
        nickNameCurrentCountView.visibility = View.GONE
        nickNameClearView.visibility = View.GONE
        briefClearView.visibility = View.GONE

        loadingView.setHalfTransparent()
        checkEditableStatus()
    }

    private fun checkEditableStatus() {
        checkNickNameStatus()
        checkBriefStatus()
    }

    // 检查昵称的可编辑性
    private fun checkNickNameStatus() {
        // The edit time limit is checked first and wins over a failed audit; when both apply, only
        // the time-limit hint is used.
        if (!presenter.canEditNickName()) {
            setReadOnlyWithHint(nickNameEditView, resources.getString(R.string.edit_profile_time_limit))
            return
        }
        if (!presenter.isAuditPassed()) {
            // A null audit message falls back to the audit_tips string, which happens when the
            // launcher passed no message.
            val hint = presenter.getAuditMessage() ?: resources.getString(R.string.audit_tips)
            setReadOnlyWithHint(nickNameEditView, hint)
        }
    }

    // 检查简介的可编辑性
    private fun checkBriefStatus() {
        if (!presenter.canEditBrief()) {
            setReadOnlyWithHint(briefEditView, resources.getString(R.string.edit_profile_time_limit))
            return
        }
        if (!presenter.isAuditPassed()) {
            val hint = presenter.getAuditMessage() ?: resources.getString(R.string.audit_tips)
            setReadOnlyWithHint(briefEditView, hint)
        }
    }

    private fun setReadOnlyWithHint(editView: EditText, message: String) {
        // Making the view unfocusable keeps the keyboard from opening, so a tap reaches the click
        // listener and shows the reason instead.
        editView.isFocusable = false
        editView.setOnClickListener { displayMessage(message) }
    }

    private fun displayMessage(message: String) {
        showToast(message)
    }

    private fun showToast(message: String) {
        PermissionUtil.showToast(message)
    }

    // 头像点击
    private fun onHeaderClicked() {
        // Same precedence as for the text fields: time limit, then audit, then storage permission.
        // The picker opens here only when all three pass.
        BeaconReportUtil.reportClick(BeaconReportBuilder().setPage(this).setModuleId("pic").setButtonId("pic"))

        // 检查是否在修改头像的时间限制内
        if (!presenter.canEditHeader()) {
            val message = resources.getString(R.string.edit_profile_time_limit)
            showToast(message)
            return
        }

        // 检查是否在审查期
        if (!presenter.isAuditPassed()) {
            val message = presenter.getAuditMessage() ?: resources.getString(R.string.audit_tips)
            showToast(message)
            return
        }

        if (isStorageRavel) {
            ActivityLauncher.startPicSelect(activity)
        }
    }

    // 保存点击
    private fun onSaveClicked() {
        BeaconReportUtil.reportClick(BeaconReportBuilder().setPage(this).setModuleId("finish").setButtonId("finish"))

        // check
        if (!NetWorkManager.getInstance().isNetworkAvailable()) {
            PermissionUtil.showErrorToast(R.string.net_error)
            return
        }

        if (presenter.hasChanged(nickNameText, briefText)) {
            if (TextUtils.isEmpty(nickNameText)) {
                PermissionUtil.showToast("大人，昵称不能为空")
            } else {
                confirmSave()
            }
        } else {
            finish()
        }
    }

    // 放弃保存对话框
    private fun showDiscardDialog() {
        // The positive button means save: it repeats the network and empty-nickname checks from
        // onSaveClicked and then still asks for confirmation. The negative button leaves without
        // saving.
        DialogHelper.showQuitEditDialog(activity, object : CommonDialog.OnPositiveClickListener {
            override fun onClick() {
                if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                    PermissionUtil.showErrorToast(R.string.net_error)
                    return
                }
                if (TextUtils.isEmpty(nickNameText)) {
                    PermissionUtil.showToast("大人，昵称不能为空")
                } else {
                    confirmSave()
                }
            }
        }, object : CommonDialog.OnNegativeClickListener {
            override fun onClick() {
                finishActivity()
            }
        })
    }

    // 确认保存对话框
    private fun confirmSave() {
        // The loading view shown here blocks back presses until a presenter callback hides it.
        DialogHelper.showSaveProfileDialog(activity, object : CommonDialog.OnPositiveClickListener {
            override fun onClick() {
                presenter.saveProfile(nickNameText, briefText)
                loadingView.show()
            }
        })
    }

    /**
     * Raw nickname text. Spaces are removed by SpaceFilter only once the field has been focused,
     * so an untouched preset nickname keeps its spaces.
     */
    private val nickNameText: String
        get() = nickNameEditView.editableText.toString()

    /**
     * Trims only space characters from both ends, not tabs or newlines: "  hi there  " becomes "hi
     * there", and an all-space string becomes "" because st meets et. The original string is
     * returned when nothing was removed.
     */
    private val briefText: String
        get() {
            val str = briefEditView!!.editableText.toString()
            if (TextUtils.isEmpty(str)) {
                return str
            }
            var st = 0
            var et = str.length
            while (st < et && str[st] == ' ') {
                st++
            }
            while (st < et && str[et - 1] == ' ') {
                et--
            }
            return if (st > 0 || et < str.length) {
                str.substring(st, et)
            } else str
        }

    /**
     * Closes through the base finish, bypassing the unsaved-changes check in the overridden
     * finish.
     */
    private fun finishActivity() {
        super.finish()
    }

    /**
     * Clearing focus first triggers the focus listeners, which hide the nickname counters and both
     * clear buttons before the keyboard is dismissed.
     */
    private fun hideKeyboard() {
        nickNameEditView.clearFocus()
        briefEditView.clearFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * An empty or null crop path is ignored. hasChanged and saveProfile take only text, so the
     * setHeaderPath call below is how the new header reaches the presenter.
     */
    private fun updateHeader(path: String?) {
        if (TextUtils.isEmpty(path)) {
            return
        }

        // 更新头像
        ImageLoader.getInstance().loadImage(this, path, headerView)
        // 重新设置数据
        presenter.setHeaderPath(path!!)
    }

    companion object {
        private const val TAG = "EditProfileActivity"

        private const val KEY_BACKGROUND_URL = "key_background_url"
        private const val KEY_NICKNAME_EDITABLE = "key_nickname_editable"
        private const val KEY_HEADER_EDITABLE = "key_header_editable"
        private const val KEY_BRIEF_EDITABLE = "key_brief_editable"
        private const val KEY_AUDIT_PASSED = "key_audit_passed"
        private const val KEY_AUDIT_MESSAGE = "key_audit_msg"

        private const val KEY_NICK_NAME = "key_nick_name"
        private const val KEY_HEADER_URL = "key_header_url"
        private const val KEY_BRIEF = "key_brief"

        /**
         * SELECT_PIC and REQUEST_CROP are matched in onActivityResult, REQUEST_PERMISSION in
         * onRequestPermissionsResult.
         */
        private const val SELECT_PIC = 100
        private const val REQUEST_CROP = 900
        private const val REQUEST_PERMISSION = 122

        /**
         * NICKNAME_LIMIT is enforced by LengthFilter as text enters the field; BRIEF_LIMIT is
         * enforced by truncation in the brief watcher.
         */
        private const val NICKNAME_LIMIT = 14
        private const val BRIEF_LIMIT = 38

        /**
         * 启动Activity
         * @param context context
         * @param bgUrl 背景图地址
         * @param nickNameText 昵称
         * @param headerUrl 当前头像地址
         * @param briefText 简介
         * @param canEditHeader 可否编辑头像
         * @param canEditNickName 可否编辑昵称
         * @param canEditBrief 可否编辑简介
         * @param auditPassed 是否审核通过
         * @param auditMessage 审核信息
         */
        fun start(
                context: Activity?,
                bgUrl: String?, nickNameText: String?, headerUrl: String?, briefText: String?,
                canEditHeader: Boolean, canEditNickName: Boolean, canEditBrief: Boolean, auditPassed: Boolean,
                auditMessage: String?) {
            // Launch is refused when there is no activity or the background URL is empty. A null
            // brief is stored as "", and the audit message extra is added only when present, so
            // the screen falls back to the audit_tips string.
            if (context == null || TextUtils.isEmpty(bgUrl)) {
                LogUtil.info(TAG, "launch EditPersonalDataActivity Failed!!! Param Error")
                return
            }

            val intent = Intent()
            intent.setClass(context, EditProfileActivity::class.java)
            intent.putExtra(KEY_BACKGROUND_URL, bgUrl)
            intent.putExtra(KEY_HEADER_EDITABLE, canEditHeader)
            intent.putExtra(KEY_NICKNAME_EDITABLE, canEditNickName)
            intent.putExtra(KEY_BRIEF_EDITABLE, canEditBrief)

            intent.putExtra(KEY_NICK_NAME, nickNameText)
            intent.putExtra(KEY_HEADER_URL, headerUrl)
            intent.putExtra(KEY_BRIEF, briefText ?: "")

            intent.putExtra(KEY_AUDIT_PASSED, auditPassed)
            if (auditMessage != null) {
                intent.putExtra(KEY_AUDIT_MESSAGE, auditMessage)
            }
            context.startActivity(intent)
        }
    }

}
