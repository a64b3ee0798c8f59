/*
 * A rich-text plugin that says whether it accepts a tag, and handles that tag's opening or closing
 * in an Editable with its attributes and position.
 */
package app.richtext;

import android.text.Editable;

import plugin.RichTextPlugin;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.Attributes;

public interface StartTagHandler extends RichTextPlugin {
    boolean acceptsTag(@NotNull String tag);
    boolean handleStartTag(boolean opening, @NotNull String tag, @NotNull Editable text, @NotNull Attributes attrs,int position);
}
