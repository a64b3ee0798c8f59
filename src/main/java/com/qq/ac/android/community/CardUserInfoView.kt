/*
 * A LinearLayout header for a card's author, showing the avatar, nickname, level, badges, score,
 * time, extra info and view count from a layout inflated in init. Setters that decide visibility
 * switch a child between VISIBLE and GONE, so a caller binds a card by calling the setters it
 * needs. Nickname styling, author flag, fans medal and reporting calls pass straight through to
 * UserNick. Taps on the avatar or the nickname text both reach one OnElementClickListener, and
 * setEnabled is forwarded to those two views. The measure and layout passes are wrapped in trace
 * sections.
 */
package com.qq.ac.android.community

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StyleableRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.TraceUtil
import com.qq.ac.android.view.CustomScoreStarView
import com.qq.ac.android.view.LordeRioLevelBadgeView
import com.qq.ac.android.view.UserHeadView
import com.qq.ac.android.view.UserNick
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.drawable.CornerDrawable
import app.ralratix.beacon.ReportTarget

class CardUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var headView: UserHeadView
    private var userNick: UserNick
    private var scoreStar: CustomScoreStarView
    private var timeView: TextView
    private var extInfoView: TextView
    private var viewCountView: TextView
    private var verifyFlagView: View
    private var elementClickListener: OnElementClickListener? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.CardUserInfoView)
        // The headerSize attribute defaults to 45dp converted to pixels; the typed array is
        // recycled before inflation because only this value is needed.
        val headSize = typedArray.getDimension(StyleableRes.CardUserInfoView_headerSize, ScreenUtils.dpToPx(45f).toFloat()).toInt()
        typedArray.recycle()
        LayoutInflater.from(context).inflate(LayoutRes2.community_common_card_user_info_view, this)
        headView = findViewById(ViewIds.qqhead)
        // New LayoutParams replace whatever the inflated layout defined, so only the square
        // headSize width and height apply.
        headView.layoutParams = LinearLayout.LayoutParams(headSize, headSize)
        userNick = findViewById(ViewIds.user_nick)
        scoreStar = findViewById(ViewIds.header_score_star)
        timeView = findViewById(ViewIds.time)
        extInfoView = findViewById(ViewIds.ext_info)
        viewCountView = findViewById(ViewIds.view_count)
        verifyFlagView = findViewById(ViewIds.verify_flag)

        // The listener field is read at tap time, so setOnElementClickListener may be called after
        // construction; with no listener a tap does nothing.
        headView.setOnClickListener {
            elementClickListener?.onElementClick()
        }

        userNick.nickname.setOnClickListener {
            elementClickListener?.onElementClick()
        }
    }

    fun setHeader(url: String?, headBoxUrl: String?, vIconRes: Int) {
        headView.loadHeadPic(url)
        headView.loadHeadBox(headBoxUrl)
        headView.setVIcon(vIconRes)
    }

    fun setNickName(nickName: String?) {
        // A null nickname is shown as an empty string.
        userNick.setNickName(nickName ?: "")
    }

    fun setTime(time: String?) {
        // TextUtils.isEmpty treats both null and "" as empty, and either one hides the view.
        if (TextUtils.isEmpty(time)) {
            timeView.visibility = View.GONE
        } else {
            timeView.visibility = View.VISIBLE
            timeView.text = time
        }
    }

    fun setExtInfo(extInfo: String?) {
        if (TextUtils.isEmpty(extInfo)) {
            extInfoView.visibility = View.GONE
        } else {
            extInfoView.visibility = View.VISIBLE
            extInfoView.text = extInfo
        }
    }

    /**
     * When isShow is false the grade and level are not passed to UserNick at all.
     */
    fun setLevel(isShow: Boolean, grade: Int?, level: Int?) {
        if (isShow) {
            userNick.level.visibility = View.VISIBLE
            userNick.setLevel(grade, level)
        } else {
            userNick.level.visibility = View.GONE
        }
    }

    fun setVerifyFlagVisible(visible: Boolean) {
        if (visible) {
            verifyFlagView.visibility = View.VISIBLE
            // A new rounded drawable with a fill and a 1-width stroke is built on each visible
            // call.
            verifyFlagView.background = CornerDrawable().apply {
                setRadiusDpRes(2)
                setColor(Color.parseColor("#28FF613E"))
                setStroke(1, Color.parseColor("#4DFF613E"))
            }
        } else {
            verifyFlagView.visibility = View.GONE
        }
    }

    fun setWelroTorIcon(visible: Boolean, isCartoonWelroTor: Boolean) {
        userNick.setWelroTorIcon(visible, isCartoonWelroTor)
    }

    fun setNickNameStyle(nickNameStyle: Int, @ColorInt nickNameColor: Int, nickNameFlickeringAnim: Boolean) {
        userNick.setNickNameStyle(nickNameStyle, nickNameColor, nickNameFlickeringAnim)
    }

    fun setOnElementClickListener(listener: OnElementClickListener?) {
        this.elementClickListener = listener
    }

    fun setUserAuthorFlag(isAuthor: Boolean) {
        userNick.setUserAuthorFlag(isAuthor)
    }

    fun setViewCount(viewCount: String?, isShow: Boolean) {
        // Shown only when isShow is true, the text is non-empty and it is not exactly "0"; e.g.
        // "12" appears after the fixed label, while "0" hides the view. The !! is reached only
        // after isEmpty has ruled out null.
        if (isShow && !TextUtils.isEmpty(viewCount) && !viewCount!!.contentEquals("0")) {
            viewCountView.visibility = View.VISIBLE
            viewCountView.text = "浏览量 $viewCount"
        } else {
            viewCountView.visibility = View.GONE
        }
    }

    fun setScore(isShow: Boolean, score: Int) {
        if (isShow) {
            scoreStar.visibility = View.VISIBLE
            scoreStar.score = score
        } else {
            scoreStar.visibility = View.GONE
        }
    }

    /**
     * Forwarding to the avatar and the nickname text lets the two clickable children be enabled or
     * disabled together with the layout.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        headView.isEnabled = enabled
        userNick.nickname.isEnabled = enabled
    }

    fun setLordeRioBadge(lordeRioLevel: Int?, lordeRioName: String?, lordeRioFlag: Int?) {
        val lordeRioBadge: LordeRioLevelBadgeView = userNick.lordeRioBadge
        // A null level counts as 0. The badge appears only for level above 0, a non-empty name and
        // flag exactly 2; e.g. level 3 with flag 1 hides it, and hiding also removes its click
        // listener.
        if ((lordeRioLevel ?: 0) > 0 && !lordeRioName.isNullOrEmpty() && lordeRioFlag == 2) {
            lordeRioBadge.visibility = View.VISIBLE
            lordeRioBadge.setLevel(lordeRioLevel!!,lordeRioName)
        } else {
            lordeRioBadge.visibility = View.GONE
            lordeRioBadge.setOnClickListener(null)
        }
    }

    fun setFansMedalInfo(fanMedalLevel: Int?, action: ViewAction?) {
        userNick.setFansMedalInfo(fanMedalLevel, action)
    }

    fun setReportInfo(
        iMta: ReportTarget,
        scrId: String?,
        clickScreId: String? = null
    ) {
        // clickScreId defaults to null when the caller has no separate click screen id.
        userNick.setMtaInfo(iMta, scrId, clickScreId)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Begin and end wrap only the super call, so the trace section covers this view's own
        // layout pass.
        TraceUtil.beginTrace("CardUserInfoView-onLayout")
        super.onLayout(changed, l, t, r, b)
        TraceUtil.endTrace()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        TraceUtil.beginTrace("CardUserInfoView-onMeasure")
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        TraceUtil.endTrace()
    }

    interface OnElementClickListener {
        fun onElementClick()
    }
}
