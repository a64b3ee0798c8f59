/*
 * Shows a chat input box as a bottom-anchored, undimmed DialogFragment and hands non-blank text to
 * a SendClickCallback. The draft lives in the static lastUnSendText: the text watcher updates it
 * on every change, onCreateView restores it, and a send clears it. A layout listener on the
 * activity's decor view closes the dialog once the keyboard, after having been shown, is hidden,
 * and onPause also closes it. The activity's system UI visibility is read in onStart and written
 * back in onDismiss.
 */
package com.tencent.ilive.uicomponent.inputcomponent.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.falco.utils.EditorUtil;
import com.tencent.falco.utils.KeyboardUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.inputcomponent.R;
import com.tencent.ilive.uicomponent.inputcomponent_interface.InputComponent;
import com.tencent.ilive.uicomponent.inputcomponent_interface.SendClickCallback;

public class InputDialog extends DialogFragment implements View.OnLayoutChangeListener {

    /**
     * Static, so one draft is shared by every InputDialog instance and outlives each of them; it
     * is null until first set.
     */
    private static String lastUnSendText;
    private EditText inputET;

    private static final String TAG = "InputDialog";
    private int mActivitySystemUiVisibility;
    /**
     * Becomes true once the keyboard is seen open. Only a later closed reading while this is true
     * dismisses the dialog, so a closed keyboard before it first opens is ignored.
     */
    private boolean keyboardShown = false;

    private InputComponent.InputComponentAdapter adapter;
    private SendClickCallback sendClickCallback;

    /**
     * Sets an empty string rather than null, so the next onCreateView still restores it, giving
     * empty text with the cursor at 0.
     */
    public static void unsetLastUnSendText() {
        lastUnSendText = "";
    }

    @Override
    public void dismiss() {
        // Any exception from the framework dismiss is logged and swallowed, so callers never see
        // it. dismissAllowingStateLoss and both show overloads do the same.
        try {
            super.dismiss();
        } catch (Exception e) {
            Log.e(TAG, "dismiss e " + e);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            Log.e(TAG, "dismissAllowingStateLoss e " + e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.InputDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_input, container, false);
        inputET = (EditText) rootView.findViewById(R.id.et_chat_input);
        // The filter comes from EditorUtil and is built with 70. setFilters replaces any filters
        // set in the layout.
        InputFilter[] filters = {new EditorUtil.DisableEnterEditLengthFilter(70)};
        inputET.setFilters(filters);
        // The watcher is added before the draft is restored, so setText below fires it and writes
        // the same text back into lastUnSendText.
        inputET.addTextChangedListener(mTextWatcher);
        if (lastUnSendText != null) {
            inputET.setText(lastUnSendText);
            inputET.setSelection(lastUnSendText.length());
        }
        View sendButton = rootView.findViewById(R.id.btn_send_chat_msg);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is rejected with a toast, which is shown only when
                // an adapter is set. Text that passes is sent untrimmed.
                if (inputET.getText() == null || TextUtils.isEmpty(inputET.getText().toString().trim())) {
                    if (adapter != null) {
                        adapter.getToast().showToast("不能发送空文本");
                    }
                    return;
                }
                if (sendClickCallback != null) {
                    sendClickCallback.send(inputET.getText().toString());
                }
                // Clearing the field also fires the watcher, which empties the draft; the next
                // line sets it explicitly as well.
                inputET.setText("");
                lastUnSendText = "";
                dismiss();
                return;
            }
        });

        // In landscape the field gets 54 dp of left padding. The send button gets 44 dp of right
        // margin, but only if it has LinearLayout params.
        if (!UIUtil.isScreenPortrait(inputET.getContext())) {
            //横屏
            inputET.setPadding(UIUtil.dp2px(sendButton.getContext(), 54), 0, 0, 0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sendButton.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.rightMargin = UIUtil.dp2px(sendButton.getContext(), 44);
                sendButton.setLayoutParams(layoutParams);
            }
        }

        if (getActivity() != null && getActivity().getWindow() != null) {
            // Registered on the decor view so that keyboard changes reach onLayoutChange;
            // onDestroyView removes it again.
            getActivity().getWindow().getDecorView().addOnLayoutChangeListener(this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().getDecorView().removeOnLayoutChangeListener(this);
            // The watcher is removed only inside the same activity check, so with no activity it
            // stays attached.
            inputET.removeTextChangedListener(mTextWatcher);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        if (activity != null) {
            // mActivitySystemUiVisibility is 0 unless onStart captured it.
            activity.getWindow().getDecorView().setSystemUiVisibility(mActivitySystemUiVisibility);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (getActivity() != null) {
            // Each layout change of the decor view re-reads the keyboard state. A shown reading
            // followed by a hidden one sets true, then false, and the dialog closes.
            if (KeyboardUtil.isKeyboardShown(getActivity())) {
                keyboardShown = true;
            } else if (keyboardShown) {
                keyboardShown = false;
                dismiss();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the keyboard is posted 200 ms later, while the dialog is dismissed at once, so it
        // does not stay open across a pause.
        inputET.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.hideKeyboard(inputET.getContext(), inputET);
            }
        }, 200);
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested now, and the keyboard is shown 200 ms later from inputET's queue.
        inputET.requestFocus();
        inputET.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(inputET.getContext(), inputET);
            }
        }, 200);

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (getActivity() != null && dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // No dim behind the dialog; it spans the full width, wraps its height and sits at
                // the bottom of the window.
                params.dimAmount = 0.0F;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
            mActivitySystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        }
    }

    public void setAdapter(InputComponent.InputComponentAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSendClickCallback(SendClickCallback sendClickCallback) {
        this.sendClickCallback = sendClickCallback;
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null) {
                lastUnSendText = s.toString();
            } else {
                lastUnSendText = "";
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            Log.e(TAG, "show e " + e);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Stays 0 when show throws; otherwise it holds the value returned by the framework show.
        int res = 0;
        try {
            res = super.show(transaction, tag);
        } catch (Exception e) {
            Log.e(TAG, "show e " + e);
        }
        return res;
    }
}
