/*
 * Runs a screen for editing a user's avatar, nickname and brief, seeded from Intent extras that
 * the companion's Activity.start extension writes. onNewCreate builds an EditProfilePresenter from
 * those extras, then binds views, listeners and initial state in that order, because later steps
 * read the presenter and the lateinit views. Edits stay on screen until a save, from the save
 * button or the exit dialog, passes the network, empty-nickname and login checks, submits through
 * the presenter and shows the loading view. The overridden callbacks hide that view and either
 * post a ProfileUpdateEvent and close, or show an error. Avatar changes go from the picker to
 * HeaderPicCutActivity to uploadHeader through onActivityResult.
 */
package com.qq.ac.android.usercard.view.edit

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
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.usercard.view.UserCardDecorationBg
import com.qq.ac.android.usercard.view.bean.VCenterResponse
import com.qq.ac.android.usercard.view.edit.headerclip.HeaderPicCutActivity
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.image.ImageLoader2
import org.greenrobot.eventbus.EventBus
import app.resource4.CardGameResources
import res.LayoutIds
import res.StringRes
import app.resource4.ViewIds
import toast.ToastHelper
import app.usercard.UserCardDependencyHolder

class EditProfileActivity : BaseActionBarActivity(), View.OnClickListener, EditResultListener {
    private lateinit var backBtn: View
    private lateinit var saveBtn: View
    private lateinit var backgroundImgView: UserCardDecorationBg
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
     * Source of the starting nickname, brief and avatar shown in initView and of every change and
     * editability check; built in onNewCreate before any view setup reads it.
     */
    private lateinit var presenter: EditProfileContract

    /**
     * Guards the one-time addition of the nickname input filters, so gaining focus again does not
     * stack another space filter and length limit.
     */
    private var filtersApplied = false

    /**
     * Closes through the base finish, skipping the unsaved-change check in the overridden finish;
     * used by the success callback and the exit dialog's discard action.
     */
    private fun finishSuper() {
        super.finish()
    }

    /**
     * Must run before bindListeners and initView, which touch these lateinit fields; reading any
     * of them earlier throws UninitializedPropertyAccessException.
     */
    private fun bindViews() {
        backBtn = findViewById(ViewIds.back_btn)
        saveBtn = findViewById(ViewIds.save_btn)
        backgroundImgView = findViewById(ViewIds.bg_container)
        headerContainer = findViewById(ViewIds.header_container)
        headerView = findViewById(ViewIds.user_header_pic)
        nickNameEditView = findViewById(ViewIds.nick_name_edit)
        nickNameClearView = findViewById(ViewIds.nick_name_clear)
        nickNameCurrentCountView = findViewById(ViewIds.nick_name_current_length)
        nickNameTotalCountView = findViewById(ViewIds.nick_name_total_length)
        briefEditView = findViewById(ViewIds.brief_edit)
        briefClearView = findViewById(ViewIds.brief_clear)
        loadingView = findViewById(ViewIds.loading_view)
    }

    private fun initView() {
        // A missing background extra becomes an empty string, while the three theme extras are
        // passed on as possibly null.
        val bgUrl = intent.getStringExtra(KEY_BACKGROUND_URL) ?: ""
        val decorationName = intent.getStringExtra(KEY_THEME_NAME)
        val decorationNo = intent.getStringExtra(KEY_THEME_NO)
        val decorationPic = intent.getStringExtra(KEY_THEME_PIC)
        backgroundImgView.updateDecoration(bgUrl, decorationName, decorationNo, decorationPic)

        ImageLoader2.getInstance().loadWithPlaceholder(this, presenter.signature, headerView, CardGameResources.header_unlogin)
        nickNameEditView.setText(presenter.nickname)
        briefEditView.setText(presenter.brief)

        // Counters and clear buttons start hidden; the focus listeners show them only while the
        // matching field has focus.
        nickNameTotalCountView.visibility = View.GONE
        nickNameCurrentCountView.visibility = View.GONE
        nickNameClearView.visibility = View.GONE
        briefClearView.visibility = View.GONE

        loadingView.setHalfTransparent()

        // Runs last, so a field the presenter rules out is made unfocusable after its text has
        // been filled in.
        checkEditable()
    }

    private fun hideKeyboard() {
        // Clearing focus fires the focus listeners, which hide the nickname counters and both
        // clear buttons before the keyboard is dismissed.
        nickNameEditView.clearFocus()
        briefEditView.clearFocus()
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun bindListeners() {
        backgroundImgView.setOnClickListener(this)
        backBtn.setOnClickListener(this)
        saveBtn.setOnClickListener(this)
        headerContainer.setOnClickListener(this)
        // setText goes through the text watchers, so clearing the nickname drops its counter to 0.
        nickNameClearView.setOnClickListener { nickNameEditView.setText("") }
        briefClearView.setOnClickListener { briefEditView.setText("") }
        nickNameEditView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(this)
                        .withEventType("name")
                        .withCategoryName("name")
                )
                nickNameCurrentCountView.visibility = View.VISIBLE
                nickNameTotalCountView.visibility = View.VISIBLE
                nickNameClearView.visibility = View.VISIBLE

                nickNameCurrentCountView.text = nickNameEditView.text.length.toString()
                // Filters are added on first focus, then the text is set again so they apply to it
                if (!filtersApplied) {
                    filtersApplied = true
                    // Existing filters are kept and the space filter comes before the 14-character
                    // LengthFilter, so spaces are removed before the length is counted.
                    val filters = nickNameEditView.filters +
                        InputFilter { source, start, end, _, _, _ -> filterSpaces(source, start, end) }
                    nickNameEditView.filters = filters + InputFilter.LengthFilter(14)
                    // Setting the same text again runs it through the new filters: a stored
                    // nickname "a b" becomes "ab", and a 20-character one is cut to 14.
                    nickNameEditView.setText(nickNameEditView.text)
                }
            } else {
                nickNameCurrentCountView.visibility = View.GONE
                nickNameTotalCountView.visibility = View.GONE
                nickNameClearView.visibility = View.GONE
            }
        }
        briefEditView.setOnFocusChangeListener { _, hasFocus ->
            briefClearView.visibility = if (hasFocus) View.VISIBLE else View.GONE
            if (hasFocus) {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(this)
                        .withEventType("introduction")
                        .withCategoryName("introduction")
                )
            }
        }
        nickNameEditView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Keeps the count in step with every edit, including clears and the filtered
                // re-set on first focus.
                nickNameCurrentCountView.text = (s?.length ?: 0).toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        briefEditView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Example: pasting until the brief is 40 characters shows the limit toast and
                // replaces the text with its first 38; that setText re-enters this method with
                // length 38, which passes the check, so it does not loop.
                if ((s?.length ?: 0) > BRIEF_MAX_LENGTH) {
                    showToast("超过字数限制")
                    briefEditView.setText(s?.subSequence(0, BRIEF_MAX_LENGTH)?.toString())
                    briefEditView.setSelection(BRIEF_MAX_LENGTH)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    // Removes spaces from nickname input; null keeps the input unchanged
    private fun filterSpaces(source: CharSequence?, start: Int, end: Int): CharSequence? {
        // Returning null tells the InputFilter chain to accept the inserted text as is; otherwise
        // every space is dropped, so inserting "a b" yields "ab".
        if (source != null && source.contains(" ")) {
            return source.replace(" ".toRegex(), "")
        }
        return null
    }
    /**
     * Result of PICK_IMAGE_REQUEST_CODE hands the chosen picture's path and scoped-storage URI to
     * HeaderPicCutActivity; result of HEADER_CUT_REQUEST_CODE hands the cut picture's path to
     * uploadHeader. Cancelled results and other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.debug(TAG, "onActivityResult requestCode = $requestCode, resultCode = $resultCode")
        when (requestCode) {
            PICK_IMAGE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val imagePath = data?.getStringExtra("key_select_pic_url")
                    val imgUriForScopeStorage = data?.getStringExtra("key_select_pic_uri_for_scope_storage")
                    HeaderPicCutActivity.launch(this, imagePath, imgUriForScopeStorage, HEADER_CUT_REQUEST_CODE)
                }
            }

            HEADER_CUT_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val imagePath = data?.getStringExtra("key_header_pic_url")
                    uploadHeader(imagePath)
                }
            }

            else -> {}
        }
    }

    override fun onBackPressed() {
        // While the loading view shows, a submit is in flight, so back presses are swallowed until
        // a result callback hides it.
        if (loadingView.isHidden) {
            super.onBackPressed()
        }
    }

    private fun checkEditable() {
        checkNickNameEditable()
        checkBriefEditable()
    }

    /**
     * Two checks can lock the field: a false isNicknameChanged uses the time-limit text as hint;
     * otherwise a false isNicknameEditable uses presenter.headerUrl, or the audit tips string when
     * that is null. With both true the field stays editable.
     */
    private fun checkNickNameEditable() {
        if (!presenter.isNicknameChanged) {
            val hint = resources.getString(StringRes.edit_profile_time_limit)
            setDisabledWithHint(nickNameEditView, hint)
        } else if (!presenter.isNicknameEditable) {
            val hint = presenter.headerUrl ?: resources.getString(StringRes.audit_tips)
            setDisabledWithHint(nickNameEditView, hint)
        }
    }

    /**
     * Same pattern as checkNickNameEditable, gated first by isBriefEditable and then by
     * isNicknameEditable.
     */
    private fun checkBriefEditable() {
        if (!presenter.isBriefEditable) {
            val hint = resources.getString(StringRes.edit_profile_time_limit)
            setDisabledWithHint(briefEditView, hint)
        } else if (!presenter.isNicknameEditable) {
            val hint = presenter.headerUrl ?: resources.getString(StringRes.audit_tips)
            setDisabledWithHint(briefEditView, hint)
        }
    }

    /**
     * Unfocusable blocks typing and the keyboard while the text stays visible; the click listener
     * still fires, so a tap shows msg as an error toast.
     */
    private fun setDisabledWithHint(text: EditText, msg: String) {
        text.isFocusable = false
        text.setOnClickListener {
            showMessage(msg)
        }
    }

    /**
     * A null or empty path is dropped. Otherwise the cut picture shows at once from the local path
     * and the presenter gets the path; on upload failure onTextChanged2 reloads
     * presenter.signature.
     */
    private fun uploadHeader(headerPath: String?) {
        if (headerPath.isNullOrEmpty()) {
            return
        }
        ImageLoader2.getInstance().load(this, headerPath, headerView)
        presenter.onHeaderPicSelected(headerPath)
    }

    private fun showMessage(string: String) {
        showToast(string)
    }

    override fun onClick(v: View?) {
        // Runs for every click routed here, including the background view, which has no branch
        // below, so tapping it only dismisses the keyboard.
        hideKeyboard()
        when (v?.id) {
            ViewIds.back_btn -> {
                // Goes through the overridden finish, so unsaved edits raise the exit dialog.
                finish()
            }

            ViewIds.header_container -> {
                onHeaderClick()
            }

            ViewIds.save_btn -> {
                onSaveClick()
            }
        }
    }

    private fun onHeaderClick() {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType("pic")
                .withCategoryName("pic")
        )
        // Checked in order: a false isHeaderChanged gives the time-limit toast, a false
        // isNicknameEditable gives headerUrl or the audit tips, and only when both pass is storage
        // permission checked.
        if (!presenter.isHeaderChanged) {
            val timeLimitMessage = resources.getString(StringRes.edit_profile_time_limit)
            showToast(timeLimitMessage)
        } else if (!presenter.isNicknameEditable) {
            val auditMessage = presenter.headerUrl ?: resources.getString(StringRes.audit_tips)
            showToast(auditMessage)
        } else {
            // When this returns false, the selector can still open from onRequestPermissionsResult
            // once a grant arrives under PERMISSION_STORAGE_REQUEST_CODE.
            if (checkStoragePermission()) {
                UserCardDependencyHolder.getDependence().startSelectPic(activity)
            }
        }
    }

    private fun onSaveClick() {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType("finish")
                .withCategoryName("finish")
        )
        if (!NetworkStateManager.getInstance().isConnected) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringRes.net_error))
        } else {
            // The brief is compared after trimming outer spaces. An unchanged profile just closes;
            // a changed one with an empty nickname is refused with a toast.
            if (presenter.isProfileChanged(nickNameText, briefTextTrimmed)) {
                if (TextUtils.isEmpty(nickNameText)) {
                    showToast("大人，昵称不能为空")
                } else {
                    showTimeLimitPromptDialog()
                }
            } else {
                finish()
            }
        }
    }

    private fun showTimeLimitPromptDialog() {
        // Submission happens only inside the login-check callback; the loading view shown there
        // blocks back presses until a result callback hides it.
        UserCardDependencyHolder.getDependence().checkLogin(this.activity) {
            presenter.submitProfile(nickNameText, briefTextTrimmed)
            loadingView.show()
        }
    }

    private fun showExitConfirmDialog() {
        // The first lambda repeats the save path's network and empty-nickname checks before
        // submitting; the trailing lambda discards edits through finishSuper, which avoids
        // reopening this dialog.
        UserCardDependencyHolder.getDependence().showExitEditDialog(this.activity, {
            if (!NetworkStateManager.getInstance().isConnected) {
                ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringRes.net_error))
            } else {
                if (TextUtils.isEmpty(nickNameText)) {
                    showToast("大人，昵称不能为空")
                } else {
                    showTimeLimitPromptDialog()
                }
            }
        }) {
            finishSuper()
        }
    }

    private fun showToast(content: String) {
        ToastHelper.showErrorToast(content)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override val reportPageId: String get() {
        return "EditPage"
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutIds.activity_edit_profile)
        // Boolean extras default to true and the brief to an empty string when absent; audit
        // message, nickname and header URL stay null if not supplied. This activity receives the
        // presenter's results.
        presenter = EditProfilePresenter(
            intent.getBooleanExtra(KEY_HEADER_EDITABLE, true),
            intent.getBooleanExtra(KEY_NICKNAME_EDITABLE, true),
            intent.getBooleanExtra(KEY_BRIEF_EDITABLE, true),
            intent.getBooleanExtra(KEY_AUDIT_PASSED, true),
            intent.getStringExtra(KEY_AUDIT_MSG),
            intent.getStringExtra(KEY_NICK_NAME),
            intent.getStringExtra(KEY_HEADER_URL),
            intent.getStringExtra(KEY_BRIEF) ?: "",
            this
        )
        // Listeners attach before initView fills the fields, so its setText calls reach the
        // watchers: the nickname counter starts at the loaded length, and a loaded brief over 38
        // characters is cut with a toast.
        bindViews()
        bindListeners()
        initView()
    }

    // Brief text with leading and trailing spaces removed
    private val briefTextTrimmed: String
        get() {
            // Only the space character is stripped, not tabs or newlines. Example: "  ab c  "
            // (length 8) moves startIdx to 2, the backward loop passes indices 7 and 6 and stops
            // at 'c', leaving endIdx 6, so the result is "ab c". For "   " startIdx reaches 3, the
            // range 2 downTo 3 is empty, and the result is empty.
            val brief = briefEditView.editableText.toString()
            if (TextUtils.isEmpty(brief)) {
                return brief
            } else {
                val length = brief.length
                var startIdx = 0
                var endIdx = length
                for (char in brief) {
                    if (char == ' ') {
                        startIdx++
                    } else {
                        break
                    }
                }
                for (index in endIdx - 1 downTo startIdx) {
                    if (brief[index] == ' ') {
                        endIdx--
                    } else {
                        break
                    }
                }
                return brief.substring(startIdx, endIdx)
            }
        }

    /**
     * Read as typed; after the first focus the filters have already removed spaces and capped the
     * length.
     */
    private val nickNameText: String
        get() = nickNameEditView.editableText.toString()

    /**
     * Only PERMISSION_STORAGE_REQUEST_CODE is handled. A grant opens the picture selector; on
     * denial the storage toast appears only when Android says no rationale should be shown, as
     * after a permanent denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PERMISSION_STORAGE_REQUEST_CODE) {
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                UserCardDependencyHolder.getDependence().startSelectPic(activity)
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showToast(FrameworkApplication.getInstance().getString(StringRes.permission_storage))
                }
            }
        }
    }

    /**
     * Each text field goes into ProfileUpdateEvent as null when it equals the presenter's starting
     * value, so receivers can skip unchanged fields; both header URLs pass as given. finishSuper
     * then closes without the change check.
     */
    override fun onPairChanged(origHeader: String, thumbHeader: String) {
        loadingView.hide()
        EventBus.getDefault().post(
            ProfileUpdateEvent(
                if (presenter.nickname.contentEquals(nickNameText)) null else nickNameText,
                if (presenter.brief.contentEquals(briefTextTrimmed)) null else briefTextTrimmed,
                origHeader,
                thumbHeader
            )
        )
        finishSuper()
    }

    /**
     * Replaces the locally shown crop from uploadHeader with presenter.signature after the failure
     * toast.
     */
    override fun onTextChanged2(headerUrl: String) {
        loadingView.hide()
        showToast("头像上传失败啦，重新试试吧")
        ImageLoader2.getInstance().load(this, presenter.signature, headerView)
    }

    /**
     * Every close request except finishSuper passes through here; with changes pending, the exit
     * dialog decides between saving and discarding.
     */
    override fun finish() {
        if (presenter.isProfileChanged(nickNameText, briefTextTrimmed)) {
            showExitConfirmDialog()
        } else {
            finishSuper()
        }
    }

    private fun checkStoragePermission(): Boolean {
        return ToastHelper.requestPermissionWithToast(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            PERMISSION_STORAGE_REQUEST_CODE,
            resources.getString(StringRes.permission_storage_need)
        )
    }

    /**
     * Shows the server message when present, else a generic failure toast, and logs a null code as
     * 0. The screen stays open with the edits kept.
     */
    override fun onResultChanged(errorCode: Int?, errorMessage: String?) {
        loadingView.hide()
        if (!errorMessage.isNullOrEmpty()) {
            ToastHelper.showNoticeToast(errorMessage)
        } else {
            ToastHelper.showNoticeToast("修改失败")
        }
        LogUtil.error(TAG, "update profile failed ErrorCode = ${errorCode ?: 0}")
    }

    companion object {
        /**
         * Enforced by the brief watcher; the nickname limit of 14 is set separately in its
         * LengthFilter.
         */
        private const val BRIEF_MAX_LENGTH = 38
        private const val TAG = "EditProfileActivity"
        /**
         * Matched in onActivityResult and onRequestPermissionsResult.
         */
        private const val PICK_IMAGE_REQUEST_CODE = 100
        private const val HEADER_CUT_REQUEST_CODE = 900
        private const val PERMISSION_STORAGE_REQUEST_CODE = 122

        /**
         * Written by start and read by onNewCreate and initView; both sides must use the same
         * names.
         */
        private const val KEY_BACKGROUND_URL = "key_background_url"
        private const val KEY_HEADER_EDITABLE = "key_header_editable"
        private const val KEY_NICKNAME_EDITABLE = "key_nickname_editable"
        private const val KEY_BRIEF_EDITABLE = "key_brief_editable"
        private const val KEY_NICK_NAME = "key_nick_name"
        private const val KEY_HEADER_URL = "key_header_url"
        private const val KEY_BRIEF = "key_brief"
        private const val KEY_AUDIT_PASSED = "key_audit_passed"
        private const val KEY_AUDIT_MSG = "key_audit_msg"
        private const val KEY_THEME_NAME = "key_theme_name"
        private const val KEY_THEME_NO = "key_theme_no"
        private const val KEY_THEME_PIC = "key_theme_pic"

        /**
         * Launches the screen from any Activity with a user's profile data and edit flags. A null
         * introduce is written as an empty string, and a null audit message is left out, so the
         * reader then gets null.
         */
        fun Activity.start(
            data: VCenterResponse.Data,
            headerEditable: Boolean,
            nicknameEditable: Boolean,
            briefEditable: Boolean,
            auditPassed: Boolean,
            auditMsg: String?
        ) {
            val intent = Intent()
            intent.setClass(this, EditProfileActivity::class.java)
            intent.putExtra(KEY_BACKGROUND_URL, data.backgroundImage)
            intent.putExtra(KEY_HEADER_EDITABLE, headerEditable)
            intent.putExtra(KEY_NICKNAME_EDITABLE, nicknameEditable)
            intent.putExtra(KEY_BRIEF_EDITABLE, briefEditable)
            intent.putExtra(KEY_NICK_NAME, data.nickName)
            intent.putExtra(KEY_HEADER_URL, data.qqHead)
            intent.putExtra(KEY_BRIEF, data.introduce ?: "")
            intent.putExtra(KEY_AUDIT_PASSED, auditPassed)
            intent.putExtra(KEY_THEME_NAME, data.themeName)
            intent.putExtra(KEY_THEME_NO, data.themeNo)
            intent.putExtra(KEY_THEME_PIC, data.themePic)
            auditMsg?.let { intent.putExtra(KEY_AUDIT_MSG, it) }
            startActivity(intent)
        }
    }

    override fun onUserInteraction() {
        // Notifies SilentCallMonitor of each user interaction before the base handling.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
