/*
 * Checked exception that keeps its text in its own mutable msg field, not in the Exception
 * message. Because of that, getMessage() returns null and callers read getMsg().
 */
package com.qq.ac.android.reader.comic.data;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterException extends Exception {
    private String msg;

    public ChapterException(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.msg = msg;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String msg) {
        Intrinsics.checkNotNullParameter(msg, "<set-?>");
        this.msg = msg;
    }
}
