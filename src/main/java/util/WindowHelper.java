/*
 * Lazily created singleton that keeps the Context passed when it is first created.
 */
package util;

import android.content.Context;
import android.view.WindowManager;

import com.tencent.mobileqq.pandora.Pandora;

public class WindowHelper {
    private static WindowHelper instance = null;
    private Context context;

    private WindowHelper(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) Pandora.getSystemService(context, Context.WINDOW_SERVICE);
    }

    public static WindowHelper getInstance(Context context) {
        // Only the first call creates the instance; later calls return it and ignore their context
        // argument.
        if (null == instance) {
            instance = new WindowHelper(context);
        }
        return instance;
    }

}
