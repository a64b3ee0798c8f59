/*
 * Connects the app to the paysdk video authorization SDK through one lazily created shared
 * instance. That instance holds host-supplied collaborators: login info, a request reporter, a
 * page callback and a web view provider. init registers an IVideoAuthSDK with AuthSDK once, and
 * its callbacks read those fields each time they run, so the setters may be called before or after
 * init. startVideoAuth keeps one pay-finish listener per pay page and builds an auth task whose
 * view and player providers forward to that page. Where a collaborator is absent, most callbacks
 * return null or an empty value, or do nothing.
 */
package app.player.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.ac.lib.player.controller.view.VideoPayActivity;
import com.tencent.paysdk.AuthSDK;
import com.tencent.paysdk.api.IAppInfo;
import com.tencent.paysdk.api.IAuthTask;
import com.tencent.paysdk.api.IAuthTaskProvider;
import com.tencent.paysdk.api.IDeviceInfo;
import com.tencent.paysdk.api.IHostViewProvider;
import com.tencent.paysdk.api.ISynCookieCallback;
import com.tencent.paysdk.api.ITVKCommunicator;
import com.tencent.paysdk.api.IUserInfo;
import com.tencent.paysdk.api.IUserInfoProvider;
import com.tencent.paysdk.api.IVideoAuthHttpClientCreate;
import com.tencent.paysdk.api.IVideoAuthJsApiDelegate;
import com.tencent.paysdk.api.IVideoAuthRequest;
import com.tencent.paysdk.api.IVideoAuthSDK;
import com.tencent.paysdk.api.IVideoAuthWebView;
import com.tencent.paysdk.api.IVideoAuthWebViewDelegate;
import com.tencent.paysdk.api.IWebViewLifecycle;
import com.tencent.paysdk.api.VideoPayListener;
import com.tencent.paysdk.data.VideoInfo;
import com.tencent.paysdk.log.IAuthSDKLogApi;
import com.tencent.paysdk.network.RequestWrapper;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.util.HashMap;
import java.util.List;

import app.webbridge.BeaconReporter;
import app.webbridge.H5PageCallback;
import app.webbridge.LoginInfoProvider;
import app.webbridge.PayPageHost;
import app.webbridge.WebViewProvider;

import app.media.PlayerLog;

import dalnelix.AuthWebView;
import dalnelix.WebViewLifecycle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerAuthManager {
    /**
     * Mutable holder for a vid, title and preview time; toVideoInfo copies the three fields into a
     * new SDK VideoInfo on each call.
     */
    public static class VideoInfoBean {
        public String vid;
        public String title;
        public Long preTime;

        public VideoInfo toVideoInfo() {
            VideoInfo result = new VideoInfo();
            result.setVid(vid);
            result.setTitle(title);
            result.setPreTime(preTime);
            return result;
        }
    }

    /**
     * The instance is built when this holder class is first loaded, which the JVM does once and
     * thread-safely on the first getInstance call.
     */
    public final static class InstanceHolder {
        private final static PlayerAuthManager instance = new PlayerAuthManager();
    }

    public static PlayerAuthManager getInstance() {
        return InstanceHolder.instance;
    }

    // 授权请求
    private BeaconReporter authRequest;
    // 登录态
    private LoginInfoProvider loginInfo;
    // 授权回调
    private H5PageCallback authCallback;
    /**
     * Source of the web view that createWebView2 wraps; while it is null the SDK gets no web view.
     */
    private WebViewProvider webViewProvider;

    /**
     * Maps each pay page to the one listener registered for it with AuthSDK, so that same listener
     * object can be found and removed later. Keys match by the page's equals and hashCode.
     */
    private HashMap<PayPageHost, VideoPayListener> payListeners = new HashMap<>();

    /**
     * Read and written only inside the synchronized init, and makes AuthSDK.init run a single
     * time.
     */
    private boolean initialized = false;

    private PlayerAuthManager() {
    }

    /**
     * The first call sets the flag and registers the SDK callbacks, and later calls return at
     * once. Because the method is synchronized, two concurrent first calls cannot both register.
     */
    public synchronized void init() {
        if (initialized) return;
        initialized = true;
        AuthSDK.init(new IVideoAuthSDK() {
            @NotNull
            @Override
            public Context getContext() {
                // With no login info the SDK gets no context. The same null guard appears in every
                // login-based user-info getter below.
                if (loginInfo == null) {
                    return null;
                }
                return loginInfo.getContext();
            }

            @NotNull
            @Override
            public IAppInfo getAppInfo() {
                return new IAppInfo() {
                    @NotNull
                    @Override
                    public String getPlayerPlatform() {
                        return "510303";
                    }

                    @NotNull
                    @Override
                    public String getVideoAppId() {
                        return "YOUR_VIDEO_APP_ID";
                    }

                    // The version is read from the app's DeviceManager each time the SDK asks.
                    @Override
                    public String getVersion() {
                        return com.qq.ac.android.library.manager.DeviceManager.getInstance().getVersionName();
                    }
                };
            }

            @NotNull
            @Override
            public IDeviceInfo getDeviceInfo() {
                return createDeviceInfo();
            }

            @NotNull
            @Override
            public IUserInfoProvider getMainUserInfo() {
                return createUserInfoProvider();
            }

            @Nullable
            @Override
            public IVideoAuthHttpClientCreate implNet() {
                // Each call hands the SDK a factory, and each factory call builds a fresh
                // IVideoAuthRequest through c().
                return () -> c();
            }

            @Nullable
            @Override
            public IAuthSDKLogApi implLog() {
                return createLogApi();
            }

            // A login request from the SDK does not log in here: it only calls onDismiss on the
            // page callback and ignores the string argument.
            @Override
            public void actionLogin(@NotNull String ce) {
                if (authCallback != null) {
                    authCallback.onDismiss();
                }
            }

            @Override
            public void openWebView(@NotNull Context context, @NotNull String url) {
                if (authCallback == null) return;
                authCallback.openWebView(context, url);
            }

            // Reports release mode to the SDK unconditionally.
            @Override
            public boolean isRelease() {
                return true;
            }

            @Override
            public void refreshVideoTicket() {
                if (authCallback != null) {
                    authCallback.refreshVideoTicket();
                }
            }

            @Override
            public void toast(@NotNull String message) {
                if (authCallback != null) {
                    authCallback.toast(message);
                }
            }

            // A new web view delegate is built on every call.
            @Nullable
            @NotNull
            @Override
            public IVideoAuthWebViewDelegate webviewDelegater() {
                return b();
            }

            @NotNull
            private IVideoAuthWebViewDelegate b() {
                return new IVideoAuthWebViewDelegate() {
                    @Nullable
                    @Override
                    public IVideoAuthWebView createWebView(@NotNull Context context) {
                        return PlayerAuthManager.this.createWebView2(context);
                    }

                    // Copies the SDK's cookies into the com.tencent.smtt cookie store under the
                    // .qq.com domain, so the web page sees the SDK's session. It then adds Domain
                    // and Path entries for qq.com.
                    @Override
                    public void synCookies(@NotNull ISynCookieCallback iSynCookieCallback) {
                        List<String> cookies = AuthSDK.getCookies();
                        // getContext here is the enclosing IVideoAuthSDK method, so it yields null
                        // when no login info is set.
                        CookieSyncManager cookieSyncMng = CookieSyncManager.createInstance(getContext());
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        for (int i = 0; i < cookies.size(); i++) {
                            cookieManager.setCookie(".qq.com", cookies.get(i));
                        }
                        cookieManager.setCookie("qq.com", "Domain=" + ".qq.com");
                        cookieManager.setCookie("qq.com", "Path=/");
                        // A failed sync is only printed; onCompleted still runs afterwards, so the
                        // SDK gets its completion callback either way.
                        try {
                            cookieSyncMng.sync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        iSynCookieCallback.onCompleted();
                    }
                };
            }

            private IVideoAuthRequest c() {
                return createVideoAuthRequest();
            }
        });
    }

    /**
     * Sends each SDK log level to the matching PlayerLog level, with the tag appended directly to
     * "PlayerAuthManager". For example, tag "Net" logs under "PlayerAuthManagerNet", and a null
     * tag logs under "PlayerAuthManagernull".
     */
    @NotNull
    private IAuthSDKLogApi createLogApi() {
        return new IAuthSDKLogApi() {

            @Override
            public void v(@Nullable String tag, @Nullable String msg) {
                PlayerLog.verbose("PlayerAuthManager" + tag, msg);
            }

            @Override
            public void d(@Nullable String tag, @Nullable String msg) {
                PlayerLog.debug("PlayerAuthManager" + tag, msg);
            }

            @Override
            public void i(@Nullable String tag, @Nullable String msg) {
                PlayerLog.info("PlayerAuthManager" + tag, msg);
            }

            @Override
            public void w(@Nullable String tag, @Nullable String msg) {
                PlayerLog.warn("PlayerAuthManager" + tag, msg);
            }

            @Override
            public void e(@Nullable String tag, @Nullable String msg) {
                PlayerLog.error("PlayerAuthManager" + tag, msg);
            }
        };
    }

    @NotNull
    private IUserInfoProvider createUserInfoProvider() {
        // getUserInfo builds a fresh IUserInfo on each call. Each getter reads loginInfo at the
        // moment it is called, so objects created earlier still see a later setLoginInfo.
        return new IUserInfoProvider() {
            @NotNull
            @Override
            public IUserInfo getUserInfo() {
                return new IUserInfo() {
                    @NotNull
                    @Override
                    public String accessToken() {
                        if (loginInfo == null) {
                            return null;
                        }
                        return loginInfo.accessToken();
                    }

                    @NotNull
                    @Override
                    public String appId() {
                        if (loginInfo == null) {
                            return null;
                        }
                        return loginInfo.appId();
                    }

                    @NotNull
                    @Override
                    public String headImgUrl() {
                        if (loginInfo == null) {
                            return null;
                        }
                        return loginInfo.headImgUrl();
                    }

                    @NotNull
                    @Override
                    public String nickName() {
                        if (loginInfo == null) {
                            return null;
                        }
                        return loginInfo.nickName();
                    }

                    @NotNull
                    @Override
                    public String openId() {
                        if (loginInfo == null) {
                            return null;
                        }
                        return loginInfo.openId();
                    }

                    @NotNull
                    @Override
                    public String refreshToken() {
                        if (loginInfo == null) {
                            return null;
                        }
                        return loginInfo.refreshToken();
                    }

                    // skey and uin are always null; every other getter draws on loginInfo.
                    @NotNull
                    @Override
                    public String skey() {
                        return null;
                    }

                    @NotNull
                    @Override
                    public String uin() {
                        return null;
                    }

                    @NotNull
                    @Override
                    public String vUserId() {
                        if (loginInfo == null) {
                            return null;
                        }
                        return loginInfo.vUserId();
                    }

                    @NotNull
                    @Override
                    public String vUserSession() {
                        if (loginInfo == null) {
                            return null;
                        }
                        return loginInfo.vUserSession();
                    }
                };
            }

            // Maps the login type case-insensitively: "QQ" or "qq" gives QQ, "WX" or "wx" gives
            // WX, and any other string gives UNDEFINE. Missing login info also gives UNDEFINE.
            @NotNull
            @Override
            public UserType type() {
                if (loginInfo == null) {
                    return IUserInfoProvider.UserType.UNDEFINE;
                }

                String loginType = loginInfo.getLoginType();
                if (loginType.equalsIgnoreCase("qq")) {
                    return IUserInfoProvider.UserType.QQ;
                } else if (loginType.equalsIgnoreCase("wx")) {
                    return IUserInfoProvider.UserType.WX;
                } else {
                    return IUserInfoProvider.UserType.UNDEFINE;
                }
            }
        };
    }

    /**
     * May be called before or after init, because the SDK callbacks look this field up on each
     * use.
     */
    public void setLoginInfo(LoginInfoProvider loginInfo) {
        this.loginInfo = loginInfo;
    }

    @NotNull
    private IDeviceInfo createDeviceInfo() {
        // Only qimei36 comes from the host, through the reporter; guid and omgId are always null.
        return new IDeviceInfo() {
            @NotNull
            @Override
            public String getQimei36() {
                if (authRequest == null) {
                    return null;
                }
                return authRequest.getQimei36();
            }

            @Nullable
            @Override
            public String getGuid() {
                return null;
            }

            @Nullable
            @Override
            public String getOmgId() {
                return null;
            }
        };
    }

    public void setAuthRequest(BeaconReporter authRequest) {
        this.authRequest = authRequest;
    }

    /**
     * Adapts the SDK's request builder to the BeaconReporter. cancel goes to clearSession, cookie
     * to reportError, data to reportAction, refer to reportEvent, url to setToken, and requestType
     * to setChannel. Each builder method returns this for chaining and only skips the forwarding
     * when no reporter is set.
     */
    private IVideoAuthRequest createVideoAuthRequest() {
        return new IVideoAuthRequest() {
            @NotNull
            @Override
            public IVideoAuthRequest cancel() {
                if (authRequest != null) {
                    authRequest.clearSession();
                }
                return this;
            }

            @NotNull
            @Override
            public IVideoAuthRequest cookie(@NotNull String k, @NotNull String v) {
                if (authRequest != null) {
                    authRequest.reportError(k, v);
                }
                return this;
            }

            @NotNull
            @Override
            public IVideoAuthRequest data(@NotNull String k, @NotNull String body) {
                if (authRequest != null) {
                    authRequest.reportAction(k, body);
                }
                return this;
            }

            @NotNull
            @Override
            public IVideoAuthRequest refer(@NotNull String k, @NotNull String v) {
                if (authRequest != null) {
                    authRequest.reportEvent(k, v);
                }
                return this;
            }

            // Without a reporter the request yields null; any exception from the reporter's
            // request reaches the SDK caller.
            @Nullable
            @Override
            public String request() throws Exception {
                if (authRequest == null) return null;
                return authRequest.request();
            }

            @NotNull
            @Override
            public IVideoAuthRequest requestType(@NotNull RequestWrapper.RequestType type) {
                // Only POST maps to "post"; every other request type, GET included, maps to "get".
                String v = type == RequestWrapper.RequestType.POST ? "post" : "get";
                if (authRequest != null) {
                    authRequest.setChannel(v);
                }
                return this;
            }

            @NotNull
            @Override
            public IVideoAuthRequest url(@NotNull String url) {
                if (authRequest != null) {
                    authRequest.setToken(url);
                }
                return this;
            }
        };
    }

    public void setWebViewProvider(WebViewProvider webViewProvider) {
        this.webViewProvider = webViewProvider;
    }

    /**
     * Returns null while no provider is set; otherwise it wraps the provider's web view in a new
     * AuthWebView on each call.
     */
    @NotNull
    private IVideoAuthWebView createWebView2(Context context) {
        if (webViewProvider == null) return null;

        return new AuthWebView(webViewProvider.getWebView());
    }

    /**
     * Passes player control from the SDK to the pay page; each call is ignored when the page is
     * null.
     */
    @NonNull
    private ITVKCommunicator createCommunicator(PayPageHost payHost) {
        return new ITVKCommunicator() {
            @Override
            public void resume() {
                if (payHost == null) return;
                payHost.resume();
            }

            @Override
            public void pause() {
                if (payHost == null) return;
                payHost.pause();
            }

            @Override
            public void replayVideo(boolean playOrPause) {
                if (payHost == null) return;
                payHost.replayVideo(playOrPause);
            }

            @NotNull
            @Override
            public VideoInfo getVideoInfo() {
                // Falls back to an empty VideoInfo when the page or its info is missing, so the
                // SDK receives an object rather than null. The page's getVideoInfo is called twice
                // along this path.
                if (payHost == null || payHost.getVideoInfo() == null)
                    return new VideoInfo();

                VideoInfo info = payHost.getVideoInfo().toVideoInfo();
                // Also covers a conversion that returns null.
                if (info == null)
                    return new VideoInfo();
                else
                    return info;
            }
        };
    }

    /**
     * The key k names the page area this delegate serves: "payButton", "payPanel" or "toast" from
     * createHostViewProvider. It is passed with every call so one host can tell those areas apart.
     */
    @NonNull
    private IVideoAuthJsApiDelegate createJsApiDelegate(PayPageHost payHost, String k) {
        return new IVideoAuthJsApiDelegate() {
            @Override
            public void closePage() {
                if (payHost == null) return;
                payHost.closePage(k);
            }

            @Override
            public void hideBackButton() {
                if (payHost == null) return;
                payHost.hideBackButton(k);
            }

            @Override
            public void setH5LayoutParams(int height, int width) {
                if (payHost == null) return;
                payHost.setH5LayoutParams(k, height, width);
            }

            @NotNull
            @Override
            public IWebViewLifecycle webViewLifecycle() {
                // Each call creates a new WebViewLifecycle bound to the same page and area key.
                if (payHost == null) return null;
                return new WebViewLifecycle(payHost, k);
            }
        };
    }

    /**
     * Each delegate getter builds its JS delegate anew, and the container getters return null when
     * there is no page.
     */
    @NonNull
    private IHostViewProvider createHostViewProvider(PayPageHost payHost) {
        return new IHostViewProvider() {
            @NotNull
            @Override
            public IVideoAuthJsApiDelegate getPayButtonJsDelegate() {
                return createJsApiDelegate(payHost, "payButton");
            }

            @NotNull
            @Override
            public ViewGroup getPayButtonContainer() {
                if (payHost == null) {
                    return null;
                }
                return payHost.getPayButtonContainer();
            }

            @NotNull
            @Override
            public IVideoAuthJsApiDelegate getPayPanelJsDelegate() {
                return createJsApiDelegate(payHost, "payPanel");
            }

            @NotNull
            @Override
            public ViewGroup getPayPanelContainer() {
                if (payHost == null) return null;
                return payHost.getPayPanelContainer();
            }

            @NotNull
            @Override
            public IVideoAuthJsApiDelegate getToastJsDelegate() {
                return createJsApiDelegate(payHost, "toast");
            }

            @NotNull
            @Override
            public ViewGroup getToastContainer() {
                if (payHost == null) return null;
                return payHost.getToastContainer();
            }
        };
    }

    /**
     * First drops any listener already registered for this page, so repeated calls leave exactly
     * one listener per page in both the map and AuthSDK. The new listener sends pay results for
     * this page to notifyPayFinish. It stays registered until removePayListener is called for the
     * page.
     */
    public IAuthTask startVideoAuth(PayPageHost payPage) {
        removePayListener(payPage);
        payListeners.put(payPage,
                ((errCode, errMsg, from, from_trace_key, trace) ->
                        notifyPayFinish(payPage, errCode, errMsg, from, from_trace_key, trace)));
        AuthSDK.INSTANCE.addPayFinishListener(payListeners.get(payPage));
        // The providers are built on demand: each getter call creates a new host view provider or
        // communicator bound to payPage.
        return AuthSDK.newVideoAuth(new IAuthTaskProvider() {
            @NotNull
            @Override
            public IHostViewProvider getHostViewProvider() {
                return createHostViewProvider(payPage);
            }

            @NotNull
            @Override
            public ITVKCommunicator getTVKCommunicator() {
                return createCommunicator(payPage);
            }
        });
    }

    /**
     * Static, so it touches no manager state; a null page drops the result.
     */
    private static void notifyPayFinish(PayPageHost payPage, int errCode, String errMsg, String from, String from_trace_key, String trace) {
        if (payPage == null) return;
        payPage.onVideoPayFinish(errCode, errMsg, from, from_trace_key, trace);
    }

    /**
     * Does nothing for a page that has no registered listener.
     */
    public void removePayListener(PayPageHost payPage) {
        VideoPayListener listener = payListeners.remove(payPage);
        if (listener == null) return;
        AuthSDK.INSTANCE.removePayFinishListener(listener);
    }


    /**
     * This method and the two after it pass the host's login-state changes straight to AuthSDK.
     */
    public void onLogin() {
        AuthSDK.onLogin();
    }

    public void onLogout() {
        AuthSDK.onLogout();
    }

    public void onLoginFailed() {
        AuthSDK.onLoginFailed();
    }

    /**
     * Read by actionLogin, openWebView, refreshVideoTicket and toast, each of which is skipped
     * while this is null.
     */
    public void setAuthCallback(H5PageCallback authCallback) {
        this.authCallback = authCallback;
    }

    /**
     * The URL travels as the "url" extra of the VideoPayActivity intent.
     */
    public void openPayPage(@NotNull Context context, @NotNull String url) {
        Intent intent = new Intent(context, VideoPayActivity.class);
        intent.putExtra("url", url);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context. An Activity context keeps the pay page in the caller's task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
