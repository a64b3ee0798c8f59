/*
 * Measures how tall chapter topic cards will render, off the main thread, and wraps each topic
 * with the part of its height that crosses a height budget. measureTopics posts a MeasureTask to a
 * dedicated HandlerThread and blocks the caller on a local lock until the task notifies it. The
 * task reuses one card view, measures topics in list order and stops once their summed height
 * reaches maxHeight. After quitThread, posting fails and measureTopics returns an empty list at
 * once.
 */
package com.qq.ac.android.reader.comic.util

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.IndentationCardView
import com.qq.ac.android.community.TopicIndentationCardView
import com.qq.ac.android.reader.comic.data.TopicWrapper
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.TraceUtil

class ChapterTopicMeasureHelper(val context: Context) {

    /*
     * 用于测量的CardView, 仅在HandlerThread中使用
     */
    private val topicIndentationCardView: TopicIndentationCardView by lazy {
        // Created on first access, which happens inside MeasureTask.run, so the view is built on
        // the measure thread too.
        TopicIndentationCardView(context)
    }

    private val measureThread = HandlerThread("MeasureHelper").apply {
        start()
    }
    private val measureHandler = Handler(measureThread.looper)
    /**
     * Height budget shared by all measured cards: the screen height minus three fixed dp offsets.
     */
    private val maxHeight = (ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(144F) - ScreenUtils.dpToPx(38F)
            - ScreenUtils.dpToPx(72F))

    fun quitThread() {
        // quitSafely still lets a task that is already due run and notify its waiter; after the
        // looper ends, post returns false.
        measureThread.quitSafely()
    }

    @Throws(InterruptedException::class)
    fun measureTopics(topicList: List<Topic>): List<TopicWrapper> {
        val lock = java.lang.Object()
        LogUtil.info("MeasureHelper", "startMeasure: ${topicList.size} maxHeight=$maxHeight")
        val topicWrapperList: MutableList<TopicWrapper> = ArrayList()
        synchronized(lock) {
            // The lock is held across post, so the task cannot reach notify before wait has
            // released the lock and the wakeup is never lost; if post fails, the empty list is
            // returned without blocking.
            if (measureHandler.post(MeasureTask(lock, topicList, topicWrapperList))) {
                lock.wait()
            }
        }
        // Contains only what the task added before it stopped or threw, so it can be shorter than
        // topicList.
        return topicWrapperList
    }

    inner class MeasureTask(
        private val lock: Object,
        private val topicList: List<Topic>,
        private val topicWrapperList: MutableList<TopicWrapper>
    ) : Runnable {
        override fun run() {
            try {
                LogUtil.info("MeasureHelper", "run: ")
                val startTime = System.currentTimeMillis()
                val config = IndentationCardView.CardConfig()
                var totalLength = 0
                var index = 0
                // Stops at the end of the list or as soon as the running total reaches maxHeight,
                // so later topics are never measured or wrapped.
                while (index < topicList.size && totalLength < maxHeight) {
                    TraceUtil.beginTrace("measureTopic")
                    config.setShowAction(false)
                    config.setShowDecoration(false)
                    val topic = topicList[index]
                    // 测量时临时清空头像和头像框, 测量后恢复
                    val qqHead = topic.qqHead
                    val avatarBox = topic.avatarBox
                    try {
                        topic.qqHead = ""
                        topic.avatarBox = ""
                        TraceUtil.beginTrace("setMsg")
                        topicIndentationCardView.setConfig(config)
                        topicIndentationCardView.setMsg(topic, "")
                        TraceUtil.endTrace()
                        topicIndentationCardView.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                ScreenUtils.getScreenWidth(),
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(
                                ScreenUtils.getScreenHeight(),
                                View.MeasureSpec.AT_MOST
                            )
                        )
                    } finally {
                        // Runs even if setMsg or measure throws, so the caller's Topic objects
                        // keep their original values.
                        topic.qqHead = qqHead
                        topic.avatarBox = avatarBox
                    }
                    // Read after the finally block; it holds the result of the measure call above,
                    // which used the full screen width exactly and at most the screen height.
                    val length = topicIndentationCardView.measuredHeight
                    ++index
                    val topicWrapper = TopicWrapper().apply {
                        this.topic = topic
                    }
                    topicWrapperList.add(topicWrapper)
                    totalLength += length
                    // Only the topic that pushes the total past the budget gets a non-zero value,
                    // namely how far it reaches beyond the budget; e.g. with maxHeight 1000 and
                    // heights 400, 500, 300, the third sets the total to 1200 and gets 1000 - 900
                    // = 100, the others get 0, and the loop ends.
                    if (totalLength > maxHeight) {
                        topicWrapper.measureHeight = maxHeight - (totalLength - length)
                    } else {
                        topicWrapper.measureHeight = 0
                    }
                    TraceUtil.endTrace()
                    LogUtil.info("MeasureHelper","startMeasure: length=$length measureHeight=${topicWrapper.measureHeight}")
                }
                LogUtil.info("MeasureHelper", "startMeasure: totalLength=$totalLength size=$index")
                LogUtil.info("MeasureHelper", "startMeasure: time=${System.currentTimeMillis() - startTime}")
            } finally {
                synchronized(lock) {
                    // In finally so the blocked caller wakes even when measuring throws.
                    lock.notify()
                }
            }
        }
    }

}
