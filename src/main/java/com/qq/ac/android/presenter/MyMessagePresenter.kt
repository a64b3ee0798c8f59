/*
 * Loads a paged message list and serves it as the TypedItem data source for a message list view.
 * loadMessages records the page number and refresh flag and sends lastCreateTime as a paging
 * cursor. applyResponse then replaces or appends dataList, stores the next cursor and hasMore, and
 * updates the RefreshableView. getType, bindItem and getItemCount read the same dataList. setData
 * handles a tapped item by jumping to its action and reporting the tap.
 */
package com.qq.ac.android.presenter

import android.annotation.SuppressLint
import android.app.Activity
import app.dialog.PageNavigator
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.MyMessageResponse
import com.qq.ac.android.library.manager.NetworkManager
import com.qq.ac.android.model.MyMessageModel
import com.qq.ac.android.model.UserNoticeModel
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.view.activity.MessageDetailActivity
import com.qq.ac.android.view.activity.MyMessageActivity
import com.qq.ac.android.view.activity.RefreshableView
import com.qq.ac.android.view.activity.TypedItem
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.uistandard.message.MessageCommonView
import com.qq.ac.android.view.uistandard.message.MessageType
import com.qq.ac.android.view.uistandard.message.ViewBindData
import com.qq.ac.android.view.uistandard.message.MessageTypeMapKt
import exposure.ActionConverter
import app.ralratix.beacon.ReportTarget as IReport

class MyMessagePresenter(
    val activity: Activity,
    msgView: RefreshableView
) : BasePresenter(), TypedItem<ViewBindData> {
    private var msgView: RefreshableView? = msgView
    private var pageNo = 0
    /**
     * Stays null until a response arrives; the first page replaces it, and later pages append to
     * it.
     */
    private var dataList: ArrayList<DynamicViewData>? = null

    private var isRefresh = false
    /**
     * Paging cursor; it is cleared on refresh so the request is sent with null, then taken from
     * each response.
     */
    private var lastCreateTime: String? = null
    private var hasMore: Boolean = true

    @SuppressLint("CheckResult")
    fun loadMessages(pageId: Int, isRefresh: Boolean) {
        // Both fields must be set before updateDetailLoading and applyResponse read them.
        this.isRefresh = isRefresh
        this.pageNo = pageId
        updateDetailLoading()
        if (this.isRefresh) {
            lastCreateTime = null
        }

        addSubscribes(MyMessageModel().getMessageDetails(lastCreateTime, null)
            .subscribeOn(ioThread)
            .observeOn(mainLooper)
            .subscribe({
                if (it.isSuccess) {
                    applyResponse(it)
                } else {
                    showErrorCode(it.errorCode)
                }
            }, {
                // 1000 is used when the network is down and 1001 for other failures; showErrorCode
                // shows an empty message for 1001, while 1000 falls through to the generic error.
                if (!NetworkManager.getInstance().isNetworkAvailable) {
                    showErrorCode(1000)
                } else {
                    showErrorCode(1001)
                }
            }))
    }

    @SuppressLint("CheckResult")
    override fun setData(data: ViewBindData?) {
        val action = ActionConverter.toViewJumpAction(data?.data?.action)
        // The activity must implement ReportTarget, or this cast throws ClassCastException.
        PubJumpType.startToJump(activity, action, (activity as IReport).getFromId(""))
        val position = data?.position ?: 0
        // The report is sent only for a position inside dataList, and its sequence is 1-based, so
        // position 0 is reported as 1; null data gives position 0.
        if (position < (dataList?.size ?: 0)) {
            ReportUtil.report(
                BeaconReportBuilder()
                .withPageInfoFrom(activity as IReport)
                .withAction(data?.data?.action)
                .withSequence(position + 1)
                .withExtensionArray(data?.data?.view?.title)
            )
        }
    }

    override fun getType(datas: Int): Int {
        // Positions at or past the end map to MESSAGE_TYPE_NONE, including the position + 1
        // lookahead that bindItem makes for the last row.
        if (datas >= itemCount) {
            return MessageType.MESSAGE_TYPE_NONE.ordinal
        }

        // A null style is looked up as "notice_none", and a style missing from the map also yields
        // MESSAGE_TYPE_NONE.
        return MessageTypeMapKt.getTypeMap()[dataList?.get(datas)?.style
            ?: "notice_none"]?.ordinal
            ?: MessageType.MESSAGE_TYPE_NONE.ordinal
    }

    override fun bindItem(holder: MessageCommonView?, datas: Int) {
        val item = dataList?.get(datas)
        holder?.bindData(item, datas)

        // The separator line is hidden on the last row once hasMore is false, and also when the
        // next row is a divider.
        if (isLastItem(datas)) {
            holder?.setMsgLineVisible(false)
        }

        val itemViewType = getType(datas + 1)
        if (itemViewType == MessageType.MESSAGE_TYPE_DIVIDER.ordinal) {
            holder?.setMsgLineVisible(false)
        }

        buildCacheKey()

    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    fun getDataList(): ArrayList<DynamicViewData>? {
        return dataList
    }

    private fun isLastItem(position: Int): Boolean {
        // With 5 items and no more pages, only position 4 counts as last.
        val isLast = (!hasMore && position == itemCount - 1)
        return isLast
    }


    private fun updateDetailLoading() {
        // The loading spinner appears only for a first-page load that is not a refresh.
        if (!isRefresh && pageNo == MessageDetailActivity.FIRST_PAGE) {
            msgView?.setLoading(true)
        }
    }

    private fun showErrorCode(errorCode: Int) {
        // -1002 opens the login screen and then shows the error state.
        if (errorCode == -1002) {
            PageNavigator.startLogin(activity)
            msgView?.setLoading(false)
            msgView?.showError()
        } else if (errorCode == 1001) {
            msgView?.setLoading(false)
            msgView?.showMessage("")
        } else {
            msgView?.setLoading(false)
            msgView?.showError()
        }

    }

    private fun applyResponse(response: MyMessageResponse?) {
        msgView?.setLoading(false)
        val flag: Boolean
        // When a later page has null children, flag stays false, the existing list is kept, and
        // the 1001 path runs.
        if (pageNo > MyMessageActivity.FIRST_PAGE) {
            val dataList = response?.data?.children
            if (dataList == null) {
                flag = false
            } else {
                if (this.dataList != null) {
                    this.dataList?.addAll(dataList)
                } else {
                    this.dataList = dataList
                }
                flag = true
            }
        } else {
            // The first page replaces the list, even when children is null.
            this.dataList = response?.data?.children
            flag = true
        }
        this.hasMore = response?.hasMore() ?: false
        lastCreateTime = response?.data?.lastCreateTime
        if (flag) {
            // For example, a first page with empty children shows an empty message instead of a
            // title.
            if (dataList.isNullOrEmpty()) {
                msgView?.showMessage("")
            } else {
                if (isRefresh) {
                    msgView?.setEmpty(hasMore)
                } else {
                    msgView?.setRetryVisible(hasMore)
                }
                msgView?.setTitle(response?.data?.view?.title)
            }
            msgView?.setRefreshing(response?.data?.hasUnreadNotice ?: false)

        } else {
            showErrorCode(1001)
            msgView?.setTitle(null)
        }
        // This is reset only on a response that reached applyResponse, so a failed request leaves
        // the flag as loadMessages set it.
        isRefresh = false
    }

    private fun resetViews() {
        dataList?.forEach {
            // Every loaded item's view tag is set to "0" before retry visibility is refreshed.
            it.view?.tag = "0"
        }

        msgView?.setRetryVisible(hasMore)
    }

    private fun buildCacheKey() = buildString {
        // The key takes the form pageId_lastResumeTime_MESSAGE_PAGE_ID_-1_-1.
        append("${BeaconReporter.getDefaultPageId()}_")
        append("${MyMessageActivity.lastResumeTime}_")
        append("${MyMessageActivity.MESSAGE_PAGE_ID}_")
        append("-1_")
        append("-1")
    }



    fun loadUnreadCount() {
        // Only the success flag is read; a failed request is ignored.
        addSubscribes(UserNoticeModel().getUnreadState()
            .subscribeOn(ioThread)
            .observeOn(mainLooper)
            .subscribe({
                if (it.isSuccess) {
                    resetViews()
                }
            }, {

            }))
    }
}
