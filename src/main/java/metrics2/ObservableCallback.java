/*
 * Callback that receives an observed long value together with metric attributes.
 */
package metrics2;

import common.MetricAttributes;

public interface ObservableCallback {
    void observe(long value, MetricAttributes attributes);
}
