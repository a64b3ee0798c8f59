/*
 * Shows a full-screen dialog with one or more medals the user has earned. `show` replaces any
 * dialog already under the same tag, and `newInstance` passes the data through `setData` into
 * plain fields rather than fragment arguments. `onCreateView` inflates the binding and first runs
 * `initView`, which styles the button, wires close and sends the exposure report. It then runs
 * `initData`, which records the medal time through `UserMedalManager`, wires the action button,
 * renders the description and picks between a single medal view and a grid.
 */
package com.qq.ac.honormedal

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.GridSpaceItemDecoration
import com.qq.ac.android.utils.StringFormatUtils2
import com.qq.ac.android.utils.toInt
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.ac.honormedal.databinding.LayoutUserMedalDialogBinding
import app.drawable.CornerDrawable
import app.image.ImageLoader
import app.log.LogsManager
import app.ralratix.beacon.ReportTarget

class UserMedalDialog : BaseFullScreenDialogFragment() {

    /**
     * Both fields are `lateinit` and set only by `setData`; `initView` and `initData` read them
     * only after `onCreateView` has checked that both are initialized.
     */
    private lateinit var userMedalData: UserMedalData
    private lateinit var iReport: ReportTarget

    private lateinit var binding: LayoutUserMedalDialogBinding

    companion object {
        fun newInstance(userMedalData: UserMedalData, iReport: ReportTarget): UserMedalDialog {
            val dialog = UserMedalDialog()
            dialog.setData(userMedalData, iReport)
            return dialog
        }

        fun show(fm: FragmentManager, userMedalData: UserMedalData, iReport: ReportTarget) {
            // Finding the fragment by the shared tag and removing it keeps at most one tagged
            // instance; `commit()` schedules the removal instead of running it at once.
            val fragment = fm.findFragmentByTag("UserMedalDialog")
            if (fragment != null) {
                fm.beginTransaction().remove(fragment).commit()
            }
            val userMedalDialog = newInstance(userMedalData, iReport)
            userMedalDialog.show(fm, "UserMedalDialog")
        }

    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        val medalList = userMedalData.medalList
        // A null or empty list closes the dialog before `saveLastTime`, so no time is stored when
        // there is nothing to show.
        if (medalList.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            LogsManager.error("UserMedalDialog", "initData: medalList is empty")
            return
        }

        // The server's current time is stored only once the dialog is known to have medals to
        // display.
        UserMedalManager.saveLastTime(userMedalData.currentTime)

        binding.button.text = userMedalData.button
        binding.button.setOnClickListener {
            LogsManager.debug("UserMedalDialog", "onButtonClick: ")
            // The action is optional; without one the button still reports the click and closes
            // the dialog.
            userMedalData.action?.also {
                PubJumpType.startToJump(requireActivity(), it, null)
            }

            val reportBuilder = ReportBuilder()
                .withPageInfo(iReport)
                .withEventType("medal_success")
                .withCategoryName("activate")
            BeaconReportUtil.reportPageClick(reportBuilder)
            dismissAllowingStateLoss()
        }

        // A null description is shown as empty text.
        showDescription(userMedalData.description ?: "")

        // One medal shows the large image plus its number label. Two or more switch to the grid,
        // and the single-medal views stay hidden.
        if (medalList.size == 1) {
            binding.ivMedal.isVisible = true
            binding.tvCode.isVisible = true
            val first = medalList.first()
            binding.tvCode.text = "专属编号：${first.number}"
            ImageLoader.forFragment(this).displayCover(first.pic, binding.ivMedal)
        } else {
            binding.recyclerView.isVisible = true
            // The grid shows at most six medals
            val items = medalList.take(6)
            val adapter = MultiTypeAdapter(items)
            adapter.register(UserMedalListItemData::class.java, UserMedalItemDelegate())
            binding.recyclerView.adapter = adapter

            // The column count is chosen from the item count. With 2 items there are 2 columns and
            // the list wraps its content width, so the pair is not stretched across three columns.
            // With 4 items there are 3 columns, giving rows of 3 and 1.
            var spanCount = 3
            if (items.size == 2) {
                spanCount = 2
                val layoutParams = binding.recyclerView.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.recyclerView.layoutParams = layoutParams
            }
            // The decoration gets the same `spanCount` as the layout manager so its spacing lines
            // up with the actual columns.
            binding.recyclerView.addItemDecoration(GridSpaceItemDecoration(spanCount, 0, toInt(10)))
            binding.recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        }
    }

    private fun initView() {
        // Builds the button background as a left-to-right two-color gradient with rounded corners.
        val drawable = CornerDrawable().apply {
            setRadiusDp(22.5f)
            setGradientType(GradientDrawable.LINEAR_GRADIENT)
            setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
            setColors(
                intArrayOf(
                    "#F5E894".toColorInt(),
                    "#F0CE73".toColorInt(),
                )
            )
        }
        binding.button.background = drawable

        binding.btnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The exposure report runs each time the view is created with data. Because `initView`
        // runs before `initData`, it is also sent when `initData` then closes for an empty list.
        val reportBuilder = ReportBuilder()
            .withPageInfo(iReport)
            .withEventType("medal_success")
        BeaconReportUtil.reportPageMod(reportBuilder)
    }

    private fun setData(userMedalData: UserMedalData, iReport: ReportTarget) {
        this.userMedalData = userMedalData
        this.iReport = iReport
    }

    private fun showDescription(description: String) {
        // Plain text is set first so that if parsing the marked segments throws, the raw
        // description is still shown.
        binding.tvDesc.text = description
        try {
            // Highlight the marked segments of the description in bold product color
            val extractBracketedPositions = StringFormatUtils2.extractBracketedPositions(description)
            // The span offsets are applied to `cleanedText`, so each (start, end) pair must index
            // the text with its markers already removed.
            val cleanedText = extractBracketedPositions.second
            val spannableString = SpannableStringBuilder(cleanedText)
            extractBracketedPositions.first.forEach { position ->
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorIds.product_color_default
                        )
                    ),
                    position.first,
                    position.second,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                // Each segment gets both a color span and a bold span over the same range.
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    position.first,
                    position.second,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            binding.tvDesc.text = spannableString
        } catch (e: Exception) {
            LogsManager.reportException("UserMedalDialog", e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutUserMedalDialogBinding.inflate(inflater, container, false)
        // A recreated instance never received its data, so it closes instead of showing.
        if (!::userMedalData.isInitialized || !::iReport.isInitialized) {
            dismissAllowingStateLoss()
            return binding.root
        }
        // `initView` must run before `initData` because both rely on `binding` and the fields
        // checked above.
        initView()
        initData()
        return binding.root
    }

    /**
     * Back is consumed (returns `true`) and closes the dialog with state loss allowed; all other
     * keys fall through to the base class.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                dismissAllowingStateLoss()
                true
            }

            else -> super.onKey(dialog, keyCode, event)
        }
    }

}
