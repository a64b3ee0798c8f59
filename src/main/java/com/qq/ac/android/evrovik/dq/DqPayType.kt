/*
 * Maps each recharge pay type to the background drawable and text colour its option uses, with
 * select and unselect variants.
 */
package com.qq.ac.android.evrovik.dq

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2

/**
 * The value codes run 1 to 5, then 10 for NONE, so they are not consecutive.
 */
enum class DqPayType(val value: Int) {
    FIRST_TIME(1),
    FLASH_SALE(2),
    UNLOCK(3),
    CUSTOM(4),
    RECHARGE_GIFT(5),
    NONE(10);
    
    @DrawableRes
    fun getDqPayTypeDrawable(isSelect: Boolean): Int {
        // FLASH_SALE is orange and CUSTOM yellow; every other type, NONE included, falls to red.
        return when (this) {
            FLASH_SALE -> {
                if (isSelect) {
                    DrawableRes2.bg_dq_recharge_orange_select
                } else {
                    DrawableRes2.bg_dq_recharge_orange_unselect
                }
            }
            CUSTOM -> {
                if (isSelect) {
                    DrawableRes2.bg_dq_recharge_yellow_select
                } else {
                    DrawableRes2.bg_dq_recharge_yellow_unselect
                }
            }
            else -> {
                if (isSelect) {
                    DrawableRes2.bg_dq_recharge_red_select
                } else {
                    DrawableRes2.bg_dq_recharge_red_unselect
                }
            }
        }
    }

    @DrawableRes
    fun getDqPayEmptyTypeDrawable(isSelect: Boolean): Int {
        // Returns the same transparent pair for every type; only the selection state matters.
        return if (isSelect) {
            DrawableRes2.bg_dq_recharge_transparent_select
        } else {
            DrawableRes2.bg_dq_recharge_transparent_unselect
        }
    }

    @ColorRes
    fun getDqPayTextColor(): Int {
        // Only CUSTOM gets its own text colour; all other types use white.
        return if (this == CUSTOM) {
            ColorRes2.color_dq_pay_custom_text
        } else {
            ColorRes2.white
        }
    }
}
