/*
 * Shows the membership card for a user who has not joined. It inflates a fixed layout and wires
 * its views in whichever constructor the view system calls. Each constructor runs the same setup:
 * look up the child views, attach a dialog to the introduce tap area, paint the tag and button
 * backgrounds, and install the join handler. setData then stores the response item and fills the
 * head and text views. The join handler reads that stored item at click time, so it always reports
 * the data set last.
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
import app.dialog2.DialogHelper
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import app.ralratix.beacon.ReportTarget as ReportPage
import com.qq.ac.android.report.util.ReportUtil as ReportManager
import exposure.ActionConverter
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction

//没开通
class WelroTorUserUnOpened : ConstraintLayout {

    /**
     * All five views are bound right after inflation in every constructor, so they are ready
     * before setData can run.
     */
    private lateinit var head: WelroTorHead
    private lateinit var renewButton: TextView
    private lateinit var renewTagView: TextView
    private lateinit var introduceView: View
    private lateinit var saveMoneyView: TextView

    /**
     * Last item passed to setData. Until then it is null, and a join click sends a null module id.
     */
    private var data: HomeWelroTorResponse.HomeWelroTorInfoData? = null

    /**
     * Used when the view is created in code. The two XML constructors below repeat this setup step
     * for step, so a change here must be copied to both.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.home_v_club_un_opened, this)
        head = findViewById(R.id.head)
        renewButton = findViewById(R.id.renew)
        renewTagView = findViewById(R.id.renew_tag)
        introduceView = findViewById(R.id.introduce)
        saveMoneyView = findViewById(R.id.save_money)
        // The tap target is a separate view from introduceView. Tapping it opens a fixed-text
        // dialog listing yearly membership benefits, with one confirm button.
        findViewById<View>(R.id.introduce_click).setOnClickListener {
            DialogHelper.showPositionDialog(this.context as Activity, 2, "会员优惠说明", "V会员全年可领福利预计如下：\n价值423.4元的漫画阅读卷\n价值365元的每日礼包\n价值57.6元的限量礼物", "好的")
        }
        // The tag gets a two-colour gradient and the button a single dark solid fill. Both are
        // built in code and replace any background set in the layout.
        renewTagView.background = WelroTorHelper.gradientBackground(resources.getColor(R.color.color_F3DFA2), resources.getColor(R.color.color_F3C76F))
        renewButton.background = WelroTorHelper.solidBackground(resources.getColor(R.color.color_2A2A2A), 19.5f)
        // Each tap builds fresh params, starts the jump and then sends a click report, in that
        // order.
        renewButton.setOnClickListener {
            val params = ActionParams()
            // This is null when the hosting context does not implement ReportPage. Then refer,
            // context id and from id all stay null, and the report carries no page.
            val reportPage = findReportPage()
            params.refer = reportPage?.reportPageId
            params.contextId = reportPage?.getReportContextId()
            // Read from the stored item at click time, so a later setData changes what the next
            // tap sends.
            params.modId = data?.modIdLocal
            // Builds the join route from the fields filled in above and turns it into a jump
            // action.
            val action = ActionConverter.toViewJumpAction(ViewAction("v_club/join", params))
            PubJumpType.startToJump(this.context as Activity, action, null, reportPage?.getFromId(data?.modIdLocal))
            // The report is tagged as sub-module v_join at position 1 under the same module id
            // used for the jump.
            ReportManager.reportClick(BeaconReportBuilder().setPage(reportPage).setModId(data?.modIdLocal).setSubModId("v_join").setItemSeq(1))
        }
    }

    companion object {}

    /**
     * Used when inflated from XML with attributes. The setup is identical to the one-argument
     * constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.home_v_club_un_opened, this)
        head = findViewById(R.id.head)
        renewButton = findViewById(R.id.renew)
        renewTagView = findViewById(R.id.renew_tag)
        introduceView = findViewById(R.id.introduce)
        saveMoneyView = findViewById(R.id.save_money)
        findViewById<View>(R.id.introduce_click).setOnClickListener {
            DialogHelper.showPositionDialog(this.context as Activity, 2, "会员优惠说明", "V会员全年可领福利预计如下：\n价值423.4元的漫画阅读卷\n价值365元的每日礼包\n价值57.6元的限量礼物", "好的")
        }
        renewTagView.background = WelroTorHelper.gradientBackground(resources.getColor(R.color.color_F3DFA2), resources.getColor(R.color.color_F3C76F))
        renewButton.background = WelroTorHelper.solidBackground(resources.getColor(R.color.color_2A2A2A), 19.5f)
        renewButton.setOnClickListener {
            val params = ActionParams()
            val reportPage = findReportPage()
            params.refer = reportPage?.reportPageId
            params.contextId = reportPage?.getReportContextId()
            params.modId = data?.modIdLocal
            val action = ActionConverter.toViewJumpAction(ViewAction("v_club/join", params))
            PubJumpType.startToJump(this.context as Activity, action, null, reportPage?.getFromId(data?.modIdLocal))
            ReportManager.reportClick(BeaconReportBuilder().setPage(reportPage).setModId(data?.modIdLocal).setSubModId("v_join").setItemSeq(1))
        }
    }

    /**
     * Used when inflated with a default style attribute. The setup is the same again.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.home_v_club_un_opened, this)
        head = findViewById(R.id.head)
        renewButton = findViewById(R.id.renew)
        renewTagView = findViewById(R.id.renew_tag)
        introduceView = findViewById(R.id.introduce)
        saveMoneyView = findViewById(R.id.save_money)
        findViewById<View>(R.id.introduce_click).setOnClickListener {
            DialogHelper.showPositionDialog(this.context as Activity, 2, "会员优惠说明", "V会员全年可领福利预计如下：\n价值423.4元的漫画阅读卷\n价值365元的每日礼包\n价值57.6元的限量礼物", "好的")
        }
        renewTagView.background = WelroTorHelper.gradientBackground(resources.getColor(R.color.color_F3DFA2), resources.getColor(R.color.color_F3C76F))
        renewButton.background = WelroTorHelper.solidBackground(resources.getColor(R.color.color_2A2A2A), 19.5f)
        renewButton.setOnClickListener {
            val params = ActionParams()
            val reportPage = findReportPage()
            params.refer = reportPage?.reportPageId
            params.contextId = reportPage?.getReportContextId()
            params.modId = data?.modIdLocal
            val action = ActionConverter.toViewJumpAction(ViewAction("v_club/join", params))
            PubJumpType.startToJump(this.context as Activity, action, null, reportPage?.getFromId(data?.modIdLocal))
            ReportManager.reportClick(BeaconReportBuilder().setPage(reportPage).setModId(data?.modIdLocal).setSubModId("v_join").setItemSeq(1))
        }
    }

    /**
     * Uses a safe cast, so a context that is not a ReportPage yields null instead of throwing.
     */
    private fun findReportPage(): ReportPage? {
        return context as? ReportPage
    }

    /**
     * This can be called more than once, and each call replaces the item that later clicks read.
     * With null data, every safe-call chain below yields null and the three text views are
     * cleared.
     */
    fun setData(data: HomeWelroTorResponse.HomeWelroTorInfoData?) {
        this.data = data
        head.setData(data)
        renewButton.text = data?.welroTor?.button?.title
        renewTagView.text = data?.welroTor?.payAmtText
        saveMoneyView.text = data?.welroTor?.moneySavedInfo?.title
    }

}
