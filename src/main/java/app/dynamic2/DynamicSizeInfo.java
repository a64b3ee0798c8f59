/*
 * Describes a size through a ratio, a scale, an integer type and a non-null label.
 */
package app.dynamic2;

import org.jetbrains.annotations.NotNull;

public interface DynamicSizeInfo {
    float getRatio();

    float getScale();

    int getType();

    @NotNull
    String getLabel();
}
