/*
 * Receives a ViewAction with a reference id and index; the tracked variant adds a non-null event
 * type string.
 */
package app.search.view;

import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ViewActionListener {
    void onViewAction(@Nullable ViewAction viewAction, @NotNull String refId, int index);

    void onTrackedAction(@NotNull String eventType, @Nullable ViewAction viewAction, @NotNull String refId, int index);
}
