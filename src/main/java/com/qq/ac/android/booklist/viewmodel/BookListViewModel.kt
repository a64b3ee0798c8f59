/*
 * Loads a book list's detail and sends a request to collect a book list, both through
 * RetrofitExecutor.executeLegacy. getBookList posts either Resource.success or Resource.error to
 * bookListData for observers. addBookListCollect sends only the list id to the server. On some
 * error codes it then records each given comic id as a local favorite and posts one collect-state
 * event per id.
 */
package com.qq.ac.android.booklist.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event3.ComicCollectStateChange
import app.resource3.Resource
import booklist.BookListApi
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.booklist.bean.BookListResponse
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import org.greenrobot.eventbus.EventBus

class BookListViewModel : ViewModel() {
    /**
     * Written with the value setter, so the callbacks that set it must run on the main thread.
     */
    val bookListData: MutableLiveData<Resource<BookListResponse>> = MutableLiveData()
    fun addBookListCollect(id: String,list: List<String>){
        val service = RetrofitManager.retrofit.create(BookListApi::class.java)
        RetrofitExecutor.executeLegacy(
            { service.addCollection(id) },
            AddCollectCallback(list)
        )
    }

    /**
     * Holds the comic ids to mark locally; they are not sent with the request.
     */
    class AddCollectCallback(private val list: List<String>):ResponseCallback<Any>{
        override fun onSuccess(response: Response<Any>) {
            // Only error codes 2 and 3 trigger the local update; any other code leaves local data
            // unchanged.
            if (response.errorCode == 2 || response.errorCode == 3){
                // The loop runs over a copy, a snapshot of the ids taken when the response
                // arrives.
                val tmpList = ArrayList<String>()
                tmpList.addAll(list)
                for (item in tmpList){
                    var record = Comic()
                    record.comicId = item

                    // The stored record carries only the comic id.
                    ComicHistoryFacade.addFavorite(record,0)
                    // The event is posted after that id's favorite is stored, with state 1.
                    EventBus.getDefault().post(ComicCollectStateChange(item, 1))
                }
            }
        }

        override fun onFailed(response: Response<Any>?, e: Throwable?) {
        }

    }

    fun getBookList(id: String) {
        val service = RetrofitManager.retrofit.create(BookListApi::class.java)

        RetrofitExecutor.executeLegacy({ service.getBookListDetail(id) }, object :
            ResponseCallback<BookListResponse> {
            override fun onFailed(response: Response<BookListResponse>?, e: Throwable?) {
                // The error carries neither data nor a message.
                bookListData.value = Resource.error(null, null)
            }

            override fun onSuccess(response: Response<BookListResponse>) {
                bookListData.value = Resource.success(response.data!!)
            }
        })
    }
}
