/*
 * Runs an auto-scrolling pager of lottery entries. setData builds one ChapterLotteryItem per child
 * config, or one for the config itself when it has no children, and hands the configs to
 * ItemMsgAdapter. It then jumps to a page far into a practically endless position range, where
 * positions wrap onto the item views by modulo. A Handler advances one page every 3000 ms and
 * re-arms itself. Attaching to the window starts it; detaching cancels pending messages and blocks
 * rescheduling.
 */
package com.qq.ac.android.topic.chapterlottery

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.reader.comic.data.bean.ComicViewConfResponse.AuthorEventConf

class ChapterLotteryView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attr, defStyleAttr) {
    private val scrollIntervalMs = 3000L
    private val itemViews = arrayListOf<ChapterLotteryItem>()
    private lateinit var viewPager: ChapterLotteryiVewPager
    /**
     * Lets restartAutoScroll refuse to queue messages while the view is detached.
     */
    private var handlerDetached = false
    private lateinit var itemAdapter: ItemMsgAdapter
    private lateinit var eventData: AuthorEventConf

    /**
     * Each message moves one page forward with animation and schedules the next, giving a steady
     * 3000 ms cycle.
     */
    private val autoScrollHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            restartAutoScroll()
        }
    }

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_chapter_lottery, this)
        viewPager = findViewById(ViewIds.viewpager)
        viewPager.setScanScroll(false)

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        handlerDetached = false
        restartAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handlerDetached = true
        autoScrollHandler.removeMessages(0)
    }

    private fun restartAutoScroll() {
        if (handlerDetached) {
            return
        }
        // Clearing first keeps at most one pending message, so calls from both setData and
        // onAttachedToWindow do not speed up scrolling.
        autoScrollHandler.removeMessages(0)
        autoScrollHandler.sendEmptyMessageDelayed(0, scrollIntervalMs)
    }

    fun setData(authorEventConf: AuthorEventConf) {
        this.eventData = authorEventConf
        // A config without children is shown as a single page of itself
        if (eventData.children?.size ?: 0 == 0) {
            eventData.children = arrayListOf()
            eventData.children.add(authorEventConf)
        }
        for (child: AuthorEventConf in eventData.children) {
            itemViews.add(ChapterLotteryItem(context).apply {
                setData(child)
            })
        }
        itemAdapter = ItemMsgAdapter()
        viewPager.setAdapter(itemAdapter)

        itemAdapter.setItems(eventData.children)
        // Start far into the virtual page range so the pager can scroll in both directions
        viewPager.setCurrentItem(eventData.children.size * 1000, false)
        restartAutoScroll()
    }


    inner class ItemMsgAdapter : PagerAdapter() {
        private val items: MutableList<AuthorEventConf> = mutableListOf()
        override fun getCount(): Int {
            // One item gives a single page; any other size gives Integer.MAX_VALUE virtual pages
            // for endless scrolling.
            return if (items.size != 1) Integer.MAX_VALUE else 1
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj;
        }

        fun setItems(list: List<AuthorEventConf>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Virtual pages share views by position modulo count. With 2 items, positions 2000 and
            // 2002 both map to index 0, so a view that is already attached is not added again.
            val view: View = itemViews[position % itemViews.size]
            if (view.parent == null) {
                container.addView(view)
            }
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // A view shared with the current page stays attached.
            if (obj !== itemViews[viewPager.currentItem % itemViews.size]) {
                container.removeView(obj as ChapterLotteryItem)
            }
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes notifyDataSetChanged drop and re-create every page.
            return POSITION_NONE;
        }
    }
}
