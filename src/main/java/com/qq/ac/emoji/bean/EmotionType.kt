/*
 * Lists the emoji sets, each with a grid size and a cover drawable. Every set collects
 * name-to-drawable entries, and the number of entries sets how many grid pages it fills.
 */
package com.qq.ac.emoji.bean

import androidx.annotation.DrawableRes
import com.qq.ac.emoji.R
import kotlin.math.ceil

enum class EmotionType(val id: String, val row: Int, val column: Int, @DrawableRes val coverId: Int) {
    QQ("1", 4, 5, R.drawable.face_icon),
    BLACK("", 2, 5, R.drawable.face_icon),
    LOGO("", 2, 5, R.drawable.face_icon),
    FAT_GIRL("", 2, 5, R.drawable.face_icon),
    SPIRIT("", 2, 5, R.drawable.face_icon),
    Q_NIANG("", 2, 5, R.drawable.face_icon),
    AADB("3", 2, 5, R.drawable.ic_emoji_aadb_cover),
    SW("7", 2, 5, R.drawable.ic_emoji_sw_cover),
    XXSY("4", 2, 5, R.drawable.ic_emoji_xxsy_cover),
    BJQGX("6", 2, 5, R.drawable.ic_emoji_bjqgx_cover),
    ZCY("5", 2, 5, R.drawable.ic_emoji_zcy_cover),
    PENGUIN_GIRL("2", 2, 5, R.drawable.emotion_penguin_girl_icon);

    /**
     * Each enum constant owns one map for the whole process. Putting a name again replaces its
     * drawable without adding to the count.
     */
    val map = LinkedHashMap<String, Int>() // name to res

    fun put(name: String, @DrawableRes resId: Int) {
        map[name] = resId
    }

    fun getRes(name: String?): Int? {
        return name?.let { map[it] }
    }


    /**
     * Rounds up. QQ fits 4×5=20 per page, so 41 entries give ceil(2.05)=3 pages, and an empty map
     * gives 0.
     */
    fun getPageSize(): Int {
        return ceil(map.size / (row * column).toDouble()).toInt()
    }

}
