/*
 * Wraps an OkHttp response for one HTML URL. The constructor turns the headers into an HtmlHeader
 * and builds an HtmlData record from the current time, the URL hash and string, and the body's
 * charset name. getInputStream then exposes the body as an HtmlInputStream tied to a cache writer,
 * unzipping it when it is gzip-encoded.
 */
package com.youzan.spiderman.html;

import com.youzan.spiderman.utils.Logger;
import com.youzan.spiderman.utils.OkHttpUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpResponse {
  private static final String TAG = "HttpResponse";
  private HtmlUrl mHtmlUrl;
  private HtmlHeader mResponseHeader;
  private Headers mHeaders;
  private Response mResponse;
  private ResponseBody mResponseBody;
  private HtmlData mHtmlData;

  public HttpResponse(HtmlUrl url, Headers headers, Response response) {
    mHtmlUrl = url;
    mResponseHeader = HtmlHeader.fromMapList(headers.toMultimap());
    mHeaders = headers;
    mResponse = response;
    mResponseBody = response.body();

    Charset charset = OkHttpUtil.getContentCharset(mResponseBody);
    mHtmlData = new HtmlData(System.currentTimeMillis(),
      mHtmlUrl.getHash(), mHtmlUrl.getStrUrl(), null, charset.name());
  }

  public HtmlData getHtmlData() {
    return mHtmlData;
  }

  public HtmlInputStream getInputStream(HtmlCacheWriter cacheWriter) {
    if (mResponseBody == null) return null;
    InputStream inputStream = mResponseBody.byteStream();
    if (inputStream == null) return null;
    BufferedInputStream buffered = null;

    // The constant is compared first and the comparison ignores case, so a missing header (null)
    // falls to the plain branch and "GZIP" still matches.
    if ("gzip".equalsIgnoreCase(mHeaders.get("Content-Encoding"))) {
      try {
        GZIPInputStream gzipIn = new GZIPInputStream(inputStream);
        buffered = new BufferedInputStream(gzipIn);
      } catch (IOException e) {
        Logger.e(TAG, e);
        buffered = null;
      }
    } else {
      buffered = new BufferedInputStream(inputStream);
    }

    if (buffered != null) {
      return new HtmlInputStream(mResponseHeader, mHtmlData, buffered, cacheWriter);
    } else {
      return null;
    }
  }

  public HtmlHeader getResponseHeader() {
    return mResponseHeader;
  }

  public boolean isRedirect() {
    return mResponse.isRedirect();
  }
}
