/*
 * Callbacks for select-all state, empty-view visibility and edit mode switching.
 */
package app.views;

public interface LoadingView {
    void setSelectAllState(boolean selected);

    void showEmptyView();

    void hideEmptyView();

    void setEditMode(boolean editMode);
}
