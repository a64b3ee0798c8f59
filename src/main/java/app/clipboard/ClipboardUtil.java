/*
 * Reads and clears the system clipboard through the ClipboardMonitor wrapper, and caches the first
 * read so later calls return the stored text without touching the clipboard again. Static flags
 * record whether the cache is filled and whether the clipboard was already cleared. resetCache
 * drops both, so the next getClipboardText reads afresh and the next clearClipboard clears again.
 * When AppPreferences.isSwitchReadClipboard() returns true, reading is skipped and an empty string
 * comes back.
 */
package app.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.log.LogsManager;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.LogUtil;
import com.tencent.qmethod.pandoraex.monitor.ClipboardMonitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClipboardUtil {
    /**
     * All state is static, so every caller of this instance shares one cache and one cleared flag.
     */
    @NotNull
    public static final ClipboardUtil INSTANCE = new ClipboardUtil();

    private static boolean cacheValid;
    /**
     * Makes clearClipboard act once until resetCache sets this back to false.
     */
    private static boolean cleared;
    @Nullable
    private static String cachedText;

    private ClipboardUtil() {
    }

    public final void clearClipboard() {
        if (cleared) {
            return;
        }
        Object clipboardObj = FrameworkApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardManager clipboardManager = clipboardObj instanceof ClipboardManager ? (ClipboardManager) clipboardObj : null;
        LogUtil.info("ClipboardUtil", "clearClipboardMsg");
        try {
            if (clipboardManager != null) {
                ClipboardMonitor.setText(clipboardManager, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cleared = true;
    }

    /**
     * Can return null: after resetCache, an empty clipboard or a clip with no items leaves
     * cachedText null, and that null is then served as the cached answer.
     */
    @Nullable
    public final String getClipboardText() {
        boolean disabled = AppPreferences.isSwitchReadClipboard();
        String text = "";
        if (disabled) {
            LogsManager.debug("ClipboardUtil", "getClipboardMsg: disabled by switch, skip");
            return "";
        }
        Object clipboardObj = FrameworkApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardManager clipboardManager = clipboardObj instanceof ClipboardManager ? (ClipboardManager) clipboardObj : null;
        // The cache is not marked valid on this path, so a later call with a manager available
        // still reads the clipboard.
        if (clipboardManager == null) {
            LogsManager.warn("ClipboardUtil", "getClipboardMsg: ClipboardManager is null, skip cache");
            return cachedText;
        }
        if (cacheValid) {
            LogsManager.debug("ClipboardUtil", "getClipboardMsg: return cache");
            return cachedText;
        }
        boolean hasPrimaryClip = ClipboardMonitor.hasPrimaryClip(clipboardManager);
        LogsManager.debug("ClipboardUtil", "getClipboardMsg: hasPrimaryClip=" + hasPrimaryClip);
        if (hasPrimaryClip) {
            ClipData primaryClip = ClipboardMonitor.getPrimaryClip(clipboardManager);
            LogsManager.debug("ClipboardUtil", "getClipboardMsg: clipData=" + (primaryClip != null) + ", itemCount="
                    + (primaryClip != null ? Integer.valueOf(primaryClip.getItemCount()) : null));
            // Only the first item's text is used, and an item without text stores the empty
            // string. A clip with zero items leaves cachedText at its previous value.
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                ClipData.Item item = primaryClip.getItemAt(0);
                if (item != null) {
                    CharSequence itemText = item.getText();
                    if (itemText != null) {
                        text = itemText.toString();
                    }
                }
                cachedText = text;
                LogsManager.debug("ClipboardUtil", "getClipboardMsg: textLength=" + text.length());
            }
        }
        // The clipboard is read only once until the cache is reset.
        cacheValid = true;
        return cachedText;
    }


    /**
     * Clears all three statics, so both the read cache and the one-time clear become active again.
     */
    public final void resetCache() {
        cacheValid = false;
        cachedText = null;
        cleared = false;
    }
}
