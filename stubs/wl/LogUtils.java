package wl;

import android.view.View;

import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;

import java.util.Map;

/**
 * Stand-in for the chat UI kit core's extension defaults under the shortened name the app calls
 * (outside code, not served): the default answers of an extension provider (ITUIExtension) that
 * an implementation hands its calls on to: no extension information, no extension view raised.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static Map<String, Object> defaultGetExtensionInfo(ITUIExtension extension, String key, Map<String, Object> param) {
        return null;
    }

    public static boolean defaultRaiseExtension(ITUIExtension extension, String extensionID, View parentView, Map<String, Object> param) {
        return false;
    }
}
