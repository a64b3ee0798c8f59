/*
 * Decides whether the current user may publish or act, and shows the matching feedback, using
 * rights held by one static PublishRightPresenter. requestPermission loads those rights and
 * refreshUserRight resets them. The can* checks combine presenter flags with hasPublishRight,
 * which also fails whenever the stored YunTong test value is non-zero. The check* methods pass a
 * scene's code and text to handlePermission, which turns the account code into a risk dialog, a
 * phone verification dialog or an error toast. Static methods reach the instance helpers through
 * the INSTANCE singleton.
 */
package com.qq.ac.android.library.manager;

import android.app.Activity;

import com.qq.ac.android.bean.httpresponse.GetUserPublishRightResponse;
import com.qq.ac.android.presenter.PublishRightPresenter;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.LogUtil;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.dialog2.DialogHelper;
import toast.ToastHelper;

/**
 * 发布权限管理类
 */
public final class PublishPermissionManager {

    /**
     * Static, so INSTANCE and every static method read the same rights.
     */
    private static PublishRightPresenter permissionPresenter = new PublishRightPresenter();

    private PublishPermissionManager() {
    }

    /**
     * 权限校验
     */
    private void handlePermission(Activity activity, int type, String toast, String dialogFrom) {
        int yutongTest = AppPreferences.getYunTongTest();
        Integer code = permissionPresenter.getAccountRightCode();
        // A non-zero test value replaces the presenter's code: 1 forces -126, any other value
        // -127. For example, a value of 3 leads to the account risk dialog.
        if (yutongTest != 0) {
            if (yutongTest != 1) {
                code = -127;
            } else {
                code = -126;
            }
        }

        String accountMsg = permissionPresenter.getAccountRightMsg();
        // -116, -117 and -127 all show the risk dialog; a null code matches no branch and reaches
        // the final toast.
        if (code != null && code == -116) {
            DialogHelper.showAccountRiskDialog(activity, false, accountMsg);

        } else if (code != null && code == -117) {
            DialogHelper.showAccountRiskDialog(activity, false, accountMsg);

        } else if (code != null && code == -127) {
            DialogHelper.showAccountRiskDialog(activity, false, accountMsg);

        } else if (code != null && code == -126) {
            // dialogFrom names the scene to the phone verification dialog.
            DialogHelper.showVerifyPhoneDialog(activity, dialogFrom);

        } else if (code != null && code == 2) {
            // Code 2 shows the scene's text, or a default when it is null, except when the scene
            // type is itself 2.
            if (type != 2) {
                ToastHelper.showErrorToast(toast != null ? toast : "权限不足");
            }

        } else {
            // Any other code shows the account message, or a default when it is null.
            ToastHelper.showErrorToast(accountMsg != null ? accountMsg : "权限不足");
        }
    }

    /**
     * 评论追评
     */
    public final void checkPostComment(@Nullable Activity activity) {
        if (activity != null) {
            handlePermission(activity, permissionPresenter.getCommentCode(), permissionPresenter.getCommentText(),
                    "发表评论");
        }
    }

    /**
     * 发弹幕
     */
    public final void checkPostDanmaku(@Nullable Activity activity) {
        if (activity != null) {
            handlePermission(activity, permissionPresenter.getDanmuCode(), permissionPresenter.getDanmuText(),
                    "发表弹幕");
        }
    }

    /**
     * 回帖/评论回复
     */
    public final void checkPostReply(@Nullable Activity activity) {
        if (activity != null) {
            handlePermission(activity, permissionPresenter.getCommentCode(), permissionPresenter.getCommentText(),
                    "发表回复");
        }
    }

    /**
     * 评论打分
     */
    public final void checkPostScore(@Nullable Activity activity) {
        if (activity != null) {
            // Fixed type 2 means a code of 2 shows no toast when scoring.
            handlePermission(activity, 2, "", "发表评分");
        }
    }

    /**
     * 其它场景的发表权限校验
     */
    public final void checkCustomPost(@Nullable Activity activity, @Nullable String dialogFrom) {
        if (activity != null) {
            // Toast text comes from getPermissionMessage, so the account message wins over the
            // topic text.
            handlePermission(activity, permissionPresenter.getTopicCode(), getPermissionMessage(),
                    dialogFrom == null ? "" : dialogFrom);
        }
    }

    public final void refreshUserRight() {
        permissionPresenter.reset();
    }

    public final void requestPermission(boolean isShowToast, @Nullable OnFinishListener listener) {
        // The listener goes unchanged to loadUserRights.
        permissionPresenter.loadUserRights(isShowToast, listener);
    }

    public final boolean canSubmitComment() {
        // True only when both the presenter's isCommentDisabled and hasPublishRight hold; the
        // upload checks follow the same pattern, with images and audio sharing the danmu flag.
        return permissionPresenter.isCommentDisabled() && hasPublishRight();
    }

    public final boolean canUploadImage() {
        return permissionPresenter.isDanmuDisabled() && hasPublishRight();
    }

    public final boolean canUploadVideo() {
        return permissionPresenter.isTopicDisabled() && hasPublishRight();
    }

    public final boolean canUploadAudio() {
        return permissionPresenter.isDanmuDisabled() && hasPublishRight();
    }

    /**
     * 粗权限校验
     */
    public final boolean hasPublishPermission() {
        return hasPublishRight();
    }

    public final boolean canWearBox() {
        return permissionPresenter.isImageAllowed() && hasPublishRight();
    }

    public final boolean isRestricted() {
        return permissionPresenter.hasRestriction();
    }

    public final boolean isLimited() {
        return permissionPresenter.isVideoAllowed();
    }

    /**
     * 超时毫秒数
     */
    public final int getTimeoutMillis() {
        return 30 * 1000;
    }

    public final int getStepMillis() {
        return 1000;
    }

    /**
     * 允许上传的图片最大字节数
     */
    public final long getMaxImageBytes() {
        // 5 * 1024 * 1024 = 5,242,880 bytes.
        return 5 * 1024 * 1024;
    }

    /**
     * 允许上传视频的最大字节数（300M）
     */
    public final long getMaxFileSize() {
        // 300 * 1024 * 1024 = 314,572,800, which fits in an int before it widens to long.
        return 300 * 1024 * 1024;
    }

    @JvmStatic
    public static final void showPermissionDialog() {
        String msg = permissionPresenter.getAccountRightMsg();
        Activity actvity = ActivitiesManager.getTopActivity();
        if (actvity == null) {
            return;
        }
        DialogHelper.showAccountRiskDialog(actvity, false, msg);
    }

    private boolean hasPublishRight() {
        // Both the presenter's account flag and the test switch must pass.
        return permissionPresenter.isAccountRightDisabled() && isPermissionAllowed();
    }

    private boolean isPermissionAllowed() {
        int yutongTest = AppPreferences.getYunTongTest();
        if (yutongTest != 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Callback handed to the presenter through requestPermission.
     */
    public interface OnFinishListener {
        void onFinish();
    }

    @JvmStatic
    public static final boolean canFollow() {
        // The follow flag is read only when hasPublishRight passes; the result is logged.
        boolean canFollow = INSTANCE.hasPublishRight() && permissionPresenter.isFollowAllowed();
        LogUtil.info("===> isCanFollow:" + canFollow);
        return canFollow;
    }

    @JvmStatic
    public static final boolean canPraise() {
        boolean canPraise = INSTANCE.hasPublishRight() && permissionPresenter.isAddGoodAllowed();
        LogUtil.info("===> isCanPraise:" + canPraise);
        return canPraise;
    }

    public final void checkEditProfile(@Nullable Activity activity) {
        if (activity != null) {
            handlePermission(activity, permissionPresenter.getUserInfoCode(), permissionPresenter.getUserInfoText(),
                    "编辑资料");
        }
    }

    @NotNull
    public final String getPermissionMessage() {
        String ret = permissionPresenter.getAccountRightMsg();
        // Falls back to the topic text, then to an empty string, so the result is never null.
        if (ret == null) {
            String topicText = permissionPresenter.getTopicText();
            ret = topicText == null ? "" : topicText;
        }
        return ret;
    }

    /**
     * The most characters a topic's text may hold: 2000, the limit the other versions of the
     * publish screen and the vote editor give. A short comic's text is a topic's text too.
     */
    public final int getTopicMaxLength() {
        return 2000;
    }

    public final int getShortComicMaxLength() {
        return getTopicMaxLength();
    }

    public final int getPostLimit() {
        Integer imageRatio = permissionPresenter.getImageRatio();
        // Presenter value when set, otherwise 6.
        return imageRatio != null ? imageRatio : 6;
    }

    public final int getMaxVideoSeconds() {
        Integer maxDuration = permissionPresenter.getMaxVideoLength();
        return maxDuration != null ? maxDuration : 180;
    }
    public final @Nullable String getMaxVideoDurationText() {
        // Whole minutes from 60 seconds up, by integer division: 180 gives "3分钟", 90 gives "1分钟",
        // 45 gives "45秒".
        return getMaxVideoSeconds() < 60 ? getMaxVideoSeconds() + "秒" : ((getMaxVideoSeconds() / 60) + "分钟");
    }
    public final @Nullable String getMaxFileSizeText() {
        // 314,572,800 / 1024 / 1024 = 300, giving "300M".
        return (getMaxFileSize() / 1024 / 1024) + "M";
    }
    public final int getIntervalSeconds() {
        Integer minDuration = permissionPresenter.getMinVideoLength();
        // Presenter's minimum video length when set, otherwise 3.
        return minDuration != null ? minDuration : 3;
    }
    public final @Nullable String getIntervalText() {
        return getIntervalSeconds() + "秒";
    }

    @JvmStatic
    public static final boolean canWearAvatarBox() {
        boolean result = false;
        // Walks the user right, scene right and setAvatar entries with null checks; the result is
        // true unless setAvatar exists with code -116, and false whenever hasPublishRight fails. A
        // setAvatar code of 0, for instance, gives true.
        if (INSTANCE.hasPublishRight()) {
            GetUserPublishRightResponse.UserRightInfo userRight = permissionPresenter.getUserRightInfo();
            GetUserPublishRightResponse.ScreenPermission sceneRight = userRight == null ? null : userRight.getSceneRight();
            GetUserPublishRightResponse.TypePermission setAvatar = sceneRight == null ? null : sceneRight.getSetAvatar();
            boolean isAllow = setAvatar != null && setAvatar.getCode() == -116;
            result = !isAllow;
        }
        LogUtil.info("===> isCanWearAvatarBox:" + result);
        return result;
    }

    @NotNull
    public static final PublishPermissionManager INSTANCE = new PublishPermissionManager();
}
