/*
 * Carries a pending request's message code, request id, auth flag and Bundle arguments. equals and
 * hashCode depend on reqId alone, so two parameters with the same id count as duplicates in a set
 * or map, whatever their other fields hold.
 */
package com.youzan.mobile.zanim.internal;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/**
 * 待执行请求的参数
 */
public final class PendingParameter {

    public final int what;

    public final String reqId;

    public final boolean needAuth;

    public final Bundle args;

    public PendingParameter(int what, String reqId, boolean needAuth, Bundle args) {
        // Rejects a null reqId, so equals never compares two null ids.
        Intrinsics.checkNotNullParameter(reqId, "reqId");
        this.what = what;
        this.reqId = reqId;
        this.needAuth = needAuth;
        this.args = args;
    }

    public final Bundle getArgs() {
        return args;
    }

    public final boolean getNeedAuth() {
        return needAuth;
    }

    public final String getReqId() {
        return reqId;
    }

    public final int getWhat() {
        return what;
    }

    // Equality is decided by reqId only
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PendingParameter)) {
            // Any other type becomes null here, and comparing null with the non-null reqId yields
            // false.
            obj = null;
        }
        final PendingParameter asSafe = (PendingParameter) obj;
        return Intrinsics.areEqual(asSafe != null ? (Object) asSafe.reqId : null, this.reqId);
    }

    @Override
    public int hashCode() {
        final String reqId = this.reqId;
        // Example: any what and args give reqId.hashCode(), matching equals.
        int hashCode = (reqId != null ? reqId.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return "PendingParameter(what=" + this.what + ", reqId=" + this.reqId + ", needAuth=" + this.needAuth + ", args=" + this.args + ")";
    }
}
