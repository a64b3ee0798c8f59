/*
 * Inflates home_v_club_opened into a ConstraintLayout card, sizes its background image from the
 * screen width and styles the renew button and its tag. setData passes the data to the head view,
 * fills the three texts and stores the data in clubData. A click on the renew text reads clubData
 * and the context as a ReportPage at click time. It then opens the "v_club/join" action through
 * PubJumpType and sends a click report. Until setData has accepted some data, those clicks carry a
 * null module id.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import app.ralratix.beacon.ReportTarget as ReportPage
import com.qq.ac.android.report.util.ReportUtil as ReportManager
import com.qq.ac.android.utils.DensityUtil
import exposure.ActionConverter
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction

class WelroTorUserOpened : ConstraintLayout {
    /**
     * Written only by setData after its null checks and read only by the renew click listener for
     * modIdLocal, so it stays null until the first accepted setData call.
     */
    private var clubData: HomeWelroTorResponse.HomeWelroTorInfoData? = null
    private val bgImage: ImageView
    private val headView: WelroTorHead
    private val saveMoneyText: TextView
    private val renewText: TextView
    private val renewTagText: TextView

    /**
     * All three constructors run the same setup and differ only in the super call, so any change
     * to inflation, sizing or click handling has to be made in each of them.
     */
    constructor(context: Context) : super(context) {
        // Inflating with this as the root attaches the layout's children to the card, and the
        // findViewById lookups below depend on that.
        LayoutInflater.from(getContext()).inflate(R.layout.home_v_club_opened, this)
        bgImage = findViewById(R.id.bg)
        headView = findViewById(R.id.head)
        saveMoneyText = findViewById(R.id.save_money)
        renewText = findViewById(R.id.renew)
        renewTagText = findViewById(R.id.renew_tag)
        var lp = bgImage.layoutParams
        // The width is the screen width less 12dp on each side; for example, a 1080px screen at
        // density 3 gives 1080 - 36 * 2 = 1008px.
        val imageWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(12f) * 2
        // The height scales with the width by a fixed ratio and is truncated by toInt below: 1008
        // * 0.45189506 is about 455.5, so the image becomes 455px tall.
        val imageHeight = imageWidth * 0.45189506f
        lp.width = imageWidth
        lp.height = imageHeight.toInt()
        bgImage.layoutParams = lp
        // Both ends of the gradient get the same parsed color, so the tag is filled with one
        // uniform color.
        renewTagText.background = WelroTorHelper.gradientBackground(Color.parseColor("#E8E8E8"), Color.parseColor("#E8E8E8"))
        // 39 / 2f is float division and gives 19.5f, whereas integer division 39 / 2 would give
        // 19.
        renewText.background = WelroTorHelper.defaultBackground(39 / 2f)
        renewText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val params = ActionParams()
                // reportPage is resolved again on each click, so when the context is not a
                // ReportPage, refer, contextId and fromId are all null.
                params.refer = reportPage?.reportPageId
                params.contextId = reportPage?.getReportContextId()
                params.modId = clubData?.modIdLocal
                val action = ViewAction("v_club/join", params)
                // The cast requires the view's context to be an Activity, because the jump is
                // started from it.
                val activity = getContext() as Activity
                val fromId = reportPage?.getFromId(clubData?.modIdLocal)
                PubJumpType.startToJump(activity, ActionConverter.toViewJumpAction(action), null, fromId)
                // The report is sent after the jump and uses the same module id. Its extras value
                // "2" is the only argument that differs from the matching report in
                // WelroTorUserUnLogin, which sends "1".
                ReportManager.reportClick(BeaconReportBuilder().setReportPage(reportPage).setModId(clubData?.modIdLocal).setButtonId("v_join").setExtras("2"))
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.home_v_club_opened, this)
        bgImage = findViewById(R.id.bg)
        headView = findViewById(R.id.head)
        saveMoneyText = findViewById(R.id.save_money)
        renewText = findViewById(R.id.renew)
        renewTagText = findViewById(R.id.renew_tag)
        var lp = bgImage.layoutParams
        val imageWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(12f) * 2
        val imageHeight = imageWidth * 0.45189506f
        lp.width = imageWidth
        lp.height = imageHeight.toInt()
        bgImage.layoutParams = lp
        renewTagText.background = WelroTorHelper.gradientBackground(Color.parseColor("#E8E8E8"), Color.parseColor("#E8E8E8"))
        renewText.background = WelroTorHelper.defaultBackground(39 / 2f)
        renewText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val params = ActionParams()
                params.refer = reportPage?.reportPageId
                params.contextId = reportPage?.getReportContextId()
                params.modId = clubData?.modIdLocal
                val action = ViewAction("v_club/join", params)
                val activity = getContext() as Activity
                val fromId = reportPage?.getFromId(clubData?.modIdLocal)
                PubJumpType.startToJump(activity, ActionConverter.toViewJumpAction(action), null, fromId)
                ReportManager.reportClick(BeaconReportBuilder().setReportPage(reportPage).setModId(clubData?.modIdLocal).setButtonId("v_join").setExtras("2"))
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.home_v_club_opened, this)
        bgImage = findViewById(R.id.bg)
        headView = findViewById(R.id.head)
        saveMoneyText = findViewById(R.id.save_money)
        renewText = findViewById(R.id.renew)
        renewTagText = findViewById(R.id.renew_tag)
        var lp = bgImage.layoutParams
        val imageWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(12f) * 2
        val imageHeight = imageWidth * 0.45189506f
        lp.width = imageWidth
        lp.height = imageHeight.toInt()
        bgImage.layoutParams = lp
        renewTagText.background = WelroTorHelper.gradientBackground(Color.parseColor("#E8E8E8"), Color.parseColor("#E8E8E8"))
        renewText.background = WelroTorHelper.defaultBackground(39 / 2f)
        renewText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val params = ActionParams()
                params.refer = reportPage?.reportPageId
                params.contextId = reportPage?.getReportContextId()
                params.modId = clubData?.modIdLocal
                val action = ViewAction("v_club/join", params)
                val activity = getContext() as Activity
                val fromId = reportPage?.getFromId(clubData?.modIdLocal)
                PubJumpType.startToJump(activity, ActionConverter.toViewJumpAction(action), null, fromId)
                ReportManager.reportClick(BeaconReportBuilder().setReportPage(reportPage).setModId(clubData?.modIdLocal).setButtonId("v_join").setExtras("2"))
            }
        })
    }

    /**
     * This computed property has no backing field, so each read casts the current context and
     * gives null when that context does not implement ReportPage.
     */
    private
    val reportPage: ReportPage?
        get() = context as? ReportPage

    /**
     * Null data or a null welroTor returns early and leaves the views and clubData unchanged. Clicks
     * then keep reporting the previous module id.
     */
    fun setData(data: HomeWelroTorResponse.HomeWelroTorInfoData?) {
        if (data == null || data.welroTor == null) {
            return
        }
        clubData = data
        // data has passed both null checks here, so this card gives the head view only data whose
        // welroTor is non-null.
        headView.setData(data)
        // welroTor was checked for null above, and these reads assume it stays non-null. The !! would
        // throw if it were cleared in between.
        renewText.text = data.welroTor!!.button?.title
        renewTagText.text = data.welroTor!!.payAmtText
        // A null moneySavedInfo or title sets null text, which the TextView shows as empty, and
        // the button title above is handled the same way.
        saveMoneyText.text = data.welroTor!!.moneySavedInfo?.title
    }

    companion object
}
