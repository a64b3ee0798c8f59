/*
 * Renders a feed child tile with a rounded picture, a title and a description taken from a
 * DySubViewActionBase. setData stores the item, fills both texts, picks a picture frame size from
 * the action name, loads the image, and then installs the stored click listener.
 * setChildClickListener only records the listener, so it has to be called before setData for the
 * listener to reach the view.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class CustomFeedsChildView : ConstraintLayout {

    /**
     * These sizes are converted to pixels once for the class. The anim frame is 86x50 dp (wider
     * than tall), while the default frame is 50x66 dp (taller than wide).
     */
    companion object {
        private val defaultWidth = ScreenUtils.dpToPx(50F)
        private val defaultHeight = ScreenUtils.dpToPx(66F)
        private val animWidth = ScreenUtils.dpToPx(86F)
        private val animHeight = ScreenUtils.dpToPx(50F)
    }

    private lateinit var picView: RoundImageView
    private lateinit var titleView: TextView
    private lateinit var descView: TextView

    private var data: DySubViewActionBase? = null
    private var childClickListener: View.OnClickListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The init block runs for both constructors, so the layout is always inflated and the views
     * found before any data arrives.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutRes2.view_custom_feeds_child, this)
        picView = findViewById(ViewIds.pic)
        titleView = findViewById(ViewIds.title)
        descView = findViewById(ViewIds.desc)

        picView.setBorderRadiusInDP(4)
    }

    private fun bindClickListener() {
        // Applies whatever listener was stored when setData ran. A later setChildClickListener
        // call has no effect until setData is called again.
        setOnClickListener(this.childClickListener)
    }

    private fun bindPicture() {
        // Actions named with "anim" get the wider picture frame
        if (data?.action?.name?.contains("anim") == true) {
            applyAnimSize()
        } else {
            applyDefaultSize()
        }
        // The load runs even when the item or its pic is null.
        ImageLoader2.getInstance().load(context, data?.view?.pic, picView)
    }

    private fun applyAnimSize() {
        // The existing params, which inflation into this layout has set, are changed in place and
        // then assigned back so the view lays out again at the new size.
        picView.layoutParams.apply {
            width = animWidth
            height = animHeight
        }.let {
            picView.layoutParams = it
        }
    }

    private fun applyDefaultSize() {
        picView.layoutParams.apply {
            width = defaultWidth
            height = defaultHeight
        }.let {
            picView.layoutParams = it
        }
    }

    fun setChildClickListener(listener: View.OnClickListener) {
        this.childClickListener = listener
    }

    /**
     * A null item leaves both texts null and the picture at its default size.
     */
    fun setData(childData: DySubViewActionBase?) {
        this.data = childData
        titleView.text = childData?.view?.title
        descView.text = childData?.view?.description
        bindPicture()
        bindClickListener()
    }
}
