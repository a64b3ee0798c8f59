/*
 * Holds one comic's reward snapshot and the user's chosen vote tier, and turns them into display
 * values and a vote request for an IMonthTicketVoteView. setRewardBean should come first, since
 * every getter reads the bean and falls back to 0 or "" until it is set. updateVoteSelection sets
 * the count that canVote checks and submitVote sends. submitVote runs the repository request on
 * the IO thread and sends its outcome to the view on the main thread. The success and fail events
 * are never posted here; callers fire them through EventBus.
 */
package app.vote

import app.hybrid3.HybridKeepAliveEvent
import com.ac.android.library.common.hybride.base.HybrideRxEvent
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.VoteMonthTicketResponse
import com.qq.ac.android.comicreward.request.ComicRewardBean
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.presenter.BasePresenter
import org.greenrobot.eventbus.EventBus
import toast.ToastHelper
import reward.IMonthTicketVoteView

/**
 * 投月票Presenter - 处理投月票的核心业务逻辑
 */
class MonthTicketVotePresenter(private val view: IMonthTicketVoteView) : BasePresenter() {

    /**
     * Null until setRewardBean is called; every bean-derived getter handles that null case.
     */
    private var rewardBean: ComicRewardBean? = null
    /**
     * Kept apart from voteCount: submitVote and canVote read voteCount, never this value.
     */
    private var selectedCount: Int = 0

    private val voteOptionMin = 1
    private val voteOptionSecond = 12
    private val voteOptionThird = 30
    private val voteOptionMax = 128
    private val voteModel = MonthTicketVoteRepository()
    /**
     * -1 means no tier chosen yet, and the request would carry -1 if submitVote ran before
     * updateVoteSelection.
     */
    private var voteCount: Int = -1
    private var selectedIndex: Int = -1
    /**
     * Ascending tier order; getVoteOptionPosition depends on this order to turn a tier into a
     * 1-based position.
     */
    private val voteOptions = arrayListOf(voteOptionMin, voteOptionSecond, voteOptionThird, voteOptionMax)

    /**
     * 获取最小投票数
     */
    fun getVoteOptionMin(): Int = voteOptionMin

    /**
     * 获取中间档投票数 (12票)
     */
    fun getVoteOptionSecond(): Int = voteOptionSecond

    /**
     * 获取第三档投票数 (30票)
     */
    fun getVoteOptionThird(): Int = voteOptionThird

    /**
     * 获取最大投票数 (128票)
     */
    fun getVoteOptionMax(): Int = voteOptionMax

    /**
     * 获取选中的投票数
     */
    fun getVoteCount(): Int = voteCount

    /**
     * 获取选中的索引
     */
    fun getSelectedIndex(): Int = selectedIndex

    /**
     * 获取账户月票数
     */
    fun getAccountTicketCount(): Int {
        return rewardBean?.userInfo?.account?.mtCount ?: 0
    }

    /**
     * 获取可用的投票数（包含月票碎片）
     */
    fun getAvailableVoteCount(): Int {
        // Unlike getAccountTicketCount, this total also counts fragment tickets, so canVote and
        // tier selection use it.
        return rewardBean?.userInfo?.account?.mtCountMix ?: 0
    }

    /**
     * 获取漫画标题
     */
    fun getComicTitle(): String {
        return rewardBean?.comicDetail?.title ?: ""
    }

    /**
     * 获取本漫已获得月票
     */
    fun getComicTicketCount(): Int {
        return rewardBean?.monthTicket?.comicTicketInfo?.mtCount ?: 0
    }

    /**
     * 获取上期月票数
     */
    fun getPrevTicketCount(): Int {
        return rewardBean?.monthTicket?.comicTicketInfo?.prevMtCount ?: 0
    }

    /**
     * 获取榜单底部月票数
     */
    fun getRankBottomTicketCount(): Int {
        return rewardBean?.monthTicket?.comicTicketInfo?.rankBottomMtCount ?: 0
    }

    /**
     * 获取描述信息 - 第一条描述，若有第二条则以逗号拼接
     */
    fun getDescriptionText(): String {
        val builder = StringBuilder()
        val descriptions = rewardBean?.monthTicket?.comicTicketInfo?.descriptions
        // With descriptions ["A", "B", "C"] the result is "A，B"; only the first two are used, and
        // an absent or empty list gives "".
        if (descriptions?.isNotEmpty() == true) {
            builder.append(descriptions[0])
        }
        // 显示第二条描述
        if (descriptions != null && descriptions.size > 1) {
            builder.append("，")
            builder.append(descriptions[1])
        }
        return builder.toString()
    }

    /**
     * 获取第二条描述（描述2）
     */
    fun getSecondDescription(): String {
        return rewardBean?.monthTicket?.comicTicketInfo?.descriptions?.takeIf { it.size > 1 }?.get(1) ?: ""
    }

    /**
     * 获取排名文本
     */
    fun getRankText(): String {
        val rankNo = rewardBean?.monthTicket?.comicTicketInfo?.rankNo ?: 0
        // A rank of 1500 shows as "999+"; with no bean it shows "0", which hasRank lets callers
        // tell apart from a real rank.
        return if (rankNo > 999) "999+" else (rewardBean?.monthTicket?.comicTicketInfo?.rankNo ?: 0).toString()
    }

    /**
     * 检查是否有排名
     */
    fun hasRank(): Boolean {
        return (rewardBean?.monthTicket?.comicTicketInfo?.rankNo ?: 0) > 0
    }

    /**
     * 获取月票概要信息
     */
    fun getTicketSummary(): String {
        // Reads the three account fields straight from the bean, without the 0 fallback used by
        // the numeric getters.
        return "我的：月票${rewardBean?.userInfo?.account?.mtCount}   月票碎片${rewardBean?.userInfo?.account?.mtPieceCount}(共可投${rewardBean?.userInfo?.account?.mtCountMix}月票)"
    }

    /**
     * 获取投票按钮文本
     */
    fun getVoteButtonText(): String {
        return if (canVote()) "投月票" else "月票不足，去购买"
    }

    /**
     * 检查是否可以投票
     */
    fun canVote(): Boolean {
        // Blocks voting when nothing is available or the chosen count exceeds availability, e.g.
        // 30 chosen with 20 available gives false.
        return !(getAvailableVoteCount() == 0 || voteCount > getAvailableVoteCount())
    }

    /**
     * 检查是否禁止投票
     */
    fun isVoteForbidden(): Boolean? {
        return rewardBean?.monthTicket?.comicTicketInfo?.isForbidden
    }

    /**
     * 获取投票选项位置（账户无月票时为1，无可选档位时为0）
     */
    fun getVoteOptionPosition(): Int {
        // An account with no whole tickets gets position 1 even if fragments would cover a larger
        // tier.
        if (getAccountTicketCount() == 0) {
            return 1
        }
        for (item in voteOptions.reversed()) {  // 遍历：128, 30, 12, 1
            if (item <= getAvailableVoteCount()) {
                // Picks the largest affordable tier, e.g. 40 available skips 128, matches 30 at
                // index 2, and returns 3.
                return voteOptions.indexOf(item) + 1  // 返回对应位置
            }
        }
        // Reached when availability is below 1, e.g. whole tickets exist but the combined count is
        // 0.
        return 0
    }

    /**
     * 提交投票
     */
    fun submitVote(forbidPic: String?, uid: String?) {
        // Without a connection, only a toast is shown and the view gets no callback.
        if (!NetworkStateManager.getInstance().isConnected) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.no_network_please_check))
            return
        }

        // Registered through addSubscribes so the BasePresenter manages the subscription; a null
        // forbidPic is sent as an empty string.
        addSubscribes(
            voteModel.createVoteObservable(forbidPic ?: "", voteCount, uid)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({ response ->
                    onVoteResponse(response)
                }, { throwable ->
                    onVoteError(throwable)
                })
        )
    }

    /**
     * 处理投票响应
     */
    private fun onVoteResponse(response: VoteMonthTicketResponse?) {
        if (response != null) {
            // Only the expired-login path calls onVoteFinished before reporting the error.
            if (response.isLoginStateExpired()) {
                view.onVoteFinished()
                val msg = response.msg ?: FrameworkApplication.getInstance().getString(R.string.net_error)
                view.onVoteError(msg)
            } else if (response.isSuccess()) {
                // A success code without data is still reported as an error, since the view needs
                // the data for its result.
                if (response.data != null) {
                    val message = response.msg ?: "投月票成功"
                    val voteSuccessAd = response.data?.voteSuccessAd
                    val cardGameGift = response.data?.cardGameGift
                    val ironFansInfo = response.data?.ironFansInfo
                    view.onCardGameResult(message, voteSuccessAd, cardGameGift, ironFansInfo)
                } else {
                    val errorMsg = response.msg ?: FrameworkApplication.getInstance().getString(R.string.net_error)
                    view.onVoteError(errorMsg)
                }
            } else {
                val errorMsg = response.msg ?: FrameworkApplication.getInstance().getString(R.string.net_error)
                view.onVoteError(errorMsg)
            }
        } else {
            val errorMsg = FrameworkApplication.getInstance().getString(R.string.net_error)
            view.onVoteError(errorMsg)
        }
    }

    /**
     * 处理投票错误
     */
    private fun onVoteError(throwable: Throwable) {
        // Every thrown error shows the same generic network message; the throwable's details are
        // not used.
        val errorMsg = FrameworkApplication.getInstance().getString(R.string.net_error)
        view.onVoteError(errorMsg)
    }

    /**
     * 设置投票数量和索引
     */
    fun updateVoteSelection(index: Int, count: Int) {
        // The caller must keep index and count matching a tier; neither is checked against
        // voteOptions.
        selectedIndex = index
        voteCount = count
    }

    /**
     * 设置漫画奖励信息
     */
    fun setRewardBean(bean: ComicRewardBean) {
        rewardBean = bean
    }

    /**
     * 设置选中票数
     */
    fun setSelectedCount(count: Int) {
        selectedCount = count
    }

    /**
     * 获取选中票数
     */
    fun getSelectedCount(): Int = selectedCount

    /**
     * 发送投票成功事件
     */
    fun postVoteSuccessEvent() {
        val event = HybrideRxEvent(HybrideRxEvent.Type.COMIC_MONTH_TICKET_VOTE, HybrideRxEvent.Result.SUCCESS)
        // Wrapped in HybridKeepAliveEvent so subscribers to that type on the default bus get the
        // vote result.
        EventBus.getDefault().post(HybridKeepAliveEvent(event))
    }

    /**
     * 发送投票失败事件
     */
    fun postVoteFailEvent() {
        val event = HybrideRxEvent(HybrideRxEvent.Type.COMIC_MONTH_TICKET_VOTE, HybrideRxEvent.Result.FAIL)
        EventBus.getDefault().post(HybridKeepAliveEvent(event))
    }
}
