/*
 * Contract for a player widget that exposes its Android view, plus show, hide, dismiss, release,
 * style and state updates.
 */
package app.ui;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PlayerView {
    void show();

    void release();

    void setUseMiniStyle(boolean useMiniStyle);

    void hide();

    @NotNull
    View getView();

    void updateState(boolean enabled, @Nullable Float value);

    void dismiss();
}
