package notch;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowManager;

/**
 * Stand-in for the notch-screen checker library, which no registry serves: called members only.
 * It reads the display cutout that the platform reports for the context's display (API 29 on);
 * a display without one, or an older platform, has no notch. Nothing hides a notch here.
 */
public final class NotchScreenChecker {

    public static final class NotchInfo {
        public boolean hasNotch;
        public boolean notchHidden;
    }

    private NotchScreenChecker() {
    }

    public static NotchInfo getNotchInfo(Context context) {
        NotchInfo info = new NotchInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm == null ? null : wm.getDefaultDisplay();
            DisplayCutout cutout = display == null ? null : display.getCutout();
            info.hasNotch = cutout != null && !cutout.getBoundingRects().isEmpty();
        }
        return info;
    }
}
