package page;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.Nullable;

/**
 * A tab page of the user card: the card scrolls a visible page back to the top and stops its
 * list. isVisible is the Fragment's own.
 */
public interface IPageFragment {
    boolean isVisible();

    void scrollToTop();

    @Nullable
    RecyclerView getRecyclerView();

    /**
     * Told by the pager adapter when the page is handed to the pager; a page that keeps no such
     * state ignores it.
     */
    default void setVisible(boolean visible) {
    }

    /**
     * Whether the pager has told this page it is shown; false for a page that keeps no such state.
     */
    default boolean isPageVisible() {
        return false;
    }
}
