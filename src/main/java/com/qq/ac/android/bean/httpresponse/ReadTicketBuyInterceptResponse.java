/*
 * Wraps a reply whose private data is exposed read-only through getData(), which returns null if
 * the payload was absent.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.ReadTicketBuyIntercept;

public class ReadTicketBuyInterceptResponse extends ApiResponse  {

    private static final long serialVersionUID = 1L;
    private ReadTicketBuyIntercept data;

    public ReadTicketBuyIntercept getData() {
        return data;
    }
}
