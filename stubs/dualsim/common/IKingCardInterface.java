package dualsim.common;

/**
 * Stand-in for the carrier data-card SDK's card state source (the SDK is not served by any
 * registry): listeners hear each change of the card's order state.
 */
public interface IKingCardInterface {

    interface OnChangeListener {
        void onChanged(OrderCheckResult result);

        void onNetworkChanged(OrderCheckResult result);
    }

    void registerOnChangeListener(OnChangeListener listener);
}
