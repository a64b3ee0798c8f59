/*
 * Callback for drawing a child view, where the parent is non-null while the canvas and child may
 * be null.
 */
package app.view.draw;

import android.graphics.Canvas;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ChildDrawListener {
    void drawChild(@NotNull View parent, @Nullable Canvas canvas, @Nullable View child, long drawingTime);
}
