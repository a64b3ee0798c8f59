/*
 * Loads a paged message list and backs the adapter callbacks that bind and open its rows.
 * loadMessages fetches the page that follows the lastCreateTime cursor. setData then replaces or
 * extends dynamicItems, moves the cursor, records hasMoreData and tells the view which refresh
 * method to use. getItemCount, getType and bindItem read the same dynamicItems list, so it must be
 * updated on the main thread, where results are observed. The click override maps a row's action
 * to a jump and reports the click. Errors map to empty, login or generic error screens.
 */
package com.qq.ac.android.presenter

import android.app.Activity
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.MyMessageResponse
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.model.MyMessageModel
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.activity.MessageDetailActivity
import com.qq.ac.android.view.uistandard.message.MessageAdapterCallback
import com.qq.ac.android.view.activity.MessageListView
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.uistandard.message.MessageCommonView
import com.qq.ac.android.view.uistandard.message.MessageType
import com.qq.ac.android.view.uistandard.message.MessageTypeMapKt as MessageTypeMap
import com.qq.ac.android.view.uistandard.message.ViewBindData
import rx.functions.Action1
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import app.dynamicview.DynamicChildView.ViewActionMapper

/**
 * Description:消息数据模块
 */
class MessageListPresenter(val activity: Activity, msgView: MessageListView, fromId: String?) : BasePresenter(), MessageAdapterCallback<ViewBindData> {

    /**
     * Readable by callers but replaced only here; it can stay null until the first successful
     * response.
     */
    var dynamicItems: ArrayList<DynamicViewData>? = null
        private set
    private var pageIndex: Int = 0
    private var isRefreshing: Boolean = false
    /**
     * Cursor sent with each request and replaced from every successful response; null asks for the
     * list from the start.
     */
    private var lastCreateTime: String? = null
    private var msgView: MessageListView? = msgView
    private val fromId: String? = fromId

    /**
     * Starts true, so isLastItem is false before any response arrives.
     */
    private var hasMoreData = true

    private fun messageSuccessCallback() = Action1<MyMessageResponse> { result ->
        if (result.isSuccess) {
            setData(result)
        } else {
            setErrorView(result.errorCode)
        }
    }

    private fun messageErrorCallback() = Action1<Throwable> {
        // 1000 has no case of its own in setErrorView and falls into the generic error branch;
        // 1001 shows the empty view.
        if (!NetworkStateManager.getInstance().isConnected) {
            // 无网络
            setErrorView(1000)
        } else {
            //获取数据失败
            setErrorView(1001)
        }
    }

    override fun getItemCount(): Int {
        if (dynamicItems == null) {
            return 0
        }
        return dynamicItems!!.size
    }

    /**
     * 多布局业务的数据添加方法
     */

    fun loadMessages(pIndex: Int, isAppend: Boolean) {
        // The isAppend flag sets isRefreshing, and a refresh clears the cursor so the list
        // restarts from the newest messages.
        isRefreshing = isAppend
        pageIndex = pIndex
        if (isRefreshing) {
            //刷新操作，清空时间戳
            lastCreateTime  = null
        }
        setLoadingIfFirst()
        addSubscribes(MyMessageModel().getMessageDetails(lastCreateTime, fromId)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(messageSuccessCallback(), messageErrorCallback()))
    }

    /**
     * 设置Loading
     */
    private fun setLoadingIfFirst() {
        if (!isRefreshing) {
            // 如果刷新，不显示
            if (pageIndex == MessageDetailActivity.FIRST_PAGE) {
                // 如果为第一页的数据
                msgView?.showLoading(true)
            }
        }
    }

    /**
     * 获取的自定义异常错误码处理异常UI展示
     *
     * @param errorState
     */
    private fun setErrorView(errorState: Int) {
        when (errorState) {
            1001 -> {
                //没有数据的情况
                msgView?.showLoading(false)
                msgView?.showEmpty("")
            }
            -1002 -> {
                // 未登录
                JumpHelper.openLogin(activity)
                msgView?.showLoading(false)
                msgView?.showError()
            }
            else -> {
                msgView?.showLoading(false)
                //网络正常时候，其他错误异常
                msgView?.showError()
            }
        }

    }

    private fun setData(result: MyMessageResponse?) {
        msgView?.showLoading(false)
        var hasNewData = true
        // Any page above FIRST_PAGE is appended; e.g. 10 loaded items plus 5 new children give 15.
        if (pageIndex > MessageDetailActivity.FIRST_PAGE) {
            // 数据添加
            val childrenList: ArrayList<DynamicViewData>? = result?.data?.children
            // A later page with no children list counts as no new data and ends in the empty view
            // with a null title.
            if(childrenList == null){
                hasNewData = false
            }else{
                if(dynamicItems != null){
                    dynamicItems?.addAll(childrenList)
                }else{
                    // The response's own list becomes dynamicItems, so later pages are added into
                    // that list object.
                    dynamicItems = result?.data?.children
                }
            }
        } else {
            // 替换清空全部数据
            dynamicItems = result?.data?.children
        }

        lastCreateTime = result?.data?.lastCreateTime
        hasMoreData = result?.hasMore()?:false // 是否有后续更多数据标记
        if (hasNewData) {
            // An empty list shows the empty view; a null list on the first page still goes to
            // onDataLoaded or onDataLoadedWithNotify.
            if (dynamicItems!= null && dynamicItems!!.isEmpty()) {
                msgView?.showEmpty("")
            } else if (isRefreshing) {
                // 刷新操作
                msgView?.onDataLoaded(hasMoreData)
            } else {
                msgView?.onDataLoadedWithNotify(hasMoreData)
            }
            // 设置标题
            msgView?.setTitle(result?.data?.view?.title)
        } else {
            setErrorView(1001)
            msgView?.setTitle(null)
        }
        // Reset after every success so a later load starts as a non-refresh unless asked
        // otherwise.
        isRefreshing = false
    }

    override fun setData(t: ViewBindData?) {
        val jumpEntity = ViewActionMapper.toJumpAction(t?.data?.action)
        // Returns without jumping or reporting when the action maps to no entity or the entity has
        // no name.
        jumpEntity?.name ?: return
        // The activity must implement ReportTarget for this cast and the one below.
        PubJumpType.startToJump(activity, jumpEntity, (activity as ReportTarget).getFromId(""))
        BeaconReportUtil.reportClick(ReportBuilder()
                .withPageInfo(activity as ReportTarget)
                .withViewAction(t?.data?.action)
                .withCount((t?.position?:0) + 1))//1开始
    }

    override fun bindItem(view: MessageCommonView?, position: Int) {
        val messageInfo = dynamicItems?.get(position)
        view?.bindData(messageInfo, position)

        // The last row hides its bottom line only when no more pages exist, since more rows could
        // still follow it.
        if (isLastItem(position) && view != null) {
            //最后一条隐藏底部线
            view?.setMsgLineVisible(false)
        }

        // The line is also hidden above a divider row; past the end, getType returns NONE, so the
        // last row is unaffected.
        if (getType(position + 1)
                == MessageType.MESSAGE_TYPE_DIVIDER.ordinal) {
            view?.setMsgLineVisible(false)
        }
    }


    override fun getType(position: Int): Int {
        if (position >= getItemCount()) {
            //过滤掉多余的引导条目
            return MessageType.MESSAGE_TYPE_NONE.ordinal
        }
        // 获取消息条目类型
        val type = dynamicItems?.get(position)?.style ?: "notice_none"
        return MessageTypeMap.getTypeMap().get(type)?.ordinal
                ?: MessageType.MESSAGE_TYPE_NONE.ordinal
     }

    private fun isLastItem(position: Int): Boolean {
        return (!hasMoreData && position == getItemCount() - 1)
    }
}
