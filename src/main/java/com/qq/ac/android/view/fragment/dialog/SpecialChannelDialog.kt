/*
 * Shows a full-screen popup picture built from the first entry of a channel window list. The
 * dialog is its own report target for view, exposure, click and close events. Construction does
 * all the setup: it inflates the layout and loads the picture through a callback that sizes it. It
 * places the close button, records a hash of the entry, bumps the pop counter and stores the show
 * time, then reports the view and exposure. A picture tap jumps to the entry's action when there
 * is one. Both the picture and the close button dismiss the dialog, which reports a close event.
 */
package com.qq.ac.android.view.fragment.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.ChannelWindowResponse
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.library.db.facade.CommentDbFacade
import com.qq.ac.android.library.manager.PopLimitManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.Md5Utils2
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils2
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.view.dialog.LegacyFullScreenDialog
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.image.BitmapCallback
import app.image.ImageLoader2

/**
 * The list must hold at least one entry: only list[0] is used, and an empty list throws from the
 * constructor.
 */
class SpecialChannelDialog(context: Activity, list: List<ChannelWindowResponse.ChannelDySubViewActionBase>) : LegacyFullScreenDialog(context), ReportTarget {

    private lateinit var contentView: View
    private var closeButton: ImageView
    private lateinit var channelAction: ChannelWindowResponse.ChannelDySubViewActionBase
    private var picView: ImageView
    /**
     * Category sent with the close report; set to "close" at the end of init and not changed
     * afterwards in this class.
     */
    private lateinit var closeAction: String

    init {
        channelAction = list[0]
        var layoutInflater = LayoutInflater.from(context)
        contentView = layoutInflater.inflate(LayoutRes2.dialog_channel_window_speccial, null)
        setContentView(contentView)
        closeButton = contentView.findViewById(ViewIds.close)
        picView = contentView.findViewById(ViewIds.pic)

        picView.setOnClickListener { view ->
            onPicClick(context, view)
        }
        ImageLoader2.getInstance().loadBitmapCallback(context, channelAction.view?.pic, object : BitmapCallback {
            override fun onBitmapReady(bitmap: Bitmap?) {
                var marginLayoutParams = picView.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.width = ScreenUtils.getScreenWidth()
                // Keeps the bitmap's aspect ratio at full screen width: a 750x1000 bitmap on a
                // 1080 px screen gives 1000 / 750 * 1080 = 1440 px. A null bitmap falls back to
                // 1/1 and makes the view square.
                marginLayoutParams.height = ((bitmap?.height ?: 1) * 1f / (bitmap?.width ?: 1) * marginLayoutParams.width).toInt()
                marginLayoutParams.topMargin = ScreenUtils.dpToPx(150f) - ScreenNotchUtils.getStatusBarHeightWithNotch(context)
                picView.setImageBitmap(bitmap)
            }

            override fun onError(imagePath: String?) {
            }

        })
        var layoutParams = closeButton.layoutParams as ViewGroup.MarginLayoutParams
        // Same rule as the picture's top margin but with 100 dp instead of 150 dp, so the close
        // button sits 50 dp above the picture's top.
        layoutParams.topMargin = ScreenUtils.dpToPx(100f) - ScreenNotchUtils.getStatusBarHeightWithNotch(context)

        closeButton.setOnClickListener { view ->
            onCloseClick(view)
        }
        // This record, the pop counter and the last-show time are written at construction, before
        // show() is called.
        CommentDbFacade.addRecord(Md5Utils2.hashString(channelAction.toString()))
        // moduleId!! throws on a null module id and the catch swallows it, so neither report is
        // sent; a failure inside reportAction also skips reportExposure.
        try {
            reportAction(channelAction.moduleId!!, channelAction.action, getFromId(channelAction.moduleId), channelAction.windowType)
            reportExposure(channelAction.moduleId!!)
        } catch (e: Exception) {
        }
        PopLimitManager.increasePopTimes()
        AppPreferences.setLastShowChannelTime(TimeUtils2.getCurrentTimeSeconds())
        closeAction = "close"
    }

    private fun reportExposure(moduleId: String) {
        BeaconReportUtil.reportPageMod(ReportBuilder()
                .withPageInfo(this)
                .withEventType(moduleId))
    }

    /**
     * Jumps and reports a click only when the entry has an action; the dialog is dismissed either
     * way, which also sends the close report.
     */
    private fun onPicClick(context: Activity, view: View?) {
        channelAction.action?.let {
            PubJumpType.startToJump(context, it, getFromId(channelAction.moduleId), channelAction.moduleId)
            try {
                reportPicClick()
            } catch (e: java.lang.Exception) {
            }
        }
        dismiss()
    }


    private fun onCloseClick(view: View?) {
        dismiss()
    }

    /**
     * Both the picture and the close button dismiss through here, so a picture tap is also
     * reported as a close. A null module id throws inside the try, and then no close report is
     * sent.
     */
    override fun dismiss() {
        super.dismiss()
        try {
            reportClose(channelAction.moduleId!!, closeAction, channelAction.windowType)
        } catch (e: java.lang.Exception) {
        }
    }

    private fun reportClose(moduleId: String, close: String, windowType: String?) {
        BeaconReportUtil.reportPageClick(ReportBuilder()
                .withPageInfo(this)
                .withEventType(moduleId)
                .withCategoryName(close)
                .withExts(windowType))
    }


    private fun reportAction(moduleId: String, action: ViewAction?, fromId: String, windowType: String?) {
        BeaconReportUtil.reportView(ReportBuilder()
                .withPageInfo(this)
                .withEventType(moduleId)
                .withViewAction(action)
                .withCount(1)
                .withExts(windowType))
    }

    /**
     * Catches its own failures; onPicClick wraps the call in a second try as well.
     */
    private fun reportPicClick() {
        try {
            BeaconReportUtil.reportClick(ReportBuilder()
                    .withPageInfo(this)
                    .withEventType(channelAction.moduleId)
                    .withViewAction(channelAction.action)
                    .withCount(1)
                    .withExts(channelAction.windowType))
        } catch (e: java.lang.Exception) {
        }
    }

    override fun show() {
        super.show()
    }

    fun getPicView() = picView

    /**
     * Values are joined with "_" into one key, e.g. ("a", "b") gives "a_b". checkIsNeedReport
     * builds the key the same way, so both must get the same values in the same order.
     */
    override fun addAlreadyReportId(vararg values: String) {
        PageParamsUtil.addAlreadyReportId(this, StringFormatUtils2.joinWithSeparator(values, "_"))
    }

    override fun checkIsNeedReport(vararg values: String): Boolean {
        return PageParamsUtil.isNotAlreadyReported(this, StringFormatUtils2.joinWithSeparator(values, "_"))
    }

    /**
     * Combines the fixed page id "PopupPage" with the module id.
     */
    override fun getFromId(moduleId: String?): String {
        return BeaconReportUtil.joinPageMod(reportPageId, moduleId)
    }

    override fun getReportContextId(): String? {
        return PageParamsUtil.getContextId(this)
    }

    override val reportPageId: String get() {
        return "PopupPage"
    }

    override val reportPageRefer: String get() {
        return PageParamsUtil.getPrePageId(this)
    }

    override fun getReportUrlParams(): String {
        // Gives "refer=PopupPage", plus "&context_id=c1" when the context id is "c1"; a null or
        // empty context id adds nothing.
        return "refer=" + reportPageId + if (TextUtils.isEmpty(getReportContextId())) "" else "&context_id=" + getReportContextId()
    }

    override fun setReportContextId(contextId: String?) {
        PageParamsUtil.setContextId(this, contextId)
    }

}
