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
     * Told by the pager adapter when the page is handed to the pager; pages keep no state for it.
     */
    default void setInViewPager(boolean inViewPager) {
    }
}
