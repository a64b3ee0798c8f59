/*
 * Declares what a dynamic-view host needs from an implementation: building a view, attaching and
 * detaching a host, rendering one sub-view with its report target and positions, applying a theme,
 * showing two prompts and setting an activity title.
 */
package app.challenge.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.ac.android.decoration.netapi.data.Theme;
import com.qq.ac.android.decoration.netapi.data.UserAccount;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

import callback.Callback;

import decoration.ThemeCallback;

import kotlin.m_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ralratix.beacon.ReportTarget;

public interface DynamicViewBridge {
    @NotNull
    View createView(@NotNull Context context);
    void bindHost(@NotNull DynamicViewHost host);
    void unbindHost(@NotNull DynamicViewHost host);
    void renderSubView(@NotNull View view, @NotNull DySubViewActionBase actionBase, @NotNull ReportTarget report, @NotNull String itemId, int dyPos, int dySubPos);
    /**
     * userAccount is the only nullable argument here, so an implementation must be able to apply a
     * theme when no account is given.
     */
    void applyTheme(@NotNull BaseActionBarActivity activity, @NotNull String modId, @NotNull Theme theme, @Nullable UserAccount userAccount, @NotNull ThemeCallback callback);
    void showPrompt(@NotNull Activity activity, @NotNull Callback<m_2> onConfirm);
    void showUserPrompt(@NotNull Activity activity, @NotNull Callback<m_2> onConfirm);
    void setTitle(@NotNull BaseActionBarActivity activity, @NotNull String title);
}
