/*
 * Shows a settings screen listing system permissions and privacy switches. onNewCreate inflates
 * the layout and wires the action bar. onResume calls refreshItems, so every item is rebuilt each
 * time the screen returns to the foreground and picks up permission changes made in system
 * settings. Permission items show a status label from PermissionUtils and send the user to the
 * app's system details page. Switch items flip a flag in AppPreferences. Every tap is reported
 * through BeaconReportUtil with a category name, and switch taps also carry an open or close
 * value.
 */
package com.qq.ac.android.setting

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.PermissionUtils
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.view.PrivacySettingItem
import com.qq.ac.android.view.PrivacySettingSelectItem
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

import app.dialog2.JumpHelper

/**
 * 系统访问权限页面
 */
class SystemPermissionSettingActivity : BaseActionBarActivity() {
    /**
     * Values sent as exts in switch click reports: open when the switch ends up checked, close
     * otherwise.
     */
    private val openValue = "open"
    private val closeValue = "close"
    /**
     * Category names for click reports, one per item or action on this page.
     */
    private val pictureType = "picture"
    private val calendarType = "calender"
    private val cutType = "cut"
    private val cleanViewType = "clean_view"
    private val cleanViewMoreType = "clean_view_more"
    override fun allowInitSystemBarConfig(): Boolean = true
    /**
     * Rule pages opened from the storage and calendar items' rule entries.
     */
    private val photoPermissionUrl = "https://m.comics.example/event/appHtmlPage/photo-permissions.html"
    private val calendarPermissionUrl = "https://m.comics.example/event/appHtmlPage/calendar-permissions.html"
    private val tvActionbarTitle: TextView by bindView(ViewIds.tv_actionbar_title)
    private val btnActionbarBack: LinearLayout by bindView(ViewIds.btn_actionbar_back)
    private val photoSetting: PrivacySettingItem by bindView(ViewIds.photo_setting)
    private val calendarSetting : PrivacySettingItem by bindView(ViewIds.calender_setting)
    private val clipboardSetting : PrivacySettingSelectItem by bindView(ViewIds.clipboard_setting)
    private val privateBrowsingSetting: PrivacySettingSelectItem by bindView(ViewIds.private_browsing_setting)

    /**
     * Page id that withPageInfo attaches to every click report sent from this page.
     */
    override val reportPageId: String get() = "SecuritySettingPage"

    /**
     * 获取系统访问权限开启状态
     */
    private fun getPermissionStatus(permission: String) : String {
        // Returns one of two button labels: the enabled text when the permission is held,
        // otherwise a prompt to go to settings; the check runs on each refresh, so the label
        // follows changes made outside the app.
        return if (PermissionUtils.hasPermission(this@SystemPermissionSettingActivity, permission)) {
            "已开启"
        } else {
            "去设置"
        }
    }

    /**
     * 打开系统应用设置页面
     */
    private fun openAppSettings() {
        // Starts from the general settings action; the branches below replace it with the app
        // details screen for this package, and FLAG_ACTIVITY_NEW_TASK starts it as a separate
        // task.
        val intent = Intent(Settings.ACTION_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val apiLevel = Build.VERSION.SDK_INT
        if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) { //2.3（SDK 9）以上使用
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            // A package-scheme URI naming the app, so the details screen opens for this app
            // directly.
            val uri = Uri.fromParts("package", "com.qq.ac.android", null)
            intent.data = uri
        } else if (apiLevel <= Build.VERSION_CODES.FROYO) { //2.2以下使用
            intent.action = Intent.ACTION_VIEW
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
            intent.putExtra("com.android.settings.ApplicationPkgName", "com.qq.ac.android")
        }
        startActivity(intent)
    }

    /**
     * 初始化访问日历item
     */
    private fun initCalendarItem() {
        // Checked on every refresh, so the label reflects the calendar permission state at each
        // onResume.
        val calendarText = getPermissionStatus(Manifest.permission.WRITE_CALENDAR)
        calendarSetting.apply {
            setTitle("允许示例漫画使用日历功能")
                    .setButtonText(calendarText)
                    .setRuleEntryText("查看访问日历权限使用规则")
                    .setRuleEntryClick {
                        JumpHelper.openWebPageWithShare(activity, calendarPermissionUrl, "", true)
                    }
                    .setTitleClick {
                        // Reports the calendar category before leaving for system settings; any
                        // change made there shows up when onResume refreshes the items.
                        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this@SystemPermissionSettingActivity).withCategoryName(calendarType))
                        openAppSettings()
                    }
        }
        // The item is configured fully but then hidden, so it does not appear on the page.
        calendarSetting.visibility = View.GONE
    }

    private fun initView() {
        tvActionbarTitle.text = "系统访问权限"
        // The action bar back button closes this screen.
        btnActionbarBack.setOnClickListener {
            finish()
        }
    }

    /**
     * 剪切板相关item
     */
    private fun initClipboardItem() {
        clipboardSetting.apply {
            setTitle("禁止示例漫画读取剪切板")
                    .setRuleEntryText("开启后，将不再读取剪切板内容")
                    .setArrowVisibility(View.GONE)
                    .setSwitchChecked(AppPreferences.isSwitchReadClipboard())
                    .setSwitchClick {
                        // The new state comes from the stored flag rather than the view and is
                        // written to both the switch and AppPreferences, so taps alternate: a
                        // stored false gives checked true and a report with exts open.
                        val isChecked = !AppPreferences.isSwitchReadClipboard()
                        setSwitchChecked(isChecked)
                        AppPreferences.setSwitchReadClipboard(isChecked)
                        val exts = if (isChecked) openValue else closeValue
                        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this@SystemPermissionSettingActivity).withCategoryName(cutType).withExts(exts))
                    }
        }
    }

    /**
     * 刷新相关item
     */
    private fun refreshItems(){
        // Rebuilds all four items from the current permission and preference state; called from
        // onResume, so it runs on first display and on every return.
        initStorageItem()
        initCalendarItem()
        initClipboardItem()
        initPrivateBrowsingItem()
    }

    /**
     * 初始化存储item
     */
    private fun initStorageItem() {
        // WRITE_EXTERNAL_STORAGE decides the label of the file storage item.
        val photoText = getPermissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        photoSetting.apply {
            setTitle("允许示例漫画使用文件存储和访问功能")
                    .setButtonText(photoText)
                    .setRuleEntryText("查看文件存储和访问权限使用规则")
                    .setRuleEntryClick {
                        JumpHelper.openWebPageWithShare(activity, photoPermissionUrl, "", true)
                    }
                    .setTitleClick {
                        // Reports the picture category, then opens the app's system details page.
                        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this@SystemPermissionSettingActivity).withCategoryName(pictureType))
                        openAppSettings()
                    }
        }
    }


    /**
     *无痕浏览
     */
    private fun initPrivateBrowsingItem() {
        privateBrowsingSetting.apply {
            setTitle("无痕浏览")
                .setRuleEntryText("开启后，将不再收集圈子内的浏览信息，查看详情")
                .setArrowVisibility(View.VISIBLE)
                .setSwitchChecked(AppPreferences.isSwitchPrivateBrowsing())
                .setRuleEntryClick {
                    // The rule entry opens the privacy protocol page and reports the more-info
                    // category.
                    JumpHelper.openPrivacyProtocol(this@SystemPermissionSettingActivity)
                    BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this@SystemPermissionSettingActivity).withCategoryName(cleanViewMoreType))
                }
                .setSwitchClick {
                    // Same toggle pattern as the clipboard switch, using the private browsing flag
                    // and the clean_view category.
                    val isChecked = !AppPreferences.isSwitchPrivateBrowsing()
                    setSwitchChecked(isChecked)
                    AppPreferences.setSwitchPrivateBrowsing(isChecked)
                    val exts = if (isChecked) openValue else closeValue
                    BeaconReportUtil.reportPageClick(
                        ReportBuilder().withPageInfo(this@SystemPermissionSettingActivity)
                            .withCategoryName(cleanViewType).withExts(exts)
                    )
                }
            }
    }




    override fun onNewCreate(savedInstanceState: Bundle?) {
        // Only inflates the layout and wires the action bar; the items are filled in by onResume.
        setContentView(LayoutRes2.activity_system_permission_setting)
        initView()
    }

    override fun onResume() {
        super.onResume()
        refreshItems()
    }

    override fun onUserInteraction() {
        // Notifies SilentCallMonitor of each user interaction before normal handling.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    companion object {
        @JvmStatic
        fun start(from: Context){
            val intent = Intent(from, SystemPermissionSettingActivity::class.java)
            from.startActivity(intent)
        }

    }

}
