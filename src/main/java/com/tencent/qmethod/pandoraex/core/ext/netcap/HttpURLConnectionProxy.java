/*
 * Stands in for an HttpURLConnection and forwards every call to the wrapped connection. Calls that
 * open the request or read the response first call moveToLogStep on a URLConnectionRecorder,
 * passing the delegate. connect and getOutputStream pass step 2, and every header, status, content
 * and stream read passes step 4. The request body stream and the error stream are obtained through
 * the recorder rather than directly from the delegate. Configuration getters and setters,
 * disconnect and getURL pass through without touching the recorder.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;

public class HttpURLConnectionProxy extends HttpURLConnection {
    /**
     * Built per proxy from the URL string given to the constructor, so each connection has its own
     * recorder.
     */
    final URLConnectionRecorder recorder;
    final HttpURLConnection delegate;

    public HttpURLConnectionProxy(String orignalUrl, HttpURLConnection connection) {
        // super(null) leaves the inherited URL null. Every method that matters is forwarded, and
        // getURL returns the delegate's URL.
        super(null);
        this.delegate = connection;
        this.recorder = new URLConnectionRecorder(orignalUrl);
    }

    @Override
    public String getHeaderField(String key) {
        // Each response-side call moves the recorder to step 4 before the delegate is asked, so
        // the step is logged even if the delegate throws.
        recorder.moveToLogStep(4, delegate);

        return this.delegate.getHeaderField(key);
    }

    @Override
    public String getHeaderField(int index) {
        recorder.moveToLogStep(4, delegate);

        return this.delegate.getHeaderField(index);
    }

    @Override
    public void disconnect() {
        // Disconnecting is not reported to the recorder.
        this.delegate.disconnect();
    }

    @Override
    public void addRequestProperty(String field, String newValue) {
        this.delegate.addRequestProperty(field, newValue);
    }

    @Override
    public boolean getAllowUserInteraction() {
        return this.delegate.getAllowUserInteraction();
    }

    @Override
    public int getConnectTimeout() {
        return this.delegate.getConnectTimeout();
    }

    @Override
    public boolean getDefaultUseCaches() {
        return this.delegate.getDefaultUseCaches();
    }

    @Override
    public boolean getDoInput() {
        return this.delegate.getDoInput();
    }

    @Override
    public boolean getDoOutput() {
        return this.delegate.getDoOutput();
    }

    @Override
    public long getIfModifiedSince() {
        return this.delegate.getIfModifiedSince();
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return this.delegate.getInstanceFollowRedirects();
    }

    @Override
    public int getReadTimeout() {
        return this.delegate.getReadTimeout();
    }

    @Override
    public String getRequestMethod() {
        return this.delegate.getRequestMethod();
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return this.delegate.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String field) {
        return this.delegate.getRequestProperty(field);
    }

    @Override
    public boolean getUseCaches() {
        return this.delegate.getUseCaches();
    }

    @Override
    public void setAllowUserInteraction(boolean newValue) {
        this.delegate.setAllowUserInteraction(newValue);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        this.delegate.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        this.delegate.setDefaultUseCaches(newValue);
    }

    @Override
    public void setDoInput(boolean newValue) {
        this.delegate.setDoInput(newValue);
    }

    @Override
    public void setDoOutput(boolean newValue) {
        this.delegate.setDoOutput(newValue);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        this.delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        this.delegate.setIfModifiedSince(newValue);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        this.delegate.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        this.delegate.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        // A ProtocolException from the delegate reaches the caller unchanged.
        this.delegate.setRequestMethod(method);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        this.delegate.setRequestProperty(field, newValue);
    }

    @Override
    public void setUseCaches(boolean newValue) {
        this.delegate.setUseCaches(newValue);
    }

    @Override
    public Object getContent(Class[] types) throws IOException {
        // Same step-4 recording as the other content reads, done before the delegate converts the
        // content.
        recorder.moveToLogStep(4, delegate);

        return this.delegate.getContent(types);
    }

    @Override
    public String getHeaderFieldKey(int position) {
        recorder.moveToLogStep(4, delegate);

        return this.delegate.getHeaderFieldKey(position);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        recorder.moveToLogStep(4, delegate);

        return this.delegate.getHeaderFields();
    }

    @Override
    public Permission getPermission() throws IOException {
        return this.delegate.getPermission();
    }

    @Override
    public String toString() {
        return this.delegate.toString();
    }

    @Override
    public boolean usingProxy() {
        return this.delegate.usingProxy();
    }

    @Override
    public void connect() throws IOException {
        // Step 2 is recorded before the delegate connects, so it is logged even when connect
        // fails.
        recorder.moveToLogStep(2, delegate);

        this.delegate.connect();
    }

    @Override
    public InputStream getErrorStream() {
        recorder.moveToLogStep(4, delegate);

        // The stream comes from the recorder, given the delegate, rather than from the delegate
        // directly.
        return recorder.getErrorStream(delegate);
    }

    @Override
    public Object getContent() throws IOException {
        recorder.moveToLogStep(4, delegate);

        return this.delegate.getContent();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        recorder.moveToLogStep(4, delegate);

        // Unlike getErrorStream, the response body stream is returned straight from the delegate.
        return this.delegate.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        recorder.moveToLogStep(2, delegate);

        // Uses step 2 like connect, because opening the request body starts the request. The
        // stream is obtained through the recorder.
        return recorder.getOutputStream(delegate);
    }

    @Override
    public int getResponseCode() throws IOException {
        recorder.moveToLogStep(4, delegate);

        // Reading the status code implies the request was sent, so step 4 is recorded first.
        return this.delegate.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        recorder.moveToLogStep(4, delegate);

        return this.delegate.getResponseMessage();
    }

    @Override
    public URL getURL() {
        // Returns the delegate's URL, since the inherited one was left null.
        return this.delegate.getURL();
    }

    /**
     * The long overload exists only from API 19, hence the annotation. Older callers use the int
     * overload, which also forwards to the delegate.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void setFixedLengthStreamingMode(long contentLength) {
        this.delegate.setFixedLengthStreamingMode(contentLength);
    }


}
