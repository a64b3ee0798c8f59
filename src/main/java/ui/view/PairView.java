/*
 * Both methods take the same pair: a nullable String and a nullable Integer.
 */
package ui.view;

import org.jetbrains.annotations.Nullable;

public interface PairView {
    void onPairSet(@Nullable String left, @Nullable Integer right);

    void onPairCleared(@Nullable String left, @Nullable Integer right);
}
