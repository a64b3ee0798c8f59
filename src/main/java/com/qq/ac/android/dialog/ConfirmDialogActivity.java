/*
 * Two-button confirmation dialog driven by a ConfirmDialogConfig. It shows the title resource,
 * content taken from the literal text when present or else from the resource id, and an optional
 * sub-content line. Confirm returns RESULT_CODE_CONFIRM; cancel and back both return
 * RESULT_CODE_CANCEL, each through setDialogResult.
 */
package com.qq.ac.android.dialog;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.util.StringUtil;

public class ConfirmDialogActivity extends BaseDialogActivity<ConfirmDialogConfig> {

    public void initContentView() {
        setContentView(R.layout.dialog_confirm);
    }

    protected void onInit(Bundle savedInstanceState) {
        ConfirmDialogConfig config = getConfig();

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(config.getTitleTextId());

        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        // Literal text wins over the resource id; with an empty or null string the id is used
        // instead.
        if (!StringUtil.isNullOrEmpty(config.getContentText())) {
            tvContent.setText(config.getContentText());
        } else {
            tvContent.setText(config.getContentTextId());
        }

        TextView tvSubContent = (TextView) findViewById(R.id.tv_subcontent);
        if (!StringUtil.isNullOrEmpty(config.getSubContentText())) {
            tvSubContent.setText(config.getSubContentText());
        } else {
            // GONE rather than INVISIBLE, so the absent line takes no space.
            tvSubContent.setVisibility(View.GONE);
        }

        Button btnConfirm = (Button) findViewById(R.id.btn_ok);
        btnConfirm.setText(config.getConfirmTextId());
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setDialogResult(ConfirmDialogConfig.RESULT_CODE_CONFIRM);
            }
        });

        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setText(config.getCancelTextId());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Shares the back-key path so both give the cancel code.
                onBackPressed();
            }
        });
    }

    /**
     * Back returns the cancel code instead of closing with no result.
     */
    public void onBackPressed() {
        setDialogResult(ConfirmDialogConfig.RESULT_CODE_CANCEL);
    }

    protected void initWindowsAttributers() {
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, 720 pixels wide gives 576.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        p.alpha = 1.0f;      //设置本身透明度
        p.dimAmount = 0.6f;      //设置黑暗度

        getWindow().setAttributes(p);
    }
}
