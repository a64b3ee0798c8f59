/*
 * Gson-mapped holder for an access token and its expiry, with value equality over both fields,
 * either of which may be null.
 */
package com.qq.ac.android.library.manager.login.entity;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class WXEntity {
    /**
     * Gson reads and writes these fields under the JSON keys access_token and expires_in, not
     * under the Java names.
     */
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("expires_in")
    public Long expiresIn;

    public WXEntity() {
    }

    @Override
    public String toString() {
        return "WXEntity(accessToken=" + this.accessToken + ", expiresIn=" + this.expiresIn + ")";
    }

    @Override
    public int hashCode() {
        String token = this.accessToken;
        // Null fields count as 0, so two empty entities hash to 0; otherwise the result is
        // tokenHash * 31 + expiresHash.
        int result = (token != null ? token.hashCode() : 0) * 31;
        Long expires = this.expiresIn;
        return result + (expires != null ? expires.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WXEntity) {
                WXEntity entity = (WXEntity) other;
                // Intrinsics.areEqual treats two nulls as equal, so entities whose fields are both
                // null compare equal.
                if (Intrinsics.areEqual(this.accessToken, entity.accessToken) && Intrinsics.areEqual(this.expiresIn, entity.expiresIn)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
