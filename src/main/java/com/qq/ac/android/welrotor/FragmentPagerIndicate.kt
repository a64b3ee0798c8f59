/*
 * Draws a horizontal row of title tabs kept in step with an AutoHeightViewPager. setIndicates
 * builds one Item per title and makes each click jump the pager to that page without animation.
 * The pager's page-selected callback then calls selectItem, which marks the matching tab active
 * and the rest normal. bindViewPager applies defaultIndex only to tabs that already exist, and
 * setIndicates always activates the first tab, so setIndicates must come first.
 */
package com.qq.ac.android.welrotor

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.R

class FragmentPagerIndicate : LinearLayout {

    private var viewPager: AutoHeightViewPager? = null

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
    }

    /**
     * A null pager is stored as is and gets no listener, but defaultIndex is still applied to the
     * tabs. Each call adds another listener to the pager.
     */
    fun bindViewPager(viewPager: AutoHeightViewPager?, defaultIndex: Int) {
        this.viewPager = viewPager
        this.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                selectItem(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        selectItem(defaultIndex)
    }

    private fun selectItem(index: Int) {
        (0..childCount).forEach {
            val item = getChildAt(it) as? FragmentPagerIndicate.Item
            if (it == index) {
                item?.setState(Item.STATE_ACTIVE)
            } else {
                item?.setState(Item.STATE_NORMAL)
            }
        }
    }

    /**
     * Replaces all existing tabs. titleMargin goes only between tabs, so with three titles the
     * first two get the right margin and the last gets none.
     */
    fun setIndicates(titleMargin: Int, vararg titles: CharSequence) {
        removeAllViews()
        titles.forEachIndexed { index, indicate ->
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            if (index != titles.size - 1) {
                layoutParams.rightMargin = titleMargin
            }
            val item = Item(context)
            item.setText(indicate)
            if (index == 0) {
                item.setState(Item.STATE_ACTIVE)
            } else {
                item.setState(Item.STATE_NORMAL)
            }
            item.setOnClickListener {
                // Each listener captures its own tab's index, so clicking the third tab selects
                // page 2.
                it.onItemClick(index)
            }
            addView(item, layoutParams)
        }
    }

    /**
     * Does nothing until bindViewPager has stored a pager.
     */
    private fun View.onItemClick(index: Int) {
        viewPager?.setCurrentItem(index, false)
    }

    /**
     * One tab: a vertical layout inflated from layout_item_fragment_indicate, holding a title and
     * an icon that is shown only while the tab is active. All three constructors do the same
     * setup, so titleView and iconView are ready before setText or setState is called.
     */
    class Item : LinearLayout {

        companion object {
            const val STATE_NORMAL = 0x01
            const val STATE_ACTIVE = 0x00
        }

        /**
         * Limits setState arguments to the two constants through source-only checking; it has no
         * runtime effect.
         */
        @IntDef(value = [STATE_ACTIVE, STATE_NORMAL])
        @Retention(AnnotationRetention.SOURCE)
        annotation class STATE

        private lateinit var titleView: TextView
        private lateinit var iconView: ImageView

        constructor(context: Context) : super(context) {
            orientation = VERTICAL
            LayoutInflater.from(context).inflate(R.layout.layout_item_fragment_indicate, this)
            titleView = findViewById(R.id.txt)
            iconView = findViewById(R.id.icon)
        }

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            orientation = VERTICAL
            LayoutInflater.from(context).inflate(R.layout.layout_item_fragment_indicate, this)
            titleView = findViewById(R.id.txt)
            iconView = findViewById(R.id.icon)
        }

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            orientation = VERTICAL
            LayoutInflater.from(context).inflate(R.layout.layout_item_fragment_indicate, this)
            titleView = findViewById(R.id.txt)
            iconView = findViewById(R.id.icon)
        }

        fun setText(string: CharSequence?) {
            titleView.text = string
        }

        @Suppress("DEPRECATION")
        fun setState(@STATE state: Int) {
            when (state) {
                STATE_ACTIVE -> {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        titleView.setTextColor(resources.getColor(R.color.white,null))
                    } else {
                        titleView.setTextColor(resources.getColor(R.color.white))
                    }
                    iconView.visibility = View.VISIBLE
                }
                STATE_NORMAL -> {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        titleView.setTextColor(resources.getColor(R.color.transwhite_60,null))
                    } else {
                        titleView.setTextColor(resources.getColor(R.color.transwhite_60))
                    }
                    iconView.visibility = View.INVISIBLE
                }
            }
        }
    }
}
