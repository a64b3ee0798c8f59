/*
 * Static helpers that build and show the app's dialogs from an Activity. Most text prompts go
 * through showCommonDialog, which calls buildCommonDialog to chain a title, description, mood
 * value and two labelled buttons onto a CommonDialog and then shows it. The create* methods return
 * that dialog unshown, so the caller decides when to show it. Other methods build specialised
 * dialog classes directly, usually only after isActivityAlive confirms the activity can still host
 * a window. Private helpers serve as button callbacks: finishing the activity and posting an
 * EventBus event, opening the appeal page or the system settings screen, and storing a day key.
 * The class keeps no shared state; the score dialog keeps its countdown subscription in a local
 * holder.
 */
package app.dialog;

import app.dialog2.JumpHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.qq.ac.android.StringRes;
import com.qq.ac.android.bean.ChannelWindowResponse;
import com.qq.ac.android.bean.ComicAutoBuy;
import com.qq.ac.android.bean.ComicCardGameGift;
import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.IronFansInfo;
import com.qq.ac.android.bean.PrizesInfo;
import com.qq.ac.android.bean.ReadTicketBuyIntercept;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.comicreward.ui.ComicRewardDialog;
import com.qq.ac.android.comicreward.ui.CustomMonthTicketCountDialog;
import com.qq.ac.android.publish.PublishActivity;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.ReadTicketPresenter;
import com.qq.ac.android.reader.comic.pay.ComicReaderPayUtil;
import com.qq.ac.android.evrovik.dq.bean.DqReceiveRechargePrizeData;
import com.qq.ac.android.signin.view.SignInDialog;
import com.qq.ac.android.user.usercenter.request.api.UserLevelInfo;
import com.qq.ac.android.utils.DateUtil;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.StringUtils2;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.view.FeedRecommendShareView;
import com.qq.ac.android.view.TwoButtonDialog;
import com.qq.ac.android.view.VerifyPhonePhoneDialog;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.GiftActivity;
import com.qq.ac.android.view.activity.ReadTicketSelectActivity;
import com.qq.ac.android.view.activity.UserAccountActivity;
import com.qq.ac.android.view.fragment.GiftSpecialFragment;
import com.qq.ac.android.view.fragment.dialog.AutoBuyTicketDialog;
import com.qq.ac.android.view.fragment.dialog.BaseDialog;
import com.qq.ac.android.view.fragment.dialog.SpecialChannelDialog;
import com.qq.ac.android.view.fragment.dialog.ChannelWindowDialog;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;
import com.qq.ac.android.view.fragment.dialog.VisibleCommonDialog;
import com.qq.ac.android.view.fragment.dialog.ShareTopicDialog;
import com.qq.ac.android.view.fragment.dialog.ImageDialog;
import com.qq.ac.android.view.fragment.dialog.LevelUpDialog;
import com.qq.ac.android.view.fragment.dialog.ReadTicketStopDialog;
import com.qq.ac.android.view.fragment.dialog.PrizesDialog;
import com.qq.ac.android.view.fragment.dialog.PushGuideDialog;
import com.qq.ac.android.view.fragment.dialog.ReadTicketPurchaseDialog;
import com.qq.ac.android.view.fragment.dialog.StorageSpaceDialog;
import com.qq.ac.android.view.fragment.dialog.VoteWatermarkDialog;
import com.qq.ac.android.view.fragment.dialog.SendMtSuccessDialog;
import com.qq.ac.android.view.fragment.dialog.TaskShareDialog;
import com.qq.ac.android.view.fragment.dialog.ChannelTipDialog;
import com.qq.ac.android.view.fragment.dialog.TopicManageDialog;
import com.qq.ac.android.view.fragment.dialog.VoteDialog;
import com.qq.ac.android.view.fragment.dialog.WaitDialog;
import com.qq.ac.android.view.fragment.dialog.WebSavePicDlg;

import app.event3.TypedRequest;

import app.ralratix.beacon.ReportTarget;

import ui.view.ReadTicketView;

import payment.DialogClickListener;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import rx.Observable;


import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 对话框工厂
 */
public class DialogHelper {

    /**
     * The dialog is only constructed here, never shown. The caller calls show and receives the
     * user's choice through the listener.
     */
    public static WebSavePicDlg createSavePicDialog(Activity activity, WebSavePicDlg.SaveOptionListener listen) {
        WebSavePicDlg dlg = new WebSavePicDlg(activity,listen);
        return dlg;
    }

    /**
     * 双按钮提示弹窗：the listener gets the identifier with the dialog's view once it is made.
     */
    public static com.qq.ac.android.view.fragment.dialog.NormalTwoBtnDialog getNormalTwoBtnDialog(Activity activity, String title, String message, com.qq.ac.android.core.callback.ViewDialogListener listener, int identifier) {
        // The dialog is shown at once and then returned, so the caller can keep a reference and
        // dismiss it later.
        com.qq.ac.android.view.fragment.dialog.NormalTwoBtnDialog dialog = new com.qq.ac.android.view.fragment.dialog.NormalTwoBtnDialog(activity, title, message, listener, identifier);
        dialog.show();
        return dialog;
    }

    /**
     * 确认删除漫画对话框
     */
    public static void confirmDeleteComics(Activity context, CommonDialog.PositiveClickListener positiveClickListener) {
        // Mood 1 with a confirm button that carries the caller's listener. The second button has
        // no listener, so it adds no action of its own.
        showCommonDialog(context, "确认删除选中的漫画？", "", 1, "是的", positiveClickListener, "再想想", null);
    }

    public static void showVipColorDialog(Activity activity, CommonDialog.PositiveClickListener listener, CommonDialog.NegativeClickListener negativeClickListener){
        // Both listeners are passed through: the positive one on the go-open button and the
        // negative one on the got-it button.
        showCommonDialog(activity, "开通会员可使用专属颜色哟",  "", 1, "去开通", listener, "知道了", negativeClickListener);
    }

    /**
     * 结束 Activity 并发送事件（如果必要）
     */
    private static void finishActivityAndNotify(boolean isFinish, Activity activity) {
        // Nothing happens unless isFinish is true and the activity is non-null. With isFinish
        // false, the button only closes the dialog.
        if (isFinish && activity != null) {
            activity.finish();
            if (activity instanceof PublishActivity) {
                // A TypedRequest built with "1" is handed to the default EventBus only when
                // the finished activity is a PublishActivity. Other activities just finish.
                EventBus.getDefault().post(new TypedRequest("1"));
            }
        }
    }

    /**
     * 显示下载文件大小对话框
     */
    public static void showDownloadSizeDialog(Activity context, String title, float size, CommonDialog.PositiveClickListener positiveClickListener) {
        // The float is turned into text by string concatenation and used as the resource's format
        // argument, so 12.5f becomes "12.5" and 3f becomes "3.0".
        String message = context.getString(StringRes.downloadsizedialog, "" + size);
        showCommonDialog(context, title, message, 0, "是的", positiveClickListener, "再想想", null);
    }

    public static void showComicPayDialog(Activity activity, long transTime, String giftToastDesc, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        // formatTransTime turns the transaction time into the text that opens the message.
        // giftToastDesc is appended unchanged after the fixed sentence.
        String timeText = ComicReaderPayUtil.formatTransTime(transTime);
        String mainText = "温馨提示";
        String giftText = timeText + "起，该漫画将开启付费，同时不再支持会员抢先看，届时V会员可领券" + giftToastDesc;
        showCommonDialog(activity, mainText, giftText, 0, "继续开通", positiveClickListener, "再想想", negativeClickListener);
    }

    /**
     * 打开账户申诉，必要时结束 Activity
     */
    private static void finishAccountAppeal(Activity activity, boolean isFinish) {
        // The appeal page opens whatever isFinish is. Finishing and the event post happen only
        // after it, and only when isFinish is true and the activity is non-null.
        JumpHelper.openAppealFeedback(activity, "account_appeal");
        if (isFinish && activity != null) {
            activity.finish();
            if (activity instanceof PublishActivity) {
                // A TypedRequest with no argument is posted here, while finishActivityAndNotify
                // posts one built with "1". The confirm exit and the appeal exit therefore send
                // different events.
                EventBus.getDefault().post(new TypedRequest());
            }
        }
    }

    /**
     * 显示删除确认对话框
     */
    public static void showDeleteSubmitDialog(Activity context, CommonDialog.PositiveClickListener positiveClickListener) {
        String mainText = context.getString(StringRes.delete_submit);
        showCommonDialog(context, mainText, "", 0, "是的", positiveClickListener, "再想想", null);
    }

    public static void showVerifyPhoneDialog(Activity context, String phoneNum){
        // The fragment is created before the check. It is shown under the tag "VerifyPhone" only
        // when the context is a FragmentActivity; otherwise it is dropped without being shown.
        DialogFragment dialogFragment = VerifyPhonePhoneDialog.Factory.newInstance(phoneNum);
        if(context != null && context instanceof FragmentActivity){
            dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "VerifyPhone");
        }
    }

    /**
     * 显示下载文件丢失对话框
     */
    public static void showDownloadLostDialog(Activity context, CommonDialog.PositiveClickListener positiveClickListener) {
        String title = "下载文件丢失";
        String message = "*可能清空过SD卡\n*或被其他工具误删";
        // Mood 1. The continue-reading button carries the listener, and the acknowledgement button
        // has none.
        showCommonDialog(context, title, message, 1, "继续阅读", positiveClickListener, "朕知道了", null);
    }

    public static void showVideoBitrateLowDialog(Activity activity, String size) {
        // The size text is joined into the title. The description is empty and there is one button
        // with no listener.
        showCommonDialog(activity, "主人，您选择的视频不得低于" + size + "哦！", "", 0, "朕知道了", null, null, null);
    }

    /**
     * 显示移动网络对话框
     */
    public static void showMobileNetworkDialog(Activity context, CommonDialog.PositiveClickListener positiveClickListener) {
        // Confirms a download over mobile data. Only the positive button acts.
        showCommonDialog(context, "提示", "您在使用移动网络，继续下载？", 0, "是的", positiveClickListener, "再想想", null);
    }

    public static void showResumeProgressDialog(Activity context, String desc, CommonDialog.PositiveClickListener listener, CommonDialog.NegativeClickListener negativeClickListener){
        // desc describes the saved position. The jump button and the keep-watching button each get
        // their own listener.
        showCommonDialog(context, "跳转到上一次观看位置？", desc, 0, "去跳转", listener, "接着看", negativeClickListener);
    }

    /**
     * 白天模式
     */
    private static void switchToDayMode(Activity activity) {
        // The default theme is applied first, then today's key is stored through
        // AppPreferences.setToday. keepNightMode stores that same key.
        ThemeManager.INSTANCE.useDefaultTheme(activity);
        AppPreferences.setToday(DateUtil.todayKey());
    }

    /**
     * 显示移动网络确认下载对话框
     */
    public static void showMobileDownloadConfirm(Activity activity, String title, CommonDialog.PositiveClickListener positiveClickListener) {
        showCommonDialog(activity, title, "您在使用移动网络，确定下载？", 0, "是的", positiveClickListener, "再想想", null);
    }

    public static void showBitrateTooHighDialog(Activity activity) {
        showCommonDialog(activity, "主人，您选择视频码率太大了哦！", "", 0, "朕知道了", null, null, null);
    }

    /**
     * 保持夜间模式
     */
    private static void keepNightMode() {
        // Stores today's key through AppPreferences.setToday without touching the theme. It is the
        // negative path of showDayModeDialog.
        AppPreferences.setToday(DateUtil.todayKey());
    }

    /**
     * 显示保存修改对话框
     */
    public static void showSaveChangesDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        // Save and discard each map to a caller-supplied listener.
        showCommonDialog(activity, "大人，是否保存修改？", "", 0, "保存", positiveClickListener, "放弃", negativeClickListener);
    }

    public static void showVideoTooLongDialog(Activity activity, String size) {
        // Same single-button layout as showVideoBitrateLowDialog, with the maximum-length text.
        showCommonDialog(activity, "主人，您选择视频不得超过" + size + "哦！", "", 0, "朕知道了", null, null, null);
    }

    /**
     * 礼包对话框点击“去阅读”
     */
    private static void handleGiftRead(GiftActivity.GiftReportListener pageReportListener, Gift gift, Activity activity, String giftModuleCode) {
        // When a listener is present, it receives onItemExposed with the gift's comic id before
        // the comic detail page opens.
        if (pageReportListener != null) {
            pageReportListener.onItemExposed(gift.comicId);
        }
        // openComicDetailByIds gets the comic id, the fixed value 27 and the module code. The
        // module code is null when the dialog came from showGiftReceivedDialog.
        if (gift != null) {
            // The comic opens only for a non-null gift. When a listener is present, it is told
            // about the click first.
            JumpHelper.openComicDetailByIds(activity, gift.comicId, 27, giftModuleCode);
        }
    }

    public static void showAuditNoticeDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        // The dialog is built directly rather than through buildCommonDialog so that
        // setDescGravity can be applied. The cancel label comes from a string resource and has no
        // listener.
        new CommonDialog(activity)
                .setTitleText("审核提示")
                .setDesc("您的资料修改，需工作人员审核\n审核时间：工作日10:00~19:00\n提交后24小时内不可再修改哦~")
                .setMood(0)
                .setDescGravity(0)
                .setPositiveButton("确定", positiveClickListener)
                .setNegativeButton(activity.getString(StringRes.dialog_cancel), null)
                .show();
    }

    public static void showTimedPromptDialog(Activity activity, String message, String ok, int moodType, String title, long delayTime, long futureTime) {
        // WaitDialog is created only while the activity is alive. delayTime and futureTime are
        // passed straight to it.
        if(isActivityAlive(activity)) {
            WaitDialog waitDescriptionDialog = new WaitDialog(activity, message, ok, moodType, title, delayTime, futureTime);
            waitDescriptionDialog.show();
        }
    }

    /**
     * 礼包对话框点击“知道了”
     */
    private static void handleGiftClose(GiftActivity.GiftReportListener pageReportListener, Gift gift) {
        // The close button only reports onItemClick with the comic id, and only when a listener is
        // present.
        if (pageReportListener != null) {
            pageReportListener.onItemClick(gift.comicId);
        }
    }

    public static void showGiftReceivedDialog(Activity context, Gift gift, boolean enableRead) {
        // Passes no module code and no listener. With enableRead true, the read button still opens
        // the comic but with a null module code, and every reporting call is skipped.
        showGiftDialog(context, gift, enableRead, null, null);
    }

    /**
     * Too few friends to send a comic's gift to: offers sharing the comic instead.
     */
    public static void showGiftShareDialog(Activity activity, String comicId) {
        // Shown at once with no activity-alive check.
        new com.qq.ac.android.view.fragment.dialog.NotEnoughFriendDialog(activity, comicId).show();
    }

    /**
     * A gift shared with friends: the tickets won and the shares left; the listener hears when it closes.
     */
    public static void showShareResultDialog(Activity activity, com.qq.ac.android.bean.FriendShareInfo info,
                                             com.qq.ac.android.view.fragment.dialog.FriendShareSuccessDialog.OnCancelListener listener) {
        // The listener and the friend-share info go straight to FriendShareSuccessDialog, which is
        // shown at once.
        new com.qq.ac.android.view.fragment.dialog.FriendShareSuccessDialog(activity, info, listener).show();
    }

    /**
     * Why a gift can't be sent (msg); the listener hears when the tip closes.
     */
    public static void showGiftTipDialog(Activity activity,
                                         com.qq.ac.android.view.fragment.dialog.ShareNoPermissionDialog.OnNoPermissionDismissListener listener,
                                         String msg) {
        // msg becomes the dialog text. The listener is handed to ShareNoPermissionDialog
        // unchanged.
        new com.qq.ac.android.view.fragment.dialog.ShareNoPermissionDialog(activity, listener, msg).show();
    }

    /**
     * 礼包对话框显示
     */
    private static void handleGiftShow(GiftActivity.GiftReportListener pageReportListener, Gift gift, DialogInterface dialog) {
        // Runs as the dialog's show listener, so onItemDetail is reported each time the dialog
        // appears, and only when a listener is present.
        if (pageReportListener != null) {
            pageReportListener.onItemDetail(gift.comicId);
        }
    }

    public static void showGiftDialog(Activity context,
                                      final Gift gift,
                                      boolean enableRead,
                                      final String giftModuleCode,
                                      final GiftActivity.GiftReportListener pageReportListener) {
        // A null gift produces no dialog. Every lambda below reads gift fields, so they only ever
        // see a non-null gift.
        if (gift == null) {
            return;
        }
        String title = "领取成功";
        // 按礼包类型确定借阅券的有效天数
        int validDay;
        // Gift type picks the days: type 1 gives 3, type 2 gives 1, type 4 gives 7, and any other
        // type, including 3 or 0, gives 3.
        if (gift.giftType == 1) {
            validDay = 3;
        } else if (gift.giftType == 2) {
            validDay = 1;
        } else if (gift.giftType == 4) {
            validDay = 7;
        } else {
            validDay = 3;
        }
        // The ticket count is ticketGiveNum unless it is 0, in which case num is used. For
        // example, num 5 with ticketGiveNum 0 shows 5, and num 5 with ticketGiveNum 2 shows 2.
        String desc = "获得《" + gift.title + "》借阅券" +
                (gift.ticketGiveNum == 0 ? String.valueOf(gift.num) : String.valueOf(gift.ticketGiveNum)) + "张，请在" + validDay + "天内使用";
        // enableRead true gives a read button plus a close button, both with reporting. false
        // gives one plain acknowledgement with no listeners and no show listener.
        if (enableRead) {
            // buildCommonDialog is used instead of showCommonDialog so the show listener can be
            // attached before show is called.
            CommonDialog commonDialog = buildCommonDialog(context, title, desc, 2, "去阅读", () -> handleGiftRead(pageReportListener, gift, context, giftModuleCode), "知道了", () -> handleGiftClose(pageReportListener, gift));
            commonDialog.setOnShowListener(dialog -> handleGiftShow(pageReportListener, gift, dialog));
            commonDialog.show();
        } else {
            showCommonDialog(context, title, desc, 2, "朕知道了", null, null, null);
        }
    }

    /**
     * 从礼包详情打开账户
     */
    private static void openAccountFromGift(GiftSpecialFragment.GiftSpecialActionListener giftActionListener, Gift gift, Activity activity) {
        // The account tap is reported with the comic id before any navigation.
        if (giftActionListener != null) {
            giftActionListener.onAccount(gift.comicId);
        }
        // A logged-in user goes to the account page. Anyone else is sent to the login page
        // instead.
        if (LoginManager.INSTANCE.isLogin()) {
            JumpHelper.startActivityOfClass(activity, UserAccountActivity.class);
        } else {
            JumpHelper.openLogin(activity);
        }
    }

    public static void showSpecialGiftDialog(Activity context, final Gift gift, final GiftSpecialFragment.GiftSpecialActionListener giftActionListener) {
        if (gift == null) {
            return;
        }
        // The description starts from the point count. For example, num 100 with validDay "7" adds
        // a use-within-7-days clause, while a null or empty validDay adds nothing.
        String desc = "获得阅点" + gift.num;
        if (!TextUtils.isEmpty(gift.validDay)) {
            desc += "，请在" + gift.validDay + "天内使用";
        }
        String title = "领取成功";
        // Only the check-account button acts. The got-it button has no listener.
        CommonDialog commonDialog = buildCommonDialog(context, title, desc, 2, "查看账户", () -> openAccountFromGift(giftActionListener, gift, context), "知道了", null);
        // The show listener must be attached before show so that onItemDetail is reported when the
        // dialog first appears.
        commonDialog.setOnShowListener(dialog -> handleSpecialGiftShow(giftActionListener, gift, dialog));
        commonDialog.show();
    }

    /**
     * 阅点礼包对话框显示
     */
    private static void handleSpecialGiftShow(GiftSpecialFragment.GiftSpecialActionListener giftActionListener, Gift gift, DialogInterface dialog) {
        if (giftActionListener != null) {
            giftActionListener.onItemDetail(gift.comicId);
        }
    }

    public static void showNovelRetryDialog(Activity activity) {
        // The notice text comes from a string resource. Mood 1 with a single acknowledgement
        // button and no listeners.
        String errorMessage = activity.getString(StringRes.novel_retry_description_global);
        showCommonDialog(activity, "通知", errorMessage, 1, "朕知道了", null, "", null);
    }

    /**
     * 重试显示登录对话框
     */
    private static void retryShowLoginDialog(CommonDialog.PositiveClickListener listener, CommonDialog.NegativeClickListener negativeClickListener) {
        // The retry targets whichever activity is on top now, not the one originally passed in. A
        // null top activity makes showLoginExpiredDialog return at once, which ends the retries.
        Activity topActivity = ActivitiesManager.getTopActivity();
        showLoginExpiredDialog(topActivity, listener, negativeClickListener);
    }

    public static void showTipDialog(Activity activity, String imageUrl, boolean isOnlyFinish) {
        // ImageDialog is built only for a live activity. isOnlyFinish is passed through, and show
        // runs only if the activity is still not finishing.
        if (activity != null && isActivityAlive(activity)) {
            ImageDialog imageViewDialog = new ImageDialog(activity, imageUrl, isOnlyFinish);
            if (activity != null && !activity.isFinishing()) {
                imageViewDialog.show();
            }
        }
    }

    /**
     * 打开应用设置
     */
    private static void openAppSettings(TwoButtonDialog twoButtonDialog, Activity context, View view) {
        // The dialog is dismissed first. Then the system app-details settings screen opens for the
        // fixed package, and the result comes back to the activity's onActivityResult with request
        // code 16061.
        twoButtonDialog.dismissDialog();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.qq.ac.android", null);
        intent.setData(uri);
        context.startActivityForResult(intent, 16061);
    }

    public static void showLoginExpiredDialog(final Activity activity, CommonDialog.PositiveClickListener listener, CommonDialog.NegativeClickListener negativeClickListener) {
        // A null activity returns here. This is also how a retry with no top activity stops.
        if (activity == null) {
            return;
        }

        CommonDialog commonDialog = null;
        // A live activity gets a VisibleCommonDialog. Otherwise no dialog is built now, and a
        // retry is posted 300 ms later on a Handler tied to the calling thread's Looper. A
        // no-argument Handler needs that thread to have a Looper.
        if (isActivityAlive(activity)) {
            commonDialog = VisibleCommonDialog.Companion.build(activity);
        } else {
            new Handler().postDelayed(() -> retryShowLoginDialog(listener, negativeClickListener), 300L);
        }
        // Skipped on the retry branch, where commonDialog stays null.
        if (commonDialog != null) {
            String title = "主人，您的登录态已过期";
            // Cancelling is switched off through enableCancel(false), so the dialog closes through
            // its login or cancel button.
            commonDialog.setTitleText(title)
                    .setDesc("")
                    .setMood(0)
                    .setPositiveButton("去登录", listener)
                    .setNegativeButton("取消", negativeClickListener)
                    .enableCancel(false)
                    .show();
        }
    }

    public static void showLogoutDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        String title = "是否退出登录";
        String desc = "退出登录后收藏和账户信息将不再展示";
        // Mood 1. The confirm button carries the logout listener, and the other button has none.
        showCommonDialog(activity, title, desc, 1, "是的", positiveClickListener, "再想想", null);
    }

    private static void runRunnable(Runnable runnable) {
        // Runs the captured runnable on the click's thread. A null runnable throws
        // NullPointerException at tap time, not when the dialog is built.
        runnable.run();
    }

    /**
     * 权限取消
     */
    private static void onPermissionCancel(TwoButtonDialog twoButtonDialog, View.OnClickListener cancelClick, View view) {
        // The dialog is dismissed before the click is forwarded. cancelClick must be non-null or
        // the tap throws.
        twoButtonDialog.dismissDialog();
        cancelClick.onClick(view);
    }

    public static Dialog showSingleActionDialog(Activity context, String title,
                                                CommonDialog.PositiveClickListener positiveClickListener,
                                                CommonDialog.NegativeClickListener negativeClickListener) {
        // The text given as title goes into the description slot with an empty title, and the
        // title view is then hidden. Only the text and the two buttons remain. The shown dialog is
        // returned.
        CommonDialog dlg = buildCommonDialog(context, "", title, 0, "是的", positiveClickListener, "不了", negativeClickListener);
        dlg.getTitleView().setVisibility(View.GONE);
        dlg.show();
        return dlg;
    }

    public static SendMtSuccessDialog showSendMtSuccessDialog(final Activity context, ReportTarget reportPage, String comicId, String integral, String personalTitle, int level, int contentId, int readTickets, int commentNum, boolean isFirstRead, String couponFavorite, ViewJumpAction viewJumpAction, ComicCardGameGift comicCardGameGift, IronFansInfo ironFansInfo) {
        // Returns null before anything is built when the activity is not alive, so callers must
        // handle a null result.
        if (!isActivityAlive(context)) {
            return null;
        }
        // Falls back to the activity itself as the report target. When reportPage is null, the
        // activity must implement ReportTarget or this cast throws ClassCastException.
        ReportTarget report = reportPage != null ? reportPage : (ReportTarget) context;
        // Each setter returns the dialog, so the chain ends with the configured
        // SendMtSuccessDialog, which is then shown and returned.
        SendMtSuccessDialog dialog = new SendMtSuccessDialog(context, report)
                .setTitleText(integral)
                .setComicId(String.valueOf(level))
                .setMyCount(contentId)
                .setTopicId(comicId)
                .setRank(commentNum)
                .setBloodFull(isFirstRead)
                .setPlaceholder(personalTitle)
                .setGap(readTickets)
                .setAdText(couponFavorite)
                .setAdJumpAction(viewJumpAction)
                .setCardGift(comicCardGameGift)
                .setIronFansInfo(ironFansInfo);
        dialog.show(); // 显示弹窗

        return dialog;
    }

    /**
     * The level-up dialog for a task that raised the user to level, with the title rank.
     */
    public static void showUserLevelUpdateDialog(Activity activity, int level, String rank) {
        // Returns without a dialog unless the activity is alive and a FragmentActivity, so the
        // cast below cannot fail.
        if (!isActivityAlive(activity) || !(activity instanceof FragmentActivity)) {
            return;
        }
        // The new level comes from the parameter. The grade and the original level are read from
        // LoginManager at this moment, so the info holds both the new level and the current one.
        UserLevelInfo levelInfo = new UserLevelInfo(level, LoginManager.INSTANCE.getGrade(), rank);
        levelInfo.setOriginalLevel(LoginManager.INSTANCE.getLevel());
        // The activity becomes the report target only when it implements ReportTarget; otherwise
        // null is passed.
        LevelUpDialog.Companion.show(((FragmentActivity) activity).getSupportFragmentManager(), levelInfo,
                activity instanceof ReportTarget ? (ReportTarget) activity : null);
    }

    /**
     * 权限开启
     */
    private static void openPermissionSettings(TwoButtonDialog twoButtonDialog, Activity context, View view) {
        // Same steps as openAppSettings: dismiss, open the app-details settings for the fixed
        // package, and wait for request code 16061.
        twoButtonDialog.dismissDialog();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.qq.ac.android", null);
        intent.setData(uri);
        context.startActivityForResult(intent, 16061);
    }

    /**
     * 显示月票规则对话框
     */
    public static void showMonthTicketRulesDialog(Activity activity) {
        // Three fixed rules, including that 5 fragments make one ticket. They are shown with mood
        // 0 and a single acknowledgement button.
        String message = "1、5个月票碎片等于1张月票，投月票时自动合成；\n" +
                "2、投月票时，优先抵扣即将过期的月票碎片；\n" +
                "3、为支持漫画创作，在扣除外部支付成本、税费、渠道等必要成本后，月票收益将全部结算给作者。";
        showCommonDialog(activity, "温馨提示", message, 0, "朕知道了", null, null, null);
    }

    public static void showSelectDialog(Activity context, String desc, DialogClickListener dialogClickListener, int period, int status) {
        if(isActivityAlive(context)) {
            // The bound method reference is evaluated here. A null dialogClickListener therefore
            // throws NullPointerException before the dialog is built.
            VoteWatermarkDialog selectDialog = new VoteWatermarkDialog(context, desc, dialogClickListener::onDialogClick, period, status);
            selectDialog.show();
        }
    }

    public static void showRealNameDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener){
        // Only the verify button acts. The cancel button has no listener.
        showCommonDialog(activity, "此操作需要实名认证", "请认证后继续使用服务", 0, "去认证", positiveClickListener, "取消", null);
    }

    public static void showRiskWarningDialog(Activity activity, boolean isFinish, String content) {
        // Empty content falls back to the default risk text. The positive button runs
        // finishActivityAndNotify and the appeal button runs finishAccountAppeal, and both respect
        // isFinish.
        showCommonDialog(activity, "来自普林斯的提示", StringUtils2.isEmpty(content) ? "您的账号可能存在风险，暂时不能进行此项操作哦" : content, 1, "知道了", () -> finishActivityAndNotify(isFinish, activity), "我要申诉", () -> finishAccountAppeal(activity, isFinish));
    }

    public static void showLowStorageDialog(Activity activity) {
        // The title comes from the low-space string resource. The description and second label are
        // empty.
        showCommonDialog(activity, activity.getString(StringRes.low_on_space_msg), "", 1, "朕知道了", null, "", null);
    }

    public static void showImageSendFailedDialog(Activity activity, CommonDialog.PositiveClickListener listener){
        // All four texts come from string resources. Only the retry button carries a listener.
        showCommonDialog(activity,
                activity.getString(StringRes.chapter_topic_send_image_failed_title),
                activity.getString(StringRes.chapter_topic_send_image_failed_desc),
                0,
                activity.getString(StringRes.chapter_topic_send_image_failed_ok),
                listener,
                activity.getString(StringRes.dialog_cancel),
                null);
    }

    public static void showLatestVersionDialog(Activity activity, CommonDialog.PositiveClickListener listener) {
        // Mood 2 with one button, which carries the caller's listener.
        showCommonDialog(activity, "主人，已经是最新的版本了哦", "", 2, "朕知道了", listener, null, null);
    }

    public static void showBindQqDialog(Activity activity, String title, String desc, CommonDialog.PositiveClickListener listener) {
        // TextUtils.isEmpty treats null and "" the same, so either one falls back to the default
        // binding texts. The same applies to desc below.
        String activityTitle = TextUtils.isEmpty(title) ? "绑定QQ信息" : title;
        String activityDesc = TextUtils.isEmpty(desc) ? "请您先绑定发奖的QQ账号，否则无法领取Q币奖励哦" : desc;
        showCommonDialog(activity, activityTitle, activityDesc, 0, "立即绑定QQ", listener, null, null);
    }


    public static void showPermissionRequestDialog(final Activity activity, String message) {
        // Builds a TwoButtonDialog: "go to settings" opens the app-details screen through
        // openAppSettings, and cancel only dismisses.
        final TwoButtonDialog twoButtonDialog = new TwoButtonDialog(activity);
        twoButtonDialog.setTitle("权限申请");
        twoButtonDialog.setMessage(message);
        twoButtonDialog.setOkButton("去设置",
                view -> openAppSettings(twoButtonDialog, activity, view));
        twoButtonDialog.setCancelButton("取消",
                view -> dismissPermissionDialog(twoButtonDialog, view));

    }

    public static void showAppealDialog(final Activity activity, String[] informationArray) {
        // A null or empty array shows nothing.
        if ((informationArray == null) || (informationArray.length == 0)) {
            return;
        }
        // Index 0 is the title and index 1, if present, the description; any further elements are
        // ignored. For example, {"A"} gives title A and a null description.
        String title = informationArray[0];
        String desc = null;
        if(informationArray.length > 1) {
            desc = informationArray[1];
        }
        // The appeal button opens appeal feedback with "account_appeal" and does not finish the
        // activity, unlike showRiskWarningDialog.
        showCommonDialog(activity, title, desc, 1, "朕知道了", null, "我要申诉", new CommonDialog.NegativeClickListener() {
            @Override
            public void onClick() {
                JumpHelper.openAppealFeedback(activity, "account_appeal");
            }
        });
    }

    /**
     * 取消权限对话框
     */
    private static void dismissPermissionDialog(TwoButtonDialog twoButtonDialog, View view) {
        // Only dismisses; the click view is unused.
        twoButtonDialog.dismissDialog();
    }

    public static void showVerifyFailedDialog(Activity activity, String message, final Runnable runnable) {
        String title = "认证失败";
        // The retry button wraps the runnable through runRunnable. There is no second button or
        // listener.
        showCommonDialog(activity, title, message, 1, "重新认证", () -> runRunnable(runnable), null, null);
    }

    public static void showTakenDownDialog(Activity activity) {
        String message = "由于版权或政策原因，该作品已下架，请手动删除";
        // The takedown message is used as the title, with an empty description.
        showCommonDialog(activity, message, "", 1, "朕知道了", null, "", null);
    }

    public static void showSimpleDialog(Activity activity, String title, String desc, int mood) {
        String ok = "朕知道了";
        String cancel = "";
        // A fixed acknowledgement button with no listener. Only the mood is chosen by the caller.
        showCommonDialog(activity, title, desc, mood, ok, null, cancel, null);
    }

    public static void showTakenDownFavoriteDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        String message = "该作品由于版权或政策原因已下架，是否取消收藏？";
        // The question sits in the title slot with an empty description. Both buttons forward to
        // the caller.
        showCommonDialog(activity, message, "", 1, "是的", positiveClickListener, "再想想", negativeClickListener);
    }

    public static void showOpenNowDialog(Activity activity, String title, String desc, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        String yes = "立即打开";
        String no = "保持神秘";
        // The open-now button is positive and the stay-mysterious button is negative.
        showCommonDialog(activity, title, desc, 0, yes, positiveClickListener, no, negativeClickListener);
    }

    public static void showVipSkinDialog(Activity activity, CommonDialog.NegativeClickListener negativeClickListener){
        String title = "温馨提示";
        String desc = "尊贵的V会员你好，你可通过会员权益免费获取此套装扮，是否继续购买";
        // The buttons are reversed: the positive acknowledgement has no listener, and the
        // continue-purchase choice is the negative button, which carries the listener.
        showCommonDialog(activity, title, desc, 2, "我知道了", null, "继续购买", negativeClickListener);
    }

    public static void showPrizesDialog(Activity activity, PrizesDialog.OnDismissListener listener, DqReceiveRechargePrizeData qPrizesPopWindow, String source) {
        if(isActivityAlive(activity)) {
            // The PrizesDialog from the view fragment dialog package, shown only while the
            // activity is alive.
            PrizesDialog prizesDialog = new PrizesDialog(activity, listener, qPrizesPopWindow, source);
            prizesDialog.show();
        }
    }

    public static void getPrizesDialog(Activity activity, com.qq.ac.android.fragment.dialog.PrizesDialog.OnPrizesDialogDismissListener listener, PrizesInfo prizesInfo, int purchaseType) {
        if(isActivityAlive(activity)) {
            // Despite the name, this returns nothing. It builds and shows a different PrizesDialog
            // class, from the fragment dialog package, for a live activity.
            new com.qq.ac.android.fragment.dialog.PrizesDialog(activity, listener, prizesInfo, purchaseType).show();
        }
    }

    public static void showAbandonFavoriteDialog(Activity context, CommonDialog.NegativeClickListener negativeClickListener) {
        String title = "真的要抛弃人家嘛";
        String desc = "确认不再收藏这部作品了么？";
        // The keep-favourite button runs continueFavorite, which is empty, so it performs no
        // action of its own. The abandon button carries the caller's listener.
        showCommonDialog(context, title, desc, 1, "继续收藏", DialogHelper::continueFavorite, "残忍抛弃", negativeClickListener);
    }

    public static void showEditSendImageFailedDialog(Activity activity, String retryOk, CommonDialog.PositiveClickListener positiveClickListener){
        // retryOk is the positive label. The title, description and cancel label come from string
        // resources.
        showCommonDialog(activity,
                activity.getString(StringRes.publish_edit_send_image_failed_title),
                activity.getString(StringRes.publish_edit_send_image_failed_desc),
                0,
                retryOk,
                positiveClickListener,
                activity.getString(StringRes.dialog_cancel),
                null);
    }

    public static void showAbandonFavoriteConfirmDialog(Activity context, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        String title = "真的要抛弃人家嘛";
        String desc = "确认不再收藏这部作品了么？";
        // Same texts and mood as showAbandonFavoriteDialog, but the caller supplies the keep
        // listener too.
        showCommonDialog(context, title, desc, 1, "继续收藏", positiveClickListener, "残忍抛弃", negativeClickListener);
    }

    public static void showEditSendImageFailedWithMessage(Activity activity, String retryOk, String message, CommonDialog.PositiveClickListener positiveClickListener) {
        // Same as showEditSendImageFailedDialog except that message replaces the resource
        // description.
        showCommonDialog(activity,
                activity.getString(StringRes.publish_edit_send_image_failed_title),
                message,
                0,
                retryOk,
                positiveClickListener,
                activity.getString(StringRes.dialog_cancel),
                null);
    }

    public static void showCancelFollowDialog(Activity context, CommonDialog.PositiveClickListener positiveClickListener) {
        String yes = "是的";
        String no = "再想想";
        String cancelFollowedMsg = "确定取消关注吗？";
        String desc = "";
        // The question goes in the title slot with an empty description.
        showCommonDialog(context, cancelFollowedMsg, desc, 0, yes, positiveClickListener, no, null);
    }

    public static void showNotificationSettingDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        String title = "权限申请";
        String desc = "Android系统设置[通知]中腾讯动漫项未打开，无法收到推送，请先去设置";
        String positive = "设置";
        String nagtive = "暂时不要";
        // Only the settings button acts; the decline button has no listener.
        showCommonDialog(activity, title, desc, 0, positive, positiveClickListener, nagtive, null);
    }

    public static void showAbandonUpdateDialog(Activity context, CommonDialog.NegativeClickListener negativeClickListener) {
        String yes = "继续追更";
        String no = "残忍抛弃";
        String desc = "确认不再追更这部作品了么？";
        // Same pattern as showAbandonFavoriteDialog: continueFollow is the empty positive action
        // and the negative button carries the caller's listener.
        showCommonDialog(context, "真的要抛弃人家嘛", desc, 1, yes, DialogHelper::continueFollow, no, negativeClickListener);
    }

    public static boolean showCustomDialogSafely(Activity activity, String desc, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        // Any Exception thrown while constructing, configuring or showing PushGuideDialog is
        // printed and returns false. true is returned only after show completes.
        try {
            PushGuideDialog dialog = new PushGuideDialog(activity);
            dialog.setNegativeListener(negativeClickListener)
                    .setPositiveListener(positiveClickListener)
                    .setTitle(desc);
            dialog.show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void showChallengeSuccessDialog(Activity activity){
        String title = "挑战成功！";
        String desc = "恭喜大大挑战成功！挑战奖励已发放至您的账户，请在有效期内使用哦";
        String altText = "朕知道啦";
        showCommonDialog(activity, title, desc, 0, altText, null, null, null);
    }

    public static void showProgressSyncDialog(Activity activity, int chapterId, CommonDialog.PositiveClickListener positiveClickListener){
        // The text before the chapter number is 11 characters long, so the number always starts at
        // index 11.
        SpannableString span = new SpannableString("主人！您上次看到的是第" + chapterId + "话\n是否从该章节开始阅读？");
        int color = ContextCompat.getColor(activity, ThemeColors.getProductColor());
        // The span covers exactly the digits. For example, chapterId 25 gives "25", length 2, so
        // the colour runs from 11 to 13.
        span.setSpan(new ForegroundColorSpan(color), 11, String.valueOf(chapterId).length() + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String title = "进度同步提醒";
        String altText = "不，留在这里";
        String yesText = "去同步";

        // buildCommonDialog takes a CharSequence, so the spanned description keeps its colour.
        CommonDialog dialog = buildCommonDialog(activity, title, span, 0, yesText, positiveClickListener, altText, null);
        // Cancelling is switched off, so the dialog closes through one of its two buttons.
        dialog.enableCancel(false);
        dialog.show();
    }

    public static void showChangeSkinDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener){
        String title = "更换装扮";
        String content = "新装扮会代替原有装扮哦";
        String yesText = "确认";
        String cancelText = "取消";
        showCommonDialog(activity, title, content, 0, yesText, positiveClickListener, cancelText, null);
    }

    public static ReadTicketPurchaseDialog showReadTicketDialog(ReadTicketSelectActivity readTicketSelectActivity, ReadTicketBuyIntercept.TicketInfo vipTicketInfo, boolean enough, String originalPrice, String comicName, String query, ReadTicketView ticketPurchaseListener, DialogInterface.OnDismissListener onDismissListener, ReadTicketPresenter presenter, int exchangeRate, Function3<String, String, Integer, Unit> reportCallback) {
        // Every argument goes straight to ReadTicketPurchaseDialog. It is shown and returned with
        // no activity-alive check.
        ReadTicketPurchaseDialog readTicketDialog = new ReadTicketPurchaseDialog(readTicketSelectActivity, vipTicketInfo, enough, originalPrice, comicName, query, ticketPurchaseListener, onDismissListener, presenter, exchangeRate, reportCallback);
        readTicketDialog.show();
        return readTicketDialog;
    }

    public static void showTextDialog(Activity context, String text) {
        if(isActivityAlive(context)) {
            // ChannelTipDialog shows the text, only while the activity is alive.
            ChannelTipDialog textDialog = new ChannelTipDialog(context, text);
            textDialog.show();
        }
    }

    public static void showListDialog(Activity activity, String url, ReadTicketStopDialog.OnStopListener listener) {
        // No activity-alive check. url and listener go straight to ReadTicketStopDialog.
        ReadTicketStopDialog listDialog = new ReadTicketStopDialog(activity, url, listener);
        listDialog.show();
    }

    public static void showChannelWindowDialog(Activity activity, List<ChannelWindowResponse.ChannelDySubViewActionBase> response) {
        // The response list goes unchanged to ChannelWindowDialog, which is shown at once.
        ChannelWindowDialog channelWindowDialog = new ChannelWindowDialog(activity, response);
        channelWindowDialog.show();
    }

    public static void showReadDialog(Activity activity, CharSequence title, CharSequence desc, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener){
        String ok = "去阅读";
        String cancel = "好的";
        // Mood 2. The go-read button is positive and the okay button negative, each with the
        // caller's listener.
        showCommonDialog(activity, title, desc, 2, ok, positiveClickListener, cancel, negativeClickListener);
    }

    public static void showChannelSubViewDialog(Activity activity, List<ChannelWindowResponse.ChannelDySubViewActionBase> response) {
        // Same as showChannelWindowDialog but with SpecialChannelDialog.
        SpecialChannelDialog channelSubViewDialog = new SpecialChannelDialog(activity, response);
        channelSubViewDialog.show();
    }

    /**
     * 显示草稿保存对话框
     */
    public static void showDraftDialog(Activity activity, CommonDialog.NegativeClickListener negativeClickListener, CommonDialog.PositiveClickListener positiveClickListener) {
        // The negative listener comes first in the parameters but still goes to the negative
        // button. The empty title is then hidden, and all three texts come from string resources.
        CommonDialog commonDialog = buildCommonDialog(activity, "", activity.getString(StringRes.publish_edit_draft_dialog_title), 0, activity.getString(StringRes.publish_edit_draft_dialog_positive_text), positiveClickListener, activity.getString(StringRes.publish_edit_draft_dialog_negative_text), negativeClickListener);
        commonDialog.setTitleVisibility(View.GONE);
        commonDialog.show();
    }

    public static void showClearCacheDialog(Activity activity, CommonDialog.PositiveClickListener listener){
        String title = "确认清除缓存吗？";
        String ok = "是的";
        String cancel = "再想想";
        String emptyDesc = "";
        // The question goes in the title slot with an empty description.
        showCommonDialog(activity, title, emptyDesc, 0, ok, listener, cancel, null);
    }

    public static void showUnlockFailedDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener){
        String title = "温馨提示";
        String desc = "服务器开小差，解锁章节失败（没有扣券哦~）";
        String ok = "重新解锁";
        String cancel = "返回";
        // The retry-unlock button is positive and the back button negative, each forwarding to the
        // caller.
        showCommonDialog(activity, title, desc, 0, ok, positiveClickListener, cancel, negativeClickListener);
    }

    public static void showPersonalizedRecommendDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        String title = "关闭个性化推荐";
        String desc = "关闭个性化推荐功能后将不能提供个性化推荐服务，会错过与你更适合你漫画内容，确定要关闭么?（关闭后重启生效）";
        String buttonOne = "确认关闭";
        String buttonTwo = "再想想";
        // The confirm-close button carries the listener; the think-again button has none.
        showCommonDialog(activity, title, desc, 0, buttonOne, positiveClickListener, buttonTwo, null);
    }

    public static ShareTopicDialog showFeedShareDialog(Activity context, ReportTarget reportPage, Topic topic, FeedRecommendShareView.ShareActionListener listener) {
        // Returns null when the context is null or not alive, or the topic is null. Otherwise the
        // dialog is shown and returned.
        if(context == null || !isActivityAlive(context) || topic == null) {
            return null;
        }
        ShareTopicDialog notifyDlg = new ShareTopicDialog(context, reportPage, topic, listener);
        notifyDlg.show();
        return notifyDlg;
    }

    public static void showCollectDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener){
        String title = "是否收藏该作品";
        String desc = "收藏后才会收到更新提醒哦！";
        String ok = "是的";
        String cancel = "再想想";
        // Both buttons forward to the caller's listeners.
        showCommonDialog(activity, title, desc, 0, ok, positiveClickListener, cancel, negativeClickListener);
    }

    public static void showBlockUserDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener){
        String title = "确认屏蔽此用户吗？";
        String ok = "是的";
        String cancel = "再想想";
        String emptyDesc = "";
        // Mood 1 with an empty description. Only the confirm button acts.
        showCommonDialog(activity, title, emptyDesc, 1, ok, positiveClickListener, cancel, null);
    }

    public static void showScoreDialog(Activity activity, String title, String desc, String pic, CommonDialog.PositiveClickListener f){
        // A one-element array holds the subscription so the listener defined above it can read a
        // value that is assigned only after the dialog is shown.
        final Subscription[] countdown = new Subscription[1];
        // A tap stops the countdown, so the listener runs once.
        final CommonDialog.PositiveClickListener startListener = new CommonDialog.PositiveClickListener() {
            @Override
            public void onClick() {
                // Null if tapped before the countdown is assigned; then only f runs.
                if (countdown[0] != null) {
                    countdown[0].unsubscribe();
                }
                if (f != null) {
                    f.onClick();
                }
            }
        };
        // The positive label starts at 3 seconds. Each onNext below rewrites it.
        final CommonDialog dialog = new CommonDialog(activity)
                .setTitleText(title)
                .setDesc(desc)
                .setHeadImage(pic)
                .setPositiveButton("开始评分 (3S)", startListener);
        dialog.show();
        // 3 秒倒计时，结束后自动触发评分
        countdown[0] = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(4)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        // interval emits 0, 1, 2, 3 at 0 s, 1 s, 2 s and 3 s; take(4) stops there,
                        // and the map turns them into 3, 2, 1, 0 for the label.
                        return 3- aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // Completion comes right after the 0 label, about 3 s in. It runs f once
                        // and dismisses the dialog. A tap earlier unsubscribes, so this never runs
                        // after a tap.
                        if(f != null){
                            f.onClick();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The same startListener is reattached with each new label, so a tap at
                        // any second still stops the countdown.
                        String message = "开始评分 (" + aLong + "S)";
                        dialog.setPositiveButton(message, startListener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the failure is only printed. f is not called and the dialog
                        // stays open.
                        e.printStackTrace();
                    }
                });
    }

    public static SignInDialog showSignInDialog(Activity activity, ReportTarget report, int extraReward) {
        // Returns null unless the activity is alive and a FragmentActivity.
        if(isActivityAlive(activity) && activity instanceof FragmentActivity) {
            return SignInDialog.Companion.showDialog((FragmentActivity) activity, report, extraReward);
        }
        return null;
    }

    public static void showUpgradeDialog(Activity activity, String title, String desc, String pic, CommonDialog.PositiveClickListener f, CommonDialog.NegativeClickListener f2){
        // Built directly so the title can be set to a single line.
        final CommonDialog dialog = new CommonDialog(activity)
                .setTitleText(title)
                .setTitleSingleLine(true)
                .setDesc(desc)
                .setHeadImage(pic)
                .setPositiveButton("去升级", f)
                .setNegativeButton("再看看", f2);
        // Both back-cancel and outside-tap cancel are switched off, so the user must pick upgrade
        // or later.
        dialog.enableCancel(false);
        dialog.enableOutsideCancel(false);
        dialog.show();
    }

    public static void showChallengeStartDialog(Activity activity, String challengeTitle, CommonDialog.PositiveClickListener positiveClickListener){
        String title = "开启挑战";
        // challengeTitle is inserted into the description.
        String desc = "您将开启" + challengeTitle + "的挑战，选择挑战级别后无法更改哦，是否挑战？";
        String ok = "立即开启";
        String cancel = "我再想想";
        showCommonDialog(activity, title, desc, 0, ok, positiveClickListener, cancel, null);
    }

    public static ComicRewardDialog showComicRewardDialog(Activity activity, ReportTarget report, String image, String authorIntro, String title, String ticketCount, String uid) {
        // Returns null for a dead activity. Otherwise the activity must be a FragmentActivity
        // because of the unchecked cast. The dialog is shown under the tag
        // "MonthTicketVoteDialog".
        if(!isActivityAlive(activity)) {
            return null;
        }
        ComicRewardDialog rewardDialog = new ComicRewardDialog(activity, report, image, authorIntro, title, ticketCount, uid);
        rewardDialog.show(((FragmentActivity)activity).getSupportFragmentManager(), "MonthTicketVoteDialog");
        return rewardDialog;
    }

    public static void showPermissionDialog(Activity activity, String message, final View.OnClickListener cancelClick) {
        // Cancel dismisses and forwards the click to cancelClick. The enable-permission button
        // opens the settings screen through openPermissionSettings.
        final TwoButtonDialog twoButtonDialog = new TwoButtonDialog(activity);
        twoButtonDialog.setTitle("权限申请");
        twoButtonDialog.setMessage(message);
        twoButtonDialog.setCancelButton("取消",
                view -> onPermissionCancel(twoButtonDialog, cancelClick, view));
        twoButtonDialog.setOkButton("开启权限",
                view -> openPermissionSettings(twoButtonDialog, activity, view));
    }

    private static void showCommonDialog(Activity activity,
                                         CharSequence title,
                                         CharSequence desc,
                                         @CommonDialog.MoodType int mood,
                                         String ok,
                                         CommonDialog.PositiveClickListener positiveClickListener,
                                         String cancel,
                                         CommonDialog.NegativeClickListener negativeClickListener) {
        // Builds and shows in one step and returns nothing, so callers of these helpers cannot
        // keep the dialog.
        buildCommonDialog(activity, title, desc, mood, ok, positiveClickListener, cancel, negativeClickListener).show();
    }

    public static void showSwitchQqAccountDialog(Activity context, CommonDialog.PositiveClickListener positiveClickListener){
        String desc = "切换账号登录后会退出当前登录的账号";
        String yes = "切换账号";
        String no = "再想想";
        // Mood 0. Only the switch-account button acts.
        showCommonDialog(context, "切换腾讯视频账号", desc, 0, yes, positiveClickListener, no, null);
    }


    /**
     * 切换为手机上传的提示
     */
    public static void showMobileUploadDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        // The question is the title. Only the continue button carries a listener.
        showCommonDialog(activity, "大人，后台还有未发送完成的视频哦，是否要在非wifi环境下继续发送？", "", 0, "是的", positiveClickListener, "再想想", null);
    }

    public static void showNotifyDialog(Activity context) {
        // TaskShareDialog is created only for a live activity and shown only while it is not
        // finishing.
        if(context != null && isActivityAlive(context)) {
            Dialog notifyDlg = new TaskShareDialog(context);
            if (context != null && !context.isFinishing()) {
                notifyDlg.show();
            }
        }
    }

    /**
     * 判断当前页面是否存活
     *
     * @return true - 页面存活
     */
    public static boolean isActivityAlive(Activity activity) {
        // A null activity counts as not alive.
        if (activity == null) {
            return false;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isFinishing();
        } else {
            return activity != null && !activity.isDestroyed() && !activity.isFinishing();
        }
    }

    public static void showOptionListDialog(Activity context, List<String> items, TopicManageDialog.OnTopicClickListener onTopicSelectListener) {
        if(isActivityAlive(context)) {
            // items and the listener go unchanged to TopicManageDialog, for a live activity only.
            TopicManageDialog dialog = new TopicManageDialog(context, items, onTopicSelectListener);
            dialog.show();
        }
    }

    public static void showMinorRestrictedDialog(Activity activity) {
        // Mood 1 with a single acknowledgement button and no listeners.
        showCommonDialog(activity, "服务暂不可用", "未成年人暂不可使用该服务", 1, "知道了", null, null, null);
    }

    public static CommonDialog createDeleteWorksDialog(Activity context, CommonDialog.PositiveClickListener positiveClickListener) {
        // Returned unshown; the caller must call show.
        return buildCommonDialog(context, "确认删除选中的作品？", "", 0, "是的", positiveClickListener, "再想想", null);
    }

    public static void showMonthTicketCountDialog(Context context, String sourceId, int sourceType, ReportTarget report, Function1<Integer, Unit> f){
        // Takes a Context rather than an Activity and does no alive check. f receives an Integer
        // result.
        CustomMonthTicketCountDialog dialog = new CustomMonthTicketCountDialog(context, sourceId, sourceType, report, f);
        dialog.show();
    }

    /**
     * 显示挑战奖励对话框
     */
    public static void showChallengeRewardDialog(Activity activity, String reward) {
        String title = "完成挑战可得以下奖励";
        String ok = "朕知道啦";
        // The reward text is the description, with one acknowledgement button.
        showCommonDialog(activity, title, reward, 0, ok, null, null, null);
    }

    /**
     * 显示自动购买对话框
     */
    public static void showAutoBuyDialog(BaseActionBarActivity activity, AutoBuyTicketDialog.AutoBuyCallback listener, ComicAutoBuy comicAutoBuy, int chapterId) {
        // AutoBuyTicketDialog is shown only for a live activity; chapterId is passed through.
        if(isActivityAlive(activity)) {
            new AutoBuyTicketDialog(activity, listener, comicAutoBuy, chapterId).show();
        }
    }

    /**
     * 显示点券发货对话框
     */
    public static void showTicketDeliveringDialog(Activity context) {
        String title = "点券发货中";
        String desc = "大大，点券仍在发货路上，请稍后前往我的账户查询，到账后再手动购买阅读券";
        // One acknowledgement button; the second label is empty.
        showCommonDialog(context, title, desc, 0, "朕知道了", null, "", null);
    }

    public static void showConfirmDialog(Activity activity, String desc){
        // desc is placed in the title slot and the description is null. One confirm button with no
        // listener.
        showCommonDialog(activity, desc, null, 0, "确认", null, null, null);
    }

    /**
     * Each setter returns the dialog, so this chain yields one configured CommonDialog. It is
     * returned unshown, and null listeners are passed on as they are.
     */
    private static CommonDialog buildCommonDialog(Activity activity, CharSequence title, CharSequence desc, @CommonDialog.MoodType int mood, String ok, CommonDialog.PositiveClickListener positiveClickListener, String cancel, CommonDialog.NegativeClickListener negativeClickListener) {
        return new CommonDialog(activity)
                .setTitleText(title)
                .setDesc(desc)
                .setMood(mood)
                .setPositiveButton(ok, positiveClickListener)
                .setNegativeButton(cancel, negativeClickListener);
    }

    public static void showAuthorStyleDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener){
        String title = "您已选择作者身份样式，不能再选其他样式了哦";
        String desc = "";
        String ok = "确认";
        // Mood 2 with one confirm button that carries the listener.
        showCommonDialog(activity, title, desc, 2, ok, positiveClickListener, null, null);
    }

    public static void showActiveDaysDialog(Activity activity) {
        String title = "活跃天数";
        String desc = "每在腾讯动漫登录一天，活跃天数+1，活跃天数越高，代表大大是资深用户哦";
        String ok = "朕知道了";
        // One acknowledgement button with no listener.
        showCommonDialog(activity, title, desc, 0, ok, null, null, null);
    }

    public static CommonDialog createTrafficPauseDialog(Activity context, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        String title = "当前正在使用流量，已为您暂停播放";
        String message = "可在我的-设置中关闭流量播放";
        String cancel = "任性播放";
        String ok = "暂停播放";
        // The variables are named the other way round: the positive button shows the keep-playing
        // text and gets positiveClickListener, and the negative button shows the pause text. The
        // dialog is returned unshown.
        return buildCommonDialog(context, title, message, 0, cancel, positiveClickListener, ok, negativeClickListener);
    }

    public static void showReportBarrageDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        String desc = "";
        String ok = "举报";
        String nagtice = "点错了";
        String title = "大大真的要举报这条弹幕吗";
        // The report button is positive and the mis-tap button negative, each forwarding to the
        // caller.
        showCommonDialog(activity, title, desc, 0, ok, positiveClickListener, nagtice, negativeClickListener);
    }

    public static void showLikeDialog(Activity activity) {
        String title = "获赞";
        String desc = "大大发表的帖子及评论，所获得的点赞数之和，获赞越高大大越受欢迎哦";
        String ok = "朕知道了";
        // One acknowledgement button with no listener.
        showCommonDialog(activity, title, desc, 0, ok, null, null, null);
    }

    public static CommonDialog createSaveImageDialog(Activity context, CommonDialog.PositiveClickListener positiveClickListener) {
        String title = "保存图片到本地？";
        String ok = "是的";
        String cancel = "再想想";
        // Returned unshown, with an empty description.
        return buildCommonDialog(context, title, "", 0, ok, positiveClickListener, cancel, null);
    }

    public static void showDayModeDialog(Activity activity) {
        String title = "是否切换为白天模式？";
        String content = "现在还亮着呢！切换为白天模式体验更棒哦～";
        String ok = "好的";
        String neg = "不用了";
        // Both choices store today's date key through PrefUtil.setToday. Only the positive
        // choice also switches to the day theme.
        showCommonDialog(activity, title, content, 0, ok, () -> switchToDayMode(activity), neg, DialogHelper::keepNightMode);
    }

    public static void showOpenVipChallengeDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        String title = "开通V会员即刻开启挑战";
        String desc = "该挑战为V会员专属，成为V会员还可享更多福利，是否开通";
        String yes = "立即开通";
        String no = "我再想想";
        // Only the open-now button acts; the later button has no listener.
        showCommonDialog(activity, title, desc, 0, yes, positiveClickListener, no, null);
    }

    public static CommonDialog createCommonDialog(Activity activity,
                                                  CharSequence title,
                                                  CharSequence desc,
                                                  @CommonDialog.MoodType int mood,
                                                  String ok,
                                                  CommonDialog.PositiveClickListener positiveClickListener,
                                                  String cancel,
                                                  CommonDialog.NegativeClickListener negativeClickListener) {
        // Public entry to the private builder; the result is unshown.
        return buildCommonDialog(activity, title, desc, mood, ok, positiveClickListener, cancel, negativeClickListener);
    }

    public static void showDeleteBookmarkDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener){
        String title = "是否删除本条书签？";
        String ok = "是的";
        String cancel = "再想想";
        // The description is null here, not an empty string. Mood 1.
        showCommonDialog(activity, title, null, 1, ok, positiveClickListener, cancel, null);
    }

    public static void showVipChapterDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener){
        String title = "会员章节仅限V会员下载观看";
        String desc = "V会员专属章节，仅限V会员下载和观看哦";
        String ok = "开通V会员";
        String cancel = "再想想";
        // Only the open-VIP button carries a listener.
        showCommonDialog(activity, title, desc, 0, ok, positiveClickListener, cancel, null);
    }

    public static void showReportDialog(Activity context, String type, DialogClickListener onReportListener, int reportLocals) {
        if(isActivityAlive(context)) {
            // As in showSelectDialog, a null onReportListener throws when the method reference is
            // bound, before StorageSpaceDialog exists.
            StorageSpaceDialog reportDlg = new StorageSpaceDialog(context, type, onReportListener::onDialogClick, reportLocals);
            reportDlg.show();
        }
    }

    public static void showSimpleTypedDialog(Activity activity, int mood, String title, String desc, String ok) {
        // The parameter order puts mood before title. One button labelled ok, with no listener.
        showCommonDialog(activity, title, desc, mood, ok, null, null, null);
    }

    public static void showVipComicPayDialog(Activity activity, long transTime, String giftToastDesc, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        String title = "会员章节仅限V会员下载观看";
        String timeText = ComicReaderPayUtil.formatTransTime(transTime);
        // Same body text as showComicPayDialog; only the title differs.
        String giftText = timeText + "起，该漫画将开启付费，同时不再支持会员抢先看，届时V会员可领券" + giftToastDesc;
        String ok = "继续开通";
        String cancel = "再想想";
        showCommonDialog(activity, title, giftText, 0, ok, positiveClickListener, cancel, negativeClickListener);
    }

    /**
     * 显示投票对话框
     */
    public static void showOptionDialog(Activity activity, String userName, DialogClickListener voteListener, int discussionId, int discussionCategory) {
        if(isActivityAlive(activity)) {
            // voteListener is bound here, so it must be non-null. discussionId and
            // discussionCategory go straight to VoteDialog.
            VoteDialog voteDialog = new VoteDialog(activity, userName, voteListener::onDialogClick, discussionId, discussionCategory);
            voteDialog.show();
        }
    }

    public static void showRedownloadDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener){
        String title = "借阅已到期";
        String desc = "消耗一张永久券可重新下载";
        String ok = "重新下载";
        String cancel = "取消";
        // Only the redownload button acts.
        showCommonDialog(activity, title, desc, 0, ok, positiveClickListener, cancel, null);
    }

    public static void showVipRoleDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener){
        // Same layout as showVipColorDialog, with the role text.
        showCommonDialog(activity, "开通会员可使用专属角色哟",  "", 1, "去开通", positiveClickListener, "知道了", negativeClickListener);
    }

    /**
     * 双按钮提示弹窗（fragment 形式）：the listener gets the identifier with the dialog's view once it is made.
     */
    public static void getNormalTwoBtnDialog(androidx.fragment.app.FragmentManager fragmentManager, android.os.Bundle bundle, String title, String message, com.qq.ac.android.callback.ViewDialogListener listener, int identifier) {
        // Fragment-manager variant with a different ViewDialogListener type; showDialog on the
        // fragment displays it.
        new com.qq.ac.android.fragment.dialog.NormalTwoBtnDialogFragment(fragmentManager, bundle, title, message, listener, identifier).showDialog();
    }

    /**
     * Empty positive action for showAbandonFavoriteDialog, so that button does nothing beyond what
     * CommonDialog does on a tap.
     */
    private static void continueFavorite() {
    }

    /**
     * Empty positive action for showAbandonUpdateDialog, used the same way.
     */
    private static void continueFollow() {
    }
}
