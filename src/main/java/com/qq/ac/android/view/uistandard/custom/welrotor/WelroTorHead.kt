/*
 * Renders a header with a user's avatar, nickname, club icon and club description, and turns taps
 * on these views into beacon click reports followed by navigation. setData stores the data in
 * clubInfo. Every click handler later reads clubInfo for the module id, membership and auto-pay
 * state. Until setData receives data with a non-null user, the handlers run with clubInfo null.
 * Each tap reports first, then sends signed-out users to login, so only signed-in users reach the
 * club or profile jumps.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.dialog2.JumpHelper
import app.dynamicview.DynamicChildView
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader2 as ImageLoader

import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse.HomeWelroTorInfoData
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.UserHeadView
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction

class WelroTorHead : ConstraintLayout {
    private val userHeadView: UserHeadView
    private val nameView: TextView
    private val welroTorIconView: ImageView
    private val descView: TextView
    /**
     * Set only by setData and read by all click handlers; while null, reports carry a null event
     * type and the auto-pay and membership checks read as false.
     */
    private var clubInfo: HomeWelroTorInfoData? = null

    /**
     * All three constructors do the same work: inflate the layout into this view, bind the four
     * child views and attach their click listeners.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.home_v_club_head, this)
        userHeadView = findViewById(ViewIds.user_head)
        nameView = findViewById(ViewIds.name)
        welroTorIconView = findViewById(ViewIds.v_club_icon)
        descView = findViewById(ViewIds.desc)
        descView.setOnClickListener(this::onDescClick)
        userHeadView.setOnClickListener(this::onUserHeadClick)
        nameView.setOnClickListener(this::onNameClick)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes2.home_v_club_head, this)
        userHeadView = findViewById(ViewIds.user_head)
        nameView = findViewById(ViewIds.name)
        welroTorIconView = findViewById(ViewIds.v_club_icon)
        descView = findViewById(ViewIds.desc)
        descView.setOnClickListener(this::onDescClick)
        userHeadView.setOnClickListener(this::onUserHeadClick)
        nameView.setOnClickListener(this::onNameClick)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr) {
        LayoutInflater.from(context).inflate(LayoutRes2.home_v_club_head, this)
        userHeadView = findViewById(ViewIds.user_head)
        nameView = findViewById(ViewIds.name)
        welroTorIconView = findViewById(ViewIds.v_club_icon)
        descView = findViewById(ViewIds.desc)
        descView.setOnClickListener(this::onDescClick)
        userHeadView.setOnClickListener(this::onUserHeadClick)
        nameView.setOnClickListener(this::onNameClick)
    }

    /**
     * Reports the click, with ext "2", "1" or "3" from getDescExt, before the login check, so
     * signed-out taps are counted too.
     */
    private fun onDescClick(view: View) {
        val reportData =
            ReportBuilder().withPageInfo(context as? ReportTarget)
                .withEventType(clubInfo?.modIdLocal)
                .withCategory("v_description")
                .withExts(getDescExt())
        BeaconReportUtil.reportPageClick(reportData)
        // Signed-out users only get the login screen; neither club page opens.
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(context)
            return
        }

        // Auto-pay members go to the club management web page, and the jump carries no from-id.
        // Everyone else goes to the join flow.
        if (isAutomaticPay()) {
            val viewAction = ViewAction(
                "weex/ac",
                ActionParams(
                    url = "https://m.comic.example/event/appHtmlPage/weex/v-club-manage.html"
                )
            )
            // The cast requires the view's context to be an Activity and throws ClassCastException
            // otherwise; the same holds for every jump in this class.
            PubJumpType.startToJump(
                context as Activity,
                DynamicChildView.ViewActionMapper.toJumpAction(viewAction),
                null,
                null,
                clubInfo?.modIdLocal
            )
        } else {
            // The join action carries the hosting page's report id and context id, which are null
            // when the context is not a ReportTarget.
            val params = ActionParams()
            params.refer = getReportHost()?.reportPageId
            params.contextId = getReportHost()?.getReportContextId()
            params.modId = clubInfo?.modIdLocal
            val viewAction = ViewAction("v_club/join", params)
            PubJumpType.startToJump(
                context as Activity,
                DynamicChildView.ViewActionMapper.toJumpAction(viewAction),
                null,
                getReportHost()?.getFromId(clubInfo?.modIdLocal),
                clubInfo?.modIdLocal
            )
        }

    }


    private fun onUserHeadClick(view: View) {
        openUserAction()
    }

    // Report ext: "2" not logged in, "1" V-club member, "3" logged in without membership
    private fun getDescExt(): String {
        if (!LoginManager.isLoggedIn()) return "2"
        if (isWelroTor()) return "1"
        return "3"
    }

    /**
     * A tap on the name acts only while signed out; for a signed-in user it does nothing, so only
     * the avatar opens the user action.
     */
    private fun onNameClick(view: View) {
        if (!LoginManager.isLoggedIn()) {
            openUserAction()
        }
    }

    private fun openUserAction() {
        val reportData =
            ReportBuilder().withPageInfo(context as? ReportTarget)
                .withEventType(clubInfo?.modIdLocal)
                .withCategory("v_user")
        BeaconReportUtil.reportPageClick(reportData)

        // Like onDescClick, the report is sent before the login gate.
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(context)
            return
        }
        // If clubInfo, its user or the user's action is null, nothing happens after the report.
        clubInfo?.user?.action?.run {
            PubJumpType.startToJump(
                context as Activity,
                DynamicChildView.ViewActionMapper.toJumpAction(this),
                null,
                null,
                ""
            )
        }
    }

    private fun getReportHost() = context as? ReportTarget

    /**
     * The comparison with true treats missing club info or missing welroTor as not auto-pay.
     */
    private fun isAutomaticPay() = clubInfo?.welroTor?.isAutomaticPayClub() == true

    private fun isWelroTor() = clubInfo?.welroTor?.isWelroTor() == true

    /**
     * An icon that is null or an empty string hides the view; otherwise the icon is loaded from
     * that string.
     */
    private fun setWelroTorICon(data: HomeWelroTorInfoData) {
        val icon = data.welroTor?.icon
        if (icon == null || icon.length <= 0) {
            welroTorIconView.visibility = View.GONE
        } else {
            welroTorIconView.visibility = View.VISIBLE
            ImageLoader.getInstance().load(welroTorIconView.context, icon, welroTorIconView)
        }
    }

    fun setData(data: HomeWelroTorInfoData?) {
        // Null data, or data without a user, returns before clubInfo or any view changes, so the
        // previous contents and click state stay in place.
        val user = data?.user ?: return
        clubInfo = data
        // 头像
        userHeadView.loadHeadPic(user.avatar).loadHeadBox(user.avatarBox)
        // 昵称
        if (data.isLogin()) {
            nameView.text = user.nickName
        } else {
            nameView.text = "吃瓜群众"
        }

        // A null desc clears the description text.
        descView.text = data.welroTor?.desc

        setWelroTorICon(data)
    }

    /**
     * Forces the icon visible; a later setData whose data has no icon hides it again.
     */
    fun setWelroTorIcon(iconRes: Int) {
        welroTorIconView.setImageResource(iconRes)
        welroTorIconView.visibility = View.VISIBLE
    }

}
