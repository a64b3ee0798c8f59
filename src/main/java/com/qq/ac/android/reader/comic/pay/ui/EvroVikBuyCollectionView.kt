/*
 * Shows a purchase panel for buying a collection, with an optional single-ticket button and a
 * discount badge. The base layout is inflated at construction, while the variant layout behind the
 * ViewStub is inflated on the first setData call, chosen by the listener's isDetailMode. setData
 * stores the discount text and listener, inflates, applies the selected state and fills the texts,
 * then picks button backgrounds from getBuyType. Clicks are mapped to a BtnType and forwarded to
 * the listener. The lateinit views are bound only by inflateLayout, so the private helpers may run
 * only after it.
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
import com.qq.ac.android.R
import app.pag.text.TypefaceSpan

class EvroVikBuyCollectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Set once the stub has been inflated; later setData calls reuse that first layout even if
     * isDetailMode changes.
     */
    private var inflatedView: View? = null
    private lateinit var btnBuyCollection: View
    private lateinit var tvBuyCollectionTips: TextView
    private lateinit var tvCollectionTitle: TextView
    private lateinit var tvDiscount: TextView
    private lateinit var tvBuyCollectionName: TextView
    private lateinit var discountBackGround: View
    /**
     * Nullable, unlike the other views, so every use goes through a safe call and tolerates a
     * layout without this view.
     */
    private var btnBuyOneTicket: TextView? = null
    private var buyCollectionListener: BuyCollectionListener? = null
    private var discountText: String? = null
    private lateinit var viewStub: ViewStub
    private val t7Typeface: Typeface by lazy {
        Typeface.createFromAsset(this.context.assets, "TencentSansW7-Regular.otf")
    }

    private val selectColor: Int by lazy {
        ContextCompat.getColor(context, R.color.read_pay_volume_select)
    }

    private val unSelectColor: Int by lazy {
        ContextCompat.getColor(context, R.color.text_color_3)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_read_pay_volume, this)
        viewStub = findViewById(R.id.view_stub)
        // In the layout editor preview the reader variant is inflated so the panel renders without
        // setData.
        if (isInEditMode) {
            inflateLayout(false)
        }
    }

    /**
     * The null check makes only the first call inflate, which is required because a ViewStub
     * removes itself from its parent on inflate and cannot be inflated again.
     */
    private fun inflateLayout(isDetailMode: Boolean) {
        if (inflatedView == null) {
            if (isDetailMode) {
                viewStub.layoutResource = R.layout.layout_read_pay_collection_detail
            } else {
                viewStub.layoutResource = R.layout.layout_read_pay_collection_reader
            }
            val view = viewStub.inflate()
            btnBuyCollection = view.findViewById(R.id.btn_buy_volume)
            btnBuyOneTicket = view.findViewById(R.id.btn_buy_one_ticket)
            tvBuyCollectionTips = view.findViewById(R.id.tv_buy_volume_tips)
            tvCollectionTitle = view.findViewById(R.id.tv_volume_title)
            tvDiscount = view.findViewById(R.id.tv_discount)
            tvBuyCollectionName = view.findViewById(R.id.tv_buy_collection)
            discountBackGround = view.findViewById(R.id.discount_layout)
            btnBuyCollection.setOnClickListener(this)
            view.findViewById<View?>(R.id.layout_buy_one_ticket)
                ?.setOnClickListener(this)
            inflatedView = view
        }
    }


    /**
     * Any other view id falls back to BUY_COLLECTION, and nothing is reported while no listener is
     * set.
     */
    override fun onClick(v: View?) {
        var type = BtnType.BUY_COLLECTION
        when (v?.id) {
            R.id.btn_buy_volume -> type = BtnType.BUY_COLLECTION
            R.id.layout_buy_one_ticket -> type = BtnType.BUY_ONE_TICKET
        }
        buyCollectionListener?.onBtnClick(type)
    }


    /**
     * discountText must split into exactly three parts on '|', and the middle part is emphasised.
     * Example: "Save |30%| today" shows "Save 30% today" with characters 5 to 8 styled. Null,
     * fewer or more parts clear the text and hide the badge.
     */
    private fun updateDiscountText() {
        val split = discountText?.split("|")
        if (split == null || split.size != 3) {
            tvDiscount.text = ""
            discountBackGround.visibility = View.GONE

        } else {
            val colorText = split[1]
            // Removing every bar shifts the middle part left by one, so its start is just the
            // length of the first part.
            val realMessage = SpannableString(discountText?.replace("|", ""))
            val startIndex = split[0].length
            val endIndex = startIndex + colorText.length
            realMessage.setSpan(
                TypefaceSpan(t7Typeface),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            realMessage.setSpan(
                AbsoluteSizeSpan(20, true),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 设置颜色
            val colorId = ContextCompat.getColor(context, R.color.read_pay_volume_discount)
            val span = ForegroundColorSpan(colorId)
            realMessage.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvDiscount.text = realMessage
            discountBackGround.visibility = View.VISIBLE
        }
    }

    private fun applyTextColorState(textView: TextView, isSelect: Boolean) {
        textView.setTextColor(if (isSelect) selectColor else unSelectColor)
    }

    /**
     * The collection button is always marked selected and the one-ticket button unselected; no
     * path here selects the other.
     */
    private fun refreshSelectState() {
        btnBuyCollection.isSelected = true
        btnBuyOneTicket?.isSelected = false
        applyTextColorState(tvBuyCollectionName, true)
        applyTextColorState(tvBuyCollectionTips, true)
        applyTextColorState(tvCollectionTitle, true)
        discountBackGround.background =
            ContextCompat.getDrawable(context, R.drawable.bg_read_pay_volume_discount)
        btnBuyOneTicket?.let { applyTextColorState(it, false) }
        updateDiscountText()
    }

    fun setData(
        collectionName: String,
        buyCollectionTitle: String?,
        buyCollectionTips: String?,
        discountText: String?,
        buyCollectionListener: BuyCollectionListener
    ) {
        this.discountText = discountText
        this.buyCollectionListener = buyCollectionListener
        // Read before inflating because it decides which layout variant the stub loads.
        val isDetailMode = buyCollectionListener.isDetailMode()
        inflateLayout(isDetailMode)
        refreshSelectState()
        tvBuyCollectionName.text = collectionName
        tvBuyCollectionTips.text = buyCollectionTips
        tvCollectionTitle.text = buyCollectionTitle
        val isWhole = buyCollectionListener.getBuyType() == BuyType.WHOLE
        if (isWhole) {
            btnBuyCollection.setBackgroundResource(R.drawable.read_pay_whole_btn_select)
        } else {
            btnBuyCollection.setBackgroundResource(R.drawable.read_pay_volume_btn_select)
        }
        // Detail mode hides the one-ticket button, and for volume buys replaces the background set
        // above with the long variant; whole buys keep the whole background.
        if (isDetailMode) {
            btnBuyOneTicket?.visibility = View.GONE
            if (!isWhole) {
                btnBuyCollection.background =
                    ContextCompat.getDrawable(context, R.drawable.read_pay_volume_btn_selelct_long)
            }
        }
    }

    /**
     * Supplies the mode and buy type, read during setData, and receives click events.
     */
    interface BuyCollectionListener {
        fun onBtnClick(btnType: BtnType)

        fun isDetailMode(): Boolean

        fun getBuyType(): BuyType
    }

    enum class BtnType {
        BUY_COLLECTION,
        BUY_ONE_TICKET
    }

    enum class BuyType {
        VOLUME,
        WHOLE
    }
}
