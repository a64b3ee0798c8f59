/*
 * Shows the download path choice: the title and content come from the PathDialogConfig, and each
 * of the three buttons passes one of its result codes to setDialogResult. The cancel button and
 * the back key share one path, so both give RESULT_CODE_CANCEL.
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
 * The download path dialog: internal storage, external storage, or cancel, as the result code.
 */
public class PathDialogActivity extends BaseDialogActivity<PathDialogConfig> {

    public void initContentView() {
        setContentView(R.layout.dialog_path);
    }

    protected void onInit(Bundle savedInstanceState) {
        PathDialogConfig config = getConfig();

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(config.getTitleTextId());

        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setText(config.getContentTextId());

        ((Button) findViewById(R.id.btn_int)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setDialogResult(PathDialogConfig.RESULT_CODE_INT);
            }
        });
        ((Button) findViewById(R.id.btn_ext)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setDialogResult(PathDialogConfig.RESULT_CODE_EXT);
            }
        });
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Routed through onBackPressed so the cancel button and the back key end with the
                // same result.
                onBackPressed();
            }
        });
    }

    public void onBackPressed() {
        // super is not called, so the back key only reports cancel.
        setDialogResult(PathDialogConfig.RESULT_CODE_CANCEL);
    }

    protected void initWindowsAttributers() {
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();

        // 80% of the display width, like the other dialogs.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // On a 1080-pixel-wide display this gives 864 pixels; the cast drops any fraction.
        p.width = (int) (d.getWidth() * 0.8);
        p.alpha = 1.0f;
        // Alpha 1.0 keeps the dialog opaque; dimAmount 0.6 sets how dark the content behind it is
        // drawn.
        p.dimAmount = 0.6f;

        // The fields were changed on the object read from the window, so they take effect only
        // once set back here.
        getWindow().setAttributes(p);
    }
}
