/*
 * Declares the callbacks a bookshelf screen for collected cartoons exposes: loading, error and
 * empty states, showing the collection list, per-item add, update, select, click, delete and
 * remove events, a recommendation list with its own add, click and remove events, and leaving edit
 * mode.
 */
package bookshelf;

import com.qq.ac.android.bookshelf.cartoon.request.bean.CartoonRecommendInfo;
import com.qq.ac.android.bookshelf.cartoon.request.bean.CollectionCartoonInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BookshelfCartoonView {

    void onLoadComplete();

    void showLoading();

    void showError();

    void showEmptyView();

    void hideEmptyView();

    /**
     * Each list and single-item argument here and below is marked NotNull, so a caller with
     * nothing to show passes an empty list and the isEmpty flag rather than null.
     */
    void showCollectionList(@NotNull List<CollectionCartoonInfo> data, boolean reload, boolean isEmpty);

    void onCollectionUpdated(@NotNull CollectionCartoonInfo entity);

    void showNoMore();

    void showRecommendList(@NotNull List<CartoonRecommendInfo> list);

    void addRecommendItem(@NotNull CartoonRecommendInfo recommendItem);

    void onRecommendClick(@NotNull CartoonRecommendInfo recommendItem);

    void removeRecommendItem(@NotNull CartoonRecommendInfo recommendItem);

    void onCollectionSelected(@NotNull CollectionCartoonInfo entity);

    void refreshList();

    void onCollectionDeleted(@NotNull CollectionCartoonInfo collectionCartoonInfo);

    void onEditModeOff();

    void onCollectionAdded(@NotNull CollectionCartoonInfo addTemp);

    void clearCollections();

    void onCollectionRemoved(@NotNull CollectionCartoonInfo collectonCartoonInfo);

    void dismissDialog();

    void onCollectionClick(@NotNull CollectionCartoonInfo entity);
}
