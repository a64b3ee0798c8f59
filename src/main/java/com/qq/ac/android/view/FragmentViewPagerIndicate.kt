/*
 * Builds a horizontal row of tab items, one per title, and keeps the selected item in step with a
 * ViewPager. setIndicates rebuilds the children and marks the first one selected. Tapping an item
 * asks the pager to jump to that page, and the listener added by bindViewPager then moves the
 * highlight. Each child's index equals its page index, since setIndicates adds only one Item per
 * title, in order. Each Item shows a title and a Lottie icon, which setState colors and shows or
 * hides.
 */
package com.qq.ac.android.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.viewpager.widget.ViewPager
import app.resource4.ColorResources
import resource.LayoutIds
import resource.ViewIds
import com.airbnb.lottie.LottieAnimationView

class FragmentViewPagerIndicate : LinearLayout {
    /**
     * Read at click time, so bindViewPager may run before or after setIndicates; while it is null,
     * taps do nothing.
     */
    var mViewPager: ViewPager? = null

    constructor(context: Context): super(context){
        orientation = LinearLayout.HORIZONTAL
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        orientation = LinearLayout.HORIZONTAL
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        orientation = LinearLayout.HORIZONTAL
    }

    /**
     * Marks the child at index as selected and every other Item as deselected; children that
     * aren't Item are skipped.
     */
    private fun updateSelection(index: Int){
        for(i in 0..childCount){
            val child = getChildAt(i)
            if(child is Item){
                if(i == index){
                    child.setState(Item.STATE_SELECT)
                }else{
                    child.setState(Item.STATE_DESELECT)
                }
            }
        }
    }

    /**
     * Each call adds another listener and earlier ones stay attached; initSelection is highlighted
     * at once, without moving the pager.
     */
    fun bindViewPager(viewPager: ViewPager?, initSelection: Int){
        this.mViewPager = viewPager
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                updateSelection(position)
            }

        })
        updateSelection(initSelection)
    }

    fun setIndicates(titleMargin: Int, vararg titles: CharSequence){
        // All children are replaced; with no titles the range 0..-1 is empty and the row is left
        // empty. Selection starts at index 0 whatever page the pager is showing.
        removeAllViews()
        for(i in 0..(titles.size - 1)){
            val title = titles[i]
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            // The margin goes only between items, never after the last one.
            if(i != titles.size - 1) {
                layoutParams.rightMargin = titleMargin
            }
            val child = Item(context)
            child.setText(title)
            if(i == 0){
                child.setState(Item.STATE_SELECT)
            }else{
                child.setState(Item.STATE_DESELECT)
            }
            child.setOnClickListener {
                // Jumps without smooth scrolling; the highlight is not changed here but follows
                // onPageSelected from the bound pager.
                mViewPager?.setCurrentItem(i, false)
            }
            addView(child, layoutParams)
        }
    }

    class Item : LinearLayout {
        private val titleView: TextView
        private val iconView: LottieAnimationView

        companion object{
            const val STATE_SELECT = 0
            const val STATE_DESELECT = 1
        }

        /**
         * Source-retention IntDef, so only lint checks setState arguments; nothing is checked at
         * runtime.
         */
        @IntDef(Item.STATE_SELECT, Item.STATE_DESELECT)
        @Retention(AnnotationRetention.SOURCE)
        annotation class STATE;

        constructor(context: Context): super(context)
        constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)
        /**
         * Runs for every constructor before its body, so titleView and iconView are always set.
         */
        init {
            orientation = VERTICAL
            LayoutInflater.from(context).inflate(LayoutIds.item_fragment_indicate, this)
            titleView = findViewById(ViewIds.txt)
            iconView = findViewById(ViewIds.icon)
        }

        /**
         * Values other than the two constants change nothing, and selecting an item again replays
         * its icon animation.
         */
        fun setState(@STATE state: Int){
            when(state){
                STATE_DESELECT -> {
                    // getColor(int, Theme) exists only from API 23; older devices use the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        titleView.setTextColor(resources.getColor(ColorResources.text_color_9, null))
                    } else {
                        titleView.setTextColor(resources.getColor(ColorResources.text_color_9))
                    }
                    iconView.visibility = View.INVISIBLE
                }
                STATE_SELECT -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        titleView.setTextColor(resources.getColor(ColorResources.text_color_3, null))
                    } else {
                        titleView.setTextColor(resources.getColor(ColorResources.text_color_3))
                    }
                    iconView.visibility = View.VISIBLE
                    iconView.playAnimation()
                }
            }
        }

        fun setText(text: CharSequence?) {
            titleView.text = text
        }
    }
}
