package app.player.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's video login that the players hand to the video SDK: the account (its uin),
 * open key, open id and access token, the app id of the login, the main login ("qq", "wx" or ""),
 * the video user id and session, and extra CDN request headers. Its callers, from several
 * versions, name some values twice: loginType and mainLogin, appId and loginAppId, vuid, vuserId
 * and videoUid, vusession and videoSessionKey, openId and openid are one value each.
 */
public class VideoUserInfo2 {
    private String userAccount;
    private String openKey;
    private String openId;
    private String accessToken;
    private String appId;
    private String loginType;
    private String vuid;
    private String vusession;
    private final Map<String, String> cdnHttpHeader = new HashMap<>();

    public String getUin() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getOpenKey() {
        return openKey;
    }

    public void setOpenKey(String openKey) {
        this.openKey = openKey;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenid() {
        return openId;
    }

    public void setOpenid(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getLoginAppId() {
        return appId;
    }

    public void setLoginAppId(String appId) {
        this.appId = appId;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getMainLogin() {
        return loginType;
    }

    public void setMainLogin(String loginType) {
        this.loginType = loginType;
    }

    public String getVuid() {
        return vuid;
    }

    public void setVuid(String vuid) {
        this.vuid = vuid;
    }

    public String getVuserId() {
        return vuid;
    }

    public String getVideoUid() {
        return vuid;
    }

    public void setVideoUid(String vuid) {
        this.vuid = vuid;
    }

    public String getVussesion() {
        return vusession;
    }

    public String getVuSession() {
        return vusession;
    }

    public void setVusession(String vusession) {
        this.vusession = vusession;
    }

    public String getVideoSessionKey() {
        return vusession;
    }

    public void setVideoSessionKey(String vusession) {
        this.vusession = vusession;
    }

    public Map<String, String> getCdnHttpHeader() {
        return cdnHttpHeader;
    }

    /** Adds the headers to the CDN request headers, replacing values under the same names. */
    public void putHeaders(Map<String, String> headers) {
        if (headers != null) {
            cdnHttpHeader.putAll(headers);
        }
    }
}
