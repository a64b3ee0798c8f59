/*
 * Key-value storage contract whose deprecation message, in Chinese, says the table will be phased
 * out and no new content should be stored in it. String and ContentValues lookups may return null.
 */
package app.storage;

import android.content.ContentValues;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.Deprecated(message = "这张表会被逐渐废弃，不要再往里面存新内容了")
public interface LocalCache {
    void clearCache();

    @Nullable
    ContentValues getContentValues(@NotNull String key);

    long getLong(@NotNull String key);

    @Nullable
    String getValue(@NotNull String key);

    void put(@NotNull String type, @Nullable String value);

    void remove(@NotNull String type);
}
