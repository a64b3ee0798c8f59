/*
 * Declares a chapter entry with a non-null title and URL, a nullable subtitle, a readable and
 * writable integer progress, and a reset.
 */
package chapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ChapterSource {
    @NotNull
    String getTitle();

    @Nullable
    String getSubtitle();

    void setProgress(int progress);

    @NotNull
    String getUrl();

    int getProgress();

    void reset();
}
