/*
 * Connects the host app to the video pay/auth SDK as a process-wide singleton that holds five
 * host-supplied callbacks. start() registers an SDK implementation, once per process, whose hooks
 * forward to those callbacks. Every adapter reads the callback fields at call time and checks them
 * for null, so callbacks may be set or replaced before or after start(). startVideoAuth() then
 * creates a per-playback task whose view containers and player controls go through taskCallback.
 * The host reports login changes back through onLogin, onLogout and onLoginFailed.
 */
package com.qq.ac.lib.player.controller.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.ac.lib.player.controller.callback.IAuthAction;
import com.qq.ac.lib.player.controller.callback.IAuthLogin;
import com.qq.ac.lib.player.controller.callback.IAuthRequest;
import com.qq.ac.lib.player.controller.callback.IAuthTask;
import com.qq.ac.lib.player.controller.callback.IAuthWeb;
import com.qq.ac.lib.player.controller.manager.auth.ACVideoAuthWebView;
import com.qq.ac.lib.player.controller.manager.auth.ACWebViewLifeCycle;
import com.qq.ac.lib.player.controller.util.LogUtils;
import com.qq.ac.lib.player.controller.view.VideoPayActivity;
import com.tencent.paysdk.AuthSDK;
import com.tencent.paysdk.api.IAppInfo;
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

import java.util.List;

/**
 * 播放器影审控制管理器
 */
public class PlayerAuthManager {
    /**
     * Read and set only inside synchronized start(), so SDK init and the pay-finish listener
     * happen at most once; nothing in this class sets it back to false.
     */
    public boolean initialized = false;

    /**
     * Supplies the context, login type and credentials; while null, user-info getters return null,
     * getContext returns null and the user type is UNDEFINE.
     */
    public IAuthLogin loginCallback;
    /**
     * Performs the SDK's HTTP requests and supplies qimei36; while null, request adapters do
     * nothing and request() returns null.
     */
    public IAuthRequest requestCallback;
    /**
     * Source of the host web view; while null, createVideoAuthWebView returns null.
     */
    public IAuthWeb webCallback;
    /**
     * Per-playback host side: pay containers, JS page actions, player control, video info and
     * pay-finish results.
     */
    public IAuthTask taskCallback;
    /**
     * Handles SDK-initiated actions: login, opening a web page, ticket refresh and toasts; each is
     * dropped while this is null.
     */
    public IAuthAction actionCallback;

    /**
     * Host-side video description, copied into an SDK VideoInfo when the SDK asks the communicator
     * from createTVKCommunicator for it.
     */
    public static class PlayerAuthVideoInfo {
        public String videoId;
        public String title;
        /**
         * Boxed, so it may be null; it is passed to the SDK unchanged.
         */
        public Long preTime;

        /**
         * Builds a new VideoInfo on each call, so changes the SDK makes to it do not flow back to
         * this object.
         */
        public VideoInfo toVideoInfo() {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setVid(videoId);
            videoInfo.setTitle(title);
            videoInfo.setPreTime(preTime);
            return videoInfo;
        }
    }

    /**
     * Always returns the single instance held by the nested Instance class; the private
     * constructor blocks other instances.
     */
    public static PlayerAuthManager getInstance() {
        return Instance.get();
    }

    private PlayerAuthManager() {
    }

    /**
     * The JVM initialises this class's static field once, on first use, so the singleton is
     * created lazily and without extra locking.
     */
    public static final class Instance {
        public static final PlayerAuthManager instance = new PlayerAuthManager();

        public static PlayerAuthManager get() {
            return instance;
        }
    }

    /**
     * The page URL travels under the "url" extra. Android refuses to start an activity from a
     * non-Activity context unless FLAG_ACTIVITY_NEW_TASK is set, hence the check.
     */
    public void startPayActivity(Context context, String url) {
        Intent intent = new Intent(context, VideoPayActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Each setter swaps the field in place; adapters made earlier see the new callback on their
     * next call because they read the field each time.
     */
    public void setActionCallback(IAuthAction actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setLoginCallback(IAuthLogin loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void setRequestCallback(IAuthRequest requestCallback) {
        this.requestCallback = requestCallback;
    }

    public void setTaskCallback(IAuthTask taskCallback) {
        this.taskCallback = taskCallback;
    }

    public void setWebCallback(IAuthWeb webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * Call before any SDK use; repeated calls return at once. The pay-finish listener is added
     * before init so a result that arrives right after init still has a listener.
     */
    public synchronized void start() {
        if (initialized) {
            return;
        }
        initialized = true;
        AuthSDK.INSTANCE.addPayFinishListener(new VideoPayListener() {
            @Override
            public void onVideoPayFinish(int code, String data, String extra, String vid, String type) {
                // A pay result that arrives while no task callback is set is dropped, not queued.
                if (taskCallback == null) {
                    return;
                }
                taskCallback.onVideoPayFinish(code, data, extra, vid, type);
            }
        });
        AuthSDK.init(new IVideoAuthSDK() {

            @Override
            public void actionLogin(String s) {
                if (actionCallback != null) {
                    actionCallback.login();
                }
            }

            @Override
            public IAppInfo getAppInfo() {
                // A new anonymous object on each call, always returning the same two fixed
                // identifiers.
                return new IAppInfo() {
                    @Override
                    public String getPlayerPlatform() {
                        return "510303";
                    }

                    @Override
                    public String getVideoAppId() {
                        return "1200028";
                    }
                };
            }

            @NonNull
            @Override
            public Context getContext() {
                // Context comes from the login callback, so it is null until setLoginCallback has
                // been called.
                if (loginCallback == null) {
                    return null;
                }
                return loginCallback.getContext();
            }

            @Override
            public IDeviceInfo getDeviceInfo() {
                return createDeviceInfo();
            }

            @Override
            public IUserInfoProvider getMainUserInfo() {
                return createUserInfoProvider();
            }

            @Nullable
            @Override
            public IAuthSDKLogApi implLog() {
                return createLogApi();
            }

            @Override
            public IVideoAuthHttpClientCreate implNet() {
                // The factory builds a new request adapter on every call, so separate SDK requests
                // do not share an adapter object.
                return () -> getVideoAuthRequest();
            }

            @Override
            public void openWebView(Context context, String url) {
                if (actionCallback == null) {
                    return;
                }
                actionCallback.openWebView(context, url);
            }

            @Override
            public void refreshVideoTicket() {
                if (actionCallback != null) {
                    actionCallback.refreshVideoTicket();
                }
            }

            @Override
            public void toast(String message) {
                if (actionCallback != null) {
                    actionCallback.toast(message);
                }
            }

            @Nullable
            @Override
            public IVideoAuthWebViewDelegate webviewDelegater() {
                return createWebViewDelegate();
            }

            private IVideoAuthRequest getVideoAuthRequest() {
                return createVideoAuthRequest();
            }

            @Override
            public boolean isRelease() {
                // Always reports a release build to the SDK.
                return true;
            }

            // Web views come from webCallback; synCookies copies the SDK's cookies into the web
            // view's cookie store before pages load.
            public final IVideoAuthWebViewDelegate createWebViewDelegate() {
                return new IVideoAuthWebViewDelegate() {
                    @Override
                    public IVideoAuthWebView createWebView(Context context) {
                        return createVideoAuthWebView(context);
                    }

                    @Override
                    public void synCookies(ISynCookieCallback iSynCookieCallback) {
                        // Each entry is a complete cookie string and is written under the
                        // leading-dot domain so subdomains receive it.
                        List<String> list = AuthSDK.getCookies();
                        Context context = getContext();
                        // CookieSyncManager needs a context; without one the cookies are still set
                        // but no sync is requested.
                        CookieSyncManager cookieSyncManager = context == null ? null
                                : CookieSyncManager.createInstance(context);
                        CookieManager cookieManager = CookieManager.getInstance();
                        // Accepting cookies is turned on first so that the following writes are
                        // not refused by a manager with cookies turned off.
                        cookieManager.setAcceptCookie(true);
                        for (int i = 0; i < list.size(); i++) {
                            cookieManager.setCookie(".qq.com", list.get(i));
                        }
                        // The Domain and Path attributes are written as extra entries for the bare
                        // domain after the per-cookie loop.
                        String domainStr = "Domain=" + ".qq.com";
                        cookieManager.setCookie("qq.com", domainStr);
                        String pathStr = "Path=/";
                        cookieManager.setCookie("qq.com", pathStr);
                        if (cookieSyncManager != null) {
                            cookieSyncManager.sync();
                        }
                        // The callback fires after sync() has been requested (when a context is
                        // available), so the web view is told to continue once the cookies are
                        // written.
                        if (iSynCookieCallback != null) {
                            iSynCookieCallback.onCompleted();
                        }
                    }
                };
            }
        });
    }

    /**
     * The three login-state methods only forward to the SDK; the host calls them when its own
     * login flow ends.
     */
    public void onLoginFailed() {
        AuthSDK.onLoginFailed();
    }

    public void onLogout() {
        AuthSDK.onLogout();
    }

    public void onLogin() {
        AuthSDK.onLogin();
    }

    /**
     * Each container getter returns null while no task callback is set; each JS delegate carries a
     * type tag naming the area it belongs to.
     */
    @NonNull
    public final IHostViewProvider createHostViewProvider() {
        return new IHostViewProvider() {
            @Override
            public ViewGroup getPayButtonContainer() {
                if (taskCallback == null) {
                    return null;
                }
                return taskCallback.getPayButtonContainer();
            }

            @Override
            public IVideoAuthJsApiDelegate getPayButtonJsDelegate() {
                // The tag "payButton", like "payPanel" and "toast" below, is passed back to the
                // host so one task callback can tell the three areas apart.
                return createJsApiDelegate("payButton");
            }

            @Override
            public ViewGroup getPayPanelContainer() {
                if (taskCallback == null) {
                    return null;
                }
                return taskCallback.getPayPanelContainer();
            }

            @Override
            public IVideoAuthJsApiDelegate getPayPanelJsDelegate() {
                return createJsApiDelegate("payPanel");
            }

            @Override
            public ViewGroup getToastContainer() {
                if (taskCallback == null) {
                    return null;
                }
                return taskCallback.getToastContainer();
            }

            @Override
            public IVideoAuthJsApiDelegate getToastJsDelegate() {
                return createJsApiDelegate("toast");
            }
        };
    }

    @NonNull
    public final IVideoAuthJsApiDelegate createJsApiDelegate(String type) {
        return new IVideoAuthJsApiDelegate() {
            @Override
            public void closePage() {
                if (taskCallback != null) {
                    taskCallback.closePage(type);
                }
            }

            @Override
            public void hideBackButton() {
                if (taskCallback != null) {
                    taskCallback.hideBackButton(type);
                }
            }

            @Override
            public void setH5LayoutParams(int width, int height) {
                if (taskCallback != null) {
                    taskCallback.setH5LayoutParams(type, width ,height);
                }
            }

            @Override
            public IWebViewLifecycle webViewLifecycle() {
                if (taskCallback == null) {
                    return null;
                }
                // A new lifecycle wrapper is built on each call, bound to the current task
                // callback and this delegate's type.
                return new ACWebViewLifeCycle(taskCallback, type);
            }
        };
    }

    /**
     * Gives the SDK the current video info and lets it pause, resume or replay the player through
     * taskCallback.
     */
    @NonNull
    public final ITVKCommunicator createTVKCommunicator() {
        return new ITVKCommunicator() {
            @Override
            public VideoInfo getVideoInfo() {
                // The host's getVideoInfo() is called twice, once here and once below, so it
                // should return the same object both times. With no callback or a null result, an
                // empty VideoInfo is returned rather than null.
                if (taskCallback == null || taskCallback.getVideoInfo() == null) {
                    return new VideoInfo();
                }

                VideoInfo videoInfo = taskCallback.getVideoInfo().toVideoInfo();

                if (videoInfo == null) {
                    videoInfo = new VideoInfo();
                }

                return videoInfo;
            }

            @Override
            public void pause() {
                if (taskCallback != null) {
                    taskCallback.pause();
                }
            }

            @Override
            public void resume() {
                if (taskCallback != null) {
                    taskCallback.resume();
                }
            }

            @Override
            public void replayVideo(boolean closePanel) {
                if (taskCallback != null) {
                    taskCallback.replayVideo(closePanel);
                }
            }
        };
    }

    /**
     * Each call creates a new SDK auth task. Its host-view and player providers are built only
     * when the SDK asks for them, and they read taskCallback at that time.
     */
    public com.tencent.paysdk.api.IAuthTask startVideoAuth() {
        return AuthSDK.newVideoAuth(new IAuthTaskProvider() {
            @Override
            public IHostViewProvider getHostViewProvider() {
                return createHostViewProvider();
            }

            @Override
            public ITVKCommunicator getTVKCommunicator() {
                return createTVKCommunicator();
            }
        });
    }

    /**
     * The login type is matched ignoring case: "QQ" or "qq" gives QQ, "Wx" gives WX, and any other
     * value gives UNDEFINE.
     */
    public final IUserInfoProvider createUserInfoProvider() {
        return new IUserInfoProvider() {
            @Override
            public UserType type() {
                if (loginCallback == null) {
                    return UserType.UNDEFINE;
                }
                String loginType = loginCallback.getLoginType();
                if (loginType.equalsIgnoreCase("qq")) {
                    return UserType.QQ;
                } else if (loginType.equalsIgnoreCase("wx")) {
                    return UserType.WX;
                }
                return UserType.UNDEFINE;
            }

            @Override
            public IUserInfo getUserInfo() {
                // A new IUserInfo on each call; its getters read the login callback at call time,
                // so the SDK sees the current credentials.
                return new IUserInfo() {
                    @Override
                    public String accessToken() {
                        if (loginCallback == null) {
                            return null;
                        }
                        return loginCallback.accessToken();
                    }

                    @Override
                    public String appId() {
                        if (loginCallback == null) {
                            return null;
                        }
                        return loginCallback.appId();
                    }

                    @Override
                    public String headImgUrl() {
                        if (loginCallback == null) {
                            return null;
                        }
                        return loginCallback.headImgUrl();
                    }

                    @Override
                    public String nickName() {
                        if (loginCallback == null) {
                            return null;
                        }
                        return loginCallback.nickName();
                    }

                    @Override
                    public String openId() {
                        if (loginCallback == null) {
                            return null;
                        }
                        return loginCallback.openId();
                    }

                    @Override
                    public String refreshToken() {
                        if (loginCallback == null) {
                            return null;
                        }
                        return loginCallback.refreshToken();
                    }

                    @Override
                    public String vUserId() {
                        if (loginCallback == null) {
                            return null;
                        }
                        return loginCallback.vUserId();
                    }

                    @Override
                    public String vUserSession() {
                        if (loginCallback == null) {
                            return null;
                        }
                        return loginCallback.vUserSession();
                    }

                    // uin and skey are always null; only the token, id and session values above
                    // come from the host.
                    @Override
                    public String uin() {
                        return null;
                    }

                    @Override
                    public String skey() {
                        return null;
                    }
                };
            }
        };
    }

    /**
     * The builder methods forward to the request callback and return this, so the SDK can chain
     * url, data, cookie and requestType before request(). With no callback they do nothing, and
     * request() returns null.
     */
    public final IVideoAuthRequest createVideoAuthRequest() {
        return new IVideoAuthRequest() {
            @Override
            public IVideoAuthRequest cancel() {
                if (requestCallback != null) {
                    requestCallback.cancel();
                }
                return this;
            }

            @Override
            public IVideoAuthRequest cookie(String key, String value) {
                if (requestCallback != null) {
                    requestCallback.cookie(key, value);
                }
                return this;
            }

            @Override
            public IVideoAuthRequest data(String key, String value) {
                if (requestCallback != null) {
                    requestCallback.data(key, value);
                }
                return this;
            }

            @Override
            public IVideoAuthRequest refer(String key, String value) {
                if (requestCallback != null) {
                    requestCallback.refer(key, value);
                }
                return this;
            }

            @Override
            public String request() throws Exception {
                if (requestCallback == null) {
                    return null;
                }
                return requestCallback.request();
            }

            @Override
            public IVideoAuthRequest requestType(RequestWrapper.RequestType requestType) {
                // Only POST maps to "post"; any other type, including null, is sent as "get".
                String requestTypeStr = "get";
                if (requestType == RequestWrapper.RequestType.POST) {
                    requestTypeStr = "post";
                }
                if (requestCallback != null) {
                    requestCallback.requestType(requestTypeStr);
                }
                return this;
            }

            @Override
            public IVideoAuthRequest url(String url) {
                if (requestCallback != null) {
                    requestCallback.url(url);
                }
                return this;
            }
        };
    }

    /**
     * Each SDK tag gets a fixed prefix, so an SDK tag "Net" is logged as "PlayerAuthManagerNet".
     */
    public final IAuthSDKLogApi createLogApi() {
        return new IAuthSDKLogApi() {
            @Override
            public void d(String s, String s1) {
                LogUtils.d("PlayerAuthManager" + s, s1);
            }

            @Override
            public void e(String s, String s1) {
                LogUtils.e("PlayerAuthManager" + s, s1);
            }

            @Override
            public void i(String s, String s1) {
                LogUtils.i("PlayerAuthManager" + s, s1);
            }

            @Override
            public void v(String s, String s1) {
                LogUtils.v("PlayerAuthManager" + s, s1);
            }

            @Override
            public void w(String s, String s1) {
                LogUtils.w("PlayerAuthManager" + s, s1);
            }
        };
    }

    /**
     * guid and omgId are always null; only qimei36 comes from the host, through the request
     * callback.
     */
    public final IDeviceInfo createDeviceInfo() {
        return new IDeviceInfo() {
            @Override
            public String getGuid() {
                return null;
            }

            @Override
            public String getOmgId() {
                return null;
            }

            @Override
            public String getQimei36() {
                if (requestCallback == null) {
                    return null;
                }

                return requestCallback.getQimei36();
            }
        };
    }

    /**
     * Each call wraps the host's current web view in a new adapter; the SDK receives null while no
     * web callback is set.
     */
    public final IVideoAuthWebView createVideoAuthWebView(Context context) {
        if (webCallback == null) {
            return null;
        }

        return new ACVideoAuthWebView(webCallback.getWebView());
    }
}
