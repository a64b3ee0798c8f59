/*
 * Writes a post and shares a comic chapter to the QQ or Sina weibo account the caller chose.
 * onInit reads the comic book, the chapter id and the vendor from the starting intent. The share
 * button checks the 140-character limit, builds the request for that vendor from the stored
 * account token, and sends it through RequestManager with a waiting indicator. A text watcher
 * keeps the remaining-count label current. Leaving with text in the box goes through a confirm
 * dialog whose onConfirm finishes the activity; the success notice finishes it through onOk.
 */
package com.qq.ac.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.api.BaseShareWeiboRequest;
import com.qq.ac.android.api.ShareQqWeiboRequest;
import com.qq.ac.android.api.ShareSinaWeiboRequest;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.data.VendorAccount;
import com.qq.ac.android.data.VendorAccount.Vendor;
import com.qq.ac.android.dialog.ConfirmDialogConfig;
import com.qq.ac.android.dialog.NotifyDialogConfig;
import com.qq.ac.android.dialog.OnConfirmDialogListener;
import com.qq.ac.android.dialog.OnNotifyDialogListener;
import com.qq.ac.android.manager.OauthManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.RequestProgressConfig;
import com.qq.ac.android.request.result.SuccessResult;

public class ShareWeiboActivity extends BaseActivity implements
		OnConfirmDialogListener, OnNotifyDialogListener {

	/**
	 * Character limit for a post; it drives both the remaining-count label and the check in the
	 * share button.
	 */
	private static final int MAX_COUNT = 140;

	private TextView tvRemainCount;
	private EditText etContent;

	private String comicId;
	private String chapterId;
	private Vendor vendor;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.share_weibo);

		Intent intent = getIntent();
		ComicBook comicBook = (ComicBook) intent
				.getSerializableExtra("OBJ_MSG_COMIC_BOOK");
		chapterId = intent.getStringExtra("STR_MSG_CHAPTER_ID");
		// The comic book extra must be present, since its id is read here and its title is read
		// later for the hint.
		comicId = comicBook.getId();
		vendor = (Vendor) intent.getSerializableExtra("OBJ_MSG_VENDOR");
		
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getTitlte(vendor));
		tvTitle.setVisibility(View.VISIBLE);

		Button btnShare = (Button) findViewById(R.id.btn_right);
		btnShare.setVisibility(View.VISIBLE);
		btnShare.setText(R.string.share);
		btnShare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String content = etContent.getText().toString();
				// Text over the limit only shows a notice and sends nothing. For example, 141
				// characters are refused and 140 are sent.
				if (content.length() > MAX_COUNT) {
					showDialog(ShareWeiboActivity.this, new NotifyDialogConfig(
							R.string.share_weibo_max_count));
					return;
				}
				
				VendorAccount vendorAccount = OauthManager.getInstance()
						.getVendorAccount(vendor);
				
	    		BaseShareWeiboRequest shareRequest = null;
	    		// Any vendor other than QQ falls through to the Sina request; only the QQ request
	    		// also takes the account's open id.
	    		if (vendor == Vendor.QQ) {
	    			shareRequest = new ShareQqWeiboRequest(
	    					vendorAccount.getAuthToken(), comicId, chapterId, content, vendorAccount.getOpenId());
	    		} else {
	    			shareRequest = new ShareSinaWeiboRequest(
	    					vendorAccount.getAuthToken(), comicId, chapterId, content);
	    		}
	    		
	    		// Only the success callback is overridden here. The success dialog's id is what
	    		// onOk checks before closing the screen.
	    		RequestManager.getInstance().startRequest(
	    				new OnRequestResponseListener() {
	    	    			@Override
	    	    			public void onRequestSuccess(long requestId,
	    	    					Request request, SuccessResult successResult) {
	    	    				showDialog(ShareWeiboActivity.this, new NotifyDialogConfig(
	    	        					R.string.share_weibo_success));
	    	    			}},shareRequest,
	    	    			RequestProgressConfig.requestWaiting(ShareWeiboActivity.this));
			}
		});

		ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Any typed text, even a single space, brings up the discard confirmation instead
				// of closing.
				if (etContent.getText().length() > 0) {
					showDialog(
							ShareWeiboActivity.this,
							new ConfirmDialogConfig(
									R.string.exit_share_warning));
				} else {
					hideInputKeyBoard(etContent);
					finish();
				}
			}
		});

		tvRemainCount = (TextView) findViewById(R.id.tv_count);

		etContent = (EditText) findViewById(R.id.et_share);
		etContent.setHint(getString(R.string.share_weibo_hint, comicBook.getTitle()));
		
		// Only afterTextChanged does any work: it recomputes the count after each edit.
		etContent.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				updateRemainCount();
			}
		});

		// Sets the label before any typing, so an empty box shows 140.
		updateRemainCount();
	}

	/**
	 * Shows MAX_COUNT minus the current length, which goes negative past the limit. For example,
	 * 150 characters show -10 in red, while 0 to 140 characters show 140 down to 0 in gray.
	 */
	private void updateRemainCount() {
		int value = MAX_COUNT - etContent.getText().length();
		if (value < 0) {
			tvRemainCount.setTextColor(getResources().getColor(R.color.red));
		} else {
			tvRemainCount.setTextColor(getResources().getColor(R.color.gray));
		}

		tvRemainCount.setText(String.valueOf(value));
	}

	/**
	 * Returns the title string id for the vendor; it stays 0 if neither case matches.
	 */
	private int getTitlte(Vendor vendor) {
		int stringId = 0;
		
		switch (vendor) {
			case SINA:
				stringId = R.string.share_weibo_sina;
				break;
			case QQ:
				stringId = R.string.share_weibo_qq;
				break;				
		}
		
		return stringId;
	}
	
	@Override
	public void onBackPressed() {
		// Matches the title-bar back button, so both ways out get the same discard check.
		if (etContent.getText().length() > 0) {
			showDialog(ShareWeiboActivity.this, new ConfirmDialogConfig(
					R.string.exit_share_warning));
		} else {
			hideInputKeyBoard(etContent);
			finish();
			super.onBackPressed();
		}
	}

	/**
	 * Only the discard dialog uses a confirm config here, so confirming always leaves without
	 * posting.
	 */
	public void onConfirm(int contentTextId) {
		finish();
	}

	public void onCancel(int contentTextId) {
	}

	/**
	 * The over-limit warning is also a notify dialog; only the success notice closes the screen,
	 * so after the warning the user can keep editing.
	 */
	public void onOk(int contentTextId) {
		if (R.string.share_weibo_success == contentTextId) {
			finish();
		}
	}
}
