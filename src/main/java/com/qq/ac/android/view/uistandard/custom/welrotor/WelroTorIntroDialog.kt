/*
 * A full-screen dialog fragment that shows a title with highlighted ranges, a description, an
 * optional remote background image and a confirm button that closes it. `newInstance` packs the
 * three strings into the fragment arguments. `onViewCreated` reads them back into fields and only
 * then builds the views from them. The `showDialog` extension skips dead activities, shows a new
 * instance, and then sends a page-module report whose ext is "1" or "0" from `isCalculator`.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.databinding.DialogWelroTorIntroBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.utils.ViewBackgroundCallback
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment

class WelroTorIntroDialog : BaseFullScreenDialogFragment() {
    private var title: String? = null
    private var content: String? = null
    private var background: String? = null

    /**
     * Inflated on first access and reused afterwards, so `onCreateView` and `initView` work on the
     * same views.
     */
    val binding by lazy { DialogWelroTorIntroBinding.inflate(LayoutInflater.from(context)) }

    private fun initView() {
        // With a null background no image is requested and the layout keeps its own background.
        background?.let {
            ImageLoader.getInstance().loadBitmapCallback(binding.contentLayout.context, it, ViewBackgroundCallback(binding.contentLayout))
        }
        binding.title.text = buildTitleSpan()
        binding.description.text = content
        binding.confirm.setOnClickListener {
            dismiss()
        }
    }

    private fun buildTitleSpan(): CharSequence? {
        // A null title becomes an empty string, which gives an empty span with no styled ranges.
        val (startAndEndList, cleanStr) = StringUtils.extractBracketedPositions(title.orEmpty())
        val span = SpannableStringBuilder(cleanStr)
        for (pairIndex in startAndEndList) {
            // Each returned (start, end) pair is applied to the returned string, not the raw
            // title, and gets three spans: 20dp text (`true` means the size is in dip), the
            // product color and bold. `SPAN_EXCLUSIVE_INCLUSIVE` extends the style to text
            // inserted at a range's end.
            span.setSpan(AbsoluteSizeSpan(20, true), pairIndex.first, pairIndex.second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            span.setSpan(ForegroundColorSpan(resources.getColor(ColorRes2.product_color)), pairIndex.first, pairIndex.second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            span.setSpan(StyleSpan(Typeface.BOLD), pairIndex.first, pairIndex.second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return span
    }

    /**
     * Missing arguments leave the fields null, which `initView` and `buildTitleSpan` tolerate.
     */
    private fun readArguments() {
        title = arguments?.getString(KEY_TITLE)
        content = arguments?.getString(KEY_CONTENT)
        background = arguments?.getString(KEY_BACKGROUND)
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_CONTENT = "content"
        private const val KEY_BACKGROUND = "background"
        fun newInstance(title: String, content: String, background: String): WelroTorIntroDialog {
            val fragment = WelroTorIntroDialog()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_CONTENT, content)
            bundle.putString(KEY_BACKGROUND, background)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Declared inside the companion as an extension, so callers need the companion's member in
         * scope to call it on an activity.
         */
        fun BaseActionBarActivity.showDialog(title: String, content: String, background: String, isCalculator: Boolean) {
            if (!ActivityUtils2.isActivityAlive(this)) {
                return
            }
            // The report below is only sent when the dialog was actually shown.
            newInstance(title, content, background).show(supportFragmentManager, "WelroTorIntroDialog")
            BeaconReportUtil.reportPageMod(ReportBuilder()
                .withPageInfo(this)
                .withEventType("v_club_calculator")
                .withExts(if (isCalculator) "1" else "0"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before `initView`, which reads the fields this fills.
        readArguments()
        initView()
    }
}
