package org.chromium.net;

/**
 * Stand-in for the Chromium network engine's response information (outside code, not served):
 * the URL a response came from.
 */
public abstract class UrlResponseInfo {
    public abstract String getUrl();
}
