/*
 * Inflates home_v_club_un_login into a ConstraintLayout card with a join button and a tag, whose
 * backgrounds are built from color resources, and sets a minimum width from the screen width.
 * setData always stores its argument in clubData and passes it to the head view before filling the
 * two texts. A click on the join text opens the "v_club/join" action through PubJumpType and sends
 * a click report. Both steps use clubData and the context as a ReportPage as they are at click
 * time.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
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

class WelroTorUserUnLogin : ConstraintLayout {
    /**
     * Overwritten on every setData call, including with null, and read only by the join click
     * listener for modIdLocal.
     */
    private var clubData: HomeWelroTorResponse.HomeWelroTorInfoData? = null
    private val headView: WelroTorHead
    private val beWelroTorText: TextView
    private val beWelroTorTagText: TextView

    /**
     * Each constructor repeats the same inflation, styling, listener and minWidth steps, so edits
     * must be copied to all three.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.home_v_club_un_login, this)
        headView = findViewById(R.id.head)
        beWelroTorText = findViewById(R.id.be_v_club)
        beWelroTorTagText = findViewById(R.id.be_v_club_tag)
        // The second argument, 19.5f, comes from the float division 39 / 2f, whereas integer
        // division 39 / 2 would give 19.
        beWelroTorText.background = WelroTorHelper.solidBackground(getContext().resources.getColor(R.color.color_2A2A2A), 39 / 2f)
        // The tag's gradient runs between two different color resources, unlike the opened card's
        // tag, which passes one color twice.
        beWelroTorTagText.background = WelroTorHelper.gradientBackground(getContext().resources.getColor(R.color.color_F3DFA2), getContext().resources.getColor(R.color.color_F3C76F))
        beWelroTorText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val params = ActionParams()
                // reportPage is resolved from the context on each click, so when the context is
                // not a ReportPage, refer, contextId and fromId are null.
                params.refer = reportPage?.reportPageId
                params.contextId = reportPage?.getReportContextId()
                params.modId = clubData?.modIdLocal
                val action = ViewAction("v_club/join", params)
                // The cast requires the view's context to be an Activity, because the jump is
                // started from it.
                val activity = getContext() as Activity
                val fromId = reportPage?.getFromId(clubData?.modIdLocal)
                PubJumpType.startToJump(activity, ActionConverter.toViewJumpAction(action), null, fromId)
                // Extras "1" marks clicks from this card, while the opened card sends "2" with
                // otherwise the same report arguments.
                ReportManager.reportClick(BeaconReportBuilder().setReportPage(reportPage).setModId(clubData?.modIdLocal).setButtonId("v_join").setExtras("1"))
            }
        })
        // This matches the opened card's background width: a 1080px screen at density 3 gives 1080
        // - 36 * 2 = 1008px, and the card is laid out no narrower than that.
        minWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(12f) * 2
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.home_v_club_un_login, this)
        headView = findViewById(R.id.head)
        beWelroTorText = findViewById(R.id.be_v_club)
        beWelroTorTagText = findViewById(R.id.be_v_club_tag)
        beWelroTorText.background = WelroTorHelper.solidBackground(getContext().resources.getColor(R.color.color_2A2A2A), 39 / 2f)
        beWelroTorTagText.background = WelroTorHelper.gradientBackground(getContext().resources.getColor(R.color.color_F3DFA2), getContext().resources.getColor(R.color.color_F3C76F))
        beWelroTorText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val params = ActionParams()
                params.refer = reportPage?.reportPageId
                params.contextId = reportPage?.getReportContextId()
                params.modId = clubData?.modIdLocal
                val action = ViewAction("v_club/join", params)
                val activity = getContext() as Activity
                val fromId = reportPage?.getFromId(clubData?.modIdLocal)
                PubJumpType.startToJump(activity, ActionConverter.toViewJumpAction(action), null, fromId)
                ReportManager.reportClick(BeaconReportBuilder().setReportPage(reportPage).setModId(clubData?.modIdLocal).setButtonId("v_join").setExtras("1"))
            }
        })
        minWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(12f) * 2
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.home_v_club_un_login, this)
        headView = findViewById(R.id.head)
        beWelroTorText = findViewById(R.id.be_v_club)
        beWelroTorTagText = findViewById(R.id.be_v_club_tag)
        beWelroTorText.background = WelroTorHelper.solidBackground(getContext().resources.getColor(R.color.color_2A2A2A), 39 / 2f)
        beWelroTorTagText.background = WelroTorHelper.gradientBackground(getContext().resources.getColor(R.color.color_F3DFA2), getContext().resources.getColor(R.color.color_F3C76F))
        beWelroTorText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val params = ActionParams()
                params.refer = reportPage?.reportPageId
                params.contextId = reportPage?.getReportContextId()
                params.modId = clubData?.modIdLocal
                val action = ViewAction("v_club/join", params)
                val activity = getContext() as Activity
                val fromId = reportPage?.getFromId(clubData?.modIdLocal)
                PubJumpType.startToJump(activity, ActionConverter.toViewJumpAction(action), null, fromId)
                ReportManager.reportClick(BeaconReportBuilder().setReportPage(reportPage).setModId(clubData?.modIdLocal).setButtonId("v_join").setExtras("1"))
            }
        })
        minWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(12f) * 2
    }

    /**
     * Computed on each read rather than stored, so it follows the current context and is null when
     * that context does not implement ReportPage.
     */
    private
    val reportPage: ReportPage?
        get() = context as? ReportPage

    /**
     * With no early return, null data or a null welroTor clears both texts. It also sets clubData to
     * null, so a later click reports a null module id.
     */
    fun setData(data: HomeWelroTorResponse.HomeWelroTorInfoData?) {
        clubData = data
        // The head view gets the same possibly null value, whereas the opened card calls it only
        // with checked data.
        headView.setData(data)
        // Each step is a safe call, so null data, a null welroTor or a null button gives null
        // text, which the TextView shows as empty.
        beWelroTorText.text = data?.welroTor?.button?.title
        beWelroTorTagText.text = data?.welroTor?.payAmtText
    }

    companion object
}
