package app.player;

import app.dalmeria.NovelLocator;

/**
 * State queries and controls for one download. setListener takes a NovelLocator rather than a
 * listener type.
 */
public interface DownloadTask {
    boolean isPaused();
    void setAutoStart(boolean autoStart);
    boolean isRunning();
    void cancel();
    void start();
    void pause();
    void reportError(String message, int code, String details);
    boolean isCompleted();
    void setListener(NovelLocator locator);
    void setTitle(String title);
    boolean isFailed();
    boolean isCancelled();
}
