/*
 * Lists the intercept cases, each pairing a negative numeric payCode with a relative URL path.
 * Three constants share "Pay/payIntercept", but every code is distinct, and PayUtil's code-to-type
 * map depends on that.
 */
package com.qq.ac.android.reader.comic.pay;

public enum PayType {
    ALREADY_READ_BUT_NO_PERMISSION(-119, "Pay/readChapterIntercept"),
    NEVER_READ_BUT_NO_PERMISSION(-120, "Pay/payIntercept"),
    COMIC_BOOK_ALL_BUY(-123, "Pay/fullBuyIntercept"),
    V_CLUB_FREE(-130, "Pay/welroTorIntercept"),
    SEND_V_CLUB_GRAB_TICKETS(-4001, "Pay/payIntercept"),
    BACK_PAY_TICKETS_INTERCEPT(-4002, "Pay/payIntercept");
    
    private final int payCode;
    private final String url;

    PayType(int payCode, String url) {
        this.payCode = payCode;
        this.url = url;
    }

    public final int getPayCode() {
        return this.payCode;
    }

    public final String getUrl() {
        return this.url;
    }
}
