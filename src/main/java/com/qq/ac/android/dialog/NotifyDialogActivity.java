/*
 * Single-button notice dialog showing a title, a content resource and an OK button from a
 * NotifyDialogConfig. The button and the back key share one path that returns RESULT_CODE_OK
 * through setDialogResult.
 */
package com.qq.ac.android.dialog;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.qq.ac.android.R;

public class NotifyDialogActivity extends BaseDialogActivity<NotifyDialogConfig> {

    public void initContentView() {
        setContentView(R.layout.dialog_notify);
    }

    protected void onInit(Bundle savedInstanceState) {
        NotifyDialogConfig config = getConfig();

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(config.getTitleTextId());

        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        // Only the resource id is used; any literal content text in the config is not shown.
        tvContent.setText(config.getContentTextId());

        Button btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setText(config.getOkTextId());
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Delegates to onBackPressed so tapping OK and pressing back give the same result.
                onBackPressed();
            }
        });
    }

    public void onBackPressed() {
        setDialogResult(NotifyDialogConfig.RESULT_CODE_OK);
    }

    protected void initWindowsAttributers() {
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // A 1440-pixel-wide screen gives 1152.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        p.alpha = 1.0f;      //设置本身透明度
        p.dimAmount = 0.6f;      //设置黑暗度

        getWindow().setAttributes(p);
    }
}
