/*
 * Builds and shows the app's modal prompts from static helpers that keep no state of their own.
 * Most prompt methods pass fixed texts, a mood value, button labels and listeners to showDialog,
 * which goes through createCommonDialog to chain setters on a new CommonDialog and then shows it.
 * The create methods return that dialog unshown, so callers can adjust it first. Other methods
 * build dedicated dialog classes or DialogFragments, often guarded by isActivityAlive so that
 * nothing is shown on a finishing or destroyed activity. A few methods carry their own flow: a
 * three-second auto-confirm countdown, a login-expired prompt that retries on the top activity,
 * gift prompts that report show and click events, and permission prompts that open the system app
 * settings.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.bean.ChannelWindowResponse;
import com.qq.ac.android.bean.ComicAutoBuy;
import com.qq.ac.android.bean.ComicCardGameGift;
import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.IronFansInfo;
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
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.DateUtil;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.view.FeedRecommendShareView;
import com.qq.ac.android.view.TwoButtonDialog;
import com.qq.ac.android.view.VerifyPhonePhoneDialog;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.GiftActivity;
import com.qq.ac.android.view.activity.ReadTicketSelectActivity;
import com.qq.ac.android.view.activity.UserAccountActivity;
import com.qq.ac.android.view.fragment.GiftSpecialFragment;
import com.qq.ac.android.view.fragment.dialog.AnimatedDialog;
import com.qq.ac.android.view.fragment.dialog.AssetsUpdateDialog;
import com.qq.ac.android.view.fragment.dialog.AutoBuyTicketDialog;
import com.qq.ac.android.view.fragment.dialog.ChannelTipDialog;
import com.qq.ac.android.view.fragment.dialog.ChannelWindowDialog;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;
import com.qq.ac.android.view.fragment.dialog.PushGuideDialog;
import com.qq.ac.android.view.fragment.dialog.ImageDialog;
import com.qq.ac.android.view.fragment.dialog.PrizesDialog;
import com.qq.ac.android.view.fragment.dialog.ReadTicketPurchaseDialog;
import com.qq.ac.android.view.fragment.dialog.ReadTicketStopDialog;
import com.qq.ac.android.view.fragment.dialog.SendMtSuccessDialog;
import com.qq.ac.android.view.fragment.dialog.ShareTopicDialog;
import com.qq.ac.android.view.fragment.dialog.SpecialChannelDialog;
import com.qq.ac.android.view.fragment.dialog.TaskShareDialog;
import com.qq.ac.android.view.fragment.dialog.VisibleCommonDialog;
import com.qq.ac.android.view.fragment.dialog.StorageSpaceDialog;
import com.qq.ac.android.view.fragment.dialog.VoteDialog;
import com.qq.ac.android.view.fragment.dialog.VoteWatermarkDialog;
import com.qq.ac.android.view.fragment.dialog.WaitDialog;
import com.qq.ac.android.view.fragment.dialog.TopicManageDialog;
import com.qq.ac.android.view.fragment.dialog.WebSavePicDlg;

import app.ralratix.beacon.ReportTarget;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import app.event3.TypedRequest;
import app.payment.DialogActionListener;
import ui.view.ReadTicketView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DialogHelper {

    /**
     * Each simple prompt method below only fixes the title, description, mood value, labels and
     * listeners and hands them to showDialog. A null listener or a null label is passed straight
     * through to CommonDialog. None of these wrappers checks whether the activity is alive.
     */
    public static void showSaveChangesDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener, CommonDialog.NegativeClickListener negativeListener) {
        showDialog(activity, "大人，是否保存修改？", "", 0, "保存", positiveListener, "放弃", negativeListener);
    }

    public static void showOpenFloatWindowPromptDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener) {
        // Only the positive button gets an action here; the negative listener is passed as null.
        showDialog(activity, "开启小窗播放？", "离开直播间后，直播以小窗继续播放", 0, "开启", positiveListener, "取消", (CommonDialog.NegativeClickListener)null);
    }

    /**
     * The negative button leads to the live play settings, where the small window is turned off.
     */
    public static void showCloseFloatWindowPromptDialog(Activity activity, CommonDialog.NegativeClickListener negativeListener) {
        // Unlike most prompts here, the positive listener is null and the caller's action is bound
        // to the negative button.
        showDialog(activity, "已开启小窗播放", "可在直播播放设置中关闭", 0, "知道了", (CommonDialog.PositiveClickListener)null, "去设置", negativeListener);
    }

    /**
     * Dismisses the dialog fragment shown last in the activity, if any.
     */
    public static void dismissTopDialog(Activity activity) {
        // Only a FragmentActivity has a support FragmentManager. Any other activity, and also null
        // because instanceof is false for null, is left untouched.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // getFragments lists the fragments of this manager only, so dialogs nested in child
        // fragment managers are not searched.
        java.util.List<androidx.fragment.app.Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // The walk starts from the entry nearest the end of the list. If the list holds no
        // DialogFragment, the loop simply ends and nothing is dismissed.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            // The method returns after the first match, so it closes at most one dialog per call.
            // dismissAllowingStateLoss still works after the activity has saved its state, whereas
            // plain dismiss would throw there.
            if (fragments.get(i) instanceof DialogFragment) {
                ((DialogFragment) fragments.get(i)).dismissAllowingStateLoss();
                return;
            }
        }
    }

    public static void showDraftDialog(Activity activity, CommonDialog.NegativeClickListener negativeListener, CommonDialog.PositiveClickListener positiveListener) {
        // An empty title is passed and the message, taken from string resources, goes in the
        // description slot. The dialog is built unshown so that its title visibility can be
        // changed before show.
        CommonDialog dialog = createCommonDialog(activity, "", activity.getString(StringResourceIds.publish_edit_draft_dialog_title), 0, activity.getString(StringResourceIds.publish_edit_draft_dialog_positive_text), positiveListener, activity.getString(StringResourceIds.publish_edit_draft_dialog_negative_text), negativeListener);
        dialog.setTitleVisibility(8);
        dialog.show();
    }

    public static void showMessageDialog(Activity activity, String message) {
        // Null description, negative label and negative listener leave a single confirm button
        // with no action. showGiftNameDialog reuses this method.
        showDialog(activity, message, (String)null, 0, "确认", (CommonDialog.PositiveClickListener)null, (String)null, (CommonDialog.NegativeClickListener)null);
    }

    public static void showConfirmDeleteComicDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener) {
        showDialog(activity, "确认删除选中的漫画？", "", 1, "是的", positiveListener, "再想想", (CommonDialog.NegativeClickListener)null);
    }

    public static void showAuthorStyleDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener) {
        // Single-button notice: the caller's listener runs on confirm, and no negative label is
        // given.
        showDialog(activity, "您已选择作者身份样式，不能再选其他样式了哦", "", 2, "确认", positiveListener, (String)null, (CommonDialog.NegativeClickListener)null);
    }

    public static void showLogoutConfirmDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener) {
        showDialog(activity, "是否退出登录", "退出登录后收藏和账户信息将不再展示", 1, "是的", positiveListener, "再想想", (CommonDialog.NegativeClickListener)null);
    }

    /**
     * The title comes from the caller and the description is a fixed mobile-data warning.
     */
    public static void showMobileDownloadConfirm(Activity activity, String title, CommonDialog.PositiveClickListener positiveListener) {
        showDialog(activity, title, "您在使用移动网络，确定下载？", 0, "是的", positiveListener, "再想想", (CommonDialog.NegativeClickListener)null);
    }

    public static void showMobileDownloadDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener) {
        showDialog(activity, "提示", "您在使用移动网络，继续下载？", 0, "是的", positiveListener, "再想想", (CommonDialog.NegativeClickListener)null);
    }

    /**
     * A VoteWatermarkDialog is shown only while the activity is neither finishing nor destroyed,
     * so a call that arrives after the screen has closed does nothing.
     */
    public static void showSelectDialog(Activity activity, String title, DialogActionListener listener, int totalCount, int flagType) {
        if (isActivityAlive(activity)) {
            (new VoteWatermarkDialog(activity, title, listener, totalCount, flagType)).show();
        }
    }

    /**
     * Same guard as showSelectDialog, here with a StorageSpaceDialog built from the title,
     * listener and total count.
     */
    public static void showItemDialog(Activity activity, String title, DialogActionListener listener, int totalCount) {
        if (isActivityAlive(activity)) {
            (new StorageSpaceDialog(activity, title, listener, totalCount)).show();
        }
    }

    public static void showDeleteBookmarkDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener) {
        showDialog(activity, "是否删除本条书签？", (String)null, 1, "是的", positiveListener, "再想想", (CommonDialog.NegativeClickListener)null);
    }

    public static void showDeleteConfirmDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener) {
        // The title comes from a string resource and the description is empty.
        showDialog(activity, activity.getString(StringResourceIds.delete_submit), "", 0, "是的", positiveListener, "再想想", (CommonDialog.NegativeClickListener)null);
    }

    public static void showCollectDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener, CommonDialog.NegativeClickListener negativeListener) {
        showDialog(activity, "收藏本作品", "添加收藏后可以在书架继续阅读哦", 2, "收藏", positiveListener, "取消", negativeListener);
    }

    public static void showFavoriteDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener, CommonDialog.NegativeClickListener negativeListener) {
        showDialog(activity, "是否收藏该作品", "收藏后才会收到更新提醒哦！", 0, "是的", positiveListener, "再想想", negativeListener);
    }

    public static void showGiveUpCollectDialog(Activity activity, CommonDialog.NegativeClickListener negativeListener) {
        // In this overload the positive listener only calls the empty onContinueCollect, so the
        // caller's one action runs from the negative button.
        showDialog(activity, "真的要抛弃人家嘛", "确认不再收藏这部作品了么？", 1, "继续收藏", new CommonDialog.PositiveClickListener() {
            public void onClick() {
                DialogHelper.onContinueCollect();
            }
        }, "残忍抛弃", negativeListener);
    }

    /**
     * Overload that takes both listeners, for callers that must react to either button.
     */
    public static void showGiveUpCollectDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener, CommonDialog.NegativeClickListener negativeListener) {
        showDialog(activity, "真的要抛弃人家嘛", "确认不再收藏这部作品了么？", 1, "继续收藏", positiveListener, "残忍抛弃", negativeListener);
    }

    public static void showGiveUpCollectWithResetDialog(Activity activity, CommonDialog.NegativeClickListener negativeListener) {
        // Same texts as showGiveUpCollectDialog. The positive listener calls the empty
        // onKeepCollecting, so only the negative listener does any work.
        showDialog(activity, "真的要抛弃人家嘛", "确认不再收藏这部作品了么？", 1, "继续收藏", new CommonDialog.PositiveClickListener() {
            public void onClick() {
                DialogHelper.onKeepCollecting();
            }
        }, "残忍抛弃", negativeListener);
    }

    /**
     * The positive action fires either on a tap or by itself once the countdown ends. The button
     * label is rewritten on each tick with the seconds left; for example, one second after showing
     * it reads "(2S)".
     */
    public static void showScoreCountdownDialog(Activity activity, String title, String desc, String headImage, final CommonDialog.PositiveClickListener listener) {
        // A one-element array lets the anonymous listener read a subscription that is only
        // assigned after the dialog is built, because captured locals must be effectively final.
        final Subscription[] countdown = new Subscription[1];
        // A tap stops the countdown, so the positive action runs once.
        final CommonDialog.PositiveClickListener startListener = new CommonDialog.PositiveClickListener() {
            public void onClick() {
                // The subscription is still null if the tap comes before subscribe returns.
                // Unsubscribing stops onCompleted from firing, so after a tap the countdown does
                // not call the listener again.
                if (countdown[0] != null) {
                    countdown[0].unsubscribe();
                }
                // A null listener is allowed; in that case the tap only stops the countdown.
                if (listener != null) {
                    listener.onClick();
                }
            }
        };
        // The first label matches the first value the countdown emits, so the text does not
        // visibly jump at time zero. The dialog is shown before the timer starts.
        final CommonDialog dialog = (new CommonDialog(activity)).setTitleText(title).setDesc(desc).setHeadImage(headImage).setPositiveButton("开始评分 (3S)", startListener);
        dialog.show();
        // Counts 3, 2, 1, 0 once per second, then runs the positive action and closes the dialog.
        short timer = 3;
        // interval with a zero initial delay emits 0 at once, then 1, 2 and 3 one second apart.
        // take(timer + 1), that is take(4), completes after the fourth value, at about three
        // seconds. observeOn delivers every callback on the main thread, where the dialog is
        // touched.
        countdown[0] = Observable.interval(0L, 1L, TimeUnit.SECONDS).take(timer + 1).map(new Func1<Long, Long>() {
            public Long call(Long l) {
                // Turns elapsed ticks into remaining seconds: tick 0 gives 3 and tick 3 gives 0.
                return 3L - l;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            // Runs once, right after the 0 label has been set. The caller's action fires and the
            // dialog is closed without any tap.
            public void onCompleted() {
                if (listener != null) {
                    listener.onClick();
                }

                dialog.dismiss();
            }

            // An error only prints the stack trace. The dialog stays open with its last label, and
            // a tap still runs the positive action.
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            // Each tick rebuilds the label and binds the same startListener again, so the button
            // keeps its tap behaviour while its text changes.
            public void onNext(Long aLong) {
                String text = "开始评分 (" + aLong + "S)";
                dialog.setPositiveButton(text, startListener);
            }
        });
    }

    public static void showImageDialog(Activity activity, String text, boolean isDate) {
        // An ImageDialog built from the text and the isDate flag is shown only for a live
        // activity.
        if (activity != null && isActivityAlive(activity)) {
            Dialog dialog = new ImageDialog(activity, text, isDate);
            if (activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        }

    }

    public static SendMtSuccessDialog showSendMtSuccessDialog(Activity activity, ReportTarget reportTarget, String topicId, String title, String desc, int comicId, int myCount, int gap, int rank, boolean isBloodFull, String additionTheme, ViewJumpAction jumpAction, ComicCardGameGift comicCardGameGift, IronFansInfo ironFansInfo) {
        // Returns null for a null or dead activity, so callers must check the result before using
        // it.
        if (!isActivityAlive(activity)) {
            return null;
        }

        // When no report target is given, the activity itself is cast to ReportTarget. An activity
        // that does not implement it makes this cast throw ClassCastException.
        if (reportTarget == null) {
            reportTarget = (ReportTarget)activity;
        }

        // comicId becomes a string through String.valueOf. desc is passed as the placeholder and
        // additionTheme as the ad text. The dialog is returned after show so the caller can keep a
        // reference to it.
        SendMtSuccessDialog successDialog = (new SendMtSuccessDialog(activity, reportTarget)).setTitleText(title).setComicId(String.valueOf(comicId)).setMyCount(myCount).setTopicId(topicId).setRank(rank).setBloodFull(isBloodFull).setPlaceholder(desc).setGap(gap).setAdText(additionTheme).setAdJumpAction(jumpAction).setCardGift(comicCardGameGift).setIronFansInfo(ironFansInfo);
        successDialog.show();
        return successDialog;
    }

    public static ComicRewardDialog showComicRewardDialog(Activity activity, ReportTarget reportTarget, String comicId, String comicTitle, String chapterId, String source, String extra) {
        // Returns null when the activity is not alive.
        if (!isActivityAlive(activity)) {
            return null;
        }

        ComicRewardDialog dialog = new ComicRewardDialog(activity, reportTarget, comicId, comicTitle, chapterId, source, extra);
        // The cast needs a FragmentActivity; any other activity throws ClassCastException here.
        // The dialog is added under a fixed fragment tag.
        dialog.show(((FragmentActivity)activity).getSupportFragmentManager(), "MonthTicketVoteDialog");
        return dialog;
    }

    public static void showBitrateTooHighTip(Activity activity) {
        showDialog(activity, "主人，您选择视频码率太大了哦！", "", 0, "朕知道了", (CommonDialog.PositiveClickListener)null, (String)null, (CommonDialog.NegativeClickListener)null);
    }

    /**
     * Positive-button path of showDayModeDialog: applies the default theme, then stores today's
     * date key in preferences.
     */
    private static void switchToDayMode(Activity activity) {
        ThemeManager.INSTANCE.useDefaultTheme(activity);
        // Stores the same key that restoreDayModeSetting stores. Both answers to the prompt
        // therefore leave the same date state, and only the theme differs.
        AppPreferences.setToday(DateUtil.todayKey());
    }

    public static void showBorrowExpiredDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        showDialog(activity, "借阅已到期", "消耗一张永久券可重新下载", 0, "重新下载", positiveClickListener, "取消", (CommonDialog.NegativeClickListener)null);
    }

    public static void showChallengeSuccessDialog(Activity activity) {
        showDialog(activity, "挑战成功！", "恭喜大大挑战成功！挑战奖励已发放至您的账户，请在有效期内使用哦", 0, "朕知道啦", (CommonDialog.PositiveClickListener)null, (String)null, (CommonDialog.NegativeClickListener)null);
    }

    /**
     * Here the caller chooses the mood value, whereas most wrappers fix it.
     */
    public static void showPositionDialog(Activity activity, int mood, String title, String desc, String buttonText) {
        showDialog(activity, title, desc, mood, buttonText, (CommonDialog.PositiveClickListener)null, (String)null, (CommonDialog.NegativeClickListener)null);
    }

    public static void showGlobalNovelRetryDialog(Activity activity) {
        // The title and acknowledge label are fixed and the description comes from a string
        // resource. An empty negative label is passed rather than null.
        showDialog(activity, "通知", activity.getString(StringResourceIds.novel_retry_description_global), 1, "朕知道了", (CommonDialog.PositiveClickListener)null, "", (CommonDialog.NegativeClickListener)null);
    }

    /**
     * activity is final because both listeners capture it. The positive listener changes the
     * theme; the negative one only records the date.
     */
    public static void showDayModeDialog(final Activity activity) {
        showDialog(activity, "是否切换为白天模式？", "现在还亮着呢！切换为白天模式体验更棒哦～", 0, "好的", new CommonDialog.PositiveClickListener() {
            public void onClick() {
                DialogHelper.switchToDayMode(activity);
            }
        }, "不用了", new CommonDialog.NegativeClickListener() {
            public void onClick() {
                DialogHelper.restoreDayModeSetting();
            }
        });
    }

    /**
     * Negative-button path of showDayModeDialog: it saves today's key without touching the theme.
     */
    private static void restoreDayModeSetting() {
        AppPreferences.setToday(DateUtil.todayKey());
    }

    public static void showCouponDeliveringDialog(Activity activity) {
        showDialog(activity, "点券发货中", "大大，点券仍在发货路上，请稍后前往我的账户查询，到账后再手动购买阅读券", 0, "朕知道了", (CommonDialog.PositiveClickListener)null, "", (CommonDialog.NegativeClickListener)null);
    }

    public static void showVipColorDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        showDialog(activity, "开通会员可使用专属颜色哟", "", 1, "去开通", positiveClickListener, "知道了", negativeClickListener);
    }

    public static void showVipRoleDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        showDialog(activity, "开通会员可使用专属角色哟", "", 1, "去开通", positiveClickListener, "知道了", negativeClickListener);
    }

    public static void showActiveDaysDialog(Activity activity) {
        showDialog(activity, "活跃天数", "每在星河漫画登录一天，活跃天数+1，活跃天数越高，代表大大是资深用户哦", 0, "朕知道了", (CommonDialog.PositiveClickListener)null, (String)null, (CommonDialog.NegativeClickListener)null);
    }

    public static void showLikeDialog(Activity activity) {
        showDialog(activity, "获赞", "大大发表的帖子及评论，所获得的点赞数之和，获赞越高大大越受欢迎哦", 0, "朕知道了", (CommonDialog.PositiveClickListener)null, (String)null, (CommonDialog.NegativeClickListener)null);
    }

    public static void showChallengeRewardDialog(Activity activity, String reward) {
        showDialog(activity, "完成挑战可得以下奖励", reward, 0, "朕知道啦", (CommonDialog.PositiveClickListener)null, (String)null, (CommonDialog.NegativeClickListener)null);
    }

    public static void showMonthTicketRuleDialog(Activity activity) {
        showDialog(activity, "温馨提示", "1、5个月票碎片等于1张月票，投月票时自动合成；\n2、投月票时，优先抵扣即将过期的月票碎片；\n3、为支持漫画创作，在扣除外部支付成本、税费、渠道等必要成本后，月票收益将全部结算给作者。", 0, "朕知道了", (CommonDialog.PositiveClickListener)null, (String)null, (CommonDialog.NegativeClickListener)null);
    }

    public static void showWorkRemovedDialog(Activity activity) {
        showDialog(activity, "由于版权或政策原因，该作品已下架，请手动删除", "", 1, "朕知道了", (CommonDialog.PositiveClickListener)null, "", (CommonDialog.NegativeClickListener)null);
    }

    public static void showOpenNowDialog(Activity activity, String title, String desc, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        showDialog(activity, title, desc, 0, "立即打开", positiveClickListener, "保持神秘", negativeClickListener);
    }

    public static void showStartChallengeDialog(Activity activity, String s, CommonDialog.PositiveClickListener positiveClickListener) {
        // The challenge name s is joined into the middle of the fixed description.
        showDialog(activity, "开启挑战", "您将开启" + s + "的挑战，选择挑战级别后无法更改哦，是否挑战？", 0, "立即开启", positiveClickListener, "我再想想", (CommonDialog.NegativeClickListener)null);
    }

    public static void showVideoMaxDefinitionTip(Activity activity, String res) {
        // res is joined into the title; the description is empty.
        showDialog(activity, "主人，您选择视频不得超过" + res + "哦！", "", 0, "朕知道了", (CommonDialog.PositiveClickListener)null, (String)null, (CommonDialog.NegativeClickListener)null);
    }

    public static void showVideoMinDefinitionTip(Activity activity, String res) {
        showDialog(activity, "主人，您选择的视频不得低于" + res + "哦！", "", 0, "朕知道了", (CommonDialog.PositiveClickListener)null, (String)null, (CommonDialog.NegativeClickListener)null);
    }

    public static void showJumpToLastPositionDialog(Activity activity, String desc, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        // desc comes from the caller. The positive listener goes with the jump label and the
        // negative one with the keep-watching label.
        showDialog(activity, "跳转到上一次观看位置？", desc, 0, "去跳转", positiveClickListener, "接着看", negativeClickListener);
    }

    public static void showAccountRiskDialog(Activity activity, boolean finishActivity, String message) {
        // A null or empty message falls back to a built-in default text. The positive button may
        // finish the activity. The negative button first opens the appeal page and then applies
        // the same finish rule.
        showDialog(activity, "来自普林斯的提示", TextUtils.isEmpty(message) ? "您的账号可能存在风险，暂时不能进行此项操作哦" : message, 1, "知道了", () -> closeActivityIfNeeded(finishActivity, activity), "我要申诉", () -> appealAccount(activity, finishActivity));
    }

    /**
     * Does nothing unless finishActivity is true and the activity is not null.
     */
    private static void closeActivityIfNeeded(boolean finishActivity, Activity activity) {
        if (finishActivity && activity != null) {
            activity.finish();
            // Only after finishing a PublishActivity does this post a TypedRequest built with "1"
            // on the default EventBus. Other activities are finished without any event.
            if (activity instanceof PublishActivity) {
                EventBus.getDefault().post(new TypedRequest("1"));
            }
        }
    }

    /**
     * The appeal page opens for any activity. The isPublishing argument receives the caller's
     * finishActivity flag and only decides whether the activity is finished afterwards.
     */
    private static void appealAccount(Activity activity, boolean isPublishing) {
        JumpHelper.openAppealFeedback(activity, "account_appeal");
        if (isPublishing && activity != null) {
            activity.finish();
            if (activity instanceof PublishActivity) {
                // Unlike closeActivityIfNeeded, this path posts a TypedRequest built with no
                // argument, so the two paths send differently built requests.
                EventBus.getDefault().post(new TypedRequest());
            }
        }

    }

    /**
     * The positive button has no listener. The caller's action is bound to the negative button,
     * which is labelled to continue buying.
     */
    public static void showVipPurchaseDialog(Activity activity, CommonDialog.NegativeClickListener negativeClickListener) {
        showDialog(activity, "温馨提示", "尊贵的V会员你好，你可通过会员权益免费获取此套装扮，是否继续购买", 2, "我知道了", (CommonDialog.PositiveClickListener)null, "继续购买", negativeClickListener);
    }

    public static void showChangeSkinDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        showDialog(activity, "更换装扮", "新装扮会代替原有装扮哦", 0, "确认", positiveClickListener, "取消", (CommonDialog.NegativeClickListener)null);
    }

    public static void showSendImageFailedDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        showDialog(activity, activity.getString(StringResourceIds.chapter_topic_send_image_failed_title), activity.getString(StringResourceIds.chapter_topic_send_image_failed_desc), 0, activity.getString(StringResourceIds.chapter_topic_send_image_failed_ok), positiveClickListener, activity.getString(StringResourceIds.dialog_cancel), (CommonDialog.NegativeClickListener)null);
    }

    public static void showPublishImageFailedDialog(Activity activity, String text, CommonDialog.PositiveClickListener positiveClickListener) {
        // The caller supplies the positive label text; the other texts come from string resources.
        showDialog(activity, activity.getString(StringResourceIds.publish_edit_send_image_failed_title), activity.getString(StringResourceIds.publish_edit_send_image_failed_desc), 0, text, positiveClickListener, activity.getString(StringResourceIds.dialog_cancel), (CommonDialog.NegativeClickListener)null);
    }

    public static void showImageFailedDialog(Activity activity, String text, String desc, CommonDialog.PositiveClickListener positiveClickListener) {
        // Like showPublishImageFailedDialog, except that the caller also supplies the description.
        showDialog(activity, activity.getString(StringResourceIds.publish_edit_send_image_failed_title), desc, 0, text, positiveClickListener, activity.getString(StringResourceIds.dialog_cancel), (CommonDialog.NegativeClickListener)null);
    }

    /**
     * Takes a Context rather than an Activity and shows the dialog with no liveness check. The
     * callback receives an Integer.
     */
    public static void showMonthTicketCountDialog(Context context, String colorTip, int firstCount, ReportTarget reportTarget, Function1<Integer, kotlin.Unit> callback) {
        (new CustomMonthTicketCountDialog(context, colorTip, firstCount, reportTarget, callback)).show();
    }

    public static void showLatestVersionDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        showDialog(activity, "主人，已经是最新的版本了哦", "", 2, "朕知道了", positiveClickListener, (String)null, (CommonDialog.NegativeClickListener)null);
    }

    public static void showLowSpaceDialog(Activity activity) {
        showDialog(activity, activity.getString(StringResourceIds.low_on_space_msg), "", 1, "朕知道了", (CommonDialog.PositiveClickListener)null, "", (CommonDialog.NegativeClickListener)null);
    }

    public static void showDownloadFileLostDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        // The positive listener is on the continue-reading button; the acknowledge button has no
        // listener.
        showDialog(activity, "下载文件丢失", "*可能清空过SD卡\n*或被其他工具误删", 1, "继续阅读", positiveClickListener, "朕知道了", (CommonDialog.NegativeClickListener)null);
    }

    public static void showDownloadSizeDialog(Activity activity, String desc, float size, CommonDialog.PositiveClickListener positiveClickListener) {
        // The float size is turned into text with size + "" and passed as the format argument of a
        // string resource; for example, 12.5f becomes "12.5".
        showDialog(activity, desc, activity.getString(StringResourceIds.downloadsizedialog, new Object[]{size + ""}), 0, "是的", positiveClickListener, "再想想", (CommonDialog.NegativeClickListener)null);
    }

    public static void showProgressSyncDialog(Activity activity, int progress, CommonDialog.PositiveClickListener positiveClickListener) {
        // For example, progress 12 gives a message whose first line ends with chapter 12.
        String desc = "主人！您上次看到的是第" + progress + "话\n是否从该章节开始阅读？";
        SpannableString colorDesc = new SpannableString(desc);
        // The highlight colour is resolved from the product colour resource for this activity.
        int color = ContextCompat.getColor(activity, ThemeColors.getProductColor());
        // Highlights the chapter number in the message.
        int start = desc.indexOf(String.valueOf(progress));
        // For progress 12 the text before the number is eleven characters long, so indexOf returns
        // 11 and the span covers indexes 11 to 13. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so
        // text inserted at either edge is not coloured. Because indexOf returns the first match,
        // this relies on the fixed prefix holding no digits.
        colorDesc.setSpan(new ForegroundColorSpan(color), start, start + String.valueOf(progress).length(), 33);
        // The CharSequence description keeps the colour span. The negative listener is null, so
        // only the sync button carries an action.
        AnimatedDialog dialog = createCommonDialog(activity, "进度同步提醒", colorDesc, 0, "去同步", positiveClickListener, "不，留在这里", (CommonDialog.NegativeClickListener)null);
        // Outside-tap cancelling is turned off before show.
        dialog.enableOutsideCancel(false);
        dialog.show();
    }

    /**
     * A null activity is ignored. A live activity gets the prompt at once. A dead one causes a
     * retry to be scheduled 300 milliseconds later on whichever activity is on top at that time.
     */
    public static void showLoginExpiredDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener, CommonDialog.NegativeClickListener negativeListener) {
        if (activity != null) {
            CommonDialog dialog = null;
            if (isActivityAlive(activity)) {
                dialog = VisibleCommonDialog.Companion.build(activity);
            } else {
                // Retries on the current top activity once this one is gone.
                (new Handler()).postDelayed(() -> {
                    // The retry goes back through showLoginExpiredDialog, so if the top activity
                    // is also not alive, another retry is posted. A null top activity ends the
                    // chain. new Handler() binds to the calling thread's Looper, so this path
                    // needs a thread that has one.
                    showLoginExpiredDialogDelayed(positiveListener, negativeListener);
                }, 300L);
            }

            // dialog stays null on the retry path, so within one call only a live activity gets a
            // dialog.
            if (dialog != null) {
                dialog.setTitleText("主人，您的登录态已过期").setDesc("").setMood(0).setPositiveButton("去登录", positiveListener).setNegativeButton("取消", negativeListener).enableOutsideCancel(false).show();
            }
        }

    }

    /**
     * The top activity is looked up when the delayed task runs, not when it was posted.
     */
    private static void showLoginExpiredDialogDelayed(CommonDialog.PositiveClickListener positiveListener, CommonDialog.NegativeClickListener negativeListener) {
        showLoginExpiredDialog(ActivitiesManager.getTopActivity(), positiveListener, negativeListener);
    }

    /**
     * Returns false for null and for a finishing activity. On API 17 and above, a destroyed
     * activity also counts as not alive.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Activity.isDestroyed was added in API 17 (JELLY_BEAN_MR1), so older devices can only
            // check isFinishing.
            return !activity.isFinishing();
        } else {
            return activity != null && !activity.isDestroyed() && !activity.isFinishing();
        }
    }

    /**
     * ChannelTipDialog shows desc only for a live activity.
     */
    public static void showStringDialog(Activity activity, String desc) {
        if (isActivityAlive(activity)) {
            (new ChannelTipDialog(activity, desc)).show();
        }

    }

    /**
     * No liveness check here; showChannelWindowsNow adds one.
     */
    public static void showChannelListDialog(Activity activity, List<ChannelWindowResponse.ChannelDySubViewActionBase> channels) {
        (new ChannelWindowDialog(activity, channels)).show();
    }

    /**
     * No liveness check here; showChannelWindowsInQueue adds one.
     */
    public static void showSubViewListDialog(Activity activity, List<ChannelWindowResponse.ChannelDySubViewActionBase> channels) {
        (new SpecialChannelDialog(activity, channels)).show();
    }

    /** Channel windows at once, in one dialog. */
    public static void showChannelWindowsNow(Activity activity, List<ChannelWindowResponse.ChannelDySubViewActionBase> channels) {
        if (isActivityAlive(activity)) {
            showChannelListDialog(activity, channels);
        }
    }

    /** The week-limited other popups: the special dialog shows the head of the list. */
    public static void showChannelWindowsInQueue(Activity activity, List<ChannelWindowResponse.ChannelDySubViewActionBase> channels) {
        if (isActivityAlive(activity)) {
            showSubViewListDialog(activity, channels);
        }
    }

    /**
     * Builds and shows the audit notice directly, bypassing showDialog and any liveness check. The
     * cancel label comes from string resources and has no listener.
     */
    public static void showProfileAuditDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener) {
        (new CommonDialog(activity)).setTitleText("审核提示").setDesc("您的资料修改，需工作人员审核\n审核时间：工作日10:00~19:00\n提交后24小时内不可再修改哦~").setMood(0).setDescGravity(0).setPositiveButton("确定", positiveListener).setNegativeButton(activity.getString(StringResourceIds.dialog_cancel), null).show();
    }

    public static void showMinorRestrictedDialog(Activity activity) {
        showDialog(activity, "服务暂不可用", "未成年人暂不可使用该服务", 1, "知道了", (CommonDialog.PositiveClickListener)null, (String)null, (CommonDialog.NegativeClickListener)null);
    }

    /**
     * Returns true only when construction and show both finish without an exception.
     */
    public static boolean showPreloadDialog(Activity activity, String message, CommonDialog.PositiveClickListener positiveListener, CommonDialog.NegativeClickListener negativeListener) {
        try {
            PushGuideDialog dialog = new PushGuideDialog(activity);
            dialog.setNegativeListener(negativeListener).setPositiveListener(positiveListener).setTitle(message);
            dialog.show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void showCancelFollowDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        showDialog(activity, "确定取消关注吗？", "", 0, "是的", positiveClickListener, "再想想", (CommonDialog.NegativeClickListener)null);
    }

    public static void showClearCacheDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        showDialog(activity, "确认清除缓存吗？", "", 0, "是的", positiveClickListener, "再想想", (CommonDialog.NegativeClickListener)null);
    }

    public static void showBlockUserDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        showDialog(activity, "确认屏蔽此用户吗？", "", 1, "是的", positiveClickListener, "再想想", (CommonDialog.NegativeClickListener)null);
    }

    public static void showPrizesDialog(Activity activity, PrizesDialog.OnDismissListener dismissListener, DqReceiveRechargePrizeData receiveRechargePrizeData, String heightLightText) {
        if (isActivityAlive(activity)) {
            (new PrizesDialog(activity, dismissListener, receiveRechargePrizeData, heightLightText)).show();
        }

    }

    /**
     * Returns the dialog unshown; the caller decides when to show it.
     */
    public static WebSavePicDlg createWebSavePicDialog(Activity activity, WebSavePicDlg.SaveOptionListener listener) {
        return new WebSavePicDlg(activity, listener);
    }

    public static void showCloseRecommendDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener) {
        showDialog(activity, "关闭个性化推荐", "关闭个性化推荐功能后将不能提供个性化推荐服务，会错过与你更适合你漫画内容，确定要关闭么?（关闭后重启生效）", 0, "确认关闭", positiveListener, "再想想", (CommonDialog.NegativeClickListener)null);
    }

    /**
     * Central path for the simple prompts: builds the dialog with createCommonDialog and shows it
     * at once, with no liveness check of its own.
     */
    private static void showDialog(Activity activity, CharSequence title, CharSequence content, @CommonDialog.MoodType int mood, String positiveText, CommonDialog.PositiveClickListener positiveListener, String negativeText, CommonDialog.NegativeClickListener negativeListener) {
        CommonDialog dialog = createCommonDialog(activity, title, content, mood, positiveText, positiveListener, negativeText, negativeListener);
        dialog.show();
    }

    public static CommonDialog showReplaceTopCommentDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener, CommonDialog.NegativeClickListener negativeListener) {
        // Returns the dialog after show so the caller can dismiss it later.
        CommonDialog dialog = createCommonDialog(activity, "替换置顶评论", "本作品已有一条置顶评论，确定置顶本评论代替现有置顶评论？", 0, "确定", positiveListener, "取消", negativeListener);
        dialog.show();
        return dialog;
    }

    /**
     * Chains the setters on a new CommonDialog without showing it, so callers can change
     * visibility, cancel behaviour or show listeners before calling show.
     */
    private static CommonDialog createCommonDialog(Activity activity, CharSequence title, CharSequence desc, @CommonDialog.MoodType int mood, String positiveBtn, CommonDialog.PositiveClickListener positiveListener, String negativeBtn, CommonDialog.NegativeClickListener negativeListener) {
        return (new CommonDialog(activity)).setTitleText(title).setDesc(desc).setMood(mood).setPositiveButton(positiveBtn, positiveListener).setNegativeButton(negativeBtn, negativeListener);
    }

    /**
     * Public form of createCommonDialog for callers outside this class; it adds nothing.
     */
    public static CommonDialog createDialog(Activity activity, CharSequence title, CharSequence desc, @CommonDialog.MoodType int mood, String positiveBtn, CommonDialog.PositiveClickListener positiveListener, String negativeBtn, CommonDialog.NegativeClickListener negativeListener) {
        return createCommonDialog(activity, title, desc, mood, positiveBtn, positiveListener, negativeBtn, negativeListener);
    }

    public static CommonDialog createConfirmDeleteWorkDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        return createCommonDialog(activity, "确认删除选中的作品？", "", 0, "是的", positiveClickListener, "再想想", (CommonDialog.NegativeClickListener)null);
    }

    public static CommonDialog createSaveImageDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener) {
        return createCommonDialog(activity, "保存图片到本地？", "", 0, "是的", positiveListener, "再想想", (CommonDialog.NegativeClickListener)null);
    }

    /**
     * continueListener goes on the positive button and cancelListener on the negative one; the
     * dialog is returned unshown.
     */
    public static CommonDialog createDataPlayingDialog(Activity activity, CommonDialog.PositiveClickListener continueListener, CommonDialog.NegativeClickListener cancelListener) {
        return createCommonDialog(activity, "当前正在使用流量，已为您暂停播放", "可在我的-设置中关闭流量播放", 0, "任性播放", continueListener, "暂停播放", cancelListener);
    }

    /**
     * Needs a live activity and a non-null topic; otherwise the method returns null without
     * building anything.
     */
    public static ShareTopicDialog showTopicShareDialog(Activity activity, ReportTarget reportTarget, Topic topic, FeedRecommendShareView.ShareActionListener listener) {
        if (activity != null && isActivityAlive(activity) && topic != null) {
            ShareTopicDialog dialog = new ShareTopicDialog(activity, reportTarget, topic, listener);
            dialog.show();
            return dialog;
        } else {
            return null;
        }
    }

    /**
     * TaskShareDialog is shown only for a live activity.
     */
    public static void showTaskShareDialog(Activity activity) {
        if (activity != null && isActivityAlive(activity)) {
            Dialog dialog = new TaskShareDialog(activity);
            if (activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        }

    }

    /**
     * A null gift shows nothing. With needStartDetail, the dialog gets read and ignore buttons
     * that report to reportListener. Without it, a single acknowledge button is shown with no
     * reporting.
     */
    public static void showTicketReceivedDialog(Activity activity, Gift gift, boolean needStartDetail, String from, GiftActivity.GiftReportListener reportListener) {
        if (gift != null) {
            // Validity in days follows the gift type: type 2 gives 1, type 4 gives 7, and types 1
            // and 3 and any other value give 3. Case 4 is still reached even though it follows
            // default, because a switch matches labels, not their order.
            byte day;
            switch(gift.giftType) {
                case 1:
                    day = 3;
                    break;
                case 2:
                    day = 1;
                    break;
                case 3:
                default:
                    day = 3;
                    break;
                case 4:
                    day = 7;
            }

            // The count shown is ticketGiveNum, or num when ticketGiveNum is 0. For example, title
            // X, type 4, ticketGiveNum 0 and num 2 give a message of 2 tickets for X, to be used
            // within 7 days.
            String desc = "获得《" + gift.title + "》借阅券" + (gift.ticketGiveNum == 0 ? String.valueOf(gift.num) : String.valueOf(gift.ticketGiveNum)) + "张，请在" + day + "天内使用";
            if (needStartDetail) {
                CommonDialog readDialog = createCommonDialog(activity, "领取成功", desc, 2, "去阅读", () -> {
                    onGiftReadClick(reportListener, gift, activity, from);
                }, "知道了", () -> {
                    onGiftIgnoreClick(reportListener, gift);
                });
                // The show listener reports the detail event once the dialog appears.
                readDialog.setOnShowListener((dialogInterface) -> {
                    onGiftDialogShow(reportListener, gift, dialogInterface);
                });
                readDialog.show();
            } else {
                // Without needStartDetail, no listener is attached and nothing is reported.
                showDialog(activity, "领取成功", desc, 2, "朕知道了", (CommonDialog.PositiveClickListener)null, (String)null, (CommonDialog.NegativeClickListener)null);
            }

        }
    }

    /**
     * Read-button path: reports onItemExposed with the comic id, then opens comic detail with the
     * fixed value 27 and from.
     */
    private static void onGiftReadClick(GiftActivity.GiftReportListener reportListener, Gift gift, Activity activity, String from) {
        if (reportListener != null) {
            reportListener.onItemExposed(gift.comicId);
        }

        if (gift != null) {
            JumpHelper.openComicDetailByIds(activity, gift.comicId, 27, from);
        }

    }

    /**
     * Ignore-button path: only reports onItemClick with the comic id.
     */
    private static void onGiftIgnoreClick(GiftActivity.GiftReportListener reportListener, Gift gift) {
        if (reportListener != null) {
            reportListener.onItemClick(gift.comicId);
        }

    }

    /**
     * Show-listener path: reports onItemDetail; the DialogInterface argument is not used.
     */
    private static void onGiftDialogShow(GiftActivity.GiftReportListener reportListener, Gift gift, DialogInterface listener) {
        if (reportListener != null) {
            reportListener.onItemDetail(gift.comicId);
        }

    }

    public static void showPointReceivedDialog(Activity activity, Gift gift, GiftSpecialFragment.GiftSpecialActionListener giftActionListener) {
        if (gift != null) {
            String desc = "获得阅点" + gift.num;
            // The validity is appended only when validDay is not empty. For example, num 100 with
            // validDay "30" adds a 30-day limit; with an empty validDay only the points amount is
            // shown.
            if (!TextUtils.isEmpty(gift.validDay)) {
                desc = desc + "，请在" + gift.validDay + "天内使用";
            }

            // The positive button leads to the account; the negative button has no listener.
            CommonDialog dialog = createCommonDialog(activity, "领取成功", desc, 2, "查看账户", () -> {
                onGiftAccountClick(giftActionListener, gift, activity);
            }, "知道了", (CommonDialog.NegativeClickListener)null);
            dialog.setOnShowListener((dialogInterface) -> {
                onPointDialogShow(giftActionListener, gift, dialogInterface);
            });
            dialog.show();
        }
    }

    /**
     * Reports onAccount first, then routes by login state.
     */
    private static void onGiftAccountClick(GiftSpecialFragment.GiftSpecialActionListener giftActionListener, Gift gift, Activity activity) {
        if (giftActionListener != null) {
            giftActionListener.onAccount(gift.comicId);
        }

        // Login state is read at click time: a logged-in user goes to UserAccountActivity, and
        // anyone else goes to the login screen.
        if (LoginManager.instance.isLoggedIn()) {
            JumpHelper.startActivityOfClass(activity, UserAccountActivity.class);
        } else {
            JumpHelper.openLogin(activity);
        }

    }

    private static void onPointDialogShow(GiftSpecialFragment.GiftSpecialActionListener giftActionListener, Gift gift, DialogInterface dialogInterface) {
        if (giftActionListener != null) {
            giftActionListener.onItemDetail(gift.comicId);
        }

    }

    /**
     * WaitDialog receives the title, content, type, button text and both ids, and is shown only
     * for a live activity.
     */
    public static void showGiftDialog(Activity activity, String title, String content, int type, String mBtnText, long comicId, long giftId) {
        if (isActivityAlive(activity)) {
            (new WaitDialog(activity, title, content, type, mBtnText, comicId, giftId)).show();
        }

    }

    /**
     * reauthTask runs on the positive click through runTask. A null task would throw
     * NullPointerException at that moment, so callers must pass one.
     */
    public static void showAuthFailedDialog(Activity activity, String desc, final Runnable reauthTask) {
        showDialog(activity, "认证失败", desc, 1, "重新认证", new CommonDialog.PositiveClickListener() {
            public void onClick() {
                DialogHelper.runTask(reauthTask);
            }
        }, (String)null, (CommonDialog.NegativeClickListener)null);
    }

    /**
     * Nothing is shown for a null or empty texts array.
     */
    public static void showAppealNoticeDialog(final Activity activity, String[] texts) {
        if (texts != null && texts.length != 0) {
            // texts[0] is the title and texts[1] the description when present; a one-element array
            // gives a null description. The negative button opens the appeal feedback page.
            showDialog(activity, texts[0], (texts.length > 1 ? texts[1] : null), 1, "朕知道了", (CommonDialog.PositiveClickListener)null, "我要申诉", new CommonDialog.NegativeClickListener() {
                public void onClick() {
                    JumpHelper.openAppealFeedback(activity, "account_appeal");
                }
            });
        }

    }

    /**
     * Acknowledge-only notice whose title, description and mood all come from the caller.
     */
    public static void showNoticeDialog(Activity activity, String title, String desc, int mood) {
        showDialog(activity, title, desc, mood, "朕知道了", (CommonDialog.PositiveClickListener)null, "", (CommonDialog.NegativeClickListener)null);
    }

    /**
     * TopicManageDialog lists the items, shown only for a live activity.
     */
    public static void showWatermarkListDialog(Activity activity, List<String> items, TopicManageDialog.OnTopicClickListener listener) {
        if (isActivityAlive(activity)) {
            (new TopicManageDialog(activity, items, listener)).show();
        }

    }

    /**
     * VoteDialog is shown only for a live activity.
     */
    public static void showListDialog(Activity activity, String title, DialogActionListener listener, int totalCount, int flagType) {
        if (isActivityAlive(activity)) {
            (new VoteDialog(activity, title, listener, totalCount, flagType)).show();
        }

    }

    /**
     * The fragment is created before the activity check, so for a null or non-fragment activity it
     * is built and then dropped.
     */
    public static void showVerifyPhoneDialog(Activity activity, String voteId) {
        DialogFragment fragment = VerifyPhonePhoneDialog.Factory.newInstance(voteId);
        // instanceof already rules out null. The fragment is shown under the tag VerifyPhone.
        if (activity != null && activity instanceof FragmentActivity) {
            fragment.show(((FragmentActivity)activity).getSupportFragmentManager(), "VerifyPhone");
        }

    }

    /**
     * No liveness check is made before showing.
     */
    public static void showCallbackDialog(Activity activity, String reason, ReadTicketStopDialog.OnStopListener listener) {
        (new ReadTicketStopDialog(activity, reason, listener)).show();
    }

    /**
     * Forwards every argument to the purchase dialog, shows it, and returns it for the caller to
     * keep.
     */
    public static ReadTicketPurchaseDialog showReadTicketPurchaseDialog(ReadTicketSelectActivity activity, ReadTicketBuyIntercept.TicketInfo ticketInfo, boolean checked, String comicId, String chapterId, String source, ReadTicketView ticketView, DialogInterface.OnDismissListener dismissListener, ReadTicketPresenter presenter, int type, Function3<String, String, Integer, kotlin.Unit> onBuy) {
        ReadTicketPurchaseDialog dialog = new ReadTicketPurchaseDialog(activity, ticketInfo, checked, comicId, chapterId, source, ticketView, dismissListener, presenter, type, onBuy);
        dialog.show();
        return dialog;
    }

    /**
     * Returns null unless the activity is alive and is a FragmentActivity; otherwise the result of
     * the companion showDialog is returned.
     */
    public static SignInDialog showSignInDialog(Activity activity, ReportTarget from, int winwowType) {
        return isActivityAlive(activity) && activity instanceof FragmentActivity ? SignInDialog.Companion.showDialog((FragmentActivity)activity, from, winwowType) : null;
    }

    public static void showCollectRemovedDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        showDialog(activity, "该作品由于版权或政策原因已下架，是否取消收藏？", "", 1, "是的", positiveClickListener, "再想想", negativeClickListener);
    }

    public static void showUpgradeDialog(Activity activity, String title, String desc, String url, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        // The title is set bold and the head image is taken from url.
        AnimatedDialog animatedDialog = (new CommonDialog(activity)).setTitleText(title).setTitleBold(true).setDesc(desc).setHeadImage(url).setPositiveButton("去升级", positiveClickListener).setNegativeButton("再看看", negativeClickListener);
        // Outside-tap cancelling and general cancelling are both turned off before show.
        animatedDialog.enableOutsideCancel(false);
        animatedDialog.enableCancel(false);
        animatedDialog.show();
    }

    public static void showReportDanmuDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        showDialog(activity, "大大真的要举报这条弹幕吗", "", 0, "举报", positiveClickListener, "点错了", negativeClickListener);
    }

    public static void showVipComicPayDialog(Activity activity, long endTime, String chapterInfo, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        // The formatted time from ComicReaderPayUtil.formatTransTime comes first, then fixed text,
        // then chapterInfo. showComicPayDialog builds the same text under a different title.
        String content = ComicReaderPayUtil.formatTransTime(endTime) + "起，该漫画将开启付费，同时不再支持会员抢先看，届时V会员可领券" + chapterInfo;
        showDialog(activity, "会员章节仅限V会员下载观看", content, 0, "继续开通", positiveClickListener, "再想想", negativeClickListener);
    }

    public static void showComicPayDialog(Activity activity, long time, String chapterInfo, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        String content = ComicReaderPayUtil.formatTransTime(time) + "起，该漫画将开启付费，同时不再支持会员抢先看，届时V会员可领券" + chapterInfo;
        showDialog(activity, "温馨提示", content, 0, "继续开通", positiveClickListener, "再想想", negativeClickListener);
    }

    /**
     * Passes a fixed chapterInfo text to showComicPayDialog.
     */
    public static void showWarmTipsPayDialog(Activity activity, long payStartTime, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        showComicPayDialog(activity, payStartTime, "继续免费追更1个月", positiveClickListener, negativeClickListener);
    }

    public static void showVipChapterDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        showDialog(activity, "会员章节仅限V会员下载观看", "V会员专属章节，仅限V会员下载和观看哦", 0, "开通V会员", positiveClickListener, "再想想", (CommonDialog.NegativeClickListener)null);
    }

    public static void showNotificationPermissionDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        showDialog(activity, "权限申请", "Android系统设置[通知]中星河漫画项未打开，无法收到推送，请先去设置", 0, "设置", positiveClickListener, "暂时不要", (CommonDialog.NegativeClickListener)null);
    }

    public static void showSwitchQqAccountDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        showDialog(activity, "切换腾讯视频账号", "切换账号登录后会退出当前登录的账号", 0, "切换账号", positiveClickListener, "再想想", (CommonDialog.NegativeClickListener)null);
    }

    public static void showUnlockFailedDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener, CommonDialog.NegativeClickListener negativeListener) {
        showDialog(activity, "温馨提示", "服务器开小差，解锁章节失败（没有扣券哦~）", 0, "重新解锁", positiveListener, "返回", negativeListener);
    }

    /**
     * A null or empty title and description are each replaced by a default before the prompt is
     * shown.
     */
    public static void showBindQqDialog(Activity activity, String title, String desc, CommonDialog.PositiveClickListener positiveClickListener) {
        if (TextUtils.isEmpty(title)) {
            title = "绑定QQ信息";
        }

        if (TextUtils.isEmpty(desc)) {
            desc = "请您先绑定发奖的QQ账号，否则无法领取Q币奖励哦";
        }

        // Single-button prompt with no negative label or listener.
        showDialog(activity, title, desc, 0, "立即绑定QQ", positiveClickListener, (String)null, (CommonDialog.NegativeClickListener)null);
    }

    public static void showVipChallengeDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        String title = "开通V会员即刻开启挑战";
        String desc = "该挑战为V会员专属，成为V会员还可享更多福利，是否开通";
        String submit = "立即开通";
        showDialog(activity, title, desc, 0, submit, positiveClickListener, "我再想想", (CommonDialog.NegativeClickListener)null);
    }

    /**
     * The OK button dismisses the dialog and opens the system app-details settings; the cancel
     * button only dismisses it.
     */
    public static void showAppSettingsDialog(Activity activity, String message) {
        final TwoButtonDialog dialog = new TwoButtonDialog(activity);
        dialog.setTitle("权限申请");
        dialog.setMessage(message);
        dialog.setOkButton("去设置", v -> DialogHelper.openAppSettings(dialog, activity, v));
        dialog.setCancelButton("取消", v -> DialogHelper.dismissPermissionDialog(dialog, v));
    }

    private static void openAppSettings(TwoButtonDialog dialog, Activity activity, View v) {
        dialog.dismissDialog();
        // The intent action opens the system app-details screen. Its data URI uses the "package"
        // scheme with a fixed package name as the scheme-specific part.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", "com.qq.ac.android", null));
        // Started with request code 16061, which this activity's onActivityResult receives on
        // return.
        activity.startActivityForResult(intent, 16061);
    }

    private static void dismissPermissionDialog(TwoButtonDialog dialog, View v) {
        dialog.dismissDialog();
    }

    /**
     * Delegates unchanged to showAppSettingsDialog.
     */
    public static void showPermissionRequestDialog(final Activity activity, String message) {
        showAppSettingsDialog(activity, message);
    }

    /**
     * The caller's listener is attached to the cancel-labelled button, which dismisses the dialog
     * and then calls the listener with the clicked view. The other button opens app-details
     * settings, as in showAppSettingsDialog.
     */
    public static void showPermissionDialog(Activity activity, String str, final View.OnClickListener listener) {
        final TwoButtonDialog dialog = new TwoButtonDialog(activity);
        dialog.setTitle("权限申请");
        dialog.setMessage(str);
        dialog.setCancelButton("取消", new View.OnClickListener() {
            public void onClick(View v) {
                DialogHelper.onPermissionAllowClick(dialog, listener,v);
            }
        });
        dialog.setOkButton("开启权限", new View.OnClickListener() {
            public void onClick(View v) {
                DialogHelper.openAppSettingsAlt(dialog, activity,v);
            }
        });
    }

    public static void showRealNameRequiredDialog(Activity activity, CommonDialog.PositiveClickListener positiveListener) {
        showDialog(activity, "此操作需要实名认证", "请认证后继续使用服务", 0, "去认证", positiveListener, "取消", (CommonDialog.NegativeClickListener)null);
    }

    /**
     * listener must not be null. It runs after the dialog has been dismissed.
     */
    private static void onPermissionAllowClick(TwoButtonDialog dialogx, View.OnClickListener listener, View v) {
        dialogx.dismissDialog();
        listener.onClick(v);
    }

    /**
     * Same steps and request code as openAppSettings.
     */
    private static void openAppSettingsAlt(TwoButtonDialog dialogx, Activity activity, View v) {
        dialogx.dismissDialog();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", "com.qq.ac.android", null));
        activity.startActivityForResult(intent, 16061);
    }

    public static void showUploadOnMobileDialog(Activity activity, CommonDialog.PositiveClickListener positiveClickListener) {
        showDialog(activity, "大人，后台还有未发送完成的视频哦，是否要在非wifi环境下继续发送？", "", 0, "是的", positiveClickListener, "再想想", (CommonDialog.NegativeClickListener)null);
    }

    /**
     * AutoBuyTicketDialog is shown only for a live activity.
     */
    public static void showAutoBuyDialog(BaseActionBarActivity activity, AutoBuyTicketDialog.AutoBuyCallback callback, ComicAutoBuy buyInfo, int position) {
        if (isActivityAlive(activity)) {
            (new AutoBuyTicketDialog(activity, callback, buyInfo, position)).show();
        }

    }

    /**
     * The parameter named mood is passed as the description text, while the mood value itself is
     * fixed at 2. Both button labels are fixed.
     */
    public static void showReadConfirmDialog(Activity activity, CharSequence title, CharSequence mood, CommonDialog.PositiveClickListener positiveClickListener, CommonDialog.NegativeClickListener negativeClickListener) {
        String submit = "去阅读";
        String cancel = "好的";
        showDialog(activity, title, mood, 2, submit, positiveClickListener, cancel, negativeClickListener);
    }

    /**
     * Runs the task directly on the calling thread, which for a click listener is the UI thread.
     */
    private static void runTask(Runnable task) {
        task.run();
    }

    // Intentionally does nothing; the dialog only closes.
    private static void onContinueCollect() {
    }

    // Intentionally does nothing; the dialog only closes.
    private static void onKeepCollecting() {
    }


    /**
     * Shows the name as the title of the single-button message dialog through showMessageDialog.
     */
    public static void showGiftNameDialog(Activity activity, String name) {
        showMessageDialog(activity, name);
    }

    /**
     * AssetsUpdateDialog is shown only for a live activity.
     */
    public static void showAssetsUpdateDialog(Activity activity, com.qq.ac.android.bean.AccountExchangeInfo.ExchangeDetail info) {
        if (isActivityAlive(activity)) {
            (new AssetsUpdateDialog(activity, info)).show();
        }
    }
}
