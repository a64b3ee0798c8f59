/*
 * Loads notice summaries through NoticeModel using a cursor, keeps the returned DynamicViewData
 * items in dynamicViews, and serves as the MessageItemAdapter that reports item count, view type
 * and binding for that list. loadMessages sets the refresh flag and the page number that
 * applyResponse reads later. The lastCreateTime from each response becomes the cursor for the next
 * request and is cleared on refresh. Errors all go through handleErrorCode, which maps 1001, -1002
 * and every other code to view states. All view calls use safe calls on the nullable view field.
 */
package com.qq.ac.android.presenter

import android.app.Activity
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.MyMessageResponse
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.model.NoticeModel
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.activity.MessageDetailActivity
import com.qq.ac.android.view.activity.MessageItemAdapter
import com.qq.ac.android.view.activity.MessageRefreshView
import com.qq.ac.android.view.activity.MyMessageActivity
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.uistandard.message.MessageCommonView
import com.qq.ac.android.view.uistandard.message.MessageType
import com.qq.ac.android.view.uistandard.message.MessageTypeMap
import com.qq.ac.android.view.uistandard.message.ViewBindData
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import app.dynamicview.DynamicChildView.ViewActionMapper as DynamicViewActionMapper

class MessagePresenter(
        private val activity: Activity,
        msgView: MessageRefreshView
) : BasePresenter(), MessageItemAdapter<ViewBindData> {
    private var view: MessageRefreshView? = msgView
    /**
     * Set by loadMessages and cleared only at the end of applyResponse. It decides whether hasMore
     * goes to setRetryVisible or to setEmptyVisible.
     */
    private var refreshing = false
    /**
     * The cursor passed to getSummaries. It is taken from the last applied response and reset to
     * null on refresh.
     */
    private var lastCreateTime: String? = null
    /**
     * Compared with MyMessageActivity.firstPage to decide whether a response replaces or extends
     * dynamicViews. It is also compared with MessageDetailActivity.FIRST_PAGE to decide whether to
     * show loading.
     */
    private var page = 0
    /**
     * Starts true and is overwritten by each applied response. It drives empty/retry visibility
     * and decides whether the last row hides its divider.
     */
    private var hasMore = true
    /**
     * Null until the first applied response, and assigned only inside this class.
     */
    public var dynamicViews: ArrayList<DynamicViewData>? = null
        private set

    /**
     * Runs after a successful mark-all-read. It sets every item view's tag to "0" and makes the
     * empty view visibility follow hasMore.
     */
    private fun resetViewTags() {
        dynamicViews?.forEach {
            it.view?.tag = "0"
        }
        if (hasMore) {
            view?.setEmptyVisible(true)
        } else {
            view?.setEmptyVisible(false)
        }
    }

    private fun onMarkAllReadResult(response: BaseResponse) {
        if (response.isSuccess) {
            resetViewTags()
        }
    }

    private fun onMarkAllReadError(e: Throwable) {}

    /**
     * 加载消息列表（基于“页”数）
     */
    fun loadMessages(page: Int, refresh: Boolean) {
        // Both values must be set before checkDetailEntry and before the request, because the
        // loading check and applyResponse both read them.
        refreshing = refresh
        this.page = page

        checkDetailEntry()

        if (refreshing) {
            lastCreateTime = null
        }

        addSubscribes(NoticeModel().getSummaries(lastCreateTime)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(this::onMessageListResult, this::onMessageListError)
        )
    }

    private fun checkDetailEntry() {
        // Loading is shown only for a non-refresh load of the first page, for example
        // loadMessages(FIRST_PAGE, false).
        if (!refreshing && page == MessageDetailActivity.FIRST_PAGE) {
            view?.setLoading(true)
        }
    }

    /**
     * 消息列表加载异常
     */
    private fun onMessageListError(e: Throwable) {
        // With no network, the code is 1000, which falls into the else branch and shows the error
        // view. A connected failure uses 1001, which clears the message text instead.
        if (!NetworkStateManager.getInstance().isConnected) {
            handleErrorCode(1000)
        } else {
            handleErrorCode(1001)
        }
    }

    /**
     * 消息列表返回
     */
    private fun onMessageListResult(response: MyMessageResponse) {
        if (response.isSuccess) {
            applyResponse(response)
        } else {
            handleErrorCode(response.errorCode)
        }
    }

    /**
     * 处理异常
     * @param errorCode 错误码
     */
    private fun handleErrorCode(errorCode: Int) {
        // Every branch turns loading off. The -1002 branch also calls JumpHelper.openLogin before
        // showing the error.
        when (errorCode) {
            1001 -> {
                view?.setLoading(false)
                view?.setMessage("")
            }
            -1002 -> {
                JumpHelper.openLogin(activity)
                view?.setLoading(false)
                view?.showError()
            }
            else -> {
                view?.setLoading(false)
                view?.showError()
            }
        }
    }

    /**
     * 应用返回结果
     */
    private fun applyResponse(response: MyMessageResponse?) {
        view?.setLoading(false)
        val success: Boolean
        // A later page appends its children to the existing list, or adopts them if there is no
        // list yet. A later page without children counts as a failure. The first page always
        // replaces the list, even when its children are null.
        if (page > MyMessageActivity.firstPage) {
            val children = response?.data?.children
            if (children != null) {
                dynamicViews?.let {
                    it.addAll(children)
                } ?: {
                    dynamicViews = children
                }()
                success = true
            } else {
                success = false
            }
        } else {
            success = true
            dynamicViews = response?.data?.children
        }
        // hasMore and the cursor are updated even when the page is treated as failed.
        hasMore = response?.hasMore() ?: false
        lastCreateTime = response?.data?.lastCreateTime
        if (success) {
            // An empty or null list clears the message. Otherwise the refresh flag picks which
            // visibility setter receives hasMore, and the title comes from the response.
            if (dynamicViews.isNullOrEmpty()) {
                view?.setMessage("")
            } else {
                if (refreshing) {
                    view?.setRetryVisible(hasMore)
                } else {
                    view?.setEmptyVisible(hasMore)
                }
                view?.setTitle(response?.data?.view?.title)
            }
            // Runs for empty lists as well, and hasUnreadNotice defaults to false.
            view?.setLoading2(response?.data?.hasUnreadNotice?:false)
        } else {
            // A failed append reuses the 1001 path and also clears the title.
            handleErrorCode(1001)
            view?.setTitle(null)
        }
        // The error paths through handleErrorCode skip this line and leave refreshing set until
        // the next loadMessages call.
        refreshing = false
    }

    override fun getCount(): Int {
        return dynamicViews?.size ?: 0
    }

    fun markAllRead() {
        addSubscribes(NoticeModel().markAllAsRead()
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(this::onMarkAllReadResult, this::onMarkAllReadError)
        )
    }

    fun getActivity(): Activity {
        return activity
    }

    override fun onItemClick(itemData: ViewBindData?) {
        // The activity must implement ReportTarget, or this cast throws a ClassCastException. It
        // also supplies the from id for the jump.
        val jumpAction = DynamicViewActionMapper.toJumpAction(itemData?.data?.action)
        PubJumpType.startToJump(activity, jumpAction, (activity as ReportTarget).getFromId(""))

        // A null item falls back to position 0. The click is reported only for positions inside
        // the list, with a 1-based count, so position 2 reports 3.
        val position = itemData?.position ?: 0
        if (position < (dynamicViews?.size ?: 0)) {
            BeaconReportUtil.reportClick(ReportBuilder()
                    .withPageInfo(activity as ReportTarget)
                    .withViewAction(itemData?.data?.action)
                    .withCount(position + 1)
                    .withExts(itemData?.data?.view?.title))
        }
    }

    override fun getType(position: Int): Int {
        // Any position past the end resolves to MESSAGE_TYPE_NONE, including the position after
        // the last row that bindView probes. An item without a style uses the key "notice_none",
        // and any key missing from the map also gives NONE.
        if (position >= getCount()) {
            return MessageType.MESSAGE_TYPE_NONE.ordinal
        }
        val styleKey = dynamicViews?.get(position)?.style ?: "notice_none"
        return MessageTypeMap.getMap()[styleKey]?.ordinal ?: MessageType.MESSAGE_TYPE_NONE.ordinal
    }

    override fun bindView(messageCommonView: MessageCommonView?, position: Int) {
        val data = dynamicViews?.get(position)
        messageCommonView?.bind(data, position)
        // The divider is hidden on the final row once no more pages remain. It is also hidden
        // above any row whose next item is of the divider type.
        if (isLastPosition(position)) {
            messageCommonView?.setDividerVisible(false)
        }
        if (getType(position + 1) == MessageType.MESSAGE_TYPE_DIVIDER.ordinal) {
            messageCommonView?.setDividerVisible(false)
        }

        buildReportKey()

    }

    /**
     * Joins five parts with underscores, and the last two parts are always "-1".
     */
    private fun buildReportKey(): String {
        val defaultPageId = BeaconReporter.instance.defaultPageId
        val lastResumeTime = MyMessageActivity.lastResumeTime
        val pageId = MyMessageActivity.PAGE_ID
        val pageTime = "-1"
        val count = "-1"
        return "${defaultPageId}_${lastResumeTime}_${pageId}_${pageTime}_${count}"
    }

    private fun isLastPosition(position: Int): Boolean {
        // A row counts as last only when hasMore is false, so while pages are pending the last
        // loaded row keeps its divider.
        return !hasMore && position == (getCount() - 1)
    }
}
