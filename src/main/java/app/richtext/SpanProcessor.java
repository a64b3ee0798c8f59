/*
 * A rich-text plugin that applies spans to a Spannable in place.
 */
package app.richtext;

import android.text.Spannable;

import plugin.RichTextPlugin;

import org.jetbrains.annotations.NotNull;

public interface SpanProcessor extends RichTextPlugin {
    void applySpans(@NotNull Spannable spannable);
}
