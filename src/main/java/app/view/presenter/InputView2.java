/*
 * Extends DynamicViewCallback to take hint and toast text, input changes, and item selections
 * whose position may be null.
 */
package app.view.presenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InputView2 extends DynamicViewCallback {

   void showHint(@NotNull String hint);

   void showToast(@NotNull String text);

   void onItemSelected(@NotNull String text, @Nullable Integer position);

   void onInputChanged(@NotNull String inputText);
}
