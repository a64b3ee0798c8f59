/*
 * Builds a service that checks overlay permission through the context onCreate stores; a request
 * opens the system overlay settings and runs the action at once, not after the user chooses.
 */
package com.tencent.ilive.minisdk.builder.floatwindowpermission;

import android.content.Context;
import android.provider.Settings;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.floatwindow.FloatWindowPermissionInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its float window permission service (outside SDK, not served): a
 * plain service that answers from the system's overlay permission of the app.
 */
public class FloatWindowPermissionBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements FloatWindowPermissionInterface {
        private Context context;

        @Override
        public void onCreate(Context context) {
            this.context = context;
        }

        @Override
        public boolean hasFWPermission() {
            return context != null && Settings.canDrawOverlays(context);
        }

        @Override
        public void requestPermissionAndDoJump(android.app.Activity activity, Runnable action) {
            android.content.Context from = activity != null ? activity : context;
            android.content.Intent intent = new android.content.Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    android.net.Uri.parse("package:" + from.getPackageName()));
            if (activity == null) {
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
            action.run();
        }

        @Override
        public void requestPermissionAndDoJump(Runnable action) {
            requestPermissionAndDoJump(null, action);
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }
    }
}
