package hybrid;

import androidx.annotation.Nullable;

/**
 * A web page's host that takes the page's share settings from the bridge: a bitmap-only share, the
 * share card (image, title, text, page url and the callback told of the result) or an image share.
 */
public interface ShareSetup {
    void setBitmapShare(boolean isOnlyImg);

    void setShareInfo(@Nullable String imgurl, @Nullable String title, @Nullable String content, @Nullable String pageurl, String callback);

    void setImageShare(String data);
}
