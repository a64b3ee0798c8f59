/*
 * Keeps one fetch session per page, keyed by the URL's hash, in a single process-wide instance
 * that the holder class creates lazily. acquireSession is the locked entry point that creates or
 * refreshes sessions, while get, has and remove use the same concurrent map without that lock.
 */
package com.youzan.spiderman.html;

import java.util.concurrent.ConcurrentHashMap;

public class FetchingPool {
  private ConcurrentHashMap<String, FetchSession> mFetchingMap = new ConcurrentHashMap<>();

  public static FetchingPool getInstance() {
    return FetchingPoolHolder.sInstance;
  }

  /**
   * The JVM runs this static initializer once, when getInstance first touches the holder class.
   */
  private static class FetchingPoolHolder {
    static FetchingPool sInstance = new FetchingPool();
  }

  private FetchingPool() {
  }

  /**
   * получает сессию, если не существует - создает, если существует, но просрочено - обновляет
   *
   * метод синхронизирован для потокобезопасности
   *
   * @param url адрес страницы
   * @return валидная сессия
   */
  public synchronized FetchSession acquireSession(HtmlUrl url) {
    boolean updated;
    FetchSession fetchSession = mFetchingMap.get(url.getHash());
    if (fetchSession == null) {
      fetchSession = new FetchSession(url);
      mFetchingMap.put(url.getHash(), fetchSession);
      updated = true;
    } else {
      updated = false;
    }
    long nowTime = System.currentTimeMillis();
    // A session created just now is never checked for expiry. Only an existing, expired session is
    // reset in place, so callers keep getting the same object.
    if (!updated && fetchSession.isExpired(nowTime)) {
      fetchSession.reset(nowTime);
    }
    return fetchSession;
  }

  public FetchSession get(HtmlUrl url) {
    return mFetchingMap.get(url.getHash());
  }

  public boolean has(HtmlUrl url) {
    return mFetchingMap.containsKey(url.getHash());
  }

  public FetchSession remove(HtmlUrl url) {
    return mFetchingMap.remove(url.getHash());
  }
}
