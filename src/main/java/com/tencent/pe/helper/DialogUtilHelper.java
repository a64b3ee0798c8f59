/*
 * Builds a two-button `DialogHelper` on the simple dialog layout and fills in the title, button
 * texts and listeners. An empty title sends the message to the title-less text view; any other
 * title sends it to the titled one. The caller must still show the returned dialog.
 */
package com.tencent.pe.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.falco.base.opensdk.R;

public class DialogUtilHelper {

    private static final String TAG = "DiaLog";

    public static DialogHelper createDialog(Context aContext, String aTitle, String aMsg, String aLeftBtnText,
                                            String aRightBtnText, DialogHelper.OnDialogBtnClickListener aLeftListener, DialogHelper.OnDialogBtnClickListener aRightListener) {

        Log.i(TAG, "createDialog");

        DialogHelper aDialog = createDialogInternal(aContext);
        // `setCancelable(false)` means a back press or an outside touch cannot close the dialog;
        // only the buttons can.
        aDialog.setTitle(aTitle).setLeftBtn(aLeftBtnText, aLeftListener).setRightBtn(aRightBtnText, aRightListener).setCancelable(false);

        if (TextUtils.isEmpty(aTitle)) {
            aDialog.setMsgWithoutTitle(aMsg);
        } else {
            aDialog.setMsg(aMsg);
        }

        return aDialog;
    }

    private static DialogHelper createDialogInternal(Context aContext) {
        Log.i(TAG, "createDialogInternal");

        DialogHelper aDialog = DialogHelper.newInstance(aContext, R.layout.dialog_simple_layout);

        return aDialog;
    }

}
