/*
 * Holds the outcome of one HTTP attempt. A result with code 0 and an exception set means the
 * attempt failed before a status was read. toString formats every field for the debug log.
 */
package app.net3;

import java.util.Locale;

public final class HttpResult {

    /**
     * HttpStatus
     */
    public int code;

    /**
     * 返回内容
     */
    public String body;

    /**
     * 重定向地址
     */
    public String location;

    /**
     * 错误信息
     */
    public String errorMessage;

    /**
     * 异常
     */
    public Exception exception;

    @Override
    public final String toString() {
        return String.format(Locale.getDefault(), "code:%d\nresult:%s\nlocation:%s\nerrorMsg:%s\nexception:%s",
                code, body, location, errorMessage, exception == null ? "" : exception.getMessage());
    }
}
