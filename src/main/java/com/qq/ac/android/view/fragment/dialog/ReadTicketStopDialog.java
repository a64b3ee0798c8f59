/*
 * Shows a bottom-sliding dialog with a close button, an update button and an underlined link.
 * Close dismisses the dialog and calls onClosed at once. Update shows the loading view and runs
 * the app-update check, and the end of that check closes this dialog the same way. The link opens
 * a web page with comicId and is hidden when comicId is empty.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.dialog2.JumpHelper;
import app.transition.TransitionModuleHolder;
import com.qq.ac.android.view.fragment.dialog.effects.Effectstype;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTextView;

public class ReadTicketStopDialog extends AnimatedDialog {

    private View closeView;

    private View updateView;

    private OnStopListener stopListener;

    private ThemeTextView updateMsgView;

    private View loadingView;

    private String comicId;

    /**
     * The listener may be null; each place that calls it checks first.
     */
    public ReadTicketStopDialog(Activity activity, String comicId, OnStopListener stopListener) {
        super(activity);
        this.activity = activity;
        this.stopListener = stopListener;
        this.comicId = comicId;
        initView();
    }

    private void showExitConfirm() {
        // Runs the app-update check; when its dialog is dismissed, this dialog closes and the listener hears
        // onClosed, the same as with the close button.
        TransitionModuleHolder.getService().checkAppUpdate(activity, true, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismiss();
                if (stopListener != null)
                    stopListener.onClosed();
            }
        });
    }

    private void initView() {
        contentView = LayoutInflater.from(activity).inflate(com.qq.ac.android.R.layout.dialog_readticketstop, null);
        setupDialog();
        ThemeImageView heiziView = (ThemeImageView) contentView.findViewById(com.qq.ac.android.R.id.heizi);
        closeView = contentView.findViewById(com.qq.ac.android.R.id.out);
        updateView = contentView.findViewById(com.qq.ac.android.R.id.update);
        updateMsgView = contentView.findViewById(com.qq.ac.android.R.id.update_msg);
        // setFlags replaces the paint's whole flag set with underline alone.
        updateMsgView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loadingView = contentView.findViewById(com.qq.ac.android.R.id.loading);
        showContent(Effectstype._SLIDE_BOTTOM);
        // Outside touches and cancel are both turned off, leaving the buttons as the ways out
        // shown here.
        enableOutsideCancel(false);
        enableCancel(false);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (stopListener != null)
                    stopListener.onClosed();
            }
        });
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the update check begins, covering the wait for its
                // dialog.
                loadingView.setVisibility(View.VISIBLE);
                showExitConfirm();
            }
        });
        updateMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.openWebPage(activity, comicId, "");
            }
        });
        // With no comicId the link has nothing to pass on, so it is hidden.
        if (TextUtils.isEmpty(comicId)) {
            updateMsgView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives onClosed both from the close button and at the end of the update check.
     */
    public interface OnStopListener {
        public void onClosed();
    }

}
