/*
 * Configures the buttons and icons of a pay-to-read panel inside a RelativeLayout, with one bind
 * method per button style. Each bind method gives a view one of the companion's prebuilt
 * LayoutParams and then sets its background, text, text type and the visibility of its companion
 * views. The LayoutParams are built once from the screen width, and a single params object is
 * shared by every view bound to that style. All views may be null; a null view is skipped through
 * safe calls, so callers can pass only the views they have.
 */
package com.qq.ac.android.library.manager

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.themeview.ThemeTextView

class VipBannerStyles {

    companion object {

        private val buttonHeight = ScreenUtils.dpToPx(44f)
        /**
         * Read once, when the companion object is first used. Every width and margin below is
         * computed from it then and is not recomputed later.
         */
        private var screenWidth = ScreenUtils.getScreenWidth()
        /**
         * Full-width button: screen width minus 50dp, so about 25dp of space on each side when
         * centred horizontally.
         */
        private var centerParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(screenWidth - ScreenUtils.dpToPx(50f), buttonHeight).apply {
            topMargin = ScreenUtils.dpToPx(30f)
            bottomMargin = ScreenUtils.dpToPx(42f)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }

        /**
         * The BELOW rule only takes effect if the view with this id is a sibling in the same
         * RelativeLayout as the button.
         */
        private var titleBelowParams: RelativeLayout.LayoutParams ? = RelativeLayout.LayoutParams(screenWidth - ScreenUtils.dpToPx(50f), buttonHeight).apply {
            addRule(RelativeLayout.BELOW, ViewIds.iv_welrotor_title)
            topMargin = ScreenUtils.dpToPx(30f)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        private var centerTopParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(screenWidth - ScreenUtils.dpToPx(50f), buttonHeight).apply {
            topMargin = ScreenUtils.dpToPx(20f)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        /**
         * Half-width pair: 36dp left margin, 36dp right margin and a 12dp gap make up the 84dp. On
         * a 1080px screen at 3px per dp, each button is (1080-252)/2 = 414px wide, which leaves
         * 1080-108-414-414-108 = 36px (12dp) between them.
         */
        private var rightHalfParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams((screenWidth - ScreenUtils.dpToPx(84f))/2, buttonHeight).apply {
            topMargin = ScreenUtils.dpToPx(20f)
            rightMargin = ScreenUtils.dpToPx(36f)
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }
        private var centerHalfParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams((screenWidth - ScreenUtils.dpToPx(84f))/2, buttonHeight).apply {
            topMargin = ScreenUtils.dpToPx(20f)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        private var leftHalfParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams((screenWidth - ScreenUtils.dpToPx(84f))/2, buttonHeight).apply {
            topMargin = ScreenUtils.dpToPx(20f)
            leftMargin = ScreenUtils.dpToPx(36f)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        /**
         * Same width as the half buttons, shifted right by a tenth of the shared space. On a
         * 1080px screen at 3px per dp, leftMargin = 108 + 82.8 = 190px, so the button spans 190 to
         * 604px.
         */
        private var leftOffsetParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams((screenWidth - ScreenUtils.dpToPx(84f)) / 2, buttonHeight).apply {
            topMargin = ScreenUtils.dpToPx(20f)
            leftMargin = (ScreenUtils.dpToPx(36f) + (screenWidth - ScreenUtils.dpToPx(84f)) * 0.1).toInt()
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        /**
         * A 40/60 split of the same 828px (at 1080px and 3px per dp): this button is 331px and
         * leftWideParams is 496px. With both 108px margins, that leaves about 37px between them.
         */
        private var rightNarrowParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams((0.4 * (screenWidth - ScreenUtils.dpToPx(84f))).toInt(), buttonHeight).apply {
            topMargin = ScreenUtils.dpToPx(20f)
            rightMargin = ScreenUtils.dpToPx(36f)
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }
        private var centerNarrowParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams((0.4 * (screenWidth - ScreenUtils.dpToPx(84f))).toInt(), buttonHeight).apply{
            topMargin = ScreenUtils.dpToPx(20f)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }

        private var leftWideParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams((0.6 * (screenWidth - ScreenUtils.dpToPx(84f))).toInt(), buttonHeight).apply {
            topMargin = ScreenUtils.dpToPx(20f)
            leftMargin = ScreenUtils.dpToPx(36f)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        /**
         * Same values as leftWideParams but a separate object, so views bound to each don't share
         * one LayoutParams instance.
         */
        private var leftWideAltParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams((0.6 * (screenWidth - ScreenUtils.dpToPx(84f))).toInt(), buttonHeight).apply {
            topMargin = ScreenUtils.dpToPx(20f)
            leftMargin = ScreenUtils.dpToPx(36f)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        /**
         * Same values as leftHalfParams, kept as its own instance for the same reason.
         */
        private var leftHalfAltParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams((screenWidth - ScreenUtils.dpToPx(84f))/2, buttonHeight).apply {
            topMargin = ScreenUtils.dpToPx(20f)
            leftMargin = ScreenUtils.dpToPx(36f)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }

        /**
         * The icon is placed by rightMargin alone. On a 1080px screen at 3px per dp, it spans 675
         * to 795px from the left. A centerHalfParams button spans 333 to 747px, so the icon
         * overlaps that button's right end. Its 31dp top margin puts it 11dp below the 20dp button
         * top.
         */
        private var rightIconParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(ScreenUtils.dpToPx(40f), ScreenUtils.dpToPx(21f)).apply {
            topMargin = ScreenUtils.dpToPx(31f)
            rightMargin = (0.25 * screenWidth + ScreenUtils.dpToPx(5f)).toInt()
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }
        private var rightHalfIconParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(ScreenUtils.dpToPx(40f), ScreenUtils.dpToPx(21f)).apply {
            topMargin = ScreenUtils.dpToPx(31f)
            // rightHalfParams ends 36dp from the right edge, so the icon sits 16dp past it.
            rightMargin = ScreenUtils.dpToPx(20f)
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }
        private var leftIconParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(ScreenUtils.dpToPx(40f), ScreenUtils.dpToPx(21f)).apply {
            topMargin = ScreenUtils.dpToPx(31f)
            leftMargin = ScreenUtils.dpToPx(20f)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        private var leftIconOffsetParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(ScreenUtils.dpToPx(40f), ScreenUtils.dpToPx(21f)).apply {
            topMargin = ScreenUtils.dpToPx(31f)
            // The offset is 0.3 of 84dp, not of the screen width. At 3px per dp this is 60 + 75 =
            // 135px from the left edge.
            leftMargin = ScreenUtils.dpToPx(20f) + (0.3 * ScreenUtils.dpToPx(84f)).toInt()
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }


        @DrawableRes
        private fun getAdIconRes(): Int {
            // The preference is read on every call, so a change takes effect the next time a
            // button is bound.
            return if (AppPreferences.isBorrowTicket7DaysSwitch()) {
                DrawableRes2.read_pay_ad_7days
            } else {
                DrawableRes2.read_pay_ad_3days
            }
        }

        @DrawableRes
        private fun getBorrowIconRes(): Int {
            return if (AppPreferences.isBorrowTicket7DaysSwitch()) {
                DrawableRes2.read_pay_borrow_7days
            } else {
                DrawableRes2.read_pay_borrow_3days
            }
        }


        /**
         * Binds a single wide button and a remaining-count badge. The icon view is hidden in every
         * case.
         */
        fun bindFreeAdButton(
            mA0: ThemeTextView?,
            mA1: ImageView?,
            mA2: ThemeTextView?,
            mAdCountRemaining: Int
        ) {
            //看广告免费看
            mA0?.layoutParams = leftWideParams
            mA0?.setBackgroundResource(DrawableRes2.read_pay_btn_red)
            mA0?.text = "看广告免费看本话"
            mA0?.setTextType(7)
            //设置icon不可见
            mA1?.visibility = View.GONE

            // Any nonzero count shows the badge, so a negative value is displayed as it stands.
            // Only zero hides it.
            if (mAdCountRemaining != 0) {
                mA2?.visibility = View.VISIBLE
                mA2?.text = "今日剩$mAdCountRemaining" + "次"
                mA2?.textType = 9
                mA2?.setBackgroundResource(DrawableRes2.read_pay_ad_count_bg)
            } else {
                mA2?.visibility = View.GONE
            }
        }

        /**
         * Binds two side-by-side buttons. The left button's text, background and text type are set
         * here. The right button gets only its layout, background and colour, so whatever text it
         * already holds stays as it is.
         */
        fun bindUnlockButton(
            mA0: ThemeTextView?,
            mA1: ImageView?,
            mA2: ThemeTextView?,
            mA3: ThemeTextView?,
            mA4: ImageView?,
            mA5: View?,
        ) {
            // left button : 领券免费看
            mA0?.layoutParams = leftHalfAltParams
            mA0?.setBackgroundResource(DrawableRes2.read_pay_btn_red)
            mA0?.text = "领券免费看"
            mA0?.setTextType(7)
            mA1?.visibility = View.GONE
            mA2?.visibility = View.GONE

            // right button
            mA3?.layoutParams = rightHalfParams
            mA3?.setBackgroundResource(DrawableRes2.read_pay_btn_blue_with_white_bg)
            // Text type -1 comes before the explicit colour. Keep this order, so the hex colour is
            // the last value set on the text.
            mA3?.setTextType(-1)
            mA3?.setTextColor(Color.parseColor("#69BFFF"))
            mA4?.visibility = View.GONE
            mA5?.visibility = View.VISIBLE
        }

        /**
         * Pairs a centred half-width button with the overlapping rightIconParams icon. The icon
         * image follows the 3-day/7-day preference through getBorrowIconRes.
         */
        fun bindBorrowTicketLeft(
            mA0: ThemeTextView?,
            mA1: ImageView?,
            mA5: View?,
        ) {
            mA0?.layoutParams = centerHalfParams
            mA1?.layoutParams = rightIconParams

            mA0?.setBackgroundResource(DrawableRes2.read_pay_btn_green)
            mA0?.text = "用1张借阅券"
            mA0?.setTextType(7)
            mA1?.visibility = View.VISIBLE
            mA1?.setImageResource(getBorrowIconRes())
            mA5?.visibility = View.GONE
        }

        /**
         * Same button content as bindBorrowTicketLeft, but laid out as the left half of a pair,
         * with the icon 20dp from the left edge.
         */
        fun bindBorrowTicketCenter(
            mA0: ThemeTextView?,
            mA1: ImageView?,
            mA5: ThemeTextView?,
        ) {
            mA0?.layoutParams = leftHalfParams
            mA1?.layoutParams = leftIconParams

            mA0?.setBackgroundResource(DrawableRes2.read_pay_btn_green)
            mA0?.text = "用1张借阅券"
            mA0?.setTextType(7)
            mA1?.visibility = View.VISIBLE
            mA1?.setImageResource(getBorrowIconRes())
            mA5?.visibility = View.GONE
        }

        /**
         * Uses the shifted leftOffsetParams button and the matching offset icon. Only the
         * positions differ from bindBorrowTicketCenter.
         */
        fun bindBorrowTicketRight(
            mA0: ThemeTextView?,
            mA1: ImageView?,
            mA5: ThemeTextView?,
        ) {
            mA0?.layoutParams = leftOffsetParams
            mA1?.layoutParams = leftIconOffsetParams

            mA0?.setBackgroundResource(DrawableRes2.read_pay_btn_green)
            mA0?.text = "用1张借阅券"
            mA0?.setTextType(7)
            mA1?.visibility = View.VISIBLE
            mA1?.setImageResource(getBorrowIconRes())
            mA5?.visibility = View.GONE
        }

        /**
         * The icon image comes from getAdIconRes, so it tracks the same preference as the borrow
         * icon.
         */
        fun bindWaitTimeLeft(
            mA0: ThemeTextView?,
            mA1: ImageView?,
            mA5: ThemeTextView?,
        ) {
            mA0?.layoutParams = leftWideAltParams
            mA1?.layoutParams = leftIconParams

            mA0?.setBackgroundResource(DrawableRes2.read_pay_btn_red)
            mA0?.text = "用等待时间看"
            mA0?.setTextType(7)
            mA1?.visibility = View.VISIBLE
            mA1?.setImageResource(getAdIconRes())
            mA5?.visibility = View.GONE
        }

        /**
         * Differs from bindWaitTimeLeft only in width: the button is half width instead of 60%.
         */
        fun bindWaitTimeRight(
            mA0: ThemeTextView?,
            mA1: ImageView?,
            mA5: ThemeTextView?,
        ) {
            mA0?.layoutParams = leftHalfAltParams
            mA1?.layoutParams = leftIconParams

            mA0?.setBackgroundResource(DrawableRes2.read_pay_btn_red)
            mA0?.text = "用等待时间看"
            mA0?.setTextType(7)
            mA1?.visibility = View.VISIBLE
            mA1?.setImageResource(getAdIconRes())
            mA5?.visibility = View.GONE
        }

        /**
         * The icon image is fixed here and does not depend on any preference.
         */
        fun bindPermanentTicketLeft(
            mA0: ThemeTextView?,
            mA1: ImageView?,
            mA5: View?,
        ) {
            mA0?.layoutParams = centerHalfParams
            mA1?.layoutParams = rightIconParams

            mA0?.setBackgroundResource(DrawableRes2.read_pay_btn_blue)
            mA0?.text = "用1张永久券"
            mA0?.setTextType(7)
            mA1?.visibility = View.VISIBLE
            mA1?.setImageResource(DrawableRes2.read_pay_coll_label)
            mA5?.visibility = View.GONE
        }

        fun bindPermanentTicketRight(
            mA0: ThemeTextView?,
            mA1: ImageView?,
            mA5: View?,
        ) {
            // rightHalfIconParams is used together with rightHalfParams, so the icon sits near the
            // right button's right end.
            mA0?.layoutParams = rightHalfParams
            mA1?.layoutParams = rightHalfIconParams
            mA0?.setBackgroundResource(DrawableRes2.read_pay_btn_blue)
            mA0?.text = "用1张永久券"
            mA0?.setTextType(7)
            mA1?.visibility = View.VISIBLE
            mA1?.setImageResource(DrawableRes2.read_pay_coll_label)
            mA5?.visibility = View.GONE
        }

        /**
         * Sets no text, so the caller must set the label either before or after this call.
         */
        fun bindRedButton(
            mA0: ThemeTextView?,
            mA1: ImageView?,
            mA5: View?,
        ) {
            mA0?.layoutParams = centerTopParams

            mA0?.setBackgroundResource(DrawableRes2.read_pay_btn_red)
            mA0?.setTextType(7)
            mA1?.visibility = View.GONE
            mA5?.visibility = View.GONE
        }

        /**
         * Shows mA5, unlike most bind methods here, which hide it.
         */
        fun bindBuyTicketNow(
            mA0: ThemeTextView?,
            mA1: ImageView?,
            mA5: View?,
            mIsTicketAndPermanentIfRightSet: Boolean,
        ) {
            mA0?.layoutParams = centerNarrowParams

            mA0?.setBackgroundResource(DrawableRes2.read_pay_btn_blue_with_white_bg)
            mA0?.text = "买券立刻看"
            mA0?.setTextType(-1)
            mA0?.setTextColor(Color.parseColor("#69BFFF"))
            mA1?.visibility = View.GONE
            mA5?.visibility = View.VISIBLE
        }

        /**
         * Sets no text. It uses the 40% right slot that pairs with the 60% leftWide buttons.
         */
        fun bindBuyTicketIcon(
            mA0: ThemeTextView?,
            mA1: ImageView?,
            mA5: View?,
            mIsTicketAndPermanentIfRightSet: Boolean,
        ) {
            mA0?.layoutParams = rightNarrowParams

            mA0?.setBackgroundResource(DrawableRes2.read_pay_btn_blue_with_white_bg)
            mA0?.setTextType(-1)
            mA0?.setTextColor(Color.parseColor("#69BFFF"))
            mA1?.visibility = View.GONE
            mA5?.visibility = View.VISIBLE
        }

        /**
         * Same styling as bindRedButton, but uses centerParams, which also carries a 42dp bottom
         * margin.
         */
        fun bindRedButtonPlain(
            mA0: ThemeTextView?,
            mA1: ImageView?,
            mA5: View?,
        ) {
            mA0?.layoutParams = centerParams

            mA0?.setBackgroundResource(DrawableRes2.read_pay_btn_red)
            mA0?.setTextType(7)
            mA1?.visibility = View.GONE
            mA5?.visibility = View.GONE
        }

        fun bindVipLoginButton(
            mA0: ThemeTextView?,
            mA1: ImageView?,
            mA2: TextView?,
            content: String?
        ) {
            mA0?.layoutParams = titleBelowParams
            mA0?.setBackgroundResource(DrawableRes2.vclucb_login_shape_btn)
            mA0?.setTextType(-1)
            mA0?.setTextColor(Color.parseColor("#FDCE17"))
            mA1?.visibility = View.GONE

            // Null and empty strings both hide the caption. Any other string is shown exactly as
            // passed.
            if (content.isNullOrEmpty()) {
                mA2?.visibility = View.GONE
            } else {
                mA2?.visibility = View.VISIBLE
                mA2?.text = content
            }
        }

    }

}
