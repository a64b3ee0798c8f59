package cutout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsets;

/**
 * Tells whether the screen has a display cutout (notch) and whether the system setting hides it.
 */
public final class CutoutHelper {

    public static final class CutoutInfo {
        public boolean hasCutout;
        public boolean isCutoutHidden;
    }

    private CutoutHelper() {
    }

    /**
     * The cutout is read from the window insets of the activity behind the context (API 28 and
     * above, once the window is attached); the hiding settings are the system's
     * "display_notch_status" and "force_black".
     */
    public static CutoutInfo getCutoutInfo(Context context) {
        CutoutInfo info = new CutoutInfo();
        Activity activity = findActivity(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity != null && activity.getWindow() != null) {
            View decor = activity.getWindow().getDecorView();
            WindowInsets insets = decor.getRootWindowInsets();
            info.hasCutout = insets != null && insets.getDisplayCutout() != null;
        }
        if (context != null) {
            info.isCutoutHidden = Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0) != 0
                    || Settings.Global.getInt(context.getContentResolver(), "force_black", 0) != 0;
        }
        return info;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
