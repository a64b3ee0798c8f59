/*
 * Shows a dialog that takes an 11-digit phone number, asks the presenter to send a code, and
 * submits the phone and code on its own once four code characters are typed. Each edit of the
 * phone field enables the get-code button only when the number matches the phone pattern. A click
 * locks the phone field and starts a 60-second countdown driven by messages to the handler.
 * Submitting sets isSubmitting and shows a loading overlay; the presenter callbacks
 * onCodeCountdown and onCodeError clear that flag, and onCodeCountdown also dismisses the dialog.
 * Views are bound in onCreateView, so the listeners and callbacks rely on it having run first.
 */
package com.qq.ac.android.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.httpresponse.VerifyCodeResponse
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.presenter.VerifyCodePresenter
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.StringFormatUtils
import toast.ToastHelper
import ui.view.VerifyCodeView

import java.util.regex.Pattern

class VerifyPhonePhoneDialog: DialogFragment(), VerifyCodeView {
    companion object Factory {
        /**
         * Stores title under the key "title" in the arguments bundle, so onCreate can read it
         * back, even after the system recreates the fragment.
         */
        fun newInstance(title: String?): VerifyPhonePhoneDialog {
            val fragment = VerifyPhonePhoneDialog()
            val args = Bundle()
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

    private val tag = "IdentityVerifyView"

    /* 页面元素 */
    private var title: String? = "手机验证"
    private lateinit var titleView: TextView
    private lateinit var deleteView: ImageView
    private lateinit var numberPreView: TextView
    private lateinit var phoneNumberEdit: EditText
    private lateinit var rightIconView: ImageView
    private lateinit var errorTextView: TextView
    private lateinit var verifyCodeEdit: EditText
    private lateinit var getVerifyCodeView: TextView
    private lateinit var loadContainer: RelativeLayout
    private lateinit var lottieLoading: LottieAnimationView

    private lateinit var presenter: VerifyCodePresenter
    /**
     * Holds the text last read by isPhoneValid and is rewritten on every check, so a code request
     * or submit sends whatever the phone field holds at that moment.
     */
    private var phone = ""
    private var verifyCodeText = ""
    /**
     * Set when a code is submitted and cleared by either presenter callback; while it is set, the
     * delete button does nothing and a four-character edit does not submit again.
     */
    private var isSubmitting = false
    private var countdown = 0
    private val COUNTDOWN_SECONDS = 60
    private val PHONE_LENGTH = 11
    private val VERIFY_CODE_LENGTH = 4

    /**
     * Each message with what 1 lowers countdown and shows it, e.g. 60 becomes 59 and the button
     * reads "59s". It reposts itself one second later until countdown reaches 0, then restores the
     * button and unlocks the phone field. A tick that arrives while the dialog is not showing is
     * dropped without a repost, which ends the chain.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                if (dialog != null && dialog!!.isShowing) {
                    countdown--
                    getVerifyCodeView.text = countdown.toString() + "s"
                    if (countdown > 0) {
                        sendEmptyMessageDelayed(1, 1000)
                    } else {
                        getVerifyCodeView.text = "获取验证码"
                        getVerifyCodeView.isEnabled = true
                        phoneNumberEdit.isFocusable = true
                        phoneNumberEdit.isFocusableInTouchMode = true
                        getVerifyCodeView.setTextColor(resources.getColor(ColorRes2.text_color_blue))
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the default title; when no argument was given it becomes null, and onCreateView
        // then keeps the layout's own title text.
        title = arguments?.getString("title")
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar)
        // With isCancelable false, back presses and outside touches do not close the dialog; only
        // the delete button or a successful verification does.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.dialog_identity_verify, null)

        /* 绑定 view */
        titleView = view.findViewById(ViewIds.title)
        deleteView = view.findViewById(ViewIds.delete)
        numberPreView = view.findViewById(ViewIds.numberPre)
        phoneNumberEdit = view.findViewById(ViewIds.phoneNumber)
        rightIconView = view.findViewById(ViewIds.rightIcon)
        errorTextView = view.findViewById(ViewIds.errorText)
        verifyCodeEdit = view.findViewById(ViewIds.verifyCode)
        getVerifyCodeView = view.findViewById(ViewIds.getVerifyCode)
        loadContainer = view.findViewById(ViewIds.loadContainer)
        lottieLoading = view.findViewById(ViewIds.lottieLoading)

        /* 初始化处理 */
        if (!TextUtils.isEmpty(title)) {
            titleView.text = title
        }
        presenter = VerifyCodePresenter(this)
        // A transparent window background lets the layout draw the dialog's visible shape, and
        // adjust-resize shrinks the window above the soft keyboard.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        /* 初始化 listener */
        initListeners()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending ticks, so the handler does not write to views of a destroyed view
        // hierarchy.
        handler.removeCallbacksAndMessages(null)
    }

    private fun onDeleteClick(view: View) {
        if (!isSubmitting) {
            dismissAllowingStateLoss()
        }
    }

    private fun onGetVerifyCodeClick(view: View?) {
        if (isPhoneValid()) {
            if (!NetworkStateManager.getInstance().isConnected) {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
            } else {
                // The button and phone field are locked before the request goes out. Only the end
                // of the countdown unlocks them, so a failed request still waits out the full 60
                // seconds.
                countdown = COUNTDOWN_SECONDS
                phoneNumberEdit.isFocusable = false
                phoneNumberEdit.isFocusableInTouchMode = false
                getVerifyCodeView.isEnabled = false
                getVerifyCodeView.setTextColor(resources.getColor(ColorRes2.text_color_blue))
                getVerifyCodeView.text = countdown.toString() + "s"
                // Clearing the code fires the code watcher with length 0, which never submits.
                verifyCodeEdit.setText(null)
                verifyCodeEdit.requestFocus()
                // Removing any queued tick first keeps a single tick chain running; two chains
                // would lower countdown by two each second.
                handler.removeMessages(1)
                handler.sendEmptyMessageDelayed(1, 1000)
                presenter.requestVerifyCode(phone)
            }
        }
    }


    private fun showLoading() {
        loadContainer.visibility = View.VISIBLE
        lottieLoading.playAnimation()
    }

    private fun hideLoading() {
        lottieLoading.cancelAnimation()
        loadContainer.visibility = View.GONE
    }

    /**
     * Shows the presenter's message as an error toast, or a fixed text when the message is null or
     * empty.
     */
    override fun onCodeSent(message: String?) {
        LogUtil.debug(tag,"onGetVerifyCodeError")
        if (!StringFormatUtils.isEmptyOrNull(message)) {
            ToastHelper.showErrorToast(message!!)
        } else {
            ToastHelper.showErrorToast("获取手机验证码失败")
        }
    }

    /**
     * Only logs the response code; the countdown and field states are not changed here.
     */
    override fun showVerifyCode(response: VerifyCodeResponse) {
        LogUtil.debug(tag,"onGetVerifyCode:${response.code}")
    }

    /** 在监听器中进行请求 */
    fun initListeners() {
        /* 删除按钮 */
        deleteView.setOnClickListener { view -> onDeleteClick(view) }

        /* 手机号码输入框 */
        phoneNumberEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val len = s.length
                // Validity is checked only at exactly phoneLength characters. "13812345678" passes
                // and shows the right icon. "12812345678" fails and shows the error text. Any
                // other length hides both and disables the button.
                if (len == phoneLength) {
                    if (isPhoneValid()) {
                        getVerifyCodeView.isEnabled = true
                        getVerifyCodeView.setTextColor(resources.getColor(ColorRes2.text_color_blue))
                        rightIconView.visibility = View.VISIBLE
                        errorTextView.visibility = View.GONE
                    } else {
                        getVerifyCodeView.isEnabled = false
                        getVerifyCodeView.setTextColor(resources.getColor(ColorRes2.text_color_c))
                        rightIconView.visibility = View.GONE
                        errorTextView.visibility = View.VISIBLE
                    }
                } else {
                    getVerifyCodeView.isEnabled = false
                    getVerifyCodeView.setTextColor(resources.getColor(ColorRes2.text_color_c))
                    rightIconView.visibility = View.GONE
                    errorTextView.visibility = View.GONE
                }
                // The prefix color only tracks whether anything has been typed, not whether the
                // number is valid.
                if (len > 0) {
                    numberPreView.setTextColor(resources.getColor(ColorRes2.text_color_3))
                } else {
                    numberPreView.setTextColor(resources.getColor(ColorRes2.text_color_c))
                }
            }
        })

        /* 验证码输入框 */
        verifyCodeEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Submits when the field reaches verifyCodeLength (4) characters, the current
                // phone passes, and no submit is pending. When offline, a toast appears and
                // isSubmitting stays false, so editing the code back to four characters tries
                // again.
                if (s.length == verifyCodeLength && isPhoneValid() && !isSubmitting) {
                    verifyCodeText = verifyCodeEdit.text.toString()
                    if (!StringFormatUtils.isEmptyOrNull(phone) && !StringFormatUtils.isEmptyOrNull(verifyCodeText)) {
                        if (!NetworkStateManager.getInstance().isConnected) {
                            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
                        } else {
                            isSubmitting = true
                            showLoading()
                            presenter.submitVerifyCode(phone, verifyCodeText)
                        }
                    }
                }
            }
        })

        /* 获取手机验证码 */
        getVerifyCodeView.setOnClickListener { onGetVerifyCodeClick(it) }
    }

    /**
     * Besides returning the result, this refreshes phone, and the get-code and submit paths depend
     * on that.
     */
    fun isPhoneValid(): Boolean {
        phone = phoneNumberEdit.text.toString()
        return isValidPhone(phone)
    }

    fun isValidPhone(string: String): Boolean {
        // Pattern.matches needs the whole string to match: a 1, one digit from 3 to 9, then nine
        // more digits, 11 in all. "13912345678" matches; "1391234567" and "13912345678x" do not.
        val regex = "^1[3-9]\\d{9}"
        return Pattern.matches(regex, string)
    }

    /**
     * This is the success path: the flag is cleared and the overlay hidden before the dialog is
     * dismissed.
     */
    override fun onCodeCountdown() {
        LogUtil.debug(tag,"onVerifyPhoneSuccess")
        isSubmitting = false
        hideLoading()
        ToastHelper.showDefaultToast("已完成手机验证")
        dismiss()
    }
    val phoneLength: Int
        get() = PHONE_LENGTH

    /**
     * The code text stays in the field, so another submit needs its length to leave 4 and return
     * to it. Clearing isSubmitting here allows that, and it also re-enables the delete button.
     */
    override fun onCodeError(message: String?) {
        isSubmitting = false
        hideLoading()
        if (!StringFormatUtils.isEmptyOrNull(message)) {
            ToastHelper.showErrorToast(message!!)
        } else {
            ToastHelper.showErrorToast("验证码错误")
        }
    }

    val verifyCodeLength: Int
        get() = VERIFY_CODE_LENGTH
}
