package hybrid.share;

/**
 * A web page's host that acts on WebImageUtils' image menu: its option 1 (WebSavePicDlg's
 * OPTION_SHARE) hands the host the long-pressed image (its URL or data URL) to share.
 */
public interface WebImageClickListener {
    void onFlagImage(String bookId);
}
