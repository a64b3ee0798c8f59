/*
 * Callback that receives the bytes read so far, the total content length and a completion flag.
 */
package com.qq.ac.android.view.progressglide;

interface ProgressListener {

    void update(long bytesRead, long contentLength, boolean done);

}
