/*
 * Contract for the services that web code relies on. It opens a web page with size, group, refresh
 * and panel options, prepares a WebView, and answers queries on channel, URL decoding, scrolling,
 * debug state, version, login, background state and user agent.
 */
package app.bootstrap;

import android.view.ViewParent;

import androidx.fragment.app.FragmentActivity;

import com.tencent.smtt.sdk.WebView;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WebBridge {
    /**
     * url and hostAppId may be null. onInterceptRequestFinished takes a Boolean and returns Unit,
     * so a Kotlin lambda can be passed as it is.
     */
    void openWebPage(
            @NotNull FragmentActivity context,
            @Nullable String url,
            int requestCode,
            @NotNull String sourceTopic,
            @Nullable String hostAppId,
            int width,
            int height,
            @NotNull String groupId,
            int refreshMode,
            int panelSheight,
            @NotNull Function1<? super Boolean, Unit> onInterceptRequestFinished
    );

    void initWebView(@NotNull WebView webView);

    @NotNull
    String getChannel();

    @NotNull
    String decodeUrl(@NotNull String url);

    boolean canScroll(@NotNull ViewParent webView);

    boolean isDebug();

    @NotNull
    String getVersionName();

    boolean isLoggedIn();

    boolean isBackToGround();

    @NotNull
    String getUserAgent();
}
