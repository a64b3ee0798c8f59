/*
 * Extends BaseView; each method takes a non-null notice string, and showNotice also takes a
 * nullable Integer position.
 */
package ui.view;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NoticeView extends BaseView {
    void showNotice(@NotNull String notice, @Nullable Integer position);

    void onSent(@NotNull String notice);

    void onCopied(@NotNull String notice);

    void onPicked(@NotNull String notice);
}
