/*
 * Callbacks that report an edited result in three shapes: a text, a value with its display text,
 * or a nullable integer and string.
 */
package com.qq.ac.android.usercard.view.edit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EditResultListener {

    void onTextChanged2(@NotNull String text);

    void onPairChanged(@NotNull String value, @NotNull String showText);

    void onResultChanged(@Nullable Integer bk, @Nullable String selected);
}
