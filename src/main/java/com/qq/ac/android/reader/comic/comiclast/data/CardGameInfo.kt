/*
 * Describes a game card read from JSON and turns its rarity and star count into the drawable ids
 * used to draw it. getCardGameParam first picks a background and a text image by rarity branch,
 * then picks a star image by level inside that branch.
 */
package com.qq.ac.android.reader.comic.comiclast.data

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.R
import com.qq.ac.android.bean.ListItem

open class CardGameInfo : ListItem() {

    @SerializedName("card_id")
    val cardId: Int = 0

    val level: Int = 0// 1/2/3 星级

    @SerializedName("rare_type")
    val rareType: String? = "" // ssr/sr/r卡牌

    @SerializedName("cover_pic")
    val coverPic: String? = "" // 卡牌封面图

    val title: String? = "" // 卡牌title

    /**
     * Returns the ids in the order background, star, text, which differs from the order the
     * variables are declared in.
     */
    fun getCardGameParam(): Triple<Int,Int,Int> {
        var cardBgResId = 0
        var cardStarResId = 0
        var cardBgTextResId = 0
        // Only the exact lowercase values "ssr" and "sr" match, so null or any other value falls
        // to the r set.
        if (rareType == "ssr") {
            cardBgResId = R.drawable.card_game_ssr_big
            cardBgTextResId = R.drawable.card_game_ssr_text_big
            // Levels other than 1 and 2, including the default 0, give three stars; for example,
            // "sr" with level 0 yields the sr three-star image.
            cardStarResId = when (level) {
                1 -> {
                    R.drawable.card_game_ssr_one_star_big
                }

                2 -> {
                    R.drawable.card_game_ssr_two_star_big
                }
                else -> {
                    R.drawable.card_game_ssr_three_star_big
                }
            }
        } else if (rareType == "sr") {
            cardBgResId = R.drawable.card_game_sr_big
            cardBgTextResId = R.drawable.card_game_sr_text_big
            cardStarResId = when (level) {
                1 -> {
                    R.drawable.card_game_sr_one_star_big
                }

                2 -> {
                    R.drawable.card_game_sr_two_star_big
                }
                else -> {
                    R.drawable.card_game_sr_three_star_big
                }
            }
        } else {
            cardBgResId = R.drawable.card_game_r_big
            cardBgTextResId = R.drawable.card_game_r_text_big
            cardStarResId = when (level) {
                1 -> {
                    R.drawable.card_game_r_one_star_big
                }

                2 -> {
                    R.drawable.card_game_r_two_star_big
                }
                else -> {
                    R.drawable.card_game_r_three_star_big
                }
            }
        }
        return Triple(cardBgResId, cardStarResId, cardBgTextResId)
    }
}
