/*
 * Routes a continuous-subscription purchase either to a BuyWelroTorDialog or to the Midas
 * continuous payment. pay first runs synchronous gates: the config switch, a planner check,
 * payment restriction, permission, the duplicate guard and the activity type. It then runs prepare
 * in the activity's lifecycleScope under a 3-second timeout; prepare fetches after-pay info and,
 * when there is a groupId, an activity offer. A null result falls back to Midas, and otherwise
 * showDialog rebuilds the plan with the offer and turns dialog result codes into callbacks and
 * EventBus posts. The paying flag is the only shared state; it is set before the coroutine starts
 * and cleared when prepare ends.
 */
package com.qq.ac.android.welrotor

import app.account.AccountInfo2
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.welrotor.api.WelroTorApi
import com.ac.pay.ui.BuyWelroTorDialog
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.bean.WelroTorActivityOffer
import com.qq.ac.android.bean.WelroTorContinuousPlanner
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.manager.PayPermissionManager
import com.qq.ac.android.midas.PayRestrictionManager
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.ActivityUtils2
import com.ixlefen.pay.ACYWPay
import com.qq.ac.android.eventbus.event.HybridePageEvent
import com.qq.ac.android.eventbus.event.WelroTorEvent
import app.holder.InstanceHolder
import app.log.LogsManager
import app.ids.MidasCallbackFactory
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * 连续包月续费入口
 *
 * 命中连续包月 sku 且拉取到可用信息时弹出 BuyWelroTorDialog，否则降级走 Midas。
 */
object WelroTorContinuousRouter {

    private const val TAG = "WelroTorContinuousRouter"

    /** prepare 的超时时间 */
    private const val REQUEST_TIMEOUT_MS = 3_000L

    /** 防重：同一时刻只允许一条在途流程 */
    @Volatile
    private var paying = false

    /**
     * A null PrepareResult means skip the dialog, while a PrepareResult holding a null offer means
     * show the dialog without an activity offer, which is the missing-groupId case.
     */
    private class PrepareResult(val offer: WelroTorActivityOffer?)

    /**
     *   1. 开关未开启 / 匹配不到连续包月 sku / 非 FragmentActivity → Midas
     *   2. 被付费拦截或无支付权限 → 回调 onFail
     *   3. 命中 → prepare 拉取信息 → BuyWelroTorDialog
     *   4. prepare 超时/失败或无可用档位 → 降级 Midas onFail
     */
    fun pay(
        activity: Activity,
        pageId: Int,
        payMap: MutableMap<String, String>,
        onCancel: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null
    ) {
        /**
         * When the switch is not in mode two, the flow goes straight to Midas, before the
         * restriction and permission checks below.
         */
        if (!MonitorConfManager.isModeTwo("40086")) {
            launchMidasPay(activity, pageId, payMap, onFail)
            return
        }

        val loginType = AccountInfo2.getLoginType()
        /**
         * plan is called here with a null offer only to test availability; showDialog computes the
         * real plan again with the fetched offer. If days is null, plan is never called.
         */
        val days = WelroTorContinuousPlanner.resolveDays(payMap)
        // 无连续包月方案 → 整体走旧 Midas
        val planReady = days != null &&
                WelroTorContinuousPlanner.plan(payMap, loginType, ACYWPay.isEnabled, null) != null
        if (!planReady) {
            LogsManager.d(TAG, "no continuous sku for payItem=${payMap["payItem"]}, fallback to Midas")
            launchMidasPay(activity, pageId, payMap, onFail)
            return
        }

        // 付费拦截：被拦截时回调 onFail
        if (PayRestrictionManager.interceptPayment(activity, payMap["pf"])) {
            onFail?.invoke()
            return
        }
        // 支付权限校验
        if (PayPermissionManager.checkPermissionByCode(activity, payMap["payPermissionType"])) {
            onFail?.invoke()
            return
        }

        // 防重：已有在途流程时忽略本次点击
        if (paying) return
        /**
         * lifecycleScope needs a LifecycleOwner, so a plain Activity falls back to Midas.
         */
        if (activity !is FragmentActivity) {
            launchMidasPay(activity, pageId, payMap, onFail)
            return
        }

        // 在 lifecycleScope 中完成 prepare 后决定弹窗或降级
        paying = true
        activity.lifecycleScope.launch {
            // TimeoutCancellationException extends CancellationException, so its clause must come
            // first; otherwise a timeout would be rethrown and cancel the coroutine instead of
            // falling back.
            val prepared = try {
                // days is non-null here because planReady required it.
                withTimeout(REQUEST_TIMEOUT_MS) { prepare(payMap["groupId"], days!!) }
            } catch (e: TimeoutCancellationException) {
                LogsManager.e(TAG, "prepare failed: ${e.message}")
                null
            } catch (e: CancellationException) {
                // Real cancellation, such as the activity being destroyed, is rethrown so nothing
                // after this runs.
                throw e
            } catch (e: Exception) {
                LogsManager.e(TAG, "prepare failed: ${e.message}")
                null
            } finally {
                // Cleared on every path. The guard therefore only covers the prepare phase, and a
                // new tap is accepted once the dialog or Midas has started.
                paying = false
            }
            // Activity 已失效则不再继续
            if (!ActivityUtils2.isActivityValid(activity)) return@launch
            if (prepared == null) {
                launchMidasPay(activity, pageId, payMap, onFail) // 任何异常/超时 → 降级 Midas onFail
            } else {
                showDialog(activity, pageId, payMap, loginType, prepared.offer, onCancel, onFail)
            }
        }
    }

    /** 过滤掉 value 为 null 的项后走 Midas 支付 */
    private fun launchMidasPay(
        activity: Activity, pageId: Int, payMap: Map<String, String?>, onFail: (() -> Unit)?
    ) {
        // Drops null values, for example {"pf" to "x", "k" to null} becomes {"pf" to "x"}.
        val params = payMap.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
        // onFail is handed to getVPayContinuous as its callback, so when it fires depends on that
        // call.
        MidasCallbackFactory.create().getVPayContinuous(activity, pageId, params) { invokeCallback(onFail) }
    }

    private fun invokeCallback(callback: (() -> Unit)?) {
        callback?.invoke()
    }

    /**
     * 拉取有效信息，未开通自动续费时再按 groupId 匹配活动档位。
     * 返回 null 表示不走连续包月弹窗。
     */
    private suspend fun prepare(groupId: String?, days: Int): PrepareResult? {
        val service = RetrofitManager.getInstance().create(WelroTorApi::class.java)
        // takeIf turns an unsuccessful response into null, which is handled the same as a missing
        // one.
        val validRes = service.getAfterPayInfo()?.takeIf { it.isSuccess() }

        // 无有效信息或已开通自动续费 → 不走连续包月
        val validData = validRes?.data
        if (validData == null || validData.isAutoPayState) {
            LogsManager.d(TAG, "skip ywpay: validInfo=${validData != null}, autoPay=${validData?.isAutoPayState}")
            return null
        }

        // 无 groupId 时不匹配活动档位
        if (groupId.isNullOrEmpty()) return PrepareResult(null)

        val activityRes = service.getActivityInfo(groupId)?.takeIf { it.isSuccess() }
        // An offer is looked up by both groupId and days; if none matches, the caller falls back
        // to Midas.
        val offer = activityRes?.data?.findOffer(groupId, days)
        if (offer == null) {
            LogsManager.d(TAG, "skip ywpay: no activity offer for groupId=$groupId days=$days")
            return null
        }
        return PrepareResult(offer)
    }

    private fun showDialog(
        activity: Activity, pageId: Int, payMap: MutableMap<String, String>, loginType: Int,
        offer: WelroTorActivityOffer?, onCancel: (() -> Unit)?, onFail: (() -> Unit)?
    ) {
        val plan = WelroTorContinuousPlanner.plan(payMap, loginType, ACYWPay.isEnabled, offer)
        if (plan == null) { launchMidasPay(activity, pageId, payMap, onFail); return } // 无可用方案 → 降级 Midas onFail

        // 按支付结果码回调并通知页面
        val isWelroTorBeforePay = LoginManager.isWelroTor()
        BuyWelroTorDialog(
            activity, pageId, plan.productName, plan.product.productType, plan.product.productId, plan.product.ver,
            plan.amountFen, plan.product.days, plan.amount, payMap["pf"], emptyMap<String, String>(), true,
            plan.ext
        ).show { code, msg, _ ->
            LogsManager.d(TAG, "ywpay continuous result: code=$code msg=$msg wasWelroTor=$isWelroTorBeforePay")
            val param = JSONObject()
            param.put("type", "subscribe")
            // Code -3 does nothing, -2 is cancel (error_code "0"), 0 is success (error_code "2"),
            // and any other code is failure (error_code "1").
            when (code) {
                -3 -> { /* 不回调也不通知 */ }
                -2 -> {
                    param.put("error_code", "0")
                    onCancel?.invoke()
                    EventBus.getDefault().post(HybridePageEvent("WelroTorJoinResult", param))
                }
                0 -> {
                    param.put("error_code", "2")
                    // 刷新会员状态
                    GlobalScope.launch(Dispatchers.Main) { LoginManager.refreshWelroTorState() }
                    // Closes every activity stacked above the one that started the payment before
                    // the result events are posted.
                    InstanceHolder.getInstance().removeActivitiesAbove(activity)
                    EventBus.getDefault().post(WelroTorEvent(pageId, 0))
                    EventBus.getDefault().post(HybridePageEvent("WelroTorJoinResult", param))
                }
                else -> {
                    param.put("error_code", "1")
                    onFail?.invoke()
                    EventBus.getDefault().post(HybridePageEvent("WelroTorJoinResult", param))
                }
            }
        }
    }

}
