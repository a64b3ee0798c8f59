/*
 * Shows an update prompt dialog built on AnimatedDialog. The constructor inflates the layout and
 * binds the title, content, update button, close button and header image. Button text and header
 * image are chosen from forceUpdate, an exposure event is reported, and cancelling by outside
 * touch or back is turned off. The update button starts a download through VersionUpdateManager,
 * reports click_download and dismisses the dialog. The close button reports skip_download and
 * dismisses it. Every report casts the activity to ReportTarget.
 */
package upgrade

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.upgrade.ActionHelper
import com.qq.ac.android.upgrade.ImageLoader
import com.qq.ac.android.upgrade.StringResources
import com.qq.ac.android.upgrade.UpgradeResourceIds
import com.qq.ac.android.upgrade.VersionUpdateManager
import com.qq.ac.android.view.fragment.dialog.AnimatedDialog
import com.qq.ac.android.view.themeview.ThemeButton2

/**
 * 更新弹窗（是否更新）
 */
class VersionUpdateDialog(
    activity: Activity,
    private val title: String?,
    private val content: String?,
    private val forceUpdate: Boolean,
) : AnimatedDialog(activity), View.OnClickListener {
    private var updateButton: ThemeButton2? = null
    private var titleView: TextView? = null
    private var contentView2: TextView? = null
    private var closeButton: ImageView? = null
    private var headerImage: ImageView? = null
    private val hostActivity: Activity = activity

    companion object {
        fun show(
            activity: Activity?,
            title: String?,
            content: String?,
            version: Boolean,
            listener: DialogInterface.OnDismissListener?
        ) {
            // The activity!! throws when activity is null, and the version argument becomes
            // forceUpdate.
            val dialog = VersionUpdateDialog(
                activity!!,
                title,
                content,
                version
            )
            dialog.show()
            // The listener is attached after show(), so it only covers dismissals after this
            // point.
            if (listener != null) {
                dialog.setOnDismissListener(listener)
            }

        }
    }

    init {
        // The activity is assigned to the inherited field before initView, which inflates the
        // layout and reads text resources through it.
        this.activity = activity
        initView()
    }

    private fun initView() {
        // contentView must be set before the findViewById lookups below, which all search inside
        // it.
        contentView = LayoutInflater.from(activity).inflate(ActionHelper.dialog_version_update, null)
        setupDialog()

        updateButton = contentView.findViewById(UpgradeResourceIds.update_button)
        titleView = contentView.findViewById(UpgradeResourceIds.title)
        headerImage = contentView.findViewById(UpgradeResourceIds.header_img)
        contentView2 = contentView.findViewById(UpgradeResourceIds.update_content)
        closeButton = contentView.findViewById(UpgradeResourceIds.update_close_btn)

        updateButton?.setOnClickListener(this)
        closeButton?.setOnClickListener(this)

        // A null or empty title keeps the layout's own title text; content is set even when it is
        // null.
        if (!title.isNullOrEmpty()) {
            titleView?.text = title
        }
        contentView2?.text = content
        refreshButtons()

        // With outside and back cancelling disabled, the two buttons, which both dismiss, are the
        // dialog's own way to close.
        enableOutsideCancel(false)
        enableCancel(false)
        showContent(effectType)
    }


    /**
     * When forceUpdate is true it uses version_update_text and the default header, and when false
     * the gray text and image. It also sends the exposure report, so that report goes out once
     * each time the dialog is built.
     */
    private fun refreshButtons() {
        updateButton?.visibility = View.VISIBLE
        if (forceUpdate) {
            updateButton?.text = activity.getText(StringResources.version_update_text)
            headerImage?.setImageResource(ImageLoader.version_update_default)
        } else {
            updateButton?.text = activity.getText(StringResources.version_gray_update_text)
            headerImage?.setImageResource(ImageLoader.version_update_gray)
        }
        reportShown()

    }

    private fun onSkipDownload() {
        // The cast throws ClassCastException unless the host activity implements ReportTarget; the
        // same holds in the other reports.
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(activity as ReportTarget)
                .withEventType("upgrade_guide")
                .withCategoryName("skip_download")
        )
        dismiss()
    }

    private fun onClickDownload() {
        // The download starts before the click report is sent and the dialog is dismissed.
        startDownload()
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(activity as ReportTarget)
                .withEventType("upgrade_guide")
                .withCategoryName("click_download")
        )
        dismiss()
    }

    private fun startDownload() {
        VersionUpdateManager.startDownload()
    }

    /**
     * 上报曝光数据
     */
    private fun reportShown() {
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(activity as ReportTarget)
                .withEventType("upgrade_guide")
        )
    }

    override fun onClick(view: View?) {
        // Clicks on views other than the two buttons, and a null view, do nothing.
        when (view?.id) {
            UpgradeResourceIds.update_button -> {
                onClickDownload()
            }

            UpgradeResourceIds.update_close_btn -> {
                onSkipDownload()
            }

            else -> {}
        }
    }
}
