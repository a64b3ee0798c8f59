package app.env;

import app.net4.CountDownTask;

/**
 * An implementation gets the forwarder for its JSON result and the task whose latch it counts
 * down.
 */
public interface InfoCollector {
    void collect(JsIndexForwarder ins, CountDownTask task);
}
