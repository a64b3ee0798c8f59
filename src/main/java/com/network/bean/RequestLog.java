/*
 * Holds one logged HTTP exchange: the URL, post data, header text, status code and response body,
 * plus the moment the object was created. The setters return the same instance so calls can be
 * chained. Readers get a formatted creation time, the body length and a body cut to at most 500
 * characters.
 */
package com.network.bean;

import com.qq.ac.android.utils.StringUtils;

import java.io.Serializable;

public class RequestLog implements Serializable{
    private String url;
    private String post;
    private String header;
    private int httpCode;
    private String responseBody;
    /**
     * Fixed when the object is constructed and never changed, since no setter writes it.
     */
    private long timeStamp = System.currentTimeMillis();

    public String getData(){
        // Formats timeStamp through StringUtils.formatDateTime.
        return StringUtils.formatDateTime(this.timeStamp);
    }

    public String getHeader() {
        return header;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public long getLength() {
        // Counts UTF-16 chars of the body, not bytes, and gives 0 when no body was set.
        return responseBody == null ? 0 : responseBody.length();
    }

    public String getPost() {
        return post;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public String getShortBody() {
        // A null body yields "" rather than null. A body of 1200 chars yields its first 500
        // (indexes 0 to 499), and a body of 500 or fewer comes back whole.
        if (responseBody == null) {
            return "";
        } else if (responseBody.length() > 500) {
            return responseBody.substring(0, 500);
        } else {
            return responseBody;
        }
    }

    public String getUrl() {
        return url;
    }

    public RequestLog setBody(String body) {
        // Stores into responseBody, which getLength, getShortBody and getResponseBody all read.
        this.responseBody = body;
        return this;
    }

    public RequestLog setHeader(String header) {
        this.header = header;
        return this;
    }

    public RequestLog setHttpCode(int httpCode) {
        this.httpCode = httpCode;
        return this;
    }

    public RequestLog setPost(String post) {
        this.post = post;
        return this;
    }

    public RequestLog setUrl(String url) {
        this.url = url;
        return this;
    }

}
