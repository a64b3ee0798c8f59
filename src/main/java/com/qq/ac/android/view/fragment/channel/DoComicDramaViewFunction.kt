/*
 * Carries a bound DynamicModuleListAdapter and calls its doComicDramaView whenever this function
 * value is invoked.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DoComicDramaViewFunction(ref: Any?) :
    FunctionReferenceImpl(2, ref, DynamicModuleListAdapter::class.java, "doComicDramaView", "doComicDramaView(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0),
    Function2<DynamicViewData, Int, Any?> {
    /**
     * Casts the stored receiver to the adapter on every call and passes both arguments through;
     * nothing is cached between calls.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doComicDramaView(data, moduleIndex)
    }
}
