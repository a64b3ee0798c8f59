/*
 * Verifies the current password, then runs an action chosen by the type argument. Types 2 and 3
 * ask TeenStatePresenter to switch mode (to 3 and to 2), type 4 posts a TimeVerifyEvent, and type
 * 5 quits the curfew; types 4 and 5 then close the activity. Input flows from onPwdConfirm to
 * savePassword and then to TeenPwdPresenter.verifyPwd, whose onSuccess and onFail come back here.
 * The mode switch answers through onTeenStateChanged or onSwitchFailed. Types 4 and 5 also replace
 * the page texts, hide the back view and tag every report with a lock tag. State 1 from the shared
 * TeenPwdModel empties the input.
 */
package com.qq.ac.android.teen.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.ralratix.beacon.ViewEventListener
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.teen.bean.TeenStateData
import com.qq.ac.android.teen.manager.CurfewManager
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.teen.presenter.TeenPwdPresenter
import com.qq.ac.android.teen.presenter.TeenStatePresenter
import teenview.PwdInputListener
import contract.TeenPwdArgs
import teenview.TeenStateListener
import app.teen.TimeVerifyEvent
import org.greenrobot.eventbus.EventBus
import teen.pwdrule.ConfigValues
import res.R
import locator.ServiceLocator as ServiceRouter
import toast.ToastHelper

class TeenPWDVerifyFragment : TeenPWDBaseFragment(), PwdInputListener, TeenStateListener {
    private val presenter = TeenPwdPresenter(this)
    private val statePresenter = TeenStatePresenter(this)
    /**
     * Holds the last confirmed input so that onVerifySuccess can send the same password with the
     * mode change.
     */
    private var inputPassword: String = ""

    override fun onSwitchFailed() {
        ToastHelper.showNoticeToast("切换模式失败，请重试")
    }

    /**
     * A null data or any other state is ignored and the page stays open; both handled states hide
     * the keyboard before finishing the activity.
     */
    override fun onTeenStateChanged(data: TeenStateData?) {
        when (data?.state) {
            TeenStateData.TEEN_OPEN -> {
                pwdInput?.hideKeyboard()
                TeenManager.openTeenMode()
                activity?.finish()
            }

            TeenStateData.TEEN_CLOSE -> {
                pwdInput?.hideKeyboard()
                TeenManager.closeTeenMode()
                activity?.finish()
            }
        }
    }

    override val reportPageId: String
        get() = "TeenagerCheck2Page"
    private val emptyText = ""
    private val timeLockTag: String = "time_lock"
    private val nightLockTag: String = "night_lock"

    /**
     * The shared singleton is kept so that its pwdData can be observed in onCreateView.
     */
    private val pwdModel: TeenPwdModel = TeenPwdModel

    /**
     * The to_lock event is reported on every confirm, before the verification result is known.
     */
    override fun onPwdConfirm(pwd: String) {
        reportToLock()
        savePassword(pwd)
    }

    // Acts on the verified password according to the page type in the arguments
    private fun onVerifySuccess() {
        // Type 1, any other value or missing arguments match no branch, so nothing happens after a
        // successful check.
        when (arguments?.get(TeenPwdArgs.ArgKeys.typeKey())) {
            2 -> {
                statePresenter.changeTeenMode(inputPassword, 3)
            }

            3 -> {
                statePresenter.changeTeenMode(inputPassword, 2)
            }

            4 -> {
                exitTeenMode()
            }

            5 -> {
                CurfewManager.quitCurfew()
                activity?.finish()
            }
        }
    }

    /**
     * Types 4 and 5 map to the time and night lock tags; any other type, or no type, gives an
     * empty tag.
     */
    private fun getLockTag(): String {
        return when (arguments?.get(TeenPwdArgs.ArgKeys.typeKey())) {
            4 -> {
                timeLockTag
            }
            5 -> {
                nightLockTag
            }
            else -> {
                emptyText
            }
        }
    }

    /**
     * The action name goes in the category and the lock tag in the event type; for example, forget
     * on a type 5 page reports forget_pwd with night_lock.
     */
    private fun reportEvent(eventType: String, lockTag: String) {
        ServiceRouter.getService(ViewEventListener::class.java).onClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(lockTag)
                .withCategoryName(eventType)
        )
    }

    private fun reportForgetPwd() {
        reportEvent("forget_pwd",getLockTag())
    }

    private fun reportToLock() {
        reportEvent("to_lock",getLockTag())
    }

    override fun onPwdInputInvalid() {
        super.onPwdInputInvalid()
        subTitle?.text = getString(R.string.input_pwd_verify_identiry)
    }

    /**
     * Like the modify screen, this accepts either configured length so that older shorter
     * passwords still verify.
     */
    override fun isPwdValid(pwd: String): Boolean {
        return pwd.length == ConfigValues.INSTANCE.getLevelThree() || pwd.length == ConfigValues.INSTANCE.getLevelTwo()
    }

    private fun savePassword(pwd: String) {
        inputPassword = pwd
        presenter.verifyPwd(inputPassword)
    }

    override fun onFail(msg: String?) {
        showError(msg)
    }

    override fun onSuccess() {
        onVerifySuccess()
    }

    private fun showError(msg: String?) {
        if (msg == null) {
            setSubTitleError(getString(R.string.net_err))
        } else {
            setSubTitleError(msg)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // opGroup is shown only on this screen and exposes the modify and forget buttons.
        opGroup?.isVisible = true
        title1?.text = getString(R.string.verify_identity)
        subTitle?.text = getString(R.string.input_pwd_verify_identiry)
        subTitle?.setTextColor(resources.getColor(R.color.text_color_9))
        // Runs after the default titles are set, so types 4 and 5 overwrite them, and it hides the
        // back view for those types.
        setupTexts()
        modifyBtn?.setOnClickListener {
            onModifyClick(it)
        }
        forgetBtn?.setOnClickListener {
            onForgetClick(it)
        }
        backView?.setOnClickListener {
            onBackClick(it)
        }
        // Exposure is reported each time the view is created, tagged with the lock tag for the
        // current type.
        reportPageShow()
    }

    private fun reportPageShow() {
        ServiceRouter.getService(ViewEventListener::class.java).onExposure(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(getLockTag())
        )
    }

    private fun setupTexts() {
        when (arguments?.get(TeenPwdArgs.ArgKeys.typeKey())) {
            4 -> {
                val title = resources.getString(R.string.teen_time_title)
                setTitle1(title)
                val timeSubTitle = resources.getString(R.string.teen_time_subtitle)
                setSubTitle(timeSubTitle)
                val timeDes = resources.getString(R.string.teen_time_clock_des)
                setDes(timeDes)

                val verifyText = resources.getString(R.string.teen_verify_text)
                setTitle(verifyText)
                hideBackView()
            }
            5 -> {
                val title = resources.getString(R.string.teen_time_title)
                setTitle1(title)
                val timeSubTitle = resources.getString(R.string.teen_time_subtitle)
                setSubTitle(timeSubTitle)
                val timeDes = resources.getString(R.string.teen_curfew_des)
                setDes(timeDes)

                val verifyText = resources.getString(R.string.teen_verify_text)
                setTitle(verifyText)
                hideBackView()
            }
        }
    }

    private fun onForgetClick(it: View) {
        reportForgetPwd()
        // The forget screen opens with an empty bundle, so the page type is not passed on.
        navController?.navigate(R.id.action_verify_forget, Bundle(), navOptions)
    }

    private fun onModifyClick(it: View) {
        // The page type is forwarded so that the modify and setting screens can carry it on; a
        // missing key gives 0, and 1 is used only when arguments is null.
        navController?.navigate(
            R.id.action_verify_modify,
            bundleOf(TeenPwdArgs.ArgKeys.typeKey() to (arguments?.getInt(TeenPwdArgs.ArgKeys.typeKey())
                ?: 1)), navOptions
        )
        reportAlterPwd()
    }

    private fun reportAlterPwd() {
        reportEvent("alter_pwd",getLockTag())
    }

    private fun onBackClick(view: View) {
        // navigateUp returns false when the graph has no earlier destination, and then the back
        // view closes the whole activity.
        if (navController?.navigateUp() != true) {
            pwdInput?.hideKeyboard()
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The guard stops duplicate observers when the view is recreated. The fragment is the
        // lifecycle owner, so the observer lasts as long as the fragment.
        if (!inited) {
            pwdModel.pwdData.clearState()
            pwdModel.pwdData.observe(this) {
                onPwdStateChanged(it)
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Only state 1 is handled: it clears the typed password and dims the confirm button; other
     * values and null are ignored.
     */
    private fun onPwdStateChanged(state: Int?) {
        when (state) {
            1 -> {
                pwdInput?.setPWD("")
                confirmBtn?.alpha = 0.3f
            }
        }
    }

    /**
     * This fragment only posts TimeVerifyEvent(true) and finishes; whatever subscribes to the
     * event does the rest of the exit.
     */
    private fun exitTeenMode() {
        EventBus.getDefault().post(TimeVerifyEvent(true))
        activity?.finish()
    }
}
