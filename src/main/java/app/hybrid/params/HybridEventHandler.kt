package app.hybrid.params

/**
 * A bridge module that may also answer later, when work started by an event ends.
 */
interface HybridEventHandler : HybridEventDispatcher {
    fun callbackAsync(data: String?, hybridParams: HybridParams)
}
