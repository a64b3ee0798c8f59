/*
 * Maps pay-screen states to drawable resource ids. Most getters take famousChapter and pick a
 * famous variant only when it is exactly true. Both null and false give the plain image. Two
 * getters take no argument and return one fixed image. The free-access getter switches on a
 * non-null limit-free flag instead.
 */
package com.qq.ac.android.reader.comic.util

import androidx.annotation.DrawableRes
import com.qq.ac.android.DrawableRes2

object PayPicResolver {
    /**
     * famousChapter == true treats null like false, so callers without chapter data get the plain
     * picture.
     */
    @DrawableRes
    fun getReadAlreadyReadIcon(famousChapter: Boolean?) = if (famousChapter == true) {
        DrawableRes2.read_pay_already_read_pic_famous
    } else {
        DrawableRes2.read_pay_already_read_pic
    }

    @DrawableRes
    fun getBackPayIcon(famousChapter: Boolean?) = if (famousChapter == true) {
        DrawableRes2.back_pay_pic_famous
    } else {
        DrawableRes2.back_pay_pic
    }

    /**
     * No famous variant exists for this state, so the same id is always returned.
     */
    @DrawableRes
    fun getMtBuyDqIcon() = DrawableRes2.mt_buy_dq_msg_pic

    /**
     * Like the previous getter, this takes no argument and always returns one image.
     */
    @DrawableRes
    fun getBuyMtIcon() = DrawableRes2.buy_mt_msg_pic

    @DrawableRes
    fun getPackageBuyIcon(famousChapter: Boolean?) = if (famousChapter == true) {
        DrawableRes2.read_pay_package_buy_pic_famous
    } else {
        DrawableRes2.read_pay_package_buy_pic
    }

    @DrawableRes
    fun getUseAdIcon(famousChapter: Boolean?) = if (famousChapter == true) {
        DrawableRes2.read_pay_use_ad_pic_famous
    } else {
        DrawableRes2.read_pay_use_ad_pic
    }

    @DrawableRes
    fun getUseTicketIcon(famousChapter: Boolean?) = if (famousChapter == true) {
        DrawableRes2.read_pay_use_ticket_pic_famous
    } else {
        DrawableRes2.read_pay_use_ticket_pic
    }

    @DrawableRes
    fun getWaitAdIcon(famousChapter: Boolean?) = if (famousChapter == true) {
        DrawableRes2.read_pay_wait_ad_pic_famous
    } else {
        DrawableRes2.read_pay_wait_ad_pic
    }

    @DrawableRes
    fun getWaitIcon(famousChapter: Boolean?) = if (famousChapter == true) {
        DrawableRes2.read_pay_wait_pic_famous
    } else {
        DrawableRes2.read_pay_wait_pic
    }

    /**
     * Unlike its neighbours, this switches on isLimitFree, which cannot be null. True selects the
     * limited-free image.
     */
    @DrawableRes
    fun getWelroTorFreeIcon(isLimitFree: Boolean) = if (isLimitFree) {
        DrawableRes2.read_pay_welrotor_free_limit_pic
    } else {
        DrawableRes2.read_pay_welrotor_free_pic
    }

    /**
     * Same famous-or-plain choice as the other getters, here for the grab-tickets image.
     */
    @DrawableRes
    fun getWelroTorGrabTicketsIcon(famousChapter: Boolean?) = if (famousChapter == true) {
        DrawableRes2.v_club_grab_tickets_pic_famous
    } else {
        DrawableRes2.v_club_grab_tickets_pic
    }

    @DrawableRes
    fun getVolumeIcon(famousChapter: Boolean?) = if (famousChapter == true) {
        DrawableRes2.read_pay_volume_pic_famous
    } else {
        DrawableRes2.read_pay_volume_pic
    }

    /**
     * The last famous-or-plain pair. Null again falls back to the plain whole-buy picture.
     */
    @DrawableRes
    fun getWholeBuyIcon(famousChapter: Boolean?) = if (famousChapter == true) {
        DrawableRes2.read_pay_whole_buy_pic_famous
    } else {
        DrawableRes2.read_pay_whole_buy_pic
    }
}
