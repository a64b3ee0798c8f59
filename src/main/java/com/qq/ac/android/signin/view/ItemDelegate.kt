/*
 * Provides top-level helpers for sign-in list items: styling an item by its sign state, detecting
 * the last adapter position, performing sign-in through `SignInManager`, and sending click
 * reports. `bindSignState` is the public entry point and passes its arguments unchanged to the
 * private `applySignState`. Sign states arrive as strings and are matched against the string form
 * of each `SignState` value.
 */
package com.qq.ac.android.signin.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import app.log.LogsManager
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.signin.SignInManager
import com.qq.ac.android.signin.bean.SignReward
import com.qq.ac.android.signin.bean.SignState
import toast.ToastHelper

/**
 * 设置item状态
 */
fun bindSignState(
    signState: String?,
    tvTitle: TextView,
    vTvPrise: TextView,
    vTvGetReward: TextView,
    itemView: View,
    tvTip: TextView?
) {
    applySignState(signState, tvTitle, vTvPrise, vTvGetReward, itemView, tvTip)
}

/**
 * 是否为最后一个item
 */
fun isLastItem(position: Int, adapter: RecyclerView.Adapter<*>): Boolean {
    // With an empty adapter the target is -1, so no valid position matches.
    return position == adapter.itemCount - 1
}

/**
 * 签到
 */
fun signIn(context: Context, callback: (SignReward) -> Unit) {
    // The callback runs only for SUCCESS with non-null data. ERROR logs and shows a toast; any
    // other status is ignored. `message` is unused.
    SignInManager.setSignIn(context) { resource, message ->
        when (resource.status) {
            Status.SUCCESS -> {
                resource.data?.let { callback.invoke(it) }
            }
            Status.ERROR -> {
                LogsManager.error("SignInItem", "setSignIn onFailed throwable")
                ToastHelper.showNoticeToast("签到失败，请刷新重试")
            }
            else ->
                return@setSignIn
        }
    }
}

/**
 * The category is always "sign", and the raw sign-state string is attached as an ext.
 */
fun reportClick(iReport: ReportTarget, modId: String, signState: String?, data: Any?) {
    BeaconReportUtil.reportPageClick(
        ReportBuilder()
            .withPageInfo(iReport).withEventType(modId).withCategory("sign")
            .withExts(signState)
            .withData(data)
    )
}

private fun applySignState(
    signState: String?,
    tvTitle: TextView,
    vTvPrise: TextView,
    vTvGetReward: TextView,
    itemView: View,
    tvTip: TextView?
) {
    val resources = itemView.resources

    // A null or unrecognized state hits the empty `else` branch, which leaves the item's existing
    // styling untouched.
    when (signState) {
        SignState.UN_SIGNIN.value.toString() -> {
            // This is the only state that leaves the item enabled and shows the get-reward label.
            itemView.isEnabled = true
            val textColor = resources.getColor(ColorRes2.white)
            tvTitle.setTextColor(textColor)
            vTvGetReward.visibility = View.VISIBLE
            vTvPrise.setTextColor(textColor)
            itemView.setBackgroundResource(DrawableRes2.ic_new_user_active_item_bg)
            tvTip?.setTextColor(textColor)
        }

        SignState.SIGNIN.value.toString() -> {
            itemView.isEnabled = false
            val textColor = resources.getColor(ColorRes2.light_grey)
            tvTitle.setTextColor(textColor)
            vTvPrise.setTextColor(textColor)
            // `INVISIBLE` keeps the label's layout space, so item sizes stay the same across
            // states.
            vTvGetReward.visibility = View.INVISIBLE
            itemView.setBackgroundResource(DrawableRes2.ic_new_user_signed_item_bg)
            tvTip?.setTextColor(textColor)
        }
        SignState.SIGNIN_NOT_TIME.value.toString() -> {
            itemView.isEnabled = false
            val textColor = resources.getColor(ColorRes2.light_grey)
            tvTitle.setTextColor(textColor)
            // Unlike the signed state, the prize text here uses dark grey while the title stays
            // light grey.
            vTvPrise.setTextColor(resources.getColor(ColorRes2.dark_grey))
            vTvGetReward.visibility = View.INVISIBLE
            itemView.setBackgroundResource(DrawableRes2.ic_new_user_unsign_item_bg)
            tvTip?.setTextColor(textColor)
        }
        else -> {
        }
    }
}
