/*
 * Handles the audience's identity and adult checks that gifting depends on, driven by
 * GiftNeedAuthEvent. Event type 2 asks the host's auth interface for the current state. Its
 * answers set the two flags, post AuthResultEvent types 1 and 2, and store a verification URL.
 * Event type 1 opens a full-screen web dialog on that URL, or on a built-in page when none has
 * been stored, with a JS bridge attached. When the page reports its result through the bridge, the
 * flags are updated and an AuthResultEvent of type 3 is posted. A type 2 event must come first for
 * the host's URL to be used.
 */
package com.tencent.ilive.audiencepages.room.bizmodule;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.hostproxy.AuthInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.utils.StringUtil;
import com.tencent.ilive.audiencepages.room.events.AuthResultEvent;
import com.tencent.ilive.audiencepages.room.events.GiftNeedAuthEvent;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilivesdk.webcommonserviceinterface.WebCommonServiceInterface;
import com.tencent.ilivesdk.webcomponent.utils.LogUtil;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

public class AuthModule extends RoomBizModule {
    private static final String TAG = "AuthModule";
    /**
     * Both flags are volatile so that values written from the host and JS callbacks are visible to
     * whichever thread posts the next result event.
     */
    private volatile boolean isAudienceAuth;
    private volatile boolean mIsAdult;
    /**
     * Stays null until the host reports a URL through onGetAudienceAuthUrl; type 1 events then use
     * it as is.
     */
    private String authUrl;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        getEvent().observe(GiftNeedAuthEvent.class, new Observer<GiftNeedAuthEvent>() {
            @Override
            public void onChanged(@Nullable GiftNeedAuthEvent giftNeedAuthEvent) {
                if (giftNeedAuthEvent.eventType == 1) {
                    String url = authUrl;
                    // With no stored URL, the debug flag of the app info service chooses between a
                    // test page and a production page.
                    if (StringUtil.isEmpty(url)) {
                        if (getUserEngine().getService(AppGeneralInfoService.class).isDebug()) {
                            url = "https://test.live-app.example/base/h5/verify_card_pure.html?_retry=1";
                        } else {
                            url = "https://live-app.example/base/h5/verify_card_pure.html";
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    AuthJavascriptInterface jsInterface = new AuthJavascriptInterface();
                    // The JS interface is a new instance per dialog, and the root view's context
                    // must be a FragmentActivity for the cast to succeed.
                    getRoomEngine().getService(WebCommonServiceInterface.class).openFullWebDialog((FragmentActivity) getRootView().getContext(), bundle, jsInterface);
                } else if (giftNeedAuthEvent.eventType == 2 ){
                    // If the host proxy or its auth interface is absent, a type 2 event posts
                    // nothing and the flags keep their values.
                    if (getRoomEngine().getService(HostProxyInterface.class) != null && getRoomEngine().getService(HostProxyInterface.class).getAuthInterface() != null) {
                        getRoomEngine().getService(HostProxyInterface.class).getAuthInterface().needPrepareAuthState(new AuthInterface.OnGetAuthListener() {
                            @Override
                            public void onGetAuthResult(boolean isAuthOK) {
                                // A type 1 result event carries only the auth outcome, and a type
                                // 2 event carries only the adult outcome; listeners must read the
                                // field that matches the type.
                                isAudienceAuth = isAuthOK;
                                AuthResultEvent authResultEvent = new AuthResultEvent();
                                authResultEvent.eventType = 1;
                                authResultEvent.mAuthSuccess = isAuthOK;
                                getEvent().post(authResultEvent);
                            }

                            @Override
                            public void onAdultResult(boolean isAuthOK) {
                                mIsAdult = isAuthOK;
                                AuthResultEvent authResultEvent = new AuthResultEvent();
                                authResultEvent.eventType = 2;
                                authResultEvent.mIsAdult = mIsAdult;
                                getEvent().post(authResultEvent);
                            }

                            @Override
                            public void onGetAudienceAuthUrl(String url) {
                                // Only stores the URL for the next type 1 event; no result event
                                // is posted here.
                                authUrl = url;
                            }
                        });
                    }
                }

            }
        });

    }

    /**
     * Non-static so the bridge can update the outer module's flags and post on its event bus.
     */
    public class AuthJavascriptInterface extends BaseJSModule {

        @Override
        public String getName() {
            // The page reaches this bridge under this name.
            return "verify";
        }

        @Override
        public void onJsCreate() {

        }

        @Override
        public void onJsDestroy() {

        }

        @NewJavascriptInterface
        public void onIDCardVerifyFinish(Map<String, String> params) {
            LogUtil.i(TAG, "onIDCardVerifyFinish ");
            // A call with null params posts no event.
            if (params != null) {
                LogUtil.i(TAG, "onIDCardVerifyFinish "+params.toString());
                String result = params.get("result");
                String msg = params.get("msg");
                LogUtil.i(TAG, "onIDCardVerifyFinish result = " + result);
                AuthResultEvent authResultEvent = new AuthResultEvent();
                authResultEvent.eventType = 3;

                // Result "0" sets auth and adult, "3" sets auth but not adult, "2" clears auth and
                // leaves adult as it was, and any other code changes neither; after an earlier
                // adult answer, "2" posts auth false with adult true.
                if ("0".equals(result)) {
                    LogUtil.i(TAG, "onIDCardVerifyFinish result = 0");
                    isAudienceAuth = true;
                    mIsAdult = true;
                } else if ("3".equals(result)) {
                    isAudienceAuth = true;
                    mIsAdult = false;
                    LogUtil.i(TAG, "onIDCardVerifyFinish result = 3");
                } else if ("2".equals(result)) {
                    isAudienceAuth = false;
                    LogUtil.i(TAG, "onIDCardVerifyFinish result = 2");
                    LogUtil.i(TAG, "onIDCardVerifyFinish auth unSuccess = " + (msg == null ? "no msg" : msg));
                } else {
                    LogUtil.i(TAG, "onIDCardVerifyFinish result = " + result);
                }

                LogUtil.i(TAG, "onIDCardVerifyFinish auth unSuccess = " + (msg == null ? "no msg" : msg));
                LogUtil.i(TAG, "onIDCardVerifyFinish auth apiCode = " + params.get("apicode"));
                // The event carries the flags after this update, so an unknown result code
                // re-posts whatever the flags held before.
                authResultEvent.mAuthSuccess = isAudienceAuth;
                authResultEvent.mIsAdult = mIsAdult;
                getEvent().post(authResultEvent);

            }
        }
    }

}
