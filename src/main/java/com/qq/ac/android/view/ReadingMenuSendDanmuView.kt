/*
 * A panel for composing and sending a danmu comment while reading. It holds a text box limited to
 * 20 characters, a colour picker with nine choices, an optional row of role avatars and an
 * author-mode toggle. All of these feed the state kept in selectedColor, selectedRole and
 * authorSelect. While author mode is on, the colour is fixed at 0, no role can be chosen, and
 * every colour or role tap is stopped by checkAuthorSelectedAndConfirm. The gradient colours and
 * the roles need a login and LoginManager.isWelroTor(); without them a membership dialog opens.
 * The send button checks the text in order and passes text, colour, mode and role id to
 * readingMenuListener.
 */
package com.qq.ac.android.view

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.Selection
import android.widget.PopupWindow
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader2 as ImageLoader
import toast.ToastHelper
import ui.view.ReadingMenuListener

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.reader.comic.data.bean.ComicViewConfResponse
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.InputMethodUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.tencent.mobileqq.pandora.Pandora

/**
 * 阅读界面弹幕页
 */
class ReadingMenuSendDanmuView(
    context: Context, private var readingMenuListener: ReadingMenuListener?, private var hintIndex: Int,
    private var danmuRoleConf: ComicViewConfResponse.DanmuRoleConf?
) : BaseMenuView(context), View.OnClickListener {

    /**
     * danmuColorLayout and welrotorColorLayout are always shown or hidden together by
     * setColorLayout, so the basic and gradient swatches act as one colour panel.
     */
    private var danmuColorLayout: View? = null
    private var danmuColorBtn: View? = null
    private var danmuHeadBtn: RoundImageView? = null
    private var headRedPoint: View? = null
    /**
     * The six basic swatches map to selectedColor indices white 0, blue 1, yellow 2, orange 3,
     * green 4 and pink 5; see setColorSelect.
     */
    private var whiteColorSelect: DanmuColorSelectView? = null
    private var orangeColorSelect: DanmuColorSelectView? = null
    private var pinkColorSelect: DanmuColorSelectView? = null
    private var yellowColorSelect: DanmuColorSelectView? = null
    private var greenColorSelect: DanmuColorSelectView? = null
    private var blueColorSelect: DanmuColorSelectView? = null

    private var welrotorColorLayout: View? = null
    /**
     * The gradient swatches map to indices 6, 7 and 8. Selecting one needs a login plus
     * LoginManager.isWelroTor().
     */
    private var yellowToGoldenSelect: DanmuWelroTorColorSelectView? = null
    private var greenToBlueSelect: DanmuWelroTorColorSelectView? = null
    private var pinkToPurpleSelect: DanmuWelroTorColorSelectView? = null

    /**
     * roleAvaterLayout is the panel toggled by the head button. headLayout inside it holds one
     * DanmuRoleAvaterView per configured role and nothing else, because the selection loops cast
     * every child to that type.
     */
    private var roleAvaterLayout: View? = null
    private var headLayout: LinearLayout? = null
    private var danmuEdit: EditText? = null
    private var sendDanmuBtn: TextView? = null
    private var colorMask: View? = null

    /**
     * The prefix shown in the input row: the chosen role's avatar and "nick：", or the author label
     * with no avatar. setColorSelect colours editAvaterName the same as the typed text.
     */
    private var editHeadPic: RoundImageView? = null
    private var editAvaterName: TextView? = null

    private var authorLayout: View? = null
    private var authorSelect: DanmuAuthorSelectView? = null
    /**
     * Index 0..8 of the chosen colour, passed unchanged to onSendDanmu. It is forced to 0 while
     * author mode is on.
     */
    private var selectedColor: Int = 0
    /**
     * The role picked from headLayout, or null when none is picked. Only its id is sent, and null
     * becomes an empty string.
     */
    private var selectedRole: ComicViewConfResponse.RoleInfo? = null

    /**
     * Returns true only in author mode, after showing the author-style dialog whose positive
     * button reopens the keyboard after a delay. Callers return right away on true, so author mode
     * blocks every colour and role change until the user turns it off.
     */
    private fun checkAuthorSelectedAndConfirm(): Boolean {
        if (authorSelect?.isSelect == true) {
            DialogHelper.showAuthorStyleDialog(context as Activity, object : CommonDialog.PositiveClickListener {
                override fun onClick() {
                    showKeyboardDelayed()
                }
            })
            return true
        }
        return false
    }

    /**
     * Event type, category and extra values used for click and module reports. roast is the event
     * type for most clicks in the panel.
     */
    private val roastKey = "roast"
    private val roastColorKey = "roast_color"
    private val roastRoleKey = "roast_role"
    private val openColorKey = "open_color"
    private val openRoleKey = "open_role"
    private val roleKey = "role"
    private val vipColorKey = "vip_color"
    private val colorKey = "color"
    private val joinVipKey = "join_vip"
    private val closeKey = "close"
    private val authorKey = "author"
    private val sendKey = "send"

    /**
     * The layout must be inflated and wired here, before onShow or onClick can run, since every
     * view field starts null.
     */
    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.reading_menu_send_danmu_layout, this)
        danmuColorLayout = findViewById(R.id.danmu_color_layout)
        danmuColorBtn = findViewById(R.id.danmu_color_btn)
        danmuHeadBtn = findViewById(R.id.danmu_head_btn)
        headRedPoint = findViewById(R.id.head_red_point)

        whiteColorSelect = findViewById(R.id.danmu_white)
        orangeColorSelect = findViewById(R.id.danmu_orange)
        pinkColorSelect = findViewById(R.id.danmu_pink)
        yellowColorSelect = findViewById(R.id.danmu_yellow)
        greenColorSelect = findViewById(R.id.danmu_green)
        blueColorSelect = findViewById(R.id.danmu_blue)

        welrotorColorLayout = findViewById(R.id.danmu_welrotor_color_layout)
        yellowToGoldenSelect = findViewById(R.id.danmu_yellow_to_golden)
        greenToBlueSelect = findViewById(R.id.danmu_green_to_blue)
        pinkToPurpleSelect = findViewById(R.id.danmu_pink_to_purple)

        authorLayout = findViewById(R.id.author_layout)
        authorSelect = findViewById(R.id.author_select)

        roleAvaterLayout = findViewById(R.id.role_avater_layout)
        headLayout = findViewById(R.id.head_layout)
        danmuEdit = findViewById(R.id.danmu_edit)
        editHeadPic = findViewById(R.id.edit_head_pic)
        editAvaterName = findViewById(R.id.edit_avater_name)

        sendDanmuBtn = findViewById(R.id.send_danmu)
        colorMask = findViewById(R.id.color_mask)
        // hintIndex 0 and 1 pick the first two hints. Any other value, negatives included, falls
        // to the third hint.
        danmuEdit?.apply {
            //设置默认文字
            setHint(
                when (hintIndex) {
                    0 -> R.string.danmu_edit_hint_1
                    1 -> R.string.danmu_edit_hint_2
                    else -> R.string.danmu_edit_hint_3
                }
            )
        }

        danmuEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The watcher does two jobs: it changes the send button's colour to show whether there
            // is any text, and it cuts the text down to 20 characters.
            override fun afterTextChanged(s: Editable?) {
                // trim with it <= ' ' strips leading and trailing spaces and control characters,
                // so text made only of spaces counts as empty and gives the button text_color_c.
                var str = danmuEdit?.text.toString().trim { it <= ' ' }
                if (str == "") {
                    sendDanmuBtn?.setTextColor(ContextCompat.getColor(context, R.color.text_color_c))
                } else {
                    sendDanmuBtn?.setTextColor(ContextCompat.getColor(context, R.color.text_color_3))
                }
                // The limit uses the untrimmed length, so spaces count. Pasting 25 characters
                // keeps the first 20, moves the cursor to the end and shows the too-long toast.
                // setText fires this watcher again, but with 20 characters it stops there.
                if (s.toString().length > 20) {
                    danmuEdit?.setText(s?.subSequence(0, 20)?.toString() ?: "")
                    Selection.setSelection(danmuEdit?.text, danmuEdit?.text?.length ?: 0)
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.danmu_length_to_long))
                }
            }
        })

        danmuColorBtn?.setOnClickListener(this)
        danmuHeadBtn?.setOnClickListener(this)
        whiteColorSelect?.setOnClickListener(this)
        orangeColorSelect?.setOnClickListener(this)
        pinkColorSelect?.setOnClickListener(this)
        yellowColorSelect?.setOnClickListener(this)
        greenColorSelect?.setOnClickListener(this)
        blueColorSelect?.setOnClickListener(this)
        yellowToGoldenSelect?.setOnClickListener(this)
        greenToBlueSelect?.setOnClickListener(this)
        pinkToPurpleSelect?.setOnClickListener(this)
        sendDanmuBtn?.setOnClickListener(this)
        authorSelect?.setOnClickListener(this)
        // The white swatch starts selected. If author mode is switched on below,
        // clearRoleSelection sets colour 0 again.
        setColorSelect(0)

        // Returning false lets the EditText handle the touch as usual, for cursor placement and
        // focus. On ACTION_UP it also asks for the soft keyboard.
        danmuEdit?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    InputMethodUtils.showSoftInputForView(danmuEdit)
                }
            }
            false
        }

        // With no role config or an empty list, the head button is hidden and headLayout stays
        // empty. A config whose roleList is null takes the else branch, shows the button and adds
        // no avatars.
        if (danmuRoleConf == null || danmuRoleConf?.roleList?.size == 0) {
            danmuHeadBtn?.visibility = View.GONE
        } else {
            // The red dot on the head button depends on a stored flag. That flag is cleared the
            // first time the head button is clicked.
            if (AppPreferences.isDanmuHeadRedPointShow()) {
                headRedPoint?.visibility = View.VISIBLE
            } else {
                headRedPoint?.visibility = View.GONE
            }
            danmuHeadBtn?.visibility = View.VISIBLE
            // The head button shows the first role's avatar, not the selected one.
            ImageLoader.getInstance().load(context, danmuRoleConf?.roleList?.get(0)?.avatarUrl, danmuHeadBtn)
            danmuRoleConf?.roleList?.forEach { roleInfo ->
                val danmuRoleAvaterView = DanmuRoleAvaterView(context)
                danmuRoleAvaterView.setData(roleInfo, object : DanmuRoleAvaterView.OnRoleSelectListener {
                    override fun onRoleSelected(info: ComicViewConfResponse.RoleInfo?) {
                        // Author mode is checked first. Next, a login plus isWelroTor() is needed;
                        // if either is missing, only the membership dialog appears and the
                        // selection is left as it was.
                        if (checkAuthorSelectedAndConfirm()) return
                        val tokenExpire = LoginManager.isLoggedIn() && LoginManager.isWelroTor()
                        if (tokenExpire) {
                            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(context as ReportTarget)
                                .withEventType(roastKey).withCategoryName(roleKey).withExts(info?.nick))
                            // Tapping the selected avatar again clears the role and hides the
                            // prefix. Tapping another one deselects every sibling before selecting
                            // it, so at most one avatar is selected.
                            if (danmuRoleAvaterView.isSelect) {
                                selectedRole = null
                                danmuRoleAvaterView.setIsSelected(false)
                                setEditAvaterLayout(View.GONE)
                            } else {
                                selectedRole = info
                                headLayout?.apply {
                                    for (i in 0 until childCount) {
                                        (getChildAt(i) as DanmuRoleAvaterView).setIsSelected(false)
                                    }
                                }
                                danmuRoleAvaterView.setIsSelected(true)
                                ImageLoader.getInstance().load(context, info?.avatarUrl, editHeadPic)
                                setEditAvaterLayout(View.VISIBLE)
                                // The prefix is the nick followed by a full-width colon. A null
                                // nick shows as the text "null".
                                editAvaterName?.text =
                                    info?.nick.toString() + "："
                            }
                        } else {
                            showRoastRoleDialog()
                        }
                    }
                })
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.leftMargin = ScreenUtils.dpToPx(16f)
                // Every avatar gets a 16 dp left margin, and the one whose index equals size minus
                // 1 also gets a 16 dp right margin. With three roles, index 2 gets both.
                if (danmuRoleConf?.roleList?.indexOf(roleInfo)
                    == (danmuRoleConf?.roleList?.size ?: 0) - 1) {
                    layoutParams.rightMargin = ScreenUtils.dpToPx(16f)
                }
                headLayout?.addView(danmuRoleAvaterView, layoutParams)
            }
        }

        // When the config allows author danmu, the panel opens in author mode with the author
        // label shown. clearRoleSelection then resets the colour to 0 and clears any role.
        if (danmuRoleConf != null && danmuRoleConf!!.isAuthorDanmuEnable()) {
            authorLayout?.visibility = View.VISIBLE
            authorSelect?.isSelect = true
            editAvaterName?.visibility = View.VISIBLE
            editAvaterName?.text = "作者说："
            clearRoleSelection()
        } else {
            authorLayout?.visibility = View.GONE
        }
    }

    /**
     * Puts the panel back in a state with no role: colour 0, selectedRole null, the avatar prefix
     * hidden and no avatar selected. The name label's visibility is left alone, so author mode can
     * keep using it.
     */
    private fun clearRoleSelection() {
        setColorSelect(0)
        selectedRole = null
        headLayout?.apply {
            for (i in 0 until childCount) {
                editHeadPic?.visibility = GONE
                (getChildAt(i) as DanmuRoleAvaterView).setIsSelected(false)
            }
        }
    }

    /**
     * The keyboard request runs 300 ms later, after the current dialog click callback has
     * returned.
     */
    private fun showKeyboardDelayed() {
        danmuEdit?.postDelayed({ showKeyboard() }, 300)
    }

    /**
     * Focuses the edit and then calls InputMethodManager.showSoftInput with flags 0.
     */
    private fun showKeyboard() {
        danmuEdit?.requestFocus()
        val imm = Pandora.getSystemService(context, Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(danmuEdit, 0)
    }

    /**
     * Opened when a role is tapped without a login or without isWelroTor(). It reports the module.
     * The positive button reports and opens the v_club/join page with role report parameters; the
     * negative button reports closing and brings the keyboard back.
     */
    private fun showRoastRoleDialog() {
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(context as ReportTarget).withEventType(roastRoleKey))
        DialogHelper.showVipRoleDialog(context as Activity, object : CommonDialog.PositiveClickListener {
            override fun onClick() {
                BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(context as ReportTarget)
                    .withEventType(roastRoleKey).withCategoryName(joinVipKey))
                JumpHelper.openWeexPage(
                    context as Activity, null, "v_club/join", (context as ReportTarget).getReportUrlParams(roleKey))
            }
        }, object : CommonDialog.NegativeClickListener {
            override fun onClick() {
                BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(context as ReportTarget)
                    .withEventType(roastRoleKey).withCategoryName(closeKey))
                showKeyboardDelayed()
            }
        })
    }

    /**
     * The colour version of the membership dialog, opened from the gradient swatches. It reports
     * under roast_color and passes colour report parameters to the join page.
     */
    private fun showRoastColorDialog() {
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(context as ReportTarget).withEventType(roastColorKey))
        DialogHelper.showVipColorDialog(context as Activity, object : CommonDialog.PositiveClickListener {
            override fun onClick() {
                BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(context as ReportTarget)
                    .withEventType(roastColorKey).withCategoryName(joinVipKey))
                JumpHelper.openWeexPage(context as Activity, null,
                    "v_club/join", (context as ReportTarget).getReportUrlParams(colorKey))
            }
        }, object : CommonDialog.NegativeClickListener {
            override fun onClick() {
                BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(context as ReportTarget)
                    .withEventType(roastColorKey).withCategoryName(closeKey))
                showKeyboardDelayed()
            }
        })
    }

    private fun setColorLayout(visibility: Int) {
        danmuColorLayout?.visibility = visibility
        welrotorColorLayout?.visibility = visibility
    }

    /**
     * Clears all nine swatches and then selects one, so exactly one is marked for indices 0 to 8.
     * The name label and the typed text both take the chosen colour.
     */
    private fun setColorSelect(position: Int) {
        // Author mode overrides the request: setColorSelect(7) in author mode still stores 0 and
        // marks white.
        selectedColor = if (authorSelect?.isSelect == true) 0 else position
        whiteColorSelect?.isSelect = false
        orangeColorSelect?.isSelect = false
        pinkColorSelect?.isSelect = false
        yellowColorSelect?.isSelect = false
        greenColorSelect?.isSelect = false
        blueColorSelect?.isSelect = false
        yellowToGoldenSelect?.isSelect = false
        greenToBlueSelect?.isSelect = false
        pinkToPurpleSelect?.isSelect = false
        // There is no else branch. Any index outside 0..8 leaves every swatch unselected and the
        // text colours unchanged.
        when (selectedColor) {
            0 -> {
                editAvaterName?.setTextColor(ContextCompat.getColor(context, R.color.text_color_3_default))
                danmuEdit?.setTextColor(ContextCompat.getColor(context, R.color.text_color_3_default))
                whiteColorSelect?.isSelect = true
            }
            1 -> {
                editAvaterName?.setTextColor(ContextCompat.getColor(context, R.color.danmu_blue))
                danmuEdit?.setTextColor(ContextCompat.getColor(context, R.color.danmu_blue))
                blueColorSelect?.isSelect = true
            }
            2 -> {
                editAvaterName?.setTextColor(ContextCompat.getColor(context, R.color.danmu_yellow))
                danmuEdit?.setTextColor(ContextCompat.getColor(context, R.color.danmu_yellow))
                yellowColorSelect?.isSelect = true
            }
            3 -> {
                editAvaterName?.setTextColor(ContextCompat.getColor(context, R.color.danmu_orange))
                danmuEdit?.setTextColor(ContextCompat.getColor(context, R.color.danmu_orange))
                orangeColorSelect?.isSelect = true
            }
            4 -> {
                editAvaterName?.setTextColor(ContextCompat.getColor(context, R.color.danmu_green))
                danmuEdit?.setTextColor(ContextCompat.getColor(context, R.color.danmu_green))
                greenColorSelect?.isSelect = true
            }
            5 -> {
                editAvaterName?.setTextColor(ContextCompat.getColor(context, R.color.danmu_pink))
                danmuEdit?.setTextColor(ContextCompat.getColor(context, R.color.danmu_pink))
                pinkColorSelect?.isSelect = true
            }
            // Indices 6 to 8 colour the text with the shadow colour of their gradient.
            6 -> {
                editAvaterName?.setTextColor(ContextCompat.getColor(context, R.color.danmu_yellow_to_golden_shadow))
                danmuEdit?.setTextColor(ContextCompat.getColor(context, R.color.danmu_yellow_to_golden_shadow))
                yellowToGoldenSelect?.isSelect = true
            }
            7 -> {
                editAvaterName?.setTextColor(ContextCompat.getColor(context, R.color.danmu_green_to_blue_shadow))
                danmuEdit?.setTextColor(ContextCompat.getColor(context, R.color.danmu_green_to_blue_shadow))
                greenToBlueSelect?.isSelect = true
            }
            8 -> {
                editAvaterName?.setTextColor(ContextCompat.getColor(context, R.color.danmu_pink_to_purple_shadow))
                danmuEdit?.setTextColor(ContextCompat.getColor(context, R.color.danmu_pink_to_purple_shadow))
                pinkToPurpleSelect?.isSelect = true
            }
        }
    }

    /**
     * Shows or hides the avatar and the name label together. Author mode then shows only the name
     * label again.
     */
    private fun setEditAvaterLayout(visibility: Int) {
        editHeadPic?.visibility = visibility
        editAvaterName?.visibility = visibility
    }

    private fun setHeadLayout(visibility: Int) {
        roleAvaterLayout?.visibility = visibility
    }

    /**
     * Runs each time the panel is shown. The keyboard opens after 200 ms and the role panel starts
     * hidden. The colour panel opens on its own only while the stored flag is set; that flag is
     * cleared here, so later openings start with it closed.
     */
    fun onShow() {
        postDelayed({ showSoftInputForEdit() }, 200)
        setHeadLayout(View.GONE)
        if (AppPreferences.isDanmuColorShow()) {
            AppPreferences.setDanmuColorShow(false)
            setColorLayout(View.VISIBLE)
        } else {
            setColorLayout(View.GONE)
        }
    }

    private fun showSoftInputForEdit() {
        InputMethodUtils.showSoftInputForView(danmuEdit)
    }

    /**
     * All clickable children send their clicks here, told apart by view id. A plain swatch reports
     * first and then checks author mode. A gradient swatch checks login, then author mode, and
     * reports last.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Toggles the colour panel and reports only when opening it. Opening it also closes
            // the role panel, so at most one of the two panels shows at a time.
            R.id.danmu_color_btn -> {
                if (danmuColorLayout?.getVisibility() == View.GONE) {
                    BeaconReportUtil.reportPageClick(
                        ReportBuilder().withPageInfo(context as ReportTarget)
                            .withEventType(roastKey).withCategoryName(openColorKey))
                    setColorLayout(View.VISIBLE)
                    setHeadLayout(View.GONE)
                } else {
                    setColorLayout(View.GONE)
                }
            }
            // Toggles the role panel in the same way, closing the colour panel when opening. Any
            // click clears the stored red-dot flag and hides the dot.
            R.id.danmu_head_btn -> {
                if (roleAvaterLayout?.getVisibility() == View.GONE) {
                    BeaconReportUtil.reportPageClick(
                        ReportBuilder().withPageInfo(context as ReportTarget)
                            .withEventType(roastKey).withCategoryName(openRoleKey))
                    setHeadLayout(View.VISIBLE)
                    setColorLayout(View.GONE)
                } else {
                    setHeadLayout(View.GONE)
                }
                AppPreferences.setDanmuHeadRedPointShow(false)
                headRedPoint?.visibility = View.GONE
            }
            // Because the report comes before checkAuthorSelectedAndConfirm, a swatch tap in
            // author mode is still reported even though the colour stays 0.
            R.id.danmu_white -> {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(context as ReportTarget)
                        .withEventType(roastKey).withCategoryName(colorKey)
                        .withExts("0"))
                if (checkAuthorSelectedAndConfirm()) return
                setColorSelect(0)
            }
            R.id.danmu_orange -> {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(context as ReportTarget)
                        .withEventType(roastKey).withCategoryName(colorKey)
                        .withExts("3"))
                if (checkAuthorSelectedAndConfirm()) return
                setColorSelect(3)
            }
            R.id.danmu_pink -> {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(context as ReportTarget)
                        .withEventType(roastKey).withCategoryName(colorKey)
                        .withExts("5"))
                if (checkAuthorSelectedAndConfirm()) return
                setColorSelect(5)
            }
            R.id.danmu_yellow -> {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(context as ReportTarget)
                        .withEventType(roastKey).withCategoryName(colorKey)
                        .withExts("2"))
                if (checkAuthorSelectedAndConfirm()) return
                setColorSelect(2)
            }
            R.id.danmu_green -> {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(context as ReportTarget)
                        .withEventType(roastKey).withCategoryName(colorKey)
                        .withExts("4"))
                if (checkAuthorSelectedAndConfirm()) return
                setColorSelect(4)
            }
            R.id.danmu_blue -> {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(context as ReportTarget)
                        .withEventType(roastKey).withCategoryName(colorKey)
                        .withExts("1"))
                if (checkAuthorSelectedAndConfirm()) return
                setColorSelect(1)
            }
            R.id.danmu_yellow_to_golden -> {
                // Without a login or without isWelroTor(), only the colour membership dialog
                // appears. Neither the click report nor the colour change happens.
                if (!LoginManager.isLoggedIn() || !LoginManager.isWelroTor()) {
                    showRoastColorDialog()
                    return
                }
                if (checkAuthorSelectedAndConfirm()) return
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(context as ReportTarget)
                        .withEventType(roastKey).withCategoryName(vipColorKey)
                        .withExts("6"))
                setColorSelect(6)
            }
            R.id.danmu_green_to_blue -> {
                if (!LoginManager.isLoggedIn() || !LoginManager.isWelroTor()) {
                    showRoastColorDialog()
                    return
                }
                if (checkAuthorSelectedAndConfirm()) return
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(context as ReportTarget)
                        .withEventType(roastKey).withCategoryName(vipColorKey)
                        .withExts("7"))
                setColorSelect(7)
            }
            R.id.danmu_pink_to_purple -> {
                if (!LoginManager.isLoggedIn() || !LoginManager.isWelroTor()) {
                    showRoastColorDialog()
                    return
                }
                if (checkAuthorSelectedAndConfirm()) return
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(context as ReportTarget)
                        .withEventType(roastKey).withCategoryName(vipColorKey)
                        .withExts("8"))
                setColorSelect(8)
            }
            // Turning author mode off hides and empties the name label but leaves the colour at 0
            // and no role selected. Turning it on hides the avatar, shows the author label and
            // resets colour and role through clearRoleSelection.
            R.id.author_select -> {
                if (authorSelect?.isSelect == true) {
                    authorSelect?.isSelect = false
                    editAvaterName?.visibility = GONE
                    editAvaterName?.text = ""
                } else {
                    BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(context as ReportTarget)
                        .withEventType(roastKey).withCategoryName(authorKey))
                    authorSelect?.isSelect = true
                    setEditAvaterLayout(View.GONE)
                    editAvaterName?.visibility = VISIBLE
                    editAvaterName?.text = "作者说："
                    clearRoleSelection()
                }
            }
            // Without a login it goes to the login page and sends nothing. Otherwise the trimmed
            // text is checked in order: empty text is ignored without a toast, then symbols only,
            // then disabled words, then length over 20, then characters rejected by
            // containsInvalidChar. Each failure shows its own toast.
            R.id.send_danmu -> {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(context as ReportTarget)
                        .withEventType(roastKey).withCategoryName(sendKey))
                if (!LoginManager.isLoggedIn()) {
                    JumpHelper.openLogin(getContext())
                    return
                }
                val str = danmuEdit?.text.toString().trim { it <= ' ' }
                if (str == "") {
                    // 内容为空时不发送
                } else if (StringFormatUtils.isSymbolsOnly(danmuEdit?.text.toString().trim { it <= ' ' })) {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.danmu_can_not_guan_shui)) //用户输入特定符号不能发送
                } else if (StringFormatUtils.isDisabled(danmuEdit?.text.toString().trim { it <= ' ' })) {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.danmu_can_not_zang_zi)) //用户输入特定关键词不能发送
                } else if (danmuEdit?.text.toString().trim { it <= ' ' }.length > 20) {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.danmu_length_to_long))
                } else if (containsInvalidChar(danmuEdit?.text.toString().trim { it <= ' ' })) {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.can_not_use_emoji))
                } else {
                    // The type argument is 2 in author mode and 1 otherwise. For example, "hi"
                    // with orange, author mode off and role id "r1" becomes onSendDanmu("hi", 3,
                    // 1, "r1"). Clearing the edit then sets the send button back to its empty
                    // colour through the watcher.
                    readingMenuListener?.onSendDanmu(
                        danmuEdit?.text.toString().trim { it <= ' ' }, selectedColor,
                        if (authorSelect?.isSelect == true) 2 else 1, selectedRole?.id.orEmpty())
                    danmuEdit?.setText("")
                }
            }
        }
    }

    fun setPopop(popup: PopupWindow) {
    }

    /**
     * Replaces the listener given to the constructor, which decides where sent danmu go.
     */
    fun setReadingMenuListener(readingMenuListener: ReadingMenuListener) {
        this.readingMenuListener = readingMenuListener
    }

    /**
     * 输入emoji表情不让发送过去
     */
    fun containsInvalidChar(source: String): Boolean {
        // Checks each UTF-16 code unit on its own and returns true as soon as one is not allowed.
        // An empty string gives false.
        return (0 until source.length).any { !isAllowedChar(source[it]) }
    }

    private fun isAllowedChar(c: Char): Boolean {
        // Accepts NUL, tab, line feed, carriage return, U+0020 to U+D7FF and U+E000 to U+FFFD. A
        // Char can never reach 0x10000, so the surrogate units U+D800 to U+DFFF that make up emoji
        // and other characters beyond U+FFFF are rejected. Other control characters and U+FFFE to
        // U+FFFF are rejected too.
        return (c == '\u0000'
                || c == '\u0009' || c == '\n' || c == '\r'
                || c in '\u0020'..'\uD7FF'
                || c in '\uE000'..'\uFFFD'
                || c.code in 0x10000..0x10FFFF)
    }
}
