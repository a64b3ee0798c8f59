/*
 * Handles push notification callbacks and routes clicked notifications to app screens. When a
 * notification is shown, its custom content is stored in a static map, keyed by target activity
 * name and then by message id. When it is clicked, the receiver does one of two things: if no
 * activity is tracked, it starts MainActivity with the target in extras; otherwise it calls
 * openNotifyTarget from the top activity. openNotifyTarget takes the stored content out of the
 * map, parses it as JSON in the way its activity name requires, opens the matching screen and
 * sends a report if a page name was set. It does nothing unless a notification for the same
 * activity name was shown earlier in this process. Both the show and the click callbacks refresh
 * the notification-enabled state.
 */
package com.qq.ac.android.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.library.manager.ActivityStackManager;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.library.util.NotificationUtil;
import com.qq.ac.android.library.util.ReadingUtil;
import com.qq.ac.android.report.util.ReportUtil;
import com.qq.ac.android.library.util.SpanTextUtil;
import com.qq.ac.android.view.activity.ClassifyActivity;
import com.qq.ac.android.view.activity.GiftActivity;
import com.qq.ac.android.view.activity.MainActivity;
import com.qq.ac.android.view.activity.MyMessageActivity;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XGMessageReceiver extends XGPushBaseReceiver {

    /**
     * Holds the title and content of the most recent click, joined by "|". openNotifyTarget uses
     * it as the report title.
     */
    private static String lastNotifyText = "";

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        // Gets or creates the inner map for this target activity and stores the custom content
        // under the message id as text, so id 42 becomes key "42". The map is put back afterwards
        // so that a newly created one is kept.
        long msgId = notifiShowedRlt.getMsgId();
        HashMap<String, String> customMap = pendingCustomContents.get(notifiShowedRlt.getActivity());
        if (customMap == null) {
            customMap = new HashMap<>();
        }
        customMap.put(String.valueOf(msgId), notifiShowedRlt.getCustomContent());
        pendingCustomContents.put(notifiShowedRlt.getActivity(), customMap);
        // Re-reads whether notifications are enabled each time one is shown.
        refreshPushState();
    }

    /**
     * Holds the custom content of notifications that were shown but not yet opened. The outer key
     * is the target activity name and the inner key is the message id as a decimal string. An
     * entry is removed only when openNotifyTarget consumes it.
     */
    private static Map<String, HashMap<String, String>> pendingCustomContents = new HashMap<>();

    // 通知点击回调，actionType=0为该消息被点击
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        // Runs before the null check, so the state is refreshed even for null input.
        refreshPushState();
        if (context == null || message == null)
            return;

        // A title "A" with content "B" is stored as "A|B".
        lastNotifyText = message.getTitle() + "|" + message.getContent();

        // Only action type 0 (a click) is routed; any other action type is ignored after the state
        // refresh.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击啦。。。。。
            // APP自己处理点击的相关动作
            String activityName = message.getActivityName();
            // Targets whose name lacks the app package are dropped and neither opened nor
            // reported.
            if (!activityName.contains("com.qq.ac.android")) {
                return;
            }
            // With no tracked activity, MainActivity is started with the target name, a flag and
            // the message id as extras. A new task is needed because the context here is not an
            // activity.
            if (ActivityStackManager.getActivityCount() < 1) {
                Intent intent = new Intent();
                intent.putExtra("XG_URL", activityName);
                intent.putExtra("BOOL_XG", true);
                intent.putExtra("XG_MSGID", String.valueOf(message.getMsgId()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, MainActivity.class);
                context.startActivity(intent);
            } else {
                // Otherwise the top activity serves as the launch context, and routing happens
                // right away.
                openNotifyTarget(ActivityStackManager.getTopActivity(), activityName, String.valueOf(message.getMsgId()));
            }
            // Runs in both branches, so every routed click sends this report in addition to any
            // page report from openNotifyTarget.
            reportNotifyClick(message.getMsgId() + "", message.getTitle());

        }

    }

    /**
     * Builds a click report with fixed module and sub-module ids, the push message id as the item
     * and the notification title.
     */
    private void reportNotifyClick(String xgMsgId, String msgTitle) {
        ReportUtil.ReportInfo report = new ReportUtil.ReportInfo();
        report.action = "click";
        report.moduleId = "703";
        report.subModuleId = "70301";
        report.itemId = xgMsgId;
        report.title = msgTitle;
        report.reportType = "1";
        ReportUtil.report(report);
    }

    /**
     * Registration, unregistration and tag results are received but not acted on.
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 透传消息，不做处理

    }

    /**
     * Opens the screen named by a shown notification's target activity name, using its stored
     * custom content, and then reports the click. The report starts with the module, the message
     * id as item, the last click text as title and a click action. Each case may add a page name,
     * an extra that wraps the content as {"key": ...}, and an item id. The report is sent only if
     * some case set a page name, so an unmatched name, empty content or a JSON error sends
     * nothing.
     */
    public static void openNotifyTarget(Activity context, String activityName, String msgId) {
        ReportUtil.ReportInfo report = new ReportUtil.ReportInfo();
        report.moduleId = "push_bar";
        report.itemId = msgId;
        report.title = lastNotifyText;
        report.action = "click";

        // Returns without reporting if nothing was ever stored for this activity name.
        HashMap<String, String> customMap = pendingCustomContents.get(activityName);
        if (customMap == null) {
            return;
        }

        String customContent = customMap.get(msgId);
        // Removing the entry means a second open of the same message finds null content, and every
        // case that needs content then breaks.
        customMap.remove(msgId);

        // A JSONException from any case skips the rest of that case, including where the page name
        // is set, so it sends no report.
        try {
            switch (activityName) {
                //消息盒子
                case "com.qq.ac.android.ui.MessageBoxActivity": {
                    // This case needs no custom content and sets no page name, so it is never
                    // reported. A failed start is swallowed.
                    try {
                        Intent i = new Intent();
                        i.setClass(context, MyMessageActivity.class);
                        context.startActivity(i);
                    } catch (Exception e) {
                        // 跳转失败时忽略
                    }

                    break;
                }
                //首页
                case "com.qq.ac.android.ui.MainActivity": {
                    // Like every case that reads content, it breaks on empty content before
                    // parsing, leaving the page name unset.
                    if (SpanTextUtil.isEmpty(customContent)) {
                        break;
                    }

                    JSONObject obj = new JSONObject(customContent);
                    // Type 0 opens the bookshelf in MainActivity and type 1 opens comic detail.
                    // Any other type opens nothing and sends no report. A missing "type" field
                    // throws JSONException.
                    int linkType = obj.getInt("type");
                    if (linkType == 0) {
                        Intent i = new Intent();
                        i.putExtra("BOOL_XG", true);
                        i.putExtra("GO_COMIC_BOOKSHELF", true);
                        i.setClass(context, MainActivity.class);
                        // Reorder-to-front brings an existing MainActivity forward instead of
                        // stacking a new one.
                        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(i);

                        JSONObject objParams = new JSONObject();
                        // Content {"type":0} becomes the extra {"key":"{\"type\":0}"}, with the
                        // raw string kept as an escaped value.
                        objParams.put("key", customContent);
                        report.extra = objParams.toString();
                        report.pageName = "书架页";
                    } else if (linkType == 1) {
                        String comicId = obj.getString("comic_id");
                        // chapter_id 必须存在，缺失时抛出 JSONException
                        obj.getString("chapter_id");
                        // Only the comic id is passed on; the chapter id is checked but not used.
                        ActivityJumper.startComicDetail((Context) context, comicId, 0);

                        JSONObject objParams = new JSONObject();
                        objParams.put("key", customContent);
                        report.extra = objParams.toString();
                        report.pageName = "详情页";
                        report.itemId = comicId;
                    }
                    break;
                }
                //详情页
                case "com.qq.ac.android.ui.ComicDetailActivity": {
                    if (SpanTextUtil.isEmpty(customContent)) {
                        break;
                    }
                    JSONObject obj = new JSONObject(customContent);
                    // The comic id comes from the "content" field here, not "comic_id" as in the
                    // home type-1 case.
                    String comicId = obj.getString("content");
                    ActivityJumper.startComicDetail((Context) context, comicId, 0);

                    JSONObject objParams = new JSONObject();
                    // Wraps the re-serialized parsed object rather than the raw string used by
                    // most other cases.
                    objParams.put("key", obj.toString());
                    report.extra = objParams.toString();
                    report.pageName = "详情页";
                    report.itemId = comicId;
                    break;
                }
                //动画
                case "com.qq.ac.android.ui.AnimationActivity": {

                    if (SpanTextUtil.isEmpty(customContent)) {
                        break;
                    }
                    JSONObject obj = new JSONObject(customContent);
                    String comicId = obj.getString("cartoon_id");
                    String vId = obj.getString("vid");
                    // The cartoon id and vid are both required and are passed with a page label
                    // taken from string resources.
                    ActivityJumper.startAnimation((Context) context, comicId, vId, context.getResources().getString(R.string.PdElsePage));

                    JSONObject objParams = new JSONObject();
                    objParams.put("key", customContent);
                    report.extra = objParams.toString();
                    report.pageName = "动画页";
                    report.itemId = comicId + "";

                    break;
                }

                //WEB
                case "com.qq.ac.android.ui.WebActivity": {
                    if (SpanTextUtil.isEmpty(customContent)) {
                        break;
                    }
                    JSONObject obj = new JSONObject(customContent);
                    String url = obj.getString("content");
                    // The "content" field holds the URL, and the page title is a fixed literal.
                    ActivityJumper.startWeb((Context) context, url, "腾讯动漫");

                    JSONObject objParams = new JSONObject();
                    objParams.put("key", obj.toString());
                    report.extra = objParams.toString();
                    report.pageName = "Web";
                    report.itemId = url;
                    break;
                }
                //话题
                case "com.qq.ac.android.ui.TopicDetailActivity": {

                    if (SpanTextUtil.isEmpty(customContent)) {
                        break;
                    }
                    JSONObject obj = new JSONObject(customContent);
                    String topicId = obj.getString("topic_id");
                    ActivityJumper.startTopicDetail((Context) context, topicId);
                    JSONObject objParams = new JSONObject();
                    objParams.put("key", customContent);
                    report.extra = objParams.toString();
                    report.pageName = "话题页";
                    report.itemId = topicId;
                    break;
                }
                //排行榜
                case "com.qq.ac.android.ui.RankListActivity": {
                    if (SpanTextUtil.isEmpty(customContent)) {
                        break;
                    }

                    JSONObject obj = new JSONObject(customContent);
                    // rank_id is read as text and converted, so "5" becomes rank 5. No item id is
                    // set, so the message id stays as the item.
                    int rankId = Integer.valueOf(obj.getString("rank_id"));
                    ActivityJumper.startRankList(context, rankId);

                    JSONObject objParams = new JSONObject();
                    objParams.put("key", customContent);
                    report.extra = objParams.toString();
                    report.pageName = "排行榜";

                    break;
                }
                //分类页面
                case "com.qq.ac.android.ui.ClassifyActivity": {
                    if (SpanTextUtil.isEmpty(customContent)) {
                        break;
                    }

                    try {
                        // Content must be non-empty even though it is not read. The page name is
                        // set only after the start call returns normally.
                        ActivityJumper.startActivity(context, ClassifyActivity.class);
                        report.pageName = "分类页面";
                    } catch (Exception e) {
                        // 跳转失败时忽略
                    }
                    break;
                }
                //礼物
                case "com.qq.ac.android.ui.GiftActivity": {
                    if (SpanTextUtil.isEmpty(customContent)) {

                        break;
                    }

                    JSONObject obj = new JSONObject(customContent);
                    // A missing page_type throws JSONException, and the value is passed to the
                    // gift screen as the GO_GIFT extra.
                    int giftType = obj.getInt("page_type");

                    Intent i = new Intent();
                    i.putExtra("BOOL_XG", true);
                    i.putExtra("GO_GIFT", giftType);
                    i.setClass(context, GiftActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(i);

                    JSONObject objParams = new JSONObject();
                    objParams.put("key", customContent);
                    report.extra = objParams.toString();
                    report.pageName = "礼物";

                    break;
                }
                case "com.qq.ac.android.ui.FeedbackActivity": {
                    if (SpanTextUtil.isEmpty(customContent)) {

                        break;
                    }

                    // Neither this case nor the reply-list case below sets a page name, so both
                    // open their screen without being reported.
                    ActivityJumper.startFeedback(context);
                    break;

                }
                case "com.qq.ac.android.ui.ReplyListActivity": {
                    if (SpanTextUtil.isEmpty(customContent)) {
                        break;
                    }

                    JSONObject objParams = new JSONObject(customContent);
                    String topicId = objParams.getString("topic_id");
                    String commentId = objParams.getString("comment_id");
                    ActivityJumper.startReplyList(context, topicId, commentId, false);

                    break;
                }

                case "com.qq.ac.android.PubJumpType": {
                    if (SpanTextUtil.isEmpty(customContent)) {
                        break;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(customContent);
                        String pubJumpString = jsonObject.getString("action");
                        // "action" is read as text and parsed again, so it may be a JSON object
                        // embedded as a string. "params" is likewise read as text and deserialized
                        // into ActionParams. Any failure here is swallowed inside the case, and no
                        // page name is set.
                        JSONObject pubJumpJson = new JSONObject(pubJumpString);
                        String name = pubJumpJson.getString("name");
                        String actionParams = pubJumpJson.getString("params");
                        ActionParams action = JsonUtils.fromJson(actionParams, ActionParams.class);
                        ViewAction viewAction = new ViewAction(name, action);
                        PubJumpType.Companion.startToJump(context, viewAction, "");
                    } catch (Exception e) {
                        // 跳转失败时忽略
                    }
                    break;
                }

                case "com.qq.ac.android.ui.PrprDetailActivity": {
                    // This case and the three report-only cases that follow open nothing. They
                    // report only if the inner map exists for the name, and they do not require
                    // content.
                    report.pageName = "PRPR内页";
                    break;
                }

                case "com.qq.ac.android.ui.LeagueDetailActivity": {
                    report.pageName = "社团页";
                    break;
                }

                case "com.qq.ac.android.view.activity.TYVideoDetailActivity": {
                    if (SpanTextUtil.isEmpty(customContent)) {
                        break;
                    }

                    JSONObject obj = new JSONObject(customContent);
                    String videoId = obj.getString("vid");
                    // playVid is optional; optString yields an empty string when it is absent,
                    // while vid is required.
                    ActivityJumper.startVideoDetail((Context) context, videoId, obj.optString("playVid"), context.getResources().getString(R.string.PdAnimationNew));

                    JSONObject objParams = new JSONObject();
                    objParams.put("key", customContent);
                    report.extra = objParams.toString();
                    // Uses the same page name as the cartoon case.
                    report.pageName = "动画页";
                    report.itemId = videoId + "";

                    break;
                }

                case "com.qq.ac.android.ui.RollPaperReadingActivity": {
                    if (SpanTextUtil.isEmpty(customContent)) {
                        break;
                    }

                    JSONObject obj = new JSONObject(customContent);
                    String comicId = obj.getString("comic_id");
                    String chapterId = obj.getString("chapter_id");
                    // Opens reading directly at the given chapter; both comic_id and chapter_id
                    // must be present.
                    ReadingUtil.startReading(context, comicId, chapterId, null, false, null, 0);

                    JSONObject objParams = new JSONObject();
                    objParams.put("key", customContent);
                    report.extra = objParams.toString();
                    report.pageName = "浏览页";
                    report.itemId = comicId;

                    break;
                }
                case "com.qq.ac.android.ui.SearchAllActivity": {
                    report.pageName = "搜索页";
                    break;
                }
            }
        } catch (JSONException e) {
            // 推送自定义内容格式错误时忽略
        }

        // The report is sent only when the matched case reached the point where it sets a page
        // name.
        if (!SpanTextUtil.isNullOrEmpty(report.pageName)) {
            ReportUtil.report(report);
        }
    }

    /**
     * 刷新通知启动状态
     */
    public static void refreshPushState() {
        // Calls the matching NotificationUtil hook based on the current system setting.
        if (NotificationUtil.isNotificationEnabled()) {
            NotificationUtil.onNotificationEnabled();
        } else {
            NotificationUtil.onNotificationDisabled();
        }
    }
}
