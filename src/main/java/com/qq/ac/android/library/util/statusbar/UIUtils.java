/*
 * Looks up a resource identifier by name and type, searching only the application's own package.
 */
package com.qq.ac.android.library.util.statusbar;

import android.content.Context;

public class UIUtils {


    public static int getResourceId(Context context, String name, String defType) {
        return context.getResources().getIdentifier(name, defType, context.getApplicationContext().getPackageName());

    }
}
