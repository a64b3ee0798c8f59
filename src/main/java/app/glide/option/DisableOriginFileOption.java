package app.glide.option;

import com.bumptech.glide.load.Option;

/**
 * Request options that the image loader sets on loads of local files, so that the decoded image is
 * kept out of the memory cache and its bitmap is not recycled: both default to false and travel
 * with the request without changing its cache key.
 */
public final class DisableOriginFileOption {

    public static final Option<Boolean> disableMemoryCacheOption =
            Option.memory("app.glide.option.DisableOriginFileOption.DisableMemoryCache", false);

    public static final Option<Boolean> disableBitmapRecycleOption =
            Option.memory("app.glide.option.DisableOriginFileOption.DisableBitmapRecycle", false);

    private DisableOriginFileOption() {
    }
}
