/*
 * Shows a notice about a decoration that is about to expire, with a picture, the expiry time, a
 * description and one action button. Callers fill the five lateinit strings through the setters
 * before the view is created. initView reads them in onCreateView, and reading one that was never
 * set throws. These five strings are kept through the saved-state bundle, but action and
 * reportPage are not. Opening the dialog and pressing the button each send a report tagged
 * near_expire_theme.
 */
package com.qq.ac.android.decoration.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.drawable.CornerDrawable
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader2 as ImageLoader
import app.res4.ResourceIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.decoration.databinding.DialogDecorationExpireBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.setFormattedHtmlText
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.ac.android.view.dynamicview.bean.ViewAction

class ExpireDialog : BaseFullScreenDialogFragment() {

    private val binding by lazy {
        DialogDecorationExpireBinding.inflate(LayoutInflater.from(activity), null, false)
    }
    /**
     * Must be set before onCreateView unless it is restored from saved state; onResume also needs
     * themeId.
     */
    private lateinit var expireTime: String
    private lateinit var expireDesc : String
    private lateinit var buttonText : String
    private lateinit var pic : String
    private lateinit var themeId : String
    /**
     * Optional jump target; when it is null, the button only dismisses the dialog.
     */
    private var action: ViewAction? = null
    private var reportPage : ReportTarget ?= null

    private fun initView() {
        binding.close.setOnClickListener {
            onCloseClick(it)
        }
        binding.btn.setOnClickListener {
            onButtonClick(it)
        }
        binding.expireTime.setFormattedHtmlText(
            ResourceIds.decoration_expire_time, expireTime
        )
        binding.expireDesc.text = expireDesc
        binding.btn.text = buttonText
        // Loads through the host activity, so the fragment must be attached at this point.
        ImageLoader.getInstance().load(requireActivity(), pic, binding.pic)

        // White fill with 8 dp corners for the card behind the content.
        binding.bg.background = CornerDrawable().apply {
            setColor(Color.WHITE)
            setRadius(ScreenUtils.dpToPx(8f).toFloat())
        }
        binding.pic.setBorderRadiusInDP(12)
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }

    private fun onButtonClick(it: View) {
        // Copied to a local value so the null check can smart-cast the mutable field.
        val action = this.action
        if (action != null) {
             // Casts the context to Activity and passes the page id of reportPage as the referrer,
             // which is null when reportPage is unset.
             PubJumpType.startToJumpWithRefer(
                context as Activity,
                action,
                reportPage?.reportPageId,
                "near_expire_theme"
            )
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(reportPage)
                    .withEventType("near_expire_theme")
                    .withCategory("forever_use")
                    .withExts(themeId, buttonText)
            )
        }
        // Dismisses whether or not an action ran.
        dismiss()
    }

    fun setAction(action: ViewAction?) {
        this.action = action
    }

    fun setExpireTime(time: String) {
        this.expireTime = time
    }

    fun setExpireDesc(desc: String) {
        this.expireDesc = desc
    }

    fun setButtonText(text: String) {
        this.buttonText = text
    }

    fun setPicUrl(pic: String) {
        this.pic = pic
    }

    fun setThemeId(themeId: String) {
        this.themeId = themeId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Values in the bundle overwrite what the setters assigned; keys that are missing leave
        // the fields unchanged.
        savedInstanceState?.let { state ->
            state.getString("expire_time")?.let { expireTime = it }
            state.getString("expire_desc")?.let { expireDesc = it }
            state.getString("button_text")?.let { buttonText = it }
            state.getString("pic")?.let { pic = it }
            state.getString("theme_id")?.let { themeId = it }
        }
        initView()
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized checks skip fields that were never set, because reading an
        // uninitialized lateinit throws; the keys match those read in onCreateView.
        if (::expireTime.isInitialized) outState.putString("expire_time", expireTime)
        if (::expireDesc.isInitialized) outState.putString("expire_desc", expireDesc)
        if (::buttonText.isInitialized) outState.putString("button_text", buttonText)
        if (::pic.isInitialized) outState.putString("pic", pic)
        if (::themeId.isInitialized) outState.putString("theme_id", themeId)
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, so themeId must be set by then.
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(reportPage)
                .withEventType("near_expire_theme")
                .withExts(themeId)
        )
    }
}
