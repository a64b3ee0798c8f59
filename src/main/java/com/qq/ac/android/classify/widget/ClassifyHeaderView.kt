/*
 * Builds a filter header for a classify screen from one inflated layout, binding seven
 * RecyclerViews to one adapter each and keying those adapters by ClassifyType so clicks and
 * selections can be routed by type. setData always fills the tag and hot lists, and fills the
 * other five only while filtering is supported, so setSupportFilterType should run before setData.
 * The expand section is driven by toggle, which flips the private expanded flag and swaps label,
 * arrow and visibility. The click on the expand button itself is handed to a caller-supplied
 * listener. The brand title is padded to one column of the 7-column grid and recolored as the
 * brand selection changes.
 */
package com.qq.ac.android.classify.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.bean.httpresponse.ClassifyTypeResponse
import com.qq.ac.android.classify.adapter.ClassifyBaseTypeAdapter
import com.qq.ac.android.classify.adapter.ClassifyBaseTypeHolder
import com.qq.ac.android.classify.adapter.ClassifyBrandTypeAdapter
import com.qq.ac.android.classify.adapter.ClassifyCustomTypeAdapter
import com.qq.ac.android.classify.adapter.ClassifyTagTypeAdapter
import com.qq.ac.android.classify.adapter.ClassifyTypeAdapter
import com.qq.ac.android.classify.data.ClassifyType
import com.qq.ac.android.ColorRes
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.LayoutRes
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.utils.ThemeColors
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.ClassifyIndicatorView

class ClassifyHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val tagList: RecyclerView
    private val hotList: RecyclerView
    private val finishList: RecyclerView
    private val payList: RecyclerView
    private val nationList: RecyclerView
    private val brandList: RecyclerView
    private val customList: RecyclerView
    private val brandTitle: TextView
    private val expandButton: LinearLayout
    private val expandLayout: ViewGroup
    private val expandText: TextView
    private val expandImage: ImageView
    private val customLayout: LinearLayout
    private val indicatorView: ClassifyIndicatorView

    private val tagAdapter: ClassifyTagTypeAdapter
    private val hotAdapter: ClassifyTypeAdapter
    private val finishAdapter: ClassifyTypeAdapter
    private val payAdapter: ClassifyTypeAdapter
    private val nationAdapter: ClassifyTypeAdapter
    private val brandAdapter: ClassifyBrandTypeAdapter
    private val customAdapter: ClassifyCustomTypeAdapter

    /**
     * Holds one entry for each of the seven ClassifyType values registered in init;
     * setItemClickListener and setSelectedIndex reach the adapters only through this map.
     */
    private val adapterMap = HashMap<ClassifyType, ClassifyBaseTypeAdapter<out ClassifyBaseTypeHolder>>()
    /**
     * Read-only view of the private expanded flag, which only setExpand changes.
     */
    val isExpanded: Boolean
        get() = expanded

    private var expanded = false
    private var supportFilter = true
    /**
     * Captured during construction, before setData can replace the bottom padding, so the
     * visible-custom-row branch can restore the layout's own value.
     */
    private val defaultPaddingBottom = paddingBottom

    init {
        LayoutInflater.from(context).inflate(LayoutRes.layout_classify_head, this, true)
        tagList = findViewById(ViewIds.tag_list)
        hotList = findViewById(ViewIds.hot_list)
        finishList = findViewById(ViewIds.finish_list)
        payList = findViewById(ViewIds.pay_list)
        nationList = findViewById(ViewIds.nation_list)
        brandList = findViewById(ViewIds.brand_list)
        customList = findViewById(ViewIds.type_list_custom)
        brandTitle = findViewById(ViewIds.brand_title)
        expandButton = findViewById(ViewIds.expand_button)
        expandLayout = findViewById(ViewIds.expand_layout)
        expandText = findViewById(ViewIds.tv_expand)
        expandImage = findViewById(ViewIds.img_expand)
        customLayout = findViewById(ViewIds.custom_layout)
        indicatorView = findViewById(ViewIds.classify_indicator)

        tagAdapter = ClassifyTagTypeAdapter(indicatorView)
        hotAdapter = ClassifyTypeAdapter(ClassifyType.HOT)
        finishAdapter = ClassifyTypeAdapter(ClassifyType.FINISH)
        payAdapter = ClassifyTypeAdapter(ClassifyType.PAY)
        nationAdapter = ClassifyTypeAdapter(ClassifyType.NATION)
        brandAdapter = ClassifyBrandTypeAdapter()
        customAdapter = ClassifyCustomTypeAdapter()

        adapterMap[ClassifyType.TAG] = tagAdapter
        adapterMap[ClassifyType.HOT] = hotAdapter
        adapterMap[ClassifyType.FINISH] = finishAdapter
        adapterMap[ClassifyType.PAY] = payAdapter
        adapterMap[ClassifyType.NATION] = nationAdapter
        adapterMap[ClassifyType.BRAND] = brandAdapter
        adapterMap[ClassifyType.CUSTOM] = customAdapter

        // The column count 7 here is the same one used below for the custom list padding and the
        // brand title width, so all three stay aligned.
        val tagLayoutManager = TabLayoutManager(context, 7, tagList)
        val margin = resources.getDimensionPixelSize(DimenRes.classify_tag_row_margin_top)
        // Vertical gap between the rows of the tag grid
        tagList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Applied to every item, including those in the first row, so the grid also starts
                // one margin below its top edge.
                outRect.top = margin
            }
        })
        tagList.layoutManager = tagLayoutManager
        tagList.adapter = tagAdapter
        setupRecyclerView(finishList, finishAdapter)
        setupRecyclerView(hotList, hotAdapter)
        setupRecyclerView(payList, payAdapter)
        setupRecyclerView(nationList, nationAdapter)
        setupRecyclerView(brandList, brandAdapter)
        val space = ScreenUtils.dpToPxWithContext(context, 16f)
        // Horizontal gap between the custom condition items
        customList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Added after every item, including the last, so the list ends with one extra 16dp
                // gap.
                outRect.right = space
            }
        })
        // Align the custom list with the 7-column tag grid
        val count = 7
        // One column width is the screen width minus a half spacing on each side, split into 7;
        // for example, a 1080px screen with a 24px spacing gives (1080 - 48) / 7 ≈ 147.4px.
        val width = (ScreenUtils.getScreenWidth() - resources.getDimension(DimenRes.half_normal_pacing) * 2) * 1.0f / count
        // Side spacing plus half the slack between a column and a tag, so the first custom item
        // starts where a centered tag would; with a 120px tag this is 24 + 13.7 = 37.7, truncated
        // to 37.
        val padding = (resources.getDimension(DimenRes.half_normal_pacing) + (width - resources.getDimension(DimenRes.classify_tag_width)) / 2).toInt()
        customList.setPadding(padding, customList.paddingTop, padding, customList.paddingBottom)
        customList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        customList.adapter = customAdapter

        initBrandTitle()
    }

    fun setData(response: ClassifyTypeResponse) {
        // A null data block or a null list becomes an empty list, so the adapter is cleared
        // instead of keeping old items.
        val tagTitleList = response.data?.tagList ?: ArrayList()
        tagAdapter.setData(tagTitleList)

        val hotTitleList = response.data?.hotCondition ?: ArrayList()
        hotAdapter.setData(hotTitleList)

        // When filtering is off, the five filter adapters, the custom row visibility and the
        // bottom padding keep whatever state they had before.
        if (supportFilter) {
            val finishTitleList = response.data?.finishCondition ?: ArrayList()
            finishAdapter.setData(finishTitleList)
            val payTitleList = response.data?.payCondition ?: ArrayList()
            payAdapter.setData(payTitleList)
            val nationTitleList = response.data?.nationCondition ?: ArrayList()
            nationAdapter.setData(nationTitleList)
            val brandTitleList = response.data?.brandCondition ?: ArrayList()
            brandAdapter.setData(brandTitleList)
            val customTitleList = response.data?.customCondition ?: ArrayList()
            customAdapter.setData(customTitleList)

            val customCondition = response.data?.customCondition
            // The check is true when data is null, when customCondition is null (the safe call
            // yields null, which is not false) or when it is empty.
            if (response.data == null || customCondition?.isEmpty() != false) {
                customLayout.visibility = View.GONE
                // The bottom padding is set when the row is hidden. The visible branch restores
                // the original bottom padding.
                setPadding(paddingLeft, paddingTop, paddingRight, resources.getDimensionPixelSize(DimenRes.classify_custom_margin_top))
            } else {
                customLayout.visibility = View.VISIBLE
                setPadding(paddingLeft, paddingTop, paddingRight, defaultPaddingBottom)
            }
        }
    }

    fun setItemClickListener(itemClickListener: ClassifyBaseTypeAdapter.OnTypeItemClickListener) {
        // Sets the listener on all seven adapters; the brand title click also depends on this,
        // because it reads brandAdapter's listener.
        for (iterator in adapterMap) {
            iterator.value.itemClickListener = itemClickListener
        }
    }

    fun setOnExpandClickListener(listener: OnClickListener) {
        expandButton.setOnClickListener(listener)
    }

    fun setSelectedIndex(type: ClassifyType, index: Int) {
        // The type must have an adapter in adapterMap, or the non-null assertion throws.
        adapterMap[type]!!.setSelectedPosition(index)
    }

    fun setSupportFilterType(support: Boolean) {
        supportFilter = support
        // Only hides the button; an already expanded section stays visible and data already loaded
        // is kept.
        expandButton.visibility = if (support) View.VISIBLE else View.GONE
    }

    fun toggle() {
        setExpand(!expanded)
    }

    private fun initBrandTitle() {
        val spaceWidth = (ScreenUtils.getScreenWidth() - resources.getDimension(DimenRes.half_normal_pacing) * 2) * 1.0f / 7
        // Half the space left after the title text in one column, for example (147.4 - 60) / 2 ≈
        // 43px per side; the text is measured once here, so later text changes keep the old
        // padding.
        val titlePadding = (spaceWidth - brandTitle.paint.measureText(brandTitle.text.toString())) / 2
        brandTitle.setPadding(titlePadding.toInt(), brandTitle.paddingTop, titlePadding.toInt(), brandTitle.paddingBottom)
        brandTitle.setOnClickListener {
            // Does nothing until a listener is set, then reports the title click as brand position
            // 0.
            brandAdapter.itemClickListener?.run {
                onItemClick(brandTitle, ClassifyType.BRAND, 0)
            }
        }
        // Keeps the title color in step with the brand list, so the title looks selected exactly
        // when position 0 is selected.
        brandAdapter.setSelectionListener { _, position ->
            setBrandTitleState(position == 0)
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView, adapter: ClassifyTypeAdapter) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    private fun setBrandTitleState(isUnlimitedBrand: Boolean) {
        if (isUnlimitedBrand) {
            brandTitle.setTextColor(ContextCompat.getColor(context, ColorRes.text_color_orange))
        } else {
            // The color for the unselected title comes from ThemeColors.getTextColor3 instead of a
            // fixed resource.
            brandTitle.setTextColor(ContextCompat.getColor(context, ThemeColors.getTextColor3()))
        }
    }

    /**
     * Until the first toggle, the section's look comes from the inflated layout rather than from
     * here, while expanded starts as false.
     */
    private fun setExpand(isExpand: Boolean) {
        if (isExpand) {
            expandLayout.visibility = View.VISIBLE
            expandText.text = resources.getString(StringResourceIds.classify_collapsed)
            expandImage.setImageResource(DrawableRes.classify_arrow_collapsed)
        } else {
            expandLayout.visibility = View.GONE
            expandText.text = resources.getString(StringResourceIds.classify_expanded)
            expandImage.setImageResource(DrawableRes.classify_arrow_expanded)
        }
        // Stored after the views are updated, so isExpanded reports the state that was just
        // applied.
        this.expanded = isExpand
    }
}
