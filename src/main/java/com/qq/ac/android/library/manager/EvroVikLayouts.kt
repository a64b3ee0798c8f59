/*
 * Lays out and styles the pay and login buttons of a reading screen. Each bind method gives a
 * button its RelativeLayout params, background, label, text type and colour, then shows or hides
 * an icon and a count label next to it. All layout params are built once, when the companion
 * object is first used, from the screen width and a 44dp button height, and the getters hand out
 * those same instances. Views arrive nullable and every step is a safe call, so a null view just
 * skips its steps. A method only overwrites what it touches, so text or state it does not set
 * stays on the view.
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
import com.qq.ac.android.utils.PrefUtil as PreferenceHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * Has no instance state. Everything lives in the companion object, so callers use it only through
 * the companion's members.
 */
class EvroVikLayouts {
    companion object {
        /**
         * Centres a button 40% of the span wide, with a blue-outlined background, a fixed label
         * and the fixed colour #69BFFF. textType is set before setTextColor. The arrow icon is
         * always hidden, and showCount alone decides whether the count label appears.
         */
        fun bindBuyNowButton(button: ThemeTextView?, arrowIcon: ImageView?, countLabel: View?, showCount: Boolean) {
            button?.layoutParams = getCenterSmallParams()
            button?.setBackgroundResource(DrawableRes2.read_pay_btn_blue_with_white_bg)
            button?.text = "买券立刻看"
            button?.textType = -1
            button?.setTextColor(Color.parseColor("#69BFFF"))
            arrowIcon?.visibility = View.GONE
            countLabel?.visibility = if (showCount) View.VISIBLE else View.GONE
        }

        /**
         * Full-span red button. No text is set, so the view keeps whatever label it already had.
         * Its params carry a 42dp bottom margin, which the other button params lack.
         */
        fun bindRedButtonNoText(button: ThemeTextView?, arrowIcon: ImageView?, countLabel: View?) {
            button?.layoutParams = getFullWidthParams()
            button?.setBackgroundResource(DrawableRes2.read_pay_btn_red)
            button?.textType = 7
            arrowIcon?.visibility = View.GONE
            countLabel?.visibility = View.GONE
        }

        /**
         * Moves the button and its icon together. The button uses the half-width params shifted
         * right by 10% of the span, and the icon uses params shifted right by 30% of 84dp.
         * getBorrowPayIcon picks the 3- or 7-day drawable.
         */
        fun bindBorrowGreenButtonAlt(button: ThemeTextView?, arrowIcon: ImageView?, countLabel: ThemeTextView?) {
            button?.layoutParams = getLeftOffsetHalfParams()
            arrowIcon?.layoutParams = getLeftOffsetIconParams()
            button?.setBackgroundResource(DrawableRes2.read_pay_btn_green)
            button?.text = "用1张借阅券"
            button?.textType = 7
            arrowIcon?.visibility = View.VISIBLE
            arrowIcon?.setImageResource(getBorrowPayIcon())
            countLabel?.visibility = View.GONE
        }

        /**
         * Right-half blue button. Unlike bindPermanentBlueButton, it never sets the icon's layout
         * params and only swaps its image, so the icon keeps whatever position an earlier bind
         * gave it.
         */
        fun bindPermanentBlueButtonAlt(button: ThemeTextView?, arrowIcon: ImageView?, countLabel: View?) {
            button?.layoutParams = getRightHalfParams()
            button?.setBackgroundResource(DrawableRes2.read_pay_btn_blue)
            button?.text = "用1张永久券"
            button?.textType = 7
            arrowIcon?.visibility = View.VISIBLE
            arrowIcon?.setImageResource(DrawableRes2.read_pay_coll_label)
            countLabel?.visibility = View.GONE
        }

        /**
         * Left half-width red button, with the icon at leftIconParams showing the drawable chosen
         * by getAdPayIcon. It differs from bindWaitTimeButton only in button width: half of the
         * span instead of 60%.
         */
        fun bindWaitTimeButtonAlt(button: ThemeTextView?, arrowIcon: ImageView?, countLabel: ThemeTextView?) {
            button?.layoutParams = getLeftHalfAltParams()
            arrowIcon?.layoutParams = getLeftIconParams()
            button?.setBackgroundResource(DrawableRes2.read_pay_btn_red)
            button?.text = "用等待时间看"
            button?.textType = 7
            arrowIcon?.visibility = View.VISIBLE
            arrowIcon?.setImageResource(getAdPayIcon())
            countLabel?.visibility = View.GONE
        }

        /**
         * Places the button below the sibling with id iv_welrotor_title and hides the status dot.
         * A null or empty tipText hides titleText and returns early; otherwise titleText is shown
         * with the tip.
         */
        fun bindLoginButton(button: ThemeTextView?, statusDot: ImageView?, titleText: TextView?, tipText: String?) {
            button?.layoutParams = getTitleBelowParams()
            button?.setBackgroundResource(DrawableRes2.vclucb_login_shape_btn)
            button?.textType = -1
            button?.setTextColor(Color.parseColor("#FDCE17"))
            statusDot?.visibility = View.GONE
            if (tipText.isNullOrEmpty()) {
                titleText?.visibility = View.GONE
                return
            }
            titleText?.visibility = View.VISIBLE
            titleText?.text = tipText
        }

        /**
         * Left red button 60% of the span wide. That leaves exactly the 40% width of
         * rightSmallParams free on the right.
         */
        fun bindWaitTimeButton(button: ThemeTextView?, arrowIcon: ImageView?, countLabel: ThemeTextView?) {
            button?.layoutParams = getLeftWideAltParams()
            arrowIcon?.layoutParams = getLeftIconParams()
            button?.setBackgroundResource(DrawableRes2.read_pay_btn_red)
            button?.text = "用等待时间看"
            button?.textType = 7
            arrowIcon?.visibility = View.VISIBLE
            arrowIcon?.setImageResource(getAdPayIcon())
            countLabel?.visibility = View.GONE
        }

        /**
         * Binds two buttons in one call. The left-half red button has its icon and progress label
         * hidden. The right-half button gets the blue-outlined background and fixed colour, but
         * its text is never set here, and its count label is always made visible.
         */
        fun bindReceiveButton(primaryButton: ThemeTextView?, primaryIcon: ImageView?, progressLabel: ThemeTextView?, buyCoupon: ThemeTextView?, buyIcon: ImageView?, buyCountLabel: View?) {
            primaryButton?.layoutParams = getLeftHalfAltParams()
            primaryButton?.setBackgroundResource(DrawableRes2.read_pay_btn_red)
            primaryButton?.text = "领劵免费看"
            primaryButton?.textType = 7
            primaryIcon?.visibility = View.GONE
            progressLabel?.visibility = View.GONE
            buyCoupon?.layoutParams = getRightHalfParams()
            buyCoupon?.setBackgroundResource(DrawableRes2.read_pay_btn_blue_with_white_bg)
            buyCoupon?.textType = -1
            buyCoupon?.setTextColor(Color.parseColor("#69BFFF"))
            buyIcon?.visibility = View.GONE
            buyCountLabel?.visibility = View.VISIBLE
        }

        /**
         * Same styling as bindBuyNowButton, but right-aligned at 40% of the span, and it sets no
         * text, so the existing label stays.
         */
        fun bindBuyNowAltButton(button: ThemeTextView?, arrowIcon: ImageView?, countLabel: View?, showCount: Boolean) {
            button?.layoutParams = getRightSmallParams()
            button?.setBackgroundResource(DrawableRes2.read_pay_btn_blue_with_white_bg)
            button?.textType = -1
            button?.setTextColor(Color.parseColor("#69BFFF"))
            arrowIcon?.visibility = View.GONE
            countLabel?.visibility = if (showCount) View.VISIBLE else View.GONE
        }

        /**
         * Left 60% red ad button. The count label appears only for a non-zero remainingCount. A
         * negative count is not filtered out and is printed as given.
         */
        fun bindAdView(button: ThemeTextView?, arrowIcon: ImageView?, countLabel: ThemeTextView?, remainingCount: Int) {
            button?.layoutParams = getLeftWideParams()
            button?.setBackgroundResource(DrawableRes2.read_pay_btn_red)
            button?.text = "看广告免费看本话"
            button?.textType = 7
            arrowIcon?.visibility = View.GONE
            // Zero hides the label and returns before its text, text type and background are
            // touched, so those keep their earlier values.
            if (remainingCount == 0) {
                countLabel?.visibility = View.GONE
                return
            }
            countLabel?.visibility = View.VISIBLE
            // With remainingCount 3 the label reads 今日剩3次.
            countLabel?.text = "今日剩$remainingCount" + "次"
            // Writes the field directly instead of going through setTextType
            countLabel?.textType = 9
            countLabel?.setBackgroundResource(DrawableRes2.read_pay_ad_count_bg)
        }

        /**
         * Centred full-span red button with a 20dp top margin and no text set.
         */
        fun bindPlainRedButton(button: ThemeTextView?, arrowIcon: ImageView?, countLabel: View?) {
            button?.layoutParams = getCenterPrimaryParams()
            button?.setBackgroundResource(DrawableRes2.read_pay_btn_red)
            button?.textType = 7
            arrowIcon?.visibility = View.GONE
            countLabel?.visibility = View.GONE
        }

        /**
         * Centred half-width blue button. The icon's right margin is a quarter of the screen width
         * plus 5dp, while this button's right edge lies a quarter of the width plus 21dp from the
         * right. In the same parent, the icon's right edge therefore sits 16dp to the right of the
         * button's right edge.
         */
        fun bindPermanentBlueButton(button: ThemeTextView?, arrowIcon: ImageView?, countLabel: View?) {
            button?.layoutParams = getCenterHalfParams()
            arrowIcon?.layoutParams = getRightIconParams()
            button?.setBackgroundResource(DrawableRes2.read_pay_btn_blue)
            button?.text = "用1张永久券"
            button?.textType = 7
            arrowIcon?.visibility = View.VISIBLE
            arrowIcon?.setImageResource(DrawableRes2.read_pay_coll_label)
            countLabel?.visibility = View.GONE
        }

        /**
         * Left-half green button with the icon at leftIconParams. getBorrowPayIcon chooses its
         * image.
         */
        fun bindBorrowGreenButton(button: ThemeTextView?, arrowIcon: ImageView?, countLabel: ThemeTextView?) {
            button?.layoutParams = getLeftHalfParams()
            arrowIcon?.layoutParams = getLeftIconParams()
            button?.setBackgroundResource(DrawableRes2.read_pay_btn_green)
            button?.text = "用1张借阅券"
            button?.textType = 7
            arrowIcon?.visibility = View.VISIBLE
            arrowIcon?.setImageResource(getBorrowPayIcon())
            countLabel?.visibility = View.GONE
        }

        /**
         * Both icon getters read the preference switch on every call, so a change to it shows on
         * the next bind without rebuilding any params.
         */
        @DrawableRes
        private fun getAdPayIcon(): Int {
            if (PreferenceHelper.isBorrowTicket7daysSwitch()) {
                return DrawableRes2.read_pay_ad_7days
            }
            return DrawableRes2.read_pay_ad_3days
        }

        @DrawableRes
        private fun getBorrowPayIcon(): Int {
            if (PreferenceHelper.isBorrowTicket7daysSwitch()) {
                return DrawableRes2.read_pay_borrow_7days
            }
            return DrawableRes2.read_pay_borrow_3days
        }

        /**
         * BUTTON_HEIGHT and screenWidth must stay above every params field. Companion properties
         * initialise in declaration order, so a params field declared above them would read 0 for
         * both.
         */
        private val BUTTON_HEIGHT = ScreenUtils.dp2px(44.0f)
        /**
         * Read once, when the companion initialises. Every width and margin below comes from this
         * value, so a later change in screen width is not picked up.
         */
        private var screenWidth = ScreenUtils.getScreenWidth()
        /**
         * Full-span width is screenWidth minus 50dp. On a 1080px screen where dp2px maps 1dp to
         * 3px, that is 1080 - 150 = 930px.
         */
        private var fullWidthParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(screenWidth - ScreenUtils.dp2px(50.0f), BUTTON_HEIGHT).apply {
            topMargin = ScreenUtils.dp2px(30.0f)
            bottomMargin = ScreenUtils.dp2px(42.0f)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        /**
         * The BELOW rule takes effect only when a view with id iv_welrotor_title is a sibling in
         * the same RelativeLayout.
         */
        private var titleBelowParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(screenWidth - ScreenUtils.dp2px(50.0f), BUTTON_HEIGHT).apply {
            addRule(RelativeLayout.BELOW, ViewIds.iv_welrotor_title)
            topMargin = ScreenUtils.dp2px(30.0f)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        private var centerPrimaryParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(screenWidth - ScreenUtils.dp2px(50.0f), BUTTON_HEIGHT).apply {
            topMargin = ScreenUtils.dp2px(20.0f)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        /**
         * The span is screenWidth minus 84dp: 36dp margins on both outer edges plus 12dp between
         * the left and right buttons. In the 1080px example, (1080 - 252) / 2 = 414px per half.
         */
        private var rightHalfParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams((screenWidth - ScreenUtils.dp2px(84.0f)) / 2, BUTTON_HEIGHT).apply {
            topMargin = ScreenUtils.dp2px(20.0f)
            rightMargin = ScreenUtils.dp2px(36.0f)
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }
        private var centerHalfParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams((screenWidth - ScreenUtils.dp2px(84.0f)) / 2, BUTTON_HEIGHT).apply {
            topMargin = ScreenUtils.dp2px(20.0f)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        private var leftHalfParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams((screenWidth - ScreenUtils.dp2px(84.0f)) / 2, BUTTON_HEIGHT).apply {
            topMargin = ScreenUtils.dp2px(20.0f)
            leftMargin = ScreenUtils.dp2px(36.0f)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        /**
         * The left margin adds 10% of the span to 36dp. In the example, 108 + 828 * 0.1 = 190.8,
         * which toInt truncates to 190px.
         */
        private var leftOffsetHalfParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams((screenWidth - ScreenUtils.dp2px(84.0f)) / 2, BUTTON_HEIGHT).apply {
            topMargin = ScreenUtils.dp2px(20.0f)
            leftMargin = (ScreenUtils.dp2px(36.0f) + (screenWidth - ScreenUtils.dp2px(84.0f)) * 0.1).toInt()
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        /**
         * 40% of the span, truncated: 828 * 0.4 = 331.2 becomes 331px. Beside a 60% left button
         * with both 36dp margins, the 12dp gap remains between the two.
         */
        private var rightSmallParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(((screenWidth - ScreenUtils.dp2px(84.0f)) * 0.4).toInt(), BUTTON_HEIGHT).apply {
            topMargin = ScreenUtils.dp2px(20.0f)
            rightMargin = ScreenUtils.dp2px(36.0f)
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }
        private var centerSmallParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(((screenWidth - ScreenUtils.dp2px(84.0f)) * 0.4).toInt(), BUTTON_HEIGHT).apply {
            topMargin = ScreenUtils.dp2px(20.0f)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        /**
         * Equal in value to leftWideAltParams but a separate object. bindAdView uses this one and
         * bindWaitTimeButton the other, so those two buttons never share params.
         */
        private var leftWideParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(((screenWidth - ScreenUtils.dp2px(84.0f)) * 0.6).toInt(), BUTTON_HEIGHT).apply {
            topMargin = ScreenUtils.dp2px(20.0f)
            leftMargin = ScreenUtils.dp2px(36.0f)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        /**
         * 828 * 0.6 = 496.8 truncates to 496px in the example.
         */
        private var leftWideAltParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(((screenWidth - ScreenUtils.dp2px(84.0f)) * 0.6).toInt(), BUTTON_HEIGHT).apply {
            topMargin = ScreenUtils.dp2px(20.0f)
            leftMargin = ScreenUtils.dp2px(36.0f)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        /**
         * Same values as leftHalfParams but a distinct instance. bindWaitTimeButtonAlt and
         * bindReceiveButton use this one, and bindBorrowGreenButton uses the other.
         */
        private var leftHalfAltParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams((screenWidth - ScreenUtils.dp2px(84.0f)) / 2, BUTTON_HEIGHT).apply {
            topMargin = ScreenUtils.dp2px(20.0f)
            leftMargin = ScreenUtils.dp2px(36.0f)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        /**
         * Icons are 40x21dp with a 31dp top margin, 11dp more than the 20dp top margin of the
         * button params. In the example the right margin is 1080 * 0.25 + 15 = 285px.
         */
        private var rightIconParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(ScreenUtils.dp2px(40.0f), ScreenUtils.dp2px(21.0f)).apply {
            topMargin = ScreenUtils.dp2px(31.0f)
            rightMargin = (screenWidth * 0.25 + ScreenUtils.dp2px(5.0f)).toInt()
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }
        /**
         * Fixed 20dp from the left edge, independent of screen width. bindWaitTimeButton,
         * bindWaitTimeButtonAlt and bindBorrowGreenButton all hand this one instance to their
         * icon.
         */
        private var leftIconParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(ScreenUtils.dp2px(40.0f), ScreenUtils.dp2px(21.0f)).apply {
            topMargin = ScreenUtils.dp2px(31.0f)
            leftMargin = ScreenUtils.dp2px(20.0f)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        private var leftOffsetIconParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(ScreenUtils.dp2px(40.0f), ScreenUtils.dp2px(21.0f)).apply {
            topMargin = ScreenUtils.dp2px(31.0f)
            // Only the 84dp term is scaled here, not the span. In the example, 252 * 0.3 = 75.6
            // truncates to 75, so the margin is 60 + 75 = 135px.
            leftMargin = ScreenUtils.dp2px(20.0f) + (ScreenUtils.dp2px(84.0f) * 0.3).toInt()
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }

        /**
         * Each getter returns the stored instance itself. Changing a margin or rule on the
         * returned object changes it for every view already holding that object.
         */
        fun getLeftWideParams(): RelativeLayout.LayoutParams? {
            return leftWideParams
        }

        fun getCenterPrimaryParams(): RelativeLayout.LayoutParams? {
            return centerPrimaryParams
        }

        fun getLeftHalfParams(): RelativeLayout.LayoutParams? {
            return leftHalfParams
        }

        fun getLeftOffsetHalfParams(): RelativeLayout.LayoutParams? {
            return leftOffsetHalfParams
        }

        fun getLeftWideAltParams(): RelativeLayout.LayoutParams? {
            return leftWideAltParams
        }

        fun getLeftHalfAltParams(): RelativeLayout.LayoutParams? {
            return leftHalfAltParams
        }

        fun getCenterHalfParams(): RelativeLayout.LayoutParams? {
            return centerHalfParams
        }

        fun getRightHalfParams(): RelativeLayout.LayoutParams? {
            return rightHalfParams
        }

        fun getCenterSmallParams(): RelativeLayout.LayoutParams? {
            return centerSmallParams
        }

        fun getRightSmallParams(): RelativeLayout.LayoutParams? {
            return rightSmallParams
        }

        fun getFullWidthParams(): RelativeLayout.LayoutParams? {
            return fullWidthParams
        }

        fun getRightIconParams(): RelativeLayout.LayoutParams? {
            return rightIconParams
        }

        fun getLeftIconParams(): RelativeLayout.LayoutParams? {
            return leftIconParams
        }

        fun getLeftOffsetIconParams(): RelativeLayout.LayoutParams? {
            return leftOffsetIconParams
        }

        fun getTitleBelowParams(): RelativeLayout.LayoutParams? {
            return titleBelowParams
        }
    }
}
