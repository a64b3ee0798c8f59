/*
 * Receives the results of loading and refreshing novel home data. Load errors are annotated
 * non-null, while refresh errors and both result values may be null.
 */
package app.novel;

import com.qq.ac.android.readengine.bean.response.NovelHome;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NovelHomeCallback {
    void onLoadSuccess(@Nullable NovelHome novelHome);
    void onLoadError(@NotNull Throwable error);
    void onRefreshSuccess(@Nullable NovelHome novelHome);
    void onRefreshError(@Nullable Throwable error);
}
