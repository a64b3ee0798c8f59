/*
 * Wraps a Gson-parsed reward response whose four parts (comic detail, month ticket, comic reward,
 * user info) may all be null, and its getters turn missing parts into defaults such as 0, an empty
 * string, null or fixed fallback text. The message builders check isNoNext first, then isUpdate,
 * which compares the points still needed for the next fan level with the points a gift or a
 * month-ticket count would give.
 */
package com.qq.ac.android.comicreward.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ComicRewardBean(
    @SerializedName("comic_detail")
    val comicDetail: ComicDetail?,
    @SerializedName("month_ticket")
    val monthTicket: MonthTicket?,
    @SerializedName("comic_reward")
    val comicReward: ComicReward?,
    @SerializedName("user_info")
    val userInfo: UserInfo?
) : Serializable {
    /**
     * Gives 0 when the user info or its account is missing, so a failed load reads as an empty
     * balance.
     */
    fun getBalance(): Int {
        return (userInfo?.account?.dqCount) ?: 0
    }
    fun getRewardList(): List<RewardItem>? {
        return comicReward?.rewardList
    }

    /**
     * A missing list and an empty list both give null, so callers need only one check.
     */
    fun getFirstRewardItem(): RewardItem? {
        val rewardList = comicReward?.rewardList
        return if (rewardList.isNullOrEmpty()) {
            null
        } else {
            rewardList[0]
        }
    }

    // The rank list is only shown when it holds exactly three entries
    fun getMonthTicketRankList(): List<TopRankItem>? {
        val rankList = monthTicket?.topRankList
        return if (rankList.isNullOrEmpty() || rankList.size != 3) {
            null
        } else {
            rankList
        }
    }

    fun getComicRewardRankList(): List<TopRankItem>? {
        val rankList = comicReward?.topRankList
        return if (rankList.isNullOrEmpty() || rankList.size != 3) {
            null
        } else {
            rankList
        }
    }

    fun getMonthTicketMyRank(): String {
        return monthTicket?.userRankDescription ?: "您本周暂未上榜，爱要大声说出来～"
    }

    fun getComicRewardMyRank(): String {
        return comicReward?.userRankDescription ?: "您本周暂未上榜，爱要大声说出来～"
    }

    fun getComicRewardTabIcon(): String {
        return comicReward?.tabIcon ?: ""
    }

    fun getComicId(): String {
        return comicDetail?.comicId ?: ""
    }

    fun getComicTitle(): String {
        return comicDetail?.title ?: ""
    }

    fun getNextAwardIcon(): String {
        return userInfo?.ironFans?.nextAwardIcon ?: ""
    }

    fun getIronFansPoints(): Int {
        return userInfo?.ironFans?.points ?: 0
    }

    fun getIronFansNextTitle(): String {
        return userInfo?.ironFans?.nextTitle ?: ""
    }

    fun getRewardFirstMsg(item: RewardItem?): String {
        return if (userInfo?.isNoNext() == true ||  !isUpdate(item)) {
            "  可获取：[${item?.ironFansPoints}]火花值"
        } else {
            "  可获取：[${item?.ironFansPoints}]火花值"
        }
    }

    /**
     * isNoNext must be checked first: isUpdate is also false at the top level, so without this
     * branch those users would get the still-needs-points text.
     */
    fun getMonthTicketIronMsg(count: Int): String {
        return when {
            userInfo?.isNoNext() == true -> {
                "获取[${mtToIronPoints(count)}]火花值，你给的爱天地可鉴！"
            }
            !isUpdate(count) -> {
                "获取[${mtToIronPoints(count)}]火花值，还需[${userInfo?.pointsNeedsForNext()}]火花值升级[${getIronFansNextTitle()}]"
            }
            else -> {
                "获取[${mtToIronPoints(count)}]火花值，打赏后升级[${getIronFansNextTitle()}]，获得奖励"
            }
        }
    }
    fun getRewardSecondMsg(item: RewardItem?): String {
        return when {
            // When the user has no next level, the fan title from ironFans goes into the text,
            // with a fixed title as fallback when it is null.
            userInfo?.isNoNext() == true -> {
                "${userInfo.ironFans?.title ?: "钻粉"}成就已达成，你给的爱天地可鉴！"
            }
            !isUpdate(item) -> {
                "还需[${userInfo?.pointsNeedsForNext()}]火花值升级[${getIronFansNextTitle()}]"
            }
            else -> {
                "完成本次打赏升级[${getIronFansNextTitle()}]，即可获得[升级奖励]"
            }
        }
    }
    /**
     * True when the gift covers the remaining points, e.g. 50 needed and item worth 60 gives true;
     * a null item counts as 0 points.
     */
    fun isUpdate(item: RewardItem?): Boolean {
        return userInfo != null && (!userInfo.isNoNext()) && (userInfo.pointsNeedsForNext() <= (item?.ironFansPoints ?: 0))
    }

    fun isUpdate(count: Int): Boolean {
        return userInfo != null && (!userInfo.isNoNext()) && (userInfo.pointsNeedsForNext() <= mtToIronPoints(count))
    }

    /**
     * Example: 3 tickets at 10 points each gives 30; a missing rate makes every count worth 0.
     */
    fun mtToIronPoints(count: Int): Int {
        return count * (userInfo?.ironFans?.per_month_ticket_points ?: 0)
    }

    fun isIronFans(): Boolean {
        // Only comics whose flag equals 2 can count, and then only if the user has ironFans data;
        // a null flag gives false.
        if (comicDetail?.isIronFansWhiteComic == 2){
            return userInfo?.ironFans != null
        }
        return false
    }

    fun checkHasStarGift(): Boolean {
        // Stops at the first star gift; a null reward or list gives false.
        comicReward?.rewardList?.forEach {
            if (it.isStarGift()) {
                return  true
            }
        }
        return false
    }
}
