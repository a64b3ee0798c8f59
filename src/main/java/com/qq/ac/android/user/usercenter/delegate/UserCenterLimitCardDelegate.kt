/*
 * Binds the new-user limit card in the user center list. onBindViewHolder shows or hides the title
 * group and sets the top margin by whether any title text exists. It also offsets the title by a
 * share of screen width, picks a background from the login and new-user state, fills the text, and
 * sets a click that only acts when logged out. The exposure report is sent once, guarded by the
 * fragment's already-reported ids under the key MODULE_LIMIT_CARD.
 */
package com.qq.ac.android.user.usercenter.delegate

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog2.JumpHelper
import app.user.UserStatusChecker
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.databinding.ItemUserCenterLimitCardBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.newusertask.component.NewUserTaskDialogManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.LimitCardWrapper
import com.qq.ac.android.utils.ScreenUtils

class UserCenterLimitCardDelegate(private val fragment: UserCenterFragment) :
    ItemViewDelegate<LimitCardWrapper, UserCenterLimitCardHolder>() {

    /**
     * MODULE_LIMIT_CARD is the dedup key kept by the fragment; the other two are the event type
     * and category name sent in reports.
     */
    companion object {
        private const val MODULE_LIMIT_CARD = "module_newuser"
        private const val MODULE_LIMIT_CARD_EVENT = "newuser"
        private const val MODULE_LIMIT_CARD_CATE = "newuser"
    }

    override fun onBindViewHolder(holder: UserCenterLimitCardHolder, item: LimitCardWrapper) {
        val binding = holder.binding

        // 顶部间距处理
        bindTopMargin(binding, item)

        // 设置 title 左边距
        applyLeftMargin(binding.title)

        // 设置背景
        binding.bg.setImageResource(getCardLayoutRes())

        // 设置文案
        bindTitleAndDesc(binding, item)

        // 点击事件（仅未登录）
        binding.root.setOnClickListener { onCardClick() }

        // 曝光埋点
        if (fragment.checkIsNeedReport(MODULE_LIMIT_CARD)) {
            val reportEntity = ReportBuilder()
                .withPageInfo(fragment)
                .withEventType(MODULE_LIMIT_CARD_EVENT)
                .withData(null)
            BeaconReportUtil.reportPageMod(reportEntity)
            // The id is recorded after reporting, so later binds of this card skip the exposure
            // report.
            fragment.addAlreadyReportId(MODULE_LIMIT_CARD)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserCenterLimitCardHolder {
        val binding = ItemUserCenterLimitCardBinding
            .inflate(LayoutInflater.from(context), parent, false)
        return UserCenterLimitCardHolder(binding)
    }

    /* ------------------ UI 配置逻辑分离 ------------------ */

    private fun bindTopMargin(binding: ItemUserCenterLimitCardBinding, item: LimitCardWrapper) {
        // Either title counts: for example, a null title with an altTitle present still shows the
        // group and gets a 12 dp top margin.
        val hasTitle = !item.title.isNullOrEmpty() || !item.altTitle.isNullOrEmpty()

        if (hasTitle) {
            // Both branches write the margin and visibility, so a recycled holder never keeps the
            // values from its previous item.
            binding.group.visibility = View.VISIBLE
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams)
                .topMargin = ScreenUtils.dpToPx(12f)
        } else {
            binding.group.visibility = View.GONE
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams)
                .topMargin = 0
        }
    }


    private fun bindTitleAndDesc(binding: ItemUserCenterLimitCardBinding, item: LimitCardWrapper) {
        // The fallback altTitle uses the regular face and the main title the medium face; the
        // typeface is set in both branches so recycling cannot carry over the wrong weight.
        if (item.title.isNullOrEmpty()) {
            binding.title.text = item.altTitle
            binding.title.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        } else {
            binding.title.text = item.title
            binding.title.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        }
        binding.desc.text = item.desc
    }


    private fun applyLeftMargin(view: TextView) {
        // The margin scales with screen width; for example, a 1080 px wide screen gives 1080 ×
        // 0.24266666 = 262.08, truncated to 262 px.
        val width = (ScreenUtils.getScreenWidth() * 0.24266666f).toInt()
        // The cast requires the title to sit directly in a ConstraintLayout; reassigning
        // layoutParams makes the new margin take effect.
        val lp = view.layoutParams as ConstraintLayout.LayoutParams
        lp.leftMargin = width
        view.layoutParams = lp
    }

    /* ------------------ 点击逻辑 ------------------ */

    private fun onCardClick() {
        // Logged-in users get no action, even though the listener is set on every bind.
        if (!LoginManager.instance.isLoggedIn()) {
            JumpHelper.openLogin(fragment.activity)
            // The page name is set right after the login screen is requested, for
            // NewUserTaskDialogManager.
            NewUserTaskDialogManager.setCurrentPageStr("UserCenterFragment")

            val entity = ReportBuilder()
                .withPageInfo(fragment)
                .withEventType(MODULE_LIMIT_CARD_EVENT)
                .withCategoryName(MODULE_LIMIT_CARD_CATE)
            BeaconReportUtil.reportPageClick(entity)
        }
    }

    /* ------------------ 背景判断 ------------------ */

    private fun getCardLayoutRes(): Int {
        // The two flags map their four combinations to four backgrounds; the last branch covers
        // logged out and not a new user.
        return when {
            LoginManager.instance.isLoggedIn() && UserStatusChecker.isNewUser() ->
                DrawableRes.limit_card_new_user_login

            LoginManager.instance.isLoggedIn() && !UserStatusChecker.isNewUser() ->
                DrawableRes.limit_card_back_user_login

            !LoginManager.instance.isLoggedIn() && UserStatusChecker.isNewUser() ->
                DrawableRes.limit_card_new_user_unlogin

            else ->
                DrawableRes.limit_card_back_user_unlogin
        }
    }
}
