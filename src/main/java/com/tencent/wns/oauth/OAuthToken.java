/*
 * Holds a token string with its creation time and lifetime in milliseconds, and converts it to and
 * from a token#createTime#ttl string. Expiry is computed fresh on each call from createTime and a
 * lifetime.
 */
package com.tencent.wns.oauth;

import com.tencent.wns.debug.WnsLog;

public class OAuthToken implements Cloneable{
    public String token;
    public long createTime;
    public long ttl;
    /**
     * Holds createTime + ttl and is set by every constructor. It is transient, so serialization
     * skips it, and neither isExpired method reads it.
     */
    public transient long expireTime;//不需要序列化

    public OAuthToken(String token, long ttl, long createTime){
        this.token = token;
        this.ttl = ttl;
        this.createTime = createTime;
        this.expireTime = createTime + ttl;
    }

    public OAuthToken(String token, long ttl){
        this(token, ttl, System.currentTimeMillis());
    }

    /**
     * 由toString()格式的字符串转为OAuthToken
     * @param simpleStr
     */
    public OAuthToken(String simpleStr) {
        // Only exactly three parts are read. A token containing '#' gives more parts, and then, as
        // with any other count, every field keeps its default (null token, zero times). A
        // non-numeric time throws NumberFormatException.
        String[] tmp = simpleStr.split("#");
        if(tmp.length == 3){
            token = tmp[0];
            createTime = Long.parseLong(tmp[1]);
            ttl = Long.parseLong(tmp[2]);
            expireTime = createTime + ttl;
        }
    }

    /**
     * token是否已经过期
     * @return  过期 true, else false
     */
    public  boolean isExpired()  {
        WnsLog.v("OAuthToken","ttl="+ttl+",System.currentTimeMillis()="+System.currentTimeMillis()+", createTime="+createTime+",ttl="+ttl);
        // Example: with createTime 1000 and ttl 500, the token is not expired at 1499 and is
        // expired at 1500.
        return (System.currentTimeMillis()-createTime) >= ttl;
    }

    public boolean isExpired(long ttl){
        // Same test, but with the caller's lifetime in place of the stored ttl.
        return (System.currentTimeMillis()-createTime) >= ttl;
    }

    /**
     * token长度#生成时间（毫秒）#TTL(毫秒)
     */
    public String toSimpleString(){
        StringBuilder tmp = new StringBuilder();
        // A null token is written as "0", the same as an empty token.
        tmp.append((token == null ? "0" : token.length()))
           .append("#").append(createTime)
           .append("#").append(ttl);

        return tmp.toString();
    }

    @Override
    public String toString() {
        return token + "#" + createTime + "#" + ttl;
    }
}
