/*
 * Thread-safe sink that records a long value with metric attributes.
 */
package metrics2;

import common.MetricAttributes;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface Recorder {
    void record(long value, MetricAttributes attributes);
}
