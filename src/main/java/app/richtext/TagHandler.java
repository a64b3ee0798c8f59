package app.richtext;

import android.annotation.SuppressLint;
import android.text.Editable;

import fp.l_2;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

@SuppressLint("NewApi")
public interface TagHandler {
    /**
     * tagStart is an index into text; the callback takes an Integer.
     */
    boolean handleTag(@NotNull String tag, @NotNull Editable text, int tagStart, @NotNull l_2<? super Integer, Unit> callback);
}
