/*
 * Turns custom room pushes into chat rows and attaches the viewer's level and fan-club data to
 * outgoing messages. onCreate fills the shared ext data's app id and id and wires the follow
 * button of the custom item adapter; onEnterRoom registers a push receiver on channel 214 and
 * looks up the audience, login, user-ext-info and room-info services. A push with cmd 5 is parsed
 * from JSON into ChatMsg, wrapped as CustomMessageData tagged CUSTOM_MESSAGE_TYPE and given to the
 * receive listener. transMessageToChatData then sends that type to convertCustomMessage, which
 * picks a builder by user_action. Until onEnterRoom runs, loginService is null, so
 * getMessageExtData returns an empty list.
 */
package com.qq.ac.android.live.chat

import android.content.Context
import android.graphics.Color
import android.util.Log
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.qq.ac.android.live.LiveManager
import com.qq.ac.android.live.ShowFansEnterRoomAnimEvent
import com.qq.ac.android.live.audiencerank.service.RoomAudienceServiceImpl
import com.qq.ac.android.live.chat.data.ClubFanEnterRoomMessageData
import com.qq.ac.android.live.chat.data.CustomBaseChatMessageData
import com.qq.ac.android.live.chat.data.EnterRoomMessageData
import com.qq.ac.android.live.chat.data.FansRankUpMessageData
import com.qq.ac.android.live.chat.data.FollowMessageData
import com.qq.ac.android.live.chat.data.NobleLevelUpMessageData
import com.qq.ac.android.live.noble.LiveUserExtInfoService
import com.qq.ac.android.live.proto.LiveProto
import com.qq.ac.android.live.roominfo.RoomInfoService
import com.tencent.falco.base.libapi.channel.PushCallback
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService
import com.tencent.falco.base.libapi.login.LoginServiceInterface
import com.tencent.falco.base.libapi.toast.ToastInterface
import com.tencent.falco.utils.LiveClientTypeUtil
import com.tencent.falco.utils.NetworkUtil
import com.tencent.ilive.audiencepages.room.bizmodule.AudChatModule
import com.tencent.ilive.uicomponent.chatcomponent.ChatComponentImpl
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.UIChatUidInfo
import com.tencent.ilivesdk.messageservice_interface.model.MessageData
import com.tencent.ilivesdk.roomaudienceservice_interface.RoomAudienceServiceInterface
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface
import org.json.JSONObject
import java.io.Serializable

class CustomChatModule : AudChatModule() {

    /**
     * Fetched in onEnterRoom and cast to the implementation, because findRank is called on it;
     * null before that.
     */
    private var audienceService: RoomAudienceServiceImpl? = null
    private var loginService: LoginServiceInterface? = null
    private var userExtInfoService: LiveUserExtInfoService? = null
    private var appGeneralInfoService: AppGeneralInfoService? = null
    private var roomInfoService: RoomInfoService? = null

    private val gson = Gson()
    /**
     * One instance reused for every outgoing message: onCreate sets mAppId and mId once, and each
     * getMessageExtData call overwrites mValue.
     */
    private val extData: MessageData.ExtData = MessageData().ExtData()
    /**
     * Reused across calls: each call overwrites the keys it puts, and keys it does not put keep
     * their earlier values.
     */
    private val userLevelInfo = JSONObject()
    private val fansClubInfo = JSONObject()

    /**
     * Returns an empty list when there is no login service or the user is a guest; otherwise a
     * one-element list holding the shared extData with the JSON as UTF-8 bytes.
     */
    override fun getMessageExtData(): ArrayList<MessageData.ExtData> {
        return loginService?.takeUnless { it.isGuest }?.let {
            // With org.json, putting a null value removes the key, so a missing noble level leaves
            // "nobleLevel" out of the JSON.
            userLevelInfo.put("nobleLevel", userExtInfoService?.nobleLevel)
            userLevelInfo.put(
                "fansLevel",
                audienceService?.findRank(it.loginInfo?.uid ?: 0L) ?: 0
            )

            // The fan-club object is only refreshed and attached when the room info says the
            // viewer is a fans member.
            roomInfoService?.takeIf { info -> info.isFansMember }?.run {
                fansClubInfo.put("fans_club_name", clubName)
                fansClubInfo.put("fans_club_color", clubColor)
                fansClubInfo.put("fans_grade", fanGrade)
                fansClubInfo.put("fans_level", fansLevel)
                fansClubInfo.put("fans_danmu_color", colorfulBarrage)
                userLevelInfo.put("fans_club_info", fansClubInfo)
            }

            val userLevelInfoString = userLevelInfo.toString()
            extData.mValue = userLevelInfoString.toByteArray(charset("UTF-8"))
            arrayListOf(extData)
        } ?: ArrayList()
    }

    /**
     * Any other action, including the empty string that a missing user_action maps to, yields
     * null.
     */
    private fun convertCustomMessage(data: CustomMessageData): ChatMessageData? =
        when (data.chatMsg.userAction) {
            "enter_room" -> buildEnterRoomMessage(data.chatMsg)
            "level_up" -> buildNobleLevelUpMessage(data.chatMsg)
            "follow" -> buildFollowMessage(data.chatMsg)
            "fans_rank_up" -> buildFansRankUpMessage(data.chatMsg)
            "fans_enter_room" -> buildFansEnterRoomMessage(data.chatMsg)
            else -> null
        }

    /**
     * The type tag is what transMessageToChatData checks to route the message back to
     * convertCustomMessage.
     */
    private fun createCustomMessageData(msg: ChatMsg, mMsgExtInfo: MsgExtInfo): CustomMessageData =
        CustomMessageData(msg).apply {
            mMessageType = CUSTOM_MESSAGE_TYPE
            this.mMsgExtInfo = mMsgExtInfo
        }

    /**
     * Only users whose noble state is 2 get an enter-room row; others yield null.
     */
    private fun buildEnterRoomMessage(msg: ChatMsg): ChatMessageData? {
        if (!msg.isUserNobleValid()) {
            return null
        }
        return EnterRoomMessageData()
            .apply { fillMessageData(this, msg); }
    }

    private fun buildFansRankUpMessage(msg: ChatMsg): ChatMessageData? {
        return FansRankUpMessageData()
            .apply { fillMessageData(this, msg) }
    }

    private fun buildFollowMessage(msg: ChatMsg): ChatMessageData? {
        return FollowMessageData().apply {
            // followed is the inverse of the whitelist check on the anchor's business uid, which
            // is "" when there is no anchor info.
            followed = !LiveManager.instance.isWhitelistedUser(
                roomBizContext?.getAnchorInfo()?.businessUid ?: "",
            )
            fillMessageData(this, msg)
        }
    }

    private fun buildNobleLevelUpMessage(msg: ChatMsg): ChatMessageData? {
        if (!msg.isUserNobleValid()) {
            return null
        }
        return NobleLevelUpMessageData()
            .apply { fillMessageData(this, msg); }
    }

    /**
     * When the welcome switch is 2, the animation event carries the display data and no chat row
     * is built; otherwise a plain fan enter-room row is returned.
     */
    private fun buildFansEnterRoomMessage(msg: ChatMsg): ChatMessageData? {
        return when {
            msg.needShowEnterRoomAnim() -> {
                event.post(
                    ShowFansEnterRoomAnimEvent(
                        msg.lordeRioUserGrade,
                        msg.lordeRioUserLevel,
                        msg.lordeRioName,
                        msg.lordeRioColor,
                        msg.userName,
                        msg.userHead,
                        msg.userEnterRoomAnimBg,
                    )
                )
                null
            }

            else -> ClubFanEnterRoomMessageData()
                .apply { fillMessageData(this, msg); }
        }
    }

    private fun fillMessageData(
        data: CustomBaseChatMessageData,
        msg: ChatMsg
    ) {
        // The speaker id combines the numeric uid, the business uin converted by toHostQQ and a
        // fixed 16610; clientType is then read back from that id.
        data.speakerInfo = data.SpeakerInfo().apply {
            speakId = UIChatUidInfo(
                msg.userUid,
                LiveManager.instance.toHostQQ(msg.userBusinessUin),
                16610
            )
            speakerName = msg.userName
            clientType = speakId.initialClientType
        }
        // Noble rank is shown only for a valid noble state, so an invalid state gives rank 0 even
        // if a level was sent.
        data.rank = if (msg.isUserNobleValid()) msg.userNobleLevel else 0
        data.userName = msg.userNobleName
        data.fansRank = msg.userFansRank
        data.text = msg.lordeRioName
        // The club color string is parsed into userLevel: "#FF0000" gives 0xFFFF0000, while "" or
        // any unparseable text throws and falls back to 0.
        data.userLevel = try {
            Color.parseColor(msg.lordeRioColor)
        } catch (e: Exception) {
            0
        }
        data.fansLevel = msg.lordeRioUserLevel
        data.nobleLevel = msg.lordeRioUserGrade
    }

    /**
     * The cast to CustomChatItemAdapter assumes the chat component's adapter is that class; any
     * other adapter throws ClassCastException here.
     */
    override fun onCreate(context: Context) {
        super.onCreate(context)
        appGeneralInfoService =
            roomEngine.getService(AppGeneralInfoService::class.java)
        // A missing general-info service gives client type 0 for the app id lookup.
        extData.mAppId =
            LiveClientTypeUtil.getAppIdFromClientType(appGeneralInfoService?.getClientType() ?: 0)
        extData.mId = 65281
        (mChatComponent as ChatComponentImpl).customItemAdapter
            .apply {
                (this as CustomChatItemAdapter).setFollowMethod {
                    // Without network the user gets a toast and nothing is reported or queried.
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        liveEngine.getService(ToastInterface::class.java)
                            .showToast("通往二次元的网络故障啦")
                        return@setFollowMethod
                    }
                    // The click is reported before the follow state is queried for the anchor;
                    // roomBizContext!! throws if the context is absent when the button is pressed.
                    LiveManager.instance.apply {
                        reportButtonClick("ilive_roast", "roast_follow")
                        queryFollowState(
                            roomBizContext!!.getAnchorInfo()?.businessUid ?: "",
                            true,
                            it,
                        )
                    }
                }
            }
    }

    /**
     * Pushes whose ExtData cmd is not 5 are ignored; parse or JSON errors are caught and only
     * logged, so one bad push does not stop the receiver.
     */
    override fun onEnterRoom(isEnter: Boolean) {
        super.onEnterRoom(isEnter)
        roomEngine.getService(RoomPushServiceInterface::class.java)
            .createRoomPushReceiver()
            .init(214, object : PushCallback {
                override fun onRecv(channel: Int, bs: ByteArray, info: MsgExtInfo) {
                    try {
                        val proto = LiveProto.ExtData.parseFrom(bs)
                        if (proto.cmd == 5) {
                            val data = proto.data.toStringUtf8()
                            val chatMsg = gson.fromJson(data, ChatMsg::class.java)
                            val messageData = createCustomMessageData(chatMsg, info)
                            // Each push is delivered as its own single-element list.
                            receiveMessageListener.onMessageReceive(listOf(messageData))
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, e.message)
                    }

                }
            })
        audienceService =
            roomEngine.getService(RoomAudienceServiceInterface::class.java) as RoomAudienceServiceImpl
        loginService =
            roomEngine.getService(LoginServiceInterface::class.java)
        userExtInfoService =
            roomEngine.getService(LiveUserExtInfoService::class.java)
        roomInfoService = roomEngine.getService(RoomInfoService::class.java)
    }

    /**
     * A boxed gift from the current user still goes on to super for its normal row after the noble
     * refresh. A type-101 message that is not a CustomMessageData also falls through to super.
     */
    override fun transMessageToChatData(data: MessageData?): ChatMessageData? {
        // A boxed gift sent by the current user refreshes the noble info
        if (data != null && data.mMessageType == 2 &&
            data.mGiftInfo != null && data.mGiftInfo!!.isGiftInBox &&
            data.mSpeakerInfo?.mSpeakId == loginService?.loginInfo?.uid) {
            userExtInfoService?.requestNobleInfo(true)
        }
        if (data != null && data.mMessageType == CUSTOM_MESSAGE_TYPE && data is CustomMessageData) {
            return convertCustomMessage(data)
        }
        return super.transMessageToChatData(data)
    }

    /**
     * Gson fills these fields by reflection, so uid and uin get values from JSON even though their
     * setters are private.
     */
    open inner class UserInfo : Serializable {
        var uid: Long? = null
            private set

        var uin: String? = null
            private set

        @SerializedName("nick_name")
        var nickname: String? = null

        @SerializedName("qq_head")
        var qqHead: String? = null
    }

    /**
     * rank has no SerializedName, so it is read from the JSON key "rank"; the two switch-like
     * fields are compared with 2 in ChatMsg.
     */
    inner class UserInfoWithLevel : UserInfo() {
        @SerializedName("noble_name")
        var nobleName: String? = null

        @SerializedName("noble_level")
        var nobleLevel: Int? = 0

        var rank: Int? = 0

        @SerializedName("noble_state")
        var nobleState: Int? = null
            private set

        @SerializedName("fans_club_name")
        var fansClubName: String? = null

        @SerializedName("fans_club_color")
        var fansClubColor: String? = null

        @SerializedName("fans_grade")
        var fansGrade: Int? = null

        @SerializedName("fans_level")
        var fansLevel: Int? = null

        @SerializedName("welcome_msg_switch")
        var showEnterRoomAnim: Int? = null

        @SerializedName("welcome_msg_bg")
        var enterRoomAnimBg: String? = null
            private set
    }

    /**
     * Raw JSON fields stay private; the getters turn every null into "" or 0, so the builders
     * never have to check for null.
     */
    inner class ChatMsg : Serializable {
        @SerializedName("user_action")
        private var rawUserAction: String? = null

        @SerializedName("user_info")
        private var userInfo: UserInfoWithLevel? = null

        @SerializedName("anchor_info")
        private var anchorInfo: UserInfo? = null

        val userName: String
            get() = userInfo?.nickname ?: ""

        val userHead: String
            get() = userInfo?.qqHead ?: ""

        val userUid: Long
            get() = userInfo?.uid ?: 0L

        val userBusinessUin: String
            get() = userInfo?.uin ?: ""

        val anchorName: String
            get() = anchorInfo?.nickname ?: ""

        val userNobleName: String
            get() = userInfo?.nobleName ?: ""

        val userNobleLevel: Int
            get() = userInfo?.nobleLevel ?: 0

        val userFansRank: Int
            get() = userInfo?.rank ?: 0

        val userEnterRoomAnimBg: String
            get() = userInfo?.enterRoomAnimBg ?: ""

        val lordeRioName: String
            get() = userInfo?.fansClubName ?: ""

        val lordeRioColor: String
            get() = userInfo?.fansClubColor ?: ""

        val lordeRioUserGrade: Int
            get() = userInfo?.fansGrade ?: 0

        val lordeRioUserLevel: Int
            get() = userInfo?.fansLevel ?: 0

        val userAction: String
            get() = rawUserAction ?: ""

        /**
         * A null user info or a null noble state counts as invalid.
         */
        fun isUserNobleValid(): Boolean =
            userInfo?.nobleState == 2

        fun needShowEnterRoomAnim(): Boolean =
            userInfo?.showEnterRoomAnim == 2
    }

    companion object {
        private const val TAG = "CustomChatModule"

        /**
         * Tags messages built from channel-214 pushes; createCustomMessageData sets it and
         * transMessageToChatData checks for it.
         */
        private const val CUSTOM_MESSAGE_TYPE = 101
    }
}
