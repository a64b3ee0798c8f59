package com.qq.ac.android.reader.comic.pay;

import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.EvroVikInfo;
import com.qq.ac.android.reader.comic.pay.data.PayType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 购买、阅读、解锁的实体
 * EvroVikInfo 展示购买、阅读、解锁层的数据
 */
public final class ComicEvroVikWrapper {

    public final DetailId detailId;

    public final PayType payType;

    public final EvroVikInfo evroVikInfo;

    /**
     * detailId must be non-null. payType and evroVikInfo may be null.
     */
    public ComicEvroVikWrapper(DetailId detailId, PayType payType, EvroVikInfo evroVikInfo) {
        Intrinsics.checkNotNullParameter(detailId, "detailId");
        this.detailId = detailId;
        this.payType = payType;
        this.evroVikInfo = evroVikInfo;
    }

    // Applies the default payType when bit 2 of the mask is set
    public ComicEvroVikWrapper(DetailId detailId, PayType payType, EvroVikInfo evroVikInfo, int defaultMask, DefaultConstructorMarker marker) {
        this(detailId, (defaultMask & 2) != 0 ? null : payType, evroVikInfo);
    }

    public final EvroVikInfo getEvroVikInfo() {
        return evroVikInfo;
    }

    /**
     * Equality uses only detailId and payType. Two wrappers that differ only in evroVikInfo
     * compare equal.
     */
    public boolean equals(Object other) {
        return (other instanceof ComicEvroVikWrapper) &&
                Intrinsics.areEqual(detailId, ((ComicEvroVikWrapper) other).detailId) &&
                payType == ((ComicEvroVikWrapper) other).payType;
    }

    public int hashCode() {
        int result = detailId.hashCode();
        // A null payType hashes as 0. hashCode leaves out evroVikInfo, matching equals.
        result = 31 * result + (payType != null ? payType.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "ComicEvroVikWrapper(detailId=" + this.detailId + ", payType=" + this.payType + ", evroVikInfo=" + this.evroVikInfo + ')';
    }
}
