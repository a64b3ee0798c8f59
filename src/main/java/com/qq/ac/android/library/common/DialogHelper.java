/*
 * Static helpers that build, configure and show the app's dialogs, holding no fields or shared
 * state of their own. Most text-only prompts fill fixed strings into CommonDialog through
 * createCommonDialog, either showing it at once via showCommonDialog or returning it unshown from
 * a create method so the caller decides when to show it. Richer prompts construct a dedicated
 * dialog class, usually only after isActivityAvailable confirms the activity is neither null,
 * finishing nor destroyed. A few methods hand off to app.dialog2.DialogHelper or
 * app.dialog2.JumpHelper. The dialog classes' own behaviour, such as what an empty or null button
 * text does, is decided by those classes and not here.
 */
package com.qq.ac.android.library.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.ChannelWindowResponse;
import com.qq.ac.android.bean.ComicAutoBuy;
import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.PrizesInfo;
import com.qq.ac.android.bean.ReadTicketBuyIntercept;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.publish.PublishActivity;
import com.qq.ac.android.core.callback.ViewDialogListener;
import com.qq.ac.android.eventbus.event.TopicPublishEvent;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.ReadTicketPresenter;
import com.qq.ac.android.reader.comic.pay.ComicReaderPayUtil;
import com.qq.ac.android.report.report.IReport;
import app.teen.dialog.TeenExitDialog;
import app.ralratix.beacon.ReportTarget;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.DateUtil;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.utils.ThemeColorUtil;
import com.qq.ac.android.view.FeedRecommendShareView;
import com.qq.ac.android.view.MyAlertDialog;
import com.qq.ac.android.view.VerifyPhonePhoneDialog;
import com.qq.ac.android.view.activity.CommunityPublishSelectDialog;
import com.qq.ac.android.view.activity.GiftActivity;
import com.qq.ac.android.view.activity.UserAccountActivity;
import com.qq.ac.android.view.fragment.GiftSpecialFragment;
import com.qq.ac.android.view.fragment.dialog.BaseDialog;
import com.qq.ac.android.view.fragment.dialog.BlockSettingDialog;
import com.qq.ac.android.view.fragment.dialog.CancelAutoBuyDialog;
import com.qq.ac.android.view.fragment.dialog.ChannelTipsDialog;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;
import com.qq.ac.android.view.fragment.dialog.ImageDialog;
import com.qq.ac.android.view.fragment.dialog.LevelUpDialog;
import com.qq.ac.android.view.fragment.dialog.VisibleCommonDialog;
import com.qq.ac.android.view.fragment.dialog.MonthTicketVoteDialog;
import com.qq.ac.android.view.fragment.dialog.PrivacySettingDialog;
import com.qq.ac.android.view.fragment.dialog.PrizesDialog;
import com.qq.ac.android.view.fragment.dialog.ReadTicketPurchaseDialog;
import com.qq.ac.android.view.fragment.dialog.ReadTicketStopDialog;
import com.qq.ac.android.view.fragment.dialog.SendMtSuccessDialog;
import com.qq.ac.android.view.fragment.dialog.ShareTopicDialog;
import com.qq.ac.android.view.fragment.dialog.SigninDialog;
import com.qq.ac.android.view.fragment.dialog.SigninSuccessDialog;
import com.qq.ac.android.view.fragment.dialog.NormalTwoBtnDialog;
import com.qq.ac.android.view.fragment.dialog.StorageDialog;
import com.qq.ac.android.view.fragment.dialog.SystemMenuDialog;
import com.qq.ac.android.view.fragment.dialog.TaskShareDialog;
import com.qq.ac.android.view.fragment.dialog.VersionUpdateDialog;
import com.qq.ac.android.view.fragment.dialog.VoteDialog;
import com.qq.ac.android.view.fragment.dialog.WaitDialog;
import com.qq.ac.android.view.fragment.dialog.WaterMaskDialog;
import com.qq.ac.android.view.fragment.dialog.WebSavePicDlg;
import com.qq.ac.android.view.interfacev.IBlock;
import com.qq.ac.android.view.interfacev.IReadTicket;
import com.qq.ac.android.view.interfacev.IVPrivacy;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 弹窗展示工具类
 */
public class DialogHelper {
    /**
     * 送月票成功弹窗
     */
    @Nullable
    public static SendMtSuccessDialog showSendMtSuccessDialog(Activity a, ReportTarget report, String title, String positiveHint,
                                                              String subTitle, int dayCount, int privilegeDrawResId,
                                                              int bgResId, int dayCountColorRes, boolean enableAd, String adTextHint,
                                                              ViewJumpAction viewJumpAction) {
        // An unusable activity yields null and no dialog, so callers must check the @Nullable
        // result before keeping or dismissing it.
        if (!isActivityAvailable(a)) {
            return null;
        }
        // Without an explicit report, the activity itself is cast to ReportTarget. An activity that
        // does not implement ReportTarget fails here with a ClassCastException.
        if (report == null) {
            report = (ReportTarget) a;
        }
        // From here on report is non-null: it is either the caller's target or the activity
        // itself.
        SendMtSuccessDialog baseDialog = new SendMtSuccessDialog(a, report);
        // The built dialog shows a title, a hint and the ad (an empty ad text hides it); it has no
        // day-count, subtitle, privilege-art or background slot.
        baseDialog.setPlaceholder(positiveHint);
        baseDialog.setTitleText(title);
        // With enableAd false the ad text is null whatever adTextHint holds; the jump action is
        // still stored either way.
        baseDialog.setAdText(enableAd ? adTextHint : null);
        baseDialog.setAdJumpAction(viewJumpAction);
        baseDialog.show();
        return baseDialog;
    }

    /**
     * The resource message becomes the dialog's title text with an empty description and mood 1.
     * Only the confirm button is labelled, and it has no listener, so a tap just closes through
     * CommonDialog's own handling.
     */
    public static void showLowSpaceDialog(Activity activity) {
        String message = activity.getString(R.string.low_on_space_msg);
        showCommonDialog(activity, message, "", 1, "朕知道了", null, "", null);
    }


    /**
     * Mood 2 and a single labelled button; the caller's listener runs when the confirm button is
     * tapped.
     */
    public static void showLatestVersionDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        String message = "主人，已经是最新的版本了哦";
        showCommonDialog(activity, message, "", 2, "朕知道了", positiveClickListener, null, null);
    }

    public static void showWaterMaskDialog(Activity a, String title, ViewDialogListener listener, int voteCount, int dialogType) {
        if (isActivityAvailable(a)) {
            WaterMaskDialog dialog = new WaterMaskDialog(a, title, listener, voteCount, dialogType);
            dialog.show();
        }
    }

    /**
     * 显示重新开启应用内小窗播放功能的弹窗
     *
     * @param a                        上下文
     * @param onDoubleBtnClickListener 开启按钮的事件监听
     */
    public static void showEnableFloatPlayDialog(Activity a, final CommonDialog.PositiveClickListener onDoubleBtnClickListener) {
        String title = "开启应用内小窗播放功能";
        String msg = "当前已关闭该功能，是否打开？";
        String onLeftBtnText = "开启";
        String onRightBtnText = "暂不开启";
        // The positive button here is the enable button and receives the caller's listener. The
        // negative button has no listener, so declining only closes the dialog.
        showCommonDialog(a, title, msg, 0, onLeftBtnText, onDoubleBtnClickListener,
                onRightBtnText, null);
    }


    /**
     * Both buttons share the same tail: when isFinishActivity is set, the activity is finished,
     * and if it is a PublishActivity a TopicPublishEvent(false) is posted on the default EventBus
     * so subscribers learn that the publish did not go through.
     */
    public static void showAccountRiskDialog(final Activity activity, final boolean isFinishActivity) {
        final String blackListMsg = SharedPreferencesUtil.getBlackListMsg();
        final String title = "来自普林斯的提示";
        // A stored blacklist message, when present and non-empty, replaces the default risk text.
        // Otherwise the built-in warning is shown, so the dialog never has a blank body.
        final String msg = StringUtil.isNullOrEmpty(blackListMsg) ? "您的账号可能存在风险，暂时不能进行此项操作哦" : blackListMsg;
        final String onLeftBtnText = "知道了";
        final String onRightBtnText = "我要申诉";
        // The left button only finishes the activity when asked; it has no other effect.
        showCommonDialog(activity, title, msg, 1, onLeftBtnText, () -> {
            if (isFinishActivity && activity != null) {
                activity.finish();
                if (activity instanceof PublishActivity) {
                    EventBus.getDefault().post(new TopicPublishEvent(false));
                }
            }
        }, onRightBtnText, () -> {
            // The appeal page is opened before finish() so the jump starts while the activity is
            // still alive; finishing first would launch from an activity already on its way out.
            app.dialog2.JumpHelper.openAppealFeedback(activity, "account_appeal");
            if (isFinishActivity && activity != null) {
                activity.finish();
                if (activity instanceof PublishActivity) {
                    EventBus.getDefault().post(new TopicPublishEvent(false));
                }
            }
        });
    }

    /**
     * 显示权限申请设置对话框
     *
     * @param activity        Activity
     * @param permissionHints 需要的权限提示
     */
    public static void showPermissionSettingsDialog(final Activity activity, String permissionHints) {
        String title = "权限申请";

        // This path uses MyAlertDialog rather than CommonDialog, so the title, message and both
        // buttons are set through that class's API.
        MyAlertDialog ad = new MyAlertDialog(activity);
        ad.setTitle(title);
        ad.setMessage(permissionHints);
        // The settings button dismisses the dialog first, then opens the system's
        // application-details screen for the hard-coded package name, where the user can grant the
        // missing permissions.
        ad.setOkButton("去设置", v -> {
            ad.dismiss();
            Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", "com.qq.ac.android", null));
            // The result arrives in the activity's onActivityResult with request code 16061, which
            // that handler must match to react on return from settings.
            activity.startActivityForResult(localIntent, 16061);
        });
        ad.setCancelButton("取消", v -> ad.dismiss());
    }

    /**
     * 显示章节话题发布失败弹窗
     *
     * @param activity              Activity
     * @param positiveClickListener 重试按钮的事件监听
     */
    public static void showChapterTopicSendFailedDialog(final Activity activity, final CommonDialog.PositiveClickListener positiveClickListener) {
        // All four strings come from resources, so the text follows the app's locale. The retry
        // listener is on the positive button, and cancel only closes.
        String title = activity.getString(R.string.chapter_topic_send_image_failed_title);
        String message = activity.getString(R.string.chapter_topic_send_image_failed_desc);
        final String onLeftBtnText = activity.getString(R.string.chapter_topic_send_image_failed_ok);
        final String onRightBtnText = activity.getString(R.string.dialog_cancel);

        showCommonDialog(activity, title, message, 0, onLeftBtnText, positiveClickListener, onRightBtnText, null);
    }

    public static void showSimpleDialog(Activity activity, String title, String message, int type) {
        showCommonDialog(activity, title, message, type, "朕知道了", null, "", null);
    }

    public static void showReportDialog(final Activity activity, final String[] messages) {
        // A null or empty array shows nothing. With one element, that element is the title and the
        // description is null; with two or more, only the first two are used.
        if (messages == null || messages.length == 0) {
            return;
        }
        String title = messages[0];
        String message = messages.length > 1 ? messages[1] : null;
        // The complaint button opens the feedback page through JumpHelper, and the confirm button
        // has no listener.
        showCommonDialog(activity, title, message, 1, "朕知道了", null, "我要投诉", new CommonDialog.NegativeClickListener() {
            @Override
            public void onClick() {
                app.dialog2.JumpHelper.openFeedback(activity);
            }
        });
    }

    public static void showOpenNotificationDialog(Activity activity, String message, String title, CommonDialog.PositiveClickListener onLeftBtnClickListener,
                                                  CommonDialog.NegativeClickListener onRightBtnClickListener) {
        // The message argument becomes the title text and the title argument the description,
        // because createCommonDialog maps its second argument to the title. The same swap holds in
        // the other callers that pass message first.
        showCommonDialog(activity, message, title, 0, "立即打开", onLeftBtnClickListener, "保持神秘", onRightBtnClickListener);
    }

    public static void showBlockSettingDialog(final Activity a, boolean customize, IBlock iBlock) {
        BlockSettingDialog blockSettingDialog = new BlockSettingDialog(a, customize, iBlock);
        blockSettingDialog.show();
    }

    public static void showPrivacySettingDialog(final Activity a, boolean showComments, boolean showFav, boolean showAge, IVPrivacy vPrivacy) {
        PrivacySettingDialog privacySettingDialog = new PrivacySettingDialog(a, showComments, showFav, showAge, vPrivacy);
        privacySettingDialog.show();
    }

    public static void showWorkOfflineDialog(final Activity activity, final CommonDialog.PositiveClickListener onPositiveBtnClickListener, final CommonDialog.NegativeClickListener onNegativeBtnClickListener) {
        // The question is the title text and the description is empty. The caller's listeners
        // receive the confirm and decline taps.
        String message = "该作品由于版权或政策原因已下架，是否取消收藏？";
        String title = "";
        String onLeftBtnText = "是的";
        String onRightBtnText = "再想想";
        showCommonDialog(activity, message, title, 1, onLeftBtnText, onPositiveBtnClickListener, onRightBtnText, onNegativeBtnClickListener);
    }

    public static void showEditSendImageFailedDialog(final Activity activity, final CommonDialog.PositiveClickListener positiveClickListener) {
        String title = activity.getString(R.string.publish_edit_send_image_failed_title);
        String message = activity.getString(R.string.publish_edit_send_image_failed_desc);
        final String onLeftBtnText = activity.getString(R.string.publish_edit_submit);
        final String onRightBtnText = activity.getString(R.string.dialog_cancel);

        showCommonDialog(activity, title, message, 0, onLeftBtnText, positiveClickListener, onRightBtnText, null);
    }

    /**
     * 显示放弃收藏弹窗
     *
     * @param activity                   上下文
     * @param onNegativeBtnClickListener 残忍抛弃监听
     */
    public static void showAbandonFavoriteDialog(final Activity activity, final CommonDialog.NegativeClickListener onNegativeBtnClickListener) {
        String title = "真的要抛弃人家嘛";
        String message = "确认不再收藏这部作品了么？";
        final String onLeftBtnText = "继续收藏";
        final String onRightBtnText = "残忍抛弃";
        // The keep button gets an empty lambda rather than null, so tapping it runs no extra
        // logic. Only the abandon button reaches the caller, through the negative listener.
        showCommonDialog(activity, title, message, 1, onLeftBtnText,
                () -> {
                }, onRightBtnText, onNegativeBtnClickListener);
    }

    /**
     * 显示通知权限设置弹窗
     *
     * @param activity              上下文
     * @param positiveClickListener 设置按钮的事件监听
     */
    public static void showNotificationPermissionDialog(final Activity activity, final CommonDialog.PositiveClickListener positiveClickListener) {
        String title = "权限申请";
        final String message = "Android系统设置[通知]中腾讯动漫项未打开，无法收到推送，请先去设置";
        final String btnText = "设置";
        final String cancelText = "暂时不要";
        // Only the settings button reports to the caller; declining closes without a callback.
        showCommonDialog(activity, title, message, 0, btnText, positiveClickListener, cancelText, null);
    }

    /**
     * 取消收藏弹窗
     *
     * @param activity                   上下文
     * @param positiveClickListener      继续收藏监听
     * @param onNegativeBtnClickListener 残忍抛弃监听
     */
    public static void showConfirmUnfavoriteDialog(final Activity activity, final CommonDialog.PositiveClickListener positiveClickListener, final CommonDialog.NegativeClickListener onNegativeBtnClickListener) {
        String message = "真的要抛弃人家嘛";
        String title = "确认不再收藏这部作品了么？";
        final String btnText = "继续收藏";
        final String cancelText = "残忍抛弃";
        // The short phrase is the title text and the question is the description. Positive keeps
        // the favourite and negative abandons it.
        showCommonDialog(activity, message, title, 1, btnText, positiveClickListener, cancelText, onNegativeBtnClickListener);
    }

    /**
     * The boolean result comes straight from app.dialog2.DialogHelper.showPreloadDialog; nothing
     * here interprets it.
     */
    public static boolean showPushTipsDialog(final Activity activity, String processStr, final CommonDialog.PositiveClickListener bigOnPositiveBtnClickListener, final CommonDialog.NegativeClickListener onNegativeBtnClickListener) {

        return app.dialog2.DialogHelper.showPreloadDialog(activity, processStr, bigOnPositiveBtnClickListener, onNegativeBtnClickListener);
    }

    /**
     * 展示取消关注弹窗
     *
     * @param activity                   上下文
     * @param onPositiveBtnClickListener 是的点击事件
     */
    public static void showCancelFollowDialog(final Activity activity, final CommonDialog.PositiveClickListener onPositiveBtnClickListener) {
        String message = "确定取消关注吗？";
        String title = "";
        final String btnText = "是的";
        final String cancelText = "再想想";
        // The question is the title text with an empty description, and only the confirm button
        // carries a listener.
        showCommonDialog(activity, message, title, 0, btnText, onPositiveBtnClickListener, cancelText, null);
    }

    public static void showPhonePermissionDialog(final Activity activity, final CommonDialog.PositiveClickListener positiveClickListener, final CommonDialog.NegativeClickListener negativeClickListener) {
        String message = "权限申请";
        String title = "为正常识别手机设备和运营商网络，保证您正常使用运营商免流服务，请您允许腾讯动漫使用电话权限。";
        final String btnText = "允许";
        final String cancelText = "以后在说";
        // The short heading becomes the title text and the long explanation the description. Both
        // buttons forward to the caller's listeners.
        showCommonDialog(activity, message, title, 0, btnText, positiveClickListener, cancelText, negativeClickListener);
    }

    public static void showChannelTipsDialog(final Activity a, String ident) {
        // The channel tips dialog is shown only for a usable activity; otherwise the call does
        // nothing.
        if (isActivityAvailable(a)) {
            ChannelTipsDialog channelTipsDialog = new ChannelTipsDialog(a, ident);
            channelTipsDialog.show();
        }
    }

    public static void showProgressSyncDialog(final Activity activity, int chapterNumber, final CommonDialog.PositiveClickListener onClickListener) {
        // The chapter number sits right after an 11-character prefix. For chapterNumber 25 the
        // span runs from index 11 to 13 (11 plus the length of "25"), so exactly the digits "25"
        // are coloured; for 7 it covers index 11 to 12.
        SpannableString message = new SpannableString("主人！您上次看到的是第" + chapterNumber + "话\n是否从该章节开始阅读？");
        // The colour comes from ThemeColorUtil.getProductColor resolved against the activity, so
        // it follows the current theme.
        message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, ThemeColorUtil.getProductColor())),
                11,
                String.valueOf(chapterNumber).length() + 11,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String title = "进度同步提醒";
        final String btnText = "去同步";
        final String cancelText = "不，留在这里";
        // The dialog is built rather than shown through showCommonDialog so that
        // enableCancel(false) can be applied before show().
        CommonDialog dialog = createCommonDialog(activity, title, message, 0, btnText, onClickListener, cancelText, null);
        dialog.enableCancel(false);
        dialog.show();
    }

    public static void showChannelWindowDialog(Activity a, List<ChannelWindowResponse.ChannelDySubViewActionBase> actions) {
        app.dialog2.DialogHelper.showChannelListDialog(a, actions);
    }

    public static ReadTicketPurchaseDialog showReadTicketPurchaseDialog(Activity a, ReadTicketBuyIntercept.TicketInfo ticketInfo, boolean isBorrowEnable, String comicId,
                                                                        String chapterId, String ticketUsePriceStr, int rechargePrice,
                                                                        IReadTicket iReadTicket,
                                                                        DialogInterface.OnDismissListener onDismissListener,
                                                                        ReadTicketPresenter presenter) {
        // There is no activity check here. The dialog is shown and returned so the caller can hold
        // and dismiss it, and the caller's dismiss listener and presenter go straight into its
        // constructor.
        ReadTicketPurchaseDialog readTicketPurchaseDialog =
                new ReadTicketPurchaseDialog(a, ticketInfo, isBorrowEnable, comicId, chapterId, ticketUsePriceStr, rechargePrice, iReadTicket, onDismissListener, presenter);
        readTicketPurchaseDialog.show();
        return readTicketPurchaseDialog;
    }

    public static void showChannelWindowSpecialDialog(Activity a, List<ChannelWindowResponse.ChannelDySubViewActionBase> actions) {
        app.dialog2.DialogHelper.showSubViewListDialog(a, actions);
    }

    public static void showReadTicketStopDialog(final Activity a, String message, ReadTicketStopDialog.OnStopListener itemClickListener) {
        // Stopping the read ticket is delegated to a callback dialog in app.dialog2, which
        // receives the message and the stop listener.
        app.dialog2.DialogHelper.showCallbackDialog(a, message, itemClickListener);
    }

    public static void showClearCacheDialog(Activity activity, CommonDialog.PositiveClickListener onPositiveBtnClickListener) {
        String title = "确认清除缓存吗？";
        String cancelText = "再想想";
        String btnText = "是的";
        String message = "";
        // The question is the title text with an empty description. The confirm listener runs the
        // clearing, and the cancel button has no callback.
        showCommonDialog(activity, title, message, 0, btnText, onPositiveBtnClickListener, cancelText, null);
    }

    public static void showDraftDialog(final Activity activity, final CommonDialog.NegativeClickListener negativeClickListener,
                                       final CommonDialog.PositiveClickListener positiveClickListener) {
        String message = activity.getString(R.string.publish_edit_draft_dialog_title);
        String title = "";
        final String cancelText = activity.getString(R.string.publish_edit_draft_dialog_negative_text);
        final String btnText = activity.getString(R.string.publish_edit_draft_dialog_positive_text);

        // The draft title comes from resources and is the title text. The positive and negative
        // texts also come from resources, and each has its own caller listener.
        showCommonDialog(activity, message, title, 0, btnText, positiveClickListener, cancelText, negativeClickListener);
    }

    public static void showLiveFloatPlayDialog(Activity activity, CommonDialog.NegativeClickListener negativeClickListener) {
        String message = "直播小窗播放";
        String title = "大大可以在「我的-我的设置-直播播放设置」中关闭小窗播放功能哟";
        String btnText = "朕知道啦";
        String cancelText = "残忍关闭";

        // The positive button has no listener and only acknowledges. The close-float action lives
        // on the negative button, which receives the caller's listener.
        showCommonDialog(activity, message, title, 0, btnText, null, cancelText, negativeClickListener);

    }

    public static ShareTopicDialog showShareTopicDialog(Activity a, ReportTarget report, Topic topic, FeedRecommendShareView.ShareActionListener listener) {
        // Null is returned for an unusable activity or a missing topic, and in both cases no
        // dialog is created.
        if (a == null || !isActivityAvailable(a)) {
            return null;
        }
        if (topic == null) {
            return null;
        }
        ShareTopicDialog dialog = new ShareTopicDialog(a, report, topic, listener);
        dialog.show();
        return dialog;
    }

    public static void showCloseRecommendDialog(Activity activity, CommonDialog.PositiveClickListener onPositiveBtnClickListener) {
        String message = "关闭个性化推荐";
        String title = "关闭个性化推荐功能后将不能提供个性化推荐服务，会错过与你更适合你漫画内容，确定要关闭么?";
        String cancelText = "再想想";
        String btnText = "确认关闭";
        showCommonDialog(activity, message, title, 0, btnText, onPositiveBtnClickListener, cancelText, null);

    }

    public static void showBlockUserDialog(Activity activity, CommonDialog.PositiveClickListener onPositiveBtnClickListener) {
        String title = "确认屏蔽此用户吗？";
        String cancelText = "再想想";
        String btnText = "是的";
        String message = "";
        // Mood 1 with an empty description; the caller's listener receives the confirm tap.
        showCommonDialog(activity, title, message, 1, btnText, onPositiveBtnClickListener, cancelText, null);
    }

    public static void showFavoriteDialog(final Activity activity,
                                          final CommonDialog.PositiveClickListener onPositiveBtnClickListener,
                                          final CommonDialog.NegativeClickListener onNegativeBtnClickListener) {
        String message = "是否收藏该作品";
        String title = "收藏后才会收到更新提醒哦！";
        String cancelText = "再想想";
        String btnText = "是的";
        showCommonDialog(activity, message, title, 0, btnText, onPositiveBtnClickListener, cancelText, onNegativeBtnClickListener);
    }

    public static void showSigninDialog(final Activity activity, final SigninDialog.OnSignDialogDisminnListener onSignDialogDisminnListener, int show_type) {
        // Sign-in is shown only for a usable activity; show_type passes straight to SigninDialog.
        if (isActivityAvailable(activity)) {
            SigninDialog dialog = new SigninDialog(activity,
                    onSignDialogDisminnListener, show_type);
            dialog.show();
        }
    }

    /**
     * 评分倒计时弹窗，倒计时结束后自动触发确认按钮
     */
    public static void showScoreCountdownDialog(final Activity activity, String title, String message, String subMessage, final CommonDialog.PositiveClickListener l) {
        // CommonDialog is built directly here, instead of through createCommonDialog, because this
        // dialog uses content and sub-content text fields rather than the description.
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.setSubContentText(subMessage);
        // A one-element array lets the click lambda read the subscription, which is only assigned
        // further down, after the lambda already exists.
        final Subscription[] countdown = new Subscription[1];
        // Tapping start cancels the countdown first, so onCompleted never fires and the caller's
        // listener runs once, from the tap.
        final CommonDialog.PositiveClickListener startListener = () -> {
            if (countdown[0] != null) {
                countdown[0].unsubscribe();
            }
            if (l != null) {
                l.onClick();
            }
        };
        dialog.setPositiveButton("开始评分 (3S)", startListener);
        dialog.show();
        // interval emits 0, 1, 2, 3 at 0 s, 1 s, 2 s and 3 s, and take(4) stops after those four.
        // The mapping turns them into 3, 2, 1, 0, so the button reads (3S), (2S), (1S), (0S), and
        // completion follows the last value.
        countdown[0] = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(4)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long number) {
                        // Mapping from the tick count gives the remaining seconds: tick 0 gives 3
                        // and tick 3 gives 0.
                        return 3 - number;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // When the countdown finishes without a tap, the caller's listener runs
                        // automatically and the dialog is dismissed.
                        if (l != null) {
                            l.onClick();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        String text = "开始评分 (" + aLong + "S)";
                        // Each tick re-sets the button with the same start listener, so only the
                        // label changes and a tap at any second behaves the same.
                        dialog.setPositiveButton(text, startListener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only prints the stack trace; the dialog stays open with its
                        // last label and no automatic confirmation.
                        e.printStackTrace();
                    }
                });
    }

    public static void showSigninSuccessDialog(final Activity activity, String sign_count, String sign_pric, String sign_mounth_count) {
        // The success dialog is shown only for a usable activity. The trailing null is the same
        // type argument that the four-argument showSignInSuccessDialog passes.
        if (isActivityAvailable(activity)) {
            SigninSuccessDialog dialog = new SigninSuccessDialog(activity,
                    sign_count, sign_pric, sign_mounth_count, null);
            dialog.show();
        }
    }

    public static void showUpgradeDialog(final Activity activity, String title, String message,
                                         String subMessage, final CommonDialog.PositiveClickListener l,
                                         CommonDialog.NegativeClickListener listener) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitleText(title);
        // Besides the two buttons, the upgrade dialog shows a close button. Back and outside taps
        // are both disabled, so the user must use a button to leave it.
        dialog.setShowCloseBtn(true);
        dialog.setContentText(message);
        dialog.setSubContentText(subMessage);
        dialog.setPositiveButton("去升级", l);
        dialog.setNegativeButton("再看看", listener);
        dialog.enableCancel(false);
        dialog.enableOutsideCancel(false);
        dialog.show();
    }

    public static void showSwitchTencentAccountDialog(final Activity activity, CommonDialog.PositiveClickListener onPositiveBtnClickListener) {
        // The title text and description are fixed. Only the switch button reaches the caller, and
        // cancel just closes.
        showCommonDialog(activity, "切换腾讯视频账号", "切换账号登录后会退出当前登录的账号", 0, "切换账号", onPositiveBtnClickListener, "再想想", null);
    }

    public static void showCommonDialog(Activity activity, CharSequence message, CharSequence title, @CommonDialog.MoodType int mood, String leftBtnText, CommonDialog.PositiveClickListener leftBtnClickListener,
                                        String rightBtnText, CommonDialog.NegativeClickListener rightBtnClickListener) {
        // The dialog is built and shown at once, and nothing is returned. Callers that need a
        // handle use createCommonDialog or getCommonDialog instead.
        CommonDialog baseDialog = createCommonDialog(activity, message, title, mood, leftBtnText, leftBtnClickListener, rightBtnText, rightBtnClickListener);
        baseDialog.show();
    }

    public static void showTaskShareDialog(Activity activity) {
        // An unusable activity returns before the dialog is constructed; the finishing check below
        // repeats part of that test.
        if (activity == null || !isActivityAvailable(activity)) {
            return;
        }
        TaskShareDialog dialog = new TaskShareDialog(activity);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }

    }

    public static void showUploadOnMobileDialog(Activity activity, CommonDialog.PositiveClickListener onPositiveBtnClickListener) {
        String title = "大人，后台还有未发送完成的视频哦，是否要在非wifi环境下继续发送？";
        String btnText = "是的";
        String message = "";
        String cancelText = "再想想";
        showCommonDialog(activity, title, message, 0, btnText, onPositiveBtnClickListener, cancelText, null);
    }

    public static void showTeenExitDialog(Activity activity, ReportTarget report) {
        if (isActivityAvailable(activity)) {
            // Outside taps and back are both disabled, so the teen-mode exit dialog closes only
            // through its own controls.
            TeenExitDialog baseDialog = new TeenExitDialog(activity, report);
            baseDialog.enableOutsideCancel(false);
            baseDialog.enableCancel(false);
            baseDialog.show();
        }
    }

    public static void showCommunityPublishDialog(final Context context, int defPageType, String topicId, String topicTitle, String referPage) {
        // The context must be a FragmentActivity; any other context, or null, returns silently
        // with no dialog.
        if (context == null) {
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        final CommunityPublishSelectDialog communityPublishSelectDialog =
                new CommunityPublishSelectDialog(context, defPageType, topicId, topicTitle, referPage);
        communityPublishSelectDialog.show();
        // When the context implements IReport, the shown dialog is registered as its floating
        // layer, and the dismiss listener below unregisters it, keeping the registration tied to
        // the dialog's lifetime.
        if (context instanceof IReport) {
            ((IReport) context).setFloatingLayer(communityPublishSelectDialog);
        }
        // The dismiss listener is attached after show(), which is enough because dismissal can
        // only happen later.
        communityPublishSelectDialog.setOnDismissListener(dialog -> {
            if (context instanceof IReport) {
                ((IReport) context).removeFloatingLayout();
            }
        });
    }

    public static void showConfirmDialog(Activity activity, String title) {
        String btnText = "确认";
        // A single confirm button with no listener and a null description: the title alone carries
        // the message.
        showCommonDialog(activity, title, null, 0, btnText, null, null, null);
    }

    public static void showSystemMenuDialog(Activity a, List<String> items, SystemMenuDialog.DialogHandler handler) {
        // The system menu is shown only for a usable activity; items and handler go straight to
        // SystemMenuDialog.
        if (isActivityAvailable(a)) {
            new SystemMenuDialog(a, items, handler).show();
        }
    }

    public static void showActiveDaysDialog(Activity activity) {
        String title = "活跃天数";
        String btnText = "朕知道了";
        String message = "每在腾讯动漫登录一天，活跃天数+1，活跃天数越高，代表大大是资深用户哦";
        // An informational dialog with one acknowledgement button and no callbacks.
        showCommonDialog(activity, title, message, 0, btnText, null, null, null);
    }

    public static void showCouponDeliveringDialog(final Activity activity) {
        String title = "点券发货中";
        String btnText = "朕知道了";
        String message = "大大，点券仍在发货路上，请稍后前往我的账户查询，到账后再手动购买阅读券";
        showCommonDialog(activity, title, message, 0, btnText, null, "", null);
    }

    public static void showLikesDialog(final Activity activity) {
        String title = "获赞";
        String btnText = "朕知道了";
        String message = "大大发表的帖子及评论，所获得的点赞数之和，获赞越高大大越受欢迎哦";
        showCommonDialog(activity, title, message, 0, btnText, null, null, null);
    }

    /**
     * 返回activity是否可用
     */
    public static boolean isActivityAvailable(Activity a) {
        // Null counts as unavailable.
        if (a == null) {
            return false;
        }
        // Activity.isDestroyed only exists from API 17 (JELLY_BEAN_MR1), so older devices can only
        // be checked for isFinishing. Newer ones also reject an activity that is already
        // destroyed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (a == null || a.isFinishing()) {
                return false;
            }
        } else {
            if (a == null || a.isDestroyed() || a.isFinishing()) {
                return false;
            }
        }

        return true;
    }

    /**
     * 显示作者身份样式已选择的提示弹窗
     *
     * @param activity      上下文
     * @param clickListener 确认按钮的事件监听
     */
    public static void showAuthorStyleDialog(Activity activity, final CommonDialog.PositiveClickListener clickListener) {
        // Mood 2 with an empty description; the caller's listener receives the confirm tap.
        showCommonDialog(activity, "您已选择作者身份样式，不能再选其他样式了哦", "", 2, "确认", clickListener, null, null);
    }

    /**
     * 显示会员章节开通弹窗
     *
     * @param activity      Activity
     * @param clickListener 确认按钮的事件监听
     */
    public static void showMemberChapterDialog(final Activity activity, final CommonDialog.PositiveClickListener clickListener) {
        String title = "会员章节仅限V会员下载观看";
        final String msg = "V会员专属章节，仅限V会员下载和观看哦";
        final String btnText = "开通V会员";
        final String cancelText = "再想想";
        // Only the open-membership button reports to the caller; cancel just closes.
        showCommonDialog(activity, title, msg, 0, btnText, clickListener, cancelText, null);
    }

    /**
     * 创建删除确认弹窗
     *
     * @param activity              上下文
     * @param positiveClickListener 是的点击事件
     * @return 弹窗
     */
    public static CommonDialog createDeleteConfirmDialog(final Activity activity, final CommonDialog.PositiveClickListener positiveClickListener) {
        String title = "确认删除选中的作品？";
        String message = "";
        final String btnText = "是的";
        final String cancelText = "再想想";
        // The dialog is returned without being shown, so the caller decides when to call show().
        return createCommonDialog(activity, title, message, 0, btnText, positiveClickListener, cancelText, null);
    }

    /**
     * 展示举报弹幕弹窗
     *
     * @param activity              上下文
     * @param positiveClickListener 举报 点击事件
     * @param negativeClickListener 点错了 点击事件
     */
    public static void showReportDanmakuDialog(final Activity activity, final CommonDialog.PositiveClickListener positiveClickListener,
                                               final CommonDialog.NegativeClickListener negativeClickListener) {
        String title = "大大真的要举报这条弹幕吗";
        String message = "";
        final String btnText = "举报";
        final String cancelText = "点错了";
        showCommonDialog(activity, title, message, 0, btnText, positiveClickListener, cancelText, negativeClickListener);
    }

    /**
     * 显示会员章节开启付费提示弹窗
     *
     * @param activity                 Activity
     * @param payStartTime             开始付费时间
     * @param positiveBtnClickListener 确认按钮的事件监听
     * @param negativeBtnClickListener 取消按钮的事件监听
     */
    public static void showMemberPayDialog(final Activity activity, long payStartTime, final CommonDialog.PositiveClickListener positiveBtnClickListener, final CommonDialog.NegativeClickListener negativeBtnClickListener) {
        String title = "会员章节仅限V会员下载观看";
        // The message starts with the pay start time formatted by
        // ComicReaderPayUtil.formatTransTime, followed by fixed text. showWarmTipsPayDialog builds
        // the same message and differs only in its title.
        final String msg = ComicReaderPayUtil.formatTransTime(payStartTime) + "起，该漫画将开启付费，同时不再支持会员抢先看，届时V会员可领券继续免费追更1个月";
        final String btnText = "继续开通";
        final String cancelText = "再想想";
        showCommonDialog(activity, title, msg, 0, btnText, positiveBtnClickListener, cancelText, negativeBtnClickListener);
    }

    public static void showCancelAutoBuyDialog(final Activity activity, final CancelAutoBuyDialog.CancelAutoBuyCallBack cancelAutoBuyCallBack, final ComicAutoBuy comicAutoBuy, int position) {
        // The cancel-auto-buy dialog is shown only for a usable activity. The comic record and its
        // list position pass through so the callback can identify the row.
        if (isActivityAvailable(activity)) {
            CancelAutoBuyDialog dialog = new CancelAutoBuyDialog(activity, cancelAutoBuyCallBack, comicAutoBuy, position);
            dialog.show();
        }
    }

    /**
     * 显示切换日夜模式弹窗
     *
     * @param activity 上下文
     */
    public static void showDayNightModeDialog(Activity activity) {
        String title = "是否切换为白天模式？";
        String btnText = "好的";
        String message = "现在还亮着呢！切换为白天模式体验更棒哦～";
        String cancelText = "不用了";
        // Both buttons store today's key through AppPreferences.setToday. The positive button
        // first switches to the default theme through ThemeManager, and the negative button only
        // stores the key.
        showCommonDialog(activity, title, message, 0, btnText, () -> {
            ThemeManager.INSTANCE.useDefaultTheme(activity);
            AppPreferences.setToday(DateUtil.todayKey());
        }, cancelText, () -> AppPreferences.setToday(DateUtil.todayKey()));
    }

    public static void showVipRoleDialog(Activity activity, CommonDialog.PositiveClickListener positiveBtnClickListener, CommonDialog.NegativeClickListener negativeBtnClickListener) {
        String title = "开通会员可使用专属角色哟";
        String btnText = "去开通";
        String cancelText = "知道了";
        String message = "";
        // Mood 1 with an empty description; both buttons forward to the caller's listeners.
        showCommonDialog(activity, title, message, 1, btnText, positiveBtnClickListener, cancelText, negativeBtnClickListener);
    }

    /**
     * Whatever the parameter names say, the second argument becomes the title text and the third
     * the description. So callers passing (title, message) get the title on top, and callers
     * passing (message, title) get the message on top. The left-labelled pair becomes the positive
     * button and the right-labelled pair the negative button.
     */
    public static CommonDialog createCommonDialog(Activity activity,
                                                  CharSequence message,
                                                  CharSequence title,
                                                  @CommonDialog.MoodType int mood,
                                                  String leftBtnText,
                                                  CommonDialog.PositiveClickListener leftBtnClickListener,
                                                  String rightBtnText,
                                                  CommonDialog.NegativeClickListener rightBtnClickListener) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitleText(message);
        dialog.setDesc(title);
        dialog.setMood(mood);
        dialog.setPositiveButton(leftBtnText, leftBtnClickListener);
        // Null texts or listeners are passed through unchanged; how CommonDialog renders a missing
        // or empty negative button is up to that class.
        dialog.setNegativeButton(rightBtnText, rightBtnClickListener);
        return dialog;
    }

    /**
     * 显示删除书签弹窗
     *
     * @param activity                   上下文
     * @param onPositiveBtnClickListener 是的 点击事件
     */
    public static void showDeleteBookmarkDialog(Activity activity, CommonDialog.PositiveClickListener onPositiveBtnClickListener) {
        String title = "是否删除本条书签？";
        // The description is null, so the question alone fills the dialog, with mood 1.
        showCommonDialog(activity, title, null, 1, "是的", onPositiveBtnClickListener, "再想想", null);
    }

    /**
     * 显示会员颜色选择弹窗
     *
     * @param activity              Activity
     * @param clickListener         确认按钮的事件监听
     * @param negativeClickListener 取消按钮的事件监听
     */
    public static void showVipColorDialog(final Activity activity, final CommonDialog.PositiveClickListener clickListener,
                                          final CommonDialog.NegativeClickListener negativeClickListener) {
        String title = "开通会员可使用专属颜色哟";
        final String msg = "";
        final String btnText = "去开通";
        final String cancelText = "知道了";
        showCommonDialog(activity, title, msg, 1, btnText, clickListener, cancelText, negativeClickListener);
    }

    /**
     * 显示版本更新弹窗
     */
    public static void showVersionUpdateDialog(Activity activity, String accountInfo, String showName, String time,
                                               String qq, int joinType, String publicAccountMsg, String newversion, boolean isRealPackage, boolean isHuaweiNetdisk) {
        if (isActivityAvailable(activity)) {
            // The dialog is shown only for a usable activity, and all version and account fields
            // go straight to VersionUpdateDialog.
            VersionUpdateDialog dialog = new VersionUpdateDialog(activity, accountInfo, showName, time, qq, joinType, publicAccountMsg, newversion, isRealPackage, isHuaweiNetdisk);
            dialog.show();
        }
    }

    public static void showSimpleDialogWithType(Activity activity, int type, String title, String message, String btnText) {
        // The caller picks the mood through type; there is a single button with no listener and no
        // negative button.
        showCommonDialog(activity, title, message, type, btnText, null, null, null);
    }

    /**
     * 显示 温馨提示 - 开启付费 弹窗
     *
     * @param activity              Activity
     * @param payStartTime          付款开始时间
     * @param positiveClickListener 确认按钮的事件监听
     * @param negativeClickListener 取消按钮的事件监听
     */
    public static void showWarmTipsPayDialog(final Activity activity, long payStartTime,
                                             final CommonDialog.PositiveClickListener positiveClickListener,
                                             final CommonDialog.NegativeClickListener negativeClickListener) {
        String title = "温馨提示";
        // This builds the same formatted message as showMemberPayDialog; only the title differs.
        final String msg = ComicReaderPayUtil.formatTransTime(payStartTime) + "起，该漫画将开启付费，同时不再支持会员抢先看，届时V会员可领券继续免费追更1个月";
        final String btnText = "继续开通";
        final String cancelText = "再想想";
        showCommonDialog(activity, title, msg, 0, btnText, positiveClickListener, cancelText, negativeClickListener);
    }

    /**
     * 创建 流量播放弹窗
     *
     * @param activity              上下文
     * @param positiveClickListener 任性播放点击事件
     * @param negativeClickListener 暂停播放点击事件
     * @return 弹窗
     */
    public static CommonDialog createTrafficPlayDialog(final Activity activity, final CommonDialog.PositiveClickListener positiveClickListener, final CommonDialog.NegativeClickListener negativeClickListener) {
        String title = "当前正在使用流量，已为您暂停播放";
        String message = "可在我的-设置中关闭流量播放";
        final String btnText = "任性播放";
        final String cancelText = "暂停播放";
        // The dialog is returned unshown, so the player can show it when mobile data is detected.
        return createCommonDialog(activity, title, message, 0, btnText, positiveClickListener, cancelText, negativeClickListener);
    }

    /**
     * 显示 借阅过期弹窗
     *
     * @param activity                   上下文
     * @param onPositiveBtnClickListener 重新下载点击事件
     */
    public static void showBorrowExpiredDialog(Activity activity, CommonDialog.PositiveClickListener onPositiveBtnClickListener) {
        String title = "借阅已到期";
        String message = "消耗一张永久券可重新下载";
        final String btnText = "重新下载";
        final String cancelText = "取消";
        // The re-download button reports to the caller; cancel only closes.
        showCommonDialog(activity, title, message, 0, btnText, onPositiveBtnClickListener, cancelText, null);
    }

    public static void showVerifyPhoneDialog(Activity activity, String loginTag) {
        // The fragment is always created, but it is shown only when the activity is a
        // FragmentActivity, under the tag "VerifyPhone" in its support fragment manager. A plain
        // Activity or null gets no dialog.
        DialogFragment dialogFragment = VerifyPhonePhoneDialog.Factory.newInstance(loginTag);
        if (activity != null && activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            dialogFragment.show(fragmentActivity.getSupportFragmentManager(), "VerifyPhone");
        }
    }

    /**
     * 展示奖品弹层
     */
    public static void showPrizesDialog(Activity a, PrizesDialog.OnPrizesDialogDismissListener listener, PrizesInfo prizesInfos, int showType) {
        if (isActivityAvailable(a)) {
            // The prizes dialog is shown only for a usable activity, with the dismiss listener and
            // showType passed to its constructor.
            PrizesDialog prizesDialog = new PrizesDialog(a, listener, prizesInfos, showType);
            prizesDialog.show();
        }
    }

    /**
     * 删除漫画确认弹窗
     *
     * @param activity              上下文
     * @param positiveClickListener 是的 点击事件
     */
    public static void showDeleteComicDialog(Activity activity, final CommonDialog.PositiveClickListener positiveClickListener) {
        String title = "确认删除选中的漫画？";
        String message = "";
        final String btnText = "是的";
        final String cancelText = "再想想";
        // Mood 1 with an empty description; the caller's listener receives the confirm tap.
        showCommonDialog(activity, title, message, 1, btnText, positiveClickListener, cancelText, null);
    }

    /**
     * 显示删除视频弹窗
     *
     * @param activity              Activity
     * @param positiveClickListener 是的按钮的事件监听
     */
    public static void showDeleteVideoDialog(final Activity activity, final CommonDialog.PositiveClickListener positiveClickListener) {
        String title = "主人，是否确认删除上一段视频";
        String message = "";
        final String btnText = "是的";
        final String cancelText = "再想想";
        showCommonDialog(activity, title, message, 0, btnText, positiveClickListener, cancelText, null);
    }

    /**
     * 创建 保存图片弹窗
     *
     * @param activity              上下文
     * @param positiveClickListener 是的点击事件
     * @return 弹窗
     */
    public static CommonDialog createSaveImageDialog(Activity activity, final CommonDialog.PositiveClickListener positiveClickListener) {
        String title = "保存图片到本地？";
        String message = "";
        final String btnText = "是的";
        final String cancelText = "再想想";
        // The dialog is returned unshown so the caller can show it on demand.
        return createCommonDialog(activity, title, message, 0, btnText, positiveClickListener, cancelText, null);
    }

    /**
     * 显示下载大小提示弹窗
     *
     * @param activity              Activity
     * @param positiveClickListener 是的按钮的事件监听
     */
    public static void showDownloadSizeDialog(Activity activity, String title, float size,
                                              final CommonDialog.PositiveClickListener positiveClickListener) {
        // The size is turned into text by string concatenation, so 12.5f becomes "12.5" and 3f
        // becomes "3.0" inside the resource string.
        String innerHint = activity.getString(R.string.downloadsizedialog, size + "");
        final String btnText = "是的";
        final String cancelText = "再想想";
        showCommonDialog(activity, title, innerHint, 0, btnText, positiveClickListener, cancelText, null);
    }

    public static void showVideoMinDialog(Activity activity, String minTime) {
        // The minimum duration text is inserted as-is into the title.
        String title = "主人，您选择的视频不得低于" + minTime + "哦！";
        String message = "";
        final String btnText = "朕知道了";
        showCommonDialog(activity, title, message, 0, btnText, null, null, null);
    }

    public static CommonDialog getCommonDialog(Activity activity,
                                               CharSequence message,
                                               CharSequence title,
                                               @CommonDialog.MoodType int mood,
                                               String leftBtnText,
                                               CommonDialog.PositiveClickListener leftBtnClickListener,
                                               String rightBtnText,
                                               CommonDialog.NegativeClickListener rightBtnClickListener) {
        // This gives exactly the same result as createCommonDialog, and the dialog is not shown.
        return createCommonDialog(activity, message, title, mood, leftBtnText, leftBtnClickListener, rightBtnText, rightBtnClickListener);
    }

    public static void showDeleteFileDialog(final Activity activity, final CommonDialog.PositiveClickListener positiveClickListener) {
        // The title comes from resources, and the caller's listener runs the delete.
        String title = activity.getString(R.string.delete_submit);
        String message = "";
        final String btnText = "是的";
        final String cancelText = "再想想";
        showCommonDialog(activity, title, message, 0, btnText, positiveClickListener, cancelText, null);
    }

    /**
     * 显示视频码率太大提示弹窗
     *
     * @param activity Activity
     */
    public static void showVideoBitrateDialog(final Activity activity) {
        String title = "主人，您选择视频码率太大了哦！";
        String message = "";
        final String btnText = "朕知道了";
        showCommonDialog(activity, title, message, 0, btnText, null, null, null);
    }

    /**
     * 存储空间弹框
     */
    public static void showStorageDialog(Activity a, String option, ViewDialogListener listener, int dialogType) {
        if (isActivityAvailable(a)) {
            StorageDialog dialog = new StorageDialog(a, option, listener, dialogType);
            dialog.show();
        }
    }

    public static void showDownloadLostDialog(final Activity activity, final CommonDialog.PositiveClickListener positiveClickListener) {
        String title = "下载文件丢失";
        // The newline splits the description into two bullet-like lines.
        String message = "*可能清空过SD卡\n*或被其他工具误删";
        String negativeText = "朕知道了";
        // Continue-reading is the positive button and reaches the caller; the acknowledgement is
        // the negative button with no listener. Mood is 1.
        showCommonDialog(activity, title, message, 1, "继续阅读", positiveClickListener, negativeText, null);
    }

    /**
     * 显示视频超出上限提示弹窗
     *
     * @param activity Activity
     */
    public static void showVideoMaxDialog(final Activity activity, String maxStr) {
        String title = "主人，您选择视频不得超过" + maxStr + "哦！";
        String message = "";
        final String btnText = "朕知道了";
        showCommonDialog(activity, title, message, 0, btnText, null, null, null);
    }

    public static void showVersionUpdateDialogWithListener(Activity activity, String accountInfo, String showName, String time,
                                                           String qq, int joinType, String publicAccountMsg, String newversion, boolean isRealPackage,
                                                           @Nullable DialogInterface.OnDismissListener onDismissListener) {
        if (isActivityAvailable(activity)) {
            // Unlike showVersionUpdateDialog, the last constructor flag is fixed to false here.
            VersionUpdateDialog dialog = new VersionUpdateDialog(activity, accountInfo, showName, time, qq, joinType, publicAccountMsg, newversion, isRealPackage, false);
            dialog.show();
            // A null listener is skipped, so the dialog keeps whatever dismiss handling it set
            // itself. The listener is attached after show(), before any dismissal can happen.
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
        }
    }

    public static void showMobileDataDownloadDialog(Activity a, CommonDialog.PositiveClickListener positiveClickListener) {
        String title = "提示";
        String message = "您在使用移动网络，继续下载？";
        String yesBtnText = "是的";
        String cancelBtnText = "再想想";
        // Only the continue button reports to the caller; cancel closes without a callback.
        showCommonDialog(a, title, message, 0, yesBtnText, positiveClickListener, cancelBtnText, null);
    }

    public static void showQuitRecordDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        String title = "确定退出视频拍摄吗？";
        String message = "";
        String yesBtnText = "是的";
        String cancelBtnText = "再想想";
        showCommonDialog(activity, title, message, 0, yesBtnText, positiveClickListener, cancelBtnText, null);
    }

    /**
     * 显示投票弹窗
     */
    public static void showVoteDialog(Activity a, String jumpUrl, ViewDialogListener listener, int voteCount, int dialogType) {
        if (isActivityAvailable(a)) {
            // listener::getView evaluates the receiver at this point, so a null listener throws
            // NullPointerException here, before the dialog is created.
            VoteDialog dialog = new VoteDialog(a, jumpUrl, listener::getView, voteCount, dialogType);
            dialog.show();
        }
    }

    /**
     * 显示移动网络下载确认弹窗
     *
     * @param activity              上下文
     * @param positiveClickListener 是的 点击事件
     */
    public static void showMobileDownloadConfirmDialog(Activity activity, String title,
                                                       CommonDialog.PositiveClickListener positiveClickListener) {
        String message = "您在使用移动网络，确定下载？";
        final String btnText = "是的";
        showCommonDialog(activity, title, message, 0, btnText, positiveClickListener, "再想想", null);
    }

    public static void showWaitDescriptionDialog(Activity a, String desCode, String code, int dialogPOS,
                                                 String doctorName, long registerTime, long waitTime) {
        if (isActivityAvailable(a)) {
            // The wait dialog is shown only for a usable activity; every value goes straight to
            // its constructor.
            new WaitDialog(a, desCode, code, dialogPOS, doctorName, registerTime, waitTime).show();
        }
    }

    public static WebSavePicDlg createWebSavePicDialog(Activity a, WebSavePicDlg.SaveOptionListener onclick) {
        // The dialog is neither checked nor shown here; the caller shows it.
        return new WebSavePicDlg(a, onclick);
    }

    public static void showSaveEditDialog(final Activity activity, final CommonDialog.PositiveClickListener positiveClickListener,
                                          final CommonDialog.NegativeClickListener negativeClickListener) {
        String title = "大人，是否保存修改？";
        String message = "";
        final String btnText = "保存";
        final String cancelText = "放弃";
        // Save and discard each reach their own caller listener.
        showCommonDialog(activity, title, message, 0, btnText, positiveClickListener, cancelText, negativeClickListener);
    }

    /**
     * 显示编辑确认
     *
     * @param activity      上下文
     * @param clickListener 确定按钮的事件监听
     */
    public static void showEditConfirmDialog(final Activity activity, final CommonDialog.PositiveClickListener clickListener) {
        String title = "大人，确定要修改吗？";
        String message = "修改信息在提交后24小时内不可再次修改哦";
        final String btnText = "确定";
        final String cancelText = activity.getString(R.string.dialog_cancel);
        // The cancel text comes from resources and the confirm text is fixed; only confirm reports
        // to the caller.
        showCommonDialog(activity, title, message, 0, btnText, clickListener, cancelText, null);
    }

    /**
     * 展示领取礼物弹窗
     *
     * @param activity 上下文
     * @param gift     礼物对象
     * @param isLogin  true 已登陆 false 未登录
     */
    public static void showGiftReceivedDialog(Activity activity, final Gift gift, final boolean isLogin) {
        // This passes a null activity title and a null report listener, so none of the listener
        // callbacks in showGiftDialog fire.
        showGiftDialog(activity, gift, isLogin, null, null);
    }

    /**
     * 展示领取礼物弹窗
     *
     * @param activity                上下文
     * @param gift                    礼物对象
     * @param isLogin                 true 已登陆 false 未登录
     * @param giftTypeActivityContent 礼物页标题
     */
    public static void showGiftDialog(Activity activity, final Gift gift, final boolean isLogin, String giftTypeActivityContent, final GiftActivity.GiftReportListener listener) {
        // A null gift returns before any message is built.
        if (gift == null) {
            return;
        }
        // Validity days by gift type: 1 and 3 give 3 days, 2 gives 1 day, 4 gives 7 days, and any
        // other type keeps the default of 3.
        int ticketValidDay = 3;
        switch (gift.giftType) {
            case 1:
                ticketValidDay = 3;
                break;
            case 2:
                ticketValidDay = 1;
                break;
            case 3:
                ticketValidDay = 3;
                break;
            case 4:
                ticketValidDay = 7;
                break;
            default:
                break;
        }
        // When ticketGiveNum is 0, the count comes from num. For giftType 4, ticketGiveNum 0 and
        // num 2, the text reads …借阅券2张，请在7天内使用.
        String msg = "获得《" + gift.title + "》借阅券" + (gift.ticketGiveNum == 0 ? String.valueOf(gift.num) : String.valueOf(gift.ticketGiveNum)) + "张，请在"
                + ticketValidDay + "天内使用";
        // A logged-in user gets a two-button dialog that can open the comic. Others get a single
        // acknowledgement with no listener calls.
        if (isLogin) {
            String title = "领取成功";
            String btnText = "去阅读";
            String cancelText = "知道了";
            // The read button first calls onItemExposed and then opens the comic detail by id,
            // carrying giftTypeActivityContent along. The dismiss button calls onItemClick.
            CommonDialog dialog = createCommonDialog(activity, title, msg, 2,
                    btnText, () -> {
                        // The listener hears about the read click before the comic page opens.
                        if (listener != null) {
                            listener.onItemExposed(gift.comicId);
                        }
                        if (gift != null) {
                            app.dialog2.JumpHelper.openComicDetailByIds(activity, gift.comicId, 27, giftTypeActivityContent);
                        }
                    }, cancelText, () -> {
                        if (listener != null) {
                            listener.onItemClick(gift.comicId);
                        }
                    });
            // onItemDetail fires whenever the dialog appears, before either button can be tapped.
            dialog.setOnShowListener(dialog1 -> {
                if (listener != null) {
                    listener.onItemDetail(gift.comicId);
                }
            });
            dialog.show();
        } else {
            String title = "领取成功";
            String btnText = "朕知道了";
            String cacelText = null;
            // The cancel text is null, so only the acknowledgement button is labelled, with mood
            // 2.
            showCommonDialog(activity, title, msg, 2, btnText, null, cacelText, null);
        }
    }

    /**
     * 展示领专属礼物弹窗
     *
     * @param activity 上下文
     * @param gift     礼物对象
     */
    public static void showGiftSpecialDialog(final Activity activity, final Gift gift, final GiftSpecialFragment.GiftSpecialActionListener listener) {
        // A null gift returns before any text is built.
        if (gift == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("获得阅点");
        sb.append(gift.num);
        // The validity suffix is added only for a non-empty validDay. num 50 with validDay "7"
        // gives 获得阅点50，请在7天内使用, and an empty validDay gives just 获得阅点50.
        if (!TextUtils.isEmpty(gift.validDay)) {
            sb.append("，请在");
            sb.append(gift.validDay);
            sb.append("天内使用");
        }

        String title = "领取成功";
        String btnText = "查看账户";
        String cancelText = "知道了";
        CommonDialog dialog = createCommonDialog(activity, title, sb.toString(), 2,
                btnText, () -> {
                    if (listener != null) {
                        // The listener hears onAccount before navigation.
                        listener.onAccount(gift.comicId);
                    }
                    // A logged-in user goes to UserAccountActivity, and anyone else to the login
                    // page.
                    if (LoginManager.INSTANCE.isLogin()) {
                        UIHelper.showActivity(activity, UserAccountActivity.class);
                        return;
                    } else {
                        UIHelper.showLogin(activity);
                        return;
                    }
                }, cancelText, null);

        // onItemDetail fires when the dialog appears.
        dialog.setOnShowListener(dialog1 -> {
            if (listener != null) {
                listener.onItemDetail(gift.comicId);
            }
        });
        dialog.show();
    }


    public static void showNovelRetryDialog(Activity activity) {
        String title = "通知";
        String des = activity.getString(R.string.novel_retry_description_global);
        String btnText = "朕知道了";
        // The description comes from resources, and the single acknowledgement button has mood 1.
        showCommonDialog(activity, title, des, 1, btnText, null, "", null);
    }

    /**
     * 打开图片查看弹窗
     */
    public static void showImageViewDialog(Activity activity, String pos, boolean isComicDetail) {
        // An unusable activity returns before the image dialog is constructed.
        if (activity == null || !isActivityAvailable(activity)) {
            return;
        }

        ImageDialog dialog = new ImageDialog(activity, pos, isComicDetail);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public static LevelUpDialog showLevelUpDialog(Activity a) {
        // An unusable activity yields null; otherwise the shown dialog is returned.
        if (!isActivityAvailable(a)) {
            return null;
        }
        LevelUpDialog levelUpDialog = new LevelUpDialog(a);
        levelUpDialog.show();
        return levelUpDialog;
    }

    public static void showJumpLiveDialog(Activity activity, CommonDialog.PositiveClickListener onPositiveBtnClickListener) {
        String title = "确认跳转直播间吗";
        String message = "";
        String btnText = "确认";
        String cancelText = "取消";
        // The question is the title text with an empty description, and only confirm reports to
        // the caller.
        CommonDialog dialog = createCommonDialog(activity, title, message, 0, btnText, onPositiveBtnClickListener, cancelText, null);
        dialog.show();
    }

    public static void showTipDialog(final Activity activity, String title) {
        String message = "";
        String btnText = "朕知道了";
        // The empty message becomes the title text and the caller's title becomes the description.
        // The title view is then hidden and the description left-aligned, so the text reads as a
        // plain left-aligned body.
        CommonDialog dialog = createCommonDialog(activity, message, title, 0, btnText, null, "", null);
        dialog.getTitleView().setVisibility(View.GONE);
        dialog.getDescView().setGravity(Gravity.LEFT);
        dialog.show();
    }

    /**
     * 登录过期提示
     *
     * @param activity                   上下文
     * @param onPositiveBtnClickListener 去登录 点击事件
     * @param onNegativeBtnClickListener 取消 点击事件
     */
    public static void showLoginExpireDialog(final Activity activity, final CommonDialog.PositiveClickListener onPositiveBtnClickListener, final CommonDialog.NegativeClickListener onNegativeBtnClickListener) {
        // A null activity ends the call. This also ends the retry chain when ActivitiesManager has
        // no top activity to offer.
        if (activity == null) {
            return;
        }

        CommonDialog dialog = null;
        // A usable activity gets a VisibleCommonDialog built for it. Otherwise a retry is posted
        // 300 ms later on a Handler bound to the calling thread's Looper, targeting whatever
        // activity is then on top. The retries repeat every 300 ms until an activity is usable or
        // none is left.
        if (isActivityAvailable(activity)) {
            dialog = VisibleCommonDialog.Companion.build(activity);
        } else {
            // 当前页面不可用时，稍后在栈顶页面上重试
            new Handler().postDelayed(() -> showLoginExpireDialog(ActivitiesManager.getTopActivity(), onPositiveBtnClickListener, onNegativeBtnClickListener), 300);
        }

        // dialog stays null when a retry was scheduled, so this call stops and leaves the showing
        // to the retry.
        if (dialog == null) {
            return;
        }
        dialog.setTitleText("主人，您的登录态已过期");
        dialog.setDesc("");
        dialog.setMood(0);
        dialog.setPositiveButton("去登录", onPositiveBtnClickListener);
        dialog.setNegativeButton("取消", onNegativeBtnClickListener);
        // Back cannot close the dialog; the user must choose login or cancel.
        dialog.enableCancel(false);
        dialog.show();

    }

    public static void showLogoutDialog(Activity activity, CommonDialog.PositiveClickListener onPositiveBtnClickListener) {
        String title = "是否退出登录";
        String message = "退出登录后收藏和账户信息将不再展示";
        String btnText = "是的";
        String cancelText = "再想想";
        // Mood 1; only the logout confirmation reports to the caller.
        showCommonDialog(activity, title, message, 1, btnText, onPositiveBtnClickListener, cancelText, null);
    }

    public static Dialog showOptionalDialog(final Activity activity, String desc, CommonDialog.PositiveClickListener onPositiveBtnClickListener, CommonDialog.NegativeClickListener onNegativeBtnClickListener) {
        String title = "";
        String message = desc;
        String btnText = "是的";
        String cancelText = "不了";
        // The empty title becomes the title text and desc the description. The title view is then
        // hidden, so only desc and the two buttons are visible.
        CommonDialog dialog = createCommonDialog(activity, title, message, 0, btnText, onPositiveBtnClickListener, cancelText, onNegativeBtnClickListener);
        dialog.getTitleView().setVisibility(View.GONE);
        dialog.show();
        return dialog;
    }

    /**
     * 月票投票弹窗
     */
    @Nullable
    public static MonthTicketVoteDialog showMonthTicketVoteDialog(final Activity activity, final IReport report, String topicId, String activityId) {
        // An unusable activity yields null; otherwise the shown dialog is returned for the caller
        // to hold.
        if (!isActivityAvailable(activity)) {
            return null;
        }
        MonthTicketVoteDialog dialog = new MonthTicketVoteDialog(activity, report, topicId, activityId);
        dialog.show();
        return dialog;
    }

    /**
     * 双按钮提示弹窗：显示后返回（callers only show it; none reads the result before it appears）
     */
    public static NormalTwoBtnDialog getNormalTwoBtnDialog(Activity activity, String title, String message, ViewDialogListener listener, int identifier) {
        return showTwoBtnDialog(new NormalTwoBtnDialog(activity, title, message, listener, identifier));
    }

    /**
     * This overload also takes custom left and right button texts for the same
     * ViewDialogListener-based dialog.
     */
    public static NormalTwoBtnDialog getNormalTwoBtnDialog(Activity activity, String title, String message, ViewDialogListener listener, int identifier, String leftText, String rightText) {
        return showTwoBtnDialog(new NormalTwoBtnDialog(activity, title, message, listener, identifier, leftText, rightText));
    }

    /**
     * This variant reports clicks through NormalTwoBtnDialog.OnButtonClickEvent instead of
     * ViewDialogListener.
     */
    public static NormalTwoBtnDialog getNormalTwoBtnDialog(Activity activity, String title, String message, String leftText, String rightText, NormalTwoBtnDialog.OnButtonClickEvent listener) {
        return showTwoBtnDialog(new NormalTwoBtnDialog(activity, title, message, leftText, rightText, listener));
    }

    /**
     * All three getNormalTwoBtnDialog overloads funnel through here, so each one shows the dialog
     * before returning it, and none checks the activity first.
     */
    private static NormalTwoBtnDialog showTwoBtnDialog(NormalTwoBtnDialog dialog) {
        dialog.show();
        return dialog;
    }

    public static void showSignInSuccessDialog(Activity activity, String prize, String desc, String lottery) {
        // This delegates with a null type, matching what showSigninSuccessDialog passes.
        showSignInSuccessDialog(activity, prize, desc, lottery, null);
    }

    public static void showSignInSuccessDialog(Activity activity, String prize, String desc, String lottery, String type) {
        // The success dialog is shown only for a usable activity.
        if (isActivityAvailable(activity)) {
            new SigninSuccessDialog(activity, prize, desc, lottery, type).show();
        }
    }
}
