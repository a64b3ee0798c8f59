/*
 * Pairs a loading Status with a TeltaNixResponse of any type, plus an error that is set after
 * construction. Equality and hashing use only status and response, so wrappers with different
 * errors compare equal.
 */
package com.qq.ac.android.homepage.data;

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse;
import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse;
import com.qq.ac.android.jectpack.util.Status;

import java.util.Objects;

public final class HomeTabMsgWrapper {
    public final Status status;

    public final TeltaNixResponse<?> response;

    /**
     * Null unless setError is called, and excluded from equals, hashCode and toString.
     */
    public Throwable error;

    public HomeTabMsgWrapper(Status status, TeltaNixResponse<?> response) {
        this.status = status;
        this.response = response;
    }

    public final Throwable getError() {
        return error;
    }

    public final TeltaNixResponse<?> getResponse() {
        return response;
    }

    public final Status getStatus() {
        return status;
    }

    public final void setError(Throwable error) {
        this.error = error;
    }

    public final void setFlag(boolean flag) {
    }

    /**
     * False for a null response or for any other TeltaNixResponse type. Check this before casting
     * to HomeTabMsgResponse.
     */
    public final boolean isHomeTabResponse() {
        return response instanceof HomeTabMsgResponse;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof HomeTabMsgWrapper) {
            return Objects.equals(status, ((HomeTabMsgWrapper) other).status) && Objects.equals(response, ((HomeTabMsgWrapper) other).response);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Follows the same null-safe pattern as equals: a null status and a null response together
        // hash to 0.
        int result = status != null ? status.hashCode() : 0;
        result = result * 31 + (response != null ? response.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HomeTabMsgWrapper(status=" + status + ", homeTabMsgResponse=" + response + ")";
    }
}
