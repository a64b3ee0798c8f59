/*
 * Couples a BaseResponse with the int position it belongs to, plus an optional error set later.
 * Equality and hashing use response and position only.
 */
package com.qq.ac.android.homepage.data;

import com.qq.ac.android.bean.httpresponse.BaseResponse;

import java.util.Objects;

public final class ReceiveGiftWrapper {

    public BaseResponse response;

    public int position;

    /**
     * Null until setError is called; two wrappers with different errors still compare equal.
     */
    public Throwable error;

    public final BaseResponse getResponse() {
        return response;
    }

    public final int getPosition() {
        return position;
    }

    public final Throwable getError() {
        return error;
    }

    public final void setError(Throwable error) {
        this.error = error;
    }

    public ReceiveGiftWrapper(BaseResponse response, int position) {
        this.response = response;
        this.position = position;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ReceiveGiftWrapper) {
            return Objects.equals(response, ((ReceiveGiftWrapper) other).response) && position == ((ReceiveGiftWrapper) other).position;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = response != null ? response.hashCode() : 0;
        // Example: a null response and a position of 3 give 0 * 31 + 3 = 3.
        result = result * 31 + position;
        return result;
    }

    @Override
    public String toString() {
        return "ReceiveGiftWrapper(response=" + response + ", position=" + position + ")";
    }
}
