/*
 * Feeds the comic reader's paged list chapter by chapter, using a Chapter as the page key and that
 * chapter's pictures as the items. The initial load takes the data loader's full first result,
 * publishes the reading history and the load outcome through the view model's LiveData, and gets
 * the previous and next keys from the view model's page data. Later loads fetch one chapter by its
 * id and look up the chapter after or before it in the same way. Each load runs through the view
 * model's request helper under its own request type and reports success or failure to it.
 */
package com.qq.ac.android.reader.comic.repository.paging

import androidx.paging.PageKeyedDataSource
import com.qq.ac.android.bean.Chapter
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.jectpack.paging.PagingRequestHelper
import com.qq.ac.android.jectpack.util.Resource
import com.qq.ac.android.reader.comic.repository.ComicDataLoader
import com.qq.ac.android.reader.comic.data.ComicInitParams
import com.qq.ac.android.reader.comic.data.ComicPageData
import com.qq.ac.android.reader.comic.data.ComicPageItem
import com.qq.ac.android.reader.comic.util.ComicResultChecker
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.TraceUtil

/**
 * 漫画翻页逻辑，使用 Jetpack Paging
 *
 * 拿到 [ComicPageData] 中的 [Chapter] 作为每页数据的 key
 *
 **/
class ComicDataSource(
    private val initParams: ComicInitParams,
    private val dataLoader: ComicDataLoader,
    private val viewModel: ComicReaderViewModel
) : PageKeyedDataSource<Chapter, ComicPageItem>() {
    override fun loadInitial(
        params: LoadInitialParams<Chapter>,
        callback: LoadInitialCallback<Chapter, ComicPageItem>
    ) {
        /**
         *  进入阅读器 初始化加载数据
         */
        var result: String? = null
        // The block gets a helper callback as `it`; every path through it reports to that callback
        // through recordSuccess or recordFailure, and result is written only inside it for the log
        // at the end.
        viewModel.requestHelper().runIfNotRunning(PagingRequestHelper.RequestType.INITIAL) {
            try {

                TraceUtil.beginTrace("loadInitial")
                val comicDataLoaderResult = dataLoader.load()
                LogUtil.info("ComicDataSource", "loadInitial: comicDataLoaderResult=$comicDataLoaderResult")

                // Both codes must be 0; for example, errorCode 0 with subErrorCode 1 goes to the
                // else branch and posts an error instead of delivering pages.
                if (comicDataLoaderResult.errorCode() == 0 && comicDataLoaderResult.subErrorCode() == 0) {

                    // 提供给 ViewModel 的阅读历史
                    viewModel.historyLiveData().postValue(comicDataLoaderResult.history())

                    // 从 ViewModel 中取当前章节信息，用于前后翻页的 key
                    val pair = viewModel.findPageData(comicDataLoaderResult.pageData()?.chapterId())
                    // The !! throws a NullPointerException when pageData or its pictures are null,
                    // which lands in the catch below as a failed initial load.
                    val data: List<Picture> = comicDataLoaderResult.pageData()?.pictures()!!
                    // If no page data is found for the chapter id, or it has no previous or next
                    // entry, the key is null, which tells Paging there is nothing more to load on
                    // that side.
                    val pre = pair?.previous()?.chapter()
                    val next = pair?.next()?.chapter()
                    result = "nextChapter=${next?.chapter_id} preChapter=${pre?.chapter_id} size=${data.size}"

                    it.recordSuccess()
                    // The previous chapter becomes the key passed to loadBefore and the next
                    // chapter the key passed to loadAfter.
                    callback.onResult(
                        data,
                        pre,
                        next
                    )

                    /**
                     *  Jetpack.paging 中没有初始化加载错误的状态，这里通过 LiveData 通知初始化加载的结果
                     */

                    viewModel.initialLoadLiveData().postValue(Resource.success(comicDataLoaderResult))
                } else {
                    // 返回码非 0，按加载失败处理
                    val e = Exception("data error")
                    it.recordFailure(e)
                    viewModel.initialLoadLiveData().postValue(Resource.error(e.toString(), null))
                }
            } catch (e: Exception) {
                result = "exception=$e"
                e.printStackTrace()
                // 异常也报给 helper 记录
                it.recordFailure(e)
                viewModel.initialLoadLiveData().postValue(Resource.error(e.toString(), null))
            } finally {
                TraceUtil.endTrace()
            }
        }
        LogUtil.info("ComicDataSource", "loadInitial: chapter=${initParams.chapter()}  result:$result")
    }

    override fun loadAfter(
        params: LoadParams<Chapter>,
        callback: LoadCallback<Chapter, ComicPageItem>
    ) {
        /**
         * 将要加载当前页面的下一页时被调用
         * 下一页的 key 以章节信息为基准
         */
        var result: String? = null
        val status = viewModel.requestHelper().runIfNotRunning(PagingRequestHelper.RequestType.AFTER) {
            try {
                // Only the chapter named by the key is fetched, under the view model's comicId.
                val comicPageResult = dataLoader.loadChapter(viewModel.comicId, params.key.chapter_id)
                // Neighbours are looked up around the requested chapter itself, so the key handed
                // on is the chapter after it.
                val pair = viewModel.findPageData(params.key.chapter_id)
                val nextChapter = pair?.next()?.chapter()
                it.recordSuccess()

                // A null result throws at the !! into the catch, so onResult is not called. A
                // failed code still delivers the pictures but gives a null next key, which stops
                // further appending.
                callback.onResult(
                    comicPageResult!!.pictures(),
                    // 如果当前阅读失败了,那么下面就不要显示了
                    if (ComicResultChecker.isFailed(comicPageResult.code())) null else nextChapter
                )
                result = "nextChapter=${nextChapter?.chapter_id} code=${comicPageResult.code()} size=${comicPageResult.pictures().size}"
            } catch (e: Exception) {
                result = "failed key=${params.key.chapter_id} exception=$e"
                e.printStackTrace()
                it.recordFailure(e)
            }
        }
        // result is still null here if the helper did not run the block.
        LogUtil.info("ComicDataSource", "loadAfter: status=$status chapter=${params.key.chapter_id} result:$result")
    }

    override fun loadBefore(
        params: LoadParams<Chapter>,
        callback: LoadCallback<Chapter, ComicPageItem>
    ) {
        /**
         * 将要加载当前页面的上一页时被调用
         * 上一页的 key 以章节信息为基准
         *
         */
        var result: String? = null
        // Mirrors loadAfter with the BEFORE request type; the chapter before the loaded one
        // becomes the key for the next earlier page.
        val status = viewModel.requestHelper().runIfNotRunning(PagingRequestHelper.RequestType.BEFORE) {
            try {
                val comicPageResult = dataLoader.loadChapter(viewModel.comicId, params.key.chapter_id)
                val pair = viewModel.findPageData(params.key.chapter_id)
                val preChapter = pair?.previous()?.chapter()
                it.recordSuccess()
                callback.onResult(
                    comicPageResult!!.pictures(),
                    // 如果当前阅读失败了,那么上面就不要显示了
                    if (ComicResultChecker.isFailed(comicPageResult.code())) null else preChapter
                )
                result = "preChapter= ${preChapter?.chapter_id} code=${comicPageResult.code()} size=${comicPageResult.pictures().size}"
            } catch (e: Exception) {
                result = "failed key=${params.key.chapter_id} exception=$e"
                e.printStackTrace()
                it.recordFailure(e)
            }
        }
        LogUtil.info("ComicDataSource", "loadBefore: status=$status chapter=${params.key.chapter_id} result:$result")
    }

    companion object {}
}
