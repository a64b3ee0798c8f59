/*
 * Declares a single non-null name accessor for items that have a name.
 */
package app.named;

import org.jetbrains.annotations.NotNull;

public interface NamedItem {
    @NotNull
    String getName();
}
