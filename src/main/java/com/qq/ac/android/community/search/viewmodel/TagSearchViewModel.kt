/*
 * Exposes tag search data to the UI through three LiveData fields. Each one is filled by a load
 * method that runs the matching repository call in a coroutine and posts the result. History
 * writes go straight to the repository with no refresh, so loadHistory must be called again to see
 * them.
 */
package com.qq.ac.android.community.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail
import com.qq.ac.android.community.search.repository.TagSearchRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TagSearchViewModel : ViewModel(){

  private val repository : TagSearchRepository = TagSearchRepository()

  val recommendLiveData = MutableLiveData<ArrayList<TagDetail>?>()
  val historyLiveData = MutableLiveData<ArrayList<TagDetail>>()
  //Pair<keywords, search result>
  val searchLiveData = MutableLiveData<Pair<String, ArrayList<TagDetail>>?>()

  fun addHistory(tagDetail: TagDetail?) {
    repository.addHistory(tagDetail)
  }

  fun loadHistory() {
    GlobalScope.launch {
      val list = repository.getHistory()
      // postValue is needed because the coroutine runs off the main thread.
      historyLiveData.postValue(list)
    }
  }

  fun loadRecommend() {
    GlobalScope.launch {
      val list = repository.getRecommend()
      recommendLiveData.postValue(list)
    }
  }

  fun search(tag:String) {
    GlobalScope.launch {
      val list = repository.search(tag)
      // A failed search posts nothing, so observers keep the last result. The keyword travels with
      // the list so a late reply can be matched to its query.
      if(list != null) {
        searchLiveData.postValue(Pair(tag, list))
      }
    }
  }

}
