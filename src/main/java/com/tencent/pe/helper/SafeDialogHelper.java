/*
 * A Dialog subclass that sends its cancel, dismiss and show callbacks as Messages to a
 * ListenersHandler, which holds the dialog only through a WeakReference. Listeners ride in each
 * Message's obj, and messages supplied by callers are copied through createFreedomMessage. Each of
 * the three slots can be filled once; filling it again throws IllegalStateException. show() posts
 * the stored show message after super.show(), and dismiss() and show() log and swallow exceptions
 * from the base class.
 */
package com.tencent.pe.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class SafeDialogHelper extends Dialog {

    /**
     * Values of Message.what that ListenersHandler dispatches on.
     */
    private static final int DISMISS = 0;
    private static final int CANCEL = 1;
    private static final int SHOW = 2;

    /**
     * Template for the show callback; show() sends a copy, so the template can be sent again on
     * every show.
     */
    private Message mShowMessage;

    /**
     * Once a flag is true, a second non-null set on that slot throws.
     */
    private boolean mHasCancelMessage = false;
    private boolean mHasDismissMessage = false;
    private boolean mHasShowMessage = false;

    @NonNull
    private final Handler mListenersHandler;

    public SafeDialogHelper(Context context) {
        this(context, 0);
    }

    public SafeDialogHelper(Context context, int theme) {
        super(context, theme);
        mListenersHandler = new ListenersHandler(this);
    }

    private void sendShowMessageBySelf() {
        if (mShowMessage != null) {
            // Message.obtain copies the template; sending the template itself would hand it to the
            // queue and recycle it.
            Message.obtain(mShowMessage).sendToTarget();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the flag first, so even a null msg throws once a cancel message is set. A null msg
     * leaves the flag false.
     */
    @Override
    public void setCancelMessage(@Nullable Message msg) {
        if (mHasCancelMessage) {
            throw new IllegalStateException("Cancel Message is already taken and can not be replaced.");
        }
        Message newMsg = createFreedomMessage(msg);
        super.setCancelMessage(newMsg);
        mHasCancelMessage = (newMsg != null);
    }

    @Override
    public void setDismissMessage(@Nullable Message msg) {
        if (mHasDismissMessage) {
            throw new IllegalStateException("Dismiss Message is already taken and can not be replaced.");
        }
        Message newMsg = createFreedomMessage(msg);
        super.setDismissMessage(newMsg);
        mHasDismissMessage = (newMsg != null);
    }

    /**
     * A non-null listener throws if the slot is taken. A null listener clears the slot and resets
     * the flag, which allows a later set.
     */
    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        if (listener != null) {
            if (mHasCancelMessage) {
                throw new IllegalStateException("OnCancelListener is already taken and can not be replaced.");
            }
            Message cancelMsg = new Message();
            cancelMsg.setTarget(mListenersHandler);
            cancelMsg.what = CANCEL;
            cancelMsg.obj = listener;

            super.setCancelMessage(cancelMsg);
        } else {
            super.setCancelMessage(null);
        }
        mHasCancelMessage = (listener != null);
    }

    /**
     * Same pattern as setOnCancelListener, but for the dismiss slot with the DISMISS code.
     */
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        if (listener != null) {
            if (mHasDismissMessage) {
                throw new IllegalStateException("OnDismissListener is already taken and can not be replaced.");
            }
            Message cancelMsg = new Message();
            cancelMsg.setTarget(mListenersHandler);
            cancelMsg.what = DISMISS;
            cancelMsg.obj = listener;

            super.setDismissMessage(cancelMsg);
        } else {
            super.setDismissMessage(null);
        }
        mHasDismissMessage = (listener != null);
    }

    /**
     * The listener is stored only in mShowMessage, which show() sends.
     */
    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
        if (listener != null) {
            if (mHasShowMessage) {
                throw new IllegalStateException("OnShowListener is already taken and can not be replaced.");
            }
            Message msg = new Message();
            msg.setTarget(mListenersHandler);
            msg.what = SHOW;
            msg.obj = listener;
            mShowMessage = msg;
        } else {
            mShowMessage = null;
        }
        mHasShowMessage = (mShowMessage != null);
        //the show message is sent by show() itself, so the dialog's own one is cleared
        super.setOnShowListener(null);
    }

    /**
     * Not a Dialog override: it fills the same show slot as setOnShowListener and has the same
     * once-only rule.
     */
    public void setShowMessage(@Nullable Message msg) {
        if (mHasShowMessage) {
            throw new IllegalStateException("Show Message is already taken and can not be replaced.");
        }
        mShowMessage = createFreedomMessage(msg);
        mHasShowMessage = (mShowMessage != null);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when super.show() threw, so the show callback can fire for a dialog that
        // failed to appear.
        sendShowMessageBySelf();
    }

    /**
     * Copies what, arg1, arg2, obj, replyTo, the target and a shallow copy of the data Bundle into
     * a new Message. sendingUid is copied only from API 21 on. A message with a Runnable callback
     * is rejected with IllegalArgumentException.
     */
    @Nullable
    private Message createFreedomMessage(@Nullable Message msg) {
        if (msg == null) {
            return null;
        }
        Message wrap = new Message();
        wrap.what = msg.what;
        wrap.arg1 = msg.arg1;
        wrap.arg2 = msg.arg2;
        wrap.obj = msg.obj;
        wrap.replyTo = msg.replyTo;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wrap.sendingUid = msg.sendingUid;
        }

        Bundle data = msg.getData();
        if (data != null) {
            wrap.setData(new Bundle(data));
        }

        Handler h = msg.getTarget();
        wrap.setTarget(h);

        Runnable callback = msg.getCallback();

        if (callback != null) {
            throw new IllegalArgumentException("SafeDialog can not support message which has Callback");
        }

        return wrap;
    }

    /**
     * True when java.vm.version starts with "2", the major version the ART runtime reports; false
     * when the property is absent.
     */
    public static boolean isArtInUse() {
        String versionString = System.getProperty("java.vm.version");
        if (versionString == null) {
            return false;
        }
        return versionString.startsWith("2");
    }

    /**
     * Static, so it holds no implicit reference to an outer dialog. The no-arg super() binds it to
     * the Looper of the thread that builds the dialog. Once the dialog is collected, listeners
     * receive null.
     */
    public static final class ListenersHandler extends Handler {
        private WeakReference<DialogInterface> mDialog;

        public ListenersHandler(Dialog dialog) {
            super();
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Any what value other than the three codes is ignored.
            switch (msg.what) {
                case DISMISS:
                    ((DialogInterface.OnDismissListener) msg.obj).onDismiss(mDialog.get());
                    break;
                case CANCEL:
                    ((DialogInterface.OnCancelListener) msg.obj).onCancel(mDialog.get());
                    break;
                case SHOW:
                    ((DialogInterface.OnShowListener) msg.obj).onShow(mDialog.get());
                    break;
            }
        }
    }
}
