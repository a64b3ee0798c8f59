/*
 * Fetches an image for Glide over TQuic. loadData resolves the URL's host, opens the request to
 * that IP address, and hands the stream to Glide, recording the URL, protocol, request id and
 * address in the options' load context. Any exception is caught and turned into an error code on
 * the options' exception; the context is then finished and Glide is told the load failed. cancel
 * and cleanup both forward to the single TQuicRequest the fetcher owns.
 */
package com.qq.ac.quic.tquic;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.ComicGlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.qq.ac.glide.utils.GlideLoadContext;
import com.qq.ac.glide.utils.GlideUtilsKt;
import com.qq.ac.quic.QuicManager;

import java.io.InputStream;
import java.net.InetAddress;

import okhttp3.Protocol;

public final class GlideTQuicStreamFetcher implements DataFetcher<InputStream> {

  public final String originalUrl;
  public final Options options;

  public final TQuicRequest request;

  public GlideTQuicStreamFetcher(String original, Options options) {
    this.originalUrl = original;
    this.options = options;

    this.request = new TQuicRequest();
  }

  @Override
  public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
    GlideLoadContext glideLoadContext = GlideUtilsKt.getLoadContext(options);
    ComicGlideException optionsExtrasInternal = GlideUtilsKt.getGlideException(options);


    try {
      glideLoadContext.start();
      glideLoadContext.setUrl(originalUrl);
      glideLoadContext.setProtocol(Protocol.QUIC);
      glideLoadContext.setRequestId(request.getTag());

      // Uses the uncached resolver, so every load performs its own DNS lookup.
      InetAddress inetAddress = QuicManager.instance.resolveAddress(originalUrl);
      glideLoadContext.setInetAddress(inetAddress);

      InputStream inputStream = request.connect(originalUrl, inetAddress.getHostAddress());
      callback.onDataReady(inputStream);

      glideLoadContext.finish(glideLoadContext.getStatus());
    } catch (Exception e) {
      e.printStackTrace();
      // An error code of zero means the request recorded none, so the fallback port value is used
      // as the code.
      if (request.getErrorCode() == 0) {
        optionsExtrasInternal.setErrorCode(QuicManager.instance.getFallbackPort());
      } else {
        optionsExtrasInternal.setErrorCode(request.getErrorCode());
      }
      glideLoadContext.finish(glideLoadContext.getStatus());

      callback.onLoadFailed(e);
    }
  }

  @Override
  public void cleanup() {
    // Releases the request once Glide is done with the fetcher.
    request.destroy();
  }

  @Override
  public void cancel() {
    request.cancel();
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  public DataSource getDataSource() {
    return DataSource.REMOTE;
  }
}
