/*
 * Hostname verifier, shared as a lazily created singleton, that accepts a TLS session's hostname
 * only when it exactly equals the host part of EventReporter.host; a malformed configured URL
 * makes every hostname fail.
 */
package com.tencent.eventcon.report;

import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class NameVerifier
        implements HostnameVerifier
{
    private static volatile NameVerifier instance = null;

    public static NameVerifier getInstance()
    {
        if (instance == null)
            synchronized (NameVerifier.class)
            {
                if (instance == null) {
                    instance = new NameVerifier();
                }
            }
        return instance;
    }

    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        try
        {
            // The comparison is case-sensitive, and the configured URL is reparsed on every call.
            boolean matches = hostname.equals(new URL(EventReporter.host).getHost());
            if (matches) {
                return true;
            }
        }
        catch (MalformedURLException e)
        {
        }
        return false;
    }
}
