package app.novel.view

/**
 * What the novel screens hear back from a collect (add to bookshelf) or cancel-collect request.
 */
interface NovelCollectCallback {
    fun onCollectSuccess(novelId: String) {}

    fun onCollectFailed(novelId: String) {}

    fun onCollectLimitExceeded(novelId: String)

    fun onRemoveFromBookshelfSuccess(novelIdList: String) {}

    fun onCancelCollectFailed(novelIdList: String) {}
}
