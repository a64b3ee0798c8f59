/*
 * A purchase panel with two buttons, btn_buy_volume and btn_buy_one_ticket, whose content is
 * inflated lazily from a ViewStub using either a detail layout or a reader layout. setData must be
 * called before any method that touches the lateinit views. It inflates the stub on its first
 * call, fills the texts and wires the clicks. A click updates btnType, then updateButtons restyles
 * both buttons, the text colors and the discount tag, and the listener is notified. The discount
 * text is rebuilt on every restyle, so the color of its middle segment follows the current
 * selection.
 */
package com.qq.ac.android.reader.comic.pay.ui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.pag.text.TypefaceSpan as CustomTypefaceSpan
import com.qq.ac.android.AppResources
import com.qq.ac.android.reader.comic.pay.data.EvroVikVolumeInfo

class EvroVikVolumeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?=null,
        defStyleAttr: Int=0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    enum class BtnType {
        BUY_VOLUME, BUY_ONE_TICKET
    }

    /**
     * A non-null value means the stub has already been inflated. A ViewStub can only be inflated
     * once, so inflateLayout checks this field first.
     */
    private var inflatedView: View? = null

    private val viewStub: ViewStub
    private lateinit var mBtnBuyVolume: View
    /**
     * This button is nullable and always accessed with ?., so a layout without btn_buy_one_ticket
     * still binds.
     */
    private var btnBuyOneTicket: TextView? = null
    private lateinit var mTvBuyVolumeTips: TextView
    private lateinit var mTvVolumeTitle: TextView
    private lateinit var mTvDiscount: TextView
    private lateinit var mTvBuyVolume: TextView
    private lateinit var mDiscountBackGround: View
    private var volumeInfo: EvroVikVolumeInfo? = null
    /**
     * The font asset is loaded on the first discount text render, then reused.
     */
    private val t7: Typeface by lazy {
        Typeface.createFromAsset(this.context.assets, "TencentSansW7-Regular.otf")
    }
    private val mSelectColor: Int by lazy {
        ContextCompat.getColor(context, AppResources.color.read_pay_volume_select)
    }
    private val mUnSelectColor: Int by lazy {
        ContextCompat.getColor(context, AppResources.color.text_color_3)
    }

   /**
    * Defaults to BUY_VOLUME, so the volume button starts out selected.
    */
   private var btnType: BtnType = BtnType.BUY_VOLUME

  private var listener: OnBtnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(AppResources.LayoutIds.layout_read_pay_volume, this)
        viewStub = findViewById(AppResources.id.view_stub)
        // setData never runs in the layout editor preview, so the reader layout is inflated here
        // to give the preview content.
        if (isInEditMode) {
            inflateLayout(false)
        }
    }

    private fun inflateLayout(isDetail: Boolean) {
        // Only the first call picks a layout. Later isDetail values do not change it, though
        // setData still applies its own isDetail styling.
        if (inflatedView == null) {
            if (isDetail) {
                viewStub.layoutResource = AppResources.LayoutIds.layout_read_pay_volume_detail
            } else {
                viewStub.layoutResource = AppResources.LayoutIds.layout_read_pay_volume_reader
            }
            val view = viewStub.inflate()
            view.apply {
                mBtnBuyVolume = findViewById(AppResources.id.btn_buy_volume)
                btnBuyOneTicket = findViewById(AppResources.id.btn_buy_one_ticket)
                mTvBuyVolumeTips = findViewById(AppResources.id.tv_buy_volume_tips)
                mTvVolumeTitle = findViewById(AppResources.id.tv_volume_title)
                mTvDiscount = findViewById(AppResources.id.tv_discount)
                mTvBuyVolume = findViewById(AppResources.id.tv_buy_volume)
                mDiscountBackGround = findViewById(AppResources.id.discount_layout)
            }
            inflatedView = view
            }
    }

    fun setData(volumeInfo: EvroVikVolumeInfo?, isDetail: Boolean, onClickListener: OnBtnClickListener) {
        this.volumeInfo = volumeInfo
        this.listener = onClickListener
        // This must run before updateButtons and the text assignments, which read the lateinit
        // views bound here.
        inflateLayout(isDetail)
        updateButtons()
        mTvBuyVolumeTips.text = volumeInfo?.volumeTips
        mTvVolumeTitle.text = volumeInfo?.title
        mBtnBuyVolume.setOnClickListener(this)
        btnBuyOneTicket?.setOnClickListener(this)
        // The detail styling is never reverted if setData is later called with isDetail false.
        if (isDetail) {
            mBtnBuyVolume.background = ContextCompat.getDrawable(context, AppResources.DrawableIds.read_pay_volume_btn_selelct_long)
            btnBuyOneTicket?.visibility = View.GONE
        }
        }


    override fun onClick(v: View?) {
        // An unmatched id or a null view leaves btnType unchanged, but the view is still restyled
        // and the listener still notified.
        when (v?.id) {
            AppResources.id.btn_buy_volume -> {
                btnType = BtnType.BUY_VOLUME
            }
            AppResources.id.btn_buy_one_ticket -> {
                btnType = BtnType.BUY_ONE_TICKET
            }
        }
        updateButtons()
        // The listener is also called when the button that is already selected is clicked again.
        listener?.onBtnClick(btnType)
    }

    fun isBuyVolume() = btnType == BtnType.BUY_VOLUME

    fun isBuyOneTicket() = btnType == BtnType.BUY_ONE_TICKET

    // 折扣文案格式为 前缀|数字|后缀，中间部分单独设置字体、字号和颜色
    private fun updateDiscountText() {
        volumeInfo?.volumeDiscountTips?.let {
            // For example, "a|8.5|b" splits into ["a", "8.5", "b"] and becomes "a8.5b", with the
            // spans covering indices 1 to 4. Any other number of pipes returns early and leaves
            // the previous text in mTvDiscount.
            val numbers = it.split("|")
            if (numbers.size != 3) {
                return
            }
            val str = numbers[1]
            val content = volumeInfo?.volumeDiscountTips?.replace("|", "")
            val spanBuilder = SpannableString(content)
            spanBuilder.setSpan(CustomTypefaceSpan(t7), numbers[0].length, numbers[0].length + str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // The true flag makes the size 20dp rather than 20px.
            spanBuilder.setSpan(AbsoluteSizeSpan(20, true), numbers[0].length, numbers[0].length + str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // The middle segment gets the discount color while the volume is selected and white
            // otherwise.
            val color = if (isBuyVolume()) {
                ContextCompat.getColor(context, AppResources.color.read_pay_volume_discount)
            } else {
                ContextCompat.getColor(context, AppResources.color.white)
            }
            spanBuilder.setSpan(ForegroundColorSpan(color), numbers[0].length, numbers[0].length + str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            mTvDiscount.text = spanBuilder
        }
    }

    private fun updateButtons() {
        when (btnType) {
            BtnType.BUY_VOLUME -> {
                mBtnBuyVolume.isSelected = true
                btnBuyOneTicket?.isSelected = false
            }
            BtnType.BUY_ONE_TICKET -> {
                mBtnBuyVolume.isSelected = false
                btnBuyOneTicket?.isSelected = true
            }
        }
        val isBuyVolume = BtnType.BUY_VOLUME == btnType
        setTextColorByState(mTvBuyVolume, isBuyVolume)
        setTextColorByState(mTvBuyVolumeTips, isBuyVolume)
        setTextColorByState(mTvVolumeTitle, isBuyVolume)
        // The discount tag's background swaps between selected and unselected drawables along with
        // the buttons.
        mDiscountBackGround.background = ContextCompat.getDrawable(context, if (isBuyVolume) AppResources.DrawableIds.bg_read_pay_volume_discount else AppResources.DrawableIds.bg_read_pay_volume_discount_unselect)
        val isBuyOneTicket = BtnType.BUY_ONE_TICKET == btnType
        btnBuyOneTicket?.let {
            setTextColorByState(it, isBuyOneTicket)
        }
        updateDiscountText()
    }

    /**
     * Both colors are resolved lazily on first use and then cached.
     */
    private fun setTextColorByState(textView: TextView, isSelect: Boolean) {
        textView.setTextColor(if (isSelect) mSelectColor else mUnSelectColor)
    }

    /**
     * Receives the button type current after each click.
     */
    interface OnBtnClickListener {
        fun onBtnClick(type: BtnType)
    }
}
