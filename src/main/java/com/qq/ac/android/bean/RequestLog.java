/*
 * Records one HTTP exchange for display: creation timestamp, URL, post body, headers, status code
 * and response body. Setters return this so calls chain, as in new
 * RequestLog().setUrl(u).setHttpCode(200).
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.utils.StringUtils3;

import java.io.Serializable;

public class RequestLog implements Serializable {
    private long timeStamp;
    private String url;
    private String post;
    private String header;
    private int httpCode;
    private String responseBody;

    public RequestLog() {
        this.timeStamp = System.currentTimeMillis();
    }

    /**
     * Returns the creation time formatted by StringUtils3.formatDateTime, not any request data.
     */
    public String getData() {
        return StringUtils3.formatDateTime(timeStamp);
    }

    public String getHeader() {
        return header;
    }

    public int getHttpCode() {
        return httpCode;
    }

    /**
     * Length in chars of the response body, or 0 when no body was set.
     */
    public long getLength() {
		if(responseBody  == null) {
			return 0;
		}
        return responseBody.length();
    }

    public String getPost() {
        return post;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public String getShortBody() {
    	if(responseBody  == null) {
			return "";
		}
		// Bodies over 500 chars are cut to their first 500: a 501-char body yields 500 chars,
		// while a 500-char body comes back whole.
		if(responseBody.length()>500) {
            return responseBody.substring(0,500);
        } else {
            return responseBody;
        }
    }

    public String getUrl() {
        return url;
    }

    public RequestLog setBody(String responseBody) {
        this.responseBody = responseBody;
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
