/*
 * Runs Weibo OAuth sign-in by itself. onCreate builds the auth config and starts
 * SsoHandler.authorize at once, and onActivityResult passes the client's result back to the
 * handler so that it reaches AuthListener. A valid token is saved with AccessTokenKeeper, then the
 * launching intent, with its extras, is redirected to SinaWBAddActivity and this activity closes.
 * Failures and errors only show a toast.
 */
package com.qq.ac.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.view.activity.SinaWBAddActivity;
import com.sina.weibo.sdk.auth.sso.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SinaWBAuthActivity extends Activity{

	private AuthInfo mAuthInfo;
	private Oauth2AccessToken mAccessToken;
	private SsoHandler mSsoHandler;

	private static final String TAG = "weibosdk";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// The handler is kept in a field because onActivityResult must call it again with the
		// client's result.
		mSsoHandler = new SsoHandler(SinaWBAuthActivity.this, mAuthInfo);
		
		// 通过 SSO 授权页面授权,如果手机安装微博客户端，则使用 SSO 授权；使用客户端授权的效果更好
		// 如果手机没有安装微博客户端，则使用wap页面授权
		mSsoHandler.authorize(new AuthListener()); 
	}
	
	/** 
     * 当 SSO 授权 Activity 退出时，该函数被调用。 
     *  
     * @see {@link Activity#onActivityResult} 
     */ 
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data); 
         
        // SSO 授权回调
        if (mSsoHandler != null) { 
            // Without this forwarding, sign-in through the installed client would never reach
            // AuthListener.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data); 
        } 
    } 
	
	/**
     * 生成当前 Token 信息。
     * 
     * @param hasExisted 配置文件中是否已存在 token 信息并且合法
     */
    private void updateTokenView(boolean hasExisted) {
        // Requires mAccessToken to be set; the expiry time is rendered with the pattern yyyy/MM/dd
        // HH:mm:ss.
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(mAccessToken.getExpiresTime()));
        String format = "Token：%1$s \n有效期：%2$s";
        String message = String.format(format, mAccessToken.getToken(), date);
        if (hasExisted) {
            message = " 仍在有效期内，无需再次登录" + "\n" + message;
        }
    }
    
    
	class AuthListener implements WeiboAuthListener {
        
        @Override
        public void onComplete(Bundle values) {
        	// 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // isSessionValid decides the outcome. For a valid token, the order is: save the token,
            // show a toast, start the next screen, then finish and unregister this activity.
            if (mAccessToken.isSessionValid()) {  
                updateTokenView(false);  
              
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(SinaWBAuthActivity.this, mAccessToken);
                ToastUtil.showToast("授权成功");  
                // Reusing getIntent carries the caller's extras on to SinaWBAddActivity.
                Intent intent = getIntent();
                intent.setClass(SinaWBAuthActivity.this, SinaWBAddActivity.class);
                UIHelper.showActivityWithIntent(SinaWBAuthActivity.this, intent);
                SinaWBAuthActivity.this.finish();
                ActivitiesManager.removeActivity(SinaWBAuthActivity.this);
            } else {  
                // An invalid session leaves this activity open, and any "code" value in the result
                // is added to the failure toast.
                String code = values.getString("code");  
                String message = "授权失败";  
                if (!TextUtils.isEmpty(code)) {  
                    message = message + "\nObtained the code: " + code;  
                }  
              ToastUtil.showToast(message);
            }  
        }

        @Override
        public void onCancel() {
        	ToastUtil.showToast("取消授权");
        	SinaWBAuthActivity.this.finish();
        }

        @Override
        public void onWeiboException(WeiboException e) {
        	// Unlike onCancel, an exception does not finish the activity.
        	ToastUtil.showToast("Auth exception : " + e.getMessage());
        }
    }
}
