/*
 * Shows a full-screen dialog announcing a level change, with the old and new level, a grade title
 * and a tip string from a level-keyed table, styled by grade. Callers go through show(), which
 * removes any fragment already tagged "LevelUpDialog", hands the data to the new instance and then
 * displays it. onCreateView inflates the binding and dismisses at once if no data was set.
 * Otherwise it wires the two buttons and fills the views. Backgrounds and the level colour come
 * from four maps keyed by grade 1 to 9, which fall back to the grade-1 resource.
 */
package com.qq.ac.android.view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.qq.ac.android.ColorRes
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.databinding.DialogLevelUpBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.user.usercenter.request.api.UserLevelInfo
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget

class LevelUpDialog : BaseFullScreenDialogFragment() {

    private lateinit var binding: DialogLevelUpBinding

    /**
     * This is set only by setData from show() and is held in memory, not in fragment arguments, so
     * an instance that is recreated without show() never has it; onCreateView checks for this.
     */
    private lateinit var levelInfo: UserLevelInfo

    private var reportListener: ReportTarget? = null

    /**
     * This is keyed 1 to 80 by LoginManager.getLevel() in initData, not by levelInfo.level.
     */
    private val levelNameMap = hashMapOf(
        1 to "10%",
        2 to "15%",
        3 to "25%",
        4 to "30%",
        5 to "35%",
        6 to "40%",
        7 to "45%",
        8 to "50%",
        9 to "55%",
        10 to "60%",
        11 to "61%",
        12 to "62%",
        13 to "63%",
        14 to "64%",
        15 to "65%",
        16 to "66%",
        17 to "67%",
        18 to "68%",
        19 to "69%",
        20 to "70%",
        21 to "71%",
        22 to "72%",
        23 to "73%",
        24 to "74%",
        25 to "75%",
        26 to "76%",
        27 to "77%",
        28 to "78%",
        29 to "79%",
        30 to "80%",
        31 to "81%",
        32 to "82%",
        33 to "83%",
        34 to "84%",
        35 to "85%",
        36 to "86%",
        37 to "87%",
        38 to "88%",
        39 to "89%",
        40 to "90%",
        41 to "91%",
        42 to "91%",
        43 to "92%",
        44 to "92%",
        45 to "92%",
        46 to "93%",
        47 to "93%",
        48 to "93%",
        49 to "93%",
        50 to "93%",
        51 to "94%",
        52 to "94%",
        53 to "95%",
        54 to "95%",
        55 to "95%",
        56 to "96%",
        57 to "96%",
        58 to "96%",
        59 to "96%",
        60 to "96%",
        61 to "97%",
        62 to "97%",
        63 to "97%",
        64 to "97%",
        65 to "98%",
        66 to "98%",
        67 to "98%",
        68 to "98%",
        69 to "98%",
        70 to "98%",
        71 to "99%",
        72 to "99%",
        73 to "99%",
        74 to "99%",
        75 to "99%",
        76 to "99%",
        77 to "99%",
        78 to "99%",
        79 to "99%",
        80 to "100%",
    )

    companion object {
        fun show(fragmentManager: FragmentManager, levelInfo: UserLevelInfo, iReport: ReportTarget) {
            // Drop a previously shown instance before showing a new one
            val existingDialog = fragmentManager.findFragmentByTag("LevelUpDialog")
            if (existingDialog != null) {
                // commit() only schedules the removal, and show() below commits its own
                // transaction on the same manager, so the removal is queued ahead of the add.
                fragmentManager.beginTransaction().remove(existingDialog).commit()
            }

            val dialog = LevelUpDialog()
            // Must come before show(): without levelInfo, onCreateView closes the dialog.
            dialog.setData(levelInfo, iReport)

            dialog.show(
                fragmentManager,
                "LevelUpDialog",
            )
        }
    }

    /**
     * Being private, this can be reached only through show(), which keeps data assignment tied to
     * creating the dialog.
     */
    private fun setData(info: UserLevelInfo, reportListener: ReportTarget) {
        levelInfo = info
        this.reportListener = reportListener
    }

    /**
     * This runs from onCreateView after binding is inflated and levelInfo is confirmed set; every
     * grade-based lookup below reads levelInfo.grade.
     */
    private fun initData() {
        binding.mainDialog.setBackgroundResource(getDialogBgRes())
        // This clamps the caller's UserLevelInfo object in place, so a negative originalLevel such
        // as -1 is shown as "LV0" and also stays 0 in that object.
        if (levelInfo.originalLevel < 0) {
            levelInfo.originalLevel = 0
        }
        binding.oldLevel.text = "LV${levelInfo.originalLevel}"
        binding.newLevel.text = "LV${levelInfo.level}"
        binding.newLevel.setTextColor(getLevelNumColor())
        binding.newLevel.setBackgroundResource(getLevelNumBgRes())
        // Only the top padding is set, at 3dp in pixels, and it replaces any left, right and
        // bottom padding from the background or layout with 0.
        binding.newLevel.setPadding(0, ScreenUtils.dpToPx(3f), 0, 0)
        binding.layoutGoDetail.setBackgroundResource(getButtonBgRes())

        binding.levelNameMsg.text = "恭喜你获得“${levelInfo.gradeText}”称号"
        binding.levelTips.text = "当前等级已超过${levelNameMap[LoginManager.getLevel()]}的小伙伴"
    }

    private fun initView() {
        binding.layoutGoDetail.setOnClickListener { onDetailClick(this, it) }
        binding.levelUpCancel.setOnClickListener { onCancelClick(this, it) }

        // With cancelling disabled, back-press and outside touches do not close the dialog, so the
        // two buttons are the way out.
        setCancelable(false)
    }

    private fun onDetailClick(dialog: LevelUpDialog, view: View) {
        // 查看等级详情
        JumpHelper.openUserLevel(dialog.activity)

        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss() throws once the
        // host's state has been saved, for example right after the level page is opened.
        dialog.dismissAllowingStateLoss()
    }

    private fun onCancelClick(dialog: LevelUpDialog, view: View) {
        dialog.dismissAllowingStateLoss()
    }

    /**
     * This and the three maps below cover grades 1 to 9 only; the getters send any other grade to
     * their grade-1 fallback.
     */
    private val dialogBgMap = hashMapOf(
        1 to DrawableRes.level_up_bg_1,
        2 to DrawableRes.level_up_bg_2,
        3 to DrawableRes.level_up_bg_3,
        4 to DrawableRes.level_up_bg_4,
        5 to DrawableRes.level_up_bg_5,
        6 to DrawableRes.level_up_bg_6,
        7 to DrawableRes.level_up_bg_7,
        8 to DrawableRes.level_up_bg_8,
        9 to DrawableRes.level_up_bg_9,
    )

    private val buttonBgMap = hashMapOf(
        1 to DrawableRes.level_up_btn_bg_1,
        2 to DrawableRes.level_up_btn_bg_2,
        3 to DrawableRes.level_up_btn_bg_3,
        4 to DrawableRes.level_up_btn_bg_4,
        5 to DrawableRes.level_up_btn_bg_5,
        6 to DrawableRes.level_up_btn_bg_6,
        7 to DrawableRes.level_up_btn_bg_7,
        8 to DrawableRes.level_up_btn_bg_8,
        9 to DrawableRes.level_up_btn_bg_9,
    )

    private val levelNumBgMap = hashMapOf(
        1 to DrawableRes.level_num_bg_grade1,
        2 to DrawableRes.level_num_bg_grade2,
        3 to DrawableRes.level_num_bg_grade3,
        4 to DrawableRes.level_num_bg_grade4,
        5 to DrawableRes.level_num_bg_grade5,
        6 to DrawableRes.level_num_bg_grade6,
        7 to DrawableRes.level_num_bg_grade7,
        8 to DrawableRes.level_num_bg_grade8,
        9 to DrawableRes.level_num_bg_grade9,
    )

    private val levelNumColorMap = hashMapOf(
        1 to ColorRes.level_num_color_grade1,
        2 to ColorRes.level_num_color_grade2,
        3 to ColorRes.level_num_color_grade3,
        4 to ColorRes.level_num_color_grade4,
        5 to ColorRes.level_num_color_grade5,
        6 to ColorRes.level_num_color_grade6,
        7 to ColorRes.level_num_color_grade7,
        8 to ColorRes.level_num_color_grade8,
        9 to ColorRes.level_num_color_grade9,
    )

    /**
     * `coerceAtLeast(1)` maps a zero or negative grade to key 1, and a grade above 9 finds no
     * entry and falls back. For example, grade 5 gives bg_5, grade -3 gives bg_1 and grade 12
     * gives bg_1.
     */
    private fun getDialogBgRes(): Int {
        dialogBgMap[levelInfo.grade.coerceAtLeast(1)].let {
            if (it == null) {
                return DrawableRes.level_up_bg_1
            }
            return it
        }
    }

    private fun getButtonBgRes(): Int {
        buttonBgMap[levelInfo.grade.coerceAtLeast(1)].let {
            if (it == null) {
                return DrawableRes.level_up_btn_bg_1
            }
            return it
        }
    }

    private fun getLevelNumBgRes(): Int {
        levelNumBgMap[levelInfo.grade.coerceAtLeast(1)].let {
            if (it == null) {
                return DrawableRes.level_num_bg_grade1
            }
            return it
        }
    }

    /**
     * The map holds colour resource ids, which ContextCompat resolves to an ARGB int;
     * requireContext() throws if the fragment is not attached, which holds while onCreateView
     * runs.
     */
    private fun getLevelNumColor(): Int {
        val context = requireContext()
        levelNumColorMap[levelInfo.grade.coerceAtLeast(1)].let {
            if (it == null) {
                return ContextCompat.getColor(context, ColorRes.level_num_color_grade1)
            }
            return ContextCompat.getColor(context, it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is assigned before the data check so that even the early-dismiss path returns a
        // valid root view.
        binding = DialogLevelUpBinding.inflate(inflater, container, false)

        // A recreated instance has no data from show(); close it instead of reading levelInfo.
        if (!::levelInfo.isInitialized) {
            // This dismisses with state loss allowed because the fragment may be created during
            // state restoration, when a plain dismiss() can throw.
            dismissAllowingStateLoss()
            return binding.root
        }

        initView()
        initData()

        return binding.root
    }
}
