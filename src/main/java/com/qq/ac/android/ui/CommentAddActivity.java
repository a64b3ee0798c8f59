/*
 * Lets a logged-in user write and post a comment on a comic whose id arrives in the intent extra
 * STR_MSG_COMIC_ID. onNewCreate reads the id, wires the back and publish buttons, and opens the
 * login screen if no one is logged in. onRestart closes the screen if the user returns still
 * logged out. Leaving with text typed shows a two-button confirm dialog with identifier 23, whose
 * buttons onDialogClickListener wires. Publishing checks the length, sends the comment with a
 * Volley GsonRequest, and on success opens the comment list for the same comic.
 */
package com.qq.ac.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import app.dialog.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.library.manager.login.LoginManager;

import java.net.URLEncoder;
import java.util.HashMap;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.CommentListActivity;

/** 
  * 评论发表的Activity
  * 
  * ClassName: CommentAddActivity
  *
  */
public class CommentAddActivity extends BaseActionBarActivity{
	
	/** 要评论的漫画ID **/
	private String comicId;
	
	/** 评论输入框 **/
	EditText commentEdit;
	
	/** 发表的按钮 **/
	TextView commentPublicBtn;

	
	/**
	 * Only identifier 23 is handled: OK finishes the activity and discards the draft, while cancel
	 * just dismisses the dialog and keeps the text.
	 */
	public ViewDialogListener onDialogClickListener = new ViewDialogListener() {

		@Override
		public void getView(int identifier, View view,final Dialog dialog) {
			if(identifier==23){
				view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CommentAddActivity.this.finish();
					}
				});
				
				view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		}
		
	};

	@Override
	public String getReportPageId() {
		// An empty string is reported as this page's id.
		return "";
	}

	@Override
	public void onNewCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activiy_comment_add);
		comicId = getIntent().getStringExtra("STR_MSG_COMIC_ID");	
		// finish does not end this method, so binding and the login check still run for a missing
		// or empty id.
		if(comicId==null||comicId.equals(""))finish();

		bindClickEvent();	
		
		if(!LoginManager.getInstance().isLogin()){
			UIHelper.showActivity(this, LoginActivity.class);
		}
	}
	
	
	
	@Override
	protected void onRestart() {		
		super.onRestart();
		// Runs when the user comes back from the login screen; if login was not completed the
		// screen closes.
		if(!LoginManager.getInstance().isLogin()){
			finish();
		}
	}



	private void bindClickEvent() {
		commentPublicBtn = (TextView)findViewById(R.id.add_comment_btn);
		
		LinearLayout mLin_Actionbar_Back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
		mLin_Actionbar_Back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Compares the untrimmed text, so whitespace-only input still triggers the confirm
				// dialog.
				if(!commentEdit.getText().toString().equals(""))
					DialogHelper.getNormalTwoBtnDialog(CommentAddActivity.this.getSupportFragmentManager(), new Bundle(),
							CommentAddActivity.this.getString(R.string.attention),
							CommentAddActivity.this.getString(R.string.cancel_add_comment),
							onDialogClickListener,23);
				else {
					CommentAddActivity.this.finish();
				}
				
			}
		});
		
		commentEdit = (EditText) findViewById(R.id.et_comment_content);
		commentPublicBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login is checked again at publish time, and the login screen opens instead of
				// sending.
				if(!LoginManager.getInstance().isLogin()){
					UIHelper.showActivity(CommentAddActivity.this, LoginActivity.class);
					return;
				}
				
				String comment = commentEdit.getText().toString().trim();

				
				// Length is counted after trim: "  ab " becomes "ab" (2) and gets the length
				// toast, "" gets the hint toast, and "abcd" (4) is sent.
				if (comment.length() < 4) {// 长度限制
					if (comment.length() == 0) {
						ToastHelper.show(CommentAddActivity.this,
								getString(R.string.comment_publish_hint), 0L);
					} else {
						ToastHelper
								.show(CommentAddActivity.this,
										getString(R.string.comment_publish_length),0L);
					}
				} else {
					startCommentAddRequest(comment);
					// The button stays disabled after sending, to block duplicate posts, and is
					// re-enabled only on error. The success toast shows when the response arrives.
					commentPublicBtn.setEnabled(false);
					
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown( int keyCode, android.view.KeyEvent event) {
		// With text present, the confirmation is shown and the key is consumed; otherwise super.onKeyDown handles it.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(!commentEdit.getText().toString().equals("")) {
				DialogHelper.getNormalTwoBtnDialog(CommentAddActivity.this.getSupportFragmentManager(), new Bundle(),
						CommentAddActivity.this.getString(R.string.attention),
						CommentAddActivity.this.getString(R.string.cancel_add_comment),
						onDialogClickListener,23);
				return true;
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	
	
	/**
	 * 添加评论的请求
	 * @param comment
	 */
	private void startCommentAddRequest(String comment) {
		
		HashMap<String,String> params = new HashMap<String,String>();
		// The account's ticket goes in as st; nickname and content pass through convertEnter and
		// then single-argument URLEncoder.encode, which uses the platform default charset.
		params.put("st",LoginManager.getInstance().getAccount().ticket);
		params.put("nickName", URLEncoder.encode(StringUtil.convertEnter(LoginManager.getInstance().getAccount().nickName)));
		params.put("comic_id", comicId);
		params.put("content", URLEncoder.encode(StringUtil.convertEnter(comment)));
		String url = RequestHelper.getRequestUrl("Community/addComment",params);

		GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(url, BaseResponse.class, new CommentAddResponseListener(),new CommentAddResponseErrorListener());
		ComicApplication.getRequestQueue().add(request);

	}
	private class CommentAddResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {	
			// On failure the button is re-enabled and the typed text is kept, so the user can
			// retry.
			ToastHelper.show(CommentAddActivity.this,getString(R.string.comment_publish_error), 0L);
			hideInputKeyBoard(commentEdit);
			commentPublicBtn.setEnabled(true);
		}
	}
	
	private class CommentAddResponseListener implements Response.Listener<BaseResponse> {

		@Override
		public void onResponse(BaseResponse resp) {
			// Success clears the input and hides the keyboard before leaving.
			ToastHelper.show(CommentAddActivity.this,getString(R.string.comment_publish_ok),2000L);
			commentEdit.setText("");
			hideInputKeyBoard(commentEdit);

			// Finishes this screen, then opens CommentListActivity for the same comic id under the
			// same extra key, with request code 6.
			finish();

			Intent intent = new Intent();
			intent.putExtra("STR_MSG_COMIC_ID", comicId);
			intent.setClass(CommentAddActivity.this, CommentListActivity.class);
			startActivityForResult(intent,6);

			
		}
	}

}
