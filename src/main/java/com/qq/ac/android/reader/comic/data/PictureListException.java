/*
 * Checked exception whose message is held only in its own msg field. The constructor and setter
 * throw on null, and nothing is passed to Exception's constructor.
 */
package com.qq.ac.android.reader.comic.data;

import kotlin.jvm.internal.Intrinsics;

public final class PictureListException extends Exception {
    private String msg;

    public PictureListException(String msg) {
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
