/*
 * Sends challenge analytics events to Beacon. Each method builds a fresh ReportBuilder with the
 * page info from the ReportTarget and sets the event type from a module constant. Depending on the
 * event, it also adds a category from an action constant, position, count, view action and two
 * extras. It then passes the builder to one of BeaconReportUtil's reportClick, reportView,
 * reportPageClick or reportPageMod. The object keeps no mutable state, so calls are independent
 * and can come in any order.
 */
package app.challenge

import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.dynamicview.bean.ViewAction

object ChallengeReport {
    /**
     * Module names passed to withEventType identify the UI area that produced an event.
     */
    private val NAVIGATION_MOD = "challenge_navigation"
    private val CHALLENGE_MOD = "challenge"
    private val POPUP_MOD = "challenge_popup" // 挑战弹窗
    private val VPOPUP_MOD = "vchallenge_popup" //V挑战弹窗
    private val VICON_MOD = "challenge_vicon" //V挑战入口
    private val ICON_POPUP_MOD = "challenge_icon_popup" //挑战入口弹窗曝光
    private val SUCCEED_POPUP_MOD = "succeed_popup" //挑战成功弹窗
    private val QQ_POPUP_MOD = "qq_popup" //登录QQ弹窗
    private val SIMPLE_MOD = "simple_challenge"

    /**
     * Action names passed to withCategoryName identify which element in a module was used.
     */
    private val ACTION_START = "start"
    private val ACTION_LOGIN = "login"
    private val ACTION_REWARD = "challenge_reward"
    private val ACTION_RULE = "challenge_rule"
    private val ACTION_MORE = "more"
    private val ACTION_V_JOIN = "v_join"
    private val ACTION_VICON = "vicon"

    /**
     * Extras go in the order type, then challengeId.
     */
    fun reportNavigationShow(
        iReport: ReportTarget,
        action: ViewAction?,
        position: Int,
        count: Int,
        type: String,
        challengeId: String
    ) {
        BeaconReportUtil.reportClick(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType(NAVIGATION_MOD)
                .withViewAction(action)
                .withPosition(position)
                .withCount(count)
                .withExts(type, challengeId)
        )
    }

    /**
     * count comes before position in this signature, the reverse of reportNavigationShow, so
     * callers must pass arguments in this order.
     */
    fun reportNavigationClick(
        iReport: ReportTarget,
        action: ViewAction?,
        count: Int,
        position: Int,
        type: String,
        challengeId: String
    ) {
        BeaconReportUtil.reportView(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType(NAVIGATION_MOD)
                .withPosition(position)
                .withCount(count)
                .withViewAction(action)
                .withExts(type, challengeId)
        )
    }

    fun reportQqPopupShow(iReport: ReportTarget) {
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType(QQ_POPUP_MOD)
        )
    }

    /**
     * iStatus is sent as its decimal string in the first extra, so a status of 2 becomes "2".
     */
    fun reportChallengeStart(
        iReport: ReportTarget,
        iStatus: Int,
        challengeId: String
    ) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(CHALLENGE_MOD)
                .withCategoryName(ACTION_START)
                .withExts(iStatus.toString(), challengeId)
        )
    }

    /**
     * Records a page click under the popup module with the start category, the same category
     * reportChallengeStart uses under CHALLENGE_MOD.
     */
    fun reportChallengePopupShow(iReport: ReportTarget) {
        BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(iReport)
                    .withEventType(POPUP_MOD)
                    .withCategoryName(ACTION_START)
            )
    }

    fun reportChallengePopupExpose(iReport: ReportTarget) {
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(POPUP_MOD)
        )
    }

    fun reportSucceedPopup(iReport: ReportTarget) {
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(SUCCEED_POPUP_MOD)
        )
    }

    /**
     * modId is used directly as the event type, so the caller supplies the module name instead of
     * one of the constants above.
     */
    fun reportModuleClick(
        iReport: ReportTarget,
        modId: String,
        position: Int,
        count: Int,
        action: ViewAction?,
        type: String,
        challengeId: String
    ) {
        BeaconReportUtil.reportView(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType(modId)
                .withPosition(position)
                .withCount(count)
                .withViewAction(action)
                .withExts(type, challengeId)
        )
    }

    /**
     * An empty first extra keeps challengeId in the second slot, matching events that carry a
     * status there.
     */
    fun reportChallengeReward(
        iReport: ReportTarget,
        challengeId: String
    ) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(CHALLENGE_MOD)
                .withCategoryName(ACTION_REWARD)
                .withExts("", challengeId)
        )
    }

    fun reportChallengeLogin(
        iReport: ReportTarget,
        iStatus: Int,
        challengeId: String
    ) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(CHALLENGE_MOD)
                .withCategoryName(ACTION_LOGIN)
                .withExts(iStatus.toString(), challengeId)
        )
    }

    fun reportChallengeMore(iReport: ReportTarget) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(CHALLENGE_MOD)
                .withCategoryName(ACTION_MORE)
        )
    }

    /**
     * SIMPLE_MOD serves as both the event type and the category.
     */
    fun reportSimpleChallenge(iReport: ReportTarget, challengeId: String) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(SIMPLE_MOD)
                .withCategoryName(SIMPLE_MOD)
                .withExts("", challengeId)
        )
    }

    /**
     * Calling toString on a String returns the same text, so type is sent as given.
     */
    fun reportSimpleChallengeExpose(iReport: ReportTarget, type: String, challengeId: String) {
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(SIMPLE_MOD)
                .withExts(type.toString(), challengeId)
        )
    }

    fun reportSimpleChallengeMore(iReport: ReportTarget) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(SIMPLE_MOD)
                .withCategoryName(ACTION_MORE)
        )
    }

    fun reportSimpleChallengeReward(iReport: ReportTarget, challengeId: String) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(SIMPLE_MOD)
                .withCategoryName(ACTION_REWARD)
                .withExts("", challengeId)
        )
    }

    fun reportSimpleChallengeRule(iReport: ReportTarget) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(SIMPLE_MOD)
                .withCategoryName(ACTION_RULE)
        )
    }

    fun reportChallengeRule(iReport: ReportTarget) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(CHALLENGE_MOD)
                .withCategoryName(ACTION_RULE)
        )
    }

    fun reportIconPopupExpose(iReport: ReportTarget) {
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(ICON_POPUP_MOD)
        )
    }

    fun reportVJoinClick(iReport: ReportTarget) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(VPOPUP_MOD)
                .withCategoryName(ACTION_V_JOIN)
        )
    }

    fun reportVPopupExpose(iReport: ReportTarget) {
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(VPOPUP_MOD)
        )
    }

    fun reportViconClick(iReport: ReportTarget) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(VICON_MOD)
                .withCategoryName(ACTION_VICON)
        )
    }

    /** The challenge popup's start click, which starts the challenge without unlocking. */
    fun reportIgnoreUnlock(iReport: ReportTarget) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(POPUP_MOD)
                .withCategoryName(ACTION_IGNORE_UNLOCK)
        )
    }

    /**
     * Only the popup module is set, with no category, so this click cannot be told apart by
     * action.
     */
    fun reportChallengePopupModuleClick(iReport: ReportTarget) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(POPUP_MOD)
        )
    }

    /**
     * Uses ACTION_CLOSE, which is declared at the end of the object.
     */
    fun reportVPopupCloseClick(iReport: ReportTarget) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(VPOPUP_MOD)
                .withCategoryName(ACTION_CLOSE)
        )
    }

    /**
     * Declared after the methods that read them. Any method call first completes the object's
     * initialisation, so these values are set before any report method runs.
     */
    private val ACTION_IGNORE_UNLOCK = "ignore_unlock"
    private val ACTION_CLOSE = "close"
}
