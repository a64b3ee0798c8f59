/*
 * Callbacks through which capture streams report byte counts on completion or failure; only output
 * completion also carries the body.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

public interface IStreamCompleteListener {
    //onOutputStreamComplete时存在body
    void onInputStreamComplete(long count);

    void onOutputStreamComplete(long count, byte[] body);

    void onInputStreamError(long count);

    void onOutputStreamError(long count);
}
