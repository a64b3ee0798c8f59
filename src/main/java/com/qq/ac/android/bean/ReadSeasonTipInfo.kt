/*
 * Data class of four mutable Int fields; its generated equals, hashCode and copy cover all four.
 */
package com.qq.ac.android.bean

data class ReadSeasonTipInfo(var read_season_switch: Int, var tip_state: Int, var user_star_level: Int, var red_state: Int)
