/*
 * Persists the video login session in one ObjectBox row and restores it into VideoLoginManager.
 * saveLoginInfo reads the session fields from VideoLoginManager and writes them into the stored
 * row, reusing the first row when there is one. restoreLoginState reads that row back and hands
 * converted token, user, VIP and basic-info objects to VideoLoginManager; it does nothing when no
 * row or no known login type is stored. The login type is stored as an integer code (QQ 1, WX 2,
 * anything else 0) written by getLoginTypeCode and read back by loginTypeFromCode. The box is
 * fetched once when the class loads, so ObjectBox.init must have run before this class is first
 * used.
 */
package com.qq.ac.android.library.db.facade;

import android.os.SystemClock;
import android.util.Log;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.bean.UserBasicInfo;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.library.db.objectbox.ObjectBox;
import com.qq.ac.android.library.db.objectbox.entity.VideoLoginPO;
import com.qq.ac.android.library.manager.login.VideoLoginManager;
import com.qq.ac.android.library.manager.login.bean.VideoTokenInfo;
import com.qq.ac.android.library.manager.login.bean.VideoUserInfo;
import com.qq.ac.android.library.manager.login.bean.VideoVipInfo;

import io.objectbox.Box;

public final class VideoLoginFacade {
    public static final VideoLoginFacade INSTANCE;
    /**
     * Resolved once from the store in the static block; holds the login rows this facade reads and
     * writes.
     */
    public static final Box<VideoLoginPO> videoLoginBox;

    static {
        INSTANCE = new VideoLoginFacade();
        videoLoginBox = ObjectBox.INSTANCE.getBoxStore().boxFor(VideoLoginPO.class);
    }

    //保存登录态
    public final void saveLoginInfo() {
        Long expireIn;
        VideoLoginPO loginPO;
        if ((loginPO = this.getLoginPO()) == null) {
            // No row is stored yet, so this builds an entity with id 0, which put inserts as a new
            // row and gives an id.
            loginPO = new VideoLoginPO(0L, null, null, null, null, null, null, null, null, null, null, null, null, 8191, null);
        }

        loginPO.setLoginType(getLoginTypeCode());
        loginPO.setAccessToken(VideoLoginManager.getAccessToken());
        loginPO.setOpenId(VideoLoginManager.getOpenId());
        // The manager's value is a remaining duration; it is turned into a deadline here and back
        // into a remaining duration in toVideoTokenInfo. Example: 7200000 saved at elapsed time
        // 1000000 stores 8200000; restoring at elapsed time 3000000 gives 5200000.
        expireIn = VideoLoginManager.getVideoSessionExpire();
        // A null expiry from the manager is stored as 0, so the saved deadline is just the current
        // elapsed time.
        long sessionExpire = expireIn != null ? expireIn : 0L;
        // stored relative to the device's elapsed realtime
        loginPO.setVideoSessionExpire(sessionExpire + SystemClock.elapsedRealtime());
        loginPO.setVuid(VideoLoginManager.getVuid());
        loginPO.setVsession(VideoLoginManager.getVsession());
        loginPO.setNickName(VideoLoginManager.getNickName());
        loginPO.setQqHead(VideoLoginManager.getQqHead());
        loginPO.setFakeUid(VideoLoginManager.getFakeUid());
        // The field named vipState gets the manager's VIP state through getCachedAccountId.
        loginPO.setVipState(this.getCachedAccountId());
        loginPO.setVipLevel(VideoLoginManager.getVipLevel());
        loginPO.setVipExpireTime(VideoLoginManager.getVipExpireTime());
        // Updates the existing row when loginPO came from getLoginPO and inserts otherwise, so
        // repeated saves keep reusing the first row.
        videoLoginBox.put(loginPO);
    }

    //清除登录态
    public final void clearLoginInfo() {
        // Removes every row in the box, so a later restoreLoginState finds nothing and returns
        // early.
        videoLoginBox.removeAll();
    }

    public final int getLoginTypeCode() {
        LoginType loginType = VideoLoginManager.getLoginType();
        int code;
        // Maps the manager's current type to the stored code; loginTypeFromCode is its inverse.
        switch(loginType) {
            case QQ:
                code = 1;
                break;
            case WX:
                code = 2;
                break;
            default:
                code = 0;
        }

        return code;
    }

    public final VideoLoginPO getLoginPO() {
        // Returns null on an empty box; with several rows only the first one found is used.
        Object o = videoLoginBox.query().build().findFirst();
        return (VideoLoginPO) o;
    }

    public final int getCachedAccountId() {
        Integer vipState = VideoLoginManager.getVipState();
        return vipState;
    }

    //恢复登录态
    public final void restoreLoginState() {
        Log.d("ndh---",String.valueOf(ComicApplication.restoreLoginState));
        VideoLoginPO loginPO = this.getLoginPO();
        // A missing row gives a null code, which loginTypeFromCode turns into NONE.
        LoginType type = loginTypeFromCode(loginPO == null ? null : loginPO.getLoginType());
        // Also returns for a stored code of 0 or any unknown code. Past this point loginPO is
        // non-null, so each converter below returns an object.
        if (type == LoginType.NONE) {
            return;
        }
        VideoLoginManager.setLoginType(type);
        VideoLoginManager.setUserBasicInfo(toUserBasicInfo(loginPO));
        VideoLoginManager.setVideoUserInfo(toVideoUserInfo(loginPO));
        VideoLoginManager.setVideoVipInfo(toVideoVipInfo(loginPO));
        VideoLoginManager.setVideoTokenInfo(toVideoTokenInfo(loginPO));
    }

    public final LoginType loginTypeFromCode(Integer code) {
        LoginType loginType;
        if (code != null && code.intValue() == 1) {
            loginType = LoginType.QQ;
        } else if (code != null && code.intValue() == 2) {
            loginType = LoginType.WX;
        } else {
            loginType = LoginType.NONE;
        }

        return loginType;
    }

    public final UserBasicInfo toUserBasicInfo(VideoLoginPO loginPO) {
        if (loginPO == null) {
            return null;
        }
        // Only the access token, open id and fake uid are restored; the other fields keep the
        // constructor defaults.
        UserBasicInfo info = new UserBasicInfo(
                null,null,null,null,null,null,null,null,  255, null);
        info.setAccessToken(loginPO.getAccessToken());
        info.setOpenid(loginPO.getOpenId());
        info.setFakedUin(loginPO.getFakeUid());
        return info;
    }

    public final VideoTokenInfo toVideoTokenInfo(VideoLoginPO loginPO) {
        VideoTokenInfo videoTokenInfo;
        if (loginPO == null) {
            videoTokenInfo = null;
        } else {
            Long sessionExpire;
            // Turns the stored elapsed-time deadline back into a remaining duration. The result is
            // negative once the deadline has passed, and a null deadline gives minus the current
            // elapsed time.
            videoTokenInfo = new VideoTokenInfo(loginPO.getVuid(), loginPO.getVsession(), ((sessionExpire = loginPO.getVideoSessionExpire()) != null ? sessionExpire : 0L) - SystemClock.elapsedRealtime());
        }

        return videoTokenInfo;
    }

    public final VideoUserInfo toVideoUserInfo(VideoLoginPO loginPO) {
        return loginPO == null ? null : new VideoUserInfo(loginPO.getNickName(), loginPO.getQqHead());
    }

    public final VideoVipInfo toVideoVipInfo(VideoLoginPO loginPO) {
        // The first argument is the stored VIP state (1 when null) via getVipLevel; the third is
        // the stored VIP level.
        return loginPO == null ? null : new VideoVipInfo(getVipLevel(loginPO), loginPO.getVipExpireTime(), loginPO.getVipLevel());
    }

    public final int getVipLevel(VideoLoginPO loginPO) {
        Integer vipState = loginPO.getVipState();
        // A missing state defaults to 1; loginPO must be non-null here.
        return vipState != null ? vipState : 1;
    }

    private VideoLoginFacade() {
    }
}
