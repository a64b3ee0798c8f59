/*
 * Confirmation dialog screen filled from a ShareConfirmDialogConfig, with a title, content text
 * and two buttons. Confirm answers with RESULT_CODE_CONFIRM and both Cancel and Back answer with
 * RESULT_CODE_CANCEL, both through setDialogResult. PoiPackListActivity reads that code in
 * onActivityResult.
 */
package com.qq.ac.android.share;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.dialog.BaseDialogActivity;

public class ShareConfirmDialogActivity extends BaseDialogActivity<ShareConfirmDialogConfig> {
	
	@Override
	public void initContentView() {
		setContentView(R.layout.dialog_share_confirm);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		ShareConfirmDialogConfig config = getConfig();
		
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(config.getTitle());
		
		TextView content = (TextView) findViewById(R.id.tv_content);
		content.setText(config.getContent());
		
		Button btnConfirm = (Button) findViewById(R.id.btn_ok);
		// Button labels are string resource ids that default to confirm and cancel in the config.
		btnConfirm.setText(config.getConfirmTextId());
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setDialogResult(ShareConfirmDialogConfig.RESULT_CODE_CONFIRM);
			}
		});

		Button btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setText(config.getCancelTextId());
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	/**
	 * Sizes the window to 80 percent of the screen width and dims what lies behind it to 0.6. For
	 * example, a 1080-pixel-wide display gives an 864-pixel dialog.
	 */
	@Override
	protected void initWindowsAttributers() {
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); 
		p.width = (int) (d.getWidth() * 0.8); 
		p.alpha = 1.0f;
		p.dimAmount = 0.6f;
		getWindow().setAttributes(p);
	}

	/**
	 * Back counts as cancel, so the host always gets a code it handles instead of a plain back
	 * result.
	 */
	@Override
	public void onBackPressed() {
		setDialogResult(ShareConfirmDialogConfig.RESULT_CODE_CANCEL);
	}

}
