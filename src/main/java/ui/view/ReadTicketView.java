package ui.view;

import android.content.DialogInterface;

import com.qq.ac.android.bean.ReadTicketBuyIntercept;
import com.qq.ac.android.bean.UserAccountInfo;
import com.qq.ac.android.bean.httpresponse.DownloadBuyInterceptInfo;

/**
 * The read-ticket screen as its presenter, ticket list and purchase dialog see it: the results of
 * the account, download-intercept and ticket-intercept requests, the purchase result, the ticket
 * chosen in the list and the purchase dialog closing.
 */
public interface ReadTicketView {

    String getPageId();

    void onBuyReadTicketSuccess();

    void onBuyReadTicketFailed(int errorCode, String msg);

    void showAccountInfo(UserAccountInfo userAccountInfo, int win);

    void onAccountInfoFailed();

    void showDownloadBuyIntercept(DownloadBuyInterceptInfo downloadBuyInterceptInfo);

    void onDownloadBuyInterceptFailed();

    void showReadTicketBuyIntercept(ReadTicketBuyIntercept intercept);

    void onReadTicketBuyInterceptFailed(int errorCode);

    void showTicketDialog(int ticketType, ReadTicketBuyIntercept.TicketInfo ticketInfo, DialogInterface.OnDismissListener listener);

    void setDialogShowing(boolean showing);
}
