/*
 * Loads one native express ad through the com.qq.e ad SDK, keeps the returned view in static state
 * and forwards SDK events to one caller-supplied IGDTComicLast. loadAd stores the listener, then
 * either replays the cached view at once or starts a request whose results arrive in adListener.
 * onADLoaded destroys any previous view, renders the first returned one and hands it to the
 * listener. Load failures and empty results are logged and reported as caught exceptions and never
 * reach the listener. release destroys the cached view and drops the listener, so the next loadAd
 * issues a new request.
 */
package com.qq.ac.android.library.manager;

import android.content.Context;

import com.qq.ac.android.library.manager.login.LoginManager;
import app.crash.CrashReportManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.constants.LoginType;
import com.qq.e.comm.util.AdError;
import com.qq.e.tg.cfg.VideoOption;
import com.qq.e.tg.nativ.ADSize;
import com.qq.e.tg.nativ.NativeExpressAD;
import com.qq.e.tg.nativ.NativeExpressADView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GDTComicLastManager {
    public static String TAG = "GDTComicLastManager";

    /**
     * Static, so it is shared across all calls; it stays cached until release, which lets later
     * loadAd calls reuse it without a new request.
     */
    public static NativeExpressADView adView;

    /**
     * Only the most recent loadAd caller receives events, because each new call replaces the
     * previous listener.
     */
    public static IGDTComicLast listener;

    public static NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            LogUtil.log(TAG, "onADLoaded");
            // A non-null empty list is reported with a timestamp and ignored, keeping any cached
            // view; a null list falls through and clears the cached view.
            if(list != null && list.size() == 0){
                CrashReportManager.INSTANCE.reportCaughtException(new Exception("章末广告为空:p0?.size=0"),new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
                return;
            }

            // The previous view is destroyed before it is replaced, releasing its SDK resources;
            // only the first element of the list is kept.
            if(adView != null) {
                adView.destroy();
            }
            adView = list != null ? list.get(0) : null;
            if(adView != null) {
                adView.render();
                if(listener != null) {
                    listener.onADViewReady(adView);
                }
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView view) {
            LogUtil.log(TAG, "onRenderFail");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView view) {
            LogUtil.log(TAG, "onRenderSuccess");
        }

        @Override
        public void onADExposure(NativeExpressADView view) {
            LogUtil.log(TAG, "onADExposure");
            if(listener != null) {
                listener.onADExposure();
            }
        }

        @Override
        public void onADClicked(NativeExpressADView view) {
            LogUtil.log(TAG, "onADClicked");
            if(listener != null) {
                listener.onADClicked();
            }
        }

        @Override
        public void onADClosed(NativeExpressADView view) {
            LogUtil.log(TAG, "onADClosed");
            if(listener != null) {
                listener.onADClosed();
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView view) {
            LogUtil.log(TAG, "onADLeftApplication");
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView view) {
            LogUtil.log(TAG, "onADOpenOverlay");
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView view) {
            LogUtil.log(TAG, "onADCloseOverlay");
        }

        @Override
        public void onNoAD(AdError error) {
            // The error code and message are logged and reported, with null fallbacks when the SDK
            // passes no error; the listener is not told.
            LogUtil.log(TAG, "onNoAD:"+(error != null ? Integer.valueOf(error.getErrorCode()) : null)+"  "+(error != null ? error.getErrorMsg() : null));
            CrashReportManager.INSTANCE.reportCaughtException(new Exception("章末广告请求错误 " + (error != null ? error.getErrorMsg() : null) + " error=" + (error != null ? Integer.valueOf(error.getErrorCode()) : null)),new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
        }
    };

    public static interface IGDTComicLast{
        public abstract void onADViewReady(NativeExpressADView adView) ;
        public abstract void onADExposure() ;
        public abstract void onADClicked() ;
        public abstract void onADClosed() ;
    }

    private GDTComicLastManager(){}

    public final void release() {
        if(adView != null) {
            adView.destroy();
        }
        adView = null;
        listener = null;
    }

    public final void loadAd(Context context, String comic_id, String APPID, String ADID, IGDTComicLast iGDTComicLast) {
        listener = iGDTComicLast;
        // A cached view goes straight to the new listener and no request is made, so repeated
        // calls get the same view until release.
        if(adView != null) {
            iGDTComicLast.onADViewReady(adView);
            return;
        }
        LoadAdParams loadAdParams = new LoadAdParams();
        Map<String, Integer> passThroughInfo = new HashMap<>();
        // comic_id must be a decimal int string, or Integer.parseInt throws NumberFormatException
        // before any request is made; the same value goes under both keys.
        passThroughInfo.put("puin", Integer.parseInt(comic_id));
        passThroughInfo.put("atid", Integer.parseInt(comic_id));
        loadAdParams.setPassThroughInfo(passThroughInfo);
        // QQ login takes precedence; with neither login, no openid or login type is set.
        if(LoginManager.INSTANCE.isQQLogin()){
            loadAdParams.setLoginOpenid(LoginManager.INSTANCE.getOpenId());
            loadAdParams.setLoginType(LoginType.QQ);
        }else if(LoginManager.INSTANCE.isWXLogin()){
            loadAdParams.setLoginOpenid(LoginManager.INSTANCE.getOpenId());
            loadAdParams.setLoginType(LoginType.WeiXin);
        }
        loadAdParams.setLoginAppId("YOUR_WECHAT_APP_ID");

        // The ad size is full width with automatic height, and video plays muted.
        NativeExpressAD nativeExpressADList = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),APPID,ADID,adListener);
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true).build();
        nativeExpressADList.setVideoOption(videoOption);
        nativeExpressADList.loadAD(1, loadAdParams);
    }

    public static final GDTComicLastManager INSTANCE = new GDTComicLastManager();
}
