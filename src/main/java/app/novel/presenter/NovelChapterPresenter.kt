/*
 * Loads a novel's chapter list in two ways, through model.getChapterList and
 * model.getLocalChapterList, each subscribed on the I/O thread and observed on the main looper.
 * Both produce a NovelChapterResponse but report to different view callbacks. The first uses
 * onChapterListLoaded and onChapterLoadError, and the second uses onChapterDetailLoaded and
 * onChapterFailed, so a view can tell which request answered.
 */
package app.novel.presenter

import app.novel.view.NovelChapterView
import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.readengine.bean.response.NovelChapterResponse
import com.qq.ac.android.readengine.model.NovelChapterModel

class NovelChapterPresenter(private val view: NovelChapterView) : BasePresenter() {
    private val model = NovelChapterModel()

    fun loadChapters(novelId: String) {
        addSubscribes(model.getChapterList(novelId)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ response -> onChaptersLoaded(response) }, { e -> onChaptersError(e) }))
    }

    private fun onChaptersLoaded(response: NovelChapterResponse) {
        view.onChapterListLoaded(response)
    }

    private fun onChaptersError(e: Throwable) {
        view.onChapterLoadError(e)
    }

    fun loadChapterPage(novelId: String) {
        addSubscribes(model.getLocalChapterList(novelId)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ response -> onChapterPageLoaded(response) }, { e -> onChapterPageError(e) }))
    }

    private fun onChapterPageLoaded(response: NovelChapterResponse) {
        view.onChapterDetailLoaded(response)
    }

    private fun onChapterPageError(e: Throwable) {
        view.onChapterFailed(e)
    }
}
