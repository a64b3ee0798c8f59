/*
 * Models one reward gift as parsed from server JSON by Gson, with snake_case keys mapped through
 * SerializedName and mutable fields holding selection and local PAG file paths. Predicates
 * classify the item by the integer codes in type, expensiveState, broadcastState and voteState.
 * The display price takes discountPrice if positive, else originalPrice if positive, else
 * coinPrize: discount 0 and price 50 gives 50. Callers fill the one-open and ten-open paths first,
 * then call setRewardType to copy the matching path into pagPicPath.
 */
package com.qq.ac.android.comicreward.request

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Constructor vals come from JSON; the var fields are local state changed after parsing, and Java
 * serialization carries both.
 */
data class RewardItem(
    @SerializedName("reward_id")
    val rewardId: String = "",
    @SerializedName("iron_fans_points")
    val ironFansPoints: Int = 0,
    @SerializedName("price")
    val originalPrice: Int = 0,//打赏价格
    @SerializedName("coin_prize")
    val coinPrize: Int = 0,
    val title: String = "",
    val pic: String = "",
    @SerializedName("expensive_state")// 1代表默认，2代表金矿，3代表银矿
    val expensiveState: Int = 0,
    val type: Int,//1=用户=普通盲盒，2=用户=神秘礼物盲盒（神秘礼物盲盒），3=金矿=金矿盲盒，5=金矿=神秘礼物盲盒（神秘礼物抽奖），6=金矿=麻薯盲盒（麻薯星级）
    val banner: RewardBanner?,
    @SerializedName("dynamic_pag_pic")
    val dynamicPagPic: String = "", //PAG打赏底图
    @SerializedName("broadcast_state")
    val broadcastState: Int,//1不需要广播：2需要广播
    @SerializedName("broadcast_thumbnail")
    val broadcastThumbnail: String = "",//广播底图
    @SerializedName("tips_icon")
    val tipsIcon: String = "", //打赏相关的提示图标
    @SerializedName("discount_price")
    val discountPrice: Int = 0, //打赏价格优先展示此字段 (活动打赏价)
    val button: Button?, //（新版本）打赏按钮样式表
    @SerializedName("vote_state")
    val voteState: Int,//是否能点赞，1不能点赞，2可以点赞
    @SerializedName("blind_box_extra_info")
    val blindBoxExtraInfo: BlindBoxExtraInfo?,
    @SerializedName("button_info")
    val buttonTextInfo: ButtonTextInfo?,//（老的）打赏按钮-相关样式
    @SerializedName("consume_id")
    val consumeId: String?,//（用户神秘礼物盲盒（神秘礼物宝箱））支持回传消耗id
    @SerializedName("star_level")
    val starLevel: Int, //(麻薯盲盒星级摇出的商品用户星级)
    @SerializedName("tip")
    val tip: String?,//直升机等特权描述
    var isSelected: Boolean = false, //是否选中
    var oneOpenDynamicPagPicPath: String = "", //PAG一次打开资源文件路径
    var tenOpenDynamicPagPicPath: String = "", //PAG十次打开资源文件路径
    var pagPicPath: String = "", //PAG资源文件路径
    var selectType: Int = TYPE_ONE_BLIND_BOX
) : Serializable {
    // The two values selectType takes; setRewardType compares against the ten-draw one only.
    companion object {
        const val TYPE_ONE_BLIND_BOX = 1 //一次盲盒打赏
        /**
         * Any selectType other than this value counts as a single draw.
         */
        const val TYPE_TEN_BLIND_BOX = 2 //十次盲盒打赏
    }

    fun hasBanner(): Boolean = banner != null

    // Type 3 only; isUserBlindBox checks type 1, so the two never overlap.
    fun isBlindBox(): Boolean = type == 3 //是否是金矿盲盒类型

    /**
     * 神秘礼物盲盒:开启弹窗的盲盒列表是否非空
     */
    fun hasBlindBoxList(): Boolean {
        // Comparing with true makes a null blindBoxExtraInfo or a null rewardList count as no
        // list.
        return blindBoxExtraInfo?.rewardList?.isNotEmpty() == true
    }

    /**
     * 神秘礼物:开启弹窗的盲盒列表item，只返回非空的pic
     */
    fun getBlindBoxRewardPicList(): List<String> {
        // Builds a fresh list on each call, so the caller may change it without touching
        // rewardList; it is empty when the info or the list is null.
        return mutableListOf<String>().also {
            blindBoxExtraInfo?.rewardList?.forEach { item ->
                if (!TextUtils.isEmpty(item.pic)) {
                    // Entries whose pic is null or empty are skipped, so three items with one
                    // blank pic yield two strings.
                    it.add(item.pic)
                }
            }
        }
    }

    /**
     * 是否是用户-神秘礼物类型(新礼物盲盒)
     */
    fun isUserBlindBox(): Boolean = type == 1

    /**
     * 是否是用户-神秘礼物宝箱类型(新礼物抽奖)
     */
    fun isUserLotteryBox(): Boolean = type == 2

    /**
     * 是否是金矿盲盒类型（翻牌抽奖）
     */
    fun isLotteryBox(): Boolean = type == 5

    /**
     * 是否是麻薯星级（星级抽奖）
     */
    fun isStarGift(): Boolean = type == 6

    /**
     * PAG资源
     */
    fun hasPAG(): Boolean = !TextUtils.isEmpty(dynamicPagPic)

    /**
     * 提示Icon
     */
    fun hasTipsIcon(): Boolean = !TextUtils.isEmpty(tipsIcon)

    /**
     * 麻薯盲盒星级文案
     */
    val starLevelText: Int
        get() = starLevel

    /**
     * 分享故事是否下发广播
     */
    fun isNeedBroadCast(): Boolean = broadcastState == 2 && !TextUtils.isEmpty(broadcastThumbnail) //是否需要分享广播

    /**
     * 可以打赏/支持
     */
    fun isCanReward(): Boolean = voteState == 2

    /**
     * 是否是金矿类型
     */
    fun isGoldMine(): Boolean = expensiveState == 2

    /**
     * 是否是银矿类型
     */
    fun isSilverMine(): Boolean = expensiveState == 3

    /**
     * 一次PAG打开资源
     */
    fun getOneOpenDynamicPagPic(): String = blindBoxExtraInfo?.openPagPic.orEmpty()

    /**
     * 十次PAG打开资源
     */
    fun getTenOpenDynamicPagPic(): String = blindBoxExtraInfo?.tenOpenPagPic.orEmpty()

    /**
     * 打赏PAG资源
     */
    fun getPAGPath(): String = when {
        // expensiveState has one value, so at most one branch matches; both results are
        // asset-relative paths.
        isGoldMine() -> "pag/comic_reward/gold_mine.pag"
        // Default and unknown states (1, 0 or anything else) reach the else branch and get an
        // empty path.
        isSilverMine() -> "pag/comic_reward/silver_mine.pag"
        else -> ""
    }

    /**
     * 十连抽文案
     */
    fun getTenDesc(): String = blindBoxExtraInfo?.description.orEmpty()

    /**
     * 十连抽价格
     */
    fun getTenPrice(): Int = blindBoxExtraInfo?.tenTimesPrice ?: 0

    /**
     * 有活动价时的划线价格（漫星价格），否则为0
     */
    fun getLineCount(): Int = discountPrice.takeIf { it != 0 }?.let { coinPrize } ?: 0

    /**
     * 获取礼物价格
     */
    fun getPrice(): Int = discountPrice.takeIf { it > 0 } ?: originalPrice.takeIf { it > 0 }
        ?: coinPrize

    /**
     * 获取漫星价格
     */
    fun getRewardCount(): Int = coinPrize

    /**
     * 设置礼物类型（一次打赏、10次打赏）
     */
    fun setRewardType(selectType: Int) {
        // Must be set before the next line, since isTenRewardType reads this field.
        this.selectType = selectType
        // Copies the path value held at this moment, so changing the one-open or ten-open path
        // later does not update pagPicPath until this method is called again.
        pagPicPath = if (isTenRewardType()) tenOpenDynamicPagPicPath else oneOpenDynamicPagPicPath
    }

    /**
     * 是否是十次打赏
     */
    fun isTenRewardType() = this.selectType == TYPE_TEN_BLIND_BOX

}
