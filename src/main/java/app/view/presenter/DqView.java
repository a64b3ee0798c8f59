/*
 * Takes warnings and toasts keyed by a type string that may be null. It takes prize-receive
 * success or failure, both as DqReceiveRechargePrizeData. It also takes the home page wrapped in a
 * network Response, and a notice with no arguments for a pay error.
 */
package app.view.presenter;

import com.qq.ac.android.network.Response;
import com.qq.ac.android.evrovik.dq.bean.DqHomePageData;
import com.qq.ac.android.evrovik.dq.bean.DqReceiveRechargePrizeData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DqView{

   void onDqWarning(@Nullable String type);

   void onPrizeReceived(@NotNull DqReceiveRechargePrizeData data);

   void onPrizeReceiveFailed(@NotNull DqReceiveRechargePrizeData data);

   void onHomePageLoaded(@NotNull Response<DqHomePageData> data);

   void onDqToast(@Nullable String type);

   void getDqPayError();
}
