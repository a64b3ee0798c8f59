/*
 * Collects feedback text, plus an optional QQ number and phone, sends them as one request and
 * closes. onInit wires the back and submit buttons and pre-fills the QQ field from a stored
 * account JSON. Submitting checks the text, builds the request with device info and starts it,
 * then hides the keyboard, finishes and uploads crash files. Backing out with unsent text asks for
 * confirmation, and confirming finishes the screen.
 */
package com.qq.ac.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qq.ac.android.R;
import com.qq.ac.android.api.FeedbackRequest;
import com.qq.ac.android.dialog.ConfirmDialogConfig;
import com.qq.ac.android.dialog.OnConfirmDialogListener;
import com.qq.ac.android.manager.CheckUpdateManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.manager.SharedPreferencesManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.result.SuccessResult;

/**
 * 提意见
 * 
 * 
 */
public class FeedbackActivity extends BaseActivity implements OnConfirmDialogListener{
    private EditText feedbackEditText;
    private EditText feedbackQQEditText;
    private EditText feedbackPhoneEditText;
    private Gson gson=new Gson();
    /**
     * Parsed from the stored account JSON in onInit; only its uid is used, to fill the QQ field.
     */
    private LoginManager.Account account;
    @Override
    protected void onInit(Bundle savedInstanceState) { 
        setContentView(R.layout.feedback);
       
        // Opens the keyboard on entry and pans the window instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        final TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText(R.string.setting_feedback);

        ImageButton backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        // Routed through onBackPressed, so the unsent-text confirmation also applies to the
        // on-screen back button.
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onBackPressed();
            }

        });
        
        Button submitButton = (Button) findViewById(R.id.btn_feedback_submit);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(new View.OnClickListener() {
   
            public void onClick(View v) {
            	
                String feedbackStr = feedbackEditText.getText().toString();
                // Whitespace-only text counts as empty: a toast is shown and nothing is sent.
                if (feedbackStr == null || feedbackStr.trim().length() == 0) {
                    Toast.makeText(FeedbackActivity.this, R.string.input_is_null_hint, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                feedbackStr = feedbackStr.trim();
                // A blank QQ field is sent unchanged, either empty or whitespace, while a blank
                // phone below is replaced by "-1".
                String qqStr=feedbackQQEditText.getText().toString();
                if (qqStr!=null&&qqStr.trim().length()!=0)
                {
                	qqStr=qqStr.trim();
                }
                String phoneStr=feedbackPhoneEditText.getText().toString();
                if (phoneStr!=null&&phoneStr.trim().length()!=0)
                {
                	phoneStr=phoneStr.trim(); 
                }else
                {
                	phoneStr="-1";
                }
               
                
                // The trimmed text fills the first two constructor arguments; the device info and
                // the platform type string come last.
                FeedbackRequest request = new FeedbackRequest(feedbackStr, feedbackStr, qqStr, phoneStr, 
                        DeviceManager.getInstance().getUserDeviceInfo(), FeedbackActivity.this.getString(R.string.android_type));

                // The request runs asynchronously and only success is handled, with a toast; the
                // code below finishes the activity without waiting for it.
                RequestManager.getInstance().startRequest(
                        new OnRequestResponseListener() {
                            @Override
                            public void onRequestSuccess(long seq, Request reqeust,
                                    SuccessResult resposne) {

                                Toast.makeText(FeedbackActivity.this, R.string.feedback_success_hint,
                                        Toast.LENGTH_SHORT).show();
                            }

                        }, request);
  
                // The keyboard is hidden before finish so it does not stay open after this screen
                // closes.
                hideInputKeyBoard(feedbackEditText);
                finish();
                
                // Crash files are uploaded on every submit, after finish has been called.
                CheckUpdateManager.getInstance().uploadCrashFiles();
            }

        });

        // These fields are looked up after the click listeners are created; that works because the
        // listeners read them only when clicked, after onInit has returned.
        feedbackEditText = (EditText) findViewById(R.id.feedback);
        feedbackQQEditText=(EditText) findViewById(R.id.feedback_qq);
        feedbackPhoneEditText=(EditText) findViewById(R.id.feedback_phone);
        // Runs only when an account string is stored; getQQAcount is read twice, once to test it
        // and once to parse it.
        if(getQQAcount()!=null)
        {
        	account=gson.fromJson(getQQAcount(), LoginManager.Account.class);
        	feedbackQQEditText.setText(String.valueOf(account.uid));
        }
        
    }

    @Override
    public void onBackPressed() {

        hideInputKeyBoard(feedbackEditText);
        
        String ResponseContent = feedbackEditText.getText().toString();
        
        // Leaves at once when the text is blank; otherwise a confirm dialog is shown and the
        // answer arrives in onConfirm or onCancel.
        if (ResponseContent == null || ResponseContent.trim().length() == 0)
        {
            super.onBackPressed();
        } else
        {
        	 showDialog(this,new ConfirmDialogConfig(R.string.exit_feedback_warning));
        }
    }
 
	@Override
	public void onConfirm(int id) {
		// Confirming throws away the text and closes; the dialog id is not checked.
		finish();		
	}

	/**
	 * Cancelling keeps the user on the page with the text intact.
	 */
	@Override
	public void onCancel(int id) {
		
	}
	
	/**
	 * 缓存中获取QQ号码
	 * 
	 * @return
	 */
	public String getQQAcount(){
		
		// Returns null when no account is stored, which onInit uses to skip pre-filling.
		return SharedPreferencesManager.getSharedPreferences().getString("ACCOUNT_MANAGER_STR_QQ_ACCOUNT", null); // 读取用户QQ号码
	}
    
}
