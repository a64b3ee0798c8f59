/*
 * Declares eight click callbacks, for more, subtitle, title, avatar, report, share, follow and
 * delete, and each takes one non-null code string.
 */
package app.view.presenter;

import org.jetbrains.annotations.NotNull;

public interface StringCallback {

   void onClickMore(@NotNull String code);

   void onClickSubtitle(@NotNull String code);

   void onClickTitle(@NotNull String code);

   void onClickAvatar(@NotNull String code);

   void onClickReport(@NotNull String code);

   void onClickShare(@NotNull String code);

   void onClickFollow(@NotNull String code);

   void onClickDelete(@NotNull String code);
}
