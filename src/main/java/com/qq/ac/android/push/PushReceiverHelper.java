/*
 * Turns a push intent into an in-app jump. The jump content is a JSON string taken from the action
 * query parameter of the intent's data URI, or from the action string extra when that parameter is
 * empty. startPushJump parses the name and params of that JSON into a ViewAction and hands it to
 * PubJumpType. Missing content or any parse failure opens MainActivity instead.
 */
package com.qq.ac.android.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.main.MainActivity;
import com.qq.ac.android.utils.GsonProvider;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import app.dialog2.JumpHelper;

import app.log.LogsManager;

import org.json.JSONObject;

public class PushReceiverHelper {
    /**
     * Any exception is printed and swallowed, and the method then returns the empty string it
     * started with.
     */
    private static String getJumpContent(Intent intent) {
        String jumpContent = "";
        try {
            jumpContent = parseSchemeAction(intent);
            // isEmpty covers both null and "", so a URI without an action parameter falls back to
            // the extra.
            if (TextUtils.isEmpty(jumpContent)) {
                jumpContent = getActionExtra(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jumpContent;
    }

    public static void onNotifyMessageJump(Activity activity, Intent xgIntent) {
        if (activity == null || xgIntent == null) {
            LogsManager.error("PushReceiverHelper", "onNotifyMessageJump " + (activity == null ? " activity is null" : " ") + (xgIntent == null ? " intent is null" : " "));
            return;
        }
        // A null activity or intent was already logged and returned above, so both are non-null
        // here.
        String jumpContent = getJumpContent(xgIntent);
        if (!TextUtils.isEmpty(jumpContent)) {
            startPushJump(activity, jumpContent);
        } else {
            // Without jump content, the user still lands on the main screen rather than staying in
            // the push activity.
            JumpHelper.startActivityOfClass(activity, MainActivity.class);
            LogsManager.error("PushReceiverHelper", "onNotifyMessageJump to MainActivity, error jumpContent is null " + xgIntent);
        }
    }

    private static String getActionExtra(Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra("action");
    }

    private static String parseSchemeAction(Intent intent) {
        if (intent == null) {
            return null;
        }
        String actionUrl = "";
        Uri uri = intent.getData();
        if (uri != null) {
            LogUtil.debug("PushReceiverHelper", "parseJumpContentByScheme url = " + uri.toString());
            // The parameter value is passed through Uri.decode again below before it is returned.
            actionUrl = uri.getQueryParameter("action");
        }

        return Uri.decode(actionUrl);
    }

    private static void startPushJump(Activity activity, String jumpContent) {
        if (activity == null || TextUtils.isEmpty(jumpContent)) {
            LogsManager.debug("PushReceiverHelper", "error activity is null");
            return;
        }
        try {
            // Expects a JSON object with keys "name" and "params". getString also turns a nested
            // object into its JSON text, so params may be given either as an object or as a
            // string.
            JSONObject obj = new JSONObject(jumpContent);
            String type = obj.getString("name");
            ActionParams params = GsonProvider.fromJson(obj.getString("params"), ActionParams.class);
            ViewAction viewAction = new ViewAction(type, params, "");
            PubJumpType.INSTANCE.startToJump(activity, viewAction, "", "");
            LogsManager.debug("PushReceiverHelper", "pushStartToJump startToJump" + obj);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, such as a missing key, invalid JSON or a failed Gson parse, falls
            // back to MainActivity.
            JumpHelper.startActivityOfClass(activity, MainActivity.class);
            LogsManager.error("PushReceiverHelper", "pushStartToJump crase" + e.getMessage());
        }
    }
}
