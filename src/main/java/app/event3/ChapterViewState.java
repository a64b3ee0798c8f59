/*
 * Mutable holder for one chapter item's display state: two nullable texts, three flags and a
 * start/end position pair, each read and written through its own getter and setter with no checks
 * or side effects. A new instance starts with null texts, every flag false and both positions 0,
 * so callers must set what they need before reading it.
 */
package app.event3;

import org.jetbrains.annotations.Nullable;

public final class ChapterViewState {
    @Nullable
    private String title;
    private boolean visible;
    private boolean enabled;
    @Nullable
    private String subtitle;
    private boolean loading;
    /**
     * Neither position setter compares the two values, so the pair is stored as given, in any
     * order and including negatives.
     */
    private int endPosition;
    private int startPosition;

    public ChapterViewState() {
    }

    public final int getEndPosition() {
        return this.endPosition;
    }

    public final int getStartPosition() {
        return this.startPosition;
    }

    @Nullable
    public final String getSubtitle() {
        return this.subtitle;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public final void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public final void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTag(@Nullable String tag) {
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }
}
