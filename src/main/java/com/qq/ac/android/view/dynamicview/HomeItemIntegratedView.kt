/*
 * Operation-capable home item that also reports exposure for each child of its DynamicViewData and
 * routes child clicks to a HomeItemCommonView.ItemClickCallback. It inherits the action and
 * rotation behaviour of HomeItemOperationView. The exposure setters here fill in the module id,
 * module index and starting index, which both the exposure numbering and the click indices read.
 */
package com.qq.ac.android.view.dynamicview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qq.ac.android.utils.ExposureReporter
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.custom.BgCustomBaseView
import app.dynamicview.ExposureReportable

open class HomeItemIntegratedView : HomeItemOperationView, ExposureReportable {

    /**
     * Stored so callers can hand it to ItemClickListener; nothing in this class calls it directly.
     */
    var mItemClickListener: HomeItemCommonView.ItemClickCallback? = null

    fun setItemClickListener(itemClickListener: HomeItemCommonView.ItemClickCallback) {
        this.mItemClickListener = itemClickListener
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onExposureReport(view: Any?) {
        ExposureReporter.reportExposureList(view, this, getExposureChildrenData())
    }

    /**
     * Changes each child's itemSeq, counting up from indexInModule, before returning that same
     * children list.
     */
    override fun getExposureChildrenData(): List<DySubViewActionBase>? {
        var seq = indexInModule
        val children = infoData?.children ?: arrayListOf()
        children.forEach {
            it.itemSeq = seq
            ++seq
        }
        return infoData?.children
    }

    override fun getExposureExt(): List<String>? {
        return mReportExt
    }

    override fun getExposureModuleId(): String? {
        return moduleId
    }

    override fun getExposureModuleIndex(): Int {
        return moduleIndex
    }

    override fun getExposureModuleReport(): Any? {
        return null
    }

    override fun getExposureSubModuleId(): String? {
        return ""
    }

    override fun reportExposure(view: Any?, childData: Any?) {
        if (childData is DySubViewActionBase) {
            val exposureKey = "$moduleId${childData.view?.pic}${childData.report}"
            // The flag passed is true only when this instance is also a BgCustomBaseView.
            ExposureReporter.reportExposureItem(view, this, exposureKey, this, this is BgCustomBaseView, childData)
        }
    }

    override fun onExposureChanged(view: Any?, inExposure: Boolean) {
        ExposureReporter.reportExposureModule(view, this, this, inExposure)
    }

    override fun setExposureIndexInModule(indexInModule: Int) {
        this.indexInModule = indexInModule
    }

    override fun setExposureModuleId(moduleId: String) {
        this.moduleId = moduleId
    }

    override fun setExposureModuleIndex(moduleIndex: Int) {
        this.moduleIndex = moduleIndex
    }

    inner class ItemClickListener(
        private val listener: HomeItemCommonView.ItemClickCallback?,
        private val child: DySubViewActionBase?,
    ) :
        OnClickListener {
        /**
         * Uses the child's position in infoData.children plus indexInModule, so the third child of
         * a module that starts at 10 reports 12.
         */
        override fun onClick(view: View?) {
            listener?.onItemClick(
                child,
                moduleId,
                exposureSubModuleId,
                moduleIndex,
                indexInModule + (infoData?.children?.indexOf(child) ?: 0)
            )
        }
    }
}
