/*
 * Settings passed as an intent extra to ShareConfirmDialogActivity: a title string resource id, a
 * content string, and confirm and cancel label ids that default to confirm and cancel. The
 * SHARE_CONFIRM type links it to the request code that PoiPackListActivity checks in
 * onActivityResult.
 */
package com.qq.ac.android.share;

import com.qq.ac.android.R;
import com.qq.ac.android.dialog.DialogConfig;
import com.qq.ac.android.dialog.DialogType;

public class ShareConfirmDialogConfig extends DialogConfig {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Result codes that the dialog sends back and the host's onActivityResult switches on.
	 */
	public final static int RESULT_CODE_CONFIRM = 0;
	public final static int RESULT_CODE_CANCEL = 1;
	
	private int confirmTextId;
	private int cancelTextId;
	/**
	 * String resource id, not text; the dialog passes it to setText(int).
	 */
	private int title;
	private String content;

	protected ShareConfirmDialogConfig(int titleId, String contentString) {
		super(DialogType.SHARE_CONFIRM);
		this.confirmTextId = R.string.confirm;
		this.cancelTextId = R.string.cancel;
		this.title = titleId;
		this.content = contentString;
	}

	public int getConfirmTextId() {
		return confirmTextId;
	}

	public void setConfirmTextId(int confirmTextId) {
		this.confirmTextId = confirmTextId;
	}

	public int getCancelTextId() {
		return cancelTextId;
	}

	public void setCancelTextId(int cancelTextId) {
		this.cancelTextId = cancelTextId;
	}

	public int getTitle() {
		return title;
	}

	public void setTitle(int title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
