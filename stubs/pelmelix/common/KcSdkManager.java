package pelmelix.common;

import android.content.Context;

import dualsim.common.IKingCardInterface;
import dualsim.common.PhoneInfoBridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the carrier data-card SDK's entry (the SDK is not served by any registry; the app
 * calls it under this shortened name). No carrier service is reachable here: init keeps the
 * device-info bridge and succeeds, and the card state source keeps its listeners but never has
 * an order result to hand them, so the app sees no data card.
 */
public final class KcSdkManager {

    private static final KcSdkManager INSTANCE = new KcSdkManager();

    private final CardState cardState = new CardState();
    private boolean logEnable;
    private PhoneInfoBridge phoneInfo;

    private KcSdkManager() {
    }

    public static KcSdkManager getInstance() {
        return INSTANCE;
    }

    public void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public boolean init(Context context, PhoneInfoBridge phoneInfo) {
        this.phoneInfo = phoneInfo;
        return true;
    }

    public IKingCardInterface getKingCardManager(Context context) {
        return cardState;
    }

    private static final class CardState implements IKingCardInterface {
        private final List<OnChangeListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void registerOnChangeListener(OnChangeListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }
    }
}
