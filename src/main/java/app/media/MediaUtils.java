/*
 * Static media helpers. They format a count of seconds as a clock string, test whether a URL ends
 * in .mp4 or begins with a streaming scheme, and get a file id through TVKUtils. The methods share
 * no state and can be called in any order.
 */
package app.media;

import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;

import java.util.regex.PatternSyntaxException;

public class MediaUtils {

    /**
     * Seconds are split into hours, minutes and seconds by truncating division. For example,
     * 3725.9 gives 1, 2 and 5 and returns 01:02:05, while 125 returns 02:05 because a zero hour
     * part is left out.
     */
    public static String formatDuration(float duration) {
        int hour = (int) (duration / 3600);
        int min = (int) ((duration % 3600) / 60);
        int sec = (int) (duration % 3600 % 60);
        StringBuilder durationBuilder = new StringBuilder();
        String hourString = "";
        String minString = "";
        String secString = "";

        if (hour < 10) {
            hourString = "0" + hour;
        } else {
            hourString = "" + hour;
        }

        if (min < 10) {
            minString = "0" + min;
        } else {
            minString = "" + min;
        }

        if (sec < 10) {
            secString = "0" + sec;
        } else {
            secString = "" + sec;
        }
        if (hour > 0) {
            durationBuilder.append(hourString).append(":").append(minString).append(":").append(secString);
        } else {
            durationBuilder.append(minString).append(":").append(secString);
        }
        return durationBuilder.toString();
    }

    /**
     * 判断是否是mp4的视频地址
     *
     * @param url
     *            视频地址，包含网络地址和本地地址
     * @return boolean true为mp4地址false为不是为mp4地址
     */
    public static boolean isMp4Url(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // matches() must cover the whole string and the match is case-sensitive. So a query string
        // after .mp4, or an upper-case .MP4, makes the result false.
        String reg = ".*\\.mp4$";

        if (url.matches(reg)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHttpUrl(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }

        // Each scheme alternative is optional, and matches() must cover the whole first segment.
        // So the result is true only when the text before the first colon is exactly one of these
        // lower-case schemes or is empty.
        final String HTTP_REGEX = "^((https|http|ftp|rtsp|mms)?)";// 正则表达式：验证URL
        String[] params = null;

        try {
            // Input with no colon leaves the whole string as the first segment, so a bare "http"
            // also counts as an HTTP URL.
            params = source.split(":");
        } catch (PatternSyntaxException e) {
            return false;
        }

        return params[0].matches(HTTP_REGEX);
    }

    public static String getFileIdByUrl(String url) {
        // The id comes entirely from the player SDK's TVKUtils, and this method adds no null or
        // empty check of its own.
        final String result = TVKUtils.generateFileIdByUrl(url);
        return result;
    }

}
