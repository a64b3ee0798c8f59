/*
 * Shows a horizontally scrolling row of module pages for one search item and triggers their
 * exposure checks as they scroll into view. onBindViewHolder posts setupData, which clears the
 * container, adds the first module at once, the second 50ms later and all the rest 100ms after
 * that. This lets the first page appear before the rest are built. A boundItem identity check both
 * skips rebinding the same item and stops delayed batches from an earlier item adding to a holder
 * that has since been rebound. After the last batch, and whenever the scroll moves at least 50px
 * from the last checked position, every page view runs checkAndReportPageMod.
 */
package com.qq.ac.android.search.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.search.bean.UserSearchMultiModuleItem
import com.qq.ac.android.search.view.InterceptHorizontalScrollView
import com.qq.ac.android.search.view.SearchModulePageView
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.log.LogsManager

/**
 * 横向多模块 Delegate
 * 支持多个子模块横向平铺展示
 */
class UserSearchMultiModuleDelegate : ItemViewDelegate<UserSearchMultiModuleItem, UserSearchMultiModuleDelegate.MultiModuleViewHolder>() {

    class MultiModuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The layout root itself must be an InterceptHorizontalScrollView; the cast throws
         * otherwise.
         */
        private val scrollView: InterceptHorizontalScrollView = itemView as InterceptHorizontalScrollView
        private val modulesContainer: LinearLayout = itemView.findViewById(ViewIds.modules_container)
        /**
         * Holds the added page views in insertion order, matching the container's children;
         * visibility checks iterate this list.
         */
        private val pageViews = mutableListOf<SearchModulePageView>()
        /**
         * setupData returns early for the item already bound, so its modules are not added twice.
         */
        private var boundItem: UserSearchMultiModuleItem? = null

        // 滚动相关
        private var lastScrollX: Int = 0
        /**
         * Scroll position at the last visibility check. For example: checked at 0, scrolling to 30
         * does nothing; 60 gives delta 60, which triggers a check and stores 60; going back to 20
         * gives delta 40 and does not.
         */
        private var lastCheckedScrollX: Int = 0

        init {
            // 监听水平滚动事件
            scrollView.setOnScrollChangeListener(object : InterceptHorizontalScrollView.OnScrollChangeListener {
                override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    // Comparing with lastScrollX filters out callbacks where only the vertical
                    // offset changed.
                    if (scrollX != lastScrollX) {
                        lastScrollX = scrollX

                        // 检查滚动距离是否超过阈值（50px）
                        val scrollDelta = kotlin.math.abs(scrollX - lastCheckedScrollX)
                        if (scrollDelta >= 50) {
                            LogUtil.debug("MultiModuleViewHolder", "Scroll distance=$scrollDelta, checking visibility")
                            lastCheckedScrollX = scrollX
                            checkAllPageViewsVisibility()
                        }
                    }
                }
            })

            // 初始检查可见性
            scrollView.post {
                // This iterates whatever pageViews holds when the post runs; setupData schedules
                // its own checks after adding modules.
                checkAllPageViewsVisibility()
            }
        }

        /**
         * 添加单个子模块视图
         * @param base 模块数据
         * @param modId 模块 id
         * @param index 模块序号，非首个模块设置左边距
         * @param marginStart 非首个组件的左边距
         */
        private fun addModuleView(base: DySubViewActionBase, modId: String?, index: Int, marginStart: Int) {
            val context = itemView.context

            val pageView = SearchModulePageView(context)
            pageView.setModuleData(base, modId)

            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Only modules after the first get the gap; for example, three modules give margins on
            // the second and third.
            if (index > 0) {
                layoutParams.marginStart = marginStart
            }
            modulesContainer.addView(pageView, layoutParams)
            pageViews.add(pageView)
        }

        /**
         * 检查所有页面视图的可见性（用于滚动上报）
         */
        private fun checkAllPageViewsVisibility() {
            LogUtil.debug("MultiModuleViewHolder", "checkAllPageViewsVisibility: pageViews count=${pageViews.size}")
            pageViews.forEach { pageView ->
                pageView.checkAndReportPageMod()
            }
        }

        fun setupData(item: UserSearchMultiModuleItem) {
            // Identity, not equality: an equal but distinct item object is rebuilt from scratch.
            if (boundItem === item) {
                LogUtil.warn("MultiModuleViewHolder", "setupData already called, skipping")
                return
            }
            boundItem = item
            val startTime = System.currentTimeMillis()
            LogsManager.debug("MultiModuleViewHolder", "setupData start, modules count=${item.modules.size}")
            // Each run for a new item resets the container and scroll bookkeeping.
            modulesContainer.removeAllViews()
            pageViews.clear()
            lastScrollX = 0
            lastCheckedScrollX = 0

            // 12dp in pixels, used as the gap between neighbouring modules.
            val flexRadius5 = ScreenUtils.dpToPxWithContext(itemView.context, 12f)

            if (item.modules.isNotEmpty()) {
                // 首次需要先渲染第一个
                addModuleView(item.modules.first(), item.modId, 0, flexRadius5)
                LogsManager.debug("MultiModuleViewHolder", "setupData first module rendered, duration=${System.currentTimeMillis() - startTime}ms")

                if (item.modules.size > 1) {
                    // 延迟添加第2个组件
                    scrollView.postDelayed({
                        // If the holder was bound to another item during the 50ms delay, this
                        // batch does nothing, so the old item's modules never land in the new
                        // item's container.
                        if (boundItem !== item) return@postDelayed
                        val batchStart = System.currentTimeMillis()

                        // 添加第2个组件
                        addModuleView(item.modules[1], item.modId, 1, flexRadius5)
                        LogUtil.debug("MultiModuleViewHolder", "setupData second module rendered, duration=${System.currentTimeMillis() - batchStart}ms")

                        // 如果还有更多组件，继续延迟添加
                        if (item.modules.size > 2) {
                            scrollView.postDelayed({
                                if (boundItem !== item) return@postDelayed
                                val secondBatchStart = System.currentTimeMillis()
                                // 获取剩余需要添加的 items（从索引2开始）
                                val remainingItems = item.modules.drop(2)
                                // Offsetting by 2 keeps each module's original position so the
                                // margin rule still applies; for example, five modules add indices
                                // 2, 3 and 4 here.
                                remainingItems.forEachIndexed { index, subBase ->
                                    addModuleView(subBase, item.modId, index + 2, flexRadius5)
                                }
                                LogsManager.debug("MultiModuleViewHolder", "setupData third batch (${remainingItems.size} modules) rendered, duration=${System.currentTimeMillis() - secondBatchStart}ms, total=${System.currentTimeMillis() - startTime}ms")

                                // 初始检查可见性
                                scrollView.post {
                                    // Posting lets the new views be laid out before their
                                    // visibility is checked.
                                    checkAllPageViewsVisibility()
                                }
                            }, 100) // 第3个及以后的组件延迟100ms再添加
                        } else {
                            // 初始检查可见性
                            scrollView.post {
                                checkAllPageViewsVisibility()
                            }
                        }
                    }, 50) // 第2个组件延迟50ms再添加
                } else {
                    // 只有1个组件时，初始检查可见性
                    scrollView.post {
                        checkAllPageViewsVisibility()
                    }
                }
            }

            // The duration covers only the synchronous first module; the delayed batches log their
            // own timings.
            LogUtil.debug("MultiModuleViewHolder", "setupData initial render completed, duration=${System.currentTimeMillis() - startTime}ms")
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): MultiModuleViewHolder {
        val itemView = LayoutInflater.from(context).inflate(
            LayoutRes2.layout_search_multi_module, parent, false
        )
        return MultiModuleViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MultiModuleViewHolder, item: UserSearchMultiModuleItem) {
        // 延迟到下一次消息循环执行数据设置
        holder.itemView.post {
            LogsManager.debug("UserSearchMultiModule", "onBindViewHolder async setup, modules count=${item.modules.size}")
            // Posting defers the work. If the holder is bound twice before the posts run, both run
            // in order and the later item's modules remain, because setupData clears the container
            // for each new item.
            holder.setupData(item)
        }
    }
}
