package glide.option;

import com.bumptech.glide.load.Option;

/**
 * Request options that the image loaders set on loads of local files: both default to false and
 * travel with the request without changing its cache key.
 */
public final class ExtraKeys {

    public static final Option<Boolean> DECODE_ENABLE =
            Option.memory("glide.option.ExtraKeys.DecodeEnable", false);

    public static final Option<Boolean> WEBP_DECODER =
            Option.memory("glide.option.ExtraKeys.WebpDecoder", false);

    private ExtraKeys() {
    }
}
