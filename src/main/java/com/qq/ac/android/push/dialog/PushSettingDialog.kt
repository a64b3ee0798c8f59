/*
 * A bottom dialog that lets a logged-in user choose which push notification groups to receive and
 * sends that choice to the server. onCreate builds the banner pager and the group list. It
 * registers the dialog as a PushUtils result listener, which is removed again on dismiss. It then
 * fetches the switch groups, keeps those flagged for the popup, and checks the first. The confirm
 * button either asks the server to turn every switch on or has the list adapter dispatch its
 * checked groups, which initList's listener reports and posts as one batch string. It then opens
 * system notification settings if notifications are off.
 */
package com.qq.ac.android.push.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.qq.ac.android.DrawableResourceIds
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.databinding.DialogMultiTypePushLayoutBinding
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.push.OnSettingPushResultListener
import com.qq.ac.android.push.PushUtils
import com.qq.ac.android.push.bean.PushSettingGroup
import com.qq.ac.android.push.checking.CheckingMultiTypeAdapter
import com.qq.ac.android.push.item.PushSettingDelegate
import com.qq.ac.android.push.item.PushSettingDialogBannerDelegate
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.NotificationHelper
import com.qq.ac.android.view.dialog.BaseBottomDialog
import app.dialog2.JumpHelper
import push.api.PushSwitchApi
import app.ralratix.beacon.ReportTarget
import toast.ToastHelper

class PushSettingDialog(context: Context, private val iReport: ReportTarget)
    : BaseBottomDialog(context), OnSettingPushResultListener {

    /**
     * The first access inflates the layout and also sets it as the dialog's content; initView,
     * called from onCreate, is the first caller, so the view is attached there.
     */
    private val binding by lazy {
        DialogMultiTypePushLayoutBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    /**
     * Built from the shared Retrofit instance on the first request.
     */
    private val api by lazy {
        RetrofitManager.instance.getRetrofit().create(PushSwitchApi::class.java)
    }

    /**
     * Holds drawable resource ids, one banner page per id.
     */
    private val bannerAdapter by lazy {
        ComicMultiTypeAdapter<Int>()
    }

    /**
     * Its itemAccessor tracks which group positions are checked and hands the checked groups to
     * the listener set in initList.
     */
    private val adapter = CheckingMultiTypeAdapter()

    private fun initView() {
        initBanner()
        initList()
        // Paired with the removal in the dismiss listener, so onResult is only received while this
        // dialog is alive.
        PushUtils.instance.addSettingPushResultListener(this)
        PushUtils.instance.saveReadingPushDialogTime()
        setOnDismissListener {
            PushUtils.instance.removeSettingPushResultListener(this)
        }
        binding.tvToOpenPush.setOnClickListener {
            // The select-all icon picks the path: report "2" and one request that turns on all
            // switches, or dispatch the individually checked groups.
            if (binding.itemSelectAll.viewIcon.isSelected) {
                reportPushGuide("2")
                requestOpenAllPushSetting()
            } else {
                adapter.itemAccessor.dispatchCheckedItems()
            }
            // 打开系统通知
            if (!NotificationHelper.isNotificationEnabled(it.context)) {
                PushUtils.instance.openNotificationSettings(ActivitiesManager.currentActivity())
            }
        }
        // Leaves for the full push settings page and closes this dialog.
        binding.tvToSeeMoreSetting.setOnClickListener {
            JumpHelper.openPushSetting(it.context)
            dismiss()
        }
        binding.btnClose.setOnClickListener { dismiss() }
        initSelectAll()
    }

    private fun initSelectAll() {
        binding.itemSelectAll.tvTitle.text = "接收全部类型"
        binding.itemSelectAll.viewIcon.isSelected = false
        // Acts on the icon's old state, then flips it at the end of the click.
        binding.itemSelectAll.root.setOnClickListener {
            val isSelected = binding.itemSelectAll.viewIcon.isSelected
            if (isSelected) {
                // 全部原本是选中状态，则点击取全部取消掉已选项
                adapter.itemAccessor.uncheckAll()
            } else {
                // 原本是取消状态，则自动选中全部
                binding.banner.currentItem = 0
                // Checking all also returns the banner to its first image.
                adapter.itemAccessor.checkAll()
            }
            binding.itemSelectAll.viewIcon.isSelected = !isSelected
        }
    }

    private fun updateSelectAllState() {
        // True while fewer groups are checked than listed, e.g. 2 of 3; the icon is then cleared.
        // This only ever clears select-all: checking every group by hand does not set it.
        val isCurrentSelectAll = adapter.itemAccessor.checkedCount < adapter.itemCount
        if (isCurrentSelectAll && binding.itemSelectAll.viewIcon.isSelected) {
            binding.itemSelectAll.viewIcon.isSelected = false
        }
    }

    /**
     * exts is "1" for an empty selection, "2" for open-all, otherwise the comma-joined group
     * types.
     */
    private fun reportPushGuide(exts: String) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType("push_guide")
                .withCategory("open")
                .withExts(exts)
        )
    }

    private fun requestOpenAllPushSetting() {
        // Success only logs; on failure a toast is shown and the dialog stays open.
        RetrofitExecutor.executeLegacy({
            api.setAllPushSwitch(2)
        }, object : ResponseCallback<Void> {
            override fun onSuccess(response: Response<Void>) {
                LogUtil.info(TAG, "===> setAllPushSwitch onSuccess")
            }

            override fun onFailed(response: Response<Void>?, e: Throwable?) {
                showSettingFailed()
            }
        })
    }

    private fun showSettingFailed() {
        ToastHelper.showErrorToast(
            FrameworkApplication.getInstance().getString(StringResourceIds.setting_fail)
        )
    }

    /**
     * Joins group types with commas, e.g. types 3 and 5 give "3,5"; a non-PushSettingGroup element
     * makes the cast throw.
     */
    private fun joinGroupTypes(result: List<Any>): String {
        return buildString {
            for (index in result.indices) {
                val group = result[index] as PushSettingGroup
                append(group.type)
                if (index != result.size - 1) {
                    append(",")
                }
            }
        }
    }

    /**
     * Joins each group's switches as "type:state". A "|" follows every switch except the last
     * switch of the last group, so groups A{1:1, 2:0} and B{3:1} give "1:1|2:0|3:1". Each element
     * must be a PushSettingGroup, or the cast throws.
     */
    private fun buildSwitchString(result: List<Any>): String {
        return buildString {
            for (index in result.indices) {
                val group = result[index] as PushSettingGroup
                group.switches.forEachIndexed { switchIndex, groupSwitch ->
                    append(groupSwitch.type + ":" + groupSwitch.state)
                    if (index != result.size - 1 || switchIndex != group.switches.size - 1) {
                        append("|")
                    }
                }
            }
        }
    }

    private fun batchSetPushSwitch(str: String) {
        // The string comes from buildSwitchString; as with open-all, only failure is surfaced to
        // the user.
        LogUtil.info(TAG, "===> batchSetPushSwitch str:" + str)
        RetrofitExecutor.executeLegacy({
            api.batchSetPushSwitch(str)
        }, object : ResponseCallback<Void> {
            override fun onSuccess(response: Response<Void>) {
                LogUtil.info(TAG, "===> batchSetPushSwitch onSuccess")
            }

            override fun onFailed(response: Response<Void>?, e: Throwable?) {
                showSettingFailed()
            }
        })
    }

    /**
     * 获取推送开关设置
     */
    private fun getPushSwitch() {
        // Without a login no request is made, so the list stays empty.
        if (!LoginManager.instance.isLoggedIn()) {
            return
        }
        RetrofitExecutor.executeLegacy(
            { api.getPushSwitch() },
            object : ResponseCallback<List<PushSettingGroup>> {
                override fun onSuccess(response: Response<List<PushSettingGroup>>) {
                    val filterResult = ArrayList<PushSettingGroup>()
                    // Null data yields an empty list; groups keep server order, filtered by
                    // indexPagePopup.
                    response.data?.forEach { group ->
                        if (group.indexPagePopup) {
                            filterResult.add(group)
                        }
                    }
                    // Checking runs in the submit callback, after the new list is applied, so
                    // position 0 exists; with no groups nothing is checked.
                    adapter.submitListWithCallback(filterResult) {
                        if (filterResult.isNotEmpty()) {
                            // 默认选中第一项
                            adapter.itemAccessor.checkItem(0)
                        }
                    }
                }

                override fun onFailed(response: Response<List<PushSettingGroup>>?, e: Throwable?) {
                    showSettingFailed()
                }
            })
    }

    private fun initBanner() {
        // Swipes are off; pages change only from code, on select-all or a group click.
        binding.banner.isUserInputEnabled = false
        bannerAdapter.register(
            Int::class.javaObjectType, PushSettingDialogBannerDelegate()
        )
        // List position i maps to banner page i, so only the first three groups have a matching
        // image.
        bannerAdapter.submitList(
            listOf(
                DrawableResourceIds.img_push_setting_dialog_banner_01,
                DrawableResourceIds.img_push_setting_dialog_banner_03,
                DrawableResourceIds.img_push_setting_dialog_banner_02
            )
        )
        binding.banner.adapter = bannerAdapter
    }

    private fun initList() {
        binding.rvItemList.adapter = adapter
        adapter.register(PushSettingGroup::class.java, PushSettingDelegate(this))
        // result holds the checked groups as List<Any>; an empty selection is reported without a
        // server call.
        adapter.itemAccessor.setListener { result ->
            if (result.isEmpty()) {
                reportPushGuide("1")
            } else {
                // 上报选中的推送类型
                reportPushGuide(joinGroupTypes(result))
                // 批量设置推送开关
                batchSetPushSwitch(buildSwitchString(result))
            }
        }
    }

    /**
     * 点击推送类型：未选中时切换到对应的 banner，再切换选中状态
     */
    fun onGroupItemClick(view: View, item: PushSettingGroup, position: Int) {
        if (!item.isChecked) {
            // The banner moves only when an unchecked item is clicked and its position has a page,
            // e.g. position 4 toggles with the banner unchanged.
            if (position >= 0 && position < bannerAdapter.itemCount) {
                binding.banner.currentItem = position
            }
        }
        adapter.itemAccessor.toggle(position)
        // Runs after the toggle, so a group unchecked by hand clears the select-all icon.
        updateSelectAllState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs before getPushSwitch so the adapter and its delegate are registered before
        // the fetched list arrives.
        initView()
        // Full-screen window with a transparent background and no decor padding.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.decorView?.setPadding(0, 0, 0, 0)
        getPushSwitch()
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(iReport).withEventType("push_guide")
        )
    }

    /**
     * Called through PushUtils; either outcome toasts and dismisses, which also removes this
     * listener.
     */
    override fun onResult(isSuccess: Boolean) {
        if (isSuccess) {
            ToastHelper.showDefaultToast("应用内通知类型设置成功")
        } else {
            ToastHelper.showErrorToast("系统通知权限开启失败")
        }
        dismiss()
    }

    companion object {
        /**
         * Log tag used by the request callbacks.
         */
        private const val TAG = "PushTypeSettingDialog"
    }
}
