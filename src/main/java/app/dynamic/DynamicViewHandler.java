package app.dynamic;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.ac.android.decoration.netapi.data.Theme;
import com.qq.ac.android.decoration.netapi.data.UserAccount;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

import app.decoration.BuyThemeCallback;
import app.ralratix.beacon.ReportTarget;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 动态设置处理接口
 *
 */
public interface DynamicViewHandler {
    /**
     * 主题开始回调
     *
     * @param theme 主题
     */
    void startTheme(@NotNull BaseActionBarActivity context, @NotNull String key, @NotNull Theme theme, @Nullable UserAccount account, @NotNull BuyThemeCallback callback);

    /**
     * view创建工厂
     */
    @NotNull
    View createView(@NotNull Context context);

    /**
     * 视图填充数据
     *
     * @param view       subview
     * @param action     数据
     * @param reportData 上报数据
     * @param pageName   页面名称
     * @param index      位置索引
     */
    void bindSubView(@NotNull View view, @NotNull DySubViewActionBase action, @NotNull ReportTarget reportData, @NotNull String pageName, int index, int referType);

    /**
     * 处理点击
     *
     * @param listener 监听
     */
    void handleTap(@NotNull ThemeChangeListener listener);

    /**
     * 打开指定页面
     *
     * @param context 当前上下文
     * @param url     接口
     */
    void openPage(@NotNull BaseActionBarActivity context, @NotNull String url);

    /**
     * 请求登录
     *
     * @param context  上下文
     * @param callback 回调
     */
    void requestLogin(@NotNull Activity context, @NotNull Function0<Unit> callback);

    /**
     * 请求检查登录
     *
     * @param context  上下文
     * @param callback 回调
     */
    void checkLogin(@NotNull Activity context, @NotNull Function0<Unit> callback);

    /**
     * 分享操作
     *
     * @param listener 回调
     */
    void onShare(@NotNull ThemeChangeListener listener);
}
