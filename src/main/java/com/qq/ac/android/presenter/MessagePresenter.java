/*
 * Presenter whose constructor picks one of two separate uses. With a ReadInfoView it loads unread
 * counts and read info through UserNoticeModel. With an Activity and a MessageRefreshView it loads
 * the message list through NoticeModel and acts as the list adapter's callback. loadMessages
 * records the page and refresh flag, then fetches summaries after the lastCreateTime cursor;
 * applyResponse merges the items into dynamicViews and updates hasMore and the cursor, and
 * getItemCount, getType and bindItem read that shared state. Each constructor fills only the
 * fields its own methods use.
 */
package com.qq.ac.android.presenter;

import android.app.Activity;

import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.MsgNumResponse;
import com.qq.ac.android.bean.httpresponse.MyMessageResponse;
import com.qq.ac.android.bean.httpresponse.UserReadInfoResponse;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.model.NoticeModel;
import com.qq.ac.android.model.UserNoticeModel;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.view.activity.MessageDetailActivity;
import com.qq.ac.android.view.activity.MessageRefreshView;
import com.qq.ac.android.view.activity.MyMessageActivity;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;
import com.qq.ac.android.view.uistandard.message.MessageAdapterCallback;
import com.qq.ac.android.view.uistandard.message.MessageCommonView;
import com.qq.ac.android.view.uistandard.message.MessageType;
import com.qq.ac.android.view.uistandard.message.MessageTypeMapKt;
import com.qq.ac.android.view.uistandard.message.ViewBindData;

import java.util.ArrayList;

import app.dialog2.JumpHelper;
import app.dynamicview.DynamicChildView;
import app.ralratix.beacon.ReportTarget;
import app.view.presenter.ReadInfoView;

import rx.functions.Action1;

/**
 * Unread counts and read info for a ReadInfoView, and the message list (paged by page number,
 * with a lastCreateTime cursor) for a MessageRefreshView.
 */
public class MessagePresenter extends BasePresenter implements MessageAdapterCallback<ViewBindData> {
    private ReadInfoView view;
    private UserNoticeModel model;

    private Activity activity;
    private MessageRefreshView refreshView;
    /**
     * Set by loadMessages and cleared at the end of applyResponse. While it is true, the
     * first-page loading state is skipped and setRetryVisible is used instead of setEmptyVisible.
     */
    private boolean refreshing = false;
    /**
     * Cursor passed to getSummaries. It is cleared on refresh and replaced from each successful
     * response, becoming null when the response has no data.
     */
    private String lastCreateTime = null;
    /**
     * Only decides whether applyResponse appends or replaces; the request itself pages by
     * lastCreateTime.
     */
    private int page = 0;
    /**
     * Starts true, so no item counts as last until a response reports the end.
     */
    private boolean hasMore = true;
    /**
     * After a replace this may be the response's own children list, so later pages append into
     * that same list.
     */
    private ArrayList<DynamicViewData> dynamicViews = null;

    public MessagePresenter(ReadInfoView readInfoView) {
        this.view = readInfoView;
        model = new UserNoticeModel();
    }

    public MessagePresenter(Activity activity, MessageRefreshView msgView) {
        this.activity = activity;
        this.refreshView = msgView;
    }

    public ArrayList<DynamicViewData> getDynamicViews() {
        return dynamicViews;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Runs after mark-all-read succeeds: every loaded item view gets the tag "0", and the empty
     * view's visibility is refreshed from hasMore.
     */
    private void resetViewTags() {
        if (dynamicViews != null) {
            for (DynamicViewData it : dynamicViews) {
                if (it.getView() != null) {
                    it.getView().setTag("0");
                }
            }
        }
        if (refreshView != null) {
            refreshView.setEmptyVisible(hasMore);
        }
    }

    private void onMarkAllReadResult(BaseResponse response) {
        if (response.isSuccess()) {
            resetViewTags();
        }
    }

    /**
     * Failures of markAllRead are dropped, leaving item tags unchanged.
     */
    private void onMarkAllReadError(Throwable e) {
    }

    /**
     * 加载消息列表（基于“页”数）
     */
    public void loadMessages(int page, boolean refresh) {
        refreshing = refresh;
        this.page = page;

        // Must run after page and refreshing are set, since it reads both.
        checkDetailEntry();

        if (refreshing) {
            // A refresh discards the cursor from the previous result, so the request is sent with
            // null.
            lastCreateTime = null;
        }

        addSubscribes(new NoticeModel().getSummaries(lastCreateTime)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(this::onMessageListResult, this::onMessageListError));
    }

    private void checkDetailEntry() {
        // Only a non-refresh load of the first page turns the loading state on; applyResponse or
        // handleErrorCode turns it off.
        if (!refreshing && page == MessageDetailActivity.Companion.getFIRST_PAGE() && refreshView != null) {
            refreshView.setLoading(true);
        }
    }

    /**
     * 消息列表加载异常
     */
    private void onMessageListError(Throwable e) {
        // No connection maps to 1000, which handleErrorCode treats like any unlisted code and
        // shows the error view; otherwise 1001 shows an empty message.
        if (!NetworkStateManager.getInstance().isConnected()) {
            handleErrorCode(1000);
        } else {
            handleErrorCode(1001);
        }
    }

    /**
     * 消息列表返回
     */
    private void onMessageListResult(MyMessageResponse response) {
        if (response.isSuccess()) {
            applyResponse(response);
        } else {
            handleErrorCode(response.getErrorCode());
        }
    }

    /**
     * 处理异常
     * @param errorCode 错误码
     */
    private void handleErrorCode(int errorCode) {
        // Without a refresh view, as in the ReadInfoView use, error codes have no effect.
        if (refreshView == null) {
            return;
        }
        switch (errorCode) {
            case 1001:
                refreshView.setLoading(false);
                refreshView.setMessage("");
                break;
            case -1002:
                JumpHelper.openLogin(activity);
                refreshView.setLoading(false);
                refreshView.showError();
                break;
            default:
                refreshView.setLoading(false);
                refreshView.showError();
                break;
        }
    }

    /**
     * 应用返回结果
     */
    private void applyResponse(MyMessageResponse response) {
        if (refreshView != null) {
            refreshView.setLoading(false);
        }
        boolean success;
        ArrayList<DynamicViewData> children = response != null && response.getData() != null
                ? response.getData().getChildren() : null;
        // Pages after the first append: with 10 items held and 5 returned, the list grows to 15. A
        // later page with no children counts as failure and leaves the list as it is. The first
        // page replaces the list, even with null.
        if (page > MyMessageActivity.Companion.getFIRST_PAGE()) {
            if (children != null) {
                if (dynamicViews != null) {
                    dynamicViews.addAll(children);
                } else {
                    dynamicViews = children;
                }
                success = true;
            } else {
                success = false;
            }
        } else {
            success = true;
            dynamicViews = children;
        }
        // hasMore and the cursor are updated whether or not the merge succeeded.
        hasMore = response != null && response.hasMore();
        lastCreateTime = response != null && response.getData() != null
                ? response.getData().getLastCreateTime() : null;
        if (refreshView != null) {
            if (success) {
                // An empty result shows an empty message and sets no title.
                if (dynamicViews == null || dynamicViews.isEmpty()) {
                    refreshView.setMessage("");
                } else {
                    if (refreshing) {
                        refreshView.setRetryVisible(hasMore);
                    } else {
                        refreshView.setEmptyVisible(hasMore);
                    }
                    refreshView.setTitle(response != null && response.getData() != null
                            && response.getData().getView() != null
                            ? response.getData().getView().getTitle() : null);
                }
                // Set on every successful merge from the data's hasUnreadNotice flag, and false
                // when data is missing.
                refreshView.setLoading2(response != null && response.getData() != null
                        && response.getData().getHasUnreadNotice());
            } else {
                // A later page without children is shown as error code 1001, and the title is
                // cleared.
                handleErrorCode(1001);
                refreshView.setTitle(null);
            }
        }
        // Cleared last, after the visibility choice above has read it.
        refreshing = false;
    }

    public void markAllRead() {
        addSubscribes(new NoticeModel().markAllAsRead()
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(this::onMarkAllReadResult, this::onMarkAllReadError));
    }

    @Override
    public int getItemCount() {
        return dynamicViews != null ? dynamicViews.size() : 0;
    }

    /**
     * A click on an item: opens its jump and reports it.
     */
    @Override
    public void setData(ViewBindData itemData) {
        ViewJumpAction jumpAction = DynamicChildView.ViewActionMapper.toJumpAction(
                itemData != null && itemData.getData() != null ? itemData.getData().getAction() : null);
        // activity must implement ReportTarget or this cast throws ClassCastException; the jump
        // happens before the position check below.
        PubJumpType.INSTANCE.startToJump(activity, jumpAction, ((ReportTarget) activity).getFromId(""), "");

        int position = itemData != null && itemData.getPosition() != null ? itemData.getPosition() : 0;
        // A missing position defaults to 0. The click is reported only for positions inside the
        // list, with a 1-based count, so position 3 reports 4.
        if (position < getItemCount()) {
            DynamicViewData data = itemData != null ? itemData.getData() : null;
            BeaconReportUtil.INSTANCE.reportClick(new ReportBuilder()
                    .withPageInfo((ReportTarget) activity)
                    .withViewAction(data != null ? data.getAction() : null)
                    .withCount(position + 1)
                    .withExts(data != null && data.getView() != null ? data.getView().getTitle() : null));
        }
    }

    @Override
    public int getType(int position) {
        if (position >= getItemCount()) {
            return MessageType.MESSAGE_TYPE_NONE.ordinal();
        }
        String styleKey = dynamicViews.get(position).getStyle();
        // Items without a style are looked up under "notice_none"; a key absent from the map also
        // yields MESSAGE_TYPE_NONE.
        MessageType type = MessageTypeMapKt.getTypeMap().get(styleKey != null ? styleKey : "notice_none");
        return type != null ? type.ordinal() : MessageType.MESSAGE_TYPE_NONE.ordinal();
    }

    @Override
    public void bindItem(MessageCommonView messageCommonView, int position) {
        // position must be inside the list when dynamicViews is set, since get is called
        // unchecked.
        DynamicViewData data = dynamicViews != null ? dynamicViews.get(position) : null;
        if (messageCommonView != null) {
            messageCommonView.bindData(data, position);
        }
        // The line is hidden on the last item only when no more pages exist, and above any
        // divider-type item. getType handles position + 1 past the end.
        if (isLastPosition(position) && messageCommonView != null) {
            messageCommonView.setMsgLineVisible(false);
        }
        if (getType(position + 1) == MessageType.MESSAGE_TYPE_DIVIDER.ordinal() && messageCommonView != null) {
            messageCommonView.setMsgLineVisible(false);
        }
    }

    private boolean isLastPosition(int position) {
        // While hasMore is true no position counts as last, so the final item keeps its line until
        // the end is reached.
        return !hasMore && position == (getItemCount() - 1);
    }

    public void loadMsgNum() {
        addSubscribes(model.getUnreadState().subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<MsgNumResponse>() {
                    @Override
                    public void call(MsgNumResponse msgNumResponse) {
                        // A failed reply and a thrown error both pass null to showMsgNum.
                        if (msgNumResponse != null && msgNumResponse.isSuccess()) {
                            view.showMsgNum(msgNumResponse);
                        } else {
                            view.showMsgNum(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showMsgNum(null);
                    }
                }));
    }

    public void loadUserReadInfo() {
        addSubscribes(model.getUserReadInfo().subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<UserReadInfoResponse>() {
                    @Override
                    public void call(UserReadInfoResponse userReadInfoResponse) {
                        // Only a successful reply with data reaches the view; errors go to
                        // defaultErrorAction and failed replies are dropped.
                        if (userReadInfoResponse.isSuccess() && userReadInfoResponse.getData() != null) {
                            view.showReadInfo(userReadInfoResponse);
                        }
                    }
                }, defaultErrorAction()));
    }
}
