/*
 * A home-feed card that shows one full-width small banner, an optional row of buttons and a title
 * bar that starts hidden. The constructors compute margins and banner width, inflate the layout,
 * then place a single banner inside the content layout. setData later fills that banner from the
 * child at the same index and shows or hides the buttons. bannerViews and dynamicViewData are
 * shared by setData and getVisiableChildList, which pairs each visible banner with the child at
 * its index. The listener is captured when setData runs, so setIView has to come first for clicks
 * to reach it.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Typeface
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.qq.ac.android.R
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.callback.DynamicViewCallback
import com.qq.ac.android.view.callback.HomeViewCallback
import com.qq.ac.android.view.dynamicview.DynamicView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.covergrid.CustomSmallBannerView

class CustomAd1r1cW100Small : HomeBaseView, DynamicView {
    private lateinit var titleLayout: View
    private lateinit var titleText: ThemeTextView
    private lateinit var titleMore: ThemeTextView
    private lateinit var barIcon: ThemeImageView
    private lateinit var contentLayout: RelativeLayout
    private lateinit var buttonLayout: CustonButtonsLayoutView

    /**
     * Margins are in pixels and set by initDimens: 0 dp on top and bottom, 12 dp on each side.
     */
    private var topMargin: Int = 0
    private var leftMargin: Int = 0
    private var rightMargin: Int = 0
    private var bottomMargin: Int = 0
    private var bannerWidth: Int = 0
    /**
     * Filled by initBanners with one banner; a banner's position in this list is the index of the
     * child it shows.
     */
    private val bannerViews = ArrayList<CustomSmallBannerView>()
    private var dynamicViewData: DynamicViewData? = null
    private var listener: HomeViewCallback? = null

    constructor(context: Context) : super(context) {
        // initDimens must come first because initBanners reads the margins and bannerWidth, and
        // initViews must come before initBanners because contentLayout is lateinit.
        initDimens()
        initViews()
        initBanners()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDimens()
        initViews()
        initBanners()
    }

    override fun unbind() {
        DynamicView.DynamicViewHelper.unbind(this)
    }

    override fun isChildVisible(childView: View): Boolean {
        return DynamicView.DynamicViewHelper.isChildVisible(this, childView)
    }

    override fun getGoneLayoutParams(): RecyclerView.LayoutParams {
        return DynamicView.DynamicViewHelper.getGoneLayoutParams(this)
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_custom_msg, this)
        titleLayout = view.findViewById(R.id.title_layout)
        titleLayout.visibility = View.GONE
        titleText = view.findViewById(R.id.title)
        titleText.setTypeface(null, Typeface.BOLD)
        titleMore = view.findViewById(R.id.title_more)
        barIcon = view.findViewById(R.id.bar_icon)
        contentLayout = view.findViewById(R.id.content_layout)
        buttonLayout = view.findViewById(R.id.button_layout)
    }

    private fun initDimens() {
        topMargin = ScreenUtil.dp2px(context, 0f)
        leftMargin = ScreenUtil.dp2px(context, 12f)
        rightMargin = ScreenUtil.dp2px(context, 12f)
        bottomMargin = ScreenUtil.dp2px(context, 0f)
        // This runs after the side margins are set, since calcBannerWidth subtracts them; for
        // example, a 1080 px screen at 3x density gives 1080 - 36 - 36 = 1008 px.
        bannerWidth = calcBannerWidth().toInt()
    }

    private fun initBanners() {
        // Clears whatever the inflated layout put in the content area, so only the new banner
        // remains.
        contentLayout.removeAllViews()
        val bannerView = CustomSmallBannerView(context)
        val params = RelativeLayout.LayoutParams(bannerWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.topMargin = topMargin
        params.leftMargin = leftMargin
        params.bottomMargin = bottomMargin
        params.rightMargin = rightMargin
        contentLayout.addView(bannerView, params)
        bannerViews.add(bannerView)
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        this.dynamicViewData = dynamicViewData
        setChildViewData(dynamicViewData.children)
        updateButtons()
    }

    override fun getData(): DynamicViewData? {
        return dynamicViewData
    }

    override fun setIView(iView: DynamicViewCallback) {
        if (iView is HomeViewCallback) {
            this.listener = iView
        }
    }

    override fun setBarTitle(resId: Int) {
        barIcon.setImageResource(resId)
    }

    private fun setChildViewData(data: ArrayList<DySubViewActionBase>?) {
        // With null or empty children, the whole card collapses through the gone layout params,
        // and the banners keep their earlier content.
        if (data == null || data.size == 0) {
            this.layoutParams = goneLayoutParams
            return
        }
        for ((index, bannerView) in bannerViews.withIndex()) {
            // Children beyond the banner count are ignored, so with one banner only the first
            // child is shown.
            if (index < data.size) {
                val dySubViewActionBase = data[index]
                var pic = ""
                if (dySubViewActionBase.view != null) {
                    // A missing pic becomes an empty string, while a missing title is passed on as
                    // null.
                    pic =  dySubViewActionBase.view?.pic?:""
                }
                bannerView.setMsg(pic, dySubViewActionBase.view?.title)
                // The click listener captures the current data, the child, its index and whatever
                // listener is set right now.
                bannerView.setOnClickListener(
                    HomeBaseView.SubViewClickListener(
                        this,
                        dynamicViewData,
                        dySubViewActionBase,
                        index,
                        listener
                    )
                )
            }

        }
    }

    private fun updateButtons() {
        // A null data, view or button list counts as zero buttons, which hides the button row.
        val buttonsSize = dynamicViewData?.view?.buttons?.size ?: 0
        if (buttonsSize != 0) {
            buttonLayout.visibility = View.VISIBLE
            buttonLayout.setButton(dynamicViewData, this, listener)
        } else {
            buttonLayout.visibility = View.GONE
        }
    }

    // The banner spans the screen width minus the side margins
    private fun calcBannerWidth(): Float {
        return (ScreenUtil.getScreenWidth() - leftMargin - rightMargin).toFloat()
    }

    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {

        val result = ArrayList<DySubViewActionBase>()
        try {
            for ((index, bannerView) in bannerViews.withIndex()) {
                if (isChildVisible(bannerView)) {

                    // get throws if there are fewer children than banners, and !! throws on a null
                    // child; the catch below swallows both and returns the children gathered so
                    // far. item_seq is set to the banner index.
                    val data = dynamicViewData?.children?.get(index)
                    data?.item_seq = index
                    result.add(data!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
