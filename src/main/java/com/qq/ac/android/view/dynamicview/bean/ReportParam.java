/*
 * Serializable value holder for one report type string. equals, hashCode and toString all derive
 * from that single field, so two params with the same type, including both null, are equal.
 */
package com.qq.ac.android.view.dynamicview.bean;

import kotlin.jvm.internal.Intrinsics;

public final class ReportParam implements java.io.Serializable {
    /**
     * 上报类型
     */
    public String type;

    public ReportParam(String type) {
        this.type = type;
    }

    public ReportParam() {
        this(null);
    }

    public final String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ReportParam) {
                ReportParam param = (ReportParam) o;
                // Intrinsics.areEqual is null-tolerant, so two params whose type is null compare
                // equal.
                if (Intrinsics.areEqual(type, param.type)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null type hashes to 0, which keeps hashCode consistent with equals for null types.
        return type != null ? type.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ReportParam(type=" + type + ")";
    }
}
