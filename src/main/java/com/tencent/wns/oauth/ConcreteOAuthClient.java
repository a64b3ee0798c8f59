/*
 * Holds OAuth login data for every login type that the factory does not route to the WeChat
 * client, plus a small map of caller data keyed by string. Adding the same key twice replaces the
 * earlier value, and a key that was never added reads back as null.
 */
package com.tencent.wns.oauth;

import com.tencent.wns.data.UserId;

import java.util.HashMap;
import java.util.Map;

public class ConcreteOAuthClient extends OAuthClient {

    /**
     * 扩展数据字段：调用者的业务Code
     */
    public static final  String       EXTRA_BUSI_CODE = "extraBusiCode";
    /**
     * 扩展数据字段：调用者的业务Buf
     */
    public static final  String       EXTRA_BUSI_BUFF = "extraBusiBuff";
    /**
     * 扩展数据字段
     */
    private              Map <String, Object> extra = new HashMap <String, Object>(2);

    /**
     * 通过设置扩展数据字段，比如可以通过 ConcreteOAuthClient.addExtra(ConcreteOAuthClient.EXTRA_BUSI_CODE, 0);
     * 来自定义一个调用者业务code，总之就是自定义什么东西
     * @param key 自定义数据的key
     * @param extra 任意类型的数据值，如果是int只需要Integer.valueOf(i);
     */
    public void addExtra(String key, Object extra){
        this.extra.put(key,extra);
    }
    public Object getExtra(String key){
        return this.extra.get(key);
    }

    public ConcreteOAuthClient() {
        super();
    }

    public ConcreteOAuthClient(String openId, UserId userId, OAuthToken accToken, boolean isRegister) {
        super(openId, userId, accToken, isRegister);
    }

    public ConcreteOAuthClient(String openId, UserId userId, OAuthToken accToken, OAuthToken refToken, boolean isRegister){
        // Passes null as the scope and reorders the arguments into the parent's userId-first form.
        super(userId, accToken, refToken, openId, null, isRegister);
    }
}
