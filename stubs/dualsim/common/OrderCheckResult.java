package dualsim.common;

/**
 * Stand-in for the carrier data-card SDK's order check result (the SDK is not served by any
 * registry): kingcard is 1 when the SIM holds the carrier's data card.
 */
public class OrderCheckResult {
    public int kingcard;
}
