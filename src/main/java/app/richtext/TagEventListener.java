/*
 * Says whether a tag is supported, and handles a closing tag at a position in an Editable.
 */
package app.richtext;

import android.text.Editable;

import org.jetbrains.annotations.NotNull;

public interface TagEventListener {
    boolean isSupportedTag(@NotNull String tag);
    void handleCloseTag(@NotNull String tag,@NotNull Editable text,int position);
}
