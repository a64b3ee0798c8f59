/*
 * A rich-text plugin that maps one text string to another.
 */
package app.richtext;

import plugin.RichTextPlugin;

import org.jetbrains.annotations.NotNull;

public interface TextTransformer extends RichTextPlugin {
    @NotNull
    String transformText(@NotNull String text);
}
