package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to DynamicModuleListAdapter.doComicDramaViewByWelroTor; keep the name and signature
 * strings in step with that method.
 */
internal class DoComicDramaViewByWelroTorFunction(ref: Any?) :
    FunctionReferenceImpl(2, ref, DynamicModuleListAdapter::class.java, "doComicDramaViewByWelroTor", "doComicDramaViewByWelroTor(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0),
    Function2<DynamicViewData, Int, Any?> {
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doComicDramaViewByWelroTor(data, moduleIndex)
    }
}
