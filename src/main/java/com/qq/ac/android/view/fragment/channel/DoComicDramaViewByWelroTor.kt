/*
 * Exposes doComicDramaViewByWelroTor of one adapter as a Function2 value. Each invoke forwards the
 * data and module index unchanged to that adapter and returns nothing.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to the adapter's doComicDramaViewByWelroTor; arity 2 matches the (DynamicViewData,
 * Int) descriptor.
 */
internal class DoComicDramaViewByWelroTor(adapter: DynamicModuleListAdapter) : FunctionReferenceImpl(2, adapter, DynamicModuleListAdapter::class.java, "doComicDramaViewByWelroTor", "doComicDramaViewByWelroTor(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0), Function2<DynamicViewData, Int, Any?> {
    /**
     * Returning Unit fits the Any? result type of Function2, because an override may narrow its
     * return type.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doComicDramaViewByWelroTor(data, moduleIndex)
    }
}
