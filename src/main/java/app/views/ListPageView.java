/*
 * Lets a presenter toggle refresh, signal load completion, query load-more progress, and fetch a
 * nullable list.
 */
package app.views;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.Nullable;

public interface ListPageView {
    void setRefreshEnabled(boolean enabled);

    void onLoadComplete();

    boolean isLoadingMore();

    @Nullable
    RecyclerView getRecyclerView2();
}
