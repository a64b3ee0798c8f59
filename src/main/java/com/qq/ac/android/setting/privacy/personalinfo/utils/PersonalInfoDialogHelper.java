/*
 * Builds and shows three dialogs for the personal-information download flow: one to confirm the
 * email address, one for a successful request, and one saying an earlier request is still valid.
 * The success and reapply dialogs pass a deadline in epoch seconds through formatDate and print it
 * as year-month-day. Each show method creates a fresh CommonDialog on the given Activity and shows
 * it at once, and the helper keeps no state, so its single instance can be shared.
 */
package com.qq.ac.android.setting.privacy.personalinfo.utils;

import android.app.Activity;

import com.qq.ac.android.view.fragment.dialog.CommonDialog;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PersonalInfoDialogHelper {
    public static final PersonalInfoDialogHelper instance = new PersonalInfoDialogHelper();

    private PersonalInfoDialogHelper() {
    }

    // Bit 4 of the mask means the listener was left out and defaults to null.
    public static void showReapplyDialogWithDefaults(PersonalInfoDialogHelper helper, Activity activity, long deadline, Function0 listener, int mask, Object unused) {
        Function0 actualListener;
        // Other mask bits are ignored; when bit 4 is clear, the caller's listener is passed
        // through unchanged, even if it is null.
        if ((mask & 4) != 0) {
            actualListener = null;
        } else {
            actualListener = listener;
        }
        helper.showReapplyDialog(activity, deadline, actualListener);
    }

    // The timestamp is given in seconds.
    public final String formatDate(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        // Multiplying by 1000 turns seconds into milliseconds. The Calendar uses the device's
        // default time zone, so the printed day can differ between devices.
        calendar.setTimeInMillis(timestamp * 1000);
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        // Calendar months start at 0, hence the +1. A single-digit month or day gets a leading
        // zero, so month 3 prints as "03" while day 15 stays "15".
        Object monthText = month >= 10 ? Integer.valueOf(month) : "0" + month;
        int day = calendar.get(5);
        Object dayText = day >= 10 ? Integer.valueOf(day) : "0" + day;
        return year + "-" + monthText + "-" + dayText;
    }

    public final void showReapplyDialog(Activity activity, long deadline, final Function0<Unit> listener) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("你的个人信息已打包发至\n指定邮箱有效期至「" + formatDate(deadline) + "」\n有效期内不可重复申请");
        commonDialog.setPositiveButton("我知道了", new CommonDialog.OnPositiveBtnClickListener() {
            @Override
            public void onClick() {
                Function0<Unit> callback = listener;
                // A null listener is allowed here; the button click then runs no callback.
                if (callback != null) {
                    callback.invoke();
                }
            }
        });
        commonDialog.show();
    }

    public final void showReconfirmDialog(Activity activity, String email, final Function0<Unit> positiveListener) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("确认邮箱地址");
        commonDialog.setMessage("文件将发送至：" + email + "，涉及到个人隐私信息，请确认邮箱是否正确，提交后不可更改");
        commonDialog.setPositiveButton("确认发送", new CommonDialog.OnPositiveBtnClickListener() {
            @Override
            public void onClick() {
                // The listener is called without a null check, so callers must pass a non-null
                // one.
                positiveListener.invoke();
            }
        });
        commonDialog.setNegativeButton("返回编辑", null);
        commonDialog.show();
    }

    public final void showSuccessDialog(Activity activity, long deadline, final Function0<Unit> positiveListener) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("申请下载成功");
        commonDialog.setMessage("你的个人信息已打包发至指定邮箱\n有效期至" + formatDate(deadline) + "有效期内不可重复申请");
        commonDialog.setPositiveButton("我知道了", new CommonDialog.OnPositiveBtnClickListener() {
            @Override
            public void onClick() {
                positiveListener.invoke();
            }
        });
        commonDialog.show();
    }
}
