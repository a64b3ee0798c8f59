/*
 * Declares navigation entry points that each open a screen from an Activity, and the interface is
 * marked deprecated in favor of PubJumpType. Most methods take nullable string identifiers or
 * flags. openComment is the only one that also accepts a null Activity.
 */
package app.storage;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.Deprecated(message = "use PubJumpType")
public interface JumpActions {
    void openComment(@Nullable Activity activity, @Nullable String targetId);

    void openDetail(@NotNull Activity activity, @Nullable String targetId, @Nullable String refId, @Nullable String type);

    void openHome(@NotNull Activity activity);

    void openLogin(@NotNull Activity activity);

    void openPage(@NotNull Activity activity, @Nullable String url, @Nullable String cacheKey, boolean flag, boolean secondFlag);

    void openSearch(@NotNull Activity activity, @Nullable String keyword, @Nullable String source);

    void openShare(@NotNull Activity supportFm, @Nullable String source, @Nullable String payload);

    void openTab(@NotNull Activity activity, int index);

    void openTopic(@NotNull Activity activity, @Nullable String topicId);

    void openWebPage(@NotNull Activity supportFm, @NotNull String title, @NotNull String url);
}
