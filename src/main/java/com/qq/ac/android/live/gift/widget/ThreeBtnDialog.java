/*
 * Builds a dialog fragment with a title, a message, optional left and right buttons and a fixed
 * cancel button. Callers put the texts and listeners into the public fields, and onCreateDialog
 * applies them. It first inflates the layout through createDialog, then passes the values to the
 * setters, which show or hide each view. Each text setter recomputes the title's bottom margin,
 * because the spacing depends on which views are visible.
 */
package com.qq.ac.android.live.gift.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.qq.ac.android.live.BaseDialogFragment;
import com.qq.ac.android.live.R;

public class ThreeBtnDialog extends BaseDialogFragment {
    public TextView contentView;
    public TextView titleView;
    public TextView leftButton;
    public TextView rightButton;

    /**
     * These fields are read only in onCreateDialog, so values set afterwards take effect only
     * through the setters, which need the views to exist.
     */
    public DialogInterface.OnClickListener rightListener;
    public CharSequence titleText = "";
    public String leftText = "";
    public String rightText = "";
    public CharSequence contentText;
    public DialogInterface.OnClickListener leftListener;
    public Dialog dialog;

    /**
     * Gives the title a bottom margin from the dialogBase_title_marginBottom dimension when both
     * title and content are non-empty, or when the title's parent holds at least three children;
     * otherwise the margin is 0. It does nothing before the views exist or when the layout params
     * carry no margins.
     */
    public final void updateMargins() {
        if (titleView == null || contentView == null) {
            return;
        }
        CharSequence title = titleView.getText();
        CharSequence content = contentView.getText();
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if ((!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content))
                    || ((ViewGroup) titleView.getParent()).getChildCount() >= 3) {
                int marginBottom = getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.dialogBase_title_marginBottom);
                marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin,
                        marginLayoutParams.rightMargin, marginBottom);
            } else {
                marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin,
                        marginLayoutParams.rightMargin, 0);
            }

        }
    }

    /**
     * Must run before any setter, because it assigns the view fields they use.
     */
    public final Dialog createDialog() {
        final Dialog created = new Dialog(getActivity());
        created.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View customView = LayoutInflater.from(getContext())
                .inflate(R.layout.custom_dialog_three_btns, null, false);
        titleView = (TextView) customView.findViewById(R.id.dialogTitle);
        contentView = (TextView) customView.findViewById(R.id.dialogText);
        leftButton = (TextView) customView.findViewById(R.id.dialogLeftBtn);
        rightButton = (TextView) customView.findViewById(R.id.dialogRightBtn);
        // The cancel button always uses the cancel string and only dismisses the dialog; no
        // listener is called.
        TextView dismissButton = (TextView) customView.findViewById(R.id.dialogDismissBtn);
        dismissButton.setText(getContext().getResources().getString(R.string.cancel));
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (created != null) {
                    created.dismiss();
                }
            }
        });
        // setupWindow requests no-title a second time. Both requests come before setContentView,
        // which window features must precede.
        setupWindow(created);
        created.setContentView(customView);
        // Touches outside the dialog do not close it.
        created.setCanceledOnTouchOutside(false);
        return created;
    }

    public final void setupWindow(Dialog dialog) {
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.custom_animation_dialog);
        win.requestFeature(Window.FEATURE_NO_TITLE);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Null or empty text clears the view and removes it with GONE. Non-empty text is also used as
     * the content description.
     */
    public final void setContentText(final CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            contentView.setText(text);
            contentView.setContentDescription(text);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setText("");
            contentView.setContentDescription("");
            contentView.setVisibility(View.GONE);
        }
        updateMargins();
    }

    /**
     * A null listener hides the button and ignores the label. A click passes which = 0 and then
     * dismisses the fragment. Any exception, for example from a null getDialog(), is printed
     * instead of thrown.
     */
    public final void setLeftButton(String label, final DialogInterface.OnClickListener clickListener) {
        if (clickListener == null) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setText(label);
            leftButton.setContentDescription(label + getContext().getApplicationContext().getString(R.string.content_desc_button));
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(getDialog(), 0);
                    }
                    try {
                        if (getDialog().isShowing()) {
                            dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same contract as the left button, except the click passes which = 1 and dismisses the Dialog
     * object itself rather than the fragment.
     */
    public final void setRightButton(String label, final DialogInterface.OnClickListener clickListener) {
        if (clickListener == null) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setText(label);
            rightButton.setContentDescription(label + getContext().getApplicationContext().getString(R.string.content_desc_button));
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(getDialog(), 1);
                    }
                    try {
                        if (getDialog().isShowing()) {
                            getDialog().dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Same show/hide rule as the content, followed by a margin update.
     */
    public final void setTitleText(final CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
            titleView.setContentDescription(text);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("");
            titleView.setContentDescription("");
            titleView.setVisibility(View.GONE);
        }
        updateMargins();
    }

    /**
     * The order matters: the views are created first, then the title and content (each recomputing
     * margins), then the buttons.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = createDialog();
        setTitleText(titleText);
        setContentText(contentText);
        setLeftButton(leftText, leftListener);
        setRightButton(rightText, rightListener);
        return dialog;
    }


}
