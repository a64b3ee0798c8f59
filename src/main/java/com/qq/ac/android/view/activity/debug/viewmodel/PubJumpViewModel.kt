package com.qq.ac.android.view.activity.debug.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qq.ac.android.view.activity.debug.repository.PubJumpRepository
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PubJumpViewModel : ViewModel() {

    private val repository: PubJumpRepository = PubJumpRepository()
    val liveData = MutableLiveData<ArrayList<DySubViewActionBase>>()

    fun prependItem(item: DySubViewActionBase) {
        val datas = liveData.value ?: arrayListOf()
        datas.add(0, item)
    }

    /**
     * getData returns null on failure; an empty list is posted then, so prependItem has a list to
     * add to.
     */
    fun loadData() {
        GlobalScope.launch {
            val datas = repository.getData()
            liveData.postValue(datas ?: arrayListOf())
        }
    }
}
