/*
 * Routes a ViewAction with an optional JumpType, a non-null reference id and an index either as a
 * jump or as an action, or opens a plain URL.
 */
package app.search.view;

import com.qq.ac.android.bean.JumpType;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ActionDispatcher {
    void dispatchJump(@Nullable ViewAction viewAction, @Nullable JumpType jumpType, @NotNull String refId, int index);

    void dispatchAction(@Nullable ViewAction viewAction, @NotNull String refId, int index);

    void dispatchUrl(@NotNull String url);
}
