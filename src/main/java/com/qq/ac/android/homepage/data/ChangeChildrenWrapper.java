/*
 * Immutable carrier pairing a Status with two DynamicViewData values, info and data, plus a
 * position that callers set later through setPosition. Equality, hashing and toString cover
 * status, info and data only.
 */
package com.qq.ac.android.homepage.data;

import com.qq.ac.android.jectpack.util.Status;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.util.Objects;

/**
 * 这个类用于触发item中子元素的变化
 */
public final class ChangeChildrenWrapper {

    public final Status status;

    public final DynamicViewData info;

    public final DynamicViewData data;

    /**
     * Null until setPosition is called, and left out of equals and hashCode, so two wrappers that
     * differ only here compare equal.
     */
    public Integer position;

    public ChangeChildrenWrapper(Status status, DynamicViewData info, DynamicViewData data) {
        this.status = status;
        this.info = info;
        this.data = data;
    }

    public final DynamicViewData getData() {
        return data;
    }

    public final Integer getPosition() {
        return position;
    }

    public final DynamicViewData getInfo() {
        return info;
    }

    public final Status getStatus() {
        return status;
    }

    public final void setPosition(Integer position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ChangeChildrenWrapper) {
            // Objects.equals treats two nulls as equal, so wrappers whose status, info and data
            // are all null match each other.
            return Objects.equals(status, ((ChangeChildrenWrapper) other).status) && Objects.equals(info, ((ChangeChildrenWrapper) other).info) &&
                Objects.equals(this.data, ((ChangeChildrenWrapper) other).data);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null field adds 0, and each step multiplies the running total by 31, so a wrapper with
        // all three fields null hashes to 0.
        int result = status != null ? status.hashCode() : 0;
        result = result * 31 + (info != null ? info.hashCode() : 0);
        result = result * 31 + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ChangeChildrenWrapper(status=" + status + ", info=" + info + ", data=" + data + ")";
    }
}
