package ui.view;

import com.qq.ac.android.network.Response;
import com.qq.ac.android.evrovik.dq.bean.DqHomePageData;
import com.qq.ac.android.evrovik.dq.bean.DqReceiveRechargePrizeData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DqPayView {

    /**
     * The wrapper is non-null, but that says nothing about the payload inside it.
     */
    void showHomePage(@NotNull Response<DqHomePageData> response);

    /**
     * message may be null, so fall back to a default text.
     */
    void showDqError(@Nullable String message);

    /**
     * The recharge gift's and the limited-time gift's claims both receive a non-null data object.
     */
    void showPrizeReceived(@NotNull DqReceiveRechargePrizeData data);

    void showLimitPrizeReceived(@NotNull DqReceiveRechargePrizeData data);

    void showRechargeTip(@Nullable String message);

    void getDqPayError();
}
