/*
 * Wraps a DynamicModuleListAdapter instance so its do2R3CGameHasBg method can be passed around as
 * a function of view data and module index.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

internal class Do2R3CGameHasBgFunction(ref: Any?) :
    FunctionReferenceImpl(2, ref, DynamicModuleListAdapter::class.java, "do2R3CGameHasBg", "do2R3CGameHasBg(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0),
    Function2<DynamicViewData, Int, Any?> {
    /**
     * Casts the bound receiver back to the adapter and forwards both arguments unchanged; any
     * other receiver type throws ClassCastException here.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).do2R3CGameHasBg(data, moduleIndex)
    }
}
