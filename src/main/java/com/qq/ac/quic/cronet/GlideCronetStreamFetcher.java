/*
 * Loads a Glide image URL over Cronet and records the load in the GlideLoadContext held in the
 * options. loadData marks the context as started with the URL, request id and QUIC protocol, then
 * asks CronetManager's stream model loader for a fetcher and delegates to it. CallbackWrapper
 * forwards each result to Glide and then finishes the same context, so both success and failure
 * close the record. cancel reaches the Cronet request only through that delegate.
 */
package com.qq.ac.quic.cronet;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.ComicGlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.qq.ac.glide.utils.GlideLoadContext;
import com.qq.ac.glide.utils.GlideUtilsKt;
import com.qq.ac.quic.QuicManager;
import com.qq.ac.quic.util.RequestID;

import java.io.InputStream;

import okhttp3.Protocol;

public final class GlideCronetStreamFetcher implements DataFetcher<InputStream> {
  public final String requestId;
  public DataFetcher<InputStream> delegate;
  public final GlideUrl glideUrl;
  public final Options options;

  public GlideCronetStreamFetcher(GlideUrl glideUrl, Options options) {
    this.glideUrl = glideUrl;
    this.options = options;
    // Ids come from a shared counter, giving cronet-0, cronet-1 and so on.
    this.requestId = "cronet-" + RequestID.instance.nextId();
  }

  @Override
  public void cleanup() {
  }

  @Override
  public void cancel() {
    // delegate is set only inside loadData, so a cancel before that has no effect.
    if (delegate != null) {
      delegate.cancel();
    }
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  public DataSource getDataSource() {
    return DataSource.REMOTE;
  }

  @Override
  public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
    GlideLoadContext glideLoadContext = GlideUtilsKt.getLoadContext(options);

    glideLoadContext.start();
    glideLoadContext.setUrl(glideUrl.toStringUrl());
    glideLoadContext.setRequestId(requestId);
    glideLoadContext.setProtocol(Protocol.QUIC);

    // Width and height are passed as 0.
    ModelLoader.LoadData<InputStream> loadData = CronetManager.INSTANCE.getStreamModelLoader().buildLoadData(glideUrl, 0, 0, options);
    delegate = loadData != null ? loadData.fetcher : null;

    if (delegate != null) {
      delegate.loadData(priority, new CallbackWrapper(callback, options));
    } else {
      // A missing fetcher fails the load at once, without reaching the wrapper.
      callback.onLoadFailed(new NullPointerException("fetcher==null"));
    }
  }

  public static final class CallbackWrapper implements DataFetcher.DataCallback<InputStream> {
    public final DataCallback<? super InputStream> callback;
    public final Options options;

    public CallbackWrapper(DataCallback<? super InputStream> callback, Options options) {
      this.callback = callback;
      this.options = options;
    }

    @Override
    public void onDataReady(InputStream data) {
      callback.onDataReady(data);
      // The context is finished only after Glide has received the stream.
      reportCompletion();
    }

    public final void reportCompletion() {
      GlideLoadContext glideLoadContext = GlideUtilsKt.getLoadContext(options);
      // Finishes with whatever status the context already holds.
      glideLoadContext.finish(glideLoadContext.getStatus());
    }

    @Override
    public void onLoadFailed(Exception e) {
      callback.onLoadFailed(e);

      ComicGlideException optionsExtrasInternal = GlideUtilsKt.getGlideException(options);
      // Before the context is finished, the failure is tagged with the primary port value as its
      // error code.
      optionsExtrasInternal.setErrorCode(QuicManager.instance.getPrimaryPort());

      reportCompletion();
    }
  }
}
