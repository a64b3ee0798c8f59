/*
 * Loads either a single chapter or the chapter list of a novel from NovelChapterModel and shows
 * the outcome on a NovelChapterView. Both calls run their request on ioThread, deliver on
 * mainLooper and register the subscription through addSubscribes. Each flow has its own success
 * and error view method, and the presenter keeps no state between them, so they may run in any
 * order or together.
 */
package app.presenter

import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.readengine.bean.response.NovelChapterResponse
import com.qq.ac.android.readengine.model.NovelChapterModel
import novelview.NovelChapterView

class NovelChapterPresenter(private val view: NovelChapterView) : BasePresenter() {

    private val model: NovelChapterModel = NovelChapterModel()

    fun loadChapter(novelId: String) {
        addSubscribes(model.fetchChapter(novelId)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe(
                        { response -> onChapterLoaded(response) },
                        { throwable -> onChapterError(throwable) }
                ))
    }

    fun loadChapterList(novelId: String) {
        addSubscribes(model.fetchChapterList(novelId)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe(
                        { response -> onChapterListLoaded(response) },
                        { throwable -> onChapterListError(throwable) }
                ))
    }

    private fun onChapterLoaded(response: NovelChapterResponse) {
        view.showChapter(response)
    }

    private fun onChapterError(exception: Throwable) {
        view.showChapterError(exception)
    }

    /**
     * Both flows emit a NovelChapterResponse; only the view method that receives it differs.
     */
    private fun onChapterListLoaded(response: NovelChapterResponse) {
        view.showChapterList(response)
    }

    private fun onChapterListError(exception: Throwable) {
        view.showChapterListError(exception)
    }

}
