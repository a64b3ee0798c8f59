/*
 * Binds one entry of the same-name series section on the comic detail list and reports its
 * exposure. bind shows the section title only for the first entry and lets createSeriesView fill
 * the SameSeriesView. It also installs two draw listeners: one on the whole module for module
 * exposure, and one per entry, added after a post, for the entry's own report. Each listener is
 * kept in its view's tag, so a later bind of the same views removes the old listener before adding
 * a new one.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.image.ImageLoader2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ComicDetailSameNameSeriesBinding
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.adapter.ComicDetailAdapter
import com.qq.ac.android.view.uistandard.covergrid.SameSeriesView

class SameNameSeriesDelegate(val activity: ComicDetailActivity,val binding: ComicDetailSameNameSeriesBinding) {

    fun bind(item: ComicDetailAdapter.SameSeriesItem) {
        if(item.isStart){
            binding.nameSeriesTitle.visibility= View.VISIBLE
        }else{
            binding.nameSeriesTitle.visibility= View.GONE
        }
        binding.itemSameNameSeries.visibility = View.VISIBLE
        val sameSeriesView = createSeriesView(item)
        // Posting defers adding the per-entry listener until the view's queued work has run.
        sameSeriesView.post {
            observeDrawForReport(sameSeriesView,this,item)
        }
        val tag = binding.itemSameNameSeries.tag
        // Removing the listener left by an earlier bind keeps one module listener per view.
        if(tag is ViewTreeObserver.OnDrawListener){
            binding.itemSameNameSeries.viewTreeObserver.removeOnDrawListener(tag)
        }
        binding.itemSameNameSeries.viewTreeObserver.addOnDrawListener(object:ViewTreeObserver.OnDrawListener{
            override fun onDraw() {
                // This runs on every draw pass, reports only while checkIsNeedReport allows
                // "same", and records the id right after reporting.
                if (activity.checkIsNeedReport("same")) {
                    val location = IntArray(2)
                    binding.itemSameNameSeries.getLocationOnScreen(location)
                    // 模块在屏幕内可见时才上报曝光
                    if (location[1] != 0 && (location[1] + ScreenUtils.dpToPx(68f)) < activity.window.decorView.height) {
                        activity.addAlreadyReportId("same")
                        activity.reportExposure("same")
                    }
                }
            }
        }.also { binding.itemSameNameSeries.tag = it })
    }
    private fun createSeriesView(item: ComicDetailAdapter.SameSeriesItem):SameSeriesView{
            val sameSeriesView = binding.sameSeriesView
            val size = item.data.view?.descriptions?.size ?: 0
            // With two or more descriptions, only the first two are used.
            if (size >= 2) {
                val desc1 = item.data.view?.descriptions?.get(0)
                val desc2 = item.data.view?.descriptions?.get(1)
                val isDesc2Empty = TextUtils.isEmpty(desc2)
                val isDesc1Empty = TextUtils.isEmpty(desc1)
                // 两条字段全都有 一条字段有 一条字段无 同时为空
                if (!isDesc2Empty && !isDesc1Empty||isDesc2Empty&&isDesc1Empty) {
                    if (isDesc1Empty && isDesc2Empty) {
                        sameSeriesView.getDesc()?.visibility = View.INVISIBLE
                        sameSeriesView.getType()?.visibility = View.INVISIBLE
                    } else {
                        sameSeriesView.getDesc()?.visibility = View.VISIBLE
                        sameSeriesView.getType()?.visibility = View.VISIBLE
                        sameSeriesView.getType()?.text = desc1
                        sameSeriesView.getDesc()?.text = desc2
                    }
                } else {
                    sameSeriesView.getDesc()?.visibility = View.VISIBLE
                    sameSeriesView.getType()?.visibility = View.INVISIBLE
                    if (isDesc1Empty) {
                        sameSeriesView.getDesc()?.text = desc2 // 漫画信息，文案
                    } else {
                        sameSeriesView.getDesc()?.text = desc1 // 漫画信息，文案
                    }
                }
            } else if (size == 1) { // 只有一条，就默认直接放在第二条文案的位置，和上面两条保持一致
                sameSeriesView.getDesc()?.visibility = View.VISIBLE
                sameSeriesView.getDesc()?.text = item.data.view?.descriptions?.get(0)
                sameSeriesView.getType()?.visibility = View.INVISIBLE
            } else {
                sameSeriesView.getDesc()?.visibility = View.INVISIBLE
                sameSeriesView.getType()?.visibility = View.INVISIBLE
            }
            var title = item.data.view?.title
            // Titles longer than 12 characters keep their first 12 characters and get "..."
            // appended, so a 15-character title becomes 12 characters plus "...".
            if(title!=null&&title.length > 12){
                title = title.substring(0,12)
                title += "..."
            }
            sameSeriesView.getTitle()?.text = title
            sameSeriesView.setActionName(item.data.action?.name)
            sameSeriesView.setTagTxt(item.data.view?.tag)
            sameSeriesView.setIsExclusive(item.data.view?.isExclusive == true)
            ImageLoader2.getInstance().load(activity, item.data.view?.pic, sameSeriesView.getCover())
            val layoutParams = sameSeriesView.layoutParams
            layoutParams.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(36f)
            sameSeriesView.layoutParams = layoutParams
            val params = binding.sameSeriesView.layoutParams as ViewGroup.MarginLayoutParams
            // The first entry of the section gets a 12 dp top margin, and later entries get 16 dp.
            if(item.isStart){
                params.topMargin = ScreenUtils.dpToPx(12f)
            }else{
                params.topMargin = ScreenUtils.dpToPx(16f)
            }
            binding.sameSeriesView.layoutParams = params
            sameSeriesView.setOnClickListener {
                // Entries without an action ignore taps, and the reported position is the entry's
                // index plus one.
                if (item.data.action != null) {
                    PubJumpType.startToJump(activity, item.data, activity.getFromId("same"), "same")
                    activity.reportEventWithAction("same", item.data.action, item.data.action?.params?.traceId, item.index + 1, item.data.report)
                }
            }
            return sameSeriesView
        }

    companion object {
        /**
         * Unlike the module listener, this one passes the cover URL along with "same" to both
         * checkIsNeedReport and addAlreadyReportId, so entries are tracked by their pic and not
         * only by the module id.
         */
        private fun observeDrawForReport(
            sameSeriesView: SameSeriesView,
            delegate: SameNameSeriesDelegate,
            item: ComicDetailAdapter.SameSeriesItem
        ) {
            val tag = sameSeriesView.tag
            if (tag is ViewTreeObserver.OnDrawListener) {
                sameSeriesView.viewTreeObserver.removeOnDrawListener(tag)
            }
            sameSeriesView.viewTreeObserver.addOnDrawListener(object :
                ViewTreeObserver.OnDrawListener {
                override fun onDraw() {
                    if (delegate.activity.checkIsNeedReport(
                            "same",
                            item.data.view?.pic.orEmpty()
                        )
                    ) {
                        val location = IntArray(2)
                        sameSeriesView.getLocationOnScreen(location)
                        // 条目在屏幕内可见时才上报曝光
                        if (location[1] != 0 && (location[1] + ScreenUtils.dpToPx(68f)) < delegate.activity.window.decorView.height) {
                            delegate.activity.addAlreadyReportId("same", item.data.view?.pic.orEmpty())
                            delegate.activity.reportEvent(
                                "same",
                                item.data.action,
                                item.data.action?.params?.traceId,
                                item.index + 1,
                                item.data.report
                            )
                        }
                    }
                }
            }.also { sameSeriesView.tag = it })
        }
    }
}
