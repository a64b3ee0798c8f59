/*
 * Shows a full-screen purchase-success dialog with a PAG animation behind a picture, a title, a
 * description, a toggle and a button that opens UserDecorationActivity. Callers set the fields
 * through the setters before the view is created, because onCreateView runs initView once and
 * reads each field only at that point. When the button is pressed, the toggle state in checked
 * decides whether DecorationNetRepository.shareTheme runs and which value goes into the click
 * report. An exposure report is sent on every onResume.
 */
package com.qq.ac.android.decoration.dialog

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.ImageLoader2 as ImageLoader
import app.res4.ColorResources
import app.res4.DrawableRes2
import app.res4.ResourceIds
import com.qq.ac.android.decoration.databinding.DialogBuySuccessBinding
import com.qq.ac.android.decoration.mine.UserDecorationActivity
import com.qq.ac.android.decoration.sharemodel.DecorationNetRepository
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.setFormattedHtmlText
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import app.ralratix.beacon.ReportTarget
import org.libpag.PAGFile

class BuySuccessDialog : BaseFullScreenDialogFragment() {

    /**
     * Inflated on first access, which is the first binding use in initView during onCreateView,
     * with whatever context the fragment has then.
     */
    private val binding by lazy {
        DialogBuySuccessBinding.inflate(LayoutInflater.from(context), null, false)
    }
    private var dialogType = 0 // 0 正常对话框 1 表情购买成功
    private var title: String = ""
    private var quantityText: String? = null
    private var itemId: String? = null
    /**
     * Stays 0 unless setDecorationId is called; it is sent as a string with both reports and is
     * passed to shareTheme.
     */
    private var decorationId: Long = 0
    /**
     * Starts true, initView sets it to true again, and each tap on topicSelect flips it.
     */
    private var checked = true
    private var picUrl: String? = null
    /**
     * Used only when itemId or quantityText is missing: a positive count fills the title, and zero
     * or less hides the title.
     */
    private var buyCount = 0

    fun setBuyCount(buyCount: Int) {
        this.buyCount = buyCount
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setPic(pic: String) {
        this.picUrl = pic
    }

    fun setItemId(itemId: String?) {
        this.itemId = itemId
    }

    fun setQuantityText(quantityText: String?) {
        this.quantityText = quantityText
    }

    fun setDialogType(dialogType: Int) {
        this.dialogType = dialogType
    }

    fun setDecorationId(decorationId: Long) {
        this.decorationId = decorationId
    }

    /**
     * Sizes the animation view to the full screen width with a fixed width-to-height factor. On a
     * 1080 px wide screen the height is 1080 × 2.1893334 = 2364.48, which is truncated to 2364 px.
     * The composition is loaded from the app assets before play is called.
     */
    private fun initPagBackground() {
        binding.pagBackground.setRepeatCount(1)
        binding.pagBackground.setComposition(PAGFile.Load(context?.assets, "pag/ACDecorationBuySuccess.pag"))
        val layoutParams = binding.pagBackground.layoutParams
        layoutParams.width = ScreenUtils.getScreenWidth()
        layoutParams.height = (layoutParams.width * 2.1893334f).toInt()
        binding.pagBackground.layoutParams = layoutParams
        binding.pagBackground.play()
    }

    private fun initPic() {
        var lp = binding.pic.layoutParams as ViewGroup.MarginLayoutParams
        binding.pic.setType(1)
        // Type 1 shows a fixed local drawable in a wide 287×150 dp box and shows the decoration
        // tip; any other value loads picUrl into a 120 dp square with rounded corners and hides
        // the tip.
        if (dialogType == 1){
            lp.topMargin = ScreenUtils.dpToPx(4f)
            lp.width = ScreenUtils.dpToPx(287f)
            lp.height = ScreenUtils.dpToPx(150f)
            binding.decorationTip.visibility = View.VISIBLE
            binding.pic.setImageResource(DrawableRes2.dialog_emoj_guid)
        } else {
            binding.pic.setCorner(15)
            binding.pic.setBorderRadiusInDP(12)
            lp.topMargin = ScreenUtils.dpToPx(30f)
            lp.width = ScreenUtils.dpToPx(120f)
            lp.height = ScreenUtils.dpToPx(120f)
            binding.decorationTip.visibility = View.GONE
            ImageLoader.getInstance().load(binding.pic.context, picUrl, binding.pic)
        }
    }

    /**
     * Draws the left compound drawable as a 20 dp icon for the new state and stores that state.
     * setBounds is needed because setCompoundDrawables uses the bounds as given. The click
     * listener is set again on each call, always to the same handler.
     */
    private fun updateTopicSelect(checked: Boolean) {
        this.checked = checked
        val defaultBitmap: Drawable =
            binding.topicSelect.resources.getDrawable(if (checked) DrawableRes2.selected else DrawableRes2.unselected)
        val size: Int = ScreenUtils.dpToPx(20f)
        defaultBitmap.setBounds(0, 0, size, size)
        binding.topicSelect.compoundDrawablePadding = ScreenUtils.dpToPx(4f)
        binding.topicSelect.setCompoundDrawables(defaultBitmap, null, null, null)
        binding.topicSelect.setOnClickListener {
            onTopicSelectClick(it)
        }
    }

    /**
     * Flips the stored state, so starting from true, successive taps give false, true, false.
     */
    private fun onTopicSelectClick(it: View) {
        updateTopicSelect(!this.checked)

    }

    private fun initView() {
        binding.close.setOnClickListener {
            onCloseClick(it)
        }
        // Example: itemId "x" with a null quantityText counts as empty, so buyCount 3 shows the
        // count title with "3" and buyCount 0 hides the title. Only when both values are non-empty
        // does quantityText go into the numbered title.
        if (isTextEmpty()) {
            if (buyCount > 0) {
                binding.title.visibility = View.VISIBLE
                binding.title.setFormattedHtmlText(
                    ResourceIds.buy_success_dialog_title,
                    buyCount.toString()
                )
            } else {
                binding.title.visibility = View.GONE
            }

        } else {
            binding.title.setFormattedHtmlText(ResourceIds.buy_success_dialog_title_with_number, quantityText)
        }
        binding.desc.text = this.title
        // Resets the toggle to checked each time the view is built and attaches its listener.
        updateTopicSelect(true)
        initPic()
        initGoDecoration()
        initPagBackground()
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }

    private fun isTextEmpty(): Boolean {
        return itemId.isNullOrEmpty() || quantityText.isNullOrEmpty()
    }

    private fun initGoDecoration() {
        binding.goDecoration.run {
            // A rounded fill in the default product color replaces the button background from the
            // layout.
            background = GradientDrawable().apply {
                cornerRadius = ScreenUtils.dpToPx(45f).toFloat()
                setColor(resources.getColor(ColorResources.product_color_default))
            }

        }
        binding.goDecoration.setOnClickListener {
            onGoDecorationClick(it)
        }
    }

    /**
     * 跳转到装扮中心
     */
    private fun onGoDecorationClick(view: View?) {
        // When checked, shareTheme is called with decorationId and itemId before navigating and
        // the report extra is "1"; otherwise there is no share call and the extra is "0".
        val use = if (checked) {
            val decorationNetRepository = DecorationNetRepository()
            decorationNetRepository.shareTheme(decorationId, itemId)
            "1"
        } else {
            "0"
        }
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(activity as ReportTarget)
                .withEventType("skin_buy_success")
                .withCategory("use")
                .withExts(decorationId.toString(), use)
        )
        // Opens the decoration page only when an activity is attached; dismiss follows in either
        // case.
        activity?.let { UserDecorationActivity.start(it) }
        dismiss()
    }

    /**
     * Any exception thrown by the base dismiss is caught and dropped, so the close and button
     * handlers return normally even if dismissing fails.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (_: Exception) {
        }
    }

    /**
     * Builds the views from the fields set so far and returns the binding root instead of
     * inflating through the given inflater.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        initView()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Sent on each resume, so returning to the dialog reports again.
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(activity as ReportTarget)
                .withEventType("skin_buy_success")
                .withExts(decorationId.toString())
        )
    }

    companion object {
    }
}
