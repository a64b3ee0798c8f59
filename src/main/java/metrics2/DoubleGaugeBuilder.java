/*
 * Fluent double-gauge builder whose buildWithCallback takes an ObservableCallback consumer and
 * returns an ObservableHandle.
 */
package metrics2;

import java.util.function.Consumer;

public interface DoubleGaugeBuilder {
    DoubleGaugeBuilder setUnit(String unit);

    ObservableHandle buildWithCallback(Consumer<ObservableCallback> callback);

    DoubleGaugeBuilder setDescription(String description);
}
