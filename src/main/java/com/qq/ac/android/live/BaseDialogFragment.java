/*
 * Base dialog fragment that shows itself through a support FragmentManager and keeps exceptions
 * from dismissal away from callers. showFromContext accepts only a FragmentActivity and hands its
 * manager to showFragment. showFragment adds the fragment under getFragmentTag(), or under the
 * simple class name when that is empty, then commits allowing state loss and runs the transaction
 * at once. dismiss, dismissAllowingStateLoss and onDismiss catch and log framework exceptions, and
 * onDismiss and onCancel then pass the dialog on to the public listeners when they are set. The
 * lifecycle overrides only log the tag before calling through.
 */
package com.qq.ac.android.live;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {
    private static final String TAG = "BaseDialogFragment";

    public OnDismissListener dismissListener = null;
    public OnCancelListener cancelListener = null;

    //@param context need is Activity,if not return false
    public boolean showFromContext(Context context) {
        boolean res = false;
        if (context instanceof FragmentActivity) {
            res = showFragment(((FragmentActivity) context).getSupportFragmentManager());
        } else {
            Log.e(TAG, "is not activity context");
        }

        return res;
    }

    /**
     * Returns true only when add, commit and executePendingTransactions all finish without
     * throwing; any exception is printed and false is returned.
     */
    public final boolean showFragment(FragmentManager fm) {
        boolean res = false;
        String tag = getFragmentTag();
        // With the default null tag, a subclass named GiftDialog is added under the tag
        // "GiftDialog".
        if (TextUtils.isEmpty(tag)) {
            tag = getClass().getSimpleName();
        }

        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
            // Forces the commit to run synchronously, so the fragment is added before this method
            // returns rather than on a later main-loop pass.
            fm.executePendingTransactions();
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * Hook for subclasses; returning null or an empty string makes showFragment fall back to the
     * simple class name.
     */
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void dismiss() {
        // Any exception thrown by the framework dismissal is logged here instead of reaching the
        // caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            Log.e(TAG, e.toString());

        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Same guard as dismiss: exceptions are logged rather than thrown.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            Log.e(TAG, e.toString());

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, getTag() + " onActivityCreated...");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        Log.d(TAG, getTag() + " onAttach...");
        super.onAttach(activity);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The listener runs after the framework's own cancel handling has finished.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, getTag() + " onCreate...");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, getTag() + " onDestroy...");
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // The dismiss listener is still notified when super.onDismiss threw, because that
        // exception is caught above.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, getTag() + " onPause...");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(TAG, getTag() + " onResume...");
        super.onResume();
    }

    @Override
    public void onStart() {
        Log.d(TAG, getTag() + " onStart...");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d(TAG, getTag() + " onStop...");
        super.onStop();
    }

    /**
     * Replaces any earlier listener; passing null turns off forwarding in onDismiss.
     */
    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    public interface OnCancelListener {
        void onCancel(DialogInterface dialog);
    }
}
