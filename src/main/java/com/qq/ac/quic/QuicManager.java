/*
 * Process-wide helper for QUIC loading. It resolves hosts to IP addresses and caches up to ten
 * host-to-address results. It also exposes two fixed port numbers, which the image fetchers also
 * use as error codes, and starts Cronet through init.
 */
package com.qq.ac.quic;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.collection.LruCache;

import com.qq.ac.quic.cronet.CronetManager;

import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Objects;

public final class QuicManager {
  public static final QuicManager instance = new QuicManager();


  /**
   * These are static and mutable; the instance getters read them directly.
   */
  public static int primaryPort = 1010;
  public static int fallbackPort = 1011;

  private QuicManager() {
  }

  public int getPrimaryPort() {
    return primaryPort;
  }

  public int getFallbackPort() {
    return fallbackPort;
  }

  /**
   * Keyed by host name; adding an eleventh host evicts the least recently used entry.
   */
  public static final LruCache<String, String> hostCache = new LruCache<>(10);

  /**
   * Parses out the host, resolves all of its addresses, logs the lookup time in milliseconds, and
   * returns the first address. Results are not cached here.
   */
  public InetAddress resolveAddress(String url) throws URISyntaxException, UnknownHostException {
    long startTimestamp = SystemClock.elapsedRealtime();
    URI uri = new URI(url);
    String host = uri.getHost();
    InetAddress[] addressList = InetAddress.getAllByName(host);

    if (addressList.length == 0) {
      throw new UnknownHostException();
    }
    long endTimestamp = SystemClock.elapsedRealtime();

    Log.i("QuicManager", "getInetAddress: time=" + (endTimestamp - startTimestamp));
    return addressList[0];
  }

  public String resolveHostAddress(String url) {
    try {
      String host = new URI(url).getHost();
      // The lock is held during DNS resolution, so concurrent lookups of any host wait for each
      // other.
      synchronized (hostCache) {
        String address = hostCache.get(host);
        if (address == null) {
          address = instance.resolveAddress(url).getHostAddress();
          Objects.requireNonNull(address);
          hostCache.put(host, address);
        }
        return address;
      }
    } catch (Throwable throwable) {
      // URI parse and lookup failures leave as the original exception, even though the method
      // declares none.
      throw sneakyThrow(throwable);
    }
  }

  public void init(Context context) {
    Context applicationContext = context.getApplicationContext();
    CronetManager.INSTANCE.init(context);
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased, so the throwable itself is thrown; the return type only lets callers
    // write throw in front of the call.
    throw (T) thrown;
  }

}
