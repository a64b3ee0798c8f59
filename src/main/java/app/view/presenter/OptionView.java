/*
 * Two callbacks take the same String and Integer pair, either of which may be null, for item and
 * option selection.
 */
package app.view.presenter;

import org.jetbrains.annotations.Nullable;

public interface OptionView {

   void onSelectItem(@Nullable String index, @Nullable Integer title);

   void onSelectOption(@Nullable String index, @Nullable Integer title);
}
