/*
 * Holds one watch-history entry for a cartoon. Gson fills it from JSON through the SerializedName
 * keys, and the setters edit it afterwards. Times and lengths are stored as strings and parsed
 * only in the getters, which fall back to 0 or an empty string when the text is null or
 * unparsable. getSubTitle builds on getLength and getProgress, and getProgress divides playTime by
 * length, so both must use the same unit for the percentage to mean anything. Setting a zero play
 * time also resets playState to PLAYSTATE_UNKNOWN.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

open class CartoonHistory {

    val PLAYSTATE_UNKNOWN = 0 //播放状态：无
    @SerializedName("cartoon_id")
    private var cartoonId: String? = null

    @SerializedName("finish_state")
    private var finishState: Int? = null

    @SerializedName("last_play_time")
    private var lastPlayTime: String? = null
    private var length: String? = null

    @SerializedName("op_flag")
    private var opFlag: Int = 0
    private var pic: String? = null

    @SerializedName("play_info")
    private var playInfo: String? = null

    @SerializedName("play_state")
    private var playState: Int = 0

    @SerializedName("play_time")
    private var playTime: String? = null

    @SerializedName("seq_no")
    private var seqNo: String? = null

    private var title: String? = null
    private var type: String? = null

    @SerializedName("update_info")
    private var updateInfo: String? = null

    @SerializedName("valid_state")
    private var validState: Int = 2

    @SerializedName("vid")
    private var vid: String? = null

    @SerializedName("season_title")
    private var seasonTitle: String? = null

    @SerializedName("seanson_no")
    private var seansonNo: String? = null

    @SerializedName("play_vid")
    private var playVid: String? = null

    @SerializedName("animation_type")
    private var animationType: Int = -1

    private var id: String? = null

    private var seqTotal: String? = null

    var isSelect: Boolean = false

    var vidFromReading: String? = null

    var playTimeFromReading: Float? = null

    fun getAnimationType(): Int = animationType


    fun getCartoonId(): String = cartoonId ?: ""


    fun getFinishState(): Int = finishState ?: 0


    fun getId(): String = id ?: ""


    /**
     * toLong accepts only whole numbers, so "1.5" or "" throws and yields 0L, the same as a null
     * field.
     */
    fun getLastPlayTime(): Long {
        return try {
            lastPlayTime?.toLong() ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }

    }

    /**
     * Parsing as a float first lets a fractional length such as "90.7" truncate to 90 instead of
     * failing, while null or unparsable text gives 0.
     */
    fun getLength(): Long {
        return try {
            length?.toFloat()?.toLong() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

    }

    fun getOpFlag(): Int {
        try {
            return opFlag
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return 0
    }

    fun getPic(): String {
        return pic ?: ""
    }

    fun getPlayInfo(): String {
        return playInfo ?: ""
    }

    fun getPlayState(): Int = playState


    fun getPlayTime(): Float {
        return try {
            playTime?.toFloat() ?: 0.0f
        } catch (e: Exception) {
            e.printStackTrace()
            0.0f
        }
    }

    fun getPlayVid(): String {
        return playVid ?: ""
    }

    /**
     * The division is done in float because getPlayTime is a Float, and the result is then
     * truncated. For example, playTime "30" with length "120" gives 30*100/120 = 25.0, so "25%". A
     * playTime of 0.5 with the same length gives about 0.42, so "0%".
     */
    fun getProgress(): String {
        val percent: Int
        try {
            percent = (getPlayTime() * 100 / getLength()).toInt()
            return percent.toString() + "%"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return "0%"
    }

    fun getSeasonNo(): String {
        return seansonNo ?: ""
    }

    fun getSeasonTitle(): String {
        return seasonTitle ?: ""
    }

    fun getSeqNo(): String {
        try {
            return seqNo ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    fun getSeqTotal(): String {
        return seqTotal ?: ""
    }

    /**
     * getProgress is called only when the length is non-zero, and a zero or missing length yields
     * an empty string. A truncated "0%" is shown with the under-1% wording instead of "观看至0%".
     */
    fun getSubTitle(): String {
        return if (getLength() != 0L) {
            if ("0%" == getProgress()) {
                "观看不足1%"
            } else {
                "观看至" + getProgress()
            }

        } else {
            ""
        }

    }

    fun getTitle(): String {
        return title ?: ""
    }

    fun getType(): String {
        return type ?: ""
    }

    fun getUpdateInfo(): String {
        return updateInfo ?: ""
    }

    fun getValidState(): Int {
        return validState
    }

    fun getVid(): String {
        return vid ?: ""
    }

    fun isFinish(): Boolean {
        // finishState stays null until it is set, so an entry without finish_state is never
        // finished, and only the value 2 counts as finished.
        return finishState != null && finishState == 2
    }

    fun isNewVideoType(): Boolean {
        return ANIMATIN_TYPE_NEW == animationType
    }

    fun isOldVideoType(): Boolean {
        return ANIMATIN_TYPE_OLD == animationType
    }

    fun isShortVideoType(): Boolean {
        return ANIMATIN_TYPE_SHORT == animationType
    }

    val isVCloub: Boolean
        get() = "v_cloud" == type

    val isV_QQ: Boolean
        get() = "v_qq" == type


    /**
     * Any opFlag other than -1 counts as valid, including the default 0.
     */
    fun isValid(): Boolean {
        return opFlag != -1
    }

    fun setAnimationType(animationType: Int) {
        this.animationType = animationType
    }

    fun setCartoonId(cartoonId: String?) {
        this.cartoonId = cartoonId
    }

    fun setFinishState(finishState: Int) {
        this.finishState = finishState
    }


    fun setId(id: String?) {
        this.id = id
    }

    fun setLastPlayTime(lastPlayTime: String?) {
        this.lastPlayTime = lastPlayTime
    }

    fun setLength(length: String?) {
        this.length = length
    }


    /**
     * A null flag is stored as 0, which isValid treats as valid.
     */
    fun setOpFlag(msg: Int?) {
        this.opFlag = msg ?: 0
    }

    fun setPic(pic: String?) {
        this.pic = pic
    }

    fun setPlayInfo(playInfo: String?) {
        this.playInfo = playInfo
    }

    fun setPlayState(state: Int?) {
        playState = state ?: 0
    }

    /**
     * Stores the float's text form, so 0.0f is kept as "0.0". It still resets playState because
     * the check is made on the number.
     */
    fun setPlayTime(time: Float) {
        this.playTime = "$time"
        if (time == 0.0f) {
            setPlayState(PLAYSTATE_UNKNOWN)
        }

    }


    /**
     * Only the exact string "0" resets playState. Strings such as "0.0" or "00" are stored but
     * leave playState unchanged.
     */
    fun setPlayTime(playTime: String?) {
        this.playTime = playTime
        if ("0" == playTime) {
            setPlayState(PLAYSTATE_UNKNOWN)
        }
    }

    fun setPlayVid(playVid: String?) {
        this.playVid = playVid
    }

    fun setSeasonNo(seansonNo: String?) {
        this.seansonNo = seansonNo
    }

    fun setSeasonTitle(seasonTitle: String?) {
        this.seasonTitle = seasonTitle
    }

    fun setSeqNo(seqNo: String?) {
        this.seqNo = seqNo
    }

    fun setSeqTotal(seqTotal: String?) {
        this.seqTotal = seqTotal
    }


    fun setTitle(title: String?) {
        this.title = title
    }

    fun setType(type: String?) {
        this.type = type
    }

    fun setUpdateInfo(updateInfo: String?) {
        this.updateInfo = updateInfo
    }

    fun setValidState(msg: Int?) {
        this.validState = msg ?: 2
    }


    companion object {
        /**
         * These are the values that the is…VideoType checks compare against animationType.
         */
        val ANIMATIN_TYPE_OLD = 1
        val ANIMATIN_TYPE_NEW = 2
        val ANIMATIN_TYPE_SHORT = 3
    }
}
