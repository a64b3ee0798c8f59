package ui.view;

import org.jetbrains.annotations.Nullable;

/**
 * The ids of the topic page the comment rows act on: its tag (circle) and the comic it belongs to.
 */
public interface ActionView {
    @Nullable
    String getCurrentTagId();

    @Nullable
    String getCurrentComicId();
}
