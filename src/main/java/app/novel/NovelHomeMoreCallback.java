/*
 * Receives the result of loading more novel home data: either a nullable result or a non-null
 * error.
 */
package app.novel;

import com.qq.ac.android.readengine.bean.response.NovelHomeMore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NovelHomeMoreCallback {
    void onLoadMoreSuccess(@Nullable NovelHomeMore novelHomeMore);
    void onLoadMoreError(@NotNull Throwable error);
}
