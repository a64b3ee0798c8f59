/*
 * Checked exception that stores its text only in a mutable msg field, which both the constructor
 * and the setter reject when null. getMessage() stays null.
 */
package com.qq.ac.android.reader.comic.data;

import kotlin.jvm.internal.Intrinsics;

public final class ComicException extends Exception {
    private String msg;

    public ComicException(String msg) {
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
