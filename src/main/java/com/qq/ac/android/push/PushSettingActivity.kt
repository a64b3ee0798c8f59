/*
 * Shows the user's push notification settings as a list of switch groups with a master "receive
 * all" switch, and sends each change to the server. loadData fetches the groups once after login,
 * gives every switch a request code and a back-reference to its group, and counts how many
 * switches exist and how many are on. Taps on the master switch or on a single switch report a
 * click, then either call the server or first send the user to the system notification settings.
 * In that case onActivityResult resumes the same change using the request code. Success callbacks
 * update the models, onCount and the master switch through syncReceiveAllSwitch.
 */
package com.qq.ac.android.push

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import app.dialog2.DialogHelper
import app.push.ui.PushSettingGroupDelegate
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.databinding.ActivityPushSettingLayoutBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.push.bean.PushSettingGroup
import com.qq.ac.android.push.bean.Switch
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.setting.view.PrivacySwitchButton
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.NotificationHelper
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import push.api.PushSwitchApi
import toast.ToastHelper
import kotlin.LazyThreadSafetyMode

class PushSettingActivity : BaseActionBarActivity(), PrivacySwitchButton.OnToggleListener {

    /**
     * Total number of switches across all loaded groups. It is the upper bound that
     * syncReceiveAllSwitch checks onCount against.
     */
    private var totalCount = 0

    /**
     * Number of switches currently on. It is set during loading, moved by one in
     * SetPushSwitchCallback, and reset to 0 or totalCount by applyAllChecked.
     */
    private var onCount = 0

    /**
     * Button from the most recent onSwitchChanged. setPushSwitch reads it both right away and
     * after returning from notification settings, so it must be set before any per-switch request.
     */
    private var pendingSwitch: CompoundButton? = null

    /**
     * Items are the loaded groups. The list stays empty when the user is not logged in or loading
     * failed, which shouldInterceptToggle and applyAllChecked check for.
     */
    private val adapter by lazy { ComicMultiTypeAdapter<PushSettingGroup>() }

    private val binding: ActivityPushSettingLayoutBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPushSettingLayoutBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * The content view must be set before initView touches binding views, and the adapter must be
     * registered before loadData submits the list.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)

        initView()
        loadData()
    }

    override fun allowInitSystemBarConfig(): Boolean = true

    private fun initView() {
        adapter.register(PushSettingGroup::class.java, PushSettingGroupDelegate(this))
        binding.rvItemList.adapter = adapter
        binding.rvItemList.isNestedScrollingEnabled = false
        binding.switchReceiveAllNotice.setOnToggleListener(this)
        binding.ivBack.setOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * 切换总开关
     */
    override fun shouldInterceptToggle(compoundButton: CompoundButton): Boolean {
        // 上报点击
        reportSwitchClick(
            "total_group",
            "total_switch",
            compoundButton.isChecked
        )
        // With no groups loaded there is nothing to switch, so the tap only shows the failure
        // toast.
        if (adapter.items.isEmpty()) {
            showSettingFailed()
            return true
        }
        // isChecked is the state before the tap, so checked means the user wants everything off
        // (state 1). Turning on while system notifications are disabled first opens the settings
        // dialog with request code 1.
        if (compoundButton.isChecked) {
            // 关闭总开关
            setAllPushSwitch(1)
        } else {
            // 开启
            if (!NotificationHelper.isNotificationEnabled(this)) {
                showPermissionDialog(REQUEST_CODE_ALL_PUSH)
            } else {
                setAllPushSwitch(2)
            }
        }
        // True on every path. The master switch's checked state is updated here through
        // syncReceiveAllSwitch after the server call succeeds.
        return true
    }

    /**
     * 切换开关状态
     */
    fun onSwitchChanged(compoundButton: CompoundButton, item: Switch) {
        // 上报点击
        reportSwitchClick(
            item.group.type,
            item.type,
            item.isChecked
        )
        // Stored before either branch so that setPushSwitch can reach the button now, or later
        // from onActivityResult.
        pendingSwitch = compoundButton
        // 开关开启时，不需要做通知权限判断
        if (compoundButton.isChecked || NotificationHelper.isNotificationEnabled(this)) {
            setPushSwitch(item)
        } else {
            // The item's request code lets onActivityResult find this switch again when the user
            // returns from settings.
            showPermissionDialog(item.requestCode)
        }
    }

    override val reportPageId: String get() {
        return "SetPushPage"
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }


    /**
     * Runs at most one fetch per filled list, and only for a logged-in user.
     */
    private fun loadData() {
        if (!LoginManager.isLoggedIn()) {
            return
        }
        if (adapter.items.isNotEmpty()) {
            return
        }

        val pushSwitchApi = RetrofitManager.getRetrofit()
            .create(PushSwitchApi::class.java)

        RetrofitExecutor.executeLegacy(
            create = {
                pushSwitchApi.getPushSwitch()
            },
            callback = object : ResponseCallback<List<PushSettingGroup>> {
                // Starts at 2 because 1 is REQUEST_CODE_ALL_PUSH. For example, groups with 2 and 3
                // switches get codes 2, 3 and 4, 5, 6, and totalCount becomes 5.
                private var start = 2
                override fun onSuccess(response: Response<List<PushSettingGroup>>) {
                    // Read once per response. While system notifications are off, every switch is
                    // shown as off no matter what the server returned, so onCount stays 0.
                    val notificationEnabled = NotificationHelper.isNotificationEnabled(this@PushSettingActivity)
                    response.data?.forEach { pushSettingGroup: PushSettingGroup ->
                        totalCount += pushSettingGroup.switches.size
                        pushSettingGroup.switches.forEach { pushSwitch: Switch ->
                            pushSwitch.requestCode = start
                            pushSwitch.group = pushSettingGroup
                            start += 1
                            if (!notificationEnabled) {
                                pushSwitch.isChecked = false
                            }
                            if (pushSwitch.isChecked) {
                                onCount += 1
                            }
                        }
                    }
                    // Synced after counting so the master switch matches onCount. With null data
                    // nothing is counted and an empty master state results.
                    syncReceiveAllSwitch()
                    adapter.submitList(response.data)
                }

                override fun onFailed(response: Response<List<PushSettingGroup>>?, exception: Throwable?) {
                    showSettingFailed()
                }
            }
        )
    }

    /**
     * 设置所有开关状态
     */
    private fun setAllPushSwitch(state: Int) {

        // State 1 turns every switch off and 2 turns them on. The local list changes only in
        // SetAllSwitchCallback on success.
        val pushSwitchApi = RetrofitManager.getRetrofit()
            .create(PushSwitchApi::class.java)

        RetrofitExecutor.executeLegacy(
            create = {
                pushSwitchApi.setAllPushSwitch(state)
            },
            callback = SetAllSwitchCallback(
                state = state,
                activity = this,
            )
        )
    }

    /**
     * Without a pending button no request is sent.
     */
    private fun setPushSwitch(pushSwitch: Switch) {
        val switchButton: CompoundButton = pendingSwitch ?: return

        val pushSwitchApi = RetrofitManager.getRetrofit()
            .create(PushSwitchApi::class.java)

        RetrofitExecutor.executeLegacy(
            create = {
                // 1表示关闭
                val switchStatus = if (switchButton.isChecked) 1 else 2
                pushSwitchApi.setPushSwitch(pushSwitch.type, switchStatus)
            },
            callback = SetPushSwitchCallback(
                button = switchButton,
                switchItem = pushSwitch,
                activity = this,
            )
        )
    }

    /**
     * Any exception from showing the dialog is printed and swallowed. The positive button opens
     * system notification settings with the request code, so the result comes back to
     * onActivityResult.
     */
    private fun showPermissionDialog(requestCode: Int) {
        try {
            DialogHelper.showNotificationPermissionDialog(this, object : CommonDialog.PositiveClickListener {
                override fun onClick() {
                    NotificationHelper.openNotificationSettings(this@PushSettingActivity, requestCode)
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun showSettingFailed() {
        ToastHelper.showErrorToast(
            FrameworkApplication.getInstance().getString(R.string.setting_fail)
        )
    }

    /**
     * If notifications are still disabled after returning, the pending change is dropped. Code 1
     * retries "all on", and any other code retries the matching single switch with pendingSwitch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 点击取消，或者通知权限未打开，不特殊处理
        if (!NotificationHelper.isNotificationEnabled(this)) {
            return
        }
        if (requestCode == REQUEST_CODE_ALL_PUSH) {
            LogUtil.info(TAG, "===> onActivityResult openAllPush")
            setAllPushSwitch(2)
            return
        } else {
            findSwitchByRequestCode(requestCode)?.let { switch ->
                LogUtil.info(TAG, "===> onActivityResult setPushSwitch name:${switch.name}")
                setPushSwitch(switch)
            }
        }
    }


    /**
     * Linear search over all groups that returns the first switch with the code. It returns null
     * for an unknown code or an empty list.
     */
    private fun findSwitchByRequestCode(code: Int): Switch? {
        adapter.items.forEach { group ->
            (group as PushSettingGroup).switches.forEach { switcher ->
                if (switcher.requestCode == code) {
                    return switcher
                }
            }
        }
        return null
    }

    /**
     * Applies a successful "all on/off" locally, refreshes every row, and sets onCount to
     * totalCount or 0 before syncing the master switch.
     */
    private fun applyAllChecked(checked: Boolean) {
        if (adapter.items.isEmpty()) {
            return
        }
        adapter.items.forEach { group ->
            (group as PushSettingGroup).switches.forEach { switcher ->
                switcher.isChecked = checked
            }
        }
        adapter.notifyDataSetChanged()
        onCount = if (checked) totalCount else 0
        syncReceiveAllSwitch()
    }

    /**
     * With totalCount 5, an onCount of 0 turns the master off and 1 to 5 turns it on. Values
     * outside 0 to 5 leave it unchanged. The checks avoid setting a state the switch already has.
     */
    private fun syncReceiveAllSwitch() {
        val currentOnCount = onCount
        when {
            currentOnCount == 0 -> {
                // 总开关关闭
                if (binding.switchReceiveAllNotice.isChecked) {
                    binding.switchReceiveAllNotice.isChecked = false
                }
            }

            currentOnCount in 1..totalCount -> {
                // 总开关开启
                if (!binding.switchReceiveAllNotice.isChecked) {
                    binding.switchReceiveAllNotice.isChecked = true
                }
            }

            else -> {

            }
        }
    }

    /**
     * 上报点击
     */
    private fun reportSwitchClick(group: String, type: String, checked: Boolean) {
        // The ext reads "close" when the switch is currently checked, because the tap is meant to
        // turn it off.
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(group)
                .withCategory(type)
                .withExts(if (checked) "close" else "open")
        )
    }

    /**
     * Handles a single-switch result. It flips both the button and its model only on success, so a
     * failed request leaves both unchanged.
     */
    private class SetPushSwitchCallback(
        private val button: CompoundButton,
        private val switchItem: Switch,
        private val activity: PushSettingActivity,
    ) :
        ResponseCallback<Any> {

        override fun onSuccess(response: Response<Any>) {
            LogUtil.info(TAG, "===> setPushSwitch onSuccess $response")
            button.isChecked = !button.isChecked
            switchItem.isChecked = !switchItem.isChecked
            // Uses the new state: turning on adds one to onCount and turning off subtracts one,
            // then the master switch is re-synced.
            if (button.isChecked) {
                activity.onCount += 1
                ToastHelper.showErrorToast(switchItem.getOpenSuccessMsg())
            } else {
                activity.onCount -= 1
                ToastHelper.showErrorToast(switchItem.getCloseSuccessMsg())
            }
            activity.syncReceiveAllSwitch()
        }

        override fun onFailed(response: Response<Any>?, exception: Throwable?) {
            activity.showSettingFailed()
        }
    }

    /**
     * Handles the "all switches" result. State 1 clears every switch and state 2 sets every
     * switch, and any other state does nothing.
     */
    private class SetAllSwitchCallback(private val state: Int, val activity: PushSettingActivity) :
        ResponseCallback<Void> {

        override fun onSuccess(response: Response<Void>) {
            LogUtil.info(TAG, "===> setAllPushSwitch onSuccess")
            when (state) {
                1 -> {
                    // 关闭所有开关卡
                    activity.applyAllChecked(false)
                    ToastHelper.showErrorToast(
                        FrameworkApplication.getInstance().getString(R.string.close_all_push)
                    )
                }

                2 -> {
                    // 开启所有开关卡
                    activity.applyAllChecked(true)
                    ToastHelper.showErrorToast(
                        FrameworkApplication.getInstance().getString(R.string.open_all_push)
                    )
                }

                else -> {}
            }
        }

        override fun onFailed(response: Response<Void>?, exception: Throwable?) {
            activity.showSettingFailed()
        }

    }

    companion object {

        private const val TAG = "PushSettingActivity"

        /**
         * Request code for the master switch. Per-switch codes start at 2, so the two never
         * collide.
         */
        private const val REQUEST_CODE_ALL_PUSH = 1

    }


}
