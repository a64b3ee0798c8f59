package jp.co.welvimex.android.epubviewer.libs.epubengine.epub;

/**
 * Stand-in for the EPUB viewer library's publication metadata (the library is not served by any
 * registry): the OMF version that the package document's "omf:version" meta gives, or null.
 */
public class EpubMeta {
    private final String mOmfVersion;

    EpubMeta(String omfVersion) {
        mOmfVersion = omfVersion;
    }

    public String getOmfVersion() {
        return mOmfVersion;
    }
}
