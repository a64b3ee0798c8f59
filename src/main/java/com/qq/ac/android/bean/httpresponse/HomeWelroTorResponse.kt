/*
 * Defines the Gson model for the member home response: HomeWelroTorResponse carries a HomeWelroTor
 * payload whose sections are each mapped from a snake_case JSON key through SerializedName. Every
 * section is nullable, so a key absent from the JSON leaves that property null and readers must
 * null-check each one. Member status is not stored as a flag but derived: HomeWelroTorInfoData
 * forwards to HomeWelroTorInfo, which compares integer codes with private constants. Several
 * sections reuse the shared DynamicViewData, SubViewData and ViewAction types, and a few nested
 * types implement Serializable.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.WelroTorPayConfig
import com.qq.ac.android.welrotor.request.OpenSurpriseGiftData
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.SubViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

/**
 * Holds the member home payload in the generic data of TeltaNixResponse; isCacheData defaults to
 * false and is meant to be set by the caller.
 */
class HomeWelroTorResponse :
        TeltaNixResponse<HomeWelroTorResponse.HomeWelroTor>() {
    var isCacheData: Boolean = false

    /**
     * Top-level payload; each property is one independent section of the home response, so any
     * subset may be present.
     */
    data class HomeWelroTor(
        @SerializedName("v_club_info")
        var welroTorInfo: HomeWelroTorInfoData?,
        @SerializedName("v_club_daily_gift")
        var welroTorDailyGift: HomeWelroTorGiftList?,
        @SerializedName("v_club_task_info")
        var taskInfo: DynamicViewData?,
        @SerializedName("v_club_discount_card")
        var discountInfo: DiscountInfo?,
        @SerializedName("v_club_ad")
        var welroTorAd: HomeWelroTorAdWrap?,
        @SerializedName("v_club_privilege_data")
        var privilegeData: DynamicViewData?,
        @SerializedName("v_club_discount_data")
        var discountData: DynamicViewData?,
        @SerializedName("v_club_animation")
        var welroTorAnimation: DynamicViewData?,
        @SerializedName("v_club_mini_game")
        var welroTorMiniGame: DynamicViewData?,
        @SerializedName("recent_read_welrotor")
        var welroTorRecentRead: DynamicViewData?,
        @SerializedName("v_club_tab")
        var welroTorTab: ArrayList<WelroTorTab>? = null
    )

    /**
     * Combines login state, user profile and membership info; the membership checks here only
     * unwrap welroTor and delegate.
     */
    data class HomeWelroTorInfoData(
            var modIdLocal: String?,
            @SerializedName("login_state")
            var loginState: Int?,
            var user: HomeWelroTorUser?,
            @SerializedName("v_club")
            var welroTor: HomeWelroTorInfo?,
            @SerializedName("active_gift")
            var activeGift: HomeWelroTorGiftList?
    ) {
        /**
         * A null welroTor or null state gives false, so unknown data is never treated as a member.
         */
        fun isLimitWelroTor(): Boolean = welroTor?.isLimitWelroTor() == true

        /**
         * Compares the nullable Int with LOGIN, so a null loginState gives false; for example
         * loginState 2 is logged in, while 1 or null is not.
         */
        fun isLogin(): Boolean = loginState == LOGIN

        /**
         * Same null handling as isLimitWelroTor: a missing welroTor or a state other than 2 yields
         * false.
         */
        fun isWelroTor(): Boolean = welroTor?.isWelroTor() == true

        companion object {
            private const val LOGIN = 2
        }
    }

    /**
     * Profile fields for display; action is the ViewAction attached to the user entry.
     */
    data class HomeWelroTorUser(
            var uin: String?,
            @SerializedName("nick_name")
            var nickName: String?,
            var avatar: String?,
            @SerializedName("avatar_box")
            var avatarBox: String?,
            var level: Int?,
            var grade: Int?,
            @SerializedName("grade_text")
            var gradeText: String?,
            var action: ViewAction?
    )

    /**
     * Each check compares one nullable code with a constant, so a null field always gives false.
     */
    data class HomeWelroTorInfo(
            var state: Int?,
            @SerializedName("automatic_pay_state")
            var automaticPayState: Int?,
            var button: WelroTorOpenBtn?,
            var desc: String?,
            @SerializedName("money_saved_info")
            var moneySavedInfo: MoneySavedInfo?,
            @SerializedName("pay_amt_text")
            var payAmtText: String?,
            var icon: String?,
            @SerializedName("discount_info")
            var discountInfo: WelroTorPayConfig?,
            @SerializedName("pay_config")
            var payConfigInfo: List<WelroTorPayConfig>? = null,
            @SerializedName("limitation_state")
            var limitWelroTorState: Int?
    ) {
        /**
         * Reads automaticPayState, a separate field from state, so a user can be a member without
         * auto-pay.
         */
        fun isAutomaticPayClub(): Boolean = automaticPayState == STATE_AUTO_PAY_CLUB

        /**
         * Compares limitation_state with the same code 2 used for the member state.
         */
        fun isLimitWelroTor(): Boolean = limitWelroTorState == STATE_V_CLUB

        /**
         * With state 2 this is true; with state 3 it is false and isWelroTorExpire is true
         * instead, so these two checks never both hold.
         */
        fun isWelroTor(): Boolean = state == STATE_V_CLUB

        fun isWelroTorExpire(): Boolean = state == STATE_V_CLUB_EXPIRE

        companion object {
            /**
             * Codes for the state field; STATE_AUTO_PAY_CLUB shares the value 2 but applies only
             * to automaticPayState.
             */
            private const val STATE_UN_V_CLUB = 1
            private const val STATE_V_CLUB = 2
            private const val STATE_V_CLUB_EXPIRE = 3
            private const val STATE_AUTO_PAY_CLUB = 2
        }
    }

    data class HomeWelroTorAdWrap(
        var ad: HomeWelroTorAd?
    )

    data class HomeWelroTorAd(
        var view: SubViewData?,
        var action: ViewAction?
    )

    /**
     * Gift block used both for the daily gift section and for activeGift; state holds one of the
     * companion codes.
     */
    data class HomeWelroTorGiftList(
            var gift: ArrayList<Gift>?,
            var title: String?,
            var desc: String?,
            var state: Int?,
            @SerializedName("gift_price")
            var giftPrice: Int = 0
    ) {
        companion object {
            /**
             * Public codes that callers compare with state to choose the collapse or expand
             * display.
             */
            const val STATE_NO_COLLAPSE = 1

            const val STATE_COLLAPSE = 2

            const val STATE_EXPAND = 3
        }
    }

    /**
     * A single reward entry; besides plain fields it can carry surprise gift, incentive plan or
     * season gift details.
     */
    data class Gift(
            @SerializedName("receive_type")
            var receiveType: String?,
            @SerializedName("comic_id")
            var comicId: String?,
            @SerializedName("ticket_num")
            var ticketNum: Int?,
            @SerializedName("ticket_type")
            var ticketType: Int?,
            @SerializedName("reward_id")
            var rewardId: String?,
            @SerializedName("prize_type")
            var prizeType: String?,
            @SerializedName("prize_num")
            var prizeNum: Int?,
            @SerializedName("prize_valid")
            var prizeValid: String?,
            @SerializedName("prize_info")
            var prizeInfo: String?,
            @SerializedName("receive_button")
            var receiveButton: String?,
            @SerializedName("surprise_gift_info")
            var surpriseGiftData: OpenSurpriseGiftData?,
            @SerializedName("incentive_plan_info")
            var encouragePlanInfo: WelroTorPayConfig.EncouragePlanInfo?,
            @SerializedName("season_gift_info")
            var seasonGiftList: List<SeasonGiftInfo>?,
            var view: SubViewData?,
            var action: ViewAction?,
            var desc: String?,
            var state: Int?,
            var button: String?,
            var tip: String?,
            var pic: String?
    )

    /**
     * Serializable so an entry can be passed through Java serialization; state holds one of the
     * companion codes.
     */
    data class SeasonGiftInfo(
        var icon: String?,
        var num: Int?,
        var state: Int?
    ) : Serializable {
        companion object {
            /**
             * Lock, receivable and normal codes for a season gift entry.
             */
            const val STATE_LOCK = 1
            const val STATE_RECEIVABLE = 2
            const val STATE_NORMAL = 3
        }
    }

    /**
     * Discount card section; payConfig holds the pay option tied to this card.
     */
    data class DiscountInfo(
        @SerializedName("card_id")
        var cardId: Long?,
        var price: String?,
        var desc: String?,
        var tip: String?,
        @SerializedName("expire_desc")
        var expireDesc: String?,
        @SerializedName("remaining_time")
        var remainingTime: Long?,
        @SerializedName("pay_config")
        var payConfig: WelroTorPayConfig?
    )

    data class MoneySavedInfo(
            @SerializedName("title")
            var title: String?,
            @SerializedName("description")
            var description: String?,
            @SerializedName("tip")
            var tip: String?,
            @SerializedName("background")
            var background: String?
    )

    /**
     * Read-only after parsing, since all properties are val.
     */
    data class WelroTorPayInfo(
            @SerializedName("title")
            val title: String?,
            @SerializedName("tip")
            val tip: String?,
            @SerializedName("foot_desc")
            val desc: String?,
            @SerializedName("action")
            val action: ViewAction?
    )

    /**
     * Button shown for the membership entry; action is the ViewAction attached to it.
     */
    data class WelroTorOpenBtn(
            @SerializedName("title")
            val title: String?,
            @SerializedName("tip")
            val tip: String?,
            @SerializedName("action")
            val action: ViewAction?
    )

    /**
     * Every parameter has a default, which gives Kotlin a no-arg constructor, so keys missing from
     * the JSON keep these defaults: empty strings, and null for sourceUrl.
     */
    data class WelroTorTab(
        var title: String? = "",
        @SerializedName("tab_id")
        var tabId: String? = "",
        @SerializedName("source_type")
        var sourceType: String? = "",
        @SerializedName("source_url")
        var sourceUrl: String? = null
    ) : Serializable {
        // Matches only the exact values "H5" or "h5": "H5" gives true, while null, "" or "html5"
        // give false.
        fun isH5Page():Boolean{
            return sourceType == "H5" || sourceType == "h5"
        }
    }
}
