/*
 * Activity that shares text, and optionally an image, to Weibo. onCreate reads the share text and
 * image flag from the launching intent, registers the app with the Weibo SDK and then asks for
 * authorization. The message is only sent once authorization completes. onActivityResult passes
 * results back to the SDK for both the auth flow and the share flow. The share callbacks and the
 * auth cancel and error callbacks each show a toast and finish the activity.
 */
package com.qq.ac.android.sina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.FileUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import weibo.LayoutIds;

import toast.ToastHelper;

public class SinaShareActivity extends Activity implements WbShareCallback {
    private AuthInfo authInfo;
    private IWBAPI weiboApi;
    private String shareContent;
    private Bitmap shareImage;

    /**
     * Must run before authorizeWeibo, which uses weiboApi without a null check.
     */
    private void initWeiboSdk() {
        authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://sns.whalecloud.com/sina2/callback",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        weiboApi = WBAPIFactory.createWBAPI(this);
        weiboApi.registerApp(this, authInfo);
        weiboApi.setLoggerEnable(true);
    }

    private void beginShare() {
        authorizeWeibo();
    }

    private void finishShare() {
        finish();
    }

    /**
     * If the intent has no extras, the exception is caught and printed, and shareContent stays
     * null. The image is only loaded when text is present and the has-image flag is true. It is
     * read from the comics directory, and carriage returns and newlines are then removed from the
     * text.
     */
    private void readShareIntent() {
        try {
            shareContent = getIntent().getExtras().getString("WEIBO_SHARE_CONTENT");
            if (shareContent != null) {
                String weiboShareImageSaveDir = PathManager.getComicsDir();
                if (getIntent().getExtras().getBoolean("WEIBO_SHARE_HAS_IMG")) {
                    shareImage = FileUtils.loadBitmap(weiboShareImageSaveDir,"WEIBO_SHARE_IMAGE_PATH");
                }
                shareContent = shareContent.replace("\r","").replace("\n","");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The image object is only attached when the Weibo app is installed; shareImage may still be
     * null if the intent carried no image.
     */
    private void shareToWeibo() {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject mTextObject = new TextObject();
        mTextObject.text = shareContent;
        message.textObject = mTextObject;
        if (weiboApi.isWBAppInstalled()) {
            ImageObject mImageObject = new ImageObject();
            mImageObject.setImageData(shareImage);
            message.imageObject = mImageObject;
        }
        weiboApi.shareMessage(this,message, false);
    }

    private void authorizeWeibo() {
        // Sharing starts only from onComplete, so nothing is posted without a token.
        weiboApi.authorize(this, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                shareToWeibo();
            }

            @Override
            public void onCancel() {
                ToastHelper.showErrorToast("授权取消，请重试");
                finishShare();
            }

            @Override
            public void onError(UiError error) {
                ToastHelper.showErrorToast("授权失败，请重试");
                finishShare();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same activity result is given to both the auth callback and the share result
        // handler, since either flow may have produced it.
        weiboApi.authorizeCallback(this,requestCode, resultCode, data);
        weiboApi.doResultIntent(data, this);
        LogUtil.d("SinaShareActivity","onActivityResult requestCode " + requestCode + " resultCode " + resultCode);
    }

    @Override
    public void onCancel() {
        ToastHelper.showDefaultToast("分享失败，请重试");
        finishShare();
    }

    @Override
    public void onComplete() {
        ToastHelper.showDefaultToast("分享成功");
        finishShare();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_weibo_add);
        readShareIntent();
        initWeiboSdk();
        beginShare();
    }

    @Override
    public void onError(UiError error) {
        ToastHelper.showErrorToast("分享失败，请重试");
        finishShare();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onUserInteraction() {
        // The monitor is notified before the default handling runs.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
