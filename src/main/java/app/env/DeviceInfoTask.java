/*
 * Contract for collecting device information, reporting to a forwarder and signalling a countdown
 * task.
 */
package app.env;

import app.net4.CountDownTask;

public interface DeviceInfoTask {
    void collect(final JsKeyForwarder forwarder, final CountDownTask task);
}
