/*
 * Holds one OAuth login (login type, user id, open id, tokens, register flag and user info) and
 * converts it to and from a '|'-separated line. toString and toSimpleString write nine fields
 * ending with VERSION. clientFactory reads the split parts back, picks the subclass by login type
 * and fills it through setters. It treats a non-numeric last part as the older unversioned layout.
 * setUid and setUin create the UserId on first use, so the factory needs no setup first.
 */
package com.tencent.wns.oauth;

import com.tencent.wns.data.UserId;
import com.tencent.wns.data.UserInfoObj;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.oauth.wechat.WeChatOAuthClient;

public abstract class OAuthClient {
    public static final String TAG = "OAuthClient";
    /**
     * Written as the last field of every serialized line; clientFactory rejects input whose
     * trailing number is greater than this.
     */
    public static final int VERSION = 2;
    public UserId userId;
    public String openId;
    public String scope;
    public OAuthToken accToken;
    public OAuthToken refToken;
    public boolean isRegister;
    public int loginType;
    /**
     * Marked transient, so Java serialization skips it; the line formats carry it as a field of
     * their own instead.
     */
    public transient UserInfoObj userInfo;

    public OAuthClient(String openId, UserId userId, OAuthToken accToken, boolean isRegister) {
        // Delegates with no refresh token and no scope. Here openId comes first, but in the full
        // constructor it is the fourth argument.
        this(userId, accToken, null, openId, null, isRegister);
    }

    public OAuthClient(UserId userId, OAuthToken accToken, OAuthToken refToken, String openId,
            String scope, boolean isRegister) {
        super();
        this.userId = userId;
        this.accToken = accToken;
        this.refToken = refToken;
        this.openId = openId;
        this.scope = scope;
        this.isRegister = isRegister;
    }

    public OAuthClient(UserId userId, OAuthToken accToken, OAuthToken refToken, String openId,
            String scope, boolean isRegister, UserInfoObj userInfo) {
        super();
        this.userId = userId;
        this.accToken = accToken;
        this.refToken = refToken;
        this.openId = openId;
        this.scope = scope;
        this.isRegister = isRegister;
        this.userInfo = userInfo;
    }

    public OAuthClient() {
        super();
    }

    /**
     * Expects the fields of toString split on '|'. Nine parts ending in "2" give version 2, the
     * safe user-info parser and an access token from parts[7]. Seven parts whose last part is
     * non-numeric give version -1 and the plain parser. Any parse or index failure inside the try
     * is logged and returns null instead of a half-filled client.
     */
    public static OAuthClient clientFactory(final String[] parts) {
        if( parts == null){
            return null;
        }

        int version = -1;
        try{
            // The last part decides the format; if it is not numeric, version stays at -1.
            version = Integer.parseInt(parts[parts.length-1]);
        }catch(NumberFormatException e){ }

        // Unversioned input needs the seven fixed fields. Versioned input with fewer parts fails
        // later at parts[6], and the catch below turns that into null.
        if( version == -1 && parts.length < 7 ){
            return null;
        }else if(version > VERSION){
            return null;
        }

        OAuthClient client;
        try{
            int loginType = Integer.parseInt(parts[0].trim());
            // Login types 1 and 3 get the WeChat subclass; every other value gets
            // ConcreteOAuthClient.
            if (loginType == 1
                || loginType == 3) {
                client = new WeChatOAuthClient();
            } else {
                client = new ConcreteOAuthClient();
            }
            client.setLoginType(loginType);
            client.setUid(parts[1].trim());
            client.setUin(Long.parseLong(parts[2].trim()));
            client.setOpenId(parts[3].trim());
            // This part must use the token#createTime#ttl form that the OAuthToken string
            // constructor reads.
            client.setRefToken(new OAuthToken(parts[4].trim()));
            // Only the exact text "true" counts as true; anything else, including "TRUE", gives
            // false.
            client.setRegister(parts[5].equals("true") ? true : false);

            if(version == -1){
                //不加密版本
                UserInfoObj ui = UserInfoObj.fromFormatedStr(parts[6]);
		        // Falls back to an empty UserInfoObj, so unversioned lines never leave userInfo
		        // null.
		        client.setUserInfo(ui != null ? ui : new UserInfoObj());
            }else{
                client.setUserInfo(UserInfoObj.fromSafeFormatedStr(parts[6]));
            }

            // The access token is optional and is read only when parts follow the seven fixed
            // fields.
            if(parts.length > 7){
                client.setAccToken(new OAuthToken(parts[7].trim()));
            }
            return client;
        }catch(Exception e){
            WnsLog.e(TAG, "clientFactory failed", e);
            return null;
        }
    }
    
    /**
     * @return accToken
     */
    public OAuthToken getAccToken() {
        return accToken;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public OAuthToken getRefToken() {
        return refToken;
    }

    public String getScope() {
        return scope;
    }

    public String getUid() {
        // When userId is null this returns null, which the line formats write as the text "null".
        return userId != null ? userId.uid : null;
    }

    public long getUin() {
        return userId != null ? userId.uin : 0;
    }
    
    public UserId getUserId() {
        return userId;
    }

    public UserInfoObj getUserInfo() {
        return userInfo;
    }

    /**
     * @return isRegister
     */
    public boolean isRegister() {
        return isRegister;
    }

    /**
     * @param accToken
     *            要设置的 accToken
     */
    public void setAccToken(OAuthToken accToken) {
        this.accToken = accToken;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRefToken(OAuthToken refToken) {
        this.refToken = refToken;
    }

    /**
     * @param isRegister
     *            要设置的 isRegister
     */
    public void setRegister(boolean isRegister) {
        this.isRegister = isRegister;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setUid(String uid) {
        // Creating the UserId lazily lets setUid and setUin be called in either order.
        if (userId == null) {
            userId = new UserId();
        }
        userId.uid = uid;
    }

    public void setUin(long uin) {
        if (userId == null) {
            userId = new UserId();
        }
        userId.uin = uin;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public void setUserInfo(UserInfoObj userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Same layout as toString, but each token goes through OAuthToken.toSimpleString. That writes
     * the token's length instead of its text, so token values do not appear in this output.
     */
    public String toSimpleString() {
        // loginType|UID|UIN|openId|refToken(OAuthToken格式)|isRegister(true/false)|UserInfoObj的格式化str|accToken(OAuthToken格式)|版本
        
        StringBuilder strBuild = new StringBuilder()
            .append(loginType).append("|")
            .append(getUid()).append("|")
            .append(getUin()).append("|")
            .append(getOpenId()).append("|")
            .append(refToken == null ? "" : refToken.toSimpleString()).append("|")
            .append(isRegister()).append("|")
            .append(userInfo == null ? "" : userInfo.toSafeFormatedStr()).append("|")
            .append(accToken == null ? "" : accToken.toSimpleString()).append("|")
            .append(VERSION);
        
        return strBuild.toString();
    }
    
    /**
     * Writes the full token text, which is the form the OAuthToken string constructor reads back.
     * A missing token or missing user info becomes an empty field, so the line always keeps nine
     * fields.
     */
    @Override
    public String toString() {
        // loginType|UID|UIN|openId|refToken(OAuthToken格式)|isRegister(true/false)|UserInfoObj的格式化str|accToken(OAuthToken格式)|版本
        
        StringBuilder strBuild = new StringBuilder()
            .append(loginType).append("|")
            .append(getUid()).append("|")
            .append(getUin()).append("|")
            .append(getOpenId()).append("|")
            .append(refToken == null ? "" : refToken.toString()).append("|")
            .append(isRegister()).append("|")
            .append(userInfo == null ? "" : userInfo.toSafeFormatedStr()).append("|")
            .append(accToken == null ? "" : accToken.toString()).append("|")
            .append(VERSION);
        
        return strBuild.toString();
    }
}
