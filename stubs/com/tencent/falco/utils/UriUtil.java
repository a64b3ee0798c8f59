package com.tencent.falco.utils;

import android.net.Uri;

/** Stand-in for the live SDK's URL helper (outside SDK, not served): a URL's host cut to its last two labels, in lower case. */
public class UriUtil {
    public static String getTopLevelDomainInLowerCase(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return "";
        }
        host = host.toLowerCase();
        int last = host.lastIndexOf('.');
        int cut = last <= 0 ? -1 : host.lastIndexOf('.', last - 1);
        return cut < 0 ? host : host.substring(cut + 1);
    }
}
