/*
 * Shows a disclaimer dialog built from a DisclaimerDialogConfig and turns the user's choice into a
 * dialog result. onInit fills the title, statement and button text from the config's resource ids.
 * The confirm button stores the checkbox state in a static flag and picks one of the two result
 * codes by isNeedDirectEnter, while the back key always yields the direct-enter code.
 * initWindowsAttributers sizes and dims the window.
 */
package com.qq.ac.android.share;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.dialog.BaseDialogActivity;

public class DisclaimerDialogActivity extends BaseDialogActivity<DisclaimerDialogConfig> {
    /**
     * Static, so the last confirmed checkbox state outlives this activity and is shared
     * process-wide; a back press leaves it unchanged.
     */
    public static boolean isChecked = false;
    
    @Override
    public void initContentView() {
        setContentView(R.layout.dialog_disclaimer);
    }
    
    @Override
    protected void onInit(Bundle savedInstanceState) {
        final DisclaimerDialogConfig config = getConfig();
        
        TextView title = (TextView)this.findViewById(R.id.tv_title);
        title.setText(config.getTitle());
        
        TextView content = (TextView)this.findViewById(R.id.tv_statement_content);
        content.setText(config.getStatementContent());
        
        final CheckBox cbAuto = (CheckBox)this.findViewById(R.id.cb_agree);
        
        Button btnConfirm = (Button)this.findViewById(R.id.btn_ok);
        btnConfirm.setText(config.getConfirmTextId());
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisclaimerDialogActivity.isChecked = cbAuto.isChecked();
                if (config.isNeedDirectEnter()) {
                    setDialogResult(DisclaimerDialogConfig.RESULT_CODE_CONFIRM_DIRECT_ENTER);
                }
                else {
                    setDialogResult(DisclaimerDialogConfig.RESULT_CODE_CONFIRM);
                }
            }
        });
    }
    
    @Override
    protected void initWindowsAttributers() {
        WindowManager m = getWindowManager();  
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is 80% of the display width, e.g. 1080 px gives 864.
        p.width = (int) (d.getWidth() * 0.8);
        p.alpha = 1.0f;
        p.dimAmount = 0.6f;
        getWindow().setAttributes(p);
    }
    
    @Override
    public void onBackPressed() {
        setDialogResult(DisclaimerDialogConfig.RESULT_CODE_CONFIRM_DIRECT_ENTER);
    }
}
