/*
 * Shows a phone verification form: the user types an 11-digit number and requests a code, and
 * typing a 4-digit code submits it through IdentityVerifyPresenter. The presenter answers through
 * the IdentityVerifyCallback methods, which hide loading, show toasts and pass outcomes to the
 * VerifyListener set by setListener. After each request, CountdownHandler locks the phone field
 * and the request button for timeLength seconds. The verifying flag is set on submit and cleared
 * by either verify result; while it is set, repeat submits and the delete button are blocked.
 * checkIdentity and checkIdentityWithScene start a separate rights check, whose result arrives in
 * onGetUserRight.
 */
package com.qq.ac.android.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.UserRightResponse
import com.qq.ac.android.bean.httpresponse.VerifyCodeResponse
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.util.AppPrefs
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.utils.InputMethodUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.library.util.MtaUtils
import com.qq.ac.android.library.util.StringUtil
import toast.ToastHelper
import com.qq.ac.android.presenter.IdentityVerifyPresenter
import com.qq.ac.android.view.interfacev.IdentityVerifyCallback

import java.util.regex.Pattern

class IdentityVerifyView : RelativeLayout, IdentityVerifyCallback {

    private val logTag = "IdentityVerifyView"

    private lateinit var title: TextView
    private lateinit var deleteButton: ImageView
    private lateinit var numberPre: TextView
    private lateinit var phoneNumberInput: EditText
    private lateinit var rightIcon: ImageView
    private lateinit var errorText: TextView
    private lateinit var verifyCodeInput: EditText
    private lateinit var getVerifyCodeButton: TextView
    private lateinit var loadContainer: RelativeLayout
    private lateinit var lottieLoading: LottieAnimationView

    /**
     * True from the moment a code is submitted until onVerifyPhoneSuccess or onVerifyPhoneError
     * runs; while it is true, no new code is submitted and the delete button does nothing.
     */
    private var verifying = false

    /**
     * Seconds left before another code may be requested; it starts at timeLength and
     * CountdownHandler decrements it.
     */
    private var countdown = 0

    /**
     * Filled as a side effect of isPhoneNumberValid, so it holds whatever the phone field held at
     * the last check.
     */
    private var phoneNumber = ""
    private var verifyCode = ""

    private lateinit var presenter: IdentityVerifyPresenter
    private lateinit var handler: CountdownHandler

    /**
     * The seconds of lockout after a request, and the exact lengths at which the phone and code
     * watchers act.
     */
    val timeLength = 60
    val phoneNumberLength = 11
    val verifyCodeLength = 4

    private var listener: VerifyListener? = null

    interface VerifyListener {
        fun onTokenInvalid()
        fun onVerifySuccess()
        fun onVerifyFailed()
        fun onPhoneBound()
        fun onClearInput()
    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    /**
     * Inflates the layout into this view, binds the child views, then wires the listeners; both
     * constructors call it, so every field is ready once construction ends.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.dialog_identity_verify, this)
        title = findViewById(R.id.title)
        deleteButton = findViewById(R.id.delete)
        numberPre = findViewById(R.id.numberPre)
        phoneNumberInput = findViewById(R.id.phoneNumber)
        rightIcon = findViewById(R.id.rightIcon)
        errorText = findViewById(R.id.errorText)
        verifyCodeInput = findViewById(R.id.verifyCode)
        getVerifyCodeButton = findViewById(R.id.getVerifyCode)

        loadContainer = findViewById(R.id.loadContainer)
        lottieLoading = findViewById(R.id.lottieLoading)

        presenter = IdentityVerifyPresenter(this)

        setupListeners()

        handler = CountdownHandler()
    }

    fun setupListeners() {
        deleteButton.setOnClickListener {
            if (!verifying) {
                listener?.onClearInput()
            }
        }
        phoneNumberInput.addTextChangedListener(object : TextWatcher {
            // Three states: exactly 11 characters that match the pattern enable the request button
            // and show rightIcon; 11 characters that do not match show errorText instead; any
            // other length disables the button and hides both.
            override fun afterTextChanged(s: Editable) {
                val textLength = s.length
                if (textLength == phoneNumberLength) {
                    if (isPhoneNumberValid()) {
                        getVerifyCodeButton.isEnabled = true
                        getVerifyCodeButton.setTextColor(context.resources.getColor(R.color.text_color_blue))
                        rightIcon.visibility = View.VISIBLE
                        errorText.visibility = View.GONE
                    } else {
                        getVerifyCodeButton.isEnabled = false
                        getVerifyCodeButton.setTextColor(context.resources.getColor(R.color.text_color_c))
                        rightIcon.visibility = View.GONE
                        errorText.visibility = View.VISIBLE
                    }
                } else {
                    getVerifyCodeButton.isEnabled = false
                    getVerifyCodeButton.setTextColor(context.resources.getColor(R.color.text_color_c))
                    rightIcon.visibility = View.GONE
                    errorText.visibility = View.GONE
                }
                // The prefix label turns dark once any digit is typed and grey again when the
                // field is emptied.
                if (textLength > 0) {
                    numberPre.setTextColor(context.resources.getColor(R.color.text_color_3))
                } else {
                    numberPre.setTextColor(context.resources.getColor(R.color.text_color_c))
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        verifyCodeInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val textLength = s.length
                // Fires as soon as the fourth character arrives; isPhoneNumberValid also refreshes
                // phoneNumber from the field just before it is submitted.
                if (textLength == verifyCodeLength && isPhoneNumberValid() && !verifying) {
                    verifyCode = verifyCodeInput.text.toString()
                    if (!StringUtil.isEmpty(phoneNumber) && !StringUtil.isEmpty(verifyCode)) {
                        // With no connection only an error toast is shown; verifying stays false,
                        // so bringing the code back to four characters retries.
                        if (NetWorkManager.getInstance().isConnected()) {
                            verifying = true
                            showLoading()
                            presenter.verifyPhone(phoneNumber, verifyCode)
                            MtaUtils.report("CheckingPage", -1, null, -1, null, -1, "{action:{name:\"valid/post\"}}", null, null)
                        } else {
                            ToastHelper.showError(R.string.net_error)
                        }
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Does nothing for an invalid number; with no connection it only shows a toast, leaving
        // the button enabled and no countdown running.
        getVerifyCodeButton.setOnClickListener {
            if (isPhoneNumberValid()) {
                if (NetWorkManager.getInstance().isConnected()) {
                    countdown = timeLength
                    // The phone field is locked during the countdown so the number cannot change
                    // while a code is pending; getFocusEditor then returns the code field.
                    phoneNumberInput.setFocusable(false)
                    phoneNumberInput.setFocusableInTouchMode(false)
                    getVerifyCodeButton.isEnabled = false
                    getVerifyCodeButton.setTextColor(context.resources.getColor(R.color.text_color_blue))
                    getVerifyCodeButton.text = "${countdown}s"
                    // Clearing the code field drops any earlier code, so the code watcher submits
                    // only after four new characters are typed.
                    verifyCodeInput.setText(null)
                    verifyCodeInput.requestFocus()
                    // Removes any pending tick so that a single chain of one-second messages
                    // drives the countdown.
                    handler.removeMessages(1)
                    handler.sendEmptyMessageDelayed(1, 1000)
                    presenter.requestVerifyCode(phoneNumber)
                    MtaUtils.report("CheckingPage", -1, null, -1, null, -1, "{action:{name:\"valid/get\"}}", null, null)
                } else {
                    ToastHelper.showError(R.string.net_error)
                }
            }
        }
    }

    /**
     * Requires a full match of 11 characters: 1, then 3, 5, 7 or 8, then nine digits. So
     * 13812345678 passes, while 16812345678 or a 10-digit number fails.
     */
    fun isPhoneNumberValid(): Boolean {
        phoneNumber = phoneNumberInput.text.toString()
        return Pattern.matches("^1[3578]\\d{9}", phoneNumber)
    }

    fun setTitle(text: String) {
        if (!StringUtil.isEmpty(text)) {
            title.text = text
        }
    }

    fun showLoading() {
        loadContainer.visibility = View.VISIBLE
        lottieLoading.playAnimation()
    }

    fun hideLoading() {
        lottieLoading.cancelAnimation()
        loadContainer.visibility = View.GONE
    }

    fun setListener(l: VerifyListener) {
        listener = l
    }

    // Counts down once per second until a new verify code may be requested
    inner class CountdownHandler : Handler() {
        /**
         * Example: starting from 60, the button shows 59s after the first second, and each message
         * posts the next one. When countdown reaches 0, the button text is reset, the button is
         * re-enabled and the phone field is unlocked.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                countdown--
                getVerifyCodeButton.text = "${countdown}s"
                if (countdown > 0) {
                    this.sendEmptyMessageDelayed(1, 1000)
                } else {
                    getVerifyCodeButton.text = "获取验证码"
                    getVerifyCodeButton.isEnabled = true
                    phoneNumberInput.setFocusable(true)
                    phoneNumberInput.setFocusableInTouchMode(true)
                    getVerifyCodeButton.setTextColor(context.resources.getColor(R.color.text_color_blue))
                }
            }
        }
    }

    /**
     * Success goes to onVerifySuccess and error code -126 goes to onTokenInvalid. Codes -116, -117
     * or -127 show the server message, if there is one, then call onVerifyFailed; any other code
     * triggers no callback.
     */
    override fun onGetUserRight(response: UserRightResponse) {
        if (response.isSuccess()) {
            listener?.onVerifySuccess()
        } else if (response.getErrorCode() == -126) {
            listener?.onTokenInvalid()
        } else if ((response.getErrorCode() == -116) ||
            (response.getErrorCode() == -117) ||
            (response.getErrorCode() == -127)) {
            if (!StringUtil.isEmpty(response.getMsg())) {
                AppPrefs.showMessage(response.getMsg())
            }
            listener?.onVerifyFailed()
        }
    }

    override fun onGetUserRightError() {
        listener?.onVerifySuccess()
    }

    override fun onGetVerifyCode(response: VerifyCodeResponse) {
        LogUtil.log(logTag, "onGetVerifyCode:${response.code}")
    }

    /**
     * A non-empty server message is shown as it is; otherwise a fixed error text is used.
     */
    override fun onGetVerifyCodeError(error: String?) {
        LogUtil.log(logTag, "onGetVerifyCodeError")
        if (!StringUtil.isEmpty(error)) {
            ToastHelper.showError(error!!)
        } else {
            ToastHelper.showError("获取手机验证码失败")
        }
    }

    /**
     * Clearing verifying and hiding loading, here and in onVerifyPhoneError, opens the code
     * watcher for another submit.
     */
    override fun onVerifyPhoneSuccess() {
        LogUtil.log(logTag, "onVerifyPhoneSuccess")
        verifying = false
        hideLoading()
        listener?.onPhoneBound()
        ToastHelper.showSuccess("已完成手机验证")
    }

    override fun onVerifyPhoneError(error: String?) {
        verifying = false
        hideLoading()
        if (!StringUtil.isEmpty(error)) {
            ToastHelper.showError(error!!)
        } else {
            ToastHelper.showError("验证码错误")
        }
    }

    fun checkIdentity() {
        presenter.checkUserRight(null)
    }

    fun checkIdentityWithScene(scene: String) {
        presenter.checkUserRight(scene)
    }

    /**
     * Acts only while this view is visible, and asks for the soft keyboard 200 ms later on
     * whichever field getFocusEditor picks at that moment.
     */
    fun showKeyboard() {
        if (visibility == View.VISIBLE) {
            getFocusEditor().postDelayed({
                InputMethodUtils.showSoftInputForView(getFocusEditor())
            }, 200)
        }
    }

    /**
     * Returns the phone field while it is focusable, otherwise the code field, which is the case
     * during a countdown.
     */
    fun getFocusEditor(): EditText {
        if (phoneNumberInput.isFocusable) {
            return phoneNumberInput
        } else {
            return verifyCodeInput
        }
    }
}
