/*
 * Merges the given entries with the stored agree list through a set, which drops duplicates. It
 * then saves the union, in unspecified order, under "AgreeManager".
 */
package com.tencent.qmethod.monitor.ext.agree

import com.tencent.qmethod.pandoraex.api.PandoraEx
import com.tencent.qmethod.pandoraex.api.PandoraExStorage

internal class AddAgreeListRunnable(private val data: List<String>) : Runnable {

    override fun run() {
        val resultList = HashSet<String>()
        resultList.addAll(data)
        AgreeManager.loadAgreeList()?.let {
            resultList.addAll(it)
        }
        PandoraExStorage.save(PandoraEx.getApplicationContext(), "AgreeManager", resultList.toList())
    }
}
