/*
 * Gauge builder whose only step converts it into a DoubleGaugeBuilder.
 */
package metrics2;

public interface GaugeBuilder {
    DoubleGaugeBuilder toDoubleGaugeBuilder();
}
