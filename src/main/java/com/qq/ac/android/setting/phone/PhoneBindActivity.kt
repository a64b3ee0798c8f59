/*
 * Runs the screen where a user binds or changes a phone number: enter the number, request a code,
 * enter the 6-digit code, confirm. Input is checked here, then passed to PhoneBindViewModel, and
 * the screen reacts to that view model's LiveData for loading, messages, a sent code, the bind
 * result, benefit data and a close prompt. The countingDown flag is shared by the phone
 * TextWatcher and the countdown timer, so typing cannot re-enable the code button mid-countdown.
 * On success the screen finishes; with benefit data, it finishes and then shows BenefitDialog over
 * the activity beneath.
 */
package com.qq.ac.android.setting.phone

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

import app.ralratix.beacon.ReportTarget
import app.profile.QueryBenefitData
import toast.ToastHelper

import kotlin.jvm.JvmStatic

class PhoneBindActivity : BaseActionBarActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PhoneBindActivity::class.java))
        }

        /**
         * Same as start, but sets the extra that initView reads to show the skip button.
         */
        @JvmStatic
        fun startWithSkip(context: Context) {
            val intent = Intent(context, PhoneBindActivity::class.java)
            intent.putExtra("extra_show_skip", true)
            context.startActivity(intent)
        }
    }

    private lateinit var viewModel: PhoneBindViewModel

    private lateinit var etPhone: EditText
    private lateinit var etCode: EditText
    private lateinit var btnGetCode: TextView
    private lateinit var btnConfirm: TextView
    private lateinit var btnPhoneDelete: ImageView
    private lateinit var pbLoading: ProgressBar
    private lateinit var tvSkip: TextView

    /**
     * True from startCountdown until the timer's onFinish; while true, the phone watcher leaves
     * btnGetCode's state and color untouched.
     */
    private var countingDown = false

    /**
     * Cancelled in onDestroy so no further tick or finish callback writes to this activity's
     * views.
     */
    private var countDownTimer: CountDownTimer? = null

    override val reportPageId: String get() = "PhoneBindingPage"

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.activity_phone_bind)

        viewModel = ViewModelProvider(this).get(PhoneBindViewModel::class.java)

        // The observers write to views assigned in initView, so initView must run before
        // observeViewModel.
        updateTitle()
        initView()
        observeViewModel()
    }

    override fun allowInitSystemBarConfig(): Boolean = true

    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    private fun updateTitle() {
        // If a phone is already bound, the page shows the change-number title and hides the
        // subtitle.
        val isRebind = LoginManager.isPhoneBound()
        val title = if (isRebind) "更换手机号" else "新手机号绑定"
        setTitle(title)
        findViewById<TextView>(ViewIds.tv_title).text = title
        findViewById<TextView>(ViewIds.tv_subtitle).visibility = if (isRebind) View.GONE else View.VISIBLE
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // On a press outside the focused EditText's visible area, focus is cleared and the
        // keyboard hidden; the event is still passed on, so tapping a button with the keyboard
        // open both hides it and clicks the button.
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    view.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun initView() {
        etPhone = findViewById(ViewIds.et_phone)
        etCode = findViewById(ViewIds.et_code)
        btnGetCode = findViewById(ViewIds.btn_get_code)
        btnConfirm = findViewById(ViewIds.btn_confirm)
        btnPhoneDelete = findViewById(ViewIds.btn_phone_delete)
        pbLoading = findViewById(ViewIds.pb_loading)
        tvSkip = findViewById(ViewIds.tv_skip)

        findViewById<ImageView>(ViewIds.btn_back).setOnClickListener { finish() }

        // 手动聚焦并弹起键盘
        etPhone.requestFocus()
        // The keyboard request is posted to the main looper with a 100 ms delay after requestFocus
        // rather than called at once.
        Handler(Looper.getMainLooper()).postDelayed({
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(etPhone, InputMethodManager.SHOW_IMPLICIT)
        }, 100)

        // 按启动参数决定是否显示"跳过"按钮
        val showSkip = intent.getBooleanExtra("extra_show_skip", false)
        tvSkip.visibility = if (showSkip) View.VISIBLE else View.GONE
        // Skip only closes the screen; nothing is bound.
        tvSkip.setOnClickListener { finish() }

        btnPhoneDelete.setOnClickListener { etPhone.setText("") }

        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val phone = s?.toString() ?: ""
                btnPhoneDelete.visibility = if (phone.isNotEmpty()) View.VISIBLE else View.GONE
                // 更新获取验证码按钮状态
                val valid = phone.length == 11
                // During a countdown the button stays disabled; onFinish applies this same rule
                // once the countdown ends.
                if (!countingDown) {
                    btnGetCode.isEnabled = phone.isNotEmpty()
                    btnGetCode.setTextColor(
                        if (valid) android.graphics.Color.parseColor("#73A5E0")
                        else android.graphics.Color.parseColor("#CCCCCC")
                    )
                }
            }
        })

        // 验证码输入监听
        btnConfirm.isEnabled = false
        // Confirm is enabled only at exactly 6 characters; the loading observer also gates it.
        etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString() ?: ""
                btnConfirm.isEnabled = code.length == 6
            }
        })
        btnConfirm.setOnClickListener {
            val phone = etPhone.text?.toString() ?: ""
            val code = etCode.text?.toString() ?: ""
            // A phone must be 11 characters, start with '1' and be all digits (Char.isDigit, which
            // also accepts non-ASCII digits); "1380013800a" fails on the digit test.
            if (phone.length != 11 || !phone.startsWith("1") || !phone.all { it.isDigit() }) {
                ToastHelper.showToast("请输入正确的11位手机号码")
                return@setOnClickListener
            }
            // Repeats the length rule from the code watcher, since the click reads the text
            // directly.
            if (code.length != 6) {
                ToastHelper.showToast("请输入6位验证码")
                return@setOnClickListener
            }
            viewModel.bindPhone(phone, code)
        }

        btnGetCode.setOnClickListener {
            val phone = etPhone.text?.toString() ?: ""
            if (phone.length != 11 || !phone.startsWith("1") || !phone.all { it.isDigit() }) {
                ToastHelper.showToast("请输入正确的11位手机号码")
                return@setOnClickListener
            }
            viewModel.sendVerifyCode(phone)
        }
    }

    /**
     * coolDown is in seconds and comes from the verify-code response.
     */
    private fun startCountdown(coolDown: Int) {
        countingDown = true
        btnGetCode.isEnabled = false
        btnGetCode.setTextColor(android.graphics.Color.parseColor("#CCCCCC"))
        // The label counts from coolDown down by one per tick instead of reading
        // millisUntilFinished; with coolDown 60 the first tick shows "60s", the next "59s".
        var remaining = coolDown
        // Total duration is coolDown seconds at a 1-second interval, e.g. 60 gives 60000 ms.
        countDownTimer = object : CountDownTimer((coolDown * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                btnGetCode.text = "重新发送(${remaining}s)"
                btnGetCode.setTextColor(android.graphics.Color.parseColor("#CCCCCC"))
                remaining--
            }
            // Restores the same enabled and color rule the phone watcher uses, based on the text
            // present when the timer ends.
            override fun onFinish() {
                countingDown = false
                btnGetCode.text = "获取验证码"
                // 倒计时结束：有内容即可点击，满11位才显示高亮色
                val phone = etPhone.text?.toString() ?: ""
                val valid = phone.length == 11
                btnGetCode.isEnabled = phone.isNotEmpty()
                btnGetCode.setTextColor(
                    if (valid) android.graphics.Color.parseColor("#73A5E0")
                    else android.graphics.Color.parseColor("#CCCCCC")
                )
            }
        }.start()
    }

    private fun observeViewModel() {
        // While loading, code entry is locked; afterwards confirm comes back only if the code
        // still has 6 characters.
        viewModel.loadingLiveData.observe(this) { loading ->
            pbLoading.visibility = if (loading) View.VISIBLE else View.GONE
            etCode.isEnabled = !loading
            btnConfirm.isEnabled = !loading && (etCode.text?.length ?: 0) == 6
        }

        viewModel.messageLiveData.observe(this) { msg ->
            if (!msg.isNullOrEmpty()) {
                ToastHelper.showNoticeToast(msg)
                // LiveData hands its latest value again to an observer that becomes active, so
                // clearing it stops the toast repeating; the resulting null is skipped by the
                // check above.
                viewModel.messageLiveData.value = null
            }
        }

        viewModel.verifyCodeLiveData.observe(this) { data ->
            if (data != null) {
                ToastHelper.showToast("验证码已发送")
                startCountdown(data.coolDown)
                // Cleared after use so a re-delivered value does not restart the countdown.
                viewModel.verifyCodeLiveData.value = null
            }
        }

        viewModel.bindResultLiveData.observe(this) { data ->
            if (data != null) {
                // Cleared first so a re-delivery cannot repeat the toast; when the result has a
                // benefit the screen stays open here and only the rebindInfo or prompt observers
                // below finish it.
                viewModel.bindResultLiveData.value = null
                ToastHelper.showToast("手机号绑定成功")
                if (!data.hasBenefit()) {
                    finish()
                }
            }
        }

        viewModel.rebindInfoLiveData.observe(this) { benefitData ->
            if (benefitData != null) {
                viewModel.rebindInfoLiveData.value = null
                finishAndShowBenefit(benefitData)
            }
        }

        // This one is reset to false, not null, so the check compares with true.
        viewModel.promptLiveData.observe(this) { show ->
            if (show == true) {
                viewModel.promptLiveData.value = false
                finish()
            }
        }
    }

    /**
     * Because finish() runs first, this activity reports isFinishing true 300 ms later and is
     * skipped; the dialog goes on the last tracked activity still live. If that is not a
     * FragmentActivity, or none is left, no dialog is shown. The page id comes from ReportTarget,
     * else "".
     */
    private fun finishAndShowBenefit(benefit: QueryBenefitData) {
        // 先关闭当前 Activity，再弹权益弹窗到下层
        finish()
        Handler(Looper.getMainLooper()).postDelayed({
            // 找到当前可用的 Activity 弹窗
            val activities = ActivitiesManager.getActivityRefs()
            val targetActivity = activities
                .lastOrNull { it.get()?.isFinishing == false }
                ?.get()

            if (targetActivity is FragmentActivity) {
                val pageId = if (targetActivity is ReportTarget)
                    targetActivity.reportPageId ?: "" else ""
                // The dialog's callback is empty, so nothing runs here when it fires.
                BenefitDialog.newInstance(benefit, pageId) { }
                    .show(targetActivity.supportFragmentManager, "BenefitDialog")
            }
        }, 300)
    }
}
