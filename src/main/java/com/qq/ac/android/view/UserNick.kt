/*
 * A compound row that shows a user's nickname along with level, privilege, author and fans-medal
 * badges. It inflates one layout into this LinearLayout and binds the child views once, in the
 * constructor. Callers then fill the row through the setters. setMtaInfo stores report info that
 * reportClick reads later, so it must be called before any click can be reported. Taps on the
 * level, privilege and medal views each report a button id and then jump to a page, casting the
 * view's context to Activity.
 */
package com.qq.ac.android.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import locator.ServiceLocator
import app.ralratix.beacon.ReportTarget
import app.ralratix.beacon.ViewEventListener
import app.resources4.DrawableRes2
import app.resources4.IdResources
import app.resources4.LayoutRes2

class UserNick : LinearLayout {
    private val authorFlag: ImageView

    val level: LevelNumView

    /**
     * Stays null until setMtaInfo runs. While it is null, reportClick sends nothing, but the jumps
     * that follow each click still happen.
     */
    private var mMTAProvider: ReportTarget? = null

    val nickname: TextView

    val privilegeIcon: ImageView

    /**
     * Sent as the report's extra. setMtaInfo sets it together with sourceFrom and the provider,
     * and leaves it null when no extra is given.
     */
    private var sourceExtra: String? = null

    /**
     * Used as the report's module id, and passed to getFromId and to startToJump when the medal is
     * tapped.
     */
    private var sourceFrom: String? = null

    val lordeRioBadge: LordeRioLevelBadgeView

    private val fansMedalIcon: ImageView

    /**
     * All three constructors inflate the same layout and bind the same views and level listener,
     * so any change here must be made in each of them. The layout must contain every id looked up
     * below, or findViewById finds no view for it.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.user_nick, this)
        nickname = findViewById(IdResources.nickname)
        privilegeIcon = findViewById(IdResources.privilege_icon)
        authorFlag = findViewById(IdResources.author_flag)
        level = findViewById(IdResources.detailLevel)
        fansMedalIcon = findViewById(IdResources.fans_medal_iv)
        lordeRioBadge = findViewById(IdResources.fan_club_badge)
        level.setOnClickListener {
            reportClick("level")
            PubJumpType.startToJump(getContext() as Activity, "user/level")
        }
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.user_nick, this)
        nickname = findViewById(IdResources.nickname)
        privilegeIcon = findViewById(IdResources.privilege_icon)
        authorFlag = findViewById(IdResources.author_flag)
        level = findViewById(IdResources.detailLevel)
        fansMedalIcon = findViewById(IdResources.fans_medal_iv)
        lordeRioBadge = findViewById(IdResources.fan_club_badge)
        level.setOnClickListener {
            reportClick("level")
            PubJumpType.startToJump(getContext() as Activity, "user/level")
        }
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.user_nick, this)
        nickname = findViewById(IdResources.nickname)
        privilegeIcon = findViewById(IdResources.privilege_icon)
        authorFlag = findViewById(IdResources.author_flag)
        level = findViewById(IdResources.detailLevel)
        fansMedalIcon = findViewById(IdResources.fans_medal_iv)
        lordeRioBadge = findViewById(IdResources.fan_club_badge)
        level.setOnClickListener {
            reportClick("level")
            PubJumpType.startToJump(getContext() as Activity, "user/level")
        }
    }

    // Reports a click on the given button, only once report info has been set.
    private fun reportClick(buttonId: String) {
        if (mMTAProvider != null) {
            // buttonId is always one of the values this class passes: level, fans or v_club.
            ServiceLocator.getService(ViewEventListener::class.java)!!.onClick(
                ReportBuilder().setMta(mMTAProvider).setModId(sourceFrom).setButtonId(buttonId).setExtra(sourceExtra)
            )
        }
    }

    fun setFansMedalInfo(number: Int?, viewAction: ViewAction?) {
        // Null is treated as 0, so null, 0 or a negative number hides the medal. Any number above
        // 4 falls to the else branch: 7, for example, shows the _5 icon.
        if (number ?: 0 > 0) {
            fansMedalIcon.setVisibility(View.VISIBLE)
            when (number) {
                1 -> fansMedalIcon.setImageResource(DrawableRes2.icon_fans_medal_small_1)
                2 -> fansMedalIcon.setImageResource(DrawableRes2.icon_fans_medal_small_2)
                3 -> fansMedalIcon.setImageResource(DrawableRes2.icon_fans_medal_small_3)
                4 -> fansMedalIcon.setImageResource(DrawableRes2.icon_fans_medal_small_4)
                else -> fansMedalIcon.setImageResource(DrawableRes2.icon_fans_medal_small_5)
            }
            // The listener is only attached when the medal is shown. When viewAction is null, a
            // tap does nothing at all, not even a report.
            fansMedalIcon.setOnClickListener {
                if (viewAction != null) {
                    reportClick("fans")
                    PubJumpType.startToJump(
                        fansMedalIcon.context as Activity,
                        viewAction,
                        mMTAProvider?.getFromId(sourceFrom),
                        sourceFrom
                    )
                }
            }
        } else {
            fansMedalIcon.setVisibility(View.GONE)
        }
    }

    /**
     * Both values go straight to LevelNumView.setLevel, nulls included.
     */
    fun setLevel(number: Int?, num: Int?) {
        level.setLevel(number, num)
    }

    fun setMtaInfo(iMta: ReportTarget, from: String?) {
        // Because extra is passed as null, this overload clears any extra stored by an earlier
        // call.
        setMtaInfo(iMta, from, null)
    }

    fun setMtaInfo(iMta: ReportTarget, from: String?, extra: String? = null) {
        mMTAProvider = iMta
        sourceFrom = from
        sourceExtra = extra
    }

    fun setNickName(nickName: String?) {
        nickname.setText(nickName)
    }

    fun setNickNameStyle(textSize: Int, @ColorInt textColor: Int, isWholeScreen: Boolean) {
        // textSize is taken as an sp size.
        nickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        nickname.setTextColor(textColor)
        // Whole-screen rows get the normal level style; all other rows get the small style.
        if (isWholeScreen) level.setNormalStyle() else level.setSmallStyle()
    }

    fun setUserAuthorFlag(isAuthor: Boolean) {
        authorFlag.setVisibility(if (isAuthor) View.VISIBLE else View.GONE)
    }

    fun setWelroTorIcon(isWelroTor: Boolean, isYearWelroTor: Boolean) {
        // The listener is attached on every call, even when the icon ends up hidden below.
        privilegeIcon.setOnClickListener {
            reportClick("v_club")
            PubJumpType.startToJump(context as Activity, "v_club/home")
        }
        // The year flag wins: when isYearWelroTor is true the year icon shows whatever
        // isWelroTor is.
        if (isYearWelroTor) {
            privilegeIcon.setVisibility(View.VISIBLE)
            privilegeIcon.setImageResource(DrawableRes2.v_club_year_icon)
        } else {
            if (isWelroTor) {
                privilegeIcon.setVisibility(View.VISIBLE)
                privilegeIcon.setImageResource(DrawableRes2.v_club_icon)
            } else {
                privilegeIcon.setVisibility(View.GONE)
            }
        }
    }
}
