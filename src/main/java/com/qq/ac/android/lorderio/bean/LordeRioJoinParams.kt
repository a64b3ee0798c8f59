package com.qq.ac.android.lorderio.bean

import java.io.Serializable

/**
 * 粉丝团入团参数
 *
 * @property fansIcon 粉丝团图标
 * @property giftId  需要赠送的礼物ID
 * @property giftName 礼物名称
 * @property giftIcon 礼物图标URL
 * @property price 礼物价格
 * @property titleLevel 首个粉丝头衔等级
 * @property titleName 首个粉丝头衔名称
 * @property clubId 粉丝团ID
 * @property comicId 当前漫画ID
 * @property tagId 粉丝团标签ID
 */
data class LordeRioJoinParams(
    val fansIcon: String?,
    val giftId: Int,
    val giftName: String,
    val giftIcon: String?,
    val price: Int,
    val titleLevel: Int,
    val titleName: String,
    val clubId: Int,
    val comicId: String,
    val tagId: String = ""
) : Serializable {

    companion object {
        /**
         * Fixed so serialized params stay readable across compatible field changes.
         */
        private const val serialVersionUID = 1L

        /**
         * 从FanClubInfo组装入团参数
         * 返回null表示缺少joinGift数据
         */
        fun from(info: LordeRioInfo, comicId: String): LordeRioJoinParams? {
            // A missing join gift yields null rather than params with placeholder gift fields, so
            // callers must handle null.
            val gift = info.joinGift ?: return null
            // Only the first title is used. A null or empty list falls back to level 1 and an
            // empty name.
            val firstTitle = info.titles?.firstOrNull()
            // A null tagId maps to the same empty string as the constructor default.
            return LordeRioJoinParams(
                fansIcon = info.iconUrl,
                giftId = gift.giftId,
                giftName = gift.name,
                giftIcon = gift.iconUrl,
                price = gift.price,
                titleLevel = firstTitle?.level ?: 1,
                titleName = firstTitle?.name ?: "",
                clubId = info.clubId,
                tagId = info.tagId ?: "",
                comicId = comicId
            )
        }
    }
}
