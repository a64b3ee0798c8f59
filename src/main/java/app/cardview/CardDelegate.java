/*
 * Strategy for drawing a card on a CardViewHost; every call takes the host it acts on. One of the
 * two initialize methods sets a card up. The shadow variant adds only the integer shadowWidth and
 * shadowHeight. After that, radius, elevation, padding, background color and corner overlap can be
 * read or changed, and the minimum size can be queried. In RoundRectCardDelegate, every getter
 * needs one of the initialize methods to have run first.
 */
package app.cardview;

import android.content.Context;
import android.content.res.ColorStateList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CardDelegate {
    void setPadding(@NotNull CardViewHost cardView, float padding);

    float getMinWidth(@NotNull CardViewHost cardView);

    float getRadius(@NotNull CardViewHost cardView);

    void setRadius(@NotNull CardViewHost cardView, float radius);

    float getElevation(@NotNull CardViewHost cardView);

    float getMinHeight(@NotNull CardViewHost cardView);

    void initializeWithShadow(
            @NotNull CardViewHost cardView,
            @NotNull Context context,
            @NotNull ColorStateList backgroundColor,
            float radius,
            float elevation,
            float maxElevation,
            int shadowWidth,
            int shadowHeight,
            float padding
    );

    float getMaxElevation(@NotNull CardViewHost cardView);

    void setElevation(@NotNull CardViewHost cardView, float elevation);

    /**
     * Takes no host, so it sets up state that is not tied to one card; RoundRectCardDelegate uses
     * it to register a draw callback.
     */
    void initStatic();

    void updatePadding(@NotNull CardViewHost cardView);

    void initialize(
            @NotNull CardViewHost cardView,
            @NotNull Context context,
            @NotNull ColorStateList backgroundColor,
            float radius,
            float elevation, float maxElevation,
            float padding
    );

    @NotNull
    ColorStateList getBackgroundColor(@NotNull CardViewHost cardView);

    /**
     * RoundRectCardDelegate re-reads getPreventCornerOverlap from the host here and then
     * recomputes padding.
     */
    void onPreventCornerOverlapChanged(@NotNull CardViewHost cardView);

    void onHostUpdated(@NotNull CardViewHost cardView);

    void setBackgroundColor(@NotNull CardViewHost cardView, @Nullable ColorStateList color);
}
