/*
 * Theme is a Gson-mapped, Serializable record for one decoration theme package, holding its
 * pricing, ownership, usage and expiry state as the integer codes the server sends. Its helper
 * methods turn those codes into booleans (bought, in use, permanent, expired, shown). expireTip
 * combines isUsed, hasOwned, hasExpire and the remaining seconds into a display label. The
 * companion builds a local default theme that counts as permanent. buyState, userState,
 * expireState, createTime and localDefaultSelect are mutable, so callers can change ownership or
 * usage on an existing instance, for example through setUsed.
 */
package com.qq.ac.android.decoration.netapi.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.math.ceil

/**
 * Every constructor parameter has a default, so createDefault only names the fields it needs and
 * leaves the rest at their "not bought, not used, not shown" codes.
 */
data class Theme constructor(
    @SerializedName("theme_id")
    val themeId: Long = 0L,
    //主题包的下载链接，用于后续应用主题使用
    @SerializedName("package_url")
    val packageUrl: String? = null,
    //md5码，验证主题包合法性
    @SerializedName("package_md5")
    val packageMd5: String? = null,
    //主题名
    val title: String? = null,
    //描述
    val description: String? = null,
    //列表缩略图
    val pic: String? = null,
    //背景色，如E7DABE
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    //所属漫画id
    @SerializedName("comic_id")
    val comicId: String? = null,
    //价格说明
    val tips: String? = null,
    //主题包的封面
    @SerializedName("theme_cover_url")
    val themeCoverUrl: String? = null,

    //轮播图
    @SerializedName("focus_pics")
    val focusPicsS: ArrayList<String>? = null,

    //实际预览图
    @SerializedName("preview_pics")
    val previewPics: ArrayList<String>? = null,

    //标签图
    @SerializedName("tag_pics")
    val tagPics: ArrayList<String>? = null,

    //原价
    @SerializedName("original_price")
    val originalPrice: Float = 0f,
    //现价
    @SerializedName("discount_price")
    val discountPrice: Float = 0f,


    @SerializedName("discount_price_dq")
    val discountPriceDq: Int = 0,
    //是否已购买，1 未购买， 2 已购买
    @SerializedName("buy_state")
    var buyState: Int = 1,

    //购买日期
    @SerializedName("create_time")
    var createTime: Long = 0,
    //是否已使用，1 未使用， 2 已使用
    @SerializedName("use_state")
    var userState: Int = 1,

    //修改日期
    @SerializedName("modify_time")
    val modifyTime: Long = 0L,

    //该主题所属漫画名
    @SerializedName("comic_name")
    val comicName: String? = null,

    //是否显示,1不显示，2显示
    @SerializedName("show_state")
    val showState: Int = 1,

    //是否支持自定义
    @SerializedName("custom_state")
    val customState: Int = 1,
    //自定义购买单次价格
    @SerializedName("custom_price")
    val customPrice: Float = 0f,
    //自定义购买单次价格
    @SerializedName("custom_price_dq")
    val customPriceDq: Int = 0,

    //普通滚动或循环滚动
    @SerializedName("scrolling_display")
    val scrollingDisplay: ScrollingDisplay? = null,

    //封面的宽图
    @SerializedName("theme_horizontal_preview")
    val themeHorizontalPic: String? = null,

    //编号
    @SerializedName("theme_number")
    val themeNumber: String? = null,
    //是否过期, 1 已过期 3 永久
    @SerializedName("expire_state")
    var expireState: Int? = 0,
    //剩余时长（秒）
    @SerializedName("rest_time")
    val expireTime: Long? = 0,
    @SerializedName("short_period_price")
    val shortPeriodPriceList: ArrayList<PeriodPrice>? = null,

    //此字段无服务器数据赋值，用户本地默认挑选
    var localDefaultSelect: Boolean = false,

    @SerializedName("price_tag")
    val priceTag: PriceTag? = null,

    @SerializedName("tag_owner")
    val tagOwner: ArrayList<String>? = null,

    @SerializedName("new_state")
    val newState: String? = null,

    //各种标签
    val tags : ArrayList<DecorationTag>? = null,
        //优惠显示文案
    @SerializedName("discount_tips")
    val discountTip: String? = null,

    @SerializedName("discount_type")
    val discountType: Int? = -1,

    //社区自定义背景
    @SerializedName("community_background_url")
    val communityBackGroundUrl : String? = null,

    //VClub支付标签，3限畅享会员
    @SerializedName("pay_state")
    val payState: Int? = null,

    @SerializedName("expire_time_tips")
    private val payExpireTips: String? = null
): Serializable {

    companion object DefaultThemeFactory{
        const val DEFAULT_FOCUS_PICS_COUNT = 3
        /**
         * expireState = 3 makes hasOwned true, so expireTip gives "永久" or "永久-装扮中" for this theme.
         * The remaining-time branch is never reached.
         */
        fun createDefault(): Theme{
            return Theme(title = "默认装扮", pic = "https://static.example/operation/0/17_11_07_a29a526c06a787958bb1e611b502b228_1655435266697.png/0",
                previewPics = arrayListOf("https://static.example/operation/0/17_11_04_c7e9fa52e9c95de8c241c85f4a924ed0_1655435073805.jpg/0",
                    "https://static.example/operation/0/17_11_04_3697e3cb7ceeaaf09d15f64d5eb15e67_1655435079624.jpg/0",
                    "https://static.example/operation/0/17_11_04_7c3091247b5d3375c4dd41996d9a4408_1655435082813.jpg/0"),
                createTime = Long.MAX_VALUE, expireState = 3)
        }
    }

    // Permanent ownership is checked before remaining time. A theme that is not in use also
    // reports expiry before falling back to remaining days. The used branch never needs an expiry
    // check, because isUsed is already false when expireState is 1.
    fun expireTip(): String {
        val sb = StringBuilder()
        if (isUsed()) {
            if (hasOwned()) {
                sb.append("永久-装扮中")
            } else {
                sb.append("剩余")
                // Remaining seconds are rounded up to whole days: 90000 s gives 90000 / 86400 ≈
                // 1.04, which becomes 2, so the tip is "剩余2天-装扮中". A null expireTime counts as 0
                // and gives "剩余0天".
                sb.append(ceil((expireTime ?: 0L) / 86400.0).toInt()).append("天-装扮中")

            }
        } else {
            if (hasOwned()) {
                sb.append("永久")
            } else if (hasExpire()) {
                sb.append("已过期")
            } else {
                sb.append("剩余")
                sb.append(ceil((expireTime ?: 0L) / 86400.0).toInt()).append("天")
            }
        }
        return sb.toString()
    }

    //支持自定义装扮挂件编号
    fun supportCustomNumber() = customState == 2
    //设置是否使用中
    fun setUsed(isUsed: Boolean) {
        // Only userState changes here, so an expired theme (expireState 1) still reports isUsed
        // false after setUsed(true).
        userState = if (isUsed) 2 else 1
    }
    //是否使用中
    fun  isUsed(): Boolean {
        // Being in use needs both userState 2 and an expiry state other than 1, so expiry
        // overrides the stored usage flag.
        return userState == 2 && expireState != 1
    }
    //是否已购买
    fun isBuyed() = buyState == 2

    //是否新装扮
    fun isNew() = newState == "2"

    //是否VClub畅享
    fun isWelroTorFree() = payState == 3

    //是否已过期
    fun hasExpire() = expireState == 1
    //是否永不过期
    fun hasOwned() = expireState == 3

    // showState is 1 by default, so a theme is hidden unless the server sends 2.
    fun showItem(): Boolean = showState == 2

    // A missing tip becomes an empty string, so callers never get null.
    fun getPayExpireTips(): String{
        return payExpireTips ?: ""
    }
    //是否存在折扣
    fun haveDiscount(): Boolean = discountPrice < originalPrice

    //有短期价格列表
    fun hasPeriodPriceList(): Boolean = (shortPeriodPriceList?.size?:0) > 0

    //有主题
    fun haveTopic(): Boolean {
        // A null tags list counts as having no topic.
        return tags?.any { it.isText() } ?: false
    }

    //获取到主题
    fun getTopicTag(): DecorationTag? {
        tags?.let {
            // Returns null both when tags is null and when no tag has tagType "text".
            return it.firstOrNull { it.tagType == "text" }
        }
        return null
    }

    //获取轮播图数量， 如果服务端没有返回则默认3张
    fun getFocusPicsCount(): Int{
        // The default of 3 applies only when the list is null. An empty list from the server gives
        // 0.
        return focusPicsS?.size ?: DEFAULT_FOCUS_PICS_COUNT
    }

    //检查该装扮是否有社区自定义背景图url
    fun hasCommunityBackGround(): Boolean {
        // A null, empty or whitespace-only URL all count as having no community background.
        return communityBackGroundUrl != null && communityBackGroundUrl.isNotBlank()
    }
}
