/*
 * Handles the result of adding a comic to the bookshelf. On success it shows a toast, posts a
 * ComicCollectEvent on the default EventBus, records the comic as a favourite in history, and
 * reports the collect. Failure does nothing.
 */
package app.comic.action

import com.qq.ac.android.bean.Comic
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.model.BookshelfCollectModel
import com.qq.ac.android.report.beacon.BeaconReporter

import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.eventbus.event.ComicCollectEvent
import org.greenrobot.eventbus.EventBus
import toast.ToastHelper

class ComicSubscribeCallback(
        private val iReport: ReportTarget,
        private val comic: Comic,
        private val refer: String?,
        private val modId: String,
        private val extra: Any?
) : BookshelfCollectModel.OperationCallback {

    override fun onSuccess() {
        ToastHelper.showDefaultToast("已收藏至书架，作品更新时将收到消息提醒")
        EventBus.getDefault().post(ComicCollectEvent(comic.comicId, true))
        ComicHistoryFacade.addFavorite(comic, 0)
        // The report is sent only while the top activity is a ReportTarget, but it uses the
        // constructor's iReport, not that activity.
        if (ActivitiesManager.getTopActivity() is ReportTarget) {
            BeaconReporter.reportCollectComic(
                    iReport, iReport.reportPageId, modId, comic.comicId, refer, extra
            )
        }
    }

    override fun onFailed() {

    }

}
