/*
 * scheduleDownload takes an ExoPlayer DownloadManager listener, the manager, Requirements and a
 * stop reason; its body is empty, so calls have no effect.
 */
package app.download.scheduler;

import com.google.android.exoplayer2.scheduler.Requirements;

public final class DownloadScheduler {
    public static void scheduleDownload(com.google.android.exoplayer2.offline.DownloadManager.Listener listener,
                                         com.google.android.exoplayer2.offline.DownloadManager manager,
                                         Requirements requirements, int stopReason) {}
}
