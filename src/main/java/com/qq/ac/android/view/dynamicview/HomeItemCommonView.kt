/*
 * Home item view whose data is a flat list of DySubViewActionBase entries; it reports exposure
 * through ExposureReporter and dispatches child clicks. The exposure setters store the module id,
 * module index and starting index kept by the base view. getExposureChildrenData numbers each
 * child from that starting index before the list is reported. ItemClickListener adds the child's
 * list position to the same starting index, so the setters need to run before any reporting or
 * clicks.
 */
package com.qq.ac.android.view.dynamicview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qq.ac.android.utils.ExposureReporter
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.custom.HomeItemBaseView
import app.dynamicview.ExposureReportable

open class HomeItemCommonView :
    HomeItemBaseView<List<DySubViewActionBase>, HomeItemCommonView.ItemClickCallback>, ExposureReportable {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onExposureReport(view: Any?) {
        ExposureReporter.reportExposureList(view, this, getExposureChildrenData())
    }

    /**
     * Writes itemSeq as a side effect: with indexInModule 3 and three children, they get 3, 4 and
     * 5. It returns null, not the empty fallback, when there is no data.
     */
    override fun getExposureChildrenData(): List<DySubViewActionBase>? {
        var seq = indexInModule
        val children = infoData ?: arrayListOf()
        children.forEach {
            it.itemSeq = seq
            ++seq
        }
        return infoData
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
            // The key joins moduleId, the picture and the report field with no separator; a null
            // view contributes the text "null" to the key.
            val exposureKey = "$moduleId${childData.view?.pic}${childData.report}"
            ExposureReporter.reportExposureItem(view, this, exposureKey, this, false, childData)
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

    inner class ItemClickListener(private val listener: ItemClickCallback?, private val child:
    DySubViewActionBase?) :
        OnClickListener {
        /**
         * A child that is not in infoData gives indexOf -1, so the index passed is indexInModule -
         * 1. The button value goes into the sub-module id slot, and reportExt is left at its null
         * default.
         */
        override fun onClick(view: View?) {
            listener?.onItemClick(
                child, moduleId, child?.view?.button, moduleIndex, indexInModule +
                    (infoData?.indexOf(child) ?: 0)
            )
        }

    }

    interface ItemClickCallback {
        fun onItemClick(
            data: DySubViewActionBase?,
            moduleId: String,
            exposureSubModuleId: String?,
            moduleIndex: Int,
            indexInModule: Int,
            reportExt: MutableList<String>? = null
        )
    }
}
