/*
 * Holds one login record as an ObjectBox entity: a primitive long id, eight String fields, one
 * Long and three Integers. Every field has a getter and a setter, and every field but id may be
 * null. The no-arg constructor goes through a bit-mask constructor that replaces every argument
 * with its default, so a new instance starts with id 0 and every other field null. Equality,
 * hashing and the text form cover all thirteen fields in declaration order.
 */
package com.qq.ac.android.library.db.objectbox.entity;

import io.objectbox.annotation.Entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Offers both an all-fields constructor and a no-arg one, so an instance can be built empty and
 * filled through setters.
 */
@Entity
public final class VideoLoginPO {
    /**
     * 0 in a fresh instance; as a primitive it cannot be null, unlike the other twelve fields.
     */
    private long id;
    private String openId;
    private String accessToken;
    private String fakeUid;
    private String vuid;
    private String vsession;
    private String nickName;
    private String qqHead;
    /**
     * Kept as a boxed Long, so an unknown expiry is null rather than 0; vipExpireTime, by
     * contrast, is held as text.
     */
    private Long videoSessionExpire;
    private Integer loginType;
    private Integer vipLevel;
    private String vipExpireTime;
    private Integer vipState;

    /**
     * Parameter order matches the field order and the bit order of the mask constructor; values
     * are stored as given, with no checks.
     */
    public VideoLoginPO(long id, String openId, String accessToken, String fakeUid, String vuid, String vsession, String nickName, String qqHead, Long videoSessionExpire, Integer loginType, Integer vipLevel, String vipExpireTime, Integer vipState) {
        super();
        this.id = id;
        this.openId = openId;
        this.accessToken = accessToken;
        this.fakeUid = fakeUid;
        this.vuid = vuid;
        this.vsession = vsession;
        this.nickName = nickName;
        this.qqHead = qqHead;
        this.videoSessionExpire = videoSessionExpire;
        this.loginType = loginType;
        this.vipLevel = vipLevel;
        this.vipExpireTime = vipExpireTime;
        this.vipState = vipState;
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final String getFakeUid() {
        return this.fakeUid;
    }

    public final long getId() {
        return this.id;
    }

    public final Integer getLoginType() {
        return this.loginType;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getOpenId() {
        return this.openId;
    }

    public final String getQqHead() {
        return this.qqHead;
    }

    public final Long getVideoSessionExpire() {
        return this.videoSessionExpire;
    }

    public final String getVipExpireTime() {
        return this.vipExpireTime;
    }

    public final Integer getVipLevel() {
        return this.vipLevel;
    }

    public final Integer getVipState() {
        return this.vipState;
    }

    public final String getVsession() {
        return this.vsession;
    }

    public final String getVuid() {
        return this.vuid;
    }


    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setFakeUid(String fakeUid) {
        this.fakeUid = fakeUid;
    }

    /**
     * id counts in equals and hashCode, so changing it on an object held in a hash-based
     * collection makes it unreachable there.
     */
    public final void setId(long id) {
        this.id = id;
    }

    public final void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setOpenId(String openId) {
        this.openId = openId;
    }

    public final void setQqHead(String qqHead) {
        this.qqHead = qqHead;
    }

    /**
     * Accepts null, which clears the expiry; nothing checks the value.
     */
    public final void setVideoSessionExpire(Long videoSessionExpire) {
        this.videoSessionExpire = videoSessionExpire;
    }

    public final void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public final void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }

    public final void setVipState(Integer vipState) {
        this.vipState = vipState;
    }

    public final void setVsession(String vsession) {
        this.vsession = vsession;
    }

    public final void setVuid(String vuid) {
        this.vuid = vuid;
    }

    // each set bit in mask replaces the matching argument with its default value
    public VideoLoginPO(long id, String openId, String accessToken, String fakeUid, String vuid, String vsession, String nickName, String qqHead, Long videoSessionExpire, Integer loginType, Integer vipLevel, String vipExpireTime, Integer vipState, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 selects id (default 0L), bit 2 selects openId, and each following power of two
        // selects the next parameter, up to 4096 for vipState, whose test is written the other way
        // round with the same result. For mask 6, openId and accessToken become null and the other
        // eleven arguments pass through. The marker argument only gives this constructor a
        // distinct signature.
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? null : openId, (mask & 4) != 0 ? null : accessToken, (mask & 8) != 0 ? null : fakeUid, (mask & 16) != 0 ? null : vuid, (mask & 32) != 0 ? null : vsession, (mask & 64) != 0 ? null : nickName, (mask & 128) != 0 ? null : qqHead, (mask & 256) != 0 ? null : videoSessionExpire, (mask & 512) != 0 ? null : loginType, (mask & 1024) != 0 ? null : vipLevel, (mask & 2048) != 0 ? null : vipExpireTime, (mask & 4096) == 0 ? vipState : null);
    }
    public VideoLoginPO() {
        // 8191 is 2 to the 13th minus 1, which is thirteen set bits, one per field, so every
        // argument is replaced by its default.
        this(0L, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (Long)null, (Integer)null, (Integer)null, (String)null, (Integer)null, 8191, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof VideoLoginPO) {
                VideoLoginPO other = (VideoLoginPO)o;
                // Compares all thirteen fields; Intrinsics.areEqual treats two nulls as equal and
                // otherwise calls equals on the first value.
                if (this.id == other.id && Intrinsics.areEqual(this.openId, other.openId) && Intrinsics.areEqual(this.accessToken, other.accessToken) && Intrinsics.areEqual(this.fakeUid, other.fakeUid) && Intrinsics.areEqual(this.vuid, other.vuid) && Intrinsics.areEqual(this.vsession, other.vsession) && Intrinsics.areEqual(this.nickName, other.nickName) && Intrinsics.areEqual(this.qqHead, other.qqHead) && Intrinsics.areEqual(this.videoSessionExpire, other.videoSessionExpire) && Intrinsics.areEqual(this.loginType, other.loginType) && Intrinsics.areEqual(this.vipLevel, other.vipLevel) && Intrinsics.areEqual(this.vipExpireTime, other.vipExpireTime) && Intrinsics.areEqual(this.vipState, other.vipState)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int idHash = Long.hashCode(this.id);
        String text = this.openId;
        // Starts at 0 so a null vipState needs no else branch, giving the same result as the
        // explicit null branches above.
        int vipStateHash = 0;
        int openIdHash;
        if (text != null) {
            openIdHash = text.hashCode();
        } else {
            openIdHash = 0;
        }

        text = this.accessToken;
        int accessTokenHash;
        if (text != null) {
            accessTokenHash = text.hashCode();
        } else {
            accessTokenHash = 0;
        }

        text = this.fakeUid;
        int fakeUidHash;
        if (text != null) {
            fakeUidHash = text.hashCode();
        } else {
            fakeUidHash = 0;
        }

        text = this.vuid;
        int vuidHash;
        if (text != null) {
            vuidHash = text.hashCode();
        } else {
            vuidHash = 0;
        }

        text = this.vsession;
        int vsessionHash;
        if (text != null) {
            vsessionHash = text.hashCode();
        } else {
            vsessionHash = 0;
        }

        text = this.nickName;
        int nickNameHash;
        if (text != null) {
            nickNameHash = text.hashCode();
        } else {
            nickNameHash = 0;
        }

        text = this.qqHead;
        int qqHeadHash;
        if (text != null) {
            qqHeadHash = text.hashCode();
        } else {
            qqHeadHash = 0;
        }

        // Long.hashCode XORs the upper and lower 32 bits, so an expiry of 5 hashes to 5.
        Long expire = this.videoSessionExpire;
        int videoSessionExpireHash;
        if (expire != null) {
            videoSessionExpireHash = expire.hashCode();
        } else {
            videoSessionExpireHash = 0;
        }

        Integer number = this.loginType;
        int loginTypeHash;
        if (number != null) {
            loginTypeHash = number.hashCode();
        } else {
            loginTypeHash = 0;
        }

        number = this.vipLevel;
        int vipLevelHash;
        if (number != null) {
            vipLevelHash = number.hashCode();
        } else {
            vipLevelHash = 0;
        }

        text = this.vipExpireTime;
        int vipExpireTimeHash;
        if (text != null) {
            vipExpireTimeHash = text.hashCode();
        } else {
            vipExpireTimeHash = 0;
        }

        number = this.vipState;
        if (number != null) {
            vipStateHash = number.hashCode();
        }

        // Polynomial hash in declaration order with multiplier 31, wrapping silently on overflow.
        // With id 0 and every field null except loginType = 1, that 1 is multiplied by 31 three
        // times, for vipLevel, vipExpireTime and vipState, giving 29791.
        return (((((((((((idHash * 31 + openIdHash) * 31 + accessTokenHash) * 31 + fakeUidHash) * 31 + vuidHash) * 31 + vsessionHash) * 31 + nickNameHash) * 31 + qqHeadHash) * 31 + videoSessionExpireHash) * 31 + loginTypeHash) * 31 + vipLevelHash) * 31 + vipExpireTimeHash) * 31 + vipStateHash;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, including accessToken and vsession, with nulls
        // shown as null.
        return "VideoLoginPO(id=" + this.id + ", openId=" + this.openId + ", accessToken=" + this.accessToken + ", fakeUid=" + this.fakeUid + ", vuid=" + this.vuid + ", vsession=" + this.vsession + ", nickName=" + this.nickName + ", qqHead=" + this.qqHead + ", videoSessionExpire=" + this.videoSessionExpire + ", loginType=" + this.loginType + ", vipLevel=" + this.vipLevel + ", vipExpireTime=" + this.vipExpireTime + ", vipState=" + this.vipState + ')';
    }
}
