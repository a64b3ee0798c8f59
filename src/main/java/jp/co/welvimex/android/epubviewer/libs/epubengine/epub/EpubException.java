/*
 * Checked exception that carries an optional message and, when it wraps another failure, that
 * failure as its cause.
 */
package jp.co.welvimex.android.epubviewer.libs.epubengine.epub;

public class EpubException extends Exception {
	private static final long serialVersionUID = 1L;

	public EpubException() {
        super();
    }
    public EpubException(String message) {
        super(message);
    }
    /**
     * Chaining keeps the wrapped exception reachable through getCause, along with its stack trace.
     */
    public EpubException(String message, Throwable ex) {
        super(message, ex);
    }
}
