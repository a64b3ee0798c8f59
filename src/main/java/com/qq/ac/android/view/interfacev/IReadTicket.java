/*
 * Read-ticket callbacks covering buy intercepts for reading and for downloads, the ticket dialog,
 * ticket count, account balance, the buy outcome and loading, empty and error states.
 */
package com.qq.ac.android.view.interfacev;

import android.content.DialogInterface;

import com.qq.ac.android.bean.ReadTicketBuyIntercept;
import com.qq.ac.android.bean.UserAccountInfo;
import com.qq.ac.android.bean.httpresponse.DownloadBuyInterceptInfo;

public interface IReadTicket {

    void showBuyIntercept(ReadTicketBuyIntercept intercept);

    void showDownloadBuyIntercept(DownloadBuyInterceptInfo info);

    /**
     * The dismiss listener lets the caller react when the ticket dialog closes.
     */
    void showTicketDialog(int type, ReadTicketBuyIntercept.TicketInfo ticketBuyIntercept, DialogInterface.OnDismissListener onDismissListener);

    void showTicketCount(int ticketCount);

    void setTicketLoading(boolean isLoading);

    void onTicketBuySuccess();

    void onTicketBuyFail();

    void showAccountBalance(UserAccountInfo userAccountInfo, int amount);

    void showTicketEmpty();

    void showTicketError(int code, String message);

}
