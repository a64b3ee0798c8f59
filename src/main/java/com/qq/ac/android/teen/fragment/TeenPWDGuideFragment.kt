/*
 * Entry screen before setting or verifying a teen password, where the user must tick an agreement
 * before the main button navigates anywhere. On first view creation it asks TeenStatePresenter for
 * the current teen state. onTeenStateChanged stores that state and shows the button. A click then
 * goes to teen_pwd_setting with mode 1 while the state is still initial, or to teen_pwd_verify
 * with mode 2 otherwise. Ticking and unticking the agreement are each reported as events.
 */
package com.qq.ac.android.teen.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.ralratix.beacon.ViewEventListener
import res.AnimRes
import app.res.DrawableRes2
import res.LayoutIds
import app.res.ViewIds
import app.teen2.TeenModeManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.teen.bean.TeenStateData
import com.qq.ac.android.teen.presenter.TeenStatePresenter
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import locator.ServiceLocator
import contract.TeenPwdArgs
import teenview.TeenStateListener
import toast.ToastHelper

class TeenPWDGuideFragment : ComicBaseFragment(), TeenStateListener {
    private var root: View? = null
    private var checkTxt: TextView? = null
    private var btn: View? = null
    /**
     * Set at the end of the first onViewCreated so that inflation, the state request and listener
     * setup each run once per instance.
     */
    private var inited = false
    /**
     * Stays initial until the presenter answers, so a click before then leads to password setup.
     */
    private var state = TeenStateData.TEEN_INITIAL_STATE
    private var presenter = TeenStatePresenter(this)

    private var navOptions: NavOptions? = NavOptions.Builder()
        .setEnterAnim(AnimRes.slide_right_in)
        .setExitAnim(AnimRes.slide_left_out)
        .setPopEnterAnim(AnimRes.slide_left_in)
        .setPopExitAnim(AnimRes.slide_right_out)
        .build()

    private fun reportAgreement(block: String, extra: String) {
        // Builds an event carrying this page's info, the given category and extras, and type
        // "default", then sends it through the ViewEventListener service.
        ServiceLocator.getService(ViewEventListener::class.java).onEvent(
            ReportBuilder()
                .withPageInfo(this)
                .withCategory(block)
                .withExts(extra)
                .withEventType("default")
        )
    }

    override val reportPageId: String get() {
        return "TeenagerCheck1Page"
    }

    override fun onTeenStateChanged(data: TeenStateData?) {
        // A null result is treated the same as the initial state.
        state = data?.state ?: TeenStateData.TEEN_INITIAL_STATE
        btn?.isVisible = true
    }

    override fun onSwitchFailed() {
        ToastHelper.showNoticeToast("获取信息失败")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Later calls skip super, the inflation and the state request, and return the existing
        // root with its listeners.
        if (!inited) {
            super.onCreateView(inflater, container, savedInstanceState)
            root = inflater.inflate(LayoutIds.fragment_teen_pwd_setting_guide, container, false)
            presenter.getTeenMode()
        }
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns before super on later creations, leaving the earlier bindings in place.
        if (inited) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        root!!.findViewById<View>(ViewIds.back).setOnClickListener {
            // Back closes the whole activity rather than popping a destination.
            activity?.finish()
        }
        checkTxt = root!!.findViewById(ViewIds.check_txt)
        checkTxt?.setOnClickListener {
            checkTxt?.let {
                it.isSelected = !it.isSelected
            }
            checkTxt?.setCompoundDrawablesWithIntrinsicBounds(
                if (checkTxt?.isSelected == true) DrawableRes2.check_selected else DrawableRes2.check_normal,
                0,
                0,
                0
            )
            // The button's selected flag mirrors the agreement and is what its click handler
            // checks: for example, one tap selects both and reports "checked", and a second tap
            // clears both and reports "unchecked".
            btn?.isSelected = checkTxt?.isSelected == true
            if (checkTxt?.isSelected == true) {
                reportAgreement("agree_statement", "checked")
            } else {
                reportAgreement("agree_statement", "unchecked")
            }
        }
        btn = root!!.findViewById(ViewIds.btn)
        btn?.setOnClickListener {
            // Unticked, the click only shows a notice toast and does not navigate.
            if (btn?.isSelected == true) {
                if (state == TeenStateData.TEEN_INITIAL_STATE) {
                    NavHostFragment.findNavController(this)
                        .navigate(
                            ViewIds.teen_pwd_setting,
                            bundleOf(TeenPwdArgs.getModeKey() to 1),
                            navOptions
                        )
                } else {
                    NavHostFragment.findNavController(this)
                        .navigate(
                            ViewIds.teen_pwd_verify,
                            bundleOf(TeenPwdArgs.getModeKey() to 2),
                            navOptions
                        )
                }
            } else {
                ToastHelper.showNoticeToast("您尚未同意《儿童隐私保护声明》哦")
            }
        }
        root!!.findViewById<View>(ViewIds.kids_link).setOnClickListener {
            val teenBusiness = TeenModeManager.teenModeApi
            // Teen mode is entered only while the fragment has a context.
            context?.let {
                teenBusiness.enterTeenMode(it)
            }
        }
        inited = true
    }
}
