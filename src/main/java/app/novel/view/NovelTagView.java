/*
 * Callbacks given a tag's non-null id and name when the tag is selected or deleted.
 */
package app.novel.view;

import org.jetbrains.annotations.NotNull;

public interface NovelTagView {
    void onTagSelected(@NotNull String id, @NotNull String name);

    void onTagDeleted(@NotNull String id, @NotNull String name);
}
