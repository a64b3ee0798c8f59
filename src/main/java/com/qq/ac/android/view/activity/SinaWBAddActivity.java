/*
 * Lets the user edit text, with an optional image, and share it to Weibo through the Sina SDK.
 * onCreate fills the editor from intent extras and builds the auth objects. It then either shares
 * at once when PAGE_SEND_WEIBO is set, or only registers the share API and waits for the send
 * button. shareToWeibo builds the message and picks a send path by whether the Weibo app is
 * installed and a stored token exists. Share results return through onNewIntent to onResponse,
 * which shows a toast and closes the activity. SSO results go through onActivityResult to the auth
 * callbacks, which save the token.
 */
package com.qq.ac.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.StringIds;
import com.qq.ac.android.WeiboAddViewIds;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.StringUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import toast.ToastHelper;

public class SinaWBAddActivity extends Activity
        implements View.OnClickListener,IWeiboHandler.Response, WeiboAuthListener {

    /**
     * Read at send time, so edits made after onCreate are what get shared.
     */
    EditText contentEditText;
    IWeiboShareAPI weiboShareApi;
    /**
     * Stays null unless the WEIBO_SHARE_HAS_IMG extra is true.
     */
    Bitmap shareImage;

    AuthInfo authInfo;
    SsoHandler ssoHandler;

    /**
     * @see {@link Activity#onCreate}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_weibo_add);
        // The send-button view is read here as a TextView. Both click listeners go to onClick,
        // which dispatches by view ID.
        TextView actionBarTitle = (TextView) findViewById(WeiboAddViewIds.add_comment_btn);
        LinearLayout backLayout = (LinearLayout) findViewById(WeiboAddViewIds.btn_actionbar_back);
        ImageView imageView = (ImageView) findViewById(WeiboAddViewIds.img_view);
        contentEditText = (EditText) findViewById(WeiboAddViewIds.sendWeibo_text);
        actionBarTitle.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // Passes 200, which the filter doubles to a 400-unit limit.
        contentEditText.setFilters(new InputFilter[] {new TextLengthFilter(200)});
        // Defaults to false. Any exception while reading the extras, such as a missing extras
        // bundle, leaves the activity in wait-for-button mode.
        boolean sendWeibo = false;
        try {
            String shareContent = getIntent().getExtras().getString("WEIBO_SHARE_CONTENT");
            if (shareContent != null) {
                String basePath = PathManager.getComicsDir();
                if (getIntent().getExtras().getBoolean("WEIBO_SHARE_HAS_IMG") ) {
                    shareImage = FileUtils.loadBitmap(basePath,""
                            + "WEIBO_SHARE_IMAGE_PATH");
                    imageView.setImageBitmap(shareImage);
                }
                // Carriage returns and line feeds are stripped, so the shared text is a single
                // line.
                shareContent = shareContent.replace("\r","").replace("\n","");
                if (shareContent != null) {
                    contentEditText.setText(shareContent);
                    contentEditText.setSelection(contentEditText.getText().toString().length());
                }
            } else {
                // finish() does not return early, so the rest of onCreate still runs.
                finish();
            }
            sendWeibo = getIntent().getBooleanExtra("PAGE_SEND_WEIBO",false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://sns.whalecloud.com/sina2/callback",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Built before any share attempt, because shareToWeibo's installed-app path without a
        // token starts SSO with it.
        ssoHandler = new SsoHandler(SinaWBAddActivity.this, authInfo);

        // shareToWeibo creates and registers its own API instance. Either branch therefore leaves
        // weiboShareApi set for onNewIntent.
        if(sendWeibo) {
            shareToWeibo();
        } else {
            weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
            weiboShareApi.registerApp();
        }
    }

    /**
     * @see {@link Activity#onNewIntent}
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据
        if(weiboShareApi != null)
            weiboShareApi.handleWeiboResponse(intent, this);
    }

    /**
     * 微博客户端返回信息的回调方法，用户获取微博请求的执行结果
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Codes 0, 1 and 2 show the shared, cancelled and failed toasts. Any other code only gets
        // the delayed finish.
        switch (baseResp.errCode) {
            case 0:
                ToastHelper.showSuccessToast(getString(StringIds.shared_to_weibo));
                // The share task is completed only on success.
                UserTaskHelper.completeShareTask(this);
                break;

            case 1:
                ToastHelper.showToast(FrameworkApplication.getInstance().getString(StringIds.weibo_share_cancel));
                break;

            case 2:
                ToastHelper.showToast(FrameworkApplication.getInstance().getString(StringIds.weibo_share_fail));
                // On failure, a token refresh is requested. Its result is ignored apart from
                // logging an exception.
                AccessTokenKeeper.refreshToken("YOUR_WEIBO_APP_KEY", this, new RequestListener() {
                    @Override
                    public void onComplete(String response) {
                    }
                    @Override
                    public void onWeiboException(WeiboException e) {
                        e.printStackTrace();
                    }
                });
                break;
        }
        // The activity closes one second after any response, whatever the code.
        finishHandler.sendEmptyMessageDelayed(0,1000);
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity. Any message it receives finishes the activity.
     */
    private Handler finishHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    //分享到微博
    private void shareToWeibo() {
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        // Text is taken from the editor at call time, after the length filter has applied.
        textObject.text = contentEditText.getText().toString();
        weiboMessage.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(shareImage);
        weiboMessage.imageObject = imageObject;

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // Normally set in onCreate, and rebuilt here only if it is null.
        if(authInfo == null) {
            authInfo = new AuthInfo(this,
                    "YOUR_WEIBO_APP_KEY",
                    "https://sns.whalecloud.com/sina2/callback",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        }
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
        // Empty when no token is stored, which the equals check below relies on.
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        // Without the Weibo app, the request is sent together with authInfo, the token and this as
        // auth listener. With the app, a missing token starts SSO instead, and the request built
        // above is not sent in this call.
        if (!weiboShareApi.isWeiboAppInstalled()) {
            weiboShareApi.sendRequest(this, request, authInfo, token, this);
        } else {
            if(token.equals("")) {
                ssoHandler.authorizeClientSso(SinaWBAddActivity.this);
            } else {
                weiboShareApi.sendRequest(this, request);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The send button shares and the back layout closes. Other views are ignored.
        if (v.getId() == WeiboAddViewIds.add_comment_btn) {
            shareToWeibo();
        } else if (v.getId() == WeiboAddViewIds.btn_actionbar_back) {
            finish();
        }
    }

    @Override
    public void onCancel() {
        ToastHelper.showToast(FrameworkApplication.getInstance().getString(StringIds.weibosdk_demo_toast_auth_canceled));
    }

    @Override
    public void onComplete(Bundle values) {
        // Parses the token from the SSO result and persists it, so the next shareToWeibo finds it
        // and sends directly.
        Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
        AccessTokenKeeper.writeAccessToken(getApplicationContext(), mAccessToken);
        ToastHelper.showSuccessToast(getString(StringIds.weibosdk_demo_toast_auth_success));
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // Every auth exception gets the same generic failure toast.
        ToastHelper.showToast("分享失败，请重试");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将 SSO 授权结果交给 SsoHandler 处理
        if(ssoHandler != null) {
            // Hands the SSO result to SsoHandler. The handler reports back through this activity's
            // onComplete, onCancel or onWeiboException, since it was passed as the listener.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onUserInteraction() {
        // Notifies the monitor before the normal handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    /**
     * Limits input by StringUtils.getWeiboLength units, not by char count.
     */
    private class TextLengthFilter implements InputFilter {
        int maxLength;

        public TextLengthFilter(int max) {
            maxLength = max;
        }

        private int textLength(String text) {
            return StringUtils.getWeiboLength(text);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // The current text outside the replaced range is measured plus the incoming text. With
            // maxLength 200 the limit is 400 units, so if dest measures 398 and source 3, the
            // insertion is trimmed to what still fits.
            int rest = textLength(dest.subSequence(0, dstart).toString()
                    + dest.subSequence(dend, dest.length()).toString());
            // keep is the exclusive end of the accepted source. It shrinks one char at a time
            // until the text fits or nothing is left. For example, if rest already measures 400,
            // keep drops to start and the empty result rejects the input.
            int keep = end;
            while (keep > start && rest + textLength(source.subSequence(start, keep).toString()) > maxLength * 2) {
                keep--;
            }
            // If trimming cut between a surrogate pair, the dangling high surrogate is dropped
            // too, so no half character is inserted.
            if (keep > start && keep < end && Character.isHighSurrogate(source.charAt(keep - 1))) {
                keep--;
            }
            // Returns the source untouched when all of it fits. Otherwise the trimmed range
            // replaces the incoming text.
            return (keep == end) ? source : source.subSequence(start, keep);
        }
    }
}
