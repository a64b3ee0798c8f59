/*
 * Finds, when the hook starts, the components being launched from the messages already pending on
 * the main thread, and records their class names as startup components. startMonitor reads the
 * integer transaction message code from the main-thread handler class by reflection.
 * handleStartupMessage then walks the pending message chain through the given next field. For each
 * message with that code it takes the first callback's intent and saves the component's class
 * name. Binder transactions are ignored by this monitor.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common;

import android.content.Intent;
import android.os.Message;
import android.os.Parcel;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.monitor.ProcessDataMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ActivityMonitor extends Monitor {
    private static final String TAG = "ActivityMonitor";
    private static volatile ActivityMonitor instance;

    /**
     * ActivityThread$H中EXECUTE_TRANSACTION消息的what值
     */
    private static int executeTransactionMsg = -1;

    private ActivityMonitor() {
    }

    public static ActivityMonitor get() {
        if (instance == null) {
            synchronized (ActivityMonitor.class) {
                if (instance == null) {
                    instance = new ActivityMonitor();
                }
            }
        }
        return instance;
    }

    private boolean initHMessageField(final Class activityThreadHClass) {
        Field[] hFields = activityThreadHClass.getDeclaredFields();
        if (hFields == null || hFields.length <= 0) {
            return false;
        }
        for (Field field : hFields) {
            if ("EXECUTE_TRANSACTION".equals(field.getName())) {
                executeTransactionMsg = ReflectionUtils.getFieldIntSafe(activityThreadHClass, field);
            }
        }
        if (executeTransactionMsg == -1) {
            SGLogger.e(TAG, "ActivityThread$H get msg what fail.");
            return false;
        }
        return true;
    }

    private void parseIntentInMessage(Message message) {
        // A message is skipped without logging when it has no payload, no callbacks, no intent or
        // no component; only the component class name is kept.
        if (message == null || message.obj == null) {
            return;
        }
        ArrayList activityCallbacks = (ArrayList) ReflectionUtils.getField(message.obj, "mActivityCallbacks");
        if (activityCallbacks ==null || activityCallbacks.isEmpty()) {
            return;
        }
        // Only the first callback item is inspected; its mIntent field is taken as the intent
        // being launched.
        Object launchActivityItem = activityCallbacks.get(0);
        if (launchActivityItem == null) {
            return;
        }
        Intent intent = (Intent) ReflectionUtils.getField(launchActivityItem, "mIntent");
        if (intent == null || intent.getComponent() == null) {
            return;
        }
        ProcessDataMonitor.get().saveStartupComponent(intent.getComponent().getClassName());
    }

    @Override
    void handleStartupMessage(Message message, Field nextField) {
        try {
            Message msg = message;
            // Follows the linked queue through the reflective next field until null, so each
            // pending message is visited once; a reflection failure stops the rest of the walk and
            // is logged.
            while (msg != null) {
                int msgWhat = msg.what;
                if (msgWhat == executeTransactionMsg) {
                    parseIntentInMessage(msg);
                }
                msg = (Message) nextField.get(msg);
            }
        } catch (Exception e) {
            SGLogger.e(TAG, e);
        }
    }

    @Override
    boolean startMonitor(Class applicationThreadClass, Class activityThreadHClass) {
        // Does not call the superclass, so the descriptor field inherited from Monitor stays null
        // for this monitor.
        return initHMessageField(activityThreadHClass);
    }

    @Override
    void execTransact(int code, Parcel data) {
    }
}
