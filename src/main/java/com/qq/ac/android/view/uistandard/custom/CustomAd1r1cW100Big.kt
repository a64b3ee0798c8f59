/*
 * Shows a section as one full-width banner with its title bar hidden, plus an optional row of
 * buttons. The constructors compute margins and the banner width, inflate the layout, then add the
 * banner under content_layout. setData pairs each entry in banners with the child at the same
 * index: extra children are ignored, and banners with no child stay unbound. getVisiableChildList
 * uses the same index pairing and reports the children whose banner counts as visible.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.qq.ac.android.R
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.callback.HomeViewCallback
import com.qq.ac.android.view.callback.DynamicViewCallback
import com.qq.ac.android.view.dynamicview.DynamicView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.covergrid.CustomBigBannerView

import java.util.ArrayList

class CustomAd1r1cW100Big : HomeBaseView, DynamicView {
    private lateinit var titleLayout: View
    private lateinit var titleView: ThemeTextView
    private lateinit var titleMoreView: ThemeTextView
    private lateinit var barIcon: ThemeImageView
    private lateinit var contentLayout: RelativeLayout
    private lateinit var buttonLayout: CustonButtonsLayoutView
    private var topMargin = 0
    private var leftMargin = 0
    private var rightMargin = 0
    private var bottomMargin = 0
    private var itemWidth = 0
    /**
     * Entry i is bound to children[i]; the constructors add one banner.
     */
    private val banners = ArrayList<CustomBigBannerView>()
    private var viewData: DynamicViewData? = null
    private var viewCallback: HomeViewCallback? = null

    constructor(context: Context) : super(context) {
        initDimens()
        initViews()
        addBanner()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDimens()
        initViews()
        addBanner()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_custom_msg, this)
        titleLayout = view.findViewById(R.id.title_layout)
        // The title area stays hidden, and setData never binds a title.
        titleLayout.visibility = View.GONE
        titleView = view.findViewById(R.id.title) as ThemeTextView
        titleView.setTypeface(null, Typeface.BOLD)
        titleMoreView = view.findViewById(R.id.title_more) as ThemeTextView
        barIcon = view.findViewById(R.id.bar_icon) as ThemeImageView
        contentLayout = view.findViewById(R.id.content_layout) as RelativeLayout
        buttonLayout = view.findViewById(R.id.button_layout) as CustonButtonsLayoutView
    }

    private fun initDimens() {
        topMargin = ScreenUtil.dpToPx(context, 0f)
        leftMargin = ScreenUtil.dpToPx(context, 12f)
        rightMargin = ScreenUtil.dpToPx(context, 12f)
        bottomMargin = ScreenUtil.dpToPx(context, 0f)
        // Must follow the margin assignments above, since computeItemWidth subtracts them.
        itemWidth = computeItemWidth().toInt()
    }

    private fun addBanner() {
        // Clears content_layout before the banner is added, so the banner is its only child.
        contentLayout.removeAllViews()
        val banner = CustomBigBannerView(context)
        val params = RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = topMargin
        params.leftMargin = leftMargin
        params.bottomMargin = bottomMargin
        params.rightMargin = rightMargin
        contentLayout.addView(banner, params)
        banners.add(banner)
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        viewData = dynamicViewData
        setChildViewData(viewData?.children)
        bindButtons()
    }

    override fun getData(): DynamicViewData? {
        return viewData
    }

    override fun setIView(iView: DynamicViewCallback) {
        if (iView is HomeViewCallback) {
            viewCallback = iView
        }
    }

    override fun setBarTitle(drawable: Int) {
        barIcon.setImageResource(drawable)
    }

    private fun setChildViewData(viewAdapterData: ArrayList<DySubViewActionBase>?) {
        // With null or empty children the whole view takes the gone layout params, and the banners
        // keep their earlier content.
        if (viewAdapterData == null || viewAdapterData.size == 0) {
            this.layoutParams = getGoneLayoutParams()
            return
        }
        var index = 0
        for (viewTemp in banners) {
            // Banners beyond the number of children are skipped here but still advance the index.
            if (index < viewAdapterData.size) {
                val obj = viewAdapterData.get(index)
                viewTemp.setMsg(obj.view?.pic ?: "", obj.view?.title)
                // viewData was assigned just before this call, so the listener gets this section's
                // data, the child and its index.
                if (viewData != null) {
                    viewTemp.setOnClickListener(SubViewClickListener(this, viewData!!, obj, index, viewCallback))
                }
            }
            index++
        }
    }

    private fun bindButtons() {
        if (viewData?.view?.buttons == null || viewData?.view?.buttons?.size ?: 0 == 0) {
            buttonLayout.visibility = View.GONE
        } else {
            buttonLayout.visibility = View.VISIBLE
            buttonLayout.setButton(viewData, this, viewCallback)
        }
    }

    /**
     * Screen width minus both side margins, e.g. 1080px with 12dp = 36px each side at 3x density
     * gives 1008px.
     */
    private fun computeItemWidth(): Float {
        return (ScreenUtil.getScreenWidth() - leftMargin - rightMargin).toFloat()
    }

    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val list = ArrayList<DySubViewActionBase>()
        try {
            var index = 0
            for (viewTemp in banners) {
                // The index follows the banner order, so it names the child that banner was bound
                // to; an out-of-range index is caught below and the list built so far is returned.
                if (isViewVisible(viewTemp)) {
                    viewData?.children!![index].itemSeq = index
                    list.add(viewData?.children!![index])
                }
                index++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list
    }

}
