/*
 * Builds the app's internal action links and routes an incoming intent to a destination.
 * buildActionUri serializes a ViewAction, plus an optional report, as JSON query values on a
 * txcomicout Action/Go URI, and buildJumpIntent wraps that URI in an intent for ComicJumpActivity.
 * handleJumpIntent reads the action back from the intent data. When no action parses, it tries
 * WebView link handling, and if that declines too it opens the main page only when the app shows a
 * lone root page.
 */
package app.jump;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.SchemeReport;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.jump.ComicJumpActivity;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.main.MainActivity;
import com.qq.ac.android.report.SchemeReportUtil;
import com.qq.ac.android.splash.SplashActivity;
import com.qq.ac.android.utils.GsonProvider;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.guide.GuideSexActivity;

import java.util.Arrays;
import java.util.List;

import app.dialog2.JumpHelper;

import app.webview.WebViewUtil;

import app.dynamicview.DynamicChildView;

import app.log.LogsManager;

import callup.CallUpRouter;

public class ComicJumpHelper {
    /**
     * Matched by simple class name against the top activity, so any activity sharing one of these
     * three simple names counts as a root page.
     */
    private static final List<String> rootActivityNames = Arrays.asList(
            ComicJumpActivity.class.getSimpleName(),
            SplashActivity.class.getSimpleName(),
            GuideSexActivity.class.getSimpleName()
    );

    @NonNull
    public static String buildActionUri(@NonNull ViewAction action, @Nullable SchemeReport report) {
        Uri.Builder uri = new Uri.Builder()
                .scheme("txcomicout")
                .authority("Action")
                .path("Go")
                .appendQueryParameter("params", GsonProvider.toJson(action));
        if (report != null) {
            uri.appendQueryParameter("report", GsonProvider.toJson(report));
        }
        return uri.build().toString();
    }

    @NonNull
    public static Intent buildJumpIntent(@NonNull ViewAction action, @Nullable SchemeReport report) {
        Intent intent = new Intent(FrameworkApplication.getInstance(), ComicJumpActivity.class);
        intent.setData(Uri.parse(buildActionUri(action, report)));
        return intent;
    }

    /**
     * Returns true only when the intent was handled: a WebView host with path /OpenUrl and a
     * non-empty url that passes the scheme check, or any other WebView path, which goes to
     * CallUpRouter. A null intent or data, another host, an empty url or a blocked scheme returns
     * false so the caller can fall back.
     */
    public static boolean jumpByWebOpenUrl(Activity activity, Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data == null) {
                return false;
            }
            String host = data.getHost();
            String path = data.getPath();

            String url = null;
            if ("WebView".equals(host)) {
                if ("/OpenUrl".equals(path)) {
                    url = data.getQueryParameter("url");
                } else {
                    CallUpRouter.INSTANCE.handleIntent(activity, intent);
                    return true;
                }
            }

            LogUtil.d("ComicJumpHelper", "jumpByWebOpenUrl host = " + host + " path = " + path + " url = " + url);
            if (!TextUtils.isEmpty(url)) {
                // A url flagged by WebViewUtil.isDangerousScheme is logged as a warning and
                // refused, returning false instead of opening a page.
                if (!WebViewUtil.isDangerousScheme(url)) {
                    JumpHelper.openWebPage(activity, url, null);
                    return true;
                } else {
                    LogsManager.warn("ComicJumpHelper", "jumpByWebOpenUrl blocked dangerous scheme: " + url);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 若当前只有一个Activity，且它是跳转页、闪屏页或性别引导页，则打开首页
     */
    public static void jumpToMainIfOnRootPage(Activity activity) {
        if (!ActivitiesManager.isOnlyOneActivity()) {
            return;
        }

        // The check uses the top activity from ActivitiesManager; the activity argument only
        // serves as the launch context for MainActivity.
        Activity topActivity = ActivitiesManager.getTopActivity();
        if (topActivity != null) {
            String mainActivityName = topActivity.getClass().getSimpleName();
            if (rootActivityNames.contains(mainActivityName)) {
                JumpHelper.startActivityOfClass(activity, MainActivity.class);
            }
        }
    }

    public static void handleJumpIntent(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            LogUtil.e("ComicJumpHelper", "onNotifyMessageJump " + (activity == null ? " activity is null" : " ")
                    + (intent == null ? " intent is null" : " "));
            return;
        }
        SchemeReportUtil schemeReportUtil = SchemeReportUtil.INSTANCE;
        // params is the key buildActionUri writes; action is a second key, read only when params
        // yields nothing.
        ViewAction jumpContent = schemeReportUtil.getValueFromUri(intent.getData(), "params", ViewAction.class);
        if (jumpContent == null) {
            jumpContent = schemeReportUtil.getValueFromUri(intent.getData(), "action", ViewAction.class);
        }
        LogsManager.debug("ComicJumpHelper", "onComicActionJump jumpContent = " + GsonProvider.toJson(jumpContent));
        if (jumpContent != null) {
            // An action named default jumps nowhere by itself; it only leads to the main page when
            // a lone root page is showing.
            if ("default".equals(jumpContent.getName())) {
                ComicJumpHelper.jumpToMainIfOnRootPage(activity);
            } else {
                ViewJumpAction viewJumpAction = DynamicChildView.ViewActionMapper.toJumpAction(jumpContent);
                // Converts the ViewAction to a ViewJumpAction and passes empty from and extra
                // strings.
                PubJumpType.INSTANCE.startToJump(activity, viewJumpAction, "", "");
            }
        } else {
            // With no parsable action, WebView link handling runs first, and the root-page check
            // runs only when it returns false.
            if (!ComicJumpHelper.jumpByWebOpenUrl(activity, intent)) {
                ComicJumpHelper.jumpToMainIfOnRootPage(activity);
            }
        }
    }
}
