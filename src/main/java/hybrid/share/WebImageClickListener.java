package hybrid.share;

/**
 * A web page's host that acts on the image menu of WebImageUtils: "flag image" hands it the
 * image's book id.
 */
public interface WebImageClickListener {
    void onFlagImage(String bookId);
}
