/*
 * Declares setters that put a hint or a text string onto a given EditText, with both arguments
 * non-null.
 */
package app.jsbridge;

import android.widget.EditText;

import org.jetbrains.annotations.NotNull;

public interface EditTextSetter {
    void setHint(@NotNull EditText editText, @NotNull String hint);

    void setText(@NotNull EditText editText, @NotNull String text);
}
