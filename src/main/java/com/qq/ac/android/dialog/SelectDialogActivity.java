/*
 * Shows a two-item choice described by a SelectDialogConfig. It applies the config's orientation,
 * title, optional content line and button labels, and each button passes one result code to
 * setDialogResult. The cancel button goes through onBackPressed, so it and the back key both give
 * RESULT_CODE_CANCEL.
 */
package com.qq.ac.android.dialog;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.qq.ac.android.R;

/**
 * A dialog offering two items; the item picked, or cancel, is the result code.
 */
public class SelectDialogActivity extends BaseDialogActivity<SelectDialogConfig> {

    public void initContentView() {
        setContentView(R.layout.dialog_select);
    }

    protected void onInit(Bundle savedInstanceState) {
        SelectDialogConfig config = getConfig();
        // The config's default of 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        setRequestedOrientation(config.getOrientation());

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(config.getTitleTextId());

        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        // Only a positive id is shown; zero or a negative id hides the line, and GONE also frees
        // its space in the layout.
        if (config.getContentTextId() > 0) {
            tvContent.setText(config.getContentTextId());
        } else {
            tvContent.setVisibility(View.GONE);
        }

        Button btnItem0 = (Button) findViewById(R.id.btn_item0);
        btnItem0.setText(config.getItem0TextId());
        btnItem0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setDialogResult(SelectDialogConfig.RESULT_CODE_ITEM0);
            }
        });

        Button btnItem1 = (Button) findViewById(R.id.btn_item1);
        btnItem1.setText(config.getItem1TextId());
        btnItem1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setDialogResult(SelectDialogConfig.RESULT_CODE_ITEM1);
            }
        });

        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        // This is R.string.cancel unless setCancelTextId changed it.
        btnCancel.setText(config.getCancelTextId());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * super is not called, so the back key only reports cancel.
     */
    public void onBackPressed() {
        setDialogResult(SelectDialogConfig.RESULT_CODE_CANCEL);
    }

    protected void initWindowsAttributers() {
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();

        // 80% of the display width, like the other dialogs.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // A 720-pixel-wide display gives a 576-pixel-wide dialog.
        p.width = (int) (d.getWidth() * 0.8);
        p.alpha = 1.0f;
        p.dimAmount = 0.6f;

        getWindow().setAttributes(p);
    }
}
