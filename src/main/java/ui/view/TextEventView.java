/*
 * Declares eight methods, each taking one non-null String value for a title, body, tag, subtitle,
 * hint, label, link or note.
 */
package ui.view;

import org.jetbrains.annotations.NotNull;

public interface TextEventView {
    void onTitleSet(@NotNull String value);

    void onBodySet(@NotNull String value);

    void onTagSet(@NotNull String value);

    void onSubtitleSet(@NotNull String value);

    void onHintSet(@NotNull String value);

    void onLabelSet(@NotNull String value);

    void onLinkSet(@NotNull String value);

    void onNoteSet(@NotNull String value);
}
