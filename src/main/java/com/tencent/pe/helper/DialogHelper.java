/*
 * Builds a two-button dialog as a `DialogFragment`. `init` inflates the given layout, finds the
 * title, the two message views and the left and right buttons, and hides every text view. It wires
 * each button to call its stored listener with the current Dialog and then dismiss while
 * `autoDismiss` is set. The chainable setters write into those inflated views, so they must follow
 * `init`, which `newInstance` runs at once. `onCreateView` returns the pre-built view, or inflates
 * again from the layout id kept by `onSaveInstanceState` when the fragment is rebuilt without one.
 * The `dismiss` and `show` overrides print any exception instead of throwing it.
 */
package com.tencent.pe.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.falco.base.opensdk.R;

/**
 * 双按钮dialog
 *
 */
public class DialogHelper extends DialogFragment {

    /**
     * Shared by every instance; each `init` sets its text size from the dialog content dimension
     * so `setMsg` can measure message width.
     */
    public static Paint sContentPaint = new Paint();

    /**
     * Content width in pixels, also reset by each `init`; `setMsg` compares the measured text
     * width against it.
     */
    public static int sContentWidth;

    public enum DialogBtn {
        LEFT, RIGHT
    }

    public interface OnDialogBtnClickListener {
        void onClick(Dialog dialog, DialogBtn btn);
    }

    /**
     * Nothing in this class sets it to false, so both buttons always dismiss after their listener
     * has run.
     */
    private boolean autoDismiss = true;

    private TextView mTitleTextView;

    private TextView mMsgTextView;

    private TextView mMsgWithoutTitleTextView;

    private Button mLeftBtn;

    private Button mRightBtn;

    private OnDialogBtnClickListener mLeftClickListener;

    private OnDialogBtnClickListener mRightClickListener;

    /**
     * Kept so `onSaveInstanceState` can store it under "layout" and a rebuilt fragment can inflate
     * the same layout.
     */
    private int mLayoutRes;

    /**
     * Root of the inflated layout. It is null until `init`, and that null is what makes
     * `onCreateView` call `init` itself.
     */
    private View mContent;

    /**
     * Ready-made listener that only dismisses the Dialog it receives, printing any exception
     * instead of throwing it.
     */
    public final static OnDialogBtnClickListener M_DISMISS_LISTENER = new OnDialogBtnClickListener() {
        @Override
        public void onClick(Dialog dialog, DialogBtn btn) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Any exception from the base dismiss is printed and dropped, so callers never see a failure
     * here.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(final Context context, int aLayoutRes) {

        // These statics are written again on each `init`, so all instances share the values from
        // the most recent context.
        sContentPaint.setTextSize(context.getResources().getDimension(R.dimen.customized_dialog_content_text_size));
        sContentWidth = context.getResources().getDimensionPixelSize(R.dimen.customized_dialog_content_width);

        // Inflated with no parent, so the view stays detached until `onCreateView` hands it to the
        // fragment.
        View dialog = LayoutInflater.from(context)
                .inflate(aLayoutRes, null, false);
        mTitleTextView = (TextView) dialog.findViewById(R.id.dialog_title);
        mMsgTextView = (TextView) dialog.findViewById(R.id.dialog_msg_text);
        mMsgWithoutTitleTextView = (TextView) dialog.findViewById(R.id.dialog_msg_text_without_title);
        mLeftBtn = (Button) dialog.findViewById(R.id.dialog_left_btn);
        mRightBtn = (Button) dialog.findViewById(R.id.dialog_right_btn);
        // The listener runs before the automatic dismiss, so it receives the still-open dialog
        // that `onCreateDialog` created.
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftClickListener != null) {
                    mLeftClickListener.onClick(getDialog(), DialogBtn.LEFT);
                }
                if (autoDismiss) {
                    dismissAllowingStateLoss();
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightClickListener != null) {
                    mRightClickListener.onClick(getDialog(), DialogBtn.RIGHT);
                }
                if (autoDismiss) {
                    dismissAllowingStateLoss();
                }
            }
        });
        // All three text views start hidden; the title and message setters make a view visible
        // only for non-empty text.
        mTitleTextView.setVisibility(View.GONE);
        mMsgTextView.setVisibility(View.GONE);
        mMsgWithoutTitleTextView.setVisibility(View.GONE);
        mLayoutRes = aLayoutRes;
        mContent = dialog;
    }

    /**
     * Text of up to 512 characters comes back unchanged. Longer text is cut to its first 511
     * characters, so a 600-character string keeps indexes 0 to 510. A null argument throws
     * `NullPointerException` at `length()`.
     */
    public String limitLength(String gift) {
        String str = null;
        if (gift.length() > 512) {
            str = gift.substring(0, 512 - 1);
            return str;
        }

        return gift;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment's Dialog is a `SafeDialogHelper` that uses the `AppDialog` style.
        return new SafeDialogHelper(getActivity(), R.style.AppDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `mContent` is null when the system rebuilds the fragment instead of `newInstance`
        // creating it. The layout id saved under "layout" is then used, falling back to
        // `dialog_simple_layout` when the key is absent.
        if (mContent == null) {
            int resource = R.layout.dialog_simple_layout;
            resource = savedInstanceState.getInt("layout", resource);
            init(inflater.getContext(), resource);
        }
        return mContent;
    }

    /**
     * 保存 layout
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("layout", mLayoutRes);
    }

    /**
     * Requires `init` to have run and the layout to contain `dialog_root_view`, since `mContent`
     * is read directly.
     */
    public DialogHelper setCustomizedBackground(Drawable aBackground) {
        mContent.findViewById(R.id.dialog_root_view).setBackgroundDrawable(aBackground);
        return this;
    }

    public DialogHelper setLeftBtn(String msg, OnDialogBtnClickListener listener) {
        setLeftBtnText(msg);
        setLeftBtnClickListener(listener);
        return this;
    }

    public DialogHelper setLeftBtnClickListener(OnDialogBtnClickListener listener) {
        mLeftClickListener = listener;
        return this;
    }

    public DialogHelper setLeftBtnText(String text) {
        if (mLeftBtn != null) {
            mLeftBtn.setText(text);
        }
        return this;
    }

    public DialogHelper setMsg(String msg) {
        if (mMsgTextView != null) {
            if (TextUtils.isEmpty(msg)) {
                mMsgTextView.setVisibility(View.GONE);
            } else {
                // Width is measured after truncation with the shared paint. Text narrower than
                // `sContentWidth` is centered horizontally; wider text keeps the layout's gravity.
                // Gravity is only ever set here, never cleared.
                msg = limitLength(msg);
                float width = sContentPaint.measureText(msg);
                if (width < sContentWidth) {
                    mMsgTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                mMsgTextView.setText(msg);
                mMsgTextView.setVisibility(View.VISIBLE);
            }
        }

        // The two message views exclude each other: this setter hides the title-less view even
        // when msg is empty.
        if (null != mMsgWithoutTitleTextView) {
            mMsgWithoutTitleTextView.setVisibility(View.GONE);
        }

        return this;
    }

    public DialogHelper setMsgWithoutTitle(String msg) {
        if (null != mMsgWithoutTitleTextView) {
            // Null stays null instead of reaching `limitLength`. Visibility depends on whether msg
            // is empty, and the titled message view is hidden either way.
            mMsgWithoutTitleTextView.setText(msg == null ? null : limitLength(msg));
            mMsgWithoutTitleTextView.setVisibility(!TextUtils.isEmpty(msg) ? View.VISIBLE : View.GONE);
        }

        if (null != mMsgTextView) {
            mMsgTextView.setVisibility(View.GONE);
        }


        return this;
    }

    public DialogHelper setRightBtn(String msg, OnDialogBtnClickListener listener) {
        setRightBtnText(msg);
        setRightBtnClickListener(listener);
        return this;
    }

    public DialogHelper setRightBtnClickListener(OnDialogBtnClickListener listener) {
        mRightClickListener = listener;
        return this;
    }

    public DialogHelper setRightBtnText(String text) {
        if (mRightBtn != null) {
            mRightBtn.setText(text);
        }
        return this;
    }

    public DialogHelper setTitle(String title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
            mTitleTextView.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        int aResult = 0;
        try {
            aResult = super.show(transaction, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aResult;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs `init` at once, so the setters have views to fill before the fragment is shown.
     */
    public static DialogHelper newInstance(Context context, final int aLayoutRes) {
        DialogHelper helper = new DialogHelper();
        helper.init(context, aLayoutRes);
        return helper;
    }

    /**
     * Loads the drawable through the inflated view's resources, so `init` must have run first.
     */
    public DialogHelper setCustomizedBackground(int aBackgroundRes) {
        setCustomizedBackground(mContent.getResources().getDrawable(aBackgroundRes));
        return this;
    }

    /**
     * Resource-id variant that reads the string from `mContent`'s resources, so it also needs
     * `init` to have run.
     */
    public DialogHelper setMsg(int msg) {
        setMsg(mContent.getResources().getString(msg));
        return this;
    }
}
