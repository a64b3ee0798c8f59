/*
 * Chapter topic panel for the comic reader, built on BaseChapterTopicView with its own layout and
 * a back button. Before its first draw it caps the list's maximum height at the topic layout's
 * height minus 85dp. It reports that the topic count should show once the list reaches that cap,
 * and it forwards list measure changes to setTopicCountLayout.
 */
package com.qq.ac.android.reader.comic.ui.view

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import com.qq.ac.android.R
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils

class ComicPageChapterTopicView(context: Context) : BaseChapterTopicView(context) {
    private lateinit var mBtnBack: View

    private fun onBackClick(view: View?) {
        mViewModel.downloadLockEvent2.call()
    }

    override fun initData() {
        // Runs only once, because the listener removes itself after setting the cap; returning
        // true lets the frame draw. For example, a 600px layout with 85dp at 3x density (255px)
        // gives a cap of 345px.
        mTopicLayout?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val mostHeight = mTopicLayout?.let { it.measuredHeight - ScreenUtils.dpToPx(85f) }
                LogUtil.info(
                    "ComicPageChapterTopicView",
                    "onPreDraw: ${mTopicLayout?.height} ${mTopicLayout?.measuredHeight} $mostHeight"
                )
                mostHeight?.let { mRecycleView.maxHeight = it }
                mTopicLayout?.viewTreeObserver?.removeOnPreDrawListener(this)
                return true
            }
        })

        mRecycleView.onMeasureChanged = {
            LogUtil.info("ComicPageChapterTopicView", "initMaxHeight: mRecycleView $it")
            setTopicCountLayout(it)
        }
    }

    override fun shouldShowTopicCount(): Boolean {
        return mRecycleView.isAtMaxHeight()
    }

    override fun getLayoutResource(): Int {
        return R.layout.layout_comic_page_chapter_topic
    }

    override fun initView() {
        mBtnBack = findViewById(R.id.back_layout)
        mBtnBack.setOnClickListener(this::onBackClick)
    }

}
