/*
 * A singleton that classifies error codes. isNetErrorCode returns true for the six codes -5001
 * through -5006 and false for every other value, including 0.
 */
package app.net5;

import org.jetbrains.annotations.NotNull;

public final class NetErrorCodes {
    @NotNull
    public static final NetErrorCodes INSTANCE = new NetErrorCodes();

    private NetErrorCodes() {
    }

    /* 是否为请求网络的错误码 */
    public final boolean isNetErrorCode(int errorCode) {
        switch (errorCode) {
            case -5001:
            case -5002:
            case -5003:
            case -5004:
            case -5005:
            case -5006:
                return true;
            default:
                return false;
        }
    }

}
