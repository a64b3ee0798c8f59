/*
 * A ViewModel that loads, adds and deletes the user's collected items in this bookshelf section
 * through BookShelfTeltaNix requests run by RetrofitExecutor.executeLegacy. Paged load results
 * reach observers through loadResult by postValue, while add and delete outcomes go to the
 * one-shot addEvent and deleteEvent by setValue. A private list, collections, mirrors loaded
 * pages: page 1 clears it, later pages append, and successful deletes remove matching book ids.
 * Every callback treats errorCode 2 as success and otherwise reports the server msg, falling back
 * to the net_error string. Successful adds, and deletes made with isJump, also post
 * BrivaNexCollectStateChange on the default EventBus.
 */
package com.qq.ac.android.bookshelf.brivanex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bookshelf.comic.request.BookShelfTeltaNix
import com.qq.ac.android.bookshelf.brivanex.bean.BookShelfBrivaNexResponse
import com.qq.ac.android.bookshelf.brivanex.bean.BrivaNexCollectResult
import com.qq.ac.android.bookshelf.brivanex.bean.BrivaNexCollectStateChange
import com.qq.ac.android.bookshelf.brivanex.bean.BrivaNexCollectionInfo
import com.qq.ac.android.bookshelf.brivanex.bean.BrivaNexResult
import com.qq.ac.android.brivanex.bean.BrivaNexDetailResponse
import com.qq.ac.android.jectpack.livedata.SingleLiveEvent
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager

import org.greenrobot.eventbus.EventBus

class BookShelfBrivaNexModel : ViewModel() {
    val loadResult: MutableLiveData<BrivaNexResult> = MutableLiveData()
    /**
     * Filled only by LoadCollectionCallback and shrunk only by delCollection; addCollection does
     * not insert into it.
     */
    private val collections: ArrayList<BrivaNexCollectionInfo> = ArrayList()
    val deleteEvent: SingleLiveEvent<BrivaNexCollectResult> = SingleLiveEvent()
    val addEvent: SingleLiveEvent<BrivaNexCollectResult> = SingleLiveEvent()

    // Book id with the "_5" suffix used in collection ids
    private fun addTypeSuffix(raw: String): String = "${raw}_5"

    // Joins the suffixed ids with '|'
    private fun buildIdParam(ids: Set<String>): String {
        // Example: the set {"a", "b"} becomes "a_5|b_5" in the set's iteration order, and an empty
        // set gives an empty string.
        val sb = StringBuffer()
        if (ids.isNotEmpty()) {
            for (raw in ids) {
                val itemId = addTypeSuffix(raw)
                sb.append(itemId).append("|")
            }
            // Drops the '|' appended after the last id.
            if (sb.isNotEmpty()) {
                sb.deleteCharAt(sb.length - 1)
            }
        }
        return sb.toString()
    }

    private fun removeByBookId(bookId: String) {
        // Removes only the first entry with this bookId, so any duplicate entries stay in the
        // list.
        collections.find { it.bookId == bookId }?.let {
            collections.remove(it)
        }
    }

    private fun removeByBookIds(bookIds: Set<String>) {
        for (bookId in bookIds) {
            removeByBookId(bookId)
        }
    }

    /**
     * The page number travels into the callback, which decides whether the local list is reset or
     * appended to.
     */
    fun loadCollection(page: Int) {
        val api = RetrofitManager.getInstance().create(BookShelfTeltaNix::class.java)
        RetrofitExecutor.executeLegacy(
            { api.getDdcsCollection(page) },
            LoadCollectionCallback(page, this),
        )
    }

    fun addCollection(bookShelfData: BrivaNexDetailResponse?) {
        val data = bookShelfData ?: return
        val api = RetrofitManager.getInstance().create(BookShelfTeltaNix::class.java)
        RetrofitExecutor.executeLegacy({
            val bookId = data.bookId.orEmpty()
            // Example: bookId "12", subId null, subSeqno 3 gives "12_5_0_3_0_0_0"; a null bookId
            // yields an id starting with "_5".
            val idParam = "${addTypeSuffix(bookId)}_${data.subId ?: 0}_${data.subSeqno ?: 0}_0_0_0"
            api.addCollection(idParam)
        }, AddCollectionCallback(data, this))
    }

    /**
     * With isJump, a successful delete also broadcasts a state change carrying an empty book id
     * and false.
     */
    fun delCollection(list: Set<String>, isJump: Boolean = false) {
        val api = RetrofitManager.getInstance().create(BookShelfTeltaNix::class.java)
        RetrofitExecutor.executeLegacy({
            api.delCollection(buildIdParam(list))
        }, object : ResponseCallback<BaseResponse> {
            override fun onSuccess(response: Response<BaseResponse>) {
                if (response.errorCode == 2) {
                    deleteEvent.setValue(BrivaNexCollectResult(true, "删除成功"))
                    // The raw ids from the request set match bookId in the mirror, since the "_5"
                    // suffix is added only when building the parameter.
                    removeByBookIds(list)
                    if (isJump) {
                        EventBus.getDefault().post(BrivaNexCollectStateChange("", false))
                    }
                } else {
                    deleteEvent.setValue(
                        BrivaNexCollectResult(
                            false, response.msg
                                ?: FrameworkApplication.getInstance()
                                    .getString(StringResourceIds.net_error)
                        )
                    )
                }
            }

            override fun onFailed(response: Response<BaseResponse>?, throwable: Throwable?) {
                deleteEvent.setValue(
                    BrivaNexCollectResult(
                        false, response?.msg ?: FrameworkApplication.getInstance()
                            .getString(StringResourceIds.net_error)
                    )
                )
            }
        })
    }

    /**
     * Holds the ViewModel directly and reaches its private collections list, which a nested class
     * may access.
     */
    class LoadCollectionCallback(
        private val page: Int,
        private val viewModel: BookShelfBrivaNexModel
    ) : ResponseCallback<BookShelfBrivaNexResponse> {

        override fun onSuccess(response: Response<BookShelfBrivaNexResponse>) {
            if (response.errorCode == 2) {
                val list = response.data?.list
                // The reset happens on page 1 even when the returned list is empty, so an empty
                // first page leaves the mirror empty.
                if (page == 1) {
                    viewModel.collections.clear()
                }
                if (!list.isNullOrEmpty()) {
                    viewModel.collections.addAll(list)
                }
                viewModel.loadResult.postValue(
                    BrivaNexResult(
                        isSuccess = true,
                        list = list,
                        isMore = response.data?.isNoMore() == false,
                    )
                )
            } else {
                // Failed loads leave collections untouched, so earlier pages stay in the mirror.
                viewModel.loadResult.postValue(
                    BrivaNexResult(
                        isSuccess = false,
                        list = null,
                        message = response.msg
                            ?: FrameworkApplication.getInstance()
                                .getString(StringResourceIds.net_error)
                    )
                )
            }
        }

        override fun onFailed(result: Response<BookShelfBrivaNexResponse>?, error: Throwable?) {
            viewModel.loadResult.postValue(
                BrivaNexResult(
                    isSuccess = false,
                    list = null,
                    message = result?.msg
                        ?: FrameworkApplication.getInstance()
                            .getString(StringResourceIds.net_error)
                )
            )
        }
    }

    class AddCollectionCallback(
        private val collect: BrivaNexDetailResponse,
        private val viewModel: BookShelfBrivaNexModel
    ) : ResponseCallback<BaseResponse> {
        override fun onSuccess(response: Response<BaseResponse>) {
            if (response.errorCode == 2) {
                // The EventBus post comes before addEvent is set, and carries an empty id if the
                // response had no bookId.
                EventBus.getDefault().post(BrivaNexCollectStateChange(collect.bookId.orEmpty(), true))
                viewModel.addEvent.setValue(BrivaNexCollectResult(true, ""))
            } else {
                viewModel.addEvent.setValue(
                    BrivaNexCollectResult(
                        false, response.msg
                            ?: FrameworkApplication.getInstance()
                                .getString(StringResourceIds.net_error)
                    )
                )
            }
        }

        /**
         * Same fallback as onSuccess: the server message when a response exists, otherwise the
         * net_error string.
         */
        override fun onFailed(response: Response<BaseResponse>?, throwable: Throwable?) {
            viewModel.addEvent.setValue(
                BrivaNexCollectResult(
                    false, response?.msg
                        ?: FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
                )
            )
        }
    }
}
