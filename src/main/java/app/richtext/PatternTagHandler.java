/*
 * A rich-text plugin that gives a pattern string and handles each match, with its index, in an
 * Editable.
 */
package app.richtext;

import android.text.Editable;

import plugin.RichTextPlugin;

import org.jetbrains.annotations.NotNull;

public interface PatternTagHandler extends RichTextPlugin {
    @NotNull
    String getPattern();
    boolean handleMatch(@NotNull String match, @NotNull Editable text, int matchIndex);
}
