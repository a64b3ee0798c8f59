/*
 * Holds the catalog panel's state: whether it is open, the sort direction, and the chapter list
 * from the server. loadChapterList runs its request on the IO dispatcher inside viewModelScope, so
 * it is cancelled with the view model. A successful, non-empty result is cached first and then
 * published to chapterListLiveData.
 */
package com.qq.ac.android.reader.comic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog2.ApiClient
import com.qq.ac.android.bean.httpresponse.ComicChapterListResponse
import com.qq.ac.android.reader.comic.data.ComicChapterList
import com.qq.ac.android.utils.ChapterListCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * 漫画 - 目录 Panel - ViewModel
 */
class ComicCatalogViewModel : ViewModel() {

    /**目录面板是否打开**/
    val isPanelOpen = MutableLiveData(true)

    //升序[true] 降序[false]
    var isSortAscending = MutableLiveData(true)
        /**
         * Only this class can replace the LiveData reference. Callers still change the order by
         * setting its value.
         */
        private set

    val chapterListLiveData = MutableLiveData<ComicChapterList>()

    fun loadChapterList(comicId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val params = HashMap<String, String>()
                params["comic_id"] = comicId
                val request =
                    ApiClient.getRequest("Comic/comicChapterList", params)
                val response: ComicChapterListResponse =
                    ApiClient.parseResponse(request, ComicChapterListResponse::class.java)
                // A failed response, missing data, or a null or empty list posts nothing.
                // Observers keep their previous value and get no error signal. Exceptions are only
                // printed.
                if (response.isSuccess() && response.data != null) {
                    response.data!!.chapterList?.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        ChapterListCache.saveChapterList(comicId, it)
                        val chapterList = ComicChapterList(
                            chapterList = it,
                            comicVolumeInfoList = response.data?.comicVolumeInfoList ?: emptyList()
                        )
                        // postValue is used because this code runs on an IO thread, not the main
                        // thread.
                        chapterListLiveData.postValue(chapterList)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
