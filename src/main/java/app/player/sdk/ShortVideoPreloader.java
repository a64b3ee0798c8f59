/*
 * Keeps one preloader per integer key in a static map; each preloader owns a PreloadHelper and
 * records up to five preloads in insertion order. A request is refused below Android 8.0. It is
 * also refused when five entries exist and less than 150 ms has passed since the last recorded
 * success. Otherwise the oldest entries are stopped until fewer than five remain, and the new
 * preload is recorded when its success callback runs.
 */
package app.player.sdk;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;

import com.qq.ac.lib.player.controller.view.PreloadHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.log.LogsManager;
import app.media.PlayerLog;

public class ShortVideoPreloader {
    /**
     * The constructor adds each new instance here, so getInstance returns the same object for the
     * same key.
     */
    private static final HashMap<Integer, ShortVideoPreloader> preloaders = new HashMap<>();
    /**
     * Insertion order makes the first entry the oldest; each entry maps a vid or URL to the id
     * from PreloadHelper. The map also serves as the lock for the preload and stop paths.
     */
    private final Map<String, Integer> preloadedVideos = new LinkedHashMap<String, Integer>();
    private PreloadHelper player;
    /**
     * Elapsed-realtime milliseconds of the last successful preload; null until the first success.
     */
    private Long lastPreloadTime;

    public static ShortVideoPreloader getInstance(int hashCode) {
        ShortVideoPreloader instance = preloaders.get(hashCode);
        if (instance == null)
            instance = new ShortVideoPreloader(hashCode);

        return instance;
    }

    private ShortVideoPreloader(int hashCode) {
        player = new PreloadHelper(hashCode, 5);
        preloaders.put(hashCode, this);
    }

    /**
     * Example: with five entries and the last success at 1000 ms, a request at 1100 ms is refused
     * and one at 1150 ms passes. With fewer than five entries, the time is not checked.
     */
    private boolean canPreload(Long currentTime) {
        return preloadedVideos.size() != 5
                || currentTime - lastPreloadTime >= 150;
    }

    /**
     * Stops the oldest entry and repeats until fewer than five remain, since stopPreload removes
     * that entry from the map. It runs under the lock, and stopPreload takes the same monitor
     * again, which Java permits.
     */
    private void evictOldest() {
        if (preloadedVideos.size() < 5) return;

        Set<Map.Entry<String, Integer>> entries = preloadedVideos.entrySet();
        Iterator<Map.Entry<String, Integer>> iterator = entries.iterator();
        Map.Entry<String, Integer> oldest = iterator.next();

        stopPreload(oldest.getKey());

        evictOldest();
    }

    private boolean isApiSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Putting a vid already present keeps its place in the order but stores the new id and
     * refreshes the time.
     */
    private void onPreloadVideoSuccess(String vid, Long currentTime, int preloadId) {
        LogsManager.debug("ShortVideoPlayer", "preloadVideo success vid =" + vid);
        preloadedVideos.put(vid, preloadId);
        lastPreloadTime = currentTime;
    }

    private void onPreloadUrlSuccess(String url, Long currentTime, int preloadId) {
        LogsManager.debug("ShortVideoPlayer", "preloadVideo success url =" + url);
        preloadedVideos.put(url, preloadId);
        lastPreloadTime = currentTime;
    }

    public void preloadVideo(Activity activity, String vid, String referer) {
        synchronized (preloadedVideos) {
            // 只支持android 8.0以上
            Long currentTime = SystemClock.elapsedRealtime();

            if (!isApiSupported() || !canPreload(currentTime)) {
                return;
            }

            evictOldest();
            // The entry appears only when PreloadHelper reports success, so a request still in
            // flight does not count toward the five.
            player.requestPreload(activity, vid, referer, preloadId -> onPreloadVideoSuccess(vid, currentTime, preloadId));
        }
    }

    public void preloadUrl(Activity activity, String url, String referer) {
        synchronized (preloadedVideos) {
            Long currentTime = SystemClock.elapsedRealtime();
            if (!isApiSupported()
                    || !canPreload(currentTime)) {
                return;
            }

            evictOldest();
            player.preloadUrl(activity, url, referer, preloadId -> onPreloadUrlSuccess(url, currentTime, preloadId));
        }
    }

    public void stopPreload(String vid) {
        synchronized (preloadedVideos) {
            PlayerLog.debug("ShortVideoPlayer", "触发 stopPreload  vid =" + vid);
            if (preloadedVideos.containsKey(vid)) {
                // Only recorded entries are stopped; an unknown key is just logged.
                int preloadId = preloadedVideos.remove(vid);
                player.stopPreload(preloadId);
            }
        }
    }

    public void release() {

    }
}
