package com.tencent.ilive.minisdk.builder.toast;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its toast service (outside SDK, not served): it
 * shows each message as an Android toast.
 */
public class ToastServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements ToastInterface {
        private Context context;

        @Override
        public void onCreate(Context context) {
            this.context = context;
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void showToast(String msg, int type) {
            android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showToast(String msg) {
            showToast(msg, 0);
        }

        @Override
        public void showToast(String msg, boolean longShow) {
            android.widget.Toast.makeText(context, msg, longShow ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showToast(int resId) {
            showToast(context.getString(resId), 0);
        }

        @Override
        public void showToast(int resId, int type) {
            showToast(context.getString(resId), type);
        }

        @Override
        public android.widget.Toast makeToast(String msg, int type) {
            return android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT);
        }
    }
}
