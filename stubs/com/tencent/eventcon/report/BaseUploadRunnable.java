package com.tencent.eventcon.report;

/**
 * Stand-in for the event-collection SDK's upload task base (outside SDK, not served): a task that
 * uploads once when run and tells from the server's answer whether the upload succeeded.
 */
public abstract class BaseUploadRunnable implements Runnable {
    public abstract boolean isSucceeded(String response);
}
