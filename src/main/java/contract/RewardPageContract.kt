package contract

import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.bean.IronFansInfo
import com.qq.ac.android.bean.VoteSuccessAd
import com.qq.ac.android.bean.ComicCardGameGift

/**
 * What the reward dialog's pages (the reward/month-ticket pager, the vote page and the month-ticket
 * buy page) ask of the dialog that hosts them: its comic and report target, its loading state,
 * the tab shown, a reward or vote handed on, a recharge when the balance is short, and closing.
 */
interface RewardPageContract {
    val reportTarget: ReportTarget?

    fun getComicId(): String?

    fun getCurrentSelectIndex(): Int

    fun onCancelClick()

    fun onRewardTabShow()

    fun onMonthTicketTabShow()

    fun doReward(comicId: String?, rewardId: String?, extraParam: String?, count: Int)

    fun onBalanceNotEnough(rechargeParam: String?)

    fun onVoteSubmitted(
        comicName: String?,
        voteCount: Int,
        ticketCount: Int,
        needTickets: Int,
        rank: Int,
        voteForbidden: Boolean,
        ad: VoteSuccessAd?,
        cardGameGift: ComicCardGameGift?,
        ironFansInfo: IronFansInfo?
    )

    fun reportVoteEvent(requestType: Int, buyTicketRequestType: Int, selectVoteNum: Int, selectItemIndex: Int)

    fun reportBuy(requestType: Int, buyTicketRequestType: Int, selectVoteNum: Int, selectItemIndex: Int)

    fun showVoteLoading()

    fun dismissVoteLoading()

    fun showLoadingState()

    fun hideLoading()

    fun requestLogin(force: Boolean)

    fun setRefreshEnabled(enabled: Boolean)

    fun setRechargeButtonType(type: Int)

    fun openBuyDialog(pageId: String)

    fun finishPage()

    fun closeDialog(animate: Boolean)
}
