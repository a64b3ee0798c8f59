/*
 * Shared logic for a screen where a teen-mode password is typed into a PWDInputView and then
 * confirmed. Subclasses supply the length rule (isPwdValid) and the confirm action (onPwdConfirm).
 * Input flows from the view's listener into isPwdValid, then into onPwdInputValid or
 * onPwdInputInvalid, which keep pwd and the confirm button's alpha in step. The layout is inflated
 * and wired only once per instance; later view creations reuse the same root and skip setup. The
 * fragment stays registered on EventBus from onCreate to onDestroy, so an expired login can clear
 * the typed input.
 */
package com.qq.ac.android.teen.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.qq.ac.android.eventbus.event.LoginExpireEvent
import res.AnimRes
import app.res.ColorRes2
import res.LayoutIds
import app.res.ViewIds
import com.qq.ac.android.teen.customview.PWDInputView
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class TeenPWDBaseFragment : ComicBaseFragment() {
    /**
     * Views are looked up once in onViewCreated and exposed read-only, so subclasses can change
     * their text, visibility and listeners.
     */
    var backView: View? = null
        private set
    var pwdInput: PWDInputView? = null
        private set
    var navController: NavController? = null
        private set
    var title1: TextView? = null
        private set
    var subTitle: TextView? = null
        private set
    private var des: TextView? = null
    var confirmBtn: TextView? = null
        private set
    var modifyBtn: TextView? = null
        private set
    var forgetBtn: TextView? = null
        private set
    var opGroup: View? = null
        private set

    private lateinit var root: View
    /**
     * Set only at the end of the first onViewCreated; onCreateView and onViewCreated both check
     * it, so inflation and listener setup happen once per fragment instance.
     */
    var inited = false
        private set

    /**
     * Holds the last complete input that passed isPwdValid, or is empty; the confirm click handler
     * ignores clicks while it is empty.
     */
    var pwd = ""
        private set

    /**
     * Slide-in and slide-out animations for forward moves and back-stack pops, exposed so
     * subclasses can pass them when they navigate.
     */
    var navOptions: NavOptions? = NavOptions.Builder()
        .setEnterAnim(AnimRes.slide_right_in)
        .setExitAnim(AnimRes.slide_left_out)
        .setPopEnterAnim(AnimRes.slide_left_in)
        .setPopExitAnim(AnimRes.slide_right_out)
        .build()
        private set

    fun hideBackView() {
        backView?.isVisible = false
    }

    abstract fun isPwdValid(password: String): Boolean

    /**
     * 密码输入格式合法
     */
    open fun onPwdInputValid(pwd: String) {
        // Stores the accepted input so a later confirm click can hand it to onPwdConfirm.
        this.pwd = pwd
        confirmBtn?.alpha = 1f
    }

    /**
     * 密码输入格式不合法
     */
    open fun onPwdInputInvalid() {
        this.pwd = ""
        // Restores the normal subtitle colour, undoing the red that setSubTitleError applies.
        subTitle?.setTextColor(resources.getColor(ColorRes2.text_color_9))
        confirmBtn?.alpha = 0.3f
    }

    fun setTitle(title: String) {
        // Changes the confirm button's label; title1 is set by setTitle1 instead.
        confirmBtn?.text = title
    }

    fun setDes(des: String) {
        this.des?.text = des
        // The description view only becomes visible once text has been given to it.
        this.des?.visibility = View.VISIBLE
    }

    fun setSubTitle(subTitle: String) {
        this.subTitle?.text = subTitle
    }

    fun setTitle1(title: String) {
        title1?.text = title
    }

    fun setSubTitleError(msg: String) {
        subTitle?.text = msg
        subTitle?.setTextColor(resources.getColor(ColorRes2.ff613e))
    }

    abstract fun onPwdConfirm(pwd: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Checked first because EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (!inited) {
            // On later calls the same root view is returned without being inflated again, so its
            // state and listeners carry over.
            root = inflater.inflate(LayoutIds.fragment_teen_pwd_base, container, false)
        }
        return root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginExpire(data: LoginExpireEvent) {
        // Runs on the main thread because it touches a view; only an event whose expire flag is
        // set clears the input.
        if (data.expire) {
            pwdInput?.setPWD("")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is already bound, and rebinding would attach duplicate listeners.
        if (inited) {
            return
        }
        navController = NavHostFragment.findNavController(this)
        pwdInput = root.findViewById(ViewIds.pwd_input)
        confirmBtn = root.findViewById(ViewIds.btn)
        title1 = root.findViewById(ViewIds.title1)
        subTitle = root.findViewById(ViewIds.title2)
        des = root.findViewById(ViewIds.pwd_des)
        opGroup = root.findViewById(ViewIds.pwd_op_group)
        modifyBtn = root.findViewById(ViewIds.pwd_modify)
        forgetBtn = root.findViewById(ViewIds.pwd_forget)
        backView = root.findViewById(ViewIds.back)

        // The button starts dimmed and only becomes fully opaque after a valid complete input.
        confirmBtn?.alpha = 0.3f

        //输入框回调
        pwdInput?.setIPWD(object : PWDInputView.PwdInputListener {
            override fun onInputChanged() {
                // Any edit clears pwd and dims the button, so a half-edited value can never be
                // confirmed.
                onPwdInputInvalid()
            }

            override fun onInputComplete(pwd: String) {
                // For example, a complete input of the wrong length goes to onPwdInputInvalid,
                // leaving pwd empty and the button at 0.3.
                if (isPwdValid(pwd)) {
                    onPwdInputValid(pwd)
                } else {
                    onPwdInputInvalid()
                }
            }
        })

        confirmBtn?.setOnClickListener {
            if (!TextUtils.isEmpty(pwd)) {
                onPwdConfirm(pwd)
            }
        }

        backView?.setOnClickListener {
            // Moves to the previous navigation destination.
            navController?.navigateUp()
        }

        inited = true
    }
}
