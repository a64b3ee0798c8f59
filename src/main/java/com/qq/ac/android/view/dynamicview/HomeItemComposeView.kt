/*
 * Home item view bound to one DynamicViewData whose children are the units for exposure and
 * clicks; it also has a separate operate-button path. The exposure setters store the module id,
 * module index and starting index. getExposureChildrenData numbers the children from that index
 * before ExposureReporter reports the list, and ItemClickListener reports each click with the
 * child's position offset by the same index. OperateClickListener passes the whole data and its
 * action to the callback registered through setOnOperateBtnClickListener, and does nothing if no
 * callback is set.
 */
package com.qq.ac.android.view.dynamicview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qq.ac.android.utils.ExposureReporter
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.uistandard.custom.HomeItemBaseView
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorWorkRank
import app.dynamicview.ExposureReportable

open class HomeItemComposeView :
    HomeItemBaseView<DynamicViewData, HomeItemComposeView.ItemClickCallback>, ExposureReportable {

    /**
     * Null until setOnOperateBtnClickListener is called. OperateClickListener reads it through the
     * getter at click time, so a callback registered after the click listener was attached still
     * takes effect.
     */
    private var operateBtnClickListener: OperateBtnClickCallback? = null

    fun getOperateBtnClickListener() = operateBtnClickListener

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onExposureReport(view: Any?) {
        ExposureReporter.reportExposureList(view, this, getExposureChildrenData())
    }

    /**
     * Uses the same numbering as the flat-list view: children get consecutive itemSeq values
     * counting up from indexInModule, for example 0, 1, 2 when it is 0. Null data gives null.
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
            // Adds the title to the key, so children that share a picture and report field but
            // differ in title count as separate exposures.
            val exposureKey = "$moduleId${childData.view?.pic}${childData.report}${childData.view?.title}"
            // The flag is true only when this instance is a WelroTorWorkRank.
            ExposureReporter.reportExposureItem(view, this, exposureKey, this, this is WelroTorWorkRank, childData)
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
         * indexOf returns -1 for a child that is not in infoData.children, so the index passed is
         * then one below indexInModule.
         */
        override fun onClick(view: View?) {
            listener?.onItemClick(
                child, moduleId,
                exposureSubModuleId, moduleIndex, indexInModule +
                    (infoData?.children?.indexOf(child) ?: 0)
            )
        }
    }

    interface ItemClickCallback {
        fun onItemClick(
            data: DySubViewActionBase?,
            moduleId: String,
            exposureSubModuleId: String?,
            moduleIndex: Int,
            indexInModule: Int
        )
    }

    fun setOnOperateBtnClickListener(clickListener: OperateBtnClickCallback) {
        operateBtnClickListener = clickListener
    }

    inner class OperateClickListener : OnClickListener {
        override fun onClick(v: View?) {
            getOperateBtnClickListener()?.onOperateBtnClick(
                infoData,
                infoData?.action,
                moduleId,
                moduleIndex
            )
        }
    }

    /**
     * Receives the whole view data and its action; both arguments are null when infoData is null.
     */
    interface OperateBtnClickCallback {
        fun onOperateBtnClick(viewData: DynamicViewData?, action: ViewAction?, moduleId: String, moduleIndex: Int)
    }

    interface ResultCallback {
        fun onResult(code: Int, message: String?, value: String)
        fun onFinish()
    }
}
