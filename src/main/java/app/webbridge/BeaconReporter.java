/*
 * Declares session, identity and reporting calls, with actions, errors and events each reported as
 * a name and value pair.
 */
package app.webbridge;

public interface BeaconReporter {
    void clearSession();

    String getQimei36();

    void reportAction(String name, String value);

    void reportError(String name, String value);

    void reportEvent(String name, String value);

    String request();

    void setChannel(String channel);

    void setToken(String token);
}
