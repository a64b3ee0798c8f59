/*
 * Contract for the helpers a WebView needs from the host app: configuring a WebView and resolving
 * URLs, supplying app version, channel, VIP status and user agent, reporting events, and telling
 * whether debug mode is on or a view sits in a scrolling parent. Methods marked @NotNull must
 * return non-null strings.
 */
package app.bootstrap;

import android.view.ViewParent;

import com.tencent.smtt.sdk.WebView;

import org.jetbrains.annotations.NotNull;

/**
 * WebView辅助接口
 */
public interface WebViewBridge {

    /**
     * 配置WebView
     */
    void bindWebView(@NotNull WebView webView);

    /**
     * 解析Url
     */
    @NotNull
    String resolveUrl(@NotNull String url);

    /**
     * 判断ShowView是否在ScrollParent中
     *
     * @param showView 当前View
     */
    boolean isInScrollParent(@NotNull ViewParent showView);

    /**
     * 获取应用版本
     */

    @NotNull
    String getVersionName();

    /**
     * 获取当前渠道
     */
    @NotNull
    String getChannel();

    /**
     * 判断是否为会员用户
     */
    boolean isVipUser();

    /**
     * 获取WebView的UserAgent
     */
    @NotNull
    String getUserAgent();

    /**
     * 上报事件
     */
    void reportEvent(int stType, @NotNull String url, long eid);

    /**
     * 是否为调试环境
     */
    boolean isDebug();


    boolean isBackToGround();
}
