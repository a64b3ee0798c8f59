package dualsim.common;

/**
 * Stand-in for the carrier data-card SDK's device-info bridge (the SDK is not served by any
 * registry): the app answers the SDK's queries by name.
 */
public abstract class PhoneInfoBridge {
    public abstract Object getInfo(String type);

    public abstract void onCalledOnThread(int threadId, String type);
}
