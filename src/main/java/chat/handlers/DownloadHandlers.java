/*
 * Static download entry points for images, video, files, sound and snapshots, each with an empty
 * body.
 */
package chat.handlers;

import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IDownloadProvider;

public final class DownloadHandlers {

    /**
     * None of these methods invokes cb, so a caller waiting on that callback receives neither a
     * value nor an error from here.
     */
    public static void downloadImage(IDownloadProvider provider, String s,
                                     TUIValueCallback cb) {
    }

    public static void downloadVideo(IDownloadProvider provider, String s,
                                     TUIValueCallback cb) {
    }

    public static void downloadFile(IDownloadProvider provider, String s,
                                    TUIValueCallback cb) {
    }

    public static void downloadSound(IDownloadProvider provider, String s,
                                     TUIValueCallback cb) {
    }

    public static void downloadSnapshot(IDownloadProvider provider, String s,
                                        TUIValueCallback cb) {
    }
}
