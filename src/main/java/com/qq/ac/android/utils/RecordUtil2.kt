/*
 * Keeps comic and cartoon viewing history in step between the local database facades and the
 * server. Outgoing methods turn history rows into records of underscore-separated fields, join
 * them with '|', and hand them to one shared RecordPresenter that was built with this object. The
 * TextEventView callbacks then adjust local rows and post RecordComicAsyncData or
 * RecordCartoonAsyncData events so that screens refresh. The sync methods act only when logged in
 * and report whether anything was queued, and several methods write locally before they send.
 */
package com.qq.ac.android.utils

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.History
import com.qq.ac.android.eventbus.event.RecordEventType
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import com.qq.ac.android.library.db.facade.CommentDbFacade
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.utils.ParseHelper as NumberUtil
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.RecordPresenter
import app.crash.CrashReportManager
import app.event3.RecordCartoonAsyncData
import app.event3.RecordComicAsyncData
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import toast.ToastHelper
import ui.view.TextEventView

/**
 * 漫画/动画观看历史异步上传
 */
object RecordUtil2 : TextEventView {

    private const val comicType = 1 //漫画类型

    private const val cartoonType = 2 //动画类型

    /**
     * Operation code appended to each id by syncDeleteFlags.
     */
    private const val deleteFlagOperation = 5
    /**
     * Single presenter for all uploads and deletes; it receives this object as its TextEventView,
     * so its results come back through the on*Set methods below.
     */
    private val presenter: RecordPresenter = RecordPresenter(this)

    /**
     * Builds "id_targetType" entries joined by '|' into sb and deletes each comic's local history
     * once its entry is written; an exception for one id is printed and the loop moves on to the
     * next id.
     */
    private fun appendAndRemove(list: ArrayList<String>, sb: StringBuilder) {
        for (id in list) {
            try {
                sb.append("$id" + "_" + ComicHistoryFacade.getComicTargetType(NumberUtil.parseLongOrZero(id)))
                if (list.indexOf(id) < (list.size - 1)) {
                    sb.append("|")
                }
                //添加成功才移除
                ComicHistoryFacade.removeHistory(NumberUtil.parseLongOrZero(id))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    fun updateCartoonHistory(cartoonHistory: CartoonHistory?) {
        if (cartoonHistory == null) {
            return
        }
        // Marks the cartoon with opFlag 1 and saves it locally before reporting, so the local row
        // already holds the change when the request is made.
        cartoonHistory.setOpFlag(1)
        CartoonCollectHistoryFacade.saveHistory(cartoonHistory)
        val historyReportStr = cartoonHistoryString(cartoonHistory)
        presenter.reportRecords(historyReportStr)
        EventBus.getDefault().post(RecordCartoonAsyncData(RecordEventType.CHANGE_DATA_EVENT, cartoonHistory.getCartoonId()))
    }

    fun uploadCartoonHistories(list: ArrayList<CartoonHistory>?) {
        if (list == null) {
            return
        }
        // Joins one cartoonHistoryString per item with '|'; an empty list still reports an empty
        // string.
        val sb = StringBuilder()
        for (cartoonHistory in list) {
            sb.append(cartoonHistoryString(cartoonHistory))
            if (list.indexOf(cartoonHistory) < (list.size - 1)) {
                sb.append("|")
            }
        }
        val infoStr = sb.toString()
        presenter.reportRecords(infoStr)
    }

    fun saveComicHistory(comic: Comic?, comicId: String?, latestSeq: Int,
                         chapterTitle: String, readImageIndex: Int, readImageCount: Int, isSendCloud: Boolean) {
        if (comic == null || comicId == null) {
            return
        }
        if (comic.comicId == null) {
            return
        }
        // Runs outside the try, so a non-numeric comicId throws to the caller instead of being
        // reported.
        val idNum = comicId.toInt()
        try {
            // When online and logged in, the row is stored through addHistory; otherwise
            // addHistoryEntry stores it with a trailing 1.
            if (NetworkStateManager.getInstance().isConnected && LoginManager.isLoggedIn()) {
                val success = ComicHistoryFacade.addHistory(comic, idNum, latestSeq, readImageIndex, readImageCount, chapterTitle)
                LogsManager.debug("RecordUtil", "saveComicHistory:addToHistory id=$success isSendCloud=$isSendCloud")
                if (isSendCloud) {

                    // This return leaves the whole function, so saveType1 and the change event
                    // are skipped when no local history exists.
                    val history = ComicHistoryFacade.getHistory(NumberUtil.parseLongOrZero(comic.id)) ?: return
                    // Reads the stored row back, updates its status with latestSeq, then uploads
                    // it through reportRecordsAlt.
                    ComicHistoryFacade.updateHistoryStatus(NumberUtil.parseLongOrZero(comic.id), latestSeq)
                    val historyReportStr = comicHistoryString(history)
                    presenter.reportRecordsAlt(historyReportStr)
                }
            } else {
                val success = ComicHistoryFacade.addHistoryEntry(comic, idNum, latestSeq, readImageIndex,
                        readImageCount, chapterTitle, 1)
                LogsManager.debug("RecordUtil", "saveComicHistory:addToHistoryWithFlag id=$success isSendCloud=$isSendCloud")
            }
            if (isSendCloud) {
                CommentDbFacade.saveType1(comic.id, idNum.toString())
            }
        } catch (e: Exception) {
            CrashReportManager.reportCaughtException(e, "RecordUtil saveComicHistory Failed")
            LogsManager.reportException("RecordUtil", e)
        }

        // Posted after the try, so the change event still goes out when saving threw.
        EventBus.getDefault().post(RecordComicAsyncData(RecordEventType.CHANGE_DATA_EVENT, comic.id))
    }

    fun saveCartoonPlayHistory(cartoonHistory: CartoonHistory?, playKey: String?) {
        if (cartoonHistory == null) {
            return
        }
        // Divides playTime by 1000 on the caller's own object, e.g. 90000 becomes 90, so calling
        // this twice on one object divides twice.
        cartoonHistory.setPlayTime(cartoonHistory.getPlayTime() / 1000)
        val historyReportStr = cartoonPlayString(cartoonHistory)
        presenter.reportRecords(historyReportStr)
        EventBus.getDefault().post(RecordCartoonAsyncData(RecordEventType.CHANGE_DATA_EVENT, cartoonHistory.getCartoonId()))
    }

    /**
     * Comic record layout:
     * comicId_1_chapterId_lastReadSeqno_readImageIndex_opFlag_readTime_latestSeq, with opFlag 2
     * when favorited and 1 otherwise. For example, comic 12, chapter 40, seq 7, image 3, not
     * favorited, readTime R and latest 20 give "12_1_40_7_3_1_R_20". The literal 1 matches
     * comicType.
     */
    private fun comicHistoryString(history: History): String {
        val isFavorite = ComicHistoryFacade.hasFavorite(NumberUtil.parseLongOrZero(history.comicId))
        val opFlag = if (isFavorite) 2 else 1
        val latesSeq = ComicHistoryFacade.getComicLatedSeqNo(NumberUtil.parseLongOrZero(history.comicId))
        return "${history.comicId}_1_${history.chapterId}_${history.lastReadSeqno}_" +
                "${history.read_image_index}_${opFlag}_${history.readTime}_$latesSeq"
    }

    /**
     * Cartoon record layout: cartoonId_2_playVid_id_playTime_opFlag_lastPlayTime_0, with opFlag 2
     * when collected; playTime is truncated by toInt.
     */
    private fun cartoonHistoryString(history: CartoonHistory): String {
        val isCollected = CartoonCollectHistoryFacade.isCollected(history.getCartoonId())
        val opFlag = if (isCollected) 2 else 1
        return "${history.getCartoonId()}_2_${history.getPlayVid()}_" +
                "${history.getId()}_${history.getPlayTime().toInt()}_${opFlag}_${history.getLastPlayTime()}_0"
    }

    /**
     * Same fields as cartoonHistoryString, except that the third field is fixed at 0 and playVid
     * moves into the fourth slot in place of the row id.
     */
    private fun cartoonPlayString(history: CartoonHistory): String {
        val isCollected = CartoonCollectHistoryFacade.isCollected(history.getCartoonId())
        val opFlag = if (isCollected) 2 else 1
        return "${history.getCartoonId()}_2_0_${history.getPlayVid()}_${history.getPlayTime().toInt()}_${opFlag}_${history.getLastPlayTime()}_0"
    }

    /**
     * The first '_' field of each '|' entry is taken as a cartoon id and its local row is removed;
     * a failing entry is printed and skipped, and afterwards the whole list is posted as a delete
     * event.
     */
    override fun onBodySet(info_list: String) {
        for (id in info_list.split("|")) { //删除本地的数据库
            try {
                CartoonCollectHistoryFacade.removeHistory(id.split("_")[0])
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        EventBus.getDefault().post(RecordCartoonAsyncData(RecordEventType.DEL_DATA_EVENT, info_list))
    }

    override fun onTagSet(info_list: String) {//漫画删除记录

        // The local cleanup takes no ids from info_list; it runs once, and then the delete event
        // and the success toast follow.
        ComicHistoryFacade.removeDeletedHistory()

        EventBus.getDefault().post(RecordComicAsyncData(RecordEventType.DEL_DATA_EVENT, info_list))

        ToastHelper.showErrorToast("删除成功")
    }

    override fun onLabelSet(info_list: String) {
    }

    override fun onSubtitleSet(info_list: String) {//动画上传记录
        // Sets opFlag 1 on every listed cartoon that still has a local row, then posts an add
        // event with the raw list.
        val arraySplit = info_list.split("|")
        for (id in arraySplit) {
            try {
                val mId = id.split("_")[0]
                val history = CartoonCollectHistoryFacade.getHistory(mId)
                if (history != null) {
                    history.setOpFlag(1)
                    CartoonCollectHistoryFacade.saveHistory(history)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        EventBus.getDefault().post(RecordCartoonAsyncData(RecordEventType.ADD_DATA_EVENT, info_list))
    }

    override fun onHintSet(info_list: String) {
        val arraySplit = info_list.split("|")
        for (id in arraySplit) {
            try {
                val mId = id.split("_")[0]
                // Unlike onSubtitleSet, this hands each id to markHistorySynced instead of editing
                // opFlag here.
                CartoonCollectHistoryFacade.markHistorySynced(mId)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        EventBus.getDefault().post(RecordCartoonAsyncData(RecordEventType.ADD_DATA_EVENT, info_list))
    }

    override fun onTitleSet(info_list: String) {
        EventBus.getDefault().post(RecordComicAsyncData(RecordEventType.ADD_DATA_EVENT, info_list))
    }

    override fun onLinkSet(info_list: String) {//漫画上传记录
        // The reset takes no ids, so it is not limited to the entries in info_list.
        ComicHistoryFacade.resetPendingHistory()
        EventBus.getDefault().post(RecordComicAsyncData(RecordEventType.ADD_DATA_EVENT, info_list))
    }

    override fun onNoteSet(info_list: String) {//动画删除记录
        // Sets opFlag -1 on each listed cartoon still stored locally, the same marker that
        // markCartoonsDeleted writes, then posts a delete event.
        val arraySplit = info_list.split("|")
        for (id in arraySplit) {
            try {
                val mId = id.split("_")[0]
                val history = CartoonCollectHistoryFacade.getHistory(mId)
                if (history != null) {
                    history.setOpFlag(-1)
                    CartoonCollectHistoryFacade.saveHistory(history)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        EventBus.getDefault().post(RecordCartoonAsyncData(RecordEventType.DEL_DATA_EVENT, info_list))
    }

    val comicType2: Int
        get() = comicType

    val cartoonType2: Int
        get() = cartoonType

    /**
     * Returns false without touching anything when logged out. Otherwise it returns true if either
     * the added or the deleted list was non-empty, after uploading the added rows and sending the
     * deleted cartoon ids through markCartoonsDeleted.
     */
    fun syncCartoonHistory(): Boolean {
        var result = false
        if (LoginManager.isLoggedIn()) {
            val needAddList = CartoonCollectHistoryFacade.getAddedHistories()
            if (needAddList != null && needAddList.size != 0) {
                result = true
                uploadCartoonHistories(needAddList)
            }
            val needDeleteList = CartoonCollectHistoryFacade.getDeletedHistories()
            if (needDeleteList != null && needDeleteList.size != 0) {
                result = true
                val deleteIdList = needDeleteList.indices.mapTo(ArrayList()) {
                    needDeleteList[it].getCartoonId()
                }
                markCartoonsDeleted(deleteIdList)
            }
        }
        return result
    }

    /**
     * Mirrors syncCartoonHistory for comics: pending rows go to uploadComicHistoryList, and
     * deleted ids are copied into a new list for deleteComicHistory.
     */
    fun syncComicHistory(): Boolean {
        var result = false
        if (LoginManager.isLoggedIn()) {
            val needAddList = ComicHistoryFacade.getPendingHistory()
            if (needAddList != null && needAddList.size != 0) {
                result = true
                uploadComicHistoryList(needAddList)
            }
            val needDeleteList = ComicHistoryFacade.getDeletedHistoryIds()
            if (needDeleteList != null && needDeleteList.size != 0) {
                result = true
                val deleteIdList = needDeleteList.indices.mapTo(ArrayList()) { needDeleteList[it] }
                deleteComicHistory(deleteIdList)
            }
        }
        return result
    }

    /**
     * Joins comicHistoryString records with '|' and sends them through reportRecordsAlt, the same
     * call saveComicHistory uses for a single record.
     */
    private fun uploadComicHistoryList(needAddList: ArrayList<History>?) {
        if (needAddList == null || needAddList.size == 0) {
            return
        }
        val sb = StringBuilder()
        for (history in needAddList) {
            sb.append(comicHistoryString(history))
            if (needAddList.indexOf(history) < (needAddList.size - 1)) {
                sb.append("|")
            }
        }
        val infoStr = sb.toString()
        presenter.reportRecordsAlt(infoStr)
    }

    fun markCartoonsDeleted(staleCartoonsIds: ArrayList<String>?) {
        if (staleCartoonsIds == null || staleCartoonsIds.size == 0) {
            return
        }
        // Each id gets opFlag -1 saved locally when a row exists, but it is sent as "id_2" either
        // way; ids 7 and 9 give "7_2|9_2" for loadRecords.
        val sb = StringBuilder()
        for (id in staleCartoonsIds) {
            val cartoonHistory = CartoonCollectHistoryFacade.getHistory(id)
            if (cartoonHistory != null) {
                cartoonHistory.setOpFlag(-1)
                CartoonCollectHistoryFacade.saveHistory(cartoonHistory)
            }
            sb.append(id + "_2")
            if (staleCartoonsIds.indexOf(id) < (staleCartoonsIds.size - 1)) {
                sb.append("|")
            }
        }
        presenter.loadRecords(sb.toString())
    }

    fun deleteComicHistory(staleComicIds: ArrayList<String>?) {
        if (staleComicIds == null || staleComicIds.size == 0) {
            return
        }
        val builder = java.lang.StringBuilder()
        // Logged out: rows are removed locally and the delete event is posted with the built
        // string, and no request is made. Logged in and online: rows are removed locally before
        // loadRecordsAlt is called. Logged in but offline: only the network error toast is shown,
        // and nothing is removed.
        if (!LoginManager.isLoggedIn()) { //未登录 不发送服务器  只删除本地数据库  并且更新界面数据
            appendAndRemove(staleComicIds, builder)
            EventBus.getDefault().post(RecordComicAsyncData(RecordEventType.DEL_DATA_EVENT, builder.toString()))
            ToastHelper.showErrorToast("删除成功")
        } else { //登录了   请求服务器  并更新界面   更新本地状态
            if (NetworkStateManager.getInstance().isConnected) {
                appendAndRemove(staleComicIds, builder)
                presenter.loadRecordsAlt(builder.toString())
            } else {
                ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(R.string.net_error))
            }
        }
    }

    fun syncDeleteFlags(deleteFlagsList: ArrayList<String>?) {
        if (deleteFlagsList == null || deleteFlagsList.size == 0) {
            return
        }
        // When logged out, nothing is sent or changed beyond the success toast; when offline, only
        // the network error toast appears.
        if (!LoginManager.isLoggedIn()) { //未登录 不发送服务器
            ToastHelper.showErrorToast("删除成功")
        } else { //登录了   请求服务器
            if (NetworkStateManager.getInstance().isConnected) {
                val sb = StringBuilder()
                for (id in deleteFlagsList) {
                    // For example, ids 3 and 8 give "3_5|8_5".
                    sb.append(id + "_" + deleteFlagOperation)
                    if (deleteFlagsList.indexOf(id) < (deleteFlagsList.size - 1)) {
                        sb.append("|")
                    }
                }
                val infoStr = sb.toString()
                presenter.loadRecordsAlt(infoStr)

            } else {
                ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(R.string.net_error))
            }
        }
    }

    fun getComicType(): Int = comicType

    fun getCartoonType(): Int = cartoonType
}
