/*
 * Handles one tag in an Editable from its start offset and returns a boolean; an Integer callback
 * is also passed in.
 */
package app.richtext;

import android.annotation.SuppressLint;
import android.text.Editable;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

@SuppressLint("NewApi")
public interface TagHandler {
    boolean handleTag(@NotNull String tag, @NotNull Editable text, int tagStart, @NotNull Function1<? super Integer, Unit> callback);
}
