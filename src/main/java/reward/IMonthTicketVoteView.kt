package reward

import com.qq.ac.android.bean.ComicCardGameGift
import com.qq.ac.android.bean.IronFansInfo
import com.qq.ac.android.bean.VoteSuccessAd

/**
 * What the month-ticket vote panel hears back from MonthTicketVotePresenter about a vote.
 */
interface IMonthTicketVoteView {
    fun onCardGameResult(
        msg: String,
        voteSuccessAd: VoteSuccessAd?,
        cardGameGift: ComicCardGameGift?,
        ironFansInfo: IronFansInfo?
    )

    fun onVoteError(msg: String)

    fun onVoteFinished()
}
