/*
 * Immutable value holding a position and a style; equality, hashing and the string form all depend
 * on just those two ints, so two instances with the same pair are interchangeable.
 */
package comic.detail2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ComicDetailItemRemove {
    private final int position;
    private final int style;

    public ComicDetailItemRemove(int position, int style) {
        this.position = position;
        this.style = style;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getStyle() {
        return this.style;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // Equal only when the other object is of this class and both position and style match;
        // null or any other type gives false.
        if ((other instanceof ComicDetailItemRemove) && this.position == ((ComicDetailItemRemove)other).position) {
            return this.style == ((ComicDetailItemRemove)other).style;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: position 2 and style 5 give 2*31+5 = 67, and equal objects always hash alike
        // because both methods read the same two fields.
        return this.position * 31 + this.style;
    }

    @Override
    @NotNull
    public String toString() {
        return "ComicDetailItemRemove(position=" + this.position + ", style=" + this.style + ")";
    }
}
